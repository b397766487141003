/*
 * Shows a supplier's store as two linked lists: brands on the left and the selected brand's
 * products on the right. initView sets the title and buttons according to the type argument,
 * builds the adapters and header rows, and then calls loadBrands. BrandCallback then selects the
 * first brand and calls loadProducts, and ProductCallback fills the right-hand list. The callbacks
 * write the package-private fields directly, so selectedBrandIndex, brandList, productList and the
 * adapters are state shared with them. Screens started with request code 1 trigger a brand reload
 * when they return RESULT_OK.
 */
package com.sysanor.pcwsupplier.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.activity.BuildingMaterialsActivity;
import com.sysanor.pcwsupplier.activity.ClassificationAddActivity;
import com.sysanor.pcwsupplier.activity.ClassificationManageActivity;
import com.sysanor.pcwsupplier.activity.DialogActivity;
import com.sysanor.pcwsupplier.activity.EditCommodityActivity;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.CartUtil;
import com.sysanor.pcwsupplier.base.BaseFragment;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.ShoppingCartAddDialog;
import com.sysanor.pcwsupplier.dialog.StoreDialog;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends BaseFragment {
    @BindView(R.id.listleft)
    ListView categoryListView;
    @BindView(R.id.listright)
    ListView productListView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.left_button)
    Button btnLeft;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.QR_code)
    ImageView QRcode;
    @BindView(R.id.fragment_title)
    TextView title;
    List<Product> productList = new ArrayList<>();
    List<Brand> brandList = new ArrayList<>();
    /**
     * Starts at -1, so no row is highlighted before the first load. It is an adapter index with
     * the header row excluded.
     */
    int selectedBrandIndex = -1;
    /**
     * Created in onCreate by initWxApi; both shareToWechat and ShareCallback use it.
     */
    IWXAPI wxApi;
    ProductAdapter productAdapter;
    CommonAdapter<Brand> brandAdapter;
    /**
     * Read from the "type" argument in onCreate. A value of 1 selects goods-management mode, and
     * any other value selects the shop home page.
     */
    private int fragmentType = 0;

    /**
     * Adds one non-selectable header row to each list: an add-category button on the left and an
     * add-goods button on the right. initAdapters calls this before either setAdapter call.
     */
    private void addHeaderViews() {
        if (brandList != null || productList != null) {
            View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_category_footerview, null);
            // The holder type is named by letters only. Its a(id, listener) sets the click
            // listener; itemView is the header view.
            com.b.a.a.a.d viewHolderHead = new CategoryFooterHolder(this, viewHead);
            viewHolderHead.a(R.id.add_type, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ClassificationAddActivity.class);
                    // Request code 1 makes onActivityResult reload the brands on RESULT_OK.
                    startActivityForResult(intent, 1);
                }
            });

            View viewProHead = LayoutInflater.from(getActivity()).inflate(R.layout.item_store_footerview, null);
            com.b.a.a.a.d viewHolderPro = new StoreFooterHolder(this, viewProHead);
            viewHolderPro.a(R.id.add_goods, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent addGoods = new Intent(getActivity(), EditCommodityActivity.class);
                    // Passes the brand list as JSON together with the current selection, which is
                    // still -1 if no brand has been selected yet.
                    addGoods.putExtra("brand", JSON.toJSONString(brandList));
                    addGoods.putExtra("index", selectedBrandIndex);
                    startActivityForResult(addGoods, 1);

                }
            });
            // Not selectable: only their buttons react, so a tap on a header row is no list item
            // click.
            categoryListView.addHeaderView(viewHolderHead.itemView, null, false);
            productListView.addHeaderView(viewHolderPro.itemView, null, false);
        }
    }

    /**
     * Called from initView, from the empty layout's retry click, from onActivityResult and from
     * onResume.
     */
    final void loadBrands() {
        // The empty layout shows NETWORK_LOADING here before loading, then NETWORK_ERROR on a
        // failed load or HIDE_LAYOUT on success in BrandCallback.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        PcwApi.listBrands(new BrandCallback(this));
    }

    /**
     * Checks for the WeChat client first, so no share request is sent when the message could not
     * be delivered.
     */
    final void shareToWechat() {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtil.show("您还未安装微信客户端");
        } else {
            //请求数据
            PcwApi.getShareShop(new ShareCallback(this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every startActivityForResult call in this fragment uses code 1, so adding a category,
        // adding goods or managing categories with RESULT_OK reloads the brands. The reload also
        // resets the selection to the first brand.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadBrands();
        }
    }

    /**
     * The same app id is passed to both createWXAPI and registerApp.
     */
    private void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void initAdapters() {
        brandAdapter = new BrandAdapter(this, getActivity(), R.layout.item_category_left);
        productAdapter = new ProductAdapter(this, getActivity(), R.layout.item_product_right);
        // Each list then counts one header row in its positions, and both item-click handlers
        // subtract it.
        addHeaderViews();
        categoryListView.setAdapter(brandAdapter);
        productListView.setAdapter(productAdapter);
    }

    @OnItemClick(R.id.listleft)
    public void onLeftListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header row, so the header count is subtracted. The header row
        // itself is not selectable and never arrives here.
        selectedBrandIndex = position - categoryListView.getHeaderViewsCount();
        // For example, with one header, a tap at position 3 selects brand index 2 and loads that
        // brand's products. notifyDataSetChanged then moves the highlight in BrandAdapter.
        loadProducts(brandAdapter.getItem(position - categoryListView.getHeaderViewsCount()).getBrandId());
        brandAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_add_product)
    public void addGoods(View view) {
        Intent intent = new Intent(getActivity(), ClassificationAddActivity.class);
        startActivityForResult(intent, 1);
    }

    @OnItemClick(R.id.listright)
    public void onRightListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored when CartUtil.isFastClick returns true. Otherwise the position minus
        // the header count picks the product, and ShoppingCartAddDialog opens for it.
        if (!CartUtil.isFastClick()) {
            Product product = productAdapter.getItem(position - productListView.getHeaderViewsCount());
            if (product != null) {
                new ShoppingCartAddDialog(getActivity(), product, true).show();
            }
        }
    }

    /**
     * The loading dialog stays visible until ProductCallback dismisses it, which happens on both
     * success and error.
     */
    void loadProducts(long brandId) {
        Dialog dialog = new LoadingDialog(getActivity());
        dialog.show();
        PcwApi.listAllGoods(brandId, new ProductCallback(this, dialog));
    }

    @Override
    protected void initView(View view) {
        // Type 1 shows the goods-management title and a back button, and sets the global
        // goodsManageMode flag that onResume reads. Any other type shows the shop home title and
        // the QR code button.
        if(fragmentType==1){
            title.setText("商品管理");
            btnLeft.setVisibility(View.VISIBLE);
            MyApp.goodsManageMode=1;
        }
        else {
            title.setText("店铺主页");
            QRcode.setVisibility(View.VISIBLE);
        }
        // The layout view starts hidden, and BrandCallback shows it only when the brand list comes
        // back empty.
        layout.setVisibility(View.GONE);
        img.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        // One StoreDialog is built here and shown on every tap on img. Its type option opens
        // category management with request code 1, while its preview option opens the
        // building-materials screen without expecting a result.
        final StoreDialog dialog = new StoreDialog(getActivity());
        dialog.setLabels("", "");
        dialog.setTypeListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getActivity(), ClassificationManageActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        dialog.setPreviewListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                startActivity(new Intent(getActivity(), BuildingMaterialsActivity.class));
            }
        });
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWechat();
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBrands();
            }
        });
        // The adapters must exist before loadBrands, because BrandCallback writes into
        // brandAdapter.
        initAdapters();
        loadBrands();
        QRcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DialogActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Puts the type into the arguments, which onCreate reads with getArguments(). A fragment
     * created without arguments would get null from getArguments() there.
     */
    public static StoreFragment newInstance(int type) {
        StoreFragment fragment = new StoreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentType = getArguments().getInt("type");
        initWxApi();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * Reloads the brands on each resume while the global goodsManageMode flag is 1, which initView
     * sets for type 1.
     */
    @Override
    public void onResume() {
        /**
         * 商品管理模式下返回时刷新数据
         */
        if (MyApp.goodsManageMode == 1) {
            loadBrands();
        }
        super.onResume();
    }

    /**
     * Builds a WeChat transaction id from the type followed by the current milliseconds, or from
     * the milliseconds alone when type is null.
     */
    String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
