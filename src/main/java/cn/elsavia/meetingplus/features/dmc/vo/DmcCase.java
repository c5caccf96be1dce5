/*
 * One DMC case study: a title, an introduction and an image list, readable only through getters
 * and settable only by reflection or deserialization, as there are no setters.
 */
package cn.elsavia.meetingplus.features.dmc.vo;

import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;

import java.io.Serializable;
import java.util.List;

/**
 * DMC 案例
 */
public class DmcCase implements Serializable {

    private String title;
    private String introduction; // 介绍
    private List<SourceImgStorage> sourceImgStorageList; // 案例图片

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<SourceImgStorage> getSourceImgStorageList() {
        return sourceImgStorageList;
    }
}
