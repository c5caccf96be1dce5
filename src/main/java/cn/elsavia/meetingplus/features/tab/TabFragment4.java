/*
 * Drives the fourth tab of MainActivity. It inflates its layout, binds views with ButterKnife and
 * tints the row icons, then sets the title bar on first visibility and refreshes user details in
 * both visibility callbacks. Click handlers open detail screens, expand or collapse two groups of
 * sub-rows, or log out by tearing down the contacts cache and messaging SDK before returning to
 * the login screen. The language handler re-reads date formats and recomputes pinyin sort letters
 * for cached airports and cities on a computation thread, with a progress dialog shown on the main
 * thread around the work.
 */
package cn.elsavia.meetingplus.features.tab;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.core.ContactsCache;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.NestedFragmentActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.auth.login.LoginActivity;
import cn.elsavia.meetingplus.features.car.my.MyCarPagerActivity;
import cn.elsavia.meetingplus.features.hotel.my.MyHotelPagerActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyManpowerListActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.features.sysmsg.SysMessageActivity;
import cn.elsavia.meetingplus.features.ticket.air.my.MyAirTicketPagerActivity;
import cn.elsavia.meetingplus.features.ticket.train.my.MyTrainTicketListActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.widget.EditPwdDialog;

import com.github.promeg.pinyinhelper.Pinyin;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.List;
import java.util.concurrent.Callable;

import lib.app.BaseLazyFragment;
import lib.utils.environment.EnvironmentConfigUtil;
import lib.utils.io.PreferenceUtils;
import lib.utils.lang.DateUtil;
import lib.utils.language.LanguageUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.TintUtil;
import lib.widget.supertext.SuperTextView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Tab4 <p>
 */
public class TabFragment4 extends BaseLazyFragment {
    /**
     * Created on the first password-change click and reused after that, so each fragment instance
     * has at most one dialog.
     */
    private EditPwdDialog editPwdDialog = null;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.tv_tab4_user_name)
    TextView tvTab4UserName;
    @BindView(R.id.tv_tab4_user_address)
    TextView tvTab4UserAddress;
    @BindView(R.id.tv_tab4_user_type)
    TextView tvTab4UserType;
    @BindView(R.id.tv_tab4_person_info)
    TextView tvPersonInfo;
    @BindView(R.id.tv_tab4_my_meeting)
    TextView tvOrderMeeting;
    @BindView(R.id.tv_tab4_my_tmc)
    TextView tvOrderTmc;
    @BindView(R.id.tv_tab4_my_order)
    TextView myOrderTv;
    @BindView(R.id.tv_tab4_my_order_train)
    SuperTextView tvOrderTrain;
    @BindView(R.id.tv_tab4_my_order_accommodation)
    SuperTextView tvOrderHotel;
    @BindView(R.id.tv_tab4_my_order_car)
    SuperTextView tvOrderCar;
    @BindView(R.id.tv_tab4_my_rfq)
    TextView myRfqTv;
    @BindView(R.id.tv_tab4_my_car_rental)
    SuperTextView carRentalTv;
    @BindView(R.id.tv_tab4_group_ticket)
    SuperTextView groupTicketTv;
    @BindView(R.id.tv_tab4_labour)
    SuperTextView labourTv;
    @BindView(R.id.txt_update_pwd)
    TextView tvUpdatePwd;
    @BindView(R.id.tv_setting_language )
    TextView tvChangeLanguage;
    @BindView(R.id.tv_tab4_my_order_air_ticket)
    SuperTextView tvOrderAirTicket;
    @BindView(R.id.tv_passenger)
    TextView tvPassenger;
    @BindView(R.id.tv_tab4_msg)
    TextView tvMsg;
    @BindView(R.id.tv_tab4_company_info)
    TextView tvCompanyInfo;

    /**
     * Public no-argument constructor, which Android needs when it recreates the fragment.
     */
    public TabFragment4() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied.
        // ButterKnife.bind must run before initIcon, because initIcon dereferences the bound
        // fields.
        View view = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this, view);
        initIcon();
        return view;
    }


    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        // Title text and title-bar listeners are set once, on first visibility, and not again in
        // onViewVisible.
        initTitle();
        initUserInfo();
    }

    private void initTitle() {
        // Index 3 of tabIndicatorTitles is used as this tab's title, so the array needs at least
        // four entries or this throws ArrayIndexOutOfBoundsException.
        tvCommonTitleBarMid.setText(getResources().getStringArray(R.array.tabIndicatorTitles)[3]);
        btnCommonTitleBarLeft.setVisibility(View.GONE);

        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        // The left button is GONE, so this icon and listener have no effect unless it is made
        // visible. The listener casts mContext to MainActivity and jumps its pager to page 0
        // without animation.
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) mContext).viewPager.setCurrentItem(0, false);
            }
        });

        btnCommonTitleBarRight.setVisibility(View.VISIBLE);
        btnCommonTitleBarRight.setText(R.string.tab4_logout);
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards to the layout's logout button so that its bound click handler,
                // onClickLogout, runs. getView() is non-null only while the fragment's view
                // exists.
                getView().findViewById(R.id.btn_tab4_logout).performClick();
            }
        });

    }

    @Override
    public void onViewVisible() {
        super.onViewVisible();
        // Re-reads the stored login user each time the tab becomes visible, so changes to it
        // appear without recreating the view.
        initUserInfo();
    }

    private void initIcon() {
        // Each row gets a left icon through setIcon. For SuperTextView rows the icon goes on the
        // center TextView of the row's left view, not on the row itself.
        Drawable personInfo = mContext.getResources().getDrawable(R.mipmap.ic_personal);
        setIcon(personInfo, tvPersonInfo);

        Drawable companyInfo = mContext.getResources().getDrawable(R.mipmap.ic_company);
        setIcon(companyInfo, tvCompanyInfo);

        Drawable myMeeting = mContext.getResources().getDrawable(R.drawable.ic_my_meeting);
        setIcon(myMeeting, tvOrderMeeting);

        Drawable myTmc = mContext.getResources().getDrawable(R.mipmap.ic_new_home_13_1);
        setIcon(myTmc, tvOrderTmc);

        Drawable myOrder = mContext.getResources().getDrawable(R.drawable.ic_my_order);
        setIcon(myOrder, myOrderTv);

        Drawable airTicket = mContext.getResources().getDrawable(R.drawable.ic_my_air_ticket);
        setIcon(airTicket, tvOrderAirTicket.getLeftView().getCenterTextView());

        Drawable train = mContext.getResources().getDrawable(R.drawable.ic_my_train);
        setIcon(train, tvOrderTrain.getLeftView().getCenterTextView());

        Drawable hotel = mContext.getResources().getDrawable(R.drawable.ic_my_hotel);
        setIcon(hotel, tvOrderHotel.getLeftView().getCenterTextView());

        Drawable car = mContext.getResources().getDrawable(R.mipmap.ic_new_home_11);
        setIcon(car, tvOrderCar.getLeftView().getCenterTextView());

        Drawable myRfq = mContext.getResources().getDrawable(R.drawable.ic_my_rfq);
        setIcon(myRfq, myRfqTv);

        // Passes the same car Drawable again instead of loading a new one from resources.
        setIcon(car, carRentalTv.getLeftView().getCenterTextView());

        // The group-ticket row reuses the air-ticket icon resource.
        Drawable group = mContext.getResources().getDrawable(R.drawable.ic_my_air_ticket);
        setIcon(group, groupTicketTv.getLeftView().getCenterTextView());

        Drawable labour = mContext.getResources().getDrawable(R.mipmap.ic_func_module_labour);
        setIcon(labour, labourTv.getLeftView().getCenterTextView());

    }

    private void setIcon(Drawable drawable, TextView textView) {
        // The parameter is replaced by the tinted Drawable from TintUtil. SRC_IN with colorPrimary
        // keeps the icon's shape and replaces its colour.
        drawable = TintUtil.createTintDrawable(drawable, getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        // 18dp converted to pixels. The bounds must be set because setCompoundDrawables, unlike
        // the WithIntrinsicBounds variant, draws the drawable with the bounds it already has.
        int iconSize = DpUtil.dip2px(18);
        drawable.setBounds(0, 0, iconSize, iconSize);
        // Keeps the existing top, right and bottom drawables (indices 1 to 3) and replaces only
        // the left one at index 0.
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawable, drawables[1], drawables[2], drawables[3]);
    }

    private void initUserInfo() {
        // Assumes a logged-in user: the results of getUserInfo, getUser and getClient are
        // dereferenced without null checks.
        LoginResultInfo loginUser = UserHelper.getUserInfo();
        tvTab4UserName.setText(loginUser.getUser().getName());
        tvTab4UserAddress.setText(loginUser.getUser().getLoginName());

        // Company info is shown only when the client type is not 4 and the system role id is 1.
        // For example, client type 2 with role 1 shows it, while client type 4 with role 1 hides
        // it.
        if (loginUser.getClient().getClientType() != 4 && loginUser.getUser().getSysRoleId() == 1) {
            tvCompanyInfo.setVisibility(View.VISIBLE);
        } else {
            tvCompanyInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Called only from onClickLogout, before the login flag is cleared. The steps run in a fixed
     * order on the calling thread.
     */
    private void checkOut() {
        // 停止获取更新ContactsCache
        ContactsCache.getInstance().stop();
        CCPAppManager.setClientUser(null);
        if (!ECDevice.isInitialized()) {
            // 如果未初始化注销 则直接执行SDK反初始化处理
            ECDevice.unInitial();
        }
        // Runs in both branches, after any un-initialisation above.
        SDKCoreHelper.logout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.tv_tab4_person_info)
    public void onClickPersonInfo(View view) {
        // The clicked view's id tells NestedFragmentActivity what to show. onClickCompanyInfo
        // makes the same call, passing its own row's id.
        startActivity(NestedFragmentActivity.intent(view.getId(),0, 0));
    }
    @OnClick(R.id.tv_tab4_company_info)
    public void onClickCompanyInfo(View view) {
        startActivity(NestedFragmentActivity.intent(view.getId(),0, 0));
    }
    @OnClick(R.id.tv_tab4_my_order)
    public void onClickMyOrder(View view) {
        // The air-ticket row's visibility stands for the whole order group. If it is VISIBLE, all
        // four sub-rows are hidden; otherwise all four are shown. A sub-row whose visibility was
        // changed elsewhere is brought back into step on the next click.
        if (tvOrderAirTicket.getVisibility() == View.VISIBLE) {
            tvOrderAirTicket.setVisibility(View.GONE);
            tvOrderTrain.setVisibility(View.GONE);
            tvOrderHotel.setVisibility(View.GONE);
            tvOrderCar.setVisibility(View.GONE);
        } else {
            tvOrderAirTicket.setVisibility(View.VISIBLE);
            tvOrderTrain.setVisibility(View.VISIBLE);
            tvOrderHotel.setVisibility(View.VISIBLE);
            tvOrderCar.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_tab4_my_rfq)
    public void onClickMyRfq(View view) {
        // The group-ticket row decides the state of all three RFQ sub-rows, the same way the
        // air-ticket row does for the order group.
        if (groupTicketTv.getVisibility() == View.VISIBLE) {
            carRentalTv.setVisibility(View.GONE);
            groupTicketTv.setVisibility(View.GONE);
            labourTv.setVisibility(View.GONE);
        } else {
            carRentalTv.setVisibility(View.VISIBLE);
            groupTicketTv.setVisibility(View.VISIBLE);
            labourTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_tab4_my_meeting)
    public void onClickMeeting(View view) {
        // Argument 1 here and 2 in onClickTmc select what MyMeetingActivity opens. The
        // two-argument calls below pass 1 plus a second value, 6 or 7.
        startActivity(MyMeetingActivity.intent(1));
    }

    @OnClick(R.id.tv_tab4_my_tmc)
    public void onClickTmc(View view) {
        startActivity(MyMeetingActivity.intent(2));
    }

    @OnClick(R.id.tv_tab4_my_order_air_ticket)
    public void onClickOrderAir(View view) {
        // Started through actionStart with the host context, unlike the neighbouring rows, which
        // start the Intent returned by a factory.
        MyAirTicketPagerActivity.actionStart(mContext);
    }

    @OnClick(R.id.tv_tab4_my_order_train)
    public void onClickOrderTrain(View view) {
        startActivity(MyTrainTicketListActivity.intent());
    }

    @OnClick(R.id.tv_tab4_my_order_accommodation)
    public void onClickHotel(View view) {
        startActivity(MyHotelPagerActivity.intent());
    }

    @OnClick(R.id.tv_tab4_my_order_car)
    public void onClickCar(View view) {
        startActivity(MyCarPagerActivity.intent());
    }

    @OnClick(R.id.tv_tab4_my_car_rental)
    public void onClickCarRental(View view) {
        startActivity(MyMeetingActivity.intent(1, 6));
    }

    @OnClick(R.id.tv_tab4_group_ticket)
    public void onClickGroupTicket(View view) {
        startActivity(MyMeetingActivity.intent(1, 7));
    }

    @OnClick(R.id.tv_tab4_labour)
    public void onClickLabour(View view) {
        startActivity(MyManpowerListActivity.intent());
    }

    @OnClick(R.id.tv_tab4_msg)
    public void onClickMsg(View view) {
        // Passes the fragment itself (mFragment) to actionStart, not the context.
        SysMessageActivity.actionStart(mFragment);
    }

    @OnClick(R.id.btn_tab4_logout)
    public void onClickLogout(View view) {
        // Session teardown happens before the login flag is cleared and before the login screen
        // starts. Finishing the host activity means pressing back from login does not return to
        // this tab.
        checkOut();//注销
        UserHelper.setIsLogin(false);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @OnLongClick(R.id.btn_tab4_logout)
    public boolean onLongClickLogout(View view) {
        // Outside the default environment, reset the update reminder date and log out
        if (EnvironmentConfigUtil.getConfigPosition() != 0) {
            // Overwrites the stored remind date with a fixed past value, then logs out as for a
            // normal tap. With config position 0 the long press does nothing but is still
            // consumed.
            PreferenceUtils.setString("lastAppUploadRemindDate", "2001-12-12");
            onClickLogout(view);
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @OnClick(R.id.txt_update_pwd)
    public void onClickUpdatePwd(View view) {
        if (editPwdDialog == null) {
            editPwdDialog = new EditPwdDialog(getActivity());
        }
        // Prevents a second show() call when the user taps while the dialog is already open.
        if (!editPwdDialog.isShowing()) {
            editPwdDialog.show();
        }
    }

    @OnClick(R.id.tv_passenger)
    public void onClickPassenger(View view) {
        startActivity(PassengerListActivity.intent(0));
    }
    @OnClick(R.id.tv_setting_language)
    public void onClickChangeLanguage(View view) {
        // LanguageUtil shows its dialog with MainActivity as the class argument and is handed the
        // Runnable below, which rebuilds language-dependent data.
        LanguageUtil.showDialog(mContext, MainActivity.class,
                new Runnable() {
                    @Override
                    public void run() {
                        //更新数据
                        DateUtil.initDateFormat();

                        // 重新匹配拼音
                        Observable.fromCallable(new Callable<List<Airport>>() {
                            @Override
                            public List<Airport> call() {
                                // Sort letters are recomputed in place from each cached airport's
                                // city name and each city's name, joined with an empty separator.
                                // null is returned because only these side effects matter.
                                for (Airport airport : CacheHelper.getAirportList()) {
                                    airport.setSortLetters(Pinyin.toPinyin(airport.getCityName(), ""));
                                }
                                for (City city : CacheHelper.getCityList()) {
                                    city.setSortLetters(Pinyin.toPinyin(city.getCity(), ""));
                                }
                                return null;
                            }
                        }).subscribeOn(Schedulers.computation())
                                .doOnSubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        // With the later subscribeOn(mainThread), this
                                        // doOnSubscribe action runs on the main thread, so the
                                        // dialog opens there. The first subscribeOn(computation)
                                        // still decides which thread runs the callable.
                                        mContext.showProgressDialog();
                                    }
                                })
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<List<Airport>>() {
                                    @Override
                                    public void call(List<Airport> airports) {
                                        // Runs on the main thread after the pinyin pass and
                                        // receives the null returned by the callable. It only
                                        // closes the progress dialog.
                                        mContext.cancelDialog();
                                    }
                                });
                    }
                });

    }
}
