/*
 * A link in the NettyGet chain; returning "next" lets the following link run.
 */
package cn.mellerex.wepi.mc.sdk.server.netty;

public interface NettyRequestInterceptor  {
	
	public String intercept(Parameter parameter) throws Exception;

}
