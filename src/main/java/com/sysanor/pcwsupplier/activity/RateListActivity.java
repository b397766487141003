/*
 * Shows one customer's discount and the goods priced for that customer. From here the user can
 * change the overall discount, delete a good's price, edit a good in a dialog or open
 * RateSettingActivity. The Customer arrives as JSON in the "data" extra and is held in the
 * customer field. saveRate changes that field, and it is sent back as JSON when the screen is
 * left. Goods load through PagingHelper, whose loader calls PcwApi, and each API error with code
 * 403 logs out and opens LoginActivity.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.b.a.a.a.a_2;
import com.b.a.a.a.b.b;
import com.b.a.a.a.b.c;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.paging.OnLoadMoreListener;
import com.sysanor.pcwsupplier.paging.PagingHelper;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.DialogActionCallback;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.RateDialog;
import com.sysanor.pcwsupplier.dialog.ShoppingCartAddDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

/**
 * 特殊商品打折
 */
public class RateListActivity extends BaseActivity {
    @BindView(R.id.discount)
    TextView discount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    ProductAdapter adapter;
    PagingHelper<Product> pagingHelper;

    /**
     * Shared by every request below; saveRate writes its rate and onBackPressed hands it back to
     * the caller.
     */
    Customer customer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        customer = JSON.parseObject(getIntent().getStringExtra("data"), Customer.class);
        // The rate is held as a fraction and shown as a 折 count: a rate of 0.8 gives 0.8 * 10 =
        // 8.0 and the text "8.0折"; a zero or negative rate shows no discount.
        if (customer.getRate() > 0)
            discount.setText(customer.getRate() * 10 + "折");
        else
            discount.setText("无折扣");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ProductAdapter(R.layout.item_rate_list, null);
        recyclerView.setAdapter(adapter);

        // The helper ties the refresh layout, list and adapter together, calls the loader set
        // below, and takes results through onDataLoaded or onLoadFailed.
        pagingHelper = new PagingHelper<>(refresh, recyclerView, adapter);
        EmptyViewHolder emptyView = new EmptyViewHolder(View.inflate(this, R.layout.view_empty, null));
        pagingHelper.setFooter(emptyView);
        pagingHelper.setLoader(new OnLoadMoreListener() {
            @Override
            public void loadPage(int page) {
                // Asks for this customer's goods by customer id and feeds them to the helper; a
                // 403 ends the session instead of marking the load as failed.
                PcwApi.listCustomerGoods(customer.getId(), new ApiCallback<List<Product>>() {
                    @Override
                    public Object getTag() {
                        // Tags the request with this activity's lifecycle key, as every request in
                        // this class does.
                        return getLifecycleKey();
                    }

                    @Override
                    public void onError(ApiError error) {
                        if (error.getCode() == 403) {
                            MyApp.getInstance().logout();
                            startActivity(new Intent(RateListActivity.this, LoginActivity.class));
                        } else {
                            pagingHelper.onLoadFailed();
                        }
                    }

                    @Override
                    public void onSuccess(List<Product> products) {
                        pagingHelper.onDataLoaded(products);
                    }
                });
            }
        });
        pagingHelper.refresh();

        // Touching an item through this listener asks for confirmation before deleting that good's
        // price; position is final so the dialog's button can still use it.
        recyclerView.addOnItemTouchListener(new c() {
            @Override
            public void e(a_2 baseAdapter, View view, final int position) {
                new AlertDialog.Builder(RateListActivity.this)
                        .setTitle("提示")
                        .setMessage("是否删除该商品")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                deleteProduct(position);
                            }
                        })
                        .setNegativeButton("否", null)
                        .show();
            }
        });

        // This listener opens ShoppingCartAddDialog for the touched product and customer id; when
        // the dialog reports an action, the shown rows are dropped and the list reloads from the
        // start so changed prices appear.
        recyclerView.addOnItemTouchListener(new b() {
            @Override
            public void e(a_2 baseAdapter, View view, int position) {
                Product product = adapter.g(position);
                ShoppingCartAddDialog dialog = new ShoppingCartAddDialog(RateListActivity.this, product, false, true, customer.getId(), 0);
                dialog.setCallback(new DialogActionCallback() {
                    @Override
                    public void onAction() {
                        adapter.h().clear();
                        recyclerView.removeAllViews();
                        pagingHelper.refresh();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Deletes the price on the server for the good at the position captured when the item was
     * touched.
     */
    private void deleteProduct(final int position) {
        PcwApi.deleteGoodsPrice(customer.getId(), adapter.h().get(position).getId()
                , new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(RateListActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                // The row is removed only after the server succeeds, so a failed delete leaves it
                // in place.
                adapter.f(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.all_discount, R.id.single_discount})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_discount:
                // The entered number is a 折 count, such as 8.5, and goes to saveRate; the cancel
                // button only closes the dialog.
                final RateDialog dialog = new RateDialog(this, "");
                dialog.setOkButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        saveRate(Double.parseDouble(dialog.getInputText()));
                    }
                });
                dialog.setCloseButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                dialog.show();
                break;
            case R.id.single_discount:
                Intent intent = new Intent(this, RateSettingActivity.class);
                // Without a customer there is no id to send, so a toast is shown and the settings
                // screen is not opened.
                if (customer == null) {
                    ToastUtil.show("网络错误，请检查网络");
                    return;
                }
                intent.putExtra("customerId", customer.getId());
                // Request code 1 is matched in onActivityResult to reload the goods on return.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the settings screen reloads the list; any other return leaves it
        // as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            pagingHelper.refresh();
        }
    }

    /**
     * Puts the new fraction on the shared customer before sending it, covers the request with a
     * loading dialog, and updates the text only on success.
     */
    private void saveRate(final double rate) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // 输入的是折数，保存为比例; a failed save puts the old rate back
        final double oldRate = customer.getRate();
        // Example: an input of 8.5 sends a customer with rate 0.85.
        customer.setRate(rate / 10);
        PcwApi.saveCustomer(customer, new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                loadingDialog.dismiss();
                // Restoring happens before the 403 branch, so after any failure the customer
                // returned on back press still holds the old rate.
                customer.setRate(oldRate);
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(RateListActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                // Shows the entered count itself, so 8.5 gives "8.5折", rather than recomputing it
                // from the stored fraction.
                discount.setText(rate + "折");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Returns the customer as JSON under "data" with RESULT_OK, including any saved rate
        // change; the left button takes this path as well.
        Intent intent = new Intent();
        intent.putExtra("data", JSON.toJSONString(customer));
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
