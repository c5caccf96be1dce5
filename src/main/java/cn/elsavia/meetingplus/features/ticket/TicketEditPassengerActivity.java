/*
 * Lets the user pick passengers from the server's passenger list and hands the chosen ones back to
 * the caller. onCreate binds the views and sets up the title bar and list. loadData then fetches
 * the list, ticks entries whose id matches selectedPassengerList, and gives them to the adapter,
 * which sorts ticked passengers first and then by pinyin name. Ticks live in each Passenger's
 * isChecked flag; the save button collects the ticked items and returns them with RESULT_OK.
 * Adding or editing opens a detail fragment, and updatePassenger uploads the result, updates the
 * selection and reloads.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.ticket.Passenger;

import com.github.promeg.pinyinhelper.Pinyin;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindArgument;
import pocketknife.BindExtra;
import pocketknife.SaveState;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TicketEditPassengerActivity extends BaseActivity {

  public static final String EXTRA_SELECTED_PASSENGER_LIST = "EXTRA_SELECTED_PASSENGER_LIST";
  @BindView(R.id.btn_common_title_bar_left) TextView btnCommonTitleBarLeft;
  @BindView(R.id.tv_common_title_bar_mid) TextView tvCommonTitleBarMid;
  @BindView(R.id.btn_common_title_bar_right) TextView btnCommonTitleBarRight;
  @BindView(R.id.tv_flight_ticket_edit_passenger_add_passenger) TextView tvAddPassenger;
  @BindView(R.id.lv_flight_ticket_edit_passenger_list) StickyListHeadersListView listView;
  /**
   * Carries the caller's selection in and the result out, and is kept across recreation. It may be
   * null when nothing was passed or restored.
   */
  @SaveState @BindExtra ArrayList<Passenger> selectedPassengerList;
  /**
   * Passed to every passenger detail fragment this screen opens.
   */
  @BindExtra
  int type;
  private EditPassengerAdapter adapter;

  /**
   * passengerList must be an ArrayList or null, because it is cast before being stored as a
   * Serializable extra. The type is stored under the key that the intent adapter reads.
   */
  public static Intent intent(List<Passenger> passengerList, int type) {
    Intent intent = new Intent(App.getInstance(), TicketEditPassengerActivity.class);
    intent.putExtra(EXTRA_SELECTED_PASSENGER_LIST, (ArrayList<Passenger>) passengerList);
    intent.putExtra("EXTRA_TYPE", type);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_flight_ticket_edit_passenger);
    ButterKnife.bind(this);
    initTitle();
    initView();
    // loadData runs after initView so that the adapter exists when the response arrives.
    loadData();
  }

  private void initTitle() {
    btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0,
        R.mipmap.ic_common_back, 0);
    btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    btnCommonTitleBarRight.setText(R.string.action_save);
    tvCommonTitleBarMid.setText(R.string.ticket_passenger_title_choose_passenger);
    btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //原已选乘客对象改变不是的新对象！
        if (selectedPassengerList == null) {
          selectedPassengerList = new ArrayList<Passenger>();
        } else {
          selectedPassengerList.clear();//直接更新
        }
        // Walks the adapter's data in the order shown, so the result holds only ticked passengers,
        // in displayed order.
        for (Passenger p : adapter.getData()) {
          if (p.isChecked) {
            selectedPassengerList.add(p);
          }
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_PASSENGER_LIST, selectedPassengerList);
        setResult(RESULT_OK, intent);
        finish();
      }
    });
  }

  private void initView() {
    tvAddPassenger.setText(SpannableStringUtil
        .getBuilder("图片")
        .setResourceId(R.mipmap.ic_add_border_small)
        .append(" ")
        .append(getResources().getString(R.string.ticket_passenger_title_add_passenger))
        .setAlign(Layout.Alignment.ALIGN_CENTER)
        .setProportion(1.3f)
        .create());
    adapter = new EditPassengerAdapter(this);
    listView.setAdapter(adapter);
  }

  private void loadData() {
    // The progress dialog shown here is dismissed in the callback's onFinish.
    showProgressDialog();
    // The request is scoped by the current client id and user id from UserHelper.
    OkHttpUtils.post().url(ConsNet.API("passenger/list"))
        .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
        .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
        .tag(this).build()
        .execute(new JsonBeanCallBack<List<Passenger>>() {
          @Override public Type getTypeToken(String jsonData) {
            return new TypeToken<ResultEntity<List<Passenger>>>() {}.getType();
          }

          @Override protected void onSuccess(List<Passenger> data) {
            // A null response leaves the list as it was.
            if (data != null) {
              // Each returned passenger is ticked if any selected entry has the same passengerId,
              // so ticks survive a reload even though the response is freshly deserialized
              // objects. Example: the selection holds ids 3 and 7 and the response has ids 1, 3
              // and 5, so only 3 is ticked.
              for (Passenger p : data) {
                if (selectedPassengerList != null) {
                  for (Passenger sp : selectedPassengerList) {
                    if (p.getPassengerId() == sp.getPassengerId()) {
                      p.isChecked = true;
                      break;
                    }
                  }
                }
              }
              // setData sorts the list before it is displayed.
              adapter.setData(data);
            }
          }

          @Override protected void onFinish() {
            super.onFinish();
            dismissDialog();
          }
        });
  }

  @OnClick(R.id.tv_flight_ticket_edit_passenger_add_passenger)
  public void onClickAddPassenger(View v) {
    // Opens the detail fragment for a Passenger from generatePassenger, passing the booking type.
    FlightTicketEditPassengerDetailFragment fragment =
        FlightTicketEditPassengerDetailFragment.newInstance(Passenger.generatePassenger(), type);
    fragment.show(getSupportFragmentManager(), "add");
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  public void updatePassenger(final Passenger passenger) {
    // Fields declared public are left out of the JSON. isChecked is read from this package
    // although Passenger lives in another, so it is public and is not sent.
    Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PUBLIC).create();
    showProgressDialog();
    OkHttpUtils.post().url(ConsNet.API("passenger/add"))
        .addParams("passenger", gson.toJson(passenger))
        .tag(this).build()
        .execute(new JsonBeanCallBack<Passenger>() {
          @Override public Type getTypeToken(String jsonData) {
            return new TypeToken<ResultEntity<Passenger>>() {}.getType();
          }

          @Override protected void onSuccess(Passenger data) {
            ToastUtil.show(R.string.msg_edit_success);
            if (selectedPassengerList == null) {
              selectedPassengerList = new ArrayList<>();
            }
            // The ticks currently in the list are kept, and the passenger is marked selected
            // once before reloading, so loadData's id match ticks it once it is returned.
            List<? extends Passenger> shown = adapter.getData();
            // If the shown list is empty or unset, the previous selection is kept as it is instead
            // of being cleared.
            if (shown != null && !shown.isEmpty()) {
              selectedPassengerList.clear();
              for (Passenger p : shown) {
                if (p.isChecked) {
                  selectedPassengerList.add(p);
                }
              }
            }
            // Walks backwards so that removing an entry does not shift the ones not yet visited,
            // and every older copy with the saved id is dropped. Example: selection [A id 2, B id
            // 5] with saved id 5 becomes [A], then the returned passenger is appended, giving [A,
            // new B].
            for (int i = selectedPassengerList.size() - 1; i >= 0; i--) {
              if (selectedPassengerList.get(i).getPassengerId() == data.getPassengerId()) {
                selectedPassengerList.remove(i);
              }
            }
            selectedPassengerList.add(data);
            // The progress dialog shown above stays up here and is dismissed by loadData's
            // onFinish.
            loadData();
          }

          @Override
          protected void onFailed(String msg) {
            super.onFailed(msg);
            // On failure the detail fragment is reopened with the passenger as submitted, so the
            // user's input is not lost.
            dismissDialog();
            FlightTicketEditPassengerDetailFragment fragment = FlightTicketEditPassengerDetailFragment
                    .newInstance(passenger,type);
            fragment.show(getSupportFragmentManager(), "");
          }

          @Override protected void onFinish() {
            super.onFinish();
          }
        });
  }

  class EditPassengerAdapter extends SimpleBeanAdapter<Passenger>
      implements StickyListHeadersAdapter {

    public EditPassengerAdapter(Activity activity) {
      super(activity);
    }

    @Override public View getHeaderView(int position, View convertView, ViewGroup parent) {
      TextView tv = new TextView(TicketEditPassengerActivity.this.mContext);
      // The header requested for position 0 is collapsed to zero height. Other headers show the
      // sort label on the window background colour.
      if (position == 0) {
        tv.setHeight(0);
      } else {
        tv.setText("首字母排序");
        tv.setPadding(DpUtil.dip2px(5), DpUtil.dip2px(3), DpUtil.dip2px(5), DpUtil.dip2px(3));
        tv.setBackgroundColor(res.getColor(R.color.windowBackground));
      }
      return tv;
    }

    @Override public long getHeaderId(int position) {
      // Ticked passengers form group 0 and unticked ones group 1, matching the order setData sorts
      // into, so each group gets one header.
      return data.get(position).isChecked ? 0 : 1;
    }

    @Override public void setData(List<? extends Passenger> data) {
      // Sorts the caller's list in place. Ticked passengers come before unticked ones, because
      // comparing rhs to lhs puts true first; ties are broken by name converted to pinyin with
      // spaces, so Chinese names sort by their romanisation.
      Collections.sort(data, new Comparator<Passenger>() {
        @Override public int compare(Passenger lhs, Passenger rhs) {
          int result = Boolean.valueOf(rhs.isChecked).compareTo(lhs.isChecked);
          if (result == 0) {
            result =
                Pinyin.toPinyin(lhs.getName(), " ").compareTo(Pinyin.toPinyin(rhs.getName(), " "));
          }
          return result;
        }
      });
      super.setData(data);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_passenger_edit, parent, false);
      }
      final CheckBox ckbChoose =
          ViewHolder.get(convertView, R.id.ckb_item_passenger_edit_choose);
      ImageView ivEdit = ViewHolder.get(convertView, R.id.iv_item_passenger_edit_edit);
      final Passenger item = data.get(position);
      ckbChoose.setText(SpannableStringUtil.getBuilder(item.getName())
          .setForegroundColor(Color.BLACK)
          .setProportion(1.1f)
          .appendLineSeparator()
          .appendIfNull(item.getIdType(), "")
          .setForegroundColor(Color.GRAY)
          .append(" ")
          .appendIfNull(item.getIdNumber(), "")
          .setForegroundColor(Color.GRAY)
          .create());
      // The listener is removed before setChecked, so a recycled row's old listener cannot write
      // this item's state into the item the row showed before.
      ckbChoose.setOnCheckedChangeListener(null);
      ckbChoose.setChecked(item.isChecked);
      ckbChoose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          item.isChecked = isChecked;
        }
      });
      ivEdit.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          FlightTicketEditPassengerDetailFragment fragment =
              FlightTicketEditPassengerDetailFragment.newInstance(data.get(position),type);
          fragment.show(getSupportFragmentManager(), "");
        }
      });
      return convertView;
    }
  }
}
