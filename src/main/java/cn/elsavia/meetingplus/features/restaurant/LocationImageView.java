/*
 * A custom ImageView that can show a bitmap cached in memory under a string key. Every instance
 * shares one static cache that holds soft references, and setMapView shows a cached entry only if
 * it is still there.
 */
package cn.elsavia.meetingplus.features.restaurant;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class LocationImageView extends ImageView {
    public static final String TAG="LocationImageView";

    /**
     * Static, so all instances share one cache. Soft references let the garbage collector reclaim
     * cached bitmaps when memory runs low, so a lookup can find an entry whose bitmap is gone.
     */
    private final static Map<String,SoftReference<Bitmap>> imageAche=new HashMap<>();

    public LocationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LocationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationImageView(Context context) {
        super(context);
    }

    /**
     * The image changes only when the key has an entry and its bitmap has not been reclaimed.
     * Otherwise the view keeps whatever it showed before.
     */
    public void setMapView(String cart){
        SoftReference<Bitmap> bitmapSoftReference=imageAche.get(cart);
        if(bitmapSoftReference!=null){
            Bitmap bitmap=bitmapSoftReference.get();
            if(bitmap!=null){
                this.setImageBitmap(bitmap);
            }
        }
    }
}
