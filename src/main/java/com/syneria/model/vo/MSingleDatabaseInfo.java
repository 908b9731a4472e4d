/*
 * Describes one database target with application and database names, a read flag, a switch time
 * and flag, a special key, a hash key and a business time. Two setters take "yyyy-MM-dd" text and
 * parse it into a Calendar in the default time zone, throwing ParseException when the text does
 * not start with that pattern.
 */
package com.syneria.model.vo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MSingleDatabaseInfo {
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
	 * Defaults to true until setRead(false) is called.
	 */
	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

	// 数据库切换状态时间
	private Calendar DBNameSwitchTime = null;

	public Calendar getDbnameSwitchTime() {
		return DBNameSwitchTime;
	}

	/**
	 * Only a text form is accepted here, while the getter returns a Calendar. Each call builds a
	 * fresh SimpleDateFormat, so no formatter is shared between threads.
	 */
	public void setDbnameSwitchTime(String dbnameSwitchTime)
			throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Parsing is lenient by default, so an out-of-range part such as month 13 rolls forward
		// into the next year instead of failing, and text after the day is ignored.
		Date sd = sdf.parse(dbnameSwitchTime);
		// The parsed Date is midnight in the default zone, so the stored Calendar has hour, minute
		// and second all at zero.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sd);
		this.DBNameSwitchTime = calendar;
	}

	private boolean BaseDBNameSwitch = false;

	public boolean isBaseDBNameSwitch() {
		return BaseDBNameSwitch;
	}

	public void setBaseDBNameSwitch(boolean baseDBNameSwitch) {
		this.BaseDBNameSwitch = baseDBNameSwitch;
	}

	/**
	 * Public alongside their accessors, so they can be written without the setters. All three
	 * start null, unlike the name fields, which start as "".
	 */
	public String specialKey;
	public String hashKey;
	public Calendar bizTime;

	public String getSpecialKey() {
		return specialKey;
	}

	public void setSpecialKey(String specialKey) {
		this.specialKey = specialKey;
	}

	public String getHashKey() {
		return hashKey;
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}

	public Calendar getBizTime() {
		return bizTime;
	}

	public void setBizTime(Calendar bizTime) {
		this.bizTime = bizTime;
	}

	/**
	 * Same parsing as setDbnameSwitchTime, storing a new Calendar, whereas the Calendar overload
	 * above keeps the caller's instance by reference.
	 */
	public void setBizTime(String bizTime) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date sd = sdf.parse(bizTime);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(sd);
		this.bizTime = calendar;
	}

}
