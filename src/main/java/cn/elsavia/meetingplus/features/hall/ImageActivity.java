/*
 * Full-screen image viewer that pages through a list of SourceImgStorage, starting at a given
 * index. actionStart sends the list, the index and a FunctionModule as extras. initComponents
 * reads them, fills a VpImageAdapter, and keeps the page counter and title text in step with the
 * selected page. On each page change, every PhotoView child of the pager gets a new
 * PhotoViewAttacher set to matrix scaling. Two back controls both lead to onBackPressed.
 */
package cn.elsavia.meetingplus.features.hall;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.adapter.VpImageAdapter;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.DefinedView.PhotoView;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends SingleBaseActivity {


    public static void actionStart(Activity activity, FunctionModule entity, List<SourceImgStorage> data, int position) {
        Intent intent = new Intent(activity, ImageActivity.class);
        intent.putExtra("entity", entity);
        // The cast to Serializable needs a List implementation that is Serializable, such as
        // ArrayList; any other list throws ClassCastException here, before the Intent is sent.
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("position", position);
        activity.startActivity(intent);

    }

   List<SourceImgStorage> data;
    int position;

    @BindView(R.id.vp_content_img)
    ViewPager viewPager;
    @BindView(R.id.tv_currrent_page)
    TextView tv_currrent_page;
    @BindView(R.id.tv_total_page)
    TextView tv_total_page;
    @BindView(R.id.tv_title)
    TextView tv_title;

    VpImageAdapter vpImageAdapter;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image;
    }

    @OnClick(R.id.btn_common_title_bar_left)
    @Override
    public void onClickBack(View v) {
        onBackPressed();
    }

    @Override
    protected void initComponents() {

        // Translucent status and navigation bars let the images extend under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        data = (List<SourceImgStorage>) getIntent().getSerializableExtra("data");
        // getExtras() is dereferenced directly, so it relies on actionStart having put extras; a
        // missing position key reads as 0.
        position = getIntent().getExtras().getInt("position");
        Log.i("====imgposition", position + "");
        vpImageAdapter = new VpImageAdapter(this);
        // The list goes into the adapter before the adapter is attached, so the pager's first
        // layout already sees every image.
        vpImageAdapter.setDate(data);
        viewPager.setAdapter(vpImageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the pages the pager currently holds as child views are visited, not the
                // whole list.
                int childCount = viewPager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = viewPager.getChildAt(i);
                    if (childAt != null) {
                        try {
                            if (childAt instanceof PhotoView) {
                                PhotoView photoView = ((PhotoView) childAt);
                                PhotoViewAttacher mAttacher = new PhotoViewAttacher(photoView);
                                mAttacher.setScaleType(ImageView.ScaleType.MATRIX);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Positions are zero-based, so the third image shows as 3.
                tv_currrent_page.setText((position + 1) + "");
                tv_title.setText(vpImageAdapter.getItem(position).getImgTitle() + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the requested start image; ViewPager clamps an out-of-range value to the first
        // or last page.
        viewPager.setCurrentItem(position);
        // The total is filled once, from the adapter count after the data was set.
        tv_total_page.setText(vpImageAdapter.getCount() + "");

    }

    @Override
    protected void loadData() {

    }

    /**
     * A second back control, with id back, does the same as the title-bar button.
     */
    @OnClick(R.id.back)
    public void back(View view) {
        onBackPressed();

    }
}
