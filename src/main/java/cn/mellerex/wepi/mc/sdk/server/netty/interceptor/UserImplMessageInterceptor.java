/*
 * Passes each incoming message, wrapped in a one-element list, to the MessageReceiver registered
 * in SdkEnv, or logs a warning when none is set.
 */
package cn.mellerex.wepi.mc.sdk.server.netty.interceptor;

import cn.mellerex.wepi.mc.sdk.MessageReceiver;
import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.server.netty.MessageBeforeInterceptor;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用户实现消息接收
 */
public class UserImplMessageInterceptor implements MessageBeforeInterceptor {
    private static Logger logger = LoggerFactory.getLogger(UserImplMessageInterceptor.class);
    private MessageReceiver messageReceiver;

    @Override
    public String intercept(Message msg) throws Exception {
        // The receiver takes a list, so the single message is wrapped.
        List<Message> msgList = new ArrayList<Message>();
        msgList.add(msg);
        
        // 回调实现方
        messageReceiver = SdkEnv.getMessageReceiver();
        if (messageReceiver != null) {
            messageReceiver.receiveMsg(msgList);
        } else {
            logger.warn("无实现MessageReceiver接口，无法处理信息接收！");
        }
        // The result is null in both branches, so a missing receiver is not reported to the
        // caller.
        return null;
    }

}
