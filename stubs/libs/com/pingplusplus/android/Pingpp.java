/*
 * Stand-in for the Ping++ SDK's Pingpp: the request code payment results come back under.
 */
package com.pingplusplus.android;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 0x7050;
}
