/*
 * Stand-in for the Baidu search SDK's PoiResult: the places found, null when none.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class PoiResult {

    private final List<PoiInfo> allPoi;

    PoiResult(List<PoiInfo> allPoi) {
        this.allPoi = allPoi.isEmpty() ? null : allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
