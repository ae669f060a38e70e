/*
 * Defines the message-sending operations and gives out one shared sender, built lazily as an
 * HttpMessageSenderImpl on the first getInstance call.
 */
package cn.mellerex.wepi.mc.sdk;

import cn.mellerex.wepi.mc.sdk.enumerate.SendType;
import cn.mellerex.wepi.mc.sdk.exception.SendException;
import cn.mellerex.wepi.mc.sdk.impl.HttpMessageSenderImpl;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.List;

/** 
 * @ClassName: MessageSender 
 * @Description: 消息发送者
 */
public abstract class MessageSender {

	private static volatile MessageSender messageSender = null;
	
	public MessageSender(){
		
	}
	
	public static MessageSender getInstance(){
		if(null == messageSender){		
			synchronized (MessageSender.class) {
				// Checked again under the lock because another thread may have created the sender
				// while this one waited.
				if(null == messageSender){
					try {
						messageSender = new HttpMessageSenderImpl();
					} catch (Exception e) {
						// If construction throws, the field stays null, so the caller gets null
						// and a later call tries again.
						return null;
					}
				}
			}
		}
		return messageSender; 
	}
	
	/** 
	 * @Title: send 
	 * @Description: 发送消息
	 * @param msg 消息对象
	 */
	public abstract Message send(Message msg,SendType sendType) throws SendException;

    public abstract Message messagePush(List<String> userList, String topic, String appNo, String op) throws SendException;
}
