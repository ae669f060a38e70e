/*
 * Declares a single hook that receives a Message and returns a String, allowing any exception.
 */
package cn.mellerex.wepi.mc.sdk.server.netty;

import cn.mellerex.wepi.mc.sdk.vo.Message;

/**
 * 消息前的处理接口<br/>
 * 	这个接口包括系统信息及业务消息的前的处理方法<br/>
 * 	可在这里增加各自的服务下，对消息的不同处理方式
 * 
 */
public interface MessageBeforeInterceptor {
	public String intercept(Message message) throws Exception;
}
