/*
 * Loads server records by name through the read-side MyBatis session, running the mapped statement
 * getServer with the name as parameter.
 */
package com.syneria.bussiness;

import com.syneria.dao.IServerInfo;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MServerInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

public class BServerInfoImpl implements IServerInfo {
	@Override
	public List<MServerInfo> getServerInfo(String serverName) {
		List<MServerInfo>  serverInfo=new ArrayList<MServerInfo>();
		SqlSession session = null;
		// A null name returns null rather than an empty list. A query failure is printed and
		// yields the empty list.
		if(serverName==null)
		{
			return null;
		}
		try {
			session = SessionFactory.getReadFactory().openSession();
			String statement="getServer";			
			serverInfo= session.selectList(statement,serverName);			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (session != null) {
				session.clearCache();
				session.close();
			}
		}
		return serverInfo;
	}
	
	

}
