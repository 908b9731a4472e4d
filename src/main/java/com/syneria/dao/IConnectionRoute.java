/*
 * Declares connection-route lookups, either as a list by full database name or as one route by
 * numeric id.
 */
package com.syneria.dao;

import com.syneria.model.bo.MConnectionRoute;

import java.util.List;

public interface IConnectionRoute {
	/**
	 * 根据库名查询实例名
	 * 
	 * @return 库名的实例id与实例名
	 */
	public List<MConnectionRoute> getConnRouteByFullDBName(String fullDBName);
	
	public MConnectionRoute getConnRouteByFullDBId(int fullDBId);
}
