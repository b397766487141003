/*
 * Lists one customer's purchase orders page by page. The id given to newInstance goes through the
 * fragment arguments into onCreate. loadData fetches a page through ApiClient.getCustomerPurchases
 * and passes the result to setData, or calls onLoadFailed on error. bindItem fills an
 * item_purchase_manage row with number, state, counts, total and up to three product images, and
 * hands the row's two buttons to an OrderActionHelper that refreshes the list after an action.
 * Tapping a row opens PurchaseOrderDetailActivity with that purchase's id.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.activity.PurchaseOrderDetailActivity;
import com.sysanor.pcwsupplier.activity.helper.ActionListener;
import com.sysanor.pcwsupplier.activity.helper.OrderActionHelper;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.base.BaseListFragment;
import com.sysanor.pcwsupplier.bean.Purchase;

import java.util.List;

/**
 * 顾客采购单列表
 */
public class CustomerPurchaseDetailFragment extends BaseListFragment<Purchase> {
    /**
     * Holds the default 0 until onCreate reads "suppliers_id". loadData skips the request only
     * when the value is -1.
     */
    int supplierId;

    public static CustomerPurchaseDetailFragment newInstance(int supplierId) {
        CustomerPurchaseDetailFragment customerPurchaseDetailFragment = new CustomerPurchaseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("suppliers_id", supplierId);
        customerPurchaseDetailFragment.setArguments(bundle);
        return customerPurchaseDetailFragment;
    }


    @Override
    protected void loadData() {
        // A supplier id of -1 makes no request and reports no failure. The page requested is one
        // past retryCount.
        if (supplierId!= -1){

            // Unlike PcwApi.listCustomerOrders, this call takes the page number as its last
            // argument, after the callback.
            ApiClient.getCustomerPurchases(supplierId, new ApiCallback<List<Purchase>>() {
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
            }, retryCount + 1);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_purchase_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supplierId = getArguments().getInt("suppliers_id");
    }

    @SuppressWarnings("fallthrough")
    @Override
    protected void bindItem(ViewHolder vh, Purchase p) {
        vh.setText2(R.id.no, p.getNo());
        // PurchaseState is indexed directly by the state code, so every code a purchase can carry
        // needs an entry.
        vh.setText2(R.id.state, Purchase.PurchaseState[p.getState()]);
        vh.setText2(R.id.count, "共" + p.getProducts().size() + "件");
        // The dot signals more products than the three image slots. For example, 5 products show
        // the dot, "共5件" and "共5件商品".
        vh.setVisible(R.id.dot, p.getProducts().size() > 3);
        vh.setText2(R.id.count2, "共" + p.getProducts().size() + "件商品");
        // The amount gets a bare ￥ prefix with no formatter, unlike the customer order list, which
        // uses MoneyFormatter.
        vh.setText2(R.id.money, "￥" + p.getMoney());
        // All three images are hidden first, so after the switch a row shows only the images this
        // purchase sets.
        vh.setVisible(R.id.image1, false);
        vh.setVisible(R.id.image2, false);
        vh.setVisible(R.id.image3, false);
        // 最多显示三张商品图片，第一张总是显示
        switch (p.getProducts().size()) {
            case 1:
                break;
            // With no break, default runs on into case 2. A list of 3 or more sets image3 and
            // image2, then image1 below; a list of 2 sets image2 and image1; a list of 1 sets only
            // image1.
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
        // A new helper is built each time a row is bound. When its action finishes, onRefresh
        // reloads the list so the row shows the purchase's new state.
        OrderActionHelper helper = new OrderActionHelper(new ActionListener() {
            @Override
            public void onActionDone() {
                onRefresh();
            }
        }, getActivity());
        helper.bindButtons((TextView) vh.getView(R.id.btn1), (TextView) vh.getView(R.id.btn2), p);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), PurchaseOrderDetailActivity.class);
            // The detail screen receives the purchase id under "temp_purchase_id".
            intent.putExtra("temp_purchase_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    }
}
