/*
 * Plain holder pairing an operation id with its reply XML text, which is kept unparsed; both
 * fields stay null until set.
 */
package cn.mellerex.wepi.mc.sdk.vo.order;

/**
 * 单个操作Id及其返回报文
 * <p>
 * 报文内容依赖具体接口定义，通用组件不进行更多解析
 *
 */
public class Order {
	private String operId;
	private String xml;
	
	/**
	 * 操作Id
	 */
	public String getOperId() {
		return operId;
	}
	/**
	 * 与operId对应的返回报文
	 */
	public String getXml() {
		return xml;
	}
	public void setOperId(String operId) {
		this.operId = operId;
	}
	public void setXml(String xml) {
		this.xml = xml;
	}
}
