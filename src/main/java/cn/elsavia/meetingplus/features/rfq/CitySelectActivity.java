/*
 * Lets the user pick a country, province and city from three linked lists, or find a city by
 * typing its name, and returns the pick to the caller as a result Intent. Callers start it through
 * actionStart or intent, which carry modeType and an optional preselection string. onCreate binds
 * views, sets up search in initTitle, loads and preselects data in initDataAdapter, then wires
 * list clicks in initListener. selectedCountry, selectedProvince and selectedCity are the shared
 * selection state: clicks and the reset methods change them, the row adapters read them to colour
 * the chosen row, and returnData turns them into result extras.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.CitySearchInfo;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.Country;
import cn.elsavia.meetingplus.vo.normal.Province;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lib.app.BaseActivity;
import lib.utils.ui.DpUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description: 根据城市名称选择城市
 */

public class CitySelectActivity extends BaseActivity {
    @BindView(R.id.btn_common_title_bar_left)
    TextView   btnCommonTitleBarLeft;
    @BindView(R.id.sv_common_title_bar_mid)
    SearchView searchView;
    @BindView(R.id.btn_common_title_bar_right)
    TextView   btnCommonTitleBarRight;
    @BindView(R.id.ll_select_city_content)
    LinearLayout llContent;
    /**
     * Read from EXTRA_MODE_TYPE; initDataAdapter passes it to CacheHelper.getCountryListByType,
     * and the list it returns is what the country column shows.
     */
    @BindExtra @SaveState
    int                 modeType;       //选择模式
    @BindView(R.id.lv_country)
    ListView            lv_country; //国家
    @BindView(R.id.lv_pronvice)
    ListView            lv_province;//省份
    @BindView(R.id.lv_city)
    ListView            lv_city;    //城市
    @BindView(R.id.lv_select_city_search_content)
    ListView            lvSearchContent;
    CountryAdapter      countryAdapter;
    ProvinceAdapter     provinceAdapter;
    CityAdapter         cityAdapter;
    /**
     * Current selection; each row adapter compares its item with these by equals to pick the
     * highlight colour, and returnData reads them to build the result.
     */
    Country             selectedCountry;
    Province            selectedProvince;
    City                selectedCity;
    /**
     * Optional preselection in one of two forms: a bare city id such as "35", or ids joined by
     * SEPARATOR as country_province_city with one to three parts, such as "1_12". When it is
     * empty, the first entries are selected.
     */
    @BindExtra @SaveState @NotRequired
    String selectedIds;       //已选的id
    /**
     * Countries for modeType, reordered so the country with id 1 comes first; country clicks index
     * into it by position.
     */
    List<Country>       countryList;

    public final static String CITY = "city";
    public final static String PROVINCE = "province";
    public final static String COUNTRY = "country";
    /**
     * Joins ids in EXTRA_CITY_CODES and splits selectedIds; the codes returnData builds have the
     * form that the split branch of initDataAdapter parses.
     */
    public final static String SEPARATOR = "_";
    public static final String EXTRA_CITY_CODES = "EXTRA_CITY_CODES";
    public static final String EXTRA_CITY_NAME = "EXTRA_CITY_NAME";
    /**
     * Result extra holding the int id of the deepest level chosen: the city id, else the province
     * id, else the country id.
     */
    public static final String  EXTRA_LAST_LEVEL_ID     = "EXTRA_LAST_LEVEL_ID";
    /**
     * Indices found while resolving selectedIds; in the bare city id branch they refer to
     * CacheHelper's full lists, not to the lists shown.
     */
    private int selectCountryPosition;
    private int selectProvincePosition;
    private int selectCityPosition;
    private CitySearchAdapter searchAdapter;

    /**
     * Turns the id into text, so 35 becomes "35", which initDataAdapter treats as a bare city id;
     * 0 becomes "0", which intent drops, giving the default first-entry selection.
     */
    public static void actionStart(Activity context, int reqCode,int modeType, int cityId) {
        actionStart(context, reqCode,modeType, cityId + "");
    }

    public static void actionStart(Activity context, int reqCode, int modeType,String selectedIds) {
        actionStart(context, null, reqCode, modeType, selectedIds);
    }

    /**
     * With a non-null fragment the result goes to that fragment's onActivityResult, otherwise to
     * context; reqCode identifies the reply either way.
     */
    public static void actionStart(Activity context, Fragment fragment, int reqCode, int modeType, String selectedIds) {
        Intent intent = CitySelectActivity.intent(modeType, selectedIds);
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else {
            context.startActivityForResult(intent, reqCode);
        }
    }

    public static Intent intent(int modeType, String selectedIds) {
        Intent intent = new Intent();
        // The context from App.getInstance() serves only to name the target component.
        intent.setClass(App.getInstance(), CitySelectActivity.class);
        intent.putExtra("EXTRA_MODE_TYPE", modeType);
        // Null, empty and "0" are left out, so selectedIds stays null and the first entries are
        // preselected.
        if (!TextUtils.isEmpty(selectedIds) && !"0".equals(selectedIds)) {
            intent.putExtra("EXTRA_SELECTED_IDS", selectedIds);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        // Views must be bound before the init methods run, because all three use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initDataAdapter();
        initListener();
    }

    @SuppressWarnings("ConstantConditions")
    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        searchAdapter = new CitySearchAdapter(mContext);
        lvSearchContent.setAdapter(searchAdapter);

        searchView.setQueryHint(getString(R.string.city_search_hint));
        searchView.setIconified(false);
        searchView.onActionViewCollapsed();
        searchView.setIconifiedByDefault(false);
        // Posted so that clearFocus runs after the setup queued on the UI thread, leaving the
        // search field unfocused when the screen opens.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false lets SearchView handle submit itself; results already follow
                // each keystroke through onQueryTextChange.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text hides the result list, but the search below still runs; every name
                // contains the empty string, so the hidden list is filled with every city that has
                // a name.
                if (!TextUtils.isEmpty(newText)){
                    lvSearchContent.setVisibility(View.VISIBLE);
                }else{
                    lvSearchContent.setVisibility(View.GONE);
                }
                // Surrounding spaces are dropped, so " ab " searches for "ab".
                loadCityBySearchContent(newText.trim());
                return true;
            }
        });

        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the adapter's current data, which is the most recently
                // delivered search result.
                CitySearchInfo citySearchInfo = searchAdapter.getData().get(position);
                Intent intent = new Intent();
                // Codes take the form country_province_city, for example 1_12_345, the same
                // three-part form that returnData builds for a city.
                intent.putExtra(EXTRA_CITY_CODES,citySearchInfo.getCountryId()+SEPARATOR+citySearchInfo.getProvinceId()
                +SEPARATOR+citySearchInfo.getCity().getCityId());
                intent.putExtra(EXTRA_CITY_NAME,citySearchInfo.getCity().getCity());
                intent.putExtra(EXTRA_LAST_LEVEL_ID,citySearchInfo.getCity().getCityId());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    private void loadCityBySearchContent(final String searchContent) {
        // The scan runs on an io scheduler thread and the list is delivered on the main thread,
        // where the adapter may be touched.
        Observable.fromCallable(new Callable<List<CitySearchInfo>>() {
            @Override
            public List<CitySearchInfo> call() throws Exception {
                // Searches the type 1 country list whatever modeType is, walking every country,
                // then province, then city.
                List<Country> countries = CacheHelper.getCountryListByType(1);
                List<CitySearchInfo> citySearchInfos = new ArrayList<CitySearchInfo>();
                for (Country country : countries) {
                    List<Province> provinceList = country.getProvinceList();
                    for (Province province : provinceList) {
                        List<City> cityList = province.getCityList();
                        for (City city : cityList) {
                            // && binds tighter than ||, so each null check guards only its own
                            // name. Matching ignores case through toUpperCase, so "ab" matches a
                            // city whose English name is "Cabo".
                            if (city.getCity()!=null && city.getCity().toUpperCase().contains(searchContent.toUpperCase())||
                                city.getCityEn()!=null && city.getCityEn().toUpperCase().contains(searchContent.toUpperCase())){
                                CitySearchInfo citySearchInfo = new CitySearchInfo();
                                citySearchInfo.init(country,province,city);
                                citySearchInfos.add(citySearchInfo);
                            }
                        }
                    }
                }
                return citySearchInfos;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CitySearchInfo>>() {
            @Override
            public void call(List<CitySearchInfo> list) {
                // Replaces the result rows with this search's hits.
                searchAdapter.setData(list);
            }
        });
    }


    /**
     * 初始化数据相关的适配器
     */
    @SuppressWarnings("ConstantConditions")
    private void initDataAdapter() {
        countryAdapter = new CountryAdapter(this);
        lv_country.setAdapter(countryAdapter);
        provinceAdapter = new ProvinceAdapter(this);
        lv_province.setAdapter(provinceAdapter);
        cityAdapter = new CityAdapter(this);
        lv_city.setAdapter(cityAdapter);
        countryList = CacheHelper.getCountryListByType(modeType);
        // Lookup relies on Country.equals matching a Country built from only an id, and the list
        // must contain that entry, because indexOf would give -1 and remove(-1) throws
        // IndexOutOfBoundsException.
        Country remove = countryList.remove(countryList.indexOf(new Country(1)));
        countryList.add(0, remove);//移动id为1的国家到第一位
        // With no preselection, the first country is chosen, then its first province and that
        // province's first city.
        if (TextUtils.isEmpty(selectedIds)) {
            //默认选中第一位
            selectedCountry = countryList.get(0);
            if (selectedCountry.getProvinceList() != null && selectedCountry.getProvinceList().size() > 0) {
                selectedProvince = selectedCountry.getProvinceList().get(0);
            }
            if (selectedProvince.getCityList() != null && selectedProvince.getCityList().size() > 0) {
                selectedCity = selectedProvince.getCityList().get(0);
            }
        }else if (!TextUtils.isEmpty(selectedIds)&& !selectedIds.contains(SEPARATOR)){
            //只传了cityId
            selectCityPosition = CacheHelper.getCityList().indexOf(new City(Integer.parseInt(selectedIds)));
            // With no separator the string is a bare city id. The city is found in CacheHelper's
            // full city list, then its province by provinceId, then its country by countryId. For
            // example, "35" gives City 35, then that city's province and country.
            selectedCity = CacheHelper.getCityList().get(selectCityPosition);

            selectProvincePosition = CacheHelper.getProvinceList().indexOf(new Province(selectedCity.getProvinceId()));
            selectedProvince = CacheHelper.getProvinceList().get(selectProvincePosition);

            selectCountryPosition = CacheHelper.getCountryList().indexOf(new Country(selectedProvince.getCountryId()));
            selectedCountry = CacheHelper.getCountryList().get(selectCountryPosition);
        }else {
            //为数字的id
            String[] ids = selectedIds == null ? new String[0] : selectedIds.split(SEPARATOR);
            // The parts are country, province and city ids. String.split drops trailing empty
            // strings, so the "3_" that returnData builds for a country splits to ["3"].
            int countryId = Integer.parseInt(ids[0]);
            selectCountryPosition = countryList.indexOf(new Country(countryId));
            selectedCountry = countryList.get(selectCountryPosition);

            // With fewer than two parts, the province falls back to the first of the chosen
            // country, because selectedProvince is still null on a fresh start; the city below
            // falls back the same way with fewer than three parts.
            if (ids.length>1) {
                int provinceId = Integer.parseInt(ids[1]);
                List<Province> provinceList = selectedCountry.getProvinceList();
                selectProvincePosition = provinceList.indexOf(new Province(provinceId));
                selectedProvince = provinceList.get(selectProvincePosition);
            }else if (selectedProvince == null){
                //二级默认第一位
                selectedProvince = selectedCountry.getProvinceList().get(0);
                selectProvincePosition = 0;
            }
            if (ids.length > 2) {
                int cityId = Integer.parseInt(ids[2]);
                List<City> cityList = selectedProvince.getCityList();
                selectCityPosition = cityList.indexOf(new City(cityId));
                selectedCity = cityList.get(selectCityPosition);
            }else if (selectedCity == null){
                //三级默认第一位
                selectedCity = selectedProvince.getCityList().get(0);
                selectCityPosition = 0;
            }
        }
        // The province and city columns show only the lists of the selected country and province.
        countryAdapter.setData(countryList);
        provinceAdapter.setData(selectedCountry.getProvinceList());
        cityAdapter.setData(selectedProvince.getCityList());
        // Posted so scrolling runs after the lists are laid out with their new data; each target
        // index is found by equals in the adapter's data.
        lv_country.post(new Runnable() {
            @Override
            public void run() {
                lv_city.smoothScrollToPosition(cityAdapter.getData().indexOf(selectedCity));
                lv_province.smoothScrollToPosition(provinceAdapter.getData().indexOf(selectedProvince));
                lv_country.smoothScrollToPosition(countryAdapter.getData().indexOf(selectedCountry));
            }
        });
    }

    public void initListener() {
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes countryList, the same list handed to countryAdapter.
                selectedCountry = countryList.get(position);
                // Redraws the country rows so the highlight moves; the new country's first
                // province and first city then become selected.
                countryAdapter.notifyDataSetChanged();
                resetProvince(0);
                resetCity(0);
            }
        });
        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 部分国家没有省份，只显示国家
                resetProvince(position);
                // A province id of 0 stands for the country itself, so the pick is returned at
                // once; otherwise the province's first city is selected and the user keeps
                // choosing.
                if (selectedProvince.getProvinceId() == 0) { // only country
                    returnData();
                } else {
                    resetCity(0);
                }
            }
        });
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A city click always finishes: the tapped city becomes selectedCity and
                // returnData sends it back.
                resetCity(position);
                returnData();
            }
        });
    }

    /**
     * Selects the province at position in selectedCountry's list and shows that list; position
     * must be in range, and country clicks pass 0.
     */
    private void resetProvince(int position) {
        // When the list is empty, the province selection is cleared along with the list view.
        if (selectedCountry.getProvinceList().size() > 0) {

            selectedProvince = selectedCountry.getProvinceList().get(position);
            provinceAdapter.setData(selectedCountry.getProvinceList());
        } else {
            // 默认为无省份
            selectedProvince = null;
            provinceAdapter.setData(null);
        }
    }

    private void resetCity(int position) {
        // selectedProvince is null after resetProvince found no provinces, so it is checked before
        // its city list is read.
        if (selectedProvince != null && selectedProvince.getCityList().size() > 0) {
            selectedCity = selectedProvince.getCityList().get(position);
            cityAdapter.setData(selectedProvince.getCityList());

        } else {
            // 默认为无城市
            cityAdapter.setData(null);
        }
    }

    // 返回数据
    private void returnData() {
        String name;
        StringBuilder selectedIds = new StringBuilder();
        int lastId;
        // The deepest level wins. For country 3, province 40 and city 512: a province id of 0
        // gives codes "3_" and last id 3; a null city or city id 0 gives "3_40" and 40; otherwise
        // the result is "3_40_512" and 512. All three read the country id from selectedProvince,
        // so it must be non-null here.
        if (selectedProvince.getProvinceId() == 0) { // country
            // The name in the country case comes from selectedCountry, while the id comes from the
            // province entry.
            name = selectedCountry.getCountryName();
            selectedIds.append(selectedProvince.getCountryId()+SEPARATOR);
            lastId = selectedProvince.getCountryId();

        } else if (selectedCity == null || selectedCity.getCityId()==0) { // province
            name = selectedProvince.getProvince();
            selectedIds.append(selectedProvince.getCountryId()+SEPARATOR+selectedProvince.getProvinceId());
            lastId = selectedProvince.getProvinceId();
        } else { // city
            name = selectedCity.getCity();
            selectedIds.append(selectedProvince.getCountryId()+SEPARATOR+selectedProvince.getProvinceId()+SEPARATOR+selectedCity.getCityId());
            lastId = selectedCity.getCityId();
        }

        Intent intent = new Intent();

        intent.putExtra(EXTRA_CITY_CODES,selectedIds.toString());
        intent.putExtra(EXTRA_CITY_NAME,name);
        intent.putExtra(EXTRA_LAST_LEVEL_ID,lastId);
        // finish hands these three extras with RESULT_OK to the caller's onActivityResult.
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        // Leaving through back without setResult gives the caller RESULT_CANCELED and no extras.
        onBackPressed();
    }

    /**
     * 根据名字找到相应城市信息
     */
    public static City findCityByName(String cityName) {

        // Null or empty names return null. Otherwise the first city in cache order whose Chinese
        // name contains cityName, or is contained in it, is returned, so "Foo" and "Foo City" both
        // match a city named "Foo".
        if (!TextUtils.isEmpty(cityName)) {
            List<City> cityList = CacheHelper.getCityList();

            for (City city : cityList) {
                if (city.getCityZh().contains(cityName) || cityName.contains(city.getCityZh())) {

                    // Province and country are found by id in CacheHelper's full lists, and their
                    // ids are written onto the City before it is returned.
                    Province province = CacheHelper.getProvinceList().get(CacheHelper.getProvinceList().indexOf(new Province(city.getProvinceId())));
                    Country country = CacheHelper.getCountryList().get(CacheHelper.getCountryList().indexOf(new Country(province.getCountryId())));
                    city.setProvinceId(province.getProvinceId());
                    city.setCountryId(country.getCountryId());
                    return city;
                }
            }
        }
        return null;

    }


    /**
     * Shows each search hit as a TextView built anew on every call with CitySearchInfo's display
     * text; convertView is not reused.
     */
    class CitySearchAdapter extends SimpleBeanAdapter<CitySearchInfo> {

        public CitySearchAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = new TextView(CitySelectActivity.this.mContext);
            textView.setTextSize(18);
            // The side padding is DpUtil.dip2px(5), and the top and bottom padding is twice that.
            int dip2px = DpUtil.dip2px(5);
            textView.setPadding(dip2px,dip2px*2,dip2px,dip2px*2);
            CitySearchInfo citySearchInfo = getData().get(position);
            textView.setText(citySearchInfo.getDisplayText());
            return textView;
        }

    }

    /**
     * Country rows reuse convertView and are coloured by comparing each item with selectedCountry;
     * the province and city adapters below follow the same pattern.
     */
    class CountryAdapter extends SimpleBeanAdapter<Country> {

        public CountryAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_choose, null);
            }
            TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv);
            Country country = (Country) getItem(position);
            tv.setText(country.getCountryName());
            // Longer names get smaller text: more than 8 characters gives size 8, 7 or 8 gives 10,
            // and up to 6 gives 15, so a 7-character name gets 10.
            if (country.getCountryName().length() > 8) {
                tv.setTextSize(8);
            } else if (country.getCountryName().length() > 6) {
                tv.setTextSize(10);
            } else {
                tv.setTextSize(15);
            }
            if (country.equals(selectedCountry)) {
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

    /**
     * Uses the same row layout as countries and highlights the row equal to selectedProvince.
     */
    class ProvinceAdapter extends SimpleBeanAdapter<Province> {

        public ProvinceAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_choose, null);
            }
            TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv);
            Province province = (Province) getItem(position);
            tv.setText(province.getProvince());
            if (province.getProvince().length() > 8) {
                tv.setTextSize(8);
            } else if (province.getProvince().length() > 6) {
                tv.setTextSize(10);
            } else {
                tv.setTextSize(15);
            }
            if (province.equals(selectedProvince)) {
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

    /**
     * Uses the same row layout and highlights the row equal to selectedCity.
     */
    class CityAdapter extends SimpleBeanAdapter<City> {

        public CityAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_choose, null);
            }
            TextView tv = (TextView) ViewHolder.get(convertView, R.id.tv);
            City city = (City) getItem(position);
            tv.setText(city.getCity());
            if (city.getCity().length() > 8) {
                tv.setTextSize(8);
            } else if (city.getCity().length() > 6) {
                tv.setTextSize(10);
            } else {
                tv.setTextSize(15);
            }
            if (city.equals(selectedCity)) {
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                tv.setTextColor(getResources().getColor(R.color.black));
            }
            return convertView;
        }
    }

}
