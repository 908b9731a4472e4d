/*
 * Describes one database-creation entry: a database name and type, a bizTime, an intervalDay
 * count, a checkTime, a specialKey and a createMsg text. It also carries state and delete flags
 * and add and modify times. Besides plain accessors, it overrides toString so that a whole
 * instance can be printed in one line.
 */
package com.syneria.model.bo;

import java.sql.Timestamp;
import java.util.Date;

public class MDatabaseCreateInfo {
	private String keyID;                  
    private String databaseName;       
    /**
     * bizTime, checkTime and addTime are java.util.Date, while modifyTime is a java.sql.Timestamp,
     * so their printed forms differ.
     */
    private Date bizTime;                 
    /**
     * There is no range check here, so zero or negative values are stored exactly as given.
     */
    private int intervalDay;           
    private Date checkTime;               
    private int databaseType;          
    private int state;                 
    private int isDelete;              
    private Date addTime;                 
    private String specialKey;         
    private Timestamp modifyTime;         
    private String createMsg;
    
    @Override
    public String toString() {
        // Builds "MDatabaseCreateInfo [keyID=..., ...]" with all twelve fields in declaration
        // order. Null references print as "null" and unset ints as 0, so a fresh instance shows
        // "keyID=null, databaseName=null, bizTime=null, intervalDay=0, ...". Each date uses its
        // own toString, so bizTime prints in Date's format while modifyTime prints in Timestamp's
        // yyyy-mm-dd hh:mm:ss.fffffffff form.
        final StringBuilder sb = new StringBuilder("MDatabaseCreateInfo [");
        sb.append("keyID=").append(keyID);
        sb.append(", databaseName=").append(databaseName);
        sb.append(", bizTime=").append(bizTime);
        sb.append(", intervalDay=").append(intervalDay);
        sb.append(", checkTime=").append(checkTime);
        sb.append(", databaseType=").append(databaseType);
        sb.append(", state=").append(state);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", addTime=").append(addTime);
        sb.append(", specialKey=").append(specialKey);
        sb.append(", modifyTime=").append(modifyTime);
        sb.append(", createMsg=").append(createMsg);
        sb.append("]");
        return sb.toString();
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
	public int getIntervalDay() {
		return intervalDay;
	}
	public void setIntervalDay(int intervalDay) {
		this.intervalDay = intervalDay;
	}
	public int getDatabaseType() {
		return databaseType;
	}
	public void setDatabaseType(int databaseType) {
		this.databaseType = databaseType;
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
	public Date getBizTime() {
		return bizTime;
	}
	public void setBizTime(Date bizTime) {
		this.bizTime = bizTime;
	}
	public Date getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}
	public Date getAddTime() {
		return addTime;
	}
	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
	public String getSpecialKey() {
		return specialKey;
	}
	public void setSpecialKey(String specialKey) {
		this.specialKey = specialKey;
	}
	public Timestamp getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Timestamp modifyTime) {
		this.modifyTime = modifyTime;
	}
	public String getCreateMsg() {
		return createMsg;
	}
	public void setCreateMsg(String createMsg) {
		this.createMsg = createMsg;
	}
}
