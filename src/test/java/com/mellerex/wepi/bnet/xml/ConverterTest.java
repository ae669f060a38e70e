/*
 * Tests the XML converters. Converter writes a ResponseType and reads it back. It also reads an SI
 * reply element in namespace NS into a ReturnType, whether the XML is hand-written or marshalled
 * by JaxbConverter through the si ObjectFactory. JaxbConverter reads the same element into a
 * ResponseType, and HashCodeUtil.fillHashCode sets an MD5 hashcode from the info fields and a key.
 */
package com.mellerex.wepi.bnet.xml;

import static org.junit.Assert.assertEquals;

import cn.mellerex.wepi.mc.sdk.util.JaxbConverter;

import com.mellerex.wepi.si.xml.dataType.ObjectFactory;
import com.mellerex.wepi.xml.dataType.OperPublicInfoType;
import com.mellerex.wepi.xml.dataType.ResponseType;
import com.mellerex.wepi.xml.dataType.ReturnType;

import org.junit.Test;

public class ConverterTest {

	/**
	 * This is the namespace both hand-written XML strings give to the response element. Child
	 * elements stay unqualified.
	 */
	private static final String NS = "http://service.gdbnet.cn/ap/v4";

	@Test
	public void responseXmlReadsBack() {
		OperPublicInfoType oper = new OperPublicInfoType();
		oper.setOperId("SI-1");
		oper.setResult("10000");
		oper.setHashcode("ABC");
		ResponseType resp = new ResponseType();
		resp.setOperPublicInfo(oper);

		ResponseType back = Converter.getResponse(Converter.getResponseXml(resp));

		assertEquals("SI-1", back.getOperPublicInfo().getOperId());
		assertEquals("10000", back.getOperPublicInfo().getResult());
		assertEquals("ABC", back.getOperPublicInfo().getHashcode());
	}

	@Test
	public void siReplyIsReadIntoReturnType() {
		// Here result, resultMessage and hashcode sit directly under response. In the ResponseType
		// form they are nested in operPublicInfo.
		String xml = "<ns:response xmlns:ns=\"" + NS + "\"><result>20000</result>"
				+ "<resultMessage>ok</resultMessage><hashcode>H1</hashcode></ns:response>";

		ReturnType reply = Converter.getSiReply(xml);

		assertEquals("20000", reply.getResult());
		assertEquals("ok", reply.getResultMessage());
		assertEquals("H1", reply.getHashcode());
	}

	@Test
	public void siReplyMadeByFactoryReadsBack() {
		ReturnType reply = new ReturnType();
		reply.setResult("20000");

		// A JaxbConverter bound to the si package marshals the element that ObjectFactory wraps
		// around reply. This checks that Converter.getSiReply reads what the si types write.
		String xml = new JaxbConverter("com.mellerex.wepi.si.xml.dataType").toXml(new ObjectFactory().createResponseType(reply));

		assertEquals("20000", Converter.getSiReply(xml).getResult());
	}

	@Test
	public void jaxbConverterReadsDataTypeXml() {
		// Here the reply fields are nested in operPublicInfo, the shape the xml.dataType
		// ResponseType expects.
		String xml = "<ns:response xmlns:ns=\"" + NS + "\"><operPublicInfo><operId>SI-2</operId>"
				+ "<result>10000</result></operPublicInfo></ns:response>";

		ResponseType resp = new JaxbConverter("com.mellerex.wepi.xml.dataType").fromXml(xml, new ResponseType());

		assertEquals("SI-2", resp.getOperPublicInfo().getOperId());
	}

	@Test
	public void hashCodeIsMd5OfFieldsAndKey() {
		OperPublicInfoType oper = new OperPublicInfoType();
		oper.setOperId("SI-3");
		oper.setOperType("t");
		oper.setBnetId("b");
		oper.setProductId("p");
		oper.setResult("10000");

		// Traced from the strings set above, the hashed text is "SI-3" + "t" + "b" + "p" + "10000"
		// + "key". That is operId, operType, bnetId, productId and result, then the key.
		HashCodeUtil.fillHashCode(oper, "key");

		// upper-case MD5 of "SI-3tbp10000key"
		assertEquals("13082C401348CEE83AB5D4FFA7971B0B", oper.getHashcode());
	}
}
