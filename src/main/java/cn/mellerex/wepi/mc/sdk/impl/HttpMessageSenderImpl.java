/*
 * Sends SDK messages to the platform as JSON over HTTP POST and turns the reply into a Message.
 * Each send first makes sure the shared Session is logged in and validates the message. It then
 * posts the message to the session's access address with the session id and send-type headers, and
 * parses the body with CommonMessageParser, expecting exactly one message. messagePush builds a
 * push message for a list of users and sends it asynchronously through the same path. All failures
 * inside send surface as SendException.
 */
package cn.mellerex.wepi.mc.sdk.impl;

import cn.mellerex.wepi.mc.sdk.MessageSender;
import cn.mellerex.wepi.mc.sdk.common.SdkEnv;
import cn.mellerex.wepi.mc.sdk.enumerate.SendType;
import cn.mellerex.wepi.mc.sdk.exception.LoginException;
import cn.mellerex.wepi.mc.sdk.exception.SendException;
import cn.mellerex.wepi.mc.sdk.parser.MessageParser;
import cn.mellerex.wepi.mc.sdk.parser.impl.CommonMessageParser;
import cn.mellerex.wepi.mc.sdk.session.Session;
import cn.mellerex.wepi.mc.sdk.session.SessionStatus;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgProtocolUtils;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import com.google.common.base.Strings;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpMessageSenderImpl extends MessageSender {

    private static Logger logger = LoggerFactory.getLogger(HttpMessageSenderImpl.class);

    /**
     * Shared by every send on this instance; parses the tab-separated reply format.
     */
    private MessageParser messageParser = new CommonMessageParser();

    @Override
    public Message send(Message message, SendType sendType)
        throws SendException {
        // Defaults the read timeout to 300 seconds.
        return send(message, sendType, 300);
    }

    /**
     * readTimeout is in seconds; zero or negative falls back to 300 seconds.
     */
    public Message send(Message message, SendType sendType, int readTimeout)
        throws SendException {
        // Login runs before the null and field checks, so even a message that is later rejected
        // may trigger a login attempt; a failed login becomes a SendException.
        if (!Session.getSession().getSessionStatus().equals(SessionStatus.AVAILABLE)) {
            try {
                Session.getSession().login();
            }
            catch (LoginException e) {
                logger.error("登陆微派平台失败");
                throw new SendException("sdk未登录，无法发送信息");
            }
        }

        if (message == null) {
            throw new SendException("发送信息不能为空");
        }

        if (Strings.isNullOrEmpty(message.getFrom())
            || Strings.isNullOrEmpty(message.getTo())
            || Strings.isNullOrEmpty(message.getType())) {
            throw new SendException("from/to/type字段不能为空");
        }

        logger.debug("发送信息:{}", message.toJson());

        // Connect timeout is fixed at 20 s; read timeout is readTimeout*1000 ms, so a readTimeout
        // of 30 gives 30000 ms.
        HttpParams myParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(myParams, 20000);
        if (readTimeout > 0) {
            HttpConnectionParams.setSoTimeout(myParams, readTimeout * 1000);
        }
        else {
            HttpConnectionParams.setSoTimeout(myParams, 300000);
        }
        // A new client is created for each call and released in the finally block, so no
        // connection state carries across sends.
        DefaultHttpClient client = new DefaultHttpClient(myParams);

        HttpResponse response;
        Message returnMessage = null;
        try {

            StringEntity entity = new StringEntity(message.toJson(), "UTF-8");
            HttpPost post = new HttpPost(new URI("http:/" + Session.getSession().getAccessAddress().toString()));

            // The header carries the enum ordinal, so its value depends on the constant order in
            // SendType.
            post.setHeader("sync", String.valueOf(sendType.ordinal()));
            post.setEntity(entity);
            if (!Strings.isNullOrEmpty(Session.getSession().getSessionId())) {
                post.setHeader("sessionId", Session.getSession().getSessionId());
            }
            response = client.execute(post);

            // Any status other than 200 is a failure; this SendException, and the one below, are
            // caught by the generic handler and rewrapped as the cause of a new SendException.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new SendException("发送同步消息异常！");
            }
            String responseJson = EntityUtils.toString(response.getEntity());

            logger.debug("发送返回:{}", responseJson);
            if (!Strings.isNullOrEmpty(responseJson)) {
                List<Message> returnMessageList = messageParser.parser(responseJson);
                // A non-empty reply must parse to exactly one message; zero or several messages
                // are treated as failure.
                if (returnMessageList == null || returnMessageList.size() != 1) {
                    throw new SendException("消息返回失败");
                }
                returnMessage = returnMessageList.get(0);
            }
            else {
                // 对于返回空内容的人员，需要输出返回对象
                returnMessage = new Message();
                // With an empty body a reply is synthesized: status 200, from and to swapped, and
                // seq and refseq copied from the request.
                returnMessage.setStatu(200);
                // 此处需要对调
                returnMessage.setFrom(message.getTo());
                returnMessage.setTo(message.getFrom());
                returnMessage.setSeq(message.getSeq());
                returnMessage.setRefseq(message.getRefseq());

            }
            logger.info("发送消息[from:{},to:{}]===完成==", message.getFrom(), message.getTo());

        }
        catch (UnsupportedEncodingException e) {
            logger.error("不支持的编码格式", e);
            throw new SendException(e);
        }
        catch (ClientProtocolException e) {
            logger.error("不支持的协议", e);
            throw new SendException(e);
        }
        catch (IOException e) {
            logger.error("IO异常", e);
            throw new SendException(e);
        }
        catch (URISyntaxException e) {
            logger.error("URI异常", e);
            throw new SendException(e);
        }
        catch (Exception e) {
            logger.error("ERROR", e);
            throw new SendException(e);
        }
        finally {
            // Runs on success and failure alike, shutting down this call's client.
            client.getConnectionManager().shutdown();
        }
        return returnMessage;
    }

    @Override
    public Message messagePush(List<String> userList, String topic, String appNo, String op)
        throws SendException {
        // A null or empty list is the only case in which this method throws.
        if (userList == null || userList.isEmpty()) {
            throw new SendException("缺少发送对象！");
        }

        // Joins users as U-prefixed, comma-separated ids, then drops the trailing comma: ["a","b"]
        // gives "Ua,Ub".
        StringBuffer sb = new StringBuffer();
        for (String user : userList) {
            sb.append("U").append(user).append(",");
        }
        Message message = new Message();
        // The sender is the login account prefixed with A; time is epoch milliseconds and is
        // reused in the content JSON below.
        message.setFrom("A" + SdkEnv.getLoginAccount());
        message.setTo(sb.substring(0, sb.length() - 1));
        message.setType("1004");
        message.setTime(String.valueOf(new Date().getTime()));

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("encode", "1");
        map.put("action", "19");
        // The content JSON is built by string concatenation of JSON-quoted values, then
        // Base64-encoded as UTF-8.
        map.put(
            "content",
            new String(Base64.encodeBase64((
                "{\"id\":" + MsgProtocolUtils.toJson(appNo) + ",\"op\":" + MsgProtocolUtils.toJson(op) + ",\"title\":" +
                MsgProtocolUtils.toJson(topic) + ",\"time\":\"" + message.getTime() + "\"}").getBytes(StandardCharsets.UTF_8))));

        message.setBody(map);
        Message returnMsg = null;
        // Send failures are logged and swallowed, so callers get null instead of an exception.
        try {
            returnMsg = send(message, SendType.ASYNC);
            logger.info("receive order : {}", returnMsg);
        }
        catch (SendException e) {
            logger.error("ERROR", e);
        }
        return returnMsg;
    }
}
