/*
 * Declares a lookup of one account-info record by its string id.
 */
package com.syneria.dao;

import com.syneria.model.bo.MDBAccountInfo;

public interface IDBAccountInfo {
	
	public MDBAccountInfo findAll(String id);
	
}
