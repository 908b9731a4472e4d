/*
 * Holds one connection-route record as a serializable bean. It ties together a database key, a
 * server key and a write-server/database key, along with the full database name, state and delete
 * flags, and add and modify times. Each field is only stored and returned by its getter and
 * setter, with no checks or derived values.
 */
package com.syneria.model.bo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

public class MConnectionRoute implements Serializable {
	/**
	 * This value is kept fixed so streams written before a compatible field change still
	 * deserialize; changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String keyID;                      
    private String databaseKeyID;              
    private String serverKeyID;                
    private String writeServerDBKeyID;         
    private String FullDatabaseName;           
    private int state;                     
    private int isDelete;                  
    /**
     * The two time fields use different types: addTime is a java.util.Date, while ModifyTime is a
     * java.sql.Timestamp.
     */
    private Date addTime;          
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
	public String getWriteServerDBKeyID() {
		return writeServerDBKeyID;
	}
	public void setWriteServerDBKeyID(String writeServerDBKeyID) {
		this.writeServerDBKeyID = writeServerDBKeyID;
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
	public String getFullDatabaseName() {
		return FullDatabaseName;
	}
	public void setFullDatabaseName(String fullDatabaseName) {
		FullDatabaseName = fullDatabaseName;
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
