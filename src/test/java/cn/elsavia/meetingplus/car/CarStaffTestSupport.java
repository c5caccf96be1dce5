package cn.elsavia.meetingplus.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;

import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * What the car request and labour requisition tests share: a signed-in user with the reference
 * data (cities, options) and the device's storage; the first page of a pull-to-refresh list; an
 * intent as the next screen gets it.
 */
public final class CarStaffTestSupport {

    private CarStaffTestSupport() {
    }

    public static void signInWithReferenceData() throws Exception {
        // the device's storage is there (the rows' pictures are looked up on it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
        NormalDataHelper.loadIfOutdated(new Object());
        TestSupport.waitFor(() -> CacheHelper.getOptionMap() != null && CacheHelper.getCityList() != null);
    }

    /**
     * The first page is asked for by ultra-ptr's autoRefresh, whose scroll never ends under
     * Robolectric's paused clock: the screen's refresh handler is called once instead.
     */
    public static void refresh(Activity screen) throws Exception {
        PtrFrameLayout frame = (PtrFrameLayout) screen.findViewById(R.id.refresh_view);
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    /** The intent as another screen gets it: through a Parcel, so its extras are copies. */
    public static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
