/*
 * Holds SDK-wide settings and callbacks in static fields. init fills the login,
 * application-address and feature settings from ConfigUtils properties and registers the request
 * processor under the "ap.v4.BnetForApProxy" key. After that the getters serve those values to the
 * rest of the SDK. The message receiver and the order receiver are single slots set by application
 * code, and registering again replaces the previous one.
 */
package cn.mellerex.wepi.mc.sdk.common;

import cn.mellerex.wepi.mc.sdk.MessageReceiver;
import cn.mellerex.wepi.mc.sdk.OrderReceiver;
import cn.mellerex.wepi.mc.sdk.server.netty.RequestProcessor;
import cn.mellerex.wepi.mc.sdk.server.netty.processor.Ap40RequestProcessor;
import cn.mellerex.wepi.mc.sdk.session.LoginType;
import cn.mellerex.wepi.mc.sdk.util.ConfigUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * @ClassName: SdkEnv 
 * @Description: sdk环境变量
 */
public class SdkEnv {

	private static Logger logger = LoggerFactory.getLogger(SdkEnv.class);
	
	//登陆服务器地址
	private static String loginServerHost;
	private static int loginServerPort;
	
	//登陆类型
	private static LoginType loginType;
	
	//登陆账号
	private static String loginAccount;
	
	//登陆密码
	private static String loginPwd;
	
	//SIname
	private static String siName;

	//应用办公地ip
	private static String siServerIp;
	
	//应用办公地http端口
	private static int siServerHttpPort;
	
	/**
	 * Stays false until init parses isAp40Receiver; the getter unboxes it.
	 */
	private static Boolean isAp40Receiver = false;
	
	//是否局域运行
	private static Boolean isPrivate = false;
	
	//消息接收者
	private static MessageReceiver messageReceiver;
	
	//订单接收者
	private static OrderReceiver orderReceiver;
	
	//消息处理器映射列表
	private static Map<String, RequestProcessor> requestProcessorMap = new HashMap<String, RequestProcessor>();
	
	/** 
	 * @Title init 
	 * @Description 初始化sdk环境变量
	 * void
	 */
	public static void init(){
		loginServerHost = ConfigUtils.getProperty("login.server.host");
		// Port values must parse as decimal integers, so "9000" gives 9000; any other value throws
		// NumberFormatException out of init.
		loginServerPort = Integer.parseInt(ConfigUtils.getProperty("login.server.port"));
		String ltStr = ConfigUtils.getProperty("login.type");
		loginAccount = ConfigUtils.getProperty("login.account");
		loginPwd = ConfigUtils.getProperty("login.pwd");
		siName = ConfigUtils.getProperty("si.name");
		siServerIp = ConfigUtils.getProperty("si.server.ip");
		siServerHttpPort = Integer.parseInt(ConfigUtils.getProperty("si.server.http.port"));
		// The login type is matched by exact, case-sensitive enum name. A value other than SI or
		// PHONE leaves loginType as it was, which is null if it was never set.
		if(ltStr.equals(LoginType.SI.name())){
			loginType = LoginType.SI;
		}else if(ltStr.equals(LoginType.PHONE.name())){
			loginType = LoginType.PHONE;
		}
		// parseBoolean gives true only for "true" in any letter case, so a missing or misspelled
		// value means false.
		isAp40Receiver = Boolean.parseBoolean(ConfigUtils.getProperty("isAp40Receiver"));
		isPrivate = Boolean.parseBoolean(ConfigUtils.getProperty("isPrivate"));
		logger.debug("isPrivate -> {}",isPrivate);
		
		//注册应用40消息处理器
		requestProcessorMap.put("ap.v4.BnetForApProxy", new Ap40RequestProcessor());
	}

	public static String getLoginServerHost() {
		return loginServerHost;
	}

	public static int getLoginServerPort() {
		return loginServerPort;
	}

	public static LoginType getLoginType() {
		return loginType;
	}

	public static String getLoginAccount() {
		return loginAccount;
	}

	public static String getLoginPwd() {
		return loginPwd;
	}

	public static String getSiName() {
		return siName;
	}

	public static String getSiServerIp() {
		return siServerIp;
	}
	
	public static int getSiServerHttpPort() {
		return siServerHttpPort;
	}

	
	
	/** 
	 * @Title: registeMessageReceiver 
	 * @Description: 注册应用消息接收者
	 * @param messageReceiver
	 * void
	 */
	public static void registeMessageReceiver(MessageReceiver messageReceiver){
		// Only one message receiver is kept; a later call overwrites the earlier one.
		SdkEnv.messageReceiver = messageReceiver;
	}
	
	/** 
	 * @Title: unregisteMessageReceiver 
	 * @Description: 取消注册消息接收者
	 * void
	 */
	public static void unregisteMessageReceiver(){
		// From here on, getMessageReceiver returns null until a new receiver is registered.
		SdkEnv.messageReceiver = null;
	}
	
	/** 
	 * @Title: getMessageReceiver 
	 * @Description: 获取消息接收者
	 * @return MessageReceiver
	 */
	public static MessageReceiver getMessageReceiver(){
		return messageReceiver;
	}
	
	/** 
	 * @Title: registeOrderReceiver 
	 * @Description: 注册订单接收者
	 * @param orderReceiver
	 * void
	 */
	public static void registeOrderReceiver(OrderReceiver orderReceiver){
		SdkEnv.orderReceiver = orderReceiver;
	}
	
	/** 
	 * @Title: getOrderReceiver 
	 * @Description: 获取订单接收者
	 * @return OrderReceiver
	 */
	public static OrderReceiver getOrderReceiver(){
		// A missing receiver is logged as an error, but null is still returned, so callers must
		// check for it.
		if(orderReceiver == null){
			logger.error("无法找到OrderReceiver接口实现！");
		}
		return orderReceiver;
	}
	
	/** 
	 * @Title: getRequestProcessorMap 
	 * @Description: 获取消息处理器映射列表
	 * @return Map<String,RequestProcessor>
	 */
	public static Map<String, RequestProcessor> getRequestProcessorMap() {
		// Returns the stored map itself, so changes made by callers affect later lookups.
		return requestProcessorMap;
	}
	
	
	public static boolean isAp40Receiver(){
		return isAp40Receiver;
	}
	
	public static boolean isPrivate(){
		return isPrivate;
	}
}
