/*
 * Plain holder grouping Order entries under one appNo; setOrderList stores the list reference as
 * passed, and it stays null until set.
 */
package cn.mellerex.wepi.mc.sdk.vo.order;

import java.util.List;

/**
 * 订单消息，包含appNo及其对应的操作列表
 * <p>
 * 报文内容依赖具体接口定义，通用组件不进行更多解析
 *
 */
public class OrderMessage {
	private String appNo;
	private List<Order> orderList;
	
	public String getAppNo() {
		return appNo;
	}
	public List<Order> getOrderList() {
		return orderList;
	}
	
	public void setAppNo(String appNo) {
		this.appNo = appNo;
	}
	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}
}
