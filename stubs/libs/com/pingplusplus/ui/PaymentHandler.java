/*
 * Stand-in for the Ping++ SDK's PaymentHandler: told the payment's end; the Intent's "result"
 * extra is "success", "fail", "cancel" or "invalid".
 */
package com.pingplusplus.ui;

import android.content.Intent;

public interface PaymentHandler {
    void handlePaymentResult(Intent data);
}
