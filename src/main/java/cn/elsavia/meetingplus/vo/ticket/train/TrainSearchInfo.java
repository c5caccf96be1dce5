/*
 * Holds the criteria of a train ticket search: the depart and arrive stations, the depart date,
 * and four filter lists that start empty. isFilter reports whether any of those filter lists holds
 * an entry.
 */
package cn.elsavia.meetingplus.vo.ticket.train;

import cn.elsavia.meetingplus.vo.normal.RailwayStation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrainSearchInfo implements Serializable {

    /**
     * Groups of key characters, each array one selectable train type; nothing in this class reads
     * them, so how a key is matched against a train is up to the callers.
     */
    public final static String[] TYPE_GC = new String[]{"G", "C"};
    public final static String[] TYPE_D = new String[]{"D"};
    public final static String[] TYPE_ZTK = new String[]{"Z", "T", "K"};
    public final static String[] TYPE_ELSE = new String[]{"L", "Y", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private RailwayStation departStation;
    private RailwayStation arriveStation;
    private Date departDate;
    /**
     * The four lists start empty rather than null, so isFilter works on a fresh object; a setter
     * given null would make isFilter throw NullPointerException.
     */
    private List<String> typeKeys = new ArrayList<>();
    private List<String> departTimes = new ArrayList<>();
    private List<RailwayStation> departStationList = new ArrayList<>();
    private List<RailwayStation> arriveStationList = new ArrayList<>();

    public RailwayStation getDepartStation() {
        return departStation;
    }

    public void setDepartStation(RailwayStation departStation) {
        this.departStation = departStation;
    }

    public RailwayStation getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(RailwayStation arriveStation) {
        this.arriveStation = arriveStation;
    }

    public Date getDepartDate() {
        return departDate;
    }

    public void setDepartDate(Date departDate) {
        this.departDate = departDate;
    }

    public List<String> getTypeKeys() {
        return typeKeys;
    }

    public void setTypeKeys(List<String> typeKeys) {
        this.typeKeys = typeKeys;
    }

    public List<String> getDepartTimes() {
        return departTimes;
    }

    public void setDepartTimes(List<String> departTimes) {
        this.departTimes = departTimes;
    }

    public List<RailwayStation> getDepartStationList() {
        return departStationList;
    }

    public void setDepartStationList(List<RailwayStation> departStationList) {
        this.departStationList = departStationList;
    }

    public List<RailwayStation> getArriveStationList() {
        return arriveStationList;
    }

    public void setArriveStationList(List<RailwayStation> arriveStationList) {
        this.arriveStationList = arriveStationList;
    }

    /**
     * True when at least one of the four filter lists is non-empty; the stations and the date do
     * not count. For example, typeKeys holding just "D" with the other three lists empty gives
     * true.
     */
    public boolean isFilter(){
        return this.typeKeys.size() > 0 || this.departTimes.size() > 0 || this.departStationList.size() > 0 || this.arriveStationList.size() > 0;
    }
}
