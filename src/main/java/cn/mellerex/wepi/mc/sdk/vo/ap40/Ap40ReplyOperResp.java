/*
 * JAXB binding of a response root element holding operId, bnetId and hashcode, written in that
 * order. Field access means the fields, not the getters, decide what is mapped, so renaming a
 * field changes its element name.
 */
package cn.mellerex.wepi.mc.sdk.vo.ap40;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * ap4.0 replyOper应答
 */
@XmlRootElement(name = "response")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Ap40ReplyOperResp", propOrder = {
	"operId",
	"bnetId",
	"hashcode"
})
public class Ap40ReplyOperResp {

	private String operId;

	private String bnetId;

	private String hashcode;

	public String getOperId() {
		return operId;
	}

	public void setOperId(String operId) {
		this.operId = operId;
	}

	public String getBnetId() {
		return bnetId;
	}

	public void setBnetId(String bnetId) {
		this.bnetId = bnetId;
	}

	public String getHashcode() {
		return hashcode;
	}

	public void setHashcode(String hashcode) {
		this.hashcode = hashcode;
	}
}
