/*
 * Turns split rules into the suffixes used for sharded table or database names, and builds JDBC
 * connections or data-source settings for a chosen database. The rule-value methods switch on the
 * rule type. A special key is used as given or split from a '|' list. A hash key becomes hashKey
 * modulo the rule's number. A business time is formatted by a pattern such as YYYYMM. For time
 * ranges they step a Calendar from begin to end and emit one suffix per year, quarter, month, day,
 * hour or week. Week lists come from getCalendarWeekNum, getNatureDate and getWeekOfYear.
 */
package com.syneria.bussiness;

import com.syneria.exception.DBRouteHelperException;
import com.syneria.factory.DbcpFactory;
import com.syneria.model.bo.MDBAccountInfo;
import com.syneria.model.bo.MSplitRuleInfo;
import com.syneria.model.vo.MCalendar517;
import com.syneria.model.vo.MSvrInfo;
import com.syneria.util.CommonType;
import com.syneria.util.EDatabaseType;

import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BInnerBusiness {
	/**
	 * Shared instances: bEncryptDecrypt processes stored credentials for getConn and
	 * getDataSourseMap, bGetDataLocalBusiness supplies special keys to getAllRuleValue, and
	 * bInnerBusiness serves week lists to the range getRuleValue.
	 */
	public static BEncryptDecrypt bEncryptDecrypt=new BEncryptDecrypt();
	public static BGetDataLocalBusiness bGetDataLocalBusiness=new BGetDataLocalBusiness();
	public static BInnerBusiness bInnerBusiness=new BInnerBusiness();
	/**
	 * 获取分表名或分库名
	 *
	 * @param specialKey
	 *            特殊键
	 * @param hashKey
	 *            HashKey
	 * @param bizTime
	 *            业务时间
	 * @param rule
	 *            分表名或库名的规则配置信息
	 * @return
	 * @throws Exception
	 */
	public String getRuleValue(String specialKey, int hashKey,
			Calendar bizTime, MSplitRuleInfo rule) throws Exception {
		// Maps one key or one time to one suffix; an unknown rule type or time pattern yields an
		// empty string.
		switch (rule.getRuleType()) {
		case CommonType.SpecialKey: // 特殊键
			return specialKey;

		case CommonType.HashKey: // Hash键
			if (!"".equals(rule.getRuleValue()) && rule.getRuleValue() != null) {
				// Java % keeps the sign of hashKey. For example, hashKey 17 with rule value "8"
				// gives "1", while -17 gives "-1". A rule value that does not parse makes
				// getEHashKey return -1.
				return hashKey % getEHashKey(rule.getRuleValue()) + "";
			}
			return "";

		case CommonType.BizTime: // 年月日周数时间
			switch (rule.getRuleValue()) {
			case "YYYY":
				return new SimpleDateFormat("yyyy").format(bizTime.getTime());
			case "YYYYQ":
				// The quarter comes from the 1-based month m as m/3, plus one unless m is a
				// multiple of 3. May gives 5/3=1 with 5%3=2, so quarter 2; March gives 3/3=1 with
				// no extra, so quarter 1.
				String quarter=((bizTime.get(Calendar.MONTH)+1)/3+((bizTime.get(Calendar.MONTH)+1)%3==0?0:1))+"";
				return bizTime.get(Calendar.YEAR)+""+quarter;
			case "YYYYWWW":
				// The week list for a single day uses the same date as start and end. The first
				// entry's week number is zero-padded to two digits, so week 5 of 2024 gives
				// "202405W".
				List<MCalendar517> list=getCalendarWeekNum(bizTime, bizTime,0);
				String sweekNum=padLeft(2, list.get(0).getWeekNum()+"");				
				return new SimpleDateFormat("yyyy").format(bizTime.getTime())+sweekNum+"W";
			case "YYYYMM":
				return new SimpleDateFormat("yyyyMM").format(bizTime.getTime())+"";
			case "YYYYMMDD":
				return  new SimpleDateFormat("yyyyMMdd").format(bizTime.getTime());
			case "YYYYMMDDHH":
				return  new SimpleDateFormat("yyyyMMddHH").format(bizTime.getTime());
			default:
				return "";
			}
		default:
			return "";
		}

	}

	/**
	 *
	 * @param specialKey
	 * @param hashKey
	 * @param beginBizTime
	 *            起始时间
	 * @param endBizTime
	 *            结束时间
	 * @param rule
	 * @return
	 * @throws Exception
	 */
	public List<String> getRuleValue(List<String> specialKey, int hashKey,
			Calendar beginBizTime, Calendar endBizTime,int tableType, MSplitRuleInfo rule)
			throws Exception {
		// Returns every suffix that a query over the range may touch. The BizTime branches advance
		// beginBizTime in place, so the caller's Calendar ends at the last emitted value.
		List<String> returnValue = new ArrayList<String>();
		switch (rule.getRuleType()) {
		case CommonType.SpecialKey: // 特殊键
			// Explicit keys take priority. Otherwise the rule value is split on '|', and with
			// neither a DBRouteHelperException is thrown.
			if (specialKey != null && specialKey.size() != 0) {
				returnValue.addAll(specialKey);
			} else if (!"".equals(rule.getRuleValue())
					&& rule.getRuleValue() != null) {
				List<String> asList = Arrays.asList(rule.getRuleValue().split("\\|"));
				returnValue.addAll(asList);
			} else {
				throw new DBRouteHelperException("缺少SpecialKey传入");
			}
			break;
		case CommonType.HashKey: // Hash键
			if (!"".equals(rule.getRuleValue()) && rule.getRuleValue() != null) {
				int mod = this.getEHashKey(rule.getRuleValue());
				// tableType 0 routes to the single bucket hashKey % mod, and tableType 1 lists all
				// buckets 0..mod-1. Any other value leaves the list empty.
				if(tableType==0){
					String rulevalue = "" + (hashKey % mod);
					returnValue.add(rulevalue);
				}else if(tableType==1){
					for (int i = 0; i <mod; i++) {
						returnValue.add(i+"");
					}
				}								
			}
			break;
		case CommonType.BizTime: // 年月日周数时间
			long mTime;
			int hour,monthSpan,year,quarterSpan;
			double day;

			switch (rule.getRuleValue()) {
			case "YYYY":
				// Emits one entry per calendar year from begin to end inclusive. For example, 2022
				// to 2024 gives year=2, so 2022 plus two more.
				year=endBizTime.get(Calendar.YEAR)-beginBizTime.get(Calendar.YEAR);
				returnValue.add(new SimpleDateFormat("yyyy").format(beginBizTime
						.getTime()));
				for (int i = 0; i < year; i++) {
					beginBizTime.add(Calendar.YEAR, 1);
					returnValue.add(new SimpleDateFormat("yyyy")
							.format(beginBizTime.getTime()));
				}
				break;
			case "YYYYQ":
				// Counts months, not quarters, then formats each month's quarter and skips
				// repeats. For example, Nov 2023 to Feb 2024 spans 3 months and gives 20234 then
				// 20241.
				quarterSpan=(endBizTime.get(Calendar.YEAR)-beginBizTime.get(Calendar.YEAR))*12+endBizTime.get(Calendar.MONTH)-beginBizTime.get(Calendar.MONTH);
				// Steps back one month so the first loop pass adds it back and emits the begin
				// month itself.
				beginBizTime.add(Calendar.MONTH, -1);
				for (int i = 0; i < quarterSpan+1; i++) {
					beginBizTime.add(Calendar.MONTH, 1);
					String quarter=new SimpleDateFormat("yyyy").format(beginBizTime.getTime())+((beginBizTime.get(Calendar.MONTH)+1)/3+((beginBizTime.get(Calendar.MONTH)+1)%3==0?0:1));
					if(!returnValue.contains(quarter)){
					    returnValue.add(quarter);
					}				
				}
				break;
			case "YYYYMM":
				// Computes the month span across years. For Nov 2023 to Feb 2024 it is 1*12 + 1 -
				// 10 = 3, giving 4 months, 202311 through 202402.
				monthSpan=(endBizTime.get(Calendar.YEAR)-beginBizTime.get(Calendar.YEAR))*12+endBizTime.get(Calendar.MONTH)-beginBizTime.get(Calendar.MONTH);
				beginBizTime.add(Calendar.MONTH, -1);
				for (int i = 0; i < monthSpan+1; i++) {
					beginBizTime.add(Calendar.MONTH, 1);
					returnValue.add(new SimpleDateFormat("yyyyMM")
							.format(beginBizTime.getTime()));
				}
				break;
			case "YYYYMMDDHH":
				// Adds begin's minutes, seconds and millis to the gap so it is measured from the
				// top of begin's hour. For 10:30 to 12:10 that is 100 min + 30 min = 130 min, so
				// hour=2 and the hours 10, 11 and 12 are emitted.
				mTime =endBizTime.getTimeInMillis()-beginBizTime.getTimeInMillis()+(beginBizTime.get(Calendar.MINUTE)*60+beginBizTime.get(Calendar.SECOND))*1000L+beginBizTime.get(Calendar.MILLISECOND);
				hour=(int)(mTime/(60*60*1000));
				beginBizTime.add(Calendar.HOUR, -1);
				for (int i = 0; i < hour+1; i++) {
					beginBizTime.add(Calendar.HOUR, 1);
					returnValue.add(new SimpleDateFormat("yyyyMMddHH").format(beginBizTime.getTime()));
				}
				break;
			case "YYYYMMDD":
				mTime =endBizTime.getTimeInMillis()-beginBizTime.getTimeInMillis();
				// Adds begin's time of day to the gap so it counts from begin's midnight, then
				// floors to whole days. For 23:00 one day to 01:00 the next, that is 2 h + 23 h =
				// 25 h, so day=1 and two dates are emitted.
				day=Math.floor((mTime+(beginBizTime.get(Calendar.HOUR_OF_DAY)*3600+beginBizTime.get(Calendar.MINUTE)*60+beginBizTime.get(Calendar.SECOND))*1000L+beginBizTime.get(Calendar.MILLISECOND))/(24*60*60*1000.0));
				beginBizTime.add(Calendar.DATE, -1);
				for (int i = 0; i < day+1; i++) {
					beginBizTime.add(Calendar.DATE, 1);
					returnValue.add(new SimpleDateFormat("yyyyMMdd").format(beginBizTime.getTime()));
				}
				break;
			case "YYYYWWW":
				// Each week entry carries its Monday date. The year of that date prefixes the
				// zero-padded week number and the W marker.
				List<MCalendar517> weekNumList=bInnerBusiness.getCalendarWeekNum(beginBizTime, endBizTime,tableType);
				for (MCalendar517 mCalendar517 : weekNumList) {
					returnValue.add(new SimpleDateFormat("yyyy").format(mCalendar517.getNatureDate())+padLeft(2, mCalendar517.getWeekNum()+"")+"W");
				}				
				break;
			default:
				break;
			}

			break;

		default:
			break;

		}
		return returnValue;
	}
	/**
	 * 获取对应规则下的特殊键或Hash键所有值的List
	 * @param beginBizTime 起始时间
	 * @param endBizTime 结束时间
	 * @param rule 拆分规则
	 * @return
	 * @throws Exception
	 */
	public List<String> getAllRuleValue(Calendar beginBizTime,
			Calendar endBizTime, MSplitRuleInfo rule) throws Exception {
		// Lists every possible value of the rule rather than those in a range. Special keys come
		// from the local store by the rule's database name, and hash keys span all buckets
		// 0..mod-1.
		List<String> returnValue = new ArrayList<String>();
		switch (rule.getRuleType()) {
		case CommonType.SpecialKey: // 特殊键
			String spacialKeys=bGetDataLocalBusiness.getSpecialKeys(rule.getDatabaseName());
			// A null or empty key string leaves the list empty rather than throwing.
			if(spacialKeys != null && spacialKeys.length() != 0){				
				String[] keys=spacialKeys.split("\\|");
				for (String item : keys) {
					returnValue.add(item);		
				}
			}
			break;
		case CommonType.HashKey: // Hash键
			if (!"".equals(rule.getRuleValue()) && rule.getRuleValue() != null) {
				int mod = this.getEHashKey(rule.getRuleValue());
				for (int i = 0; i <mod; i++) {
					returnValue.add(i+"");
				}
			}
			break;
		case CommonType.BizTime: // 年月日周数时间
			long mTime;
			int hour,monthSpan,year;
			double day;
			switch (rule.getRuleValue()) {
			case "YYYY":
				year=endBizTime.get(Calendar.YEAR)-beginBizTime.get(Calendar.YEAR);
				returnValue.add(new SimpleDateFormat("yyyy").format(beginBizTime
						.getTime()));
				for (int i = 0; i < year; i++) {
					beginBizTime.add(Calendar.YEAR, 1);
					returnValue.add(new SimpleDateFormat("yyyy")
							.format(beginBizTime.getTime()));
				}
				break;
			case "YYYYQ":
				// Uses the same month walk as the range getRuleValue and deduplicates quarters.
				// Both methods advance beginBizTime in place.
				monthSpan=(endBizTime.get(Calendar.YEAR)-beginBizTime.get(Calendar.YEAR))*12+endBizTime.get(Calendar.MONTH)-beginBizTime.get(Calendar.MONTH);
				beginBizTime.add(Calendar.MONTH, -1);
				for (int i = 0; i < monthSpan+1; i++) {
					beginBizTime.add(Calendar.MONTH, 1);
					String quarter=new SimpleDateFormat("yyyy").format(beginBizTime.getTime())+((beginBizTime.get(Calendar.MONTH)+1)/3+((beginBizTime.get(Calendar.MONTH)+1)%3==0?0:1));
					if(!returnValue.contains(quarter)){
					    returnValue.add(quarter);
					}				
				}
				break;
			case "YYYYMM":
				monthSpan=(endBizTime.get(Calendar.YEAR)-beginBizTime.get(Calendar.YEAR))*12+endBizTime.get(Calendar.MONTH)-beginBizTime.get(Calendar.MONTH);
				beginBizTime.add(Calendar.MONTH, -1);
				for (int i = 0; i < monthSpan+1; i++) {
					beginBizTime.add(Calendar.MONTH, 1);
					returnValue.add(new SimpleDateFormat("yyyyMM")
							.format(beginBizTime.getTime()));
				}
				break;
			case "YYYYMMDDHH":
				mTime =endBizTime.getTimeInMillis()-beginBizTime.getTimeInMillis()+(beginBizTime.get(Calendar.MINUTE)*60+beginBizTime.get(Calendar.SECOND))*1000L+beginBizTime.get(Calendar.MILLISECOND);
				hour=(int)(mTime/(60*60*1000));
				beginBizTime.add(Calendar.HOUR, -1);
				for (int i = 0; i < hour+1; i++) {
					beginBizTime.add(Calendar.HOUR, 1);
					returnValue.add(new SimpleDateFormat("yyyyMMddHH").format(beginBizTime.getTime()));
				}
				break;
			case "YYYYMMDD":
				mTime =endBizTime.getTimeInMillis()-beginBizTime.getTimeInMillis();
				day=Math.floor((mTime+(beginBizTime.get(Calendar.HOUR_OF_DAY)*3600+beginBizTime.get(Calendar.MINUTE)*60+beginBizTime.get(Calendar.SECOND))*1000L+beginBizTime.get(Calendar.MILLISECOND))/(24*60*60*1000.0));
				beginBizTime.add(Calendar.DATE, -1);
				for (int i = 0; i < day+1; i++) {
					beginBizTime.add(Calendar.DATE, 1);
					returnValue.add(new SimpleDateFormat("yyyyMMdd").format(beginBizTime.getTime()));
				}
				break;
			case "YYYYWWW":
				// Always asks for the full week list with tableType 1.
				List<MCalendar517> weekNumList=getCalendarWeekNum(beginBizTime, endBizTime,1);
				for (MCalendar517 mCalendar517 : weekNumList) {
					returnValue.add(new SimpleDateFormat("yyyy").format(mCalendar517.getNatureDate())+padLeft(2, mCalendar517.getWeekNum()+"")+"W");
				}
				break;
		

			default:
				break;
			}
			break;

		default:
			break;

		}
		return returnValue;
	}

	/**
	 * 转换SHashKey
	 *
	 * @param shashKey
	 *            字符型HashKey
	 * @return int 返回类型 数字型HashKey
	 */
	public int getSHashKey(String shashKey) {
		// Does a decimal parse. Null, blank or non-numeric input, or a value outside int range,
		// falls back to 0.
		int returnValue = 0;
		try {
			try {
				returnValue = Integer.parseInt(shashKey, 10);
			} catch (NumberFormatException e) {
				returnValue = 0;
			}
		} catch (Throwable e) {
			returnValue = 0;
		}
		return returnValue;

	}

	/**
	 * 转换EHashKey
	 *
	 * @param ehashKey
	 *            字符型HashKey
	 * @return int 返回类型 数字型HashKey
	 */
	public int getEHashKey(String ehashKey) {
		// The fallback 2^32-1 cast to int is -1, so an unparsable rule value becomes modulus -1.
		// Any parsed value keeps its int sign.
		long returnValue = 4294967295L;// 2^32-1
		try {
			try {
				returnValue = Integer.parseInt(ehashKey, 10);
			} catch (NumberFormatException e) {
				returnValue = 4294967295L;// 2^32-1
			}
		} catch (Throwable e) {
			returnValue = 4294967295L;// 2^32-1
		}
		return (int) returnValue;

	}
	/**
	 * 左多位补0
	 * @param length 结果长度
	 * @param s 输入
	 * @return 返回补0后的结果
	 */     
	public String padLeft(int length,String s){    
        // Right-aligns s in a buffer pre-filled with '0', so padLeft(2, "7") gives "07". s must
        // not be longer than length bytes, or arraycopy throws.
        byte[] resultarray = new byte[length];    //生成长度为length的数组    
        byte[] srcarr = s.getBytes();            //把s转为字节数组    
        Arrays.fill(resultarray,(byte)0x30);    //填充字符'0'    
        System.arraycopy(srcarr, 0, resultarray, length-srcarr.length, srcarr.length);
        return new String(resultarray);    
    }  
	public List<MCalendar517> getCalendarWeekNum(
			Calendar startTime, Calendar endTime,int tableType) throws Exception {
		try {
			// Walks one calendar year per pass. Each year runs from startTime's Monday-first week
			// to the week of Dec 31, then startTime jumps to Jan 1 of the next year. Only the last
			// pass uses the real endTime.
			List<MCalendar517> list = new ArrayList<MCalendar517>();
			int yearSpan=endTime.get(Calendar.YEAR)-startTime.get(Calendar.YEAR);
			// Keeps the real end so each pass can reset endTime after it was replaced by a Dec 31
			// date.
			Calendar lastTime=endTime;
			for (int i = 0; i <yearSpan+1; i++) {
			int startWeek=getWeekOfYear(startTime,Calendar.MONDAY);
			endTime=lastTime;
			if(i!=yearSpan)
			{
				String yearEnd=startTime.get(Calendar.YEAR)+"-12-31";
				endTime=setDate(yearEnd, "yyyy-MM-dd");				
			}
			int endWeek=getWeekOfYear(endTime, Calendar.MONDAY);
			for(int j=startWeek;j<=endWeek;j++)
			{
				// Appends each week's Monday and number in order, so the list stays sorted by
				// week.
				list.add(list.size(),getNatureDate(startTime.get(Calendar.YEAR), j));
			}
			if(i!=yearSpan)
			{
			startTime=addDays(endTime, 1);				
			}
			}
		
			MCalendar517 firstCalendar=list.get(0);
			Date natureDate=firstCalendar.getNatureDate();
			// After the loop, startTime is the start of the last year walked. If it falls before
			// the first listed Monday, the week seven days earlier is prepended, numbered with
			// Sunday-first weeks and its week-based year.
			if(startTime.getTime().compareTo(natureDate)<0)
			{
				Calendar preDate=addDays(startTime, -7);
				int preWeek=getWeekOfYear(preDate, Calendar.SUNDAY);
				list.add(0, getNatureDate(preDate.getWeekYear(), preWeek));
			}
			return list;
		} catch (Exception ex) {
			throw new Exception("请输入有效日期范围");
		}

	}
   
	/**
	 *
	 * @param year 所在年
	 * @param weekNum 周数
	 */
	public MCalendar517 getNatureDate(int year,int weekNum) {
		// Finds the Monday that starts week weekNum, where week 1 is the Monday-start week holding
		// Jan 1.
		MCalendar517 calendar=new MCalendar517();
		Calendar firstDate=setDate(year+"-01-01","yyyy-MM-dd");
		// Converts Calendar's Sunday=1..Saturday=7 into Monday=1..Sunday=7. If Jan 1 is a
		// Wednesday this gives 3, so week 1 starts at Jan 1 minus 2 days and week 2 starts seven
		// days later.
		int dayOfWeek=firstDate.get(Calendar.DAY_OF_WEEK)-1;
		if(dayOfWeek==0)
		{
			dayOfWeek=7;
		}
		calendar.setNatureDate(addDays(firstDate, (weekNum-1)*7-dayOfWeek+1).getTime());
		calendar.setWeekNum(weekNum);
		
		return calendar;
	}

	/**
	 * 获取日期所在周的数字
	 *
	 * @param startTime
	 *            起始日期
	 * @param theFirstDay
	 *            每周的第一天
	 * @return theFirstDay为一周的第一天
	 */

	public int getWeekOfYear(Calendar startTime, int theFirstDay) {
		// Uses a fresh Calendar in the default zone and locale with the requested first day, so
		// the caller's Calendar settings do not change the week number.
		Calendar cl = Calendar.getInstance();
		cl.setFirstDayOfWeek(theFirstDay);
		cl.setTime(startTime.getTime());
		int week=cl.get(Calendar.WEEK_OF_YEAR);
		return week;
	}

	/**
	 * 根据当前时间设置时间
	 *
	 * @param dateStr
	 *            日期
	 * @param dateFormt
	 *            时间格式
	 * @return 设置后的日期
	 */
	public Calendar setDate(String dateStr, String dateFormt) {
		// On a parse failure the stack trace is printed and the current time is returned instead.
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormt);
		Calendar cl = Calendar.getInstance();
		try {
			cl.setTime(sdf.parse(dateStr));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return cl;
	}

	/**
	 * 加或减一天
	 *
	 * @param date
	 * @param adddays
	 *            天数
	 * @return 加一天或减一天的日期
	 */
	public Calendar addDays(Calendar date, int adddays) {
		// Works on a copy and leaves date unchanged. A null date counts from now, and a negative
		// adddays moves backwards.
		Calendar cl = Calendar.getInstance();
		if (date != null) {
			cl.setTime(date.getTime());
		}
		cl.add(Calendar.DATE, adddays);
		return cl;
	}
	/**
	 * 根据加密类型进行解密得到用户名和密码，初始化数据源的jdbc
	 * @param currServer 服务器信息
	 * @param account 数据库账号
	 * @param realDBName 实际数据库名，分库后得到的
	 * @param databaseType 数据库类型（mysql 或 sqlserver）
	 * @return DBCP 数据源 Connection 连接
	 */
	public Connection getConn(MSvrInfo currServer,
			MDBAccountInfo account,String realDBName,String databaseType) {
		Connection returnValue = null;
		// The user name and password are run through encryptionEngine with the account's encrypt
		// type and the flag false before use.
		String dbUID = bEncryptDecrypt.encryptionEngine(account
				.getuID(), account.getEncryptType(), false);
		String dbPsw = bEncryptDecrypt.encryptionEngine(account
				.getpWD(), account.getEncryptType(), false);
		System.out.println("account.getuID():"+">>>>>>>>>>>>>>>>>>"+account.getuID());
		System.out.println("account.getEncryptType():"+">>>>>>>>>>>>>>"+account.getEncryptType());
		System.out.println("dbUID:"+">>>>>>>>>>>>>>>>>>>>"+dbUID);
		String port="";
		String connectionString="";
		DbcpFactory dbcpFactory=null;	
		// Only a SQL Server type name, compared ignoring case, selects the SQL Server URL; any
		// other value builds a MySQL URL.
		if(databaseType.equalsIgnoreCase(EDatabaseType.SQLServer.toString()))
		{     
			// The port is added with a leading colon only when set, so a missing port leaves the
			// URL without one.
			port = currServer.getPort()!=null && !"".equals(currServer.getPort())?":"+currServer.getPort():"";
			connectionString = String.format("jdbc:sqlserver://%s%s;DatabaseName=%s", currServer.getIP(),port,realDBName);
			dbcpFactory = new DbcpFactory(connectionString, dbUID, dbPsw,CommonType.SQLServer);			
		}
		else
		{
			port = currServer.getPort()!=null && !"".equals(currServer.getPort())?":"+currServer.getPort():"";
			connectionString = String.format("jdbc:mysql://%s%s/%s?useUnicode=true&characterEncoding=utf8&zeroDateTimeBehavior=convertToNull&allowMultiQueries=true", currServer.getIP(),port,realDBName);
			dbcpFactory = new DbcpFactory(connectionString, dbUID, dbPsw,CommonType.MySQL);
		}			
		// A new DbcpFactory is created on each call from the URL and credentials.
		returnValue = dbcpFactory.getConn();
		return returnValue;
	}
	
	public HashMap<String, String> getDataSourseMap(MSvrInfo currServer,
			MDBAccountInfo account,String realDBName,String databaseType) {
		// Follows the same URL and credential rules as getConn. Instead of opening a connection,
		// it returns them with the driver class under the keys driver, url, username and password.
		HashMap<String, String> map=new HashMap<String, String>();
		String username = bEncryptDecrypt.encryptionEngine(account
				.getuID(), account.getEncryptType(), false);
		String password = bEncryptDecrypt.encryptionEngine(account
				.getpWD(), account.getEncryptType(), false);
		System.out.println("account.getuID():"+">>>>>>>>>>>>>>>>>>"+account.getuID());
		System.out.println("account.getEncryptType():"+">>>>>>>>>>>>>>"+account.getEncryptType());
		String driver="";
		String url="";
		String port="";
		if(databaseType.equalsIgnoreCase(EDatabaseType.SQLServer.toString()))
		{     
			port = currServer.getPort()!=null && !"".equals(currServer.getPort())?":"+currServer.getPort():"";
			url = String.format("jdbc:sqlserver://%s%s;DatabaseName=%s", currServer.getIP(),port,realDBName);
			driver="com.microsoft.sqlserver.jdbc.SQLServerDriver";
		}
		else
		{
			port = currServer.getPort()!=null && !"".equals(currServer.getPort())?":"+currServer.getPort():"";
			url = String.format("jdbc:mysql://%s%s/%s?useUnicode=true&characterEncoding=utf8&zeroDateTimeBehavior=convertToNull&allowMultiQueries=true", currServer.getIP(),port,realDBName);
			driver="com.mysql.jdbc.Driver";
		}
		map.put("driver", driver);
		map.put("url", url);
		map.put("username", username);
		map.put("password", password);
		return map;
	}
	/**
	 * 获取开始时间
	 * @param stime 格式化之前的时间字符串
	 * @return Date 返回类型 
	 */
	public Date getSTime(String stime) {		
		Calendar defaultTime = Calendar.getInstance();
		// This is the fallback when parsing fails: year 1, month index 1 (February), day 1 at
		// midnight, with the milliseconds of the current time.
		defaultTime.set(1, 1, 1, 0, 0, 0);
		Date result = defaultTime.getTime();
		try {
			result = new SimpleDateFormat("yyyy-MM-dd")
					.parse(stime);
		} catch (ParseException e) {
			result = defaultTime.getTime();
		}
		return result;
	}
	/**
	 * 获取结束时间
	 * @param etime 格式化之前的时间字符串
	 * @return Date 返回类型 
	 */
	
	public Date getETime(String etime) {		
		Calendar defaultTime = Calendar.getInstance();		
		// The fallback is 9999-12-31 23:59:59. The outer catch also covers failures other than
		// ParseException, such as null input.
		defaultTime.set(9999, 11, 31, 23, 59, 59);
		Date result = defaultTime.getTime();
		try {
			try {
				result = new SimpleDateFormat("yyyy-MM-dd").parse(etime);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(result);
				// A plain date parses to midnight, so it is pushed to 23:59:59 of that day and the
				// end date covers the whole day.
				if (calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0) {
					calendar.add(Calendar.HOUR_OF_DAY, 23);
					calendar.add(Calendar.MINUTE, 59);
					calendar.add(Calendar.SECOND, 59);
				}
				result=calendar.getTime();
			} catch (ParseException e) {
				result = defaultTime.getTime();
			}
		} catch (Throwable e) {
			result = defaultTime.getTime();
		}
		return result;
	}
	/**
	 * Calendar转Date
	 */
	public Date calendarToDate(Calendar calendar) {
		return calendar.getTime();

	}
	public Calendar dateToCalendar(Date date) {
		// Uses the default time zone and locale.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}



}
