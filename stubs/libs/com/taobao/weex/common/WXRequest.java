/*
 * Stand-in for Weex's WXRequest: a page's network request as handed to the IWXHttpAdapter. The app
 * reads none of it.
 */
package com.taobao.weex.common;

public class WXRequest {
}
