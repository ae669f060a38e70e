/*
 * Drives Session directly, without SdkStarter. SdkEnv.init supplies the login server port, and
 * SessionBuilder builds a phone or an SI session. The tests check login and logout, and that the
 * heartbeat thread logs in again after the platform forgets every session.
 */
package cn.mellerex.wepi.mc.sdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.mellerex.wepi.mc.sdk.PlatformTestBase;
import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.thread.SdkHeartThread;

import java.net.InetSocketAddress;

import org.junit.Test;

public class SessionTest extends PlatformTestBase {

	@Test
	public void phoneLoginAndUnlogin() throws Exception {
		SdkEnv.init();
		Session session = new SessionBuilder(new InetSocketAddress("127.0.0.1", SdkEnv.getLoginServerPort()), "13800000001",
				"pwd-13800000001", null, null, LoginType.PHONE).build();

		session.login();

		assertEquals(SessionStatus.AVAILABLE, session.getSessionStatus());
		assertEquals("13800000001", session.getUserId());
		// The platform knows the phone session under U followed by the number.
		assertEquals(platform.sessionOf("U13800000001"), session.getSessionId());

		session.unlogin();

		assertNull(platform.sessionOf("U13800000001"));
		assertEquals(SessionStatus.OFFLINE, session.getSessionStatus());
	}

	@Test
	public void heartbeatLogsInAgainWhenSessionIsGone() throws Exception {
		SdkEnv.init();
		Session session = new SessionBuilder(new InetSocketAddress("127.0.0.1", SdkEnv.getLoginServerPort()), "10001",
				"cert-10001", "demo-si", "127.0.0.1", LoginType.SI).build();
		session.login();
		String first = session.getSessionId();
		// The platform drops its sessions while the local session still holds the old id, leaving
		// the heartbeat to find it gone.
		platform.dropSessions();

		SdkHeartThread heart = new SdkHeartThread();
		heart.start();
		// Waits up to 50 × 100 ms = 5 s for a new login to appear.
		for (int i = 0; i < 50 && platform.sessionOf("A10001") == null; i++) {
			Thread.sleep(100);
		}
		// Stopped here so the thread does not outlive the test.
		heart.destroy();

		assertNotNull(platform.sessionOf("A10001"));
		assertNotEquals(first, session.getSessionId());
		assertEquals(platform.sessionOf("A10001"), session.getSessionId());
	}
}
