/*
 * Binds RestaurantInfo rows to the item_single_restaurant layout for SingleRestaurantActivity. It
 * shows each restaurant's great-circle distance from a reference point, in meters or kilometers,
 * and has the same add/remove toggle as the other adapters, capped at 30 selections. The reference
 * point is set through setLangtitude and setLongtitude. Both must be set to non-zero values before
 * rows bind (or the list is redrawn), or the distance text stays empty. getDistance is static and
 * does not depend on that state.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.single.SingleRestaurantActivity;
import cn.elsavia.meetingplus.features.single.bean.RestaurantInfo;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.List;

import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RestaurantAdapter extends SimpleBeanAdapter<RestaurantInfo> {

    SingleRestaurantActivity restaurantActivity;

    /**
     * Earth's equatorial radius in meters, so getDistance returns meters.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * Reference longitude; the default 0.0 is treated as unset by getView.
     */
    private double longtitude;
    /**
     * Reference latitude, set by setLangtitude.
     */
    private double langtitude;
    /**
     * Last computed distance. It is written only when both of the row's coordinates are valid.
     */
    double distance;
    public RestaurantAdapter(Activity activity) {
        super(activity);
        restaurantActivity = (SingleRestaurantActivity) this.activity;
    }

    /**
     * Haversine formula: y is the central angle in radians between the two points, and multiplying
     * by the radius gives the arc length. Example: points 0.01 degrees apart on one meridian give
     * an angle of about 0.0001745 rad, about 1113 m.
     */
    public static double getDistance(double longt1, double lat1, double longt2,
                                     double lat2) {
        double a1 = rad(lat1);
        double a2 = rad(lat2);
        double s = a1 - a2;
        double angle = rad(longt1) - rad(longt2);
        double y = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(s / 2), 2)
                + Math.cos(a1) * Math.cos(a2)
                * Math.pow(Math.sin(angle / 2), 2)));
        // Math.round returns a long, and dividing by the int 10000 is integer division, so the
        // result is a whole number of meters.
        return Math.round(y * EARTH_RADIUS * 10000) / 10000;
    }

    /**
     * Converts degrees to radians; for example 180 becomes PI.
     */
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    public void setLangtitude(double langtitude) {
        this.langtitude = langtitude;
    }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_single_restaurant, null);
        }
        ImageView iv_shopImage = ViewHolder.get(convertView, R.id.ShopItemImage);
        TextView tv_shopName = ViewHolder.get(convertView, R.id.ShopItemTextView);
        ImageView iv_star = ViewHolder.get(convertView, R.id.ShopItemStar);
        TextView tv_menoy = ViewHolder.get(convertView, R.id.ShopItemMoney);
        TextView tv_address = ViewHolder.get(convertView, R.id.ShopItemAddress);
        TextView tv_style = ViewHolder.get(convertView, R.id.ShopItemStytle);
        TextView tv_distance = ViewHolder.get(convertView, R.id.ShopItemJuli);
        final TextView tvAdd = ViewHolder.get(convertView, R.id.tvAdd);

        final RestaurantInfo item = getItem(position);
        // Glide is bound to the application instance, so the request is not tied to the activity's
        // lifecycle.
        Glide.with(App.getInstance())
                .load(PictureUtil.getPhotoPath(item.getPortalImg(), R.mipmap.ic_img_empty))
                .placeholder(R.drawable.ic_img_empty)
                .error(R.drawable.ic_img_error)
                .into(iv_shopImage);
        int starLevel = item.getStarLevel();
        switch (starLevel) {
            // Unlike the hall adapters, level 0 shows the star0 image instead of hiding the view.
            // Values outside 0 to 5 leave the previous image.
            case 0:
                iv_star.setImageResource(R.drawable.star0);
                break;
            case 1:
                iv_star.setImageResource(R.drawable.star1);
                break;
            case 2:
                iv_star.setImageResource(R.drawable.star2);
                break;
            case 3:
                iv_star.setImageResource(R.drawable.star3);
                break;
            case 4:
                iv_star.setImageResource(R.drawable.star4);
                break;
            case 5:
                iv_star.setImageResource(R.drawable.star5);
                break;
            default:
                break;
        }
        CommUtil.setText(tv_shopName, item.getRestaurantName());
        CommUtil.setText(tv_menoy, item.getPriceRange());
        CommUtil.setText(tv_address, item.getAddr());
        CommUtil.setText(tv_style, item.getDiningTypeName());

        // Cleared first so a recycled row never keeps another restaurant's distance when the
        // checks below fail.
        tv_distance.setText("");
        // A distance is shown only when the row has both coordinates and the reference point is
        // non-zero on both axes. Otherwise tv_distance is left empty.
        if(item.getLatitude()!=null && item.getLongitude()!=null&&
                langtitude!=0.0&&longtitude!=0.0){
            // parseDouble throws NumberFormatException if the stored latitude or longitude is not
            // numeric.
            double getLangtitude = Double.parseDouble(item.getLatitude());
            double getLongtitude = Double.parseDouble(item.getLongitude());
            // -1.0 on either axis marks a missing position. No distance is then shown.
            if(getLangtitude !=-1.0&&getLongtitude != -1.0){
                // The arguments go longitude first, then latitude. The "" + round trip through a
                // String gives back the same double.
                distance = RestaurantAdapter.getDistance(Double.parseDouble("" + getLongtitude),
                        Double.parseDouble("" + getLangtitude),
                        longtitude,
                        langtitude);

            // Since distance is whole meters, its string is like "850.0": five characters or fewer
            // means below 1000 m and is shown with "m".
            String distanceStr = String.valueOf(distance);

            if(distanceStr.length()<=5){
                CommUtil.setText(tv_distance, distanceStr+"m");
            }
            DecimalFormat df = new DecimalFormat("###.0");
            // Six or more characters means 1000 m or more. For example, "12345.0" becomes 12.345,
            // which "###.0" formats as "12.3km" with one decimal place.
            if(distanceStr.length()>5){
                double distanceKm = Double.valueOf(distanceStr)/1000;
                String distanceKmText = df.format(distanceKm);
                CommUtil.setText(tv_distance, distanceKmText+"km");
            }
            }
        }

        // Set on every bind so the captured item belongs to this row's current position.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<RestaurantInfo> selectedTargetInfo = restaurantActivity.getSelectedTargetInfo();
                if (selectedTargetInfo.contains(item)) {
                    selectedTargetInfo.remove(item);
                    tvAdd.setBackgroundResource(R.drawable.button_add);
                    restaurantActivity.refreshSelectedCount();
                } else {
                    // At most 30 restaurants: the 30th add succeeds, and later attempts only show
                    // the toast.
                    if (selectedTargetInfo.size() < 30) {
                        selectedTargetInfo.add(item);
                        tvAdd.setBackgroundResource(R.drawable.button_minus);
                        restaurantActivity.startAnim(v);
                        restaurantActivity.refreshSelectedCount();
                    } else {
                        ToastUtil.show(R.string.limousine_msg_less_than_30);
                    }
                }
            }
        });

        // The starting button look comes from the activity's shared list, because the row may be
        // recycled.
        if (restaurantActivity.getSelectedTargetInfo().contains(item)) {
            tvAdd.setBackgroundResource(R.drawable.button_minus);
        } else {
            tvAdd.setBackgroundResource(R.drawable.button_add);
        }

        return convertView;
    }

}
