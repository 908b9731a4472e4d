/*
 * Loads dataSourceMapper.xml once for the class and checks the BasicDataSource beans it defines.
 * It tests that a routed bean reaches the shard resolved from its settings, and that a SQL Server
 * bean gets its driver class and URL. It also tests that a bean without bizTime uses the current
 * time and that a bean without databaseName fails on creation. All tests share the context, which
 * is closed after the last one.
 */
package com.syneria.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syneria.dbRouteHelper.DBRoutHelperTest;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * 在Spring容器中取DataSourceMapper路由出的数据源
 */
public class DataSourceMapperTest {
	private static ClassPathXmlApplicationContext context;

	@BeforeClass
	public static void load() {
		context = new ClassPathXmlApplicationContext("dataSourceMapper.xml");
	}

	@AfterClass
	public static void close() {
		context.close();
	}

	@Test
	public void routedDataSourceReachesShard() throws Exception {
		BasicDataSource dataSource = context.getBean("orderDataSource", BasicDataSource.class);
		assertEquals(5, dataSource.getMaxActive());
		// reached closes the borrowed connection, returning it to the bean's pool.
		assertEquals("OrderDB201904 route_r@% localhost", DBRoutHelperTest.reached(dataSource.getConnection()));
		dataSource.close();
	}

	@Test
	public void sqlServerDriverAndUrl() {
		BasicDataSource dataSource = context.getBean("reportDataSource", BasicDataSource.class);
		assertEquals("com.microsoft.sqlserver.jdbc.SQLServerDriver", dataSource.getDriverClassName());
		assertEquals("jdbc:sqlserver://localhost:1433;DatabaseName=ReportDB", dataSource.getUrl());
		assertEquals("route_w", dataSource.getUsername());
	}

	@Test
	public void emptyBizTimeDefaultsToNowAndEmptyDatabaseNameFails() {
		// 未配bizTime时取当前时间
		assertTrue(context.getBean("noBizTimeDataSource", BasicDataSource.class).getUrl().startsWith("jdbc:mysql://localhost:3306/AreaDBSH?"));
		try {
			// The context loaded without error in load(), so this bean is only created, and only
			// fails, when requested here.
			context.getBean("noDatabaseNameDataSource");
			fail();
		} catch (BeanCreationException e) {
			// getMostSpecificCause unwraps Spring's nested exceptions down to the original
			// message.
			assertEquals("databaseName不能为空！", e.getMostSpecificCause().getMessage());
		}
	}
}
