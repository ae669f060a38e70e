/*
 * Maps each body encoding to the one-character code carried in JSON, and maps the code back.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * 消息数据包正文内容编码类型
 */
public enum EncodeType {
    NONE("0"),// 正文内容未经编码

    BASE64("1");// 正文内容经BASE64编码

    private String value;

    EncodeType(String value) {
        this.value = value;
    }

    /**
     * Jackson writes the code string, for example "1" for BASE64, and reads it back through
     * create.
     */
    @JsonValue
    public String getValue() {
        return value;
    }

    /**
     * Returns the code, so string concatenation shows "1" instead of "BASE64".
     */
    @Override
    public String toString() {
        return value;
    }

    @JsonCreator
    public static EncodeType create(String value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }
        for (EncodeType v : values()) {
            if (value.equals(v.getValue())) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
}
