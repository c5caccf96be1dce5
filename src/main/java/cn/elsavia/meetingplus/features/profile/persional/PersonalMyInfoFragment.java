/*
 * Shows and edits a user's name, sex and location as a three-row list, working directly on the
 * LoginResultInfo passed in as an argument. onCreateView binds the views, sets up the title bar,
 * then builds the list. The adapter reads the user entity whenever rows are drawn, and both the
 * sex radio buttons and the city picker result write back into that same entity. pageMode drives
 * the flow: a right-button click in mode 0 moves to mode 2, and a click in mode 2 hands the edited
 * object to the target fragment and pops the back stack. City picking opens only in mode 2, and
 * its result returns through onActivityResult.
 */
package cn.elsavia.meetingplus.features.profile.persional;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.profile.BaseInfoAdapter;
import cn.elsavia.meetingplus.features.profile.ItemInfoEntity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.Country;
import cn.elsavia.meetingplus.vo.normal.Province;

import java.util.ArrayList;
import java.util.List;

import lib.app.BaseFragment;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.ViewHolder;

import pocketknife.BindArgument;

public class PersonalMyInfoFragment extends BaseFragment {

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.lv_person_info_list)
    ListView listView;

    /**
     * Supplied through newInstance and copied in by the bundle adapter. Every row reads and writes
     * this same object, and the save click puts it into the result Intent.
     */
    @BindArgument
    LoginResultInfo loginResultInfo;
    /**
     * Only 0 and 2 have behaviour here. In mode 0 the right button switches to mode 2; in mode 2
     * city picking is enabled and the right button delivers the result.
     */
    @BindArgument
    int pageMode;

    private BaseInfoAdapter adapter;

    /**
     * Country, province and city ids joined by underscores; for example, ids 86, 11 and 101 give
     * "86_11_101". initView leaves it null unless all three ids are non-zero.
     */
    String selectedIds;
    /**
     * The last City returned by the picker, passed to CityPagerActivity.intent on the next pick.
     * It is null until a city has been chosen.
     */
    private City city;


    /**
     * Packs the user info and the mode under the two keys that bindArguments requires; binding
     * throws if either one is missing.
     */
    public static PersonalMyInfoFragment newInstance(LoginResultInfo profileBaseInfo, int pageMode) {
        PersonalMyInfoFragment personalMyInfoFragment = new PersonalMyInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_LOGIN_RESULT_INFO", profileBaseInfo);
        bundle.putSerializable("ARG_PAGE_MODE", pageMode);
        personalMyInfoFragment.setArguments(bundle);
        return personalMyInfoFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initTitle and initView run, since both use the bound title
        // bar and list fields.
        View view = inflater.inflate(R.layout.fragment_person_info, null);
        ButterKnife.bind(this, view);
        initTitle();
        initView();

        return view;
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popping here does not call the target fragment, so no RESULT_OK is delivered on
                // this path.
                getFragmentManager().popBackStack();
            }
        });
        btnCommonTitleBarRight.setVisibility(View.GONE);
        tvCommonTitleBarMid.setText(R.string.tab4_person_info);

        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In mode 0 the click switches to editing in place: the labels change, and
                // notifyView pushes the new mode into the adapter so the rows redraw. Any mode
                // other than 0 or 2 does nothing.
                switch (pageMode) {
                    case 0:
                        pageMode = 2;
                        btnCommonTitleBarRight.setText(R.string.action_save);
                        tvCommonTitleBarMid.setText(R.string.action_edit);
                        notifyView();
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.putExtra("ARG_LOGIN_RESULT_INFO", loginResultInfo);
                        // Calls the target fragment directly, so the caller must set a target
                        // fragment and request code before showing this one.
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

                        getFragmentManager().popBackStack();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initView() {
        // Assumes the user entity is non-null. A zero in any of the three location ids counts as
        // having no location.
        LoginResultInfo.UserEntity user = loginResultInfo.getUser();
        if (user.getCountryId() != 0 && user.getProvinceId() != 0 && user.getCityId() != 0) {
            selectedIds = user.getCountryId() + "_" + user.getProvinceId() + "_" + user.getCityId();
        }
        // Row order matters, because handleView and the click listener identify rows by position:
        // 0 is name, 1 is sex, 2 is city.
        List<ItemInfoEntity> list = new ArrayList<>();
        list.add(new ItemInfoEntity(1, getString(R.string.profile_label_name),
                getString(R.string.profile_hint_name)));
        list.add(new ItemInfoEntity(3, getString(R.string.profile_label_sex)));
        list.add(new ItemInfoEntity(0, getString(R.string.profile_label_city),
                getString(R.string.profile_hint_city)));

        // The adapter receives the mode at construction; later mode changes reach it only through
        // notifyView.
        adapter = new BaseInfoAdapter(this, pageMode) {
            @Override
            protected View handleView(final int position, View convertView, ViewGroup parent) {
                // The base handling runs first, then the per-position content below is filled into
                // the same convertView.
                super.handleView(position, convertView, parent);

                TextView tvContent = ViewHolder.get(convertView, R.id.tv_base_info_content);

                switch (position) {
                    case 0:
                        // 显示姓名
                        AdapterViewHelper.bindTextView(tvContent, loginResultInfo.getUser(), "name");

                        break;
                    case 1:
                        // 显示界面为选择性别
                        RadioGroup radioGroup = ViewHolder.get(convertView, R.id.rg_base_my_info_rb_gender);

                        RadioButton rb1 = ViewHolder.get(convertView, R.id.rb_base_my_info_rb_1);
                        RadioButton rb2 = ViewHolder.get(convertView, R.id.rb_base_my_info_rb_2);

                        rb1.setText(R.string.profile_sex_male);
                        rb2.setText(R.string.profile_sex_female);

                        // Sex 1 checks the first button and sex 2 the second; any other value
                        // checks neither.
                        if (loginResultInfo.getUser().getSex() == 1) {
                            radioGroup.check(R.id.rb_base_my_info_rb_1);
                        } else if (loginResultInfo.getUser().getSex() == 2) {
                            radioGroup.check(R.id.rb_base_my_info_rb_2);
                        }

                        // The listener is attached after the initial check, so that check does not
                        // write back. A later tap sets sex to 1 or 2 on the shared user entity.
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.rb_base_my_info_rb_1:
                                        loginResultInfo.getUser().setSex(1);
                                        break;
                                    case R.id.rb_base_my_info_rb_2:
                                        loginResultInfo.getUser().setSex(2);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                    case 2:
                        ViewHolder.get(convertView, R.id.tv_base_info_right_icon).setVisibility(View.VISIBLE);
                        // Builds the location label by walking the cached country tree. Each level
                        // adds its name, separated by a space, only after its parent has matched,
                        // and stops at the first match; for example, matches A, B, C give "A B C".
                        // With no country match, place stays null.
                        String place = null;
                        for (Country country : CacheHelper.getCountryList()) {
                            if (country.getCountryId() == loginResultInfo.getUser().getCountryId()) {
                                place = country.getCountryName();
                                for (Province province : country.getProvinceList()) {
                                    if (province.getProvinceId() == loginResultInfo.getUser().getProvinceId()) {
                                        place += " " + province.getProvince();
                                        for (City city1 : province.getCityList()) {
                                            if (city1.getCityId() == loginResultInfo.getUser().getCityId()) {
                                                place += " " + city1.getCity();
                                                break;
                                            }
                                        }
                                        break;
                                    }
                                }

                                break;
                            }
                        }
                        tvContent.setText(place);
                        break;
                    default:
                        break;
                }


                return convertView;
            }
        };

        adapter.setData(list);
        listView.setAdapter(adapter);

        // Only the city row reacts, and only in mode 2. The request code 1903 is matched again in
        // onActivityResult.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 2:
                        if (pageMode == 2) {
                            startActivityForResult(CityPagerActivity.intent(city),
                                    1903);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Does nothing until initView has created the adapter; after that it hands over the current
     * mode and redraws all rows.
     */
    public void notifyView() {
        if (adapter != null) {
            adapter.setPageMode(pageMode);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the current location stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1903:// 国家和城市选择之后返回
                    // The returned City's full id is split on underscores into country, province
                    // and city ids; for example, "86_11_101" sets 86, 11 and 101. Fewer than three
                    // parts, or a non-numeric part, throws.
                    city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                    selectedIds = city.getFullCityId();
                    String[] idArray = selectedIds.split("_");
                    loginResultInfo.getUser().setCountryId(Integer.parseInt(idArray[0]));
                    loginResultInfo.getUser().setProvinceId(Integer.parseInt(idArray[1]));
                    loginResultInfo.getUser().setCityId(Integer.parseInt(idArray[2]));
                    // Redraws the list so the city row rebuilds its label from the new ids.
                    notifyView();
                    break;
                default:
                    break;
            }
        }
    }
}
