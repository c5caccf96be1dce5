/*
 * ListView adapter for a list of airports grouped by the first character of each airport's sort
 * letters. setData records, for each character, the index of the first airport that has it.
 * getView uses that index to show a letter header only on the first row of each group, and
 * getPositionForSection uses it to find where a group starts. For example, sort letters B, B, C
 * give {B=0, C=2}, so headers appear on rows 0 and 2. Each row shows a city name and code, with
 * extra text depending on the country and locale, plus a check mark when isCheck is set.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.vo.normal.Airport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.utils.language.LanguageUtil;

public class AirportAdapter extends BaseAdapter {
    private static final String TAG = "AirportAdapter";
    /**
     * Stays null until setData is called, and getCount reports zero until then.
     */
    private List<Airport> list = null;
    private Context mContext;
    /**
     * Maps a one-character string to the row index where that group starts.
     */
    private Map<String,Integer> sectionMap = new HashMap<>();

    public AirportAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<Airport> list) {
        // Cleared first so that characters from an earlier list do not point into the new one.
        sectionMap.clear();
        for (int i = 0; i < list.size(); i++) {
            Airport airport = list.get(i);
            // Each airport needs non-empty sort letters, since charAt(0) throws on an empty
            // string.
            String section = String.valueOf(airport.getSortLetters().charAt(0));
            // Only the first index for each character is kept. In an unsorted list, a character
            // that appears again later gets no second header.
            if(!sectionMap.containsKey(section)){
                sectionMap.put(String.valueOf(section),i);
            }
        }
        this.list = list;
        // notifyDataSetChanged makes the list view ask again for its count and rows.
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the item id.
        return position;
    }

    public List<Airport> getData() {
        return list;
    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    static final class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        ImageView check;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final Airport airport = list.get(position);
        ViewHolder viewHolder;
        // A null view means there is no recycled row to reuse, so a new one is inflated and its
        // holder is stored in the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_flight_city, null);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.catalog);
            viewHolder.check = (ImageView) view.findViewById(R.id.iv_check);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // 获取分类的首字母
        String section = String.valueOf(airport.getSortLetters().charAt(0));

        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == sectionMap.get(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            // substring(0, 1) is the same character that keys sectionMap.
            viewHolder.tvLetter.setText(airport.getSortLetters().substring(0, 1));
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }

        StringBuilder sb = new StringBuilder();

        // With countryId 1 the country name is never shown. Outside the Chinese locale,
        // getCityNameCn is added after the city name.
        if (airport.getCountryId() == 1) {
            if (LanguageUtil.isZh()) {
                sb.append(airport.getCityName()).append(" (").append(airport.getCityCode()).append(") ");
            } else {
                sb.append(airport.getCityName()).append(" ").append(airport.getCityNameCn()).append(" (").append(airport.getCityCode()).append(") ");
            }


        } else {

            // For example, city "A", code "AAA" and country "X" give "A (AAA) , X", with the space
            // left by the code's closing part before the comma.
            sb.append(airport.getCityName()).append(" (").append(airport.getCityCode()).append(") ");
            String countryName = airport.getCountryName();
            // An empty or null country name is left out together with its comma.
            if (!TextUtils.isEmpty(countryName)) {
                sb.append(", ").append(countryName);
            }
        }

        viewHolder.tvTitle.setText(sb.toString());

        // The check mark is set in both branches, because a recycled row may still show the
        // previous airport's state.
        if (airport.isCheck) {
            viewHolder.check.setVisibility(View.VISIBLE);
        } else {
            viewHolder.check.setVisibility(View.GONE);
        }
        return view;
    }

    public int getPositionForSection(String section) {
        // Returns -1 when no airport starts with the given character.
        return sectionMap.get(section) == null ? -1 : sectionMap.get(section);
    }
}
