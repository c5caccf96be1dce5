// Stand-in for Android-PickerView 2.1 (com.bigkoo.pickerview): the bottom panel the pickers share. show() adds a
// dimmed overlay with the panel (cancel, title, submit, then the wheel columns) to decorView, by default the
// activity's content view; dismiss() removes it. Tapping the dimmed area dismisses when cancelable.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;

public class BasePickerView {

    protected final Context context;
    /** Where show() attaches the picker; lib.widget.TimePickerViewByDialog replaces it by reflection. */
    private ViewGroup decorView;
    private final FrameLayout rootView;
    private final TextView tvTitle;
    /** The wheel columns, left to right. */
    protected final LinearLayout wheelsLayout;
    private boolean cancelable;

    public BasePickerView(Context context) {
        this.context = context;
        Context base = context;
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        if (base instanceof Activity) {
            decorView = (ViewGroup) ((Activity) base).getWindow().getDecorView().findViewById(android.R.id.content);
        }

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) dismiss();
            }
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(12);
        TextView btnCancel = new TextView(context);
        btnCancel.setId(R.id.pickerview_cancel);
        btnCancel.setText(R.string.pickerview_cancel);
        btnCancel.setPadding(padding, padding, padding, padding);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvTitle = new TextView(context);
        tvTitle.setId(R.id.pickerview_title);
        tvTitle.setGravity(Gravity.CENTER);
        TextView btnSubmit = new TextView(context);
        btnSubmit.setId(R.id.pickerview_submit);
        btnSubmit.setText(R.string.pickerview_submit);
        btnSubmit.setPadding(padding, padding, padding, padding);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit();
                dismiss();
            }
        });
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        panel.addView(bar);

        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setGravity(Gravity.CENTER);
        panel.addView(wheelsLayout);
    }

    /** Called by the submit button before the picker closes. */
    protected void onSubmit() {
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public BasePickerView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        return this;
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * Shows the overlay at once, without the slide-in and fade animations the library plays;
     * dismiss() likewise removes it at once rather than after an out animation.
     */
    public void show() {
        if (isShowing()) return;
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** A wheel column added to the right of the others. */
    protected NumberPicker addWheel() {
        // A platform NumberPicker stands in for the wheel view that the library draws itself, so
        // wheel look and scrolling differ from the library.
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
