package cn.elsavia.meetingplus.features.assistant.chooserimg;

import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Text measures for drawing text onto pictures (watermarks).
 */
public class FontUtil {

    /**
     * Height of a line of text in the paint's size: descent minus ascent.
     */
    public static float getFontHeight(TextPaint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so the height is the difference. An ascent of -11 and a descent of 3
        // give 14.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * Width the text takes in the paint; 0 for null.
     */
    public static float getFontlength(TextPaint paint, String text) {
        // An empty string measures 0 as well.
        return text == null ? 0 : paint.measureText(text);
    }
}
