/*
 * Base adapter for a search list. All items live in allData, and only the current matches are
 * shown. getFilter normalizes the keyword, checks each item's search texts with matches, and hands
 * the hits back for display. A keyword with no hits switches the adapter into a one-row,
 * non-clickable empty state, and setData clears any earlier results. Subclasses only say which
 * texts to search and what to display.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import lib.utils.ui.DpUtil;
import lib.widget.listview.SimpleBeanAdapter;

/**
 * 选择页顶部搜索结果列表：setData 给出全部数据，getFilter().filter(关键字) 按名称、英文名、拼音、
 * 拼音首字母或代码筛选；有关键字却无结果时显示一行不可点击的提示（空状态）。
 */
public abstract class SearchFilterAdapter<T> extends SimpleBeanAdapter<T> implements Filterable {

    /**
     * The full searchable set. The shown list (data) holds only the last filter's matches.
     */
    private List<T> allData = new ArrayList<>();
    /**
     * True only when the last filter had a keyword and found nothing. It changes what getCount,
     * getItem, isEnabled and getView return.
     */
    private boolean emptyResult;
    private Filter filter;

    public SearchFilterAdapter(Activity activity, List<T> data) {
        super(activity, data);
        if (data != null) {
            // The adapter keeps its own copy, so later changes to the caller's list do not affect
            // searching.
            allData = new ArrayList<>(data);
        }
    }

    /**
     * 全部可搜索的数据（搜索前列表为空）
     */
    @Override
    public void setData(List<? extends T> data) {
        allData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        // New data resets the empty state and shows nothing until the next filter call.
        emptyResult = false;
        super.setData(new ArrayList<T>());
    }

    /**
     * 该条数据可被搜索到的文字（名称、英文名、代码……）
     */
    protected abstract String[] getSearchTexts(T item);

    /**
     * 结果行显示的文字
     */
    protected abstract String getDisplayText(T item);

    /**
     * 有关键字但没有匹配结果
     */
    public boolean isEmptyResult() {
        return emptyResult;
    }

    @Override
    public int getCount() {
        // The empty state reports exactly one row, used for the message.
        return emptyResult ? 1 : super.getCount();
    }

    @Override
    public T getItem(int position) {
        // The message row has no item behind it.
        return emptyResult ? null : super.getItem(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !emptyResult;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled in the empty state, so taps on the message are ignored.
        return !emptyResult;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise a plain one is created.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int dip2px = DpUtil.dip2px(5);
        // Padding is built from a 5dp unit: 15dp left and right, 10dp top and bottom.
        textView.setPadding(dip2px * 3, dip2px * 2, dip2px * 3, dip2px * 2);
        textView.setTextSize(16);
        if (emptyResult) {
            textView.setText(R.string.common_search_empty);
            textView.setTextColor(res.getColor(R.color.gray));
        } else {
            textView.setText(getDisplayText(getItem(position)));
            textView.setTextColor(res.getColor(R.color.gray_dark));
        }
        return textView;
    }

    /**
     * Expects a keyword that is already uppercased and has no spaces. A direct substring hit
     * anywhere in the text counts. Otherwise the text's pinyin must start with the keyword, either
     * spelled in full or as initials. For 北京 the syllables give "BEIJING" and "BJ", so "BJ" or
     * "BEIJ" match while "JING" does not.
     */
    static boolean matches(String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String upper = text.toUpperCase(Locale.ENGLISH);
        if (upper.contains(keyword)) {
            return true;
        }
        // 拼音全拼（去掉空格）与首字母
        String[] syllables = Pinyin.toPinyin(text, " ").split(" ");
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        for (String syllable : syllables) {
            if (syllable.length() > 0) {
                full.append(syllable);
                initials.append(syllable.charAt(0));
            }
        }
        return full.toString().toUpperCase(Locale.ENGLISH).startsWith(keyword)
                || initials.toString().toUpperCase(Locale.ENGLISH).startsWith(keyword);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built once and then reused, so all filtering goes through this one instance.
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<T> result = new ArrayList<>();
                    // Trimming, removing spaces and uppercasing turn " bei jing " into "BEIJING",
                    // the form matches expects.
                    String keyword = constraint == null ? "" : constraint.toString().trim().replace(" ", "").toUpperCase(Locale.ENGLISH);
                    if (keyword.length() > 0) {
                        for (T item : allData) {
                            for (String text : getSearchTexts(item)) {
                                if (matches(text, keyword)) {
                                    result.add(item);
                                    // An item is added once, at its first matching text.
                                    break;
                                }
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = result;
                    // -1 flags "keyword but no hits". An empty keyword gives count 0 and an empty
                    // list, which is the plain hidden state rather than the message.
                    results.count = keyword.length() > 0 && result.isEmpty() ? -1 : result.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Applies the results: a negative count turns on the empty state, and the hits
                    // replace the shown list.
                    emptyResult = results.count < 0;
                    data = (List<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
