/*
 * Record of one request body: its encoding, an integer action and the content text, with encoding
 * and content also reachable through IMsgPacketBody. Values are stored as given, without checks.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

//[{bodyJson1},{bodyJson1}]
public class MsgPacketRequestBody implements IMsgPacketBody {

    private EncodeType encode;

    /**
     * A primitive, so it is 0 when only the no-argument constructor ran.
     */
    private int action;

    private String content;

    public MsgPacketRequestBody() {
    }

    public MsgPacketRequestBody(EncodeType encode, int action, String content) {
        this.encode = encode;
        this.action = action;
        this.content = content;
    }

    @Override
    public EncodeType getEncode() {
        return encode;
    }

    public void setEncode(EncodeType encode) {
        this.encode = encode;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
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
