/*
 * Wires SingleDMCDetailActivity's detail-page views and its three footer actions. The constructor
 * looks up each view by id in the source and assigns it to the matching target field. It then
 * finds the quotation, phone and chat cells, keeps each one in a private field and gives it a
 * debounced listener that forwards the click to the matching target method. unbind clears every
 * view field, then detaches and drops the three listeners through those stored cell fields.
 */
package cn.elsavia.meetingplus.features.dmc;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;
import cn.elsavia.meetingplus.utils.DefinedView.JustifyTextView;

public class SingleDMCDetailActivity_ViewBinding<T extends SingleDMCDetailActivity> extends SingleBaseActivity_ViewBinding<T> {
    @UiThread
    public SingleDMCDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_case_show, "field 'gridView'", GridView.class);
        target.tv_more_case = Utils.findRequiredViewAsType(source, R.id.tv_more_case, "field 'tv_more_case'", TextView.class);
        target.tv_dmc_name = Utils.findRequiredViewAsType(source, R.id.dmc_name, "field 'tv_dmc_name'", TextView.class);
        target.tv_authentication = Utils.findRequiredViewAsType(source, R.id.tv_dmcdetail_auth, "field 'tv_authentication'", TextView.class);
        target.tv_client_evaluate = Utils.findRequiredViewAsType(source, R.id.tv_client_evaluate, "field 'tv_client_evaluate'", TextView.class);
        target.tv_firm_size = Utils.findRequiredViewAsType(source, R.id.tv_firm_size, "field 'tv_firm_size'", TextView.class);
        target.tv_under_size = Utils.findRequiredViewAsType(source, R.id.tv_under_size, "field 'tv_under_size'", TextView.class);
        target.tv_service_city = Utils.findRequiredViewAsType(source, R.id.tv_service_city, "field 'tv_service_city'", TextView.class);
        target.tv_contact_name = Utils.findRequiredViewAsType(source, R.id.tv_contact_name, "field 'tv_contact_name'", TextView.class);
        target.tv_contact_no = Utils.findRequiredViewAsType(source, R.id.tv_contact_no, "field 'tv_contact_no'", TextView.class);
        target.tv_contact_email = Utils.findRequiredViewAsType(source, R.id.tv_contact_email, "field 'tv_contact_email'", TextView.class);
        target.tv_website = Utils.findRequiredViewAsType(source, R.id.tv_website, "field 'tv_website'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.jtv_introduce = Utils.findRequiredViewAsType(source, R.id.jtv_introduce, "field 'jtv_introduce'", JustifyTextView.class);
        target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
        // Field names and ids differ in places: iv_portal_img is bound to iv_adv_img, ll_content
        // to ll_company_content, and llFooter to the footer container.
        target.iv_portal_img = Utils.findRequiredViewAsType(source, R.id.iv_adv_img, "field 'iv_portal_img'", ImageView.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv_quality_certification, "field 'horizontalScrollView'", HorizontalScrollView.class);

        target.tv_no_quanlification = Utils.findRequiredViewAsType(source, R.id.tv_no_quanlification, "field 'tv_no_quanlification'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_company_content, "field 'll_content'", LinearLayout.class);
        target.llFooter = Utils.findRequiredViewAsType(source, R.id.ll_rfq_single_target_footer_container, "field 'llFooter'", LinearLayout.class);


        View view;

        // The third argument only names the method in the error thrown when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_quotation, "method 'onClickQuotation'");
        // The local view variable is reused for each footer cell, so each cell is saved to its own
        // field before the next lookup.
        viewQuotation = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before the previous
        // click has been fully handled, so a fast double tap calls onClickQuotation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickQuotation(v);
            }
        });

        // Same pattern as the quotation cell, with the click forwarded to onClickPhone.
        view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_phone, "method 'onClickPhone'");
        viewPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPhone(v);
            }
        });

        // Same pattern again, with the click forwarded to onClickChat.
        view = Utils.findRequiredView(source, R.id.tv_rfq_single_target_footer_cell_chat, "method 'onClickChat'");
        viewChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChat(v);
            }
        });

    }

    @Override
    public void unbind() {
        // The target is held in a local before super.unbind(), so the field clearing below does
        // not depend on what the superclass does to this.target.
        T target = this.target;

        super.unbind();

        target.gridView = null;
        target.tv_more_case = null;
        target.tv_dmc_name = null;
        target.tv_authentication = null;
        target.tv_client_evaluate = null;
        target.tv_firm_size = null;
        target.tv_under_size = null;
        target.tv_service_city = null;
        target.tv_contact_name = null;
        target.tv_contact_no = null;
        target.tv_contact_email = null;
        target.tv_website = null;
        target.tv_address = null;
        target.jtv_introduce = null;
        target.tv_service_price = null;
        target.iv_portal_img = null;
        target.horizontalScrollView = null;
        target.tv_no_quanlification = null;
        target.ll_content = null;

        target.llFooter = null;

        // Each listener is detached before its view reference is dropped, so the views stop
        // holding listeners that reach the target. unbind must run only once, because a second
        // call finds viewQuotation already null.
        viewQuotation.setOnClickListener(null);
        viewQuotation = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;
        viewChat.setOnClickListener(null);
        viewChat = null;

    }

    /**
     * These three fields are set by the constructor and read only by unbind, to reach the cells
     * whose listeners must be removed.
     */
    private View viewQuotation;
    private View viewPhone;
    private View viewChat;


}
