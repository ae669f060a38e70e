/*
 * Handles HTTP requests on a Netty 3 pipeline, treating POST as a message push and GET as a call
 * to NettyGet. A POST is acknowledged at once with an empty 200 reply that closes the channel. Its
 * UTF-8 body is then handed to a new HttpPostReceiveThread along with the context. A GET has its
 * headers, query string and channel gathered into a Parameter for NettyGet; this handler writes no
 * success reply for it unless the sync header asks for one. Failures and other methods get a 412
 * reply with a Base64 body through sendError, which also closes the channel.
 */
package cn.mellerex.wepi.mc.sdk.server.netty.http;

import cn.mellerex.wepi.mc.sdk.parser.MessageParser;
import cn.mellerex.wepi.mc.sdk.parser.impl.CommonMessageParser;
import cn.mellerex.wepi.mc.sdk.server.netty.NettyGet;
import cn.mellerex.wepi.mc.sdk.server.netty.Parameter;
import cn.mellerex.wepi.mc.sdk.service.MessageProcessor;
import cn.mellerex.wepi.mc.sdk.thread.HttpPostReceiveThread;

import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.http.DefaultHttpRequest;
import org.jboss.netty.handler.codec.http.DefaultHttpResponse;
import org.jboss.netty.handler.codec.http.HttpMethod;
import org.jboss.netty.handler.codec.http.HttpResponseStatus;
import org.jboss.netty.handler.codec.http.HttpVersion;
import org.jboss.netty.util.CharsetUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerHttpHandler extends SimpleChannelUpstreamHandler {

	private static Logger logger = LoggerFactory.getLogger(ServerHttpHandler.class);
	
	private MessageProcessor messageProcessor = new MessageProcessor();

	private NettyGet nettyGetProcessor = new NettyGet();
	
	private MessageParser messageParser = new CommonMessageParser();

	@Override
	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) {

		logger.debug("来自[{}]http请求", e.getRemoteAddress().toString());

		 DefaultHttpRequest request =  (DefaultHttpRequest)e.getMessage();
		 if(HttpMethod.POST.equals(request.getMethod())){
			 // The acknowledgement goes out before the body is read, so the sender does not wait
			 // on processing; the body is still read below because it is already held in the
			 // request object.
			 respSC_OK(e);

			 ChannelBuffer contentCb =  request.getContent();
			 // readableBytes is the body length; an empty body yields an empty string that is
			 // still handed to the thread.
			 byte[] contentByte = new byte[contentCb.readableBytes()];
			 contentCb.readBytes(contentByte);
			 // The body is decoded as UTF-8.
			 String msg = new String(contentByte, CharsetUtil.UTF_8);
			 // Processing runs on its own thread, so this I/O thread returns at once.
			 new HttpPostReceiveThread(msg,ctx).start();
		 }else if(HttpMethod.GET.equals(request.getMethod())){
			 	
			String sync = request.getHeader("sync");
			// Only the exact value "1" sends the early 200 reply, which closes the channel once
			// written; a missing header or any other value sends nothing here.
			if(null != sync && sync.equals("1"))
				respSC_OK(e);
			
			Parameter parameter = new Parameter();
			List<Map.Entry<String, String>> list = request.getHeaders();
			
			if(list != null)
				for(Map.Entry<String, String> header: list){
					// Headers and query parameters share one Parameter, so a query key is added
					// after any header with the same name; how a duplicate is resolved depends on
					// addParam.
					parameter.addParam(header.getKey(),header.getValue());
					logger.debug("get header:[{} -> {}]",header.getKey(),header.getValue());
				}
			
			//解析query string
			parameter.setUri(request.getUri());
			String[] arrays = parameter.getUri().split("\\?");
			// Only a URI with exactly one '?' is parsed: "/a?x=1&y&z=2=3" yields only x=1, because
			// "y" and "z=2=3" do not split into two parts, and "/a?x=1?y=2" splits into three and
			// yields none. Values are not URL-decoded.
			if(arrays.length == 2){
				String[] pairs = arrays[1].split("&");
				if(null != pairs)
				{
					for(int i=0; i< pairs.length; i++) {
						String[] pair = pairs[i].split("=");
						if(null != pair && pair.length == 2){
							parameter.addParam(pair[0], pair[1]);
							logger.debug("get uri param:[{} -> {}]",pair[0], pair[1]);							
						}
					}
				}
			}
			
			parameter.setChannel(e.getChannel());
			
			try{
				// Any exception from the processor, checked or not, becomes a 412 reply carrying
				// its message.
				nettyGetProcessor.process(parameter);
			}catch (Exception e1) {
				if (logger.isDebugEnabled()) {
					e1.printStackTrace();
				}
				sendError(ctx, "处理get请求异常:" + e1.getMessage());
			}
			
		 }else{
			 sendError(ctx, "只支持post/get请求方式");
		 }
	}
	
	 /**
	  * The first listener only logs a failed write, and the CLOSE listener then closes the channel
	  * whether or not the write succeeded.
	  */
	 private void respSC_OK(MessageEvent e){
		DefaultHttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK);
		ChannelBuffer buf = ChannelBuffers.copiedBuffer("",CharsetUtil.UTF_8);
		response.setHeader("Content-Type", "text/plain; charset=UTF-8");
		response.setHeader("Content-Length", 0);
		response.setContent(buf);
		ChannelFuture future = e.getChannel().write(response);
		future.addListener(new ChannelFutureListener() {
			@Override
			public void operationComplete(ChannelFuture future) {
				if (!future.isSuccess()) {
					logger.error("=====接受后应答失败=====");
				} 
			}
		}
		);
		future.addListener(ChannelFutureListener.CLOSE);
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
		// Only a channel that is still writable gets the stack trace logged and a 412 reply; the
		// event itself is logged in every case.
		if(e.getChannel() != null && e.getChannel().isWritable()){
			StackTraceElement[] ele = e.getCause().getStackTrace();
			StringBuffer errormsg = new StringBuffer();
			for (int i = 0; i < ele.length; i++) {
				errormsg.append(ele[i].toString()).append("\n");
			}
			logger.debug(errormsg.toString());
			
			sendError(ctx, "http连接异常");
		}
		logger.debug("=====http连接异常===\n{}",e);
	}
	
	private void sendError(ChannelHandlerContext ctx, String errormsg) {
		logger.debug("=====http请求错误,应答===");
		logger.debug(errormsg);
		if(ctx.getChannel() != null && ctx.getChannel().isWritable()){
			
			DefaultHttpResponse response = new DefaultHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.PRECONDITION_FAILED);
			// The body is the UTF-8 bytes of the message in Base64, so it is plain ASCII and its
			// character count equals the byte count used for Content-Length; a 5-byte message
			// becomes 8 characters.
			StringBuilder msgBuffer = new StringBuilder(new String(Base64.encodeBase64(errormsg.getBytes(CharsetUtil.UTF_8))));
			ChannelBuffer buf = ChannelBuffers.copiedBuffer(msgBuffer, CharsetUtil.UTF_8);
			response.setHeader("Content-Type", "text/plain; charset=UTF-8");
			response.setHeader("Content-Length", msgBuffer.length());
			response.setContent(buf);
			ChannelFuture future = ctx.getChannel().write(response);
			future.addListener(new ChannelFutureListener() {
				
				@Override
				public void operationComplete(ChannelFuture future) throws Exception {
					 // A listener added to a finished future is notified at once, so the channel
					 // closes right after the write, whatever its outcome.
					 future.addListener(ChannelFutureListener.CLOSE);
				}
			});
		}
	}
}
