/*
 * Resolves a full database name to write-database mappings. It fetches the connection routes for
 * that name and, for each route, builds an MWriteDataBaseInfo holding a write key, a database key
 * and a server key. A route that carries a write-server-DB relation key is resolved by that key; a
 * route without one is matched on its server and database keys instead. getWrtDbInfo returns only
 * the first mapping and throws when there is none, and its no-argument form uses the static
 * FULLNAME.
 */
package com.syneria.bussiness;

import com.syneria.dao.IConnectionRoute;
import com.syneria.dao.IWriteServerDBRela;
import com.syneria.dao.impl.ConnectionRouteImpl;
import com.syneria.dao.impl.WriteServerDBRelaImpl;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.model.bo.MConnectionRoute;
import com.syneria.model.bo.MWriteServerDBRela;
import com.syneria.model.vo.MWriteDataBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于获得写库信息
 */
public class BGetWrtDataBaseInfo
{
    /**
     * Name used by the no-argument getWrtDbInfo; it is public, static and non-final, so a change
     * made by any caller applies to all instances.
     */
    public static String FULLNAME = "";

    public MWriteDataBaseInfo getWrtDbInfo() throws DBRouteHelperException
    {
        return getWrtDbInfo(FULLNAME);
    }

    public MWriteDataBaseInfo getWrtDbInfo(String fullDbName) throws DBRouteHelperException
    {
        /* 返回集合的第一个数据 */
        List<MWriteDataBaseInfo> listWrtDbInfo = getWrtDbInfoList(fullDbName);
        // Routes can exist and still yield no mapping, when every route lacks a relation key and
        // its server/database lookup finds nothing; that case raises the same exception as having
        // no routes.
        if (listWrtDbInfo.isEmpty())
        {
            throw new DBRouteHelperException("未获读库对应的写映射！");
        }
        // The list follows route order, so the first route that produces a mapping is the one
        // returned.
        return listWrtDbInfo.get(0);
    }

    public List<MWriteDataBaseInfo> getWrtDbInfoList(String fullDbName) throws DBRouteHelperException
    {
        List<MWriteDataBaseInfo> listWrtDbInfo = new ArrayList<MWriteDataBaseInfo>();
        IConnectionRoute daoConnRoute = new ConnectionRouteImpl();
        IWriteServerDBRela daoWrtSvrDbDao = new WriteServerDBRelaImpl();

        // 通过数据库全名获得连接路由
        List<MConnectionRoute> list = daoConnRoute.getConnRouteByFullDBName(fullDbName);
        // No routes, whether the DAO returns null or an empty list, is treated as an error rather
        // than an empty result.
        if (list != null && list.size() != 0)
        {
            for (MConnectionRoute connRoute : list)
            {
                // 从连接路由得到写库服务器数据库关系KID
                String wrtSerDbKID = connRoute.getWriteServerDBKeyID();
                MWriteDataBaseInfo wrtDbInfo = null;
                // Only a null or exactly empty relation key takes the fallback branch; the key is
                // not trimmed, so a whitespace-only key is looked up by id.
                if (wrtSerDbKID != null && !"".equals(wrtSerDbKID))
                {
                    // 得到写库服务器数据关系
                    MWriteServerDBRela wrtServerDBRela = daoWrtSvrDbDao.getWriteServerDBRelaById(wrtSerDbKID);
                    if (wrtServerDBRela != null)
                    {
                        wrtDbInfo = new MWriteDataBaseInfo();
                        wrtDbInfo.setKeyID(wrtServerDBRela.getKeyID().trim());
                        wrtDbInfo.setDatabaseKeyID(wrtServerDBRela.getDatabaseKeyID().trim());
                        // The server key is copied untrimmed, unlike the two keys above.
                        wrtDbInfo.setServerKeyID(wrtServerDBRela.getServerKeyID());
                        listWrtDbInfo.add(wrtDbInfo);
                    }
                    else
                    {
                        // The relation key is set but no relation row exists, so the route's own
                        // database and server keys are used and the key ID is left as an empty
                        // string, which marks this case for callers.
                        wrtDbInfo = new MWriteDataBaseInfo();
                        wrtDbInfo.setKeyID("");
                        wrtDbInfo.setDatabaseKeyID(connRoute.getDatabaseKeyID().trim());
                        wrtDbInfo.setServerKeyID(connRoute.getServerKeyID());
                        listWrtDbInfo.add(wrtDbInfo);
                    }

                }
                else
                {
                    MWriteServerDBRela writeDataBaseInfo = daoWrtSvrDbDao.getWriteServerDBRelaByserverId(
                            connRoute.getServerKeyID(), connRoute.getDatabaseKeyID().trim());
                    // A route with no relation key and no matching relation adds nothing, so the
                    // result can be shorter than the route list.
                    if (writeDataBaseInfo != null)
                    {
                        wrtDbInfo = new MWriteDataBaseInfo();
                        wrtDbInfo.setKeyID(writeDataBaseInfo.getKeyID());
                        wrtDbInfo.setDatabaseKeyID(connRoute.getDatabaseKeyID().trim());
                        wrtDbInfo.setServerKeyID(connRoute.getServerKeyID());
                        listWrtDbInfo.add(wrtDbInfo);
                    }
                }

            }// end for
        }
        else
        {
            throw new DBRouteHelperException("未获读库对应的写映射！");
        }

        return listWrtDbInfo;
    }

}
