/*
 * Creates the session subclass chosen by login type, copies the credentials into it and registers
 * it as the global Session. Registration happens in the constructor, so Session.getSession()
 * returns the new session even before build() is called.
 */
package cn.mellerex.wepi.mc.sdk.session;

import java.net.SocketAddress;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 建立session对象，包含各子类属性的设置
 *
 */
public class SessionBuilder {
	
	private Logger logger = LoggerFactory.getLogger(SessionBuilder.class);

	/**
	 * Arguments map differently per type. For SI, account becomes appid and pwd becomes cert; for
	 * PHONE, they become account and pwd, and name and siServerHttpUrl are ignored.
	 */
	public SessionBuilder(SocketAddress address, String account, String pwd, String name, String siServerHttpUrl, LoginType lt) throws Exception{
		logger.debug("====构造session对象[{}]====",address);
		if(LoginType.SI.equals(lt)){
			session = new SiSession();
			session.setLoginAddress(address);
			((SiSession)session).setCert(pwd);
			((SiSession)session).setName(name);
			((SiSession)session).setSiServerHttpUrl(siServerHttpUrl);
			((SiSession)session).setAppid(account);
		}else if(LoginType.PHONE.equals(lt)){
			session = new PhoneSession();
			((PhoneSession)session).setAccount(account);
			session.setLoginAddress(address);
			((PhoneSession)session).setPwd(pwd);
		}else{
			// Any other type, including null, is rejected before anything is registered.
			throw new Exception("位置的session登陆类型["+lt+"]");
		}
		session.setLoginType(lt);
		Session.setSession(session);
	}


	private Session session = null; 
	
	/**
	 * Each call refreshes the heartbeat time to now and returns the same instance.
	 */
	public Session build(){
		logger.debug("====建立session对象[{}]====",session.getLoginAddress().toString());
		session.setHeart(new Date());
		return session;
	}
	
}
