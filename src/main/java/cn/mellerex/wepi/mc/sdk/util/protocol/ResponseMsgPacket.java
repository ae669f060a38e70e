/*
 * Pairs one header with one response body. makeResponseJson flattens these packets and
 * parseResponseJsonString rebuilds them.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

public class ResponseMsgPacket {

    /**
     * After parsing, packets that had a null header share the previous packet's header object.
     */
    private MsgPacketHeader msgPacketHeader;

    private MsgPacketResponseBody msgPacketResponseBody;


    /**
     * The only constructor, so both parts are given when a packet is built.
     */
    public ResponseMsgPacket(MsgPacketHeader msgPacketHeader, MsgPacketResponseBody msgPacketResponseBody) {
        this.msgPacketHeader = msgPacketHeader;
        this.msgPacketResponseBody = msgPacketResponseBody;
    }


    public MsgPacketHeader getMsgPacketHeader() {
        return msgPacketHeader;
    }

    public void setMsgPacketHeader(MsgPacketHeader msgPacketHeader) {
        this.msgPacketHeader = msgPacketHeader;
    }

    public MsgPacketResponseBody getMsgPacketResponseBody() {
        return msgPacketResponseBody;
    }

    public void setMsgPacketResponseBody(MsgPacketResponseBody msgPacketResponseBody) {
        this.msgPacketResponseBody = msgPacketResponseBody;
    }


}
