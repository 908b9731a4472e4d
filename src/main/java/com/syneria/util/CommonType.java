package com.syneria.util;

/**
 * 通用枚举类型
 * 
 * 
 */
public class CommonType {
    /**
     * 锁定模式-只读
     */
    public final static int READ = 1;

    /**
     * 锁定模式-写锁定
     */
    public final static int WRITE = 2;

    /**
     * 锁定模式-读写锁定
     */
    public final static int CREATE = 3;

    /**
     * 数据库类型-Sql Server
     */
    public final static int SQLServer = 1;
    
    /**
     * 数据库类型-MySql
     */
    public final static int MySQL = 2;
    
    /**
     * 表字段-主键
     */
    public final static int SpecialKey = 1;
    
    /**
     * 表字段-HASH键
     */
    public final static int HashKey = 2;
    
    /**
     * 表字段-业务时间DateTime格式
     */
    public final static int BizTime = 3;

    /**
     * SQL脚本类型-创建数据库
     */
    public final static int CreateDB = 1;

    /**
     * SQL脚本类型-授权用户和管理员、设置复制发布可访问站点和客户端、设置执行权限
     */
    public final static int Accredit = 2;

    /**
     * SQL脚本类型-创建表
     */
    public final static int CreateTable = 3;

    /**
     * SQL脚本类型-修改表
     */
    public final static int ModifyTable = 4;

    /**
     * SQL脚本类型-创建视图
     */
    public final static int CreateView = 5;

    /**
     * SQL脚本类型-修改视图
     */
    public final static int ModifyView = 6;

    /**
     * SQL脚本类型-初始化值
     */
    public final static int InitValue = 7;

}
