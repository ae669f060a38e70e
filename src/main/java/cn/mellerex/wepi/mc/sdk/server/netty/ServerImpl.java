/*
 * Starts and stops a Netty HTTP listener on a configured port. doOpen binds only when the port is
 * positive and otherwise leaves httpBootstrap null. doCloseHttp shuts the bootstrap down only if
 * it was created, so it can be called even when nothing was opened.
 */
package cn.mellerex.wepi.mc.sdk.server.netty;

import cn.mellerex.wepi.mc.sdk.server.Server;
import cn.mellerex.wepi.mc.sdk.server.netty.http.ServerHttpPipelineFactory;

import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ServerBootstrap;
import org.jboss.netty.channel.socket.nio.NioServerSocketChannelFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerImpl implements Server {
    private static Logger logger = LoggerFactory.getLogger(Server.class);

    private int httpPort;
    private ServerBootstrap httpBootstrap;

    public ServerImpl(int httpPort) {
        this.httpPort = httpPort;
    }

    @Override
    public void doOpen() {
        if (httpPort > 0) {
            startHttpListener();
        }
    }

    @Override
    public void doCloseHttp() {
        logger.info("关闭http监听");
        if (httpBootstrap != null) {
            httpBootstrap.shutdown();
        }
    }

    private void startHttpListener() {
        logger.info("http监听:{}", httpPort);
        // The first pool accepts connections and the second handles I/O on them; cached pools grow
        // as needed.
        httpBootstrap = new ServerBootstrap(new NioServerSocketChannelFactory(Executors.newCachedThreadPool(),
            Executors.newCachedThreadPool()));

        ServerHttpPipelineFactory serverHttpPipelineFactory = new ServerHttpPipelineFactory();
        httpBootstrap.setPipelineFactory(serverHttpPipelineFactory);
        // The child options apply to each accepted connection, not to the listening socket.
        httpBootstrap.setOption("child.reuseAddress", true);
        httpBootstrap.setOption("child.tcpNoDelay", true);
        httpBootstrap.setOption("child.keepAlive", true);

        httpBootstrap.bind(new InetSocketAddress(httpPort));
    }
}
