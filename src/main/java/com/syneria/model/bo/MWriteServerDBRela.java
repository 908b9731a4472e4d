/*
 * A serializable link record that ties a database key to a write-server key, with state and delete
 * flags and add and modify times. The accessors store and return values without checks.
 */
package com.syneria.model.bo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 注意：写服务和数据库关系设计
 */
public class MWriteServerDBRela implements Serializable {
	/**
	 * Instances serialized with this value deserialize only while it stays unchanged and the
	 * fields remain compatible.
	 */
	private static final long serialVersionUID = 3709980972025746633L;
	private String keyID;
	/**
	 * Together with serverKeyID, this pairs one database with one server per record; the class
	 * itself does not enforce uniqueness of that pair.
	 */
	private String databaseKeyID;
	private String serverKeyID; // 写服务器主键ID
	private int state; // 0，有效，1无效
	private int isDelete;// 是否删除，0正常，1已经删除

	private Date addTime; // 插入时间

	private Timestamp ModifyTime;

	public String getKeyID() {
		return keyID;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	public String getDatabaseKeyID() {
		return databaseKeyID;
	}

	public void setDatabaseKeyID(String databaseKeyID) {
		this.databaseKeyID = databaseKeyID;
	}

	public String getServerKeyID() {
		return serverKeyID;
	}

	public void setServerKeyID(String serverKeyID) {
		this.serverKeyID = serverKeyID;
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


	public Timestamp getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(Timestamp modifyTime) {
		ModifyTime = modifyTime;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

}
