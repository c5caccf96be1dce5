/*
 * Groups the integer and string constants the meeting screens share into nested interfaces, one
 * per category: request types and classes, request target types, page modes, order types and a key
 * for passing data between pages. The same word stands for different numbers in different groups
 * (HOTEL is 97, 2 and 1), so a value means something only together with its group.
 */
package cn.elsavia.meetingplus.features.meeting;

public interface ConsMeeting {
    interface RFQ_TYPE {
        int MEETING = 1;
        int HALL = 2;
        int ACCOMMODATION = 3;
        int DMC = 4;
        int MEAL = 5;
        int CAR_RENTAL = 6;
        int GROUP_AIR_TICKET = 7;
        /**
         * These three values sit apart from the 1 to 7 run, and TRAIN_TICKET is declared after
         * AIR_TICKET although its value is lower.
         */
        int HOTEL = 97;
        int AIR_TICKET = 99;
        int TRAIN_TICKET = 98;
    }

    interface RFQ_CLASS {
        int RFQ = 1;
        int TMC = 2;
    }

    interface RFQ_TARGET_TYPE {
        int HALL = 1;
        int HOTEL = 2;
        int RESTAURANT = 3;
        int CAR = 4;
        int DMC = 5;
    }

    /**
     * Page operate mode
     */
    interface PAGE_MODE {
        /**
         * Both adapters in this package test for VIEW to decide whether their rows accept input.
         */
        int VIEW = 0;
        int ADD = 1;
        int EDIT = 2;
    }

    interface ORDER_TYPE {
        int HOTEL = 1;// 酒店
        int RESTAURANT  = 2;// 餐厅
        int HALL  = 3;// 场地
        int CAR  = 4;// 车队
        int GIFT  = 5;// 礼品
        int DEVICE  = 6;// 器材
        int POSM  = 7;// POSM
        int LABOUR  = 8;// 人力
        int TICKET  = 9;// 机票
        int MEETING  = 10;// meeting
    }


    /**
     * 页面之间传递的key
     */
    interface BUNDLE_KEY {
        String MEETING_ORDER = "BK_MEETING_ORDER";
    }
}
