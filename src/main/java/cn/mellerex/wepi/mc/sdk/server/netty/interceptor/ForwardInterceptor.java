/*
 * Routes a request to a registered RequestProcessor chosen from the URI path, and returns that
 * processor's result as its own.
 */
package cn.mellerex.wepi.mc.sdk.server.netty.interceptor;

import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.server.netty.NettyRequestInterceptor;
import cn.mellerex.wepi.mc.sdk.server.netty.Parameter;
import cn.mellerex.wepi.mc.sdk.server.netty.RequestProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForwardInterceptor implements NettyRequestInterceptor {

	private static Logger logger = LoggerFactory.getLogger(ForwardInterceptor.class);
	
	@Override
	public String intercept(Parameter parameter) throws Exception {
		
		logger.debug("=====intercept Netty request and forward=====");
		
		String uri = parameter.getUri();
		String[] arrays = uri.split("\\?");
		//去掉开头/
		String path = arrays[0].substring(1).replaceAll("/", ".");
		
		// The key is the path without its leading slash and query, with slashes turned into dots:
		// "/order/add?id=1" becomes "order.add".
		RequestProcessor rp = SdkEnv.getRequestProcessorMap().get(path);
		
		return rp.process(parameter);
	}

}
