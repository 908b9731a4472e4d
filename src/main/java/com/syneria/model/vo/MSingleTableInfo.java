/*
 * Table-level bean carrying database and table names, a switch time and flag, a special key, a
 * hash key and a business time. Every setter stores its value as given, so any Calendar passed in
 * stays shared with the caller.
 */
package com.syneria.model.vo;

import java.util.Calendar;

public class MSingleTableInfo {
	/**
	 * Names start as "" and the switch time starts null.
	 */
	private String DatabaseName = "";
	private String TableName = "";
	// 数据库切换状态时间
	private Calendar DBNameSwitchTime = null;

	public String getDatabaseName() {
		return DatabaseName;
	}

	public void setDatabaseName(String DatabaseName) {
		this.DatabaseName = DatabaseName;
	}

	public String getTableName() {
		return TableName;
	}

	public void setTableName(String TableName) {
		this.TableName = TableName;
	}

	public Calendar getDbnameSwitchTime() {
		return DBNameSwitchTime;
	}

	/**
	 * Unlike MSingleDatabaseInfo, this takes a Calendar directly, with no string parsing.
	 */
	public void setDbnameSwitchTime(Calendar dbnameSwitchTime) {
		this.DBNameSwitchTime = dbnameSwitchTime;
	}

	private boolean BaseDBNameSwitch = false;

	public boolean isBaseDBNameSwitch() {
		return BaseDBNameSwitch;
	}

	public void setBaseDBNameSwitch(boolean baseDBNameSwitch) {
		this.BaseDBNameSwitch = baseDBNameSwitch;
	}

	/**
	 * Public and starting as "" and null, so direct writes bypass the setters.
	 */
	public String SpecialKey = "";
	public String HashKey = "";
	public Calendar BizTime = null;

	public String getSpecialKey() {
		return SpecialKey;
	}

	public void setSpecialKey(String specialKey) {
		SpecialKey = specialKey;
	}

	public String getHashKey() {
		return HashKey;
	}

	public void setHashKey(String hashKey) {
		HashKey = hashKey;
	}

	public Calendar getBizTime() {
		return BizTime;
	}

	public void setBizTime(Calendar bizTime) {
		BizTime = bizTime;
	}

}
