/*
 * Lets the user pick one Option from a list with a single-column wheel picker and shows its text.
 * setOptionType supplies the list, either passed directly or looked up by type in CacheHelper's
 * option map, then resets the selection and listener and builds the picker. Each pick goes through
 * selectIndex, which moves the picker, stores the value and text and updates the view, before the
 * registered OnOptionsSelectListener receives the chosen Option. The setSelected methods find an
 * entry by text, value or id and select it the same way.
 */
package cn.elsavia.meetingplus.features.meeting.ctrl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.Option;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import lib.utils.component.KeyBoardUtil;
import lib.utils.ui.ToastUtil;

public class OptionTextView extends SelectorTextView {

    List<Option> optionList;
    private OptionsPickerView pickerView;
    private int selectedValue;
    private String selectedText;
    private String optionType;
    private OnOptionsSelectListener onOptionsSelectListener;

    public OptionTextView(Context context) {
        super(context);
    }

    public OptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    protected void onClickText(View v) {
        // Until setOptionType has been called there is no list or picker, so a tap only shows a
        // toast.
        if (TextUtils.isEmpty(optionType)) {
            ToastUtil.show("no options");
            return;
        }
        KeyBoardUtil.hideKeyBoard(getActivity());
        pickerView.show();
    }

    private void initPickView() {
        if (pickerView == null) {
            pickerView = new OptionsPickerView(getActivity());
            pickerView.setPicker((ArrayList) optionList);
            pickerView.setCyclic(false);
            pickerView.setCancelable(true);
            pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The handler reads optionList when the pick happens, so it sees the list that
                    // setOptionType last stored.
                    selectIndex(options1);
                    if (onOptionsSelectListener != null) {
                        onOptionsSelectListener.onOptionsSelect(optionList.get(options1));
                    }
                }
            });
        } else {
            pickerView.setPicker((ArrayList) optionList);
        }

    }

    public void selectIndex(int index) {
        // Needs pickerView, so setOptionType must have run first. It does not notify
        // onOptionsSelectListener, so a selection made in code stays silent.
        pickerView.setSelectOptions(index);
        selectedValue = optionList.get(index).getOptionValue();
        selectedText = optionList.get(index).getOptionText();
        setText(selectedText);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener onOptionsSelectListener) {
        this.onOptionsSelectListener = onOptionsSelectListener;
    }

    public void setOptionType(String optionType) {
        setOptionType(optionType, null);
    }

    public void setOptionType(String optionType, List optionList) {
        if (optionList == null) {
            this.optionList = (List) CacheHelper.getOptionMap().get(optionType);
        } else {
            this.optionList = optionList;
        }
        this.optionType = optionType;
        this.pickerView = null;
        this.selectedText = null;
        this.selectedValue = 0;
        // The listener is cleared here, so setOnOptionsSelectListener must be called after
        // setOptionType for it to take effect.
        this.onOptionsSelectListener = null;
        this.setText("");
        this.initPickView();
    }

    public void setSelectedText(@NonNull String selectedText) {
        if (optionList != null) {
            // Selects the first entry whose text matches. With no match, or with no list, nothing
            // changes.
            for (int i = 0; i < optionList.size(); i++) {
                if (selectedText.equals(optionList.get(i).getOptionText())) {
                    selectIndex(i);
                    return;
                }
            }
        }
    }

    public void setSelectedValue(int selectedValue) {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                // Uses the same first-match search as setSelectedText, comparing getOptionValue
                // instead.
                if (selectedValue == optionList.get(i).getOptionValue()) {
                    selectIndex(i);
                    return;
                }
            }
        }
    }

    public void setSelectedId(int selectedId) {
        if (optionList != null) {
            for (int i = 0; i < optionList.size(); i++) {
                if (selectedId == optionList.get(i).getOptionId()) {
                    selectIndex(i);
                    return;
                }
            }
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(Option option);
    }
}
