/*
 * Renders one row per CarEntity for SingleCarActivity and lets the user add or remove that car
 * from the activity's selection. getView fills the row from the entity and wires the check
 * control; a tap flips the entity's select flag and calls the activity's add or delete, with at
 * most 30 cars selected. The constructor casts the activity to SingleCarActivity, so the adapter
 * must be built with one, and the add animation flies toward that activity's tv_car_addnum view.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.single.SingleCarActivity;
import cn.elsavia.meetingplus.features.single.bean.CarEntity;
import cn.elsavia.meetingplus.utils.AddAnimationUtils;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import java.util.List;

import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class CarAdapter extends SimpleBeanAdapter<CarEntity> {
  /**
   * Same object as the inherited activity, cast once so the selection calls need no cast.
   */
  SingleCarActivity singleCarActivity;

  public CarAdapter(Activity activity) {
    super(activity);
    singleCarActivity = (SingleCarActivity) this.activity;

  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // A reused row is refilled from the entity below, so text, badge, tag, listener and icon all
    // reflect the current car.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_my_car, null);
    }
    final CarEntity entity = getItem(position);

    final ImageView protalImg = ViewHolder.get(convertView, R.id.iv_head_img);
    TextView carCompanyName = ViewHolder.get(convertView, R.id.tv_car_company);
    TextView client_evaluate = ViewHolder.get(convertView, R.id.tv_client_evaluate);
    TextView service_range = ViewHolder.get(convertView, R.id.tv_service_range);
    TextView company_size = ViewHolder.get(convertView, R.id.tv_company_size);
    TextView city = ViewHolder.get(convertView, R.id.tv_basecity);
    TextView tv_car_auth = ViewHolder.get(convertView, R.id.tv_car_auth);


    final TextView cb_check = ViewHolder.get(convertView, R.id.cb_check);

    // The image is only loaded when getView runs on the main thread; otherwise protalImg keeps
    // whatever it showed before.
    if (Util.isOnMainThread()) {
      Glide.with(App.getInstance()).load(PictureUtil.getPhotoPath(entity.getPortalImg(), R.mipmap.ic_img_empty))
              .placeholder(R.drawable.ic_img_empty)
              .error(R.drawable.ic_img_error)
              .into(protalImg);
    }

    CommUtil.setText(carCompanyName, entity.getName());
    // Star level is followed by the localized limousine_label_star text, e.g. 4 becomes "4" plus
    // that label.
    CommUtil.setText(client_evaluate, entity.getStarLever() + activity.getString(R.string.limousine_label_star));
    // Concatenating with an empty string turns the serve-city value into text, so a null reference
    // would show as "null".
    CommUtil.setText(service_range, entity.getServeCity() + "");
    CommUtil.setText(company_size, entity.getFirmSizeName());
    CommUtil.setText(city, entity.getBaseCityName());

    if (entity.getAuthentication() == 1) {    // 1已认证，0未认证
      tv_car_auth.setVisibility(View.VISIBLE);
    } else {
      tv_car_auth.setVisibility(View.GONE);
    }


    // The tag carries this row's entity so the listener reads the car bound at click time; both
    // tag and listener are replaced on every bind.
    cb_check.setTag(entity);
    cb_check.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CarEntity car = (CarEntity) cb_check.getTag();
        List<CarEntity> list = singleCarActivity.getSelectedCarList();
        if (!car.select) {
          // The cap is checked before adding: with 29 selected the 30th car is accepted, with 30
          // the toast appears and select stays false.
          if (list.size() < 30) {
            car.select = true;
            singleCarActivity.add(car, true);
            startAnim(cb_check);
          } else {
            ToastUtil.show(R.string.limousine_msg_less_than_30);
          }
        } else {
          // select is cleared in every case, but delete is only called while the selection list is
          // non-empty.
          car.select = false;
          if (list.size() > 0) {
            singleCarActivity.delete(car, true);

          }
        }
      }
    });
    // This choice is overwritten by the contains check below, so the selection list, not the
    // select flag, decides the final icon.
    if (entity.select) {
      cb_check.setBackgroundResource(R.drawable.button_minus);
    } else {
      cb_check.setBackgroundResource(R.drawable.button_add);
    }

    if (singleCarActivity.getSelectedCarList().contains(entity)){
      cb_check.setBackgroundResource(R.drawable.button_minus);
    }else {
      cb_check.setBackgroundResource(R.drawable.button_add);
    }

    return convertView;
  }


  /**
   * Creates a blue dot image and passes it to AddAnimationUtils with the button's window position
   * as start and the activity's count view as destination.
   */
  private void startAnim(final TextView cb_check) {


    ImageView imageView = new ImageView(activity);
    imageView.setBackgroundResource(R.mipmap.ic_add_meeting_item_detail_blue_oval);

    int[] location = new int[2];
    // location receives x at index 0 and y at index 1, measured in window coordinates.
    cb_check.getLocationInWindow(location); //获取点击View的坐标


    AddAnimationUtils addAnimationUtils = new AddAnimationUtils();
    addAnimationUtils.setAnim(imageView, location, singleCarActivity.tv_car_addnum, singleCarActivity);
  }

}
