/*
 * Loads config.properties from the classpath once, when the class is first used, and answers key
 * lookups from it. A JVM system property of the same name wins over the file, which is how the
 * tests redirect the SDK's ports.
 */
package cn.mellerex.wepi.mc.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读取classpath中的config.properties，同名的JVM系统属性优先
 */
public class ConfigUtils {

	private static Logger logger = LoggerFactory.getLogger(ConfigUtils.class);

	private static Properties properties = new Properties();

	static {
		InputStream in = ConfigUtils.class.getClassLoader().getResourceAsStream("config.properties");
		try {
			// Without the file the table stays empty, and every lookup falls back to the system
			// property or to null.
			if (in != null) {
				properties.load(in);
				in.close();
			}
		} catch (IOException e) {
			logger.error("ERROR", e);
		}
	}

	public static String getProperty(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}
}
