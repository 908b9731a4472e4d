/*
 * Looks up one server record by key through the write-server DAO and copies its key ID, IP, port
 * and data center, each trimmed, into a view object for the caller.
 */
package com.syneria.bussiness;

import com.syneria.dao.IWriteServerInfo;
import com.syneria.dao.impl.WriteServerInfoImpl;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.model.bo.MServerInfo;
import com.syneria.model.vo.MSvrInfo;

/**
 * 该类用于获得服务器信息
 */
public class BGetServerInfo
{
    public MSvrInfo getServerInfo(String kid) throws DBRouteHelperException
    {
        // 验证Keyid
        if (kid == null || "".equals(kid.trim())) { throw new DBRouteHelperException("写库keyID为空！"); }
        // 从数据库获得相关数据
        IWriteServerInfo daoWrtSvr = new WriteServerInfoImpl();
        MServerInfo serverInfo = daoWrtSvr.getServerInfoById(kid);
        // 把相关数据转换成Vo返回
        MSvrInfo svrInfo = new MSvrInfo();
        // When no record matches, the method still returns an MSvrInfo, just one on which no
        // setter was called, so callers cannot rely on null to detect a missing server.
        if (serverInfo != null)
        {
            // Every one of these four fields must be non-null in the stored record, since each is
            // trimmed before copying.
            String svrInfoKeyID = serverInfo.getKeyID().trim();
            String svrIp = serverInfo.getIP().trim();
            String svrPort = serverInfo.getPort().trim();
            String svrDtCent = serverInfo.getDataCenter().trim();

            svrInfo.setDataCenter(svrDtCent);
            svrInfo.setIP(svrIp);
            svrInfo.setKeyID(svrInfoKeyID);
            svrInfo.setPort(svrPort);

        }
        return svrInfo;
    }
}
