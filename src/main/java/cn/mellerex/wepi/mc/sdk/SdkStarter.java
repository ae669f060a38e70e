/*
 * Brings the SDK up and down. init loads configuration into SdkEnv, logs in to the login gateway,
 * opens the internal HTTP server, starts the optional Ap40 receive thread and the heartbeat
 * thread, then registers a shutdown hook. destroy stops those threads, logs out and closes the
 * server. SdkEnv.init must run first because every later step reads its getters.
 */
package cn.mellerex.wepi.mc.sdk;

import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.exception.LoginException;
import cn.mellerex.wepi.mc.sdk.server.Server;
import cn.mellerex.wepi.mc.sdk.server.netty.ServerImpl;
import cn.mellerex.wepi.mc.sdk.session.Session;
import cn.mellerex.wepi.mc.sdk.session.SessionBuilder;
import cn.mellerex.wepi.mc.sdk.thread.Ap40ReceiveThread;
import cn.mellerex.wepi.mc.sdk.thread.SdkHeartThread;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * @ClassName: SdkStarter 
 * @Description: sdk启动器
 */
public class SdkStarter {

	private static Logger logger = LoggerFactory.getLogger(SdkStarter.class);
	
	private SdkStarter instance;
	
	private Ap40ReceiveThread ap40ReceiveThread;
	
	private SdkHeartThread sdkHeartThread;
	
	private Server server;
	
	/** 
	 * @Title: init 
	 * @Description: sdk初始化
	 */
	public void init(){
		logger.info("sdk init");
		// Kept so the shutdown hook below can call destroy on this starter.
		instance = this;
		//初始化环境变量
		SdkEnv.init();
		
		//连接登录网关
		SocketAddress loginAddress = new InetSocketAddress(SdkEnv.getLoginServerHost(), SdkEnv.getLoginServerPort());
		try {
			SessionBuilder sessionBuilder = new SessionBuilder(loginAddress, SdkEnv.getLoginAccount(), SdkEnv.getLoginPwd(), SdkEnv.getSiName(), SdkEnv.getSiServerIp(),SdkEnv.getLoginType());
			sessionBuilder.build().login();
		} catch (Exception e1) {
			logger.error("登陆微派平台异常",e1);
			// A failed login ends init here, so no server, threads or shutdown hook are started.
			return;
		}
		
		//启动内部服务端
		server = new ServerImpl(SdkEnv.getSiServerHttpPort());
		server.doOpen();
		
		//启动应用40接收者线程
		if(SdkEnv.isAp40Receiver()){
			ap40ReceiveThread = new Ap40ReceiveThread();
			// Daemon threads do not keep the JVM alive once the other threads finish.
			ap40ReceiveThread.setDaemon(true);
			ap40ReceiveThread.start();
		}
		
		//启动sdk心跳线程
		sdkHeartThread = new SdkHeartThread();
		sdkHeartThread.setDaemon(true);
		sdkHeartThread.start();
		
		// destroy then runs while the JVM shuts down.
		Runtime.getRuntime().addShutdownHook(new Thread(){
			@Override
			public void run() {
				logger.warn("sdk shutdown");
				instance.destroy();
			}
		});
		
		logger.info("sdk started");
	}
	
	/** 
	 * @Title: destroy 
	 * @Description: 销毁sdk
	 */
	public void destroy(){
		logger.info("destroy sdk");
		//销毁ap40接收者线程
		if(null != ap40ReceiveThread){
			ap40ReceiveThread.destroy();
		}
		//销毁sdk心跳线程
		if(null != sdkHeartThread){
			sdkHeartThread.destroy();
		}
		
		//退登录
		try {
			// A logout failure is only logged, so the server below is still closed.
			Session.getSession().unlogin();
		} catch (LoginException e) {
			logger.error("ERROR",e);
		}
		
		//关闭内部服务端
		if(null != server){
			server.doCloseHttp();
		}
	}
}
