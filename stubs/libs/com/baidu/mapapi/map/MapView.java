/*
 * Stand-in for the Baidu map SDK's MapView, a map renderer: a plain view that keeps its map's
 * markers and draws each one as a dot placed by its distance from the centre (no tiles). A tap is
 * reported to the map's click listener with the position under the finger.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(this, options == null ? null : options.mapStatus);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
        setMinimumHeight((int) (160 * context.getResources().getDisplayMetrics().density));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The renderer's lifecycle: this stand-in holds no tiles or threads, so there is nothing to start or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** Pixels per degree at the map's zoom level (doubling with each level). */
    private double scale() {
        MapStatus status = map.getMapStatus();
        float zoom = status == null ? 12 : status.zoom;
        return 256 * Math.pow(2, zoom) / 360;
    }

    private LatLng centre() {
        MapStatus status = map.getMapStatus();
        return status == null || status.target == null ? new LatLng(0, 0) : status.target;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LatLng centre = centre();
        double scale = scale();
        for (Marker marker : map.getMarkers()) {
            float x = (float) (getWidth() / 2 + (marker.position.longitude - centre.longitude) * scale);
            float y = (float) (getHeight() / 2 - (marker.position.latitude - centre.latitude) * scale);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(x, y, 12, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            LatLng centre = centre();
            double scale = scale();
            map.click(new LatLng(centre.latitude - (event.getY() - getHeight() / 2) / scale,
                    centre.longitude + (event.getX() - getWidth() / 2) / scale));
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
