package cn.mellerex.wepi.mc.sdk.exception;

/**
 * 返回异常
 */
public class ResponseException extends Exception {
}
