/*
 * Vertical index strip that draws "#" and A–Z in equal slots filling its height, and maps a
 * touch's y position to one of those slots. While a finger is down or moving, it tells the
 * listener the letter under it, with the touch coordinates, each time the slot changes. On lift or
 * cancel it clears the choice and reports the end. The listener is optional; with none set,
 * touches are still consumed.
 */
package cn.elsavia.crm.weight.listfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：# A-Z，按下或滑过时回调所在字母
 */
public class MyLetterListView extends View {

    /**
     * There are 27 entries, and the array index is the slot index used by both drawing and touch
     * mapping.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    /**
     * A value of -1 means no slot is chosen. It stops repeated callbacks while the finger stays
     * inside one slot.
     */
    private int mChoose = -1;

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 is scaled by scaledDensity, so the text size is in sp and follows the user's font
        // scale.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a height of 540 px gives 540 / 27 = 20 px per letter.
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter slot above the slot's bottom. With 20 px slots, "#" is
            // drawn at y = 15 and "A" at y = 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y is mapped to a slot by its share of the height. Example: y = 100 of 540 gives (int)
        // 5.0 = 5, which is "E". y = 540 gives 27, which is out of range.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The callback fires only when the slot changes and the index is valid, so indexes
                // past the last letter are dropped.
                if (index != mChoose && index >= 0 && index < LETTERS.length) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index], event.getY(), event.getX());
                    }
                }
                // Returning true on ACTION_DOWN keeps the MOVE and UP events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The choice is reset so that the next press on the same letter fires again.
                mChoose = -1;
                if (mListener != null) {
                    mListener.onTouchingLetterEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, float y, float x);

        void onTouchingLetterEnd();
    }
}
