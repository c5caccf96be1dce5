/*
 * Renders discussion-group members as grid cells, where a member whose remark is "+" or "-" stands
 * for an add or remove tile rather than a person. The caller supplies the list through setData and
 * flips delete mode with setIsDelGroupMember; each change calls notifyDataSetChanged so getView
 * redraws every cell. In delete mode, ordinary members show a delete icon, and a tap on it reports
 * that member to the registered GridAdapterItemListener.
 */
package cn.elsavia.meetingplus.im.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.List;

import lib.widget.listview.ViewHolder;

public class DiscussionGroupDetailAdapter extends BaseAdapter
{
    private Context mContext;
    private List<ECGroupMember> data;
    /**
     * When true, members whose role is neither 1 nor 2 show the delete icon; getView reads it on
     * every redraw.
     */
    private boolean isDelGroupMember = false;
    private GridAdapterItemListener listener;


    public void setGridAdapterItemListener(GridAdapterItemListener listener)
    {
        this.listener = listener;
    }


    /**
     * Receives the member whose delete icon was tapped; the adapter itself removes nothing from
     * its list.
     */
    public interface GridAdapterItemListener
    {
        public void onDelGroupMemberClick(ECGroupMember member);
    }


    public DiscussionGroupDetailAdapter(Context context)
    {
        this.mContext = context;
    }

    @Override
    public int getCount()
    {
        // A null list, before any setData call, yields an empty grid instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public ECGroupMember getItem(int position)
    {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Recycled views are reused, so every view state set below must be set again on each call.
        convertView = convertView == null ?
                LayoutInflater.from(mContext).inflate(R.layout.item_wl_dis_group_detail, null) :
                convertView;

        ImageView itemDisDetailDelIv
                = (ImageView) ViewHolder.get(convertView, R.id.item_discussion_group_detail_del_iv);
        TextView itemDisDetailTv
                = (TextView) ViewHolder.get(convertView, R.id.item_discussion_group_detail_tv);
        TextView itemDisDetailNameTv
                = (TextView) ViewHolder.get(convertView, R.id.item_discussion_group_detail_name_tv);
        // Reset first because a recycled cell may still show a delete icon from an earlier member.
        itemDisDetailDelIv.setVisibility(View.GONE);
        itemDisDetailTv.setVisibility(View.VISIBLE);

        final ECGroupMember item = data.get(position);

        // A remark of exactly "+" marks the add tile, shown as an icon with no text; null remarks
        // fall through to the member branch.
        if (item.getRemark() != null && item.getRemark().equals("+"))
        {
            itemDisDetailTv.setBackgroundResource(R.drawable.icon_wl_pic_add);
            itemDisDetailTv.setText("");
            itemDisDetailNameTv.setText("");
        } else if (item.getRemark() != null && item.getRemark().equals("-"))
        {
            itemDisDetailTv.setBackgroundResource(R.drawable.icon_wl_pic_cut);
            itemDisDetailTv.setText("");
            itemDisDetailNameTv.setText("");
        } else
        {
            itemDisDetailTv.setBackgroundResource(R.drawable.shape_rect_bg);
            
            if (TextUtils.isEmpty(item.getDisplayName()))
            {
                itemDisDetailTv.setText("");
            } else
            {
                // Shows the first character of the display name as an avatar; the isEmpty check
                // above keeps substring from failing on an empty name.
                itemDisDetailTv.setText(item.getDisplayName().substring(0, 1));
            }
            itemDisDetailNameTv.setText(item.getDisplayName());
            // Roles 1 and 2 never get a delete icon, even in delete mode.
            if (item.getRole() == 1 || item.getRole() == 2)
            {
                itemDisDetailDelIv.setVisibility(View.GONE);
            } else
            {
                if (isDelGroupMember)
                {
                    itemDisDetailDelIv.setVisibility(View.VISIBLE);
                    // The listener field is read at click time, so a listener set after binding
                    // still receives the click.
                    itemDisDetailDelIv.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (listener != null)
                            {
                                listener.onDelGroupMemberClick(item);
                            }
                        }
                    });
                } else
                {
                    itemDisDetailDelIv.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }

    public void setData(List<ECGroupMember> data, boolean isDelGroupMember)
    {
        // Set before setData so the notifyDataSetChanged it triggers already draws with the new
        // mode.
        this.isDelGroupMember = isDelGroupMember;
        setData(data);
    }


    public void setData(List<ECGroupMember> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }
    
    
    public void setIsDelGroupMember()
    {
        // Each call toggles the mode, so two calls restore the original state.
        isDelGroupMember = !isDelGroupMember;
        notifyDataSetChanged();
    }
}
