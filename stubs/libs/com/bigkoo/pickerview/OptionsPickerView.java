// Stand-in for Android-PickerView 2.1 (com.bigkoo.pickerview): picks an option from one list, or from two linked
// lists (the second column shows the list of the first column's choice); submit reports the chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker wheel1;
    private final TextView label1;
    private final NumberPicker wheel2;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
        wheel1 = addWheel();
        label1 = new TextView(context);
        wheelsLayout.addView(label1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage && options2Items != null) {
                    fill(wheel2, options2Items.get(newVal), 0);
                }
            }
        });
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.linkage = linkage;
        fill(wheel1, options1Items, 0);
        if (options2Items == null) {
            wheel2.setVisibility(NumberPicker.GONE);
        } else {
            wheel2.setVisibility(NumberPicker.VISIBLE);
            fill(wheel2, options2Items.isEmpty() ? null : options2Items.get(linkage ? wheel1.getValue() : 0), 0);
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        if (options1Items == null) return;
        wheel1.setValue(clamp(option1, wheel1));
        if (options2Items != null && !options2Items.isEmpty()) {
            fill(wheel2, options2Items.get(linkage ? wheel1.getValue() : 0), option2);
        }
    }

    public void setLabels(String label1) {
        this.label1.setText(label1);
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    /**
     * The third flag is ignored, because this stub has only two wheels where the library's picker
     * has three columns.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheel1.setWrapSelectorWheel(cyclic1);
        wheel2.setWrapSelectorWheel(cyclic2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (optionsSelectListener != null) {
            int option2 = options2Items == null ? 0 : wheel2.getValue();
            // The third index is always reported as 0, since this stub has no third column to pick
            // from.
            optionsSelectListener.onOptionsSelect(wheel1.getValue(), option2, 0);
        }
    }

    private static int clamp(int value, NumberPicker wheel) {
        return Math.max(wheel.getMinValue(), Math.min(wheel.getMaxValue(), value));
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        boolean wrap = wheel.getWrapSelectorWheel();
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(clamp(selected, wheel));
        wheel.setWrapSelectorWheel(wrap);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
