/*
 * Runs a request Parameter through an ordered chain of NettyRequestInterceptor instances, by
 * default just a ForwardInterceptor; setNgiList replaces the whole chain, including the default.
 */
package cn.mellerex.wepi.mc.sdk.server.netty;

import cn.mellerex.wepi.mc.sdk.server.netty.interceptor.ForwardInterceptor;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NettyGet {
	private static Logger logger = LoggerFactory.getLogger(NettyGet.class);
	
	private List<NettyRequestInterceptor> ngiList=new ArrayList<NettyRequestInterceptor>();
	
	public NettyGet(){
		ngiList.add(new ForwardInterceptor());
	}
	
	public void process(Parameter parameter) throws Exception {
		for (NettyRequestInterceptor ngi : ngiList) {
		    try {
		        String next= ngi.intercept(parameter);
		        // Only the exact string "next" moves on to the following interceptor; null or any
		        // other value ends the chain.
		        if(null==next || !next.equals("next")){
		            break;
		        }
		    }
		    catch (Exception e) {
		        logger.debug("ERROR", e);
		        // The exception is logged at debug level and then rethrown, so later interceptors
		        // do not run.
		        throw e;
		    }
        }
	}

    public void setNgiList(List<NettyRequestInterceptor> ngiList) {
        this.ngiList = ngiList;
    }
	
	
}
