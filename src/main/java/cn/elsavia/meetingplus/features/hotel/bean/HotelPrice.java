/*
 * Hotel rate plan with its per-day sale items, made Parcelable so it can be passed through Android
 * Parcels. writeToParcel and the protected Parcel constructor must handle the same fields in the
 * same order with matching types. The nested SaleItemListEntity list is written with
 * writeTypedList and rebuilt with createTypedArrayList through that class's own CREATOR. Each
 * CREATOR is the entry point Android uses to rebuild an instance from a Parcel.
 */
package cn.elsavia.meetingplus.features.hotel.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 酒店价格实体类
 */
public class HotelPrice implements Parcelable {

    private String notice;
    private String minAdvCancelHours;
    private String ratePlanId;
    /**
     * An int flag, unlike canImmediate, which is kept as a String. Both the write and the read use
     * int for it, so changing its type means changing both.
     */
    private int canBook;
    private String canImmediate;
    private String startDate;
    private String endDate;
    private String payMethod;
    /**
     * Per-day entries for this plan. It can be null, and writeTypedList writes a null marker that
     * createTypedArrayList turns back into null rather than an empty list.
     */
    private List<SaleItemListEntity> saleItemList;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getMinAdvCancelHours() {
        return minAdvCancelHours;
    }

    public void setMinAdvCancelHours(String minAdvCancelHours) {
        this.minAdvCancelHours = minAdvCancelHours;
    }

    public String getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(String ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public int getCanBook() {
        return canBook;
    }

    public void setCanBook(int canBook) {
        this.canBook = canBook;
    }

    public String getCanImmediate() {
        return canImmediate;
    }

    public void setCanImmediate(String canImmediate) {
        this.canImmediate = canImmediate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public List<SaleItemListEntity> getSaleItemList() {
        return saleItemList;
    }

    public void setSaleItemList(List<SaleItemListEntity> saleItemList) {
        this.saleItemList = saleItemList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel content here holds only strings, numbers and typed objects,
        // with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.notice);
        dest.writeString(this.minAdvCancelHours);
        dest.writeString(this.ratePlanId);
        dest.writeInt(this.canBook);
        dest.writeString(this.canImmediate);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.payMethod);
        // Each element is written with its own SaleItemListEntity.writeToParcel, so the nested
        // class's field order becomes part of this layout too.
        dest.writeTypedList(this.saleItemList);
    }

    /**
     * Empty constructor for code that builds an instance and fills it through the setters.
     */
    public HotelPrice() {
    }

    /**
     * Reads fields in the same order and with the same types as writeToParcel writes them. Reading
     * canBook as an int between the ratePlanId and canImmediate strings keeps the read position
     * aligned.
     */
    protected HotelPrice(Parcel in) {
        this.notice = in.readString();
        this.minAdvCancelHours = in.readString();
        this.ratePlanId = in.readString();
        this.canBook = in.readInt();
        this.canImmediate = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.payMethod = in.readString();
        // Uses the nested class's CREATOR to rebuild each element, producing an ArrayList or null
        // to match what was written.
        this.saleItemList = in.createTypedArrayList(SaleItemListEntity.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild HotelPrice objects and to size arrays
     * of them.
     */
    public static final Parcelable.Creator<HotelPrice> CREATOR = new Parcelable.Creator<HotelPrice>() {
        @Override
        public HotelPrice createFromParcel(Parcel source) {
            return new HotelPrice(source);
        }

        @Override
        public HotelPrice[] newArray(int size) {
            return new HotelPrice[size];
        }
    };

    /**
     * One dated sale entry within a rate plan, holding quota, room status, currency, price and
     * breakfast values. It is parcelled element by element as part of the parent's list.
     */
    public static class SaleItemListEntity implements Parcelable {

        private int availableQuotaNum;
        private String saleDate;
        private int roomStatus;
        private int overDraft;
        private String currency;
        /**
         * Stored as a double and parcelled with writeDouble and readDouble, so the read must stay
         * a double at the same position.
         */
        private double salePrice;
        private int breakfastType;
        private int breakfastNum;

        public int getAvailableQuotaNum() {
            return availableQuotaNum;
        }

        public void setAvailableQuotaNum(int availableQuotaNum) {
            this.availableQuotaNum = availableQuotaNum;
        }

        public String getSaleDate() {
            return saleDate;
        }

        public void setSaleDate(String saleDate) {
            this.saleDate = saleDate;
        }

        public int getRoomStatus() {
            return roomStatus;
        }

        public void setRoomStatus(int roomStatus) {
            this.roomStatus = roomStatus;
        }

        public int getOverDraft() {
            return overDraft;
        }

        public void setOverDraft(int overDraft) {
            this.overDraft = overDraft;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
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


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.availableQuotaNum);
            dest.writeString(this.saleDate);
            dest.writeInt(this.roomStatus);
            dest.writeInt(this.overDraft);
            dest.writeString(this.currency);
            dest.writeDouble(this.salePrice);
            dest.writeInt(this.breakfastType);
            dest.writeInt(this.breakfastNum);
        }

        public SaleItemListEntity() {
        }

        /**
         * Mirrors writeToParcel. The int, String and double reads must line up with the writes one
         * for one, or later fields get the wrong bytes.
         */
        protected SaleItemListEntity(Parcel in) {
            this.availableQuotaNum = in.readInt();
            this.saleDate = in.readString();
            this.roomStatus = in.readInt();
            this.overDraft = in.readInt();
            this.currency = in.readString();
            this.salePrice = in.readDouble();
            this.breakfastType = in.readInt();
            this.breakfastNum = in.readInt();
        }

        /**
         * Referenced by HotelPrice's Parcel constructor when rebuilding saleItemList.
         */
        public static final Creator<SaleItemListEntity> CREATOR = new Creator<SaleItemListEntity>() {
            @Override
            public SaleItemListEntity createFromParcel(Parcel source) {
                return new SaleItemListEntity(source);
            }

            @Override
            public SaleItemListEntity[] newArray(int size) {
                return new SaleItemListEntity[size];
            }
        };
    }
}
