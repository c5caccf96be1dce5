/*
 * Lists the signed-in user's system messages. onCreate binds the views, sets the title, gives the
 * adapter an empty list, then posts a single request for page 0 of message/getMessage. On success
 * the adapter's list is replaced and the ListView redrawn. Tapping a row opens
 * SysMessageDetailActivity with that row's Message.
 */
package cn.elsavia.meetingplus.features.sysmsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Message;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class SysMessageActivity extends BaseActivity {

    // 启动方法
    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), SysMessageActivity.class);
        fragment.startActivity(intent);
    }

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.lv_sys_message)
    ListView listView;

    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_message);
        // Binding must come after setContentView because it looks the fields up in the inflated
        // layout; initTitle and initListView use those fields.
        ButterKnife.bind(this);
        initTitle();
        initListView();
        loadData();
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(R.string.message_title);
    }

    private void initListView() {
        adapter = new MessageAdapter(this);
        listView.setAdapter(adapter);
        // An empty list is set before the request so the click handler's adapter.getData() has a
        // list while the response is pending.
        List<Message> messageList = new ArrayList<>();
        adapter.setData(messageList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the adapter's current list, which a successful load replaces as
                // a whole.
                SysMessageDetailActivity.actionStart(SysMessageActivity.this, adapter.getData().get(position));
            }
        });
    }

    private void loadData() {
        // The client and user ids are turned into strings by concatenating "". Only page 0 is
        // requested, and tag(this) groups the call under this activity.
        OkHttpUtils.post()
                .url(ConsNet.API("message/getMessage"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("page", "0") // 默认到0页
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<List<Message>>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The token wraps the list in ResultEntity, while onSuccess receives a
                        // plain List<Message>, so the callback parses the wrapped result and
                        // passes its list on.
                        return new TypeToken<ResultEntity<List<Message>>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(List<Message> messages) {
                        // The new list replaces the old one rather than being appended, and
                        // notifyDataSetChanged is needed for the ListView to redraw.
                        adapter.setData(messages);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    // 系统消息列表适配器
    class MessageAdapter extends SimpleBeanAdapter<Message> {

        public MessageAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view; otherwise the recycled view
            // is filled with this position's message.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_sys_message, null);
            }
            TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
            TextView tvMember = ViewHolder.get(convertView, R.id.tv_member);
            TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);

            Message message = data.get(position);
            tvTitle.setText(message.getMessageTitle());
            tvMember.setText(message.getPublisher());
            tvTime.setText(message.getCreateTime());
            return convertView;
        }
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

}
