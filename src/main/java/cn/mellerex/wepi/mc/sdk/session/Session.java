/*
 * Holds the client's connection state in one process-wide instance reached through static
 * accessors. SessionBuilder registers the instance, and its subclasses implement login and logout,
 * which fill the user id, session id and access server fields and move the status between
 * AVAILABLE and OFFLINE.
 */
package cn.mellerex.wepi.mc.sdk.session;

import cn.mellerex.wepi.mc.sdk.exception.LoginException;

import java.net.SocketAddress;
import java.util.Date;

/**
 * 客户端会话对象
 */
public abstract class  Session {

	/**
	 * Null until setSession is called; SessionBuilder calls it in its constructor.
	 */
	private static Session instance;
	//登录请求的地址
	protected SocketAddress loginAddress;
	//接入服务器的地址
	protected SocketAddress accessAddress;
	//当前用户的id
	protected String userId;
	//会话id
	protected String sessionId;
	//接入服务器的名称
	protected String accessSeverName;
	//心跳时间
	protected Date heart;
	//心跳间隔
	protected int heartPeriod;
	//会话状态
	protected SessionStatus sessionStatus = SessionStatus.OFFLINE;
	
	/**
	 * Its code is prefixed to the user id to form a message "From" address, as in
	 * Ap40RequestProcessor.
	 */
	protected LoginType loginType;
	
	protected Session(){}
	
	
	/**
	 * Returns null if no SessionBuilder has run yet, and callers that dereference it directly
	 * would then fail.
	 */
	public static Session getSession(){
		return instance;
	}
	
	/**
	 * Replaces the shared instance for all callers. The previous session is not logged out.
	 */
	public static void setSession(Session session){
		instance = session;
	}
	
	/**
	 * Implementations set AVAILABLE on success and OFFLINE before throwing, as PhoneSession does.
	 */
	public abstract void login() throws LoginException;
	
	public abstract void unlogin() throws LoginException;

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public Date getHeart() {
		return heart;
	}

	public void setHeart(Date heart) {
		this.heart = heart;
	}

	public int getHeartPeriod() {
		return heartPeriod;
	}

	public void setHeartPeriod(int heartPeriod) {
		this.heartPeriod = heartPeriod;
	}

	public SocketAddress getLoginAddress() {
		return loginAddress;
	}

	public void setLoginAddress(SocketAddress loginAddress) {
		this.loginAddress = loginAddress;
	}

	public SocketAddress getAccessAddress() {
		return accessAddress;
	}

	public void setAccessAddress(SocketAddress accessAddress) {
		this.accessAddress = accessAddress;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccessSeverName() {
		return accessSeverName;
	}

	public void setAccessSeverName(String accessSeverName) {
		this.accessSeverName = accessSeverName;
	}

	public SessionStatus getSessionStatus() {
		return sessionStatus;
	}

	public void setSessionStatus(SessionStatus sessionStatus) {
		this.sessionStatus = sessionStatus;
	}

	public LoginType getLoginType() {
		return loginType;
	}

	public void setLoginType(LoginType loginType) {
		this.loginType = loginType;
	}
	
}
