/*
 * Declares lookups of one write-server relation, either by its id or by a server key id together
 * with a database key id.
 */
package com.syneria.dao;

import com.syneria.model.bo.MWriteServerDBRela;

/**
 * 数据库与服务器关系数据访问
 */
public interface IWriteServerDBRela {
	
	
	public MWriteServerDBRela getWriteServerDBRelaById(String id);
	
	public MWriteServerDBRela getWriteServerDBRelaByserverId(String serverid,String databasekeyid);
}
