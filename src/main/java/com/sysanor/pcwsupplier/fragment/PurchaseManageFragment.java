/*
 * Lists the supplier's purchase orders filtered by one state value, which is passed to newInstance
 * and read back in onCreate. loadData fetches page retryCount + 1 for that state through
 * ApiClient.getPurchases. bindItem fills each row the same way as the customer purchase list,
 * including an OrderActionHelper that refreshes after an action. A broadcast receiver lives from
 * onCreateView to onDestroyView, listens for "pay_success" and "op_success", and reloads from page
 * 1, so each fragment with a live view picks up payments and actions finished elsewhere.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.activity.PurchaseOrderDetailActivity;
import com.sysanor.pcwsupplier.activity.helper.OrderActionHelper;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.base.BaseListFragment;
import com.sysanor.pcwsupplier.bean.Purchase;

import java.util.List;

/**
 * 采购管理
 */
public class PurchaseManageFragment extends BaseListFragment<Purchase> {


    /**
     * The state filter sent with every request; it is 0 until onCreate reads the argument.
     */
    private int state;
    /**
     * Replaced each time onCreateView registers a new receiver; onDestroyView unregisters the
     * current one through the same activity.
     */
    private BroadcastReceiver receiver;

    public static PurchaseManageFragment newInstance(int state) {
        PurchaseManageFragment fragment = new PurchaseManageFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        // Unlike the customer lists, there is no -1 guard: every state value is sent.
        ApiClient.getPurchases(state, retryCount + 1, new ApiCallback<List<Purchase>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError apiError) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(List<Purchase> purchases) {
                setData(purchases);
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_purchase_manage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered each time the view is created and unregistered when it is
        // destroyed; the two calls must stay paired.
        registerPayReceiver();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void registerPayReceiver() {
        // A receiver registered without a handler runs on the main thread, so it can touch
        // listView and adapter directly.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 回到顶部并从第一页重新加载
                listView.setSelection(0);
                // The old rows are cleared and the page is reset before loading, so the reload
                // starts again at page 1 (retryCount + 1).
                adapter.clear();
                retryCount = 0;
                refreshState = 1;
                loadData();
            }
        };
        IntentFilter filter = new IntentFilter();
        // Only broadcasts carrying exactly these action strings reach the receiver, and both
        // trigger the same reload.
        filter.addAction("pay_success");
        filter.addAction("op_success");
        // 注册广播!
        getActivity().registerReceiver(receiver,filter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = getArguments().getInt("state");
    }


    @SuppressWarnings("fallthrough")
    @Override
    protected void bindItem(ViewHolder vh, Purchase p) {

        vh.setText2(R.id.no, p.getNo());
        // As in the customer purchase list, PurchaseState is indexed by the raw state code.
        vh.setText2(R.id.state, Purchase.PurchaseState[p.getState()]);
        vh.setText2(R.id.count, "共" + p.getProducts().size() + "件");
        vh.setVisible(R.id.dot, p.getProducts().size() > 3);
        vh.setText2(R.id.count2, "共" + p.getProducts().size() + "件商品");
        vh.setText2(R.id.money, "￥" + p.getMoney());
        vh.setVisible(R.id.image1, false);
        vh.setVisible(R.id.image2, false);
        vh.setVisible(R.id.image3, false);
        // 最多显示三张商品图片，第一张总是显示
        switch (p.getProducts().size()) {
            case 1:
                break;
            default:
                vh.setVisible(R.id.image3, true);
                vh.setImageUrl(R.id.image3, p.getProducts().get(2).getImagePath());
            case 2:
                vh.setVisible(R.id.image2, true);
                vh.setImageUrl(R.id.image2, p.getProducts().get(1).getImagePath());
                break;
        }
        vh.setVisible(R.id.image1, true);
        vh.setImageUrl(R.id.image1, p.getProducts().get(0).getImagePath());
        // The lambda implements ActionListener's single method onActionDone and reloads the list
        // after an order action.
        OrderActionHelper helper = new OrderActionHelper(() -> onRefresh(), getActivity());
        helper.bindButtons((TextView) vh.getView(R.id.btn1), (TextView) vh.getView(R.id.btn2), p);

    }

    @Override
    public void onDestroyView() {
        // This unregister balances the registration in onCreateView. Unregistering the same
        // receiver a second time would throw IllegalArgumentException.
        super.onDestroyView();
        //停止监听
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
            // Uses the same extra key as the customer purchase list, so both lists open the detail
            // screen the same way.
            intent.putExtra("temp_purchase_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    }
}
