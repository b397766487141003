/*
 * Shows one customer's profile, fetched by the id passed in the launching intent, and links from
 * it to profile, discount, store, order and purchase screens. initViews makes the bars
 * translucent, starts loadCustomer, and shows the discount and order rows only when the signed-in
 * user's role is 0. The fetched User is kept in customer, and that customer's own role decides
 * whether the store and purchase rows appear. Every click handler needs customer to be set and
 * shows a network-error toast when it is not. Back press and the left button both go through
 * confirmExit, which asks before leaving if the cart holds products and clears the cart on
 * consent.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class CustomerInformationAcitvity extends BaseActivity {
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.img)
    CircleImageView img;
    @BindView(R.id.typename)
    TextView tvTypeName;
    @BindView(R.id.discount)
    TextView tvDiscount;
    @BindView(R.id.store)
    LinearLayout layoutStore;
    @BindView(R.id.layoutdiscount)
    LinearLayout layoutDiscount;
    @BindView(R.id.purchasedetail)
    LinearLayout layoutPurchasedetail;
    @BindView(R.id.orderdetail)
    LinearLayout layoutOrderDetail;

    /**
     * Id read from the intent extra "id"; it is -1 when the extra is absent.
     */
    private int customerId;
    /**
     * Stays null until loadCustomer succeeds; the click handlers check it before serializing it or
     * reading its ids.
     */
    User customer = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_information;
    }

    @Override
    protected void initViews() {
        // The translucent flags are set before super.initViews(); on platform levels below KitKat
        // the bars are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//设置透明栏
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.initViews();
        customerId = getIntent().getIntExtra("id", -1);
        // Only an id of exactly 0 skips the fetch; a missing extra yields -1 and still calls
        // loadCustomer.
        if (customerId != 0) {
            loadCustomer();
        }
        // The signed-in user's role controls the discount and order-detail rows, not the viewed
        // customer's role.
        if (MyApp.getInstance().getCurrentUser().getUserRole() == 0) {
            layoutDiscount.setVisibility(View.VISIBLE);
            layoutOrderDetail.setVisibility(View.VISIBLE);
        } else {
            layoutDiscount.setVisibility(View.GONE);
            layoutOrderDetail.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the customer behind a loading dialog that is dismissed on success and on error. It
     * runs again from onActivityResult after the discount screen returns RESULT_OK, so each call
     * overwrites customer and all shown fields.
     */
    public void loadCustomer() {

        final Dialog dialog = new LoadingDialog(this);
        dialog.show();

        ApiClient.getCustomer(customerId, new ApiCallback<User>() {
            @Override
            public Object getTag() {
                // Tags the request with this activity's lifecycle key.
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(User data) {
                customer = data;
                dialog.dismiss();

                tvTitle.setText(data.getName());
                tvTypeName.setText(data.getCompanyname());
                // The rate is shown as a rounded percentage: a rate of 0.855 becomes 85.5, rounds
                // to 86 and is shown as "86". This text is later passed to the discount screen as
                // its "discount" extra.
                tvDiscount.setText(Math.round(100 * data.getBuyersinfo().getRate())+"");

                ImageLoader.getInstance().displayImage(data.getImg(), img, MyApp.getDisplayOptions());
                // Unlike initViews, this reads the fetched customer's role, not the signed-in
                // user's.
                if (data.getUserRole() == 0) {
                    layoutStore.setVisibility(View.VISIBLE);
                    layoutPurchasedetail.setVisibility(View.VISIBLE);
                } else {
                    layoutStore.setVisibility(View.GONE);
                    layoutPurchasedetail.setVisibility(View.GONE);
                }

            }
        });
    }

    @OnClick(R.id.img)
    public void customerDetailOnClick(View view) {
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        if (customer != null) {
            intent.putExtra("type", 2);
            // The profile screen receives type 2 and the JSON-serialized customer.
            intent.putExtra("user", JSON.toJSONString(customer));
            startActivity(intent);
        } else {
            ToastUtil.show("网络错误，请检查网络");
        }
    }

    @OnClick(R.id.layoutdiscount)
    public void discountOnClick(View view) {
        Intent intent = new Intent(this, DiscountActivity.class);
        if (customer != null) {
            intent.putExtra("id", customer.getId());
            intent.putExtra("discount", tvDiscount.getText().toString());
            // Request code 0 links the result to onActivityResult, which fetches the customer
            // again.
            startActivityForResult(intent, 0);
        } else {
            ToastUtil.show("网络错误，请检查网络");
        }
    }

    @OnClick(R.id.store)
    public void store() {
        Intent intent = new Intent(this, CustomerStoreActivity.class);
        if (customer != null) {
            intent.putExtra("user", JSON.toJSONString(customer));
            startActivity(intent);
        } else {
            ToastUtil.show("网络错误，请检查网络");
        }
    }

    @OnClick(R.id.orderdetail)
    public void onOrderDetailClick(View view) {
        Intent intent = new Intent(this, CustomerOrderDetailActivity.class);
        if (customer != null) {
            // The orders are listed by the customer's id (PcwApi.listCustomerOrders)
            intent.putExtra("suppliers_id", customer.getId());
            startActivity(intent);
        } else {
            ToastUtil.show("网络错误，请检查网络");
        }
    }

    @OnClick(R.id.purchasedetail)
    public void onPurchaseDetailClick(View view) {
        Intent intent = new Intent(this, CustomerPurchaseDetailActivity.class);
        if (customer != null) {
            // Uses the same "suppliers_id" key as the order-detail handler, but this one carries
            // getUserId() rather than getId().
            intent.putExtra("suppliers_id", customer.getUserId());
            startActivity(intent);
        } else {
            ToastUtil.show("网络错误，请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 0, the discount screen, triggers a reload.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadCustomer();
        }
    }

    /**
     * 退出确认
     */
    private void confirmExit() {
        // A non-empty cart needs confirmation first; answering yes clears the cart before leaving.
        if (CartManager.getInstance().getProducts().size() != 0) {
            new android.support.v7.app.AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("退出店铺将清空购物车，是否确认退出")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            CartManager.getInstance().clear();
                            // The qualified super call goes straight to the base onBackPressed and
                            // skips this class's override, which would call confirmExit again.
                            CustomerInformationAcitvity.super.onBackPressed();
                        }
                    }).setNegativeButton("否", null).show();
        } else {
            // With an empty cart the screen closes at once; finish() follows the base back
            // handling.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @OnClick(R.id.left_button)
    public void returnBtn(View view) {
        confirmExit();
    }

    @Override
    public boolean hasTitleBar() {
        // Returns false so the base title bar is not used; this screen binds its own title view
        // and left_button.
        return false;
    }


}
