/*
 * Checks that getDownloadUrl gives an http URL with the given path and the token as its token
 * query parameter.
 */
package cn.mellerex.wepi.mc.sdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GraphicTokenUtilTest {

	@Test
	public void downloadUrlIsBuiltFromToken() {
		String token = "127000000001080805550123.png";

		assertEquals("http://127.0.0.1:8080/file/query?token=" + token,
				GraphicTokenUtil.getDownloadUrl(token, "/file/query"));
	}
}
