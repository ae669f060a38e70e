/*
 * Session for a phone account: it logs in and out by posting one JSON request packet over HTTP to
 * loginAddress, which must be an InetSocketAddress. A successful login response is tab-separated;
 * its second field is a JSON list whose first entry must carry resultcode "0". That entry's
 * content then fills userId, sessionId, and the access server name and address, and the status
 * becomes AVAILABLE. Logout sends the userId with the sessionId header and always leaves the
 * status OFFLINE, whether it succeeds or fails.
 */
package cn.mellerex.wepi.mc.sdk.session;

import cn.mellerex.wepi.mc.sdk.exception.LoginException;
import cn.mellerex.wepi.mc.sdk.util.protocol.EncodeType;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgPacketHeader;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgPacketRequestBody;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgProtocolUtils;
import cn.mellerex.wepi.mc.sdk.util.protocol.RequestMsgPacket;

import com.google.common.base.Strings;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PhoneSession extends Session {

	private static Logger logger = LoggerFactory.getLogger(Session.class);

	/**
	 * Not public: instances are created by SessionBuilder in this package.
	 */
	protected PhoneSession() {
	}

	private String account;
	private String pwd;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * Every failure path sets OFFLINE before throwing LoginException, and the finally block shuts
	 * the HTTP client down in all cases.
	 */
	@Override
	public void login() throws LoginException {
		logger.debug("=====登录[{}]==",loginAddress.toString());
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", account);
		map.put("pwd", pwd);
		map.put("ver", "");
		map.put("os", "");
		
		DefaultHttpClient client = null;
		try{
			// unlogin builds the same header and the same body arguments; only the content map
			// differs.
			MsgPacketHeader msgPacketHeader = new MsgPacketHeader("",
					"S2001", "2001");

			MsgPacketRequestBody msgPacketRequestBody = new MsgPacketRequestBody(
					EncodeType.BASE64, 5, "");
			msgPacketRequestBody.setContent(MsgProtocolUtils.toJson(map));

			RequestMsgPacket requestMsgPacket = new RequestMsgPacket(
					msgPacketHeader, msgPacketRequestBody);

			List<RequestMsgPacket> list = new ArrayList<RequestMsgPacket>();
			list.add(requestMsgPacket);

			String content = MsgProtocolUtils.makeRequestJson(list);
			
			HttpParams myParams= new BasicHttpParams();
			// The client waits 2 s to connect and up to 300 s for data. The per-request parameter
			// below lowers the socket wait to 30 s.
			HttpConnectionParams.setConnectionTimeout(myParams, 2000); 
			HttpConnectionParams.setSoTimeout(myParams, 300000); 
			client = new DefaultHttpClient(myParams);
			
			StringEntity entity = new StringEntity(content);  
			HttpPost post = new HttpPost(new URI("http://" + ((InetSocketAddress) loginAddress).getHostString() + ":"
					+ ((InetSocketAddress) loginAddress).getPort()));
			post.setHeader("sync", "1");
			post.setEntity(entity);  
			
			// The sessionId header is added only when a session id is already held, for example on
			// a repeated login.
			if(!Strings.isNullOrEmpty(sessionId)){
				post.setHeader("sessionId", sessionId);
			}
			post.getParams().setParameter("http.socket.timeout", 30000);  
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
				//释放资源
				setSessionStatus(SessionStatus.OFFLINE);
				client.getConnectionManager().shutdown();
				throw new LoginException("账号登陆失败!");
			}
			String responseJson = EntityUtils.toString(response.getEntity());
			if(!Strings.isNullOrEmpty(responseJson)){
				// The body is split on tabs and field 1 is parsed. A body without a tab throws
				// ArrayIndexOutOfBoundsException, which is not caught here and leaves the status
				// unchanged.
				String[] respArray = responseJson.split("\\t");
				List<Map<String,Object>> bodyList = MsgProtocolUtils.fromJson(respArray[1], new ArrayList<Map<String,Object>>().getClass());
				
				// Only the first entry is read. An empty list makes get(0) throw
				// IndexOutOfBoundsException.
				Map<String, Object> bodyMap = bodyList == null ? null:bodyList.get(0);
				
				// resultcode must equal the string "0". When the entry exists, the server's msg is
				// Base64-decoded to become the exception text.
				if (bodyMap == null || !"0".equals(bodyMap.get("resultcode"))) {
					//释放资源
					setSessionStatus(SessionStatus.OFFLINE);
					client.getConnectionManager().shutdown();
					throw new LoginException(bodyMap == null ? "账号登陆失败!" : new String(Base64.decodeBase64((String)bodyMap.get("msg"))));
				}
				Map<String, String> contentMap = (Map<String, String>) bodyMap.get("content");
				logger.debug("=====登录返回[{}]====",loginAddress.toString());
				setUserId(contentMap.get("userId"));
				setSessionId(contentMap.get("sessionId"));
				setAccessSeverName(contentMap.get("accessSeverName"));
				// The port arrives as text. A non-numeric value throws NumberFormatException,
				// which is not caught here.
				setAccessAddress(new InetSocketAddress(contentMap
						.get("accessSeverIp"), Integer.parseInt(contentMap
						.get("accessSeverPort"))));
				setHeart(new Date());
				logger.debug("=====登录成功[{}]，接入服务器[{}]====",loginAddress.toString(),accessAddress.toString());
			}
			// session 设置
			setSessionStatus(SessionStatus.AVAILABLE);
			client.getConnectionManager().shutdown();
		}catch(IOException e){
			setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR",e);
			throw new LoginException("登陆失败");
		} catch (URISyntaxException e) {
			setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR",e);
			throw new LoginException("登陆失败");
		}finally{
			if(null != client){
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Sends the current userId, with the stored sessionId as a header.
	 */
	@Override
	public void unlogin() throws LoginException {
		logger.debug("注销登录[{}]",loginAddress.toString());
		DefaultHttpClient client = null;
		try{
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", getUserId());
			
			MsgPacketHeader msgPacketHeader = new MsgPacketHeader("",
					"S2001", "2001");

			MsgPacketRequestBody msgPacketRequestBody = new MsgPacketRequestBody(
					EncodeType.BASE64, 5, "");
			msgPacketRequestBody.setContent(MsgProtocolUtils.toJson(map));

			RequestMsgPacket requestMsgPacket = new RequestMsgPacket(
					msgPacketHeader, msgPacketRequestBody);

			List<RequestMsgPacket> list = new ArrayList<RequestMsgPacket>();
			list.add(requestMsgPacket);

			String content = MsgProtocolUtils.makeRequestJson(list);
			HttpParams myParams= new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(myParams, 2000); 
			HttpConnectionParams.setSoTimeout(myParams, 300000); 
			client = new DefaultHttpClient(myParams);
			StringEntity entity = new StringEntity(content);  
			HttpPost post = new HttpPost(new URI("http://" + ((InetSocketAddress) loginAddress).getHostString() + ":"
					+ ((InetSocketAddress) loginAddress).getPort()));
			post.setHeader("sync", "1");
			post.setEntity(entity);  
			post.setHeader("sessionId", sessionId);
			// This sets the connection timeout parameter to 30 s, while the socket wait stays at
			// 300 s.
			post.getParams().setParameter("http.connection.timeout", 30000);  
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
				setSessionStatus(SessionStatus.OFFLINE);
				//释放资源
				client.getConnectionManager().shutdown();
				throw new LoginException("账号登陆失败!");
			}
			String responseJson = EntityUtils.toString(response.getEntity());
			logger.info("=====注销返回:{}\n=====", responseJson);
			//释放资源
			setSessionStatus(SessionStatus.OFFLINE);
			client.getConnectionManager().shutdown();
		} catch(IOException e){
			setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR",e);
			throw new LoginException("注销登陆失败");
		} catch (URISyntaxException e) {
			setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR",e);
			throw new LoginException("注销登陆失败");
		}finally{
			if(null != client){
				client.getConnectionManager().shutdown();
			}
		}
	}
}
