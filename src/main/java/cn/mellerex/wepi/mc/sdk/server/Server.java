/*
 * Lifecycle contract: doOpen starts listening, and doCloseHttp stops the HTTP listener.
 */
package cn.mellerex.wepi.mc.sdk.server;

public interface Server {
	public void doOpen();
	public void doCloseHttp();
}
