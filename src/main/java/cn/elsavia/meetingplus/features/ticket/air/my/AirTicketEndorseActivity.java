/*
 * Lets a user change part of an existing air-ticket order onto new flights and submit that change,
 * paying through a payment flow when the order's payment type is 1. A trip dialog built from the
 * original order leads to a passenger dialog, then a reason dialog, then a flight search. The
 * search comes back through a clear-top intent handled in onNewIntent, which stores either an
 * international inquiry result or domestic flight and cabin lists. The fields selectedSegmentList,
 * selectedDetailList, selectedDetailIds and reasonCheckedPosition carry the user's picks between
 * these steps. Committing totals the price, builds a new order off the main thread, posts it as
 * JSON, and can then open a payment-channel list whose result comes back in onActivityResult.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketHelper;
import cn.elsavia.meetingplus.features.ticket.air.search.AirTicketSearchPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.ui.PaymentHandler;
import com.pingplusplus.ui.PingppUI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.third.payment.PaymentUtil;
import lib.utils.lang.DateUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * showTripDialog reads originalAirTicketOrder from initView during onCreate, so that field has to
 * be set by then; the dialogs below also change its details in place.
 */
public class AirTicketEndorseActivity extends BaseActivity {

    /**
     * Extra key for an international inquiry result; when a new intent carries it, the domestic
     * extras are not read.
     */
    private static final String EXTRA_AIR_TICKET_INQUIRE_INT_V_O	 = "EXTRA_AIR_TICKET_INQUIRE_INT_V_O";
    /**
     * Extra key for the cabins chosen for the domestic flights, stored as an ArrayList in the same
     * order as the flight list.
     */
    private static final String EXTRA_CABIN_INFO_ENTITIES = "EXTRA_CABIN_INFO_ENTITIES";

    /**
     * Extra key for the domestic flights picked in the search; flight i pairs with cabin i of the
     * cabin list.
     */
    private static final String EXTRA_SELECTED_FLIGHT_OBJECT_LIST	 = "EXTRA_SELECTED_FLIGHT_OBJECT_LIST";

    /**
     * Key under which intent(...) stores the page source.
     */
    private static final String EXTRA_PAGE_SOURCE 		= "EXTRA_PAGE_SOURCE";

    /**
     * Key under which intent(...) stores the order being changed.
     */
    private static final String EXTRA_ORIGINAL_AIR_TICKET_ORDER 		= "EXTRA_ORIGINAL_AIR_TICKET_ORDER";

    /**
     * International result of the latest search. When it is non-null, calcPrice and commitData
     * take their international branch. Each new intent replaces it, possibly with null.
     */
    AirTicketInquireIntVO airTicketInquireIntVO;
    /**
     * Domestic flights of the latest search; read only while airTicketInquireIntVO is null.
     */
    ArrayList<FlightObjectEntity> selectedFlightObjectList;
    /**
     * Cabin for each domestic flight. A null entry ends both the price sum and the list of
     * submitted segments.
     */
    ArrayList<FlightObjectEntity.CabinInfoEntity> cabinInfoList;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindExtra @NotRequired @SaveState int pageSource;
    /**
     * Order being changed. showPassengerDialog removes its details that have no id and sets their
     * isChecked flags, so the dialogs keep their state on this object.
     */
    @BindExtra @NotRequired @SaveState AirTicketOrderV2 originalAirTicketOrder;

    @BindView(R.id.tv_ticket_endorse_pre_trip_label) TextView tvPreTripLabel;
    @BindView(R.id.tv_ticket_endorse_pre_trip) TextView tvPreTrip;
    @BindView(R.id.tv_ticket_endorse_reason_label) TextView tvReasonLabel;
    @BindView(R.id.tv_ticket_endorse_reason) TextView tvReason;
    @BindView(R.id.tv_ticket_endorse_new_trip_label) TextView tvNewTripLabel;
    @BindView(R.id.ll_ticket_endorse_new_trip_card) LinearLayout llNewTripCard;
    @BindView(R.id.tv_train_ticket_endorse_commit) TextView tvCommit;

    /**
     * Index into reasonItems. It starts at 0, so the first reason is preselected and is used if
     * the user confirms without tapping one; the value is kept between openings.
     */
    int reasonCheckedPosition;
    /**
     * The three reason strings built in initView; showEndorseReason lists them and commitData
     * sends the chosen one's text.
     */
    CharSequence[] reasonItems;
    /**
     * Order detail ids of the checked passengers, joined with commas; set on passenger confirm and
     * sent as orderDetailIds.
     */
    String selectedDetailIds;
    /**
     * Segments of the trip row tapped in the trip dialog; null until a row is tapped. Its first
     * segment supplies the inOut for the search and the cities of new domestic segments, and every
     * segment id in it is sent on commit.
     */
    List<AirTicketOrderV2.FlightSegment> selectedSegmentList;
    /**
     * Passengers checked at the last passenger confirm. Its size multiplies the per-person price,
     * and each entry becomes a detail of the new order.
     */
    List<AirTicketOrderV2.OrderDetail> selectedDetailList = new ArrayList<>();

    /**
     * Groups thousands and keeps at most two decimals, e.g. 12345.678 is shown as "12,345.68".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * Set by calcPrice and copied into the new order by commitData; totalAmount is fare plus taxes
     * per person times the passenger count.
     */
    double  totalTicketPrice = 0.0, totalVat = 0.0, totalAmount= 0.0;

    /**
     * Start intent carrying the page source and the order whose tickets are to be changed.
     */
    public static Intent intent(int pageSource,AirTicketOrderV2 airTicketOrderV2){
        Intent intent = new Intent(App.getInstance(),AirTicketEndorseActivity.class);
        intent.putExtra(EXTRA_PAGE_SOURCE,pageSource);
        intent.putExtra(EXTRA_ORIGINAL_AIR_TICKET_ORDER,airTicketOrderV2);
        return intent;
    }

    /**
     * Return path from a domestic search. The cabin array is copied into an ArrayList so it can
     * travel as a Serializable extra, keeping its order and any null entries. CLEAR_TOP with
     * SINGLE_TOP closes activities above an existing instance and delivers this intent to it
     * through onNewIntent instead of creating a new instance.
     */
    public static Intent intentClearTop(ArrayList<FlightObjectEntity> selectedFlightObjectList ,
                                FlightObjectEntity.CabinInfoEntity[] cabinInfoEntities){
        Intent intent = new Intent(App.getInstance(),AirTicketEndorseActivity.class);
        intent.putExtra(EXTRA_SELECTED_FLIGHT_OBJECT_LIST,selectedFlightObjectList);
        intent.putExtra(EXTRA_CABIN_INFO_ENTITIES,(Serializable) new ArrayList<>(Arrays.asList(cabinInfoEntities)));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * Same clear-top return path for an international search; onNewIntent sees the non-null
     * inquiry result and builds one card per range.
     */
    public static Intent intentClearTop(AirTicketInquireIntVO data){
        Intent intent =new Intent(App.getInstance(),AirTicketEndorseActivity.class);
        intent.putExtra(EXTRA_AIR_TICKET_INQUIRE_INT_V_O,data);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_endorse);
        // Views must be bound before initTitle and initView, because both use them at once.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    /**
     * Receives search results. setIntent makes later getIntent calls return this intent. Emptying
     * llNewTripCard lets a repeat search replace the old card rather than add another. The child
     * count of that container is what the reason and commit steps check to see whether a new trip
     * was chosen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        llNewTripCard.removeAllViews();
        airTicketInquireIntVO = (AirTicketInquireIntVO) intent.getSerializableExtra(EXTRA_AIR_TICKET_INQUIRE_INT_V_O);
        if (airTicketInquireIntVO == null) {
            selectedFlightObjectList = (ArrayList<FlightObjectEntity>) intent.getSerializableExtra(EXTRA_SELECTED_FLIGHT_OBJECT_LIST);
            cabinInfoList = (ArrayList<FlightObjectEntity.CabinInfoEntity>) intent.getSerializableExtra(EXTRA_CABIN_INFO_ENTITIES);
            // Domestic: one card from the first flight, with the flight count passed along, so the
            // list must hold at least one flight.
            View card = AirTicketHelper.generateTicketInfoCard(mContext, llNewTripCard, selectedFlightObjectList.get(0), selectedFlightObjectList.size(), 0);
            llNewTripCard.addView(card);
        } else {
            // International: segments are grouped by correspondRange and keep their order inside
            // each group. E.g. ranges [1,1,2] give key 1 with two segments and key 2 with one.
            SparseArray<List<AirTicketInquireIntVO.SegmentListEntity>> listSparseArray = new SparseArray<>();
            int i;
            for (i = 0; i < airTicketInquireIntVO.getSegmentList().size(); i++) {
                AirTicketInquireIntVO.SegmentListEntity segmentListEntity = airTicketInquireIntVO.getSegmentList().get(i);
                int key = segmentListEntity.getCorrespondRange();
                List<AirTicketInquireIntVO.SegmentListEntity> segmentListEntities = listSparseArray.get(key);
                // An unseen key gets a new list. For a key already present, SparseArray.append
                // acts like put and stores the same list again.
                if (segmentListEntities == null) {
                    segmentListEntities = new ArrayList<>();
                }
                segmentListEntities.add(segmentListEntity);
                listSparseArray.append(key, segmentListEntities);
            }
            // Cards are fetched for keys 1 through the group count, so ranges are expected to be
            // numbered from 1 with no gaps; cards are added in key order.
            for (i = 1; i <= listSparseArray.size(); i++) {
                View view = AirTicketHelper.generateIntTicketInfoCard(mContext, llNewTripCard, listSparseArray.get(i));
                llNewTripCard.addView(view);
            }
        }
    }

    private void initTitle() {
        // The left title button serves as back.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvCommonTitleBarMid.setText(R.string.ticket_endorse_title);
    }

    private void initView() {
        // Opens the trip dialog at once, and tapping the pre-trip label reopens it. reasonItems is
        // filled later in this method, which is still before any dialog callback can run.
        tvPreTripLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTripDialog();
            }
        });
        showTripDialog();
        List<CharSequence> reasonItemList = new ArrayList<>();
        reasonItemList.add(getString(R.string.ticket_endorse_reason_1));
        reasonItemList.add(getString(R.string.ticket_endorse_reason_2));
        reasonItemList.add(getString(R.string.ticket_endorse_reason_3));
        reasonItems = reasonItemList.toArray(new CharSequence[reasonItemList.size()]);
        tvReasonLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEndorseReason();
            }
        });
        // Opens the flight search for the chosen trip.
        tvNewTripLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a trip to be picked first: selectedSegmentList is null until a row in the
                // trip dialog is chosen, and until then only a prompt is shown.
                if (selectedSegmentList == null || selectedSegmentList.size() == 0) {
                    ToastUtil.show(R.string.ticket_endorse_select_trip);
                    return;
                }
                // The search gets the original order and the inOut of the chosen trip's first
                // segment, e.g. 2 for the back trip of a round trip.
                startActivity(AirTicketSearchPagerActivity.intent(originalAirTicketOrder,selectedSegmentList.get(0).getInOut()));
            }
        });
    }

    /**
     * Maps a trip number to the segments its dialog row covers. showTripDialog resets keys 1 and 2
     * to empty lists on each call, and a tap at dialog position p picks key p+1.
     */
    SparseArray<List<AirTicketOrderV2.FlightSegment>> selectedSparseArray = new SparseArray<>();

    /**
     * Adds one dialog row for the segments whose inOut matches and collects those segments under
     * that key. The row shows a go label for 1 and a back label otherwise, plus the first
     * segment's cities. It also shows that segment's airline, or the connecting-flight string when
     * two or more segments match, and the first 16 characters of its departure time. At least one
     * segment must match, since flightSegment is dereferenced afterwards.
     */
    public void prepareReturnTrip(List<CharSequence> tripList, int inOut) {
        AirTicketOrderV2.FlightSegment flightSegment = null;
        String airlineName = "";
        for (AirTicketOrderV2.FlightSegment segment : originalAirTicketOrder.getFlightSegments()) {
            if (segment.getInOut() == inOut) {
                // Relies on showTripDialog having put a list under this inOut first.
                selectedSparseArray.get(inOut).add(segment);
                if (flightSegment != null) {
                    airlineName = getString(R.string.ticket_air_endorse_need_turn);
                } else {
                    flightSegment = segment;
                    airlineName = flightSegment.getAirlineName();
                }
            }
        }
        SpannableStringBuilder line1 = SpannableStringUtil.getBuilder("")
                .append(getString(inOut==1?R.string.ticket_air_trip_label_go:R.string.ticket_air_trip_label_back)).setBold().appendSpace()
                .append(flightSegment.getFromCity()).setForegroundColor(getResources().getColor(R.color.blue_sky))
                .appendSpace().appendSpace().appendImage().setResourceId(R.drawable.ic_flight_ticket_arrow2)
                .appendSpace().appendSpace().append(flightSegment.getToCity()).setForegroundColor(getResources().getColor(R.color.blue_sky))
                .create();
        // Places the city line, the airline line and the time line each centered, separated by
        // line breaks.
        SpannableStringBuilder tripRow = SpannableStringUtil.getBuilder(line1)
                .setAlign(Layout.Alignment.ALIGN_CENTER).appendLineSeparator()
                .append(airlineName).setAlign(Layout.Alignment.ALIGN_CENTER).setForegroundColor(getResources().getColor(R.color.orange))
                .appendLineSeparator().append(flightSegment.getDepartTime().substring(0,16)).setAlign(Layout.Alignment.ALIGN_CENTER)
                .appendLineSeparator()
                .create();
        tripList.add(tripRow);
    }

    /**
     * Adds a single row that lists each inOut group as a numbered line. The dialog therefore has
     * one item, and every segment goes under key 1 to match position 0. E.g. segments with inOut
     * [1,2,2] give line "1、" for the first and line "2、" with the connecting label for the other
     * two.
     */
    public void prepareTrip(List<CharSequence> tripList) {
        SparseArray<List<AirTicketOrderV2.FlightSegment>> sparseArray = new SparseArray<>();
        for (AirTicketOrderV2.FlightSegment segment : originalAirTicketOrder.getFlightSegments()) {
            List<AirTicketOrderV2.FlightSegment> flightSegments = sparseArray.get(segment.getInOut());
            if (flightSegments == null) {
                flightSegments = new ArrayList<>();
                sparseArray.put(segment.getInOut(), flightSegments);
            }
            flightSegments.add(segment);
            selectedSparseArray.get(1).add(segment);
        }
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
        // keyAt runs over keys in ascending order, so lines follow inOut order and are numbered by
        // position, not by key.
        for (int i=0; i<sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            List<AirTicketOrderV2.FlightSegment> flightSegments = sparseArray.get(key);
            builder.append((i+1)+"、")
                    .append(flightSegments.get(0).getFromCity()).setForegroundColor(getResources().getColor(R.color.blue_sky))
                    .appendSpace().appendImage().setResourceId(R.drawable.ic_flight_ticket_arrow2).appendSpace()
                    .append(flightSegments.get(0).getToCity()).setForegroundColor(getResources().getColor(R.color.blue_sky))
                    .appendSpace().appendSpace().append(flightSegments.size()>1?getString(R.string.ticket_air_endorse_need_turn):flightSegments.get(0).getAirlineName())
                    .setForegroundColor(getResources().getColor(R.color.orange))
                    .appendLineSeparator().append("       ").append(flightSegments.get(0).getDepartTime().substring(0, 16)).appendLineSeparator();
        }
        tripList.add(builder.create());
    }

    /**
     * Rebuilds the rows from the original order on each call. Direct type 2 gives two rows whose
     * positions 0 and 1 match inOut 1 and 2; any other type gives one row.
     */
    public void showTripDialog() {
        final List<CharSequence> tripList = new ArrayList<>();

        selectedSparseArray.put(1, new ArrayList<>());
        selectedSparseArray.put(2, new ArrayList<>());

        if (originalAirTicketOrder.getDirectType() == 2) {
            prepareReturnTrip(tripList, 1);
            prepareReturnTrip(tripList, 2);
        } else {
            prepareTrip(tripList);
        }
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setHeader(R.layout.layout_dialog_plus_header)
                .setContentHolder(new ListHolder())
                .setAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, tripList))
                .setExpanded(false)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // The tag passes the pick to the dismiss listener; position+1 makes it the
                        // trip number 1 or 2.
                        dialog.getHolderView().setTag(position + 1);
                        selectedSegmentList = selectedSparseArray.get(position+1);
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Only a dismiss that follows a row tap opens the passenger dialog.
                        // Clearing the tag keeps a later dismiss without a tap from reopening it
                        // with the old trip.
                        Object tag = dialog.getHolderView().getTag();
                        if (tag != null && tag instanceof Integer) {
                            showPassengerDialog((Integer) tag);
                            dialog.getHolderView().setTag(null);
                        }
                    }
                })
                .create();
        dialog.getHolderView().setPadding(0, 0, 0, DpUtil.dip2px(10));
        TextView tvTitle = (TextView) dialog.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title);
        tvTitle.setText(R.string.ticket_endorse_select_trip);
        dialog.show();
    }

    /**
     * Lists the order's passengers with check boxes and enables only those whose changeStatus is 1
     * or equals tripInOut. Confirming with at least one check writes a trip and passenger summary
     * into tvPreTrip and fills selectedDetailList and selectedDetailIds. Cancel closes the whole
     * activity.
     */
    private void showPassengerDialog(final int tripInOut) {
        // Drops details that have no id before listing them. Iterating backwards keeps the
        // remaining indices valid during removal. This changes the original order's own list.
        // Passengers not selectable for the chosen trip lose any earlier check.
        for (int i=originalAirTicketOrder.getOrderDetails().size()-1; i>=0; i--) {
            AirTicketOrderV2.OrderDetail detail = originalAirTicketOrder.getOrderDetails().get(i);
            if (TextUtils.isEmpty(detail.getOrderDetailId())) {
                originalAirTicketOrder.getOrderDetails().remove(i);
            } else if (detail.getChangeStatus() != 1 && detail.getChangeStatus() != tripInOut) {
                detail.isChecked = false;
            }
        }
        // Built without cancel, so the footer buttons are the way out of this dialog.
        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new ListHolder())
                .setAdapter(new SimpleBeanAdapter<AirTicketOrderV2.OrderDetail>(mContext, originalAirTicketOrder.getOrderDetails()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_plus_multi_checked_text_view, parent, false);
                        }
                        CheckedTextView ctv = ViewHolder.get(convertView,R.id.checked_text_view);
                        AirTicketOrderV2.OrderDetail item = getData().get(position);
                        SpannableStringBuilder builder = SpannableStringUtil.getBuilder(item.getName()).create();
                        ctv.setText(builder);
                        ctv.setChecked(item.isChecked);
                        // Same rule as the pass above: status 1 allows any trip, and other
                        // statuses must equal the trip number.
                        ctv.setEnabled(item.getChangeStatus() == 1 || tripInOut == item.getChangeStatus());
                        return convertView;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        // ListView does not treat taps on rows returning false here as item
                        // clicks.
                        return getData().get(position).getChangeStatus() == 1 ? true : tripInOut == getData().get(position).getChangeStatus();
                    }
                })
                .setHeader(R.layout.layout_dialog_plus_header)
                .setFooter(R.layout.layout_dialog_plus_footer)
                .create();
        // Checked state lives in each detail's isChecked rather than in the ListView, so each tap
        // flips that flag and redraws.
        final ListView lv = (ListView) dialogPlus.getHolderView();
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog header is list position 0, so list position 1 is detail 0. Taps on the
                // header or footer row are ignored.
                if (position < 1 || position > originalAirTicketOrder.getOrderDetails().size()) {
                    return;
                }
                AirTicketOrderV2.OrderDetail orderDetail = originalAirTicketOrder.getOrderDetails().get(position - 1);
                // The redraw goes through the wrapped adapter, because the header and footer wrap
                // the list adapter in a HeaderViewListAdapter.
                orderDetail.isChecked = !orderDetail.isChecked;
                ((BaseAdapter) ((HeaderViewListAdapter)lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        });
        TextView tvTitle = (TextView) dialogPlus.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title);
        tvTitle.setText(R.string.ticket_endorse_select_passenger);
        TextView tvCancel = (TextView) dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses and ends the activity.
                dialogPlus.dismiss();
                finish();
            }
        });
        TextView tvConfirm = (TextView) dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_confirm);
        tvConfirm.setText(R.string.action_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no passenger checked, confirm does nothing and the dialog stays open.
                boolean hasChecked = false;
                for (AirTicketOrderV2.OrderDetail orderDetail : originalAirTicketOrder.getOrderDetails()) {
                    if (orderDetail.isChecked) {
                        hasChecked = true;
                        break;
                    }
                }
                if (hasChecked) {
                    dialogPlus.dismiss();
                    SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
                    builder.append(getString(R.string.ticket_air_endorse_trip_label));
                    builder.append(" ");
                    // Walks the chosen segments with a counter that starts at the trip number and
                    // goes up after each match, so one segment per consecutive inOut value is
                    // shown. E.g. tripInOut 1 with segments of inOut [1,1,2]: the first matches
                    // (counter 2), the second is skipped, and the third matches and is preceded by
                    // "、" unless the direct type is 2.
                    int inOut = tripInOut;
                    for (AirTicketOrderV2.FlightSegment segment : selectedSegmentList) {
                        if (inOut == segment.getInOut()) {
                            if (inOut != 1) {
                                if (originalAirTicketOrder.getDirectType() != 2) {
                                    builder.append("、");
                                }
                            }
                            builder.append(segment.getFromCity()).setForegroundColor(getResources().getColor(R.color.blue_sky))
                                    .append(" - ").append(segment.getToCity()).setForegroundColor(getResources().getColor(R.color.blue_sky));
                            inOut++;
                        }
                    }
                    builder.appendLineSeparator();
                    builder.append(getString(R.string.ticket_air_endorse_passenger_label)).append(" ");
                    StringBuilder sb = new StringBuilder();
                    // Rebuilt on each confirm, so passengers unchecked since last time drop out.
                    selectedDetailList.clear();
                    for (AirTicketOrderV2.OrderDetail orderDetail : originalAirTicketOrder.getOrderDetails()) {
                        if (orderDetail.isChecked) {
                            sb.append(orderDetail.getOrderDetailId()).append(",");
                            builder.append(orderDetail.getName()).append("、");
                            selectedDetailList.add(orderDetail);
                        }
                    }
                    // With more than one passenger, the comma after the last id is cut, e.g.
                    // "a,b," becomes "a,b".
                    if (selectedDetailList.size() > 1) {
                        selectedDetailIds = sb.substring(0 , sb.length() - 1);
                    } else {
                        selectedDetailIds = sb.toString();
                    }
                    SpannableStringBuilder spannableStringBuilder = builder.create();
                    // Each name is followed by "、", so dropping the last character removes the one
                    // after the final name.
                    if (spannableStringBuilder.length() > 0) {
                        tvPreTrip.setText(spannableStringBuilder.subSequence(0, spannableStringBuilder.length() - 1));
                    }
                    // The reason dialog opens on its own only while no reason is shown yet.
                    if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                        showEndorseReason();
                    }
                }
            }
        });
        dialogPlus.show();
    }

    /**
     * Single-choice reason dialog that closes only through its confirm button. Confirming shows
     * the reason and, if no new-trip card exists yet, clicks the new-trip label so the search
     * opens next.
     */
    public void showEndorseReason() {
        //noinspection all
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(R.string.ticket_endorse_select_reason)
                .setSingleChoiceItems(reasonItems, reasonCheckedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reasonCheckedPosition = which;
                    }
                })
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvReason.setText(reasonItems[reasonCheckedPosition]);
                        if (llNewTripCard.getChildCount() == 0) {
                            tvNewTripLabel.performClick();
                        }
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Checks for a trip, then at least one passenger, then a new-trip card, and shows a prompt for
     * the first one missing. Then it totals the price so the confirmation can show the amount when
     * the payment type is 1; confirming submits through commitData.
     */
    @OnClick(R.id.tv_train_ticket_endorse_commit)
    public void onClickCommit(View view) {
        if (selectedSegmentList == null
                || selectedSegmentList.size() == 0) {
            ToastUtil.show(R.string.ticket_endorse_select_trip);
            return;
        }
        if (selectedDetailList.size() == 0) {
            ToastUtil.show(R.string.ticket_endorse_select_passenger);
            return;
        }
        if (llNewTripCard.getChildCount() == 0) {
            ToastUtil.show(R.string.ticket_endorse_select_new_trip);
            return;
        }
        calcPrice();
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(R.string.ticket_endorse_title));
        if (originalAirTicketOrder.getPaymentType() == 1) {
            dialog.setContentText(getString(R.string.ticket_endorse_payment_tips, String.valueOf(decimalFormat.format(totalAmount))));
        } else {
            dialog.setContentText(getString(R.string.dialog_title_submit_success));
        }
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                commitData();
            }
        });
        dialog.setConfirmText(getString(R.string.action_confirm)).setCancelText(getString(R.string.action_cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
        dialog.show();
    }

    /**
     * Totals the fees and fares of the chosen flights: an international result gives its adult
     * tax and fare. For domestic flights cabinInfoList and selectedFlightObjectList are matched by
     * index. A null cabin ends the sum, and the flights after it are not counted.
     */
    public void calcPrice() {
        totalVat = 0.0;
        totalTicketPrice = 0.0;
        if (airTicketInquireIntVO != null) {
            totalVat = airTicketInquireIntVO.getAdultAllTax();
            totalTicketPrice = airTicketInquireIntVO.getAdultFacePrice();
            // E.g. tax 300 and fare 1200 for 2 passengers give (300 + 1200) * 2 = 3000.
            totalAmount = MathUtil.mul(MathUtil.add(totalVat, totalTicketPrice), selectedDetailList.size());
            return;
        }
        for (int i = 0; i<cabinInfoList.size(); i++) {
            FlightObjectEntity.CabinInfoEntity cabinInfoEntity = cabinInfoList.get(i);
            if (cabinInfoEntity == null) {
                break;
            }
            FlightObjectEntity flightObjectEntity = selectedFlightObjectList.get(i);
            // Adds the flight's adult airport fee plus adult fuel tax to the running tax, taking 0
            // for either when it is absent.
            totalVat = MathUtil.add(MathUtil.add(flightObjectEntity.getAirportFee()==
                            null ? 0.0 : flightObjectEntity.getAirportFee().getAdult(),
                    flightObjectEntity.getFuelTax() ==
                            null ? 0.0 : flightObjectEntity.getFuelTax().getAdult()), totalVat);
            totalTicketPrice = MathUtil.add(cabinInfoEntity.getFacePrice(), totalTicketPrice);
            // Recomputed on each pass, so it ends as (taxes + fares) * passengers over the counted
            // flights. E.g. two flights with fee 50 each, no fuel tax, fares 800 and 600, one
            // passenger: tax 100, fares 1400, amount 1500.
            totalAmount = MathUtil.mul(MathUtil.add(totalVat, totalTicketPrice), selectedDetailList.size());
        }
    }

    // 新订单
    private AirTicketOrderV2 newAirTicketOrder;
    /**
     * Builds the new order on a new thread, turns it into JSON, then on the main thread posts the
     * change request with the original order id, the selected detail ids, the segment ids of the
     * changed trip and the reason text. The progress dialog shown here is closed in the request's
     * onFinish. It reads the totals from calcPrice, which onClickCommit runs just before.
     */
    private void commitData() {
        showProgressDialog();
        Observable.fromCallable(new Func0<String>() {
            @Override
            public String call() {
                // Order-level fields are copied from the original order; flight and passenger data
                // follow below.
                newAirTicketOrder = AirTicketOrderV2.generateAirTicketOrder();
                newAirTicketOrder.setCreateTime(DateUtil.getCurrentDateTimeInString());
                newAirTicketOrder.setDirectType(originalAirTicketOrder.getDirectType());
                newAirTicketOrder.setSourceFrom(originalAirTicketOrder.getSourceFrom());
                newAirTicketOrder.setPaymentType(originalAirTicketOrder.getPaymentType());
                newAirTicketOrder.setContact(originalAirTicketOrder.getContact());
                newAirTicketOrder.setContactNo(originalAirTicketOrder.getContactNo());
                newAirTicketOrder.setDomesticAbroad(originalAirTicketOrder.getDomesticAbroad());

                // Summed in milliseconds and stored as whole minutes at the end.
                long totalDuration = 0L;
                if (airTicketInquireIntVO == null) {
                    // Domestic: one segment per flight and cabin pair up to the first null cabin,
                    // all with inOut 1 and numbered from 1. Origin, destination and cities come
                    // from the first segment of the trip being changed; times, airports and flight
                    // data come from the new flight; class, rules and price come from its cabin.
                    for (int i = 0; i<cabinInfoList.size(); i++) {
                        FlightObjectEntity.CabinInfoEntity cabinInfoEntity = cabinInfoList.get(i);
                        if (cabinInfoEntity == null) {
                            break;
                        }
                        FlightObjectEntity flightObjectEntity = selectedFlightObjectList.get(i);
                        AirTicketOrderV2.FlightSegment flightSegment = new AirTicketOrderV2.FlightSegment();
                        flightSegment.setOrderId(newAirTicketOrder.getOrderId());
                        flightSegment.setInOut(1);
                        flightSegment.setSequence(i+1);
                        flightSegment.setAirlineCode(flightObjectEntity.getAirlineCode());
                        flightSegment.setAirlineName(flightObjectEntity.getAirlineName());
                        // Airline code and number are joined, e.g. "XX" and "123" give "XX123".
                        flightSegment.setFlightNo(flightObjectEntity.getAirlineCode() + flightObjectEntity.getFlightNo());
                        flightSegment.setMeal(flightObjectEntity.getMeal());
                        flightSegment.setIsShare(flightObjectEntity.isShareFlightNo() ? 1 : 0);
                        flightSegment.setRealFlightNo(flightObjectEntity.getRealFlightNo());
                        flightSegment.setRealAirlineName(flightObjectEntity.getShareAirlineName());
                        flightSegment.setOrigin(selectedSegmentList.get(0).getFromCity());
                        flightSegment.setDepartTime(flightObjectEntity.getFromDate());
                        flightSegment.setDepartAirport(flightObjectEntity.getFromAirportName());
                        flightSegment.setDepartAirportCode(flightObjectEntity.getFromAirport());
                        flightSegment.setDepartTerminal(flightObjectEntity.getFromTower());
                        flightSegment.setDestination(selectedSegmentList.get(0).getToCity());
                        flightSegment.setArriveTime(flightObjectEntity.getToDate());
                        flightSegment.setArriveAirportCode(flightObjectEntity.getToAirport());
                        flightSegment.setArriveAirport(flightObjectEntity.getToAirportName());
                        flightSegment.setArriveTerminal(flightObjectEntity.getToTower());
                        flightSegment.setFromCity(selectedSegmentList.get(0).getFromCity());
                        flightSegment.setToCity(selectedSegmentList.get(0).getToCity());
                        flightSegment.setPunctualityRate(flightObjectEntity.getReferPunctualityRate());
                        flightSegment.setPlaneModel(flightObjectEntity.getPlaneModel());
                        flightSegment.setPlaneModelName(flightObjectEntity.getPlaneModelName());
                        flightSegment.setClazz(cabinInfoEntity.getCabinCode());
                        flightSegment.setClazzLevel(cabinInfoEntity.getCabinRank());
                        flightSegment.setRefundEndorse(cabinInfoEntity.getEndorsement());
                        flightSegment.setStatus(0);
                        flightSegment.setTicketPrice(cabinInfoEntity.getFacePrice());
                        flightSegment.setCol1(cabinInfoEntity.getCol1());
                        flightSegment.setCol2(cabinInfoEntity.getCol2());
                        flightSegment.setCol3(cabinInfoEntity.getCol3());
                        newAirTicketOrder.getFlightSegments().add(flightSegment);
                        // The first segment sets the order's departure airport and time. The
                        // segment at the last index sets its arrival airport and, from that
                        // segment's departure time, its return time.
                        if (i == 0) {
                            newAirTicketOrder.setDepartAirportCode(flightSegment.getDepartAirportCode());
                            newAirTicketOrder.setDepartTime(flightSegment.getDepartTime());
                        } else if (i == cabinInfoList.size() - 1) {
                            newAirTicketOrder.setArriveAirportCode(flightSegment.getArriveAirportCode());
                            newAirTicketOrder.setReturnTime(flightSegment.getDepartTime());
                        }
                        // Departure-to-arrival difference, taken as milliseconds because the total
                        // is divided by 60000 below.
                        long duration = DateUtil.timeDiff(flightObjectEntity.getFromDate(), flightObjectEntity.getToDate(), DateUtil.DF_YYYY_MM_DD_HH_MM);
                        totalDuration += duration;
                    }
                } else {
                    // International: one segment per inquiry segment, with inOut from
                    // correspondRange and sequence from correspondSegment.
                    for (int i=0; i<airTicketInquireIntVO.getSegmentList().size(); i++) {
                        AirTicketInquireIntVO.SegmentListEntity segmentListEntity = airTicketInquireIntVO.getSegmentList().get(i);
                        // Only the first scheduled flight of each inquiry segment is read.
                        AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity scheduledEntity = segmentListEntity.getFlightScheduled().get(0);
                        AirTicketOrderV2.FlightSegment flightSegment = new AirTicketOrderV2.FlightSegment();
                        flightSegment.setOrderId(newAirTicketOrder.getOrderId());
                        flightSegment.setInOut(segmentListEntity.getCorrespondRange());
                        flightSegment.setSequence(segmentListEntity.getCorrespondSegment());
                        flightSegment.setAirlineCode(scheduledEntity.getAirlineCode());
                        flightSegment.setAirlineName(scheduledEntity.getAirlineName());
                        flightSegment.setFlightNo(scheduledEntity.getFlightNo());
                        flightSegment.setMeal(scheduledEntity.getMeal());
                        flightSegment.setIsShare(scheduledEntity.isShareFlightNo() ? 1 : 0);
                        flightSegment.setRealFlightNo(scheduledEntity.getRealFlightNo());
                        flightSegment.setRealAirlineName(scheduledEntity.getShareAirlineName());
                        flightSegment.setOrigin(scheduledEntity.getFromCityName());
                        flightSegment.setDepartTime(scheduledEntity.getFromDate());
                        flightSegment.setDepartAirport(scheduledEntity.getFromAirportName());
                        flightSegment.setDepartAirportCode(scheduledEntity.getFromAirport());
                        flightSegment.setDepartTerminal(scheduledEntity.getFromTower());
                        flightSegment.setDestination(scheduledEntity.getToCityName());
                        flightSegment.setArriveTime(scheduledEntity.getToDate());
                        flightSegment.setArriveAirportCode(scheduledEntity.getToAirport());
                        flightSegment.setArriveAirport(scheduledEntity.getToAirportName());
                        flightSegment.setArriveTerminal(scheduledEntity.getToTower());
                        flightSegment.setFromCity(segmentListEntity.getFromCityName());
                        flightSegment.setToCity(segmentListEntity.getToCityName());
                        flightSegment.setPlaneModel(scheduledEntity.getPlaneModel());
                        flightSegment.setPlaneModelName(scheduledEntity.getPlaneModelName());
                        flightSegment.setClazz(segmentListEntity.getCabinCode());
                        flightSegment.setClazzLevel(segmentListEntity.getCabinRank());
                        flightSegment.setStatus(0);
                        newAirTicketOrder.getFlightSegments().add(flightSegment);
                        if (i == 0) {
                            newAirTicketOrder.setDepartAirportCode(flightSegment.getDepartAirportCode());
                            newAirTicketOrder.setDepartTime(flightSegment.getDepartTime());
                        } else if (i == airTicketInquireIntVO.getSegmentList().size() - 1) {
                            newAirTicketOrder.setArriveAirportCode(flightSegment.getArriveAirportCode());
                            newAirTicketOrder.setReturnTime(flightSegment.getDepartTime());
                        }
                        // Each pass adds this segment's flight time ("1:10" or minutes), in
                        // milliseconds; its departure and arrival are local times of different
                        // time zones.
                        String flightDuration = scheduledEntity.getFlightDuration();
                        if (!TextUtils.isEmpty(flightDuration)) {
                            totalDuration += (flightDuration.contains(":") ? AirTicketHelper.calcMinutes(flightDuration) : Integer.parseInt(flightDuration)) * 60000L;
                        }
                    }
                }
                // E.g. 9,600,000 ms becomes "160"; integer division drops any leftover seconds.
                newAirTicketOrder.setDuration(""+totalDuration/60000);
                newAirTicketOrder.setTotalVat(totalVat);
                newAirTicketOrder.setTicketPrice(totalTicketPrice);
                newAirTicketOrder.setTotalAmount(totalAmount);
                newAirTicketOrder.setOrderType(originalAirTicketOrder.getOrderType());
                newAirTicketOrder.setCol5(originalAirTicketOrder.getCol5());
                // Links the new order to the order being changed.
                newAirTicketOrder.setOldOrderId(originalAirTicketOrder.getOrderId());
                final List<AirTicketOrderV2.OrderDetail> orderDetailList = newAirTicketOrder.getOrderDetails();

                // Each checked passenger gets a fresh detail under the new order id, carrying only
                // the identity fields copied below.
                for (AirTicketOrderV2.OrderDetail old : selectedDetailList) {
                    AirTicketOrderV2.OrderDetail orderDetail = AirTicketOrderV2.OrderDetail.generateAirTicketOrderDetail(newAirTicketOrder.getOrderId());
                    orderDetail.setIdNumber(old.getIdNumber());
                    orderDetail.setName(old.getName());
                    orderDetail.setIdType(old.getIdType());
                    orderDetail.setPassengerId(old.getPassengerId());
                    orderDetailList.add(orderDetail);
                }
                // Fields named createTime are left out of the JSON in every class, so the
                // createTime set above is not sent.
                Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return "createTime".equals(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                }).create();
                return gson.toJson(newAirTicketOrder);
            }
        })
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
            @Override
            public void call(String json) {
                // Segment ids of the trip being changed, joined with commas; the last comma is cut
                // when the parameter is added. onClickCommit has already made sure at least one
                // segment exists.
                StringBuilder sb = new StringBuilder();
                for (AirTicketOrderV2.FlightSegment flightSegment : selectedSegmentList) {
                    sb.append(flightSegment.getSegmentId()).append(",");
                }
                OkHttpUtils.post()
                        .url(ConsNet.API("airTicket/ticketChange"))
                        .addParams("clientId", ""+ UserHelper.getUserInfo().getClient().getClientId())
                        .addParams("userId", ""+UserHelper.getUserInfo().getUser().getUserId())
                        .addParams("orderDetail", json)
                        .addParams("orderDetailIds", selectedDetailIds)
                        .addParams("orderId", originalAirTicketOrder.getOrderId())
                        .addParams("segmentIds", sb.substring(0, sb.length()-1))
                        .addParams("reason", reasonItems[reasonCheckedPosition].toString())
                        .tag(this)
                        .build()
                        .execute(new JsonBeanCallBack<Void>() {
                            @Override
                            public Type getTypeToken(String jsonData) {
                                return new TypeToken<ResultEntity<Void>>(){}.getType();
                            }

                            @Override
                            protected void onSuccess(Void aVoid) {
                                // Payment type 1 continues to the channel list, which pays
                                // newAirTicketOrder; otherwise the change is complete and the
                                // screen closes.
                                if (originalAirTicketOrder.getPaymentType() == 1) {
                                    showPayChannel();
                                } else {
                                    ToastUtil.show(R.string.dialog_title_submit_success);
                                    finish();
                                }
                            }

                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                dismissDialog();
                            }
                        });
            }
        });
    }

    /**
     * Asks the server for payment data for the new order through the chosen channel. The amount is
     * sent in hundredths and truncated by the int cast, e.g. 1500.5 becomes 150050. For payment
     * type 1 the returned map is passed as JSON to the Ping++ UI.
     */
    private void payOrder(String channel, final AirTicketOrderV2 airTicketOrder) {
        OkHttpUtils.post()
                .url(ConsNet.API("airTicket/V2/ticketOrderPay"))
                .addParams("clientId", ""+ UserHelper.getUserInfo().getClient().getClientId())
                .addParams("userId", ""+UserHelper.getUserInfo().getUser().getUserId())
                .addParams("orderNo", airTicketOrder.getOrderNo())
                .addParams("paymentType", ""+airTicketOrder.getPaymentType())
                .addParams("channel", channel)
                .addParams("subject", "机票改签")
                .addParams("body", "机票")
                .addParams("amount", ""+(int)MathUtil.mul(airTicketOrder.getTotalAmount(), 100))
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<Map>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<Map>>(){}.getType();
                    }

                    @Override
                    protected void onSuccess(Map data) {
                        if (airTicketOrder.getPaymentType() == 1) {
                            String s = new Gson().toJson(data);
                            PingppUI.createPay(mContext, s, new PaymentHandler() {
                                @Override
                                public void handlePaymentResult(Intent data) {
                                    // Sends the payment UI's result through onActivityResult as a
                                    // payment result with RESULT_OK, so the "result" extra decides
                                    // what happens.
                                    onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, RESULT_OK, data);
                                }
                            });
                        }
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    /**
     * Lists the options cached under "payment_channel", each row showing an image and a name
     * looked up from the option text. Tapping a row pays newAirTicketOrder, which commitData
     * filled before the change request succeeded.
     */
    public void showPayChannel() {
        final List<Option> optionList = CacheHelper.getOptionMap().get("payment_channel");
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ListHolder())
                .setAdapter(new SimpleBeanAdapter<Option>(mContext, optionList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        Option item = getItem(position);
                        TextView textView = new TextView(mContext);
                        textView.setPadding(DpUtil.dip2px(20), DpUtil.dip2px(5), DpUtil.dip2px(10), DpUtil.dip2px(5));
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setText(SpannableStringUtil.getBuilder("图片")
                                .setResourceId(PaymentUtil.getPaymentImageRes(item.getOptionText())).append("   ")
                                .append(PaymentUtil.getPaymentName(item.getOptionText())).setProportion(1.2f)
                                .create());
                        return textView;
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        payOrder(optionList.get(position).getOptionText(), newAirTicketOrder);
                    }
                })
                .setExpanded(false)
                .create();
        dialogPlus.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a payment result with RESULT_OK is handled. "success" closes the screen. Any other
        // result shows an error dialog: its retry button reopens the channel list and its other
        // button just closes the dialog.
        super.onActivityResult(requestCode, resultCode, data);

        //支付页面返回处理
        if (resultCode == RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("result");
            if ("success".equals(result)) {
                finish();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                dialog.setCancelable(false);
                dialog.setCancelText(getString(R.string.pay_result_plugin_not_cancel))
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setConfirmText(getString(R.string.pay_action_repeat))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                showPayChannel();
                            }
                        });
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(getString(R.string.pay_result_failed));
                dialog.show();
            }
        }
    }
}
