/*
 * Reads single trimmed values from Java properties files and opens XML resources from the
 * classpath. Named lookups find their file in a config folder two levels above the jar or class
 * folder holding this class, with DBRoute.properties as the default. Each call opens and loads the
 * file again and the class keeps no fields, so edits show on the next call. A failure to open or
 * parse the file is swallowed and read as an empty value.
 */
package com.syneria.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * 读取配置文件信息
 */
public class PropertiesManager {

    /**
     * 获取本地properties文件信息
     * 
     * @param proName
     * @param sourceString
     * @return
     */
    public String readPropertieByName(String proName, String sourceString) {
        String proValue = "";
        InputStream inCfg = null;
        try {
            // A missing file is ignored here, leaving inCfg null so the load below throws and is
            // caught.
            inCfg = new BufferedInputStream(new FileInputStream(sourceString));
        }
        catch (FileNotFoundException e) {

        }
        Properties dataproperties = new Properties();
        try {
            // Loading a null stream throws NullPointerException, absorbed by the RuntimeException
            // handler, which leaves dataproperties empty.
            dataproperties.load(inCfg);
            inCfg.close();
        }
        catch (RuntimeException e) {
        }
        catch (Exception e) {
        }
        // With the empty default and trim, a missing file, a missing key or a blank value all
        // return an empty string.
        proValue = dataproperties.getProperty(proName, "").trim();
        if (proValue.isEmpty() || proValue.length() == 0) {
            proValue = "";
        }

        return proValue;
    }

    /**
     * 读取DBRoute.properties
     * 
     * @param proName
     * @return
     */
    public String readPropertiesByName(String proName) {
        return readPropertiesFile(proName, "DBRoute.properties");
    }

    /**
     * 读取config\***.properties
     * 
     * @param proName
     * @param propertiesFileName
     * @return
     */
    public String readPropertiesByName(String proName, String propertiesFileName) {
        return readPropertiesFile(proName, propertiesFileName);
    }

    /**
     * 读取应用名称
     * 
     * @return
     */
    public String readAppName() {
        // Like the next three readers, this reads one fixed key from DBRoute.properties.
        return readPropertiesByName("AppName");
    }

    /**
     * 读取记录应用程序日志
     * 
     * @return
     */
    public String readAppRecord() {
        return readPropertiesByName("AppRecord");
    }

    /**
     * 读取记录调试日志
     * 
     * @return
     */
    public String readDebugRecord() {
        return readPropertiesByName("DebugRecord");
    }

    /**
     * 读取日志文件夹路径
     * 
     * @return
     */
    public String readDirectory() {
        return readPropertiesByName("Directory");
    }

    /**
     * 统一读取properties文件
     * 
     * @param proName
     * @param propertiesFileName
     * @return
     */
    private String readPropertiesFile(String proName, String propertiesFileName) {
        String proValue = "";
        InputStream inCfg = null;
        try {
            // Same ignore-and-continue handling, but the name is resolved inside the config
            // folder.
            inCfg = new BufferedInputStream(new FileInputStream(getConfigPath(propertiesFileName)));
        }
        catch (FileNotFoundException e) {

        }
        Properties dataproperties = new Properties();
        try {
            dataproperties.load(inCfg);
            inCfg.close();
        }
        catch (RuntimeException e) {
        }
        catch (Exception e) {
        }
        proValue = dataproperties.getProperty(proName, "").trim();
        if (proValue.isEmpty() || proValue.length() == 0) {
            proValue = "";
        }

        return proValue;
    }

    /**
     * 获取配置文件路径
     * 
     * @return
     */
    private String getConfigPath(String fileName) {
        // 获取jar包或者编译文件运行路径
        String jarPath = PropertiesManager.class.getProtectionDomain().getCodeSource().getLocation().getFile();
        try {
            // The location comes URL-encoded, so escapes like %20 must be decoded into a usable
            // path.
            jarPath = URLDecoder.decode(jarPath, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
        }

        // Climbs two levels and appends config: /app/lib/x.jar gives /app/config/fileName, and
        // /proj/target/classes gives /proj/config/fileName.
        String filePath = new File(jarPath).getParentFile().getParentFile().getAbsolutePath() + "/config/" + fileName;
        return filePath;
    }

    /**
     * 取得初始化xml资源文件
     * 
     * @param foldername
     *            文件夹名称
     * @param xmlFileName
     *            文件名称
     * @return
     */
    public InputStream readXmlFile(String foldername, String xmlFileName) {
        // Searches the classpath, not the config folder; returns null when absent, and the caller
        // must close a returned stream.
        InputStream in = PropertiesManager.class.getClassLoader().getResourceAsStream(foldername + "/" + xmlFileName);
        return in;
    }
}
