package com.mellerex.wepi.si.xml.dataType;

import com.mellerex.wepi.xml.dataType.ReturnType;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    @XmlElementDecl(namespace = "http://service.gdbnet.cn/ap/v4", name = "response")
    public JAXBElement<ReturnType> createResponseType(ReturnType value) {
        return new JAXBElement<ReturnType>(null, ReturnType.class, value);
    }

}
