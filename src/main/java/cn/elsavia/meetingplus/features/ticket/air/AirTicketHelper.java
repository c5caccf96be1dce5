/*
 * Builds the flight-ticket detail views for the air-ticket screens: a card for one flight and a
 * card that stacks the segments of an international itinerary, plus the duration helpers both use.
 * Both cards inflate layouts, fill text through SpannableStringUtil builders and load airline
 * logos from the server's image path through Glide, so parts of each card are filled after the
 * method returns. The single-flight card may post a request for stopover cities and then hand the
 * result to showStopover, which also wires a popup listing each stop. Durations pass through
 * calcMinutes and the calcTotalDuration overloads, which format day, hour and minute parts with
 * Chinese or English units.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.environment.EnvironmentConfigUtil;
import lib.utils.lang.DateUtil;
import lib.utils.language.LanguageUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * Holder of static helpers only; every method takes its views and data as arguments and keeps
 * nothing between calls.
 */
public class AirTicketHelper {

    /**
     * The returned value is a URL string passed straight to Glide's load: for airline code XX it
     * is the base URL followed by /images/airLineLogo/XX.png. A null code is concatenated as the
     * text null.
     */
    public static Object getAirLineLogo(String airLine) {
        return EnvironmentConfigUtil.getBaseUrl() + "/images/airLineLogo/" + airLine + ".png";
    }

    public static String calcTotalDuration(String strDate1, String strDate2) {
        // The three slots of diff are printed as days, hours and minutes, index 0 to 2. Both date
        // strings are parsed with the DF_YYYY_MM_DD_HH_MM format.
        long[] diff = DateUtil.dateDiff(strDate1, strDate2, DateUtil.DF_YYYY_MM_DD_HH_MM);

        // Minutes are appended first, then hours and days are each inserted at index 0, so the
        // text reads largest unit first and zero parts are dropped. For diff {1, 5, 5} the result
        // is 1d5h5m, or 1天5时5分 in Chinese; {0, 2, 0} gives 2h, and all zeros give an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (diff[2] > 0) {
            stringBuilder.append(diff[2] + (LanguageUtil.isZh() ? "分" : "m"));
        }
        if (diff[1] > 0) {
            stringBuilder.insert(0, diff[1] + (LanguageUtil.isZh() ? "时" : "h"));
        }
        if (diff[0] > 0) {
            stringBuilder.insert(0, diff[0] + (LanguageUtil.isZh() ? "天" : "d"));
        }
        return stringBuilder.toString();
    }

    /**
     * 计算时间差
     * @param timeLong 时间差
     * @return 日时分格式
     */
    public static String calcTotalDuration(int timeLong) {
        // timeLong is a span in milliseconds: the callers in this class pass minutes multiplied by
        // 60 * 1000, so 70 minutes arrives as 4200000. The diff parts are then formatted as in the
        // string overload, with minutes appended, hours and days inserted in front and zero parts
        // left out.
        long[] diff = DateUtil.dateDiff(timeLong);

        StringBuilder stringBuilder = new StringBuilder();
        if (diff[2] > 0) {
            stringBuilder.append(diff[2] + (LanguageUtil.isZh() ? "分" : "m"));
        }
        if (diff[1] > 0) {
            stringBuilder.insert(0, diff[1] + (LanguageUtil.isZh() ? "时" : "h"));
        }
        if (diff[0] > 0) {
            stringBuilder.insert(0, diff[0] + (LanguageUtil.isZh() ? "天" : "d"));
        }
        return stringBuilder.toString();
    }

    /**
     * 将以小时和分钟为单位的时间转为分钟基准
     * @param hourAndMin 时间
     * @return 分钟
     */
    public static int calcMinutes(String hourAndMin) {
        // Null or empty input returns 0 without parsing.
        int minutes = 0;
        if(!TextUtils.isEmpty(hourAndMin)){
            // Input must be H:MM or HH:MM with digits on both sides; 1:10 gives 1 * 60 + 10 = 70.
            // Text without a colon makes split[1] throw ArrayIndexOutOfBoundsException, and
            // non-digits throw NumberFormatException; both propagate to the caller.
            String[] split = hourAndMin.split(":");
            int hour = Integer.parseInt(split[0]);
            int mins = Integer.parseInt(split[1]);
            minutes = hour * 60 + mins;
        }
        return minutes;
    }

    /**
     * 构建机票详情条目
     * @param context   上下文
     * @param parent    父容器
     * @param so        机票信息
     * @param total     总数
     * @param position  位置
     * @return          机票详情条目
     */
    public static View generateTicketInfoCard(BaseActivity context, ViewGroup parent, final FlightObjectEntity so, int total, int position) {
        // Inflated with attachToRoot false, so the card is returned unattached and parent only
        // supplies layout params. tvInfo1, tvStopLabel and tvStopCity are final because the Glide
        // and network callbacks below fill them after this method has returned.
        View view = LayoutInflater.from(context).inflate(R.layout.item_air_ticket_info_card, parent, false);

        final TextView tvInfo1 = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_airline_info);
        TextView tvPosition = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_airline_info_position);
        TextView tvFrom = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_from);
        TextView tvTo = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_to);
        TextView tvInfo2 = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_airline_info2);

        //经停提示
        final TextView tvStopLabel = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_stop_label);
        //经停地
        final TextView tvStopCity = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_stop_city);
        // Go and return labels appear only for a multi-flight trip: position 0 gets the outbound
        // label, every other position the return label. A single flight hides the label.
        if (total > 1) {
            tvPosition.setVisibility(View.VISIBLE);
            tvPosition.setText(position == 0 ? context.getString(R.string.ticket_air_trip_card_label_go) :
                    context.getString(R.string.ticket_air_trip_card_label_back));
        } else {
            tvPosition.setVisibility(View.GONE);
        }

        // The logo loads into a fixed 15dp target and becomes the left compound drawable of the
        // airline line; the plane drawable stands in while loading and on failure. Because the
        // target holds tvInfo1 directly, the icon may arrive after the card is on screen.
        Glide.with(context).load(getAirLineLogo(so.getAirlineCode()))
                .placeholder(R.drawable.mmexport_plane)
                .error(R.drawable.mmexport_plane)
                .into(new SimpleTarget<GlideDrawable>(DpUtil.dip2px(15), DpUtil.dip2px(15)) {
                    @Override
                    public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        tvInfo1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // errorDrawable here is the plane image set by the error call above.
                        super.onLoadFailed(e, errorDrawable);
                        tvInfo1.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null);
                    }
                });

        // The label starts hidden and only showStopover makes it visible, so a nonstop flight, or
        // a stopover request that never succeeds, leaves it hidden.
        tvStopLabel.setVisibility(View.GONE);
        List<FlightObjectEntity.StopOver> stopOvers = so.getStopOver();
        // Stopovers already on the entity are shown at once; otherwise a nonzero stop count
        // triggers a fetch. An entity with neither gets no stop display and no request.
        if (stopOvers != null && stopOvers.size() > 0) {
            showStopover(tvStopLabel, tvStopCity, stopOvers);
        } else {
            //没有经停列表但有经停次数时，另外请求经停信息
            if (so.getStopCount() > 0) {
                // departTime is the first 10 characters of fromDate, the date part of a yyyy-MM-dd
                // HH:mm string; a fromDate shorter than 10 characters throws
                // StringIndexOutOfBoundsException before anything is sent. The request is tagged
                // with the activity.
                OkHttpUtils.post().url(ConsNet.API("airTicket/getStopover"))
                        .addParams("flightNo", so.getFlightNo())
                        .addParams("departTime", so.getFromDate().substring(0, 10))
                        .addParams("airlineCode", so.getAirlineCode())
                        .tag(context)
                        .build().execute(new JsonBeanCallBack<List<FlightObjectEntity.StopOver>>() {

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // Tells the JSON callback to parse the body as a ResultEntity wrapping the
                        // stopover list, matching the generic type of onSuccess.
                        return new TypeToken<ResultEntity<List<FlightObjectEntity.StopOver>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<FlightObjectEntity.StopOver> stopoverList) {
                        // Results are dropped once the activity is destroyed, since the views
                        // belong to a dead screen. Storing the list on the entity means a later
                        // call for the same entity finds stopovers and skips the request.
                        if (!context.isDestroyed()) {
                            so.setStopOver(stopoverList);
                            showStopover(tvStopLabel, tvStopCity, stopoverList);
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Only calls through to the base behavior.
                        super.onFinish();
                    }
                });
            }
        }

        // First line: airline name, flight number (empty text when null) and the departure date
        // formatted by DF_MM_DD_EEEE, separated by spaces.
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder(so.getAirlineName())
                .appendSpace()
                .appendIfNull(so.getFlightNo(), "")
                .appendSpace()
                .append(DateUtil.DF_MM_DD_EEEE.format(so.getFromDateValue()));

        // For a codeshare flight a second line follows: the actual-ride label, colored with
        // ticket_position_bg, then the operating airline's name and real flight number.
        if (!TextUtils.isEmpty(so.getShareAirlineName())) {
            builder
                    .appendLineSeparator()
                    .append(context.getString(R.string.ticket_air_actual_ride))
                    .setForegroundColor(context.getResources().getColor(R.color.ticket_position_bg))
                    .append(so.getShareAirlineName() + " " + so.getRealFlightNo());
        }

        tvInfo1.setText(builder.create());

        // Characters 11 to 15 of a yyyy-MM-dd HH:mm string are the HH:mm time, shown black at 2.2
        // times size above the airport and terminal in gray; the arrival side below is built the
        // same way from toDate. A date string shorter than 16 characters throws here.
        tvFrom.setText(SpannableStringUtil.getBuilder(so.getFromDate().substring(11, 16))
                        .setForegroundColor(Color.BLACK)
                        .setProportion(2.2f)
                        .appendLineSeparator()
                        .append(so.getFromAirportName())
                        .setForegroundColor(Color.GRAY)
                        .appendIfNull(so.getFromTower(), "")
                        .setForegroundColor(Color.GRAY)
                        .create()
        );
        tvTo.setText(SpannableStringUtil.getBuilder(so.getToDate().substring(11, 16))
                        .setForegroundColor(Color.BLACK)
                        .setProportion(2.2f)
                        .appendLineSeparator()
                        .append(so.getToAirportName())
                        .setForegroundColor(Color.GRAY)
                        .appendIfNull(so.getToTower(), "")
                        .setForegroundColor(Color.GRAY)
                        .create()
        );

        // Each available fact (punctuality rate, meal, plane model) is added with a leading | so
        // no item needs a first-item check. A rate of 0 counts as unknown and is left out.
        SpannableStringUtil.Builder builder2 = SpannableStringUtil.getBuilder("");

        if (so.getReferPunctualityRate() != 0) {
            builder2.append("|");
            builder2.append(context.getString(R.string.ticket_air_punctuality_rate) + so.getReferPunctualityRate() + "%");
        }

        if (!TextUtils.isEmpty(so.getMeal())) {
            builder2.append("|");
            builder2.append(so.getMeal());
        }

        if (!TextUtils.isEmpty(so.getPlaneModelName())) {
            builder2.append("|");
            builder2.append(so.getPlaneModelName());
        }

        // Dropping the first character removes the leading separator: with a rate of 85, no meal
        // and model X, the builder holds |R85%|X, where R is the punctuality label text, and the
        // view shows R85%|X. With nothing added the text stays empty and is shown as is.
        SpannableStringBuilder spannableStringBuilder = builder2.create();
        //去掉开头的分隔符
        tvInfo2.setText(spannableStringBuilder.length() > 0
                ? spannableStringBuilder.subSequence(1, spannableStringBuilder.length())
                : spannableStringBuilder);

        return view;
    }

    /**
     * 设置经停信息
     * @param tvStopLabel           经停提示标签
     * @param tvStopCity            经停城市
     * @param stopOvers             经停列表
     */
    public static void showStopover(TextView tvStopLabel, TextView tvStopCity, List<FlightObjectEntity.StopOver> stopOvers) {
        // Makes the label visible even for an empty list; the city view's own visibility is left
        // untouched.
        tvStopLabel.setVisibility(View.VISIBLE);
        // Each city is prefixed with a comma and the first character removed afterwards, so [A, B]
        // becomes ,A,B and then A,B. For an empty list delete(0, 1) on an empty builder removes
        // nothing and the city text becomes empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (FlightObjectEntity.StopOver stopOver : stopOvers) {
            stringBuilder.append(",").append(stopOver.getArriveCityName());
        }
        tvStopCity.setText(stringBuilder.delete(0, 1).toString());

        // Context comes from the view, so no activity has to be passed in.
        final Context context = tvStopCity.getContext();
        //添加点击事件实现弹窗消息
        tvStopCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.pop_air_ticket_stopover, null);
                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv_air_ticket_stopover);
                // Full width, content height. The transparent background together with focusable
                // and outside-touchable lets a tap outside the popup or the back key close it.
                final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setFocusable(true);
                window.setOutsideTouchable(true);
                rv.setLayoutManager(new LinearLayoutManager(context));
                BaseQuickAdapter<FlightObjectEntity.StopOver, BaseViewHolder> adapter = new BaseQuickAdapter<FlightObjectEntity.StopOver, BaseViewHolder>(R.layout.item_air_ticket_stopover) {
                    @Override
                    protected void convert(BaseViewHolder helper, FlightObjectEntity.StopOver item) {
                        helper.setText(R.id.tv_air_ticket_stopover_city, item.getArriveCityName());
                        helper.setText(R.id.tv_air_ticket_stopover_airport, item.getArriveAirportName());
                        // Arrival and departure times are the HH:mm slice at characters 11 to 15,
                        // so every stop's times must be date-time strings of at least 16
                        // characters or binding throws.
                        helper.setText(R.id.tv_air_ticket_stopover_arrive_time, item.getArriveTime().substring(11, 16));
                        helper.setText(R.id.tv_air_ticket_stopover_depart_time, item.getDepartTime().substring(11, 16));
                    }
                };
                adapter.setNewData(stopOvers);
                rv.setAdapter(adapter);
                // The popup opens directly below the tapped city text.
                window.showAsDropDown(tvStopCity);
            }
        });
    }

    /**
     * 构建国际机票详情视图
     * @param context 上下文
     * @param parent 父容器
     * @param aLL 航段列表
     * @return 国际机票详情视图
     */
    public static View generateIntTicketInfoCard(Context context, ViewGroup parent, List<AirTicketInquireIntVO.SegmentListEntity> aLL) {
        // Card shell; one detail row per segment goes into container below, and a layover row is
        // inserted before the last segment's row when there is more than one segment.
        View view = LayoutInflater.from(context).inflate(R.layout.item_air_ticket_info_card_int, parent, false);//生成最外面的容纳view
        TextView tvPosition = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_int_position);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_item_air_ticket_info_card_int_title);

        // The list must be non-empty and every segment must hold at least one scheduled flight,
        // since get(0) is read throughout; an empty list throws here. The position text is the
        // first segment's correspondRange turned into a string.
        tvPosition.setText(aLL.get(0).getCorrespondRange() + "");
        LinearLayout container = (LinearLayout) view.findViewById(R.id.tv_item_air_ticket_info_card_int_container);    //flights

        // Sum of scheduled flight minutes across segments, used for the title; layover time is not
        // added.
        int totalTime = 0;
        for (int i = 0; i < aLL.size(); i++) {
            View viewDetail = LayoutInflater.from(context).inflate(R.layout.item_air_ticket_info_card_int_detail, container, false);
            TextView tvLeft1 = (TextView) viewDetail.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_left1);
            TextView tvLeft2 = (TextView) viewDetail.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_left2);
            TextView tvLeft3 = (TextView) viewDetail.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_left3);

            final ImageView ivMid = (ImageView) viewDetail.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_mid);

            TextView tvRight1 = (TextView) viewDetail.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_right1);
            final TextView tvRight2 = (TextView) viewDetail.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_right2);
            TextView tvRight3 = (TextView) viewDetail.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_right3);

            AirTicketInquireIntVO.SegmentListEntity segmentListEntity = aLL.get(i);
            // Only the first scheduled flight of each segment is displayed.
            final AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity scheduledEntity =
                    segmentListEntity.getFlightScheduled().get(0);

            //left top
            String fromDate = scheduledEntity.getFromDate();
            // Top left shows the formatted departure date, then on a new line the HH:mm time at
            // 1.6 times size in textViewTxt color; bottom left does the same for arrival.
            tvLeft1.setText(SpannableStringUtil.getBuilder(DateUtil.DF_MM_DD_EEEE.format(DateUtil.parseDate(fromDate, DateUtil.DF_YYYY_MM_DD_HH_MM)))
                            .appendLineSeparator()
                            .append(fromDate.substring(11, 16))
                            .setProportion(1.6f)
                            .setForegroundColor(context.getResources().getColor(R.color.textViewTxt))
                            .create()
            );

            //left bottom
            String toDate = scheduledEntity.getToDate();
            tvLeft3.setText(SpannableStringUtil.getBuilder(DateUtil.DF_MM_DD_EEEE.format(DateUtil.parseDate(toDate, DateUtil.DF_YYYY_MM_DD_HH_MM)))
                            .appendLineSeparator()
                            .append(toDate.substring(11, 16))
                            .setProportion(1.6f)
                            .setForegroundColor(context.getResources().getColor(R.color.textViewTxt))
                            .create()
            );

            // Per-segment flight time is set only for connecting itineraries; for a single segment
            // tvLeft2 is not set here. The duration arrives as H:MM, converted by calcMinutes, or
            // as a plain minute count, and is turned into milliseconds: 2:30 becomes 150 minutes,
            // then 9000000.
            if (aLL.size() != 1) {
                String flightDuration = aLL.get(i).getFlightScheduled().get(0).getFlightDuration();
                if (!TextUtils.isEmpty(flightDuration)) {
                    if (flightDuration.contains(":")) {
                        flightDuration = calcTotalDuration(calcMinutes(flightDuration) * 60 * 1000);
                    } else {
                        flightDuration = calcTotalDuration(Integer.parseInt(flightDuration) * 60 * 1000);
                    }
                    tvLeft2.setText(context.getString(R.string.ticket_air_cost_time, flightDuration));
                }
            }

            //right top
            tvRight1.setText(SpannableStringUtil.getBuilder("")
                            .append(scheduledEntity.getFromAirportName())
                            .setBold()
                            .appendIfNull(scheduledEntity.getFromTower(), "")
                            .setBold()
                            .create()
            );

            //right middle
            int dimension = DpUtil.dip2px(15);
            // Shared builder that collects the logo, airline name, flight number and, for
            // codeshares, the operating airline. It is only written to tvRight2 in the last logo
            // callback, so this text appears after the method returns. The starting text is the
            // segment that the following setResourceId or setBitmap call applies to.
            final SpannableStringUtil.Builder builderAirline = SpannableStringUtil.getBuilder("图片");
            Glide.with(context).load(getAirLineLogo(scheduledEntity.getAirlineCode()))
                    .asBitmap()
                    .placeholder(R.drawable.mmexport_plane)
                    .error(R.drawable.mmexport_plane)
                    .into(new SimpleTarget<Bitmap>(dimension, dimension) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            // Failure reuses the success path with a null bitmap, which selects
                            // the plane drawable instead.
                            onResourceReady(null, null);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource == null) {
                                builderAirline.setResourceId(R.drawable.mmexport_plane);
                            } else {
                                // The bitmap is scaled to the same 15dp square the target
                                // requested, so the inline icon has a fixed size.
                                Bitmap retBit = Bitmap.createScaledBitmap(resource, dimension, dimension, false);
                                builderAirline.setBitmap(retBit);
                            }
                            builderAirline.appendSpace()
                                    .append(scheduledEntity.getAirlineName())
                                    .appendSpace()
                                    .append(scheduledEntity.getFlightNo());
                            //机票条目共享飞行
                            if (!TextUtils.isEmpty(scheduledEntity.getShareAirlineCode())) {
                                // For a codeshare the second logo is requested only after the
                                // first has been appended, which keeps the operating airline's
                                // icon after the actual-ride label; in this branch the view is set
                                // in the inner callback rather than here.
                                builderAirline
                                        .appendLineSeparator()
                                        .append(context.getString(R.string.ticket_air_actual_ride))
                                        .appendLineSeparator();
                                Glide.with(context).load(getAirLineLogo(scheduledEntity.getShareAirlineCode()))
                                        .asBitmap()
                                        .placeholder(R.drawable.mmexport_plane)
                                        .error(R.drawable.mmexport_plane)
                                        .into(new SimpleTarget<Bitmap>(dimension, dimension) {
                                            @Override
                                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                                onResourceReady(null, null);
                                            }

                                            @Override
                                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                                // Adds a fresh placeholder segment for the operating
                                                // airline's icon, then makes the same null-or-scaled
                                                // choice as for the first logo.
                                                builderAirline.appendSpace()
                                                        .append("图片");
                                                if (resource == null) {
                                                    builderAirline.setResourceId(R.drawable.mmexport_plane);
                                                } else {
                                                    Bitmap retBit = Bitmap.createScaledBitmap(resource, dimension, dimension, false);
                                                    builderAirline.setBitmap(retBit);
                                                }
                                                builderAirline.appendSpace()
                                                        .append(scheduledEntity.getShareAirlineName() + " " +
                                                                scheduledEntity.getRealFlightNo());
                                                // Plane model, when present, goes on its own last
                                                // line in both the codeshare and the plain branch.
                                                if (!TextUtils.isEmpty(scheduledEntity.getPlaneModelName())) {
                                                    builderAirline
                                                            .appendLineSeparator()
                                                            .append(scheduledEntity.getPlaneModelName());
                                                }
                                                tvRight2.setText(builderAirline.create());
                                                tvRight2.invalidate();
                                            }
                                        });
                            }else {

                                if (!TextUtils.isEmpty(scheduledEntity.getPlaneModelName())) {
                                    builderAirline
                                            .appendLineSeparator()
                                            .append(scheduledEntity.getPlaneModelName());
                                }
                                tvRight2.setText(builderAirline.create());
                                tvRight2.invalidate();
                            }
                        }
                    });

            //right bottom
            tvRight3.setText(SpannableStringUtil.getBuilder("")
                            .append(scheduledEntity.getToAirportName())
                            .setBold()
                            .appendIfNull(scheduledEntity.getToTower(), "")
                            .setBold()
                            .create()
            );

            // Margins of the middle route image decide how the line drawings of adjacent rows
            // meet: the first segment has no bottom margin, the last no top margin, middle
            // segments keep the layout's margins, and a single segment gets 15dp on all sides.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivMid.getLayoutParams();
            int margin = DpUtil.dip2px(15);
            if (aLL.size() == 1) {
                //直达机票
                ivMid.setImageResource(R.mipmap.ic_ticket_flights_line_mid_one);
                ivMid.setScaleType(ImageView.ScaleType.FIT_CENTER);
                layoutParams.setMargins(margin, margin, margin, margin);
            } else if (i == 0) {
                //第一段
                layoutParams.setMargins(margin, margin, margin, 0);
                ivMid.setImageResource(R.mipmap.ic_ticket_flights_line_mid_up);
                ivMid.setScaleType(ImageView.ScaleType.FIT_END);
            } else if (i == aLL.size() - 1) {
                //最后一段，显示中转停留信息
                View viewStop = LayoutInflater.from(context).inflate(R.layout.item_air_ticket_info_card_int_detail_stop, container, false);
                TextView tvStopRight = (TextView) viewStop.findViewById(R.id.tv_item_air_ticket_info_card_int_detail_stop_right);

                // The layover is the time from the previous segment's arrival to this departure,
                // shown after the departure city, such as 1d5h5m. Only the last pair of segments
                // gets this row, and it is added to container before this segment's detail row, so
                // it sits between the two flights.
                AirTicketInquireIntVO.SegmentListEntity preSegmentListEntity = aLL.get(i - 1);
                //在巴厘岛停留1天5小时05分
                String totalDuration = calcTotalDuration(preSegmentListEntity.getFlightScheduled().get(0).getToDate(), scheduledEntity.getFromDate());
                SpannableStringUtil.Builder builder2 = SpannableStringUtil.getBuilder("")
                        .appendIfNull(scheduledEntity.getFromCityName())
                        .append("  ")
                        .append(context.getString(R.string.ticket_air_stay) + totalDuration);

                // A different arrival and departure airport adds an orange notice; only when the
                // airports match are the terminals compared, with StringUtils.equals so two null
                // terminals count as equal. The previous segment's getToAirport must be non-null,
                // or equals throws.
                if (!preSegmentListEntity.getFlightScheduled().get(0).getToAirport().equals(scheduledEntity.getFromAirport())) {
                    //不同机场
                    builder2.append(context.getString(R.string.ticket_air_card_diff_airport));
                    builder2.setForegroundColor(context.getResources().getColor(R.color.orange));
                } else if (!StringUtils.equals(preSegmentListEntity.getFlightScheduled().get(0).getToTower(),
                        scheduledEntity.getFromTower())) {
                    //同机场，不同航站楼
                    builder2.append(context.getString(R.string.ticket_air_card_diff_terminal));
                    builder2.setForegroundColor(context.getResources().getColor(R.color.orange));
                }
                tvStopRight.setText(builder2.create());
                container.addView(viewStop);
                layoutParams.setMargins(margin, 0, margin, margin);
                ivMid.setImageResource(R.mipmap.ic_ticket_flights_line_mid_down);
                ivMid.setScaleType(ImageView.ScaleType.FIT_START);
            } else {
                //中间线
                ivMid.setScaleType(ImageView.ScaleType.FIT_XY);
                ivMid.setImageResource(R.mipmap.ic_ticket_flights_line_mid_in_tow);
            }
            // Params are set back on the view so the margin changes above take effect.
            ivMid.setLayoutParams(layoutParams);
            container.addView(viewDetail);
            // H:MM values are converted to minutes, plain values parsed as minutes, empty ones
            // skipped; a non-numeric value throws NumberFormatException. For segments of 1:10 and
            // 95 the total is 70 + 95 = 165.
            String flightDuration1 = segmentListEntity.getFlightScheduled().get(0).getFlightDuration();
            if (TextUtils.isEmpty(flightDuration1)) {
                //没有飞行时长，不计入总时长
            } else if (flightDuration1.contains(":")) {
                //1:10这种
                totalTime += calcMinutes(flightDuration1);
            } else {
                totalTime += Integer.parseInt(flightDuration1);
            }
        }

        // Title runs from the first segment's departure city to the last segment's arrival city,
        // then the total-time label and the summed flight time, with 165 minutes passed as 9900000
        // milliseconds before formatting.
        tvTitle.setText(aLL.get(0).getFlightScheduled().get(0).getFromCityName()
                        + " - "
                        + aLL.get(aLL.size() - 1).getFlightScheduled().get(0).getToCityName()
                        + context.getString(R.string.ticket_air_total_time)
                        + calcTotalDuration(totalTime * 60 * 1000)
        );
        return view;
    }
}
