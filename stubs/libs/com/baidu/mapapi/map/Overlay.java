/*
 * Stand-in for the Baidu map SDK's Overlay: something a map holds and draws.
 */
package com.baidu.mapapi.map;

public class Overlay {

    int zIndex;
}
