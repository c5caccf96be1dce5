/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): the text of a TXT message.
 */
package com.yuntongxun.ecsdk;

public class ECTextMessageBody {

    private final String message;

    public ECTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
