/*
 * Builds its own row of children in code (name label, minus button, amount label, plus button)
 * instead of inflating a layout. amount is the single value everything follows: setNum clamps it,
 * rewrites the label and updates the minus button. Each button click goes through setNum before
 * the listener hears of it. setEnabled keeps both buttons in step with the view, and minus also
 * stays off at 0.
 */
package cn.elsavia.meetingplus.utils.DefinedView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.utils.ui.DpUtil;

/**
 * A named counter: "name  [-] n [+]". The amount never goes below 0; every change made with the
 * buttons is reported to the OnAmountChangeListener (setNum reports nothing).
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private final TextView tvName;
    private final TextView tvAmount;
    private final Button btnDecrease;
    private final Button btnIncrease;
    private int amount;
    private OnAmountChangeListener onAmountChangeListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both buttons are squares of 28 dp converted to pixels, and the amount label is at least
        // as wide.
        int size = DpUtil.dip2px(28);
        tvName = new TextView(context);
        tvName.setTextSize(12);
        addView(tvName);
        btnDecrease = new Button(context);
        btnDecrease.setText("-");
        btnDecrease.setOnClickListener(this);
        addView(btnDecrease, new LayoutParams(size, size));
        tvAmount = new TextView(context);
        tvAmount.setGravity(Gravity.CENTER);
        tvAmount.setMinWidth(size);
        addView(tvAmount);
        btnIncrease = new Button(context);
        btnIncrease.setText("+");
        btnIncrease.setOnClickListener(this);
        addView(btnIncrease, new LayoutParams(size, size));
        // Called last because setNum touches tvAmount and btnDecrease, which must exist by then.
        // The view starts at 0 with minus disabled.
        setNum(0);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    public void setNum(int num) {
        // Negative input becomes 0, e.g. setNum(-3) shows "0".
        amount = Math.max(0, num);
        tvAmount.setText(String.valueOf(amount));
        // Minus stays off while the whole view is disabled, even when amount is above 0.
        btnDecrease.setEnabled(isEnabled() && amount > 0);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        btnIncrease.setEnabled(enabled);
        // Same rule as in setNum, so re-enabling the view at 0 still leaves minus off.
        btnDecrease.setEnabled(enabled && amount > 0);
    }

    @Override
    public void onClick(View v) {
        // Within this class only the two buttons get this listener, so any click that is not on
        // plus counts as minus.
        setNum(v == btnIncrease ? amount + 1 : amount - 1);
        if (onAmountChangeListener != null) {
            // Reports the value after clamping, e.g. pressing minus at 1 reports 0.
            onAmountChangeListener.onAmountChange(this, amount);
        }
    }
}
