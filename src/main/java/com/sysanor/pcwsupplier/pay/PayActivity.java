/*
 * Shows an order passed in as JSON and lets the user pay for it by WeChat, Alipay or cash on
 * delivery, or ask someone else to pay through a WeChat share. initViews parses the order, fills
 * the two text views and registers a receiver that closes the screen on a "pay_success" broadcast.
 * The pay button then picks a path from the checked radio button. Alipay success and a completed
 * delivery order both send that broadcast, so any receiver of it, this activity included, reacts
 * the same way. Each server call shows a loading dialog and dismisses it on both success and
 * error.
 */
package com.sysanor.pcwsupplier.pay;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatFavoriteNotSupportedException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.pay.AlipayHelper;
import com.sysanor.pcwsupplier.pay.PayCallback;
import com.sysanor.pcwsupplier.pay.wxpay.WechatPayHelper;
import com.sysanor.pcwsupplier.view.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * 支付
 */
public class PayActivity extends BaseActivity {
    @BindView(R.id.no)
    TextView textNo;

    @BindView(R.id.money)
    TextView textMoney;

    @BindView(R.id.group)
    RadioGroup group;

    /**
     * Registered in initViews and unregistered in onDestroy; its action string must match the one
     * the payment paths broadcast.
     */
    private BroadcastReceiver receiver;
    private void registerSuccessReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };

        IntentFilter filter = new IntentFilter("pay_success");
        registerReceiver(receiver, filter);
    }

    /**
     * Every payment path reads the order number, amount or id from this object.
     */
    private Bill bill;//订单

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initViews() {
        String data = getIntent().getStringExtra("data");
        // fastjson maps the "data" extra's JSON onto Bill's properties.
        bill = JSON.parseObject(data, Bill.class);

        textNo.setText(bill.getOrderNo());
        textMoney.setText(MoneyFormatter.format(bill.getMoney()));
        registerSuccessReceiver();
    }


    @OnClick(R.id.pay)
    public void onClick() {
        // Compares against the radio button ids inside group; with none checked,
        // getCheckedRadioButtonId returns -1 and the default case asks the user to choose.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.wxpay:
                payWithWechat();
                break;

            case R.id.alipay:
                payWithAlipay();
                break;

            case R.id.offline_pay:
                payOffline();
                break;

            case R.id.other_pay:
                payOther();
                break;

            default:
                ToastUtil.show("请选择一种支付方式");
                break;
        }

    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay() {
        AlipayHelper.pay(this,
                bill.getMoney(), bill.getOrderNo(),
                "",
                new PayCallback() {
                    @Override
                    public void onResult(String resultStatus, String errorMsg) {
                        // Any status other than "9000" shows the returned message instead of
                        // broadcasting success.
                        if ("9000".equals(resultStatus)) {
                            Intent i = new Intent("pay_success");
                            // Sent through the application context, and it still reaches the
                            // receiver registered above.
                            MyApp.getInstance().sendBroadcast(i);
                        } else {
                            ToastUtil.show(errorMsg);
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void payWithWechat() {
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // This callback only dismisses the dialog; it sends no success broadcast and does not
        // close the screen.
        WechatPayHelper.pay(this, bill.getOrderNo(), new ApiCallback<JSONObject>() {
            @Override
            public Object getTag() {
                // Tags the request with this activity's lifecycle key.
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(JSONObject result) {
                dialog.dismiss();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                ToastUtil.show(error);
            }
        });
    }

    /**
     * 货到付款
     */
    private void payOffline() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.payOrder(bill.getOrderId(), new ApiCallback<JSONObject>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(JSONObject result) {
                dialog.dismiss();

                String msg = "货到付款成功";
                // getString throws when "msg" is missing, so the default text is kept.
                try {
                    msg = result.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ToastUtil.show(msg);
                Intent i = new Intent("pay_success");
                sendBroadcast(i);
                // Closes the screen directly as well as through the broadcast it just sent.
                finish();
            }

            @Override
            public void onError(ApiError error) {
                ToastUtil.show(error);
                dialog.dismiss();
            }
        });
    }

    /**
     * 其它支付
     */
    private void payOther() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.payOtherOrder(bill.getOrderId(), new ApiCallback<JSONObject>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(final JSONObject result) {
                dialog.dismiss();

                // optString returns an empty string for a missing key, so the share still goes
                // ahead with blank fields.
                String title = result.optString("title");
                String desc = result.optString("desc");
                String url = result.optString("url");

                // The SDK is initialised before getPlatform asks it for the WeChat platform.
                ShareSDK.initSDK(getApplication());
                Platform.ShareParams sp = new Platform.ShareParams();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                sp.setImageData(bitmap);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setText(desc + "");
                sp.setTitle(title + "");
                sp.setUrl(url + "");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int action, final Throwable throwable) {
                        // Posts the toast to the main thread because it is shown from inside the
                        // share listener's callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing WeChat client, or unsupported timeline or favourites,
                                // all show the same "client unavailable" text; other errors show a
                                // generic failure message.
                                if (throwable instanceof WechatClientNotExistException||
                                        throwable instanceof WechatTimelineNotSupportedException||
                                        throwable instanceof WechatFavoriteNotSupportedException) {
                                    ToastUtil.show(getString(R.string.ssdk_wechat_client_inavailable));
                                } else {
                                    ToastUtil.show("找人代付失败");
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel(Platform platform, int action) {

                    }
                });
                wechat.share(sp);
            }

            @Override
            public void onError(ApiError error) {
                ToastUtil.show(error);
                dialog.dismiss();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration done in registerSuccessReceiver.
        unregisterReceiver(receiver);
    }
}
