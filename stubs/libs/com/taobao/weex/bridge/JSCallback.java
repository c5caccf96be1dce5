/*
 * Stand-in for Weex's JSCallback: the page's function a module answers once.
 */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);
}
