/*
 * Lists the products held by CartManager in one of two modes chosen by the "type" extra: 1 is a
 * cart with quantity buttons, a total and checkout, 2 is a quote sheet sent to a customer over
 * WeChat as a mini-program card. onResume calls refresh, which reloads the adapter from
 * CartManager, toggles the empty view and recomputes the total, so the screen re-syncs whenever it
 * returns to the foreground. Row taps open ShoppingCartDialog, swipes and long presses ask to
 * remove a row, and the bottom button either checks minimum amounts and starts
 * OrderConfirmActivity or requests a share link from PcwApi.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.util.CartUtil;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.bean.Share;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.ShoppingCartCallback;
import com.sysanor.pcwsupplier.dialog.ShoppingCartDialog;
import com.sysanor.pcwsupplier.pay.util.BitmapUtil;
import com.sysanor.pcwsupplier.swipemenulistview.OnMenuItemClickListener;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenu;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuCreator;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuItem;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuListView;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class ShoppingCartActivity extends BaseActivity {
    @BindView(R.id.listview)
    SwipeMenuListView mListView;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.total_price)
    TextView totalAmount;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;
    @BindView(R.id.total_layout)
    LinearLayout totalLayout;
    @BindView(R.id.go_count)
    Button btnGoCount;
    CommonAdapter<Product> adapter;
    /**
     * Read from the intent in initViews; any value other than 1 or 2 leaves the title and button
     * text as laid out and makes the bottom button do nothing.
     */
    int type; //0默认 1购物车 2报价单
    /**
     * Defaults to 0 when the extra is missing; it is sent both with checkout and with the quote
     * request.
     */
    private int customerId;
    /**
     * Created in onCreate and used only by shareCart.
     */
    IWXAPI wxApi;
    @BindView(R.id.total_title)
    TextView totalTitle;

    @OnClick(R.id.go_count)
    public void goCount(){
        if(type == 1){
            goToCheckout();
        }
        else if(type == 2){
            shareCart();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initViews() {
        customerId = getIntent().getIntExtra("customerId", 0);
        type = getIntent().getIntExtra("type", 0);
        // Mode 1 shows the total row and mode 2 hides it, matching the per-row quantity controls
        // that convert shows or hides.
        if(type==1){
            titleView.setText("购物车");
            btnGoCount.setText("去结算");
            totalLayout.setVisibility(View.VISIBLE);
        }
        else if(type == 2){
            titleView.setText("报价单");
            btnGoCount.setText("发送报价给客户");
            totalLayout.setVisibility(View.GONE);
        }

        mListView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get a swipe menu, holding one red delete item 90 dp
                // wide; other view types get an empty menu.
                switch (menu.getViewType()) {
                    case 0:
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                ShoppingCartActivity.this);
                        deleteItem
                                .setBackground(new ColorDrawable(Color.rgb(0xF9,
                                        0x3F, 0x25)));
                        deleteItem.setWidth((int) AppInfo.dpToPx(90));
                        deleteItem.setTitle("删除");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(deleteItem);
                        break;
                    default:     break;
                }
            }
        });
        mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Swipe delete and long press both route through confirmRemove, so nothing is
                // removed until the user confirms.
                Product product = adapter.getItem(position);
                confirmRemove(product);
                return false;
            }
        });
        mListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap is ignored when CartUtil.isFastClick() returns true; otherwise the
                        // row's product opens in ShoppingCartDialog with the current mode.
                        if (!CartUtil.isFastClick()) {
                            final Product item = adapter.getItem(position);
                            if (item == null) return;

                            ShoppingCartDialog dialog = new ShoppingCartDialog(ShoppingCartActivity.this, item, type);
                            dialog.setListener(new ShoppingCartCallback() {
                                @Override
                                public void onRemoveProduct(Product product) {
                                    // The captured row item, not the callback's argument, is
                                    // removed from the adapter before refresh reloads the list
                                    // from CartManager.
                                    adapter.remove(item);
                                    refresh();
                                    ToastUtil.show("成功移除该商品");
                                }

                                @Override
                                public void onUpdateProduct(Product product) {
                                    // Only the count is copied back onto the row item; the list is
                                    // then redrawn and the total recomputed from CartManager.
                                    item.setCount(product.getCount());
                                    adapter.notifyDataSetChanged();
                                    updateTotal();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
        mListView
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent,
                                                   View view, int position, long id) {
                        Product product = adapter.getItem(position);
                        confirmRemove(product);
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });

        adapter = new CommonAdapter<Product>(this, R.layout.item_shopping_cart) {
            @Override
            protected void convert(final ViewHolder holder, final Product product) {
                // Quantity buttons are visible only in cart mode; in quote mode the row shows
                // product details alone.
                if(type == 1)
                    holder.setVisible(R.id.num_layout, true);
                else if(type == 2)
                    holder.setVisible(R.id.num_layout, false);
                holder.setText2(R.id.title, product.getName())
                        .setText2(R.id.model, "型号：" + product.getModel().getName())
                        .setText2(R.id.price, MoneyFormatter.format(product.getOutPrice(), "/" + product.getUnit()))
                        .setText2(R.id.color, "颜色/规格：" + product.getColor())
                        .setText2(R.id.number, "" + product.getCount())
                        .setImageUrl(R.id.img,product.getImagePath());

                holder.setOnClickListener2(R.id.add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each add raises the count by one and updates only this row's number text
                        // and the total, without redrawing the whole list.
                        product.setCount(product.getCount() + 1);
                        holder.setText2(R.id.number, "" + product.getCount());
                        updateTotal();
                    }
                });
                holder.setOnClickListener2(R.id.sub, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The count stops at 1: from 1 the minus button does nothing, so a row
                        // cannot reach 0 this way and removal goes through confirmRemove instead.
                        if (product.getCount() != 1) {
                            product.setCount(product.getCount() - 1);
                            holder.setText2(R.id.number, "" + product.getCount());
                            updateTotal();
                        }
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checkout was started with request code 100; a RESULT_OK from it closes this screen as
        // well.
        if(requestCode == 100 && resultCode == RESULT_OK){
            finish();
        }
    }

    /**
     * Builds a WeChat transaction id by appending the current time in milliseconds to the prefix,
     * for example "webpage" followed by the millisecond digits; a null prefix gives the digits
     * alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Removes the product from both the adapter and CartManager only after the positive button,
     * then refresh re-reads the list and total; the negative button just dismisses the dialog.
     */
    private void confirmRemove(final Product product) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("是否移除该商品")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        adapter.remove(product);
                        CartManager.getInstance().removeProduct(product);
                        refresh();
                    }
                }).setNegativeButton("否", null).show();
    }

    /**
     * The total comes from CartManager.getTotalPrice, not from the adapter rows, and is formatted
     * with an empty unit suffix.
     */
    final void updateTotal() {
        totalAmount.setText(MoneyFormatter.format(CartManager.getInstance().getTotalPrice(), ""));
    }

    /**
     * Walks the rows in order and stops at the first one whose CartManager count at the same index
     * is below the product's minimum amount, toasting the minimum and scrolling to that row. Only
     * when every row passes and the list is non-empty is the cart serialized to JSON and
     * OrderConfirmActivity started for result.
     */
    private void goToCheckout() {
        for(int i = 0; i < adapter.getCount(); i++){
            Product product = adapter.getItem(i);
            if(CartManager.getInstance().getProducts().get(i).getCount() < product.getMinAmount()){
                ToastUtil.show(product.getName() + " "+ product.getMinAmount()+" 件起售");
                mListView.setSelection(i);
                return;
            }
        }

        Intent intent = new Intent(this, OrderConfirmActivity.class);
        if(adapter.getCount() > 0) {
            intent.putExtra("data", JSON.toJSONString(CartManager.getInstance().getProducts()));
            intent.putExtra("customerId", customerId);
            startActivityForResult(intent, 100);
        }
        else{
            ToastUtil.show("请添加商品");
        }
    }

    final void refresh() {
        // Replacing the whole adapter list from CartManager drops any rows the adapter held that
        // the manager no longer has.
        adapter.replaceAll(CartManager.getInstance().getProducts());
        // An empty cart hides the buttons behind the empty view; a non-empty one shows them again.
        if (CartManager.getInstance().getProducts().size() == 0) {
            btnLayout.setVisibility(View.GONE);
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        updateTotal();
    }

    private void shareCart(){
        // The quote request is made only when the WeChat app is installed; otherwise a toast is
        // shown and nothing is sent.
        if (wxApi.isWXAppInstalled()) {
            final LoadingDialog loadingDialog = new LoadingDialog(ShoppingCartActivity.this);
            loadingDialog.show();
            // Sends the customer id and all cart products to PcwApi; the returned Share supplies
            // the mini-program fields and the card's title and description.
            PcwApi.quoteCustomerGoods(customerId, CartManager.getInstance().getProducts(),new ApiCallback<Share>() {
                @Override
                public Object getTag() {
                    return getLifecycleKey();
                }

                @Override
                public void onSuccess(Share share) {
                    loadingDialog.dismiss();
                    WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                    miniProgram.webpageUrl = share.getUrl();
                    miniProgram.userName = share.getUserName();
                    miniProgram.path = share.getPath();     //小程序页面路径
                    WXMediaMessage msg = new WXMediaMessage(miniProgram);
                    msg.title = share.getTitle();                    // 小程序消息title
                    msg.description = share.getDesc();               // 小程序消息desc
                    // The card thumbnail is the app logo scaled to 60 by 60 pixels with filtering;
                    // the full-size logo is recycled once the scaled copy exists, and the
                    // thumbnail is turned into bytes through BitmapUtil.
                    Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    Bitmap thumb = Bitmap.createScaledBitmap(logo, 60, 60, true);
                    logo.recycle();
                    msg.thumbData = BitmapUtil.toByteArray(thumb, true);  // 小程序消息封面图片
                    msg.mediaObject = miniProgram;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    // WXSceneSession sends the card into a WeChat chat session.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                }

                @Override
                public void onError(ApiError error) {
                    loadingDialog.dismiss();
                    // A 403 logs the user out and opens LoginActivity without a toast; any other
                    // error is shown as a toast.
                    if(error.getCode()== 403){
                        MyApp.getInstance().logout();
                        startActivity(new Intent(ShoppingCartActivity.this, LoginActivity.class));
                    }
                    else
                        ToastUtil.show(error);
                }
            });
        }
        else{
            ToastUtil.show("您还未安装微信客户端");
        }

    }

    private void initWxApi(){
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WeChat API is set up after super.onCreate and before any click can reach shareCart,
        // which reads wxApi.
        initWxApi();
    }

    @Override
    protected void onResume() {
        // Runs refresh on every resume, so changes made elsewhere in CartManager show up on
        // return.
        refresh();
        super.onResume();
    }
}
