/*
 * Runs the SDK against the platform for work orders. With isAp40Receiver on, the platform's
 * pending orders reach the registered OrderReceiver, and the three confirmOrder forms together
 * clear them. A GET for gdbnet.replyOper on the SDK's port is forwarded to the platform and
 * answered with signed XML. Any other service name or path is answered with 412.
 */
package cn.mellerex.wepi.mc.sdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.mellerex.wepi.mc.sdk.OrderReceiver;
import cn.mellerex.wepi.mc.sdk.PlatformTestBase;
import cn.mellerex.wepi.mc.sdk.client.netty.HttpClient;
import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.vo.order.Order;

import com.google.common.io.ByteStreams;
import com.mellerex.wepi.bnet.xml.Converter;
import com.mellerex.wepi.xml.dataType.OperPublicInfoType;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class OrderTest extends PlatformTestBase {

	@Test
	public void pendingOrdersArriveAndConfirmRemovesThem() throws Exception {
		final BlockingQueue<List<Order>> received = new LinkedBlockingQueue<List<Order>>();
		SdkEnv.registeOrderReceiver(new OrderReceiver() {
			@Override
			public void receiverOrder(List<Order> orders) {
				received.add(orders);
			}
		});
		// Set before init, because configuration lookups read system properties first.
		System.setProperty("isAp40Receiver", "true");
		init();

		List<Order> orders = received.poll(5, TimeUnit.SECONDS);

		// The platform holds three pending orders for user 10001, and all of them arrive in one
		// batch.
		assertEquals(3, orders.size());
		assertEquals("SI-201612170001", orders.get(0).getOperId());
		assertTrue(orders.get(0).getXml().contains("<productId>P01</productId>"));
		// The three calls confirm by order list, by a single operId and by a collection of ids,
		// one order each, which leaves nothing pending.
		OrderService.getInstance().confirmOrder(orders.subList(0, 1));
		OrderService.getInstance().confirmOrder(orders.get(1).getOperId());
		OrderService.getInstance().confirmOrder(Collections.singleton(orders.get(2).getOperId()));
		assertEquals(0, platform.pending("10001").size());
	}

	@Test
	public void replyOperIsForwardedAndAnsweredWithSignedXml() throws Exception {
		init();

		HttpResponse response = HttpClient.get(url("ap/v4/BnetForApProxy", "gdbnet.replyOper"));

		assertEquals(200, response.getStatusLine().getStatusCode());
		OperPublicInfoType oper = Converter.getResponse(EntityUtils.toString(response.getEntity())).getOperPublicInfo();
		assertEquals("SI-9", oper.getOperId());
		// The answer carries result 10000, while the forwarded request carried result 20000.
		assertEquals("10000", oper.getResult());
		// The expected signature is the uppercase MD5 hex of operId, result and the shared key
		// joined together, here SI-9, 10000 and the key.
		assertEquals(DigestUtils.md5Hex("SI-910000demo-share-key").toUpperCase(), oper.getHashcode());
		assertTrue(platform.lines.contains("replyOper from A10001: operId SI-9, result 20000, resultMessage done"));
	}

	@Test
	public void otherServiceOrPathIsRefused() throws Exception {
		init();

		for (String url : new String[] { url("ap/v4/BnetForApProxy", "gdbnet.queryOper"), url("ap/v3/Other", "gdbnet.replyOper") }) {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(412, conn.getResponseCode());
			// The 412 body is Base64 of UTF-8 error text, so it is decoded before its prefix is
			// checked.
			String error = new String(Base64.decodeBase64(ByteStreams.toByteArray(conn.getErrorStream())), StandardCharsets.UTF_8);
			assertTrue(error, error.startsWith("处理get请求异常"));
		}
	}

	private String url(String path, String servName) {
		// Every request uses the same query string; only the path and servName vary between the
		// tests.
		return "http://127.0.0.1:" + siPort + "/" + path + "?servName=" + servName
				+ "&operId=SI-9&result=20000&appSystemId=10001&resultMessage=done&timeStamp=20261217120000&hashcode=ABC";
	}
}
