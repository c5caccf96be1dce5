/*
 * Stand-in for the Ping++ SDK's PingppUI (billing that can't be had here): nothing is ever paid. A
 * charge that is not a JSON object with an id ends "invalid"; any other ends "cancel". Only a
 * test's own call of answerNextPayWith may make the next payment end otherwise (e.g. "success").
 * The handler is told on the main thread.
 */
package com.pingplusplus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PingppUI {

    private static String nextResult;

    /** For tests only: the result the next createPay ends with. */
    public static void answerNextPayWith(String result) {
        nextResult = result;
    }

    /**
     * The activity is ignored and no payment screen is shown, unlike the SDK's own PingppUI.
     */
    public static void createPay(Activity activity, String chargeJson, final PaymentHandler handler) {
        String result;
        try {
            result = new JSONObject(chargeJson).has("id") ? "cancel" : "invalid";
        } catch (JSONException | NullPointerException e) {
            result = "invalid";
        }
        if (nextResult != null) {
            result = nextResult;
            nextResult = null;
        }
        final Intent data = new Intent().putExtra("result", result);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.handlePaymentResult(data);
            }
        });
    }
}
