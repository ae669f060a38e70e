/*
 * Builds a fresh pipeline for each accepted channel. Incoming bytes are decoded into a request and
 * its chunks are joined before the handler sees it. The handler's reply passes back out through
 * the encoder, and no handler is shared between channels.
 */
package cn.mellerex.wepi.mc.sdk.server.netty.http;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.http.HttpChunkAggregator;
import org.jboss.netty.handler.codec.http.HttpRequestDecoder;
import org.jboss.netty.handler.codec.http.HttpResponseEncoder;

/**
 * http服务端管道：请求解码、分块聚合、应答编码，每个通道一个ServerHttpHandler
 */
public class ServerHttpPipelineFactory implements ChannelPipelineFactory {

	@Override
	public ChannelPipeline getPipeline() throws Exception {
		ChannelPipeline pipeline = Channels.pipeline();
		pipeline.addLast("decoder", new HttpRequestDecoder());
		// Joins a chunked request into one message of at most 1048576 bytes (1 MiB); longer
		// content makes the aggregator fail instead of reaching the handler.
		pipeline.addLast("aggregator", new HttpChunkAggregator(1048576));
		pipeline.addLast("encoder", new HttpResponseEncoder());
		pipeline.addLast("handler", new ServerHttpHandler());
		return pipeline;
	}
}
