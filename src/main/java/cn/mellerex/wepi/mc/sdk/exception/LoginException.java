/*
 * Checked exception raised with a message only; it carries no cause.
 */
package cn.mellerex.wepi.mc.sdk.exception;

/**
 * 登录异常
 */
public class LoginException extends Exception {

	private static final long serialVersionUID = 1L;

	public LoginException(String msg)
	{
		super(msg);
	}
}
