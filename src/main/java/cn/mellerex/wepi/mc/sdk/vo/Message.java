/*
 * Holds a message's header fields and a separate body map, and renders both into wire text through
 * toJson. The body is kept out of the object's own JSON, so the header array and the body array
 * are written apart and joined by the separator.
 */
package cn.mellerex.wepi.mc.sdk.vo;

import cn.mellerex.wepi.mc.sdk.util.protocol.MsgProtocolUtils;

import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 消息对象：协议头字段及消息体，线上格式为 [{header}]\t[{body}]
 */
public class Message {

	private String from;

	private String to;

	private String type;

	private String time;

	private String seq;

	private String refseq;

	private Integer statu;

	private Map<String, Object> body;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}

	public String getRefseq() {
		return refseq;
	}

	public void setRefseq(String refseq) {
		this.refseq = refseq;
	}

	public Integer getStatu() {
		return statu;
	}

	public void setStatu(Integer statu) {
		this.statu = statu;
	}

	/**
	 * JsonIgnore keeps the body out of the header JSON, so it appears only in the array after the
	 * separator.
	 */
	@JsonIgnore
	public Map<String, Object> getBody() {
		return body;
	}

	@JsonIgnore
	public void setBody(Map<String, Object> body) {
		this.body = body;
	}

	public void addBodyParam(String key, Object value) {
		// The map is created on first use, and a repeated key replaces the earlier value.
		if (body == null) {
			body = new HashMap<String, Object>();
		}
		body.put(key, value);
	}

	/**
	 * 协议格式：头部为单元素JSON数组，tab分隔，消息体为单元素JSON数组
	 */
	public String toJson() {
		// For a message from A10001 whose body is {content=hello}, the result is a one-element
		// header array, then the separator, then a one-element array holding the body map.
		return MsgProtocolUtils.toJson(new Message[] { this }) + MsgProtocolUtils.MSG_SEPARATOR
				+ MsgProtocolUtils.toJson(new Object[] { body });
	}
}
