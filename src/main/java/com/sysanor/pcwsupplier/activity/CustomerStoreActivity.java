/*
 * Browses another user's shop and lets the current user add its products to the shared cart. The
 * shop owner arrives as JSON in the "user" extra, and its shop serial drives both fetches.
 * loadCategories fills the left list and then loads the first category's products; tapping a left
 * row loads that category into the right list. Both paths update selectedCategoryPosition, which
 * the left adapter uses to highlight the chosen row. Tapping a product opens an add-to-cart
 * dialog, and the cart badge and button follow CartManager's product count on start, after each
 * add and on resume.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.util.CartUtil;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Category;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.DialogActionCallback;
import com.sysanor.pcwsupplier.dialog.ShoppingCartAddDialog;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomerStoreActivity extends BaseActivity {

    @BindView(R.id.listleft)
    ListView listleft;
    @BindView(R.id.listright)
    ListView listright;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    // Badge with the number of products in the cart
    @BindView(R.id.cart_count)
    TextView m_cartCount;

    /**
     * Left list of categories and right list of the selected category's products; the API
     * callbacks fill both through replaceAll.
     */
    CommonAdapter<Category> categoryAdapter;
    CommonAdapter<Product> productAdapter;
    /**
     * -1 means no row is highlighted; any other value is the left-list row drawn as selected.
     */
    int selectedCategoryPosition = -1; // 左边选中的分类

    private User shopUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_store;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Runs before the user extra is parsed, since it needs only CartManager and the bound
        // badge and button.
        updateCartBadge();
        //获取传入的用户
        String userJson = getIntent().getStringExtra("user");
        // shopUser must be set here, before loadCategories, because both fetches read its shop
        // serial.
        shopUser = JSON.parseObject(userJson, User.class);

        // The inherited title and right-button views show the shop's company name and a cart icon,
        // and the right text view is hidden.
        titleView.setText(shopUser.getCompanyname());
        rightButton.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        // Follows the same rule as updateCartBadge: an empty cart disables the cart button and
        // shows the off icon.
        if (CartManager.getInstance().getProducts().size() == 0) {
            rightButton.setImageResource(R.drawable.ic_shopping_cart_off);
            rightButton.setEnabled(false);
        } else {
            rightButton.setImageResource(R.drawable.ic_shopping_cart_on);
            rightButton.setEnabled(true);
        }
        // Opens the cart screen; the button only responds while it is enabled, which means the
        // cart is not empty.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomerStoreActivity.this, ShoppingCartActivity.class));
            }
        });
        // Tapping the empty or error layout retries the category fetch.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCategories();
            }
        });
        initAdapters();
        loadCategories();
    }

    private void initAdapters() {
        categoryAdapter = new CommonAdapter<Category>(this, R.layout.item_category_left) {
            @Override
            protected void convert(ViewHolder holder, final Category item) {
                holder.setText2(R.id.txt_leftname, item.getCatName());
                // Rows are redrawn on notifyDataSetChanged, so changing selectedCategoryPosition
                // and then notifying moves the highlight.
                if (holder.getPosition() == selectedCategoryPosition) {
                    holder.setTextColorRes(R.id.txt_leftname, R.color.orange);
                    holder.setBackgroundRes(R.id.layout, R.drawable.bg_select);
                } else {
                    holder.setTextColorRes(R.id.txt_leftname, R.color.font_grays);
                    holder.setBackgroundRes(R.id.layout, R.color.white);
                }
            }
        };
        listleft.setAdapter(categoryAdapter);

        productAdapter = new CommonAdapter<Product>(this, R.layout.item_category_right) {
            @Override
            public void convert(ViewHolder holder, final Product item) {
                ImageView img = (ImageView) holder.getView(R.id.add_shopping_cat);
                img.setImageResource(R.drawable.ic_cart_add);
                // The description joins the product and model names with a space. The price gets a
                // "/unit" suffix wrapped in a font tag coloured #999999, so the unit "box" gives
                // "/box".
                holder.setText2(R.id.desc, item.getName() + " " + item.getModel().getName())
                        .setText2(R.id.price, MoneyFormatter.formatPriceWithUnit(item.getPrice(), "<font color='#999999'>/"+item.getUnit()+"</font>"))
                        .setImageUrl(R.id.product_img, item.getImagePath());
            }
        };
        listright.setAdapter(productAdapter);
    }

    @OnItemClick(R.id.listleft)
    public void onLeftListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before notifying, so the redraw highlights the tapped row while
        // its products load.
        selectedCategoryPosition = position;
        //根据分类编号获取商品信息
        loadProducts(categoryAdapter.getItem(position).getCatId());
        categoryAdapter.notifyDataSetChanged();

    }

    @OnItemClick(R.id.listright)
    public void onRightListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps within CartUtil's fast-click window are ignored, so only one dialog opens.
        if (!CartUtil.isFastClick()) { // 防止快速点击
            Product product = productAdapter.getItem(position);
            // A null item is skipped without opening a dialog.
            if (product != null) {
                // Mode 1 puts the product in the cart (mode 0 would set a customer's discount price).
                ShoppingCartAddDialog dialog = new ShoppingCartAddDialog(CustomerStoreActivity.this, product, true, true, 0, 1);
                dialog.show();
                // After the dialog's action, the badge is refreshed to the new cart count.
                dialog.setCallback(new DialogActionCallback() {
                    @Override
                    public void onAction() {
                        updateCartBadge();
                    }
                });
            }
        }
    }

    /**
     * 根据分类编号显示商品
     *
     * @param catId
     */
    private void loadProducts(long catId) {
        // The loading dialog covers the screen until the product fetch finishes, whether it
        // succeeds or fails.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        // Products are fetched from shopUser's shop, like the categories.
        ApiClient.getProducts(shopUser.getShopSn(), catId, new ApiCallback<List<Product>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(List<Product> data) {
                // Replaces the whole right list; an error leaves the previous category's products
                // on screen.
                productAdapter.replaceAll(data);
                dialog.dismiss();
            }
        });
    }

    /**
     * 获取categories
     */
    final void loadCategories() {
        // The empty layout shows loading first, then switches to error, no-data or hidden
        // depending on the callback.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ApiClient.getCategories(shopUser.getShopSn(), new ApiCallback<List<Category>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }

            @Override
            public void onSuccess(List<Category> data) {
                // An empty top-level list counts as no data. A non-empty one hides the overlay
                // even when the nested category list turns out empty.
                if (data.size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    // Uses only the first top-level entry's first child's subcategories. A level
                    // that is missing or empty leaves the list empty.
                    List<Category> categories = new ArrayList<>();
                    List<Category> children = data.get(0).getCategoryList();
                    if (children != null && !children.isEmpty() && children.get(0).getCategoryList() != null)
                        categories = children.get(0).getCategoryList();

                    categoryAdapter.replaceAll(categories);
                    // The null check covers an empty nested list; in that case only a toast
                    // appears and no products are loaded.
                    Category category = categoryAdapter.getItem(0);
                    if (category == null) {
                        ToastUtil.show("没有商品!");
                    } else {
                        // Selects the first category automatically: its products are fetched and
                        // row 0 is highlighted.
                        loadProducts(category.getCatId());
                        selectedCategoryPosition = 0;
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge on return, because the cart screen may have changed the count.
        updateCartBadge();
    }

    final void updateCartBadge() {
        // For example, three products in the cart show "3" on the badge and enable the cart
        // button; zero hides the badge and disables the button.
        if (CartManager.getInstance().getProducts().size() != 0) {
            m_cartCount.setText(CartManager.getInstance().getProducts().size() + "");
            m_cartCount.setVisibility(View.VISIBLE);
            rightButton.setImageResource(R.drawable.ic_shopping_cart_on);
            rightButton.setEnabled(true);
        } else {
            m_cartCount.setVisibility(View.GONE);
            rightButton.setImageResource(R.drawable.ic_shopping_cart_off);
            rightButton.setEnabled(false);
        }
    }
}
