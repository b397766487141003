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
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.util.DateFormatter;
import com.sysanor.pcwsupplier.util.PriceFormatter;
import com.sysanor.pcwsupplier.base.BaseListFragment;
import com.sysanor.pcwsupplier.bean.Bill;

import java.util.List;

/**
 * 顾客订单详情页
 */
public class CustomerOrderDetailFragment extends BaseListFragment<Bill> {
    int supplierId;

    /**
     * The supplier id travels in the Bundle under "suppliers_id" and is read back under the same
     * key when the fragment is created; both places must keep the key identical.
     */
    public static CustomerOrderDetailFragment newInstance(int supplierId) {
        CustomerOrderDetailFragment customerOrderDetailFragment = new CustomerOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("suppliers_id", supplierId);
        customerOrderDetailFragment.g(bundle);
        return customerOrderDetailFragment;
    }

    @Override
    protected void loadData() {
        // A supplier id of -1 sends no request, and neither onLoadFailed nor onDataLoaded is
        // called, so the list stays as it is.
        if (supplierId!= -1){
            // The page passed is currentPage + 1, so the first request after currentPage is 0 asks
            // for page 1.
            ApiClient.getCustomerOrders(supplierId, new ApiCallback<List<Bill>>() {
                @Override
                public Object doInBackground() {
                    return getRequestTag();
                }

                @Override
                public void onError(ApiError apiError) {
                    onLoadFailed();
                }

                @Override
                public void onSuccess(List<Bill> bills) {
                    onDataLoaded(bills);
                }
            }, currentPage + 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_order_manage;
    }

    @Override
    protected void bindItem(ViewHolder vh, Bill bill) {
        vh.setText(R.id.date, DateFormatter.format(bill.getTime(), "yyyy-MM-dd"));
        vh.setText(R.id.no, bill.getOrderNo());
        vh.setText(R.id.name, bill.getAddress().getName());
        vh.setText(R.id.money, PriceFormatter.format(bill.getMoney(), null));
        // Only type 2 uses the stored pay method, which indexes Bill.PayMethod and must be in
        // range. Every other type is shown as cash on delivery.
        if (bill.getType() == 2) {
            vh.setText(R.id.pay_mode, Bill.PayMethod[bill.getMethod()]);
        } else {
            vh.setText(R.id.pay_mode, "货到付款");
        }
        vh.setText(R.id.address, bill.getAddress().getAddress());
        // Items from every TempOrder are added to the direct products. For example, temp orders
        // with 2 and 3 items plus 1 product give "共6件商品".
        int goodsCount = 0;
        for (Bill.TempOrder temp : bill.getGoodsLin()) {
            goodsCount += temp.getData().size();
        }
        vh.setText(R.id.count, "共" + (goodsCount + bill.getProducts().size()) + "件商品");
        vh.setImage(R.id.img, bill.getFirtImage());
        TextView textView = (TextView) vh.getView(R.id.pay_mode);
        // The colour follows the same type rule as the label above. Bill.PayColor is indexed by
        // the same method value as Bill.PayMethod.
        if (bill.getType() == 2) {
            textView.setTextColor(i().getColor(Bill.PayColor[bill.getMethod()]));
        } else {
            textView.setTextColor(i().getColor(R.color.pay_cod));
        }
        // The date is filled in above but always hidden in this list.
        vh.setVisible(R.id.date, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        supplierId = g().getInt("suppliers_id");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (h() != null) {
            Intent intent = new Intent(h(), OrderDetailActivity.class);
            // The detail screen gets the order id and the type. It receives the type because the
            // pay display here also depends on it.
            intent.putExtra("orderId", adapter.getItem(position).getOrderId());
            intent.putExtra("type", adapter.getItem(position).getType());
            a(intent);
        }
    }

}
