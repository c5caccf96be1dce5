/*
 * Checks two car screens with the demo account signed in. Choosing pick-up on the car choice
 * screen must start the web page activity with the car/car_pickup url. The car order pager must
 * show each tab's orders once that tab's fragment has loaded them. Tabs are MyCarListFragment
 * instances told apart by their ARG_PAGE_TYPE argument, which is one above the tab index, and
 * their adapters' data is read directly.
 */
package cn.elsavia.meetingplus.car;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.car.CarChooseActivity;
import cn.elsavia.meetingplus.features.car.CarOrder;
import cn.elsavia.meetingplus.features.car.my.MyCarListFragment;
import cn.elsavia.meetingplus.features.car.my.MyCarPagerActivity;
import cn.elsavia.weex.WxPageActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
    }

    @Test
    public void j39_choiceOpensThePickUpPage() throws Exception {
        CarChooseActivity choose = Robolectric.buildActivity(CarChooseActivity.class, CarChooseActivity.intent()).setup().get();
        // TestSupport.click sleeps past the fast-click guard and idles the looper, so the started
        // intent is recorded before it is read.
        TestSupport.click(choose.findViewById(R.id.tv_car_choose_pickup));
        android.content.Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(WxPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("car/car_pickup", next.getStringExtra("url"));
    }

    @Test
    public void j40_carOrdersListedByState() throws Exception {
        MyCarPagerActivity pager = Robolectric.buildActivity(MyCarPagerActivity.class, MyCarPagerActivity.intent()).setup().get();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.vp_hotel_detail_pager);
        // 全部: both of demo01's orders, newest first
        TestSupport.waitFor(() -> orders(pager, 0).size() == 2);
        assertEquals("北京首都国际机场 T3", orders(pager, 0).get(0).getOriginPlace());
        // 待支付 and 已支付: one each
        viewPager.setCurrentItem(1);
        // Switching pages lets the pager create and load that tab's fragment; until then orders
        // returns an empty list and the wait keeps polling.
        TestSupport.waitFor(() -> orders(pager, 1).size() == 1);
        assertEquals("待支付", orders(pager, 1).get(0).getPaymentStatusText());
        viewPager.setCurrentItem(2);
        TestSupport.waitFor(() -> orders(pager, 2).size() == 1);
        assertEquals("国家会议中心", orders(pager, 2).get(0).getOriginPlace());
    }

    @SuppressWarnings("unchecked")
    private static List<CarOrder> orders(MyCarPagerActivity pager, int position) {
        // A tab that is not created yet, or has no view yet, yields an empty list instead of
        // throwing, so that waitFor can keep polling.
        if (tab(pager, position) == null || tab(pager, position).getView() == null) {
            return java.util.Collections.emptyList();
        }
        RecyclerView list = (RecyclerView) tab(pager, position).getView().findViewById(R.id.recyclerView);
        // Reads the adapter's data list as it stands; the unchecked cast is why the method
        // suppresses warnings.
        return ((BaseQuickAdapter<CarOrder, ?>) list.getAdapter()).getData();
    }

    private static Fragment tab(MyCarPagerActivity pager, int position) {
        for (Fragment f : pager.getSupportFragmentManager().getFragments()) {
            // Tab index 0 maps to page type 1, hence position + 1. When no fragment matches, the
            // method returns null.
            if (f instanceof MyCarListFragment && f.getArguments().getInt("ARG_PAGE_TYPE") == position + 1) {
                return f;
            }
        }
        return null;
    }
}
