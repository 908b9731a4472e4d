/*
 * Converts database records read through WriteDatabaseInfoImpl into MDataBaseInfo objects that
 * keep only connection type, database type and key ID. getDatabaseInfo looks up one record by key
 * and returns null for a blank key or a missing row. getDatabaseInfoList looks up by name, throws
 * on a blank name and returns an empty list when nothing matches.
 */
package com.syneria.bussiness;

import com.syneria.dao.IWriteDatabaseInfo;
import com.syneria.dao.impl.WriteDatabaseInfoImpl;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.model.bo.MDatabaseInfo;
import com.syneria.model.vo.MDataBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class BGetDataBaseInfo {

    public MDataBaseInfo getDatabaseInfo(String kid) {
        // Blank includes whitespace-only keys such as "  ".
        if (kid == null || "".equals(kid.trim())) {
            return null;
        }
        IWriteDatabaseInfo daoWrtDb = new WriteDatabaseInfoImpl();
        MDatabaseInfo databaseInfo = daoWrtDb.getDatabaseInfoById(kid);
        if (databaseInfo == null) {
            return null;
        }

        MDataBaseInfo dbInfo = new MDataBaseInfo();
        dbInfo.setConnectionType(databaseInfo.getConnectionType());
        dbInfo.setDatabaseType(databaseInfo.getDatabaseType());
        dbInfo.setKeyID(databaseInfo.getKeyID());
        return dbInfo;
    }

    public List<MDataBaseInfo> getDatabaseInfoList(String name) throws Exception {
        if (name == null || "".equals(name.trim())) {
            throw new DBRouteHelperException("缺少DatabaseName传入");
        }
        IWriteDatabaseInfo daoWrtDb = new WriteDatabaseInfoImpl();
        List<MDataBaseInfo> dbInfoList = new ArrayList<MDataBaseInfo>();
        List<MDatabaseInfo> databaseInfoList = daoWrtDb.getDatabasesByName(name);
        // A null or empty DAO result yields an empty list, never null.
        if (databaseInfoList == null || databaseInfoList.size() <= 0) {
            return dbInfoList;
        }
        for (MDatabaseInfo _dbInfo : databaseInfoList) {
            MDataBaseInfo dbInfo = new MDataBaseInfo();
            dbInfo.setConnectionType(_dbInfo.getConnectionType());
            dbInfo.setDatabaseType(_dbInfo.getDatabaseType());
            dbInfo.setKeyID(_dbInfo.getKeyID());
            dbInfoList.add(dbInfo);
        }

        return dbInfoList;
    }

}
