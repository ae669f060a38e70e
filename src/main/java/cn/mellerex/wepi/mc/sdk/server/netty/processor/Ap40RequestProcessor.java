/*
 * Handles an incoming request whose "servName" parameter must be "gdbnet.replyOper"; any other
 * value ends in an UnsupportedOperationException. For a reply, the request fields are packed into
 * a Base64-encoded JSON message and sent asynchronously through the MessageSender singleton. An
 * XML response is then written back through the same Parameter, echoing the operId and signed with
 * a hash built from the configured SHARE_KEY. The sender address is read from the global Session,
 * so a session must have been registered before a request arrives.
 */
package cn.mellerex.wepi.mc.sdk.server.netty.processor;

import cn.mellerex.wepi.mc.sdk.MessageSender;
import cn.mellerex.wepi.mc.sdk.common.Constant;
import cn.mellerex.wepi.mc.sdk.enumerate.SendType;
import cn.mellerex.wepi.mc.sdk.enumerate.SiWpCode;
import cn.mellerex.wepi.mc.sdk.exception.SendException;
import cn.mellerex.wepi.mc.sdk.server.netty.Parameter;
import cn.mellerex.wepi.mc.sdk.server.netty.RequestProcessor;
import cn.mellerex.wepi.mc.sdk.session.Session;
import cn.mellerex.wepi.mc.sdk.util.ConfigUtils;
import cn.mellerex.wepi.mc.sdk.util.protocol.MsgProtocolUtils;
import cn.mellerex.wepi.mc.sdk.vo.Message;

import com.mellerex.wepi.bnet.xml.Converter;
import com.mellerex.wepi.bnet.xml.HashCodeUtil;
import com.mellerex.wepi.xml.dataType.OperPublicInfoType;
import com.mellerex.wepi.xml.dataType.ResponseType;
import com.google.common.base.Strings;

import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Ap40RequestProcessor implements RequestProcessor {

	private static Logger logger = LoggerFactory.getLogger(Ap40RequestProcessor.class);


	/**
	 * Logs every request parameter at debug level, then branches only on servName. A null servName
	 * also reaches the else branch, and the exception text ends in "null".
	 */
	@Override
	public String process(Parameter param) throws Exception {
		logger.debug("=====处理符合ap4.0规范的请求=====");
		for (Map.Entry<String, Object> e : param.getParam().entrySet()) {
			logger.debug("parameter :" + e.getKey() + " -> " + e.getValue());
		}
		String servName = (String) param.getParam("servName");
		// 派工实例化，判断命令是gdbnet.replyOper，然后进行派工的初始化
		if ("gdbnet.replyOper".equals(servName)) {
			logger.info("gdbnet.replyOper operId[{}]",param.getParam("operId"));
			String operId = (String) param.getParam("operId");
			String result = (String) param.getParam("result");
			String appSystemId = (String) param.getParam("appSystemId");
			String resultMessage = (String) param.getParam("resultMessage");
			String timeStamp = (String) param.getParam("timeStamp");
			String hashcode = (String) param.getParam("hashcode");
			logger.info("gdbnet.replyOper operId[{}],statu[{}]",param.getParam("operId"),SiWpCode.SI2WP_SUCCESS.getCode());
			
			Message message = new Message();
			/**
			 * 应答Wepi回复手机应答
			 * 回复server端的派工指令
			 */
			message.setFrom(Session.getSession().getLoginType().getCode() + Session.getSession().getUserId());
			// Source and destination follow one addressing pattern: "From" is the login type code
			// followed by the user id, and "To" is "S" plus the server order code, which is also
			// the message type.
			message.setTo("S" + Constant.SERVER_ORDER_CODE);
			message.setType(Constant.SERVER_ORDER_CODE);

			Map<String, Object> bodyMap = new HashMap<String, Object>();
			// 以BASE64的编码形式
			bodyMap.put("encode", "1");
			// encode "1" marks the content as Base64. This reply uses action "2", while the other
			// senders here use "11" to fetch orders and "12" to confirm them.
			bodyMap.put("action", "2");

			// Every field passes through nullOrEmptyToStr, so the JSON always carries all seven
			// keys. A missing value becomes "", and " 42 " becomes "42".
			Map<String, String> contentMap = new HashMap<String, String>();
			contentMap.put("servName", nullOrEmptyToStr(servName));
			contentMap.put("operId", nullOrEmptyToStr(operId));
			contentMap.put("result", nullOrEmptyToStr(result));
			contentMap.put("appSystemId", nullOrEmptyToStr(appSystemId));
			contentMap.put("resultMessage", nullOrEmptyToStr(resultMessage));
			contentMap.put("timeStamp", nullOrEmptyToStr(timeStamp));
			contentMap.put("hashcode", nullOrEmptyToStr(hashcode));
			String content = MsgProtocolUtils.toJson(contentMap);
			// The JSON is encoded as UTF-8 bytes before Base64, so non-ASCII text such as a
			// Chinese resultMessage survives the round trip.
			bodyMap.put("content", Base64.encodeBase64String(content.getBytes(StandardCharsets.UTF_8)));
			message.setBody(bodyMap);
			
			try {
				// If the send fails with a SendException, control jumps straight to the
				// SendException handler and no XML response is written.
				MessageSender.getInstance().send(message, SendType.ASYNC);
				ResponseType resp = new ResponseType();
				OperPublicInfoType oper = new OperPublicInfoType();
				// 这里需要接收到SI发过来的operId,然后原路返回
				oper.setOperId(operId);
				// operType,bnetId,productId,这些SI没有给到我们派工单中心，我们这边的解决办法是不返回给派工，或者直接空着
				oper.setOperType("");
				oper.setProductId("");
				oper.setBnetId("");
				// 返回给SI状态码，即WP2SI_SUCCESS
				oper.setResult(SiWpCode.WP2SI_SUCCESS.getCode());
				// 这里需要传入自己的密钥，自己配置，写到配置文件中
				HashCodeUtil.fillHashCode(oper, ConfigUtils.getProperty("SHARE_KEY"));

				// 接受各方法的返回事件
				resp.setOperPublicInfo(oper);
				String xml = Converter.getResponseXml(resp);
				logger.debug("应答si工单处理:\n{}", xml);
				// The response is written here, so the method returns null rather than a body for
				// the caller to send.
				param.writeResponse(null, xml);
				return null;
			} catch (SendException e) {
				logger.error("ERROR", e);
				// Only the cause is wrapped. The SendException's own message appears only in the
				// log line above.
				throw new Exception(e.getCause());
			} catch (SQLException e) {
				logger.error("ERROR", e);
				ResponseType resp = new ResponseType();
				OperPublicInfoType oper = new OperPublicInfoType();
				// 这里需要接收到SI发过来的operId,然后原路返回
				oper.setOperId(operId);
				// operType,bnetId,productId,这些SI没有给到我们派工单中心，我们这边的解决办法是不返回给派工，或者直接空着
				oper.setOperType("");
				oper.setProductId("");
				oper.setBnetId("");
				// 返回给SI状态码，即WP2SI_SUCCESS
				oper.setResult(SiWpCode.WP2SI_SUCCESS.getCode());
				// 这里需要传入自己的密钥，自己配置，写到配置文件中
				HashCodeUtil.fillHashCode(oper, ConfigUtils.getProperty("SHARE_KEY"));

				// 接受各方法的返回事件
				resp.setOperPublicInfo(oper);
				String xml = Converter.getResponseXml(resp);
				logger.debug("应答si工单处理:\n{}", xml);
				param.writeResponse(null, xml);
				throw new Exception(e.getCause());
			}
		} else {
			throw new UnsupportedOperationException("非法的接口请求"
					+ servName);
		}
	}
	
	/**
	 * Converts null or "" to "" and trims any other value, so values padded with spaces never
	 * reach the content map.
	 */
	private String nullOrEmptyToStr(String str) {
		return Strings.isNullOrEmpty(str) ? "" : str.trim();
	}

}
