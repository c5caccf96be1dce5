package cn.elsavia.meetingplus.utils.DefinedView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A picture page of the image viewer; the viewer makes it zoomable with a PhotoViewAttacher.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }

    /**
     * This adds nothing to ImageView. The two-argument constructor lets layouts inflate it.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
