/*
 * Turns train-ticket codes into display text and builds the trip summary card for a train journey.
 * The two seat lookups map a numeric code or a short letter type to a string resource id, and
 * anything unmatched, null included, falls back to the "other" resource. The two status lookups
 * return a Chinese or English label, chosen by LanguageUtil.isZh() at call time. The card builders
 * form a chain: the order-based overload copies a TrainTicketOrder into a fresh
 * TrainTicketInquireVO and passes it to the inquiry-based overload, which inflates the layout and
 * fills in stations, times, train code and duration.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketHelper;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import java.util.Date;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.language.LanguageUtil;
import lib.utils.ui.SpannableStringUtil;

/**
 * Holds only static methods and no fields, so each call works from its arguments and the current
 * language check alone.
 */
public class TrainTicketHelper
{
    /**
     * Maps the seat codes "0" to "9" onto seat-class resources by exact string match, so "03", "
     * 3" or null do not match and yield ticket_train_class_other.
     */
    public static
    @StringRes
    int getSeatTypeNameByCode(String typeCode)
    {
        // Default that survives for every code not matched below, including null.
        int resId = R.string.ticket_train_class_other;
        if ("0".equals(typeCode))
        {
            resId = R.string.ticket_train_class_business_seat;
        } else if ("1".equals(typeCode))
        {
            resId = R.string.ticket_train_class_special_seat;
        } else if ("2".equals(typeCode))
        {
            resId = R.string.ticket_train_class_first_seat;
        } else if ("3".equals(typeCode))
        {
            resId = R.string.ticket_train_class_second_seat;
        } else if ("4".equals(typeCode))
        {
            resId = R.string.ticket_train_class_advanced_soft_sleeper;
        } else if ("5".equals(typeCode))
        {
            resId = R.string.ticket_train_class_soft_sleeper;
        } else if ("6".equals(typeCode))
        {
            resId = R.string.ticket_train_class_hard_sleeper;
        } else if ("7".equals(typeCode))
        {
            resId = R.string.ticket_train_class_soft_seat;
        } else if ("8".equals(typeCode))
        {
            resId = R.string.ticket_train_class_hard_seat;
        } else if ("9".equals(typeCode))
        {
            resId = R.string.ticket_train_class_no_seat;
        } else if ("10".equals(typeCode))
        {
        }
        return resId;
    }

    /**
     * Maps the short seat type onto a resource by exact, case-sensitive match, with separate berth
     * resources for the suffixed variants such as "rws" or "ywz".
     */
    public static
    @StringRes
    int getSeatTypeNameByType(String type)
    {
        // Every branch below, the final else included, overwrites this value, so an unknown or
        // null type returns ticket_train_class_other rather than this initial resource.
        int resId = R.string.ticket_train_class_hard_sleeper_mid;
        if ("swz".equals(type))
        {
            resId = R.string.ticket_train_class_business_seat;
        } else if ("tdz".equals(type))
        {
            resId = R.string.ticket_train_class_special_seat;
        } else if ("rz1".equals(type))
        {
            resId = R.string.ticket_train_class_first_seat;
        } else if ("rz2".equals(type))
        {
            resId = R.string.ticket_train_class_second_seat;
        } else if ("gw".equals(type))
        {
            resId = R.string.ticket_train_class_advanced_soft_sleeper;
        } else if ("gws".equals(type))
        {
            resId = R.string.ticket_train_class_advanced_soft_sleeper_up;
        } else if ("gwx".equals(type))
        {
            resId = R.string.ticket_train_class_advanced_soft_sleeper_down;
        } else if ("rw".equals(type))
        {
            resId = R.string.ticket_train_class_soft_sleeper;
        } else if ("rws".equals(type))
        {
            resId = R.string.ticket_train_class_soft_sleeper_up;
        } else if ("rwx".equals(type))
        {
            resId = R.string.ticket_train_class_soft_sleeper_down;
        } else if ("yw".equals(type))
        {
            resId = R.string.ticket_train_class_hard_sleeper;
        } else if ("yws".equals(type))
        {
            resId = R.string.ticket_train_class_hard_sleeper_up;
        } else if ("ywz".equals(type))
        {
            resId = R.string.ticket_train_class_hard_sleeper_mid;
        } else if ("ywx".equals(type))
        {
            resId = R.string.ticket_train_class_hard_sleeper_down;
        } else if ("rz".equals(type))
        {
            resId = R.string.ticket_train_class_soft_seat;
        } else if ("yz".equals(type))
        {
            resId = R.string.ticket_train_class_hard_seat;
        } else if ("wz".equals(type))
        {
            resId = R.string.ticket_train_class_no_seat;
        } else
        {
            resId = R.string.ticket_train_class_other;
        }
        return resId;
    }

    /**
     * Returns the booking-status label for codes 0 to 7, in Chinese when the app language is
     * Chinese and in English otherwise. The language is checked on each call, so a label follows a
     * runtime language switch.
     */
    public static String getStatusText(int status)
    {
        // Any status outside 0 to 7, such as -1 or 8, leaves this empty string as the result, so
        // callers get blank text rather than an error.
        String text = "";
        if (LanguageUtil.isZh())
        {
            switch (status)
            {
                case 0:
                    text = "未预订";
                    break;
                case 1:
                    text = "预订成功";
                    break;
                case 2:
                    text = "预订失败";
                    break;
                case 3:
                    text = "已出票";
                    break;
                case 4:
                    text = "已取消";
                    break;
                case 5:
                    text = "有退改";
                    break;
                case 6:
                    text = "有退票";
                    break;
                case 7:
                    text = "出票失败";
                    break;
            }
        } else
        {
            switch (status)
            {
                case 0:
                    text = "Not booked";
                    break;
                case 1:
                    text = "Booking is successful";
                    break;
                case 2:
                    text = "Booking failed";
                    break;
                case 3:
                    text = "Has been issued";
                    break;
                case 4:
                    text = "Cancelled";
                    break;
                case 5:
                    text = "Have changed or refunded";
                    break;
                case 6:
                    text = "Have refunded";
                    break;
                case 7:
                    text = "The ticket failed";
                    break;
            }
        }
        return text;
    }

    /**
     * Gives the ticket-progress label, whose codes differ from getStatusText. For example, 1 means
     * issued here but booking success there, and the listed codes are 0 to 6 plus 11 to 13.
     */
    public static String getDetailStatusText(int status)
    {
        // Codes 7 to 10 and any other unlisted value return this empty string.
        String text = "";
        if (LanguageUtil.isZh())
        {
            switch (status)
            {
                case 0:
                    text = "预定中";
                    break;
                case 1:
                    text = "已出票";
                    break;
                case 2:
                    text = "改签中";
                    break;
                case 3:
                    text = "已改签";
                    break;
                case 4:
                    text = "退票中";
                    break;
                case 5:
                    text = "退票成功";
                    break;
                case 6:
                    text = "改签成功";
                    break;
                case 11:
                    text = "出票失败";
                    break;
                case 12:
                    text = "改签失败";
                    break;
                case 13:
                    text = "退票失败";
                    break;
            }
        } else
        {
            switch (status)
            {
                case 0:
                    text = "Booking";
                    break;
                case 1:
                    text = "Has been issued";
                    break;
                case 2:
                    text = "Change sign";
                    break;
                case 3:
                    text = "Changed";
                    break;
                case 4:
                    text = "Refunding";
                    break;
                case 5:
                    text = "The refund is successful";
                    break;
                case 6:
                    text = "Change success";
                    break;
                case 11:
                    text = "The ticket failed";
                    break;
                case 12:
                    text = "Change sign failed";
                    break;
                case 13:
                    text = "The refund failed";
                    break;
            }
        }
        return text;
    }

    /**
     * Adapts a placed order to the inquiry-based builder by copying its stations, times, duration,
     * train code and service fee into a new TrainTicketInquireVO. No seat is passed, so the arrow
     * keeps its layout text.
     */
    public static View generateTicketInfoCard(BaseActivity context, ViewGroup parent, TrainTicketOrder ticketOrder)
    {

        TrainTicketInquireVO inquireVO = new TrainTicketInquireVO();
        inquireVO.setDepartStation(ticketOrder.getDepartStation());
        // The order's times are full date-time strings in the DF_YYYY_MM_DD_HH_MM_SS pattern. The
        // parsed Date supplies both the HH:mm text and the millisecond value set below.
        Date departDate = DateUtil.parseDate(ticketOrder.getDepartTime(), DateUtil.DF_YYYY_MM_DD_HH_MM_SS);
        inquireVO.setDepartTime(DateUtil.DF_HH_MM.format(departDate));
        // The card builder formats this millisecond value, not the HH:mm string, so it must be set
        // for the card to show a time and date.
        inquireVO.setDepartDate(departDate.getTime());
        inquireVO.setArriveStation(ticketOrder.getArriveStation());
        Date arriveDate = DateUtil.parseDate(ticketOrder.getArriveTime(), DateUtil.DF_YYYY_MM_DD_HH_MM_SS);
        inquireVO.setArriveTime(DateUtil.DF_HH_MM.format(arriveDate));
        inquireVO.setArriveDate(arriveDate.getTime());
        // A duration of 0 makes the card builder compute the span from the depart and arrive dates
        // instead.
        inquireVO.setCostTime(ticketOrder.getDuration());
        inquireVO.setTrainCode(ticketOrder.getTrainCode());
        inquireVO.setServiceFee(ticketOrder.getServiceFee());
        return generateTicketInfoCard(context, parent, inquireVO, null);
    }

    /**
     * Inflates the train info card and fills it with the station, time and date for each end, the
     * seat type over the arrow when a seat is given, and the train code and duration beside it.
     */
    public static View generateTicketInfoCard(BaseActivity context, ViewGroup parent, TrainTicketInquireVO item, TrainTicketInquireVO.Seat seat)
    {
        // Passing parent with attachToRoot false gives the card the parent's layout params but
        // leaves adding it to the view tree to the caller.
        View card = LayoutInflater.from(context).inflate(R.layout.item_train_ticket_info_card, parent, false);
        TextView tvFrom = card.findViewById(R.id.tv_item_train_ticket_info_card_from);
        TextView tvTo = card.findViewById(R.id.tv_item_train_ticket_info_card_to);
        TextView tvArrow = card.findViewById(R.id.tv_item_train_ticket_info_card_arrow);
        TextView tvArrowInfo = card.findViewById(R.id.tv_item_train_ticket_info_card_arrow_info);

        // Builds three lines from the millisecond departure date: the station name, the departure
        // time with proportion 1.6 applied, then the month and day.
        SpannableStringUtil.Builder from = SpannableStringUtil.getBuilder(item.getDepartStation()).appendLineSeparator()
                .append(DateUtil.DF_HH_MM.format(item.getDepartDate())).setProportion(1.6f).appendLineSeparator()
                .append(DateUtil.DF_MMMM_DD.format(item.getDepartDate()));
        tvFrom.setText(from.create());

        SpannableStringUtil.Builder to = SpannableStringUtil.getBuilder(item.getArriveStation()).appendLineSeparator()
                .append(DateUtil.DF_HH_MM.format(item.getArriveDate())).setProportion(1.6f).appendLineSeparator()
                .append(DateUtil.DF_MMMM_DD.format(item.getArriveDate()));
        tvTo.setText(to.create());

        // With a null seat, as from the order-based overload, the arrow view keeps whatever text
        // the layout gives it.
        if (seat != null)
        {
            tvArrow.setText(seat.getType());
        }

        String duration;
        // Cost time is treated as minutes, so 150 becomes 150 × 60 × 1000 = 9,000,000 ms before
        // AirTicketHelper formats it.
        if (item.getCostTime() != 0)
        {
            duration = AirTicketHelper.calcTotalDuration(item.getCostTime() * 60 * 1000);
        } else
        {
            // Falls back to the gap between departure and arrival, both formatted to minute
            // precision, so seconds in the source times are not counted.
            duration = AirTicketHelper.calcTotalDuration(DateUtil.DF_YYYY_MM_DD_HH_MM.format(item.getDepartDate()), DateUtil.DF_YYYY_MM_DD_HH_MM.format(item.getArriveDate()));
        }

        // The two line separators put an empty line between the train code and the duration.
        SpannableStringUtil.Builder arrowInfo = SpannableStringUtil.getBuilder(item.getTrainCode()).appendLineSeparator()
                .appendLineSeparator().append(duration);
        tvArrowInfo.setText(arrowInfo.create());

        // The card is returned unattached, and the caller must add it to a container.
        return card;
    }

}
