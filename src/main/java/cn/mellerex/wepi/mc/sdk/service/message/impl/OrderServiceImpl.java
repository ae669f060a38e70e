/*
 * Confirms orders by sending one message with action "12" whose Base64 content is a JSON array of
 * operIds. The list and set overloads extract the ids and delegate to the varargs method, which
 * sends through the MessageSender singleton.
 */
package cn.mellerex.wepi.mc.sdk.service.message.impl;

import cn.mellerex.wepi.mc.sdk.MessageSender;
import cn.mellerex.wepi.mc.sdk.common.Constant;
import cn.mellerex.wepi.mc.sdk.enumerate.SendType;
import cn.mellerex.wepi.mc.sdk.exception.OrderException;
import cn.mellerex.wepi.mc.sdk.exception.SendException;
import cn.mellerex.wepi.mc.sdk.service.OrderService;
import cn.mellerex.wepi.mc.sdk.util.ConfigUtils;
import cn.mellerex.wepi.mc.sdk.vo.Message;
import cn.mellerex.wepi.mc.sdk.vo.order.Order;

import java.util.List;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderServiceImpl extends OrderService{

	private static Logger logger = LoggerFactory.getLogger(OrderServiceImpl.class);
	
	@Override
	public void confirmOrder(List<Order> orders) throws OrderException{
		// Ids keep the list order, for example orders with operIds "a" and "b" become ["a","b"].
		String[] orderArray = new String[orders.size()];
		for(int i=0;i<orders.size();i++){
			orderArray[i] = orders.get(i).getOperId();
		}
		confirmOrder(orderArray);
	}

	@Override
	public void confirmOrder(String... operIds) throws OrderException {
		Message message = new Message();
		message.setFrom("A" + ConfigUtils.getProperty("login.account"));
		message.setTo("S" + Constant.SERVER_ORDER_CODE);
		message.setType(Constant.SERVER_ORDER_CODE);
		message.addBodyParam("encode", "1");
		message.addBodyParam("action", "12");

		StringBuilder sb = new StringBuilder();
		sb.append("{\"operIds\":[");
		// The array is built by hand. For ids "x","y" this gives {"operIds":["x","y"]}, and for no
		// ids it gives {"operIds":[]}. Ids are quoted but not escaped.
		for (int i = 0; i < operIds.length; i++) {
			sb.append("\"").append(operIds[i]).append("\"");
			if (i + 1 < operIds.length) {
				sb.append(",");
			}
		}
		sb.append("]}");
		// The bytes are taken with the platform default charset before Base64 encoding.
		message.addBodyParam("content", Base64.encodeBase64String(sb.toString().getBytes()));
		try {
			// Sent asynchronously. A SendException is logged and rethrown as OrderException,
			// keeping the original as its cause.
			MessageSender.getInstance().send(message, SendType.ASYNC);
		} catch (SendException e) {
			logger.error("ERROR",e);
			throw new OrderException("confirm orders error",e);
		}
	}

	@Override
	public void confirmOrder(Set<String> operIds) throws OrderException {
		// The array order follows the set's iteration order.
		confirmOrder(operIds.toArray(new String[0]));
	}
}
