/*
 * Shows one DMC case as a title, an introduction and a list of images. actionStart packs a
 * FunctionModule and a DmcCase into the intent, and initComponents reads the case back and
 * attaches an image adapter to the list. loadData then fills the title, hands the source image
 * list to the adapter and adds the introduction as a header row that cannot be selected. Tapping
 * an image row opens ImageActivity on the same image list. loadData relies on the adapter and case
 * set in initComponents, so it has to run after it.
 */
package cn.elsavia.meetingplus.features.dmc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.dmc.vo.DmcCase;
import cn.elsavia.meetingplus.features.hall.ImageActivity;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.DmcImgAdapter;
import cn.elsavia.meetingplus.features.single.bean.DmcImage;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DefinedView.JustifyTextView;

import java.util.List;

public class SingleDMCCaseShowActivity extends SingleBaseActivity {

    @BindView(R.id.nslv_content_img)
    ListView listView;
    @BindView(R.id.tv_dmcdetail_title)
    TextView title;

    List<DmcImage> list;
    DmcImgAdapter adapter;

    /**
     * Read from the "dmcCase" extra; when the extra is missing it stays null and loadData shows
     * nothing.
     */
    DmcCase dmcCase;

    public static void actionStart(Activity activity, FunctionModule functionModule, DmcCase dmcCase) {
        Intent intent = new Intent(activity, SingleDMCCaseShowActivity.class);
        intent.putExtra("entity", functionModule);
        intent.putExtra("dmcCase", dmcCase);

        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_dmc_case_show;
    }

    @Override
    protected void initComponents() {
        dmcCase = (DmcCase) getIntent().getSerializableExtra("dmcCase");


        adapter = new DmcImgAdapter(this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        if (dmcCase != null) {
            CommUtil.setText(title, dmcCase.getTitle());

            // A null image list leaves the adapter as it was created, but the header and click
            // listener are still added.
            if (dmcCase.getSourceImgStorageList() != null) {
                adapter.setDate(dmcCase.getSourceImgStorageList());
            }
            JustifyTextView justifyTextView = new JustifyTextView(this);
            // The 10 px bottom padding separates the introduction text from the first image row.
            justifyTextView.setPadding(0, 0, 0, 10);
            CommUtil.setText(justifyTextView, dmcCase.getIntroduction());
            // The header takes list position 0, so the click position is one higher than the image
            // index; one is taken off before ImageActivity gets it.
            listView.addHeaderView(justifyTextView, null, false);
            // The listener is only set when a case exists, so the dmcCase it reads is never null
            // when a row is clicked.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FunctionModule functionModule1 = new FunctionModule();
                    functionModule1.setName("案例展示");
                    // For example, tapping the first image row gives position 1, so index 0 is
                    // passed. The whole image list goes along with the index, not only the tapped
                    // image.
                    ImageActivity.actionStart(SingleDMCCaseShowActivity.this, functionModule1, dmcCase.getSourceImgStorageList(), position - 1);
                }
            });
        }
    }
}
