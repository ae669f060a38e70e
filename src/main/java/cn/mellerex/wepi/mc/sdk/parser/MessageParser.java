/*
 * Contract for turning a raw reply string into messages, rejecting unsupported formats.
 */
package cn.mellerex.wepi.mc.sdk.parser;

import cn.mellerex.wepi.mc.sdk.exception.UnsupportedParamException;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.List;

public interface MessageParser {
	public List<Message> parser(String json) throws UnsupportedParamException;
}
