/*
 * JAXB data type with three child elements, all declared required and written in propOrder
 * sequence: bnetId, bnetAccount, customerName. It is a plain holder whose values start null, and
 * its setters assign without checks.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BnetAccountInfoType", propOrder = {
    "bnetId",
    "bnetAccount",
    "customerName"
})
public class BnetAccountInfoType {

    @XmlElement(required = true)
    protected String bnetId;
    @XmlElement(required = true)
    protected String bnetAccount;
    @XmlElement(required = true)
    protected String customerName;

    public BnetAccountInfoType() {
    }

    public String getBnetId() {
        return bnetId;
    }

    public void setBnetId(String value) {
        this.bnetId = value;
    }

    public String getBnetAccount() {
        return bnetAccount;
    }

    public void setBnetAccount(String value) {
        this.bnetAccount = value;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String value) {
        this.customerName = value;
    }

}
