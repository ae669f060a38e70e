/*
 * Kinds of login. Each code is the letter put before a user id in an address, so phone 13800000001
 * becomes U13800000001.
 */
package cn.mellerex.wepi.mc.sdk.session;

/**
 * 登陆类型，code为登陆方地址前缀
 */
public enum LoginType {
	/**
	 * 应用
	 */
	SI("A"),

	/**
	 * 手机
	 */
	PHONE("U");

	private String code;

	LoginType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
