/*
 * Plain mutable bean holding a database name, a table name, a switch flag and a begin/end business
 * time range, with no logic linking the fields.
 */
package com.syneria.model.vo;

import java.util.Calendar;

public class MAllTableInfo {
	/**
	 * Names start as empty strings, so the getters return "" rather than null until set, and the
	 * switch flag starts false.
	 */
	private String DatabaseName = "";
	private String TableName = "";
	private boolean BaseDBNameSwitch = false;
	/**
	 * Both time bounds start null, and nothing checks that begin precedes end.
	 */
	private Calendar BeginBizTime = null;
	private Calendar EndBizTime = null;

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

	public boolean isBaseDBNameSwitch() {
		return BaseDBNameSwitch;
	}

	public void setBaseDBNameSwitch(boolean baseDBNameSwitch) {
		BaseDBNameSwitch = baseDBNameSwitch;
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

}
