/*
 * Offers a two-level province/city wheel picker over a fixed list built in prepareData, and writes
 * the choice back as text. prepareData runs from the base constructor and fills optionsItems1 and
 * optionItems2 so that index i of the outer list holds the cities of province i. onClickText
 * builds a fresh picker from both lists on each tap.
 */
package cn.elsavia.meetingplus.features.meeting.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.elsavia.meetingplus.features.common.bean.City;
import cn.elsavia.meetingplus.vo.normal.Province;

import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;

import lib.utils.component.KeyBoardUtil;

public class CityOptionTextView extends SelectorTextView {
    private ArrayList<Province> optionsItems1;
    private ArrayList<ArrayList<City>> optionItems2;
    /**
     * Both default to 0, so the picker opens on the first province and its first city.
     */
    private int selectedProvinceId;
    private int selectedCityId;
    private OptionsPickerView pickerView;

    public CityOptionTextView(Context context) {
        super(context);
    }

    public CityOptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CityOptionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void prepareData() {
        super.prepareData();
        // These fields have no initializers, so the values assigned here during base construction
        // are not overwritten afterwards.
        optionsItems1 = new ArrayList<>();
        Province p2 = new Province();
        p2.setProvince("北京");
        Province p3 = new Province();
        p3.setProvince("上海");
        Province p4 = new Province();
        p4.setProvince("广州");
        optionsItems1.add(p2);
        optionsItems1.add(p3);
        optionsItems1.add(p4);

        // Must keep the same length and order as optionsItems1, because the selection handler
        // indexes both lists with options1.
        optionItems2 = new ArrayList<>();
        //先创建3个prvonce的City
        ArrayList<City> prvonceCityList1 = new ArrayList<>();
        ArrayList<City> prvonceCityList2 = new ArrayList<>();
        ArrayList<City> prvonceCityList3 = new ArrayList<>();

        prvonceCityList1.add(new City("朝阳区1"));
        prvonceCityList1.add(new City("朝阳区2"));
        prvonceCityList1.add(new City("朝阳区3"));

        prvonceCityList2.add(new City("黄浦区"));
        prvonceCityList2.add(new City("闵行区"));
        prvonceCityList2.add(new City("静安区"));

        prvonceCityList3.add(new City("惠山区1"));
        prvonceCityList3.add(new City("惠山区2"));
        prvonceCityList3.add(new City("惠山区3"));

        optionItems2.add(prvonceCityList1);
        optionItems2.add(prvonceCityList2);
        optionItems2.add(prvonceCityList3);
    }

    @Override
    protected void onClickText(View v) {
        pickerView = new OptionsPickerView(getContext());
        pickerView.setPicker(optionsItems1, optionItems2, true);
        pickerView.setCyclic(false, false, false);
        pickerView.setSelectOptions(selectedProvinceId,selectedCityId);
        pickerView.setLabels("省");
        pickerView.setCancelable(true);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Joins the province name, the 省 label and the city name. For example, options1=1
                // and option2=2 give 上海省静安区.
                CityOptionTextView.this.setText(optionsItems1.get(options1).getProvince()+"省"
                +optionItems2.get(options1).get(option2).getCity());
            }
        });
        KeyBoardUtil.hideKeyBoard(getActivity());
        pickerView.show();
    }
}
