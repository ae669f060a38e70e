/*
 * Checked exception with no added state; its four constructors pass a message, a cause, both or
 * neither straight to Exception.
 */
package cn.mellerex.wepi.mc.sdk.exception;

/**
 * AP40异常
 */
public class Ap40Exception extends Exception {
    
    private static final long serialVersionUID = 1L;

    public Ap40Exception()
    {
        super();
    }

    public Ap40Exception(String msg)
    {
        super(msg);
    }
    public Ap40Exception(Throwable e)
    {
        super(e);
    }
    
    public Ap40Exception(String msg, Throwable e)
    {
        super(msg, e);
    }

}
