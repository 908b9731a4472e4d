/*
 * Looks up connection routes by full database name or by id, through MyBatis statements on a
 * session from SessionFactory's read factory. Each call opens its own session and clears and
 * closes it in finally, so no session outlives a call. Errors are printed and swallowed: the name
 * lookup then returns an empty list, and the id lookup returns null.
 */
package com.syneria.dao.impl;

import com.syneria.dao.IConnectionRoute;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MConnectionRoute;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class ConnectionRouteImpl implements IConnectionRoute {

	@Override
	public List<MConnectionRoute> getConnRouteByFullDBName(String fullDBName) {
		// Stays the returned value, an empty list, if opening the session or running the query
		// throws.
		List<MConnectionRoute> connRoute = new ArrayList<MConnectionRoute>();
		SqlSession session = null;
		try {
			session = SessionFactory.getReadFactory().openSession();
			String statement = "getConnRouteByFullDBName";
			connRoute = session.selectList(statement, fullDBName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.clearCache();
				session.close();
			}
		}
		return connRoute;
	}

	@Override
	public MConnectionRoute getConnRouteByFullDBId(int fullDBId) {
		SqlSession session = null;
		try {
			session = SessionFactory.getReadFactory().openSession();
			String statement = "getConnRouteByFullDBId";
			return session.selectOne(statement, fullDBId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.clearCache();
				session.close();
			}
		}
		// Reached only after an exception; MyBatis selectOne itself returns null when no row
		// matches and throws when more than one row does, which also ends here.
		return null;
	}

}
