/*
 * Builds the flight search state that the search screens edit, and saves it under a storage key
 * chosen by journey type. On creation, initSearchInfo either derives a change (endorse) search
 * from the hosting AirTicketSearchPagerActivity's order, or restores the saved search for
 * journeyType and falls back to a default Shanghai to Beijing trip. journeyType is read there, so
 * it must already be bound when onCreate runs. flipTripInfo swaps one trip's endpoints behind a
 * rotate animation. saveSearchInfo writes the current search back under the key for journeyType.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;

import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.lang.DateUtil;

import pocketknife.BindArgument;

public class AirTicketSearchBaseFragment extends BaseLazyFragment {
    public static final int REQ_CODE_START = 1001;
    public static final int REQ_CODE_END = 1002;

    /**
     * The order being changed, taken from the host activity. When it is null, initSearchInfo loads
     * or builds a plain search instead of an endorse search.
     */
    public AirTicketOrderV2 airTicketOrder;
    public AirTicketSearchInfo airTicketSearchInfo;

    /**
     * Set from ARG_JOURNEY_TYPE by the generated bundle adapter. The values 1, 2 and 3 pick the
     * keys airportSearchInfo, airportSearchInfoRound and airportSearchInfoMulti in both
     * initSearchInfo and saveSearchInfo.
     */
    @BindArgument
    public int journeyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSearchInfo();
    }

    public void initSearchInfo() {
        // Casts the host, so any activity other than AirTicketSearchPagerActivity throws
        // ClassCastException. The order is re-read on every call.
        airTicketOrder = ((AirTicketSearchPagerActivity) getActivity()).airTicketOrder;
        if (airTicketOrder != null) {
            airTicketSearchInfo = new AirTicketSearchInfo();
            airTicketSearchInfo.setJourneyType(journeyType);
            // 改签
            airTicketSearchInfo.setEndorse(true);
            // 行程段信息
            StringBuilder segmentBuilder = new StringBuilder();
            List<AirTicketOrderV2.FlightSegment> flightSegments = airTicketOrder.getFlightSegments();
            // The trip the user chose in the host activity. It is compared with each segment's
            // getInOut below.
            final int selectedTripPosition = ((AirTicketSearchPagerActivity) getActivity()).selectedTripPosition;
            // 如果是往返
            if (airTicketOrder.getDirectType() == 2) {
                // 处理往返单程行程(有两程)
                for (int i = 0; i < flightSegments.size(); i++) {
                    // Round-trip order: only segments whose getInOut equals selectedTripPosition
                    // are used, and they form a single trip. The first match sets the date and
                    // departure, and every match overwrites the arrival, so legs A->B and B->C
                    // give one trip A->C.
                    AirTicketOrderV2.FlightSegment flightSegment = flightSegments.get(i);
                    // 只取所选的航程
                    if (flightSegment.getInOut() == selectedTripPosition) {
                        // 航程航空公司编码
                        airTicketSearchInfo.airlineCode = flightSegment.getAirlineCode();
                        // 行程信息
                        if (airTicketSearchInfo.getTripList().size() == 0) {
                            // 最多一程
                            AirTicketSearchInfo.TripInfo tripInfo = new AirTicketSearchInfo.TripInfo();
                            airTicketSearchInfo.getTripList().add(tripInfo);
                            // 出发日期
                            tripInfo.setDate(flightSegment.getDepartTime().substring(0, 10));
                            // 出发城市
                            tripInfo.setStartCity(flightSegment.getFromCity());
                            // 出发城市三字码
                            tripInfo.setStartCityCode(flightSegment.getDepartAirportCode());
                            // 出发城市国内国际类型(1国内，2国际)
                            tripInfo.setStartCityCountryId(airTicketOrder.getDomesticAbroad());
                        }
                        // Reads back the single trip, so every matching segment, the first one
                        // included, sets the arrival and adds its id.
                        AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(0);
                        // 到达城市
                        tripInfo.setEndCity(flightSegment.getToCity());
                        // 到达城市三字码
                        tripInfo.setEndCityCode(flightSegment.getArriveAirportCode());
                        // 到达城市国内国际类型(1国内，2国际)
                        tripInfo.setEndCityCountryId(airTicketOrder.getDomesticAbroad());
                        // 行程段id
                        segmentBuilder.append(flightSegment.getSegmentId()).append(",");
                    }
                }
            } else { // 单程、多程
                for (int i = 0; i < flightSegments.size(); i++) {
                    // A new trip starts whenever the list size differs from getInOut. For getInOut
                    // values 1, 1, 2, the sizes go 0->1, stay at 1, then 1->2, giving two trips,
                    // the first spanning two segments.
                    AirTicketOrderV2.FlightSegment flightSegment = flightSegments.get(i);
                    if (airTicketSearchInfo.getTripList().size() != flightSegment.getInOut()) {
                        // airlineCode ends up as the code of the last trip's first segment, while
                        // in the round-trip branch it comes from the last matching segment.
                        airTicketSearchInfo.airlineCode = flightSegment.getAirlineCode();
                        // 行程信息
                        AirTicketSearchInfo.TripInfo tripInfo = new AirTicketSearchInfo.TripInfo();
                        airTicketSearchInfo.getTripList().add(tripInfo);
                        // 出发日期
                        tripInfo.setDate(flightSegment.getDepartTime().substring(0, 10));
                        // 出发城市
                        tripInfo.setStartCity(flightSegment.getFromCity());
                        // 出发城市三字码
                        tripInfo.setStartCityCode(flightSegment.getDepartAirportCode());
                        // 出发城市国内国际类型(1国内，2国际)
                        tripInfo.setStartCityCountryId(airTicketOrder.getDomesticAbroad());
                    }
                    // The newest trip takes this segment's arrival, so each trip's destination is
                    // the arrival of its last segment.
                    AirTicketSearchInfo.TripInfo tripInfo = airTicketSearchInfo.getTripList().get(airTicketSearchInfo.getTripList().size() - 1);
                    // 到达城市
                    tripInfo.setEndCity(flightSegment.getToCity());
                    // 到达城市三字码
                    tripInfo.setEndCityCode(flightSegment.getArriveAirportCode());
                    // 到达城市国内国际类型(1国内，2国际)
                    tripInfo.setEndCityCountryId(airTicketOrder.getDomesticAbroad());
                    // 行程段id
                    segmentBuilder.append(flightSegment.getSegmentId()).append(",");
                }
            }
            // Drops the trailing comma, so ids 11 and 12 give "11,12". If no segment was appended,
            // the builder is empty and substring(0, -1) throws StringIndexOutOfBoundsException.
            airTicketSearchInfo.segmentIds = segmentBuilder.substring(0, segmentBuilder.length() - 1);
            // 机票订单号
            airTicketSearchInfo.orderId = airTicketOrder.getOrderId();
        } else {
            // Without an order, existing search info is kept, so loading or building happens only
            // while the field is still null.
            if (airTicketSearchInfo == null) {
                // 如果没初始化
                switch (journeyType) {
                    // Any journeyType other than 1 to 3 matches no case, which leaves the info
                    // null and builds the default below.
                    case 1:
                        airTicketSearchInfo = (AirTicketSearchInfo) UserHelper.getUserPaperBook().read("airportSearchInfo");
                        break;
                    case 2:
                        airTicketSearchInfo = (AirTicketSearchInfo) UserHelper.getUserPaperBook().read("airportSearchInfoRound");
                        break;
                    case 3:
                        airTicketSearchInfo = (AirTicketSearchInfo) UserHelper.getUserPaperBook().read("airportSearchInfoMulti");
                        break;
                }
                // Nothing is stored for this type, so the first trip is built dated today between
                // fixed cities, with country id 1 at both ends.
                if (airTicketSearchInfo == null) {
                    airTicketSearchInfo = new AirTicketSearchInfo();
                    airTicketSearchInfo.setJourneyType(journeyType);

                    AirTicketSearchInfo.TripInfo tripInfo1 = new AirTicketSearchInfo.TripInfo();
                    tripInfo1.setDate(DateUtil.getCurrentDateInString());
                    tripInfo1.setStartCity("上海");
                    tripInfo1.setStartCityCode("SHA");
                    tripInfo1.setStartCityCountryId(1);
                    tripInfo1.setEndCity("北京");
                    tripInfo1.setEndCityCode("BJS");
                    tripInfo1.setEndCityCountryId(1);
                    airTicketSearchInfo.getTripList().add(tripInfo1);

                    AirTicketSearchInfo.TripInfo tripInfo2 = new AirTicketSearchInfo.TripInfo();
                    // tripInfo2 goes to generateMultiTrip or generateReturnTrip, as isMultiTrip or
                    // isRoundTrip decide after setJourneyType. A one-way search gets nothing more
                    // here.
                    if (airTicketSearchInfo.isMultiTrip()) {
                        airTicketSearchInfo.generateMultiTrip(tripInfo2);
                    } else
                    if (airTicketSearchInfo.isRoundTrip()) {
                        airTicketSearchInfo.generateReturnTrip(tripInfo2);
                    }
                }
                // init runs on both restored and default info, but not on info derived from an
                // order.
                airTicketSearchInfo.init();
            }
        }
    }

    /**
     * 转换起降位置
     */
    protected void flipTripInfo(View ivAnim, AirTicketSearchInfo.TripInfo tripInfo) {
        // 设置旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A half turn over 500 ms about the view's centre. setFillAfter holds the view at 180
        // degrees afterwards, and each call starts a new animation from 0.
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        ivAnim.startAnimation(rotateAnimation);
        // 交换起降城市、国内/国际类型
        String temp = tripInfo.getStartCity();
        tripInfo.setStartCity(tripInfo.getEndCity());
        tripInfo.setEndCity(temp);
        temp = tripInfo.getStartCityCode();
        tripInfo.setStartCityCode(tripInfo.getEndCityCode());
        tripInfo.setEndCityCode(temp);
        // The start country id is kept as text and parsed back for the swap, so start 1 and end 2
        // become start 2 and end 1.
        temp = tripInfo.getStartCityCountryId() + "";
        tripInfo.setStartCityCountryId(tripInfo.getEndCityCountryId());
        tripInfo.setEndCityCountryId(Integer.parseInt(temp));
    }

    protected void saveSearchInfo() {
        // The old entry is deleted and then the current info is written. A journeyType outside 1
        // to 3 saves nothing.
        switch (journeyType) {
            case 1:
                // 删掉除第一程以外的行程
                for (int i = airTicketSearchInfo.getTripList().size() - 1; i >= 1; i--) {
                    // One-way keeps only the first trip. Removing from the end keeps the remaining
                    // indexes valid, and the live airTicketSearchInfo is trimmed as well as the
                    // saved copy.
                    airTicketSearchInfo.getTripList().remove(i);
                }
                UserHelper.getUserPaperBook().delete("airportSearchInfo");
                UserHelper.getUserPaperBook().write("airportSearchInfo", airTicketSearchInfo);
                break;
            case 2:
                UserHelper.getUserPaperBook().delete("airportSearchInfoRound");
                UserHelper.getUserPaperBook().write("airportSearchInfoRound", airTicketSearchInfo);
                break;
            case 3:
                UserHelper.getUserPaperBook().delete("airportSearchInfoMulti");
                UserHelper.getUserPaperBook().write("airportSearchInfoMulti", airTicketSearchInfo);
                break;
        }
    }
}
