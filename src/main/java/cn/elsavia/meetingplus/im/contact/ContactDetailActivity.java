/*
 * Shows one contact's details, read from the launching intent, and can open a chat with that
 * contact. onCreate inflates the layout, looks up the views and sets the title, then binds
 * ButterKnife, then calls initView to fill the views from the intent extras. The send button opens
 * a chat and closes this screen; the left title button goes back.
 */
package cn.elsavia.meetingplus.im.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.core.CPContact;
import cn.elsavia.meetingplus.R;

import lib.app.BaseActivity;

public class ContactDetailActivity extends BaseActivity {


    /**
     * Intent extra key for the CPContact parcelable; onSaveInstanceState also uses it.
     */
    public static final String BK_CP_CONTACT = "bk_ic_user";
    /**
     * Intent extra key for the page mode: 0 shows the send button, 1 hides it.
     */
    public static final String BK_SWITCH_PAGE = "bundle_switch_page";


    /**
     * Contact read from the intent. It stays null when the extra is absent, and then the views are
     * left unfilled and sending does nothing.
     */
    private CPContact cpContact;
    private int switchPage = 0;

    /**
     * Not annotated, so the binding never assigns it. The findViewById call in onCreate is what
     * sets it, and initView needs it.
     */
    Button mContactSendMsgBtn;
    @BindView(R.id.contact_detail_icon_tv)
    TextView mContactIconTv;
    @BindView(R.id.contact_detail_name_tv)
    TextView mContactNameTv;
    @BindView(R.id.contact_detail_position_tv)
    TextView mContactPositionTv;
    @BindView(R.id.contact_detail_structure_tv)
    TextView mContactStructureTv;
    @BindView(R.id.contact_detail_phone_tv)
    TextView mContactPhoneTv;
    @BindView(R.id.contact_detail_province_tv)
    TextView mContactProvinceTv;
    @BindView(R.id.contact_detail_city_tv)
    TextView mContactCityTv;
    @BindView(R.id.contact_detail_county_tv)
    TextView mContactCountyTv;


    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_wl_contact_detail);

        // These lookups run before ButterKnife.bind, so the fields are already set when the title
        // is changed below.
        mContactSendMsgBtn = (Button) findViewById(R.id.contact_detail_send_msg_btn);
        mContactIconTv = (TextView) findViewById(R.id.contact_detail_icon_tv);
        mContactNameTv = (TextView) findViewById(R.id.contact_detail_name_tv);
        mContactPositionTv = (TextView) findViewById(R.id.contact_detail_position_tv);
        mContactStructureTv = (TextView) findViewById(R.id.contact_detail_structure_tv);
        mContactPhoneTv = (TextView) findViewById(R.id.contact_detail_phone_tv);
        mContactProvinceTv = (TextView) findViewById(R.id.contact_detail_province_tv);
        mContactCityTv = (TextView) findViewById(R.id.contact_detail_city_tv);
        mContactCountyTv = (TextView) findViewById(R.id.contact_detail_county_tv);

        tvCommonTitleBarMid = (TextView) findViewById(R.id.tv_common_title_bar_mid);
        tvCommonTitleBarMid.setText("详细资料");

        // The binding must come after setContentView because it looks the views up in the inflated
        // layout. It must also come before initView, because btnCommonTitleBarLeft is assigned
        // only here.
        ButterKnife.bind(this);

        initView();


    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        onBackPressed();
    }

    private void initView() {
        Intent intent = getIntent();
        cpContact = intent.getParcelableExtra(BK_CP_CONTACT);
        // When the extra is missing, the mode defaults to 0, which shows the send button.
        switchPage = intent.getIntExtra(BK_SWITCH_PAGE, 0);

        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);

        // Any value other than 0 or 1 leaves the button with the visibility the layout gives it.
        switch (switchPage) {
            case 0:
                mContactSendMsgBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                mContactSendMsgBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        if (cpContact != null) {
            // The icon text is the first character of the name, or empty when there is no name.
            String name = cpContact.getName();
            mContactIconTv.setText(name != null && name.length() > 0 ? name.substring(0, 1) : "");
            mContactNameTv.setText(cpContact.getName());
            mContactPositionTv.setText(cpContact.getPositionName());
            mContactStructureTv.setText(cpContact.getStructureName());
            mContactPhoneTv.setText(cpContact.getMobileNo());
            // The region fields always get these fixed values, whatever the contact holds.
            mContactProvinceTv.setText("中国");
            mContactCityTv.setText("上海");
            mContactCountyTv.setText("黄浦区");
        }
    }

    /**
     * Does nothing when no contact is set. The activity finishes itself after starting the chat.
     */
    @OnClick(R.id.contact_detail_send_msg_btn)
    public void onClickSendMsg(View view) {
        if (cpContact == null) {
            return;
        }
        // The chat id is "cp_" followed by the client user id; for example, id 42 gives "cp_42".
        String contactId = "cp_" + cpContact.getClientUserId();
        CCPAppManager.startChattingAction(this, contactId, cpContact.getName(), true);
        finish();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The contact and page mode are saved under the same keys used for the intent extras.
        outState.putParcelable(BK_CP_CONTACT, cpContact);
        outState.putInt(BK_SWITCH_PAGE, switchPage);
        super.onSaveInstanceState(outState);
    }

}
