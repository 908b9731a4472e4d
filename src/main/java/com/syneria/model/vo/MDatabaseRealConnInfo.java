/*
 * Pairs a name-keyed map of JDBC connections with the MDBObjectRealInfo describing the target
 * database.
 */
package com.syneria.model.vo;

import java.sql.Connection;
import java.util.HashMap;

public class MDatabaseRealConnInfo {
	/**
	 * Starts null; the map is stored by reference, so this object and its caller share one map.
	 */
	public HashMap<String, Connection> Conn = null;
	public MDBObjectRealInfo DatabaseRealInfo;

	/**
	 * 建立数据库连接集合
	 * 
	 * @return
	 */
	public HashMap<String, Connection> getConn() {
		return Conn;
	}

	/**
	 * 建立数据库连接集合set方法
	 * 
	 * @param conn
	 */
	public void setConn(HashMap<String, Connection> conn) {
		Conn = conn;
	}

	/**
	 * 数据库实体类get方法
	 * 
	 * @return
	 */
	public MDBObjectRealInfo getDatabaseRealInfo() {
		return DatabaseRealInfo;
	}

	/**
	 * 数据库实体类set方法
	 * 
	 * @param real
	 */
	public void setDatabaseRealInfo(MDBObjectRealInfo real) {
		this.DatabaseRealInfo = real;
	}
}
