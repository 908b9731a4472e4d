/*
 * Read-only serializable bean linking an application name to a read server key id. Its weight is
 * kept as a string, and no setters are declared.
 */
package com.syneria.model.bo;

import java.io.Serializable;

/**
 * 注意：读服务器和写库关系
 */
public class MReadServerDBRela implements Serializable {
	private static final long serialVersionUID = 1L;
	private String applicationName; // 应用名称，DEFAULT为默认
	private String serverKeyID; // 读服务器主键ID
	private String weight; // 权重

	public String getApplicationName() {
		return applicationName;
	}

	public String getServerKeyID() {
		return serverKeyID;
	}

	public String getWeight() {
		return weight;
	}

}
