/*
 * Routes callers to database connections. Each validating method checks the request model's
 * required fields in order and throws DBRouteHelperException naming the first missing one. It then
 * delegates to the shared BDBRoute instance. Single, read/write pair and cross-database requests
 * are validated this way, while GetTarConnection passes its arguments through unchecked. Times at
 * or before the getCalendarMinValue sentinel count as missing.
 */
package com.syneria.dbRouteHelper;

import com.syneria.bussiness.BDBRoute;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.model.vo.MDatabaseRealConnInfo;
import com.syneria.model.vo.MMutiDatabaseInfo;
import com.syneria.model.vo.MSingleDatabaseInfo;

import java.sql.Connection;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class DBRoutHelper {

	/**
	 * Created with each helper instance and used by every connection method.
	 */
	BDBRoute bll = new BDBRoute();

	/**
	 * @return 时间最小值
	 */
	public static Calendar getCalendarMinValue() {
		// Calendar months are zero-based, so this gives February 1, 1900, and not January 1. The
		// hour, minute and second come from the moment of the call.
		Calendar calendar = Calendar.getInstance();
		calendar.set(1900, 1, 1);
		return calendar;
	}

	/**
	 * 获取单一库连接
	 * 
	 * @param model
	 *            参数模型
	 * @return 数据库连接对象
	 * @throws Exception
	 */
	public Connection getSingleConnection(MSingleDatabaseInfo model)
			throws Exception {
		// A null model throws NullPointerException here. Because the checks run in order, only the
		// first missing field is reported.
		if (model.getDatabaseName() == null
				|| model.getDatabaseName().isEmpty()) {
			throw new DBRouteHelperException("缺少DatabaseName传入");
		} else if (model.getApplicationName() == null
				|| model.getApplicationName().isEmpty()) {
			throw new DBRouteHelperException("缺少ApplicationName传入");
		} else if (model.getBizTime() == null
				|| model.getBizTime().compareTo(getCalendarMinValue()) <= 0) {
			throw new DBRouteHelperException(
					"缺少BizTime传入,请传入数据时间，即KeyId时间，若未知时间，则传入Now");
		} else {
			return bll.getSingleConnection(model);
		}
	}

	/**
	 * 获取读写库对应的连接对象
	 * 
	 * @param model
	 *            参数模型
	 * @return 数据库连接对象
	 * @throws Exception
	 */
	public Map<String, Connection> GetDoubleConnection(
			MSingleDatabaseInfo model) throws Exception {
		// Same checks as getSingleConnection; the read/write connection map is built by BDBRoute.
		if (model.getDatabaseName() == null
				|| model.getDatabaseName().isEmpty()) {
			throw new DBRouteHelperException("缺少DatabaseName传入");
		} else if (model.getApplicationName() == null
				|| model.getApplicationName().isEmpty()) {
			throw new DBRouteHelperException("缺少ApplicationName传入");
		} else if (model.getBizTime() == null
				|| model.getBizTime().compareTo(getCalendarMinValue()) <= 0) {
			throw new DBRouteHelperException(
					"缺少BizTime传入,请传入数据时间，即KeyId时间，若未知时间，则传入Now");
		} else {
			return bll.getDoubleConnection(model);
		}
	}

	/**
	 * 获取跨库连接对象
	 * 
	 * @param model
	 *            参数模型
	 * @return 数据库连接对象集合
	 * @throws Exception
	 */
	public List<MDatabaseRealConnInfo> GetMutiConnection(
			MMutiDatabaseInfo model) throws Exception {
		if (model.getDatabaseName() == null
				|| model.getDatabaseName().isEmpty()) {
			throw new DBRouteHelperException("缺少DatabaseName传入");
		} else if (model.getApplicationName() == null
				|| model.getApplicationName().isEmpty()) {
			throw new DBRouteHelperException("缺少ApplicationName传入");
		} else if (model.getBeginBizTime() == null
				|| model.getBeginBizTime().compareTo(getCalendarMinValue()) <= 0) {
			throw new DBRouteHelperException("缺少BeginBizTime传入,请传入查询开始时间");
		} else if (model.getEndBizTime() == null
				|| model.getEndBizTime().compareTo(getCalendarMinValue()) <= 0) {
			throw new DBRouteHelperException("缺少EndBizTime传入,请传入结束开始时间");
		}
		return bll.getMutiConnection(model);
	}

	/**
	 * 获取库连接对象
	 * 
	 * @param realDataBaseName
	 *            数据库名
	 * @param isread
	 *            是否读库
	 * @param applicationName
	 *            应用程序名
	 * @return 数据库连接对象
	 * @throws Exception
	 */
	public Connection GetTarConnection(String realDataBaseName,
			Boolean isread, String applicationName) throws Exception {
		// No validation: null or empty names and a null isread reach BDBRoute unchanged.
		return bll.getTarConnection(realDataBaseName, isread,
				applicationName);
	}
}
