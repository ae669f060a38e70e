/*
 * Id and value pair for a member: id is written as a required XML attribute, and attributeValue as
 * the single optional child element.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MemberAttributeInfoType", propOrder = {
    "attributeValue"
})
public class MemberAttributeInfoType {

    protected String attributeValue;
    // XmlAttribute places id on the element's start tag, so propOrder lists only attributeValue.
    @XmlAttribute(required = true)
    protected String id;

    public MemberAttributeInfoType() {
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String value) {
        this.attributeValue = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

}
