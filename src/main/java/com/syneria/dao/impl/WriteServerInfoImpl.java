package com.syneria.dao.impl;

import com.syneria.dao.IWriteServerInfo;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MServerInfo;

import org.apache.ibatis.session.SqlSession;

public class WriteServerInfoImpl implements IWriteServerInfo {

	@Override
	public MServerInfo getServerInfoById(String id) {
		SqlSession session = null;
		try {
			session = SessionFactory.getReadFactory().openSession();
			String statement = "getServer";
			return (MServerInfo) session.selectOne(statement, id);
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
