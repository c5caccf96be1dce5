/*
 * Builds the home tab: a search title bar, a looping image banner and a two-page vertical pager.
 * Setup is deferred until the first time the view becomes visible, and then runs in a fixed order:
 * the title, then the banner adapter, then the pager, then a network request for banner data. The
 * request's success callback hands the banner list to the adapter created earlier, so the banner
 * must be set up before the request is made. The pager's scroll listener resizes the title
 * container. It uses the header height captured in a posted runnable and does nothing until that
 * runnable has run.
 */
package cn.elsavia.meetingplus.features.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.CommonWebViewActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.elsavia.meetingplus.vo.HomePageEntity;
import cn.elsavia.meetingplus.widget.VerticalViewPager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;

import lib.app.BaseLazyFragment;

public class TabNewHome extends BaseLazyFragment {
    @BindView(R.id.rpv_new_home_banner)
    RollPagerView rpvTab1Banner;
    @BindView(R.id.et_new_home_title_search)
    EditText etSearch;
    @BindView(R.id.vp_new_home_vp)
    public VerticalViewPager viewPager;
    @BindView(R.id.fl_new_home_title_container)
    FrameLayout flContainer;

    /**
     * Created in initBanner() and filled later by the home page request; null until initBanner()
     * runs.
     */
    private HomeLoopPagerAdapter homeLoopPagerAdapter;

    /**
     * Both fields are set in the posted runnable in initContent(); until then layoutParams is null
     * and the scroll listener skips resizing.
     */
    private ViewGroup.LayoutParams layoutParams;
    private int headerHeight;

    public TabNewHome() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_home, null);
        // Binding here fills the @BindView fields, so they are usable by the time
        // onViewFirstVisible runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        initTitle();

        // Must come before loadHomePageData(), because the request's success callback calls
        // setBanners on the adapter created here.
        initBanner();

        initContent();
        loadHomePageData();
    }

    private void initContent() {
        // Two pages: the home content (0) and the "more" page (1), reached by swiping up.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount() is 2, so the pager only asks for positions 0 and 1 and the null
                // default is never returned.
                BaseLazyFragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new TabNewHomeContent();
                        break;
                    case 1:
                        fragment = new TabNewHomeMore();
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Posted so the container's layout params are read on a later pass of the main thread; the
        // listener below treats the captured height as the fully expanded header.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                layoutParams = flContainer.getLayoutParams();
                headerHeight = layoutParams.height;
            }
        });
        // Shrinks or grows the title container as the vertical pager scrolls
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (layoutParams != null) {
                    // Position 0 means the pager sits between the content page and the more page,
                    // and positionOffset runs from 0 toward 1 as it moves to the second page.
                    if (position == 0) {
                        // Resizing happens only while half the scrolled pixels still fit in the
                        // header; with a header height of 200, an offset of 300 pixels gives 50
                        // and resizes, while 500 pixels gives -50 and leaves the last height in
                        // place.
                        int hh = headerHeight - (positionOffsetPixels / 2);
                        if (hh >= 0) {
                            // The height shrinks in proportion to the scroll fraction: a header
                            // height of 200 at offset 0.25 becomes (int)(200 * 0.75) = 150.
                            layoutParams.height = (int) (headerHeight * (1f - positionOffset));
                            flContainer.setLayoutParams(layoutParams);
                            flContainer.requestLayout();
                        }
                    } else {
                        // On any other position the height becomes half the pixel offset, so a
                        // settled second page (offset 0) collapses the container to 0, and any
                        // value above the header height is skipped.
                        int hh = positionOffsetPixels / 2;
                        if (hh <= headerHeight) {
                            layoutParams.height = hh;
                            flContainer.setLayoutParams(layoutParams);
                            flContainer.requestLayout();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void loadHomePageData() {
        OkHttpUtils
                .post()
                .url(ConsNet.API("getHomePage"))
                .addParams("clientId", "" + UserHelper.getClientId())
                .addParams("userId", "" + UserHelper.getUserId())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<HomePageEntity>() {

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // Tells the callback to parse the response body as a ResultEntity wrapping
                        // a HomePageEntity; onSuccess receives the inner entity.
                        return new TypeToken<ResultEntity<HomePageEntity>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(HomePageEntity homePageEntity) {
                        // Replaces the banner list and redraws the banner; a null list drops the
                        // real count back to 0.
                        homeLoopPagerAdapter.setBanners(homePageEntity.getBanners());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void initTitle() {
        etSearch.setHint(R.string.search_hint);
    }

    private void initBanner() {
        int color1 = ContextCompat.getColor(getContext(), R.color.blue);
        int color2 = ContextCompat.getColor(getContext(), R.color.white);
        // The page indicator draws its points in the blue and white colors resolved above.
        rpvTab1Banner.setHintView(new ColorPointHintView(mContext, color1, color2));

        homeLoopPagerAdapter = new HomeLoopPagerAdapter(rpvTab1Banner);
        rpvTab1Banner.setAdapter(homeLoopPagerAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Supplies banner pages to the RollPagerView's looping pager; it shows no pages until
     * setBanners() is called, because getRealCount() is 0 while the list is null.
     */
    class HomeLoopPagerAdapter extends LoopPagerAdapter {
        private List<HomePageEntity.BannersEntity> banners;

        public HomeLoopPagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        public void setBanners(List<HomePageEntity.BannersEntity> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // Position is an index into the real banner list, so it must stay below
            // getRealCount().
            final HomePageEntity.BannersEntity item = banners.get(position);
            // A new ImageView is built for each requested page, stretched by FIT_XY to fill the
            // banner at full width and height.
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // Loading through Glide with this fragment ties the image request to the fragment's
            // lifecycle.
            Glide.with(TabNewHome.this)
                    .load(PictureUtil.getPhotoPath(item.getPhotoAddr()))
                    .into(iv);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Only banners with a non-empty hyperlink become clickable; tapping one opens the web
            // view activity with that link and the banner's title.
            if (!TextUtils.isEmpty(item.getHyperlink())) {
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(CommonWebViewActivity.intent(item.getHyperlink(), item.getPhotoTitle()));
                    }
                });
            }
            return iv;
        }

        @Override
        public int getRealCount() {
            // A null list counts as zero pages, which covers the time before the home page request
            // succeeds.
            return banners == null ? 0 : banners.size();
        }
    }
}
