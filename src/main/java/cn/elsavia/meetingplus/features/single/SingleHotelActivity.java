/*
 * Lists hotels from the server, lets the user filter them by city, hotel chain and keyword, and
 * keeps a selection that becomes the target list of an RFQ entity. Every filter change triggers a
 * pull-to-refresh, whose handler reloads from page 1, while scrolling to the end loads the next
 * page into the same adapter. The selection list selectedTargetInfo is shared by the count label,
 * the bottom sheet and the submit step. On submit the selection is copied into rfqEntity, which is
 * then either returned to the caller or passed on to a meeting screen, depending on pageType.
 */
package cn.elsavia.meetingplus.features.single;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hall.SingleHallDetailActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.HotelSelectedAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.AccommodationAndTargetInfos;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.adaper.HotelAdapter;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.utils.AddAnimationUtils;
import cn.elsavia.meetingplus.vo.normal.Chain;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class SingleHotelActivity extends SingleBaseActivity {
	/**
	 * Adapter for the server results; its row count also decides which page loadData fetches next.
	 */
	public HotelAdapter adapter;
	/**
	 * Shows the selected hotels inside the bottom sheet.
	 */
	public HotelSelectedAdapter adapterSelected;
	/**
	 * Returns the live list rather than a copy, so callers that add or remove items change what
	 * submit will send.
	 */
	public List<HallInfo> getSelectedTargetInfo() {
		return selectedTargetInfo;
	}

	View bottomSheet;
	ListView lvSelected;
	@BindView(R.id.tv_hotel_addnum)
	public TextView tv_selected_num;
	@BindView(R.id.lv_data)
	ListView listView;
	@BindView(R.id.refresh_view)
	PtrFrameLayout loadNewView;
	@BindView(R.id.load_more_list_view_container)
	LoadMoreListViewContainer loadMoreView;
	@BindView(R.id.et_search_by_keyword)
	EditText et_search_by_keyword;//搜索框
	@BindView(R.id.iv_arrow)
	ImageView iv_arrow;
	@BindView(R.id.tv_askPrice_hotel)
	TextView tv_askPrice_hotel;    // 询价
	@BindView(R.id.ll_show_selectedhotel)
	LinearLayout ll_show_car;//    显示汇总
	@BindView(R.id.bottomSheetLayout)
	BottomSheetLayout bottomSheetLayout;//显示汇总

	/**
	 * Opens the activity with pageType 0, the mode that moves on to a meeting screen after submit.
	 */
	public static Intent intent(RfqEntity rfqEntity) {
		return intent(rfqEntity, 0);
	}

	public static Intent intent(RfqEntity rfqEntity, int pageType) {
		Intent intent = new Intent(BaseApp.getInstance(), SingleHotelActivity.class);
		// A null entity is replaced by a newly generated one, so the required extra is always
		// present and the intent adapter never throws for it.
		intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity != null ? rfqEntity : RfqEntity.generateRfqEntity(3, 1));
		intent.putExtra("EXTRA_PAGE_TYPE", pageType);
		return intent;
	}

	/**
	 * Starts empty and is filled from the entity's existing targets in initComponents; its size
	 * drives the count label and whether the sheet can open.
	 */
	List<HallInfo> selectedTargetInfo = new ArrayList<>();
	/**
	 * Optional extra that is also saved; 1 means the result is handed back to the caller.
	 */
	@BindExtra
	@NotRequired
	@SaveState
	int pageType;

	/**
	 * Required extra, also kept across recreation through the saved-state Bundle.
	 */
	@BindExtra
	@SaveState
	RfqEntity rfqEntity;

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_single_hotel;
	}

	@Override
	protected void initComponents() {
		tvCommonTitleBarMid.setText(getResources().getStringArray(R.array.rfqTypeNames)[2]);
		initFilter();
		initLoadNewOrMoreView();
		adapter = new HotelAdapter(this);
		listView.setAdapter(adapter);
		iv_arrow.setBackgroundResource(R.drawable.arrowtop);
		adapterSelected = new HotelSelectedAdapter(this);

		// Each level of the chain can be null, so every level is checked before the loop; targets
		// chosen earlier are turned into HallInfo objects so they show as already selected.
		if (rfqEntity != null && rfqEntity.getAccommodationAndTargetInfos() != null && rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos() != null) {
			for (RfqTargetInfo rfqTargetInfo : rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos()) {
				HallInfo hallInfo = new HallInfo();
				hallInfo.setHallId(rfqTargetInfo.getTargetId());
				hallInfo.setHallName(rfqTargetInfo.getTargetName());

				selectedTargetInfo.add(hallInfo);
			}
			// The count label is set only when existing targets were found.
			tv_selected_num.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedTargetInfo.size()));
		}

		// In return-to-caller mode the submit button gets a different label, matching the branch
		// in onClickSubmit.
		if (pageType == 1)
			tv_askPrice_hotel.setText(R.string.rfq_submit_quotation_next);
	}

	@BindView(R.id.ll_hotel_city)
	LinearLayout llSelectCity;
	@BindView(R.id.tv_hotel_city)
	TextView cityName;
	/**
	 * Empty until the city picker returns codes; the string is sent as-is in the cityIDS
	 * parameter.
	 */
	String cityIds = "";
	@BindView(R.id.et_hotel_search)
	ClearEditText clearEditText;
	String keyWords = "";
	@BindView(R.id.ll_hotel_location)
	LinearLayout ll_location;
	@BindView(R.id.ll_hotel_filter)
	LinearLayout ll_filter;
	@BindView(R.id.tv_choose_list)
	TextView tvFilter;
	/**
	 * 0 means no chain chosen; loadData sends an empty chainId for any value of 0 or below.
	 */
	int chainId = 0;

	private void initFilter() {
		cityName.setText(getString(R.string.city_city));

		llSelectCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1903 is the case handled in onActivityResult; the current cityIds
				// are passed along to the picker.
				CitySelectActivity.actionStart(mContext, 1903, 2, cityIds);
			}
		});

		ll_location.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtil.show(R.string.coming_soon);
			}
		});

		ll_filter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs on every tap, so the picker is built from the chain list as it stands at
				// that moment.
				final List<Chain> chainList = CacheHelper.getChainList();
				OptionsPickerView pickerView = new OptionsPickerView(mContext);
				pickerView.setPicker((ArrayList<Chain>) chainList);
				pickerView.setCyclic(false);
				pickerView.setCancelable(true);
				//回显
				for (int i = 0; i < chainList.size(); i++) {
					if (chainList.get(i).getChainId() == chainId) {
						pickerView.setSelectOptions(i);
						break;
					}
				}
				pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3) {
						// Storing the chosen id before the refresh makes the reload at page 1 use
						// the new chain filter.
						chainId = chainList.get(options1).getChainId();
						tvFilter.setText(chainList.get(options1).getChainName());
						RefreshViewHelper.beginRefreshing(loadNewView);
					}
				});
				pickerView.show();
			}
		});

		clearEditText.addTextChangedListener(new AdapterTextWatcher("") {
			@Override
			public void onTextChanged(String s) {
				// Each text change stores the keyword and restarts the refresh, so typing "abc"
				// triggers three reloads from page 1.
				keyWords = s;
				RefreshViewHelper.beginRefreshing(loadNewView);
			}
		});
	}

	private void initLoadNewOrMoreView() {
		loadNewView.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Every refresh, whether pulled by the user or started in code, restarts from page
				// 1.
				loadData(1);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// The pull check is done against listView rather than the content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
			}
		});
		// Starts the first load without the user pulling.
		RefreshViewHelper.beginRefreshing(loadNewView);
		loadMoreView.useDefaultFooter();
		loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				// The next page is derived from the rows held, assuming pages of 10: 20 rows gives
				// 20/10+1 = 3, and 25 rows also gives 3.
				loadData(adapter.getCount() / 10 + 1);
			}
		});
	}

	@OnClick(R.id.btn_common_title_bar_left)
	@Override
	public void onClickBack(View view) {
		onBackPressed();
	}

	/**
	 * Posts the current filters and page number to the hotel query endpoint; ListPageCallBack
	 * receives the page along with both refresh views and the adapter.
	 */
	protected void loadData(final int page) {
		OkHttpUtils
				.post()
				.url(ConsNet.API("data/queryHotel"))
				.addParams("clientId", "" + UserHelper.getClientId())
				.addParams("userId", "" + UserHelper.getUserId())
				.addParams("cityIDS", "" + cityIds)
				.addParams("keyword", "" + keyWords)
				.addParams("chainId", chainId <= 0 ? "" : "" + chainId)
				.addParams("type", rfqEntity != null && rfqEntity.getRfqClass() == 1 ? "0" : "1")
				.addParams("page", page + "")
				.tag(this)
				.build()
				.execute(new ListPageCallBack<List<HallInfo>>(loadNewView, loadMoreView, adapter, page) {
					@Override
					public Gson getGson() {
						// Dates in the response are parsed with the pattern yyyy-MM-dd HH:mm:ss.
						return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
					}

					@Override
					public Type getTypeToken(String jsonData) {
						// An anonymous TypeToken subclass keeps the full generic type
						// ResultEntity<List<HallInfo>>, which erasure would otherwise lose.
						return new TypeToken<ResultEntity<List<HallInfo>>>() {
						}.getType();
					}
				});
	}

	private View createBottomSheetView() {
		// The decor view is given only as the parent for layout params; with attachToRoot false
		// the view is returned unattached for the sheet to hold.
		View view = LayoutInflater.from(this).inflate(R.layout.bottom_selected_hotel, (ViewGroup) getWindow().getDecorView(), false);
		lvSelected = (ListView) view.findViewById(R.id.lv_selected_hotel);
		TextView close = (TextView) view.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bottomSheetLayout.dismissSheet();
			}
		});
		lvSelected.setAdapter(adapterSelected);
		// The selection list is handed to the sheet adapter only when it has items.
		if (selectedTargetInfo.size() > 0) {
			adapterSelected.setData(selectedTargetInfo);
		}
		return view;
	}

	//显示或隐藏bottomsheetlayout
	private void showBottomSheet() {
		// The sheet view is built once and reused; later selection changes reach it through
		// adapterSelected.
		if (bottomSheet == null) {
			bottomSheet = createBottomSheetView();
		}
		// Works as a toggle: an open sheet closes, and a closed sheet opens only when something is
		// selected. The arrow drawable tracks the result.
		if (bottomSheetLayout.isSheetShowing()) {
			bottomSheetLayout.dismissSheet();
			iv_arrow.setBackgroundResource(R.drawable.arrowtop);
		} else if (selectedTargetInfo.size() != 0) {
			bottomSheetLayout.showWithSheetView(bottomSheet);
			iv_arrow.setBackgroundResource(R.drawable.arrowbottom);
		} else {
			bottomSheetLayout.dismissSheet();
			iv_arrow.setBackgroundResource(R.drawable.arrowtop);
		}
		bottomSheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
			@Override
			public void onSheetStateChanged(BottomSheetLayout.State state) {
				// When the sheet settles in its peeked state, the selected list is redrawn so it
				// shows the current selection.
				if (state == BottomSheetLayout.State.PEEKED) {
					if (adapterSelected != null) {
						adapterSelected.notifyDataSetChanged();
					}
				}
			}
		});
	}

	//点击询价底部的购物车
	@OnClick(R.id.ll_show_selectedhotel)
	public void onClickShopCart(View v) {
		// Taps do nothing while the selection is empty.
		if (selectedTargetInfo.size() > 0) {
			showBottomSheet();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers are ignored; for an OK result the data intent is read without a null
		// check.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case 1903:
					String name = data.getStringExtra("EXTRA_CITY_NAME");
					cityIds = data.getStringExtra("EXTRA_CITY_CODES");
					cityName.setText(name);
					// The city codes are stored before the refresh so the reload at page 1 filters
					// by the new cities.
					RefreshViewHelper.beginRefreshing(loadNewView);
					break;
			}
		}
	}

	//开始动画
	public void startAnim(View view) {
		final ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.mipmap.ic_add_meeting_item_detail_blue_oval);
		int[] loc = new int[2];
		// Window coordinates of the tapped view become the start point for the animation toward
		// tv_selected_num.
		view.getLocationInWindow(loc);//得到+号ｉｍａｇｅｖｉｅｗ的坐标
		AddAnimationUtils addAnimationUtils = new AddAnimationUtils();
		addAnimationUtils.setAnim(imageView, loc, tv_selected_num, this);
	}

	public void refreshSelectedCount() {
		// Refreshes the count and closes an open sheet once the selection drops to zero, so an
		// empty sheet is never left showing.
		tv_selected_num.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedTargetInfo.size()));
		if (bottomSheetLayout.isSheetShowing() && selectedTargetInfo.size() < 1){
			bottomSheetLayout.dismissSheet();
		}
	}

	@OnItemClick(R.id.lv_data)
	public void jumpToDetail(AdapterView<?> parent, View view, int position,
							 long id) {
		HallInfo hallInfo = adapter.getItem(position);
		// Opens the detail screen for the tapped row, passing the same rfqEntity along.
		startActivity(SingleHallDetailActivity.intent(rfqEntity, 1, hallInfo));
	}

	@OnClick(R.id.tv_askPrice_hotel)
	public void onClickSubmit(View v) {
		// Creates any missing container so that the clear and the adds below always have a list to
		// work on.
		if (rfqEntity.getAccommodationAndTargetInfos() == null) {
			rfqEntity.setAccommodationAndTargetInfos(new AccommodationAndTargetInfos());
		}
		if (rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos() == null) {
			rfqEntity.getAccommodationAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
		}
		// The target list is rebuilt from scratch, so hotels removed from the selection are also
		// dropped from the entity; three selected hotels give exactly three targets.
		rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos().clear();
		for (HallInfo hallInfo : selectedTargetInfo) {
			RfqTargetInfo rfqTargetInfo = new RfqTargetInfo();
			// Each target gets a new random id on every submit, tied to this entity's rfqId and
			// rfqType with target type 2.
			rfqTargetInfo.setRfqTargetInfoId(UUID.randomUUID().toString());
			rfqTargetInfo.setRfqObjId(rfqEntity.getRfqId());
			rfqTargetInfo.setRfqObjType(rfqEntity.getRfqType());
			rfqTargetInfo.setTargetType(2);
			rfqTargetInfo.setTargetId(hallInfo.getHallId());
			rfqTargetInfo.setTargetName(hallInfo.getHallName());
			rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos().add(rfqTargetInfo);
		}

		// In mode 1 the updated entity goes back to the caller as the result and the screen
		// closes.
		if (pageType == 1) {
			Intent intent = new Intent();
			intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			// 跳转到添加会议页面
			if (rfqEntity.getRfqClass() == 1) {
				startActivity(AddMeetingActivity.intent(rfqEntity));
			} else {
				// When the entity's status is 1, a user who is not a salesman only sees a toast
				// and stays on this screen.
				if (rfqEntity.getStatus() == 1 && !UserHelper.isSalesMan()) {
					ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
				} else {
					startActivity(AddTMCActivity.intent(rfqEntity));
				}
			}
		}
	}
}
