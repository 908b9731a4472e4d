/*
 * Mutable serializable bean with the same four string fields as the bo-layer MServerInfo: key id,
 * IP, port and data center. Each field has a getter and setter, and BGetServerInfo returns this
 * type in the tests.
 */
package com.syneria.model.vo;

import java.io.Serializable;

public class MSvrInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyID;
	private String IP;
	private String port;
	private String dataCenter;

	public String getKeyID() {
		return keyID;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String IP) {
		this.IP = IP;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getDataCenter() {
		return dataCenter;
	}

	public void setDataCenter(String dataCenter) {
		this.dataCenter = dataCenter;
	}

}
