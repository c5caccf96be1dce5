/*
 * Builds and runs a two-pane filter popup for a list of international air tickets. The left list
 * holds one category note per filter kind. Picking a category swaps its child notes into the right
 * list, which a multi-type adapter draws as time seek bars, grouped airport lists, plane-size
 * lists or plain check rows. Selections on the right and the direct-flight box write straight into
 * the shared FilterField, whose per-leg lists are indexed by leg and sized from the first ticket's
 * leg count. Reset rebuilds every category from a fresh FilterField, and confirm hands the current
 * FilterField to the registered listener before dismissing.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.jaygoo.widget.RangeSeekBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.DrawableStateUtil;

/**
 * 国际机票列表筛选popup
 */
public class AirTicketIntFilterPopup extends PopupWindow implements View.OnClickListener {
    /**
     * 起降时段筛选
     */
    public static final int FILTER_TYPE_DEPART_ARRIVE = 1;
    /**
     * 起降机场筛选
     */
    public static final int FILTER_TYPE_AIRPORT = 2;
    /**
     * 机型大小筛选
     */
    public static final int FILTER_TYPE_PLANE_MODE = 3;
    /**
     * 舱位等级筛选
     */
    public static final int FILTER_TYPE_CLAZZ = 4;
    /**
     * 航空公司筛选
     */
    public static final int FILTER_TYPE_AIRLINE = 5;
    /**
     * 经停地区筛选
     */
    public static final int FILTER_TYPE_STOPPED = 6;

    /**
     * Unfiltered time window, stored once per leg in departTimes and arriveTimes. The text before
     * the comma is the start and the text after it is the end. The hour before each colon is what
     * feeds the seek bars, so this default sets a bar to the full 0 to 24 range.
     */
    public static final String DEFAULT_TIME = "00:00,24:00";

    /**
     * Shows leftList, the category notes; its rows use isSelected for the highlighted category and
     * isChecked for categories with an active filter.
     */
    private BaseQuickAdapter<FilterNote, BaseViewHolder> leftAdapter;
    /**
     * Shows the filterNoteList of the category at selectedLeftPosition; the left click handler,
     * the direction box and reset each swap its data.
     */
    private BaseQuickAdapter<FilterNote, BaseViewHolder> rightAdapter;
    /**
     * Index into leftList of the category shown on the right; every handler that writes a
     * category's isChecked reads it through this index.
     */
    private int selectedLeftPosition = 0;
    /**
     * Category order is set in initLeftView and in reset; the stop category must stay last because
     * the direction box removes or appends the last entry.
     */
    private List<FilterNote> leftList;
    private BaseActivity mContext;
    /**
     * Must hold at least one ticket: the first one supplies the leg count and leg titles, and all
     * of them supply airport, airline and stop options.
     */
    private List<AirTicketInquireIntVO> dataList;
    private View contentView;

    /**
     * Edited in place by every selection, so the caller's object changes before confirm; reset
     * replaces this reference with a new instance that only the confirm listener then sees.
     */
    private FilterField mFilterField;

    /**
     * The background drawable together with outside touch and focus lets a tap outside the window
     * dismiss it. initFilterField must run before initView, because the category builders index
     * the per-leg lists by leg and would fail on lists that were never sized.
     */
    public AirTicketIntFilterPopup(BaseActivity context, List<AirTicketInquireIntVO> dataList, FilterField filterField) {
        super(context);
        mContext = context;
        this.dataList = dataList;
        this.mFilterField = filterField;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.windowBackground)));
        setOutsideTouchable(true);
        setFocusable(true);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_flight_ticket_list_filter, null);
        setContentView(contentView);
        initFilterField(false);
        initView();
    }

    /**
     * Sizes the per-leg lists to the number of legs of the first ticket. With rangeSegmentCount
     * "1-1,1-2" the split gives two entries, so each list gets two defaults: plane flag 0, empty
     * airport codes and DEFAULT_TIME windows. With needClear the lists are emptied first so the
     * sizing runs again.
     */
    private void initFilterField(boolean needClear) {
        if (needClear) {
            mFilterField.selectedPlaneModels.clear();
            mFilterField.departAirports.clear();
            mFilterField.arriveAirports.clear();
            mFilterField.departTimes.clear();
            mFilterField.arriveTimes.clear();
            mFilterField.selectedStopList.clear();
        }

        // Throws on an empty dataList; the builders below make the same assumption.
        AirTicketInquireIntVO vo = dataList.get(0);
        String[] rangeSegments = vo.getRangeSegmentCount().split(",");
        // Only an unsized FilterField is filled; one returned by an earlier confirm keeps its
        // selections. selectedPlaneModels stands in for all five per-leg lists, so they are
        // expected to have the same size.
        if (mFilterField.selectedPlaneModels.isEmpty()) {
            for (int j = 0; j < rangeSegments.length; j++) {
                mFilterField.selectedPlaneModels.add(0);
                mFilterField.departAirports.add("");
                mFilterField.arriveAirports.add("");
                mFilterField.departTimes.add(DEFAULT_TIME);
                mFilterField.arriveTimes.add(DEFAULT_TIME);
            }
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        // The left side must be built first: the right side reads leftList and
        // selectedLeftPosition, and the checkbox listener uses rightAdapter, which must exist
        // before setChecked below.
        initLeftView();
        initRightView();
        contentView.findViewById(R.id.ll_popup_air_ticket_filter_header).setVisibility(View.VISIBLE);
        AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox)
                contentView.findViewById(R.id.ckb_popup_air_ticket_filter_direction);
        // Checking the box drops the stop category, the last entry; unchecking appends a freshly
        // built one that reflects the current selectedStopList.
        appCompatCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    leftList.remove(leftList.size() - 1);
                    // Example: six categories with stops at index 5 shown; after removal the size
                    // is 5, so the index is out of range and the view falls back to the first
                    // category.
                    if (selectedLeftPosition >= leftList.size()) {
                        selectedLeftPosition = 0;
                        leftList.get(0).isSelected = true;
                        rightAdapter.setNewData(leftList.get(0).filterNoteList);
                    }
                } else {
                    leftList.add(initStopped());
                }
                mFilterField.isDirection = isChecked;
                leftAdapter.notifyDataSetChanged();
            }
        });
        // If this changes the box's state the listener runs right away, removing the stop category
        // when the saved filter asks for direct flights.
        appCompatCheckBox.setChecked(mFilterField.isDirection);
        contentView.findViewById(R.id.tv_popup_air_ticket_filter_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_popup_air_ticket_filter_middle).setOnClickListener(this);
        contentView.findViewById(R.id.tv_popup_air_ticket_filter_confirm).setOnClickListener(this);
    }

    /**
     * 初始化左侧
     */
    private void initLeftView() {
        // Fills the left pane with the six categories and chooses which one starts highlighted.
        RecyclerView rvLeft = (RecyclerView) contentView.findViewById(R.id.rv_popup_air_ticket_filter_left);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);
        rvLeft.setLayoutManager(layoutManager);
        rvLeft.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.gray_light)
                .showLastDivider().build());
        leftAdapter = new BaseQuickAdapter<FilterNote, BaseViewHolder>(R.layout.item_hotel_filter_left) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FilterNote item) {
                final CheckedTextView view = (CheckedTextView)
                        baseViewHolder.getView(R.id.tv_popup_item_hotel_filter_left);
                view.setText("" + item.name);
                StateListDrawable drawableStateListByColor = DrawableStateUtil.createDrawableStateListByColorRes(mContext,
                        R.color.windowBackground, R.color.white, R.color.white,
                        R.color.windowBackground, R.color.windowBackground, R.color.windowBackground);
                view.setBackgroundDrawable(drawableStateListByColor);
                // selected drives the highlight of the shown category, checked marks a category
                // whose filter is active; both feed the state-list background.
                view.setSelected(item.isSelected);
                view.setChecked(item.isChecked);
            }
        };
        // Makes the tapped category the only selected one and loads its child notes into the right
        // pane.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                selectedLeftPosition = position;
                for (int j = 0; j < leftList.size(); j++) {
                    leftList.get(j).isSelected = j == position;
                    if (j == position) {
                        rightAdapter.setNewData(leftList.get(j).filterNoteList);
                    }
                }
                leftAdapter.notifyDataSetChanged();
            }
        });

        rvLeft.setAdapter(leftAdapter);
        leftList = new ArrayList<>();

        // Position in this list is the category's index; the stop category is added last because
        // the direction box toggles the last entry.
        leftList.add(initDepartAndArrive());
        leftList.add(initAirport());
        leftList.add(initPlaneModel());
        leftList.add(initClazz());
        leftList.add(initAirline());
        leftList.add(initStopped());
        // Opens on the first category with an active filter. Example: only an airline filter set
        // gives index 4; with no active filter the index stays 0.
        for (int j = 0; j < leftList.size(); j++) {
            if (leftList.get(j).isChecked) {
                selectedLeftPosition = j;
                break;
            }
        }
        leftList.get(selectedLeftPosition).isSelected = true;
        leftAdapter.setNewData(leftList);
    }

    /**
     * 初始化右侧
     */
    private void initRightView() {
        // Builds the right pane, whose row layout depends on each note's type, and routes clicks
        // on plain check rows into FilterField.
        RecyclerView rvRight = (RecyclerView) contentView.findViewById(R.id.rv_popup_air_ticket_filter_right);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);
        rvRight.setLayoutManager(layoutManager);
        rightAdapter = new MultiDelegateAdapter();
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FilterNote left = leftList.get(selectedLeftPosition);
                FilterNote right = rightAdapter.getData().get(position);
                // Dispatches on the category shown, not on the clicked note. Time, airport and
                // plane-size rows carry their own seek bars or nested lists that handle selection,
                // so a click on the whole row is ignored.
                switch (left.type) {
                    case FILTER_TYPE_DEPART_ARRIVE: {
                        return;
                    }
                    case FILTER_TYPE_AIRPORT: {
                        return;
                    }
                    case FILTER_TYPE_PLANE_MODE: {
                        return;
                    }
                    case FILTER_TYPE_CLAZZ:
                    case FILTER_TYPE_AIRLINE:
                    case FILTER_TYPE_STOPPED: {
                        // Row 0 is always the all note added by addAll. Tapping another row
                        // unchecks all and toggles that row; if that leaves nothing checked, all
                        // is checked again and the category turns inactive.
                        if (position != 0) {
                            rightAdapter.getData().get(0).isChecked = false;
                            right.isChecked = !right.isChecked;
                            boolean isAllNotChecked = true;
                            for (FilterNote note : rightAdapter.getData()) {
                                if (note.isChecked) {
                                    isAllNotChecked = false;
                                    break;
                                }
                            }
                            if (isAllNotChecked) {
                                rightAdapter.getData().get(0).isChecked = true;
                                left.isChecked = false;
                            } else {
                                // Class rows hold Integer 1, 2 or 4 and airline or stop rows hold
                                // Strings, so equals(0) is false for every non-all row and the
                                // category is marked active.
                                left.isChecked = !right.value.equals(0);
                            }
                        } else {
                            // Tapping all leaves only row 0 checked and marks the category
                            // inactive.
                            for (int j = 0; j < rightAdapter.getData().size(); j++) {
                                rightAdapter.getData().get(j).isChecked = position == j;
                            }
                            left.isChecked = false;
                        }
                        switch (left.type) {
                            case FILTER_TYPE_CLAZZ: {
                                // Cabin classes are bit flags. Checking 1 then 4 gives 1 | 4 = 5;
                                // unchecking 4 gives 5 & ~4 = 1; the all row's value 0 resets the
                                // mask to 0.
                                if ((int) right.value == 0) {
                                    mFilterField.selectedClass = 0;
                                } else {
                                    if (right.isChecked) {
                                        mFilterField.selectedClass |= (int) right.value;
                                    } else {
                                        mFilterField.selectedClass &= ~((int) right.value);
                                    }
                                }
                                break;
                            }
                            case FILTER_TYPE_AIRLINE: {
                                List<String> selectedAirlineList = mFilterField.selectedAirlineList;
                                // Airline rows store the airline code as a String, so both add and
                                // remove work on that code.
                                if (position == 0) {
                                    selectedAirlineList.clear();
                                } else {
                                    if (right.isChecked) {
                                        selectedAirlineList.add(String.valueOf(right.value));
                                    } else {
                                        selectedAirlineList.remove(right.value);
                                    }
                                }
                                break;
                            }
                            // Stop rows store the city name; the all row here has value "" and is
                            // handled by position, not by value.
                            case FILTER_TYPE_STOPPED: {
                                List<String> stopStations = mFilterField.selectedStopList;
                                if (position == 0) {
                                    stopStations.clear();
                                } else {
                                    if (right.isChecked) {
                                        stopStations.add(String.valueOf(right.value));
                                    } else {
                                        stopStations.remove(right.value);
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Both panes refresh because a right-side click can change check marks on the
                // right and the active mark of the category on the left.
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }

        });
        rvRight.setAdapter(rightAdapter);
        // Shows the category chosen by initLeftView when the popup opens.
        rightAdapter.setNewData(leftList.get(selectedLeftPosition).filterNoteList);
    }

    /**
     * Adds an all note whose value is 0, the value that the plane-size and class handlers treat as
     * clearing the filter.
     */
    private void addAll(List<FilterNote> filterNoteList, boolean isChecked, int type) {
        addAll(filterNoteList, isChecked, type, 0);
    }

    /**
     * Prepends an all note of the given type. Its parent is copied from the first existing note,
     * so in the flattened airport list the all note joins the sticky group of its half; with an
     * empty list it gets no parent.
     */
    private void addAll(List<FilterNote> filterNoteList, boolean isChecked, int type, Object value) {
        FilterNote filterNote = new FilterNote(mContext.getString(R.string.全部));
        filterNote.type = type;
        filterNote.isChecked = isChecked;
        filterNote.value = value;
        if (!filterNoteList.isEmpty() && filterNoteList.get(0).parent != null) {
            filterNote.parent = filterNoteList.get(0).parent;
        }
        // Index 0 matters: the click handlers treat position 0 of each list as the all row.
        filterNoteList.add(0, filterNote);
    }

    /**
     * 获取起降时刻筛选记录
     */
    private FilterNote initDepartAndArrive() {
        // Builds one child per leg, each holding two title notes, takeoff at the origin city and
        // landing at the destination city. The seek-bar row shows those titles. The category is
        // active when any leg has a takeoff or landing window other than DEFAULT_TIME.
        FilterNote fromTo = new FilterNote(mContext.getString(R.string.起抵时段));
        fromTo.type = FILTER_TYPE_DEPART_ARRIVE;
        List<FilterNote> titleSegmentList = new ArrayList<>();
        AirTicketInquireIntVO vo = dataList.get(0);
        String[] rangeSegments = vo.getRangeSegmentCount().split(",");

        for (int j = 0; j < rangeSegments.length; j++) {
            AirTicketInquireIntVO.SegmentListEntity segmentListEntity = null;

            for (int i = 0; i < vo.getSegmentList().size(); i++) {
                if (vo.getSegmentList().get(i).getCorrespondRange() == j + 1) {
                    segmentListEntity = vo.getSegmentList().get(i);
                    break;
                }
            }
            // A leg with no matching segment leaves segmentListEntity null, so the first ticket
            // must have a segment for every leg.
            int correspondRange = segmentListEntity.getCorrespondRange();
            FilterNote titleSegmentNode = new FilterNote(mContext.getString(R.string.ticket_air_trip_position, correspondRange));
            titleSegmentNode.type = FILTER_TYPE_DEPART_ARRIVE;
            List<FilterNote> titleSubNodeList = new ArrayList<>();

            FilterNote fromSubTitle = new FilterNote(segmentListEntity.getFromCityName()
                    + mContext.getString(R.string.起飞));
            fromSubTitle.type = FILTER_TYPE_DEPART_ARRIVE;
            titleSubNodeList.add(fromSubTitle);

            FilterNote toSubTitle = new FilterNote(segmentListEntity.getToCityName()
                    + mContext.getString(R.string.降落));
            toSubTitle.type = FILTER_TYPE_DEPART_ARRIVE;
            titleSubNodeList.add(toSubTitle);
            titleSegmentNode.filterNoteList = titleSubNodeList;
            titleSegmentList.add(titleSegmentNode);
        }
        fromTo.filterNoteList = titleSegmentList;
        fromTo.isChecked = FilterField.isFilterTime(mFilterField.arriveTimes) || FilterField.isFilterTime(mFilterField.departTimes);
        return fromTo;
    }

    /**
     * 获取机场筛选记录
     */
    private FilterNote initAirport() {
        // Builds one child per leg holding a takeoff and a landing subtitle, each carrying the
        // airport options gathered from all tickets for that leg.
        FilterNote airportNote = new FilterNote(mContext.getString(R.string.机场));
        airportNote.type = FILTER_TYPE_AIRPORT;
        List<FilterNote> titleSegmentList = new ArrayList<>();
        AirTicketInquireIntVO vo = dataList.get(0);
        String[] rangeSegments = vo.getRangeSegmentCount().split(",");
        for (int j = 0; j < rangeSegments.length; j++) {
            AirTicketInquireIntVO.SegmentListEntity segmentListEntity = null;
            for (int i = 0; i < vo.getSegmentList().size(); i++) {
                if (vo.getSegmentList().get(i).getCorrespondRange() == j + 1) {
                    segmentListEntity = vo.getSegmentList().get(i);
                    break;
                }
            }
            int correspondRange = segmentListEntity.getCorrespondRange();
            FilterNote titleSegmentNode = new FilterNote(mContext.getString(R.string.ticket_air_trip_position, correspondRange));
            titleSegmentNode.type = FILTER_TYPE_AIRPORT;
            List<FilterNote> titleSubNodeList = new ArrayList<>();

            FilterNote fromSubTitle = new FilterNote(segmentListEntity.getFromCityName()
                    + mContext.getString(R.string.起飞));
            // The subtitle is passed as parent so each airport option carries its group name for
            // the sticky headers.
            fromSubTitle.filterNoteList = getAirportNodeList(correspondRange, true, fromSubTitle);
            titleSubNodeList.add(fromSubTitle);

            FilterNote toSubTitle = new FilterNote(segmentListEntity.getToCityName()
                    + mContext.getString(R.string.降落));
            toSubTitle.filterNoteList = getAirportNodeList(correspondRange, false, toSubTitle);
            titleSubNodeList.add(toSubTitle);
            titleSegmentNode.filterNoteList = titleSubNodeList;
            // Leg index; it matches the row position the airport click handler uses to write into
            // departAirports and arriveAirports.
            titleSegmentNode.value = j;
            titleSegmentList.add(titleSegmentNode);
        }
        airportNote.filterNoteList = titleSegmentList;
        // Active when any leg has a takeoff or landing airport chosen.
        airportNote.isChecked = FilterField.isFilterAirPort(mFilterField.departAirports) ||
                FilterField.isFilterAirPort(mFilterField.arriveAirports);
        return airportNote;
    }

    /**
     * 获取机场筛选的子节点列表
     *
     * @param correspondRange 对应行程
     * @param isDepart        是否起飞
     * @return 子节点列表
     */
    List<FilterNote> getAirportNodeList(int correspondRange, boolean isDepart, FilterNote parent) {
        // For each ticket, a takeoff search takes the origin of the first flight of the leg's
        // segment numbered 1, and a landing search takes the destination of the last flight of the
        // leg's final segment. Entries are kept as "code,name" in a HashSet, so an airport shared
        // by many tickets appears once. HashSet iteration order is not defined, so option order
        // can differ between builds.
        HashSet<String> set = new HashSet<>();
        for (int i = 0; i < dataList.size(); i++) {
            AirTicketInquireIntVO vo = dataList.get(i);
            String[] rangeSegements = vo.getRangeSegmentCount().split(",");
            int toAirportIndex = 1;
            // The number after "-" in this leg's rangeSegmentCount entry is the leg's final
            // segment number; for "1-2" it is 2.
            int lastToAirportIndex = Integer.parseInt(rangeSegements[correspondRange - 1].split("-")[1]);

            for (AirTicketInquireIntVO.SegmentListEntity segmentListEntity : vo.getSegmentList()) {
                if (segmentListEntity.getCorrespondRange() == correspondRange) {
                    if (isDepart) {
                        if (segmentListEntity.getCorrespondSegment() == toAirportIndex) {
                            AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity entity =
                                    segmentListEntity.getFlightScheduled().get(0);
                            set.add(entity.getFromAirport()
                                    + "," + entity.getFromAirportName());
                            break;
                        }
                    } else {
                        if (segmentListEntity.getCorrespondSegment() == lastToAirportIndex) {
                            int size = segmentListEntity.getFlightScheduled().size() - 1;
                            AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity entity =
                                    segmentListEntity.getFlightScheduled().get(size);
                            set.add(entity.getToAirport()
                                    + "," + entity.getToAirportName());
                            break;
                        }
                    }
                }
            }
        }

        List<FilterNote> airportNodeList = new ArrayList<>();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String airport = iterator.next();

            // Example: the entry "ABC,Alpha" gives the label "Alpha(ABC)" and the value "ABC".
            FilterNote subNote = new FilterNote(airport.split(",")[1]
                    + "(" + airport.split(",")[0] + ")");
            subNote.value = airport.split(",")[0];
            subNote.type = FILTER_TYPE_AIRPORT;
            subNote.parent = parent;
            // An option is checked when its code equals the code stored for this leg,
            // correspondRange - 1 being the zero-based leg index.
            subNote.isChecked = isDepart ?
                    mFilterField.departAirports.get(correspondRange - 1).equals(subNote.value)
                    : mFilterField.arriveAirports.get(correspondRange - 1).equals(subNote.value);
            airportNodeList.add(subNote);
        }
        // The all note is checked when no airport code is stored for this leg and half.
        addAll(airportNodeList, isDepart ?
                TextUtils.isEmpty(mFilterField.departAirports.get(correspondRange - 1)) :
                TextUtils.isEmpty(mFilterField.arriveAirports.get(correspondRange - 1)),
                FILTER_TYPE_AIRPORT);

        return airportNodeList;
    }

    /**
     * 获取机型筛选记录
     *
     * @return 主节点对象
     */
    private FilterNote initPlaneModel() {
        // Builds one child per leg holding large, medium and small plane notes with flags 1, 2 and
        // 4, plus an all note.
        FilterNote planeModel = new FilterNote(mContext.getString(R.string.机型));
        planeModel.type = FILTER_TYPE_PLANE_MODE;
        List<FilterNote> titleSegmentList = new ArrayList<>();
        AirTicketInquireIntVO vo = dataList.get(0);
        String[] rangeSegments = vo.getRangeSegmentCount().split(",");
        for (int j = 0; j < rangeSegments.length; j++) {
            // Looks for the first segment of leg j + 1.
            AirTicketInquireIntVO.SegmentListEntity segmentListEntity = null;
            for (int i = 0; i < vo.getSegmentList().size(); i++) {
                if (vo.getSegmentList().get(i).getCorrespondRange() == j + 1) {
                    segmentListEntity = vo.getSegmentList().get(i);
                    break;
                }
            }
            int correspondRange = segmentListEntity.getCorrespondRange();
            FilterNote titleSegmentNode = new FilterNote(mContext.getString(R.string.ticket_air_trip_position, correspondRange));
            titleSegmentNode.type = FILTER_TYPE_PLANE_MODE;
            List<FilterNote> filterNoteList = new ArrayList<>();

            FilterNote largeNote = new FilterNote(mContext.getString(R.string.大型机));
            largeNote.type = FILTER_TYPE_PLANE_MODE;
            largeNote.value = 1;
            // Per-leg flag mask, indexed by the zero-based leg j.
            int planeModelFlag = mFilterField.selectedPlaneModels.get(j);
            // Example: a mask of 3 checks large (3 & 1) and medium (3 & 2) but not small (3 & 4 =
            // 0).
            largeNote.isChecked = (planeModelFlag & ((int) largeNote.value)) != 0;
            filterNoteList.add(largeNote);

            FilterNote mediumNote = new FilterNote(mContext.getString(R.string.中型机));
            mediumNote.type = FILTER_TYPE_PLANE_MODE;
            mediumNote.value = 2;
            planeModelFlag = mFilterField.selectedPlaneModels.get(j);
            mediumNote.isChecked = (planeModelFlag & ((int) mediumNote.value)) != 0;
            filterNoteList.add(mediumNote);

            FilterNote smallNote = new FilterNote(mContext.getString(R.string.小型机));
            smallNote.type = FILTER_TYPE_PLANE_MODE;
            smallNote.value = 4;
            planeModelFlag = mFilterField.selectedPlaneModels.get(j);
            smallNote.isChecked = (planeModelFlag & ((int) smallNote.value)) != 0;
            filterNoteList.add(smallNote);

            // The all note is checked only when this leg's mask is 0.
            addAll(filterNoteList, mFilterField.selectedPlaneModels.get(j) == 0, FILTER_TYPE_PLANE_MODE);
            titleSegmentNode.filterNoteList = filterNoteList;
            titleSegmentList.add(titleSegmentNode);
        }
        // Active when any leg's mask is non-zero.
        planeModel.isChecked = FilterField.isFilterPlaneModel(mFilterField.selectedPlaneModels);
        planeModel.filterNoteList = titleSegmentList;
        return planeModel;
    }

    /**
     * 获取舱位等级筛选记录
     *
     * @return 主节点对象
     */
    private FilterNote initClazz() {
        // Builds one flat list of cabin classes using the same 1, 2, 4 bit scheme as plane sizes,
        // but on the single selectedClass mask rather than per leg.
        FilterNote leftClass = new FilterNote(mContext.getString(R.string.舱位类型));
        leftClass.type = FILTER_TYPE_CLAZZ;
        leftClass.isChecked = mFilterField.selectedClass != 0;
        List<FilterNote> filterNoteList = new ArrayList<>();
        leftClass.filterNoteList = filterNoteList;
        FilterNote classType1Note = new FilterNote(mContext.getString(R.string.ticket_air_class_type_1));
        classType1Note.value = 1;
        classType1Note.type = FILTER_TYPE_CLAZZ;
        classType1Note.isChecked = (((int) classType1Note.value) & mFilterField.selectedClass) != 0;
        filterNoteList.add(classType1Note);

        FilterNote classType2Note = new FilterNote(mContext.getString(R.string.ticket_air_class_type_2));
        classType2Note.value = 2;
        classType2Note.type = FILTER_TYPE_CLAZZ;
        classType2Note.isChecked = (((int) classType2Note.value) & mFilterField.selectedClass) != 0;
        filterNoteList.add(classType2Note);

        FilterNote classType3Note = new FilterNote(mContext.getString(R.string.ticket_air_class_type_3));
        classType3Note.value = 4;
        classType3Note.type = FILTER_TYPE_CLAZZ;
        classType3Note.isChecked = (((int) classType3Note.value) & mFilterField.selectedClass) != 0;
        filterNoteList.add(classType3Note);
        addAll(filterNoteList, mFilterField.selectedClass == 0, FILTER_TYPE_CLAZZ);
        return leftClass;
    }

    /**
     * 获取航空公司筛选记录
     *
     * @return 主节点对象
     */
    private FilterNote initAirline() {
        // Builds one option per distinct airline found across all tickets, labelled "name(code)"
        // with the code as value.
        FilterNote leftAirline = new FilterNote(mContext.getString(R.string.航空公司));
        leftAirline.type = FILTER_TYPE_AIRLINE;
        leftAirline.isChecked = mFilterField.selectedAirlineList.size() != 0;
        List<FilterNote> filterNoteList = new ArrayList<>();
        leftAirline.filterNoteList = filterNoteList;

        HashSet<String> set = new HashSet<>();
        for (AirTicketInquireIntVO vo : dataList) {
            String airline = vo.getAirlineCompany() + "," + vo.getAirlineCompanyName();
            set.add(airline);
        }

        List<String> airlines = new ArrayList<>(set);
        for (String airline : airlines) {
            FilterNote filterNote = new FilterNote(airline.split(",")[1]
                    + "(" + airline.split(",")[0] + ")");
            filterNote.value = airline.split(",")[0];
            filterNote.type = FILTER_TYPE_AIRLINE;
            // Checked when the stored airline codes contain this option's code.
            filterNote.isChecked = mFilterField.selectedAirlineList.contains(filterNote.value.toString());
            filterNoteList.add(filterNote);
        }
        addAll(filterNoteList, mFilterField.selectedAirlineList.size() == 0, FILTER_TYPE_CLAZZ);
        return leftAirline;
    }

    /**
     * 获取中转城市筛选记录
     *
     * @return 主节点对象
     */
    private FilterNote initStopped() {
        // Builds one option per distinct stop city found across all tickets' segments.
        FilterNote leftStopped = new FilterNote(mContext.getString(R.string.中转城市));
        leftStopped.type = FILTER_TYPE_STOPPED;
        leftStopped.isChecked = !mFilterField.selectedStopList.isEmpty();
        List<FilterNote> filterNoteList = new ArrayList<>();
        leftStopped.filterNoteList = filterNoteList;

        HashSet<String> set = new HashSet<>();
        for (AirTicketInquireIntVO vo : dataList) {
            for (int i = 0; i < vo.getSegmentList().size(); i++) {
                AirTicketInquireIntVO.SegmentListEntity segmentListEntity = vo.getSegmentList().get(i);
                // Segments numbered 1 are skipped, so only later segments contribute stop cities.
                if (segmentListEntity.getCorrespondSegment() == 1) {
                    continue;
                }
                for (AirTicketInquireIntVO.SegmentListEntity.FlightScheduledEntity flightScheduledEntity : segmentListEntity.getFlightScheduled()) {
                    // A flight whose origin city differs from its segment's origin city counts as
                    // a stop. Example: a segment from A to C flown A to B then B to C adds B.
                    if (!flightScheduledEntity.getFromCityName().equals(segmentListEntity.getFromCityName())) {
                        set.add(flightScheduledEntity.getFromCityName());
                        // Besides feeding the options, each found city is appended to the ticket's
                        // own stop list, so building this category changes the tickets in
                        // dataList.
                        vo.getStopList().add(flightScheduledEntity.getFromCityName());
                    }
                }
            }
        }


        List<String> stops = new ArrayList<>(set);
        for (String stop : stops) {
            FilterNote filterNote = new FilterNote(stop);
            filterNote.value = stop;
            filterNote.type = FILTER_TYPE_STOPPED;
            filterNote.isChecked = mFilterField.selectedStopList.contains(filterNote.value.toString());
            filterNoteList.add(filterNote);
        }
        // The all note here carries "" instead of 0 as its value.
        addAll(filterNoteList, mFilterField.selectedStopList.isEmpty(), FILTER_TYPE_STOPPED, "");
        return leftStopped;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popup_air_ticket_filter_cancel: {
                dismiss();
                break;
            }
            case R.id.tv_popup_air_ticket_filter_middle: {
                // From here on edits go to the new instance, and the object passed to the
                // constructor is no longer touched.
                mFilterField = new FilterField();
                ((CompoundButton) contentView.findViewById(R.id.ckb_popup_air_ticket_filter_direction)).setChecked(false);
                initFilterField(true);
                // The categories are rebuilt from the empty filter. The checkbox is cleared to
                // match the direct-flight flag of the new object.
                leftList.clear();
                leftList.add(initDepartAndArrive());
                leftList.add(initAirport());
                leftList.add(initPlaneModel());
                leftList.add(initClazz());
                leftList.add(initAirline());
                leftList.add(initStopped());
                // After a reset no category is active, so selectedLeftPosition keeps its previous
                // value and the same category stays shown; the rebuilt list has six entries, so
                // that index stays in range.
                for (int j = 0; j < leftList.size(); j++) {
                    if (leftList.get(j).isChecked) {
                        selectedLeftPosition = j;
                        break;
                    }
                }
                leftList.get(selectedLeftPosition).isSelected = true;
                leftAdapter.notifyDataSetChanged();
                rightAdapter.setNewData(leftList.get(selectedLeftPosition).filterNoteList);
                break;
            }
            case R.id.tv_popup_air_ticket_filter_confirm: {
                // The listener is optional; without one, confirm just dismisses.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick(mFilterField);
                }
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Receives the FilterField on confirm; set it before the user can press confirm.
     */
    private onConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(AirTicketIntFilterPopup.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * 点击确定按钮监听器
     */
    public interface onConfirmClickListener {
        /**
         * Called with the popup's current FilterField, which after a reset is a different object
         * than the one passed in.
         */
        void onConfirmClick(FilterField filterField);
    }

    /**
     * 筛选对象
     */
    public static class FilterField {
        /**
         * Starts with every list empty and no class or direction filter; the per-leg lists are
         * sized later by initFilterField.
         */
        FilterField() {
            isDirection = false;
            departTimes = new ArrayList<>();
            arriveTimes = new ArrayList<>();
            departAirports = new ArrayList<>();
            arriveAirports = new ArrayList<>();
            selectedPlaneModels = new ArrayList<>();
            selectedAirlineList = new ArrayList<>();
            selectedStopList = new ArrayList<>();
        }

        /**
         * 舱位
         */
        int selectedClass;

        /**
         * 起降时段
         */
        List<String> departTimes;
        /**
         * One window per leg, in the same "start,end" form as DEFAULT_TIME.
         */
        List<String> arriveTimes;
        /**
         * 起降机场
         */
        List<String> departAirports;
        /**
         * One airport code per leg; "" means no airport filter for that leg.
         */
        List<String> arriveAirports;

        /**
         * 大中小飞机
         */
        List<Integer> selectedPlaneModels;
        /**
         * 航空公司
         */
        List<String> selectedAirlineList;
        /**
         * 中转城市
         */
        List<String> selectedStopList;
        /**
         * 往返直飞 单程直飞
         */
        boolean isDirection = false;

        /**
         * 是否有进行过筛选
         *
         * @return boolean
         */
        public boolean isFilter() {
            // True when any filter is set, including the direct-flight flag; the per-leg lists
            // count as set when any entry differs from its default.
            return isDirection
                    || isFilterTime(departTimes)
                    || isFilterTime(arriveTimes)
                    || isFilterAirPort(departAirports)
                    || isFilterAirPort(arriveAirports)
                    || isFilterPlaneModel(selectedPlaneModels)
                    || selectedClass != 0
                    || !selectedAirlineList.isEmpty() ||
                    !selectedStopList.isEmpty();
        }

        /**
         * 是否有过进行筛选
         *
         * @param times times
         * @return boolean
         */
        public static boolean isFilterTime(List<String> times) {
            // Null, empty, or only empty and DEFAULT_TIME entries give false.
            if (times != null) {
                Iterator<String> iterator = times.iterator();
                while (iterator.hasNext()) {
                    String time = iterator.next();
                    if (!TextUtils.isEmpty(time) && !DEFAULT_TIME.equals(time)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 是否有进行过机型筛选
         *
         * @param selectedPlaneModel selectedPlaneModel
         * @return boolean
         */
        public static boolean isFilterPlaneModel(List<Integer> selectedPlaneModel) {
            // Null entries are skipped; any non-zero mask counts as a plane-size filter.
            if (selectedPlaneModel != null) {
                Iterator<Integer> iterator = selectedPlaneModel.iterator();
                while (iterator.hasNext()) {
                    Integer model = iterator.next();
                    if (model != null && model != 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * 是否进行过机场筛选
         *
         * @param selectedAirport selectedAirport
         * @return boolean
         */
        public static boolean isFilterAirPort(List<String> selectedAirport) {
            // A null or empty list gives false.
            if (selectedAirport != null) {
                Iterator<String> iterator = selectedAirport.iterator();
                while (iterator.hasNext()) {
                    String airport = iterator.next();
                    return !TextUtils.isEmpty(airport);
                }
            }
            return false;
        }
    }

    /**
     * Passes no layout to the base class because the layout is chosen per row from the note's type
     * through the delegate below.
     */
    public class MultiDelegateAdapter extends BaseQuickAdapter<FilterNote, BaseViewHolder> {
        public MultiDelegateAdapter() {
            super(null);
            setMultiTypeDelegate(new MultiTypeDelegate<FilterNote>() {
                @Override
                protected int getItemType(FilterNote filterNote) {
                    return filterNote.type;
                }
            });
            // Plane-size rows reuse the airport row layout, both being a title over a nested list,
            // and the three plain check types share the left pane's row layout.
            getMultiTypeDelegate()
                    .registerItemType(FILTER_TYPE_DEPART_ARRIVE,
                            R.layout.item_air_ticket_filter_right_depart_arrive2)
                    .registerItemType(FILTER_TYPE_AIRPORT, R.layout.item_air_ticket_filter_right_airport)
                    .registerItemType(FILTER_TYPE_PLANE_MODE, R.layout.item_air_ticket_filter_right_airport)
                    .registerItemType(FILTER_TYPE_CLAZZ, R.layout.item_hotel_filter_left)
                    .registerItemType(FILTER_TYPE_AIRLINE, R.layout.item_hotel_filter_left)
                    .registerItemType(FILTER_TYPE_STOPPED, R.layout.item_hotel_filter_left);
        }

        @Override
        protected void convert(BaseViewHolder helper, FilterNote item) {
            // Binds each row by its note type; each branch reads and writes FilterField by leg
            // index or mask.
            switch (helper.getItemViewType()) {
                case FILTER_TYPE_DEPART_ARRIVE: {
                    TextView tvPosition = (TextView) helper.getView(R.id.tv_item_air_ticket_filter_right_depart_arrive_position);
                    tvPosition.setText(item.name);

                    TextView tvCity = (TextView) helper.getView(R.id.tv_item_air_ticket_filter_right_depart_arrive_city);
                    TextView tvDepartTime = (TextView) helper.getView(R.id.tv_item_air_ticket_filter_right_depart_arrive_time);
                    final RangeSeekBar departSkb = (RangeSeekBar) helper.getView(R.id.skb_item_air_ticket_filter_right_depart_arrive_time);
                    // The right pane's data here is the leg list, so the row position is the
                    // zero-based leg index used into departTimes and arriveTimes.
                    final int position = helper.getLayoutPosition();
                    tvCity.setText(item.filterNoteList.get(0).name); //起飞城市title
                    departSkb.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                        @Override
                        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                            // Only user-driven changes write back, so programmatic setValue calls
                            // do not alter FilterField.
                            if (isFromUser) {
                                // Seek-bar values are hours truncated to int; 6.7 and 18.2 become
                                // 6 and 18 before padding and the ":00" suffix.
                                String leftTime = DateUtil.pad((int) leftValue) + ":00";
                                String rightTime = DateUtil.pad((int) rightValue) + ":00";
                                departSkb.setLeftProgressDescription(leftTime);
                                departSkb.setRightProgressDescription(rightTime);
                                String value = leftTime + "," + rightTime;
                                mFilterField.departTimes.set(position, value);
                                tvDepartTime.setText(value.replace(",", "    -    "));
                                // The category turns active when this leg's takeoff or landing
                                // window differs from DEFAULT_TIME.
                                leftList.get(selectedLeftPosition).isChecked = !DEFAULT_TIME.equals(mFilterField.departTimes.get(position))
                                        || !DEFAULT_TIME.equals(mFilterField.arriveTimes.get(position));
                                leftAdapter.notifyItemChanged(selectedLeftPosition);
                            }
                        }
                    });

                    TextView tvArriveCity = (TextView) helper.getView(R.id.tv_item_air_ticket_filter_right_depart_arrive_city2);
                    tvArriveCity.setText(item.filterNoteList.get(1).name); //降落城市title

                    // Rebinds from FilterField so recycled rows show stored values. Example:
                    // "00:00,24:00" sets the bar to 0 and 24 and shows "00:00    -    24:00".
                    tvDepartTime.setText(mFilterField.departTimes.get(position).replace(",", "    -    "));
                    item.value = mFilterField.departTimes.get(position);
                    String[] departTimes = item.value.toString().split(",");
                    int startTime = Integer.parseInt(departTimes[0].split(":")[0]);
                    int endTime = Integer.parseInt(departTimes[1].split(":")[0]);
                    departSkb.setValue(startTime, endTime);

                    TextView tvArriveTime = (TextView) helper.getView(R.id.tv_item_air_ticket_filter_right_depart_arrive_time2);
                    final RangeSeekBar arriveSkb = (RangeSeekBar) helper.getView(R.id.skb_item_air_ticket_filter_right_depart_arrive_time2);
                    arriveSkb.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
                        @Override
                        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                            if (isFromUser) {
                                String leftTime = DateUtil.pad((int) leftValue) + ":00";
                                String rightTime = DateUtil.pad((int) rightValue) + ":00";
                                arriveSkb.setLeftProgressDescription(leftTime);
                                arriveSkb.setRightProgressDescription(rightTime);
                                String value = leftTime + "," + rightTime;
                                mFilterField.arriveTimes.set(position, value);
                                tvArriveTime.setText(value.replace(",", "    -    "));
                                leftList.get(selectedLeftPosition).isChecked = !DEFAULT_TIME.equals(mFilterField.departTimes.get(position))
                                        || !DEFAULT_TIME.equals(mFilterField.arriveTimes.get(position));
                                leftAdapter.notifyItemChanged(selectedLeftPosition);
                            }
                        }
                    });

                    tvArriveTime.setText(mFilterField.arriveTimes.get(position).replace(",", "    -    "));
                    item.value = mFilterField.arriveTimes.get(position);
                    String[] returnTimes = item.value.toString().split(",");
                    int startReturnTime = Integer.parseInt(returnTimes[0].split(":")[0]);
                    int endReturnTime = Integer.parseInt(returnTimes[1].split(":")[0]);
                    arriveSkb.setValue(startReturnTime, endReturnTime);
                    break;
                }
                case FILTER_TYPE_AIRPORT: {
                    TextView tv = (TextView) helper.getView(R.id.tv_item_air_ticket_filter_right_airport_city);
                    tv.setText(item.name);
                    RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_item_air_ticket_filter_right_airport);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setAutoMeasureEnabled(true);
                    rv.setLayoutManager(layoutManager);
                    final List<FilterNote> filterNoteList = new ArrayList<>();
                    // Flattens both halves into one list: the takeoff all note and airports, then
                    // the landing all note and airports, each half keeping its prefixed all note.
                    for (FilterNote note : item.filterNoteList) {
                        filterNoteList.addAll(note.filterNoteList);
                    }
                    // The group name is the parent subtitle's name, so each half gets its own
                    // sticky header.
                    StickyDecoration stickyDecoration = StickyDecoration.Builder
                            .init(new GroupListener() {
                                @Override
                                public String getGroupName(int position) {
                                    //获取组名，用于判断是否是同一组
                                    return filterNoteList.get(position).parent.name;
                                }

                                @Override
                                public boolean equals(Object obj) {
                                    return true;
                                }
                            })
                            //可以设置间隔颜色等
                            .setGroupBackground(Color.WHITE)
                            .setGroupTextColor(Color.BLACK)
                            .setGroupTextSize(DpUtil.sp2px(16))
                            .setGroupHeight(DpUtil.dip2px(30))
                            .setTextSideMargin(DpUtil.dip2px(10))
                            .build();
                    // The decoration is stored as a tag so a rebind removes the previous one
                    // before adding a new one, which keeps headers from stacking on a recycled
                    // list.
                    if (rv.getTag(R.id.rv_item_air_ticket_filter_right_airport) instanceof RecyclerView.ItemDecoration) {
                        rv.removeItemDecoration((RecyclerView.ItemDecoration) rv.getTag(R.id.rv_item_air_ticket_filter_right_airport));
                    }
                    rv.addItemDecoration(stickyDecoration);
                    rv.setTag(R.id.rv_item_air_ticket_filter_right_airport, stickyDecoration);
                    BaseQuickAdapter<FilterNote, BaseViewHolder> adapter = new BaseQuickAdapter<FilterNote, BaseViewHolder>(R.layout.item_hotel_filter_left) {
                        @Override
                        protected void convert(final BaseViewHolder baseViewHolder, final FilterNote item) {
                            CheckedTextView view = (CheckedTextView) baseViewHolder.getView(R.id.tv_popup_item_hotel_filter_left);
                            view.setText(item.name);
                            view.setSelected(item.isChecked);
                            view.setChecked(item.isChecked);
                            view.getLayoutParams().height = DpUtil.dip2px(35);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FilterNote left = leftList.get(selectedLeftPosition);
                                    // Finds the landing half's all note, the first entry after
                                    // index 0 whose value prints as "0". Example: [all, A, B, all,
                                    // C] gives 3, so positions below 3 are takeoff options.
                                    int secondAllNotePosition = 0;
                                    for (int j = 1; j < filterNoteList.size(); j++) {
                                        if ("0".equals(filterNoteList.get(j).value.toString())) {
                                            secondAllNotePosition = j;
                                            break;
                                        }
                                    }
                                    // Position inside the flattened list, not the leg row.
                                    int position = baseViewHolder.getAdapterPosition();
                                    if (position < secondAllNotePosition) {
                                        if (position == 0) {
                                            for (int j = 1; j < secondAllNotePosition; j++) {
                                                filterNoteList.get(j).isChecked = false;
                                            }
                                            filterNoteList.get(0).isChecked = true;
                                        } else {
                                            FilterNote filterNote = filterNoteList.get(position);
                                            boolean oldState = filterNote.isChecked;
                                            // Within each half selection is single: tapping the
                                            // checked airport returns to all, and tapping another
                                            // checks only that one.
                                            if (oldState) {
                                                filterNoteList.get(0).isChecked = true;
                                                filterNote.isChecked = false;
                                            } else {
                                                for (int j = 0; j < secondAllNotePosition; j++) {
                                                    filterNoteList.get(j).isChecked = j == position;
                                                }
                                            }
                                        }
                                        // helper.getAdapterPosition() is the outer leg row, while
                                        // item is the tapped option, so its code is stored for
                                        // that leg, or "" when all is checked.
                                        mFilterField.departAirports.set(helper.getAdapterPosition(), filterNoteList.get(0).isChecked ? "" : "" + item.value);
                                    } else {
                                        if (position == secondAllNotePosition) {
                                            for (int j = secondAllNotePosition; j < filterNoteList.size(); j++) {
                                                filterNoteList.get(j).isChecked = false;
                                            }
                                            filterNoteList.get(secondAllNotePosition).isChecked = true;
                                        } else {
                                            FilterNote filterNote = filterNoteList.get(position);
                                            boolean oldState = filterNote.isChecked;
                                            if (oldState) {
                                                filterNoteList.get(secondAllNotePosition).isChecked = true;
                                                filterNote.isChecked = false;
                                            } else {
                                                for (int j = secondAllNotePosition; j < filterNoteList.size(); j++) {
                                                    filterNoteList.get(j).isChecked = j == position;
                                                }
                                            }
                                        }
                                        mFilterField.arriveAirports.set(helper.getAdapterPosition(), filterNoteList.get(secondAllNotePosition).isChecked ? "" : "" + item.value);
                                    }
                                    // Active when either half of this leg has a specific airport
                                    // chosen.
                                    left.isChecked = !filterNoteList.get(0).isChecked ||
                                            !filterNoteList.get(secondAllNotePosition).isChecked;
                                    leftAdapter.notifyDataSetChanged();
                                    rightAdapter.notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    adapter.setNewData(filterNoteList);
                    rv.setAdapter(adapter);
                    break;
                }
                case FILTER_TYPE_PLANE_MODE: {
                    TextView tv = (TextView) helper.getView(R.id.tv_item_air_ticket_filter_right_airport_city);
                    tv.setText(item.name);
                    final RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_item_air_ticket_filter_right_airport);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    layoutManager.setAutoMeasureEnabled(true);
                    rv.setLayoutManager(layoutManager);
                    final BaseQuickAdapter<FilterNote, BaseViewHolder> adapter = new BaseQuickAdapter<FilterNote, BaseViewHolder>(R.layout.item_hotel_filter_left) {
                        @Override
                        protected void convert(final BaseViewHolder baseViewHolder, final FilterNote item) {
                            CheckedTextView view = (CheckedTextView) baseViewHolder.getView(R.id.tv_popup_item_hotel_filter_left);
                            view.setText(item.name);
                            view.setSelected(item.isChecked);
                            view.setChecked(item.isChecked);
                            view.getLayoutParams().height = DpUtil.dip2px(35);
                        }
                    };
                    rv.setAdapter(adapter);
                    adapter.setNewData(item.filterNoteList);
                    // Leg index of this row; the nested click handler uses it to write
                    // selectedPlaneModels.
                    final int planePosition = helper.getAdapterPosition();
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            FilterNote left = leftList.get(selectedLeftPosition);
                            FilterNote right = (FilterNote) adapter.getData().get(position);
                            // Same toggling rules as the class rows: a non-all tap toggles that
                            // size, and an empty selection falls back to all.
                            if (position != 0) {
                                ((FilterNote) adapter.getData().get(0)).isChecked = false;
                                right.isChecked = !right.isChecked;
                                boolean isAllNotChecked = true;
                                for (FilterNote note : (List<FilterNote>) adapter.getData()) {
                                    if (note.isChecked) {
                                        isAllNotChecked = false;
                                        break;
                                    }
                                }
                                if (isAllNotChecked) {
                                    ((FilterNote) adapter.getData().get(0)).isChecked = true;
                                    left.isChecked = false;
                                } else {
                                    left.isChecked = !right.value.equals(0);
                                }
                            } else {
                                for (int j = 0; j < adapter.getData().size(); j++) {
                                    ((FilterNote) adapter.getData().get(j)).isChecked = position == j;
                                }
                                // The all note's value is 0, so this marks the category inactive.
                                left.isChecked = !right.value.equals(0);
                            }
                            // Example for this leg: checking large (1) and small (4) gives 5;
                            // unchecking small gives 5 & ~4 = 1; all resets to 0.
                            if ((int) right.value == 0) {
                                mFilterField.selectedPlaneModels.set(planePosition, 0);
                            } else {
                                if (right.isChecked) {
                                    int tmp = mFilterField.selectedPlaneModels.get(planePosition) | (int) right.value;
                                    mFilterField.selectedPlaneModels.set(planePosition, tmp);
                                } else {
                                    int tmp = mFilterField.selectedPlaneModels.get(planePosition) & ~((int) right.value);
                                    mFilterField.selectedPlaneModels.set(planePosition, tmp);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            leftAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
                case FILTER_TYPE_CLAZZ:
                case FILTER_TYPE_AIRLINE:
                case FILTER_TYPE_STOPPED: {
                    CheckedTextView view = (CheckedTextView) helper.getView(R.id.tv_popup_item_hotel_filter_left);
                    view.setText(item.name);
                    view.setChecked(item.isChecked);
                    view.setSelected(item.isChecked);
                    // Airline rows load the airline's logo for the code in value as a 20dp left
                    // drawable, using the same placeholder for loading and failure.
                    if (helper.getItemViewType() == FILTER_TYPE_AIRLINE) {
                        Glide.with(mContext)
                                .load(AirTicketHelper.getAirLineLogo((String) item.value))
                                .placeholder(R.drawable.mmexport_plane)
                                .error(R.drawable.mmexport_plane)
                                .into(new SimpleTarget<GlideDrawable>(DpUtil.dip2px(20),
                                        DpUtil.dip2px(20)) {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource,
                                                                GlideAnimation<? super GlideDrawable>
                                                                        glideAnimation) {
                                        view.setCompoundDrawablesWithIntrinsicBounds(resource, null,
                                                null, null);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception
                                                                     e, Drawable errorDrawable) {
                                        super.onLoadFailed(e, errorDrawable);
                                        view.setCompoundDrawablesWithIntrinsicBounds(errorDrawable,
                                                null, null, null);
                                    }
                                });
                    }
                    break;
                }
                default:
                    // A type with no registered branch is printed to standard output and left
                    // unbound.
                    System.out.println(item);
                    break;
            }
        }
    }

    /**
     * A single node type is used for categories, leg nodes, subtitles and options; which fields
     * matter depends on the level.
     */
    class FilterNote {
        String name;
        List<FilterNote> filterNoteList;
        /**
         * On a category it means an active filter; on an option it means the option is selected.
         */
        public boolean isChecked;
        int type;
        /**
         * Only used on left-pane categories to mark the one shown on the right.
         */
        boolean isSelected;
        /**
         * Set on airport options and their all notes, so the sticky decoration can group them by
         * subtitle.
         */
        FilterNote parent;
        /**
         * An Integer flag or 0, an airline code, a city name, a leg index, or, on seek-bar rows,
         * the time string copied in during binding.
         */
        Object value;

        public FilterNote(String name) {
            this.name = name;
        }
    }
}
