/*
 * Serializable bean mapping a base database name to a mapping name for the period from starDate to
 * endDate. In the tests SaleDB resolves to OrderDB inside that period. dbMappingName has a getter
 * but no setter in this class.
 */
package com.syneria.model.bo;

import java.io.Serializable;
import java.util.Date;

/**
 * 注意：基础库名映射，在起止时间内库名切换为映射库名
 */
public class MBaseDbMappingInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String databaseName; // 数据库名称
	private String dbMappingName; // 映射库名
	private Date starDate; // 起始时间
	private Date endDate; // 结束时间

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public String getDbMappingName() {
		return dbMappingName;
	}

	public Date getStarDate() {
		return starDate;
	}

	public void setStarDate(Date starDate) {
		this.starDate = starDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

}
