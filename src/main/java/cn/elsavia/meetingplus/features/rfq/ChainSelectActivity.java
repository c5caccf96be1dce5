/*
 * Shows three linked lists (countries, provinces, cities) and returns the chosen place to the
 * caller through setResult. The caller starts it with actionStart, passing a mode and an optional
 * id string; the mode picks which country list CacheHelper supplies. onCreate binds the views,
 * then initDataAdapter turns the id string into the three selected items and fills the lists.
 * Clicks update the selected fields, which the three inner adapters read to highlight the current
 * row. A click that reaches a final level calls returnData, which encodes the choice as
 * underscore-joined ids plus a display name and finishes.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.Country;
import cn.elsavia.meetingplus.vo.normal.Province;

import java.util.List;

import lib.app.BaseActivity;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class ChainSelectActivity extends BaseActivity {

    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    /**
     * Result extra keys: the underscore-joined id path, the display name of the last chosen level,
     * and that level's own id.
     */
    public static final String EXTRA_CITY_CODES = "EXTRA_CITY_CODES";
    public static final String EXTRA_CITY_NAME = "EXTRA_CITY_NAME";
    public static final String EXTRA_LAST_LEVEL_ID = "EXTRA_LAST_LEVEL_ID";
    /**
     * Joins country, province and city ids, both in the incoming selectedIds and in the returned
     * codes.
     */
    public static final String SEPARATOR = "_";

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.lv_country)
    ListView lv_country;
    @BindView(R.id.lv_pronvice)
    ListView lv_province;
    @BindView(R.id.lv_city)
    ListView lv_city;

    // 不同类型对应不同的国家列表
    @SaveState
    @BindExtra
    int modeType = 0;

    /**
     * Optional starting selection: empty, a bare city id, or country, province and city ids joined
     * by SEPARATOR. It is kept across state saves.
     */
    @SaveState
    @NotRequired
    @BindExtra
    String selectedIds;

    /**
     * Current choice at each level; the adapters compare their rows against these to pick the
     * highlight color.
     */
    Country selectedCountry;
    Province selectedProvince;
    City selectedCity;

    CountryAdapter countryAdapter;
    ProvinceAdapter provinceAdapter;
    CityAdapter cityAdapter;

    /**
     * Kept so a country click can map a list position back to its Country.
     */
    List<Country> countryList;

    /**
     * Passes the city id as a string, so an id of 0 becomes "0", which the other overload treats
     * as no selection. Any other id, such as 56, arrives as a bare city id with no separator and
     * is resolved from the city upward.
     */
    public static void actionStart(Activity context, int reqCode, int modeType, int cityId) {
        actionStart(context, reqCode, modeType, "" + cityId);
    }

    /**
     * The mode extra is always sent and is required by the intent binding. The ids extra is left
     * out only for the exact string "0", and the screen then falls back to the first entry of each
     * list. The result comes back to the caller under reqCode.
     */
    public static void actionStart(Activity context, int reqCode, int modeType, String selectedIds) {
        Intent intent = new Intent(context, ChainSelectActivity.class);
        intent.putExtra("EXTRA_MODE_TYPE", modeType);
        if (!"0".equals(selectedIds)) {
            intent.putExtra("EXTRA_SELECTED_IDS", selectedIds);
        }
        context.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);

        initTitle();
        // initDataAdapter reads modeType and selectedIds, so both must already hold their intent
        // or saved values here. initListener runs after it, so no click can act on unset
        // selections.
        initDataAdapter();
        initListener();
    }


    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(R.string.city_city);
    }

    /**
     * Turns selectedIds into selectedCountry, selectedProvince and selectedCity, then fills each
     * list from the level above it. Three forms are handled: empty, a bare city id, and
     * country_province_city with the trailing parts optional. An id that is not found makes
     * indexOf return -1, and the get then throws. An empty country, province or city list makes
     * the get(0) defaults throw.
     */
    private void initDataAdapter() {
        countryAdapter = new CountryAdapter(this);
        lv_country.setAdapter(countryAdapter);

        provinceAdapter = new ProvinceAdapter(this);
        lv_province.setAdapter(provinceAdapter);

        cityAdapter = new CityAdapter(this);
        lv_city.setAdapter(cityAdapter);

        // Only this list is filtered by modeType; the bare-city branch below looks its entries up
        // in the unfiltered CacheHelper lists.
        countryList = CacheHelper.getCountryListByType(modeType);

        // 没有传入选中项时默认选中各列表第一项
        if (TextUtils.isEmpty(selectedIds)) {
            selectedCountry = countryList.get(0);
            selectedProvince = selectedCountry.getProvinceList().get(0);
            selectedCity = selectedProvince.getCityList().get(0);
        } else {
            // selectedIds 只有城市ID时，由城市反查省份和国家
            if (!TextUtils.isEmpty(selectedIds) && !selectedIds.contains(SEPARATOR)) {
                // Each lookup probes with an object built from the id alone and finds the cached
                // entry through indexOf. The city's provinceId then finds the province, and that
                // province's countryId finds the country. For "56", city 56 leads to its province
                // and then to its country.
                selectedCity = CacheHelper.getCityList().get(CacheHelper.getCityList().indexOf(new City(Integer.parseInt(selectedIds))));
                selectedProvince = CacheHelper.getProvinceList().get(CacheHelper.getProvinceList().indexOf(new Province(selectedCity.getProvinceId())));
                selectedCountry = CacheHelper.getCountryList().get(CacheHelper.getCountryList().indexOf(new Country(selectedProvince.getCountryId())));
            } else {
                // Example: "12_34_56" splits into three parts, giving country 12, province 34 and
                // city 56. "12_34" picks province 34 and its first city. "12_" splits to just
                // ["12"] because split drops trailing empty strings, so the first province and its
                // first city are used.
                String[] ids = selectedIds == null ? new String[0] : selectedIds.split(SEPARATOR);
                int countryId = Integer.parseInt(ids[0]);
                // Unlike the bare-city branch, the country is searched in the mode-filtered
                // countryList, so an id outside this mode's list is not found.
                selectedCountry = countryList.get(countryList.indexOf(new Country(countryId)));
                if (ids.length > 1) {
                    int provinceId = Integer.parseInt(ids[1]);
                    List<Province> provinceList = selectedCountry.getProvinceList();
                    selectedProvince = provinceList.get(provinceList.indexOf(new Province(provinceId)));
                } else if (selectedProvince == null) {
                    selectedProvince = selectedCountry.getProvinceList().get(0);
                }
                if (ids.length > 2) {
                    int cityId = Integer.parseInt(ids[2]);
                    List<City> cityList = selectedProvince.getCityList();
                    selectedCity = cityList.get(cityList.indexOf(new City(cityId)));
                } else if (selectedCity == null) {
                    selectedCity = selectedProvince.getCityList().get(0);
                }
            }
        }

        // The province and city lists come from the resolved selection, so the rows shown match
        // the highlighted ones.
        countryAdapter.setData(countryList);
        provinceAdapter.setData(selectedCountry.getProvinceList());
        cityAdapter.setData(selectedProvince.getCityList());
    }

    /**
     * Each click updates a selected field and then refreshes the adapters. The adapters highlight
     * by comparing rows with these fields, so each field must change before its data is reset.
     */
    public void initListener() {
        lv_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position maps straight into countryList because that is what the country adapter
                // shows. Notifying redraws the highlight, and the province and city lists then
                // restart at their first entries.
                selectedCountry = countryList.get(position);
                countryAdapter.notifyDataSetChanged();
                resetProvince(0);
                resetCity(0);
            }
        });

        lv_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                resetProvince(position);
                // A province with id 0 stands for the whole country: choosing it returns at the
                // country level with no city step.
                if (selectedProvince.getProvinceId() == 0) {
                    returnData();
                } else {
                    resetCity(0);
                }
            }
        });

        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A city click always ends the selection.
                resetCity(position);
                returnData();
            }
        });
    }

    /**
     * Selects the province at position within the current country and reloads the province list,
     * which also redraws its highlight. Position must fall within the list; 0 is used after a
     * country change.
     */
    private void resetProvince(int position) {
        // On an empty list the province selection is cleared along with the list view.
        if (selectedCountry.getProvinceList().size() > 0) {
            selectedProvince = selectedCountry.getProvinceList().get(position);
            provinceAdapter.setData(selectedCountry.getProvinceList());
        } else {
            selectedProvince = null;
            provinceAdapter.setData(null);
        }
    }

    /**
     * Mirrors resetProvince for cities. A null province (left by a country with no provinces) or
     * an empty city list clears the city view but keeps the previous selectedCity value.
     */
    private void resetCity(int position) {
        if (selectedProvince != null && selectedProvince.getCityList().size() > 0) {
            selectedCity = selectedProvince.getCityList().get(position);
            cityAdapter.setData(selectedProvince.getCityList());
        } else {
            cityAdapter.setData(null);
        }
    }

    /**
     * Builds the result from the most specific level chosen: province id 0 means country level,
     * then a missing or zero city means province level. The codes use the same underscore form
     * initDataAdapter parses, so they can be passed back in as selectedIds. Example: country 12,
     * province 34, city 56 gives "12_34_56", the name of city 56 and last level id 56. Province 0
     * in country 12 gives "12_" and id 12.
     */
    private void returnData() {
        StringBuilder selectedIds = new StringBuilder();
        String selectedName;
        int lastLevelId;
        if (selectedProvince.getProvinceId() == 0) {    // 最后一级是国家
            selectedName = selectedCountry.getCountryName();
            // The trailing separator marks a country-level code; the country id is taken from the
            // province row, which carries it.
            selectedIds.append(selectedProvince.getCountryId() + SEPARATOR);
            lastLevelId = selectedProvince.getCountryId();
        } else if (selectedCity == null || selectedCity.getCityId() == 0) { // 最后一级是省份
            selectedName = selectedProvince.getProvince();
            selectedIds.append(selectedProvince.getCountryId() + SEPARATOR + selectedProvince.getProvinceId());
            lastLevelId = selectedProvince.getProvinceId();
        } else {  // 最后一级是城市
            selectedName = selectedCity.getCity();
            selectedIds.append(selectedProvince.getCountryId()
                    + SEPARATOR + selectedProvince.getProvinceId()
                    + SEPARATOR + selectedCity.getCityId());
            lastLevelId = selectedCity.getCityId();
        }

        Intent intent = new Intent();
        // Callers read the three values from the returned intent under these public keys.
        intent.putExtra(EXTRA_CITY_CODES, selectedIds.toString());
        intent.putExtra(EXTRA_CITY_NAME, selectedName);
        intent.putExtra(EXTRA_LAST_LEVEL_ID, lastLevelId);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Bound to the back arrow by the view binding; it leaves through onBackPressed, so this path
     * never calls returnData.
     */
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

    /**
     * Reuses the recycled row when one is given, then shrinks the text for long names. Over 8
     * characters uses size 8, 7 or 8 characters uses size 10, anything shorter uses 15; a
     * 9-character name, for example, gets 8. The row equal to selectedCity is drawn in the primary
     * color.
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
            TextView tv = ViewHolder.get(convertView, R.id.tv);
            City city = getItem(position);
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

    /**
     * Same layout and sizing rules as CityAdapter, highlighting the row equal to selectedProvince.
     * Since resetProvince always calls setData, the highlight follows province clicks.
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
            TextView tv = ViewHolder.get(convertView, R.id.tv);
            Province province = getItem(position);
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
     * Same rules again, highlighting selectedCountry. Its data does not change after onCreate, so
     * country clicks rely on notifyDataSetChanged to move the highlight.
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
            TextView tv = ViewHolder.get(convertView, R.id.tv);
            Country country = getItem(position);
            tv.setText(country.getCountryName());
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
}
