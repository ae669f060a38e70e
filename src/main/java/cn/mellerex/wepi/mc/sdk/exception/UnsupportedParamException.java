/*
 * Checked exception for input the parser cannot handle, such as malformed reply text.
 */
package cn.mellerex.wepi.mc.sdk.exception;

public class UnsupportedParamException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public UnsupportedParamException()
	{
		super();
	}
	public UnsupportedParamException(String msg)
	{
		super(msg);
	}
}
