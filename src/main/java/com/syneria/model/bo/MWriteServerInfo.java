/*
 * Extends MServerInfo with one extra field, writeServerDBKeyID, read and set through plain
 * accessors.
 */
package com.syneria.model.bo;

public class MWriteServerInfo extends MServerInfo {
	private String writeServerDBKeyID;
	

	public String getWriteServerDBKeyID() {
		return writeServerDBKeyID;
	}

	public void setWriteServerDBKeyID(String writeServerDBKeyID) {
		this.writeServerDBKeyID = writeServerDBKeyID;
	}

}
