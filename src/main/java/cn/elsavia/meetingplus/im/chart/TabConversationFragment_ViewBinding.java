/*
 * Connects TabConversationFragment's bound fields and its two annotated handlers to views in the
 * inflated layout, and undoes that on unbind. The constructor looks up each view in source,
 * failing if one is missing, and attaches item-click and editor-action listeners that forward to
 * the fragment. unbind clears the fields and those listeners and may run only once.
 */
package cn.elsavia.meetingplus.im.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.elsavia.crm.weight.swipemenulistview.SwipeMenuListView;
import cn.elsavia.meetingplus.R;

public class TabConversationFragment_ViewBinding<T extends TabConversationFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the listeners attached to these two views.
     */
    private View listViewItemView;
    private View searchEtEditorView;

    @UiThread
    public TabConversationFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.btnCommonTitleBarLeft = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_left, "field 'btnCommonTitleBarLeft'", TextView.class);
        target.tvCommonTitleBarMid = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_mid, "field 'tvCommonTitleBarMid'", TextView.class);
        target.btnCommonTitleBarRight = Utils.findRequiredViewAsType(source, R.id.btn_common_title_bar_right, "field 'btnCommonTitleBarRight'", TextView.class);
        target.topView = Utils.findRequiredView(source, R.id.contact_top_view, "field 'topView'");
        // One lookup serves both the field and the click handler; the description string names
        // both for the error message.
        View listView = Utils.findRequiredView(source, R.id.conversation_chatting_lv, "field 'mListView' and method 'onListViewItemClick'");
        target.mListView = Utils.castView(listView, R.id.conversation_chatting_lv, "field 'mListView'", SwipeMenuListView.class);
        this.listViewItemView = listView;
        ((AdapterView<?>) listView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onListViewItemClick(p0, p1, p2, p3);
            }
        });
        target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.conversation_empty_tv, "field 'mEmptyTv'", TextView.class);
        View searchEtView = Utils.findRequiredView(source, R.id.common_search_content_et, "field 'mSearchEt' and method 'onSearchKey'");
        target.mSearchEt = Utils.castView(searchEtView, R.id.common_search_content_et, "field 'mSearchEt'", EditText.class);
        this.searchEtEditorView = searchEtView;
        ((TextView) searchEtView).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // onSearchKey's result is returned as is, so true marks the editor action as
                // consumed.
                return target.onSearchKey(p0, p1, p2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the layout's views.
        target.btnCommonTitleBarLeft = null;
        target.tvCommonTitleBarMid = null;
        target.btnCommonTitleBarRight = null;
        target.topView = null;
        target.mListView = null;
        target.mEmptyTv = null;
        target.mSearchEt = null;

        ((AdapterView<?>) this.listViewItemView).setOnItemClickListener(null);
        this.listViewItemView = null;
        ((TextView) this.searchEtEditorView).setOnEditorActionListener(null);
        this.searchEtEditorView = null;

        // Clearing target marks the bindings as cleared for the check above.
        this.target = null;
    }
}
