/*
 * Parses and processes one received message on its own thread, passing msg through
 * CommonMessageParser into MessageProcessor. On a parse failure or any other exception, it writes
 * a 412 Precondition Failed response with a Base64 text body to the channel from ctx and then
 * closes the channel. Success writes nothing here.
 */
package cn.mellerex.wepi.mc.sdk.thread;

import cn.mellerex.wepi.mc.sdk.exception.UnsupportedParamException;
import cn.mellerex.wepi.mc.sdk.parser.MessageParser;
import cn.mellerex.wepi.mc.sdk.parser.impl.CommonMessageParser;
import cn.mellerex.wepi.mc.sdk.service.MessageProcessor;

import org.apache.commons.codec.binary.Base64;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.util.CharsetUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpPostReceiveThread extends Thread {
	private static Logger logger = LoggerFactory.getLogger(HttpPostReceiveThread.class);

	private String msg;
	private ChannelHandlerContext ctx;

	private MessageProcessor messageProcessor;
	private MessageParser messageParser;

	public HttpPostReceiveThread(String msg, ChannelHandlerContext ctx) {
		this.msg = msg;
		this.ctx = ctx;
		this.messageProcessor = new MessageProcessor();
		this.messageParser = new CommonMessageParser();
	}

	/**
	 * UnsupportedParamException has to be caught before Exception so that parse errors get their
	 * own reply text.
	 */
	@Override
	public void run() {
		try {
			messageProcessor.process(messageParser.parser(msg));
		} catch (UnsupportedParamException e) {
			logger.error("\u8bf7\u6c42\u53c2\u6570\u89e3\u6790\u5f02\u5e38:", e);
			e.printStackTrace();
			sendError(ctx, "=====\u8bf7\u6c42\u53c2\u6570\u89e3\u6790\u5f02\u5e38=====");
		} catch (Exception e) {
			logger.error("\u6d88\u606f\u5904\u7406\u5f02\u5e38:", e);
			e.printStackTrace();
			sendError(ctx, "=====\u6d88\u606f\u5904\u7406\u5f02\u5e38=====");
		}
	}

	private void sendError(ChannelHandlerContext ctx, String errormsg) {
		logger.debug("=====http\u8bf7\u6c42\u9519\u8bef,\u5e94\u7b54===");
		logger.debug(errormsg);
		// If the channel is gone or cannot take writes, the error is only logged and no response
		// is sent.
		if (ctx.getChannel() == null || !ctx.getChannel().isWritable())
			return;
		DefaultHttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.PRECONDITION_FAILED);
		// The error text is sent Base64-encoded
		StringBuilder msgBuffer = new StringBuilder(new String(Base64.encodeBase64(errormsg.getBytes(CharsetUtil.UTF_8))));
		ChannelBuffer buf = ChannelBuffers.copiedBuffer(msgBuffer, CharsetUtil.UTF_8);
		response.setHeader("Content-Type", "text/plain; charset=UTF-8");
		response.setHeader("Content-Length", msgBuffer.length());
		response.setContent(buf);

		ChannelFuture future = ctx.getChannel().write(response);
		// The close listener is added once the write has finished. A listener added to a completed
		// Netty future runs at once, so the channel closes right after the response is written.
		future.addListener(new ChannelFutureListener() {
			@Override
			public void operationComplete(ChannelFuture future) throws Exception {
				future.addListener(ChannelFutureListener.CLOSE);
			}
		});
	}
}
