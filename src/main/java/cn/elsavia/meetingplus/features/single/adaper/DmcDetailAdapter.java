/*
 * Lists DmcCase items as rows showing the first case image and the title, and opens the case
 * detail screen when the image is tapped. setData only swaps the list reference, so the caller
 * decides when to redraw, and a null list counts as empty. Each row keeps its ButterKnife-bound
 * ViewHolder in the view tag so reused rows skip the view lookups.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.dmc.SingleDMCCaseShowActivity;
import cn.elsavia.meetingplus.features.dmc.vo.DmcCase;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import java.util.List;

public class DmcDetailAdapter extends BaseAdapter {

    /**
     * Null until setData is called; getCount and getItem treat null as no rows.
     */
    private List<DmcCase> data;
    private Activity mContext;

    public DmcDetailAdapter(Activity context) {
        mContext = context;
    }

    public void setData(List<DmcCase> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // The id is the position itself, so an id follows the row slot rather than the case when
        // data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertview, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // The holder is created only for new rows; reused rows read back the one stored in the tag
        // here.
        if (convertview == null) {
            convertview = LayoutInflater.from(mContext).inflate(R.layout.item_dmc_detail_case_show, null);
            viewHolder = new ViewHolder(convertview);
            convertview.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertview.getTag();
        }
        // Reads data without a null check, since rows are only requested for positions below
        // getCount, which is 0 while data is null.
        final DmcCase info = data.get(position);

      // With no images the row is reset to the empty image, so a recycled row drops the picture
      // of its earlier case.
      if (info.getSourceImgStorageList().size()>0){
          // Only the first image of the case is shown.
          if (Util.isOnMainThread()) {
              Glide.with(App.getInstance()).load(PictureUtil.getPhotoPath(info.getSourceImgStorageList().get(0).getImgUrl(), R.mipmap.ic_img_empty))
                      .placeholder(R.drawable.ic_img_empty)
                      .error(R.drawable.ic_img_error)
                      .into(viewHolder.iv_case_img);
          }
      } else if (Util.isOnMainThread()) {
          // The String cast selects the String overload of load for the null model.
          Glide.with(App.getInstance()).load((String) null)
                  .placeholder(R.drawable.ic_img_empty)
                  .error(R.drawable.ic_img_empty)
                  .into(viewHolder.iv_case_img);
      }
        viewHolder.tv_case_title.setText(info.getTitle());
        viewHolder.iv_case_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getItemId returns the position, so this logs the row index of the tapped case.
                Log.i("====", "=======" + getItemId(position));
                FunctionModule functionModule = new FunctionModule();
                functionModule.setName("案例展示");
                // info is captured per bind, so the tap opens the case shown in this row.
                SingleDMCCaseShowActivity.actionStart(mContext, functionModule, info);
            }
        });

        return convertview;
    }

    /**
     * Inner holder whose two fields are filled by ButterKnife.bind in its constructor.
     */
    class ViewHolder {
        @BindView(R.id.iv_case_detail_head_img)
        ImageView iv_case_img;

        @BindView(R.id.tv_case_detail_title)
        TextView tv_case_title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
