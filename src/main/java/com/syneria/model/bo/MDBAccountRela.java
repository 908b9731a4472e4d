/*
 * Links a database key to a database-account key under an application name, with byte state and
 * delete flags and two timestamps named datetime and timestamp. The getters and setters store and
 * return values unchanged.
 */
package com.syneria.model.bo;

import java.sql.Timestamp;

public class MDBAccountRela {
    private String keyID;                       
    private String databaseKeyID;               
    private String dbAccountKeyID;              
    private String applicationName;             
    private byte state;                         
    private byte isDelete;                      
    /**
     * Nothing in this class fills either timestamp, so both stay null until a setter is called.
     */
    private Timestamp datetime;          
    private Timestamp timestamp;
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
	public String getDbAccountKeyID() {
		return dbAccountKeyID;
	}
	public void setDbAccountKeyID(String dbAccountKeyID) {
		this.dbAccountKeyID = dbAccountKeyID;
	}
	public String getApplicationName() {
		return applicationName;
	}
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}
	/**
	 * The flag widens to int on read while setIsDelete takes a byte, so a literal needs a cast,
	 * for example setIsDelete((byte) 0).
	 */
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(byte isDelete) {
		this.isDelete = isDelete;
	}
	public Timestamp getDatetime() {
		return datetime;
	}
	public void setDatetime(Timestamp datetime) {
		this.datetime = datetime;
	}
	public Timestamp getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}                         
}
