/*
 * Stand-in for Weex's WXImageStrategy: what an image component asks of the image adapter (a place
 * holder URL) and the listener told when the image is loaded or failed.
 */
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

public class WXImageStrategy {

    public String placeHolder;

    private ImgListener imageListener;

    public ImgListener getImageListener() {
        return imageListener;
    }

    public interface ImgListener {
        void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
    }
}
