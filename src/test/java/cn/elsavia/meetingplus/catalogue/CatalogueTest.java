/*
 * Walks the supplier catalogue lists against the test backend. The venue and restaurant lists are
 * narrowed to Beijing through their city picker, one row is opened to its detail, and two rows are
 * picked and sent back as the targets of a request section. The DMC list leads to one DMC's case
 * and its picture album, and a venue search for an unknown name must leave the list empty. Screens
 * are built by hand from the intents their predecessors started, through delivered so that their
 * extras are parcelled copies, and the main looper is settled after each step.
 */
package cn.elsavia.meetingplus.catalogue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.dmc.SingleDMCCaseShowActivity;
import cn.elsavia.meetingplus.features.dmc.SingleDMCDetailActivity;
import cn.elsavia.meetingplus.features.hall.ImageActivity;
import cn.elsavia.meetingplus.features.hall.SingleHallDetailActivity;
import cn.elsavia.meetingplus.features.restaurant.SingleRestaurantDetailActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleDMCActivity;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.single.SingleRestaurantActivity;
import cn.elsavia.meetingplus.rfq.RfqTestSupport;

import static cn.elsavia.meetingplus.car.CarStaffTestSupport.delivered;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.click;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.settle;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J36-J38 the supplier catalogues against the backend stand-in: venues and restaurants of a city,
 * one opened, two picked for an RFQ section (the list in pick mode hands the request back); a DMC
 * and one of its cases with its pictures; a keyword that matches nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void signIn() throws Exception {
        RfqTestSupport.signIn();
    }

    @Test
    public void j36_venuesOfACityOneOpenedTwoPickedForTheHallSection() throws Exception {
        // The request from generateRfqEntity(2, 1) is the one whose hall section the picked venues
        // fill; the assertion at the end reads its hall targets.
        SingleHallActivity venues = Robolectric.buildActivity(SingleHallActivity.class,
                SingleHallActivity.intent(RfqEntity.generateRfqEntity(2, 1), 1)).setup().get();
        ListView list = inBeijing(venues);
        // Requires exactly two venues with the Beijing one first, so the all-cities page loaded
        // before the pick cannot satisfy the wait.
        waitFor(() -> venues.adapter.getCount() == 2 && "北京国际饭店".equals(venues.adapter.getItem(0).getHallName()));
        assertEquals("北京中关村假日酒店", venues.adapter.getItem(1).getHallName());

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SingleHallDetailActivity hall = next(venues, SingleHallDetailActivity.class);
        waitFor(() -> "北京国际饭店".equals(text(hall, R.id.tv_hall_name)));
        assertEquals("东城区建国门内大街9号", text(hall, R.id.tv_hall_addr));
        assertEquals("2", text(hall, R.id.tv_hall_num));

        // Clicks the checkboxes on freshly inflated rows 0 and 1, then opens the selection sheet
        // to confirm that it lists both.
        pickTwo(list, R.id.cb_check, venues, R.id.ll_show_selectedhall, R.id.lv_selected_hall);
        RfqEntity picked = askPrice(venues, R.id.tv_askPrice_hall);
        // Targets must come back in pick order: 1001 from row 0, then 1002 from row 1.
        assertTargets(picked.getRfqHallAndTargetInfos().getRfqTargetInfos(), 1001, 1002);
    }

    @Test
    public void j37_restaurantsOfACityOneOpenedTwoPickedForTheMealSection() throws Exception {
        // A plain host activity launches the restaurant list for a result through
        // actionStartForResult, so the test uses the intent that method builds.
        Activity section = Robolectric.setupActivity(Activity.class);
        SingleRestaurantActivity.actionStartForResult(section, RfqEntity.generateRfqEntity(5, 1), 1);
        SingleRestaurantActivity restaurants = Robolectric.buildActivity(SingleRestaurantActivity.class,
                delivered(shadowOf(section).getNextStartedActivityForResult().intent)).setup().get();
        ListView list = inBeijing(restaurants);
        // Three Beijing restaurants with id 1 first; the two picked below are therefore ids 1 and
        // 2.
        waitFor(() -> restaurants.adapter.getCount() == 3 && restaurants.adapter.getItem(0).getRestaurantId() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SingleRestaurantDetailActivity restaurant = next(restaurants, SingleRestaurantDetailActivity.class);
        waitFor(() -> "东城区前门大街30号".equals(text(restaurant, R.id.tv_restaurant_addr)));
        assertEquals("烤鸭、芥末鸭掌", text(restaurant, R.id.tv_resturant_recommadDishes));

        pickTwo(list, R.id.tvAdd, restaurants, R.id.ll_show_selectedres, R.id.lv_selected_restaurant);
        RfqEntity picked = askPrice(restaurants, R.id.tv_askPrice_res);
        assertTargets(picked.getMealAndTargetInfos().getRfqTargetInfos(), 1, 2);
    }

    @Test
    public void j38_aDmcAndOneOfItsCases() throws Exception {
        SingleDMCActivity dmcs = Robolectric.buildActivity(SingleDMCActivity.class, SingleDMCActivity.intent(null)).setup().get();
        ListView list = (ListView) dmcs.findViewById(R.id.lv_data);
        waitFor(() -> dmcs.adapter.getCount() == 2);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SingleDMCDetailActivity dmc = next(dmcs, SingleDMCDetailActivity.class);
        GridView cases = (GridView) dmc.findViewById(R.id.gv_case_show);
        // The case grid fills after the DMC detail loads, so its count is polled.
        waitFor(() -> cases.getAdapter().getCount() == 2);
        assertEquals("010-88886666", text(dmc, R.id.tv_contact_no));

        // The click goes to the head image of a freshly inflated cell for case 0, which starts the
        // case screen.
        cases.getAdapter().getView(0, null, cases).findViewById(R.id.iv_case_detail_head_img).performClick();
        SingleDMCCaseShowActivity shown = next(dmc, SingleDMCCaseShowActivity.class);
        assertEquals("2016年度经销商大会", text(shown, R.id.tv_dmcdetail_title));
        // its introduction as header, then its two pictures; the first opens the album at the first
        ListView pictures = (ListView) shown.findViewById(R.id.nslv_content_img);
        assertEquals(3, pictures.getAdapter().getCount());
        // Position 1 is the first picture, because the header takes position 0; the album is
        // therefore expected at page index 0.
        pictures.performItemClick(pictures.getAdapter().getView(1, null, pictures), 1, 1);
        ImageActivity album = next(shown, ImageActivity.class);
        assertEquals(0, ((ViewPager) album.findViewById(R.id.vp_content_img)).getCurrentItem());
        assertEquals("2", text(album, R.id.tv_total_page));
    }

    @Test
    public void keywordMatchingNothingShowsTheEmptyState() throws Exception {
        // Opened without a city, the list loads venues before the keyword is typed, so the empty
        // result below comes from the keyword alone.
        SingleHallActivity venues = Robolectric.buildActivity(SingleHallActivity.class, SingleHallActivity.intent(null)).setup().get();
        ListView list = (ListView) venues.findViewById(R.id.lv_data);
        waitFor(() -> venues.adapter.getCount() > 0);

        ((TextView) venues.findViewById(R.id.et_hall_search)).setText("没有这家会场");
        // Setting the search text reloads the list; the count reaches zero once the filtered
        // answer arrives.
        waitFor(() -> venues.adapter.getCount() == 0);
        ListAdapter rows = list.getAdapter();
        // With no items left, the last adapter row is the footer, and its text must be the
        // loaded-empty message.
        assertEquals(venues.getString(R.string.load_more_loaded_empty),
                ((TextView) rows.getView(rows.getCount() - 1, null, list)).getText().toString());
    }

    /** Chooses Beijing in the city picker the list opens, as the picker hands it back. */
    public static ListView inBeijing(Activity list) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.lv_data);
        PtrFrameLayout refresh = (PtrFrameLayout) list.findViewById(R.id.refresh_view);
        // the first page, of every city, is in before a city is chosen
        waitFor(() -> rows.getAdapter().getCount() > rows.getFooterViewsCount() && !refresh.isRefreshing());
        // Waits first for the unfiltered page and a finished refresh. Clicking the city bar then
        // starts the picker for a result, which the test answers with codes 1_1_1 and the name
        // Beijing.
        click(list.findViewById(R.id.ll_select_city));
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putExtra(CitySelectActivity.EXTRA_CITY_CODES, "1_1_1").putExtra(CitySelectActivity.EXTRA_CITY_NAME, "北京"));
        // Checked without settling, so the label must be set while the result is received.
        assertEquals("北京", text(list, R.id.tv_city_name));
        return rows;
    }

    /** Adds the first two rows and opens the selection sheet, which lists both. */
    public static void pickTwo(ListView list, int add, Activity screen, int showSelected, int selectedList) throws Exception {
        // getView without a convertView inflates a new row bound to that position, and clicking
        // its add control adds that item.
        list.getAdapter().getView(0, null, list).findViewById(add).performClick();
        list.getAdapter().getView(1, null, list).findViewById(add).performClick();
        settle();
        // The sheet opens only through this click, after settle has run what the two adds posted.
        click(screen.findViewById(showSelected));
        ListView sheet = (ListView) screen.findViewById(selectedList);
        assertEquals(2, sheet.getAdapter().getCount());
    }

    /** "Ask price" in pick mode: the screen finishes with the request as its result. */
    private static RfqEntity askPrice(Activity screen, int button) throws Exception {
        // In pick mode the click finishes the screen at once; the result code and intent are read
        // back from the shadow.
        click(screen.findViewById(button));
        assertEquals(true, screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent is parcelled as a delivered one would be, so the request read back is
        // a copy.
        return (RfqEntity) delivered(shadowOf(screen).getResultIntent()).getSerializableExtra("EXTRA_RFQ_ENTITY");
    }

    private static void assertTargets(List<RfqTargetInfo> targets, int first, int second) {
        // Exactly two targets, compared in the order they were picked.
        assertEquals(2, targets.size());
        assertEquals(first, targets.get(0).getTargetId());
        assertEquals(second, targets.get(1).getTargetId());
    }

    /**
     * Asserts that the last started intent names the given class, builds that activity from a
     * parcelled copy, and settles so that its first load can run.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, delivered(intent)).setup().get();
        settle();
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
