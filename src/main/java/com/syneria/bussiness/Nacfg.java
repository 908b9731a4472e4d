/*
 * Reads station settings for this machine. getKeIDGeneratorByConfig parses the XML file at url and
 * copies the attributes of its first appSettings/add element into a map. If that map has a "value"
 * entry, getNanoAndDictByAccess treats it as a path to a key=value text file and merges that
 * file's lines into the same map. GetDataCenter and GetStationNumber read the DTCT and NANO keys,
 * falling back to defaults on any failure. getNanoAndDictByMyComputer is a separate path that
 * scans every filesystem root for an ACCESS folder holding nacfg.ini.
 */
package com.syneria.bussiness;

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

/**
 * 读取nacfg.ini配置文件
 * 1. 通过KeyIDGenerator.config中配置的路径读取nacfg.ini的值
 * 2. 获取本机或映射到本机的网络硬盘中ACCESS文件夹中的nacfg.ini文件的值
 */
public class Nacfg {
	/**
	 * A relative path, so it is resolved against the process working directory.
	 */
	public static final String url = "config/KeyIDGenerator.config";

	/**
	 * 获取机房信息
	 * 
	 * @return 机房信息
	 */
	public String GetDataCenter()
	{
		// This default is returned when the config is missing, parsing or reading throws, or the
		// key is absent, because the catch below swallows every exception.
		String dataCenter = "CTU";
		
		Map<String, String> confDic = null;
		try {
			confDic = this.getNanoAndDictByAccess();
			dataCenter = confDic.getOrDefault("DTCT", dataCenter);
		} catch (Exception ex) {
			
		}
		return dataCenter;
	}

	/**
	 * 获取业务编号
	 * 
	 * @return 业务编号
	 */
	public String GetStationNumber() {
		String stationNumber = "001";
		
		Map<String, String> confDic = null;
		try {
			confDic = this.getNanoAndDictByAccess();
			stationNumber = confDic.getOrDefault("NANO", stationNumber);
		} catch (Exception ex) {
			
		}
		return stationNumber;
	}

	/**
	 * 读取配置中value指向的文件，将其中的键值对合并到配置属性中
	 * 
	 * @return 配置属性与文件中的键值对
	 * @throws IOException
	 * @throws DocumentException
	 */
	private Map<String, String> getNanoAndDictByAccess() throws IOException,
			DocumentException {
		// XML attributes and ini lines share this one map, so an ini key that equals an attribute
		// name, such as "value", overwrites that attribute.
		Map<String, String> map = getKeIDGeneratorByConfig();
		String s = "";
		if (map.containsKey("value")) {
			File file = new File(map.get("value"));
			BufferedReader br = new BufferedReader(new FileReader(file));
			while ((s = br.readLine()) != null) {
				// A line such as "NANO=002" splits into ["NANO","002"]. "A=b=c" keeps only "b",
				// and "NANO=" or a line with no '=' yields one element and is skipped. Keys are
				// not trimmed, so "NANO = 002" is stored under "NANO ".
				String[] sArr = s.split("=");
				if (sArr.length > 1) {
					map.put(sArr[0], sArr[1]);
				}
			}
			br.close();
			return map;
		} else {
			return map;
		}
	}

	/**
	 * 读取KeyIDGenerator.config中第一个appSettings/add节点的属性
	 * 
	 * @return 属性名与属性值，配置文件无法解析时返回null
	 * @throws DocumentException
	 */
	private Map<String, String> getKeIDGeneratorByConfig()
			throws DocumentException {
		Map<String, String> map = new HashMap<String, String>();

		Document document = parse(url);
		if (document == null) {
			return null;
		}
		// Every matching add element is selected, but only the first one in document order is
		// used.
		List<Element> list = document
				.selectNodes("//configuration/appSettings/add");
		if (list.size() != 0 && list != null) {

			Element e = list.get(0);
			List<Attribute> attrList = e.attributes();
			// 遍历属性节点
			for (Attribute attr : attrList) {
				// For example, an element written as <add key="k" value="path"/> gives the entries
				// key→k and value→path.
				map.put(attr.getName(), attr.getValue());
			}
			return map;
		}
		return map;
	}

	/**
	 * 解析XML配置文件
	 * 
	 * @param url
	 *            配置文件路径
	 * @throws DocumentException
	 */
	public Document parse(String url) throws DocumentException {
		if ("".equals(url.trim()) || url == null) {
			return null;
		}
		SAXReader reader = new SAXReader();
		try {
			// Turns off external entities and external DTD loading for this parse. If a feature
			// cannot be set, the error is only printed and parsing goes ahead with the reader's
			// defaults.
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// Throws DocumentException when the file is missing or is not well-formed XML.
		Document document = reader.read(url);
		return document;
	}

	/**
	 * 获取本机或映射到本机的网络硬盘中ACCESS文件夹中的nacfg.ini文件的值
	 * 
	 * @return nacfg.ini中的键值对
	 * @throws IOException
	 */
	public Map<String, String> getNanoAndDictByMyComputer() throws IOException {
		// 1.获取本机所有盘符：
		File[] root = File.listRoots();
		List<File> filesList = new ArrayList<File>();
		List<File> accessFolders = new ArrayList<File>();
		Map<String, String> map = new HashMap<String, String>();
		// 2.查询当前盘符可读的盘：
		for (File file : root) {
			if (file.canRead()) {
				filesList.add(file);
			}

		}
		// 3.可读盘中查询是否有access文件夹：
		for (File rootFile : filesList) {
			File[] subFiles = rootFile.listFiles();
			for (File subFile : subFiles) {
				if ("ACCESS".equalsIgnoreCase(subFile.getName().trim())
						&& subFile.isDirectory()) {
					accessFolders.add(subFile);
					// Only the first ACCESS folder found directly under each root is kept, so
					// there is at most one per drive.
					break;
				}
			}
		}
		// 4.循环遍历文件夹access是否有nacfg.ini文件：
		for (int i = 0; i < accessFolders.size(); i++) {
			File file = accessFolders.get(i);
			String filePath = file.getAbsolutePath();
			String s = null;
			// 4.1获取当前文件夹下的所有文件：
			File childFile = new File(filePath);
			// 4.2判断当前文件夹下是否有nacfg.ini文件，如果有，则将其中的键值对写入到map中：
			for (File f : childFile.listFiles()) {
				// The file name is matched case-insensitively. Keys read from a later drive
				// overwrite the same keys from an earlier one, so the last root in listRoots order
				// wins.
				if ("nacfg.ini".equalsIgnoreCase(f.getName().trim())
						&& f.isFile()) {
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
