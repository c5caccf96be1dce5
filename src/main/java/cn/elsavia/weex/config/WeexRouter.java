/*
 * Collects the Weex page paths used as the url for WxPageActivity, grouped by feature. Group
 * prefixes such as car/ are joined to page names, so Car.pickup is car/car_pickup and renders from
 * bundlejs/car/car_pickup.js.
 */
package cn.elsavia.weex.config;

/**
 * 对应全部的router 配置
 */

public interface WeexRouter {

    /**
     * 公用界面
     */
    interface Common {
        /**
         * Folder prefix shared by the common pages; the trailing slash lets page names be appended
         * directly.
         */
        String Common = "common/";

        /**
         * 日历
         */
        String calendar = Common + "calendar";
    }

    /**
     * 场次客商详情
     */
    String PassengerDetail = "passenger_detail";

    /**
     * 人力详情
     */
    interface Manpower {
        /**
         * 人力详情
         */
        String MANPOWER_DETAIL = "manpower-detail";
    }

    /**
     * 信用卡
     */
    interface CreditCard {
        /**
         * 信用卡支付
         */
        String pay = "credit-card-pay";
    }

    /**
     * 会展机票
     */
    interface RFQ {
        String RFQ = "rfq/";
        /**
         * 会展机票
         */
        String MEETING_TICKET = RFQ + "meeting-ticket";
    }

    /**
     * 用车
     */
    interface Car {
        String CAR = "car/";
        // 用车预约
        String pickup = CAR + "car_pickup";
        // 详情
        String detail = CAR + "car_pickup_order_detail";
    }

}
