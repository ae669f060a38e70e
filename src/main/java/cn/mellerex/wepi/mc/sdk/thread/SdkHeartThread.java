/*
 * Sends a heartbeat for the shared Session to the login server on its own thread, about once a
 * minute. Each pass posts a type-17 packet carrying the session id and user id. If the reply's
 * first body map is missing or its resultcode is not "0", it calls session.login() to get a new
 * session. Errors are logged and the loop carries on until destroy.
 */
package cn.mellerex.wepi.mc.sdk.thread;

import cn.mellerex.wepi.mc.sdk.session.LoginType;
import cn.mellerex.wepi.mc.sdk.session.Session;
import cn.mellerex.wepi.mc.sdk.util.protocol.EncodeType;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgPacketHeader;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgPacketRequestBody;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgProtocolUtils;
import cn.mellerex.wepi.mc.sdk.util.protocol.RequestMsgPacket;

import com.google.common.base.Strings;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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

public class SdkHeartThread extends Thread {
	private static Logger logger = LoggerFactory.getLogger(SdkHeartThread.class);
	/**
	 * The session is fetched when the thread object is built, and the constructor reads its login
	 * type and user id, so login must happen first.
	 */
	private Session session = Session.getSession();

	/** Sender */
	private String from;

	private volatile boolean running = true;

	public SdkHeartThread() {
		if (session.getLoginType().equals(LoginType.SI)) {
			// The sender prefix marks the login type; for example, an SI session with user id 1001
			// gives "A1001".
			this.from = "A" + session.getUserId();
		} else {
			this.from = "U" + session.getUserId();
		}

	}

	@Override
	public void run() {
		while (running) {
			DefaultHttpClient httpclient = null;
			try {
				String heartUrl = "http://" + ((InetSocketAddress) session.getLoginAddress()).getHostString() + ":"
						+ ((InetSocketAddress) session.getLoginAddress()).getPort();
				// interval only sets the read timeout: (120 + 20) * 1000 = 140000 ms. The actual
				// pause between passes is the 60 s sleep below.
				int interval = 120;
				// The session id is read on every pass, so after session.login() stores a new id,
				// the next heartbeat sends it.
				String sessionId = session.getSessionId();

				MsgPacketHeader msgPacketHeader = new MsgPacketHeader(from, "S2001", "2001");
				MsgPacketRequestBody msgPacketRequestBody = new MsgPacketRequestBody(EncodeType.BASE64, 17, "{\"sessionId\":\"" + sessionId
						+ "\",\"appid\":\"" + session.getUserId() + "\"}");

				RequestMsgPacket requestMsgPacket = new RequestMsgPacket(msgPacketHeader, msgPacketRequestBody);

				List<RequestMsgPacket> list = new ArrayList<RequestMsgPacket>();
				list.add(requestMsgPacket);
				String content = MsgProtocolUtils.makeRequestJson(list);

				HttpParams myParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(myParams, 1000 * 10);
				HttpConnectionParams.setSoTimeout(myParams, (interval + 20) * 1000);
				httpclient = new DefaultHttpClient(myParams);
				StringEntity entity = new StringEntity(content);
				HttpPost request = new HttpPost(heartUrl);
				request.setEntity(entity);
				request.setHeader("sessionId", sessionId);
				request.setHeader("sync", "1");
				HttpResponse response = httpclient.execute(request);
				logger.debug("heart return:{}", response.getStatusLine().getStatusCode());
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String responseJson = EntityUtils.toString(response.getEntity());
					if (!Strings.isNullOrEmpty(responseJson)) {
						// The reply has the same tab-separated layout as the login reply: the
						// second field is a JSON array of body maps.
						String[] respArray = responseJson.split("\\t");
						List<Map<String, Object>> bodyList = MsgProtocolUtils.fromJson(respArray[1], new ArrayList<Map<String, Object>>()
								.getClass());
						Map<String, Object> bodyMap = bodyList == null ? null : bodyList.get(0);
						// A failed heartbeat means the session is gone, so log in again, unless destroy
						// has stopped this thread and logged out
						if (running && (bodyMap == null || !"0".equals(bodyMap.get("resultcode")))) {
							session.login();
						}
					}
				} else {
					// A non-200 status is only logged; a new login is tried only when a 200 reply
					// reports a failing resultcode.
					logger.error(EntityUtils.toString(response.getEntity()));
				}
			} catch (Exception e) {
				logger.error("ERROR", e);
			} finally {
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
				// The sleep is in finally, so failed passes also wait 60 s. destroy's interrupt
				// ends the sleep early, and the loop then sees running as false and exits.
				try {
					sleep(60 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 结束心跳循环，并打断休眠
	 */
	public void destroy() {
		running = false;
		interrupt();
	}
}
