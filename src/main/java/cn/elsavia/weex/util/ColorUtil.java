/*
 * Turns a colour resource into an rgba string whose alpha is a float from 0 to 1.
 */
package cn.elsavia.weex.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

/**
 * 颜色转换：把资源颜色转成 Weex 样式用的 rgba(r,g,b,a)
 */
public class ColorUtil {

    public static String getColorRGBA(Context context, int colorRes) {
        int color = ContextCompat.getColor(context, colorRes);
        // Example: 0x80FF0000 gives "rgba(255,0,0,0.5019608)".
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ","
                + Color.alpha(color) / 255f + ")";
    }
}
