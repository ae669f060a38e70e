/*
 * Sends an order-fetch request for an app number. The request carries action "11" and a
 * Base64-encoded {"appNo":...} body, and goes through a MessageSender that defaults to
 * HttpMessageSenderImpl and can be replaced through the setter.
 */
package cn.mellerex.wepi.mc.sdk.service;

import cn.mellerex.wepi.mc.sdk.MessageSender;
import cn.mellerex.wepi.mc.sdk.common.Constant;
import cn.mellerex.wepi.mc.sdk.enumerate.SendType;
import cn.mellerex.wepi.mc.sdk.exception.SendException;
import cn.mellerex.wepi.mc.sdk.impl.HttpMessageSenderImpl;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ap40MessageService {

	private static Logger logger = LoggerFactory.getLogger(Ap40MessageService.class);

	/**
	 * Each service instance owns its own sender instead of the MessageSender singleton, which lets
	 * tests or callers inject another implementation.
	 */
	private MessageSender messageSender = new HttpMessageSenderImpl();
	
	public void getOrder(String appNo){
		logger.debug("get Order [{}]",appNo);
		Message message = new Message();
		
		// The sender address is "A" followed by the app number itself, not a configured account.
		message.setFrom("A" + appNo);
		message.setTo("S" + Constant.SERVER_ORDER_CODE);
		message.setType(Constant.SERVER_ORDER_CODE);
		// Time is stamped as epoch milliseconds in string form.
		message.setTime(String.valueOf(new Date().getTime()));
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("encode", "1");
		map.put("action", "11");
		// 序列化成json内容，之后加入到map中
		map.put("content", new String(Base64.encodeBase64(("{\"appNo\":\"" + appNo+"\"}").getBytes())));
		message.setBody(map);
		Message returnMsg = null;
		try {
			// The returned message is only logged. A SendException is logged and swallowed, so the
			// caller cannot tell a failed fetch from a successful one.
			returnMsg = messageSender.send(message, SendType.ASYNC);
			logger.info("receive order : {}",returnMsg);
		} catch (SendException e) {
			logger.error("ERROR",e);
		}
	}

	public MessageSender getMessageSender() {
		return messageSender;
	}

	public void setMessageSender(MessageSender messageSender) {
		this.messageSender = messageSender;
	}
	
}
