/*
 * Exercises sending and receiving against the platform started by PlatformTestBase, with the SDK
 * started before each test. Every delivered message is put on a queue, and each test waits on that
 * queue with a timeout, because deliveries arrive on other threads. The tests cover a synchronous
 * send and its reply, an asynchronous send, non-Latin text, messages refused before sending, a
 * recipient the platform refuses, raw HTTP posts to the SDK's port, and pushes to phone numbers.
 */
package cn.mellerex.wepi.mc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.enumerate.SendType;
import cn.mellerex.wepi.mc.sdk.exception.SendException;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class MessagingTest extends PlatformTestBase {

	private final BlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

	@Before
	public void startSdk() {
		SdkEnv.registeMessageReceiver(new MessageReceiver() {
			@Override
			public void receiveMsg(List<Message> messages) {
				received.addAll(messages);
			}
		});
		init();
	}

	@Test
	public void syncSendReturnsReplyAndReachesReceiver() throws Exception {
		Message reply = MessageSender.getInstance().send(message("A10001", "1001", "hello"), SendType.SYNC);

		// The reply points back at the request through refseq "5", carries status 200 and is
		// addressed to the sender, A10001.
		assertEquals("5", reply.getRefseq());
		assertEquals(Integer.valueOf(200), reply.getStatu());
		assertEquals("A10001", reply.getTo());
		Message arrived = received.poll(5, TimeUnit.SECONDS);
		assertEquals("hello", arrived.getBody().get("content"));
		assertEquals("5", arrived.getSeq());
	}

	@Test
	public void asyncSendReturnsLocalReply() throws Exception {
		Message sent = message("A10001", "1001", "later");
		sent.setRefseq("4");

		// ASYNC does not wait for the peer. The reply copies seq 5 from the request and keeps the
		// request's refseq 4.
		Message reply = MessageSender.getInstance().send(sent, SendType.ASYNC);

		assertEquals(Integer.valueOf(200), reply.getStatu());
		assertEquals("5", reply.getSeq());
		assertEquals("4", reply.getRefseq());
		assertEquals("later", received.poll(5, TimeUnit.SECONDS).getBody().get("content"));
	}

	@Test
	public void nonLatinContentArrivesIntact() throws Exception {
		MessageSender.getInstance().send(message("A10001", "1001", "你好"), SendType.ASYNC);

		assertEquals("你好", received.poll(5, TimeUnit.SECONDS).getBody().get("content"));
	}

	@Test
	public void invalidMessagesAreNotSent() {
		// A null message, an empty recipient and a null type must each raise SendException.
		for (Message message : Arrays.asList(null, message("", "1001", "x"), message("A10001", null, "x"))) {
			try {
				MessageSender.getInstance().send(message, SendType.SYNC);
				fail("sent " + message);
			} catch (SendException expected) {
			}
		}
	}

	@Test(expected = SendException.class)
	public void refusedSyncSendThrows() throws Exception {
		// The platform refuses A99999, and in SYNC mode that refusal surfaces as SendException.
		MessageSender.getInstance().send(message("A99999", "1001", "nobody"), SendType.SYNC);
	}

	@Test
	public void postedMessageReachesReceiverAndBadBodyIsDropped() throws Exception {
		// A body that does not parse still gets 200 but delivers nothing. The second poll, with a
		// 500 ms wait, shows that only the valid post arrived.
		post("not a message");
		post(message("A10001", "1001", "by hand").toJson());

		assertEquals("by hand", received.poll(5, TimeUnit.SECONDS).getBody().get("content"));
		assertEquals(null, received.poll(500, TimeUnit.MILLISECONDS));
	}

	@Test
	public void pushReachesEachUser() throws Exception {
		MessageSender.getInstance().messagePush(Arrays.asList("13800000001", "13800000002"), "notice", "10001", "open");

		// Each phone number is pushed to as its own address, prefixed with U.
		assertTrue(platform.lines.contains("push notice to U13800000001: title notice, id 10001, op open"));
		assertTrue(platform.lines.contains("push notice to U13800000002: title notice, id 10001, op open"));
		try {
			// An empty recipient list is refused with SendException.
			MessageSender.getInstance().messagePush(Collections.<String>emptyList(), "notice", "10001", "open");
			fail("pushed to nobody");
		} catch (SendException expected) {
		}
	}

	/**
	 * Every test message comes from A10001 with seq 5 and action 1, and the assertions above rely
	 * on these values.
	 */
	private static Message message(String to, String type, String content) {
		Message message = new Message();
		message.setFrom("A10001");
		message.setTo(to);
		message.setType(type);
		message.setSeq("5");
		message.addBodyParam("action", "1");
		message.addBodyParam("content", content);
		return message;
	}

	private void post(String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + siPort + "/").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		OutputStream out = conn.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		assertEquals(200, conn.getResponseCode());
	}
}
