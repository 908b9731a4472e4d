/*
 * Read-only serializable bean describing a server by key id, IP, port and data center, all held as
 * strings with getters only.
 */
package com.syneria.model.bo;

import java.io.Serializable;

/**
 * 注意：服务器信息
 */
public class MServerInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyID;
	private String IP;
	private String port;
	private String dataCenter; // 数据中心(机房)

	public String getKeyID() {
		return keyID;
	}

	public String getIP() {
		return IP;
	}

	public String getPort() {
		return port;
	}

	public String getDataCenter() {
		return dataCenter;
	}

}
