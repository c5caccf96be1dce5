/*
 * Holds one day's meal request: break and meal flags as 0/1 ints, counts as strings and meal type
 * codes, each reached through a getter and setter pair. Equality and hashing look only at
 * mealDate. Two Meal objects for the same date therefore count as the same meal even when every
 * other field differs, so a HashSet of meals keeps at most one entry per date.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;

/**
 * 餐饮等服务
 */
public class Meal implements Serializable {


    private String rfqMealId;
    private String rfqId;
    // 日期
    private String mealDate;
    //  是否需要上午茶服务(0-否，1-是)
    private int midMorningBreak;
    //  上午茶数量
    private String midMorningBreakCount;
    //  是否需要午餐服务(0-否，1-是)
    private int lunch;
    //  午餐自带酒水(0-否，1-是)
    private int lunchByob;
    //  午餐类型(10000013-中,10000014-西)
    private int lunchType;
    //  午餐数量
    private String lunchCount;
    //  是否需要晚餐服务(0-否，1-是)
    private int dinner;
    //  晚餐自带酒水(0-否，1-是)
    private int dinnerByod;
    //  晚餐类型(10000013-中,10000014-西)
    private int dinnerType;
    //  晚餐数量
    private String dinnerCount;
    //  是否需要下午茶服务(0-否，1-是)
    private int afternoonBreak;
    //  下午茶数量
    private String afternoonBreakCount;

    public String getRfqMealId() {
        return rfqMealId;
    }

    public void setRfqMealId(String rfqMealId) {
        this.rfqMealId = rfqMealId;
    }

    public String getRfqId() {
        return rfqId;
    }

    public void setRfqId(String rfqId) {
        this.rfqId = rfqId;
    }

    public String getMealDate() {
        return mealDate;
    }

    public void setMealDate(String mealDate) {
        this.mealDate = mealDate;
    }

    public int getMidMorningBreak() {
        return midMorningBreak;
    }

    public void setMidMorningBreak(int midMorningBreak) {
        this.midMorningBreak = midMorningBreak;
    }

    public String getMidMorningBreakCount() {
        return midMorningBreakCount;
    }

    public void setMidMorningBreakCount(String midMorningBreakCount) {
        this.midMorningBreakCount = midMorningBreakCount;
    }

    public int getLunch() {
        return lunch;
    }

    public void setLunch(int lunch) {
        this.lunch = lunch;
    }

    public int getLunchByob() {
        return lunchByob;
    }

    public void setLunchByob(int lunchByob) {
        this.lunchByob = lunchByob;
    }

    public int getLunchType() {
        return lunchType;
    }

    public void setLunchType(int lunchType) {
        this.lunchType = lunchType;
    }

    public String getLunchCount() {
        return lunchCount;
    }

    public void setLunchCount(String lunchCount) {
        this.lunchCount = lunchCount;
    }

    public int getDinner() {
        return dinner;
    }

    public void setDinner(int dinner) {
        this.dinner = dinner;
    }

    public int getDinnerByod() {
        return dinnerByod;
    }

    public void setDinnerByod(int dinnerByod) {
        this.dinnerByod = dinnerByod;
    }

    public int getDinnerType() {
        return dinnerType;
    }

    public void setDinnerType(int dinnerType) {
        this.dinnerType = dinnerType;
    }

    public String getDinnerCount() {
        return dinnerCount;
    }

    public void setDinnerCount(String dinnerCount) {
        this.dinnerCount = dinnerCount;
    }

    public int getAfternoonBreak() {
        return afternoonBreak;
    }

    public void setAfternoonBreak(int afternoonBreak) {
        this.afternoonBreak = afternoonBreak;
    }

    public String getAfternoonBreakCount() {
        return afternoonBreakCount;
    }

    public void setAfternoonBreakCount(String afternoonBreakCount) {
        this.afternoonBreakCount = afternoonBreakCount;
    }


    /**
     * Public and not transient, so it is serialized with the object. It plays no part in equals or
     * hashCode.
     */
    public boolean isNeed;


    /**
     * Returns true for the same instance, and false for null or for any other runtime class,
     * including subclasses. Otherwise it compares only mealDate. For example, two meals dated the
     * same day, one with lunch 1 and the other with lunch 0, are equal. Two meals whose dates are
     * both null are equal as well.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Meal meal = (Meal) o;

        return mealDate != null ? mealDate.equals(meal.mealDate) : meal.mealDate == null;
    }

    /**
     * Uses mealDate alone, which keeps it consistent with equals, and a null date hashes to 0.
     * Changing mealDate on a meal already held in a HashSet or used as a HashMap key changes its
     * hash, so lookups for it can then fail.
     */
    @Override
    public int hashCode() {
        return mealDate != null ? mealDate.hashCode() : 0;
    }

}
