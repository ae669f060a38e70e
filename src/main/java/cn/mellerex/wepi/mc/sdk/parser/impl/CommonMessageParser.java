/*
 * Parses a reply made of two tab-separated JSON arrays, message headers first and bodies second,
 * and attaches each body to the message at the same index.
 */
package cn.mellerex.wepi.mc.sdk.parser.impl;

import cn.mellerex.wepi.mc.sdk.exception.UnsupportedParamException;
import cn.mellerex.wepi.mc.sdk.parser.MessageParser;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgProtocolUtils;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;

public class CommonMessageParser implements MessageParser {
	@SuppressWarnings("unchecked")
    @Override
	public List<Message> parser(String json) throws UnsupportedParamException {
		String[] jsonStrs = json.split("\\t");
		
		// Exactly two parts are required; split drops trailing empty strings, so text ending in a
		// tab with nothing after it yields one part and is rejected.
		if (jsonStrs == null || jsonStrs.length != 2) {
			throw new UnsupportedParamException("不支持的格式");
		}
		
		List<Message> messageList = MsgProtocolUtils.fromJson(jsonStrs[0], new TypeReference<ArrayList<Message>>(){});
		List<HashMap> bodyList = MsgProtocolUtils.fromJson(jsonStrs[1], new TypeReference<List<HashMap>>(){});
		
		if (messageList != null) {
			for (int i = 0; i < messageList.size(); i++) {
				Message message = messageList.get(i);
		        // bodyList needs at least as many entries as messageList, or get throws.
		        message.setBody(bodyList.get(i));
			}
		}
        
		return messageList;
	}
}
