package com.mellerex.wepi.xml.dataType;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnType", propOrder = {
    "result",
    "resultMessage",
    "hashcode"
})
public class ReturnType {

    protected String result;
    protected String resultMessage;
    protected String hashcode;

    public ReturnType() {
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

    public String getHashcode() {
        return hashcode;
    }

    public void setHashcode(String value) {
        this.hashcode = value;
    }

}
