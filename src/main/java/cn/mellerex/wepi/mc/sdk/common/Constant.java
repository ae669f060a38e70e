/*
 * Holds one static, non-final order code string that callers may reassign.
 */
package cn.mellerex.wepi.mc.sdk.common;

public class Constant {
	
	public static String SERVER_ORDER_CODE = "2017";
}
