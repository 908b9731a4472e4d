/*
 * Reads database account data through MyBatis mappers on sessions from the read factory.
 * getUserInfo takes the database key from an MWrtDbInfo and hands it to getAccountInfo, which
 * loads the account-relation rows for that database key and then fetches the full account record
 * for each row. Each lookup opens its own session and closes it in a finally block, so no session
 * is shared across calls. A null key returns null at every level.
 */
package com.syneria.bussiness;

import com.syneria.dao.IDBAccountInfo;
import com.syneria.dao.IDBAccountRela;
import com.syneria.factory.SessionFactory;
import com.syneria.model.bo.MDBAccountInfo;
import com.syneria.model.bo.MDBAccountRela;
import com.syneria.model.vo.MWrtDbInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.ibatis.session.SqlSession;

/**
 * 获取用户信息表数据的业务逻辑类；
 */
public class BGetUserInfo {
	/**
	 * 数据库账号关系表信息；
	 * 
	 * @param databaseKeyID
	 *            数据库信息表主键；
	 * @return
	 * @throws Exception
	 */
	public List<MDBAccountRela> getDBAccountRela(String databaseKeyID)
			throws Exception {
		/* 检查入参的合法性 */
		if (databaseKeyID == null) {
			return null;
		}
		/* 从读库SqlSessionFactory得到session对象 */
		SqlSession sqlSession = SessionFactory.getReadFactory().openSession();
		// The return value is evaluated before the finally block runs, so the mapper result is
		// fully read before the session closes, and the session is closed even when the mapper
		// throws.
		try {
			/* 得到IDBAccountRela实现类的对象实例 */
			IDBAccountRela dbAccountRelaDao = sqlSession
					.getMapper(IDBAccountRela.class);
			/* 根据数据库信息表主键在数据库账号关系信息表里获取数据 */
			List<MDBAccountRela> dbAccountRela = dbAccountRelaDao.findByDBKeyID(databaseKeyID);
			return dbAccountRela;
		} finally {
			sqlSession.close();
		}
	}

	/**
	 * 数据库账号信息；
	 * 
	 * @param KeyID
	 *            数据库账号关系信息表里的数据库账号主键；
	 * @return
	 * @throws Exception
	 */
	public MDBAccountInfo getDBAccountInfo(String KeyID) throws Exception {
		/* 检查入参的合法性 */
		if (KeyID == null) {
			return null;
		}
		/* 从读库SqlSessionFactory得到session对象 */
		SqlSession sqlSession = SessionFactory.getReadFactory().openSession();
		try {
			/* 得到IDBAccountInfo实现类的对象实例 */
			IDBAccountInfo dbAccountInfoDao = sqlSession
					.getMapper(IDBAccountInfo.class);
			/* 根据账号主键获得用户账号信息 */
			MDBAccountInfo accountInfo = dbAccountInfoDao.findAll(KeyID);
			return accountInfo;
		} finally {
			sqlSession.close();
		}
	}

	/**
	 * 数据库账号关系信息；
	 * 
	 * @param dbKeyID
	 *            数据库信息表主键；
	 * @return
	 * @throws Exception
	 */
	public List<MDBAccountInfo> getAccountInfo(String dbKeyID) throws Exception {
		/* 检查入参的合法性 */
		if (dbKeyID == null) {
			return null;
		}

		// One session is opened for the relation lookup plus one per relation row, so three
		// relation rows open four sessions in total.
		try {
			/* 获得账号关系信息 */
			List<MDBAccountRela> relaList = getDBAccountRela(dbKeyID);
			List<MDBAccountInfo> infoList = new ArrayList<MDBAccountInfo>();
			Iterator<MDBAccountRela> iterator = relaList.iterator();
			// The result keeps one entry per relation row in relation order; a row whose account
			// key matches no record adds a null entry, because a MyBatis single-row select yields
			// null when nothing is found.
			while (iterator.hasNext()) {
				/* 获得账号的完整信息 */
				MDBAccountInfo info = getDBAccountInfo(iterator.next()
						.getDbAccountKeyID());
				/* 封装用户信息；使用集合存储用户信息； */
				infoList.add(info);
			}
			return infoList;
		} catch (IOException e) {
			// Only IOException is turned into a null result here; any other exception from the
			// lookups propagates to the caller.
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 用户账号信息；
	 */
	public List<MDBAccountInfo> getUserInfo(MWrtDbInfo mrtDbInfo)
			throws Exception {
		if (mrtDbInfo == null) {
			return null;
		}
		// The MWrtDbInfo is used only for its database key; all other fields are ignored.
		List<MDBAccountInfo> infoList = getAccountInfo(mrtDbInfo
				.getDatabaseKeyID());
		return infoList;
	}
}
