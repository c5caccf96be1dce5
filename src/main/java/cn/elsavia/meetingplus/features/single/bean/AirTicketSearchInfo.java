/*
 * Holds the state of a flight search: the journey type, passenger counts, cabin choice and an
 * ordered list of legs. It also carries public temporary fields used when moving on to booking or
 * to changing an order. journeyType selects the shape of the search (1 single, 2 round trip, 3
 * multi-leg), and generateFlightList, onDateChange and the is*Trip checks all branch on it.
 * generateReturnTrip and generateMultiTrip add legs by copying cities from an existing leg, so the
 * list needs its first leg before either is called.
 */
package cn.elsavia.meetingplus.features.single.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lib.utils.lang.DateUtil;

/**
 * 搜索机票时的对象信息
 */
public class AirTicketSearchInfo implements Serializable {
    /**
     * 搜索机票的类型
     */
    private int journeyType;

    /**
     * 是否是共享航班
     */
    private boolean hasShare;

    /**
     * 儿童数量
     */
    private int carryChildren;

    /**
     * 舱位类型
     */
    private int clazzType = -1;

    /**
     * 舱位类型名称，用于修改中时显示用
     */
    private String clazzName;

    /**
     * 婴儿数量
     */
    private int carryBaby;

    /**
     * 是否是退改签
     */
    private boolean isEndorse;
    /**
     * 航程信息列表
     */
    List<TripInfo> tripList;

    // 去预订机票的临时参数--------------------------------------------------------------------------------------
    // 航班订单Id
    public String orderId;
    // 退改签用到的参数,格式为segmentId+","+segmentIdNo segmentIdNo从1开始
    public String segmentIds;
    // 航程车次的上一页面的航空公司编号
    public String airlineCode;
    // ----------------------------------------------------------------------------------------------------

    public AirTicketSearchInfo() {
        // The list starts empty. getTripList returns this same list, so callers add and edit legs
        // on it directly.
        tripList = new ArrayList<>();
    }

    public int getJourneyType() {
        return journeyType;
    }

    public void setJourneyType(int journeyType) {
        this.journeyType = journeyType;
    }

    public boolean isHasShare() {
        return hasShare;
    }

    public void setHasShare(boolean hasShare) {
        this.hasShare = hasShare;
    }

    public int getCarryChildren() {
        return carryChildren;
    }

    public void setCarryChildren(int carryChildren) {
        this.carryChildren = carryChildren;
    }

    public int getClazzType() {
        return clazzType;
    }

    public void setClazzType(int clazzType) {
        this.clazzType = clazzType;
    }

    public int getCarryBaby() {
        return carryBaby;
    }

    public void setCarryBaby(int carryBaby) {
        this.carryBaby = carryBaby;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public boolean isEndorse() {
        return isEndorse;
    }

    public void setEndorse(boolean isEndorse) {
        this.isEndorse = isEndorse;
    }

    public List<TripInfo> getTripList() {
        return tripList;
    }

    /**
     * Clears the endorse flag and the three booking temporaries. Journey type, legs, passenger
     * counts and cabin are kept.
     */
    public void init() {
        isEndorse = false;
        segmentIds = null;
        orderId = null;
        airlineCode = null;
    }

    /**
     * 生成去购票页面的航班列表
     *
     */
    public String generateFlightList() {
        // Builds date#startCode#endCode for each leg the journey type uses, joined with commas; a
        // round trip PEK to SHA and back gives D1#PEK#SHA,D2#SHA#PEK. Type 1 reads only leg 0,
        // type 2 only legs 0 and 1, and type 3 every leg; any other type yields an empty string.
        // Types 1 and 2 throw IndexOutOfBoundsException when the list holds fewer legs than they
        // read.
        StringBuilder flightList = new StringBuilder();
        switch (journeyType) {
            case 1:
                TripInfo tripInfo = getTripList().get(0);
                flightList.append(tripInfo.getDate()).append("#").append(tripInfo.getStartCityCode()).append("#").append(tripInfo.getEndCityCode());
                break;
            case 2:
                TripInfo tripInfoStart = getTripList().get(0);
                TripInfo tripInfoEnd = getTripList().get(1);
                flightList.append(tripInfoStart.getDate()).append("#").append(tripInfoStart.getStartCityCode()).append("#").append(tripInfoStart.getEndCityCode())
                        .append(",")
                        .append(getTripList().get(1).getDate()).append("#").append(tripInfoEnd.getStartCityCode()).append("#").append(tripInfoEnd.getEndCityCode());
                break;
            case 3:
                for (int i = 0; i < getTripList().size(); i++) {
                    if (i != 0) {
                        flightList.append(",");
                    }
                    TripInfo tripInfoMul = getTripList().get(i);
                    flightList.append(tripInfoMul.getDate()).append("#").append(tripInfoMul.getStartCityCode()).append("#").append(tripInfoMul.getEndCityCode());
                }
                break;
        }
        return flightList.toString();
    }

    public boolean isSingleTrip() {
        return getJourneyType() == 1;
    }

    public boolean isRoundTrip() {
        return getJourneyType() == 2;
    }

    public boolean isMultiTrip() {
        return getJourneyType() == 3;
    }

    /**
     * 生成返回航程
     */
    public void generateReturnTrip(TripInfo tripInfo) {
        // Fills the given leg as the reverse of leg 0, swapping start and end city, code and
        // country id. Its date comes from DateUtil.addDays on leg 0's date and 2, and the leg is
        // then appended. Each call appends, whatever the list already holds.
        tripInfo.setDate(DateUtil.addDays(getTripList().get(0).getDate(),2));
        tripInfo.setStartCity(this.getTripList().get(0).getEndCity());
        tripInfo.setStartCityCode(this.getTripList().get(0).getEndCityCode());
        tripInfo.setStartCityCountryId(this.getTripList().get(0).getEndCityCountryId());
        tripInfo.setEndCity(this.getTripList().get(0).getStartCity());
        tripInfo.setEndCityCode(this.getTripList().get(0).getStartCityCode());
        tripInfo.setEndCityCountryId(this.getTripList().get(0).getStartCityCountryId());
        getTripList().add(tripInfo);
    }

    /**
     * 添加多程行程和默认选中第一程的选中的城市
     */
    public void generateMultiTrip(TripInfo tripInfo) {
        // The new leg starts where the current last leg ends and takes its date from
        // DateUtil.addDays on that leg's date and 2. Its end city stays as the caller set it. With
        // legs A to B and B to C, the new leg starts at C. The list must not be empty.
        int lastPosition = getTripList().size() - 1;
        tripInfo.setDate(DateUtil.addDays(getTripList().get(lastPosition).getDate(),2));
        tripInfo.setStartCity(this.getTripList().get(lastPosition).getEndCity());
        tripInfo.setStartCityCode(this.getTripList().get(lastPosition).getEndCityCode());
        tripInfo.setStartCityCountryId(this.getTripList().get(lastPosition).getEndCityCountryId());
        getTripList().add(tripInfo);
    }

    /**
     * 当改变某个程的出发日期时
     */
    public void onDateChange(int index) {
        // For round and multi-leg journeys, walks the legs after the changed one in order.
        // Wherever DateUtil.compareTo puts a leg's date at or before the previous leg's date, that
        // leg is re-dated from the previous one with addDays and 2. Each rewritten date is then
        // compared with the next leg, so a change can cascade: moving leg 0 past legs 1 and 2
        // pushes both forward.
        if (!isSingleTrip()) {
            for (int i = index + 1; i < getTripList().size(); i++) {
                if (DateUtil.compareTo(getTripList().get(i - 1).getDate(), getTripList().get(i).getDate()) >= 0) {
                    if (isSingleTrip()) {
                        getTripList().get(i).setDate(DateUtil.addDays(DateUtil.getCurrentDateInString(),2));
                    } else {
                        getTripList().get(i).setDate(DateUtil.addDays(getTripList().get(i - 1).getDate(),2));
                    }
                }
            }
        }
    }

    /**
     * One leg of the journey. Its two country ids are what isInternational reads.
     */
    public static class TripInfo implements Serializable {

        // 起始城市的三字码
        private String startCityCode;
        // 到达城市的三字码
        private String endCityCode;
        // 起始城市
        private String startCity;
        // 目的城市
        private String endCity;
        // 起始城市所属国家id
        private int startCityCountryId;
        // 目的城市所属国家id
        private int endCityCountryId;
        // 出发时间
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getStartCityCode() {
            return startCityCode;
        }

        public void setStartCityCode(String startCityCode) {
            this.startCityCode = startCityCode;
        }

        public String getEndCityCode() {
            return endCityCode;
        }

        public void setEndCityCode(String endCityCode) {
            this.endCityCode = endCityCode;
        }

        public String getStartCity() {
            return startCity;
        }

        public void setStartCity(String startCity) {
            this.startCity = startCity;
        }

        public String getEndCity() {
            return endCity;
        }

        public void setEndCity(String endCity) {
            this.endCity = endCity;
        }

        public int getStartCityCountryId() {
            return startCityCountryId;
        }

        public void setStartCityCountryId(int startCityCountryId) {
            this.startCityCountryId = startCityCountryId;
        }

        public int getEndCityCountryId() {
            return endCityCountryId;
        }

        public void setEndCityCountryId(int endCityCountryId) {
            this.endCityCountryId = endCityCountryId;
        }

        /**
         * True unless both start and end country ids equal 1. Start 1 and end 5 gives true, and a
         * leg with both ids left at 0 also gives true.
         */
        public boolean isInternational() {
            return !(getStartCityCountryId() == 1 && getEndCityCountryId() == 1);
        }
    }
}
