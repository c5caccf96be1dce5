/*
 * Groups the meal requirements of a quote request with the target restaurants. Both lists may be
 * null; onClickQuotation creates the target list before adding to it.
 */
package cn.elsavia.meetingplus.features.rfq.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 餐饮需求和目标餐厅
 */
public class MealAndTargetInfos implements Serializable {

    private List<Meal> meals;
    private List<RfqTargetInfo> rfqTargetInfos;

    public List<Meal> getMeals() {
        return meals;
    }

    public void setMeals(List<Meal> meals) {
        this.meals = meals;
    }

    public List<RfqTargetInfo> getRfqTargetInfos() {
        return rfqTargetInfos;
    }

    public void setRfqTargetInfos(List<RfqTargetInfo> rfqTargetInfos) {
        this.rfqTargetInfos = rfqTargetInfos;
    }
}
