/*
 * Shows one purchase order fetched by id: loadPurchase requests it behind a loading dialog, and on
 * success showPurchase fills the product list and the header fields through fillDetails, then
 * binds the two action buttons through OrderActionHelper. After a button action the activity
 * broadcasts "op_success" and reloads the order, and it finishes itself if the reloaded state is
 * 0. A "pay_success" broadcast also triggers a reload. purchaseId and supplierInfo carry across
 * these reloads, and supplierInfo feeds the place-order link to PersonalCenterActivity. The
 * address text can be copied through a CopyDialog.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.ProductAdapter;
import com.sysanor.pcwsupplier.activity.helper.ActionListener;
import com.sysanor.pcwsupplier.activity.helper.OrderActionHelper;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Purchase;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.CopyDialog;
import com.sysanor.pcwsupplier.dialog.CopyListener;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class PurchaseOrderDetailActivity extends BaseActivity implements CopyListener {
    /**
     * Read from the "temp_purchase_id" extra in initViews. It is 0 when the extra is absent, and
     * every reload reuses it.
     */
    int purchaseId;
    /**
     * Created by the first showPurchase and reused afterwards. fillDetails calls replaceAll on it,
     * so it must exist before fillDetails runs.
     */
    private ProductAdapter adapter;
    private BroadcastReceiver paySuccessReceiver;

    @BindView(R.id.scroll)
    ScrollView scrollView;
    @BindView(R.id.list)
    ListView listview;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.mobile)
    TextView tvMobile;
    @BindView(R.id.address)
    TextView tvAddress;
    @BindView(R.id.no)
    TextView tvNo;
    @BindView(R.id.createtime)
    TextView tvCreateTime;
    @BindView(R.id.ordername)
    TextView orderName;
    @BindView(R.id.goodsdetail)
    TextView tvGoodsDetail;
    @BindView(R.id.paymenttime)
    TextView tvPaymentTime;
    @BindView(R.id.method)
    TextView tvMethod;
    @BindView(R.id.message)
    TextView tvMessage;

    @BindView(R.id.countmoney)
    TextView tvMoney;
    @BindView(R.id.count)
    TextView tvCount;

    @BindView(R.id.btn1)
    TextView btn1;
    @BindView(R.id.btn2)
    TextView btn2;

    @BindView(R.id.paylayout)
    LinearLayout payLayout;
    @BindView(R.id.paytypelayout)
    LinearLayout payTypeLayout;

    @BindView(R.id.layout_place_order)
    LinearLayout layoutPlaceOrder;
    @BindView(R.id.layoutmoney)
    LinearLayout layoutMoney;
    @BindView(R.id.layoutmessage)
    LinearLayout layoutMessage;

    /**
     * Null until the first successful load, then replaced on each later one. placeOrderOnClick
     * sends it only when it is set.
     */
    User supplierInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_purchaseorderdetail;
    }

    /**
     * Must run after showPurchase has created adapter. The order's address, supplier info and
     * product list must be non-null here.
     */
    private void fillDetails(Purchase data) {
        tvMoney.setText(MoneyFormatter.format(data.getMoney(),null));
        tvName.setText(data.getAddress().getName());
        tvMobile.setText(data.getAddress().getMobile());
        tvAddress.setText(data.getAddress().getAddress());
        tvNo.setText(data.getNo());
        tvCreateTime.setText(DateFormatter.format(data.getTime()));
        tvPaymentTime.setText(DateFormatter.format(data.getPayTime()));
        orderName.setText(data.getSupplierinfo().getName());

        switch (data.getState()) {
            case 2:
                tvGoodsDetail.setText("待发货");
                break;
            case 3:
                tvGoodsDetail.setText("待收货");
                break;
            default:
                tvGoodsDetail.setText("已完成");
        }

        // States 0 and 1 hide both payment rows. Any other state, for example 2, shows them with
        // the colour and label chosen by the method index.
        if(data.getState()== 1||data.getState()==0) {
            payTypeLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
        }else {
            // getMothod() indexes both Bill.PayColor and Bill.PayMethod, so it must lie within
            // both arrays.
            tvMethod.setTextColor(getResources().getColor(Bill.PayColor[data.getMothod()]));
            tvMethod.setText(Bill.PayMethod[data.getMothod()]);
            payLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
        }

        // getState() indexes Bill.State directly, so every state received must be a valid index
        // into that array.
        tvGoodsDetail.setText(Bill.State[data.getState()]);
        if (TextUtils.isEmpty(data.getDescription())) {
            tvMessage.setText("无");
        } else {
            tvMessage.setText(data.getDescription());
        }

        adapter.replaceAll(data.getProducts());
        // The count is the size of the product list, so three entries give "共3件商品 共计: ".
        tvCount.setText("共" + data.getProducts().size() + "件商品 共计: ");

        scrollView.smoothScrollTo(0, 20);

    }

    /**
     * The loading dialog is dismissed on both success and error. On error it only shows a toast;
     * only success is forwarded to callback, which may be null.
     */
    private void loadPurchase(int id, final ApiCallback<Purchase> callback) {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // On success the screen is redrawn through showPurchase before the caller's callback runs,
        // so a callback sees the views already updated.
        ApiClient.getPurchase(id, new ApiCallback<Purchase>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(Purchase data) {
                dialog.dismiss();
                supplierInfo = data.getSupplierinfo();
                showPurchase(data);
                if (callback != null) {
                    callback.onSuccess(data);
                }

            }
        });
    }

    private void registerPayReceiver() {
        // Reloads the current order on "pay_success", with no extra callback.
        paySuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadPurchase(purchaseId, null);
            }
        };
        IntentFilter filter = new IntentFilter("pay_success");
        registerReceiver(paySuccessReceiver, filter);
    }

    /**
     * Every call binds btn1 and btn2 again with a fresh ActionListener for the given purchase,
     * whether it comes from the first load, a reload after payment or a reload after an action.
     */
    public void showPurchase(Purchase purchase) {

        if (adapter == null) {
            adapter = new ProductAdapter(purchase.getProducts(), getApplicationContext());
            listview.setAdapter(adapter);
        } else {
            adapter.replaceAll(purchase.getProducts());
        }

        fillDetails(purchase);

        // Tells other screens and reloads this order after a button action
        ActionListener actionListener = new ActionListener() {
            @Override
            public void onActionDone() {
                // Keeps a reference to this listener so that the rebinding after the reload uses
                // the same listener. That listener repeats the broadcast and reload on the next
                // action.
                final ActionListener listener = this;
                sendBroadcast(new Intent("op_success"));
                // Runs once the reload's showPurchase has already shown the same data
                loadPurchase(purchaseId, new ApiCallback<Purchase>() {
                    @Override
                    public Object getTag() {
                        return getLifecycleKey();
                    }

                    @Override
                    public void onError(ApiError error) {
                        ToastUtil.show(error);
                    }

                    @Override
                    public void onSuccess(Purchase data) {
                        new OrderActionHelper(listener, PurchaseOrderDetailActivity.this).bindButtons(btn1, btn2, data);
                        // If the reloaded order is in state 0 after an action, the screen closes.
                        // For other states the buttons stay bound to the reloaded order.
                        if (data.getState() == 0) {
                            finish();
                        }

                    }
                });
            }
        };

        new OrderActionHelper(actionListener, this).bindButtons(btn1, btn2, purchase);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A missing extra yields 0, and that 0 is still sent to getPurchase.
        purchaseId = getIntent().getIntExtra("temp_purchase_id", 0);
        loadPurchase(purchaseId, null);
        // rightButton and rightTextView are inherited from BaseActivity, and this screen hides
        // both of them.
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);

        // The same CopyDialog receives touches on the address and is shown on click. Its copy
        // callback arrives in onCopy.
        final CopyDialog dialog = new CopyDialog(this, R.style.copy_dialog ,tvAddress);
        tvAddress.setOnTouchListener(dialog);
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        // Registered once per initViews and unregistered in onDestroy. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        registerPayReceiver();
    }

    @Override
    public void onCopy() {
        // Copies the address as it is displayed, with leading and trailing whitespace trimmed.
        AppInfo.copyToClipboard(tvAddress.getText().toString().trim());
        ToastUtil.show("复制信息到粘贴板成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(paySuccessReceiver);
    }

    @OnClick(R.id.layout_place_order)
    public void placeOrderOnClick(View view) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        // Type 2 shows the user passed as "user"
        intent.putExtra("type", 2);
        // Before any order has loaded, the intent carries only the type extra.
        if (supplierInfo != null) {
            intent.putExtra("user", JSON.toJSONString(supplierInfo));
        }
        startActivity(intent);
    }
}
