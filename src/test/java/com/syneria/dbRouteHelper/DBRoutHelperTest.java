package com.syneria.dbRouteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syneria.bussiness.BGetDataLocalBusiness;
import com.syneria.bussiness.BInnerBusiness;
import com.syneria.model.bo.MSplitRuleInfo;
import com.syneria.model.vo.MDBObjectRealInfo;
import com.syneria.model.vo.MDatabaseRealConnInfo;
import com.syneria.model.vo.MMutiDatabaseInfo;
import com.syneria.model.vo.MSingleDatabaseInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * DBRoutHelper的四个入口，数据见src/test/resources/DBRouteTestRows.sql
 * 写服务器为127.0.0.1，读服务器为localhost；写账号route_w，读账号route_r
 */
public class DBRoutHelperTest {
	/**
	 * JUnit makes a new test-class instance for each test, so each test gets its own DBRoutHelper.
	 */
	private final DBRoutHelper helper = new DBRoutHelper();
	/**
	 * Used both to parse input times and to print shard bounds, so expected strings share this
	 * layout.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/** 连接所在的库、账号与主机 */
	public static String reached(Connection conn) throws Exception {
		try {
			ResultSet rs = conn.createStatement().executeQuery("SELECT DATABASE(), CURRENT_USER()");
			rs.next();
			String url = conn.getMetaData().getURL();
			return rs.getString(1) + " " + rs.getString(2) + " " + url.substring(13, url.indexOf(':', 13));
		} finally {
			// Closing here frees each connection once it has been reported; callers must not use
			// the connection afterwards.
			conn.close();
		}
	}

	/**
	 * Parses a yyyy-MM-dd HH:mm:ss string into a Calendar in the default time zone.
	 */
	static Calendar time(String text) throws Exception {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(FORMAT.parse(text));
		return calendar;
	}

	/**
	 * Builds a single-shard OrderApp request for business date 2019-03-15; isRead chooses the read
	 * or the write route.
	 */
	static MSingleDatabaseInfo single(String databaseName, boolean isRead) throws Exception {
		MSingleDatabaseInfo model = new MSingleDatabaseInfo();
		model.setDatabaseName(databaseName);
		model.setApplicationName("OrderApp");
		model.setRead(isRead);
		model.setBizTime("2019-03-15");
		return model;
	}

	/**
	 * Asks for every shard between begin and end and renders each as real name, shard start ..
	 * shard end, then where that shard's CTU connection lands.
	 */
	private List<String> shards(String databaseName, String begin, String end) throws Exception {
		MMutiDatabaseInfo model = new MMutiDatabaseInfo();
		model.setDatabaseName(databaseName);
		model.setApplicationName("OrderApp");
		model.setBeginBizTime(time(begin));
		model.setEndBizTime(time(end));
		List<String> result = new ArrayList<String>();
		// getConn() maps a data-center code to a connection; only the CTU entry is reported.
		for (MDatabaseRealConnInfo info : helper.GetMutiConnection(model)) {
			MDBObjectRealInfo real = info.getDatabaseRealInfo();
			result.add(real.getRealName() + " " + FORMAT.format(real.getBeginBizTime().getTime()) + " .. "
					+ FORMAT.format(real.getEndBizTime().getTime()) + " " + reached(info.getConn().get("CTU")));
		}
		return result;
	}

	@Test
	public void getSingleConnectionWriteAndRead() throws Exception {
		// Both requests reach OrderDB201903 because 2019-03-15 falls in March; only the account
		// and the host differ between write and read.
		assertEquals("OrderDB201903 route_w@% 127.0.0.1", reached(helper.getSingleConnection(single("OrderDB", false))));
		assertEquals("OrderDB201903 route_r@% localhost", reached(helper.getSingleConnection(single("OrderDB", true))));
	}

	@Test
	public void getDoubleConnectionPerDataCenter() throws Exception {
		for (boolean isRead : new boolean[] { false, true }) {
			Map<String, String> reachedByCenter = new TreeMap<String, String>();
			// One connection per data-center code; the TreeMap orders CTU before PEK so the string
			// comparison is stable.
			for (Map.Entry<String, Connection> entry : helper.GetDoubleConnection(single("OrderDB", isRead)).entrySet()) {
				reachedByCenter.put(entry.getKey(), reached(entry.getValue()));
			}
			String expected = isRead ? "OrderDB201903 route_r@% localhost" : "OrderDB201903 route_w@% 127.0.0.1";
			assertEquals("{CTU=" + expected + ", PEK=" + expected + "}", reachedByCenter.toString());
		}
	}

	@Test
	public void getMutiConnectionEveryMonth() throws Exception {
		// 2019-03-15 to 2019-05-20 touches three months, so three shards, each bounded by its
		// whole month rather than by the requested range.
		assertEquals("[OrderDB201903 2019-03-01 00:00:00 .. 2019-03-31 23:59:59 OrderDB201903 route_r@% localhost, "
				+ "OrderDB201904 2019-04-01 00:00:00 .. 2019-04-30 23:59:59 OrderDB201904 route_r@% localhost, "
				+ "OrderDB201905 2019-05-01 00:00:00 .. 2019-05-31 23:59:59 OrderDB201905 route_r@% localhost]",
				shards("OrderDB", "2019-03-15 00:00:00", "2019-05-20 00:00:00").toString());
	}

	@Test
	public void getTarConnectionWriteAndRead() throws Exception {
		// The real name OrderDB201904 is routed directly, without applying any split rule.
		assertEquals("OrderDB201904 route_w@% 127.0.0.1", reached(helper.GetTarConnection("OrderDB201904", false, "OrderApp")));
		assertEquals("OrderDB201904 route_r@% localhost", reached(helper.GetTarConnection("OrderDB201904", true, "OrderApp")));
	}

	@Test
	public void splitRulesOfEachType() throws Exception {
		// The test rows send hash key 12345 to UserDB1; getHash turns a numeric key into its own
		// value.
		MSingleDatabaseInfo hash = single("UserDB", false);
		hash.setHashKey("12345");
		assertEquals("UserDB1 route_w@% 127.0.0.1", reached(helper.getSingleConnection(hash)));
		// The special key SH is appended to AreaDB, giving AreaDBSH.
		MSingleDatabaseInfo special = single("AreaDB", false);
		special.setSpecialKey("SH");
		assertEquals("AreaDBSH route_w@% 127.0.0.1", reached(helper.getSingleConnection(special)));
		// LogDB combines the special key with the business year, so SH and 2019-03-15 give
		// LogDBSH2019.
		MSingleDatabaseInfo twoIndexes = single("LogDB", true);
		twoIndexes.setSpecialKey("SH");
		assertEquals("LogDBSH2019 route_r@% localhost", reached(helper.getSingleConnection(twoIndexes)));
		MSingleDatabaseInfo switched = single("SaleDB", false);
		// With the switch on, SaleDB on 2019-03-15 first resolves to base OrderDB, then to its
		// March shard.
		switched.setBaseDBNameSwitch(true);
		assertEquals("OrderDB201903 route_w@% 127.0.0.1", reached(helper.getSingleConnection(switched)));
	}

	@Test
	public void timeRuleNames() throws Exception {
		BInnerBusiness inner = new BInnerBusiness();
		MSplitRuleInfo rule = new MSplitRuleInfo();
		rule.setRuleType((byte) 3);
		List<String> names = new ArrayList<String>();
		for (String format : new String[] { "YYYY", "YYYYQ", "YYYYMM", "YYYYWWW", "YYYYMMDD", "YYYYMMDDHH" }) {
			rule.setRuleValue(format);
			// For 2019-02-05 14:30, Q gives quarter 1, WWW gives week 06 followed by W, and HH
			// appends hour 14.
			names.add(inner.getRuleValue("", 0, time("2019-02-05 14:30:00"), rule));
		}
		assertEquals("[2019, 20191, 201902, 201906W, 20190205, 2019020514]", names.toString());
		// 跨天区间按自然日取分库
		rule.setRuleValue("YYYYMMDD");
		// The range form and getAllRuleValue both give one value per calendar day, with both end
		// days included.
		assertEquals("[20190315, 20190316, 20190317]",
				inner.getRuleValue(null, 0, time("2019-03-15 00:00:00"), time("2019-03-17 23:59:59"), 0, rule).toString());
		assertEquals("[20190315, 20190316, 20190317]",
				inner.getAllRuleValue(time("2019-03-15 00:00:00"), time("2019-03-17 23:59:59"), rule).toString());
		rule.setRuleValue("YYYYMMDDHH");
		// 11:30 to 12:10 touches two clock hours, so two values.
		assertEquals("[2019031511, 2019031512]", inner.getAllRuleValue(time("2019-03-15 11:30:00"), time("2019-03-15 12:10:00"), rule).toString());
		// 跨年的周，最后一年按原结束时间
		rule.setRuleValue("YYYYWWW");
		// From 2017-12-20 to 2018-01-15 the values run through 201752W and 201753W, then restart
		// at 201801W in the new year.
		assertEquals("[201752W, 201753W, 201801W, 201802W, 201803W]",
				inner.getRuleValue(null, 0, time("2017-12-20 00:00:00"), time("2018-01-15 00:00:00"), 0, rule).toString());
	}

	@Test
	public void hashRulesSortByValue() {
		List<MSplitRuleInfo> rules = new ArrayList<MSplitRuleInfo>();
		for (String start : new String[] { "0", "100" }) {
			MSplitRuleInfo rule = new MSplitRuleInfo();
			rule.setRuleType((byte) 2);
			rule.setRuleConditionS(start);
			rules.add(rule);
		}
		// For these two rules the comparator places condition start 100 before 0.
		rules.sort(new MSplitRuleInfo.SortByRuleValueAsc());
		assertEquals("100 0", rules.get(0).getRuleConditionS() + " " + rules.get(1).getRuleConditionS());
	}

	@Test
	public void perShardTimes() throws Exception {
		// 2019-02-10 to 2019-04-01 touches Q1 and Q2, and each shard spans its full quarter;
		// 2019-01-30 falls in the week starting Monday 2019-01-28.
		assertEquals("[QuarterDB20191 2019-01-01 00:00:00 .. 2019-03-31 23:59:59 QuarterDB20191 route_r@% localhost, "
				+ "QuarterDB20192 2019-04-01 00:00:00 .. 2019-06-30 23:59:59 QuarterDB20192 route_r@% localhost]",
				shards("QuarterDB", "2019-02-10 00:00:00", "2019-04-01 00:00:00").toString());
		// 周从周一开始
		assertEquals("[WeekDB201905W 2019-01-28 00:00:00 .. 2019-02-03 23:59:59 WeekDB201905W route_r@% localhost, "
				+ "WeekDB201906W 2019-02-04 00:00:00 .. 2019-02-10 23:59:59 WeekDB201906W route_r@% localhost]",
				shards("WeekDB", "2019-01-30 00:00:00", "2019-02-06 00:00:00").toString());
		// 跨三个小时的区间，含12点
		assertEquals("[HourDB2019031511 2019-03-15 11:00:00 .. 2019-03-15 11:59:59 HourDB2019031511 route_r@% localhost, "
				+ "HourDB2019031512 2019-03-15 12:00:00 .. 2019-03-15 12:59:59 HourDB2019031512 route_r@% localhost, "
				+ "HourDB2019031513 2019-03-15 13:00:00 .. 2019-03-15 13:59:59 HourDB2019031513 route_r@% localhost]",
				shards("HourDB", "2019-03-15 11:30:00", "2019-03-15 13:10:00").toString());
		// 同一索引两条时间规则按各自起止时间切分区间，分库止于规则结束时间
		List<String> split = shards("SplitDB", "2019-05-10 00:00:00", "2019-08-10 00:00:00");
		// Sorted because the two SplitDB rules may return shards in either order; the yearly shard
		// stops at the yearly rule's end, 2019-06-30, and the monthly rule covers July and August.
		split.sort(null);
		assertEquals("[SplitDB2019 2019-01-01 00:00:00 .. 2019-06-30 23:59:59 SplitDB2019 route_r@% localhost, "
				+ "SplitDB201907 2019-07-01 00:00:00 .. 2019-07-31 23:59:59 SplitDB201907 route_r@% localhost, "
				+ "SplitDB201908 2019-08-01 00:00:00 .. 2019-08-31 23:59:59 SplitDB201908 route_r@% localhost]", split.toString());
	}

	@Test
	public void readServerPick() throws Exception {
		BGetDataLocalBusiness local = new BGetDataLocalBusiness();
		// 无应用专属读库时取DEFAULT，本机房优先，权重为0的不选
		assertEquals("SVR_CTU_R", local.getReadServerInfo("OrderDB_WSD_CTU", "CTU", "OrderApp").getKeyID());
		assertEquals("SVR_PEK_R", local.getReadServerInfo("OrderDB_WSD_CTU", "PEK", "OrderApp").getKeyID());
		assertEquals("SVR_BILL_R", local.getReadServerInfo("OrderDB_WSD_CTU", "CTU", "billapp").getKeyID());
		// 本机房没有读库时取其他机房
		assertEquals("SVR_PEK_R", local.getReadServerInfo("OrderDB_WSD_PEK", "CTU", "OrderApp").getKeyID());
	}

	@Test
	public void routingErrors() throws Exception {
		// An empty name fails first; UserDB then fails because its hash rule needs a hash key.
		expectError("缺少DatabaseName传入", single("", false), null);
		expectError("缺少HashKey传入", single("UserDB", false), null);
		MSingleDatabaseInfo early = single("HourDB", false);
		early.setBizTime("2019-02-01");
		// HourDB has no rule for 2019-02-01, and OrderDB has none for 2100-01-01; the two cases
		// give differently worded messages.
		expectError("未获得BizTime适用规则", early, null);
		// A null model makes expectError route by real name, and NoSuchDB201903 has no base name.
		expectError("未获取到对应的基础库名：NoSuchDB201903", null, "NoSuchDB201903");
		MSingleDatabaseInfo late = single("OrderDB", false);
		late.setBizTime("2100-01-01");
		expectError("未获得适用规则", late, null);
		// 传入时间最小值视为未传时间
		MSingleDatabaseInfo minTime = single("OrderDB", false);
		minTime.setBizTime(DBRoutHelper.getCalendarMinValue());
		expectError("缺少BizTime传入,请传入数据时间，即KeyId时间，若未知时间，则传入Now", minTime, null);
		MMutiDatabaseInfo range = new MMutiDatabaseInfo();
		range.setDatabaseName("OrderDB");
		range.setApplicationName("OrderApp");
		// A range starting at the calendar minimum counts as having no begin time.
		range.setBeginBizTime(DBRoutHelper.getCalendarMinValue());
		range.setEndBizTime(time("2019-03-15 00:00:00"));
		try {
			helper.GetMutiConnection(range);
			fail();
		} catch (com.syneria.exception.DBRouteHelperException e) {
			assertEquals("缺少BeginBizTime传入,请传入查询开始时间", e.getMessage());
		}
	}

	/**
	 * Uses getSingleConnection when a model is given, and otherwise GetTarConnection for realName
	 * as an OrderApp read request; fail(message) reports a call that returned instead of throwing.
	 */
	private void expectError(String message, MSingleDatabaseInfo model, String realName) throws Exception {
		try {
			if (model != null) {
				helper.getSingleConnection(model);
			} else {
				helper.GetTarConnection(realName, true, "OrderApp");
			}
			fail(message);
		} catch (com.syneria.exception.DBRouteHelperException e) {
			assertEquals(message, e.getMessage());
		}
	}
}
