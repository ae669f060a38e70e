/*
 * JAXB data type with field access: each protected field maps to a child element of the same name,
 * written in propOrder sequence. useSessionId, result and hashcode are declared required.
 * useHoldTime and resultMessage may be absent, and then they read back as null. Setters only
 * assign, with no checks.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BizPublicInfoType", propOrder = {
    "useSessionId",
    "useHoldTime",
    "result",
    "resultMessage",
    "hashcode"
})
public class BizPublicInfoType {

    // required marks the element as mandatory in any schema generated from this class; setting the
    // field does not check it.
    @XmlElement(required = true)
    protected String useSessionId;
    protected String useHoldTime;
    @XmlElement(required = true)
    protected String result;
    protected String resultMessage;
    // Holds a digest supplied by the caller; nothing in this class computes it from the other
    // fields.
    @XmlElement(required = true)
    protected String hashcode;

    public BizPublicInfoType() {
    }

    public String getUseSessionId() {
        return useSessionId;
    }

    public void setUseSessionId(String value) {
        this.useSessionId = value;
    }

    public String getUseHoldTime() {
        return useHoldTime;
    }

    public void setUseHoldTime(String useHoldTime) {
        this.useHoldTime = useHoldTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String value) {
        this.result = value;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String value) {
        this.resultMessage = value;
    }

    /**
     * 获取hashcode属性的值。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHashcode() {
        return hashcode;
    }

    /**
     * 设置hashcode属性的值。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHashcode(String value) {
        this.hashcode = value;
    }

}
