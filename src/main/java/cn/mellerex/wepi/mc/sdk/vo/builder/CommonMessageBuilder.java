/*
 * Fills one Message created with the builder: buildHeader sets sender, receiver, type and time,
 * setBody sets the body map, and build returns that same instance.
 */
package cn.mellerex.wepi.mc.sdk.vo.builder;

import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.Date;
import java.util.Map;

/**
 * {@link MessageBuilder}普通实现，用来构建{@link Message}类
 */
public class CommonMessageBuilder extends MessageBuilder {

	private Message message = new Message();

	@Override
	public MessageBuilder buildHeader(String from, String to, String type, Date date) {
		message.setFrom(from);
		message.setTo(to);
		message.setType(type);
		// Time is stored as epoch milliseconds in text form; a null date throws here.
		message.setTime(String.valueOf(date.getTime()));
		return this;
	}

	@Override
	public Message build() {
		return message;
	}

	@Override
	public MessageBuilder setBody(Map<String, Object> map) {
		message.setBody(map);
		return this;
	}

}
