/*
 * Generic option item: an id, an int value and display text, plus a checked flag that pickers
 * toggle through setChecked. defaultOption builds the unselected "--" entry with value 0.
 */
package cn.elsavia.meetingplus.vo.normal;

import java.io.Serializable;

/**
 * 选项（基础数据），按类型保存在 CacheHelper 的选项表中
 */
public class Option implements Serializable {

    private int optionId;
    private int optionValue;
    private String optionText;
    private boolean checked; // 是否选中

    public int getOptionId() {
        return optionId;
    }

    public int getOptionValue() {
        return optionValue;
    }

    public void setOptionValue(int optionValue) {
        this.optionValue = optionValue;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * 选项列表前的占位项（未选择），optionValue 为 0
     */
    public static Option defaultOption() {
        // Only value and text are set here; optionId stays 0 and checked stays false.
        Option option = new Option();
        option.setOptionValue(0);
        option.setOptionText("--");
        return option;
    }
}
