package lib.widget.supertext;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One column of a SuperTextView: a top, a centre and a bottom line of text, each shown only when
 * it has text (the centre one always).
 */
public class BaseTextView extends LinearLayout {

    private final TextView topTextView;
    private final TextView centerTextView;
    private final TextView bottomTextView;

    public BaseTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Added in this order, so they stack top, centre, bottom on screen.
        topTextView = line(context, 12);
        centerTextView = line(context, 14);
        bottomTextView = line(context, 12);
        // Only the centre line starts visible; the top line shows once setTopText gets non-empty
        // text.
        centerTextView.setVisibility(VISIBLE);
    }

    private TextView line(Context context, int textSize) {
        TextView textView = new TextView(context);
        textView.setTextSize(textSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setVisibility(GONE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    void setTopText(CharSequence text) {
        topTextView.setText(text);
        // Null or empty text hides the line, so it takes no space.
        topTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    void setCenterText(CharSequence text) {
        // The centre line stays visible even with empty text.
        centerTextView.setText(text);
    }

    /**
     * Longest width of each line in ems; 0 or less leaves that line unlimited.
     */
    public void setMaxEms(int topMaxEms, int centerMaxEms, int bottomMaxEms) {
        maxEms(topTextView, topMaxEms);
        maxEms(centerTextView, centerMaxEms);
        maxEms(bottomTextView, bottomMaxEms);
    }

    private static void maxEms(TextView textView, int ems) {
        if (ems > 0) {
            textView.setMaxEms(ems);
        } else {
            // Clears a limit set earlier in ems, as both set the same maximum width.
            textView.setMaxWidth(Integer.MAX_VALUE);
        }
    }
}
