/*
 * Shows the confirmation screen after an order is placed for a customer, filled from a bill passed
 * as JSON in the launching intent. initViews sets up the WeChat API first, then sends a broadcast,
 * then parses the bill and fills the delivery, total, note and product thumbnail views. The image
 * loader is configured before the thumbnails are drawn, and every thumbnail uses its display
 * options. The share button asks the server for share data for the order id, then sends a WeChat
 * mini-program message to a chat, while the image strip opens the full product list.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.Share;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.pay.util.BitmapUtil;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

public class OrderSuccessActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView txtTitle;

    @BindView(R.id.comment)
    TextView txtDescription;
    @BindView(R.id.name)
    TextView txtName;
    @BindView(R.id.mobile)
    TextView txtMobile;
    @BindView(R.id.address)
    TextView txtAddress;

    @BindView(R.id.total)
    TextView txtTotal;

    @BindView(R.id.share)
    Button btnShare;
    @BindView(R.id.dot)
    ImageView dot;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.image1)
    ImageView img1;
    @BindView(R.id.image2)
    ImageView img2;
    @BindView(R.id.image3)
    ImageView img3;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.img_layout)
    LinearLayout imgLayout;

    /**
     * Parsed from the "data" extra in initViews; every later method reads it without a null check.
     */
    private Bill bill;
    /**
     * Order id from the "id" extra, or 0 when absent; it is sent to the server when sharing.
     */
    private int orderId;
    /**
     * Built in initImageLoader and used by showProductImages, so it stays null until
     * initImageLoader has run.
     */
    private DisplayImageOptions displayOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs first so wxApi exists before the share button can be pressed.
        initWeChatApi();


        // Sent as soon as the screen opens, before the intent data is parsed.
        sendBroadcast(new Intent("aec188.b2b.admin.send_order"));

        String data = getIntent().getStringExtra("data");
        bill = JSON.parseObject(data, Bill.class);
        orderId = getIntent().getIntExtra("id", 0);

        btnShare.setText("发给客户");

        txtTitle.setText("代客下单成功");

        txtName.setText(bill.getAddressInfo().getName());
        txtMobile.setText(bill.getAddressInfo().getMobile());
        txtAddress.setText(bill.getAddressInfo().getAddress());


        // Must come before showProductImages, which passes displayOptions to every displayImage
        // call.
        initImageLoader();


            // Shows goods value without freight: money 120.5 with transportation 20.5 passes 100.0
            // to the formatter.
            txtTotal.setText(MoneyFormatter.format(bill.getMoney() - bill.getTransportation(), null, null));
        // An empty or null description shows the placeholder text instead.
        txtDescription.setText(TextUtils.isEmpty(bill.getDescription()) ? "无" : bill.getDescription());

        count.setText("共" + bill.getProducts().size() + "件");
        showProductImages();
    }

    /**
     * Shows up to three product thumbnails and a dot when there are more than three.
     */
    private void showProductImages() {
        // All three are hidden first, so a slot with no matching product stays hidden.
        img1.setVisibility(View.GONE);
        img2.setVisibility(View.GONE);
        img3.setVisibility(View.GONE);
        if (bill.getProducts().size() > 3) { //有更多的图片，显示点
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }

        // Index 0, and every index above 2, lands in default and reloads product 0 into img1; so 5
        // products show img1 to img3 plus the dot.
        for (int i = 0; i < bill.getProducts().size(); i++) {
            switch (i) {
                case 1:
                    img2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bill.getProducts().get(1).getImagePath(), img2, displayOptions);
                    break;
                case 2:
                    img3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bill.getProducts().get(2).getImagePath(), img3, displayOptions);
                    break;
                default:
                    img1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(bill.getProducts().get(0).getImagePath(), img1, displayOptions);
                    break;

            }
        }
    }

    /**
     * Builds display options that show the no-image drawable while loading, on failure and for an
     * empty URI, with memory and disk caching.
     */
    private void initImageLoader() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.ic_product_no_image)
                .showImageForEmptyUri(R.drawable.ic_product_no_image)
                .showImageOnLoading(R.drawable.ic_product_no_image)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // Sets up the global ImageLoader with a downloader that adds a User-agent header to each
        // HTTP connection it opens.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        HttpURLConnection conn = super.createConnection(url, extra);
                        conn.setRequestProperty("User-agent", "Mozilla/4.0");
                        return conn;
                    }
                })
                .defaultDisplayImageOptions(displayOptions)
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }

    /**
     * Opens the product list screen and passes the bill's products to it as a JSON string.
     */
    @OnClick(R.id.img_layout)
    public void orderListInfo() {
        Intent intent = new Intent(this, OrderProductListActivity.class);
        intent.putExtra("data", JSON.toJSONString(bill.getProducts()));
        startActivity(intent);
    }

    @OnClick(R.id.share)
    public void share() {
        shareToWeChat();
    }

    /**
     * The loading dialog is dismissed in both callbacks, so it closes whether the request succeeds
     * or fails.
     */
    private void shareToWeChat() {
        if(!wxApi.isWXAppInstalled()){
            ToastUtil.show("您还未安装微信客户端");
            return;
        }

        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        //从服务器获取该页面分享数据
        PcwApi.getShareOrder(orderId, new ApiCallback<Share>() {
            @Override
            public Object getTag() {
                // Tags the request with this screen's lifecycle key.
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                loadingDialog.dismiss();
                // A 403 logs the user out and opens the login screen. Any other error only shows a
                // toast.
                if(error.getCode() == 403){
                    MyApp.getInstance().logout();
                    OrderSuccessActivity.this.startActivity(new Intent(OrderSuccessActivity.this, LoginActivity.class));
                }else{
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(Share share) {
                loadingDialog.dismiss();
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = share.getUrl(); // 网页链接
                miniProgram.userName = share.getUserName();     // 小程序原始id
                miniProgram.path = share.getPath(); //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgram);
                msg.title = share.getTitle();                    // 小程序消息title
                msg.description = share.getDesc();               // 小程序消息desc
                // The logo is scaled to a 60x60 thumbnail. The full-size bitmap is recycled once
                // the copy exists, and only the copy is encoded into thumbData.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 60, 60, true);
                bmp.recycle();
                msg.thumbData = BitmapUtil.toByteArray(thumbBmp, true);  // 小程序消息封面图片

                msg.mediaObject = miniProgram;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("webpage");
                req.message = msg;
                // WXSceneSession sends the message to a chat, not to moments or favorites.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                wxApi.sendReq(req);
            }
        });
    }

    /**
     * Created in initWeChatApi, which initViews calls before anything else.
     */
    IWXAPI wxApi;
    private void initWeChatApi(){
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Appends the current millisecond count to type, e.g. "webpage" plus the millis; a null type
     * gives only the millis.
     */
    private String buildTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
