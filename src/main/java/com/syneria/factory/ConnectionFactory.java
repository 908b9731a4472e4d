/*
 * Opens a plain JDBC connection for a MySQL or SQL Server database from separate connection parts,
 * and closes it again. The caller owns the returned connection and should hand it back to close.
 */
package com.syneria.factory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class ConnectionFactory {

	/**
	 * 获取connection的总入口
	 * 
	 * @param type
	 * @param host
	 * @param port
	 * @param dbname
	 * @param userName
	 * @param password
	 * @return Connection
	 * @throws ClassNotFoundException
	 * @throws SQLException
	 */
	public Connection getConnection(String type, String host, String port,
			String dbname, String userName, String password)
			throws ClassNotFoundException, SQLException {
		Connection conn = null;
		String url = "";
		String driver = "";
		// All six arguments must be non-null and non-empty. Writing the empty-string test first is
		// safe, because "".equals(null) is false and never throws.
		if (!"".equals(type) && type != null && !"".equals(port)
				&& port != null && !"".equals(host) && host != null
				&& !"".equals(userName) && userName != null
				&& !"".equals(password) && password != null && !"".equals(dbname) && dbname != null) {
			// The type match is case-sensitive, so "MySQL" falls through to the unknown-database
			// exception.
			if ("mysql".equals(type)) {
				url = "jdbc:mysql://" + host + ":" + port + "/" + dbname;
				driver = "com.mysql.jdbc.Driver";
			} else if ("sqlserver".equals(type)) {
				url = "jdbc:sqlserver://" + host + ":" + port + "/" + dbname;
				driver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
			} else {
				throw new RuntimeException("---------没有这个数据库！----------");
			}
		} else {
			throw new RuntimeException("--------字符不能有空的！----------");
		}
		// Loading the driver class by name lets it register with DriverManager before the
		// connection request.
		Class.forName(driver);
		conn = DriverManager.getConnection(url, userName, password);
		return conn;
	}

	/**
	 * 关闭入口
	 * 
	 * @param conn
	 * @throws SQLException
	 */
	public void close(Connection conn) throws SQLException {
		if(conn!=null){
			conn.close();
		}
	}
}
