/*
 * Plain record of a packet header's sender, receiver and message type. It is filled either by the
 * three-argument constructor or by the no-argument constructor and setters. No value is checked,
 * so any of them may stay null.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

//[{headerJson1},{headerJson1}]
public class MsgPacketHeader {

    private String from;

    private String to;

    private String type;

    public MsgPacketHeader() {
    }

    public MsgPacketHeader(String from, String to, String type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
