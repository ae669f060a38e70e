/*
 * Logs a merchant in and out against the login server over HTTP. Each call wraps a map of
 * credentials in a single request packet (body type 9 for login, 10 for logout), posts it to
 * loginAddress with a "sync" header and checks the reply. A successful login reply supplies the
 * user id, session id and access server name and address, and these are stored in the inherited
 * session state along with a heartbeat time. On failure, login sets the status to OFFLINE and
 * throws LoginException. loginAddress must be an InetSocketAddress, and unlogin sends whatever
 * sessionId an earlier login stored.
 */
package cn.mellerex.wepi.mc.sdk.session;

import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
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

/**
 * Session that holds the merchant's data after logging in.
 */
public class SiSession extends Session {
	private static Logger logger = LoggerFactory.getLogger(SiSession.class);
	/**
	 * Sent to the server as the "name" entry of the login map; it is not used by unlogin.
	 */
	private String name;
	/**
	 * Merchant certificate
	 */
	private String cert;
	/**
	 * Merchant id
	 */
	private String appid;
	/**
	 * Access server address
	 */
	private String siServerHttpUrl;

	/**
	 * Builds the credential map, posts it, and on a "0" resultcode copies the decoded reply fields
	 * into the session. If the call ends normally, the status is AVAILABLE.
	 */
	@Override
	public void login() throws LoginException {
		logger.debug("\u767b\u5f55[{}]", loginAddress.toString());
		Map<String, String> map = new HashMap<String, String>();
		map.put("cert", cert);
		map.put("appid", appid);
		map.put("name", name);
		// SdkEnv.isPrivate() is sent as the text "true" or "false", because every map value must
		// be a String.
		map.put("isPrivate", String.valueOf(SdkEnv.isPrivate()));
		map.put("siServerHttpUrl", siServerHttpUrl);

		DefaultHttpClient httpclient = null;
		try {
			// The sender is empty because no user id exists before login; the content is set after
			// construction from the JSON of the map.
			MsgPacketHeader msgPacketHeader = new MsgPacketHeader("", "S2001", "2001");
			MsgPacketRequestBody msgPacketRequestBody = new MsgPacketRequestBody(EncodeType.BASE64, 9, "");
			msgPacketRequestBody.setContent(MsgProtocolUtils.toJson(map));
			RequestMsgPacket requestMsgPacket = new RequestMsgPacket(msgPacketHeader, msgPacketRequestBody);

			List<RequestMsgPacket> list = new ArrayList<RequestMsgPacket>();
			list.add(requestMsgPacket);
			String content = MsgProtocolUtils.makeRequestJson(list);

			HttpParams myParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(myParams, 2000);
			// These client-wide timeouts are a 2 second connect limit and a 5 minute read limit;
			// the request-level parameter below narrows the read limit.
			HttpConnectionParams.setSoTimeout(myParams, 5 * 60 * 1000);
			httpclient = new DefaultHttpClient(myParams);
			StringEntity entity = new StringEntity(content);

			// Only the host string and port of loginAddress are used; an address of another type
			// fails the cast with ClassCastException, which none of the catch clauses handle.
			HttpPost request = new HttpPost(new URI("http://" + ((InetSocketAddress) loginAddress).getHostString() + ":"
					+ ((InetSocketAddress) loginAddress).getPort()));
			request.setHeader("sync", "1");
			request.setEntity(entity);
			// A first login has no session id and sends none; a repeat login, such as one started
			// by the heartbeat thread, carries the previous id.
			if (!Strings.isNullOrEmpty(sessionId)) {
				request.setHeader("sessionId", sessionId);
			}
			// In this HttpClient, request parameters take precedence over client parameters, so
			// this request waits at most 30 s for data rather than 5 minutes.
			request.getParams().setParameter("http.socket.timeout", 30000);

			HttpResponse response = httpclient.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String responseJson = EntityUtils.toString(response.getEntity());
				if (!Strings.isNullOrEmpty(responseJson)) {
					// The reply is tab-separated, and its second field is a JSON array of body
					// maps. A reply with no tab makes index 1 throw, and that exception is not one
					// of the caught types.
					String[] respArray = responseJson.split("\\t");
					List<Map<String, Object>> bodyList = MsgProtocolUtils.fromJson(respArray[1], new ArrayList<Map<String, Object>>()
							.getClass());
					Map<String, Object> bodyMap = bodyList == null ? null : bodyList.get(0);
					// Success is only the exact string "0". For example, a resultcode parsed as
					// the number 0 does not equal "0", so it counts as failure.
					if (bodyMap == null || !"0".equals(bodyMap.get("resultcode"))) {
						// Business error reported by the server
						this.setSessionStatus(SessionStatus.OFFLINE);
						httpclient.getConnectionManager().shutdown();
						// The server's "msg" is Base64; it is decoded with the platform default
						// charset, unlike "content" below.
						throw new LoginException(bodyMap == null ? "\u8d26\u53f7\u767b\u9646\u5931\u8d25!"
								: new String(Base64.decodeBase64((String) bodyMap.get("msg"))));
					} else {
						String bodyContent = (String) bodyMap.get("content");
						// "content" is Base64 of UTF-8 JSON holding the appid, sessionId and
						// access server name, IP and port.
						Map<String, String> contentMap = MsgProtocolUtils.fromJson(new String(Base64.decodeBase64(bodyContent), "utf-8"),
								new HashMap<String, String>().getClass());
						logger.debug("\u767b\u5f55\u8fd4\u56de[{}]", loginAddress.toString());
						setUserId(contentMap.get("appid"));
						setSessionId(contentMap.get("sessionId"));
						setAccessSeverName(contentMap.get("siAccessSeverName"));
						// The port arrives as text, for example "9000" becomes 9000. A missing
						// port makes parseInt throw NumberFormatException.
						setAccessAddress(new InetSocketAddress(contentMap.get("siAccessSeverIp"),
								Integer.parseInt(contentMap.get("siAccessSeverPort"))));
						setHeart(new Date());
						logger.debug("\u767b\u5f55\u6210\u529f[{}]\uff0c\u63a5\u5165\u670d\u52a1\u5668[{}]",
								loginAddress.toString(), accessAddress.toString());
					}
				}
				// This is reached only with a 200 status. A non-"0" resultcode has already thrown
				// above.
				this.setSessionStatus(SessionStatus.AVAILABLE);
				httpclient.getConnectionManager().shutdown();
			} else {
				this.setSessionStatus(SessionStatus.OFFLINE);
				httpclient.getConnectionManager().shutdown();
				throw new LoginException("\u8d26\u53f7\u767b\u9646\u5931\u8d25!");
			}
		} catch (IOException e) {
			this.setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR", e);
			throw new LoginException("\u767b\u9646\u5931\u8d25");
		} catch (URISyntaxException e) {
			this.setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR", e);
			throw new LoginException("\u767b\u9646\u5931\u8d25");
		} finally {
			if (null != httpclient) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * Tells the server to end the session by sending cert, appid and the current sessionId with
	 * body type 10. The reply body is only logged, not parsed. A non-200 status throws but leaves
	 * the session status as it was; only I/O and URI failures set OFFLINE.
	 */
	@Override
	public void unlogin() throws LoginException {
		logger.debug("\u6ce8\u9500\u767b\u5f55[{}]", loginAddress.toString());

		DefaultHttpClient httpclient = null;
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("cert", this.getCert());
			map.put("appid", this.getAppid());
			MsgPacketHeader msgPacketHeader = new MsgPacketHeader("", "S2001", "2001");
			MsgPacketRequestBody msgPacketRequestBody = new MsgPacketRequestBody(EncodeType.BASE64, 10, "");
			msgPacketRequestBody.setContent(MsgProtocolUtils.toJson(map));
			RequestMsgPacket requestMsgPacket = new RequestMsgPacket(msgPacketHeader, msgPacketRequestBody);
			List<RequestMsgPacket> list = new ArrayList<RequestMsgPacket>();
			list.add(requestMsgPacket);
			String content = MsgProtocolUtils.makeRequestJson(list);
			HttpParams myParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(myParams, 2000);
			HttpConnectionParams.setSoTimeout(myParams, 5 * 60 * 1000);
			httpclient = new DefaultHttpClient(myParams);
			StringEntity entity = new StringEntity(content);

			HttpPost request = new HttpPost(new URI("http://" + ((InetSocketAddress) loginAddress).getHostString() + ":"
					+ ((InetSocketAddress) loginAddress).getPort()));
			request.setHeader("sync", "1");
			request.setEntity(entity);
			request.setHeader("sessionId", this.sessionId);// SESSIONID
			// This request-level value overrides the client's 2 second connect timeout, giving
			// this request 30 s to connect.
			request.getParams().setParameter("http.connection.timeout", 30000);
			HttpResponse response = httpclient.execute(request);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String responseJson = EntityUtils.toString(response.getEntity());
				logger.info("\u6ce8\u9500\u8fd4\u56de:{}", responseJson);
				httpclient.getConnectionManager().shutdown();
			} else {
				httpclient.getConnectionManager().shutdown();
				throw new LoginException("\u8d26\u53f7\u767b\u9646\u5931\u8d25!");
			}
		} catch (IOException e) {
			this.setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR", e);
			throw new LoginException("\u6ce8\u9500\u767b\u9646\u5931\u8d25");
		} catch (URISyntaxException e) {
			this.setSessionStatus(SessionStatus.OFFLINE);
			logger.error("ERROR", e);
			throw new LoginException("\u6ce8\u9500\u767b\u9646\u5931\u8d25");

		} finally {
			if (null != httpclient) {
				httpclient.getConnectionManager().shutdown();
			}
		}
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getCert() {
		return cert;
	}

	public void setCert(String cert) {
		this.cert = cert;
	}

	public String getSiServerHttpUrl() {
		return siServerHttpUrl;
	}

	public void setSiServerHttpUrl(String siServerHttpUrl) {
		this.siServerHttpUrl = siServerHttpUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
