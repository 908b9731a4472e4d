/*
 * Returns the read-server relation rows for a write-server relation key id through the
 * getReadServerDBRela statement. Each call opens and closes its own read-factory session. A null
 * key or any failure is printed and yields null instead of an exception.
 */
package com.syneria.dao.impl;

import com.syneria.dao.IReadServerDBRela;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MReadServerDBRela;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class ReadServerDBRelaImpl implements IReadServerDBRela {
	
	@Override
	public List<MReadServerDBRela> getReadServerDBRelaByID(
			String WriteServerDBKeyID) {
		List<MReadServerDBRela> readServerDBRela = new ArrayList<MReadServerDBRela>();
		SqlSession session = null;
		try {
			session = SessionFactory.getReadFactory().openSession();
			String statement = "getReadServerDBRela";
			// The session is already open at this point, so a null id still opens one and then
			// closes it. The thrown exception is caught below, and the method returns null.
			if (WriteServerDBKeyID == null) {
				throw new DBRouteHelperException("写库keyid为空！");
			}else{
				readServerDBRela = session.selectList(statement,
						WriteServerDBKeyID);
				return readServerDBRela;
			}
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
