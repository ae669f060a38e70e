/*
 * Collects the header and query values of one GET request, together with its URI and the channel
 * it arrived on, so a handler can read them and answer through writeResponse. The channel must be
 * set before writeResponse is called. It is closed after that single response, so each connection
 * serves one answer.
 */
package cn.mellerex.wepi.mc.sdk.server.netty;

import java.util.HashMap;
import java.util.Map;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.util.CharsetUtil;

/**
 * get请求的参数（请求头及query string），以及应答所用的通道
 */
public class Parameter {

	/**
	 * Header and query values share this map, so when a key appears twice the value added later
	 * replaces the earlier one.
	 */
	private Map<String, Object> param = new HashMap<String, Object>();

	private String uri;

	private Channel channel;

	public void addParam(String key, Object value) {
		param.put(key, value);
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public Object getParam(String key) {
		return param.get(key);
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public void setChannel(Channel channel) {
		this.channel = channel;
	}

	/**
	 * 以200及text/xml应答，写完后关闭通道
	 * @param headers 附加的应答头，可为null
	 */
	public void writeResponse(Map<String, String> headers, String body) throws Exception {
		DefaultHttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
		ChannelBuffer buf = ChannelBuffers.copiedBuffer(body, CharsetUtil.UTF_8);
		response.setHeader("Content-Type", "text/xml; charset=UTF-8");
		// The length counts UTF-8 bytes, not characters: a body of "你好" gives 6.
		response.setHeader("Content-Length", buf.readableBytes());
		if (headers != null) {
			// Extra headers are applied after the defaults, so a Content-Type given here replaces
			// the text/xml default.
			for (Map.Entry<String, String> header : headers.entrySet()) {
				response.setHeader(header.getKey(), header.getValue());
			}
		}
		response.setContent(buf);
		channel.write(response).addListener(ChannelFutureListener.CLOSE);
	}
}
