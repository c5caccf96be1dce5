package cn.elsavia.meetingplus.features.meeting.add;

import android.content.Intent;

import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import lib.app.BaseActivity;

/**
 * 出差申请. So far only the entry the booking payment screens return to with their trip
 * application (issue 11, train); the form its _ViewBinding binds is completed by the issue that
 * owns the trip application.
 */
public class AddTMCActivity extends BaseActivity {

    public static Intent intent(RfqEntity rfqEntity) {
        return new Intent(App.getInstance(), AddTMCActivity.class).putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
    }
}
