package cn.mellerex.wepi.mc.sdk.enumerate;

/** 
 * @ClassName: SendType 
 * @Description: 消息发送方式
 */
public enum  SendType {

	/**
	 * 异步
	 */
	ASYNC("异步"),
	
	/**
	 * 同步
	 */
	SYNC("同步");
	
	/**
	 * Display label only; the constant name identifies the send type.
	 */
	private String desc;
	
	SendType(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return desc;
	}
}
