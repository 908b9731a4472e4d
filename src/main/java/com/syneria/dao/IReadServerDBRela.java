/*
 * Declares fetching the read-server relation records linked to a write-server relation key id.
 */
package com.syneria.dao;

import com.syneria.model.bo.MReadServerDBRela;

import java.util.List;

public interface IReadServerDBRela {
	public List<MReadServerDBRela> getReadServerDBRelaByID(String WriteServerDBKeyID);
}
