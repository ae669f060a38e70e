/*
 * Checked exception raised by the message sender; the constructors forward an optional message or
 * cause to Exception.
 */
package cn.mellerex.wepi.mc.sdk.exception;

/**
 * 发送异常
 */
public class SendException extends Exception
{

	private static final long serialVersionUID = 1L;
	
    public SendException()
    {
        super();
    }

    public SendException(String msg)
    {
        super(msg);
    }
    
    public SendException(Throwable e)
    {
        super(e);
    }
}
