/*
 * Has the same three string fields and accessors as MWriteDataBaseInfo, but the two are unrelated
 * types, so neither can be passed where the other is expected.
 */
package com.syneria.model.vo;

import java.io.Serializable;

public class MWrtDbInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * All three start null, and no setter checks its argument.
	 */
	private String keyID;
	private String databaseKeyID;
	private String serverKeyID;

	public String getKeyID() {
		return keyID;
	}

	public void setKeyID(String keyID) {
		this.keyID = keyID;
	}

	public String getDatabaseKeyID() {
		return databaseKeyID;
	}

	public void setDatabaseKeyID(String databaseKeyID) {
		this.databaseKeyID = databaseKeyID;
	}

	public String getServerKeyID() {
		return serverKeyID;
	}

	public void setServerKeyID(String serverKeyID) {
		this.serverKeyID = serverKeyID;
	}

}
