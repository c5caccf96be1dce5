/*
 * A grid adapter for restaurant image entries, each showing an image and a title. Glide loads the
 * image into each cell. Tapping an image opens ImageActivity with the adapter's whole list and the
 * tapped position.
 */
package cn.elsavia.meetingplus.features.restaurant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.hall.ImageActivity;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RestaurantDetailStorageImgAdapter extends SimpleBeanAdapter<SourceImgStorage>  {
    public RestaurantDetailStorageImgAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cell is inflated once and reused after that. Its children are looked up through
            // ViewHolder on each call.
            convertView = inflater.inflate(R.layout.item_reaturant_detail_storageimg_gv, null);
        }
        ImageView iv_food_img = ViewHolder.get(convertView, R.id.iv_food_img);
        TextView tv_food_title=ViewHolder.get(convertView,R.id.tv_food_title);

        final SourceImgStorage img = getItem(position);
        // Glide only loads here when running on the main thread. On any other thread the image
        // view is left unchanged. The request uses the application instance, so it is not tied to
        // any activity's lifecycle.
        if (Util.isOnMainThread()) {
            // While loading, the cell shows the placeholder, and if the load fails it shows the
            // error drawable instead.
            Glide.with(App.getInstance()).load(PictureUtil.getPhotoPath(img.getImgUrl(), R.mipmap.ic_img_empty))
                    .placeholder(R.drawable.ic_img_empty)
                    .error(R.drawable.ic_img_error)
                    .into(iv_food_img);
        }

        CommUtil.setText(tv_food_title,img.getImgTitle());
        // A new listener is set on every bind and replaces the old one. This way a recycled view
        // always opens the image for its current position and not an earlier one.
        iv_food_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionModule functionModule=new FunctionModule();
                functionModule.setName("图片");
                // The list cast assumes the adapter's data holds SourceImgStorage items. The
                // position lets the viewer open at the tapped image, so tapping the third cell
                // passes index 2.
                ImageActivity.actionStart(activity, functionModule,(List<SourceImgStorage>) data, position);
            }
        });
        return convertView;
    }
}
