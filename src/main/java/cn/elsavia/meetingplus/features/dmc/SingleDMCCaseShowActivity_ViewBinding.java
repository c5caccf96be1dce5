/*
 * Finds SingleDMCCaseShowActivity's image list and title by id in the source view and stores them
 * in its fields, then sets both back to null on unbind. findRequiredViewAsType throws when an id
 * is missing or its view has another type.
 */
package cn.elsavia.meetingplus.features.dmc;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity_ViewBinding;

public class SingleDMCCaseShowActivity_ViewBinding<T extends SingleDMCCaseShowActivity> extends SingleBaseActivity_ViewBinding<T> {
    @UiThread
    public SingleDMCCaseShowActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.listView = Utils.findRequiredViewAsType(source, R.id.nslv_content_img, "field 'listView'", ListView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_dmcdetail_title, "field 'title'", TextView.class);

    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can be cleared after super.unbind() whatever it does to
        // this.target.
        T target = this.target;

        super.unbind();

        target.listView = null;
        target.title = null;
    }
}
