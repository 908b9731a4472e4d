/*
 * A serializable bean for one database record: key and name, int state and delete flags, add and
 * modify times, and byte codes for connection type and database type. The accessors copy values in
 * and out without checks.
 */
package com.syneria.model.bo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 注意：bean
 */
public class MDatabaseInfo implements Serializable {
	/**
	 * This fixed serial version must stay the same for previously serialized instances to
	 * deserialize.
	 */
	private static final long serialVersionUID = 13242558324243L;
	/**
	 * keyID and databaseName start as empty strings rather than null, so a new instance can be
	 * compared or concatenated safely until a setter stores null.
	 */
	private String keyID = "";
	private String databaseName = "";
	private int state;
	private int isDelete;
	private Date addTime;
	private Timestamp ModifyTime;
	private byte connectionType; // 建立连接类型
	private byte databaseType;  //访问数据库类型  主库 、分库
	public byte getConnectionType() {
		return connectionType;
	}
	public void setConnectionType(byte connectionType) {
		this.connectionType = connectionType;
	}
	public byte getDatabaseType() {
		return databaseType;
	}
	public void setDatabaseType(byte databaseType) {
		this.databaseType = databaseType;
	}
	public String getKeyID() {
		return keyID;
	}
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	public String getDatabaseName() {
		return databaseName;
	}
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public Timestamp getModifyTime() {
		return ModifyTime;
	}
	public void setModifyTime(Timestamp modifyTime) {
		ModifyTime = modifyTime;
	}
}
