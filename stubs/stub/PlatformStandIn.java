/*
 * Stand-in for the messaging platform, which can't be had here. It is not the platform: a small
 * working replacement of its login gateway and access server, written from what the SDK sends
 * and reads, for runs and tests on 127.0.0.1. Accounts and pending work orders come from a JSON
 * data file (stubs/platform-data.json); each request it handles prints one line.
 *
 * Settings (system properties): stub.login.port (18001), stub.access.port (18002),
 * stub.si.port (18080, the port of the SI's callback server), stub.data (the data file).
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.map.ObjectMapper;

public class PlatformStandIn {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private static final String HOST = "127.0.0.1";

	/** A logged-in party: its address ("A" + appid or "U" + mobile), session and callback host. */
	private static class Party {
		String address;
		String sessionId;
		String callbackHost;
	}

	private final int loginPort;
	private final int accessPort;
	private final int siPort;
	private final Map<String, String> siCerts;
	private final Map<String, String> phonePwds;
	private final Map<String, List<Map<String, String>>> orders;
	private final Map<String, Party> parties = new ConcurrentHashMap<String, Party>();
	private final ExecutorService workers = Executors.newCachedThreadPool();
	private HttpServer loginServer;
	private HttpServer accessServer;

	/** Every line printed, in order. */
	public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

	@SuppressWarnings("unchecked")
	public PlatformStandIn(int loginPort, int accessPort, int siPort, String dataFile) throws IOException {
		this.loginPort = loginPort;
		this.accessPort = accessPort;
		this.siPort = siPort;
		Map<String, Object> data = MAPPER.readValue(new File(dataFile), Map.class);
		siCerts = (Map<String, String>) data.get("si");
		phonePwds = (Map<String, String>) data.get("phone");
		orders = new ConcurrentHashMap<String, List<Map<String, String>>>();
		for (Map.Entry<String, List<Map<String, String>>> e : ((Map<String, List<Map<String, String>>>) data.get("orders")).entrySet()) {
			orders.put(e.getKey(), new CopyOnWriteArrayList<Map<String, String>>(e.getValue()));
		}
	}

	public static void main(String[] args) throws Exception {
		new PlatformStandIn(Integer.getInteger("stub.login.port", 18001), Integer.getInteger("stub.access.port", 18002),
				Integer.getInteger("stub.si.port", 18080), System.getProperty("stub.data", "stubs/platform-data.json")).start();
		new CountDownLatch(1).await();
	}

	public void start() throws IOException {
		loginServer = listen(loginPort, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				handleLogin(ex);
			}
		});
		accessServer = listen(accessPort, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				handleAccess(ex);
			}
		});
		log("listening: login gateway " + HOST + ":" + loginPort + ", access server " + HOST + ":" + accessPort);
	}

	public void stop() {
		loginServer.stop(0);
		accessServer.stop(0);
		workers.shutdownNow();
	}

	/** Ends every live session, as the platform does when sessions expire. */
	public void dropSessions() {
		parties.clear();
		log("all sessions dropped");
	}

	/** The live session of an address ("A" + appid, "U" + mobile), or null. */
	public String sessionOf(String address) {
		Party party = parties.get(address);
		return party == null ? null : party.sessionId;
	}

	/** The work orders still pending for an appid. */
	public List<Map<String, String>> pending(String appid) {
		List<Map<String, String>> list = orders.get(appid);
		return list == null ? Collections.<Map<String, String>>emptyList() : list;
	}

	private HttpServer listen(int port, HttpHandler handler) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		server.createContext("/", handler);
		server.setExecutor(workers);
		server.start();
		return server;
	}

	private void log(String line) {
		lines.add(line);
		System.out.println("[platform] " + line);
	}

	// ---- login gateway: [headers]\t[bodies], answered in the same form ----

	@SuppressWarnings("unchecked")
	private void handleLogin(HttpExchange ex) throws IOException {
		String[] packet = read(ex).split("\t");
		Map<String, Object> header = first(packet[0]);
		Map<String, Object> body = first(packet[1]);
		int action = Integer.parseInt(String.valueOf(body.get("action")));
		Map<String, String> c = MAPPER.readValue(content(body), Map.class);
		Map<String, Object> answer;
		switch (action) {
		case 9:
			answer = siLogin(c);
			break;
		case 5:
			answer = c.containsKey("mobile") ? phoneLogin(c) : logout("U" + c.get("userId"), "phone logout");
			break;
		case 10:
			answer = c.get("cert") != null && c.get("cert").equals(siCerts.get(c.get("appid")))
					? logout("A" + c.get("appid"), "SI logout") : fail("SI logout refused: wrong appid or cert");
			break;
		case 17:
			Party party = bySession(c.get("sessionId"));
			answer = party != null ? ok() : fail("heartbeat refused: no live session " + c.get("sessionId"));
			if (party != null) {
				log("heartbeat " + party.address + " session " + party.sessionId);
			}
			break;
		default:
			answer = fail("unknown action " + action);
		}
		Map<String, Object> replyHeader = new LinkedHashMap<String, Object>();
		replyHeader.put("from", "S2001");
		replyHeader.put("to", header.get("from"));
		replyHeader.put("type", header.get("type"));
		write(ex, 200, packet(replyHeader, answer));
	}

	private Map<String, Object> siLogin(Map<String, String> c) throws IOException {
		String appid = c.get("appid");
		if (c.get("cert") == null || !c.get("cert").equals(siCerts.get(appid))) {
			return fail("SI login refused: wrong appid or cert (" + appid + ")");
		}
		Party party = newSession("A" + appid, c.get("siServerHttpUrl"));
		Map<String, String> content = new LinkedHashMap<String, String>();
		content.put("appid", appid);
		content.put("sessionId", party.sessionId);
		content.put("siAccessSeverName", "access-1");
		content.put("siAccessSeverIp", HOST);
		content.put("siAccessSeverPort", String.valueOf(accessPort));
		log("SI login " + party.address + " (" + c.get("name") + ") session " + party.sessionId + ", callback http://"
				+ party.callbackHost + ":" + siPort + "/");
		Map<String, Object> answer = ok();
		answer.put("encode", "1");
		answer.put("content", base64(MAPPER.writeValueAsString(content)));
		return answer;
	}

	private Map<String, Object> phoneLogin(Map<String, String> c) {
		String mobile = c.get("mobile");
		if (c.get("pwd") == null || !c.get("pwd").equals(phonePwds.get(mobile))) {
			return fail("phone login refused: wrong mobile or pwd (" + mobile + ")");
		}
		Party party = newSession("U" + mobile, null);
		Map<String, String> content = new LinkedHashMap<String, String>();
		content.put("userId", mobile);
		content.put("sessionId", party.sessionId);
		content.put("accessSeverName", "access-1");
		content.put("accessSeverIp", HOST);
		content.put("accessSeverPort", String.valueOf(accessPort));
		log("phone login " + party.address + " session " + party.sessionId);
		Map<String, Object> answer = ok();
		answer.put("content", content);
		return answer;
	}

	private Map<String, Object> logout(String address, String what) {
		Party party = parties.remove(address);
		log(what + " " + address + (party == null ? " (no live session)" : " ends session " + party.sessionId));
		return ok();
	}

	private Party newSession(String address, String callbackHost) {
		Party party = new Party();
		party.address = address;
		party.sessionId = UUID.randomUUID().toString().replace("-", "");
		party.callbackHost = callbackHost;
		parties.put(address, party);
		return party;
	}

	private Party bySession(String sessionId) {
		for (Party party : parties.values()) {
			if (party.sessionId.equals(sessionId)) {
				return party;
			}
		}
		return null;
	}

	private Map<String, Object> ok() {
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("resultcode", "0");
		return answer;
	}

	private Map<String, Object> fail(String reason) {
		log(reason);
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		answer.put("resultcode", "1");
		answer.put("msg", base64(reason));
		return answer;
	}

	// ---- access server: Message.toJson with the headers sync and sessionId ----

	@SuppressWarnings("unchecked")
	private void handleAccess(HttpExchange ex) throws IOException {
		String raw = read(ex);
		Party sender = bySession(ex.getRequestHeaders().getFirst("sessionId"));
		if (sender == null) {
			log("message refused: no live session " + ex.getRequestHeaders().getFirst("sessionId"));
			write(ex, 401, "");
			return;
		}
		String[] packet = raw.split("\t");
		Map<String, Object> header = first(packet[0]);
		Map<String, Object> body = first(packet[1]);
		String type = String.valueOf(header.get("type"));
		String action = String.valueOf(body.get("action"));
		if ("2017".equals(type) && "11".equals(action)) {
			final String appNo = (String) MAPPER.readValue(content(body), Map.class).get("appNo");
			log("order query from " + sender.address + " for appNo " + appNo + ": " + pending(appNo).size() + " pending");
			write(ex, 200, "");
			final Party si = parties.get("A" + appNo);
			if (si != null && !pending(appNo).isEmpty()) {
				workers.submit(new Runnable() {
					@Override
					public void run() {
						postOrders(si, appNo);
					}
				});
			}
		} else if ("2017".equals(type) && "12".equals(action)) {
			List<String> operIds = (List<String>) MAPPER.readValue(content(body), Map.class).get("operIds");
			String appid = sender.address.substring(1);
			for (Map<String, String> order : pending(appid)) {
				if (operIds.contains(order.get("operId"))) {
					pending(appid).remove(order);
				}
			}
			log("orders confirmed by " + sender.address + ": " + operIds + ", " + pending(appid).size() + " left pending");
			write(ex, 200, "");
		} else if ("2017".equals(type) && "2".equals(action)) {
			Map<String, String> reply = MAPPER.readValue(content(body), Map.class);
			log("replyOper from " + sender.address + ": operId " + reply.get("operId") + ", result " + reply.get("result")
					+ ", resultMessage " + reply.get("resultMessage"));
			write(ex, 200, "");
		} else if ("1004".equals(type) && "19".equals(action)) {
			Map<String, String> notice = MAPPER.readValue(content(body), Map.class);
			for (String to : String.valueOf(header.get("to")).split(",")) {
				log("push notice to " + to + ": title " + notice.get("title") + ", id " + notice.get("id") + ", op "
						+ notice.get("op"));
			}
			write(ex, 200, "");
		} else {
			forward(ex, sender, header, raw);
		}
	}

	private void forward(HttpExchange ex, Party sender, Map<String, Object> header, String raw) throws IOException {
		String to = String.valueOf(header.get("to"));
		Party target = parties.get(to);
		if (!to.startsWith("A") || target == null) {
			log("message from " + sender.address + " to " + to + " refused: no live SI");
			write(ex, 404, "");
			return;
		}
		int status = post(target, raw);
		boolean sync = "1".equals(ex.getRequestHeaders().getFirst("sync"));
		log("message type " + header.get("type") + " from " + sender.address + " posted to " + to + " (" + status + "), "
				+ (sync ? "SYNC" : "ASYNC"));
		if (!sync) {
			write(ex, 200, "");
			return;
		}
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("from", to);
		reply.put("to", header.get("from"));
		reply.put("type", header.get("type"));
		reply.put("refseq", header.get("seq"));
		reply.put("statu", 200);
		write(ex, 200, packet(reply, new HashMap<String, Object>()));
	}

	private void postOrders(Party si, String appNo) {
		try {
			Map<String, Object> header = new LinkedHashMap<String, Object>();
			header.put("from", "S2017");
			header.put("to", si.address);
			header.put("type", "3003");
			header.put("time", String.valueOf(System.currentTimeMillis()));
			Map<String, Object> body = new LinkedHashMap<String, Object>();
			body.put("encode", "1");
			body.put("action", "4");
			body.put("content", base64(MAPPER.writeValueAsString(pending(appNo))));
			log("posted " + pending(appNo).size() + " pending orders to " + si.address + " (" + post(si, packet(header, body))
					+ ")");
		} catch (IOException e) {
			log("posting orders to " + si.address + " failed: " + e);
		}
	}

	/** Posts a message to the SI's callback server; answers the status. */
	private int post(Party si, String message) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://" + si.callbackHost + ":" + siPort + "/").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(message.getBytes(StandardCharsets.UTF_8));
		out.close();
		int status = conn.getResponseCode();
		conn.disconnect();
		return status;
	}

	// ---- the protocol's packets ----

	@SuppressWarnings("unchecked")
	private static Map<String, Object> first(String jsonArray) throws IOException {
		return (Map<String, Object>) MAPPER.readValue(jsonArray, List.class).get(0);
	}

	/** The body's content, Base64-decoded where its encode is "1". */
	private static String content(Map<String, Object> body) {
		String content = (String) body.get("content");
		return "1".equals(String.valueOf(body.get("encode"))) ? new String(Base64.decodeBase64(content), StandardCharsets.UTF_8)
				: content;
	}

	private static String packet(Map<String, Object> header, Map<String, Object> body) throws IOException {
		return MAPPER.writeValueAsString(Collections.singletonList(header)) + "\t"
				+ MAPPER.writeValueAsString(Collections.singletonList(body));
	}

	private static String base64(String text) {
		return Base64.encodeBase64String(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;) {
			buf.write(chunk, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void write(HttpExchange ex, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			ex.getResponseBody().write(bytes);
		}
		ex.close();
	}
}
