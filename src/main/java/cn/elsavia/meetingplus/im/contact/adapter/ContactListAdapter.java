/*
 * Feeds a list view with contacts from data, filling each row with name, position, structure, an
 * avatar, an optional checkbox and an alphabetical section header. setData replaces the list and
 * refreshes the view. When checkData is non-null, the checkboxes are shown. A header appears when
 * getAlpha of a row's getPyName differs from the previous row's, so each letter gets one header
 * only if rows are ordered by that key. getSectionForPosition and getPositionForSection map
 * between rows and section characters, for example for a letter index bar.
 */
package cn.elsavia.meetingplus.im.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.crm.core.CPContact;
import cn.elsavia.meetingplus.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.widget.listview.ViewHolder;

public class ContactListAdapter extends BaseAdapter {
    private List<CPContact> data;
    private Context mContext;

    //used for check
    private List<String> checkData;

    public ContactListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Before any setData call data is null, so zero rows are reported and getView is not asked
        // for a row.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when no recycled view is passed in. Every widget below is
            // set on each call because a recycled row still shows the previous contact.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wl_contact_list, null);
        }

        LinearLayout mTitleLineLl = ViewHolder.get(convertView, R.id.item_contact_alpha_ll);
        View mAlphaTopLine = ViewHolder.get(convertView, R.id.item_contact_alpha_line_top);
        TextView mAlphaTv = ViewHolder.get(convertView, R.id.item_contact_alpha_tv);

        TextView mAvatarTv = ViewHolder.get(convertView, R.id.item_contact_avatar_iv);
        TextView mNameTv = ViewHolder.get(convertView, R.id.item_contact_name_iv);
        LinearLayout mPositionLl = ViewHolder.get(convertView, R.id.item_contact_position_ll);
        TextView mPositionTv = ViewHolder.get(convertView, R.id.item_contact_position_tv);
        TextView mStructureTv = ViewHolder.get(convertView, R.id.item_contact_structure_name_tv);

        CheckBox mSelectCb = ViewHolder.get(convertView, R.id.item_contact_select_cb);

        CPContact icUser = data.get(position);

        mNameTv.setText(icUser.getName());

        mPositionTv.setText(icUser.getPositionName());
        mStructureTv.setText(icUser.getStructureName());

        //部门头像
        if (icUser.getClientUserId().equals("0")) {
            mAvatarTv.setBackgroundResource(R.drawable.group_head);
            mAvatarTv.setText("");
        } else {
            // Initial avatar letter, or empty when there is no name.
            String name = icUser.getName();
            mAvatarTv.setText(name != null && name.length() > 0 ? name.substring(0, 1) : "");
            mAvatarTv.setBackgroundResource(R.drawable.shape_rect_bg);
        }

        //若有勾选功能
        if (checkData != null) {
            mSelectCb.setVisibility(View.VISIBLE);
            // The tag is the id with a "cp_" prefix, so checkData must hold entries in that form:
            // a contact with id "42" is ticked only if checkData contains "cp_42".
            String contactUserId = "cp_" + icUser.getClientUserId();
            mSelectCb.setTag(contactUserId);
            mSelectCb.setChecked(checkData.contains(mSelectCb.getTag().toString()));
        } else {
            mSelectCb.setVisibility(View.GONE);
        }

        String currentStr = getAlpha(icUser.getPyName());
        String previewStr;

        if (position-1 >= 0) {
            previewStr = getAlpha(data.get(position-1).getPyName());
        } else {
            // getAlpha only returns "#" or one upper-case letter, so " " never matches and the
            // first row always gets a header.
            previewStr = " ";
        }

        // This is reset to visible on every call, so a recycled first row does not leave it
        // hidden.
        mPositionLl.setVisibility(View.VISIBLE);
        if (!previewStr.equals(currentStr)) {
            mTitleLineLl.setVisibility(View.VISIBLE);
            mAlphaTv.setText(currentStr);
            // The first row shows its letter but hides the top divider and the position layout.
            if (position == 0) {
                mAlphaTopLine.setVisibility(View.GONE);
                mPositionLl.setVisibility(View.GONE);
            } else {
                mAlphaTopLine.setVisibility(View.VISIBLE);
            }
        } else {
            // When a row has the same key as the row above, the header is hidden. For example,
            // "li" then "liu" both give "L", so only the first shows it.
            mTitleLineLl.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setData(List<CPContact> data, List<String> checkData) {
        this.data = data;
        // Passing null for checkData hides all checkboxes. The lists are held by reference, so
        // later edits to them show up after the next refresh.
        this.checkData = checkData;
        notifyDataSetChanged();
    }

    public void setData(List<CPContact> data) {
        this.data = data;
        // checkData is left as it was, so the checkbox mode from the last two-argument call stays
        // in effect.
        notifyDataSetChanged();
    }

    /**
     * Get the section (first character of the pinyin name) of the item at the given position
     *
     * @param position data position
     * @return section character
     */
    public int getSectionForPosition(int position) {
        // Returns the raw first character of getPyName as an int, with no upper-casing and without
        // getAlpha. For example, "zhang" gives 'z', which is 122.
        return data.get(position).getPyName().charAt(0);
    }


    /**
     * Get the first position whose upper-cased pinyin initial equals the given section
     *
     * @param sectionIndex section character
     * @return first matching position, or -1 if none
     */

    public int getPositionForSection(int sectionIndex) {
        // Scans rows in list order and compares the upper-cased first character with sectionIndex
        // as a char code. For example, 'Z' (90) matches "zhang", and the first match wins.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getPyName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Head letter string is captured, Modify bit "#".
     * @param str
     * @return
     */
    private String getAlpha(String str) {
        String sortKey;
        if (str == null) {
            sortKey = "#";
            return sortKey;
        }
        if (str.trim().length() == 0) {
            sortKey = "#";
            return sortKey;
        }
        // The first non-blank character is taken. A Latin letter is upper-cased, and any other
        // character becomes "#". For example, " wang" gives "W" and "3d" gives "#".
        sortKey = str.trim().substring(0, 1);
        char head = sortKey.charAt(0);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(head + "");
        if (matcher.matches()) {
            sortKey = (head + "").toUpperCase();
        } else {
            sortKey = "#";
        }
        return sortKey;
    }
}
