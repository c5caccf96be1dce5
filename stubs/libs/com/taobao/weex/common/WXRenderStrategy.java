/*
 * Stand-in for Weex's WXRenderStrategy: how a bundle's view is built (the stand-in always posts it).
 */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
