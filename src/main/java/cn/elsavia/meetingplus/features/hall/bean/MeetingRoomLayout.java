/*
 * Adds an icon URL and a capacity to the RFQ class of the same simple name, which is written out
 * in full because the two simple names clash.
 */
package cn.elsavia.meetingplus.features.hall.bean;

import java.io.Serializable;

/**
 * 会议室的摆台方式，带图标和容纳人数
 */
public class MeetingRoomLayout extends cn.elsavia.meetingplus.features.rfq.bean.MeetingRoomLayout implements Serializable {

    private String iconUrl; // 图标
    private int galleryful; // 容纳人数

    public String getIconUrl() {
        return iconUrl;
    }

    public int getGalleryful() {
        return galleryful;
    }
}
