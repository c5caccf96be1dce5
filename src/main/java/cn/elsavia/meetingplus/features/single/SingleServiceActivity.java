/*
 * Posts a request for a list of CarBrand entries to the getMotorcadeList endpoint and gives the
 * parsed list to a ServiceAdapter for display. initComponents creates the adapter and loadData
 * sends the request, whose success callback uses that adapter, so initComponents must run before
 * any response arrives.
 */
package cn.elsavia.meetingplus.features.single;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.CarBrand;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;

public class SingleServiceActivity extends SingleBaseActivity {

    ServiceAdapter adapter;

    /**
     * The module goes in under the "entity" key, so it must be read back by that name; putExtra
     * compiles here only because FunctionModule is Serializable or Parcelable.
     */
    public static void actionStart(Fragment fragment, FunctionModule module) {
        Intent intent = new Intent(fragment.getActivity(), SingleServiceActivity.class);
        intent.putExtra("entity", module);//传实体
        fragment.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_car;
    }

    @Override
    protected void initComponents() {
        adapter = new ServiceAdapter(this);
    }

    @Override
    protected void loadData() {
        // Tagging the request with this activity lets OkHttpUtils find and cancel it by that tag.
        OkHttpUtils
                .post()
                .url(ConsNet.API("data/getMotorcadeList"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("cityId", "")
                .addParams("keyword", "")
                .addParams("page", "")
                .tag(this)
                //动态添加泛型  传递过去即可
                .build().execute(new JsonBeanCallBack<List<CarBrand>>() {


            // Dates in the response are parsed with the year-month-day hour:minute:second pattern.
            @Override
            public Gson getGson() {
                return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
            }

            @Override
            public Type getTypeToken(String response) {
                return new TypeToken<ResultEntity<List<CarBrand>>>() {
                }.getType();
            }

            @Override
            protected void onSuccess(List<CarBrand> carBrands) {
                adapter.setData(carBrands);
                // The list shows the new rows only after this notification.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    class ServiceAdapter extends SimpleBeanAdapter<CarBrand> {
        public ServiceAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is offered, so scrolling reuses rows.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_my_meeting, null);
            }

            return convertView;
        }
    }
}
