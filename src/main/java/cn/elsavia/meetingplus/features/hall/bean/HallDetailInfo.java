/*
 * Holds the data for a hall's detail screen: it inherits the basic hall fields from HallInfo and
 * adds traffic and introduction text, hall images, hotel promotions, meeting rooms, facilities,
 * guest rooms, a country name and the index of the selected view. Every field is written and read
 * through plain accessors with no checks, so the object is a passive container that whoever builds
 * it must fill completely.
 */
package cn.elsavia.meetingplus.features.hall.bean;

import cn.elsavia.meetingplus.features.hotel.bean.HotelPromotion;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：HallInfo 相应bean，再附加相应的属性，用来标识详情界面的相关数据
 *  1、交通信息
 *  2、会场图片信息
 *  3、酒店活动信息
 */
public class HallDetailInfo extends HallInfo implements Serializable {

    private String trafficInfo; //交通信息

    private String introduce; //介绍

    private List<SourceImgStorage> sourceImgStorageList; //会场图片

    private List<HotelPromotion> hotelPromotions; //酒店活动

    /**
     * Each meeting room carries its own image and layout lists, so this field nests lists two
     * levels deep, and all of them travel with this object when it is serialized.
     */
    private List<MeetingRoomWithBlobs> meetingRoomWithBLOBsList; //会议室

    private List<Facility> facilityList; //会场设施 门票

    private List<GuestRoom> guestRoomList; //客房信息

    private String countryName;// 国家名称（国内/国外)
    /**
     * An int field defaults to 0, so a freshly built object reports index 0 until the setter runs.
     */
    private int selectedIndex;//标记选中的界面

    public String getTrafficInfo() {
        return trafficInfo;
    }

    public void setTrafficInfo(String trafficInfo) {
        this.trafficInfo = trafficInfo;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Each list getter returns the stored list itself, so changes made through the returned list
     * show up in this object; a list that was never set comes back null.
     */
    public List<Facility> getFacilityList() {
        return facilityList;
    }

    public void setFacilityList(List<Facility> facilityList) {
        this.facilityList = facilityList;
    }

    public List<GuestRoom> getGuestRoomList() {
        return guestRoomList;
    }

    public void setGuestRoomList(List<GuestRoom> guestRoomList) {
        this.guestRoomList = guestRoomList;
    }

    public List<MeetingRoomWithBlobs> getMeetingRoomWithBLOBsList() {
        return meetingRoomWithBLOBsList;
    }

    public void setMeetingRoomWithBLOBsList(List<MeetingRoomWithBlobs> meetingRoomWithBLOBsList) {
        this.meetingRoomWithBLOBsList = meetingRoomWithBLOBsList;
    }

    public List<SourceImgStorage> getSourceImgStorageList() {
        return sourceImgStorageList;
    }

    public void setSourceImgStorageList(List<SourceImgStorage> sourceImgStorageList) {
        this.sourceImgStorageList = sourceImgStorageList;
    }

    public List<HotelPromotion> getHotelPromotions() {
        return hotelPromotions;
    }

    public void setHotelPromotions(List<HotelPromotion> hotelPromotions) {
        this.hotelPromotions = hotelPromotions;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
