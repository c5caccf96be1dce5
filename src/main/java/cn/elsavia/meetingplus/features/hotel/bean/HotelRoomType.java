/*
 * Models a room type and its prices as the two levels of an expandable list. The room type is the
 * level-0 row, and each RoomRate under it is a level-1 row for one source. A RoomRate holds one
 * RatePlan per night. Prices move upward from RatePlan.price through RoomRate.getTotalPrice and
 * getAvePrice to getMinPriceIndex, which compares sources by their average. IExpandable exposes
 * expanded and the sub-items to the list, while selectedRateIndex records which source row was
 * picked. Every class here is Serializable, so a room type can go into a Bundle or Intent together
 * with its rates.
 */
package cn.elsavia.meetingplus.features.hotel.bean;

import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 酒店房型，带各来源的价格；在房型列表中展开为各来源的价格行
 */
public class HotelRoomType implements Serializable, MultiItemEntity, IExpandable<HotelRoomType.RoomRate> {

    private int id;
    private String name;
    private String area; // 面积
    private String bedType; // 床型
    private int maxPersons; // 最多入住人数
    private int num; // 数量
    private int hasBroadband; // 0-无宽带，1-有宽带
    private String roomFloor; // 楼层
    private String roomEquipment; // 房间设施
    private String currencyType;
    private String sourceHotelId; // 供应商的酒店 id
    private String sourceRoomId; // 供应商的房型 id
    private String col3;
    private List<SourceImgStorage> sourceImgStorageList; // 房型图片
    private List<RoomRate> ratePlanPerSourceList; // 各来源的价格
    /**
     * The setter does not check this value, so readers must keep it within ratePlanPerSourceList,
     * which may be null or shorter than an index set earlier.
     */
    private int selectedRateIndex; // 选中的价格
    private boolean expanded; // 列表中是否展开

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getBedType() {
        return bedType;
    }

    public int getMaxPersons() {
        return maxPersons;
    }

    public int getNum() {
        return num;
    }

    public int getHasBroadband() {
        return hasBroadband;
    }

    public String getRoomFloor() {
        return roomFloor;
    }

    public String getRoomEquipment() {
        return roomEquipment;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public String getSourceHotelId() {
        return sourceHotelId;
    }

    public String getSourceRoomId() {
        return sourceRoomId;
    }

    public String getCol3() {
        return col3;
    }

    public List<SourceImgStorage> getSourceImgStorageList() {
        return sourceImgStorageList;
    }

    public List<RoomRate> getRatePlanPerSourceList() {
        return ratePlanPerSourceList;
    }

    public int getSelectedRateIndex() {
        return selectedRateIndex;
    }

    public void setSelectedRateIndex(int selectedRateIndex) {
        this.selectedRateIndex = selectedRateIndex;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 房型行（GuestRoomExpandableAdapter.TYPE_LEVEL_0）
     */
    @Override
    public int getItemType() {
        // Must equal the adapter's level-0 view type, just as RoomRate.getItemType must equal
        // level 1; a mismatch puts rows under the wrong layout.
        return 0;
    }

    /**
     * 展开时列出各来源的价格
     */
    @Override
    public List<RoomRate> getSubItems() {
        // Returns the field itself, so edits to this list show up in the expanded rows; it is null
        // when the room has no rates.
        return ratePlanPerSourceList;
    }

    /**
     * 均价最低的价格的位置；没有价格时为 0
     */
    public int getMinPriceIndex() {
        // Takes the first rate as the best and scans the rest. Strict less-than keeps the earliest
        // of equal averages, so averages 400, 350, 350 give 1. A source with no nightly plans
        // averages 0 and wins. Null, empty and one-element lists all give 0, so 0 alone does not
        // show that a rate exists.
        int index = 0;
        if (ratePlanPerSourceList != null) {
            for (int i = 1; i < ratePlanPerSourceList.size(); i++) {
                if (ratePlanPerSourceList.get(i).getAvePrice() < ratePlanPerSourceList.get(index).getAvePrice()) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * 某一晚的价格计划
     */
    public static class RatePlan implements Serializable, Cloneable {

        private String sourceId; // 供应商的价格计划 id
        private int sourceFrom; // 来源
        private String sourceFromText;
        private String rateName; // 价格名称
        private String planDate; // 日期
        private double price;
        private String currencyType;
        private int quotaNum; // 可订数量
        private int payMethod; // 1-到店付，2-在线付，3-担保，9-月结
        private int breakfastType;
        private int breakfastNum; // 早餐份数
        private String cancelRestriction; // 取消规则
        private int roomState; // 房态
        private int ifOverdraft; // 是否可超售
        private boolean hasChanged; // 价格是否已变化
        private String col2;
        private String remark;

        public String getSourceId() {
            return sourceId;
        }

        public int getSourceFrom() {
            return sourceFrom;
        }

        public String getSourceFromText() {
            return sourceFromText;
        }

        public String getRateName() {
            return rateName;
        }

        public String getPlanDate() {
            return planDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getCurrencyType() {
            return currencyType;
        }

        public void setCurrencyType(String currencyType) {
            this.currencyType = currencyType;
        }

        public int getQuotaNum() {
            return quotaNum;
        }

        public void setQuotaNum(int quotaNum) {
            this.quotaNum = quotaNum;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public int getBreakfastType() {
            return breakfastType;
        }

        public void setBreakfastType(int breakfastType) {
            this.breakfastType = breakfastType;
        }

        public int getBreakfastNum() {
            return breakfastNum;
        }

        public void setBreakfastNum(int breakfastNum) {
            this.breakfastNum = breakfastNum;
        }

        public String getCancelRestriction() {
            return cancelRestriction;
        }

        public void setRoomState(int roomState) {
            this.roomState = roomState;
        }

        public void setIfOverdraft(int ifOverdraft) {
            this.ifOverdraft = ifOverdraft;
        }

        public void setHasChanged(boolean hasChanged) {
            this.hasChanged = hasChanged;
        }

        public String getCol2() {
            return col2;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * A shallow copy: the fields are primitives and strings.
         */
        @Override
        public RatePlan clone() throws CloneNotSupportedException {
            // Object.clone returns an object of the runtime class, so the cast holds. The declared
            // exception is not thrown because the class implements Cloneable.
            return (RatePlan) super.clone();
        }
    }

    /**
     * 同一来源的价格：入住期间每晚一个价格计划
     */
    public static class RoomRate implements Serializable, MultiItemEntity {

        /**
         * Holds one plan per night for a single source; both price methods treat null as no
         * nights.
         */
        private List<RatePlan> ratePlanList;
        private boolean bookable = true; // 查询价格后不可预订时为 false

        public List<RatePlan> getRatePlanList() {
            return ratePlanList;
        }

        public boolean isBookable() {
            return bookable;
        }

        public void setBookable(boolean bookable) {
            this.bookable = bookable;
        }

        /**
         * 价格行（GuestRoomExpandableAdapter.TYPE_LEVEL_1）
         */
        @Override
        public int getItemType() {
            // Must equal the adapter's level-1 view type.
            return 1;
        }

        /**
         * 入住期间的总价（每晚价格之和）
         */
        public double getTotalPrice() {
            // Sums in BigDecimal built with valueOf, which reads each double's shortest decimal
            // form. Nights of 0.1 and 0.2 therefore total 0.3 rather than 0.30000000000000004
            // before the final conversion back to double.
            BigDecimal total = BigDecimal.ZERO;
            if (ratePlanList != null) {
                for (RatePlan ratePlan : ratePlanList) {
                    total = total.add(BigDecimal.valueOf(ratePlan.getPrice()));
                }
            }
            return total.doubleValue();
        }

        /**
         * 每晚均价，例如两晚 300 和 500 得 400；没有价格计划时为 0
         */
        public double getAvePrice() {
            // Returning 0 for null or empty here also keeps the divide below from getting a zero
            // divisor.
            if (ratePlanList == null || ratePlanList.isEmpty()) {
                return 0;
            }
            // Divides the total by the night count to two places, rounding half up: 1000.01 over
            // two nights is 500.005 and becomes 500.01, and 1000 over three nights becomes 333.33.
            return BigDecimal.valueOf(getTotalPrice())
                    .divide(BigDecimal.valueOf(ratePlanList.size()), 2, RoundingMode.HALF_UP).doubleValue();
        }
    }
}
