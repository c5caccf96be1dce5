/*
 * Stand-in for Weex's WXEnvironment: the global debug switches. The stand-in engine keeps them and
 * never connects to a debug server.
 */
package com.taobao.weex;

public class WXEnvironment {

    public static boolean sDebugServerConnectable;

    public static boolean sRemoteDebugMode;

    public static String sRemoteDebugProxyUrl;
}
