/*
 * Serializable bean holding a string key ID and two byte codes for connection type and database
 * type, stored as given with no range check.
 */
package com.syneria.model.vo;

import java.io.Serializable;

public class MDataBaseInfo implements Serializable{
	private static final long serialVersionUID = 1L;
    /**
     * 键值 
     */
	private String keyID="";
	
	/**
	 * 连接类型
	 */
	private byte connectionType;
	/**
	 * 数据库类型
	 */
	private byte databaseType;
	/**
	 * keyID的访问器
	 * @return
	 */
	public String getKeyID() {
		// keyID starts as "", so this returns an empty string rather than null until the setter
		// runs; the setter accepts any value, including null.
		return keyID;
	}
	/**
	 * keyID的设置器
	 * @param keyID
	 */
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	/**
	 * ConnectionType的访问器
	 * @return
	 */
	public byte getConnectionType() {
		// Both byte fields default to 0 when never set, which cannot be told apart from an
		// explicit 0.
		return connectionType;
	}
	/**
	 * ConnectionType的设置器
	 * @param connectionType
	 */
	public void setConnectionType(byte connectionType) {
		this.connectionType = connectionType;
	}
	/**
	 * DatabaseType的访问器
	 * @return
	 */
	public byte getDatabaseType() {
		return databaseType;
	}
	/**
	 * DatabaseType的设置器
	 * @param databaseType
	 */
	public void setDatabaseType(byte databaseType) {
		this.databaseType = databaseType;
	}
	
	
}
