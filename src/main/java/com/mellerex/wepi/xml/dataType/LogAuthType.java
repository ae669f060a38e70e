/*
 * JAXB data type with six elements, all declared required and written in propOrder sequence:
 * system id, account, user account, password, timestamp and hashcode. It only holds values:
 * setters assign directly, and nothing here derives the hashcode or alters the password.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogAuthType", propOrder = {
    "appSystemId",
    "bnetAccount",
    "userAccount",
    "password",
    "timeStamp",
    "hashcode"
})
public class LogAuthType {

    @XmlElement(required = true)
    protected String appSystemId;
    @XmlElement(required = true)
    protected String bnetAccount;
    @XmlElement(required = true)
    protected String userAccount;
    // The password is kept and marshalled as the plain string given; this class applies no
    // encoding.
    @XmlElement(required = true)
    protected String password;
    // timeStamp is a string, so whoever fills it sets its format.
    @XmlElement(required = true)
    protected String timeStamp;
    @XmlElement(required = true)
    protected String hashcode;

    public LogAuthType() {
    }

    public String getAppSystemId() {
        return appSystemId;
    }

    public void setAppSystemId(String value) {
        this.appSystemId = value;
    }

    public String getBnetAccount() {
        return bnetAccount;
    }

    public void setBnetAccount(String value) {
        this.bnetAccount = value;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String value) {
        this.userAccount = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String value) {
        this.timeStamp = value;
    }

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String value) {
        this.hashcode = value;
    }

}
