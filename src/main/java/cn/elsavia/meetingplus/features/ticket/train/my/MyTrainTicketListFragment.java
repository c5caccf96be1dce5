/*
 * Lists one category of the user's train ticket orders with pull-to-refresh and paged load-more,
 * and opens a tapped order on the payment or detail screen. The page type arrives through the
 * fragment arguments and is saved across recreation. Views are bound in onCreateView, but the
 * refresh and load-more handlers are installed only when the fragment first becomes visible. Both
 * loading paths call loadData with a page number, and the list callback is handed the adapter, the
 * two loading views and that page.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketPaymentActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindArgument;
import pocketknife.SaveState;

public class MyTrainTicketListFragment extends BaseLazyFragment {
  @BindView(R.id.lv_my_flight_ticket_list)
  ListView listView;

  private MyTrainTicketAdapter adapter;
  @BindView(R.id.load_more_list_view_container)
  LoadMoreListViewContainer loadMoreView;
  @BindView(R.id.refresh_view)
  PtrFrameLayout loadNewView;

  /**
   * Filled from the argument "ARG_PAGE_TYPE" (1 to 3 from the list activity) and sent to the
   * server as the order type.
   */
  @SaveState
  @BindArgument int pageType;

  /**
   * "#,###.##" groups thousands and keeps at most two decimals, e.g. 1234.5 becomes "1,234.5" and
   * 1234 becomes "1,234".
   */
  DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

  @Nullable
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_flight_ticket_list, null);
    // Binding must run before initView because initView uses the bound listView.
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onViewFirstVisible() {
    super.onViewFirstVisible();
    initLoadNewOrMoreView();
    // initView runs again here, after the handlers are set, so a new adapter replaces the one
    // created in onCreateView.
    initView();
  }

  private void initLoadNewOrMoreView() {
    loadNewView.setPtrHandler(new PtrDefaultHandler() {
      // A pull-down always reloads from page 1.
      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        loadData(1);
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Testing the list rather than the frame's own content lets a pull start a refresh only
        // when the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
      }
    });
    RefreshViewHelper.beginRefreshing(loadNewView);
    loadMoreView.useDefaultFooter();
    // The next page is derived from the number of loaded items, e.g. 20 items ask for page 3;
    // integer division rounds down, so 25 items also ask for page 3.
    loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
      @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // pages hold 10 items each
        loadData(adapter.getCount() / 10 + 1);
      }
    });
  }

  private void initView() {
    // Each call gives the list a new adapter hosted by this fragment.
    adapter = new MyTrainTicketAdapter(this);
    listView.setAdapter(adapter);
    listView.setDivider(null);
  }

  /**
   * Posts the client and user ids, the 1-based page and this tab's type; tagging the request with
   * this fragment lets it be cancelled by that tag.
   */
  private void loadData(int page) {
    OkHttpUtils.post()
        .url(ConsNet.API("train/trainOrderList"))
        .addParams("clientId", UserHelper.getClientId() + "")
        .addParams("userId", UserHelper.getUserId() + "")
        .addParams("page", page + "")
        .addParams("type", pageType + "")
        .tag(this)
        .build()
        .execute(new ListPageCallBack(loadNewView, loadMoreView, adapter, page) {
          // Tells the JSON parser that the response wraps a list of orders, so the callback
          // receives a typed list.
          @Override public Type getTypeToken(String jsonData) {
            return new TypeToken<ResultEntity<List<TrainTicketOrder>>>() {}.getType();
          }
        });
  }

  @OnItemClick({ R.id.lv_my_flight_ticket_list })
  public void onItemClickMyMeeting(AdapterView<?> parent, View view, int position, long id) {
    // A tap fetches the order's detail by its id before choosing a screen, and the fetched order,
    // not the list item, is what gets passed on.
    TrainTicketOrder item = adapter.getItem(position);
    // The dialog shown here is dismissed in onFinish below.
    mContext.showProgressDialog();
    OkHttpUtils.post()
        .url(ConsNet.API("train/trainOrderListDetail"))
        .addParams("orderId", item.getOrderId())
        .tag(this)
        .build()
        .execute(new JsonBeanCallBack<TrainTicketOrder>() {
          @Override public Type getTypeToken(String jsonData) {
            return new TypeToken<ResultEntity<TrainTicketOrder>>() {}.getType();
          }

          @Override protected void onSuccess(TrainTicketOrder trainTicketOrder) {
            // Unpaid orders go to the payment screen instead of the detail screen; both are passed
            // 1 and the fetched order.
            if (trainTicketOrder.isUnPay()) {
              startActivity(TrainTicketPaymentActivity.intent(1, trainTicketOrder, null));
            } else {
              startActivity(MyTrainTicketDetailActivity.intent(1, trainTicketOrder));
            }
          }

          @Override protected void onFinish() {
            super.onFinish();
            mContext.dismissDialog();
          }
        });
  }

  /**
   * Renders each order as two spanned texts: train, stations, depart time, passengers and booking
   * time on the left, price and status on the right.
   */
  static class MyTrainTicketAdapter extends SimpleBeanAdapter<TrainTicketOrder> {
    private DecimalFormat decimalFormat = new DecimalFormat("#,###.##");

    /**
     * This constructor assigns the list directly, while the fragment constructor leaves data to
     * the superclass.
     */
    public MyTrainTicketAdapter(Activity activity, List<TrainTicketOrder> data) {
      super(activity);
      this.data = data;
    }

    public MyTrainTicketAdapter(Fragment fragment) {
      super(fragment);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      // A row is inflated only when no recycled view is offered; otherwise the recycled row is
      // filled again.
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.item_my_train_ticket_list, parent, false);
      }
      TextView tvLeft = (TextView) ViewHolder.get(convertView, R.id.tv_item_my_train_ticket_list_left);
      TextView tvRight = (TextView) ViewHolder.get(convertView, R.id.tv_item_my_train_ticket_list_right);
      TrainTicketOrder item = data.get(position);

      String name = item.getNames();
      // More than two comma-separated names shrink to the first two plus a count, e.g. "A,B,C"
      // becomes "A,B" followed by the passenger-count string formatted with 3; one or two names
      // are shown unchanged.
      String[] names = item.getNames().split(",");
      if (names.length > 2) {
        name = names[0] + "," + names[1] + String.format(activity.getString(R.string.ticket_train_passenger_count_unit), names.length);
      }
      SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
      // The depart time keeps only its first 16 characters, so it must hold at least that many or
      // substring throws.
      builder.append(item.getTrainCode() + "  ").setProportion(1.2f).setForegroundColor(Color.BLACK)
          .append(item.getDepartStation()).setProportion(1.1f).setForegroundColor(Color.BLACK)
          .append(" -- ").append(item.getArriveStation()).setForegroundColor(Color.BLACK).setProportion(1.1f)
          .appendLineSeparator()
          .appendWithColon(activity.getString(R.string.ticket_trip_depart_time))
          .append(item.getDepartTime().substring(0, 16)).setForegroundColor(res.getColor(R.color.textViewTxt))
          .appendLineSeparator()
          .append(activity.getString(R.string.ticket_trip_passenger)).append(name).setForegroundColor(res.getColor(R.color.textViewTxt))
          .appendLineSeparator()
          .append(activity.getString(R.string.ticket_trip_booking_time)).append(item.getCreateTime()).setForegroundColor(res.getColor(R.color.textViewTxt));

      tvLeft.setText(builder.create());

      // The amount uses the thousands pattern, e.g. 1234.5 shows as "¥ 1,234.5"; the ticket status
      // follows the payment status only when it is non-empty, otherwise a trailing space remains.
      tvRight.setText(SpannableStringUtil.getBuilder("¥ ")
          .setAlign(Layout.Alignment.ALIGN_OPPOSITE)
          .append(decimalFormat.format(item.getTotalAmount())).setProportion(1.3f).setAlign(Layout.Alignment.ALIGN_OPPOSITE)
          .append("\n")
          .append(item.getPaymentStatusText() + " " + (TextUtils.isEmpty(item.getTicketStatusText()) ? "" : item.getTicketStatusText()))
          .setProportion(0.8f)
          .setForegroundColor(res.getColor(R.color.red))
          .create());

      return convertView;
    }
  }
}
