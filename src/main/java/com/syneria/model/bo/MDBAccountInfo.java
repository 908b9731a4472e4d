/*
 * Carries one database-account record: key, account type, uID, EncryptType, pWD, state and delete
 * codes, two timestamps and a remark. The class only stores values; nothing here encrypts, checks
 * or converts pWD or the type codes.
 */
package com.syneria.model.bo;

import java.sql.Timestamp;

public class MDBAccountInfo {
    private String keyID;                  
    /**
     * The type, state and delete codes are bytes, so each can hold -128 to 127.
     */
    private byte accountType;    
    private String uID;               
    private byte EncryptType;              
    private String pWD;              
    private byte state;                         
    private byte isDelete;                      
    private Timestamp addTime;          
    private Timestamp modifyTime;       
    private String remark;
	public byte getEncryptType() {
		return EncryptType;
	}
	public void setEncryptType(byte encryptType) {
		EncryptType = encryptType;
	}
	public String getKeyID() {
		return keyID;
	}
	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}
	public byte getAccountType() {
		return accountType;
	}
	public void setAccountType(byte accountType) {
		this.accountType = accountType;
	}
	public byte getState() {
		return state;
	}
	public void setState(byte state) {
		this.state = state;
	}
	/**
	 * Reads widen the byte to int, but the setter still takes a byte, so an int literal must be
	 * cast, as in setIsDelete((byte) 1).
	 */
	public int getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(byte isDelete) {
		this.isDelete = isDelete;
	}
	public Timestamp getAddTime() {
		return addTime;
	}
	public void setAddTime(Timestamp addTime) {
		this.addTime = addTime;
	}
	public Timestamp getModifyTime() {
		return modifyTime;
	}
	public void setModifyTime(Timestamp modifyTime) {
		this.modifyTime = modifyTime;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getuID() {
		return uID;
	}
	public void setuID(String uID) {
		this.uID = uID;
	}
	public String getpWD() {
		return pWD;
	}
	public void setpWD(String pWD) {
		this.pWD = pWD;
	}    
}
