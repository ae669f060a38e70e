/*
 * Converts objects to XML strings and back through one JAXB context, built from a package path
 * when the converter is constructed. Both directions log a failure and return null instead of
 * throwing. Parsing reads through a SAX reader with external entities and external DTD loading
 * turned off. It expects the root element to come back as a JAXBElement, whose value it returns.
 */
package cn.mellerex.wepi.mc.sdk.util;

import cn.mellerex.wepi.mc.sdk.vo.ap40.Ap40ReplyOperResp;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

public class JaxbConverter {

    private static Logger log = LoggerFactory.getLogger(JaxbConverter.class);

    /**
     * Left null when JAXBContext.newInstance fails, because the constructor only logs the error.
     */
    private JAXBContext jaxbContext;

    public JaxbConverter(String contextPath) {
        try {
            jaxbContext = JAXBContext.newInstance(contextPath);
        } catch (JAXBException e) {
            log.error("ERROR", e);
        }
    }

    /**
     * Writes unformatted output.
     */
    public <T> String toXml(T t) {
        return toXml(t, false);
    }

    /**
     * Returns null when marshalling fails. The JAXBException is logged, not thrown.
     */
    public <T> String toXml(T t, boolean formatted) {
        StringWriter stringWriter = new StringWriter();
        String xml = null;
        try {
            Marshaller marshaller = jaxbContext.createMarshaller();
            // Sets the encoding named in the XML declaration. Output goes to a StringWriter as
            // characters, so no bytes are produced here.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, formatted);
            marshaller.marshal(t, stringWriter);
            xml = stringWriter.getBuffer().toString();
        } catch (JAXBException e) {
            log.error(e.getMessage() + " - unable convert object to xml");
        }
        return xml;
    }

    /**
     * Any exception, including a null xml or an unexpected root type, is logged and makes the
     * result null.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromXml(String xml, T t) {
        T result = null;
        try {
            Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
            // 不解析外部实体
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness lets JAXB match elements by their namespaces.
            spf.setNamespaceAware(true);
            spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Keeps the non-validating parser from fetching an external DTD named in a DOCTYPE.
            spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Source source = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(new StringReader(xml)));
            Object object = unmarshaller.unmarshal(source);
            // The cast is unchecked. A root that unmarshals to a plain object instead of a
            // JAXBElement throws ClassCastException, and the catch turns that into a null result.
            JAXBElement<T> el = (JAXBElement<T>) object;
            result = el.getValue();
        } catch (Exception e) {
            log.error(e.getMessage() + " - unable convert xml to object");
        }
        return result;
    }

    /**
     * Prints the unformatted XML of a sample object from the ap40 package.
     */
    public static void main(String[] args) {
        Ap40ReplyOperResp obj = new Ap40ReplyOperResp();
        obj.setBnetId("bnetId");
        obj.setHashcode("hashcode");
        obj.setOperId("operId");
        System.out.println(new JaxbConverter("cn.mellerex.wepi.mc.sdk.vo.ap40").toXml(obj));
    }
}
