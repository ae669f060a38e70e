/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 uppercase hex characters; a null string
 * throws.
 */
package cn.mellerex.wepi.mc.sdk.util;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5摘要，32位大写十六进制
 */
public class MD5Crypter {

	public static String MD5Encode(String str) {
		return DigestUtils.md5Hex(str.getBytes(StandardCharsets.UTF_8)).toUpperCase();
	}
}
