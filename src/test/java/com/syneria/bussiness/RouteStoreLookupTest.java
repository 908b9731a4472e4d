/*
 * Tests the lookup layer over the route store against the rows in DBRouteTestRows.sql.
 * routeStoreLookups covers database, server, write-route, account and split-rule queries, and
 * checks that a user lookup gives back its pooled connection. baseDbNameSwitchOnlyInsideMapping
 * checks how SaleDB maps to OrderDB by date and how a range splits at the mapping's bounds.
 * lookupErrors checks exact exception messages for blank or unmatched input, and null or empty
 * results for unknown names. The tests share only the database and the read session factory's
 * pool.
 */
package com.syneria.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syneria.dao.impl.DatabaseInfoImpl;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MBaseDbMappingInfo;
import com.syneria.model.bo.MDBAccountInfo;
import com.syneria.model.bo.MSplitRuleInfo;
import com.syneria.model.vo.MDataBaseInfo;
import com.syneria.model.vo.MSvrInfo;
import com.syneria.model.vo.MWriteDataBaseInfo;
import com.syneria.model.vo.MWrtDbInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.ibatis.datasource.pooled.PoolState;
import org.apache.ibatis.datasource.pooled.PooledDataSource;
import org.junit.Test;

/**
 * 路由库查询，数据见src/test/resources/DBRouteTestRows.sql
 */
public class RouteStoreLookupTest {

	@Test
	public void routeStoreLookups() throws Exception {
		// Each entry is keyID:connectionType:databaseType, and the list is sorted before comparing
		// so the assertion does not depend on row order.
		List<String> keys = new ArrayList<String>();
		for (MDataBaseInfo info : new BGetDataBaseInfo().getDatabaseInfoList("OrderDB")) {
			keys.add(info.getKeyID() + ":" + info.getConnectionType() + ":" + info.getDatabaseType());
		}
		keys.sort(null);
		assertEquals("[OrderDB_R:1:2, OrderDB_W:2:2]", keys.toString());
		assertEquals(2, new BGetDataBaseInfo().getDatabaseInfo("OrderDB_W").getConnectionType());

		MSvrInfo server = new BGetServerInfo().getServerInfo("SVR_PEK_W");
		assertEquals("SVR_PEK_W 127.0.0.1 3306 PEK",
				server.getKeyID() + " " + server.getIP() + " " + server.getPort() + " " + server.getDataCenter());

		// CTU路由带写关系，PEK路由按服务器与库查写关系
		List<String> routes = new ArrayList<String>();
		for (MWriteDataBaseInfo info : new BGetWrtDataBaseInfo().getWrtDbInfoList("OrderDB201903")) {
			routes.add(info.getKeyID() + ":" + info.getDatabaseKeyID() + ":" + info.getServerKeyID());
		}
		routes.sort(null);
		assertEquals("[OrderDB_WSD_CTU:OrderDB_W:SVR_CTU_W, OrderDB_WSD_PEK:OrderDB_W:SVR_PEK_W]", routes.toString());

		MWrtDbInfo wrtDbInfo = new MWrtDbInfo();
		wrtDbInfo.setDatabaseKeyID("OrderDB_R");
		List<MDBAccountInfo> accounts = new BGetDBAccountInfo().getUserInfo(wrtDbInfo);
		assertEquals(2, accounts.size());
		// Passing false decrypts the stored user id with the account's own encrypt type; the first
		// account's id must come back as route_r.
		assertEquals("route_r", new BEncryptDecrypt().encryptionEngine(accounts.get(0).getuID(), accounts.get(0).getEncryptType(), false));
		// 查询后会话关闭，连接还回路由库连接池
		PoolState pool = ((PooledDataSource) SessionFactory.getReadFactory().getConfiguration().getEnvironment().getDataSource()).getPoolState();
		// The active count is taken before and after getUserInfo; a session left open by that call
		// would leave the count one higher.
		int active = pool.getActiveConnectionCount();
		assertEquals("ACC_R", new BGetUserInfo().getUserInfo(wrtDbInfo).get(0).getKeyID());
		assertEquals(active, pool.getActiveConnectionCount());

		BGetDataLocalBusiness local = new BGetDataLocalBusiness();
		// A null second argument still returns both LogDB rules.
		List<MSplitRuleInfo> rules = local.getRuleList("LogDB", null);
		assertEquals(2, rules.size());
		// Special keys come back as one string joined by a vertical bar.
		assertEquals("SH|BJ", local.getSpecialKeys("AreaDB"));
		// Maps a real shard name back to its base database name.
		assertEquals("OrderDB", local.getBaseDbName("OrderDB201903"));
	}

	@Test
	public void baseDbNameSwitchOnlyInsideMapping() throws Exception {
		BGetDataLocalBusiness local = new BGetDataLocalBusiness();
		BInnerBusiness inner = new BInnerBusiness();
		// 2019-03-15 lies inside SaleDB's mapping period and switches to OrderDB; 2020-03-15 lies
		// outside and yields an empty string, not SaleDB.
		assertEquals("OrderDB", local.getRealBaseDBName("SaleDB", inner.setDate("2019-03-15", "yyyy-MM-dd")));
		assertEquals("", local.getRealBaseDBName("SaleDB", inner.setDate("2020-03-15", "yyyy-MM-dd")));
		// 没有映射时使用原库名
		assertEquals("OrderDB", local.getRealBaseDBName("OrderDB", inner.setDate("2019-03-15", "yyyy-MM-dd")));
		// 按区间：映射开始前的部分在原库
		assertEquals("[OrderDB 2019-01-01..2019-02-01, SaleDB 2018-12-01..2019-01-01]", mappings("2018-12-01", "2019-02-01"));
		// The mapping starts on 2019-01-01, so the range above splits there into an OrderDB piece
		// and a SaleDB piece; a range wholly inside the period gives one OrderDB piece with the
		// range's own bounds.
		assertEquals("[OrderDB 2019-03-01..2019-04-01]", mappings("2019-03-01", "2019-04-01"));
	}

	/**
	 * Items are not sorted here, so the expected strings also fix the order in which
	 * getRealBaseDBName returns the pieces.
	 */
	private String mappings(String start, String end) throws Exception {
		BInnerBusiness inner = new BInnerBusiness();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		List<String> result = new ArrayList<String>();
		for (MBaseDbMappingInfo item : new BGetDataLocalBusiness().getRealBaseDBName("SaleDB", inner.setDate(start, "yyyy-MM-dd"),
				inner.setDate(end, "yyyy-MM-dd"))) {
			result.add(item.getDatabaseName() + " " + format.format(item.getStarDate()) + ".." + format.format(item.getEndDate()));
		}
		return result.toString();
	}

	@Test
	public void lookupErrors() throws Exception {
		// Each block expects DBRouteHelperException with an exact message; fail() trips if the
		// call returns normally.
		try {
			// An unknown real name and a base with no write relation raise the same message.
			new BGetWrtDataBaseInfo().getWrtDbInfoList("NoSuchDB201903");
			fail();
		} catch (DBRouteHelperException e) {
			assertEquals("未获读库对应的写映射！", e.getMessage());
		}
		try {
			new BGetServerInfo().getServerInfo(" ");
			fail();
		} catch (DBRouteHelperException e) {
			assertEquals("写库keyID为空！", e.getMessage());
		}
		try {
			new BGetDataBaseInfo().getDatabaseInfoList("");
			fail();
		} catch (DBRouteHelperException e) {
			assertEquals("缺少DatabaseName传入", e.getMessage());
		}
		try {
			new BGetWrtDataBaseInfo().getWrtDbInfo("NoRelaDB");
			fail();
		} catch (DBRouteHelperException e) {
			assertEquals("未获读库对应的写映射！", e.getMessage());
		}
		// Unknown but non-blank names give an empty list or null instead of an exception, unlike
		// the blank inputs above.
		assertTrue(new BGetDataBaseInfo().getDatabaseInfoList("NoSuchDB").isEmpty());
		assertNull(new BGetDataBaseInfo().getDatabaseInfo("NoSuchKey"));
		assertNull(new DatabaseInfoImpl().getDataBaseInfo("NoSuchKey"));
		assertNull(new BGetDataLocalBusiness().getBaseDbName("NoSuchDB201903"));
	}
}
