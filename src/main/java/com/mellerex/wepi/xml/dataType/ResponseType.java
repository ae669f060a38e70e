/*
 * JAXB root element named response, qualified by the namespace given here and wrapping a single
 * OperPublicInfoType. OrderTest parses the SDK's replyOper answer into it through
 * Converter.getResponse.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "response", namespace = "http://service.gdbnet.cn/ap/v4")
@XmlType(name = "ResponseType", propOrder = {
    "operPublicInfo"
})
public class ResponseType {

    // Stays null when the parsed XML has no operPublicInfo element.
    protected OperPublicInfoType operPublicInfo;

    public ResponseType() {
    }

    public OperPublicInfoType getOperPublicInfo() {
        return operPublicInfo;
    }

    public void setOperPublicInfo(OperPublicInfoType value) {
        this.operPublicInfo = value;
    }

}
