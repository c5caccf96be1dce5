/*
 * Binds ImageAlumActivity's grid and title-bar button. The grid is stored in the gridView field
 * and its item clicks go to toZoomImage, while the left button's clicks go to onClickBack. The
 * held view references let unbind detach both listeners after clearing the field.
 */
package cn.elsavia.meetingplus.features.hall;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class ImageAlumActivity_ViewBinding<T extends ImageAlumActivity> extends SingleBaseActivity_ViewBinding<T> {
  private View gvAlumImage;

  private View btnCommonTitleBarLeft;

  @UiThread
  public ImageAlumActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // One lookup serves both the field and the item-click method, so the view is fetched once and
    // then cast to GridView, which throws if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.gv_alum_image, "field 'gridView' and method 'toZoomImage'");
    target.gridView = Utils.castView(view, R.id.gv_alum_image, "field 'gridView'", GridView.class);
    gvAlumImage = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.toZoomImage(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
    btnCommonTitleBarLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.gridView = null;

    ((AdapterView<?>) gvAlumImage).setOnItemClickListener(null);
    gvAlumImage = null;

    btnCommonTitleBarLeft.setOnClickListener(null);
    btnCommonTitleBarLeft = null;
  }
}
