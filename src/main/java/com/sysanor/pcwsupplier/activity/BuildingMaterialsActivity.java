/*
 * Two-pane product browser: the left list holds brands, the right list the products of the
 * selected brand, and tapping a product opens ShoppingCartAddDialog for it. initViews builds both
 * adapters, then loadBrands fills the left list and selects and loads the first brand.
 * selectedPosition is shared by the click handler, loadBrands and the brand adapter's convert,
 * which highlights that row. Each change to it calls notifyDataSetChanged so the highlight is
 * redrawn. The EmptyLayout shows loading, error or no-data states for brands, and tapping it
 * retries. Product requests use a loading dialog and toasts instead.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.Intent;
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
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.util.CartUtil;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.ShoppingCartAddDialog;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

public class BuildingMaterialsActivity extends BaseActivity {

    @BindView(R.id.listleft)
    ListView listleft;
    @BindView(R.id.listright)
    ListView listright;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Index of the highlighted brand row; -1 means none until the first brand list arrives and
     * sets it to 0.
     */
    int selectedPosition = -1;
    CommonAdapter<Brand> brandAdapter;
    CommonAdapter<Product> productAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buildingmaterials;
    }

    @Override
    protected void initViews() {
        super.initViews();

        rightButton.setVisibility(View.GONE);

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBrands();
            }
        });

        setupAdapters();
        loadBrands();
    }

    @OnItemClick(R.id.listleft)
    public void onLeftListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before notifyDataSetChanged so convert highlights the new row
        // while its products load.
        selectedPosition = position;
        loadProducts(brandAdapter.getItem(position).getBrandId());
        brandAdapter.notifyDataSetChanged();
    }

    @OnItemClick(R.id.listright)
    public void onRightListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When CartUtil.isFastClick reports true the tap returns here and no cart dialog is
        // opened.
        if (CartUtil.isFastClick()) {
            return;
        }
        Product product = productAdapter.getItem(position);
        if (product != null) {
            new ShoppingCartAddDialog(this, product, true).show();
        }
    }

    // region 业务逻辑

    /**
     * 加载品牌
     */
    final void loadBrands() {
        // The loading state covers the list area; each outcome below replaces it with the error,
        // no-data or hidden state.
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
                    startActivity(new Intent(BuildingMaterialsActivity.this, LoginActivity.class));
                } else {
                    // Shows the error state, whose tap listener set in initViews calls loadBrands
                    // again.
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onSuccess(List<Brand> brands) {
                // An empty reply shows the no-data state and leaves the previous brands and
                // selection untouched.
                if (brands.size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    brandAdapter.replaceAll(brands);

                    // The first brand is auto-selected: its products are requested and row 0 is
                    // highlighted.
                    Brand brand = brandAdapter.getItem(0);
                    if (brand == null) {
                        ToastUtil.show("没有商品!");
                    } else {
                        loadProducts(brand.getBrandId());
                        selectedPosition = 0;
                        brandAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 加载对应品牌的商品
     */
    private void loadProducts(long brandId) {
        // Each selection shows its own loading dialog, dismissed on success or error.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.listAllGoods(brandId, new ApiCallback<List<Product>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(BuildingMaterialsActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(List<Product> products) {
                dialog.dismiss();
                // The whole right list is replaced, so products of the previously selected brand
                // are no longer shown.
                productAdapter.replaceAll(products);
            }
        });
    }

    // endregion

    // region UI

    /**
     * 为左边和右边的ListView设置Adapter
     */
    private void setupAdapters() {
        brandAdapter = new CommonAdapter<Brand>(this, R.layout.item_category_left) {
            @Override
            protected void convert(ViewHolder helper, Brand item) {
                helper.setText2(R.id.txt_leftname, item.getName());
                // The selected row gets orange text on bg_select and every other row is reset to
                // grey on white. The reset is needed because ListView reuses row views.
                if (helper.getPosition() == selectedPosition) {
                    helper.setTextColorRes(R.id.txt_leftname, R.color.orange);
                    helper.setBackgroundRes(R.id.layout, R.drawable.bg_select);
                } else {
                    helper.setTextColorRes(R.id.txt_leftname, R.color.font_grays);
                    helper.setBackgroundRes(R.id.layout, R.color.white);
                }
            }
        };
        listleft.setAdapter(brandAdapter);

        productAdapter = new CommonAdapter<Product>(this, R.layout.item_category_right) {
            @Override
            public void convert(ViewHolder helper, final Product item) {
                // The description joins product and model names. The price is passed as a float
                // with a "/unit" suffix, so price 12.5 with unit "m" shows MoneyFormatter's text
                // for 12.5 followed by "/m".
                helper.setText2(R.id.desc, item.getName() + " " + item.getModel().getName())
                        .setText2(R.id.price, MoneyFormatter.format((float) item.getPrice(), "/" + item.getUnit()))
                        .setImageUrl(R.id.product_img, item.getImagePath());
            }
        };
        listright.setAdapter(productAdapter);
    }

    // endregion
}
