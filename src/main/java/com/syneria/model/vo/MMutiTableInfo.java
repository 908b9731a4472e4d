/*
 * Describes a table target: database and table names, a switch flag, one special key plus a list
 * of special keys, a string hash key and a business time range. Unlike most of the sibling beans,
 * its string fields default to null rather than "".
 */
package com.syneria.model.vo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MMutiTableInfo {
	/**
	 * 数据库名字
	 */
	private String DatabaseName = null;
	/**
	 * 表名
	 */
	private String TableName = null;
	/**
	 * 是否切换真实库
	 */
	private boolean BaseDBNameSwitch = false;
	/**
	 * 特殊键名
	 */
	private String SpecialKey = null;
	/**
	 * Public and starts as an empty list. The getter returns it directly, so callers can modify it
	 * in place, and the setter replaces the reference, possibly with null.
	 */
	public List<String> specialKeyList = new ArrayList<String>();
	/**
	 * 取模散列键
	 */
	private String HashKey = null;
	/**
	 * 业务开始时间
	 */
	private Calendar BeginBizTime = null;
	/**
	 * 业务结束时间
	 */
	private Calendar EndBizTime = null;

	public String getDatabaseName() {
		return DatabaseName;
	}

	/**
	 * SpecialKey and specialKeyList are separate fields; setting one does not update the other.
	 */
	public String getSpecialKey() {
		return SpecialKey;
	}

	public void setSpecialKey(String specialKey) {
		SpecialKey = specialKey;
	}

	/**
	 * Stored as a String here but as an int in MDBObjectRealInfo, so copying a value between the
	 * two needs a conversion.
	 */
	public String getHashKey() {
		return HashKey;
	}

	public void setHashKey(String hashKey) {
		HashKey = hashKey;
	}

	public Calendar getBeginBizTime() {
		return BeginBizTime;
	}

	public void setBeginBizTime(Calendar beginBizTime) {
		BeginBizTime = beginBizTime;
	}

	public Calendar getEndBizTime() {
		return EndBizTime;
	}

	public void setEndBizTime(Calendar endBizTime) {
		EndBizTime = endBizTime;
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

	public boolean isBaseDBNameSwitch() {
		return BaseDBNameSwitch;
	}

	public void setBaseDBNameSwitch(boolean baseDBNameSwitch) {
		BaseDBNameSwitch = baseDBNameSwitch;
	}

	public List<String> getSpecialKeyList() {
		return specialKeyList;
	}

	public void setSpecialKeyList(List<String> specialKeyList) {
		this.specialKeyList = specialKeyList;
	}

}
