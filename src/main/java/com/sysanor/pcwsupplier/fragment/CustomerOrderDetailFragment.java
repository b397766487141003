/*
 * Shows one customer's orders as a paged list. newInstance stores the id in the fragment arguments
 * and onCreate reads it back. loadData then asks PcwApi.listCustomerOrders for a page and passes
 * the result to BaseListFragment's setData, or calls onLoadFailed on error. bindItem fills each
 * item_order_manage row from a Bill, and tapping a row opens OrderDetailActivity for that bill.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.OrderDetailActivity;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseListFragment;
import com.sysanor.pcwsupplier.bean.Bill;

import java.util.List;

/**
 * 顾客订单详情页
 */
public class CustomerOrderDetailFragment extends BaseListFragment<Bill> {
    /**
     * Stays 0 until onCreate copies the "suppliers_id" argument into it, so loadData sees the real
     * id only after onCreate has run.
     */
    int supplierId;

    public static CustomerOrderDetailFragment newInstance(int supplierId) {
        CustomerOrderDetailFragment customerOrderDetailFragment = new CustomerOrderDetailFragment();
        Bundle bundle = new Bundle();
        // This key must match the one onCreate reads, or onCreate gets Bundle.getInt's default of
        // 0.
        bundle.putInt("suppliers_id", supplierId);
        customerOrderDetailFragment.setArguments(bundle);
        return customerOrderDetailFragment;
    }

    @Override
    protected void loadData() {
        // A supplier id of -1 sends no request, and neither onLoadFailed nor setData is
        // called, so the list stays as it is.
        if (supplierId!= -1){
            // The id is the customer's (see CustomerInformationAcitvity). The page passed is
            // retryCount + 1, so the first request after retryCount is 0 asks for page 1.
            PcwApi.listCustomerOrders(supplierId, retryCount + 1, new ApiCallback<List<Bill>>() {
                @Override
                public Object getTag() {
                    return getLifecycleKey();
                }

                @Override
                public void onError(ApiError apiError) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(List<Bill> bills) {
                    setData(bills);
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_manage;
    }

    @Override
    protected void bindItem(ViewHolder vh, Bill bill) {
        vh.setText2(R.id.date, DateFormatter.format(bill.getTime(), "yyyy-MM-dd"));
        vh.setText2(R.id.no, bill.getOrderNo());
        vh.setText2(R.id.name, bill.getAddressInfo().getName());
        vh.setText2(R.id.money, MoneyFormatter.format(bill.getMoney(), null));
        // Only type 2 takes its label from Bill.PayMethod, indexed by getMethod(). Every other
        // type is shown as cash on delivery (货到付款). The text colour below follows the same split,
        // so PayMethod and PayColor must stay aligned index for index.
        if (bill.getType() == 2) {
            vh.setText2(R.id.pay_mode, Bill.PayMethod[bill.getMethod()]);
        } else {
            vh.setText2(R.id.pay_mode, "货到付款");
        }
        vh.setText2(R.id.address, bill.getAddressInfo().getAddress());
        // The total counts every item inside each TempOrder of getGoodsLin() plus every entry of
        // getProducts(). For example, two TempOrders holding 2 and 3 items plus one product give
        // "共6件商品".
        int goodsCount = 0;
        for (Bill.TempOrder temp : bill.getGoodsLin()) {
            goodsCount += temp.getData().size();
        }
        vh.setText2(R.id.count, "共" + (goodsCount + bill.getProducts().size()) + "件商品");
        vh.setImageUrl(R.id.img, bill.getFirtImage());
        TextView textView = (TextView) vh.getView(R.id.pay_mode);
        if (bill.getType() == 2) {
            textView.setTextColor(getResources().getColor(Bill.PayColor[bill.getMethod()]));
        } else {
            textView.setTextColor(getResources().getColor(R.color.pay_cod));
        }
        // The date text is filled in above, but this row keeps the date view hidden.
        vh.setVisible(R.id.date, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance sets; a missing key yields 0, not -1.
        supplierId = getArguments().getInt("suppliers_id");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            // The position indexes the adapter's current items. The type extra is the same value
            // bindItem uses to choose between the PayMethod label and cash on delivery.
            intent.putExtra("orderId", adapter.getItem(position).getOrderId());
            intent.putExtra("type", adapter.getItem(position).getType());
            startActivity(intent);
        }
    }

}
