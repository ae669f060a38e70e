/*
 * Serves a fixed body from a JDK HttpServer on a free local port, with status 200 for /body and
 * 404 for any other path. It checks that HttpClient.get returns a response whose entity can still
 * be read after the call returns, and that a non-200 status throws.
 */
package cn.mellerex.wepi.mc.sdk.client.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.common.base.Strings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HttpClientTest {

	/**
	 * Ten characters repeated 10000 times make 100,000 ASCII bytes.
	 */
	private static final String BODY = Strings.repeat("0123456789", 10000);

	private HttpServer server;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] bytes = BODY.getBytes(StandardCharsets.UTF_8);
				// The 404 reply still carries the full body, so only the status can make get fail.
				exchange.sendResponseHeaders("/body".equals(exchange.getRequestURI().getPath()) ? 200 : 404, bytes.length);
				exchange.getResponseBody().write(bytes);
				exchange.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void bodyIsReadableAfterGetReturns() throws Exception {
		assertEquals(BODY, EntityUtils.toString(HttpClient.get(url("/body")).getEntity()));
	}

	@Test
	public void non200Throws() {
		try {
			HttpClient.get(url("/missing"));
			fail("404 returned");
		} catch (Exception expected) {
		}
	}

	private String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}
}
