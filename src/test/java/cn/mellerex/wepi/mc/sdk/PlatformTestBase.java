package cn.mellerex.wepi.mc.sdk;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;

import stub.PlatformStandIn;

/**
 * Starts the platform stand-in on free ports for each test and points the SDK at it through
 * system properties; destroys what the test started.
 */
public abstract class PlatformTestBase {

	protected PlatformStandIn platform;

	protected SdkStarter starter;

	protected int siPort;

	protected int accessPort;

	@Before
	public void startPlatform() throws Exception {
		int loginPort = freePort();
		accessPort = freePort();
		siPort = freePort();
		System.setProperty("login.server.port", String.valueOf(loginPort));
		System.setProperty("si.server.http.port", String.valueOf(siPort));
		System.setProperty("isAp40Receiver", "false");
		System.clearProperty("login.pwd");
		System.clearProperty("login.server.host");
		platform = new PlatformStandIn(loginPort, accessPort, siPort, "stubs/platform-data.json");
		platform.start();
	}

	@After
	public void stopPlatform() {
		if (starter != null) {
			starter.destroy();
		}
		platform.stop();
	}

	/** Starts the SDK as an application does. */
	protected void init() {
		starter = new SdkStarter();
		starter.init();
	}

	protected static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}
}
