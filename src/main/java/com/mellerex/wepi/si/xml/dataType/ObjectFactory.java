/*
 * JAXB registry for the si package: it maps the response element of the shared namespace to
 * ReturnType, so a context built from this package reads that element as ReturnType instead of
 * ResponseType.
 */
package com.mellerex.wepi.si.xml.dataType;

import com.mellerex.wepi.xml.dataType.ReturnType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    private final static QName _Response_QNAME = new QName("http://service.gdbnet.cn/ap/v4", "response");

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "response")
    public JAXBElement<ReturnType> createResponseType(ReturnType value) {
        return new JAXBElement<ReturnType>(_Response_QNAME, ReturnType.class, null, value);
    }

}
