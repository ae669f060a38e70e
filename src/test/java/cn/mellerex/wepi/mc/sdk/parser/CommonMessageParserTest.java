/*
 * Checks that text made by Message.toJson parses back, through CommonMessageParser, into an equal
 * header and body. It also checks that input lacking the tab before the body array is rejected.
 */
package cn.mellerex.wepi.mc.sdk.parser;

import static org.junit.Assert.assertEquals;

import cn.mellerex.wepi.mc.sdk.exception.UnsupportedParamException;
import cn.mellerex.wepi.mc.sdk.parser.impl.CommonMessageParser;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import org.junit.Test;

public class CommonMessageParserTest {

	@Test
	public void messageJsonParsesBack() throws Exception {
		Message message = new Message();
		message.setFrom("A10001");
		message.setTo("U13800000000");
		message.setType("1001");
		message.setSeq("7");
		message.setStatu(200);
		message.addBodyParam("action", "3");
		message.addBodyParam("content", "hello");

		Message back = new CommonMessageParser().parser(message.toJson()).get(0);

		assertEquals("A10001", back.getFrom());
		assertEquals("U13800000000", back.getTo());
		assertEquals("1001", back.getType());
		assertEquals("7", back.getSeq());
		assertEquals(Integer.valueOf(200), back.getStatu());
		// The body maps are compared whole, both keys and values.
		assertEquals(message.getBody(), back.getBody());
	}

	@Test(expected = UnsupportedParamException.class)
	public void bodyWithoutTabIsRejected() throws Exception {
		// A header array alone, with no separator and no body, raises UnsupportedParamException.
		new CommonMessageParser().parser("[{\"from\":\"A1\"}]");
	}
}
