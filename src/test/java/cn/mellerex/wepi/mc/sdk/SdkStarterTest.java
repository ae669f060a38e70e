/*
 * Starts the SDK as an application does and checks what init and destroy leave behind. After init
 * it expects an SI session at the platform's access address and a successful login by host name.
 * After a wrong password it expects an offline session and a closed port. After destroy it expects
 * the user logged out, the SDK threads ended and the port free. System properties are set before
 * init because configuration lookups prefer them.
 */
package cn.mellerex.wepi.mc.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import cn.mellerex.wepi.mc.sdk.session.Session;
import cn.mellerex.wepi.mc.sdk.session.SessionStatus;
import cn.mellerex.wepi.mc.sdk.thread.Ap40ReceiveThread;
import cn.mellerex.wepi.mc.sdk.thread.SdkHeartThread;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class SdkStarterTest extends PlatformTestBase {

	@Test
	public void initLogsInAsSi() throws Exception {
		init();

		Session session = Session.getSession();
		assertEquals(SessionStatus.AVAILABLE, session.getSessionStatus());
		assertEquals(platform.sessionOf("A10001"), session.getSessionId());
		assertEquals("10001", session.getUserId());
		assertEquals(new InetSocketAddress("127.0.0.1", accessPort), session.getAccessAddress());
		// A successful connection proves the SDK's HTTP server is listening on siPort.
		new Socket("127.0.0.1", siPort).close();
	}

	@Test
	public void initLogsInByHostName() throws Exception {
		System.setProperty("login.server.host", "localhost");

		init();

		assertEquals(SessionStatus.AVAILABLE, Session.getSession().getSessionStatus());
		assertEquals(platform.sessionOf("A10001"), Session.getSession().getSessionId());
	}

	@Test
	public void wrongCertLeavesSessionOffline() throws Exception {
		System.setProperty("login.pwd", "wrong");

		init();

		assertEquals(SessionStatus.OFFLINE, Session.getSession().getSessionStatus());
		assertNull(platform.sessionOf("A10001"));
		try {
			new Socket("127.0.0.1", siPort).close();
			fail("the SDK's port is open");
		} catch (IOException expected) {
		}
	}

	@Test
	public void destroyLogsOutEndsThreadsAndFreesPort() throws Exception {
		System.setProperty("isAp40Receiver", "true");
		init();

		starter.destroy();
		// Cleared so the @After method does not destroy the SDK a second time.
		starter = null;

		assertNull(platform.sessionOf("A10001"));
		// Each SdkHeartThread or Ap40ReceiveThread still present gets up to 5 s to finish before
		// the assertion.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof SdkHeartThread || thread instanceof Ap40ReceiveThread) {
				thread.join(5000);
				assertFalse(thread.getName() + " still runs", thread.isAlive());
			}
		}
		// Binding siPort succeeds only if the SDK released it.
		new ServerSocket(siPort).close();
	}
}
