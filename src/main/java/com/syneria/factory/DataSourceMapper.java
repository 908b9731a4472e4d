/*
 * Spring FactoryBean that builds a DBCP BasicDataSource from routing properties set by the bean
 * definition. getObject copies the non-empty properties into an MSingleDatabaseInfo and asks the
 * shared BDBRoute for the driver, url and credentials. It then applies any pool settings that were
 * given. Because isSingleton returns true, Spring caches the built pool rather than calling
 * getObject for every lookup.
 */
package com.syneria.factory;

import com.syneria.bussiness.BDBRoute;
import com.syneria.model.vo.MSingleDatabaseInfo;

import java.util.Calendar;
import java.util.Map;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.factory.FactoryBean;

public class DataSourceMapper implements FactoryBean<BasicDataSource> {
	private Integer initialSize;
	private Integer maxActive;
	private Integer maxIdle;
	private Integer maxWait;
	private Boolean poolPreparedStatements;
	private Boolean defaultAutoCommit;
	private String applicationName;
	private Boolean baseDBNameSwitch;
	private String bizTime;
	private String databaseName;
	private String dbnameSwitchTime;
	private String hashKey;
	private Boolean isRead;
	private String specialKey;

	/**
	 * Static, so every DataSourceMapper bean resolves its connection through this one BDBRoute
	 * instance.
	 */
	public static BDBRoute dbRoute = new BDBRoute();

	public Boolean getBaseDBNameSwitch() {
		return baseDBNameSwitch;
	}

	public void setBaseDBNameSwitch(Boolean baseDBNameSwitch) {
		this.baseDBNameSwitch = baseDBNameSwitch;
	}

	public void setInitialSize(Integer initialSize) {
		this.initialSize = initialSize;
	}

	public void setMaxActive(Integer maxActive) {
		this.maxActive = maxActive;
	}

	public void setMaxIdle(Integer maxIdle) {
		this.maxIdle = maxIdle;
	}

	public void setMaxWait(Integer maxWait) {
		this.maxWait = maxWait;
	}

	public void setPoolPreparedStatements(Boolean poolPreparedStatements) {
		this.poolPreparedStatements = poolPreparedStatements;
	}

	public void setDefaultAutoCommit(Boolean defaultAutoCommit) {
		this.defaultAutoCommit = defaultAutoCommit;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getDbnameSwitchTime() {
		return dbnameSwitchTime;
	}

	public void setBizTime(String bizTime) {
		this.bizTime = bizTime;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	public void setDbnameSwitchTime(String dbnameSwitchTime) {
		this.dbnameSwitchTime = dbnameSwitchTime;
	}

	public void setHashKey(String hashKey) {
		this.hashKey = hashKey;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public void setSpecialKey(String specialKey) {
		this.specialKey = specialKey;
	}

	@Override
	public BasicDataSource getObject() throws Exception {
		MSingleDatabaseInfo msi = new MSingleDatabaseInfo();
		// For Boolean fields the empty-string comparison is always false, so only the null check
		// decides.
		if (baseDBNameSwitch != null && !"".equals(baseDBNameSwitch)) {
			msi.setBaseDBNameSwitch(baseDBNameSwitch);
		}
		if (applicationName != null && !"".equals(applicationName)) {
			msi.setApplicationName(applicationName);
		}
		if (bizTime != null && !"".equals(bizTime)) {
			msi.setBizTime(bizTime);
		} else {
			Calendar calendar = Calendar.getInstance();
			msi.setBizTime(calendar);
			System.out.println("bizTime为空，默认当前时间：" + calendar.getTime());
		}
		if (databaseName != null && !"".equals(databaseName)) {
			msi.setDatabaseName(databaseName);
		} else {
			// databaseName is the only required property. The check fails before any routing
			// lookup happens.
			throw new Exception("databaseName不能为空！");
		}
		if (dbnameSwitchTime != null && !"".equals(dbnameSwitchTime)) {
			msi.setDbnameSwitchTime(dbnameSwitchTime);
		}
		if (hashKey != null && !"".equals(hashKey)) {
			msi.setHashKey(hashKey);
		}
		if (isRead != null && !"".equals(isRead)) {
			msi.setRead(isRead);
		}
		if (specialKey != null && !"".equals(specialKey)) {
			msi.setSpecialKey(specialKey);
		}
		// The returned map is read by the keys "driver", "username", "password" and "url". An
		// absent key passes null to the matching setter.
		Map<String, String> map = dbRoute.getDataSourceInfo(msi);
		BasicDataSource dbs = new BasicDataSource();
		dbs.setDriverClassName(map.get("driver"));
		dbs.setUsername(map.get("username"));
		dbs.setPassword(map.get("password"));
		dbs.setUrl(map.get("url"));
		// Each pool setting left unset keeps the BasicDataSource default.
		if (initialSize != null) {
			dbs.setInitialSize(initialSize);
		}
		if (maxActive != null) {
			dbs.setMaxActive(maxActive);
		}
		if (maxIdle != null) {
			dbs.setMaxIdle(maxIdle);
		}
		if (maxWait != null) {
			dbs.setMaxWait(maxWait);
		}
		if (poolPreparedStatements != null) {
			dbs.setPoolPreparedStatements(poolPreparedStatements);
		}
		if (defaultAutoCommit != null) {
			dbs.setDefaultAutoCommit(defaultAutoCommit);
		}
		// Idle connections are always validated, whatever the bean configuration says.
		dbs.setTestWhileIdle(true);
		return dbs;
	}

	public Class<?> getObjectType() {
		return BasicDataSource.class;
	}

	public boolean isSingleton() {
		return true;
	}

}
