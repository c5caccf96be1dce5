/*
 * Describes one meeting room of a hall: its id, owning hall id, name, size and capacity text,
 * price, height figures, flags stored as ints, standard labels, extra configuration, and nested
 * lists of images and layouts. It is a serializable data holder whose accessors store and return
 * values unchanged, and HallDetailInfo keeps a list of these rooms for the detail screen.
 */
package cn.elsavia.meetingplus.features.hall.bean;

import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping fields makes instances serialized earlier fail to load. Serializing also requires that
 * the objects in both lists are serializable.
 */
public class MeetingRoomWithBlobs implements Serializable{

    //编号
    private int id;
    //会议室图片
    private List<SourceImgStorage> sourceImgStorageList;
    //会议室所属酒店
    private int hallId;
    //会议室名称
    private String name;
    //面积
    private String area;
    //容纳人数
    private String galleryful;
    //价格
    private int price;
    //高度
    private String height;
    //过梁高度
    private String underLightHeight;
    //是否有柱子 0：无 1 有
    private int hasColumn;
    //是否整齐的 0：无 1 有
    private int hasNeat;
    //是否有窗户
    private int hasWindow;
    //是否有网路 0：无 1 有
    private int hasNetwork;
    //标准会场标志
    private String standardLabel;
    //标准
    private String standard;
    //其他配置
    private String otherConfig;
    //布局
    private List<MeetingRoomLayout> meetingRoomLayoutList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SourceImgStorage> getSourceImgStorageList() {
        return sourceImgStorageList;
    }

    public void setSourceImgStorageList(List<SourceImgStorage> sourceImgStorageList) {
        this.sourceImgStorageList = sourceImgStorageList;
    }

    /**
     * The owning hall id is a plain int with no link enforced here, so matching a room to its
     * HallDetailInfo depends on the caller setting it consistently.
     */
    public int getHallId() {
        return hallId;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Area, capacity and the two heights are kept as text, so any numeric comparison or sorting
     * has to parse them first and cope with values that are not numbers.
     */
    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getGalleryful() {
        return galleryful;
    }

    public void setGalleryful(String galleryful) {
        this.galleryful = galleryful;
    }

    /**
     * Price is a whole int, so a fractional amount cannot be stored without changing the type.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getUnderLightHeight() {
        return underLightHeight;
    }

    public void setUnderLightHeight(String underLightHeight) {
        this.underLightHeight = underLightHeight;
    }

    /**
     * The column, neatness and network flags are documented as 0 for none and 1 for present; the
     * setters accept any int, so callers must keep to that range.
     */
    public int getHasColumn() {
        return hasColumn;
    }

    public void setHasColumn(int hasColumn) {
        this.hasColumn = hasColumn;
    }

    public int getHasNeat() {
        return hasNeat;
    }

    public void setHasNeat(int hasNeat) {
        this.hasNeat = hasNeat;
    }

    public int getHasWindow() {
        return hasWindow;
    }

    public void setHasWindow(int hasWindow) {
        this.hasWindow = hasWindow;
    }

    public int getHasNetwork() {
        return hasNetwork;
    }

    public void setHasNetwork(int hasNetwork) {
        this.hasNetwork = hasNetwork;
    }

    public String getStandardLabel() {
        return standardLabel;
    }

    public void setStandardLabel(String standardLabel) {
        this.standardLabel = standardLabel;
    }

    public String getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public String getOtherConfig() {
        return otherConfig;
    }

    public void setOtherConfig(String otherConfig) {
        this.otherConfig = otherConfig;
    }

    /**
     * Returns the stored layout list without copying it, and it is null until the setter has been
     * called.
     */
    public List<MeetingRoomLayout> getMeetingRoomLayoutList() {
        return meetingRoomLayoutList;
    }

    public void setMeetingRoomLayoutList(List<MeetingRoomLayout> meetingRoomLayoutList) {
        this.meetingRoomLayoutList = meetingRoomLayoutList;
    }
}
