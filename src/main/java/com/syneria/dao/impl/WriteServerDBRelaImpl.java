/*
 * Fetches single write-server relation rows with two MyBatis statements, passing parameters in a
 * string map whose keys are the parameter names. Errors are printed and give null.
 */
package com.syneria.dao.impl;

import com.syneria.dao.IWriteServerDBRela;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MWriteServerDBRela;

import java.util.HashMap;
import java.util.Map;

import org.apache.ibatis.session.SqlSession;

public class WriteServerDBRelaImpl implements IWriteServerDBRela {

	/**
	 * This one session field is shared by both methods and reassigned on every call, so calls on
	 * one instance must not overlap.
	 */
	private SqlSession session = null;

	@Override
	public MWriteServerDBRela getWriteServerDBRelaById(String id) {
		Map<String ,String > map= new HashMap<String, String>();
		try {
			map.put("id", id);
			session = SessionFactory.getReadFactory()
					.openSession();

			String statement = "getWriteServerDBRela";

			// MyBatis selectOne throws when more than one row matches; that exception is caught
			// below and yields null.
			return session.selectOne(statement, map);

			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.clearCache();
				session.close();
			}
		}
		return null;
	}

	@Override
	public MWriteServerDBRela getWriteServerDBRelaByserverId(
			String serverid, String databasekeyid) {
		Map<String ,String > map= new HashMap<String, String>();
		// These keys are passed as the statement's parameter names, and null ids are placed in the
		// map unchanged.
		map.put("DatabaseKeyID", databasekeyid);
		map.put("ServerKeyID", serverid);
		try {
			session = SessionFactory.getReadFactory()
					.openSession();
			return session.selectOne("getWriteServerDBRelabyserverid",map);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.clearCache();
				session.close();
			}
		}
		return null;
	}

}
