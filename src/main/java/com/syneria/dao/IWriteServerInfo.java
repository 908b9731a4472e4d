/*
 * Declares fetching one server record by its id.
 */
package com.syneria.dao;

import com.syneria.model.bo.MServerInfo;

public interface IWriteServerInfo {
	
	public MServerInfo getServerInfoById(String id);
}
