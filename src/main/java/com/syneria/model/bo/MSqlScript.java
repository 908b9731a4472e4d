/*
 * Holds one SQL script definition for a database and table: an object name template, script
 * content, an EScriptType, a frequency string and a keyId. The string fields default to "" and
 * scriptType to null. No method here fills in or validates the template.
 */
package com.syneria.model.bo;

import com.syneria.util.EScriptType;

/**
 * 注意：分库SQL脚本
 */
public class MSqlScript {

	private String databaseName = ""; // 数据库名称

	private String tableName = ""; // 表名

	private String objectNameTemplate = ""; // 对象名模板

	private String scriptContent = ""; // 脚本内容

	private EScriptType scriptType; // 脚本类型

	private String frequency = "";

	/**
	 * This field is public as well as reachable through getKeyId and setKeyId, so it can change
	 * without the setter. It is the only field with no default, so it starts as null.
	 */
	public String keyId;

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

	public String getObjectNameTemplate() {
		return objectNameTemplate;
	}

	public void setObjectNameTemplate(String objectNameTemplate) {
		this.objectNameTemplate = objectNameTemplate;
	}

	public String getScriptContent() {
		return scriptContent;
	}

	public void setScriptContent(String scriptContent) {
		this.scriptContent = scriptContent;
	}

	public EScriptType getScriptType() {
		return scriptType;
	}

	public void setScriptType(
			EScriptType scriptType) {
		this.scriptType = scriptType;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

}
