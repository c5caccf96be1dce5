/*
 * Loads images for Weex image components with Glide. setImage skips views whose BaseActivity is
 * destroyed, shows the strategy's placeholder first, then maps the incoming URL to a load source:
 * an empty URL becomes the empty-image drawable, protocol-relative URLs get an http scheme, and
 * http URLs on a local-network host are rewritten onto the ConsNet web resource base. The final
 * load reports success or failure back through the strategy's image listener.
 */
package cn.elsavia.weex.config;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.net.ConsNet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

import lib.app.BaseActivity;

public class WXImageAdapter implements IWXImgLoaderAdapter {


    @Override
    public void setImage(String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {

        Log.i("WXImageAdapter", "url: " + url);

        // Loading goes ahead when the context is not a BaseActivity, or is one that has not been
        // destroyed.
        if (!(view.getContext() instanceof BaseActivity) || !((BaseActivity) view.getContext()).isDestroyed()) {

            if (strategy != null && !TextUtils.isEmpty(strategy.placeHolder)) {

                Glide.with(view.getContext())
                        .load(Uri.parse(strategy.placeHolder))
                        .into(view);
            }

            // Stays null for non-empty URLs that are neither http nor protocol-relative; those are
            // only logged.
            Object path = null;

            if (TextUtils.isEmpty(url)) {
                path = R.drawable.ic_img_empty;
            } else {

                if (url.startsWith("//")) {
                    url = "http:" + url;
                }

                if (url.startsWith("http")) {

                    //局域网测试地址转为正式地址
                    int ip = url.indexOf("//") + 2;
                    // For an http URL indexOf("//") is 5, so ip is 7 (8 for https) and the seven
                    // characters read are the start of the host, compared with the local-network
                    // prefix.
                    String IPPreFix = url.substring(ip, ip + 7);

                    if ("192.168".equals(IPPreFix)) {

                        // Keeps everything from the first slash at index 10 or later, normally the
                        // start of the path, so only the scheme and host are replaced by
                        // ConsNet.webRes().
                        String suffix = url.substring(url.indexOf("/", 10), url.length());
                        path = ConsNet.webRes() + suffix;
                    } else {
                        path = url;
                    }

                } else {
                    Log.e("WXImageAdapter", "未处理 " + url);
                }
            }


            Log.i("WXImageAdapter", "path: " + path);

            // Listeners receive the resolved string path, or null when the source is the
            // empty-image drawable or no path was resolved.
            final String temp = path instanceof String ? (String) path : null;

            // The error and placeholder drawables cover a failed or pending load; the callbacks
            // below notify the strategy listener with true on success and false on failure,
            // passing no extra data.
            Glide.with(view.getContext())
                    .load(path)
                    .error(R.drawable.ic_img_error)
                    .placeholder(R.drawable.ic_img_empty)
                    .into(new GlideDrawableImageViewTarget(view) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);

                            Log.e("onLoadFailed", "onLoadFailed: ", e);

                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(temp, view, false, null);
                            }
                        }

                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                            super.onResourceReady(resource, animation);

                            if (strategy != null && strategy.getImageListener() != null) {
                                strategy.getImageListener().onImageFinish(temp, view, true, null);
                            }
                        }
                    });
        }
    }
}
