/*
 * Shows DmcListEntity rows for SingleDMCActivity and toggles a row's entry in the activity's
 * selected list when its select area is tapped. The adapter changes that list directly, then asks
 * the activity to refresh its count and, on add, to run its animation; at most 30 entries can be
 * selected. The constructor casts the activity to SingleDMCActivity, so the adapter must be built
 * with one.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.dmc.entity.DmcListEntity;
import cn.elsavia.meetingplus.features.single.SingleDMCActivity;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;

import java.util.List;

import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class DmcAdapter extends SimpleBeanAdapter<DmcListEntity> {
  SingleDMCActivity singleDMCActivity;

  public DmcAdapter(Activity activity) {
    super(activity);
    singleDMCActivity = (SingleDMCActivity) this.activity;

  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_single_dmc_detail, null);
    }
    // item is final so the click listener created below refers to this row's entity; a reused row
    // gets a new listener on each bind.
    final DmcListEntity item = getItem(position);

    ImageView iv_head_img = ViewHolder.get(convertView, R.id.iv_head_img);
    TextView company_name = ViewHolder.get(convertView, R.id.tv_mdc_company);
    TextView cient_evaluate = ViewHolder.get(convertView, R.id.tv_client_evaluate);
    TextView service_range = ViewHolder.get(convertView, R.id.tv_service_range);
    TextView company_size = ViewHolder.get(convertView, R.id.tv_company_size);
    TextView conpany_undertake_ability = ViewHolder.get(convertView, R.id.tv_undertake_ability);
    final LinearLayout linearLayout = ViewHolder.get(convertView, R.id.ll_select_dmc);
    final TextView cb_check = ViewHolder.get(convertView, R.id.cb_check);
    TextView tv_dmc_auth = ViewHolder.get(convertView, R.id.tv_dmc_auth);


    // The placeholder shows while loading and the error drawable if the load fails.
    Glide.with(App.getInstance()).load(PictureUtil.getPhotoPath(item.getPortalImg(), R.mipmap.ic_img_empty))
            .placeholder(R.drawable.ic_img_empty)
            .error(R.drawable.ic_img_error)
            .into(iv_head_img);
    company_name.setText(item.getDmcName());
    // Star level gets a fixed 星 suffix, e.g. 5 becomes 5星.
    cient_evaluate.setText(item.getStarLever() + "星");
    service_range.setText(item.getServeCity());
    company_size.setText(item.getFirmSizeName());
    conpany_undertake_ability.setText(item.getUndertakingAbilityName());


    linearLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        List<DmcListEntity> list = singleDMCActivity.getSelectedTargetInfo();
        // contains and remove use DmcListEntity's equals, so any equal entity in the list counts
        // as this row's selection.
        if (list.contains(item)) {

          list.remove(item);
          cb_check.setBackgroundResource(R.drawable.button_add);
          singleDMCActivity.refreshSelectedCount();
        } else if (list.size() < 30) {

          list.add(item);
          cb_check.setBackgroundResource(R.drawable.button_minus);
          // The animation starts from the tapped select area v.
          singleDMCActivity.startAnim(v);
          singleDMCActivity.refreshSelectedCount();
        } else {
          ToastUtil.show(R.string.limousine_msg_less_than_30);
        }
      }
    });

    // The icon is set from the selection list on every bind, so a reused row shows this item's
    // state rather than the previous one's.
    if (singleDMCActivity.getSelectedTargetInfo().contains(item)) {
      cb_check.setBackgroundResource(R.drawable.button_minus);
    } else {
      cb_check.setBackgroundResource(R.drawable.button_add);

    }

    if (item.getAuthentication()==1){ // 1已认证     0未认证
      tv_dmc_auth.setVisibility(View.VISIBLE);
    }else {
      tv_dmc_auth.setVisibility(View.GONE);
    }

    return convertView;
  }


}
