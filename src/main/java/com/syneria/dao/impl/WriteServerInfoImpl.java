/*
 * Returns the first server that ServerInfoImpl.getServerInfo finds for a key id, or null when that
 * lookup gives null or an empty list.
 */
package com.syneria.dao.impl;

import com.syneria.dao.IWriteServerInfo;
import com.syneria.model.bo.MServerInfo;

import java.util.List;

public class WriteServerInfoImpl implements IWriteServerInfo {

	@Override
	public MServerInfo getServerInfoById(String id) {
		// 按主键取服务器，与ServerInfoImpl共用getServer
		List<MServerInfo> serverInfo = new ServerInfoImpl().getServerInfo(id);
		if (serverInfo == null || serverInfo.isEmpty()) {
			return null;
		}
		return serverInfo.get(0);
	}

}
