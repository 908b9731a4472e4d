/*
 * Declares a lookup returning the account-relation records for a database key id.
 */
package com.syneria.dao;

import com.syneria.model.bo.MDBAccountRela;

import java.util.List;

public interface IDBAccountRela {
	public List<MDBAccountRela> findByDBKeyID(String id);
}
