/*
 * Shows brands in the left list and the selected brand's products in the right list, with products
 * fetched for the customer passed in the intent. The "type" extra chooses the mode: 1 and 2 show a
 * cart button whose state follows CartManager, and a product tap opens ShoppingCartAddDialog to
 * add it. Any other value hides the cart and uses the same dialog to set a discount, then reloads
 * everything. loadBrands selects the first brand and loads its products, and selectedPosition is
 * shared between the click handlers and the left adapter's highlighting. A 403 from either request
 * logs out and opens LoginActivity.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.util.CartUtil;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.DialogActionCallback;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.ShoppingCartAddDialog;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

public class RateSettingActivity extends BaseActivity {

    /**
     * Index of the highlighted brand row, -1 until loadBrands or a left click sets it, so no row
     * is highlighted before the first load.
     */
    int selectedPosition = -1;
    /**
     * Both are read once from the "customerId" and "type" extras in initViews, defaulting to 0,
     * and are forwarded unchanged to ShoppingCartActivity and ShoppingCartAddDialog; customerId is
     * also sent with every product request.
     */
    int customerId, customerType;//customerType1代客下单2报价,其他设置商品折扣
    /**
     * Set only in modes 1 and 2 and null otherwise; confirmExit shows it only when the cart is
     * non-empty.
     */
    private String confirmMessage;
    @BindView(R.id.listright)
    ListView listright;
    @BindView(R.id.listleft)
    ListView listleft;
    /**
     * Holds only the products of the selected brand; each successful loadProducts replaces its
     * whole contents.
     */
    RateSettingAdapter rightAdapter;
    CommonAdapter<Brand> leftAdapter;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_buildingmaterials;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rightTextView.setVisibility(View.GONE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Tapping the error or empty layout retries the brand load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBrands();
            }
        });
        // Extras must be read before the mode branch below and before loadBrands, which sends
        // customerId with the product request.
        customerId = getIntent().getIntExtra("customerId", 0);
        customerType = getIntent().getIntExtra("type", 0);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RateSettingActivity.this, ShoppingCartActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("type", customerType);
                startActivity(intent);
            }
        });
        // Modes 1 and 2 differ only in title and exit message; the cart button is enabled only
        // while CartManager holds at least one product, so an empty cart cannot open
        // ShoppingCartActivity.
        if (customerType == 1) {
            setTitle("代客下单");
            rightButton.setVisibility(View.VISIBLE);
            confirmMessage = "退出店铺将清空购物车,是否确认退出";
            if (CartManager.getInstance().getProducts().size() == 0) {
                rightButton.setImageResource(R.drawable.ic_shopping_cart_off);
                rightButton.setEnabled(false);
            } else {
                rightButton.setImageResource(R.drawable.ic_shopping_cart_on);
                rightButton.setEnabled(true);
            }
        } else if (customerType == 2) {
            setTitle("报价");
            confirmMessage = "退出店铺将清空报价单,是否确认退出";
            rightButton.setVisibility(View.VISIBLE);
            if (CartManager.getInstance().getProducts().size() == 0) {
                rightButton.setImageResource(R.drawable.ic_shopping_cart_off);
                rightButton.setEnabled(false);
            } else {
                rightButton.setImageResource(R.drawable.ic_shopping_cart_on);
                rightButton.setEnabled(true);
            }
        } else {
            setTitle("设置商品折扣");
            rightButton.setVisibility(View.GONE);
        }
        // Adapters must exist before loadBrands, because its callback writes into both of them.
        initAdapters();
        loadBrands();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads, which also resets the selection to the first
        // brand.
        if(requestCode ==1 && resultCode == RESULT_OK){
            loadBrands();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the hardware back key and the left title button come here, so leaving always goes
        // through the cart check.
        confirmExit();
    }

    private void initAdapters() {
        leftAdapter = new CommonAdapter<Brand>(this, R.layout.item_category_left) {
            @Override
            protected void convert(ViewHolder holder, Brand brand) {
                holder.setText2(R.id.txt_leftname, brand.getName());
                if (holder.getPosition() == selectedPosition) {
                    holder.setTextColorRes(R.id.txt_leftname, R.color.orange);
                    holder.setBackgroundRes(R.id.layout, R.drawable.bg_select);
                } else {
                    holder.setTextColorRes(R.id.txt_leftname, R.color.font_grays);
                    holder.setBackgroundRes(R.id.layout, R.color.white);
                }
            }
        };
        rightAdapter = new RateSettingAdapter(this, this, R.layout.item_rate_list);

        listleft.setAdapter(leftAdapter);
        listright.setAdapter(rightAdapter);
    }

    @OnItemClick(R.id.listright)
    public void onRightListItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // Rapid repeat taps are ignored so that only one dialog opens.
        if (CartUtil.isFastClick()) return;
        Product product = rightAdapter.getItem(position);
        if (product != null) {
            //show dialog
            if (customerType == 1) {
                // Modes 1 and 2 pass true as the third argument and only refresh the badge after
                // the dialog's action; the product list is left as it is.
                ShoppingCartAddDialog dialog = new ShoppingCartAddDialog(this, product, true, true, customerId, customerType);
                dialog.show();
                dialog.setCallback(new DialogActionCallback() {
                    @Override
                    public void onAction() {
                        refreshCartBadge();
                    }
                });
            } else if (customerType == 2) {
                ShoppingCartAddDialog dialog = new ShoppingCartAddDialog(this, product, true, true, customerId, customerType);
                dialog.show();
                dialog.setCallback(new DialogActionCallback() {
                    @Override
                    public void onAction() {
                        refreshCartBadge();
                    }
                });
            } else {
                // The discount mode passes false and reloads brands after the action, which
                // reselects the first brand and reloads its products.
                ShoppingCartAddDialog dialog = new ShoppingCartAddDialog(this, product, false, true, customerId, customerType);
                dialog.setCallback(new DialogActionCallback() {
                    @Override
                    public void onAction() {
                        loadBrands();
                    }
                });
                dialog.show();
            }

        }

    }

    @OnItemClick(R.id.listleft)
    public void onLeftListItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // The position is stored before notifyDataSetChanged so that the redraw moves the
        // highlight to the tapped row.
        selectedPosition = position;
        loadProducts(leftAdapter.getItem(position).getBrandId(), customerId);

        leftAdapter.notifyDataSetChanged();
    }

    private void loadProducts(long brandId, int customerId) {
        // The loading dialog covers the screen while the request runs and is dismissed in both the
        // error and the success path.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.listGoodsByBrand(customerId, brandId, new ApiCallback<List<Product>>() {
            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                // A 403 ends the session: the app logs out and the login screen opens on top of
                // this one; any other error is only shown as a toast and the old products stay.
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(RateSettingActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(List<Product> products) {
            	rightAdapter.replaceAll(products);
                dialog.dismiss();
            }

            @Override
            public Object getTag() {
                return getLifecycleKey();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart can change on ShoppingCartActivity, so the badge is recomputed each time the
        // screen comes back in the cart modes.
        if (customerType == 1 || customerType == 2) {
            refreshCartBadge();
        }
    }

    /**
     * Example: with 3 products in CartManager, tipView shows "3" and the button is on and enabled;
     * with 0, tipView is hidden and the button is off and disabled.
     */
    final void refreshCartBadge() {
        if (CartManager.getInstance().getProducts().size() != 0) {
            tipView.setText("" + CartManager.getInstance().getProducts().size());
            tipView.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.ic_shopping_cart_on);
            rightButton.setEnabled(true);
        } else {
            tipView.setVisibility(View.GONE);
            rightButton.setImageResource(R.drawable.ic_shopping_cart_off);
            rightButton.setEnabled(false);
        }
    }

    private void confirmExit() {
        // With products in the cart, "是" clears it and leaves with RESULT_OK, while "否" only
        // closes the dialog; an empty cart leaves at once with RESULT_OK.
        if (CartManager.getInstance().getProducts().size() != 0) {
            new AlertDialog.Builder(this).setTitle("提示").setMessage(confirmMessage)
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CartManager.getInstance().clear();
                            setResult(RESULT_OK);
                            // The superclass method is called directly; calling this class's
                            // onBackPressed would reopen the dialog through confirmExit.
                            RateSettingActivity.super.onBackPressed();
                        }
                    }).setNegativeButton("否", null).show();
        } else {
            setResult(RESULT_OK);
            super.onBackPressed();
            finish();
        }

    }

    /**
     * 加载品牌列表
     */
    final void loadBrands() {
        // Error types used here: NETWORK_LOADING while loading, NETWORK_ERROR on failure, NODATA
        // on an empty result, HIDE_LAYOUT on success.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        PcwApi.listBrands(new ApiCallback<List<Brand>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(RateSettingActivity.this, LoginActivity.class));
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onSuccess(final List<Brand> brands) {

                // On an empty result the previous brand and product lists are left unchanged
                // behind the NODATA layout.
                if (brands.size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);

                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    leftAdapter.replaceAll(brands);

                    // The first brand is selected automatically and its products are loaded, so
                    // the right list fills without a tap.
                    Brand firstBrand = leftAdapter.getItem(0);
                    if (firstBrand == null) {
                        ToastUtil.show("没有商品!");
                    } else {
                        selectedPosition = 0;
                        loadProducts(firstBrand.getBrandId(), customerId);
                        leftAdapter.notifyDataSetChanged();
                    }

                }


            }
        });
    }
}
