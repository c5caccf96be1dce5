/*
 * Stand-in for the Baidu search SDK's PoiIndoorResult (the stand-in makes no indoor searches).
 */
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
