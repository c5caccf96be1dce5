/*
 * Hosts the staff detail fragments. intent() packs the launch extras. createFragment picks one of
 * four detail fragments by grid id and position. returnDetailData sends the requisition back to
 * the caller as an OK result and closes the screen. The three @BindExtra fields are filled from
 * the intent extras that StaffDetailFragmentActivity$$IntentAdapter reads.
 */
package cn.elsavia.meetingplus.features.staff.detail;

import android.app.Activity;
import android.content.Intent;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;

import lib.app.BaseFragment;
import lib.app.BaseNestedFragmentActivity;

import pocketknife.BindExtra;

public class StaffDetailFragmentActivity extends BaseNestedFragmentActivity {
    /**
     * Key for the requisition in the result intent built by returnDetailData.
     */
    public static final String EXTRA_STAFF_ENTITY = "EXTRA_STAFF_ENTITY";

    @BindExtra
    ManpowerRequisition manpowerRequisition;
    @BindExtra
    int pageMode = 0;
    @BindExtra
    int staffType;

    /**
     * mode is stored under the request id key, not as the page mode. pageMode and type are always
     * stored. A negative position or a null entity is left out, and the missing requisition then
     * makes required-extra binding fail.
     */
    public static Intent intent(int mode, int position, ManpowerRequisition staffEntity, int pageMode, int type) {
        Intent intent = new Intent();
        intent.setClass(App.getInstance(), StaffDetailFragmentActivity.class);
        intent.putExtra("EXTRA_REQUEST_ID", mode);
        if (position >= 0)
            intent.putExtra("EXTRA_POSITION", position);
        if (staffEntity != null)
            intent.putExtra("EXTRA_MANPOWER_REQUISITION", staffEntity);
        intent.putExtra("EXTRA_PAGE_MODE", pageMode);
        intent.putExtra("EXTRA_STAFF_TYPE", type);
        return intent;
    }

    @Override
    protected BaseFragment createFragment(int requestId, int position) {
        BaseFragment fragment = null;
        // Any other request id, or a position outside 0 to 3, returns null.
        switch (requestId) {
            case R.id.gv_staff_main_content:
                switch (position) {
                    case 0:
                        fragment = new StaffDetailMeetingFragment();
                        break;
                    case 1:
                        fragment = new StaffDetailPickUpFragment();
                        break;
                    case 2:
                        fragment = new StaffDetailTranslateFragment();
                        break;
                    case 3:
                        fragment = new StaffDetailAccompanyFragment();
                        break;
                }
                break;
        }
        return fragment;
    }

    public void returnDetailData() {
        Intent intent = new Intent();
        // The result carries the manpowerRequisition field as it stands when this is called.
        intent.putExtra(EXTRA_STAFF_ENTITY, manpowerRequisition);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }
}
