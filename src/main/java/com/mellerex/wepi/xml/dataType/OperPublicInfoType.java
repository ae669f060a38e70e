/*
 * JAXB type with six string fields, written as elements in propOrder order with operId first and
 * hashcode last. ResponseType carries one of these as its only child. Field access binds the
 * protected fields directly, so the getters and setters play no part in the mapping.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OperPublicInfoType", propOrder = {
    "operId",
    "operType",
    "bnetId",
    "productId",
    "result",
    "hashcode"
})
public class OperPublicInfoType {

    protected String operId;
    protected String operType;
    protected String bnetId;
    protected String productId;
    protected String result;
    // OrderTest expects this to be the uppercase MD5 hex of operId, result and a shared key joined
    // together, for example operId SI-9 with result 10000.
    protected String hashcode;

    public OperPublicInfoType() {
    }

    public String getOperId() {
        return operId;
    }

    public void setOperId(String value) {
        this.operId = value;
    }

    public String getOperType() {
        return operType;
    }

    public void setOperType(String value) {
        this.operType = value;
    }

    public String getBnetId() {
        return bnetId;
    }

    public void setBnetId(String value) {
        this.bnetId = value;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String value) {
        this.productId = value;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String value) {
        this.hashcode = value;
    }

}
