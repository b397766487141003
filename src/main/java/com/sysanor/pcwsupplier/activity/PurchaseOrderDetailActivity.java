package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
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
import com.sysanor.pcwsupplier.activity.helper.OrderActionHelper;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.util.ClipboardUtil;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.PriceFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Purchase;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.CopyDialog;
import com.sysanor.pcwsupplier.dialog.CopyListener;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

/**
 * Detail screen for one purchase order, loaded by the id passed as "temp_purchase_id". It reloads
 * after a "pay_success" broadcast or after an order button action. onCopy is called back from the
 * address copy dialog.
 */
public class PurchaseOrderDetailActivity extends BaseActivity implements CopyListener {
    int purchaseId;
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
     * Set on each successful load and null until the first load returns. Until then,
     * placeOrderOnClick sends no "user" extra.
     */
    User supplierInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_purchaseorderdetail;
    }

    /**
     * The adapter must already exist, because it is used below; showPurchase creates it before
     * calling this. The address and supplier info are used without null checks.
     */
    private void fillDetails(Purchase data) {
        tvMoney.setText(PriceFormatter.format(data.getMoney(),null));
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

        // States 0 and 1 hide the payment rows. Any other state indexes Bill.PayColor and
        // Bill.PayMethod by getMothod(), so that value must be a valid index into both.
        if(data.getState()== 1||data.getState()==0) {
            payTypeLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.GONE);
        }else {
            tvMethod.setTextColor(getResources().getColor(Bill.PayColor[data.getMothod()]));
            tvMethod.setText(Bill.PayMethod[data.getMothod()]);
            payLayout.setVisibility(View.VISIBLE);
            payTypeLayout.setVisibility(View.VISIBLE);
        }

        // The state indexes Bill.State directly, so it must lie within that array's bounds.
        tvGoodsDetail.setText(Bill.State[data.getState()]);
        if (TextUtils.isEmpty(data.getDescription())) {
            tvMessage.setText("无");
        } else {
            tvMessage.setText(data.getDescription());
        }

        adapter.setData(data.getProducts());
        tvCount.setText("共" + data.getProducts().size() + "件商品 共计: ");

        scrollView.smoothScrollTo(0, 20);

    }

    /**
     * The loading dialog is dismissed by the $2 callback on both success and error. Only success
     * is forwarded to callback, which may be null.
     */
    private void loadPurchase(int id, ApiCallback<Purchase> callback) {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        ApiClient.getPurchase(id, new PurchaseOrderDetailActivity$2(this, dialog, callback));
    }

    // Lets the listener and receiver classes trigger a reload
    static void reloadPurchase(PurchaseOrderDetailActivity activity, int id, ApiCallback callback) {
        activity.loadPurchase(id, callback);
    }

    private void registerPayReceiver() {
        paySuccessReceiver = new PurchaseOrderDetailActivity$4(this);
        IntentFilter filter = new IntentFilter("pay_success");
        registerReceiver(paySuccessReceiver, filter);
    }

    /**
     * The adapter is built on the first load and only gets new data afterwards. The buttons are
     * rebound on every load, with a listener that reloads after an action.
     */
    public void showPurchase(Purchase p) {

        if (adapter == null) {
            adapter = new ProductAdapter(p.getProducts(), getApplicationContext());
            listview.setAdapter(adapter);
        } else {
            adapter.setData(p.getProducts());
        }

        fillDetails(p);

        PurchaseOrderDetailActivity$3 actionListener = new PurchaseOrderDetailActivity$3(this);

        new OrderActionHelper(actionListener, this).bindButtons(btn1, btn2, p);
    }

    @Override
    protected void init() {
        super.init();
        // A missing extra yields 0, and that id is still requested.
        purchaseId = getIntent().getIntExtra("temp_purchase_id", 0);
        loadPurchase(purchaseId, null);
        headerRightView.setVisibility(View.GONE);
        headerExtraView.setVisibility(View.GONE);

        CopyDialog dialog = new CopyDialog(this, R.style.copy_dialog ,tvAddress);
        // This cast requires CopyDialog to implement View.OnTouchListener. Otherwise it throws
        // ClassCastException.
        tvAddress.setOnTouchListener((View.OnTouchListener) dialog);
        tvAddress.setOnClickListener(new PurchaseOrderDetailActivity$1(this, dialog));

        // Registered once per init and unregistered in onDestroy. unregisterReceiver throws
        // IllegalArgumentException for a receiver that was never registered.
        registerPayReceiver();
    }

    @Override
    public void onCopy() {
        ClipboardUtil.copy(tvAddress.getText().toString().trim());
        ToastUtil.showMessage("复制信息到粘贴板成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(paySuccessReceiver);
    }

    @OnClick(R.id.layout_place_order)
    public void placeOrderOnClick(View view) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("type", 3);
        if (supplierInfo != null) {
            // The supplier is passed as a JSON string, not as a parcelable.
            intent.putExtra("user", JSON.toJSONString(supplierInfo));
        }
        startActivity(intent);
    }
}
