/*
 * Turns lists of header and body pairs into a wire string of two JSON arrays, headers first and
 * bodies second, joined by a tab, and parses such strings back into pair lists. On the way out,
 * each BASE64 body has its content encoded in place before Jackson writes it. On the way in, the
 * content is decoded after reading. Headers and bodies are matched by array index. A null header
 * in a parsed array takes the last non-null header before it, which lets a broadcast send one
 * header for many bodies. One ObjectMapper, configured once in the static block, does all the JSON
 * conversion.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

import com.google.common.base.Strings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.type.TypeReference;

/**
 * JSON协议 [{header},{header},{header}]\t[{body},{body},{body}]
 * [{bodyJson1},{bodyJson1}]
 */
public class MsgProtocolUtils {

    /**
     * Jackson escapes tab characters inside JSON strings, so the only raw tab in a packet is this
     * separator. Splitting on it yields exactly the header and body arrays.
     */
    public static final String MSG_SEPARATOR = "\t";// 协议请求字段分隔符

    private static final DateFormat sdf = new SimpleDateFormat("yyyy-MM-DD HH:mm:ss");

    /**
     * Shared by every method and thread. ObjectMapper can be used concurrently once configured,
     * and the static block finishes configuring it before any method can run.
     */
    public static final ObjectMapper mapper = new ObjectMapper();

    static {
        mapper.configure(SerializationConfig.Feature.WRITE_ENUMS_USING_INDEX, true);
        mapper.configure(SerializationConfig.Feature.WRITE_DATE_KEYS_AS_TIMESTAMPS,true);
        mapper.getSerializationConfig().withDateFormat(sdf);
        // Extra JSON properties are ignored instead of failing the parse.
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // Null fields are left out of the output. A response body built from only resultcode and
        // msg therefore carries no encode or content keys.
        mapper.setSerializationInclusion(JsonSerialize.Inclusion.NON_NULL);
    }

    /**
     * Wraps Jackson's IOException in an unchecked RuntimeException.
     */
    public static String toJson(Object object) throws RuntimeException {

        try {
            return mapper.writeValueAsString(object);

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns null both for null or empty input and when parsing fails, after printing the stack
     * trace, so a null result covers both cases.
     */
    public static <T> T fromJson(String jsonString, Class<T> clazz) {

        if (Strings.isNullOrEmpty(jsonString)) {
            return null;
        }

        try {
            return mapper.readValue(jsonString, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Works like the Class overload, but for generic targets such as List<MsgPacketHeader>.
     */
    public static <T> T fromJson(String jsonString, TypeReference<T> tr) {

        if (Strings.isNullOrEmpty(jsonString)) {
            return null;
        }

        try {
            return mapper.readValue(jsonString, tr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mutates the caller's body, so calling it twice encodes twice. Null or empty content is left
     * as it is. The bytes are UTF-8, as in decodeBodyContent.
     */
    private static void encodeBodyContent(IMsgPacketBody msgPacketBody) {
        if (msgPacketBody == null) {
            return;
        }

        if (msgPacketBody.getEncode() == EncodeType.BASE64) {
            String content = msgPacketBody.getContent();
            if (Strings.isNullOrEmpty(content)) {
                return;
            }
            // Example: content "hi" becomes "aGk=".
            msgPacketBody.setContent(new String(Base64.encodeBase64(content.getBytes(StandardCharsets.UTF_8))));
        }
    }

    /**
     * Reverses encodeBodyContent in place for BASE64 bodies and reads the decoded bytes as UTF-8.
     * Null bodies, other encodings and null or empty content are left unchanged.
     */
    private static void decodeBodyContent(IMsgPacketBody msgPacketBody) {

        if (msgPacketBody == null) {
            return;
        }

        if (msgPacketBody.getEncode() == EncodeType.BASE64) {
            String content = msgPacketBody.getContent();
            if (Strings.isNullOrEmpty(content)) {
                return;
            }
            msgPacketBody.setContent(new String(Base64.decodeBase64(content.getBytes()), StandardCharsets.UTF_8));
        }
    }

    // 构建请求数据包（广播用）
    public static String makeRequestJson(MsgPacketHeader msgPacketHeader, List<MsgPacketRequestBody> msgPacketRequestBodyList) throws IOException {
        // The list must not be empty. A zero-length array makes the header store below throw
        // ArrayIndexOutOfBoundsException.
        int packetSize = msgPacketRequestBodyList.size();
        // 协议头列表，只有第一个有值
        MsgPacketHeader msgPacketHeaders[] = new MsgPacketHeader[packetSize];
        // Slots 1 to n-1 stay null and are written as JSON null. For three bodies the header array
        // is [h,null,null], and the parsers fill each null from the last header, so one header
        // covers every body.
        msgPacketHeaders[0] = msgPacketHeader;
        // 协议体列表
        MsgPacketRequestBody msgPacketRequestBodies[] = new MsgPacketRequestBody[packetSize];
        for (int i = 0; i < packetSize; i += 1) {
            MsgPacketRequestBody msgPacketRequestBody = msgPacketRequestBodyList.get(i);
            // 编码content
            encodeBodyContent(msgPacketRequestBody);
            msgPacketRequestBodies[i] = msgPacketRequestBody;
        }

        // 协议字符转
        String headerJson = mapper.writeValueAsString(msgPacketHeaders);
        String bodyJson = mapper.writeValueAsString(msgPacketRequestBodies);
        return headerJson + MSG_SEPARATOR + bodyJson;

    }

    // 构建请求数据包
    public static String makeRequestJson(List<RequestMsgPacket> requestMsgPackets) throws IOException {
        // Each packet puts its own header at the same index as its body. A null header is written
        // as null and, when parsed, takes the header before it.
        int packetSize = requestMsgPackets.size();
        // 协议头列表
        MsgPacketHeader msgPacketHeaders[] = new MsgPacketHeader[packetSize];
        // 协议体列表
        MsgPacketRequestBody msgPacketRequestBodies[] = new MsgPacketRequestBody[packetSize];
        for (int i = 0; i < packetSize; i += 1) {
            RequestMsgPacket requestMsgPacket = requestMsgPackets.get(i);
            msgPacketHeaders[i] = requestMsgPacket.getMsgPacketHeader();
            // 协议消息体
            MsgPacketRequestBody msgPacketRequestBody = requestMsgPacket.getMsgPacketRequestBody();
            // 编码content
            encodeBodyContent(msgPacketRequestBody);
            msgPacketRequestBodies[i] = msgPacketRequestBody;
        }

        // 协议字符转
        String headerJson = mapper.writeValueAsString(msgPacketHeaders);
        String bodyJson = mapper.writeValueAsString(msgPacketRequestBodies);

        return headerJson + MSG_SEPARATOR + bodyJson;

    }

    // 构建响应数据包
    public static String makeResponseJson(List<ResponseMsgPacket> responseMsgPackets) {

        // Does not throw IOException, unlike the request builders.
        int packetSize = responseMsgPackets.size();
        // 协议头列表
        MsgPacketHeader msgPacketHeaders[] = new MsgPacketHeader[packetSize];
        // 协议体列表
        MsgPacketResponseBody msgPacketResponseBodies[] = new MsgPacketResponseBody[packetSize];
        for (int i = 0; i < packetSize; i += 1) {
            ResponseMsgPacket responseMsgPacket = responseMsgPackets.get(i);

            msgPacketHeaders[i] = responseMsgPacket.getMsgPacketHeader();
            // 协议消息体
            MsgPacketResponseBody msgPacketResponseBody = responseMsgPacket.getMsgPacketResponseBody();

            // 编码content
            encodeBodyContent(msgPacketResponseBody);

            msgPacketResponseBodies[i] = msgPacketResponseBody;
        }

        // 协议字符转
        String headerJson = null;
        String bodyJson = null;
        // If writing fails, the stack trace is printed and the failed half stays null, which
        // concatenation turns into the text "null".
        try {
            headerJson = mapper.writeValueAsString(msgPacketHeaders);
            bodyJson = mapper.writeValueAsString(msgPacketResponseBodies);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return headerJson + MSG_SEPARATOR + bodyJson;
    }

    /**
     * Writes one header object, not an array, so the output is not the header half of a packet.
     */
    public static String makeHeaderJson(MsgPacketHeader header) throws IOException {
        return mapper.writeValueAsString(header);
    }

    public static List<MsgPacketHeader> parseHeaderJsonString(String jsonString) throws ParseMsgException, IOException {

        // The regex \t matches one tab, the same as the literal tab in parseRequestJsonString.
        // split drops trailing empty strings, so text ending in a tab with no body array gives one
        // part and is rejected, as is text with more than one tab.
        String[] jsonStrs = jsonString.split("\\t");
        if (jsonStrs.length != 2) {
            throw new ParseMsgException("jsonArray is less than 2");
        }

        // Parses only the header array. The body half must be present but is not read, and null
        // headers are not filled in here.
        List<MsgPacketHeader> headerList = mapper.readValue(jsonStrs[0], new TypeReference<List<MsgPacketHeader>>() {
        });

        return headerList;
    }

    public static List<RequestMsgPacket> parseRequestJsonString(String jsonString) throws ParseMsgException {

        String[] jsonStrs = jsonString.split("\t");
        if (jsonStrs.length != 2) {
            throw new ParseMsgException("jsonArray is less than 2");
        }

        List<MsgPacketHeader> headerList;
        List<MsgPacketRequestBody> bodyList;
        try {
            // Any Jackson failure is rethrown as ParseMsgException carrying only the message.
            headerList = mapper.readValue(jsonStrs[0], new TypeReference<List<MsgPacketHeader>>() {
            });
            bodyList = mapper.readValue(jsonStrs[1], new TypeReference<List<MsgPacketRequestBody>>() {
            });
        } catch (IOException e) {
            throw new ParseMsgException(e.getMessage());
        }

        // Headers and bodies pair by index, so their counts must match.
        if (headerList.size() != bodyList.size()) {
            throw new ParseMsgException("headerList  size != bodyList  size");
        }

        List<RequestMsgPacket> msgProtocolList = new ArrayList<RequestMsgPacket>(headerList.size());

        // Carries the latest non-null header forward, so the broadcast array [h,null,null] gives
        // three packets that all hold the same h object. A null at index 0 leaves that packet's
        // header null.
        MsgPacketHeader lastMsgPacketHeader = null;
        for (int i = 0; i < headerList.size(); i += 1) {
            MsgPacketHeader msgPacketHeader = headerList.get(i);
            MsgPacketRequestBody msgPacketRequestBody = bodyList.get(i);
            // 解码content
            decodeBodyContent(msgPacketRequestBody);
            if (msgPacketHeader != null) {
                lastMsgPacketHeader = msgPacketHeader;
                msgProtocolList.add(new RequestMsgPacket(msgPacketHeader, msgPacketRequestBody));

            } else {
                msgProtocolList.add(new RequestMsgPacket(lastMsgPacketHeader, msgPacketRequestBody));
            }

        }

        return msgProtocolList;
    }

    public static List<ResponseMsgPacket> parseResponseJsonString(String jsonString) throws ParseMsgException {

        String[] jsonStrs = jsonString.split("\\t");
        if (jsonStrs.length != 2) {
            throw new ParseMsgException("jsonArray is less than 2");
        }

        List<MsgPacketHeader> headerList;
        List<MsgPacketResponseBody> bodyList;
        try {
            headerList = mapper.readValue(jsonStrs[0], new TypeReference<List<MsgPacketHeader>>() {
            });
            bodyList = mapper.readValue(jsonStrs[1], new TypeReference<List<MsgPacketResponseBody>>() {
            });
        } catch (IOException e) {
            throw new ParseMsgException(e.getMessage());
        }

        // Headers and bodies pair by index, so their counts must match.
        if (headerList.size() != bodyList.size()) {
            throw new ParseMsgException("headerList  size != bodyList  size");
        }

        List<ResponseMsgPacket> msgProtocolList = new ArrayList<ResponseMsgPacket>(headerList.size());

        // Fills null headers from the previous one, the same way as parseRequestJsonString.
        MsgPacketHeader lastMsgPacketHeader = null;
        for (int i = 0; i < headerList.size(); i += 1) {
            MsgPacketHeader msgPacketHeader = headerList.get(i);
            MsgPacketResponseBody msgPacketResponseBody = bodyList.get(i);
            // 解码content
            decodeBodyContent(msgPacketResponseBody);
            if (msgPacketHeader != null) {
                lastMsgPacketHeader = msgPacketHeader;
                msgProtocolList.add(new ResponseMsgPacket(msgPacketHeader, msgPacketResponseBody));

            } else {
                msgProtocolList.add(new ResponseMsgPacket(lastMsgPacketHeader, msgPacketResponseBody));

            }

        }

        return msgProtocolList;

    }

}
