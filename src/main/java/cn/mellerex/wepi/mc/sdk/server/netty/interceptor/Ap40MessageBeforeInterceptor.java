/*
 * Consumes only messages of type "3003" whose body action is "4", and returns "next" for every
 * other message so the next interceptor gets it. For a match, the body's content field is
 * Base64-decoded into a UTF-8 JSON list of orders. A non-empty list resets the Ap40ReceiveThread
 * period and is passed to the order receiver registered in SdkEnv.
 */
package cn.mellerex.wepi.mc.sdk.server.netty.interceptor;

import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.server.netty.MessageBeforeInterceptor;
import cn.mellerex.wepi.mc.sdk.thread.Ap40ReceiveThread;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgProtocolUtils;
import cn.mellerex.wepi.mc.sdk.vo.Message;
import cn.mellerex.wepi.mc.sdk.vo.order.Order;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.type.TypeReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ap40MessageBeforeInterceptor implements MessageBeforeInterceptor {

	private static Logger logger = LoggerFactory.getLogger(Ap40MessageBeforeInterceptor.class);

	private final String ap40type = "3003";

	private final String ap40AddOrderAction = "4";

	@Override
	public String intercept(Message message) throws Exception {
		logger.debug("=====ap4.0规范消息处理拦截器=====");
		
		// String.valueOf turns a missing action or body into "null", which never matches "4".
		Object action = String.valueOf(null == message.getBody() ? null : message.getBody().get("action"));
		if(null != message.getType() && ap40type.equals(message.getType()) &&ap40AddOrderAction.equals(action)){
			process(message);
		}else{
			return "next";
		}
		
		// A null return marks the message as handled, even when process ended early without any
		// orders.
		return null;
	}

	private void process(Message message) {

		logger.debug("process order message : {}",message.toJson());

		// A missing or empty body ends processing without a callback.
		if(null == message.getBody() || message.getBody().isEmpty()) return;

        String content = null;
		try {
			content = new String(Base64.decodeBase64(((String) message.getBody().get("content")).getBytes()),"utf-8");
		} catch (UnsupportedEncodingException e1) {
			logger.error("ERROR",e1);
			return;
		}

		List<Order> orders = MsgProtocolUtils.fromJson(content,new TypeReference<List<Order>>() {});

		// A null or empty order list is dropped without resetting the period or calling the
		// receiver.
		if (null != orders && !orders.isEmpty()) {
			//AP40订单接收线程重置计数器
			Ap40ReceiveThread.resetPeriod();
			// 回调实现方
			SdkEnv.getOrderReceiver().receiverOrder(orders);
		}
		
		
	}

}
