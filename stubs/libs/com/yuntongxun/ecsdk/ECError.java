/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): the result of an SDK call;
 * errorCode 200 is success.
 */
package com.yuntongxun.ecsdk;

public class ECError {

    public static final int SUCCESS = 200;

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    static ECError ok() {
        return new ECError(SUCCESS, "");
    }
}
