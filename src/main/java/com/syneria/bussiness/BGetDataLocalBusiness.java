/*
 * Works out where a logical database's data lives. It reads split rules and special keys, maps a
 * database name to its real name for one point in time or to named time slices for a range, and
 * picks a read server by application, data center and weight. Each query method opens a session
 * from SessionFactory.getReadFactory(), runs a mapped statement by ID, then clears and closes the
 * session in finally; an IOException there is printed and the method goes on with its default
 * result. Both static helpers are shared across all instances: bInnerBusiness converts dates to
 * Calendar, bGetServerInfo loads server details by key.
 */
package com.syneria.bussiness;

import com.syneria.dao.impl.ReadServerDBRelaImpl;
import com.syneria.exception.DBRouteHelperException;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MBaseDbMappingInfo;
import com.syneria.model.bo.MReadServerDBRela;
import com.syneria.model.bo.MSplitRuleInfo;
import com.syneria.model.vo.MSvrInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;

public class BGetDataLocalBusiness {

	public static BInnerBusiness bInnerBusiness = new BInnerBusiness();
	public static BGetServerInfo bGetServerInfo = new BGetServerInfo();
	
    public String getSpecialKeys(String databaseName) throws Exception
    {
  	   String result = "";
       SqlSessionFactory factory = null;
       SqlSession session = null;
       String statement = "getSpecialKeys";
       try
       {
           factory = SessionFactory.getReadFactory();
           session = factory.openSession();
           // MyBatis selectOne returns null when no row matches, so the result is "" only after an
           // IOException.
           result = session.selectOne(statement, databaseName);
       }
       catch (IOException e)
       {
           e.printStackTrace();
       }
       finally {
           if(session!=null){
               session.clearCache();
               session.close();
           }
       }
       return result;
    }
    
    /*
     * 根据数据库名和表名获取分表规则
     */
    public List<MSplitRuleInfo> getRuleList(String databaseName, String tableName) throws Exception
    {
    	// A null table name becomes "" so the parameter map always carries both keys.
    	if (tableName == null) {
    		tableName = "";
    	}
    	
    	List<MSplitRuleInfo> result = new ArrayList<MSplitRuleInfo>();
        SqlSessionFactory factory = null;
        SqlSession session = null;
        Map<String, String> map = new HashMap<String, String>();
        map.put("databaseName", databaseName);
        map.put("tableName", tableName);
        String statementWithTable = "getRuleList";
        try
        {
            factory = SessionFactory.getReadFactory();
            session = factory.openSession();
            
            result.addAll(session.<MSplitRuleInfo>selectList(statementWithTable, map));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally {
            if(session!=null){
                session.clearCache();
                session.close();
            }
        }
        return result;
    }

    /*
     * 根据calendar,获得在当前时间段里的库名
     */
    public String getRealBaseDBName(String databaseName, Calendar time) throws Exception
    {
    	
    	String result = "";
        SqlSessionFactory factory = null;
        SqlSession session = null;
        String statement = "getRealBaseDBName";
        try
        {
        	// This check sits inside the try, but DBRouteHelperException is not an IOException, so
        	// it still reaches the caller.
        	if(databaseName == null || "".equals(databaseName)) {
        		throw new DBRouteHelperException("缺少DatabaseName传入！");
        	}
            factory = SessionFactory.getReadFactory();
            session = factory.openSession();

            MBaseDbMappingInfo mBaseDbMappingInfo = session.selectOne(statement, databaseName);
            // With no mapping row, the original name comes back; the return inside try still runs
            // finally and closes the session.
            if (mBaseDbMappingInfo == null) {
            	//没有映射时使用原库名
            	return databaseName;
            }
            Calendar starDate = bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getStarDate());
            
            //截止时间   
            Calendar endDate = bInnerBusiness.dateToCalendar(mBaseDbMappingInfo.getEndDate());
            
            // Both bounds are inclusive, so a time equal to the start or end counts as inside. A
            // time outside the window leaves result as "", not the original name.
            int time1 = time.compareTo(starDate);
            int time2 = time.compareTo(endDate);
            if(time1 >= 0 && time2 <= 0) {
            	
            	result = mBaseDbMappingInfo.getDbMappingName();
            
            	// A time inside the window whose mapping has no name is an error rather than a
            	// fallback.
            	if(result == null || "".equals(result)) {
            		throw new DBRouteHelperException("真实库名为空！");
            	}
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally {
            if(session!=null){
                session.clearCache();
                session.close();
            }
        }
        return result;
    }
    
    /*
     * 根据数据中心数据库名称，获取本地数据库名称
     */
    public String getBaseDbName(String fullDbName) throws Exception {
    	if(fullDbName == null || "".equals(fullDbName))
    	{
    		throw new DBRouteHelperException("传入库名为空！");
    	}
    	
    	String result = "";
    	SqlSessionFactory factory = null;
    	SqlSession session = null;
    	try {
    		factory = SessionFactory.getReadFactory();
    		session = factory.openSession();
    		// Two lookups in one session: the full name gives a database key ID, then that key
    		// gives the base name. If the first lookup finds nothing, the second runs with null.
    		String databaseKeyId = session.selectOne("getMConnectionRoute",fullDbName);
    		result = session.selectOne("getBaseDbName",databaseKeyId);
    	} catch (IOException e) {
    		e.printStackTrace();
    	} finally {
    		if (session != null) {
    			session.clearCache();
    			session.close();
    		}
    	}
    	
    	return result;
    }
    
    /*
     * 按照库名与时间区间
     * 获取真实数据库名称
     */
    public List<MBaseDbMappingInfo> getRealBaseDBName(String databaseName, Calendar startTime, Calendar endTime) throws Exception
    {
    	List<MBaseDbMappingInfo> result = new ArrayList<MBaseDbMappingInfo>();
        SqlSessionFactory factory = null;
        SqlSession session = null;
        boolean nomapping = true;
        String statement = "getRealBaseDBName";
        try
        {
            factory = SessionFactory.getReadFactory();
            session = factory.openSession();

            // Uses the same statement ID as the single-time overload, but with selectList, so
            // every mapping row for the name is considered.
            List<MBaseDbMappingInfo> mBaseDbMappingInfo = session.selectList(statement, databaseName);
            
            List<MBaseDbMappingInfo> target = new ArrayList<MBaseDbMappingInfo>();
            
            for (MBaseDbMappingInfo item : mBaseDbMappingInfo) {
                Calendar starDate = bInnerBusiness.dateToCalendar(item.getStarDate());           
                Calendar endDate = bInnerBusiness.dateToCalendar(item.getEndDate());
                int time1 = endTime.compareTo(starDate);
                int time2 = startTime.compareTo(endDate);
                if(time1 < 0 && time2 > 0) {
                	continue;
                }
                target.add(item);
            }
            
            if (target != null && target.size() > 0) {
                //通过判定交集来确定区间！
                Calendar gotMinTime = Calendar.getInstance();
                gotMinTime.setTime(endTime.getTime());
            	
            	for (MBaseDbMappingInfo item : target) {
            		
            		MBaseDbMappingInfo model = new MBaseDbMappingInfo();
            		// Each slice is named with the mapped database, not the requested one.
            		model.setDatabaseName(item.getDbMappingName());
            		//取交集：开始时间取较晚者，结束时间取较早者
            		model.setStarDate(item.getStarDate().compareTo(startTime.getTime()) > 0 ? item.getStarDate() : startTime.getTime());
            		model.setEndDate(item.getEndDate().compareTo(endTime.getTime()) < 0 ? item.getEndDate() : endTime.getTime());
            		
            		// A clipped start after the clipped end means the mapping does not overlap the
            		// request, and the slice is dropped. E.g. a mapping for days 1–5 clipped to a
            		// request for days 8–10 gives start 8 and end 5.
            		if(model.getStarDate().compareTo(model.getEndDate()) > 0) {
            			
            			continue;
            		}
            		
            		result.add(model);
            		
            		nomapping = false;            		
            		if (model.getStarDate().compareTo(gotMinTime.getTime()) < 0) {
            			gotMinTime = bInnerBusiness.dateToCalendar(model.getStarDate());
                    } 
                }
            	//少的部分及区间在本地进行执行
            	if (!nomapping && gotMinTime.compareTo(startTime) > 0) {
            		// E.g. a request for days 1–10 with one mapping clipped to days 4–10 sets
            		// gotMinTime to day 4, so a slice under the original name for days 1–4 is
            		// added; day 4 appears in both slices.
            		MBaseDbMappingInfo model = new MBaseDbMappingInfo();
            		model.setDatabaseName(databaseName);
            		model.setStarDate(startTime.getTime());
            		model.setEndDate(gotMinTime.getTime());
            		result.add(model);
                }           	
            }
            
            // nomapping stays true when there is no mapping row or none overlaps, giving one slice
            // under the original name for the whole range.
            if(nomapping) {
	            //没有映射时使用原库名
	    		MBaseDbMappingInfo oldone = new MBaseDbMappingInfo();
	    		oldone.setDatabaseName(databaseName);
	    		oldone.setStarDate(startTime.getTime());
	    		oldone.setEndDate(endTime.getTime());
	    		result.add(oldone);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // Unlike the other failure paths, an IOException here yields null rather than a list.
            return null;
        }
        finally {
            if(session!=null){
                session.clearCache();
                session.close();
            }
        }
		return result;
    }
    
    /*
	 * 功能：负载均衡服务器，Random方案
	 */ 
	public MSvrInfo getReadServerInfo(String writedataRelStringKeyID,String dataCenter,String applicationName) throws DBRouteHelperException 
	{
		//根据数据库ID获取读服务器
		ReadServerDBRelaImpl readServerDBRelaDao = new ReadServerDBRelaImpl();
		// A null or empty relation list ends the method with null at the else branch below.
		List<MReadServerDBRela> readServerDBRela = readServerDBRelaDao.getReadServerDBRelaByID(writedataRelStringKeyID);
		List<MReadServerDBRela> allreturnValue = new ArrayList<MReadServerDBRela>();
		List<MReadServerDBRela> finallreturnValue = new ArrayList<MReadServerDBRela>();

		// A null applicationName throws NullPointerException here.
		applicationName = applicationName.toUpperCase();
		
		if(readServerDBRela != null && readServerDBRela.size() > 0)
		{
			//过滤应用名称
			for (MReadServerDBRela item:readServerDBRela) {
				// Rows matching the application name (ignoring case) are kept. Only if none match
				// are the DEFAULT rows used; if neither exists, the list stays empty and the
				// method returns null at the end.
				if(item.getApplicationName().toUpperCase().equalsIgnoreCase(applicationName)){
					allreturnValue.add(item);
				}
			}
			//如果没有匹配的，则把默认的填入
			if(allreturnValue == null || allreturnValue.size()==0){
				for (MReadServerDBRela item:readServerDBRela) {
					if(item.getApplicationName().toUpperCase().equalsIgnoreCase("DEFAULT")) {
						allreturnValue.add(item);
					}
				}
			}
			
		}else{
			return null;
		}
		
		//在该范围内继续过滤数据中心相同的机房
		if(allreturnValue!=null && allreturnValue.size()>0){
			// CTU and CD count as one data center, and PEK and BJ as another; any other value,
			// including null, needs an exact case-insensitive match. Each candidate costs one
			// getServerInfo call.
			if ("CTU".equals(dataCenter) || "CD".equals(dataCenter))
			{
				for(MReadServerDBRela item : allreturnValue){
					MSvrInfo serverInfo = bGetServerInfo.getServerInfo(item.getServerKeyID());
					if(serverInfo.getDataCenter().equalsIgnoreCase("CTU")||serverInfo.getDataCenter().equalsIgnoreCase("CD")){
						finallreturnValue.add(item);
					}
				}
			}
			else if("PEK".equals(dataCenter) || "BJ".equals(dataCenter))
			{
				for(MReadServerDBRela items : allreturnValue){
					MSvrInfo serverInfo = bGetServerInfo.getServerInfo(items.getServerKeyID());
					if(serverInfo.getDataCenter().equalsIgnoreCase("PEK")||serverInfo.getDataCenter().equalsIgnoreCase("BJ")){
						finallreturnValue.add(items);
					}
				}
			}
			else
			{
				for(MReadServerDBRela items : allreturnValue){
					MSvrInfo serverInfo = bGetServerInfo.getServerInfo(items.getServerKeyID());
					if(serverInfo.getDataCenter().equalsIgnoreCase(dataCenter)){
						finallreturnValue.add(items);
					}
				}
			}
			// When no server sits in the caller's data center, all application-matched rows stay
			// eligible.
			if(finallreturnValue == null || finallreturnValue.size()==0) {
				finallreturnValue = allreturnValue;
			}
		}
	   		
		if(finallreturnValue!=null && finallreturnValue.size()>0){
			
			int sumWeight = 0;
			for (MReadServerDBRela item : finallreturnValue) {
				try {
					// Missing or non-numeric weights count as zero.
					sumWeight += Integer.parseInt(item.getWeight());
				} catch (Exception e) {
					sumWeight += 0;
				}
			}

			if (finallreturnValue.size()>0 && sumWeight >=1) 
			{
				//初始化权重随机权重值
				Random random = new Random();
				// nextInt(sumWeight) returns 0 to sumWeight-1, so randomWeight runs from 1 to
				// sumWeight.
				int randomWeight = random.nextInt(sumWeight) + 1;
				int nowWeight = 0;//为了累计权重，和判断起始值
				if(randomWeight>sumWeight){
					randomWeight = sumWeight;
				}
				if(randomWeight<1){
					randomWeight = 1;
				}
				
				// Each row owns the slice of the running total it adds. E.g. weights 2, 0, 3 give
				// sum 5: draws 1–2 pick the first row, draws 3–5 pick the third, and the
				// zero-weight row is never chosen. Since the total finally equals sumWeight, this
				// loop always returns.
				for (MReadServerDBRela item : finallreturnValue) 
				{
					//权重值累加			
					try {
						nowWeight += Integer.parseInt(item.getWeight());
					} catch (Exception e) {
						nowWeight += 0;
					}
					if (randomWeight <= nowWeight)
					{
						MSvrInfo serverInfo = bGetServerInfo.getServerInfo(item.getServerKeyID());
						return serverInfo;
					}
				}
			}  
			else 
			{
				MSvrInfo serverInfo = null;
				//权重无效时，优先取名称为应用名的，其次为默认的机器！否则，取最后一个服务器
				for(int k=0;k < finallreturnValue.size();k++) {
					if (finallreturnValue.get(k).getApplicationName().equalsIgnoreCase(applicationName)) {
						serverInfo = bGetServerInfo.getServerInfo(finallreturnValue.get(k).getServerKeyID());
						break;
					}
					if (finallreturnValue.get(k).getApplicationName().equalsIgnoreCase("DEFAULT")) {
						serverInfo = bGetServerInfo.getServerInfo(finallreturnValue.get(k).getServerKeyID());
                        break;
					}
					//没有相同的，先取当前的
					serverInfo = bGetServerInfo.getServerInfo(finallreturnValue.get(k).getServerKeyID()); 
				}
				return serverInfo;
			}
		}
		// Reached only when no row survived the application filter.
		return null;
	}
}
