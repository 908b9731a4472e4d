/*
 * Declares fetching the server records for a server key id as a list.
 */
package com.syneria.dao;

import com.syneria.model.bo.MServerInfo;

import java.util.List;

public interface IServerInfo {
	public List<MServerInfo> getServerInfo(String ServerKeyID);
}
