/*
 * Stand-in for Weex's WXImageQuality: the quality an image component asks for (the app ignores it).
 */
package com.taobao.weex.dom;

public enum WXImageQuality {
}
