/*
 * Shows an order summary for products passed in as JSON, then submits them as an order. initViews
 * reads the customer id and product list from the intent, shows the cart total from CartManager
 * and a count, configures the shared ImageLoader, and fills up to three thumbnails. The confirm
 * button checks recipient name, mobile and address before submitOrder sends the order. On success
 * the screen opens OrderSuccessActivity, clears the cart and finishes with RESULT_OK. A 403 error
 * logs out and opens the login screen.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity {

    /**
     * Made visible only when there are more than three products; see initViews.
     */
    @BindView(R.id.dot)protected ImageView dot;
    @BindView(R.id.image1)protected ImageView image1;
    @BindView(R.id.image2)protected ImageView image2;
    @BindView(R.id.image3)protected ImageView image3;
    @BindView(R.id.count)protected TextView count;
    @BindView(R.id.comment)protected EditText description;
    @BindView(R.id.name)
    protected EditText textName;
    @BindView(R.id.mobile)
    protected EditText textMobile;
    @BindView(R.id.address)
    protected EditText textAddress;
    @BindView(R.id.total)
    protected TextView textTotal;
    @BindView(R.id.money)
    protected TextView textMoney;
    @BindView(R.id.order_info)
    protected LinearLayout layoutOrderInfo;

    /**
     * Read from the "customerId" extra, falling back to the field's starting value of 0 when the
     * extra is absent.
     */
    private int customerId;
    /**
     * Parsed once in initViews, then read again by orderListInfo and submitOrder.
     */
    private List<Product> products;

    private DisplayImageOptions displayOptions;

    /**
     * Every image option uses the same no-image drawable for loading, empty URI and failure, with
     * memory and disc caching on. The downloader adds a User-agent header to each connection. All
     * three thumbnails are hidden here, and this must run before the display loop in initViews;
     * otherwise it would hide images the loop had just shown.
     */
    private void initImageLoader(){
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_product_no_image)
                .showImageForEmptyUri(R.drawable.ic_product_no_image)
                .showImageOnLoading(R.drawable.ic_product_no_image)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ImageLoaderConfiguration loaderConfiguration = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        HttpURLConnection connection = super.createConnection(url, extra);
                        connection.setRequestProperty("User-agent", "Mozilla/4.0");
                        return connection;
                    }
                })
                .defaultDisplayImageOptions(displayOptions)
                .build();

        ImageLoader.getInstance().init(loaderConfiguration);
        image1.setVisibility(View.GONE);
        image2.setVisibility(View.GONE);
        image3.setVisibility(View.GONE);
    }

    @OnClick(R.id.order_list_info)
    public void orderListInfo(){
        Intent intent = new Intent(this, OrderProductListActivity.class);
        intent.putExtra("data", JSON.toJSONString(products));
        startActivity(intent);
    }

    /**
     * Only name, mobile and address are required; the comment field may be left empty.
     */
    private boolean validateOrderInput() {
        if (TextUtils.isEmpty(textName.getText())) {
            ToastUtil.show("请输入收货人");
            return false;
        } else if (TextUtils.isEmpty(textMobile.getText())) {
            ToastUtil.show("请输入手机号");
            return false;
        } else if (TextUtils.isEmpty(textAddress.getText())) {
            ToastUtil.show("请填写收货地址");
            return false;
        }

        return true;
    }

    private void submitOrder() {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // The total sent is the cart's total from CartManager, not a sum over products; initViews
        // displays that same value.
        PcwApi.createOrder(customerId, textName.getText().toString(),
                textMobile.getText().toString(), textAddress.getText().toString(),
                description.getText().toString(), CartManager.getInstance().getTotalPrice(),
                products, new ApiCallback<Bill>() {
                    @Override
                    public void onSuccess(Bill data) {
                        dialog.dismiss();
                        // The success screen is started before the cart is cleared and this screen
                        // finishes, so the returned Bill is passed along as JSON together with its
                        // order id.
                        Intent intent = new Intent(OrderConfirmActivity.this, OrderSuccessActivity.class);
                        intent.putExtra("data", JSON.toJSONString(data));
                        intent.putExtra("id", data.getOrderId());
                        startActivity(intent);
                        CartManager.getInstance().clear();
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        dialog.dismiss();
                        // Code 403 logs the user out through MyApp and opens the login screen,
                        // while this screen stays open.
                        if (error.getCode() == 403) {
                            MyApp.getInstance().logout();
                            startActivity(new Intent(OrderConfirmActivity.this, LoginActivity.class));
                        } else {
                            // A code of 0 gets a toast; any other code opens an alert dialog with
                            // the error text.
                            if (error.getCode() == 0) {
                                ToastUtil.show(error);
                            } else {
                                new AlertDialog.Builder(OrderConfirmActivity.this)
                                        .setTitle("提示")
                                        .setMessage(error.toString())
                                        .setPositiveButton(android.R.string.ok, null)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public Object getTag() {
                        return OrderConfirmActivity.this.getLifecycleKey();
                    }
                });
    }

    @OnClick(R.id.btn_confirm_ok)
    public void confirmOk(){
        if (validateOrderInput()) {
            submitOrder();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initViews() {
        super.initViews();
        customerId = getIntent().getIntExtra("customerId", customerId);
        String productData = getIntent().getStringExtra("data");
        products = JSON.parseArray(productData, Product.class);
        // Both total labels show the same CartManager total; the null second argument is passed
        // through as MoneyFormatter expects.
        textTotal.setText(MoneyFormatter.format(CartManager.getInstance().getTotalPrice(), null));
        textMoney.setText(MoneyFormatter.format(CartManager.getInstance().getTotalPrice(), null));
        // Shows the product count as "共N件", for example "共5件" for five products.
        count.setText("共" + products.size() + "件");
        initImageLoader();
        // With four or more products the dot appears; with three or fewer it is hidden.
        if(products.size() > 3){
            dot.setVisibility(View.VISIBLE);
        }else {
            dot.setVisibility(View.GONE);
        }
        // Trace with five products: i=1 and i=2 load products 1 and 2 into image2 and image3,
        // while i=0, 3 and 4 all load product 0 into image1. At most three thumbnails are ever
        // visible.
        for (int i = 0 ; i<products.size();i++){
            switch (i){
                // the first slot, also hit again for every product past the third
                default:
                    image1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(products.get(0).getImagePath(), image1, displayOptions);
                    break;
                case 1:
                    image2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(products.get(i).getImagePath(), image2, displayOptions);
                    break;
                case 2:
                    image3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(products.get(i).getImagePath(), image3, displayOptions);
                    break;
            }
        }
    }
}
