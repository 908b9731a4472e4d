/*
 * Models one split rule for a table (index, type, value, start and end conditions, and a date
 * window) and supplies three orderings over rules. The instance compare method sorts by ruleIndex
 * and then ruleType. The two nested comparators delegate to static methods that order by condition
 * or by rule value, parsing condition strings through one shared BInnerBusiness. Which branch runs
 * depends only on the first argument's ruleType checked against CommonType constants.
 */
package com.syneria.model.bo;

import com.syneria.bussiness.BInnerBusiness;
import com.syneria.util.CommonType;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;
import java.util.Date;

/**
 * 注意：分库规则
 */
public class MSplitRuleInfo implements Comparator<MSplitRuleInfo>, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Created once at class load and shared by every comparison, so getSTime and getSHashKey must
	 * return stable results across calls for sorts to stay consistent.
	 */
	private static BInnerBusiness bInnerBusiness = new BInnerBusiness();

	/**
	 * Wraps sortByRuleConditionSAsc as a Comparator object so it can be passed to sort methods.
	 */
	public static class SortByRuleConditionSAsc implements Comparator<MSplitRuleInfo> {
		@Override
		public int compare(MSplitRuleInfo x, MSplitRuleInfo y) {
			return sortByRuleConditionSAsc(x, y);
		}
	}

	public static class SortByRuleValueAsc implements Comparator<MSplitRuleInfo> {
		@Override
		public int compare(MSplitRuleInfo x, MSplitRuleInfo y) {
			return sortByRuleValueAsc(x, y);
		}

	}

	public String getKeyID() {
		return keyID;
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

	public Timestamp getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(Timestamp modifyTime) {
		ModifyTime = modifyTime;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	private String keyID; // 主键
	private int state; // 0，有效，1无效
	private int isDelete;// 是否删除，0正常，1已经删除
	private Timestamp ModifyTime;

	private String databaseName = ""; // 数据库名称
	private String tableName = ""; // 数据表名称

	private byte ruleIndex; // 规则索引 0,1,2
	private byte ruleType; // 规则类型 1，2，3
	private String ruleValue = ""; // 规则value <-1;最新>
	private String ruleConditionS = "";
	private String ruleConditionE = ""; // 大于:5%,日期：8
	private Date addTime; // 插入时间
	private Date startDate = new Date(0);// 起始时间yyyy-mm-dd hh:mm:ss:ms;little端
	

	/**
	 * The deprecated constructor takes the year minus 1900 and a zero-based month, so these
	 * arguments give the last second of year 2999 in local time.
	 */
	private Date endDate = new Date(2999 - 1900, 11, 31, 23, 59, 59);// 结束时间yyyy-mm-dd hh:mm:ss;

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public int getRuleIndex() {
		return ruleIndex;
	}

	public void setRuleIndex(byte ruleIndex) {
		this.ruleIndex = ruleIndex;
	}

	public byte getRuleType() {
		return ruleType;
	}

	public void setRuleType(byte ruleType) {
		this.ruleType = ruleType;
	}

	public String getRuleValue() {
		return ruleValue;
	}

	public void setRuleValue(String ruleValue) {
		this.ruleValue = ruleValue;
	}

	public String getRuleConditionS() {
		return ruleConditionS;
	}

	public void setRuleConditionS(String ruleConditionS) {
		this.ruleConditionS = ruleConditionS;
	}

	public String getRuleConditionE() {
		return ruleConditionE;
	}

	public void setRuleConditionE(String ruleConditionE) {
		this.ruleConditionE = ruleConditionE;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * For BizTime rules, it compares the parsed start times from getSTime. For HashKey rules, it
	 * subtracts the two getSHashKey values and maps the sign to 1, 0 or -1, so keys 7 and 3 give
	 * 1. Any other type returns 1. Only x's type is checked, and y is parsed the same way.
	 */
	public static int sortByRuleConditionSAsc(MSplitRuleInfo x, MSplitRuleInfo y) {
		if (x.getRuleType() == CommonType.BizTime) {

			return bInnerBusiness.getSTime(x.getRuleConditionS()).compareTo(
					bInnerBusiness.getSTime(y.getRuleConditionS()));

		} else if (x.getRuleType() == CommonType.HashKey) {

			int tmpSvalue = bInnerBusiness.getSHashKey(x.ruleConditionS)
					- bInnerBusiness.getSHashKey(y.ruleConditionS);
			if (tmpSvalue > 0) {
				return 1;
			} else if (tmpSvalue == 0) {
				return 0;
			} else {
				return -1;
			}

		} else {
			return 1;
		}
	}

	/**
	 * For HashKey rules, it orders by the getSHashKey of ruleConditionS in descending order: keys
	 * 7 and 3 give -1, so 7 sorts first. Other types compare ruleValue strings in reverse, so "b"
	 * precedes "a". It is reached only through SortByRuleValueAsc.
	 */
	private static int sortByRuleValueAsc(MSplitRuleInfo x, MSplitRuleInfo y) {

		if (x.getRuleType() == CommonType.HashKey) {
			// by String
			int tmpSvalue = bInnerBusiness.getSHashKey(x.ruleConditionS)
					- bInnerBusiness.getSHashKey(y.ruleConditionS);
			if (tmpSvalue > 0) {
				return -1;
			} else if (tmpSvalue == 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return (-1) * x.getRuleValue().compareTo(y
					.getRuleValue()); // 倒序排列，默认规则value为“最新”这样的字符串
		}

	}

	/**
	 * Sorts ascending by ruleIndex, then by ruleType when the indexes match, so (0,2) comes before
	 * (1,1) and (1,1) before (1,3). Equal pairs return 0 even if other fields differ.
	 */
	@Override
	public int compare(MSplitRuleInfo splitRuleInfo1,
			MSplitRuleInfo splitRuleInfo2) {
		if (splitRuleInfo1.getRuleIndex() > splitRuleInfo2.getRuleIndex()) {
			return 1;
		} else if (splitRuleInfo1.getRuleIndex() == splitRuleInfo2
				.getRuleIndex()) {
			if (splitRuleInfo1.getRuleType() > splitRuleInfo2.getRuleType()) {
				return 1;
			} else if (splitRuleInfo1.getRuleType() == splitRuleInfo2
					.getRuleType()) {
				return 0;
			} else {
				return -1;
			}
		} else {
			return -1;
		}
	}

}
