package cn.mellerex.wepi.mc.sdk;

import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.List;

/** 
 * @ClassName: MessageReceiver 
 * @Description: 消息接收者
 */
public interface MessageReceiver {

	/** 
	 * @Title: receiveMsg 
	 * @Description: 接收消息
	 * @param messages 消息对象
	 */
	void receiveMsg(List<Message> messages);
}
