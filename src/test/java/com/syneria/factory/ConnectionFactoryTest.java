/*
 * Tests connections opened directly by ConnectionFactory and through DbcpFactory's pool, using the
 * route_w and route_r accounts from the test rows. The direct connection must reach OrderDB201905
 * and be closed afterwards. The error cases check the RuntimeException text for an empty database
 * name and for the unsupported type oracle. The pool test tracks active and idle counts as
 * connections are taken and returned, then shuts the pool down.
 */
package com.syneria.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syneria.dbRouteHelper.DBRoutHelperTest;

import java.sql.Connection;

import org.junit.Test;

/**
 * 直连与DBCP连接池，账号见src/test/resources/DBRouteTestRows.sql
 */
public class ConnectionFactoryTest {

	@Test
	public void connectionFactoryReachesDatabase() throws Exception {
		ConnectionFactory factory = new ConnectionFactory();
		Connection conn = factory.getConnection("mysql", "localhost", "3306", "OrderDB201905", "route_w", "Write#Pwd1");
		assertEquals("OrderDB201905 route_w@% localhost", DBRoutHelperTest.reached(conn));
		factory.close(conn);
		assertTrue(conn.isClosed());
	}

	@Test
	public void connectionFactoryErrors() throws Exception {
		// Each row holds a database type and a database name; messages[i] is the expected text for
		// cases[i].
		String[][] cases = { { "mysql", "" }, { "oracle", "OrderDB201905" } };
		String[] messages = { "--------字符不能有空的！----------", "---------没有这个数据库！----------" };
		for (int i = 0; i < cases.length; i++) {
			try {
				new ConnectionFactory().getConnection(cases[i][0], "localhost", "3306", cases[i][1], "route_w", "Write#Pwd1");
				fail(messages[i]);
			} catch (RuntimeException e) {
				assertEquals(messages[i], e.getMessage());
			}
		}
	}

	@Test
	public void dbcpPoolCountsConnections() throws Exception {
		DbcpFactory factory = new DbcpFactory("jdbc:mysql://localhost:3306/UserDB1?useSSL=false", "route_r", "Read#Pwd1", 2);
		Connection first = factory.getConn();
		Connection second = factory.getConn();
		// getDataSourceStats is static, so it reports on the pool DbcpFactory keeps at class
		// level; both borrowed connections show as active.
		assertEquals("{active_number=2, idle_number=0}", new java.util.TreeMap<String, Integer>(DbcpFactory.getDataSourceStats()).toString());
		first.close();
		// Closing one pooled connection moves it from active to idle.
		assertEquals("{active_number=1, idle_number=1}", new java.util.TreeMap<String, Integer>(DbcpFactory.getDataSourceStats()).toString());
		second.close();
		// Being static, the shutdown ends the class-level pool so later tests start without it.
		DbcpFactory.shutdownDataSource();
	}
}
