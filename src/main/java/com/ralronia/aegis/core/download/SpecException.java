/*
 * Carries a numeric code, a sub-code and a detail string, which are also folded into the message:
 * code 3, sub-code 7 and detail x give the message [3, 7, x].
 */
package com.ralronia.aegis.core.download;

public class SpecException extends Exception {
    public final int code;
    public final int subCode;
    public final String detail;

    public SpecException(int code, int subCode, String detail, Throwable cause) {
        super("[" + code + ", " + subCode + ", " + detail + "]", cause);
        this.code = code;
        this.subCode = subCode;
        this.detail = detail;
    }
}
