/*
 * Routes a logical database, with a business time, hash key or special key, to real database or
 * table names through split rules, then picks a server and an account and opens a JDBC connection
 * or builds data-source details. The public methods share one path: they optionally switch the
 * base database name, resolve real names through the private name-building methods, load the Write
 * and Read configuration entries, choose a write server that prefers the current data center from
 * nacfg, and then either use that server or ask for a related read server. Accounts come from
 * relations on the chosen configuration entry, matched by application name. Range lookups split
 * the requested time span across rule date windows and base-name mappings, and they expand names
 * one rule group at a time. Several methods rewrite fields of the models passed in, so callers see
 * their database name or time range changed afterwards.
 */
package com.syneria.bussiness;

import com.syneria.exception.DBRouteHelperException;
import com.syneria.model.bo.MBaseDbMappingInfo;
import com.syneria.model.bo.MDBAccountInfo;
import com.syneria.model.bo.MDBAccountRela;
import com.syneria.model.bo.MSplitRuleInfo;
import com.syneria.model.vo.MAllTableInfo;
import com.syneria.model.vo.MDBObjectRealInfo;
import com.syneria.model.vo.MDataBaseInfo;
import com.syneria.model.vo.MDatabaseRealConnInfo;
import com.syneria.model.vo.MMutiDatabaseInfo;
import com.syneria.model.vo.MMutiTableInfo;
import com.syneria.model.vo.MSingleDatabaseInfo;
import com.syneria.model.vo.MSingleTableInfo;
import com.syneria.model.vo.MSvrInfo;
import com.syneria.model.vo.MWriteDataBaseInfo;
import com.syneria.util.CommonType;
import com.syneria.util.EConnectionType;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据库路由助手核心方法
 * 
 */
public class BDBRoute {
	/**
	 * Shared static collaborators: the static name-building methods below can only reach these
	 * because they are static, and every BDBRoute instance uses the same objects.
	 */
	public static BGetDataLocalBusiness bGetDataLocalBusiness = new BGetDataLocalBusiness();

	public static BGetDBAccountInfo bGetDBAccountInfo = new BGetDBAccountInfo();
	public static BInnerBusiness bInnerBusiness = new BInnerBusiness();
	public static BEncryptDecrypt bEncryptDecrypt = new BEncryptDecrypt();
	public static BGetDataBaseInfo bGetDataBaseInfo = new BGetDataBaseInfo();
	public static BGetServerInfo bGetServerInfo = new BGetServerInfo();
	public static BGetWrtDataBaseInfo bGetWrtDataBaseInfo = new BGetWrtDataBaseInfo();

	/**
	 * Supplies the current data center name; every server choice below compares against it,
	 * ignoring case.
	 */
	public static Nacfg nacfg = new Nacfg();

	/***
	 * 获取指定应用 逻辑库名 的连接
	 * 
	 * @param model
	 *            实体
	 * @return
	 * @throws Exception
	 */
	public Connection getSingleConnection(MSingleDatabaseInfo model) throws Exception {
		// Flow: switch the base name if asked, derive the real database name from split rules,
		// find the first Write configuration entry, choose a write server, then take either a
		// related read server or the write server itself, pick an account, and open the
		// connection. getDataSourceInfo repeats these steps and ends with a map instead of a
		// connection, so a change to the routing here needs the same change there.
		Connection returnValue = null;
		String dataCenter = nacfg.GetDataCenter();
		// Replaces the database name on the caller's model, so the configuration lookup a few
		// lines below and the caller both see the switched name.
		if (model.isBaseDBNameSwitch()) {
			model.setDatabaseName(bGetDataLocalBusiness.getRealBaseDBName(model.getDatabaseName(), model.getBizTime()));
		}

		MSingleTableInfo tableInfo = new MSingleTableInfo();

		tableInfo.setDatabaseName(model.getDatabaseName());

		// An empty table name makes getSingleTableName build a database-level name: it starts from
		// the database name and looks up rules for an empty table.
		tableInfo.setTableName("");
		tableInfo.setBizTime(model.getBizTime());
		tableInfo.setHashKey(model.getHashKey());
		tableInfo.setSpecialKey(model.getSpecialKey());

		// With no split rules this is just the database name. Otherwise each rule group adds the
		// value returned by getRuleValue to that name.
		String realDBName = getSingleTableName(tableInfo);

		//加载数据库信息
		List<MDataBaseInfo> dbinfo = bGetDataBaseInfo.getDatabaseInfoList(model.getDatabaseName());

		// A null or empty configuration list stops routing before any server lookup is made.
		if ((dbinfo == null) || (dbinfo.size() < 1)) {
			throw new DBRouteHelperException("未获得此配置库");
		}
		//获取到写库配置
		MDataBaseInfo writedbInfo = null;
		// The first entry whose connection type text equals Write, ignoring case, is taken. Later
		// Write entries are ignored.
		for (MDataBaseInfo item : dbinfo) {
			if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Write.toString())) {
				writedbInfo = item;
				break;
			}
		}

		MSvrInfo currServer = null;
		MDBAccountInfo account = null;


		MSvrInfo wServer = null;
		// Write-database entries are looked up by the real (split) name, so each physical database
		// can sit on its own servers.
		List<MWriteDataBaseInfo> mWriteDataBaseInfoList = bGetWrtDataBaseInfo.getWrtDbInfoList(realDBName);

		MWriteDataBaseInfo writeDataBase = new MWriteDataBaseInfo();
		//循环配置写库服务器配置，并当前数据中心的服务器配置
		for (MWriteDataBaseInfo wrtDataBaseInfo : mWriteDataBaseInfoList) {
			String serverInfoKID = wrtDataBaseInfo.getServerKeyID();
			MSvrInfo mServerInfo = bGetServerInfo.getServerInfo(serverInfoKID);
			//判断是否为当前数据中心的服务器
			if ((dataCenter.equalsIgnoreCase(mServerInfo.getDataCenter()))) {
				// A server in the current data center wins at once and ends the loop.
				wServer = mServerInfo;
				writeDataBase = wrtDataBaseInfo;
				break;
			} else {
				// If nothing matches the current data center, the last entry seen is kept. For
				// example, with entries on centers A then B and current center C, the loop ends
				// with the entry on B.
				writeDataBase = wrtDataBaseInfo;
				wServer = mServerInfo;
			} 
		}
		// Only an empty write-database list leaves wServer null here.
		if (wServer == null) {
			throw new DBRouteHelperException("未获得写服务器");
		}

		/**
		 * 获取服务器配置
		 */
		if (model.isRead()) {
			//获取服务器配置【读】
			if ("".equalsIgnoreCase(writeDataBase.getKeyID())) {
				// An empty key on the chosen write entry makes the write server's own key the
				// lookup key for the read server. A null key is not equal to the empty string, so
				// it takes the else branch.
				currServer = bGetDataLocalBusiness.getReadServerInfo(wServer.getKeyID(), dataCenter, model.getApplicationName());
			} else {
				//获取此写库到对应的读的关系后的服务器配置[读]
				currServer = bGetDataLocalBusiness.getReadServerInfo(writeDataBase.getKeyID(), dataCenter, model.getApplicationName());
			}
			// No read server is related to this write entry for the current data center and
			// application.
			if (currServer == null) {
				throw new DBRouteHelperException("未获得读服务器");
			}
			// The read entry is the first Read-typed entry of the same configuration list that
			// supplied the Write entry.
			MDataBaseInfo readdbInfo = null;

			for (MDataBaseInfo item : dbinfo) {
				if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Read.toString())) {
					readdbInfo = item;
					break;
				}
			}
			if (readdbInfo == null) {
				throw new DBRouteHelperException("未获得此配置读库");
			}
			//获取读库账号配置
			List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(readdbInfo.getKeyID());
			// The account of the relation whose application name equals the caller's wins and
			// stops the loop. Failing that, the account of the last relation is used. An empty
			// relation list leaves account null.
			for (MDBAccountRela item : mDBAccountRela ) {
				if (model.getApplicationName().equals(item.getApplicationName())) {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
					break;
				} else {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
				}
			}
			
		} else {
			//如果不区分主从,取写库服务器地址
			currServer = wServer;
			// Non-read requests take their account from relations on the Write configuration
			// entry, with the same preference for a matching application name.
			List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(writedbInfo.getKeyID());
			for (MDBAccountRela item : mDBAccountRela ) {
				if (model.getApplicationName().equals(item.getApplicationName())) {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
					break;
				} else {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
				}
			}
		}
		//生成连接
		returnValue = bInnerBusiness.getConn(currServer, account, realDBName, String.valueOf(writedbInfo.getDatabaseType()));
		// The database type always comes from the Write configuration entry, even when the
		// connection goes to a read server.
		return returnValue;
	}
	
	/**
	 * 获取数据源连接信息
	 * @param model
	 * @return
	 * @throws Exception
	 */
	public HashMap<String,String> getDataSourceInfo(MSingleDatabaseInfo model) throws Exception {
		// Same routing as getSingleConnection: base-name switch, real name, Write and Read
		// entries, server choice and account choice. Only the last step differs.
		String dataCenter = nacfg.GetDataCenter();
		if (model.isBaseDBNameSwitch()) {
			model.setDatabaseName(bGetDataLocalBusiness.getRealBaseDBName(model.getDatabaseName(), model.getBizTime()));
		}

		MSingleTableInfo tableInfo = new MSingleTableInfo();

		tableInfo.setDatabaseName(model.getDatabaseName());

		tableInfo.setTableName("");
		tableInfo.setBizTime(model.getBizTime());
		tableInfo.setHashKey(model.getHashKey());
		tableInfo.setSpecialKey(model.getSpecialKey());

		String realDBName = getSingleTableName(tableInfo);

		//加载数据库信息
		List<MDataBaseInfo> dbinfo = bGetDataBaseInfo.getDatabaseInfoList(model.getDatabaseName());

		if ((dbinfo == null) || (dbinfo.size() < 1)) {
			throw new DBRouteHelperException("未获得此配置库");
		}
		//获取到写库配置
		MDataBaseInfo writedbInfo = null;
		for (MDataBaseInfo item : dbinfo) {
			if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Write.toString())) {
				writedbInfo = item;
				break;
			}
		}

		MSvrInfo currServer = null;
		MDBAccountInfo account = null;


		MSvrInfo wServer = null;
		List<MWriteDataBaseInfo> mWriteDataBaseInfoList = bGetWrtDataBaseInfo.getWrtDbInfoList(realDBName);

		MWriteDataBaseInfo writeDataBase = new MWriteDataBaseInfo();
		//循环配置写库服务器配置，并当前数据中心的服务器配置
		for (MWriteDataBaseInfo wrtDataBaseInfo : mWriteDataBaseInfoList) {
			String serverInfoKID = wrtDataBaseInfo.getServerKeyID();
			MSvrInfo mServerInfo = bGetServerInfo.getServerInfo(serverInfoKID);
			//判断是否为当前数据中心的服务器
			if ((dataCenter.equalsIgnoreCase(mServerInfo.getDataCenter()))) {
				wServer = mServerInfo;
				writeDataBase = wrtDataBaseInfo;
				break;
			} else {
				writeDataBase = wrtDataBaseInfo;
				wServer = mServerInfo;
			} 
		}
		if (wServer == null) {
			throw new DBRouteHelperException("未获得写服务器");
		}

		/**
		 * 获取服务器配置
		 */
		if (model.isRead()) {
			//获取服务器配置【读】
			if ("".equalsIgnoreCase(writeDataBase.getKeyID())) {
				currServer = bGetDataLocalBusiness.getReadServerInfo(wServer.getKeyID(), dataCenter, model.getApplicationName());
			} else {
				//获取此写库到对应的读的关系后的服务器配置[读]
				currServer = bGetDataLocalBusiness.getReadServerInfo(writeDataBase.getKeyID(), dataCenter, model.getApplicationName());
			}
			if (currServer == null) {
				throw new DBRouteHelperException("未获得读服务器");
			}
			MDataBaseInfo readdbInfo = null;

			for (MDataBaseInfo item : dbinfo) {
				if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Read.toString())) {
					readdbInfo = item;
					break;
				}
			}
			if (readdbInfo == null) {
				throw new DBRouteHelperException("未获得此配置读库");
			}
			//获取读库账号配置(优先取本应用的)
			List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(readdbInfo.getKeyID());
			// Uses an explicit iterator but follows the same rule as the for-each loops: a
			// matching application name wins, otherwise the last relation's account is used.
			Iterator<MDBAccountRela> iterator = mDBAccountRela.iterator();
			while (iterator.hasNext()) {
				MDBAccountRela item = iterator.next();
				if (model.getApplicationName().equals(item.getApplicationName())) {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
					break;
				} else {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
				}
			}
			
		} else {
			//如果不区分主从,取写库服务器地址
			currServer = wServer;
			List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(writedbInfo.getKeyID());
			for (MDBAccountRela item : mDBAccountRela ) {
				if (model.getApplicationName().equals(item.getApplicationName())) {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
					break;
				} else {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
				}
			}
		}
		// Hands the chosen server, account, real name and the Write entry's database type to
		// getDataSourseMap instead of opening a connection.
		return bInnerBusiness.getDataSourseMap(currServer, account, realDBName, String.valueOf(writedbInfo.getDatabaseType()));
	}

	/**
	 * 获取指定应用 实际库名 的连接
	 * 
	 * @param realDataBaseName
	 *            实际库名
	 * @param isread
	 *            是否分读写
	 * @param applicationName
	 *            应用名称
	 * @return
	 * @throws Exception
	 */
	public Connection getTarConnection(String realDataBaseName, boolean isread, String applicationName)
			throws Exception {
		// Takes a name that is already real, so no split rules run. The base name is looked up
		// from the real name to reach its configuration, and the connection targets the real name
		// unchanged.
		Connection returnValue = null;

		String dataCenter = nacfg.GetDataCenter();

		String realDBName = realDataBaseName;
		// A reverse lookup from the physical name to its logical base name. The configuration
		// lists are stored under the base name.
		String baseDbName = bGetDataLocalBusiness.getBaseDbName(realDataBaseName);
		

		// Without a base name there is no configuration to load, so routing stops and the message
		// includes the real name.
		if (baseDbName == null || baseDbName == "") {
			throw new DBRouteHelperException(
					"未获取到对应的基础库名：" + realDataBaseName);
		}
		List<MDataBaseInfo> dbinfo = bGetDataBaseInfo.getDatabaseInfoList(baseDbName);
		
		if ((dbinfo == null) || (dbinfo.size() < 1)) {
			throw new DBRouteHelperException("未获得此配置库");
		}
		MDataBaseInfo writedbInfo = null;
		for (MDataBaseInfo item : dbinfo) {
			if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Write.toString())) {
				writedbInfo = item;
				break;
			}
		}

		MSvrInfo currServer = null;
		MDBAccountInfo account = null;

		

		MSvrInfo wServer = null;
		List<MWriteDataBaseInfo> mWriteDataBaseInfoList = bGetWrtDataBaseInfo.getWrtDbInfoList(realDBName);
		// Set before the data-center test on every pass, so it ends as the key of the matched
		// entry or, if no entry matched, of the last one. That key drives the read-server lookup
		// below.
		String writedataRelStringKeyID = "";
		//循环配置写库服务器配置，并当前数据中心的服务器配置
		for (MWriteDataBaseInfo wrtDataBaseInfo : mWriteDataBaseInfoList) {
			String serverInfoKID = wrtDataBaseInfo.getServerKeyID();
			MSvrInfo mServerInfo = bGetServerInfo.getServerInfo(serverInfoKID);
			/**
			 * 获取写库配置表id
			 */
			writedataRelStringKeyID = wrtDataBaseInfo.getKeyID();
			//判断是否为当前数据中心的服务器
			if ((dataCenter.equalsIgnoreCase(mServerInfo.getDataCenter()))) {
				// The break keeps both wServer and the key from this same entry.
				wServer = mServerInfo;
				
				break;

			} else {
				wServer = mServerInfo;

			}
		

			
		}
		if (wServer == null) {
			throw new DBRouteHelperException("未获得写服务器");
		}

		
		/**
		 * 获取服务器配置
		 */
		if (isread) {
			//获取此写库到对应的读的关系后的服务器配置[读]
			currServer = bGetDataLocalBusiness.getReadServerInfo(writedataRelStringKeyID, dataCenter, applicationName);
			// Unlike getSingleConnection, no fallback to the write server key is tried here when
			// the entry key is empty.
			if (currServer == null) {
				throw new DBRouteHelperException("未获得读服务器");
			}
			MDataBaseInfo readdbInfo = null;
			for (MDataBaseInfo item : dbinfo) {
				if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Read.toString())) {
					readdbInfo = item;
					break;
				}
			}
			if (readdbInfo == null) {
				throw new DBRouteHelperException("未获得此配置读库");
			}
			//获取读库账号配置
			List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(readdbInfo.getKeyID());
			// The account is fetched before the name test, so every relation up to the match is
			// fetched. The result is the same as in the other methods: the matching relation's
			// account, else the last one.
			for (MDBAccountRela item : mDBAccountRela ) {
				account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
				if (applicationName.equals(item.getApplicationName())) {
					break;
				}
			}

		} else {
			//如果不区分主从,取写库服务器地址
			currServer = wServer;
			List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(writedbInfo.getKeyID());
			// No break and no fallback: the account is the last relation whose application name
			// matches, and it stays null if none matches.
			for (MDBAccountRela item : mDBAccountRela ) {
				if (applicationName.equals(item.getApplicationName())) {
					account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
				}
			}
		}
		
		// The database type comes from the Write configuration entry of the base name.
		returnValue = bInnerBusiness.getConn(currServer, account, realDBName, String.valueOf(writedbInfo.getDatabaseType()));
		return returnValue;
	}

	/**
	 * 获取全数据中心模式逻辑库链接
	 * 
	 * @param model
	 * @return
	 * @throws Exception
	 */
	public HashMap<String, Connection> getDoubleConnection(MSingleDatabaseInfo model) throws Exception {
		// Returns one connection per write-database entry, keyed by that entry's write-server data
		// center, so a caller can reach every data center at once. Two entries whose servers share
		// a data center overwrite each other in the map.
		HashMap<String, Connection> returnValue = new HashMap<String, Connection>();

		String dataCenter = nacfg.GetDataCenter();

		// This method switches with getDbnameSwitchTime, while getSingleConnection and
		// getDataSourceInfo use getBizTime.
		if (model.isBaseDBNameSwitch()) {
			model.setDatabaseName(
					bGetDataLocalBusiness.getRealBaseDBName(model.getDatabaseName(), model.getDbnameSwitchTime()));
		}
		MSingleTableInfo tableInfo = new MSingleTableInfo();

		tableInfo.setDatabaseName(model.getDatabaseName());

		tableInfo.setTableName("");
		tableInfo.setBizTime(model.getBizTime());
		tableInfo.setHashKey(model.getHashKey());
		tableInfo.setSpecialKey(model.getSpecialKey());

		String realDBName = getSingleTableName(tableInfo);

		List<MDataBaseInfo> dbinfo = bGetDataBaseInfo.getDatabaseInfoList(model.getDatabaseName());
		if ((dbinfo == null) || (dbinfo.size() < 1)) {
			throw new DBRouteHelperException("未获得此配置库");
		}
		// Starts as an empty object rather than null, so a list with no Write entry still lets the
		// calls below run with empty values.
		MDataBaseInfo writedbInfo = new MDataBaseInfo();

		for (MDataBaseInfo item : dbinfo) {
			if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Write.toString())) {
				writedbInfo = item;
				break;
			}
		}

		MSvrInfo currServer = new MSvrInfo();



		// Declared outside the loop, so when an entry finds no matching relation it keeps the
		// account chosen for an earlier entry.
		MDBAccountInfo account = new MDBAccountInfo();

		/**
		 * 获取服务器配置
		 */
		List<MWriteDataBaseInfo> mWriteDataBaseInfoList = bGetWrtDataBaseInfo.getWrtDbInfoList(realDBName);
		// Unlike the other methods, an empty write list raises a plain Exception rather than
		// DBRouteHelperException.
		if (mWriteDataBaseInfoList == null || mWriteDataBaseInfoList.size() == 0) {
			throw new Exception("未获得写服务器");
		}
		
		for (MWriteDataBaseInfo wrtDataBaseInfo : mWriteDataBaseInfoList) {
			// Used only for its data-center name as the map key in the read branch, and as the
			// target server in the write branch.
			MSvrInfo mServerInfo = bGetServerInfo.getServerInfo(wrtDataBaseInfo.getServerKeyID());
			if (model.isRead()) {
				// The read server is looked up for each write entry's key, always with the
				// caller's current data center and application.
				currServer = bGetDataLocalBusiness.getReadServerInfo(wrtDataBaseInfo.getKeyID(), dataCenter,
						model.getApplicationName());
				// Entries with no related read server are skipped without error, so the map can
				// lack some data centers or be empty.
				if (currServer != null) {
					MDataBaseInfo readdbInfo = null;
					for (MDataBaseInfo readdbitem : dbinfo) {
						if (String.valueOf(readdbitem.getConnectionType())
								.equalsIgnoreCase(EConnectionType.Read.toString())) {
							readdbInfo = readdbitem;
							break;
						}
					}
					if (readdbInfo == null) {
						throw new DBRouteHelperException("未获得此配置读库");
					}
					List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(readdbInfo.getKeyID());
					// The last relation with a matching application name wins. There is no
					// fallback to a non-matching relation here.
					for (MDBAccountRela item : mDBAccountRela ) {
						if (model.getApplicationName().equals(item.getApplicationName())) {
							account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
						}
					}
					

					// The key is the write server's data center even though the connection goes to
					// the read server found for that entry.
					returnValue.put(mServerInfo.getDataCenter(),
							bInnerBusiness.getConn(currServer, account, realDBName,
									String.valueOf(writedbInfo.getDatabaseType())));
				}
			} else {
				// Non-read requests connect straight to each write server, using accounts from the
				// Write configuration entry.
				List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(writedbInfo.getKeyID());
				for (MDBAccountRela item : mDBAccountRela ) {
					if (model.getApplicationName().equals(item.getApplicationName())) {
						account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
					}
				}
				returnValue.put(mServerInfo.getDataCenter(),
						bInnerBusiness.getConn(mServerInfo, account, realDBName,
								String.valueOf(writedbInfo.getDatabaseType())));
			}

		}

		return returnValue;
	}

	/***
	 * 获取多逻辑库连接池
	 * 
	 * @param model
	 *            实体
	 * @return
	 * @throws Exception
	 */
	public List<MDatabaseRealConnInfo> getMutiConnection(MMutiDatabaseInfo model) throws Exception {
		
		// Expands a business-time range into real database names. For each one it chooses a server
		// and an account and opens a connection. Each result pairs the name details with a map
		// from data center to connection.
		List<MDatabaseRealConnInfo> returnValue = new ArrayList<MDatabaseRealConnInfo>();

		String dataCenter = nacfg.GetDataCenter();

		// Switches with getDbnameSwichTime before the range expansion, which may switch again per
		// mapping when the model's own switch flag is set.
		if (model.isBaseDBNameSwitch()) {
			model.setDatabaseName(
					bGetDataLocalBusiness.getRealBaseDBName(model.getDatabaseName(), model.getDbnameSwichTime()));
		}
		MMutiTableInfo tableInfo = new MMutiTableInfo();

		tableInfo.setDatabaseName(model.getDatabaseName());

		// A null table name makes the name builders fall back to the database name as the starting
		// real name.
		tableInfo.setTableName(null);
		tableInfo.setBeginBizTime(model.getBeginBizTime());
		tableInfo.setEndBizTime(model.getEndBizTime());
		tableInfo.setHashKey(model.getHashKey());
		tableInfo.setSpecialKey(model.getSpecialKey());

		// tableType 0 means a hash rule needs a non-blank hash key and resolves to the single rule
		// whose hash range contains it.
		List<MDBObjectRealInfo> realDBNames = getMutiTableName(tableInfo, 0);

		List<MDataBaseInfo> dbinfo = bGetDataBaseInfo.getDatabaseInfoList(model.getDatabaseName());

		if ((dbinfo == null) || (dbinfo.size() < 1)) {
			throw new DBRouteHelperException("未获得此配置库");
		}
		MDataBaseInfo writedbInfo = new MDataBaseInfo();

		for (MDataBaseInfo item : dbinfo) {
			if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Write.toString())) {
				writedbInfo = item;
				break;
			}
		}

		// Each real name gets its own write-server and account search, because different shards
		// can sit on different servers.
		for (MDBObjectRealInfo db : realDBNames) {

			MSvrInfo currServer = null;

			MDBAccountInfo account = null;

			MSvrInfo wServer = null;
			// Write entries are looked up by the physical name of this shard, not the logical
			// name.
			List<MWriteDataBaseInfo> mWriteDataBaseInfoList = bGetWrtDataBaseInfo.getWrtDbInfoList(db.getRealName());
			MWriteDataBaseInfo writeServerRelInfo = null;
			//循环配置写库服务器配置，并当前数据中心的服务器配置
			for (MWriteDataBaseInfo wrtDataBaseInfo : mWriteDataBaseInfoList) {
				MSvrInfo mServerInfo = bGetServerInfo.getServerInfo(wrtDataBaseInfo.getServerKeyID());
				//判断是否为当前数据中心的服务器
				if ((dataCenter.equalsIgnoreCase(mServerInfo.getDataCenter()))) {
					wServer = mServerInfo;
					writeServerRelInfo = wrtDataBaseInfo;
					break;
				} else {
					wServer = mServerInfo;
					writeServerRelInfo = wrtDataBaseInfo;
				} 
				
				
			}
			// A shard with no write entries is skipped instead of failing the whole call. The
			// check after the loop only fires when every shard was skipped.
			if (wServer == null) {
				continue;
			}

			/**
			 * 获取服务器配置
			 */
			if (model.isRead()) {
				//获取服务器配置【读】
				if ("".equalsIgnoreCase(writeServerRelInfo.getKeyID()) && currServer == null) {
					// currServer is always null at this point because it is reset on each pass, so
					// an empty key on the write entry alone raises this.
					throw new DBRouteHelperException("未获得写库映射");
				}
				//获取此写库到对应的读的关系后的服务器配置[读]
				currServer = bGetDataLocalBusiness.getReadServerInfo(writeServerRelInfo.getKeyID(), dataCenter,
						model.getApplicationName());
				// Starts as an empty object: with no Read entry, account relations are looked up
				// with that empty object's key instead of raising an error.
				MDataBaseInfo readdbInfo = new MDataBaseInfo();
				for (MDataBaseInfo item : dbinfo) {
					if (String.valueOf(item.getConnectionType()).equalsIgnoreCase(EConnectionType.Read.toString())) {
						readdbInfo = item;
						break;
					}
				}
				List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(readdbInfo.getKeyID());
				// The last matching relation wins. account stays null when no relation names this
				// application.
				for (MDBAccountRela item : mDBAccountRela ) {
					if (model.getApplicationName().equals(item.getApplicationName())) {
						account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
					}
				}
				
			} else {
				//如果不区分主从,取写库服务器地址
				currServer = wServer;
				// Accounts for the write path come from the Write entry, shared by all shards of
				// this logical database.
				List<MDBAccountRela> mDBAccountRela = bGetDBAccountInfo.getDBAccountRela(writedbInfo.getKeyID());
				for (MDBAccountRela item : mDBAccountRela ) {
					if (model.getApplicationName().equals(item.getApplicationName())) {
						account = bGetDBAccountInfo.getDBAccountInfo(item.getDbAccountKeyID());
					}
				}
			}
			// DatabaseRealInfo carries the shard's real name and its time, hash and special-key
			// values from the expansion.
			MDatabaseRealConnInfo value = new MDatabaseRealConnInfo();
			value.DatabaseRealInfo = db;
			value.Conn = new HashMap<String, Connection>();
			Connection conn = bInnerBusiness.getConn(currServer, account, db.getRealName(),
					String.valueOf(writedbInfo.getDatabaseType()));
			// Only a non-null connection is stored, keyed by the data center of the server that
			// was actually used.
			if (conn != null)
				value.Conn.put(currServer.getDataCenter(), conn);

			// Conn was assigned just above, so this test always passes and every shard is added,
			// even one with an empty connection map.
			if (value.Conn != null)
				returnValue.add(value);
		}
		// returnValue is created at the top and never null, so this fires only when the list is
		// empty.
		if (returnValue == null || returnValue.size() == 0) {
			throw new DBRouteHelperException("未获得服务器信息");
		}

		return returnValue;
	}



	/**
	 * 通过规则获取单表服务器信息
	 * 
	 * @param model
	 * @return
	 * @throws Exception
	 */
	private static String getSingleTableName(MSingleTableInfo model) throws Exception {

		// Picks the rule set whose validity window holds the business time, then builds one name
		// from it. Rules are grouped by their start and end dates, so rules that share a window
		// are applied together.
		List<MSplitRuleInfo> currRuleList = null;

		// The switch runs again here on the table model, using getDbnameSwitchTime.
		if (model.isBaseDBNameSwitch()) {
			model.setDatabaseName(
					bGetDataLocalBusiness.getRealBaseDBName(model.getDatabaseName(), model.getDbnameSwitchTime()));
		}

		// Rules are looked up for the database and table pair. The connection methods pass an
		// empty table name.
		List<MSplitRuleInfo> ruleList = bGetDataLocalBusiness.getRuleList(model.getDatabaseName(),
				model.getTableName());

		// With no rules the database name is returned even if a table name was set.
		if (ruleList == null || ruleList.size() == 0) {
			return model.getDatabaseName();
		}
		Map<String, List<MSplitRuleInfo>> mSplitRuleInfoMap = new HashMap<String, List<MSplitRuleInfo>>();

		for (MSplitRuleInfo mSplitRuleInfo : ruleList) {

			// The group key is two yyyy-MM-dd strings joined, 20 characters. Rules whose dates
			// differ only by time of day fall into one group.
			String srtime = new SimpleDateFormat("yyyy-MM-dd").format(mSplitRuleInfo.getStartDate());
			String ertime = new SimpleDateFormat("yyyy-MM-dd").format(mSplitRuleInfo.getEndDate());
			String key = srtime + ertime;

			if (mSplitRuleInfoMap.containsKey(key)) {
				if (mSplitRuleInfoMap.get(key) != null)
					mSplitRuleInfoMap.get(key).add(mSplitRuleInfo);

			} else {
				List<MSplitRuleInfo> mSplitRuleInfoList = new ArrayList<MSplitRuleInfo>();
				mSplitRuleInfoList.add(mSplitRuleInfo);
				mSplitRuleInfoMap.put(key, mSplitRuleInfoList);
			}
		}
		// The groups come out in HashMap order, so if two windows both hold the time, which one is
		// used does not depend on the order of the rule list.
		for (List<MSplitRuleInfo> mSplitRuleInfo : mSplitRuleInfoMap.values()) {

			Date startDate = mSplitRuleInfo.get(0).getStartDate();
			Date endDate = mSplitRuleInfo.get(0).getEndDate();
			// Both bounds are inclusive and compared to the millisecond against the stored dates.
			int t1 = model.getBizTime().getTime().compareTo(startDate);
			int t2 = model.getBizTime().getTime().compareTo(endDate);

			if (t1 >= 0 && t2 <= 0) {
				currRuleList = mSplitRuleInfo;
				break;
			}
		}
		// Throws when no window contains the time. Otherwise the chosen group's rules append their
		// values in the two-argument overload.
		if (currRuleList == null) {
			throw new DBRouteHelperException("未获得适用规则");
		}else {
			return getSingleTableName(model,currRuleList);
		}
		
	}
	/**
	 * 获取所有表名
	 * @param model
	 * @param ruleList
	 * @return
	 * @throws Exception
	 */
	private List<MDBObjectRealInfo> getAllTableName(MAllTableInfo model, List<MSplitRuleInfo> ruleList)
			throws Exception {
		// Builds every real name over the requested range. It starts from the table name, or the
		// database name, and expands it once per rule-index group: each value of the group is
		// appended to every name built so far. With values _a,_b then _1,_2 on base t, the result
		// is t_a_1, t_b_1, t_a_2, t_b_2.
		List<MDBObjectRealInfo> returnList = new ArrayList<MDBObjectRealInfo>();
		String modelTbName = model.getTableName();
		MDBObjectRealInfo mDBObjectRealInfo = new MDBObjectRealInfo();
		mDBObjectRealInfo.setRealName((modelTbName != null && !"".equals(modelTbName)) ? modelTbName : model.getDatabaseName());
		returnList.add(mDBObjectRealInfo);

		// Rules that share a rule index form one naming level. The order of the levels follows
		// HashMap order over the index strings.
		Map<String, List<MSplitRuleInfo>> ruleGroup = new HashMap<String, List<MSplitRuleInfo>>();
		for (MSplitRuleInfo splitRuleInfo : ruleList) {
			String key = String.valueOf(splitRuleInfo.getRuleIndex());

			if (ruleGroup.containsKey(key)) {

				ruleGroup.get(key).add(splitRuleInfo);
			} else {
				List<MSplitRuleInfo> mSplitRuleInfoList = new ArrayList<MSplitRuleInfo>();
				mSplitRuleInfoList.add(splitRuleInfo);
				ruleGroup.put(key, mSplitRuleInfoList);
			}
		}
		Set<Map.Entry<String, List<MSplitRuleInfo>>> set = ruleGroup.entrySet();
		Iterator<Map.Entry<String, List<MSplitRuleInfo>>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<MSplitRuleInfo>> entry = it.next();

			List<MSplitRuleInfo> spltRuleInfoList = entry.getValue();

			MSplitRuleInfo compareSplitRuleInfo = new MSplitRuleInfo();

			// An MSplitRuleInfo instance serves as the comparator, so the order within the group
			// is whatever that class defines.
			Collections.sort(spltRuleInfoList, compareSplitRuleInfo);
			Map<MSplitRuleInfo, List<String>> ruleValue = new HashMap<MSplitRuleInfo, List<String>>();

			// Time-based groups need both bounds. If they come reversed, they are swapped on the
			// caller's model, which later groups and the caller then see.
			if (spltRuleInfoList.get(0).getRuleType() == CommonType.BizTime) {
				if (model.getBeginBizTime() == null) {
					throw new Exception("缺少BeginBizTime传入");
				}
				if (model.getEndBizTime() == null) {
					throw new Exception("缺少EndBizTime传入");
				}
				if (model.getEndBizTime().compareTo(model.getBeginBizTime()) < 0) {
					Calendar stime = model.getBeginBizTime();
					model.setBeginBizTime(model.getEndBizTime());
					model.setEndBizTime(stime);
				}

			}

			// Special-key groups use only their first rule after sorting, with the whole requested
			// range.
			if (spltRuleInfoList.get(0).getRuleType() == CommonType.SpecialKey) {
				ruleValue.put(spltRuleInfoList.get(0),
						bInnerBusiness.getAllRuleValue(model.getBeginBizTime(), model.getEndBizTime(), spltRuleInfoList.get(0)));
			} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.BizTime) {
				// 时间规则升序排列
				MSplitRuleInfo.SortByRuleConditionSAsc sortByRuleConditionSAsc = new MSplitRuleInfo.SortByRuleConditionSAsc();

				// Ascending start order lets the walk below move forward through rule windows
				// without going back.
				Collections.sort(spltRuleInfoList, sortByRuleConditionSAsc);

				Calendar stime = model.getBeginBizTime();
				Calendar etime = model.getEndBizTime();
				boolean isBeginBizTimeCheck = false;
				boolean isEndBizTimeCheck = false;

				// Walks the range across rule windows. Say rules cover months 1–6 and 7–12 and the
				// request spans months 3–9. The first rule holds the start but not the end, so
				// values are taken for 3–6. The start then moves to the day after that rule's end
				// and the end resets to the request's end. The second rule holds both, so values
				// are taken for 7–9 and the loop stops.
				for (int i = 0; i < spltRuleInfoList.size(); i++) {
					MSplitRuleInfo rule = spltRuleInfoList.get(i);
					Calendar srtime = bInnerBusiness.dateToCalendar(bInnerBusiness.getSTime(rule.getRuleConditionS()));
					Calendar ertime = bInnerBusiness.dateToCalendar(bInnerBusiness.getETime(rule.getRuleConditionE()));

					// A rule whose window does not contain the current start is passed over. After
					// a partial match, the next rule must contain the day after the previous
					// rule's end.
					if ((stime.compareTo(ertime) <= 0) && (stime.compareTo(srtime) >= 0)) {
						isBeginBizTimeCheck = true;
						if ((etime.compareTo(ertime) <= 0) && (etime.compareTo(srtime) >= 0)) {
							isEndBizTimeCheck = true;
							ruleValue.put(rule, bInnerBusiness.getAllRuleValue(stime, etime, rule));
							break;
						} else {
							// The end is clipped to this rule's window so the values asked for
							// stay inside it.
							etime = ertime;
							ruleValue.put(rule, bInnerBusiness.getAllRuleValue(stime, etime, rule));
						}
						// If the last rule ends before the requested end, the loop stops here with
						// the end check still false, and the error below is raised.
						if (i + 1 >= spltRuleInfoList.size())
							break;
						ertime.add(Calendar.DATE, 1);
						// The new start is the start of the day after the clipped end, in the form
						// getSTime gives for a yyyy-MM-dd text.
						stime = bInnerBusiness.dateToCalendar(
								bInnerBusiness.getSTime(new SimpleDateFormat("yyyy-MM-dd").format(ertime.getTime())));
						etime = model.getEndBizTime();
					}
				}
				if (!isBeginBizTimeCheck) {
					throw new Exception("未获得BeginBizTime适用规则");
				}
				if (!isEndBizTimeCheck) {
					throw new Exception("未获得EndBizTime有效适用规则规则");
				}

			} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.HashKey) {
				// Hash groups are sorted by rule value, and only the first rule supplies values
				// for the whole range.
				MSplitRuleInfo.SortByRuleValueAsc sortByRuleValueAsc = new MSplitRuleInfo.SortByRuleValueAsc();

				Collections.sort(spltRuleInfoList, sortByRuleValueAsc);

				ruleValue.put(spltRuleInfoList.get(0),
						bInnerBusiness.getAllRuleValue(model.getBeginBizTime(), model.getEndBizTime(), spltRuleInfoList.get(0)));
			}
			// An empty ruleValue leaves the names unchanged for this level, so the next level
			// expands the same list.
			if (ruleValue.size() > 0) {
				List<MDBObjectRealInfo> tablenames = new ArrayList<MDBObjectRealInfo>();
				Set<MSplitRuleInfo> key = ruleValue.keySet();
				for (Iterator<MSplitRuleInfo> iterator = key.iterator(); iterator.hasNext();) {
					MSplitRuleInfo msplitRule = iterator.next();
					List<String> ruleValueStr = ruleValue.get(msplitRule);
					for (int j = 0; j < ruleValueStr.size(); j++) {
						// The inner loop runs over the names built so far and the outer loop over
						// the new values, so names are grouped by value, not by prefix.
						for (int i = 0; i < returnList.size(); i++) {
							MDBObjectRealInfo item = new MDBObjectRealInfo();
							item.setBeginBizTime(returnList.get(i).getBeginBizTime());
							item.setEndBizTime(returnList.get(i).getEndBizTime());
							item.setHashKey(returnList.get(i).getHashKey());
							item.setSpecialKey(returnList.get(i).getSpecialKey());
							// The real name grows by plain concatenation. Each value is one suffix
							// with no separator added here.
							item.setRealName(returnList.get(i).getRealName() + ruleValueStr.get(j));
							if (spltRuleInfoList.get(0).getRuleType() == CommonType.SpecialKey) {
								// For special-key levels the value itself becomes the entry's
								// special key.
								item.setSpecialKey(ruleValueStr.get(j));
							} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.BizTime) {
								


									// The length of the time value sets its span: 4 is a year, 5 a
									// year plus a quarter digit, 6 year and month, 7 a year plus a
									// two-digit week, 8 a day, and 10 a day plus hour. Other
									// lengths keep the times copied from the previous name before
									// the clamp below.
									String currTime = ruleValueStr.get(j);
									if (currTime.length() >= 4) {
										int year = Integer.parseInt(currTime.substring(0, 4));
										Calendar c = null;
										Calendar endTime = null;
										switch (currTime.length()) {
										case 4:
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd")
													.parse(year + "-01-01"));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											// Each span ends one second before the next one
											// starts, so neighbouring shards never share an
											// instant.
											endTime.add(Calendar.YEAR, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 5:
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd")
													.parse(year + "-01-01"));
											int quarter = Integer.parseInt(currTime.substring(4, 5));

											// Quarter q moves the start forward by (q−1)×3 months
											// from the start of the year. For example, q = 3 adds
											// 6 months, and the end is 3 months on minus one
											// second, the last second of the ninth month.
											c.add(Calendar.MONTH, (quarter - 1) * 3);
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.MONTH, 3);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 6:
											int month6 = Integer.parseInt(currTime.substring(4, 6));
											c = bInnerBusiness.dateToCalendar(
													new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + month6 + "-01"));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.MONTH, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 7:
											// The week number is read from characters 4–5. The
											// seventh character is not read, and getNatureDate
											// turns year and week into the start date.
											int weekNum = Integer.parseInt(currTime.substring(4, 6));
											c = bInnerBusiness
													.dateToCalendar(bInnerBusiness.getNatureDate(year, weekNum).getNatureDate());
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.DATE, 7);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 8:
											int month8 = Integer.parseInt(currTime.substring(4, 6));
											int day8 = Integer.parseInt(currTime.substring(6, 8));
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd").parse(
													year + "-" + month8 + "-" + day8));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.DATE, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 10:
											int month10 = Integer.parseInt(currTime.substring(4, 6));
											int day10 = Integer.parseInt(currTime.substring(6, 8));
											int hour10 = Integer.parseInt(currTime.substring(8, 10));
											// The hour form is parsed with a time pattern, so the
											// start sits on the hour rather than at midnight.
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
													year + "-" + month10 + "-" + day10 + " " + hour10 + ":00:00"));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.HOUR_OF_DAY, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										default:
											break;
										}
										// 按规则本身的起止时间调整该分表的起止时间
										Calendar caleRuleConditionS = bInnerBusiness
												.dateToCalendar(bInnerBusiness.getSTime(msplitRule.getRuleConditionS()));
										Calendar caleRuleConditionE = bInnerBusiness
												.dateToCalendar(bInnerBusiness.getETime(msplitRule.getRuleConditionE()));
										Calendar caleBeginBizTime = item.getBeginBizTime();
										Calendar caleEndBizTime = item.getEndBizTime();
										item.setBeginBizTime(
												caleRuleConditionS.compareTo(caleBeginBizTime) > 0 ? caleRuleConditionS : caleBeginBizTime);
										item.setEndBizTime(
												caleRuleConditionE.compareTo(caleEndBizTime) < 0 ? caleRuleConditionE : caleEndBizTime);
									}
									

							} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.HashKey) {
								// For hash levels the entry keeps the start hash parsed from the
								// value text.
								item.setHashKey(bInnerBusiness.getSHashKey(ruleValueStr.get(j)));
							}
							tablenames.add(item);
						}
						
					}
				}
				// The expanded list replaces the old one, so the next group builds on these names.
				returnList.clear();
				returnList.addAll(tablenames);
			}
		}
		return returnList;
	}

	/**
	 * 通过规则获取多表服务器信息
	 * 
	 * @param model
	 * @param tableType
	 * @param ruleList
	 * @return
	 * @throws Exception
	 */
	private static List<MDBObjectRealInfo> getMutiTableName(MMutiTableInfo model, int tableType,
			List<MSplitRuleInfo> ruleList) throws Exception {
		//既有 specialKeyList 又有 specialKey 时,把 specialKey 合并进列表
		if (model != null 
				&& model.getSpecialKeyList() != null 
				&& model.getSpecialKeyList().size() > 0 
				&& model.getSpecialKey() != null && !"".equals(model.getSpecialKey())) {
			// When both a special-key list and a single special key are given, the single key is
			// appended to the list taken from the model, and the list is set back. Each call with
			// the same model appends it again.
			List<String> specialKeyList = model.getSpecialKeyList();
			specialKeyList.add(model.getSpecialKey());
			model.setSpecialKeyList(specialKeyList);
		}
		
		List<MDBObjectRealInfo> returnList = new ArrayList<MDBObjectRealInfo>();
		String modelTbName = model.getTableName();
		MDBObjectRealInfo mDBObjectRealInfo = new MDBObjectRealInfo();
		mDBObjectRealInfo.setRealName((modelTbName != null && !"".equals(modelTbName)) ? modelTbName : model.getDatabaseName());
		returnList.add(mDBObjectRealInfo);
		// Set only by a hash group when tableType is 0. Otherwise 0 is passed to every
		// getRuleValue call below.
		int currHashKey = 0;

		Map<String, List<MSplitRuleInfo>> ruleGroup = new HashMap<String, List<MSplitRuleInfo>>();
		for (MSplitRuleInfo splitRuleInfo : ruleList) {
			String key = String.valueOf(splitRuleInfo.getRuleIndex());

			if (ruleGroup.containsKey(key)) {

				ruleGroup.get(key).add(splitRuleInfo);
			} else {
				List<MSplitRuleInfo> mSplitRuleInfoList = new ArrayList<MSplitRuleInfo>();
				mSplitRuleInfoList.add(splitRuleInfo);
				ruleGroup.put(key, mSplitRuleInfoList);
			}
		}
		Set<Map.Entry<String, List<MSplitRuleInfo>>> set = ruleGroup.entrySet();
		Iterator<Map.Entry<String, List<MSplitRuleInfo>>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<String, List<MSplitRuleInfo>> entry = it.next();

			List<MSplitRuleInfo> spltRuleInfoList = entry.getValue();

			MSplitRuleInfo compareSplitRuleInfo = new MSplitRuleInfo();

			Collections.sort(spltRuleInfoList, compareSplitRuleInfo);
			Map<MSplitRuleInfo, List<String>> ruleValue = new HashMap<MSplitRuleInfo, List<String>>();
			// Checks inputs by the group's rule type: hash groups under tableType 0 need a
			// non-blank hash key, which is hashed once; time groups need both bounds and swap them
			// on the model if they are reversed.
			switch (spltRuleInfoList.get(0).getRuleType()) {
			case CommonType.HashKey:

				if (tableType == 0) {
					if (model.getHashKey() != null && !"".equals(model.getHashKey().trim()))
						currHashKey = bEncryptDecrypt.getHash(model.getHashKey());
					else
						throw new Exception("缺少HashKey传入");
				}

				break;
			case CommonType.BizTime:
				if (model.getBeginBizTime() == null)
					throw new Exception("缺少BeginBizTime传入");
				if (model.getEndBizTime() == null)
					throw new Exception("缺少EndBizTime传入");
				if (model.getEndBizTime().compareTo(model.getBeginBizTime()) < 0) {
					Calendar stime = model.getBeginBizTime();
					model.setBeginBizTime(model.getEndBizTime());
					model.setEndBizTime(stime);
				}
				break;
			default:
				break;
			}
			if (spltRuleInfoList.get(0).getRuleType() == CommonType.SpecialKey) {
				// Special-key groups pass the whole special-key list, so one group can yield
				// several suffixes.
				ruleValue.put(spltRuleInfoList.get(0),
						bInnerBusiness.getRuleValue(model.getSpecialKeyList(), currHashKey, model.getBeginBizTime(),
								model.getEndBizTime(), tableType, spltRuleInfoList.get(0)));
			} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.BizTime) {
				// 时间规则升序排列
				MSplitRuleInfo.SortByRuleConditionSAsc sortByRuleConditionSAsc = new MSplitRuleInfo.SortByRuleConditionSAsc();

				Collections.sort(spltRuleInfoList, sortByRuleConditionSAsc);

				Calendar stime = model.getBeginBizTime();
				Calendar etime = model.getEndBizTime();
				boolean isBeginBizTimeCheck = false;
				boolean isEndBizTimeCheck = false;

				// Same forward walk as getAllTableName, but the values come from getRuleValue,
				// which also gets the special keys, the hash and tableType.
				for (int i = 0; i < spltRuleInfoList.size(); i++) {
					MSplitRuleInfo rule = spltRuleInfoList.get(i);
					Calendar srtime = bInnerBusiness.dateToCalendar(bInnerBusiness.getSTime(rule.getRuleConditionS()));
					Calendar ertime = bInnerBusiness.dateToCalendar(bInnerBusiness.getETime(rule.getRuleConditionE()));

					if ((stime.compareTo(ertime) <= 0) && (stime.compareTo(srtime) >= 0)) {
						isBeginBizTimeCheck = true;
						if ((etime.compareTo(ertime) <= 0) && (etime.compareTo(srtime) >= 0)) {
							isEndBizTimeCheck = true;
							ruleValue.put(rule, bInnerBusiness.getRuleValue(model.getSpecialKeyList(), currHashKey, stime, etime,
									tableType, rule));
							break;
						} else {
							etime = ertime;
							ruleValue.put(rule, bInnerBusiness.getRuleValue(model.getSpecialKeyList(), currHashKey, stime, etime,
									tableType, rule));
						}
						if (i + 1 >= spltRuleInfoList.size())
							break;
						ertime.add(Calendar.DATE, 1);
						stime = bInnerBusiness.dateToCalendar(
								bInnerBusiness.getSTime(new SimpleDateFormat("yyyy-MM-dd").format(ertime.getTime())));
						etime = model.getEndBizTime();
					}
				}
				if (!isBeginBizTimeCheck) {
					throw new Exception("未获得BeginBizTime适用规则");
				}
				if (!isEndBizTimeCheck) {
					throw new Exception("未获得EndBizTime有效适用规则规则");
				}

			} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.HashKey) {
				// With tableType 0 only the rule whose inclusive range holds the hash is used.
				// With ranges 0–499 and 500–999, a hash of 612 picks the second rule.
				if (tableType == 0) {
					MSplitRuleInfo currrule = null;
					for (int i = 0; i < spltRuleInfoList.size(); i++) {
						MSplitRuleInfo rule = spltRuleInfoList.get(i);
						int shashKey = bInnerBusiness.getSHashKey(rule.getRuleConditionS());
						int ehashKey = bInnerBusiness.getEHashKey(rule.getRuleConditionE());
						if (currHashKey <= ehashKey && currHashKey >= shashKey) {
							currrule = rule;
							break;
						}
					}
					// A hash outside every rule's range leaves currrule null and raises this
					// error.
					if (currrule == null)
						throw new Exception("未获得HashKey适用规则");

					ruleValue.put(currrule,
							bInnerBusiness.getRuleValue(model.getSpecialKeyList(), currHashKey, model.getBeginBizTime(),
									model.getEndBizTime(), tableType, currrule));
				} else if (tableType == 1) {
					// With tableType 1 the group is sorted by rule value and its first rule
					// supplies the values. Any other tableType adds nothing, so hash levels leave
					// the names as they were.
					MSplitRuleInfo.SortByRuleValueAsc sortByRuleValueAsc = new MSplitRuleInfo.SortByRuleValueAsc();

					Collections.sort(spltRuleInfoList, sortByRuleValueAsc);

					ruleValue.put(spltRuleInfoList.get(0),
							bInnerBusiness.getRuleValue(model.getSpecialKeyList(), currHashKey, model.getBeginBizTime(),
									model.getEndBizTime(), tableType, spltRuleInfoList.get(0)));
				}
			}
			// Same expansion as in getAllTableName: each value is appended to every name built so
			// far, and the result replaces the list.
			if (ruleValue.size() > 0) {
				List<MDBObjectRealInfo> tablenames = new ArrayList<MDBObjectRealInfo>();
				Set<MSplitRuleInfo> key = ruleValue.keySet();
				for (Iterator<MSplitRuleInfo> iterator = key.iterator(); iterator.hasNext();) {
					MSplitRuleInfo msplitRule = iterator.next();
					List<String> ruleValueStr = ruleValue.get(msplitRule);
					for (int j = 0; j < ruleValueStr.size(); j++) {
						for (int i = 0; i < returnList.size(); i++) {
							MDBObjectRealInfo item = new MDBObjectRealInfo();
							item.setBeginBizTime(returnList.get(i).getBeginBizTime());
							item.setEndBizTime(returnList.get(i).getEndBizTime());
							item.setHashKey(returnList.get(i).getHashKey());
							item.setSpecialKey(returnList.get(i).getSpecialKey());
							
							item.setRealName(returnList.get(i).getRealName() + ruleValueStr.get(j));
							if (spltRuleInfoList.get(0).getRuleType() == CommonType.SpecialKey) {
								item.setSpecialKey(ruleValueStr.get(j));
							} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.BizTime) {
								

								// 根据规则值的长度(年/季度/月/周/天/小时)计算该分表的起止时间
									String currTime = ruleValueStr.get(j);
									if (currTime.length() >= 4) {
										int year = Integer.parseInt(currTime.substring(0, 4));
										Calendar c = null;
										Calendar endTime = null;
										// The spans match getAllTableName: each ends one second
										// before the next begins, and the rule's own window then
										// clamps it.
										switch (currTime.length()) {
										case 4:
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd")
													.parse(year + "-01-01"));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.YEAR, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 5:
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd")
													.parse(year + "-01-01"));
											int quarter = Integer.parseInt(currTime.substring(4, 5));

											c.add(Calendar.MONTH, (quarter - 1) * 3);
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.MONTH, 3);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 6:
											int month6 = Integer.parseInt(currTime.substring(4, 6));
											c = bInnerBusiness.dateToCalendar(
													new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + month6 + "-01"));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.MONTH, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 7:
											int weekNum = Integer.parseInt(currTime.substring(4, 6));
											c = bInnerBusiness
													.dateToCalendar(bInnerBusiness.getNatureDate(year, weekNum).getNatureDate());
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.DATE, 7);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 8:
											int month8 = Integer.parseInt(currTime.substring(4, 6));
											int day8 = Integer.parseInt(currTime.substring(6, 8));
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd").parse(
													year + "-" + month8 + "-" + day8));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.DATE, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										case 10:
											int month10 = Integer.parseInt(currTime.substring(4, 6));
											int day10 = Integer.parseInt(currTime.substring(6, 8));
											int hour10 = Integer.parseInt(currTime.substring(8, 10));
											c = bInnerBusiness.dateToCalendar(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
													year + "-" + month10 + "-" + day10 + " " + hour10 + ":00:00"));
											item.setBeginBizTime(c);
											endTime = (Calendar) c.clone();
											endTime.add(Calendar.HOUR_OF_DAY, 1);
											endTime.add(Calendar.SECOND, -1);
											item.setEndBizTime(endTime);
											break;
										default:
											break;
										}
										
										// The shard's range is narrowed to the rule window: the
										// later of the two starts and the earlier of the two ends.
										Calendar caleRuleConditionS = bInnerBusiness
												.dateToCalendar(bInnerBusiness.getSTime(msplitRule.getRuleConditionS()));
										Calendar caleRuleConditionE = bInnerBusiness
												.dateToCalendar(bInnerBusiness.getETime(msplitRule.getRuleConditionE()));
										Calendar caleBeginBizTime = item.getBeginBizTime();
										Calendar caleEndBizTime = item.getEndBizTime();
										item.setBeginBizTime(
												caleRuleConditionS.compareTo(caleBeginBizTime) > 0 ? caleRuleConditionS : caleBeginBizTime);
										item.setEndBizTime(
												caleRuleConditionE.compareTo(caleEndBizTime) < 0 ? caleRuleConditionE : caleEndBizTime);
									}
									

							} else if (spltRuleInfoList.get(0).getRuleType() == CommonType.HashKey) {
								// Hash levels record the start hash parsed from the value text.
								item.setHashKey(bInnerBusiness.getSHashKey(ruleValueStr.get(j)));
							}
							tablenames.add(item);
						}
						
					}
				}
				// Replacing the contents in place keeps returnList the same object for the next
				// group.
				returnList.clear();
				returnList.addAll(tablenames);
			}
		}

		return returnList;
	}

	/**
	 * 通过规则获取单表服务器信息
	 * 
	 * @param model
	 * @param ruleList
	 * @return
	 * @throws Exception
	 */
	private static String getSingleTableName(MSingleTableInfo model, List<MSplitRuleInfo> ruleList) throws Exception {

		// Builds one name: it starts from the table name, or the database name when that is empty,
		// then appends one value per rule-index group.
		String returnValue = "";
		//判断表名是否为空
		if (model.getTableName() != null && !"".equals(model.getTableName())) {
			returnValue = model.getTableName();
		} else {
			//如果表名为空,则取数据库名
			returnValue = model.getDatabaseName();
		}
		int currHashKey = 0;

		Map<String, List<MSplitRuleInfo>> mSplitRuleInfoMap = new HashMap<String, List<MSplitRuleInfo>>();

		for (MSplitRuleInfo mSplitRuleInfo : ruleList) {
			// When several groups exist, their values are appended in HashMap order over the
			// rule-index strings, not in rule-list order.
			String key = String.valueOf(mSplitRuleInfo.getRuleIndex());

			if (mSplitRuleInfoMap.containsKey(key)) {

				mSplitRuleInfoMap.get(key).add(mSplitRuleInfo);
			} else {
				List<MSplitRuleInfo> mSplitRuleInfoList = new ArrayList<MSplitRuleInfo>();
				mSplitRuleInfoList.add(mSplitRuleInfo);
				mSplitRuleInfoMap.put(key, mSplitRuleInfoList);
			}
		}
		//遍历规则配置
		for (List<MSplitRuleInfo> mSplitRuleInfoList : mSplitRuleInfoMap.values()) {
			if (mSplitRuleInfoList == null) {
				continue;
			}

			// Checks that the input needed by this group's type is present before any rule is
			// matched. For hash groups the key is hashed here so the range checks below can use
			// it.
			switch (mSplitRuleInfoList.get(0).getRuleType()) {
			case CommonType.SpecialKey:
				if (model.getSpecialKey() == null || model.getSpecialKey() == "") {
					throw new DBRouteHelperException("缺少SpecialKey传入");
				}
				break;
			case CommonType.HashKey:
				if (model.getHashKey() == null || model.getHashKey() == "") {
					throw new DBRouteHelperException("缺少HashKey传入");
				}
				// Reads the public HashKey field directly. The null test just above used the
				// getter.
				currHashKey = bEncryptDecrypt.getHash(model.HashKey);
				break;
			case CommonType.BizTime:
				// A business time equal to the minimum sentinel built here is treated as not
				// supplied.
				Calendar minValue = Calendar.getInstance();
				minValue.set(1, 1, 1, 0, 0, 0);
				Date minDate = minValue.getTime();
				if (model.getBizTime().getTime().compareTo(minDate) == 0) {
					throw new DBRouteHelperException("缺少BizTime传入");
				}
				break;
			default:
				break;
			}
			// Reorders the group by swapping pairs whenever the comparator returns a negative
			// value. The first rule whose window holds the time then wins the match loop below, so
			// the order decides which rule is used when windows overlap.
			if (mSplitRuleInfoList.size() > 1) {
				//组内规则间进行排序,ABC三个规则排序规则为:CBA
				MSplitRuleInfo swapRule = null;
				for (int i = 0; i < mSplitRuleInfoList.size(); i++) {
					for (int j = i + 1; j < mSplitRuleInfoList.size(); j++) {
						if (MSplitRuleInfo.sortByRuleConditionSAsc(mSplitRuleInfoList.get(i),
								mSplitRuleInfoList.get(j)) < 0) {
							swapRule = mSplitRuleInfoList.get(i);
							mSplitRuleInfoList.set(i,mSplitRuleInfoList.get(j));
							mSplitRuleInfoList.set(j, swapRule);
						}

					}
				}
			}

			MSplitRuleInfo currrule = null;
			// Matching by type: a special-key rule matches at once, a time rule matches when its
			// inclusive window holds the business time, and a hash rule matches when its inclusive
			// hash range holds the hash.
			for (MSplitRuleInfo rule : mSplitRuleInfoList) {
				if (rule.getRuleType() == CommonType.SpecialKey) {
					currrule = rule;
					break;
				} else if (rule.getRuleType() == CommonType.BizTime) {
					Date stime = bInnerBusiness.getSTime(rule.getRuleConditionS());
					Date etime = bInnerBusiness.getETime(rule.getRuleConditionE());
					int compareValue1 = model.BizTime.getTime().compareTo(stime);
					int compareValue2 = model.BizTime.getTime().compareTo(etime);
					if (compareValue1 >= 0 && compareValue2 <= 0) {
						currrule = rule;
						break;
					}
				} else if (rule.getRuleType() == CommonType.HashKey) {
					int shashKey = bInnerBusiness.getSHashKey(rule.getRuleConditionS());
					int ehashKey = bInnerBusiness.getEHashKey(rule.getRuleConditionE());
					if (currHashKey <= ehashKey && currHashKey >= shashKey) {
						currrule = rule;
						break;
					}
				}
			}
			// Known types with no match throw. For any other type the continue skips this group,
			// because inside a switch continue applies to the enclosing for loop.
			if (currrule == null) {
				switch (mSplitRuleInfoList.get(0).getRuleType()) {
				case CommonType.SpecialKey:
					throw new DBRouteHelperException("未获得SpecialKey适用规则");
				case CommonType.HashKey:
					throw new DBRouteHelperException("未获得HashKey适用规则");
				case CommonType.BizTime:
					throw new DBRouteHelperException("未获得BizTime适用规则");
				default:
					continue;
				}
			}
			// Appends this group's value, so with two groups the name is the base plus the first
			// group's value plus the second's.
			returnValue += bInnerBusiness.getRuleValue(model.SpecialKey, currHashKey, model.BizTime, currrule);

		}
		return returnValue;
	}

	/**
	 * 获取多逻辑库下服务器信息
	 * 
	 * @param model
	 * @param tableType
	 * @return
	 * @throws Exception
	 */
	private static List<MDBObjectRealInfo> getMutiTableName(MMutiTableInfo model, int tableType) throws Exception {
		// With base-name switching, the range is split across the base-name mappings that
		// getRealBaseDBName returns for it. Each mapping gets its own model with that mapping's
		// database name and window, and their names are joined in mapping order.
		List<MDBObjectRealInfo> returnList = new ArrayList<MDBObjectRealInfo>();
		if (model.isBaseDBNameSwitch()) {
			List<MBaseDbMappingInfo> mappings = bGetDataLocalBusiness.getRealBaseDBName(model.getDatabaseName(),
					model.getBeginBizTime(), model.getEndBizTime());
			for (MBaseDbMappingInfo mBaseDbMappingInfo : mappings) {
				MMutiTableInfo tempm = new MMutiTableInfo();
				MBaseDbMappingInfo tempMapping = null;
				// If another mapping starts exactly where this one ends, this end is pulled back
				// one second so the shared instant belongs only to the later mapping. The mapping
				// object itself is changed.
				for (MBaseDbMappingInfo mBaseDbMappingInfo2 : mappings) {
					if (mBaseDbMappingInfo2.getStarDate().compareTo(mBaseDbMappingInfo.getEndDate()) == 0) {
						tempMapping = mBaseDbMappingInfo2;
					}
				}
				if (tempMapping != null) {
					Calendar dateToCalendar = bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getEndDate());
					dateToCalendar.add(Calendar.SECOND, -1);
					Date calendarToDate = bInnerBusiness.calendarToDate(dateToCalendar);
					mBaseDbMappingInfo.setEndDate(calendarToDate);
				}

				// The sub-request uses the mapping's whole window as its range, not that window
				// cut to the caller's begin and end.
				tempm.setEndBizTime(bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getEndDate()));
				tempm.setBeginBizTime(bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getStarDate()));
				tempm.setDatabaseName(mBaseDbMappingInfo.getDatabaseName());
				tempm.setTableName(model.getTableName());
				tempm.setHashKey(model.getHashKey());
				tempm.setSpecialKey(model.getSpecialKey());
				returnList.addAll(getMutiTableNameInner(tempm, tableType));
			}
			return returnList;
		}
		// Without switching, the caller's model goes straight in, and the time walk there may
		// rewrite its begin and end.
		returnList.addAll(getMutiTableNameInner(model, tableType));
		return returnList;
	}

	/**
	 * 获取多逻辑库下服务器信息
	 * 
	 * @param model
	 * @param tableType
	 * @return
	 * @throws Exception
	 */
	private static List<MDBObjectRealInfo> getMutiTableNameInner(MMutiTableInfo model, int tableType) throws Exception {
		// With no rules there is one name, the table name or else the database name. Otherwise
		// rules are grouped by day-level date window, and the range is handed to getMutiTableName
		// one window at a time.
		List<MDBObjectRealInfo> returnList = new ArrayList<MDBObjectRealInfo>();
		List<MSplitRuleInfo> ruleList = bGetDataLocalBusiness.getRuleList(model.getDatabaseName(), model.getTableName());
		if (ruleList == null || ruleList.size() == 0) {
			MDBObjectRealInfo mdbObjectRealInfo = new MDBObjectRealInfo();
			mdbObjectRealInfo
					.setRealName((model.getTableName() == null || model.getTableName() == "") ? model.getDatabaseName()
							: model.getTableName());
			returnList.add(mdbObjectRealInfo);
			return returnList;
		} else {
			boolean isBeginBizTimeCheck = false;
			boolean isEndBizTimeCheck = false;

			Map<String, List<MSplitRuleInfo>> mSplitRuleInfoMap = new HashMap<String, List<MSplitRuleInfo>>();

			for (MSplitRuleInfo mSplitRuleInfo : ruleList) {

				String startTime = new SimpleDateFormat("yyyy-MM-dd").format(mSplitRuleInfo.getStartDate());
				String endTime = new SimpleDateFormat("yyyy-MM-dd").format(mSplitRuleInfo.getEndDate());
				String key = startTime + endTime;

				if (mSplitRuleInfoMap.containsKey(key)) {
					mSplitRuleInfoMap.get(key).add(mSplitRuleInfo);
				} else {
					List<MSplitRuleInfo> mSplitRuleInfoList = new ArrayList<MSplitRuleInfo>();
					mSplitRuleInfoList.add(mSplitRuleInfo);
					mSplitRuleInfoMap.put(key, mSplitRuleInfoList);
				}
			}
			// The start and end are captured before the loop. The containment tests use these
			// values, while the model's range is what the expansion calls receive.
			Date stime = model.getBeginBizTime().getTime();
			Date etime = model.getEndBizTime().getTime();
			for (List<MSplitRuleInfo> mSplitRuleInfo : mSplitRuleInfoMap.values()) {
				Date srtime = mSplitRuleInfo.get(0).getStartDate();
				Date ertime = mSplitRuleInfo.get(0).getEndDate();
				// Both bounds are inclusive against the window's stored start and end dates.
				if ((stime.compareTo(srtime) >= 0) && (stime.compareTo(ertime) <= 0)) {
					isBeginBizTimeCheck = true;
					if ((etime.compareTo(srtime) >= 0) && (etime.compareTo(ertime) <= 0)) {
						isEndBizTimeCheck = true;
						// The whole range fits in this window, so one expansion covers it and the
						// loop stops.
						returnList.addAll(getMutiTableName(model, tableType, mSplitRuleInfo));
						break;
					} else {
						// The model's end is clipped to the window end for this call. Afterwards
						// the begin moves one second past the window end and the end goes back to
						// the captured value, so the caller's model keeps those changes.
						model.setEndBizTime(bInnerBusiness.dateToCalendar(ertime));
						returnList.addAll(getMutiTableName(model, tableType, mSplitRuleInfo));
						Calendar ertimeCalendar = bInnerBusiness.dateToCalendar(ertime);
						ertimeCalendar.add(Calendar.SECOND, 1);
						model.setBeginBizTime(ertimeCalendar);
						model.setEndBizTime(bInnerBusiness.dateToCalendar(etime));
					}
				}
			}
			// The start must fall inside some window and the end must be covered, or the lookup
			// fails with a routing exception.
			if (!isBeginBizTimeCheck)
				throw new DBRouteHelperException("未获得BeginBizTime有效规则");
			if (!isEndBizTimeCheck)
				throw new DBRouteHelperException("未获得EndBizTime有效规则");
		}
		return returnList;
	}

	
	/**
	 * 获取服务器信息
	 * 
	 * @param model
	 * @param realBaseDbname
	 * @return
	 * @throws Exception
	 */
	private List<MDBObjectRealInfo> getAllTableName(MAllTableInfo model, String realBaseDbname) throws Exception {
		// With base-name switching, names are built per mapping and each returned entry's real
		// name is then replaced with that mapping's database name. The entries keep their
		// per-shard times and keys, but their names are at database level.
		List<MDBObjectRealInfo> returnList = new ArrayList<MDBObjectRealInfo>();
		if (model.isBaseDBNameSwitch()) {
			List<MBaseDbMappingInfo> mappings = bGetDataLocalBusiness.getRealBaseDBName(model.getDatabaseName(),
					model.getBeginBizTime(), model.getEndBizTime());
			MBaseDbMappingInfo mappingInfo = new MBaseDbMappingInfo();
			if (realBaseDbname != null && realBaseDbname != "") {
				for (MBaseDbMappingInfo mBaseDbMappingInfo : mappings) {
					if (mBaseDbMappingInfo.getDatabaseName() == realBaseDbname) {
						mappingInfo = mBaseDbMappingInfo;
					}
				}

			}
			

			if (mappingInfo != null) {
				for (MBaseDbMappingInfo mBaseDbMappingInfo : mappings) {
					MAllTableInfo tempm = new MAllTableInfo();
					MBaseDbMappingInfo errConfig = null;
					// The same boundary trimming as getMutiTableName: a mapping whose end equals
					// another's start loses one second from its end.
					for (MBaseDbMappingInfo mBaseDbMappingInfo2 : mappings) {
						if (mBaseDbMappingInfo2.getStarDate().compareTo(mBaseDbMappingInfo.getEndDate()) == 0) {
							errConfig = mBaseDbMappingInfo2;
						}
					}
					if (errConfig != null) {
						Calendar dateToCalendar = bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getEndDate());
						dateToCalendar.add(Calendar.SECOND, -1);
						Date calendarToDate = bInnerBusiness.calendarToDate(dateToCalendar);
						mBaseDbMappingInfo.setEndDate(calendarToDate);
					}

					// The sub-request covers the mapping's whole window, with that mapping's
					// database name and the caller's table name.
					tempm.setEndBizTime(bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getEndDate()));
					tempm.setBeginBizTime(bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getStarDate()));
					tempm.setDatabaseName(mBaseDbMappingInfo.getDatabaseName());

					tempm.setTableName(model.getTableName());

					List<MDBObjectRealInfo> mdbObjectRealInfos = new ArrayList<MDBObjectRealInfo>();
					mdbObjectRealInfos = getTableNameInternal(tempm);
					if (mdbObjectRealInfos != null) {
						for (MDBObjectRealInfo mdbObjectRealInfo : mdbObjectRealInfos) {
							// Overwrites the suffixed name from the expansion, so every entry
							// under one mapping carries that mapping's database name.
							mdbObjectRealInfo.setRealName(mBaseDbMappingInfo.getDatabaseName());
							returnList.add(mdbObjectRealInfo);
						}
					}
				}
				return returnList;
			}

		} else {
			// Without switching, the caller's model is used directly and its range may be
			// rewritten by the walk.
			returnList.addAll(getTableNameInternal(model));
		}
		return returnList;
	}

	/**
	 * 获取服务器信息
	 * 
	 * @param model
	 * @return
	 * @throws Exception
	 */
	private List<MDBObjectRealInfo> getTableNameInternal(MAllTableInfo model) throws Exception {
		// Mirrors getMutiTableNameInner for the all-names case: no rules gives one plain name,
		// otherwise windows are walked and each covered part is expanded through getAllTableName.
		// Failures here are plain Exceptions rather than DBRouteHelperException.
		List<MDBObjectRealInfo> returnList = new ArrayList<MDBObjectRealInfo>();
		List<MSplitRuleInfo> ruleList = bGetDataLocalBusiness.getRuleList(model.getDatabaseName(), model.getTableName());
		if (ruleList == null || ruleList.size() == 0) {
			MDBObjectRealInfo mDBObjectRealInfo = new MDBObjectRealInfo();
			mDBObjectRealInfo.setRealName((model.getTableName() == null || model.getTableName() == "") ? model.getDatabaseName() : model.getTableName());
			returnList.add(mDBObjectRealInfo);
			return returnList;
		} else {
			boolean isBeginBizTimeCheck = false;
			boolean isEndBizTimeCheck = false;

			Map<String, List<MSplitRuleInfo>> mSplitRuleInfoMap = new HashMap<String, List<MSplitRuleInfo>>();

			for (MSplitRuleInfo mSplitRuleInfo : ruleList) {
				// Date.toString includes the time of day and time zone, so unlike the day-level
				// keys elsewhere, rules whose dates differ only by time form separate groups.
				String key = mSplitRuleInfo.getStartDate().toString() + mSplitRuleInfo.getEndDate().toString();

				if (mSplitRuleInfoMap.containsKey(key)) {
					mSplitRuleInfoMap.get(key).add(mSplitRuleInfo);
				} else {
					List<MSplitRuleInfo> mSplitRuleInfoList = new ArrayList<MSplitRuleInfo>();
					mSplitRuleInfoList.add(mSplitRuleInfo);
					mSplitRuleInfoMap.put(key, mSplitRuleInfoList);
				}
			}
			Date stime = model.getBeginBizTime().getTime();
			Date etime = model.getEndBizTime().getTime();
			for (List<MSplitRuleInfo> mSplitRuleInfo : mSplitRuleInfoMap.values()) {
				Date srtime = mSplitRuleInfo.get(0).getStartDate();
				Date ertime = mSplitRuleInfo.get(0).getEndDate();

				// The four comparisons are computed up front. The window must hold the start, and
				// holding the end as well decides whether this is the last window.
				int compareSrtime1 = stime.compareTo(srtime);
				int compareErtime1 = stime.compareTo(ertime);
				int compareSrtime2 = etime.compareTo(srtime);
				int compareErtime2 = etime.compareTo(ertime);
				if ((compareSrtime1 >= 0) && (compareErtime1 <= 0)) {
					isBeginBizTimeCheck = true;
					if ((compareSrtime2 >= 0) && (compareErtime2 <= 0)) {
						isEndBizTimeCheck = true;
						returnList.addAll(getAllTableName(model, mSplitRuleInfo));
						break;
					} else {
						// As in getMutiTableNameInner, the model's range is clipped to the window
						// for this call, then moved one second past the window end with the
						// captured end restored.
						model.setEndBizTime(bInnerBusiness.dateToCalendar(ertime));
						returnList.addAll(getAllTableName(model, mSplitRuleInfo));
						Calendar ertimeCalendar = bInnerBusiness.dateToCalendar(ertime);
						ertimeCalendar.add(Calendar.SECOND, 1);
						model.setBeginBizTime(ertimeCalendar);
						model.setEndBizTime(bInnerBusiness.dateToCalendar(etime));
					}
				}
			}
			if (!isBeginBizTimeCheck)
				throw new Exception("未获得BeginBizTime有效规则");
			if (!isEndBizTimeCheck)
				throw new Exception("未获得EndBizTime有效规则");
		}
		return returnList;
	}

}
