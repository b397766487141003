/*
 * Shows one page of orders as a list of Bill rows, loaded page by page through the base list
 * fragment. With a zero customer id it requests the supplier's orders in one state; otherwise it
 * requests that customer's orders and sends no state. On success both requests call setData. A 403
 * error logs out and opens the login screen, and any other error calls onLoadFailed. bindItem
 * fills each row and groups rows by day, a tap opens the order's detail, and a send-order
 * broadcast resets the page counter and reloads.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.activity.OrderDetailActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseListFragment;
import com.sysanor.pcwsupplier.bean.Bill;

import java.util.List;

/**
 * @ClassName: OrderManageFragment
 * @Description: 订单管理  待付款  待发货  已发货  已完成
 */

public class OrderManageFragment extends BaseListFragment<Bill> {

    /**
     * Set from the state argument, 1 to 4 when built by OrderFragment; only the zero-customer
     * request sends it.
     */
    private int state;
    /**
     * Zero means the list is not tied to a customer and selects the per-state request.
     */
    private int customerId = 0;

    public static OrderManageFragment newInstance(int state, int customerId) {

        OrderManageFragment fragment = new OrderManageFragment();
        Bundle args = new Bundle();
        args.putInt("state", state);
        args.putInt("customer_id", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadData() {
        if (customerId == 0) {
            // retryCount is passed one higher, so the server's page numbers start one above the page
            // counter.
            PcwApi.listOrders(state, retryCount + 1, new ApiCallback<List<Bill>>() {
                @Override
                public Object getTag() {
                    return getLifecycleKey();
                }

                @Override
                public void onError(ApiError error) {
                    // A 403 logs out and starts the login screen without calling onLoadFailed;
                    // every other code goes to onLoadFailed.
                    if (error.getCode() == 403) {
                        MyApp.getInstance().logout();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        onLoadFailed();
                    }
                }

                @Override
                public void onSuccess(List<Bill> data) {
                    setData(data);
                }
            });
        } else {
            // Handled the same way as the branch above; only the request differs, taking the
            // customer id in place of the state.
            PcwApi.listCustomerOrders(customerId, retryCount + 1, new ApiCallback<List<Bill>>() {
                @Override
                public Object getTag() {
                    return getLifecycleKey();
                }

                @Override
                public void onError(ApiError error) {
                    if (error.getCode() == 403) {
                        MyApp.getInstance().logout();
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        onLoadFailed();
                    }
                }

                @Override
                public void onSuccess(List<Bill> data) {
                    setData(data);
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        state = bundle.getInt("state");
        customerId = bundle.getInt("customer_id");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("aec188.b2b.admin.send_order");
        // Registered in onCreate and removed in onDestroy, so a reload still arrives while another
        // screen (the order detail) is in front.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void bindItem(ViewHolder holder, Bill item) {
        holder.setText2(R.id.date, DateFormatter.format(item.getTime(), "yyyy-MM-dd"));
        holder.setText2(R.id.no, item.getOrderNo());
        holder.setText2(R.id.name, item.getAddressInfo().getName());
        holder.setText2(R.id.money, MoneyFormatter.format(item.getMoney(), null));
        // States above 2 show the payment method text, taken from Bill.PayMethod by getMethod(),
        // and its matching colour from Bill.PayColor. States 0 to 2 show the state text from
        // Bill.State with the fixed pay_cod colour. For example, state 3 with method 1 shows
        // PayMethod[1], and state 1 shows State[1]. The index must lie within the array used.
        if (item.getOrderState() > 2) {
            holder.setText2(R.id.pay_mode, Bill.PayMethod[item.getMethod()]);
        } else {
            holder.setText2(R.id.pay_mode, Bill.State[item.getOrderState()]);
        }
        holder.setText2(R.id.address, item.getAddressInfo().getAddress());
        // The count is the size of the product list, not a sum of quantities.
        holder.setText2(R.id.count, "共" + item.getProducts().size() + "件商品");
        holder.setImageUrl(R.id.img, item.getFirtImage());

        if (item.getOrderState() > 2) {
            holder.setTextColorRes(R.id.pay_mode, Bill.PayColor[item.getMethod()]);
        } else {
            holder.setTextColorRes(R.id.pay_mode, R.color.pay_cod);
        }
        // The date shows only on the first row of each day. If rows 4 and 5 fall on the same day,
        // row 5 hides its date. Each branch sets visibility explicitly, so a row view that was
        // bound before keeps no stale state.
        if (holder.getPosition() != 0) {
            String day1 = DateFormatter.format(item.getTime(), "yyyy-MM-dd");
            // Only the row directly before is compared, so rows from one day are grouped only when
            // they sit next to each other in the adapter.
            String day2 = DateFormatter.format(adapter.getItem(holder.getPosition() - 1).getTime(), "yyyy-MM-dd");
            if (day1.equals(day2)) {
                holder.setVisible(R.id.date, false);
            } else {
                holder.setVisible(R.id.date, true);
            }
        } else {
            holder.setVisible(R.id.date, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //详情
        try {
            // Skips the launch once the fragment is detached. The surrounding catch logs any
            // exception, such as one from the item lookup, instead of throwing it.
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The order id and type go under the extras orderId and type.
                intent.putExtra("orderId", adapter.getItem(position).getOrderId());
                intent.putExtra("type", adapter.getItem(position).getType());
                startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("error", "" + e);
        }
    }

    /**
     * 收到发货广播后重新加载列表
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the first page, so the result replaces the list.
            retryCount = 0;
            // Uses the same state and customer id as the first load, so the same request branch
            // runs again.
            loadData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; it needs the activity to still be attached
        // here.
        getActivity().unregisterReceiver(receiver);
    }
}
