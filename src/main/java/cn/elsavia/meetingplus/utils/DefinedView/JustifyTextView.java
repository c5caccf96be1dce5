/*
 * Replaces TextView drawing with its own pass over the layout's lines. Each line is drawn with the
 * view's paint at its baseline. Lines that do not close a paragraph are drawn one character at a
 * time, with an equal extra gap after each, so the right edge meets the content width.
 */
package cn.elsavia.meetingplus.utils.DefinedView;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose lines are justified: each line but the last of a paragraph is stretched to the
 * full width by spreading the spare room between its characters.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there are no lines to place, so plain TextView drawing is used
        // instead.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // drawText uses this paint directly, so the current text color and drawable state are
        // copied onto it first.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        // Width between the compound paddings; every stretched line is spread to fill exactly
        // this.
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float y = layout.getLineBaseline(i) + getCompoundPaddingTop();
            float x = getCompoundPaddingLeft();
            // The view's final line, or a line ending in a newline, closes a paragraph and is left
            // ragged.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // A single character has no gap to spread into, and it would make the divisor below
            // zero.
            if (lastOfParagraph || shown.length() < 2) {
                canvas.drawText(shown, x, y, paint);
                continue;
            }
            // Example: width 300, text 240 wide, 7 chars. The spare 60 is spread over 6 gaps, so
            // each gap adds 10.
            float gap = (width - paint.measureText(shown)) / (shown.length() - 1);
            for (int c = 0; c < shown.length(); c++) {
                String ch = String.valueOf(shown.charAt(c));
                canvas.drawText(ch, x, y, paint);
                x += paint.measureText(ch) + gap;
            }
        }
    }
}
