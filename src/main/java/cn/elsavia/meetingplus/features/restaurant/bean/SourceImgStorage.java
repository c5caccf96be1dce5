/*
 * One stored image, given as a title and a URL, used in restaurant and dish image lists.
 */
package cn.elsavia.meetingplus.features.restaurant.bean;

import java.io.Serializable;

/**
 * 图片资源
 */
public class SourceImgStorage implements Serializable {

    private String imgTitle; // 图片标题
    private String imgUrl; // 图片地址

    public String getImgTitle() {
        return imgTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
