/*
 * Shows a paged, filterable list of hotels for one city and stay range. When opened with an RFQ of
 * class 1, it also lets the user collect hotels and send them back inside the RFQ as target infos.
 * onCreate wires the views and then asks for the device location; the location result sets the
 * coordinates, may fill in the city, and starts the first refresh. Each filter, sort, keyword,
 * date or city change only updates shared fields and calls swipeRefreshHelper.setRefreshing(), so
 * loadData reads all of that state when the request is built. Picked cities and dates come back
 * through onActivityResult, and the selection leaves through submit.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.hotel.filter.HotelFilterPopup;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.bean.AccommodationAndTargetInfos;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.RecyclerPageCallBack;
import cn.elsavia.meetingplus.utils.AddAnimationUtils;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.widget.SearchDialog;
import cn.elsavia.weex.WxPageActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.wyt.searchbox.custom.IOnSearchClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lib.app.BaseActivity;
import lib.third.location.LocationHelper;
import lib.utils.lang.DateUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.SwipeRefreshHelper;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.supertext.SuperTextView;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

// 酒店block-本地搜索列表
public class HotelMainListActivity extends BaseActivity {

	/**
	 * Request code for the calendar page opened from the date filter; onActivityResult matches it
	 * to read the chosen start and end dates.
	 */
	private static final int REQ_CODE_SELECTED_DATE = 1001;

	@BindView(R.id.btn_common_title_bar_left)
	TextView btnCommonTitleBarLeft;
	@BindView(R.id.tv_common_title_bar_mid)
	TextView tvCommonTitleBarMid;
	@BindView(R.id.btn_common_title_bar_right)
	TextView btnCommonTitleBarRight;

	@BindView(R.id.tv_common_title_search)
	TextView tvSearch;
	/**
	 * Built once in initTop and reused on every tap of the search bar; its callback stores the
	 * keyword and triggers a reload.
	 */
	private SearchDialog searchDialog;

	/**
	 * 默认城市-可更改
	 */
	@BindExtra @NotRequired @SaveState
	City city;

	/* 查询字段 */
	@BindExtra @NotRequired @SaveState
	RfqEntity rfqEntity;

	/**
	 * 开始、结束时间
	 */
	@BindExtra @NotRequired @SaveState
	String startDate = "";
	/**
	 * Both dates are strings read by position in initTop: characters 0–3 are the year, 5–6 the
	 * month and 8–9 the day. An end date equal to the start date is moved one day later.
	 */
	@BindExtra @NotRequired @SaveState
	String endDate = "";

	@BindView(R.id.tv_hotel_main_List_filter_date)
	TextView tvFilterDate;// 筛选日期

	@BindView(R.id.swipeLayout)
	SwipeRefreshLayout swipeRefresh;
	private SwipeRefreshHelper swipeRefreshHelper;

	/**
	 * Groups thousands and keeps at most two decimals, so a minimum price of 1234.5 shows as
	 * 1,234.5 and 1200 shows as 1,200.
	 */
	public static final DecimalFormat FORMAT = new DecimalFormat("#,###.##");
	// 酒店相关 筛选/排序
	/**
	 * 仅会议酒店
	 */
	@BindView(R.id.tv_hotel_main_list_bottom_filter_1)
	TextView tvFilter1;

	/* 筛选设置参数 */
	/**
	 * 酒店筛选 位置参数-来自定位结果
	 */
	double filterLongitude;
	/**
	 * Both stay 0 until a successful location fix, and loadData sends them unchanged, so a request
	 * made before any fix carries 0.0 for each.
	 */
	double filterLatitude;
	@BindView(R.id.tv_hotel_main_list_bottom_filter_2)
	TextView tvFilter2;
	/* 筛选设置参数 */
	int filterDistrict;
	/**
	 * Business district ids as returned by the filter popup; unlike the int filters below,
	 * loadData sends this value as is, with no zero check.
	 */
	String filterCentralBusiness = "";
	/**
	 * These ints hold the filter popup's selections, with 0 meaning none chosen; the popup is
	 * seeded with them on every open, and confirm overwrites all of them.
	 */
	int filterStarLevel;
	int filterChainId;
	int filterDistance;
	int filterPrice;

	/**
	 * 酒店筛选-popup
	 */
	private HotelFilterPopup hotelFilterPopup;

	/**
	 * 酒店排序
	 */
	@BindView(R.id.tv_hotel_main_list_bottom_filter_3)
	TextView tvFilter3;
	/**
	 * 排序类型：1 推荐排序 2 好评优先 3 价格低到高 4 价格高到低 5 距离近到远 0默认排序
	 */
	int sortType = 1;

	/* 日历 */
	private HotelCalendarDialog calendarDialog;
	/**
	 * The stay range used by every request and by the date label; initTop builds both, and the
	 * calendar result replaces them.
	 */
	private Calendar end;
	private Calendar start;
	/**
	 * Holds each day from start to end inclusive; it is rebuilt by refreshFilterText and handed to
	 * the detail page.
	 */
	private List<Date> selectedDates = new ArrayList<>();
	/**
	 * 今天
	 */
	private Calendar today = Calendar.getInstance();

	/**
	 * 酒店列表
	 */
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	/**
	 * Renders HallInfo rows; its item count also sets the page number requested on load-more.
	 */
	private BaseQuickAdapter<HallInfo, BaseViewHolder> adapter;

	/**
	 * 关键词
	 */
	String keyWords = "";

	/**
	 * Bottom selection bar with a count on the left and submit on the right; initBottom shows it
	 * only for an RFQ of class 1.
	 */
	@BindView(R.id.ll_rfq_bottom_selected_container) LinearLayout llSelected;
	@BindView(R.id.tv_rfq_bottom_selected_left) TextView tvRfqLeft;
	@BindView(R.id.tv_rfq_bottom_selected_right) TextView tvRfqRight;
	/**
	 * 被选中的酒店
	 */
	List<HallInfo> selectedList = new ArrayList<>();
	/**
	 * 选中的列表
	 */
	DialogPlus selectedDialog;

	/**
	 * Launch intent with no extras, built from the application context; the activity then takes
	 * the saved last city or the located one, and today and tomorrow as the dates.
	 */
	public static Intent intent() {
		return new Intent(App.getInstance(), HotelMainListActivity.class);
	}

	/**
	 * Keys must match those read in HotelMainListActivity$$IntentAdapter. A null city is still
	 * stored as an extra, reads back as null, and initTitle then replaces it with the last saved
	 * city.
	 */
	public static Intent intent(RfqEntity rfqEntity, String startDate, String endDate, City city) {
		Intent intent = intent().putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
		intent.putExtra("EXTRA_START_DATE", startDate);
		intent.putExtra("EXTRA_END_DATE", endDate);
		intent.putExtra("EXTRA_CITY", city);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_main_list);
		ButterKnife.bind(this);

		// Order matters: initTitle resolves city from extras or the saved store first, and initTop
		// builds start and end before anything can call loadData.
		initTitle();
		initTop();
		initFilter(null);
		initRecyclerView();
		initBottom();
		requestLocation();

		// The refresh listener always asks for page 1; later pages come only from the adapter's
		// load-more listener.
		swipeRefreshHelper = SwipeRefreshHelper.initRefresh(swipeRefresh, false, new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadData(1);//初始化搜索列表或者刷新列表
			}
		});
	}

	/**
	 * 初始化title
	 */
	private void initTitle() {
		tvCommonTitleBarMid.setText(R.string.dmc_service_type_accommodation);

		btnCommonTitleBarLeft.setVisibility(View.VISIBLE);
		btnCommonTitleBarLeft.setText(R.string.action_back);
		btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// A city from the intent or saved state wins. Otherwise the last city stored by the
		// location callback or the city picker is used. If that is also missing, the button shows
		// a generic label until location fills it.
		if (city == null) {
			city = UserHelper.getUserPaperBook().read("last_select_city");
		}
		if (city == null) {
			btnCommonTitleBarRight.setText(getString(R.string.city_city));
		} else {
			btnCommonTitleBarRight.setText(city.getCity());
		}
		btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {//城市切换，初始化数据
			@Override
			public void onClick(View v) {
				// 1903 is the request code that onActivityResult handles by taking the picked city
				// from the result.
				startActivityForResult(CityPagerActivity.intent(city), 1903);
			}
		});
	}

	/**
	 * 第一次打开，先定位
	 */
	private void requestLocation() {
		// Cancelable progress dialog. Cancelling it unregisters the listener and stops location,
		// and nothing on that path triggers the first load.
		final SweetAlertDialog locationDialog = showProgressDialog(getString(R.string.location_loading), null, true);
		locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				LocationHelper.getInstance().unRegisterLocationListener();
				LocationHelper.getInstance().stop();
			}
		});
		LocationHelper.getInstance().registerLocationListener(new LocationHelper.LocationListener() {
			@Override
			public void onReceiveLocation(final LocationHelper.Location location) {
				// On success the fix always becomes the filter position, but the city is looked up
				// from the address only when none is set yet.
				if(location.isSuccess){

					filterLongitude = location.longitude;
					filterLatitude = location.latitude;

					if (city == null && location.address.city != null) {
						// findCityByName runs on a new thread, and its result is handled on the
						// main thread, where the title button and dialog can be updated.
						Observable.fromCallable(new Func0<City>() {
							@Override
							public City call() {
								return CitySelectActivity.findCityByName(location.address.city);
							}
						}).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
								.subscribe(new Action1<City>() {
									@Override
									public void call(City locationCity) {
										city = locationCity;
										// A null lookup leaves city null; the refresh still runs,
										// and loadData then returns early because there is no
										// city.
										if (locationCity != null) {
											city = locationCity;
											// Saved under last_select_city, so a later launch
											// without a city starts from it (see initTitle).
											UserHelper.getUserPaperBook().write("last_select_city", locationCity);
											btnCommonTitleBarRight.setText(locationCity.getCity());
										}
										locationDialog.dismiss();
										swipeRefreshHelper.setRefreshing();
									}
								});
					} else {
						locationDialog.dismiss();
						swipeRefreshHelper.setRefreshing();
					}
				}
				else{
					// On failure the same dialog becomes an error prompt. Retry dismisses it and
					// calls requestLocation again, which shows a new progress dialog. Cancel loads
					// the list with whatever coordinates are stored, which is 0 before any fix.
					locationDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
					locationDialog.setTitleText(getString(R.string.location_request_failed))
							.setConfirmText(getString(R.string.action_repeat))
							.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									requestLocation();
								}
							}).setCancelText(getString(R.string.action_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismiss();
							swipeRefreshHelper.setRefreshing();
						}
					});
				}
			}
		});
		LocationHelper.getInstance().start();
	}

	/**
	 * 加载主站-搜索酒店列表数据
	 *
	 * @param page 分页加载
	 */
	private void loadData(int page) {
		// Zero-valued filters are sent as empty strings so the server treats them as unset; with
		// no city yet, nothing is requested.
		if (city == null) {
			swipeRefresh.setRefreshing(false);
			return;
		}
		// start and end must already exist, which initTop guarantees before any refresh. hasHall
		// follows tvFilter1's selected state. type is 0 only for an RFQ of class 1 and 1
		// otherwise, so a plain launch sends type=1.
		OkHttpUtils.post().url(ConsNet.API("data/queryHotel"))
				.addParams("clientId", "" + UserHelper.getClientId())
				.addParams("userId", "" + UserHelper.getUserId())
				.addParams("hasHall", tvFilter1.isSelected() ? "1" : "0")
				.addParams("keyword", keyWords)
				.addParams("cityIDS", city.getFullCityId())
				.addParams("longitude", String.valueOf(filterLongitude))
				.addParams("latitude", String.valueOf(filterLatitude))
				.addParams("district", filterDistrict == 0 ? "" : String.valueOf(filterDistrict))
				.addParams("centralBusiness", filterCentralBusiness)
				.addParams("starLevel", filterStarLevel == 0 ? "" : String.valueOf(filterStarLevel))
				.addParams("chainId", filterChainId == 0 ? "" : ""+filterChainId)
				.addParams("distance", filterDistance == 0 ? "" : String.valueOf(filterDistance))
				.addParams("price", filterPrice == 0 ? "" : String.valueOf(filterPrice))
				.addParams("sortType", sortType == 0 ? "" : String.valueOf(sortType))
				.addParams("startDate", DateUtil.DF_YYYY_MM_DD.format(start.getTime()))
				.addParams("endDate", DateUtil.DF_YYYY_MM_DD.format(end.getTime()))
				.addParams("type", rfqEntity != null && rfqEntity.getRfqClass() == 1 ? "0" : "1")
				.addParams("page", ""+page)
				.tag(this).build().execute(new RecyclerPageCallBack<HallInfo>(swipeRefresh, adapter, page) {
			@Override
			public Type getTypeToken(String response) {
				return new TypeToken<ResultEntity<List<HallInfo>>>(){}.getType();
			}

			@Override
			public void getCurrentTime(long currentTime) {
				super.getCurrentTime(currentTime);
				// The server time replaces today, but today is only read by initTop, which has
				// already run, so the current start and end do not move.
				today.setTimeInMillis(currentTime);
			}
		});
	}

	/**
	 * 初始化日期
	 */
	private void initTop() {
		// 初始化开始和结束日期
		start = (Calendar) today.clone();
		// The passed start date is used only when dateDiff from the current date to it gives a
		// first element of at least 0; otherwise start stays today. The month is made 0-based for
		// Calendar.
		if (!TextUtils.isEmpty(startDate) && DateUtil.dateDiff(DateUtil.getCurrentDateInString(), startDate)[0] >= 0) {
			start.set(Integer.parseInt(startDate.substring(0, 4)),
					Integer.parseInt(startDate.substring(5, 7)) - 1,
					Integer.parseInt(startDate.substring(8, 10)));
		}
		// End defaults to the day after today. A passed end is first pushed past an equal start,
		// then used only if dateDiff from that default to it is at least 0. For example, with no
		// end passed and start today, the stay runs to tomorrow.
		end = (Calendar) today.clone();
		end.add(Calendar.DAY_OF_YEAR, 1);
		if (!TextUtils.isEmpty(endDate)) {
			if (endDate.equals(startDate)) {
				endDate = DateUtil.addDays(endDate, 1);
			}
			if (DateUtil.dateDiff(DateUtil.DF_YYYY_MM_DD.format(end.getTime()), endDate)[0] >= 0) {
				end.set(Integer.parseInt(endDate.substring(0, 4)),
						Integer.parseInt(endDate.substring(5, 7)) - 1,
						Integer.parseInt(endDate.substring(8, 10)));
			}
		}
		// Must come after start and end are set, since it derives both selectedDates and the
		// two-line label from them.
		refreshFilterText();

		tvFilterDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The calendar page receives the current range as a two-string selectedDate array,
				// and its answer comes back under REQ_CODE_SELECTED_DATE.
				JSONObject map = new JSONObject();
				map.put("selectedDate", new String[]{DateUtil.DF_YYYY_MM_DD.format(start.getTime()),
						DateUtil.DF_YYYY_MM_DD.format(end.getTime())});
				Intent intent = WxPageActivity.intent("common/calendar", map);
				startActivityForResult(intent, REQ_CODE_SELECTED_DATE);
			}
		});

		tvSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchDialog.show(getSupportFragmentManager(), "SearchFragment");
			}
		});
		// The click handler above reads searchDialog only when tapped, and by then it has been
		// assigned here.
		searchDialog = SearchDialog.newInstance();
		searchDialog.setOnSearchClickListener(new IOnSearchClickListener() {
			@Override
			public void OnSearchClick(String string) {
				// A null or empty search becomes an empty keyword, which clears the keyword filter
				// on the next load.
				if(TextUtils.isEmpty(string)){
					string = "";
					tvSearch.setText(R.string.search_keywords);
				}
				keyWords = string;
				tvSearch.setText(keyWords);
				swipeRefreshHelper.setRefreshing();
			}
		});
	}

	private void refreshFilterText() {
		int diffDays;
		selectedDates.clear();// 既然是刷新筛选栏，顺带更新列表选择的日期

		diffDays =DateUtil.dateDiff(start, end);
		// The loop includes both ends: if dateDiff returns 2, it runs for i = 0, 1 and 2 and adds
		// three dates.
		for (int i = 0; i <= diffDays; i++) {
			Calendar cal = (Calendar)start.clone();
			cal.add(Calendar.DAY_OF_YEAR, i);
			selectedDates.add(cal.getTime());
		}

		tvFilterDate.setText(DateUtil.DF_MM_DD.format(start.getTime()) + "\n"
				+ DateUtil.DF_MM_DD.format(end.getTime()));
	}

	/**
	 * 初始化列表
	 */
	private void initRecyclerView() {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
				.colorResId(R.color.gray_light).showLastDivider().build());

		adapter = new BaseQuickAdapter<HallInfo, BaseViewHolder>(R.layout.item_hotel_main_list) {
			@Override
			protected void convert(BaseViewHolder baseViewHolder, final HallInfo item) {
				// PictureUtil gets the empty-image resource as its fallback, and Glide shows a
				// placeholder while loading and an error image on failure.
				Glide.with(mContext).load(PictureUtil.getPhotoPath(item.getPortalImg(), R.mipmap.ic_img_empty))
						.placeholder(R.drawable.ic_img_empty)
						.error(R.drawable.ic_img_error)
						.into((ImageView) baseViewHolder.getView(R.id.iv_item_hotel_main_list_img));
				// Builds one multi-line text holding the name, address, star image with hotel
				// type, business district and room count.
				baseViewHolder.setText(R.id.tv_item_hotel_main_list_name, SpannableStringUtil.getBuilder().
								appendIfNullLimit(34, item.getHallName()).setProportion(1.3f).setForegroundColor(getResources().getColor(R.color.black)).setBold()
								.appendLineSeparator()
								.append(getString(R.string.hotel_label_address)).appendIfNullLimit(30, item.getAddr())
								.appendLineSeparator()
								.append(getString(R.string.hotel_label_level)).appendImage()
								.setResourceId(HotelHelper.getLevelImg(item.getStarLevel())).appendSpace(3).append(item.getHallTypeName())
								.appendLineSeparator().appendWithColon(R.string.hotel_label_cbd).append(item.getCbdName())
								.appendLineSeparator().append(R.string.hotel_label_room_number).appendIfNull(item.getGuestRoomSum()).appendSpace(1).append(R.string.hotel_room_unit)
								.create());
				String currencyType = item.getCurrencyType();
				// An empty currency, or cny in any letter case, shows the yuan sign; any other
				// code is shown as the server sent it.
				if (TextUtils.isEmpty(currencyType) || currencyType.equalsIgnoreCase("cny")) {
					currencyType = "¥";
				}

				// A minimum price of 0 clears the price view, which matters because rows are
				// reused and could otherwise show another hotel's price.
				if (item.getMinPrice() != 0) {
					baseViewHolder.setText(R.id.tv_item_hotel_main_list_price, SpannableStringUtil.getBuilder()
							.append(R.string.ticket_price_up).append(currencyType).setForegroundColorRes(R.color.orange)
							.append(FORMAT.format(item.getMinPrice())).setProportion(1.3f)
							.setBold().setForegroundColorRes(R.color.orange).create());
				} else {
					baseViewHolder.setText(R.id.tv_item_hotel_main_list_price, "");
				}

				//hall Tag 1-促销 2-会议 3-都有
				ImageView ivTag = (ImageView) baseViewHolder.getView(R.id.iv_item_hotel_main_list_tag);
				// Both hall and promotion tags equal 1 gives the combined icon, hall only gives
				// tag_2, and promotion only gives tag_1. Resource 0 clears the icon left by a
				// reused row.
				if(1==item.getHallTag()&&1==item.getProTag()){
					ivTag.setImageResource(R.drawable.ic_hotel_item_tag_3);
				}else if(1==item.getHallTag()){
					ivTag.setImageResource(R.drawable.ic_hotel_item_tag_2);
				}else if(1==item.getProTag()){
					ivTag.setImageResource(R.drawable.ic_hotel_item_tag_1);
				}else{
					ivTag.setImageResource(0);
				}


				// 列表item显示，是否来自rfq
				final Button btnAdd = baseViewHolder.getView(R.id.btn_rfq_bottom_selected_add);
				// The add button appears only for an RFQ of class 1. Its listener is set again on
				// every bind so a recycled row acts on its current item.
				if(rfqEntity!=null&&rfqEntity.getRfqClass()==1){
					btnAdd.setVisibility(View.VISIBLE);
					btnAdd.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Membership uses List.contains and remove, so it depends on
							// HallInfo.equals; entries rebuilt by initBottom carry only the hall
							// id and name.
							if(selectedList.contains(item)){
								selectedList.remove(item);
								btnAdd.setBackgroundResource(R.drawable.button_add);
								refreshSelectedCount();
							}else {
								// A hotel is added only while fewer than 30 are selected; at 30 a
								// toast is shown instead.
								if(selectedList.size()<30){
									selectedList.add(item);
									btnAdd.setBackgroundResource(R.drawable.button_minus);
									playAnim(v);
									refreshSelectedCount();
								}else{
									ToastUtil.show(R.string.limousine_msg_less_than_30);
								}
							}
						}
					});
					// The button face is set from current membership, so a recycled row shows the
					// right add or minus state.
					if(selectedList.contains(item)){
						btnAdd.setBackgroundResource(R.drawable.button_minus);
					}else {
						btnAdd.setBackgroundResource(R.drawable.button_add);
					}
				}else {
					btnAdd.setVisibility(View.GONE);
				}
			}
		};
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The next page number comes from the rows already loaded: with 20 rows it
				// requests 20 / 10 + 1 = 3.
				loadData(adapter.getItemCount() / 10 + 1);
			}
		}, recyclerView);//当前rev，到数据底部监听时勾子，
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				// 到详情页
				final HallInfo item = HotelMainListActivity.this.adapter.getItem(position);
				// Reads from the activity's adapter field, since the callback's parameter has the
				// same name. The detail page gets the RFQ, the hotel and every stay date.
				startActivity(HotelDetailActivity.intent(HotelMainListActivity.this.rfqEntity, item, selectedDates));
			}
		});

		recyclerView.setAdapter(adapter);
	}

	private void initFilter(Object o) {
		tvFilter1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toggled selected state is the filter itself; loadData turns isSelected()
				// into hasHall 1 or 0.
				tvFilter1.setSelected(!tvFilter1.isSelected());
				swipeRefreshHelper.setRefreshing();
			}
		});
		tvFilter2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A new popup is built on each tap, seeded with the current selections and the
				// city's id, so city must be set before this filter is used.
				HotelFilterPopup.FilterField filterField = new HotelFilterPopup.FilterField();
				filterField.setSelectedDistrict(filterDistrict);
				filterField.setSelectedCbdIds(filterCentralBusiness);
				filterField.setSelectedStar(filterStarLevel);
				filterField.setSelectedChainId(filterChainId);
				filterField.setSelectedDistance(filterDistance);
				filterField.setSelectedPrice(filterPrice);
				hotelFilterPopup = new HotelFilterPopup(mContext, city.getCityId(), filterField);
				hotelFilterPopup.setOnConfirmClickListener(new HotelFilterPopup.onConfirmClickListener() {
					@Override
					public void onConfirmClick(HotelFilterPopup.FilterField field) {
						// All six fields are copied back before the reload, so loadData sees the
						// confirmed values.
						filterDistrict = field.getSelectedDistrict();
						filterCentralBusiness = field.getSelectedCbdIds();
						filterStarLevel = field.getSelectedStar();
						filterChainId = field.getSelectedChainId();
						filterDistance = field.getSelectedDistance();
						filterPrice = field.getSelectedPrice();
						swipeRefreshHelper.setRefreshing();

						// The filter icon is shown only while the popup reports an active filter.
						if(field.isFilter()){
							//有筛选
							tvFilter2.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_hotel_filter,0);
						}else{
							//无筛选
							tvFilter2.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						}
					}
				});
				hotelFilterPopup.showAsDropDown(v);
			}
		});
		tvFilter3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new list and popup are built on each tap. Row position p stands for sortType p
				// + 1, in the order of the five labels added below.
				RecyclerView rvSortBy = new RecyclerView(mContext);
				LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
				layoutManager.setAutoMeasureEnabled(true);
				rvSortBy.setLayoutManager(layoutManager);
				final BaseQuickAdapter<String, BaseViewHolder> adapterSort = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hotel_sort) {
					@Override
					protected void convert(BaseViewHolder baseViewHolder, String item) {
						CheckedTextView tv = baseViewHolder.getView(R.id.tv_popup_item_hotel_sort);
						tv.setText(item);
						int position = baseViewHolder.getLayoutPosition();
						// For example, row position 2 is shown checked when sortType is 3.
						tv.setSelected(sortType == position+1);
						tv.setChecked(sortType == position+1);

					}
				};
				rvSortBy.setAdapter(adapterSort);

				List<String> sortList = new ArrayList<>();
				sortList.add(getString(R.string.推荐排序));
				sortList.add(getString(R.string.好评优先));
				sortList.add(getString(R.string.价格低到高));
				sortList.add(getString(R.string.价格高到低));
				sortList.add(getString(R.string.距离近到远));
				adapterSort.setNewData(sortList);

				final PopupWindow popupWindow = new PopupWindow(rvSortBy, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
				popupWindow.setOutsideTouchable(true);// 设置点击空白处消失
				// Being focusable and closing on outside touches lets the popup close without
				// changing the sort.
				popupWindow.setFocusable(true);
				popupWindow.showAsDropDown(v);

				adapterSort.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
						// Tapping the third row (position 2) sets sortType 3 and redraws the
						// checks before reloading.
						sortType = position+1;
						adapterSort.notifyDataSetChanged();
						popupWindow.dismiss();
						swipeRefreshHelper.setRefreshing();
					}
				});


			}
		});
	}

	@OnClick({ R.id.tv_rfq_bottom_selected_left, R.id.tv_rfq_bottom_selected_right })
	public void onViewClicked(View view) {
		switch (view.getId()) {
			// The left label shows or hides the selection dialog, and the right label hands the
			// selection back to the caller.
			case R.id.tv_rfq_bottom_selected_left:
				showSelectedDialog(view);
				break;
			case R.id.tv_rfq_bottom_selected_right:
				submit();
				break;
			default:
				break;
		}
	}

	/**
	 * 添加酒店动画事件
	 * @param view
	 */
	public void playAnim(View view) {
		// A temporary dot image starts at the tapped button's window position and is passed to
		// AddAnimationUtils with the count label as the target view.
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.mipmap.ic_add_meeting_item_detail_blue_oval);
		int[] loc = new int[2];
		view.getLocationInWindow(loc);
		AddAnimationUtils addAnimationUtils = new AddAnimationUtils();
		addAnimationUtils.setAnim(imageView, loc, tvRfqLeft, this);
	}


	/**
	 * 更新被选中数量
	 */
	public void refreshSelectedCount() {
		// Call this after every change to selectedList so the bottom count matches it.
		tvRfqLeft.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedList.size()));
	}

	/**
	 * 显示选中的酒店信息
	 * @param view
	 */
	public void showSelectedDialog(View view) {
		// An empty selection opens nothing.
		if (selectedList.size() == 0) {
			return;
		}
		// A tap while the dialog is showing closes it. Otherwise a new dialog is built whose list
		// adapter is given selectedList.
		if (selectedDialog != null && selectedDialog.isShowing()) {
			selectedDialog.dismiss();
		} else {
			// Flips the left label's selected state while the dialog is open, and the cancel
			// listener flips it back.
			tvRfqLeft.setSelected(!view.isSelected());
			selectedDialog = DialogPlus.newDialog(mContext)
					.setContentHolder(new ListHolder())
					.setAdapter(new SimpleBeanAdapter<HallInfo>(mContext, selectedList) {
						@Override
						public View getView(final int position, View convertView, ViewGroup parent) {
							SuperTextView superTextView;
							// Reuses convertView as a SuperTextView, which is the only row view
							// this adapter creates.
							if (convertView == null) {
								superTextView = new SuperTextView(mContext);
							} else {
								superTextView = (SuperTextView) convertView;
							}
							superTextView.setMinimumHeight(DpUtil.dip2px(40));
							final HallInfo item = getItem(position);
							superTextView.getLeftView().setMaxEms(0, 100, 0);
							superTextView.setLeftString(item.getHallName());
							superTextView.setRightIcon(R.drawable.button_minus);//删除
							superTextView.setRightImageViewClickListener(new SuperTextView.OnRightImageViewClickListener() {
								@Override
								public void onClickListener() {
									// Removing the last entry also dismisses the dialog. The main
									// list and the count are refreshed so their add or minus
									// buttons and number follow the change.
									if (data.size() > 0) {
										data.remove(position);
										if (data.size() == 0) {
											selectedDialog.dismiss();
										}
										notifyDataSetChanged();
										adapter.notifyDataSetChanged();
										refreshSelectedCount();
									}
								}
							});
							return superTextView;
						}
					})
					.setOnCancelListener(new OnCancelListener() {
						@Override
						public void onCancel(DialogPlus dialog) {
							HotelMainListActivity.this.tvRfqLeft.setSelected(!tvRfqLeft.isSelected());
						}
					})
					.setExpanded(false).setOutMostMargin(0, 0, 0, DpUtil.dip2px(40)).create();
			ListView holderView = (ListView) selectedDialog.getHolderView();
			holderView.setDividerHeight(DpUtil.dip2px(1));
			selectedDialog.show();
		}
	}

	/**
	 * Rebuilds the RFQ's target infos from the current selection. Missing containers are created
	 * first, and old targets are cleared. Each hotel then becomes a target of type 2 with a new
	 * random id, the RFQ's id and type, and the hotel's id and name. The RFQ is returned as
	 * EXTRA_RFQ_ENTITY with RESULT_OK.
	 */
	public void submit(){

		// Reached only from the bottom bar, which initBottom shows only for a non-null RFQ of
		// class 1.
		if(rfqEntity.getRfqOrderHotels()==null){
			rfqEntity.setRfqOrderHotels(new ArrayList<>());
		}

		if(rfqEntity.getAccommodationAndTargetInfos()==null){
			rfqEntity.setAccommodationAndTargetInfos(new AccommodationAndTargetInfos());
		}

		if(rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos()==null){
			rfqEntity.getAccommodationAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
		}

		// Clearing first makes the result match the current selection, so a hotel removed here
		// does not survive from earlier targets.
		rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos().clear();

		for(HallInfo hallInfo : selectedList){
			RfqTargetInfo target = new RfqTargetInfo();
			target.setRfqTargetInfoId(UUID.randomUUID().toString());
			target.setRfqObjId(rfqEntity.getRfqId());
			target.setRfqObjType(rfqEntity.getRfqType());
			target.setTargetType(2);
			target.setTargetId(hallInfo.getHallId());
			target.setTargetName(hallInfo.getHallName());
			rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos().add(target);
		}

		Intent intent = new Intent();
		intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 初始化底部 rfq下单
	 */
	private void initBottom() {

		// Without an RFQ of class 1, the bottom bar stays hidden and nothing is preselected.
		if(rfqEntity==null || rfqEntity.getRfqClass() != 1){
			llSelected.setVisibility(View.GONE);
			return;
		}

		llSelected.setVisibility(View.VISIBLE);

		// Earlier targets become minimal HallInfo entries holding only id and name, so the count,
		// the dialog and submit include them.
		if(rfqEntity.getAccommodationAndTargetInfos()!=null&&rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos()!=null){//列表回显
			for(RfqTargetInfo rti : rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos()){
				HallInfo hi = new HallInfo();
				hi.setHallId(rti.getTargetId());
				hi.setHallName(rti.getTargetName());
				selectedList.add(hi);
			}
			refreshSelectedCount();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; a cancelled picker keeps the current city and dates.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1903://更新城市，重新加载city下的推荐酒店
					// The picked city replaces the current one, updates the title, is saved as
					// last_select_city and triggers a reload.
					city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
					btnCommonTitleBarRight.setText(city.getCity());
					UserHelper.getUserPaperBook().write("last_select_city", city);
					swipeRefreshHelper.setRefreshing();
					break;
				case REQ_CODE_SELECTED_DATE:
					// The calendar page returns a map under data. Its startDate and endDate
					// strings are parsed with the same DateUtil.DF_YYYY_MM_DD format used to send
					// them, and selectedDates and the label are rebuilt before reloading.
					JSONObject jsonObject = new JSONObject((Map<String, Object>) data.getSerializableExtra("data"));
					String startDate = jsonObject.getString("startDate");
					String endDate = jsonObject.getString("endDate");
					start.setTime(DateUtil.parseDate(startDate, DateUtil.DF_YYYY_MM_DD));
					end.setTime(DateUtil.parseDate(endDate, DateUtil.DF_YYYY_MM_DD));
					refreshFilterText();
					swipeRefreshHelper.setRefreshing();
					break;
			}
		}
	}

}
