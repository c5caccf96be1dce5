/*
 * Shows a two-column hotel filter popup: the left list holds filter categories and the right list
 * shows the options of whichever category is selected. Construction builds every category's option
 * list from the passed FilterField and from cached district, business area and chain data,
 * checking the options that match the current values. Each tap on a right-hand option updates
 * check marks in both lists and writes the new value straight into that same FilterField object.
 * Confirm hands the FilterField to the registered listener and dismisses; cancel only dismisses.
 */
package cn.elsavia.meetingplus.features.hotel.filter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.CentralBusiness;
import cn.elsavia.meetingplus.vo.normal.Chain;
import cn.elsavia.meetingplus.vo.normal.District;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.ui.DrawableStateUtil;

/**
 * The popup is its own click listener, handling only the cancel and confirm buttons wired up in
 * initView.
 */
public class HotelFilterPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Type codes stored in FilterClass.type for each left-hand category; the option click handler
     * switches on them to choose single or multiple selection and which FilterField field to
     * write.
     */
    public static final int FILTER_TYPE_DISTRICT = 1;//行政区
    public static final int FILTER_TYPE_CBD = FILTER_TYPE_DISTRICT + 1;//CBD
    /**
     * Star and CBD categories allow several options to be checked at once; district, chain,
     * distance and price allow one.
     */
    public static final int FILTER_TYPE_STAR = FILTER_TYPE_CBD + 1;//星级 Integer
    public static final int FILTER_TYPE_CHAIN = FILTER_TYPE_STAR + 1;//连锁品牌 Int
    public static final int FILTER_TYPE_DISTANCE = FILTER_TYPE_CHAIN + 1;//距离 int
    public static final int FILTER_TYPE_PRICE = FILTER_TYPE_DISTANCE + 1;//价格类型 int

    private BaseActivity mContext;
    /**
     * Shared with the caller: option clicks modify this object in place, and confirm passes the
     * same instance back through the listener.
     */
    private FilterField mFilterField;//过滤规则
    /**
     * Left-hand categories in display order; district and CBD are added, at indexes 0 and 1, only
     * when a city id is given.
     */
    private List<FilterClass> leftList;
    /**
     * Index into leftList of the category whose options the right list currently shows; the option
     * click handler reads it to know which category a tapped option belongs to.
     */
    private int selectedLeftPosition = 0;//当前左边被选中的
    private int mCityId;

    private BaseQuickAdapter<FilterClass, BaseViewHolder> leftAdapter;
    private BaseQuickAdapter<FilterClass, BaseViewHolder> rightAdapter;

    private onConfirmClickListener onConfirmClickListener;

    private View contentView;

    /**
     * @param context     上下文
     * @param cityId      城市Id
     * @param filterField 过滤规则
     */
    public HotelFilterPopup(BaseActivity context, int cityId, FilterField filterField) {
        super(context);
        this.mContext = context;
        this.mCityId = cityId;
        this.mFilterField = filterField;
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch and focus lets the popup close on a
        // tap outside it.
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.windowBackground)));
        setOutsideTouchable(true);
        setFocusable(true);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_hotel_filter, null);
        setContentView(contentView);
        // Must run after setContentView, because every view lookup goes through contentView.
        initView();
    }

    private void initView() {
        // Left side first: initLeftView fills leftList and selectedLeftPosition, which
        // initRightView reads to show the initial options.
        initLeftView();
        initRightView();
        contentView.findViewById(R.id.tv_popup_hotel_filter_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.tv_popup_hotel_filter_confirm).setOnClickListener(this);
    }

    private void initLeftView() {
        RecyclerView rvLeft = (RecyclerView) contentView.findViewById(R.id.rv_popup_air_ticket_filter_left);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // Auto-measure lets the list size itself to its rows inside the popup's wrap-content
        // height.
        layoutManager.setAutoMeasureEnabled(true);
        rvLeft.setLayoutManager(layoutManager);
        rvLeft.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.gray_light).showLastDivider().build());

        // Left rows: the text is the category name, selected marks the category currently shown on
        // the right, and checked marks a category holding a non-default value.
        leftAdapter = new BaseQuickAdapter<FilterClass, BaseViewHolder>(R.layout.item_hotel_filter_left) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FilterClass item) {
                CheckedTextView view = (CheckedTextView) baseViewHolder.getView(R.id.tv_popup_item_hotel_filter_left);
                view.setText(item.name);
                // The row background is built from color resources, so the row's look follows its
                // selected and checked states.
                StateListDrawable drawableStateListByColor = DrawableStateUtil.createDrawableStateListByColorRes(mContext,
                        R.color.windowBackground,
                        R.color.white,
                        R.color.white,
                        R.color.windowBackground,
                        R.color.windowBackground,
                        R.color.windowBackground
                );
                view.setBackgroundDrawable(drawableStateListByColor);
                view.setSelected(item.isSelected);
                view.setChecked(item.isChecked);
            }
        };
        // Tapping a category makes it the only selected row and swaps its option list into the
        // right adapter; the FilterField is not touched here.
        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedLeftPosition = position;
                for (int i = 0; i < leftList.size(); i++) {
                    leftList.get(i).isSelected = (i == position);
                    if (i == position) rightAdapter.setNewData(leftList.get(i).filterClassList);
                }
                // The whole list is refreshed because the previously selected row changes too.
                leftAdapter.notifyDataSetChanged();
            }
        });
        rvLeft.setAdapter(leftAdapter);
        leftList = new ArrayList<>();
        // District and CBD options are filtered by city, so they only appear when the city id is
        // not 0; otherwise the list starts with star rating.
        if (mCityId != 0) {
            leftList.add(initDistrict());
            leftList.add(initCBD());
        }
        leftList.add(initStar());
        leftList.add(initChain());
        leftList.add(initDistance());
        leftList.add(initPrice());
        // The popup opens on the first category that already holds a filter, or stays on 0 if none
        // does. Example: city 0 with only price set gives star, chain, distance, price, so
        // position 3.
        for (int i = 0; i < leftList.size(); i++) {
            if (leftList.get(i).isChecked) {
                selectedLeftPosition = i;
                break;
            }
        }
        // leftList always has at least four entries, so the index is valid.
        leftList.get(selectedLeftPosition).isSelected = true;
        leftAdapter.setNewData(leftList);
    }

    private void initRightView() {
        RecyclerView rvRight = (RecyclerView) contentView.findViewById(R.id.rv_popup_air_ticket_filter_right);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setAutoMeasureEnabled(true);
        rvRight.setLayoutManager(layoutManager);
        // Option rows reuse the left row layout; both selected and checked follow isChecked.
        rightAdapter = new BaseQuickAdapter<FilterClass, BaseViewHolder>(R.layout.item_hotel_filter_left) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FilterClass item) {
                CheckedTextView view = (CheckedTextView) baseViewHolder.getView(R.id.tv_popup_item_hotel_filter_left);
                view.setText(item.name);
                view.setChecked(item.isChecked);
                view.setSelected(item.isChecked);
            }
        };
        // The first switch recomputes check marks in the option list, the second writes the result
        // into mFilterField, and both adapters then refresh because the category's checked flag
        // may change as well.
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterClass left = leftList.get(selectedLeftPosition);//左边的Class
                FilterClass right = rightAdapter.getData().get(position);//右边被点击的Class

                switch (left.type) {//更新右边选择状态
                    case FILTER_TYPE_STAR://星级
                    case FILTER_TYPE_CBD:
                        // Position 0 is the "all" entry from addAll, holding value 0; choosing it
                        // unchecks every other option.
                        if (position == 0) {
                            for (int i = 0; i < rightAdapter.getData().size(); i++) {
                                rightAdapter.getData().get(i).isChecked = (position == i);
                            }
                            left.isChecked = (!right.value.equals(0));
                        } else {
                            rightAdapter.getData().get(0).isChecked = false;
                            right.isChecked = !right.isChecked;
                            boolean isChecked = false;
                            for (FilterClass filterClass : rightAdapter.getData()) {
                                if (filterClass.isChecked) {
                                    isChecked = true;
                                    break;
                                }
                            }
                            if (!isChecked) {
                                rightAdapter.getData().get(0).isChecked = true;
                                left.isChecked = false;
                            } else {
                                // Some option is still checked here, and real options never hold
                                // Integer 0, so the category stays marked.
                                left.isChecked = (!right.value.equals(0));
                            }
                        }
                        break;
                    case FILTER_TYPE_DISTRICT:
                    case FILTER_TYPE_CHAIN:
                    case FILTER_TYPE_DISTANCE:
                    case FILTER_TYPE_PRICE:
                        // Single choice: only the tapped option stays checked, even if tapped
                        // twice. The category is checked unless the tapped value equals Integer 0,
                        // which is the "all" entry.
                        for (int i = 0; i < rightAdapter.getData().size(); i++) {
                            rightAdapter.getData().get(i).isChecked = (position == i);
                        }
                        left.isChecked = (!right.value.equals(0));
                        break;
                }

                switch (left.type) {//更新实体类
                    case FILTER_TYPE_DISTRICT://行政区
                        // District and CBD exclude each other: choosing a district resets the CBD
                        // category, at index 1 whenever district exists, to "all" and empties the
                        // CBD id list.
                        FilterClass cbdFilter = leftAdapter.getData().get(1);
                        cbdFilter.isChecked = false;
                        for (FilterClass filterClass : cbdFilter.filterClassList) {
                            filterClass.isChecked = false;
                        }
                        cbdFilter.filterClassList.get(0).isChecked = true;
                        mFilterField.selectedCbdIdList.clear();
                        mFilterField.selectedDistrict = (int) right.value;
                        break;
                    case FILTER_TYPE_CBD://商圈
                        // Choosing a business area resets the district category at index 0 to
                        // "all" and the district value to 0.
                        FilterClass region = leftAdapter.getData().get(0);
                        region.isChecked = false;
                        for (FilterClass filterClass : region.filterClassList) {
                            filterClass.isChecked = false;
                        }
                        region.filterClassList.get(0).isChecked = true;
                        mFilterField.selectedDistrict = 0;
                        // The "all" entry holds Integer 0 while real CBD options hold String ids,
                        // so comparing the string form catches the "all" entry.
                        if ("0".equals(String.valueOf(right.value))) {//全部
                            mFilterField.selectedCbdIdList.clear();
                        } else {
                            if (right.isChecked) {
                                // Ids are kept as strings, the same form getSelectedCbdIds joins
                                // and setSelectedCbdIds splits.
                                mFilterField.selectedCbdIdList.add(String.valueOf(right.value));
                            } else {
                                mFilterField.selectedCbdIdList.remove(right.value);
                            }
                        }
                        break;
                    case FILTER_TYPE_STAR://星级
                        // selectedStar is a bit mask of the option values 1, 2, 4 and 8. Example:
                        // with 2 and 8 checked it is 10; unchecking 8 gives 10 & ~8 = 2. "All"
                        // resets it to 0.
                        if ((int) right.value == 0) {
                            mFilterField.selectedStar = 0;
                        } else {
                            if (right.isChecked) {
                                mFilterField.selectedStar = mFilterField.selectedStar | (int) right.value;
                            } else {
                                mFilterField.selectedStar = mFilterField.selectedStar & ~(int) right.value;
                            }
                        }
                        break;
                    case FILTER_TYPE_CHAIN://连锁品牌
                        // Chain, distance and price store the tapped value directly; the "all"
                        // entry writes 0, meaning no filter.
                        mFilterField.selectedChainId = (int) right.value;
                        break;
                    case FILTER_TYPE_DISTANCE://距离
                        mFilterField.selectedDistance = (int) right.value;
                        break;
                    case FILTER_TYPE_PRICE://价格
                        mFilterField.selectedPrice = (int) right.value;
                        break;
                }
                rightAdapter.notifyDataSetChanged();
                leftAdapter.notifyDataSetChanged();
            }
        });
        rvRight.setAdapter(rightAdapter);
        // Shows the options of the category chosen by initLeftView.
        rightAdapter.setNewData(leftList.get(selectedLeftPosition).filterClassList);
    }

    /**
     * Uses only cached districts of the current city, each valued by its district id and checked
     * when it equals selectedDistrict; "all" is prepended and checked when selectedDistrict is 0.
     */
    private FilterClass initDistrict() {
        FilterClass leftDistrict = new FilterClass(mContext.getString(R.string.行政区));//左边选择的值
        leftDistrict.type = FILTER_TYPE_DISTRICT;
        leftDistrict.isChecked = mFilterField.selectedDistrict != 0;
        List<FilterClass> filterClassList = new ArrayList<>();
        for (District obj : CacheHelper.getDistrictList()) {
            if (obj.getCityId() != mCityId) continue;
            FilterClass districtFilter = new FilterClass(obj.getDistrict());
            districtFilter.value = obj.getDistrictId();
            districtFilter.isChecked = mFilterField.selectedDistrict == (int) districtFilter.value;
            filterClassList.add(districtFilter);
        }
        addAll(filterClassList, mFilterField.selectedDistrict == 0);
        leftDistrict.filterClassList = filterClassList;
        return leftDistrict;
    }

    private FilterClass initCBD() {
        FilterClass leftCBD = new FilterClass(mContext.getString(R.string.商业区));
        leftCBD.type = FILTER_TYPE_CBD;
        leftCBD.isChecked = mFilterField.selectedCbdIdList.size() != 0;//当前选择响应的左边是否选中
        List<FilterClass> filterClassList = new ArrayList<>();
        for (CentralBusiness obj : CacheHelper.getCentralBusinessList()) {
            if (obj.getCityId() != mCityId) continue;
            FilterClass cbdFilter = new FilterClass(obj.getCbdName());
            // CBD values are stored as String ids so they match the strings held in
            // selectedCbdIdList.
            cbdFilter.value = String.valueOf(obj.getCbdId());
            cbdFilter.isChecked = mFilterField.selectedCbdIdList.contains(String.valueOf(cbdFilter.value));
            filterClassList.add(cbdFilter);
        }
        addAll(filterClassList, mFilterField.selectedCbdIdList.size() == 0);
        leftCBD.filterClassList = filterClassList;
        return leftCBD;
    }

    /**
     * Each star option is checked when its bit is set in selectedStar. Example: selectedStar 5
     * checks the options valued 1 and 4.
     */
    private FilterClass initStar() {
        FilterClass leftStart = new FilterClass(mContext.getString(R.string.酒店星级));
        leftStart.type = FILTER_TYPE_STAR;
        List<FilterClass> filterClassList = new ArrayList<>();
        leftStart.filterClassList = filterClassList;
        leftStart.isChecked = mFilterField.selectedStar != 0;

        FilterClass oneStars = new FilterClass("二星级以下/经济");
        oneStars.value = 1;
        oneStars.isChecked = ((int) oneStars.value & mFilterField.selectedStar) != 0;
        filterClassList.add(oneStars);
        FilterClass twoStars = new FilterClass("三星级/舒适");
        twoStars.value = 2;
        twoStars.isChecked = ((int) twoStars.value & mFilterField.selectedStar) != 0;
        filterClassList.add(twoStars);
        FilterClass threeStars = new FilterClass("四星级/高档");
        threeStars.value = 4;
        threeStars.isChecked = ((int) threeStars.value & mFilterField.selectedStar) != 0;
        filterClassList.add(threeStars);
        FilterClass fourStars = new FilterClass("五星级/豪华");
        fourStars.value = 8;
        fourStars.isChecked = ((int) fourStars.value & mFilterField.selectedStar) != 0;
        filterClassList.add(fourStars);
        addAll(filterClassList, mFilterField.selectedStar == 0);

        return leftStart;
    }

    /**
     * Unlike the other categories, chain gets no "all" entry; each cached chain is listed in order
     * with its id as value, and none is checked when selectedChainId matches no id.
     */
    private FilterClass initChain() {
        FilterClass leftChain = new FilterClass(mContext.getString(R.string.酒店连锁));
        leftChain.type = FILTER_TYPE_CHAIN;
        leftChain.isChecked = mFilterField.selectedChainId != 0;
        List<FilterClass> filterClassList = new ArrayList<>();
        for (Chain obj : CacheHelper.getChainList()) {
            FilterClass chainFilter = new FilterClass(obj.getChainName());
            chainFilter.value = obj.getChainId();
            chainFilter.isChecked = mFilterField.selectedChainId == (int) chainFilter.value;
            filterClassList.add(chainFilter);
        }
        leftChain.filterClassList = filterClassList;
        return leftChain;
    }

    /**
     * Distance values are the metre counts shown in the labels; an option is checked only when
     * selectedDistance equals its value exactly, otherwise only "all" is.
     */
    private FilterClass initDistance() {
        FilterClass leftDistance = new FilterClass(mContext.getString(R.string.距离));
        leftDistance.type = FILTER_TYPE_DISTANCE;
        leftDistance.isChecked = mFilterField.selectedDistance != 0;
        List<FilterClass> filterClassList = new ArrayList<>();
        leftDistance.filterClassList = filterClassList;

        FilterClass distance500 = new FilterClass("500米以内");
        distance500.value = 500;
        distance500.isChecked = mFilterField.selectedDistance == (int) distance500.value;
        filterClassList.add(distance500);

        FilterClass distance1000 = new FilterClass("1公里以内");
        distance1000.value = 1000;
        distance1000.isChecked = mFilterField.selectedDistance == (int) distance1000.value;
        filterClassList.add(distance1000);

        FilterClass distance2000 = new FilterClass("2公里以内");
        distance2000.value = 2000;
        distance2000.isChecked = mFilterField.selectedDistance == (int) distance2000.value;
        filterClassList.add(distance2000);

        FilterClass distance4000 = new FilterClass("4公里以内");
        distance4000.value = 4000;
        distance4000.isChecked = mFilterField.selectedDistance == (int) distance4000.value;
        filterClassList.add(distance4000);

        FilterClass distance8000 = new FilterClass("8公里以内");
        distance8000.value = 8000;
        distance8000.isChecked = mFilterField.selectedDistance == (int) distance8000.value;
        filterClassList.add(distance8000);

        FilterClass distance10000 = new FilterClass("10公里以内");
        distance10000.value = 10000;
        distance10000.isChecked = mFilterField.selectedDistance == (int) distance10000.value;
        filterClassList.add(distance10000);

        addAll(filterClassList, mFilterField.selectedDistance == 0);
        return leftDistance;
    }

    /**
     * Price values are range codes 1 to 6 in label order, not amounts. Example: selectedPrice 3
     * checks the third range.
     */
    private FilterClass initPrice() {
        FilterClass leftPrice = new FilterClass(mContext.getString(R.string.客房价格));
        leftPrice.type = FILTER_TYPE_PRICE;
        leftPrice.isChecked = mFilterField.selectedPrice != 0;
        List<FilterClass> filterClassList = new ArrayList<>();
        leftPrice.filterClassList = filterClassList;

        FilterClass price150 = new FilterClass("¥150以下");
        price150.value = 1;
        price150.isChecked = mFilterField.selectedPrice == (int) price150.value;
        filterClassList.add(price150);

        FilterClass price450 = new FilterClass("¥150-300");
        price450.value = 2;
        price450.isChecked = mFilterField.selectedPrice == (int) price450.value;
        filterClassList.add(price450);

        FilterClass price600 = new FilterClass("¥300-450");
        price600.value = 3;
        price600.isChecked = mFilterField.selectedPrice == (int) price600.value;
        filterClassList.add(price600);

        FilterClass price1000 = new FilterClass("¥450-600");
        price1000.value = 4;
        price1000.isChecked = mFilterField.selectedPrice == (int) price1000.value;
        filterClassList.add(price1000);

        FilterClass priceMore = new FilterClass("¥600-1000");
        priceMore.value = 5;
        priceMore.isChecked = mFilterField.selectedPrice == (int) priceMore.value;
        filterClassList.add(priceMore);

        FilterClass priceMoreA = new FilterClass("¥1000以上");
        priceMoreA.value = 6;
        priceMoreA.isChecked = mFilterField.selectedPrice == (int) priceMoreA.value;
        filterClassList.add(priceMoreA);

        addAll(filterClassList, mFilterField.selectedPrice == 0);
        return leftPrice;
    }

    /**
     * Inserts the "all" entry at index 0 with Integer value 0; the option click handler relies on
     * both position 0 and value 0 meaning this entry.
     */
    private void addAll(List<FilterClass> filterClassList, boolean isChecked) {
        FilterClass all = new FilterClass(mContext.getString(R.string.全部));
        all.value = 0;
        all.isChecked = isChecked;
        filterClassList.add(0, all);
    }

    /**
     * Option clicks have already written into mFilterField, so cancel closes without undoing them
     * and confirm hands over the edited object.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_popup_hotel_filter_cancel:
                dismiss();
                break;
            case R.id.tv_popup_hotel_filter_confirm:
                // With no listener set, confirm just closes the popup.
                if (onConfirmClickListener != null)
                    onConfirmClickListener.onConfirmClick(mFilterField);
                dismiss();
                break;
        }
    }

    public void setOnConfirmClickListener(HotelFilterPopup.onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * Models both a left-hand category, through type and filterClassList, and a right-hand option,
     * through value; isSelected is only shown on left rows.
     */
    class FilterClass {
        public FilterClass(String name) {
            this.name = name;
        }

        int type;

        String name;
        boolean isSelected;
        boolean isChecked;
        List<FilterClass> filterClassList;
        /**
         * Integer for most options, including every "all" entry; String for CBD options.
         */
        Object value;//Integer   CBD：String
    }

    public interface onConfirmClickListener {
        void onConfirmClick(FilterField filterField);
    }

    /**
     * For each field, 0 or an empty id list means no filter.
     */
    public static class FilterField {
        int selectedDistrict;
        List<String> selectedCbdIdList = new ArrayList<>();
        int selectedStar;
        int selectedChainId;
        int selectedDistance;
        int selectedPrice;

        /**
         * True when any field differs from its no-filter value.
         */
        public boolean isFilter() {
            return selectedDistrict != 0 || selectedCbdIdList.size() != 0 || selectedStar != 0 || selectedChainId != 0 || selectedDistance != 0 || selectedPrice != 0;
        }

        public void setSelectedDistrict(int selectedDistrict) {
            this.selectedDistrict = selectedDistrict;
        }

        /**
         * Appends the ids of a comma-separated string to any already in the list; a null or empty
         * string adds nothing.
         */
        public void setSelectedCbdIds(String selectedCbdIds) {
            if (!TextUtils.isEmpty(selectedCbdIds)) {
                for (String id : selectedCbdIds.split(",")) {
                    selectedCbdIdList.add(id);
                }
            }
        }

        public void setSelectedStar(int selectedStar) {
            this.selectedStar = selectedStar;
        }

        public void setSelectedChainId(int selectedChainId) {
            this.selectedChainId = selectedChainId;
        }

        public void setSelectedDistance(int selectedDistance) {
            this.selectedDistance = selectedDistance;
        }

        public void setSelectedPrice(int selectedPrice) {
            this.selectedPrice = selectedPrice;
        }

        public int getSelectedDistrict() {
            return selectedDistrict;
        }

        public int getSelectedStar() {
            return selectedStar;
        }

        public int getSelectedChainId() {
            return selectedChainId;
        }

        public int getSelectedDistance() {
            return selectedDistance;
        }

        public int getSelectedPrice() {
            return selectedPrice;
        }

        /**
         * Joins the ids with commas and drops the trailing comma. Example: ["3", "12"] gives
         * "3,12"; an empty list gives "".
         */
        public String getSelectedCbdIds() {
            StringBuilder sbCBD = new StringBuilder();
            for (String id : selectedCbdIdList) {
                sbCBD.append(id).append(",");
            }
            if (sbCBD.length() > 1)
                sbCBD.delete(sbCBD.length() - 1, sbCBD.length());
            return sbCBD.toString();
        }
    }
}
