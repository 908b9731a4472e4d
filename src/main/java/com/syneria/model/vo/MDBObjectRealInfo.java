/*
 * Carries a real name, a special key name, an int hash key and a begin/end business time pair.
 * Every setter stores the reference it receives and every getter returns it unchanged, so a
 * Calendar passed in stays shared with the caller.
 */
package com.syneria.model.vo;

import java.util.Calendar;

/**
 * 数据库实体类，用来保存数据库的名字（真实名字），特殊键的键名，正确的取模相关的散列键，业务系统的开始时间和结束时间 <br>
 *
 */
public class MDBObjectRealInfo {
	/**
	 * 数据库名字
	 */
	private String RealName = null;
	/**
	 * 特殊键的键名
	 */
	private String SpecialKey = null;
	/**
	 * 正确的取模相关的散列键
	 */
	private int HashKey = 0;

	public String getRealName() {
		return RealName;
	}

	public void setRealName(String realName) {
		RealName = realName;
	}

	public String getSpecialKey() {
		return SpecialKey;
	}

	public void setSpecialKey(String specialKey) {
		SpecialKey = specialKey;
	}

	/**
	 * The hash key is an int that defaults to 0, unlike the String hash keys in the other beans,
	 * so moving a value between them needs a conversion.
	 */
	public int getHashKey() {
		return HashKey;
	}

	public void setHashKey(int hashKey) {
		HashKey = hashKey;

	}

	/**
	 * 业务系统的开始时间
	 */
	private Calendar BeginBizTime = null;
	/**
	 * 业务系统的结束时间
	 */
	private Calendar EndBizTime = null;

	/**
	 * Both bounds start null, and no ordering between them is enforced.
	 */
	public Calendar getBeginBizTime() {
		return BeginBizTime;
	}

	public void setBeginBizTime(Calendar calendar) {
		BeginBizTime = calendar;
	}

	public Calendar getEndBizTime() {
		return EndBizTime;
	}

	public void setEndBizTime(Calendar calendar) {
		EndBizTime = calendar;
	}
}
