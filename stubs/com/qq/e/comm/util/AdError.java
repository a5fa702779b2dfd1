// Stand-in for the GDT ad SDK's AdError, reporting no fill.
package com.qq.e.comm.util;

/**
 * Lacks the SDK's getErrorCode and getErrorMsg.
 */
public class AdError {
    final int code;
    final String msg;

    public AdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
