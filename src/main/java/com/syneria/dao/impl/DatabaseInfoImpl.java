/*
 * Fetches a database record with the MyBatis statement getDatabase, on a session opened from the
 * read factory. The record is passed on only when its connection type is READ. A missing record or
 * a WRITE record yields null, and only an IOException is printed here; any other exception
 * propagates to the caller.
 */
package com.syneria.dao.impl;

import com.syneria.dao.IDatabaseInfo;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MDatabaseInfo;
import com.syneria.util.CommonType;

import java.io.IOException;

import org.apache.ibatis.session.SqlSession;

public class DatabaseInfoImpl implements IDatabaseInfo {
	
	/**
	 * 定义会话工厂
	 */
	public SessionFactory sessionFactory = new SessionFactory();

	@Override
	public MDatabaseInfo getDataBaseInfo(String DataBaseKeyID)
			throws Exception {
		MDatabaseInfo mDatabaseInfo = null;
		MDatabaseInfo readDatabaseInfo = null;
		SqlSession session = null;
		try {

			session = SessionFactory.getReadFactory()
					.openSession();

			String statement = "getDatabase";

			mDatabaseInfo = session.selectOne(statement, DataBaseKeyID);

			if (mDatabaseInfo == null) {
				return null;
			}
			// A connection type that is neither READ nor WRITE also leaves readDatabaseInfo null.
			if (mDatabaseInfo.getConnectionType() == CommonType.READ) {
				readDatabaseInfo = mDatabaseInfo;
			} else if (mDatabaseInfo.getConnectionType() == CommonType.WRITE) {
				readDatabaseInfo = null;
			}
			return readDatabaseInfo;

		} catch (IOException e) {
			e.printStackTrace();
			return readDatabaseInfo;
		} finally {
			if (session != null) {
				// Runs on every path, including the early null return, so the session is always
				// cleared and closed once it has been opened.
				session.clearCache();
				session.close();
			}
		}
	}

}
