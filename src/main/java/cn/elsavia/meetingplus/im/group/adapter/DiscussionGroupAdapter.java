/*
 * Lists discussion groups from GroupSqlManager. loadData supplies the whole data set, and getView
 * binds each group's name and member count into a reused row.
 */
package cn.elsavia.meetingplus.im.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.elsavia.crm.storage.GroupSqlManager;
import cn.elsavia.crm.ui.CCPListAdapter;
import cn.elsavia.crm.ui.group.DemoGroup;
import cn.elsavia.meetingplus.R;
import lib.widget.listview.ViewHolder;

/**
 * 当前用户所在的讨论组
 */
public class DiscussionGroupAdapter extends CCPListAdapter<DemoGroup> {

    public DiscussionGroupAdapter(Context context) {
        // No callback listener is handed to the base adapter.
        super(context, null);
    }

    @Override
    protected List<DemoGroup> loadData() {
        // Whatever getJoinGroups returns becomes the data set as it is; nothing is added, sorted
        // or filtered here.
        return GroupSqlManager.getJoinGroups(true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no convertView is given to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wl_dis_group, parent, false);
        }
        TextView nameTv = ViewHolder.get(convertView, R.id.item_dis_group_name_tv);
        TextView countTv = ViewHolder.get(convertView, R.id.item_dis_group_count_tv);
        DemoGroup group = getItem(position);
        nameTv.setText(group.getName());
        // The count is formatted into the dis_group_member_count resource, so that string needs a
        // placeholder that accepts the value getCount returns.
        countTv.setText(mContext.getString(R.string.dis_group_member_count, group.getCount()));
        return convertView;
    }
}
