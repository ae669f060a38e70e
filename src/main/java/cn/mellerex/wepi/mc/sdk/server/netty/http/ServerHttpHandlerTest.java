/*
 * Logs every upstream channel event this handler sees at info level, tagged with the string given
 * at construction. It then passes each event to the base class, so the pipeline behaves as if this
 * handler were absent. The base handleUpstream dispatches each event to the matching method below,
 * so every event is logged twice: once as handleUpstream and once under its own name.
 */
package cn.mellerex.wepi.mc.sdk.server.netty.http;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ChildChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.channel.WriteCompletionEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerHttpHandlerTest  extends SimpleChannelUpstreamHandler {

	private static Logger logger = LoggerFactory.getLogger(ServerHttpHandlerTest.class);

	private String  info;

	/**
	 * The constructor is private, so instances can only be made inside this class; the stored tag
	 * tells one instance's log lines from another's.
	 */
	private ServerHttpHandlerTest(String s) {
		info  = s;
	}

	@Override
	public void channelBound(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		logger.info("channelBound[{}]",info);
		super.channelBound(ctx, e);
	}

	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		logger.info("channelClosed[{}]",info);
		super.channelClosed(ctx, e);
	}

	@Override
	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		logger.info("channelConnected[{}]",info);
		super.channelConnected(ctx, e);
	}

	@Override
	public void channelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws Exception {
		logger.info("channelDisconnected[{}]",info);
		super.channelDisconnected(ctx, e);
	}

	@Override
	public void channelInterestChanged(ChannelHandlerContext ctx,
			ChannelStateEvent e) throws Exception {
		logger.info("channelInterestChanged[{}]",info);
		super.channelInterestChanged(ctx, e);
	}

	@Override
	public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		logger.info("channelOpen[{}]",info);
		super.channelOpen(ctx, e);
	}

	@Override
	public void channelUnbound(ChannelHandlerContext ctx, ChannelStateEvent e)
			throws Exception {
		logger.info("channelUnbound[{}]",info);
		super.channelUnbound(ctx, e);
	}

	@Override
	public void childChannelClosed(ChannelHandlerContext ctx,
			ChildChannelStateEvent e) throws Exception {
		logger.info("childChannelClosed[{}]",info);
		super.childChannelClosed(ctx, e);
	}

	@Override
	public void childChannelOpen(ChannelHandlerContext ctx,
			ChildChannelStateEvent e) throws Exception {
		logger.info("childChannelOpen[{}]",info);
		super.childChannelOpen(ctx, e);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e)
			throws Exception {
		logger.info("exceptionCaught[{}]",info);
		// The base method passes the exception on, and when this handler is last in the pipeline
		// it also logs a warning.
		super.exceptionCaught(ctx, e);
	}

	/**
	 * This is the entry point for all upstream events; the super call routes the event to the
	 * specific method, such as messageReceived, which writes the second log line.
	 */
	@Override
	public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e)
			throws Exception {
		logger.info("handleUpstream[{}]",info);
		super.handleUpstream(ctx, e);
	}

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e)
			throws Exception {
		logger.info("messageReceived[{}]",info);
		// The base method forwards the message upstream, so any handler placed after this one
		// still receives it.
		super.messageReceived(ctx, e);
	}

	@Override
	public void writeComplete(ChannelHandlerContext ctx, WriteCompletionEvent e)
			throws Exception {
		logger.info("writeComplete[{}]",info);
		// This fires after data has been written to the channel; here it is only logged.
		super.writeComplete(ctx, e);
	}
}
