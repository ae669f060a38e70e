package cn.mellerex.wepi.mc.sdk;

import cn.mellerex.wepi.mc.sdk.vo.order.Order;

import java.util.List;

/** 
 * @ClassName: OrderReceiver 
 * @Description: 订单接收者
 */
public interface OrderReceiver {

	/** 
	 * @Title: receiverOrder 
	 * @Description: 接收订单
	 */
	void receiverOrder(List<Order> order);
}
