/*
 * A response body carrying a result code, a message and optional content. Its encode type tells
 * MsgProtocolUtils whether to Base64-encode the content when building a packet and decode it when
 * parsing one.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

//[{bodyJson1},{bodyJson1}]
public class MsgPacketResponseBody implements IMsgPacketBody{

    /**
     * Null, like NONE, leaves the content untouched on both paths. Only BASE64 triggers encoding
     * or decoding.
     */
    private EncodeType encode;

    private String resultcode;

    private String msg;

    private String content;

    /**
     * Used when Jackson reads response bodies in parseResponseJsonString.
     */
    public MsgPacketResponseBody() {
    }

    /**
     * Leaves encode and content null. Under the shared mapper's non-null inclusion, both are left
     * out of the JSON.
     */
    public MsgPacketResponseBody(String resultcode, String msg) {
        this.resultcode = resultcode;
        this.msg = msg;
    }

    public MsgPacketResponseBody(String resultcode, String msg, EncodeType encode, String content) {
        this.encode = encode;
        this.resultcode = resultcode;
        this.msg = msg;
        this.content = content;
    }

    @Override
    public EncodeType getEncode() {
        return encode;
    }

    public void setEncode(EncodeType encode) {
        this.encode = encode;
    }

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

}
