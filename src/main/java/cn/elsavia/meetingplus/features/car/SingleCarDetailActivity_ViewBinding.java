/*
 * Binds the car detail screen's views from the inflated layout onto the activity's fields and
 * wires three footer cells to its handler methods, on top of what the base binding binds. The
 * constructor calls super first, then looks up each required view by id, so a missing id or a
 * wrong view class fails at bind time rather than on first use. unbind reverses this: it clears
 * every field set here and detaches the three click listeners, using its own references to the
 * clickable views because the target holds no fields for them.
 */
package cn.elsavia.meetingplus.features.car;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;
import cn.elsavia.meetingplus.utils.DefinedView.JustifyTextView;

public class SingleCarDetailActivity_ViewBinding<T extends SingleCarDetailActivity> extends SingleBaseActivity_ViewBinding<T> {
    @UiThread
    public SingleCarDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Each findRequiredViewAsType throws if the id is absent from source or the view is not of
        // the given class, and the quoted string names the field in that error.
        target.car_name=Utils.findRequiredViewAsType(source, R.id.car_name, "field 'car_name'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_top_img_car, "field 'viewPager'", ViewPager.class);
        target.portalImg = Utils.findRequiredViewAsType(source, R.id.iv_portal_img, "field 'portalImg'", ImageView.class);
        target.vpNumContainer = Utils.findRequiredViewAsType(source, R.id.ll_page_container, "field 'vpNumContainer'", LinearLayout.class);
        target.currentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_img, "field 'currentNum'", TextView.class);
        target.totalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_img, "field 'totalNum'", TextView.class);
        target.tv_authentication=Utils.findRequiredViewAsType(source,R.id.tv_cardetail_auth,"field 'tv_authentication'",TextView.class);

        target.tv_client_evaluate=Utils.findRequiredViewAsType(source,R.id.tv_client_evaluate,"field 'tv_client_evaluate'",TextView.class);
        target.tv_firm_size=Utils.findRequiredViewAsType(source, R.id.tv_firm_size, "field 'tv_firm_size'", TextView.class);
        target.tv_under_size=Utils.findRequiredViewAsType(source, R.id.tv_under_size, "field 'tv_under_size'", TextView.class);
        target.tv_service_city=Utils.findRequiredViewAsType(source, R.id.tv_service_city, "field 'tv_service_city'", TextView.class);
        target.tv_vehicle_type=Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tv_vehicle_type'", TextView.class);
        target.tv_contact_name=Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contact_name'", TextView.class);
        target.tv_contact_no=Utils.findRequiredViewAsType(source, R.id.tv_contact_no, "field 'tv_contact_no'", TextView.class);
        target.tv_car_web=Utils.findRequiredViewAsType(source, R.id.tv_car_web, "field 'tv_car_web'", TextView.class);
        target.tv_car_city=Utils.findRequiredViewAsType(source, R.id.tv_car_city, "field 'tv_car_city'", TextView.class);
        target.tv_car_address=Utils.findRequiredViewAsType(source, R.id.tv_car_address, "field 'tv_car_address'", TextView.class);

        // The ll_car_introduce field is looked up under the id tv_car_introduce, so the layout
        // must declare that id on a LinearLayout or binding fails here.
        target.ll_car_introduce=Utils.findRequiredViewAsType(source, R.id.tv_car_introduce, "field 'll_car_introduce'", LinearLayout.class);
        target.jtv_car_introduce=Utils.findRequiredViewAsType(source, R.id.jtv_car_introduce, "field 'jtv_car_introduce'", JustifyTextView.class);


        // One local is reused for all three click targets, and each view is also kept in a private
        // field because unbind has to reach it again later.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_quotation, "method 'onClickQuotation'");
        quotationView = view;
        // DebouncingOnClickListener forwards taps through doClick and drops repeats that arrive
        // before the previous tap has been handled, so a burst of taps reaches onClickQuotation
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickQuotation(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_phone, "method 'cellPhone'");
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cellPhone(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_chat, "method 'onClickChat'");
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickChat(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before super.unbind() so the fields below are cleared on this same
        // target even if the base unbind resets its own reference.
        T target = this.target;

        super.unbind();

        target.car_name=null;
        target.viewPager = null;
        target.portalImg = null;
        target.vpNumContainer = null;
        target.currentNum = null;
        target.totalNum = null;

        target.tv_authentication=null;

        target.tv_client_evaluate=null;
        target.tv_firm_size=null;
        target.tv_under_size=null;
        target.tv_service_city=null;
        target.tv_vehicle_type=null;
        target.tv_contact_name=null;
        target.tv_contact_no=null;
        target.tv_car_web=null;
        target.tv_car_city=null;
        target.tv_car_address=null;

        target.ll_car_introduce=null;
        target.jtv_car_introduce=null;

        // Each listener is removed before its view reference is dropped, so the anonymous
        // listeners, which capture the activity, no longer stay attached to views.
        quotationView.setOnClickListener(null);
        quotationView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        chatView.setOnClickListener(null);
        chatView = null;
    }

    /**
     * Held only so unbind can detach the click listeners; they are set in the constructor and
     * nulled in unbind.
     */
    private View quotationView;
    private View phoneView;
    private View chatView;
}
