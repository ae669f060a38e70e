/*
 * Declares one operation mapping a Parameter to a String, allowing any exception.
 */
package cn.mellerex.wepi.mc.sdk.server.netty;

public interface RequestProcessor {
	public String process(Parameter parameter) throws Exception;
}
