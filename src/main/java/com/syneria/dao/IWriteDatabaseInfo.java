/*
 * Declares database-info lookups: one record by id, or every record sharing a name.
 */
package com.syneria.dao;

import com.syneria.model.bo.MDatabaseInfo;

import java.util.List;

public interface IWriteDatabaseInfo {
	
	public MDatabaseInfo getDatabaseInfoById(String id);
	public List<MDatabaseInfo> getDatabasesByName(String name) throws Exception;
}
