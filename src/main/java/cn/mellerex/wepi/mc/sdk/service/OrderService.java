/*
 * Abstract API for confirming received orders. A lazily created shared instance of
 * OrderServiceImpl is obtained through getInstance, using double-checked locking on the class
 * object.
 */
package cn.mellerex.wepi.mc.sdk.service;

import cn.mellerex.wepi.mc.sdk.exception.OrderException;
import cn.mellerex.wepi.mc.sdk.service.message.impl.OrderServiceImpl;
import cn.mellerex.wepi.mc.sdk.vo.order.Order;

import java.util.List;
import java.util.Set;

public abstract class OrderService {

	private static OrderService orderService = null;
	
	/**
	 * If constructing the implementation throws, the method returns null and leaves the field
	 * unset, so a later call tries again.
	 */
	public static OrderService getInstance(){
		if(null == orderService){
			synchronized(OrderService.class){
				if(null == orderService){
					try{
						orderService = new OrderServiceImpl();
					}catch(Exception e){
						return null;
					}
				}
			}
		}
		return orderService;
	}
	
	/**
	 * 确认接受工单实例
	 * @param orders
	 * @throws OrderException
	 */
	public abstract void confirmOrder(List<Order> orders) throws OrderException;
	/**
	 * Varargs form. The list and set overloads reduce to a call of this one.
	 */
	public abstract void confirmOrder(String... operIds) throws OrderException;
	public abstract void confirmOrder(Set<String> operIds) throws OrderException;
	
}
