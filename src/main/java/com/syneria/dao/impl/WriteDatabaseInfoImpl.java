/*
 * Reads database records by id or by name through the getDatabase and getDatabasesByName
 * statements, on a read-factory session that each call opens, clears and closes. The id lookup
 * prints any error and returns null. The name lookup lets errors reach the caller.
 */
package com.syneria.dao.impl;

import com.syneria.dao.IWriteDatabaseInfo;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MDatabaseInfo;

import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class WriteDatabaseInfoImpl implements IWriteDatabaseInfo {

	@Override
	public MDatabaseInfo getDatabaseInfoById(String id) {
		SqlSession session = null;
		try {
			session = SessionFactory.getReadFactory().openSession();
			String statement = "getDatabase";
			return session.selectOne(statement, id);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.clearCache();
				session.close();
			}
		}
		// Only reached when the lookup threw, so null means either no row or a failure.
		return null;
	}

	@Override
	public List<MDatabaseInfo> getDatabasesByName(String name) throws Exception {
		SqlSession session = null;
		try {
			session = SessionFactory.getReadFactory().openSession();
			String statement = "getDatabasesByName";
			return session.selectList(statement, name);
		} finally {
			if (session != null) {
				session.clearCache();
				session.close();
			}
		}
	}

}
