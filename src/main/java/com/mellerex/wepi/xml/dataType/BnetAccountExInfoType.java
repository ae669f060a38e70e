/*
 * JAXB data type for extended account details: bnetId is declared required, while the three
 * contact fields are optional and stay null when their elements are missing. Field access maps
 * each field to a child element, written in propOrder sequence.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BnetAccountExInfoType", propOrder = {
    "bnetId",
    "contactName",
    "contactPhone",
    "contactAddress"
})
public class BnetAccountExInfoType {

    @XmlElement(required = true)
    protected String bnetId;
    // The contact fields have no annotation, so they map by field name as optional elements.
    protected String contactName;
    protected String contactPhone;
    protected String contactAddress;

    public BnetAccountExInfoType() {
    }

    public String getBnetId() {
        return bnetId;
    }

    public void setBnetId(String value) {
        this.bnetId = value;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String value) {
        this.contactName = value;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String value) {
        this.contactPhone = value;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String value) {
        this.contactAddress = value;
    }

}
