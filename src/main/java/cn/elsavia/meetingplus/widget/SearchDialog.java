/*
 * Keyword search dialog. onCreateView removes the title bar, inflates the layout, and sends both
 * the keyboard's search action and a tap on the search text to one private search method. That
 * method reads the trimmed keyword, hands it to the listener if one is set, and closes the dialog.
 */
package cn.elsavia.meetingplus.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;

import com.wyt.searchbox.custom.IOnSearchClickListener;

import lib.app.BaseDialogFragment;

/**
 * 关键字搜索框：点搜索（或键盘的搜索键）把输入的关键字交给 IOnSearchClickListener 并关闭；
 * 空关键字表示清除搜索
 */
public class SearchDialog extends BaseDialogFragment {

    /**
     * A plain field that is not saved in arguments or state, so a dialog the system recreates has
     * no listener until setOnSearchClickListener is called again.
     */
    private IOnSearchClickListener onSearchClickListener;
    private EditText etKeyword;

    public static SearchDialog newInstance() {
        return new SearchDialog();
    }

    public void setOnSearchClickListener(IOnSearchClickListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_search, container, false);
        etKeyword = (EditText) view.findViewById(R.id.et_search_dialog_keyword);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                // Other editor actions are left to the default handling.
                return false;
            }
        });
        view.findViewById(R.id.tv_search_dialog_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        return view;
    }

    private void search() {
        // Because of the trim, input made only of spaces reaches the listener as "", the same as
        // an empty box.
        String keyword = etKeyword.getText().toString().trim();
        if (onSearchClickListener != null) {
            onSearchClickListener.OnSearchClick(keyword);
        }
        // Runs whether or not a listener is set, so with none the dialog simply closes.
        dismiss();
    }
}
