/*
 * Tests settings read from the shipped config folder. It covers the data center and station number
 * in config/nacfg.ini, read through Nacfg and through DalFactory, and the same values from an ini
 * placed under /ACCESS. It also covers property files read through PropertiesManager and the
 * BEncryptDecrypt routines. Tests that rewrite or create files restore or delete them in finally,
 * so the shipped files stay as they were even when an assertion fails.
 */
package com.syneria.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.syneria.factory.DalFactory;
import com.syneria.util.PropertiesManager;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.Assume;
import org.junit.Test;

/**
 * 机房与站点号、配置文件、账号加解密，读取随代码发布的config/
 */
public class StationSettingsTest {

	@Test
	public void dataCenterAndStationNumber() throws Exception {
		Nacfg nacfg = new Nacfg();
		assertEquals("CTU", nacfg.GetDataCenter());
		assertEquals("001", nacfg.GetStationNumber());
		// DalFactory returns both values in one map keyed DTCT and NANO.
		Map<String, String> dict = DalFactory.getNanoAndDictByAccess();
		assertEquals("CTU 001", dict.get("DTCT") + " " + dict.get("NANO"));
		// 带节名与空行的nacfg.ini
		Path ini = new File("config/nacfg.ini").toPath();
		// The shipped bytes are saved so the finally block can write the file back exactly.
		byte[] shipped = Files.readAllBytes(ini);
		try {
			Files.write(ini, "[NACFG]\n\nDTCT=PEK\nNANO=002\n".getBytes());
			// The same Nacfg instance now reports PEK and 002, which shows its getters read the
			// file on each call rather than once at construction.
			assertEquals("PEK 002", nacfg.GetDataCenter() + " " + nacfg.GetStationNumber());
			dict = DalFactory.getNanoAndDictByAccess();
			assertEquals("PEK 002", dict.get("DTCT") + " " + dict.get("NANO"));
		} finally {
			Files.write(ini, shipped);
		}
	}

	@Test
	public void nacfgUnderAccessFolder() throws Exception {
		File access = new File("/ACCESS");
		// Runs only when /ACCESS does not exist yet and its parent is writable, so the cleanup
		// never deletes a folder the test did not create.
		Assume.assumeTrue(!access.exists() && access.getParentFile().canWrite());
		File ini = new File(access, "nacfg.ini");
		try {
			access.mkdir();
			Files.write(ini.toPath(), "[NACFG]\nDTCT=PEK\n\nNANO=002\n".getBytes());
			// Copying into a TreeMap sorts the keys, so toString does not depend on the returned
			// map's ordering.
			assertEquals("{DTCT=PEK, NANO=002}", new java.util.TreeMap<String, String>(new Nacfg().getNanoAndDictByMyComputer()).toString());
			assertEquals("{DTCT=PEK, NANO=002}", new java.util.TreeMap<String, String>(DalFactory.getNanoAndDictByMyComputer()).toString());
		} finally {
			ini.delete();
			// The ini is deleted first because File.delete does not remove a non-empty directory.
			access.delete();
		}
	}

	@Test
	public void propertiesFromConfig() throws Exception {
		PropertiesManager manager = new PropertiesManager();
		assertEquals("DBRouteHelper true false logs", manager.readAppName() + " " + manager.readAppRecord() + " "
				+ manager.readDebugRecord() + " " + manager.readDirectory());
		// The two-argument form names the properties file to read from.
		assertEquals("com.mysql.jdbc.Driver", manager.readPropertiesByName("driver", "DBRoute.properties"));
		File file = File.createTempFile("route", ".properties");
		try {
			Files.write(file.toPath(), "AppName = OtherApp \n".getBytes());
			// Properties.load keeps trailing spaces in a value, so getting OtherApp without the
			// trailing space shows this reader trims.
			assertEquals("OtherApp", manager.readPropertieByName("AppName", file.getPath()));
			// 缺少的键或文件取空串
			assertEquals("", manager.readPropertieByName("Directory", file.getPath()));
			assertEquals("", manager.readPropertieByName("AppName", file.getPath() + ".missing"));
			assertEquals("", manager.readPropertiesByName("NoSuchKey"));
		} finally {
			file.delete();
		}
	}

	@Test
	public void encryptAndDecrypt() throws Exception {
		BEncryptDecrypt engine = new BEncryptDecrypt();
		String last = "";
		// true encrypts and false decrypts; each type's ciphertext must differ from the previous
		// type's and decrypt back to route_w.
		for (int type = 1; type <= 10; type++) {
			String encrypted = engine.encryptionEngine("route_w", type, true);
			assertNotEquals(last, encrypted);
			assertEquals("route_w", engine.encryptionEngine(encrypted, type, false));
			last = encrypted;
		}
		// 超出1~10取第一个密钥
		assertEquals(engine.encryptionEngine("route_w", 1, true), engine.encryptionEngine("route_w", 11, true));
		// 解密失败返回原串
		assertEquals("not base64!", engine.encryptionEngine("not base64!", 3, false));
		assertEquals("dbroute", engine.getDecryptStrOld(new PropertiesManager().readPropertiesByName("readusername")));
		assertEquals("RouteStore#1", engine.getDecryptStrOld(engine.getOldEncryptStr("RouteStore#1")));
		// A numeric string hashes to its own value, 12345 for "12345", and other text to
		// String.hashCode.
		assertEquals(12345, engine.getHash("12345"));
		assertEquals("OrderNo-1".hashCode(), engine.getHash("OrderNo-1"));
	}
}
