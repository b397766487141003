/*
 * Shows one order fetched through PcwApi and lets the user cancel it, mark it shipped, share it to
 * WeChat as a mini-program card, copy the address, call the phone number or open
 * PersonalCenterActivity with the order. initViews reads orderId and type from the Intent and
 * calls loadOrder. Its success callback stores the Bill in the bill field and passes it to
 * onBillLoaded, which creates or refills the product adapter and then calls bindBill to fill the
 * views. The confirm button's label, set in updateButtons, decides in send whether cancelOrder or
 * deliverOrder runs, and both reload the order afterwards so the views follow the new state. Each
 * of the four requests shows a LoadingDialog and dismisses it in both callbacks; a 403 error logs
 * out and opens LoginActivity.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.ProductAdapter;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Share;
import com.sysanor.pcwsupplier.dialog.CopyDialog;
import com.sysanor.pcwsupplier.dialog.CopyListener;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.pay.util.BitmapUtil;
import com.sysanor.pcwsupplier.view.ToastUtil;

import org.json.JSONObject;

/**
 * des：订单详情
 */
public class OrderDetailActivity extends BaseActivity implements CopyListener {

    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.countmoney)
    TextView tvMoney;
    @BindView(R.id.mobile)
    TextView tvMobile;
    @BindView(R.id.address)
    TextView tvAddress;
    @BindView(R.id.pay_time)
    LinearLayout payTime;
    @BindView(R.id.list)
    ListView listview;
    @BindView(R.id.count)
    TextView tvCount;
    @BindView(R.id.no)
    TextView tvNo;
    @BindView(R.id.createtime)
    TextView tvCreateTime;
    @BindView(R.id.paymenttime)
    TextView tvPaymentTime;
    @BindView(R.id.method)
    TextView tvMethod;
    @BindView(R.id.message)
    TextView tvMessage;
    @BindView(R.id.confirm)
    Button btnConfirm;
    @BindView(R.id.share)
    Button btnShare;
    @BindView(R.id.goodsdetail)
    TextView tvGoodsDetail;
    @BindView(R.id.layoutmoney)
    LinearLayout layoutmoney;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.pay_layout)
    LinearLayout payLayout;
    @BindView(R.id.layout_place_order)
    LinearLayout layoutPlaceOrder;
    @BindView(R.id.layout)
    LinearLayout tempOrderLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.ordername)
    TextView tvOrderName;


    /**
     * Created in initViews before any order is loaded; shareOrder relies on it being non-null.
     */
    IWXAPI wxApi;
    /**
     * Last order delivered by loadOrder; null until the first successful load. shareOrder and
     * placeOrderOnClick both read it.
     */
    Bill bill = null;
    /**
     * Taken from the Intent extra "type", 0 when absent, and passed unchanged to getOrderDetail
     * and performOrderAction.
     */
    private int orderType;
    /**
     * Created on the first load in onBillLoaded. bindBill uses it without a null check, so
     * bindBill must only run after onBillLoaded has set it.
     */
    private ProductAdapter adapter;//适配器

    /**
     * Zero means the Intent carried no id, and initViews then loads nothing. Cancel, ship and
     * reload use this id, while shareOrder uses the id from the loaded bill.
     */
    int orderId;//订单id

    /**
     * 生成微信请求的事务标识
     *
     * @param prefix 前缀
     */
    private String createTransactionId(String prefix) {
        // With the prefix "webpage" the result is "webpage" followed by the current epoch
        // milliseconds; a null prefix yields the digits alone.
        return prefix == null ? String.valueOf(System.currentTimeMillis()) : prefix + System.currentTimeMillis();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_orderdetail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The WeChat API object is created before any share click can happen, since shareOrder
        // calls wxApi without a null check.
        initWxApi();
        orderId = getIntent().getIntExtra("orderId", 0);
        orderType = getIntent().getIntExtra("type", 0);
        // A missing or zero id only shows a toast: no request is made, and the address listeners
        // and the navigation button changes below are skipped.
        if (orderId == 0) {
            ToastUtil.show("数据获取失败");
        } else {
            loadOrder(orderId);
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);

            // One dialog instance serves both the touch listener and the click handler for the
            // address view.
            final CopyDialog copyDialog = new CopyDialog(
                    OrderDetailActivity.this, R.style.copy_dialog, tvAddress);
            tvAddress.setOnTouchListener(copyDialog);
            tvAddress.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    copyDialog.show();
                }
            });

        }
    }


    /**
     * 加载当前订单
     *
     * @param id 订单ID
     */
    private void loadOrder(int id) {

        // 请求数据时，显示loading框。
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // 发送网络请求
        PcwApi.getOrderDetail(id, orderType, new ApiCallback<Bill>() {

            @Override
            public Object getTag() {
                return OrderDetailActivity.this.getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                if (error.getCode() == 403) {// 失败
                    MyApp.getInstance().logout();
                    startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(Bill bill) {

                dialog.dismiss();
                // The bill is stored before the views are bound, so later share and place-order
                // clicks see the newest data.
                OrderDetailActivity.this.bill = bill;

                onBillLoaded(bill);// 处理请求回来的数据
            }
        });

    }


    @OnClick(R.id.mobile)
    public void phoneCallClick() {
        // Dials whatever bindBill last put in tvMobile, so the text is empty until the order
        // loads.
        AppInfo.callPhone(this, tvMobile.getText().toString());
    }


    /**
     * Copies the loaded order into the views. It dereferences getAddressInfo and getProducts
     * directly and relies on adapter already existing, which onBillLoaded ensures.
     */
    private void bindBill(final Bill bill) {
        tvMoney.setText(MoneyFormatter.format(bill.getMoney(), null));
        tvName.setText(bill.getAddressInfo().getName());
        tvMobile.setText(bill.getAddressInfo().getMobile());
        tvAddress.setText(bill.getAddressInfo().getAddress());
        tvNo.setText(bill.getOrderNo());

        if (bill.getBuyersinfo() != null) {
            tvOrderName.setText(bill.getBuyersinfo().getName());
        } else {
            tvOrderName.setText("");
        }
        // The buyer row is hidden whenever the name is empty, including when getBuyersinfo returns
        // null and the text was cleared above.
        if (TextUtils.isEmpty(tvOrderName.getText())) {
            layoutPlaceOrder.setVisibility(View.GONE);
        } else {
            layoutPlaceOrder.setVisibility(View.VISIBLE);
        }
        tvCreateTime.setText(DateFormatter.format(bill.getTime()));
        tvPaymentTime.setText(DateFormatter.format(bill.getPayTime()));
        // 订单状态
        if (bill.getOrderState() > 1) {
            payLayout.setVisibility(View.VISIBLE);
            updatePaymentMethod(bill.getMethod());// 更新付款方式
        } else {
            payLayout.setVisibility(View.GONE);
        }
        // updateButtons writes the label that send later compares against, so the two must stay in
        // step.
        updateButtons(bill.getOrderState());// 更新订单状态
        if (TextUtils.isEmpty(bill.getDescription())) {
            tvMessage.setText("无");
        } else {
            tvMessage.setText(bill.getDescription());
        }
        adapter.replaceAll(bill.getProducts());
        // Resets layoutmoney to full width, wrap-content height and zero margins on every bind.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layoutmoney.setLayoutParams(params);
        view.setVisibility(View.VISIBLE);
        tempOrderLayout.removeAllViews();
        // For example, three products give "共3件商品 共计: "; the amount itself is shown in tvMoney.
        tvCount.setText("共" + bill.getProducts().size() + "件商品 共计: ");
        // Scrolls to y = 20 pixels so that a reload starts near the top of the details.
        scrollView.smoothScrollTo(0, 20);
    }


    /**
     * 更新控件按钮状态
     *
     * @param state 订单状态 1 待支付，2 已支付，未发货，3已发货，4已完成，0已取消
     */
    private void updateButtons(int state) {
        // Only state 1 shows the share button. Only states 1 and 2 show the confirm button,
        // labelled for cancel or ship. A state outside 0 to 4 changes nothing, so the previous
        // visibility and labels remain.
        switch (state) {
            case 0:// 已取消
                payTime.setVisibility(View.GONE);
                tvGoodsDetail.setText("已取消");
                btnConfirm.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                break;
            case 1:// 未付款
                payTime.setVisibility(View.GONE);
                tvGoodsDetail.setText("待付款");
                btnConfirm.setText("取消订单");
                btnConfirm.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.VISIBLE);
                break;
            case 2:// 已付款，未发货
                payTime.setVisibility(View.VISIBLE);
                tvGoodsDetail.setText("待发货");
                btnConfirm.setText("确认发货");
                btnConfirm.setVisibility(View.VISIBLE);
                btnShare.setVisibility(View.GONE);
                break;
            case 3:// 已发货，未确认收货
                payTime.setVisibility(View.VISIBLE);
                tvGoodsDetail.setText("已发货");
                btnConfirm.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                break;
            case 4:// 已完成
                payTime.setVisibility(View.VISIBLE);
                tvGoodsDetail.setText("已完成");
                btnConfirm.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * @param method 付款方式，0支付宝，1货到付款，4银联支付，5余额支付，6微信支付
     */
    private void updatePaymentMethod(int method) {
        String state = null;
        // Codes other than 0, 1, 4, 5 and 6 leave state null and keep the previous text colour.
        switch (method) {
            case 0:
                state = "支付宝";
                tvMethod.setTextColor(getResources().getColor(R.color.pay_ali));
                break;
            case 1:
                state = "货到付款";
                tvMethod.setTextColor(getResources().getColor(R.color.pay_cod));
                break;
            case 4:
                state = "银联支付";
                tvMethod.setTextColor(getResources().getColor(R.color.pay_wx));
                break;
            case 5:
                state = "余额支付";
                tvMethod.setTextColor(getResources().getColor(R.color.pay_balance));
                break;
            case 6:
                state = "微信支付";
                tvMethod.setTextColor(getResources().getColor(R.color.pay_wx));
                break;
        }
        // 加载界面显示
        tvMethod.setText(state);
    }


    @OnClick(R.id.confirm)
    public void send() {// 确认或取消
        // The action is chosen from the button's label, not from the bill state. The exact text
        // "取消订单", set for state 1, means cancel; any other label means ship.
        if (btnConfirm.getText().toString().equals("取消订单")) {

            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否取消订单").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelOrder();
                }
            }).show();
        } else {
            new AlertDialog.Builder(this).setTitle("提示").setMessage("是否确认发货").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliverOrder();
                }
            }).show();
        }
    }

    @OnClick(R.id.share)
    public void share() {// 分享
        shareOrder();
    }


    final void cancelOrder() {

        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // The "cancel" action string selects the server operation. The reply body is not read.
        PcwApi.performOrderAction("cancel", orderId, orderType, new ApiCallback<JSONObject>() {

            @Override
            public Object getTag() {
                return OrderDetailActivity.this.getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                dialog.dismiss();
                // Both buttons stay hidden until the reload calls updateButtons again for the new
                // state.
                btnConfirm.setVisibility(View.GONE);
                btnShare.setVisibility(View.GONE);
                ToastUtil.show("取消成功");
                loadOrder(orderId);
                // Announces the change to any receiver registered for this action, so other
                // screens can refresh their order lists.
                Intent orderIntent = new Intent("aec188.b2b.admin.send_order");
                sendBroadcast(orderIntent);
            }
        });
    }


    final void deliverOrder() {

        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // Same flow as cancelOrder with the "send" action, except that the broadcast goes out
        // before the views change and only the confirm button is hidden.
        PcwApi.performOrderAction("send", orderId, orderType, new ApiCallback<JSONObject>() {

            @Override
            public Object getTag() {
                return OrderDetailActivity.this.getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                dialog.dismiss();
                Intent resultIntent = new Intent();
                resultIntent.setAction("aec188.b2b.admin.send_order");
                sendBroadcast(resultIntent);
                btnConfirm.setVisibility(View.GONE);
                ToastUtil.show("发货成功");
                loadOrder(orderId);
            }
        });
    }


    @Override
    public void onCopy() {
        // This is the CopyListener callback. It copies the address text with surrounding
        // whitespace trimmed.
        AppInfo.copyToClipboard(tvAddress.getText().toString().trim());
        ToastUtil.show("复制信息到粘贴板成功");
    }


    /**
     * 分享方法
     */
    private void shareOrder() {
        // Checks for the WeChat client before any request, so no loading dialog or network call
        // happens when it is missing.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
            return;
        }

        final Dialog dialog = new LoadingDialog(this);

        dialog.show();

        // Needs bill to be loaded, because the share id comes from the fetched order, not from
        // orderId.
        PcwApi.getShareOrder(bill.getOrderId(), new ApiCallback<Share>() {

            @Override
            public Object getTag() {
                return OrderDetailActivity.this.getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                if (error.getCode() == 403) {// 失败
                    MyApp.getInstance().logout();
                    startActivity(new Intent(OrderDetailActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(Share share) {
                dialog.dismiss();
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = share.getUrl();
                miniProgram.userName = share.getUserName();
                miniProgram.path = share.getPath();
                WXMediaMessage msg = new WXMediaMessage(miniProgram);

                msg.title = share.getTitle();
                msg.description = share.getDesc();

                // Builds the thumbnail by scaling the app logo to 60 by 60 pixels. The full-size
                // bitmap is recycled once the scaled copy exists, and only the scaled one is
                // encoded.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);
                bmp.recycle();
                msg.thumbData = BitmapUtil.toByteArray(thumbBmp, true);
                msg.mediaObject = miniProgram;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransactionId("webpage");
                req.message = msg;

                // WXSceneSession sends the card to a chat conversation.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);

            }
        });
    }

    private void initWxApi() {
        // The same app id is used both to create the API object and to register it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public void onBillLoaded(final Bill bill) {

        // The adapter is created once with the first product list and refilled on each reload, so
        // the ListView keeps a single adapter.
        if (adapter == null) {
            adapter = new ProductAdapter(bill.getProducts(), getApplicationContext());
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(bill.getProducts());
        }
        bindBill(bill);

    }

    @OnClick(R.id.layout_place_order)
    public void placeOrderOnClick(View view) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("type", 4);
        // Does nothing until an order has loaded. The bill goes as a fastjson string in the "bill"
        // extra, alongside "type" 4.
        if (bill != null) {
            intent.putExtra("bill", JSON.toJSONString(this.bill));
            startActivity(intent);
        }
    }

}
