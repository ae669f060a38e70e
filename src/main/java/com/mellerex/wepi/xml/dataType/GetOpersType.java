/*
 * Three-element JAXB type holding appSystemId, timeStamp and hashcode, all declared required and
 * written in that order.
 */
package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetOpersType", propOrder = {
    "appSystemId",
    "timeStamp",
    "hashcode"
})
public class GetOpersType {

    @XmlElement(required = true)
    protected String appSystemId;
    // timeStamp is plain text here, so its format is whatever the caller sets.
    @XmlElement(required = true)
    protected String timeStamp;
    // hashcode is only stored; this class does not compute it from the other fields.
    @XmlElement(required = true)
    protected String hashcode;

    public GetOpersType() {
    }

    public String getAppSystemId() {
        return appSystemId;
    }

    public void setAppSystemId(String value) {
        this.appSystemId = value;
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
