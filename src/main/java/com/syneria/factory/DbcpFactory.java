/*
 * Holds one DBCP connection pool in a static field that every instance and static method shares.
 * Each constructor call builds a new pool and replaces the previous one, so getConn, the pool
 * statistics and shutdown all act on the pool most recently built. An instance must be constructed
 * before the static methods are called.
 */
package com.syneria.factory;

import com.syneria.util.CommonType;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;

public final class DbcpFactory {
	private static DataSource DS;
	/**
	 * The pool starts empty and allows at most 10 active and 5 idle connections, with a 30-second
	 * wait for a connection. Every 30 seconds the evictor checks 5 idle connections and removes
	 * those idle for 900000 ms, which is 15 minutes.
	 */
	private static final int INITIALSIZE = 0;
	private static final int MaxActive = 10;
	private static final int MaxIdle = 5;
	private static final int MaxWait = 30000;
	private static final int TimeBetweenEvictionRunsMillis = 30000;
	private static final int NumTestsPerEvictionRun = 5;
	private static final int MinEvictableIdleTimeMillis = 900000;

	public Connection getConn() {
		try {
			return DS.getConnection();
		} catch (SQLException e) {
			System.out.println("获得连接出错！");
			e.printStackTrace();
			// A failed borrow is printed and reported as null, so callers must check the result
			// for null.
			return null;
		}
	}

	public DbcpFactory(String connectURI, String username, String pswd,
			int driverType) {
		initDS(connectURI, username, pswd, driverType);
	}

	/**
	 * 获取连接池的状态。<br>
	 * 
	 * @throws SQLException
	 */
	public static Map<String, Integer> getDataSourceStats() throws SQLException {
		// The cast holds because initDS only ever stores a BasicDataSource.
		BasicDataSource bds = (BasicDataSource) DS;
		Map<String, Integer> map = new HashMap<String, Integer>(2);
		map.put("active_number", bds.getNumActive());
		map.put("idle_number", bds.getNumIdle());
		return map;
	}

	private static void initDS(String connectURI, String username, String pswd,
			int driverType) {
		BasicDataSource ds = new BasicDataSource();
		// Any driverType other than CommonType.SQLServer selects the MySQL driver.
		if (driverType == CommonType.SQLServer) {
			ds.setDriverClassName("com.microsoft.sqlserver.jdbc.SQLServerDriver");
		} else {
			ds.setDriverClassName("com.mysql.jdbc.Driver");
		}
		ds.setUsername(username);
		ds.setPassword(pswd);
		ds.setUrl(connectURI);
		ds.setInitialSize(INITIALSIZE);
		ds.setMaxActive(MaxActive);
		ds.setMaxIdle(MaxIdle);
		ds.setMaxWait(MaxWait);
		ds.setTimeBetweenEvictionRunsMillis(TimeBetweenEvictionRunsMillis);
		ds.setNumTestsPerEvictionRun(NumTestsPerEvictionRun);
		ds.setMinEvictableIdleTimeMillis(MinEvictableIdleTimeMillis);
		DS = ds;
	}

	protected static void shutdownDataSource() throws SQLException {
		BasicDataSource bds = (BasicDataSource) DS;
		bds.close();
	}
}
