// Stand-in for RollViewPager (com.jude.rollviewpager): shows the current page as "n/m".
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.jude.rollviewpager.HintView;

public class TextHintView extends TextView implements HintView {

    private int length;

    public TextHintView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
    }

    @Override
    public void initView(int length, int gravity) {
        this.length = length;
        setGravity(gravity);
        setText(length == 0 ? "" : "1/" + length);
    }

    @Override
    public void setCurrent(int current) {
        if (length > 0) setText((current + 1) + "/" + length);
    }
}
