/*
 * Shows one hotel booking in detail and lets the user pay for it or confirm it. Before the reload,
 * only the passed-in order's id is read: loadData fetches the full order by that id, replaces
 * hotelOrder with the server copy, and initView then draws the status, header, stay details,
 * totals and bottom bar from it. payOrder sends the payment. For online payments it hands off to
 * the Ping++ UI, whose result comes back through onActivityResult; other payment types show a
 * success dialog at once. After success, a quote-linked order marks its hotel as paid and opens
 * AddTMCActivity; otherwise the order is reloaded.
 */
package cn.elsavia.meetingplus.features.hotel.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hotel.HotelMainListActivity;
import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder;
import cn.elsavia.meetingplus.features.hotel.bean.HotelOrder4RFQ;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnCancelListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.ui.PaymentHandler;
import com.pingplusplus.ui.PingppUI;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.third.payment.PaymentUtil;
import lib.utils.lang.DateUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.supertext.SuperTextView;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

/**
 * 酒店单页信息
 */
public class MyHotelDetailActivity extends BaseActivity {

   /**
    * Comes from the launch intent and is kept across recreation by saved state. The server copy
    * replaces it in loadData's success callback, so every init method reads the freshly loaded
    * order.
    */
   @BindExtra @SaveState HotelOrder hotelOrder;
   /**
    * Decides where back navigation goes when there is no quote request: 0 returns to the hotel
    * list with CLEAR_TOP, and 1 goes back normally.
    */
   @BindExtra @SaveState int pageSource;
   /**
    * Optional. When set, both the back button and the payment success dialog open AddTMCActivity
    * with this request instead of the usual targets.
    */
   @BindExtra @SaveState @NotRequired public RfqEntity rfqEntity;


   @BindView(R.id.btn_common_title_bar_left)TextView btnCommonTitleBarLeft;
   @BindView(R.id.tv_common_title_bar_mid) TextView tvCommonTitleBarMid;
   @BindView(R.id.btn_common_title_bar_right)TextView btnCommonTitleBarRight;

   @BindView(R.id.tv_my_hotel_detail_status_title)TextView tvStatus;
   @BindView(R.id.tv_my_hotel_detail_header_room_info) TextView tvHeaderRoomInfo;

   @BindView(R.id.tv_my_hotel_detail_check_info_label) SuperTextView tvCheckInfoLabel;
   @BindView(R.id.tv_my_hotel_detail_check_info) TextView tvCheckInfo;

   @BindView(R.id.tv_my_hotel_detail_order_label)SuperTextView tvOrderLabel;
   @BindView(R.id.tv_my_hotel_detail_order_info) TextView tvOrderInfo;

   @BindView(R.id.ll_my_hotel_detail_bottom_container)LinearLayout llBottom;
   @BindView(R.id.tv_my_hotel_detail_bottom_cancel) TextView tvBottomCancel;
   @BindView(R.id.tv_my_hotel_detail_bottom_payment) TextView tvBottomPayment;

   /**
    * initStatus sets it and initBottom reads it.
    */
   private int secondsLeft;//倒计时秒数
   /**
    * Currency prefix for every amount shown. loadData sets it before initView runs, so all the
    * text built afterwards has it.
    */
   private String currencyType;
   /**
    * Kept as a field so that a second tap on the label can find the open breakdown and dismiss it
    * instead of stacking another one.
    */
   private DialogPlus detailDialog; //价格详情
   private static final int REQ_ADD_PASSENGER = 1001;

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_hotel_my_detail);

      ButterKnife.bind(this);

      initTitle();
      // loadData reads hotelOrder's order id, so hotelOrder must already hold the order from the
      // intent or saved state by the time this call runs.
      loadData();
   }

   @Override
   protected void initBundle(Bundle savedInstanceState) {
      super.initBundle(savedInstanceState);
   }

   /**
    * Builds the launch intent with the EXTRA_ keys that the intent adapter looks for. The quote
    * request is written even when null, which the adapter reads back as null.
    */
   public static Intent intent(RfqEntity rfqEntity, HotelOrder hotelOrder,int pageSource) {
      Intent intent = new Intent(App.getInstance(), MyHotelDetailActivity.class);
      intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
      intent.putExtra("EXTRA_HOTEL_ORDER", hotelOrder);
      intent.putExtra("EXTRA_PAGE_SOURCE", pageSource);
      return intent;
   }

   private void initTitle () {
      tvCommonTitleBarMid.setText(R.string.title_detail);
      btnCommonTitleBarLeft.setVisibility(View.VISIBLE);
      btnCommonTitleBarLeft.setText(R.string.action_back);
      btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            onBackPressed();
         }
      });
   }


   /**
    * Shows a progress dialog and posts the order id. initView runs only in the success callback,
    * so a failed fetch leaves the screen as it was before the call.
    */
   private void loadData() {
      showProgressDialog();
      OkHttpUtils.post()
                 .url(ConsNet.API("booking/hotelOrderDetail"))
                 .addParams("orderId", hotelOrder.getOrderId())
                 .tag(this)
                 .build()
                 .execute(new JsonBeanCallBack<HotelOrder>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                       // The anonymous TypeToken subclass keeps the full generic type, so the
                       // response is parsed as a ResultEntity wrapping a HotelOrder.
                       return new TypeToken<ResultEntity<HotelOrder>>() {
                       }.getType();
                    }

                    @Override
                    protected void onSuccess(HotelOrder hotelOrder) {
                       MyHotelDetailActivity.this.hotelOrder = hotelOrder;
                       currencyType = hotelOrder.getCurrencyType();
                       // An empty currency, or "cny" in any casing, becomes the yuan sign. Other
                       // codes are used as given, so a "USD" order prints totals as "USD" followed
                       // directly by the number.
                       if (TextUtils.isEmpty(currencyType) || currencyType.equalsIgnoreCase("cny")) {
                          currencyType = "¥";
                       }
                       initView();
                    }

                    @Override
                    protected void onFinish() {
                       super.onFinish();
                       // Closes the progress dialog opened in loadData once the request has ended.
                       dismissDialog();
                    }
                 });
   }

   /**
    * initStatus must run before initBottom, because initBottom uses the secondsLeft that
    * initStatus computes.
    */
   private void initView() {
      initStatus();
      initHeader();
      initRoomCheckInfo();
      initOrderInfo();
      initBottom();
   }

   private void initStatus() {
      tvStatus.setVisibility(View.VISIBLE);

      StringBuilder stringBuilder = new StringBuilder();
      // Payment method 1 shows the pay-at-hotel label. Method 2 shows the server's payment status
      // text, or a not-paid fallback when that is empty. Any other method leaves only a leading
      // space before the ticket status.
      if (hotelOrder.getPaymentMethod() == 1) {
         stringBuilder.append(getString(R.string.到店付));
      } else if (hotelOrder.getPaymentMethod() == 2) {
         stringBuilder.append(TextUtils.isEmpty(hotelOrder.getPaymentStatusText()) ? getString(R.string.ticket_state_non_payment) : hotelOrder.getPaymentStatusText());
      }
      stringBuilder.append(" ");
      stringBuilder.append(TextUtils.isEmpty(hotelOrder.getTicketStatusText()) ? "" : hotelOrder.getTicketStatusText());
      tvStatus.setText(stringBuilder.toString());

      // Unpaid orders with payment method 2 get a 30-minute window counted from the creation time.
      // For an order created 10 minutes ago, 600000 ms have passed, so (1800000 - 600000) / 1000
      // gives 1200 seconds left. At zero or below, the status is replaced by an expiry notice.
      // Other orders skip this, so secondsLeft keeps its earlier value, which is 0 on first load
      // and hides the pay button.
      if (hotelOrder.isUnPay() && hotelOrder.getPaymentMethod() == 2) {
         long expiryInNow = DateUtil.getCurrentTimeInLong() - DateUtil.parseDate(hotelOrder.getCreateTime(), DateUtil.DF_YYYY_MM_DD_HH_MM_SS).getTime();
         secondsLeft = ((int)(30 * 60 * 1000 - expiryInNow)) / 1000;
         if (secondsLeft <= 0) {
            tvStatus.setText(R.string.flight_ticket_expiry_tips);
         }
      }
   }

   private void initHeader() {
      // The header holds the hall name (bold, enlarged 1.1 times), the address, the room name, and
      // then bed type, maximum guests and broadband joined by vertical bars. Broadband reads as
      // available only when the flag equals 1.
      SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("")
                .append(hotelOrder.getHallName()).setForegroundColorRes(R.color.black).setProportion(1.1f).setBold().all().appendLineSeparator()
                .append(hotelOrder.getAddr()).setForegroundColorRes(R.color.black).all().appendLineSeparator()
                .append(hotelOrder.getRoomName()).setForegroundColorRes(R.color.black).appendLineSeparator()
                .append(hotelOrder.getBedType()).append("  |  ")
                .append(getString(R.string.最多几人入住, "" + hotelOrder.getMaxPersons())).append("  |  ")
                .append(hotelOrder.getHasBroadband() == 1 ? getString(R.string.hotel_room_network) : getString(R.string.hotel_room_network_no));
      tvHeaderRoomInfo.setText(builder.create());

      tvHeaderRoomInfo.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {

         }
      });
   }

   private void initRoomCheckInfo() {
      // The first element of DateUtil.dateDiff between the check-in and check-out times is shown
      // as the number of nights.
      long dateDiffs = DateUtil.dateDiff(hotelOrder.getStartTime(), hotelOrder.getEndTime())[0];

      SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("")
             .append(R.string.my_hotel_detail_check_info_check_in_label).append("：")
             .append(hotelOrder.getStartTime().substring(0, 10)).appendLineSeparator()
             .append(R.string.my_hotel_detail_check_info_check_out_label).append("：")
             .append(hotelOrder.getEndTime().substring(0, 10)).appendLineSeparator()
             .append(R.string.my_hotel_detail_check_info_nights_label).append("：")
             .append(R.string.hotel_room_subtotal).appendSpace(1)
             .append(String.valueOf(dateDiffs)).appendSpace(1)
             .append(R.string.hotel_night_unit).appendLineSeparator();
      builder.append(R.string.my_hotel_detail_check_info_room_count_label).append("：").append(String.valueOf(hotelOrder.getRoomNum()));
      // With a guest name, the name follows the room count in parentheses on the same line.
      // Without one, a new line shows the booker's contact name instead.
      if (!TextUtils.isEmpty(hotelOrder.getGuestName())) {
         builder.appendSpace(2).append("(").append(hotelOrder.getGuestName()).append(")");
      } else {
         builder.appendLineSeparator();
         builder.appendWithColon(R.string.预订人).append(hotelOrder.getContact());
      }
      builder.appendLineSeparator().appendWithColon(R.string.my_hotel_detail_check_info_mobile).append(hotelOrder.getContactNo());

      //保留至时间
      if (hotelOrder.getPaymentMethod() == 1) {
         // Only pay-at-hotel orders list the latest arrival time the room is held until.
         builder.appendLineSeparator();
         builder.appendWithColon(R.string.hotel_choose_passenger_retain_label).append(hotelOrder.getLatestArrivalTime());
      }
      // Payment method 9 orders also list the company email.
      if (hotelOrder.getPaymentMethod() == 9) {
         builder.appendLineSeparator();
         builder.appendWithColon(R.string.公司邮箱).append(hotelOrder.getContactEmail());
      }

      if (!TextUtils.isEmpty(hotelOrder.getSpecialRequirement())) {
         builder.appendLineSeparator();
         builder.appendWithColon(R.string.备注).append(hotelOrder.getSpecialRequirement());
      }

      tvCheckInfo.setText(builder.create());
      // Tapping the label flips the arrow icon and toggles a per-night price list. The dialog is
      // rebuilt from the current hotelOrder each time it opens, so it reflects the latest load.
      tvCheckInfoLabel.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View v) {
            tvCheckInfoLabel.getRightIconIV().setSelected(!tvCheckInfoLabel.getRightIconIV().isSelected());

            if (detailDialog != null && detailDialog.isShowing()) {
               detailDialog.dismiss();
            } else {

               detailDialog = DialogPlus.newDialog(mContext)
                        .setContentHolder(new ListHolder())
                        .setAdapter(new SimpleBeanAdapter<HotelOrder.OrderDetail>(mContext, hotelOrder.getOrderDetails()) {
                           @Override
                           public View getView(int position, View convertView, ViewGroup parent) {
                              SuperTextView superTextView;
                              if (convertView == null) {
                                 superTextView = new SuperTextView(mContext);
                              } else {
                                 superTextView = ((SuperTextView) convertView);
                              }
                              // Each row shows the check-in date on the left, breakfast in the
                              // centre only when the count is above zero, and the price on the
                              // right. With 2 breakfasts and 3 rooms, the centre reads the
                              // breakfast label then "(2 x 3)", and the right reads the currency,
                              // the sale price and " x 3".
                              superTextView.setMinimumHeight(DpUtil.dip2px(40));

                              HotelOrder.OrderDetail orderDetail = getItem(position);

                              superTextView.getLeftView().setMaxEms(0 ,10, 0);
                              superTextView.setLeftString(orderDetail.getCheckInDate());

                              superTextView.getCenterView().setMaxEms(0 ,20, 0);
                              if (orderDetail.getBreakfastNum() > 0) {
                                 StringBuilder builder = new StringBuilder(getString(R.string.hotel_room_breakfast_label));
                                 builder.append(" (").append(orderDetail.getBreakfastNum()).append(" x ").append(hotelOrder.getRoomNum()).append(")");
                                 superTextView.setCenterTopString(builder.toString());
                              }

                              superTextView.getRightView().setMaxEms(0 ,20, 0);
                              superTextView.setRightString(currencyType + orderDetail.getSalePrice() + " x " + hotelOrder.getRoomNum());

                              return superTextView;
                           }
                        })
                        .setOnCancelListener(new OnCancelListener() {
                           @Override public void onCancel(DialogPlus dialog) {
                              // Cancelling the dialog flips the icon back, which keeps its
                              // selected state matched to whether the list is showing.
                              tvCheckInfoLabel.getRightIconIV().setSelected(!tvCheckInfoLabel.getRightIconIV().isSelected());
                           }
                        })
                        .setExpanded(false)
                        .setOutMostMargin(0, 0, 0, llBottom.getMeasuredHeight())
                        .create();

               // With a ListHolder the holder view is a ListView, so this cast holds. The 1 dp
               // divider is set before the dialog is shown.
               ListView listView = (ListView)detailDialog.getHolderView();
               listView.setDividerHeight(DpUtil.dip2px(1));
               detailDialog.show();
            }
         }
      });
   }

   private void initOrderInfo() {
      SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("")
             .append(R.string.flight_ticket_payment_order_num_label).append("：").append(hotelOrder.getOrderNo()).appendLineSeparator()
             .append(R.string.my_hotel_detail_order_info_booking_date_label).append("：").append(hotelOrder.getCreateTime().substring(0, 10)).appendLineSeparator()
             .append(R.string.my_hotel_detail_order_info_source_label).append("：").append(hotelOrder.getSourceFromText()).appendLineSeparator()
             .append(R.string.my_hotel_detail_order_info_total_amount_label).append("：").append(currencyType + String.valueOf(hotelOrder.getTotalAmount())).setForegroundColor(getResources().getColor(R.color.orange));

      // The guarantee line appears only when the amount is not exactly 0.0.
      if (hotelOrder.getGuaranteeAmount() != 0.0) {
         builder.appendLineSeparator()
                .append(R.string.担保金额).append("：").append(currencyType + String.valueOf(hotelOrder.getGuaranteeAmount())).setForegroundColor(getResources().getColor(R.color.orange));
      }

      tvOrderInfo.setText(builder.create());
   }

   private void initBottom() {
      // Both buttons start hidden, and nothing here shows the cancel button again. The pay button
      // appears only for an unpaid order with payment type 1 whose window still has seconds left.
      tvBottomPayment.setVisibility(View.GONE);
      tvBottomCancel.setVisibility(View.GONE);

      //状态为初始，并且是在线预定时，进行在线支付
      if (hotelOrder.getPaymentType() == 1 && hotelOrder.isUnPay() && secondsLeft > 0) {
         tvBottomPayment.setVisibility(View.VISIBLE);
      }

      //支付方式为在线支付时，显示订单支付相关渠道
      if (hotelOrder.getPaymentType() == 1) {
         tvBottomPayment.setText(R.string.pay_action_pay);
         tvBottomPayment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               // Channels come from the cached "payment_channel" options. The tapped position
               // indexes this same list to get the channel code passed to payOrder.
               final List<Option> optionList = CacheHelper.getOptionMap().get("payment_channel");
               DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                        .setContentHolder(new ListHolder())
                        .setAdapter(new SimpleBeanAdapter<Option>(mContext, optionList) {
                           @Override
                           public View getView(int position, View convertView, ViewGroup parent) {
                              Option option = getItem(position);

                              //payment icon
                              TextView textView = new TextView(mContext);
                              textView.setPadding(DpUtil.dip2px(20), DpUtil.dip2px(5), DpUtil.dip2px(10), DpUtil.dip2px(5));
                              textView.setGravity(Gravity.CENTER_VERTICAL);

                              StringBuilder builder = new StringBuilder();
                              // Each row is a new TextView. Its placeholder text carries the
                              // channel's image through setResourceId, followed by the channel's
                              // display name enlarged 1.2 times.
                              textView.setText(SpannableStringUtil.getBuilder(builder.append("图片").toString())
                                       .setResourceId(PaymentUtil.getPaymentImageRes(option.getOptionText()))
                                       .append("   ").append(PaymentUtil.getPaymentName(option.getOptionText()))
                                       .setProportion(1.2f)
                                       .create());

                              return textView;
                           }
                        })
                        .setOnItemClickListener(new OnItemClickListener() {
                           @Override
                           public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                              dialog.dismiss();
                              // Closes the picker and shows a paying message before the request
                              // starts. payOrder's onFinish closes that message again.
                              resetProgressDialog();
                              showProgressDialog(getString(R.string.pay_tips_paying));
                              payOrder(optionList.get(position).getOptionText());
                           }
                        })
                        .setOutMostMargin(0, 0, 0, tvBottomPayment.getHeight())
                       .setExpanded(false)
                        .create();
               dialogPlus.show();
            }
         });
      } else {
         tvBottomPayment.setText(R.string.action_confirm);
         tvBottomPayment.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
               showProgressDialog();
               payOrder("");
            }
         });
      }
   }

   /**
    * Sends the client, user and order identifiers, the payment type and the amount in cents. For
    * example, a total of 128.5 times 100 by MathUtil.mul gives 12850, which is cast to int and
    * sent as "12850".
    */
   private void payOrder( String channel) {
      OkHttpUtils.post().url(ConsNet.API("airTicket/V2/ticketOrderPay"))
                 .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                 .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                 .addParams("orderNo", hotelOrder.getOrderNo())
                 .addParams("paymentType", "" + hotelOrder.getPaymentType())
                 .addParams("channel", channel)
                 .addParams("subject", "酒店会场")
                 .addParams("body", hotelOrder.getHallName() + "-" + hotelOrder.getRoomName())
                 .addParams("amount", "" + (int)MathUtil.mul(hotelOrder.getTotalAmount(), 100))
                 .tag(this).build()
                 .execute(new JsonBeanCallBack<Map>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                       return new TypeToken<ResultEntity<Map>>() {
                       }.getType();
                    }

                    @Override
                    protected void onSuccess(Map data) {
                       // Type 1 turns the response map back into JSON for Ping++. Its handler
                       // calls onActivityResult with Pingpp.REQUEST_CODE_PAYMENT and RESULT_OK, so
                       // the result takes the same path as an activity result.
                       if (hotelOrder.getPaymentType() == 1) {
                          String jsonStr = new Gson().toJson(data);
                          PingppUI.createPay(mContext, jsonStr, new PaymentHandler() {
                             @Override
                             public void handlePaymentResult(Intent data) {
                                onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                             }
                          });
                       } else {
                          // Other payment types count as done once this request succeeds. They
                          // show a success dialog that cannot be cancelled, so the user must pick
                          // its confirm action.
                          final SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.SUCCESS_TYPE);
                          alertDialog.setCancelable(false);
                          alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                          alertDialog.setTitleText(getString(R.string.pay_result_success2));

                          if (rfqEntity != null) {
                             alertDialog.setConfirmText(getString(R.string.action_ok))
                                      .setConfirmClickListener(new OnSweetClickListener() {
                                         @Override
                                         public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();

                                            // Finds the quote's hotel with the same order id, sets
                                            // its payment status to 10 and stops at the first
                                            // match. AddTMCActivity then opens with the updated
                                            // request.
                                            for (HotelOrder4RFQ rfqHotel: rfqEntity.getRfqOrderHotels()) {
                                               if (rfqHotel.getOrderId().equals(hotelOrder.getOrderId())) {
                                                  rfqHotel.setPaymentStatus(10);
                                                  break;
                                               }
                                            }

                                            startActivity(AddTMCActivity.intent(rfqEntity));
                                         }
                                      })
                                      .showCancelButton(false)
                                      .setCancelText(null);
                          } else {
                             alertDialog.setConfirmText(getString(R.string.ticket_action_view_order))
                                      .setConfirmClickListener(new OnSweetClickListener() {
                                   @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                                      //查看当前订单
                                      sweetAlertDialog.dismiss();

                                      // Reloading fetches the order again and redraws the status
                                      // and bottom bar with the new payment state.
                                      loadData();
                                   }
                                });
                          }
                          alertDialog.show();
                       }
                    }

                    @Override
                    protected void onFinish() {
                       super.onFinish();
                       dismissDialog();
                    }
                 });
   }

   // 数据回流
   @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only RESULT_OK results for the payment request code are handled here. data must be
      // non-null and carry extras with a "result" string.
      if (resultCode == Activity.RESULT_OK && requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
         String result = data.getExtras().getString("result");
         final SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
         alertDialog.setCancelable(false);
         // Only the exact value "success" counts as paid. Any other value, including a missing
         // one, shows the failure dialog.
         if ("success".equals(result)) {
            alertDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            alertDialog.setTitleText(getString(R.string.pay_result_success1));

            if (rfqEntity != null) {
               alertDialog.setConfirmText(getString(R.string.action_ok))
                          .setConfirmClickListener(new OnSweetClickListener() {
                             @Override
                             public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                for (HotelOrder4RFQ rfqHotel: rfqEntity.getRfqOrderHotels()) {
                                   if (rfqHotel.getOrderId().equals(hotelOrder.getOrderId())) {
                                      rfqHotel.setPaymentStatus(10);
                                      break;
                                   }
                                }

                                startActivity(AddTMCActivity.intent(rfqEntity));
                             }})
                          .showCancelButton(false)
                          .setCancelText(null);
            } else {
               alertDialog.setConfirmText(getString(R.string.ticket_action_view_order))
                        .setConfirmClickListener(new OnSweetClickListener() {
                           @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                              //查看当前订单
                              sweetAlertDialog.dismiss();

                              loadData();
                           }
                        });
            }
         } else {
            // On failure the user can dismiss the dialog or retry.
            alertDialog.setCancelText(getString(R.string.pay_result_plugin_not_cancel))
                     .setCancelClickListener(new OnSweetClickListener() {
                        @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                           sweetAlertDialog.dismiss();
                        }
                     }).setConfirmText(getString(R.string.pay_action_repeat)).setConfirmClickListener(new OnSweetClickListener() {
               @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                  sweetAlertDialog.dismissWithAnimation();

                  // Retrying reuses the pay button's current listener, so an online order reopens
                  // the channel picker.
                  tvBottomPayment.performClick();
               }
            });
            alertDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            alertDialog.setTitleText(getString(R.string.pay_result_failed));

         }
         alertDialog.show();
      }
   }

   @Override public void onBackPressed() {
      // A quote request takes priority over pageSource for back navigation.
      if (rfqEntity != null) {
         startActivity(AddTMCActivity.intent(rfqEntity));
      } else {
         switch (pageSource) {
            case 0:
               Intent homeIntent = HotelMainListActivity.intent();
               // CLEAR_TOP brings an existing hotel list activity to the front and closes the
               // activities above it. For pageSource values other than 0 or 1, neither case runs
               // and the press does nothing.
               homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(homeIntent);
               break;
            case 1:
               super.onBackPressed();
               break;
         }
      }
   }
}
