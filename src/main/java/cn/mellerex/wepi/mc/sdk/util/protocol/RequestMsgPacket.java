/*
 * Pairs one header with one request body. MsgProtocolUtils flattens these packets into the
 * parallel header and body arrays of the wire format and rebuilds them from those arrays.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

public class RequestMsgPacket  {

    /**
     * May be shared with other packets. Parsing a broadcast gives each following packet the same
     * header object, so changing it through one packet changes it for all of them.
     */
    private MsgPacketHeader msgPacketHeader;

    private MsgPacketRequestBody msgPacketRequestBody;

    /**
     * Lets callers build a packet field by field through the setters.
     */
    public RequestMsgPacket() {

    }

    public RequestMsgPacket(MsgPacketHeader msgPacketHeader,
                            MsgPacketRequestBody msgPacketRequestBody) {
        super();
        this.msgPacketHeader = msgPacketHeader;
        this.msgPacketRequestBody = msgPacketRequestBody;
    }

    public MsgPacketHeader getMsgPacketHeader() {
        return msgPacketHeader;
    }

    public void setMsgPacketHeader(MsgPacketHeader msgPacketHeader) {
        this.msgPacketHeader = msgPacketHeader;
    }

    public MsgPacketRequestBody getMsgPacketRequestBody() {
        return msgPacketRequestBody;
    }

    public void setMsgPacketRequestBody(MsgPacketRequestBody msgPacketRequestBody) {
        this.msgPacketRequestBody = msgPacketRequestBody;
    }

    @Override
    public String toString() {
        return "RequestMsgPacket{" +
                "msgPacketHeader=" + msgPacketHeader +
                ", msgPacketRequestBody=" + msgPacketRequestBody +
                '}';
    }
}
