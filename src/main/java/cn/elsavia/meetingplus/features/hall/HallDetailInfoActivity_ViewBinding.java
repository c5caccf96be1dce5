/*
 * Connects HallDetailInfoActivity's view fields and back button to the inflated layout, and undoes
 * that on unbind. The constructor looks up each required view by id, casts it to the field's type
 * and stores it on the target, then gives the title-bar back button a click listener that forwards
 * to onClickBack. unbind clears every field the constructor set and detaches that listener, so
 * both lists must be kept in step whenever a bound field is added or removed.
 */
package cn.elsavia.meetingplus.features.hall;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollGridView;

public class HallDetailInfoActivity_ViewBinding<T extends HallDetailInfoActivity> extends SingleBaseActivity_ViewBinding<T> {
    /**
     * Holds the back button so that unbind can remove its listener. It is the only view this class
     * keeps a reference to.
     */
    private View view2131886338;

    @UiThread
    public HallDetailInfoActivity_ViewBinding(T target, View source) {
        // The superclass binds its own fields first, before this class binds the room detail
        // views.
        super(target, source);

        // findRequiredViewAsType throws an exception naming the field from the description string
        // when the id is missing from source or the view has another type, so the layout must
        // contain every id listed here.
        target.tv_halld_name = Utils.findRequiredViewAsType(source, R.id.tv_halld_name, "field 'tv_halld_name'", TextView.class);
        target.tv_halld_price = Utils.findRequiredViewAsType(source, R.id.tv_halld_price, "field 'tv_halld_price'", TextView.class);
        target.tv_halld_underheight = Utils.findRequiredViewAsType(source, R.id.tv_halld_underheight, "field 'tv_halld_underheight'", TextView.class);
        target.tv_halld_size = Utils.findRequiredViewAsType(source, R.id.tv_halld_size, "field 'tv_halld_size'", TextView.class);
        target.tv_halld_gralleryful = Utils.findRequiredViewAsType(source, R.id.tv_halld_gralleryful, "field 'tv_halld_gralleryful'", TextView.class);
        target.tv_halld_hasCloumn = Utils.findRequiredViewAsType(source, R.id.tv_halld_hasCloumn, "field 'tv_halld_hasCloumn'", TextView.class);
        target.tv_halld_hasneat = Utils.findRequiredViewAsType(source, R.id.tv_halld_hasneat, "field 'tv_halld_hasneat'", TextView.class);
        target.tv_halld_haswindow = Utils.findRequiredViewAsType(source, R.id.tv_halld_haswindow, "field 'tv_halld_haswindow'", TextView.class);
        target.tv_halld_hasinternet = Utils.findRequiredViewAsType(source, R.id.tv_halld_hasinternet, "field 'tv_halld_hasinternet'", TextView.class);
        target.tv_halld_height = Utils.findRequiredViewAsType(source, R.id.tv_halld_height, "field 'tv_halld_height'", TextView.class);
        target.tv_halld_standardlabel = Utils.findRequiredViewAsType(source, R.id.tv_halld_standardlabel, "field 'tv_halld_standardlabel'", TextView.class);
        target.noScrollGridView = Utils.findRequiredViewAsType(source, R.id.nsgv_layout_gralleryful, "field 'noScrollGridView'", NoScrollGridView.class);
        target.vp_halld_img = Utils.findRequiredViewAsType(source, R.id.vp_halld_img, "field 'vp_halld_img'", ViewPager.class);
        target.tv_current_position = Utils.findRequiredViewAsType(source, R.id.tv_current_position, "field 'tv_current_position'", TextView.class);
        target.tv_total_position = Utils.findRequiredViewAsType(source, R.id.tv_total_position, "field 'tv_total_position'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'linearLayout'", LinearLayout.class);
        target.tv_imgtitle = Utils.findRequiredViewAsType(source, R.id.tv_imgtitle, "field 'tv_imgtitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_common_title_bar_left, "method 'onClickBack'");
        view2131886338 = view;
        // DebouncingOnClickListener drops clicks that follow too closely after one it has just
        // handled, so a quick double tap calls onClickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before super.unbind(), so the fields below can still
        // be cleared whatever the superclass does with this.target.
        T target = this.target;
        super.unbind();

        target.tv_halld_name = null;
        target.tv_halld_price = null;
        target.tv_halld_underheight = null;
        target.tv_halld_size = null;
        target.tv_halld_gralleryful = null;
        target.tv_halld_hasCloumn = null;
        target.tv_halld_hasneat = null;
        target.tv_halld_haswindow = null;
        target.tv_halld_hasinternet = null;
        target.tv_halld_height = null;
        target.tv_halld_standardlabel = null;
        target.noScrollGridView = null;
        target.vp_halld_img = null;
        target.tv_current_position = null;
        target.tv_total_position = null;
        target.linearLayout = null;
        target.tv_imgtitle = null;

        // Removing the listener releases the button's hold on the target, and nulling the field
        // drops this binding's reference to the button.
        view2131886338.setOnClickListener(null);
        view2131886338 = null;
    }
}
