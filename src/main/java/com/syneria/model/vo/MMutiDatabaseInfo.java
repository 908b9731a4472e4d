/*
 * Mutable bean describing a database target: application and database names, a read flag, a
 * special key, a string hash key, a business time range, a switch time and a switch flag. The
 * fields are independent, and no method reads one field to derive another.
 */
package com.syneria.model.vo;

import java.util.Calendar;

public class MMutiDatabaseInfo {

	/**
	 * The keys start as empty strings while the Calendar fields start null, so callers must
	 * null-check the times but not the keys.
	 */
	private String SpecialKey = "";
	private String HashKey = "";
	private Calendar EndBizTime = null;
	private Calendar BeginBizTime = null;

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

	public Calendar getEndBizTime() {
		return EndBizTime;
	}

	public void setEndBizTime(Calendar endBizTime) {
		EndBizTime = endBizTime;
	}

	public Calendar getBeginBizTime() {
		return BeginBizTime;
	}

	public void setBeginBizTime(Calendar beginBizTime) {
		BeginBizTime = beginBizTime;
	}

	// 应用名称
	private String ApplicationName = "";
	// 数据库名称
	private String DatabaseName = "";
	// 是否读库
	private boolean isRead = true;

	public String getApplicationName() {
		return ApplicationName;
	}

	public void setApplicationName(String applicationName) {
		this.ApplicationName = applicationName;
	}

	public String getDatabaseName() {
		return DatabaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.DatabaseName = databaseName;
	}

	/**
	 * Defaults to true, so an instance counts as a read target unless setRead(false) is called.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	// 数据库切换时间
	private Calendar DBNameSwichTime = null;

	/**
	 * The accessors spell Dbname while the field is DBNameSwichTime, so bean tools that map by
	 * property name see "dbnameSwichTime".
	 */
	public Calendar getDbnameSwichTime() {
		return DBNameSwichTime;
	}

	public void setDbnameSwichTime(Calendar dbnameSwichTime) {
		this.DBNameSwichTime = dbnameSwichTime;
	}

	/**
	 * Starts false and is independent of the switch time; setting one never changes the other.
	 */
	private boolean BaseDBNameSwitch = false;

	public boolean isBaseDBNameSwitch() {
		return BaseDBNameSwitch;
	}

	public void setBaseDBNameSwitch(boolean baseDBNameSwitch) {
		this.BaseDBNameSwitch = baseDBNameSwitch;
	}

}
