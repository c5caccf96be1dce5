/*
 * Gives page scripts device location, Baidu POI keyword search in a city, and Baidu place
 * suggestions. Results are mapped into small string-only entity lists and sent to the JS callback.
 * The two search clients are created lazily in fields and reused until the matching destroy method
 * releases them. Location goes through the shared LocationHelper: the module shows a cancelable
 * progress dialog, registers a listener, then starts the helper. The listener either returns the
 * location with its matched City or turns the dialog into a retry prompt.
 */
package cn.elsavia.weex.module;

import android.content.DialogInterface;
import android.content.Intent;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.third.location.LocationHelper;

public class WXLocationModule extends WXModule {

    /**
     * Kept in a field so that retries started from the failure dialog answer the same JS callback.
     */
    JSCallback requestLocationCallback;
    /**
     * Both search clients start null and are created on the first search. After a destroy call the
     * next search creates a fresh instance.
     */
    PoiSearch poiSearch;
    SuggestionSearch suggestionSearch;

    @JSMethod
    public void requestLocation(JSCallback callback) {
        requestLocationCallback = callback;
        requestLocation();
    }

    @JSMethod
    public void poiSearch(Map data, final JSCallback jsCallback) {
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }
        // A new listener is built for each call so that it captures this call's jsCallback.
        OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                List<PoiResultEntity> result = new ArrayList<>();
                // When Baidu returns no POIs, the callback still fires, with an empty list.
                if (poiResult.getAllPoi() != null) {
                    for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                        PoiResultEntity poiResultEntity = new PoiResultEntity();
                        poiResultEntity.name = poiInfo.name;
                        poiResultEntity.address = poiInfo.address;
                        poiResultEntity.city = poiInfo.city;
                        // Coordinates are sent as strings; for example, a longitude of 116.4
                        // becomes "116.4".
                        poiResultEntity.longitude = String.valueOf(poiInfo.location.longitude);
                        poiResultEntity.latitude = String.valueOf(poiInfo.location.latitude);
                        result.add(poiResultEntity);
                    }
                }
                jsCallback.invoke(result);
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

            }
        };
        // The listener is set on the shared instance before each search, so results come back
        // through the most recent call's listener.
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        // data must contain "city" and "keyword"; calling toString on a missing key throws. The
        // search asks for pages of at most 10 POIs and only the first page is requested.
        poiSearch.searchInCity((new PoiCitySearchOption())
                .city(data.get("city").toString())
                .keyword(data.get("keyword").toString())
                .pageCapacity(10));
    }

    @JSMethod
    public void destroyPoiSearch() {
        if (poiSearch != null) {
            // Setting the field to null after destroy makes the next poiSearch create a new client
            // rather than reuse a destroyed one.
            poiSearch.destroy();
            poiSearch = null;
        }
    }

    @JSMethod
    public void suggestionSearch(Map data, final JSCallback callback) {
        if (suggestionSearch == null) {
            suggestionSearch = SuggestionSearch.newInstance();
        }
        // Captured as final so the listener can drop suggestions from other cities.
        final String city = data.get("city").toString();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                List<SuggestionResultEntity> result = new ArrayList<>();
                if (suggestionResult.getAllSuggestions() != null) {
                    for (SuggestionResult.SuggestionInfo suggestionInfo : suggestionResult.getAllSuggestions()) {
                        // A suggestion is kept only if it has coordinates and its city equals the
                        // requested name exactly. Searching in "Beijing" therefore drops entries
                        // whose city field is different, or whose pt is null.
                        if (suggestionInfo.pt != null && suggestionInfo.city.equals(city)) {
                            SuggestionResultEntity suggestionResultEntity = new SuggestionResultEntity();
                            suggestionResultEntity.name = suggestionInfo.key;
                            suggestionResultEntity.city = suggestionInfo.city;
                            suggestionResultEntity.district = suggestionInfo.district;
                            suggestionResultEntity.longitude = String.valueOf(suggestionInfo.pt.longitude);
                            suggestionResultEntity.latitude = String.valueOf(suggestionInfo.pt.latitude);
                            result.add(suggestionResultEntity);
                        }
                    }
                }
                // As with POI search, the callback fires with an empty list when nothing matches.
                callback.invoke(result);
            }
        });
        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                .keyword(data.get("keyword").toString())
                .city(city));
    }

    @JSMethod
    public void destroySuggestionSearch() {
        if (suggestionSearch != null) {
            // Releases the client; the next suggestionSearch builds a new one.
            suggestionSearch.destroy();
            suggestionSearch = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestLocation() {
        // The instance context must be a BaseActivity, because this method needs its progress
        // dialog.
        final BaseActivity context = (BaseActivity) mWXSDKInstance.getContext();
        final SweetAlertDialog locationDialog = context.showProgressDialog(context.getString(R.string.location_loading), null, true);
        // Cancelling the dialog unregisters the listener and stops the helper, so no location is
        // delivered after the user gives up.
        locationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LocationHelper.getInstance().unRegisterLocationListener();
                LocationHelper.getInstance().stop();
            }
        });
        // Registered before start is called, so the first location report reaches this listener.
        LocationHelper.getInstance().registerLocationListener(new LocationHelper.LocationListener() {
            @Override
            public void onReceiveLocation(LocationHelper.Location location) {
                if (location.isSuccess) {
                    // A successful fix without a city dismisses the dialog without invoking the
                    // callback.
                    if (location.address.city != null) {
                        // The city name is turned into a City object by the lookup in
                        // CitySelectActivity. The result object carries both the raw location and
                        // that City.
                        City locationCity = CitySelectActivity.findCityByName(location.address.city);
                        JSONObject result = new JSONObject();
                        result.put("location", location);
                        result.put("city", locationCity);
                        requestLocationCallback.invoke(result);
                    }
                    locationDialog.dismiss();
                } else {
                    // On failure the same progress dialog is turned into an alert offering retry
                    // or cancel.
                    locationDialog.changeAlertType(1);
                    locationDialog.setTitleText(context.getString(R.string.location_request_failed))
                            .setConfirmText(context.getString(R.string.action_repeat))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    // A retry runs the whole sequence again: it shows a new
                                    // dialog, registers a new listener and starts the helper, and
                                    // the result still goes to the saved requestLocationCallback.
                                    requestLocation();
                                }
                            })
                            .setCancelText(context.getString(R.string.action_cancel))
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Cancel here only closes the alert; it makes no call to
                                    // unregister or stop the helper.
                                    sweetAlertDialog.dismiss();
                                }
                            });
                }
            }
        });
        LocationHelper.getInstance().start();
    }

    /**
     * One POI hit as it is handed to the JS callback, with every value, coordinates included, held
     * as a string.
     */
    public static class PoiResultEntity implements Serializable {
        String name;
        String address;
        String latitude;
        String longitude;
        String city;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * One place suggestion as it is handed to the JS callback, with coordinates held as strings.
     */
    public static class SuggestionResultEntity implements Serializable {
        String name;
        String city;
        String district;
        String latitude;
        String longitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
