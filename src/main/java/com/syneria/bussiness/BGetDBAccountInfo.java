/*
 * Loads the database accounts tied to a database key in two steps. getDBAccountRela reads the
 * relation rows for the key, then getDBAccountInfo loads one account per relation's account key;
 * getAccountInfo and getUserInfo chain the two. Each lookup opens its own session from
 * SessionFactory.getReadFactory() and closes it in finally. Null input is treated differently by
 * method: the first two throw DBRouteHelperException, the last two return null.
 */
package com.syneria.bussiness;

import com.syneria.dao.IDBAccountInfo;
import com.syneria.dao.IDBAccountRela;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MDBAccountInfo;
import com.syneria.model.bo.MDBAccountRela;
import com.syneria.model.vo.MWrtDbInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

//根据DBID获取账户信息
public class BGetDBAccountInfo {

    /*
     * 填入DbId，则返回该库相对应的账户关联信息。
     */
    public List<MDBAccountRela> getDBAccountRela(String databaseKeyID) throws DBRouteHelperException {
        if (databaseKeyID == null) {
            throw new DBRouteHelperException("读库keyid为空！");
        }

        SqlSession sqlSession = null;
        List<MDBAccountRela> dbAccountRelaList = new ArrayList<MDBAccountRela>();
        try {
            sqlSession = SessionFactory.getReadFactory().openSession();
            IDBAccountRela dbAccountRelaDao = sqlSession.getMapper(IDBAccountRela.class);
            dbAccountRelaList = dbAccountRelaDao.findByDBKeyID(databaseKeyID);
        } catch (Exception e) {
            // Any failure, including opening the session, is rethrown as DBRouteHelperException
            // carrying only the message; the original exception is not attached.
            throw new DBRouteHelperException("读取账号关系失败：" + e.getMessage());
        } finally {
            if (sqlSession != null) {
                sqlSession.clearCache();
                sqlSession.close();
            }
        }
        return dbAccountRelaList;
    }

    /*
     * 根据DbAccountKeyID读取账户
     */
    public MDBAccountInfo getDBAccountInfo(String KeyID) throws Exception {

        if (KeyID == null) {
            throw new DBRouteHelperException("DbAccountKeyID为空！");
        }

        SqlSession sqlSession = null;
        MDBAccountInfo accountInfo = new MDBAccountInfo();
        try {
            sqlSession = SessionFactory.getReadFactory().openSession();
            IDBAccountInfo dbAccountInfoDao = sqlSession.getMapper(IDBAccountInfo.class);
            accountInfo = dbAccountInfoDao.findAll(KeyID);
        } catch (IOException e) {
            e.printStackTrace();
            return accountInfo;
        } finally {
            if (sqlSession != null) {
                sqlSession.close();
            }
        }
        return accountInfo;
    }

    /*
     * 根据库KeyID返回该库所有账户信息
     */
    public List<MDBAccountInfo> getAccountInfo(String dbKeyID) {
        if (dbKeyID == null) {
            return null;
        }
        List<MDBAccountInfo> infoList = new ArrayList<MDBAccountInfo>();
        try {
            // Runs one more session and query per relation row. If any lookup throws, the loop
            // stops and the partly filled list is returned, e.g. a failure on the third row yields
            // the first two accounts.
            List<MDBAccountRela> relaList = getDBAccountRela(dbKeyID);
            Iterator<MDBAccountRela> iterator = relaList.iterator();
            while (iterator.hasNext()) {
                MDBAccountInfo info = getDBAccountInfo(iterator.next().getDbAccountKeyID());
                infoList.add(info);
            }

            return infoList;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return infoList;
    }

    public List<MDBAccountInfo> getUserInfo(MWrtDbInfo mrtDbInfo) {
        // A null argument gives null, not an empty list.
        if (mrtDbInfo == null) {
            return null;
        }
        List<MDBAccountInfo> infoList = getAccountInfo(mrtDbInfo.getDatabaseKeyID());
        return infoList;
    }

}
