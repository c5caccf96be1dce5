/*
 * Signs the demo account in, opens the system message list, waits until its adapter holds two
 * messages and checks the first one's title. It then clicks that row and builds the detail screen
 * from the intent the list started, checking its content and sender texts. The messages arrive
 * asynchronously, so the count is polled through TestSupport.waitFor, which runs the main looper
 * between checks.
 */
package cn.elsavia.meetingplus;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.elsavia.meetingplus.features.sysmsg.SysMessageActivity;
import cn.elsavia.meetingplus.features.sysmsg.SysMessageDetailActivity;
import cn.elsavia.meetingplus.vo.normal.Message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J47: the user's system messages and one message's detail. */
@RunWith(RobolectricTestRunner.class)
public class SysMessageTest {

    @Test
    public void listsTheClientsMessagesAndOpensOne() throws Exception {
        TestSupport.signIn();
        SysMessageActivity activity = Robolectric.setupActivity(SysMessageActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.lv_sys_message);
        // Polled rather than asserted at once, because the list fills on the main looper after the
        // answer comes back; it fails after ten seconds.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("年会场地已确认", ((Message) list.getAdapter().getItem(0)).getMessageTitle());

        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SysMessageDetailActivity detail = Robolectric.buildActivity(SysMessageDetailActivity.class, intent).setup().get();
        assertEquals("2027 年度年会场地已确认，请各部门按时报名。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("会务部", ((TextView) detail.findViewById(R.id.tv_member)).getText().toString());
    }
}
