/*
 * Converts between XML text and JAXB objects through two contexts created once when the class
 * loads. One context, for the main data-type package, writes and reads ResponseType. The other,
 * for the si package, maps the same response element to ReturnType. Reading goes through
 * unmarshalSafely, a SAX reader with external entities and external DTD loading turned off. JAXB
 * and parse errors are logged and become a null result.
 */
package com.mellerex.wepi.bnet.xml;

import com.mellerex.wepi.xml.dataType.ResponseType;
import com.mellerex.wepi.xml.dataType.ReturnType;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 映射XML与对象转换
 */
public class Converter {
	private static Logger log = LoggerFactory.getLogger(Converter.class);
	
	/**
	 * Contexts are shared across calls; a new Marshaller or Unmarshaller is made on each call
	 * because those are not thread-safe.
	 */
	private static JAXBContext siContext;
	private static JAXBContext wepiContext;
	
	static {
		try {
			wepiContext = JAXBContext.newInstance("com.mellerex.wepi.xml.dataType");
			siContext = JAXBContext.newInstance("com.mellerex.wepi.si.xml.dataType");
		} catch (JAXBException e) {
			// The error is only logged, so the field stays null and later conversions through it
			// fail.
			log.error(e.getMessage() + " - create JAXBContext error");
		}
	}
	
	/**
	 * 对象转xml
	 * 
	 * @param resp
	 * @return xml
	 */
	public static String getResponseXml(ResponseType resp) {
		return getResponseXml(resp, false);
	}

	public static String getResponseXml(ResponseType resp, boolean formated) {
		StringWriter stringWriter = new StringWriter();

		String xml = null;
		try {
			Marshaller msh = wepiContext.createMarshaller();
			msh.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
			// True adds line breaks and indentation; the single-argument overload passes false,
			// which gives compact output.
			msh.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formated);
			msh.marshal(resp, stringWriter);
			xml = stringWriter.getBuffer().toString();
		} catch (JAXBException e) {
			log.error(e.getMessage() + " - unable convert object to xml");
		}

		return xml;
	}

	/**
	 * xml转对象
	 * 
	 * @param xml
	 * @return reps
	 */
	public static ResponseType getResponse(String xml) {
		ResponseType resp = null;
		try {
			Unmarshaller um = wepiContext.createUnmarshaller();
			// Expects the JAXBElement wrapper built for the declared response element. Malformed
			// or null XML, or a different root type, throws inside the try, and the method returns
			// null.
			JAXBElement<ResponseType> el = (JAXBElement<ResponseType>) unmarshalSafely(um, xml);
			resp = el.getValue();
		} catch (Exception e) {
			log.error(e.getMessage() + " - unable convert xml to object");
		}

		return resp;
	}

	/**
	 * xml转对象
	 * 
	 * @param xml
	 * @return reps
	 */
	public static ReturnType getSiReply(String xml) {
		ReturnType resp = null;
		try {
			Unmarshaller um = siContext.createUnmarshaller();
			// Same steps as getResponse, but this context resolves the response element to
			// ReturnType.
			JAXBElement<ReturnType> el = (JAXBElement<ReturnType>) unmarshalSafely(um, xml);
			resp = el.getValue();
		} catch (Exception e) {
			log.error(e.getMessage() + " - unable convert xml to object");
		}

		return resp;
	}

	/* 解析时禁止加载外部实体和外部DTD */
	private static Object unmarshalSafely(Unmarshaller um, String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		// If this parser rejects any of the feature names, setFeature throws, and the public
		// caller logs it and returns null.
		XMLReader reader = factory.newSAXParser().getXMLReader();
		return um.unmarshal(new SAXSource(reader, new InputSource(new StringReader(xml))));
	}
}
