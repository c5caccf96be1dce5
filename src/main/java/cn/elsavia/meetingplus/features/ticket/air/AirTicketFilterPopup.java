/*
 * Shows a full-width popup for filtering the flights of one segment by departure and arrival hour
 * range, airport, plane size, cabin class and airline. The left list holds one FilterNote per
 * category and the right list shows the options of the selected category. Most edits, including
 * the seek bars, nested airport lists and checkbox rows, write straight into the shared
 * FilterField. leftList, selectedLeftPosition and mFilterField are shared by every adapter and
 * listener. The middle button rebuilds everything from a fresh FilterField, confirm hands the
 * FilterField to the listener, and cancel and confirm both dismiss.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.jaygoo.widget.RangeSeekBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.DrawableStateUtil;

public class AirTicketFilterPopup extends PopupWindow implements View.OnClickListener {

    /**
     * The type constants do three jobs. They tag each FilterNote, they are the right adapter's
     * view types, and since leftList is filled in this order, type minus one is the category's
     * index in leftList.
     */
    public final static int FILTER_TYPE_DEPART_ARRIVE = 1;  //0为起飞时段，1 为降落时段
    public final static int FILTER_TYPE_AIRPORT = 2;  //0为起飞机场，1 为降落机场
    public final static int FILTER_TYPE_PLANE_MODE = 3;
    public final static int FILTER_TYPE_CLAZZ = 4;
    public final static int FILTER_TYPE_AIRLINE = 5;
    private onConfirmClickListener onConfirmClickListener;
    private BaseQuickAdapter<FilterNote, BaseViewHolder> leftAdapter;
    private BaseQuickAdapter<FilterNote, BaseViewHolder> rightAdapter;
    /**
     * Kept as BaseActivity because it is used for resources, inflation, strings and Glide
     * requests.
     */
    private BaseActivity mContext;
    private View contentView;
    private List<FilterNote> leftList;
    /**
     * Source of the city names and of the flight list from which the airport and airline options
     * are collected.
     */
    private AirTicketInquireVO.FlightSegmentEntity segmentEntity;
    /**
     * A full-day hour range. It is the default for both time fields and the value against which
     * they are compared to decide whether a time filter is active.
     */
    public static final String DEFAULT_TIME = "00:00,24:00";
    /**
     * This is the caller's object and is edited in place as the user works. Cancel only dismisses,
     * so edits made before it stay in this object. The middle button replaces it with a new
     * instance.
     */
    private FilterField mFilterField;
    /**
     * Index into leftList of the category whose options the right list currently shows.
     */
    private int selectedLeftPosition = 0;

    public AirTicketFilterPopup(BaseActivity context, AirTicketInquireVO.FlightSegmentEntity segmentEntity, FilterField filterField) {
        super(context);
        this.mContext = context;
        this.segmentEntity = segmentEntity;
        mFilterField = filterField;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹窗高度
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.windowBackground)));
        // With a background drawable set and outside touch enabled, a tap outside the popup
        // dismisses it. Focusable lets the popup take key and touch focus.
        setOutsideTouchable(true);
        setFocusable(true);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_flight_ticket_list_filter, null);
        setContentView(contentView);
        // Everything is built at construction time from the FilterField passed in, so the popup
        // shows that state as soon as it opens.
        initView();
    }

    private void initView() {
        // The left side must be built first because initRightView reads leftList and
        // selectedLeftPosition to pick its first data set.
        initLeftView();
        initRightView();
        contentView.findViewById(R.id.tv_popup_air_ticket_filter_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_popup_air_ticket_filter_middle).setOnClickListener(this);
        contentView.findViewById(R.id.tv_popup_air_ticket_filter_confirm).setOnClickListener(this);
    }

    /**
     * 初始化左边内容
     */
    private void initLeftView() {
        RecyclerView rvLeft = (RecyclerView) contentView.findViewById(R.id.rv_popup_air_ticket_filter_left);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);
        rvLeft.setLayoutManager(layoutManager);
        rvLeft.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.gray_light)
                .showLastDivider()
                .build());
        // Binds each category row. isSelected marks the category now shown on the right, and
        // isChecked marks a category that has an active filter. The state-list background lets the
        // row's look follow those states.
        leftAdapter = new BaseQuickAdapter<FilterNote, BaseViewHolder>(R.layout.item_hotel_filter_left) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FilterNote item) {
                CheckedTextView view = baseViewHolder.getView(R.id.tv_popup_item_hotel_filter_left);
                view.setText(item.name);

                StateListDrawable drawableStateListByColor = DrawableStateUtil.createDrawableStateListByColorRes(mContext,
                        R.color.windowBackground, R.color.white,
                        R.color.white, R.color.windowBackground,
                        R.color.windowBackground, R.color.windowBackground);
                view.setBackgroundDrawable(drawableStateListByColor);

                view.setSelected(item.isSelected);
                view.setChecked(item.isChecked);
            }
        };
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Recorded so the right adapter's click handler knows which category its rows
                // belong to.
                selectedLeftPosition = position;

                for (int i = 0; i < leftList.size(); i++) {
                    // Exactly one category stays selected. The right list is swapped to the
                    // clicked category's own option list, so later edits change that list in
                    // place.
                    leftList.get(i).isSelected = i == position;
                    if (i == position) {
                        rightAdapter.setNewData(leftList.get(i).filterNoteList);
                    }
                }
                leftAdapter.notifyDataSetChanged();
            }
        });
        rvLeft.setAdapter(leftAdapter);

        // The order of these adds fixes each category's index, and other code relies on it (type
        // minus one).
        leftList = new ArrayList<>();
        leftList.add(initDepartAndArrive());
        leftList.add(initAirport());
        leftList.add(initPlaneModel());
        leftList.add(initClazz());
        leftList.add(initAirline());

        // The first category that already has an active filter opens selected. If none is active,
        // the current selectedLeftPosition, 0 at construction, is kept.
        for (int i = 0; i < leftList.size(); i++) {
            if (leftList.get(i).isChecked) {
                selectedLeftPosition = i;
                break;
            }
        }
        leftList.get(selectedLeftPosition).isSelected = true;
        leftAdapter.setNewData(leftList);
    }

    /**
     * 初始化右边内容
     */
    private void initRightView() {
        RecyclerView rvRight = (RecyclerView) contentView.findViewById(R.id.rv_popup_air_ticket_filter_right);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);
        rvRight.setLayoutManager(layoutManager);
        // One adapter renders every category. The row layout is chosen by each note's type, so
        // swapping its data swaps the row kind as well.
        rightAdapter = new MultiDelegateAdapter();
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The category comes from selectedLeftPosition, not from the row, because the row
                // list is that category's filterNoteList.
                FilterNote left = leftList.get(selectedLeftPosition);
                FilterNote right = rightAdapter.getData().get(position);
                switch (left.type) {
                    // Time and airport rows handle their own input inside the row, through the
                    // seek bar or a nested list. Returning here skips the notify calls below.
                    case FILTER_TYPE_DEPART_ARRIVE:
                        //不支持点击
                        return;
                    case FILTER_TYPE_AIRPORT:
                        //不支持点击
                        return;
                    case FILTER_TYPE_PLANE_MODE:
                    case FILTER_TYPE_CLAZZ:
                    case FILTER_TYPE_AIRLINE:

                        //点击全部，那么其他的都不选。否则其他的可以选中
                        if (position != 0) {
                            // Index 0 is always the 'all' entry added by addAll. Picking any
                            // specific option clears it, and the clicked option toggles.
                            rightAdapter.getData().get(0).isChecked = false;
                            right.isChecked = !right.isChecked;
                            //如果其他都没有选中，那么全部选中
                            boolean hasChecked = false;
                            // If the toggle left nothing checked, 'all' is checked again and the
                            // category is shown as unfiltered.
                            for (FilterNote filterNote : rightAdapter.getData()) {
                                if (filterNote.isChecked) {
                                    hasChecked = true;
                                    break;
                                }
                            }
                            if (!hasChecked) {
                                rightAdapter.getData().get(0).isChecked = true;
                                left.isChecked = false;
                            } else {
                                // value 0 belongs only to an 'all' entry. Here the clicked entry
                                // is a specific option, so the category is marked filtered.
                                left.isChecked = !right.value.equals(0);
                            }
                        } else {
                            // Choosing 'all' makes it the only checked entry. Its value is 0, so
                            // the category becomes unfiltered.
                            for (int i = 0; i < rightAdapter.getData().size(); i++) {
                                rightAdapter.getData().get(i).isChecked = position == i;
                            }
                            left.isChecked = !right.value.equals(0);
                        }

                        switch (left.type) {
                            case FILTER_TYPE_PLANE_MODE:
                                //机型
                                if ((int) right.value == 0) {
                                    // Plane sizes use bit flags 1, 2 and 4. For example, checking
                                    // large and then small gives 1 | 4 = 5. Unchecking large then
                                    // gives 5 & ~1 = 4. Picking 'all' resets the mask to 0.
                                    mFilterField.selectedPlaneModel = 0;
                                } else if (right.isChecked) {
                                    mFilterField.selectedPlaneModel |= (int) right.value;
                                } else {
                                    mFilterField.selectedPlaneModel &= ~(int) right.value;
                                }
                                break;
                            case FILTER_TYPE_CLAZZ:
                                //舱位类型
                                if ((int) right.value == 0) {
                                    // Same bit-mask scheme as plane size, using class values 1, 2
                                    // and 4.
                                    mFilterField.selectedClass = 0;
                                } else if (right.isChecked) {
                                    mFilterField.selectedClass |= (int) right.value;
                                } else {
                                    mFilterField.selectedClass &= ~(int) right.value;
                                }
                                break;
                            case FILTER_TYPE_AIRLINE:
                                //航空公司
                                List<String> currentList = mFilterField.selectedAirlineList;
                                // Airlines are tracked as a list of airline codes. 'all' is
                                // matched by position here because its entry's value is not a
                                // code.
                                if (position == 0) {
                                    currentList.clear();
                                } else if (right.isChecked) {
                                    currentList.add(String.valueOf(right.value));
                                } else {
                                    // The value is the airline code string, so this removes the
                                    // matching code from the list.
                                    currentList.remove(right.value);
                                }
                                break;
                        }
                        break;
                }
                // Both lists are refreshed because a click changes the row checks and also the
                // category's filtered mark.
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }
        });
        rvRight.setAdapter(rightAdapter);
        // The first options shown belong to the category chosen in initLeftView.
        rightAdapter.setNewData(leftList.get(selectedLeftPosition).filterNoteList);
    }

    /**
     * Uses value 0, which the click handler and the bit-mask updates treat as 'no filter'.
     */
    private void addAll(List<FilterNote> filterNoteList, boolean isChecked, int type) {
        addAll(filterNoteList, isChecked, type, 0);
    }

    private void addAll(List<FilterNote> filterNoteList, boolean isChecked, int type, Object value) {
        FilterNote filterNote = new FilterNote(mContext.getString(R.string.全部));
        filterNote.type = type;
        filterNote.isChecked = isChecked;
        filterNote.value = value;
        // Inserted at index 0. Click handlers, the airport check scan that starts at 1, and the
        // single-choice logic all rely on 'all' being first.
        filterNoteList.add(0, filterNote);
    }

    /**
     * 起抵时段
     */
    private FilterNote initDepartAndArrive() {
        FilterNote fromTo = new FilterNote(mContext.getString(R.string.起抵时段));
        fromTo.type = FILTER_TYPE_DEPART_ARRIVE;
        List<FilterNote> filterNoteList = new ArrayList<>();
        // Two rows, departure first and arrival second. The bind code uses layout position 0 to
        // tell them apart and fills each row's value from the FilterField.
        FilterNote filterNote = new FilterNote(segmentEntity.getFromCityName() + mContext.getString(R.string.起飞));
        filterNote.type = FILTER_TYPE_DEPART_ARRIVE;
        filterNoteList.add(filterNote);
        FilterNote des = new FilterNote(segmentEntity.getToCityName() + mContext.getString(R.string.降落));
        des.type = FILTER_TYPE_DEPART_ARRIVE;
        filterNoteList.add(des);
        fromTo.filterNoteList = filterNoteList;
        // The category counts as filtered when either hour range differs from the full-day
        // default.
        fromTo.isChecked = !DEFAULT_TIME.equals(mFilterField.arriveTime) || !DEFAULT_TIME.equals(mFilterField.departTime);
        return fromTo;
    }

    /**
     * 机型筛选
     */
    private FilterNote initPlaneModel() {
        FilterNote planeModel = new FilterNote(mContext.getString(R.string.机型));
        planeModel.type = FILTER_TYPE_PLANE_MODE;
        planeModel.isChecked = mFilterField.selectedPlaneModel != 0;
        List<FilterNote> filterNoteList = new ArrayList<>();
        planeModel.filterNoteList = filterNoteList;

        FilterNote big = new FilterNote(mContext.getString(R.string.大型机));
        big.type = FILTER_TYPE_PLANE_MODE;
        // Each size gets its own bit, so several sizes can be chosen at once. An option starts
        // checked if its bit is set in the stored mask.
        big.value = 1;
        big.isChecked = ((int) big.value & mFilterField.selectedPlaneModel) != 0;
        filterNoteList.add(big);
        FilterNote mid = new FilterNote(mContext.getString(R.string.中型机));
        mid.type = FILTER_TYPE_PLANE_MODE;
        mid.value = 2;
        mid.isChecked = ((int) mid.value & mFilterField.selectedPlaneModel) != 0;
        filterNoteList.add(mid);
        FilterNote little = new FilterNote(mContext.getString(R.string.小型机));
        little.type = FILTER_TYPE_PLANE_MODE;
        little.value = 4;
        little.isChecked = ((int) little.value & mFilterField.selectedPlaneModel) != 0;
        filterNoteList.add(little);

        // 'all' starts checked only when no size bit is set, for example when the mask is 0.
        addAll(filterNoteList, mFilterField.selectedPlaneModel == 0, FILTER_TYPE_PLANE_MODE);
        return planeModel;
    }

    /*
    * 舱位类型筛选
    * */
    private FilterNote initClazz() {
        FilterNote leftClass = new FilterNote(mContext.getString(R.string.舱位类型));
        leftClass.type = FILTER_TYPE_CLAZZ;
        leftClass.isChecked = mFilterField.selectedClass != 0;
        List<FilterNote> filterNoteList = new ArrayList<>();
        leftClass.filterNoteList = filterNoteList;

        // Cabin classes use the same 1, 2, 4 bit layout, matched against selectedClass.
        FilterNote oneClass = new FilterNote(mContext.getString(R.string.ticket_air_class_type_1));
        oneClass.value = 1;
        oneClass.type = FILTER_TYPE_CLAZZ;
        oneClass.isChecked = ((int) oneClass.value & mFilterField.selectedClass) !=0;
        filterNoteList.add(oneClass);

        FilterNote twoClass = new FilterNote(mContext.getString(R.string.ticket_air_class_type_2));
        twoClass.value = 2;
        twoClass.type = FILTER_TYPE_CLAZZ;
        twoClass.isChecked = ((int) twoClass.value & mFilterField.selectedClass) != 0;
        filterNoteList.add(twoClass);

        FilterNote threeClass = new FilterNote(mContext.getString(R.string.ticket_air_class_type_3));
        threeClass.value = 4;
        threeClass.type = FILTER_TYPE_CLAZZ;
        threeClass.isChecked = ((int) threeClass.value & mFilterField.selectedClass) != 0;
        filterNoteList.add(threeClass);
        // 'all' starts checked only when no class bit is set.
        addAll(filterNoteList, mFilterField.selectedClass == 0, FILTER_TYPE_CLAZZ);
        return leftClass;
    }

    /*
    * 航空公司筛选
    * */
    private FilterNote initAirline() {
        FilterNote leftAirline = new FilterNote(mContext.getString(R.string.航空公司));
        leftAirline.type = FILTER_TYPE_AIRLINE;
        leftAirline.isChecked = mFilterField.selectedAirlineList.size() != 0;
        List<FilterNote> filterNoteList = new ArrayList<>();
        leftAirline.filterNoteList = filterNoteList;
        List<String> airlines = new ArrayList<>();
        // Flights are reduced to distinct 'code,name' pairs in first-seen order, so each airline
        // appears once however many flights it has.
        for (FlightObjectEntity flightObjectEntity : segmentEntity.getFlightObjectEntityList()) {
            String str = flightObjectEntity.getAirlineCode() + "," + flightObjectEntity.getAirlineName();
            if (!airlines.contains(str)) {
                airlines.add(str);
            }
        }
        for (String airline : airlines) {
            // The label reads name(code) and the stored value is just the code. The code is what
            // selectedAirlineList holds.
            FilterNote filterNote = new FilterNote(airline.split(",")[1] + "(" + airline.split(",")[0] + ")");
            filterNote.value = airline.split(",")[0];
            filterNote.type = FILTER_TYPE_AIRLINE;
            filterNote.isChecked = mFilterField.selectedAirlineList.contains(filterNote.value.toString());
            filterNoteList.add(filterNote);
        }
        // The 'all' airline entry is given type FILTER_TYPE_CLAZZ. It is bound through the plain
        // checkbox layout and skips the logo load, so its Integer value never reaches the String
        // cast there.
        addAll(filterNoteList, mFilterField.selectedAirlineList.size() == 0, FILTER_TYPE_CLAZZ);
        return leftAirline;
    }

    /**
     * 机场筛选
     */
    private FilterNote initAirport() {
        // Holds two group rows, departure then arrival. Each group carries its own deduplicated
        // airport option list, which is shown in a nested list.
        FilterNote airportNote = new FilterNote(mContext.getString(R.string.机场));
        airportNote.type = FILTER_TYPE_AIRPORT;
        List<FilterNote> filterNoteList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            FilterNote filterNote;
            if (i == 0) {
                filterNote = new FilterNote(segmentEntity.getFromCityName() + mContext.getString(R.string.起飞));
            } else {
                filterNote = new FilterNote(segmentEntity.getToCityName() + mContext.getString(R.string.降落));
            }
            filterNote.type = FILTER_TYPE_AIRPORT;
            List<String> airports = new ArrayList<>();
            // Distinct 'code,name' pairs are collected from the flights' departure airports for
            // group 0 and arrival airports for group 1.
            for (FlightObjectEntity flightObjectEntity : segmentEntity.getFlightObjectEntityList()) {
                String airport;
                if (i == 0) {
                    airport = flightObjectEntity.getFromAirport() + "," + flightObjectEntity.getFromAirportName();
                } else {
                    airport = flightObjectEntity.getToAirport() + "," + flightObjectEntity.getToAirportName();
                }
                if (!airports.contains(airport)) {
                    airports.add(airport);
                }
            }

            List<FilterNote> subList = new ArrayList<>();
            String fieldValue;
            if (i == 0) {
                // Each group holds at most one airport code. The empty string means any airport.
                fieldValue = mFilterField.departAirport;
            } else {
                fieldValue = mFilterField.arriveAirport;
            }

            for (String airport : airports) {
                FilterNote subNote = new FilterNote(airport.split(",")[1] + "(" + airport.split(",")[0] + ")");
                subNote.value = airport.split(",")[0];
                subNote.type = FILTER_TYPE_AIRPORT;
                // Whether an option starts checked comes from a String.contains test of its code
                // against the stored airport field.
                subNote.isChecked = fieldValue.contains(subNote.value.toString());
                subList.add(subNote);
            }

            // 'all' carries the empty-string value. Choosing it writes "" back to the field, which
            // isFilter treats as no filter.
            addAll(subList, TextUtils.isEmpty(fieldValue), FILTER_TYPE_AIRPORT, "");
            filterNote.filterNoteList = subList;
            filterNoteList.add(filterNote);
        }
        airportNote.filterNoteList = filterNoteList;
        // The category counts as filtered if either airport field is non-empty.
        airportNote.isChecked = !TextUtils.isEmpty(mFilterField.departAirport) || !TextUtils.isEmpty(mFilterField.arriveAirport);
        return airportNote;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popup_air_ticket_filter_cancel:
                // Only dismisses. Edits already written into the FilterField are not undone.
                dismiss();
                break;
            case R.id.tv_popup_air_ticket_filter_middle:
                // Starts from default values and rebuilds every category from them. leftList is
                // the same list object the left adapter holds, so clearing and refilling it is
                // enough.
                mFilterField = new FilterField();
                leftList.clear();
                leftList.add(initDepartAndArrive());
                leftList.add(initAirport());
                leftList.add(initPlaneModel());
                leftList.add(initClazz());
                leftList.add(initAirline());

                // After a reset no category is filtered, so the loop finds nothing and the
                // previously selected index stays. The matching new note is marked selected so the
                // highlight stays on the same category.
                for (int i = 0; i < leftList.size(); i++) {
                    if (leftList.get(i).isChecked) {
                        selectedLeftPosition = i;
                        break;
                    }
                }
                leftList.get(selectedLeftPosition).isSelected = true;
                leftAdapter.notifyDataSetChanged();
                // The right list must be pointed at the rebuilt note's option list, because the
                // old lists are no longer in leftList.
                rightAdapter.setNewData(leftList.get(selectedLeftPosition).filterNoteList);
                break;
            case R.id.tv_popup_air_ticket_filter_confirm:
                if (onConfirmClickListener != null) {
                    // The listener gets the popup's current FilterField. After a reset that is the
                    // new instance, not the one passed to the constructor.
                    onConfirmClickListener.onConfirmClick(mFilterField);
                }
                dismiss();
                break;
        }
    }

    public void setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Called from the confirm button with the filter state as edited.
     */
    public interface onConfirmClickListener {

        void onConfirmClick(FilterField filterField);
    }

    /**
     * One node type serves both lists. A left note is a category whose filterNoteList holds its
     * options. An airport group note holds its own nested option list.
     */
    class FilterNote {
        String name;
        /**
         * On an option, this means chosen. On a category, it means a filter in that category is
         * active.
         */
        public boolean isChecked;
        /**
         * Used only on left notes, to mark the category now shown on the right.
         */
        boolean isSelected;
        /**
         * The option's payload: a bit flag (Integer), an airline or airport code (String), "" or 0
         * for 'all' entries, or an hour range string on time rows.
         */
        Object value;
        int type;
        List<FilterNote> filterNoteList;

        public FilterNote(String name) {
            this.name = name;
        }
    }

    /**
     * Filter state both given to and returned by the popup. Times are 'HH:MM,HH:MM' strings,
     * airports are single codes or "", and plane size and class are bit masks.
     */
    public static class FilterField {
        public String departTime = "00:00,24:00";
        public String arriveTime = "00:00,24:00";
        public String departAirport = "";
        public String arriveAirport = "";
        public int selectedPlaneModel;
        public int selectedClass;
        public List<String> selectedAirlineList = new ArrayList<>();

        /**
         * True when any field differs from its default. An all-default FilterField therefore means
         * no filtering is applied.
         */
        public boolean isFilter() {
            return !DEFAULT_TIME.equals(departTime) ||
                    !DEFAULT_TIME.equals(arriveTime) ||
                    !TextUtils.isEmpty(departAirport) ||
                    !TextUtils.isEmpty(arriveAirport) ||
                    selectedPlaneModel != 0 ||
                    selectedClass != 0 ||
                    !selectedAirlineList.isEmpty();
        }
    }

    public class MultiDelegateAdapter extends BaseQuickAdapter<FilterNote, BaseViewHolder> {

        public MultiDelegateAdapter() {
            super(null);
            // Each row's view type is its note's type. Plane size, class and airline share the
            // checkbox layout used by the left list.
            setMultiTypeDelegate(new MultiTypeDelegate<FilterNote>() {
                @Override
                protected int getItemType(FilterNote filterNote) {
                    return filterNote.type;
                }
            });
            getMultiTypeDelegate()
                    .registerItemType(FILTER_TYPE_DEPART_ARRIVE, R.layout.item_air_ticket_filter_right_depart_arrive)
                    .registerItemType(FILTER_TYPE_AIRPORT, R.layout.item_air_ticket_filter_right_airport)
                    .registerItemType(FILTER_TYPE_PLANE_MODE, R.layout.item_hotel_filter_left)
                    .registerItemType(FILTER_TYPE_CLAZZ, R.layout.item_hotel_filter_left)
                    .registerItemType(FILTER_TYPE_AIRLINE, R.layout.item_hotel_filter_left);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final FilterNote item) {
            // helper.getItemViewType() is the note's type, so rows are bound by category.
            switch (helper.getItemViewType()) {
                case FILTER_TYPE_DEPART_ARRIVE:
                    //起抵时段
                    final TextView tvCity = helper.getView(R.id.tv_item_air_ticket_filter_right_depart_arrive_city);
                    tvCity.setText(item.name);

                    final TextView tvTime = helper.getView(R.id.tv_item_air_ticket_filter_right_depart_arrive_time);
                    final RangeSeekBar skb = helper.getView(R.id.skb_item_air_ticket_filter_right_depart_arrive_time);
                    // The listener is set on every bind. It captures this holder, so the layout
                    // position checked inside it decides which time field is written.
                    skb.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                        @Override
                        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                            // Only user drags update the filter. Values set by code, such as the
                            // setValue call during binding, are ignored.
                            if (!isFromUser) return;
                            // Float positions are cut down to whole hours, and each hour is turned
                            // into an 'HH:00' string through DateUtil.pad.
                            String start = DateUtil.pad((int) min) + ":00";
                            String end = DateUtil.pad((int) max) + ":00";
                            skb.setLeftProgressDescription(start);
                            skb.setRightProgressDescription(end);
                            String value = start + "," + end;
                            // The departure row is first in this list, so position 0 writes
                            // departTime and any other row writes arriveTime.
                            if (helper.getLayoutPosition() == 0) {
                                mFilterField.departTime = value;
                            } else {
                                mFilterField.arriveTime = value;
                            }
                            // The time label shows the range with a spaced dash in place of the
                            // comma. The time category, at index 0 of the left list, is then
                            // re-marked as filtered or not.
                            tvTime.setText(value.replace(",", "    -    "));
                            ((FilterNote) leftAdapter.getItem(FILTER_TYPE_DEPART_ARRIVE - 1)).isChecked = !DEFAULT_TIME.equals(mFilterField.arriveTime) || !DEFAULT_TIME.equals(mFilterField.departTime);
                            leftAdapter.notifyItemChanged(FILTER_TYPE_DEPART_ARRIVE - 1);
                        }
                    });
                    // Each bind reloads the row's value from the FilterField, so the seek bar and
                    // label always show the stored range.
                    if (helper.getLayoutPosition() == 0) {
                        tvTime.setText(mFilterField.departTime.replace(",", "    -    "));
                        item.value = mFilterField.departTime;
                    } else {
                        tvTime.setText(mFilterField.arriveTime.replace(",", "    -    "));
                        item.value = mFilterField.arriveTime;
                    }


                    // The hour is the part before ':' in each half. For example, DEFAULT_TIME
                    // "00:00,24:00" gives start 0 and end 24.
                    String[] split = item.value.toString().split(",");
                    int start = Integer.parseInt(split[0].split(":")[0]);
                    int end = Integer.parseInt(split[1].split(":")[0]);
                    skb.setValue(start, end);
                    break;
                case FILTER_TYPE_AIRPORT:
                    TextView tv = helper.getView(R.id.tv_item_air_ticket_filter_right_airport_city);
                    tv.setText(item.name);
                    // Each airport group row builds its own nested list, with a new adapter on
                    // every bind, over the group's option list.
                    RecyclerView rv = helper.getView(R.id.rv_item_air_ticket_filter_right_airport);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setAutoMeasureEnabled(true);
                    rv.setLayoutManager(layoutManager);
                    final BaseQuickAdapter<FilterNote, BaseViewHolder> adapter = new BaseQuickAdapter<FilterNote, BaseViewHolder>(R.layout.item_hotel_filter_left) {
                        @Override
                        protected void convert(BaseViewHolder baseViewHolder, FilterNote item) {
                            CheckedTextView view = baseViewHolder.getView(R.id.tv_popup_item_hotel_filter_left);
                            view.setText(item.name);
                            // Selected and checked both follow isChecked, so the chosen airport
                            // shows both states.
                            view.setSelected(item.isChecked);
                            view.setChecked(item.isChecked);

                            // Rows in the nested list are set to a fixed 35dp height.
                            view.getLayoutParams().height = DpUtil.dip2px(35);
                        }
                    };
                    rv.setAdapter(adapter);
                    adapter.setNewData(item.filterNoteList);
                    // Captured at bind time: 0 is the departure group, and any other position is
                    // the arrival group.
                    final int parentPosition = helper.getAdapterPosition();
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Airports are single choice. The clicked entry becomes the only
                            // checked one, including 'all' at index 0.
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                item.filterNoteList.get(i).isChecked = position == i;
                            }
                            adapter.notifyDataSetChanged();
                            // Rechecks the airport category's filtered mark across both groups.
                            // Scanning starts at index 1 to skip 'all', and the loop stops after
                            // the single airport category.
                            for (FilterNote leftNote : leftList) {
                                if (leftNote.type != FILTER_TYPE_AIRPORT) continue;
                                leftNote.isChecked = false;
                                for (FilterNote filterNote : leftNote.filterNoteList) {
                                    for (int i = 1; i < filterNote.filterNoteList.size(); i++) {
                                        if (filterNote.filterNoteList.get(i).isChecked) {
                                            leftNote.isChecked = true;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                            leftAdapter.notifyDataSetChanged();
                            // The chosen code, or "" for 'all', replaces the group's airport
                            // field.
                            String value = item.filterNoteList.get(position).value.toString();
                            if (parentPosition == 0) {
                                mFilterField.departAirport = value;
                            } else {
                                mFilterField.arriveAirport = value;
                            }
                        }
                    });
                    break;
                case FILTER_TYPE_PLANE_MODE:
                case FILTER_TYPE_CLAZZ:
                case FILTER_TYPE_AIRLINE:
                    // Checked and selected both follow isChecked. Toggling and updating the
                    // FilterField happen in the right adapter's item click handler.
                    final CheckedTextView view = helper.getView(R.id.tv_popup_item_hotel_filter_left);
                    view.setText(item.name);
                    view.setChecked(item.isChecked);
                    view.setSelected(item.isChecked);

                    // Only airline entries typed FILTER_TYPE_AIRLINE get a logo. It is loaded at
                    // 20dp by 20dp and set as the text's left drawable.
                    if (helper.getItemViewType() == FILTER_TYPE_AIRLINE) {
                        Glide.with(mContext).load(AirTicketHelper.getAirLineLogo((String) item.value))
                                .placeholder(R.drawable.mmexport_plane)
                                .error(R.drawable.mmexport_plane)
                                .into(new SimpleTarget<GlideDrawable>(DpUtil.dip2px(20), DpUtil.dip2px(20)) {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        view.setCompoundDrawablesWithIntrinsicBounds(resource, null, null, null);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        // On failure, the error drawable, which is the same plane
                                        // icon as the placeholder, is set as the left drawable.
                                        view.setCompoundDrawablesWithIntrinsicBounds(errorDrawable, null, null, null);
                                    }
                                });
                    }
                    break;
            }
        }
    }
}
