/*
 * Lists status codes, each with a short message, for the two directions named WP2SI and SI2WP.
 * WP2SI codes begin with 1 and SI2WP codes with 2. A failure kind shares its last four digits
 * across both directions, so timeout is 12002 and 22002 and success is 10000 and 20000.
 */
package cn.mellerex.wepi.mc.sdk.enumerate;

/** 
 * @ClassName: SiWpCode 
 * @Description: si通知wp返回状态码
 */
public enum SiWpCode {


	/**
	 * 请求业务处理成功
	 */
	WP2SI_SUCCESS("10000", "操作成功"),
	/**
	 * 系统异常
	 */
	WP2SI_EXCEPTION("11000", "系统异常"),
	/**
	 * 请求业务类型不存在
	 */
	WP2SI_SERVICE_NOT_EXISTS("12001", "服务不存在"),
	/**
	 * 请求时间超时
	 */
	WP2SI_TIMEOUT("12002", "请求时间超时"),
	/**
	 * 参数错误(混存验证失败或参数格式错误)
	 */
	WP2SI_HASH_ERROR("12003", "哈希码错误"),
	/**
	 * 请求参数缺少必填字段
	 */
	WP2SI_PARAM_ERROR("12004", "参数错误"),
	/**
	 * 业务工单不存在
	 */
	WP2SI_OPERID_NOT_EXISTS("12005", "业务工单不存在"),
	/**
	 * 客户不存在
	 */
	WP2SI_CLIENT_NOT_EXISTS("12006", "平台客户不存在"),
	/**
	 * 请求业务处理成功
	 */
	SI2WP_SUCCESS("20000", "操作成功"),
	/**
	 * 系统异常
	 */
	SI2WP_EXCEPTION("21000", "系统异常"),
	/**
	 * 参数错误(混存验证失败或参数格式错误)
	 */
	SI2WP_HASH_ERROR("22003", "哈希码错误"),
	/**
	 * 请求参数缺少必填字段
	 */
	SI2WP_PARAM_ERROR("22004", "参数错误"),
	/**
	 * 请求时间超时
	 */
	SI2WP_TIMEOUT("22002", "请求时间超时");

	
	private String code;
	
	private String msg;
	
	/**
	 * The code and message are fixed per constant and have no setters.
	 */
	private SiWpCode(String code,String msg){
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
	
}
