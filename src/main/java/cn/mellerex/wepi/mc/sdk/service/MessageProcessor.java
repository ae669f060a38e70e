/*
 * Runs each incoming message through an ordered chain of before-interceptors. The AP4.0
 * interceptor comes first, followed by the user-implemented one. The chain moves to the next
 * interceptor only while the current one returns the string "next"; any other answer stops the
 * chain for that message.
 */
package cn.mellerex.wepi.mc.sdk.service;

import cn.mellerex.wepi.mc.sdk.server.netty.MessageBeforeInterceptor;
import cn.mellerex.wepi.mc.sdk.server.netty.interceptor.Ap40MessageBeforeInterceptor;
import cn.mellerex.wepi.mc.sdk.server.netty.interceptor.UserImplMessageInterceptor;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.ArrayList;
import java.util.List;

public class MessageProcessor {

	private List<MessageBeforeInterceptor> mbiList = new ArrayList<MessageBeforeInterceptor>();
	
	

	/**
	 * Order matters: the AP4.0 interceptor sees each message before the user one and can stop it
	 * from reaching the user code.
	 */
	public MessageProcessor(){
		mbiList.add(new Ap40MessageBeforeInterceptor()); 
		mbiList.add(new UserImplMessageInterceptor());
	}
	
	
	/**
	 * A null list is ignored. Exceptions from an interceptor propagate and skip the remaining
	 * messages.
	 */
	public void process(List<Message> messages) throws Exception{
		if(messages != null){
			for(Message m : messages){
				preProcess(m);
			}
		}
	}
	
	
	private void preProcess(Message message) throws Exception{
		if((null!=mbiList) && (!mbiList.isEmpty())){
			for(MessageBeforeInterceptor mbi : mbiList){
				String result = mbi.intercept(message);
				// A null result or any text other than "next" ends the chain. For example, if the
				// first interceptor returns "stop", the user interceptor never runs for that
				// message.
				if(null != result && result.equals("next")){
					continue;
				}else{
					break;
				}
			}
		}
	}
	
	private void afterProcess(Message message){
		
	}
	

	/**
	 * Replaces the whole chain, including the two defaults. A null or empty list makes preProcess
	 * do nothing.
	 */
	public void setMbiList(List<MessageBeforeInterceptor> mbiList) {
		this.mbiList = mbiList;
	}
}
