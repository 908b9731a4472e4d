-- 测试用路由数据、账号与分库，先执行config/DBRoute.sql
-- 用法：mysql < src/test/resources/DBRouteTestRows.sql
CREATE USER IF NOT EXISTS 'dbroute'@'%' IDENTIFIED BY 'RouteStore#1';
CREATE USER IF NOT EXISTS 'route_w'@'%' IDENTIFIED BY 'Write#Pwd1';
CREATE USER IF NOT EXISTS 'route_r'@'%' IDENTIFIED BY 'Read#Pwd1';
GRANT SELECT ON DBRoute.* TO 'dbroute'@'%';

USE DBRoute;
DELETE FROM DatabaseInfo; DELETE FROM ServerInfo; DELETE FROM WriteServerDBRela; DELETE FROM ReadServerDBRela;
DELETE FROM ConnectionRoute; DELETE FROM DBAccountInfo; DELETE FROM DBAccountRela; DELETE FROM SplitRuleInfo;
DELETE FROM BaseDbMappingInfo;

-- 写服务器用127.0.0.1，读服务器用localhost，便于从连接URL区分
INSERT INTO ServerInfo VALUES ('SVR_CTU_W', '127.0.0.1', '3306', 'CTU'), ('SVR_PEK_W', '127.0.0.1', '3306', 'PEK'),
	('SVR_CTU_R', 'localhost', '3306', 'CTU'), ('SVR_PEK_R', 'localhost', '3306', 'PEK'),
	('SVR_BILL_R', 'localhost', '3306', 'CTU'), ('SVR_IDLE_R', 'localhost', '3306', 'CTU'),
	('SVR_MSSQL', 'localhost', '1433', 'CTU');

-- 账号：route_w按EncryptType 3加密，route_r按7加密
INSERT INTO DBAccountInfo VALUES ('ACC_W', 'UV9jzRadaYI=', 3, '1i68dnxTkMgtqTQT5apdSQ=='),
	('ACC_R', '/g00him6N7o=', 7, 'q+WKWwpVBSP2EUIDrI3wbw==');

-- 逻辑库：每个库一条写库、一条读库、一条CTU写关系、一条默认读关系、读写账号
CREATE TEMPORARY TABLE LogicDB (Name VARCHAR(64), DbType TINYINT, Svr VARCHAR(64));
INSERT INTO LogicDB VALUES ('OrderDB', 2, 'SVR_CTU_W'), ('UserDB', 2, 'SVR_CTU_W'), ('AreaDB', 2, 'SVR_CTU_W'),
	('LogDB', 2, 'SVR_CTU_W'), ('QuarterDB', 2, 'SVR_CTU_W'), ('WeekDB', 2, 'SVR_CTU_W'), ('HourDB', 2, 'SVR_CTU_W'),
	('SplitDB', 2, 'SVR_CTU_W'), ('ReportDB', 1, 'SVR_MSSQL');
INSERT INTO DatabaseInfo SELECT CONCAT(Name, '_W'), Name, 2, DbType FROM LogicDB
	UNION ALL SELECT CONCAT(Name, '_R'), Name, 1, DbType FROM LogicDB;
INSERT INTO WriteServerDBRela SELECT CONCAT(Name, '_WSD_CTU'), CONCAT(Name, '_W'), Svr FROM LogicDB;
INSERT INTO ReadServerDBRela SELECT CONCAT(Name, '_WSD_CTU'), 'SVR_CTU_R', 'DEFAULT', 1 FROM LogicDB;
INSERT INTO DBAccountRela SELECT CONCAT(Name, '_AW'), CONCAT(Name, '_W'), 'ACC_W', 'OrderApp' FROM LogicDB
	UNION ALL SELECT CONCAT(Name, '_AR'), CONCAT(Name, '_R'), 'ACC_R', 'OrderApp' FROM LogicDB;
-- OrderDB另有BillApp的账号(读写互换)，排在OrderApp之后
INSERT INTO DBAccountRela VALUES ('OrderDB_AW_BILL', 'OrderDB_W', 'ACC_R', 'BillApp'), ('OrderDB_AR_BILL', 'OrderDB_R', 'ACC_W', 'BillApp');

-- 分库规则
INSERT INTO SplitRuleInfo VALUES
	('R_ORDER', 'OrderDB', '', 0, 3, 'YYYYMM', '2000-01-01', '', '2000-01-01', '2099-12-31 23:59:59'),
	('R_USER', 'UserDB', '', 0, 2, '4', '0', '2147483647', '2000-01-01', '2099-12-31 23:59:59'),
	('R_AREA', 'AreaDB', '', 0, 1, 'SH|BJ', '', '', '2000-01-01', '2099-12-31 23:59:59'),
	('R_LOG0', 'LogDB', '', 0, 1, 'SH|BJ', '', '', '2000-01-01', '2099-12-31 23:59:59'),
	('R_LOG1', 'LogDB', '', 1, 3, 'YYYY', '2000-01-01', '', '2000-01-01', '2099-12-31 23:59:59'),
	('R_QUARTER', 'QuarterDB', '', 0, 3, 'YYYYQ', '2000-01-01', '', '2000-01-01', '2099-12-31 23:59:59'),
	('R_WEEK', 'WeekDB', '', 0, 3, 'YYYYWWW', '2000-01-01', '', '2000-01-01', '2099-12-31 23:59:59'),
	('R_HOUR', 'HourDB', '', 0, 3, 'YYYYMMDDHH', '2019-03-01', '', '2000-01-01', '2099-12-31 23:59:59'),
	-- SplitDB同一索引两条时间规则：2019-06-30前按年，2019-07-01起按月
	('R_SPLIT_M', 'SplitDB', '', 0, 3, 'YYYYMM', '2019-07-01', '', '2000-01-01', '2099-12-31 23:59:59'),
	('R_SPLIT_Y', 'SplitDB', '', 0, 3, 'YYYY', '2000-01-01', '2019-06-30', '2000-01-01', '2099-12-31 23:59:59');

-- SaleDB在2019年切换为OrderDB
INSERT INTO BaseDbMappingInfo VALUES ('SaleDB', 'OrderDB', '2019-01-01', '2019-12-31 23:59:59');

-- 真实库的连接路由：OrderDB201903在CTU与PEK各有写路由，PEK路由不带写关系
CREATE TEMPORARY TABLE Shard (Logic VARCHAR(64), Name VARCHAR(64));
INSERT INTO Shard VALUES ('OrderDB', 'OrderDB201903'), ('OrderDB', 'OrderDB201904'), ('OrderDB', 'OrderDB201905'),
	('UserDB', 'UserDB1'), ('AreaDB', 'AreaDBSH'), ('LogDB', 'LogDBSH2019'),
	('QuarterDB', 'QuarterDB20191'), ('QuarterDB', 'QuarterDB20192'), ('QuarterDB', 'QuarterDB20193'),
	('WeekDB', 'WeekDB201905W'), ('WeekDB', 'WeekDB201906W'),
	('HourDB', 'HourDB2019031511'), ('HourDB', 'HourDB2019031512'), ('HourDB', 'HourDB2019031513'),
	('SplitDB', 'SplitDB2019'), ('SplitDB', 'SplitDB201907'), ('SplitDB', 'SplitDB201908'),
	('ReportDB', 'ReportDB');
INSERT INTO ConnectionRoute SELECT CONCAT('CR_', Name), CONCAT(Logic, '_W'), IF(Logic = 'ReportDB', 'SVR_MSSQL', 'SVR_CTU_W'),
	CONCAT(Logic, '_WSD_CTU'), Name FROM Shard;
INSERT INTO WriteServerDBRela VALUES ('OrderDB_WSD_PEK', 'OrderDB_W', 'SVR_PEK_W');
INSERT INTO ConnectionRoute VALUES ('CR_OrderDB201903_PEK', 'OrderDB_W', 'SVR_PEK_W', NULL, 'OrderDB201903'),
	('CR_NoRelaDB', 'OrderDB_W', 'SVR_PEK_R', NULL, 'NoRelaDB');  -- 既无写关系键也查不到服务器与库的写关系
-- 读关系：PEK读库、应用专属读库、权重为0的读库
INSERT INTO ReadServerDBRela VALUES ('OrderDB_WSD_CTU', 'SVR_PEK_R', 'DEFAULT', 1), ('OrderDB_WSD_CTU', 'SVR_BILL_R', 'BillApp', 1),
	('OrderDB_WSD_CTU', 'SVR_IDLE_R', 'DEFAULT', 0), ('OrderDB_WSD_PEK', 'SVR_PEK_R', 'DEFAULT', 1);

-- 建分库并授权
DELIMITER //
FOR s IN (SELECT Name FROM Shard WHERE Logic <> 'ReportDB') DO
	EXECUTE IMMEDIATE CONCAT('CREATE DATABASE IF NOT EXISTS `', s.Name, '`');
	EXECUTE IMMEDIATE CONCAT('GRANT ALL ON `', s.Name, '`.* TO ''route_w''@''%''');
	EXECUTE IMMEDIATE CONCAT('GRANT SELECT ON `', s.Name, '`.* TO ''route_r''@''%''');
END FOR //
DELIMITER ;
