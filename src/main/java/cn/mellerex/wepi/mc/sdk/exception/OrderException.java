/*
 * Checked exception for order handling that keeps both a message and the underlying cause.
 */
package cn.mellerex.wepi.mc.sdk.exception;

/**
 * 工单异常
 */
public class OrderException extends Exception {

	private static final long serialVersionUID = 1L;

	public OrderException(String msg, Throwable e)
	{
		super(msg, e);
	}
}
