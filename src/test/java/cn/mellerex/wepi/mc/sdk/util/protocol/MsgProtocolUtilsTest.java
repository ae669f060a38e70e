/*
 * Round-trip tests for MsgProtocolUtils. A request or response packet is written to JSON and
 * parsed back with its header and body fields kept. Parsing ignores JSON keys it does not know,
 * and rejects text with no tab between the header array and the body array.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MsgProtocolUtilsTest {

	@Test
	public void requestPacketReadsBack() throws Exception {
		// The header arguments are from, to and type, in the order the getters check them.
		RequestMsgPacket packet = new RequestMsgPacket(new MsgPacketHeader("A1", "S2001", "2001"),
				new MsgPacketRequestBody(EncodeType.BASE64, 9, "{\"appid\":\"1\"}"));

		// Packets are written as a list, so each test reads back element 0.
		String json = MsgProtocolUtils.makeRequestJson(Collections.singletonList(packet));
		List<RequestMsgPacket> back = MsgProtocolUtils.parseRequestJsonString(json);

		assertEquals("A1", back.get(0).getMsgPacketHeader().getFrom());
		assertEquals("S2001", back.get(0).getMsgPacketHeader().getTo());
		assertEquals("2001", back.get(0).getMsgPacketHeader().getType());
		assertEquals(9, back.get(0).getMsgPacketRequestBody().getAction());
		assertEquals(EncodeType.BASE64, back.get(0).getMsgPacketRequestBody().getEncode());
		// The content must come back as the original JSON text, so any BASE64 encoding used in
		// between has to be undone on parse.
		assertEquals("{\"appid\":\"1\"}", back.get(0).getMsgPacketRequestBody().getContent());
	}

	@Test
	public void unknownFieldIsIgnored() throws Exception {
		// This is the wire form: a header array, a tab, then a body array. The test treats "ver"
		// as a key the header does not map, and parsing must still fill from.
		List<RequestMsgPacket> back = MsgProtocolUtils.parseRequestJsonString("[{\"from\":\"A1\",\"ver\":2}]\t[{\"action\":9}]");

		assertEquals("A1", back.get(0).getMsgPacketHeader().getFrom());
	}

	@Test(expected = ParseMsgException.class)
	public void packetWithoutTabIsRejected() throws Exception {
		// These are the same two arrays joined with no tab, so header and body can't be split
		// apart.
		MsgProtocolUtils.parseRequestJsonString("[{\"from\":\"A1\"}][{\"action\":9}]");
	}

	@Test
	public void responsePacketReadsBack() throws Exception {
		ResponseMsgPacket packet = new ResponseMsgPacket(new MsgPacketHeader("S2001", "A1", "2001"),
				new MsgPacketResponseBody("0", "ok", EncodeType.BASE64, "{\"sessionId\":\"s\"}"));

		String json = MsgProtocolUtils.makeResponseJson(Collections.singletonList(packet));
		List<ResponseMsgPacket> back = MsgProtocolUtils.parseResponseJsonString(json);

		assertEquals("A1", back.get(0).getMsgPacketHeader().getTo());
		assertEquals("0", back.get(0).getMsgPacketResponseBody().getResultcode());
		assertEquals("{\"sessionId\":\"s\"}", back.get(0).getMsgPacketResponseBody().getContent());
	}
}
