/*
 * Builds string maps of settings from two sources. The first source is an XML config at a fixed
 * relative path. The attributes of its first appSettings add element are read, and when they
 * include "value" that value is used as a file path whose key=value lines are merged into the same
 * map. The second source scans each readable filesystem root for an ACCESS folder and merges the
 * key=value lines of every nacfg.ini found there.
 */
package com.syneria.factory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class DalFactory {
  public static final String url = "config/KeyIDGenerator.config";

  public static Map<String, String> getNanoAndDictByAccess() throws IOException, DocumentException {
    Map<String, String> map = getKeIDGeneratorByConfig();
    String s = "";
    if (map.containsKey("value")) {
      File file = new File(map.get("value"));
      BufferedReader br = new BufferedReader(new FileReader(file));
      while ((s = br.readLine()) != null) {
        // A line such as "a=b=c" splits into three parts, and only "a" -> "b" is kept. A line
        // without "=" has one part and is skipped.
        String[] sArr = s.split("=");
        if (sArr.length > 1) {
          // Later lines overwrite earlier keys, and file entries also overwrite config attributes
          // that have the same name, including "value".
          map.put(sArr[0], sArr[1]);
        }
      }
      br.close();
    } else {
      return map;
    }
    return map;
  }

  private static Map<String, String> getKeIDGeneratorByConfig() throws DocumentException {
    Map<String, String> map = new HashMap<String, String>();
    Document document = parse(url);
    if (document == null) {
      return null;
    }
    // Only the first matching add element is used. Any further add elements are ignored.
    List<Element> list = document.selectNodes("//configuration/appSettings/add");
    if (list.size() == 0 || list == null) {
      return map;
    } else {
      Element e = list.get(0);
      List<Attribute> attrList = e.attributes();
      for (Attribute attr : attrList) {
        map.put(attr.getName(), attr.getValue());
      }
    }
    return map;
  }

  public static Document parse(String url) throws DocumentException {
    if (url != null && !"".equals(url.trim())) {
      SAXReader reader = new SAXReader();
      // 禁止解析外部实体
      try {
        // External general and parameter entities and external DTD loading are turned off before
        // any read. A parser that rejects a feature has its SAXException wrapped in a
        // DocumentException.
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      } catch (SAXException e) {
        throw new DocumentException(e);
      }
      Document document = reader.read(url);
      return document;
    }
    // A null or blank path returns null without attempting a read.
    return null;
  }

  public static Map<String, String> getNanoAndDictByMyComputer() throws IOException {
    // 获取本地所有的盘符
    File[] root = File.listRoots();
    List<File> filesList = new ArrayList<File>();
    List<File> accessFolders = new ArrayList<File>();
    Map<String, String> map = new HashMap<String, String>();
    // 可查看的盘符
    for (File file : root) {
      // Unreadable roots are dropped so that listing them is not attempted.
      if (file.canRead()) {
        filesList.add(file);
      }
    }
    // 查询各盘符下的"ACCESS"文件夹
    for (File rootFile : filesList) {
      File[] subFiles = rootFile.listFiles();
      for (File subFile : subFiles) {
        // The name is compared case-insensitively after trimming. The break keeps at most one
        // ACCESS folder per root.
        if ("ACCESS".equalsIgnoreCase(subFile.getName().trim()) && subFile.isDirectory()) {
          accessFolders.add(subFile);
          break;
        }
      }
    }
    // 从"ACCESS"文件夹下查找目录，名为：nacfg.ini文件的文件，并读
    for (int i = 0; i < accessFolders.size(); i++) {
      File file = accessFolders.get(i);
      String filePath = file.getAbsolutePath();
      String s = null;
      File childFile = new File(filePath);
      for (File f : childFile.listFiles()) {
        // When several roots each hold a nacfg.ini, the later root's values overwrite the earlier
        // root's for shared keys.
        if ("nacfg.ini".equalsIgnoreCase(f.getName().trim()) && f.isFile()) {
          BufferedReader br = new BufferedReader(new FileReader(f));
          while ((s = br.readLine()) != null) {
            String[] sArr = s.split("=");
            if (sArr.length > 1) {
              map.put(sArr[0], sArr[1]);
            }
          }
          br.close();
        }
      }
    }
    return map;
  }
}
