/*
 * A checked exception that the protocol parsers throw for text that does not split into two parts,
 * JSON that does not parse, or mismatched header and body counts.
 */
package cn.mellerex.wepi.mc.sdk.util.protocol;

public class ParseMsgException extends Exception {

    public ParseMsgException(String message) {
        super(message);
    }
}
