/*
 * A Weex module that lets page scripts get a random UUID, open the passenger picker or the city
 * picker, and receive the chosen item. Each picker method saves its JS callback in a field and
 * starts the activity for a result. The module's onActivityResult uses the request code to choose
 * which saved callback gets the selected value.
 */
package cn.elsavia.weex.module;

import android.app.Activity;
import android.content.Intent;

import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.weex.util.ModuleUtil;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.List;
import java.util.UUID;

public class WXDataHelperModule extends WXModule {
    /**
     * Holds the callback until the passenger picker returns. A second selectContact call before
     * that result replaces it, so only the latest caller is answered.
     */
    private JSCallback contactCallback;
    private JSCallback cityCallback;

    /**
     * These codes tell onActivityResult which picker a returning result belongs to.
     */
    public static final int REQUEST_CODE_SELECT_CONTACT = 1001;
    public static final int REQUEST_CODE_SELECT_CITY = 1002;

    @JSMethod
    public void UUID(JSCallback callback) {
        callback.invoke(UUID.randomUUID().toString());
    }

    @JSMethod
    public void selectContact(Passenger extraData, JSCallback callback) {
        // Stored before the activity starts, so the callback is in place when the result arrives.
        this.contactCallback = callback;
        Intent intent = PassengerListActivity.intent(1, extraData);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_SELECT_CONTACT);
    }

    @JSMethod
    public void selectCity(JSCallback callback){
        this.cityCallback = callback;
        Intent intent = CityPagerActivity.intent();
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a back press, invoke no callback, so the JS side
        // gets no reply for that request.
        if(requestCode == REQUEST_CODE_SELECT_CONTACT){
            if(resultCode == Activity.RESULT_OK){
                List<Passenger> passengers = (List<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");
                // Only the first selected passenger is passed on, so the returned list must hold
                // at least one entry.
                Passenger passenger = passengers.get(0);
                contactCallback.invoke(ModuleUtil.result(passenger));
            }
        }else if(requestCode == REQUEST_CODE_SELECT_CITY){
            if(resultCode == Activity.RESULT_OK){
                City city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                cityCallback.invoke(city);
            }
        }
    }
}
