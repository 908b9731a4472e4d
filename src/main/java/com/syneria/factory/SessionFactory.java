/*
 * Lazily builds two MyBatis SqlSessionFactory instances, one for writing and one for reading. Both
 * are built from the same mybatisConfig.xml but receive connection properties taken from
 * DBRoute.properties under a "write" or "read" key prefix. Each factory is built once and then
 * reused.
 */
package com.syneria.factory;

import com.syneria.bussiness.BEncryptDecrypt;
import com.syneria.util.PropertiesManager;

import java.io.InputStream;
import java.util.Properties;

import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.session.SqlSessionFactoryBuilder;

public class SessionFactory {

  private static InputStream inCfg = null;
  private static BEncryptDecrypt bEncryptDecrypt = new BEncryptDecrypt();
  private static SqlSessionFactory factory = null;
  private static SqlSessionFactory readFactory = null;
  private static PropertiesManager propertiesManager = new PropertiesManager();

  /**
   * 写库数据源的连接session
   */
  public static synchronized SqlSessionFactory getWriteFactory() throws Exception {
    // The synchronized method stops two threads from both seeing null and building two factories.
    if (factory == null) {
      inCfg = propertiesManager.readXmlFile("innerConfig", "mybatisConfig.xml");
      // The Properties argument supplies the values the MyBatis config refers to by name, such as
      // driver and url.
      factory = new SqlSessionFactoryBuilder().build(inCfg, getPropertiesByType("write"));
    }
    return factory;
  }

  /**
   * 只读数据源的连接session
   */
  public static synchronized SqlSessionFactory getReadFactory() throws Exception {
    if (readFactory == null) {
      inCfg = propertiesManager.readXmlFile("innerConfig", "mybatisConfig.xml");
      readFactory = new SqlSessionFactoryBuilder().build(inCfg, getPropertiesByType("read"));
    }
    return readFactory;
  }

  /**
   * 构造参数变量
   * 
   * @param writeOrRead
   * @return properties
   * @throws Exception
   */
  private static Properties getPropertiesByType(String writeOrRead) throws Exception {
    Properties properties = new Properties();
    String sourceString = "DBRoute.properties";
    properties.setProperty("driver", propertiesManager.readPropertiesByName("driver", sourceString).trim());
    // For example, writeOrRead "read" looks up "readurl", "readusername" and "readpassword", while
    // "driver" is shared by both factories.
    properties.setProperty("url", propertiesManager.readPropertiesByName(writeOrRead + "url", sourceString).trim());
    // Username and password are stored encrypted and are decrypted with getDecryptStrOld before
    // trimming. The url and driver are read as plain text.
    properties.setProperty("username", bEncryptDecrypt.getDecryptStrOld(propertiesManager.readPropertiesByName(writeOrRead + "username", sourceString)).trim());
    properties.setProperty("password", bEncryptDecrypt.getDecryptStrOld(propertiesManager.readPropertiesByName(writeOrRead + "password", sourceString)).trim());
    return properties;
  }

}
