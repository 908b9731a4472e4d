/*
 * Serializable pair of a Date and an int week number, with plain accessors and no checks on either
 * value.
 */
package com.syneria.model.vo;

import java.io.Serializable;
import java.util.Date;

public class MCalendar517 implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * natureDate starts null and weekNum starts at 0 until the setters run.
	 */
	private Date natureDate;
	private int weekNum;
	public Date getNatureDate() {
		return natureDate;
	}
	public void setNatureDate(Date natureDate) {
		this.natureDate = natureDate;
	}
	public int getWeekNum() {
		return weekNum;
	}
	public void setWeekNum(int weekNum) {
		this.weekNum = weekNum;
	}
}
