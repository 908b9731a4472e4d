/*
 * Declares fetching one database-info record by key id; implementations may throw.
 */
package com.syneria.dao;

import com.syneria.model.bo.MDatabaseInfo;

public interface IDatabaseInfo {
	
	
	public MDatabaseInfo getDataBaseInfo(String dataBaseKeyID) throws Exception;
}
