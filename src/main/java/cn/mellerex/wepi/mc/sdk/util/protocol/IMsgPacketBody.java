/*
 * A message body whose content MsgProtocolUtils encodes or decodes according to getEncode.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

public interface IMsgPacketBody {

    EncodeType getEncode();//获取内容经过哪种编码

    String getContent();// 获得正文内容

    void setContent(String content);// 设置正文内容
}
