/*
 * Handles the brand-list response that StoreFragment.loadBrands requests, and writes the result
 * straight into the fragment's views and fields. A 403 logs the user out and opens the login
 * screen, while any other error shows the empty layout's network-error state. A non-empty result
 * fills the brand adapter, selects the first brand and then calls loadProducts for it, so the
 * product list follows the brand selection.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Intent;
import android.view.View;

import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

class BrandCallback extends ApiCallback<List<Brand>> {
    final StoreFragment fragment;

    BrandCallback(StoreFragment storeFragment) {
        this.fragment = storeFragment;
    }

    /**
     * Returns the fragment's lifecycle key as the request tag, as ProductCallback and
     * ShareCallback also do.
     */
    @Override
    public Object getTag() {
        return this.fragment.getLifecycleKey();
    }

    @Override
    public void onError(ApiError apiError) {
        if (apiError.getCode() == 403) {
            MyApp.getInstance().logout();
            this.fragment.startActivity(new Intent(this.fragment.getActivity(), LoginActivity.class));
            return;
        }
        this.fragment.mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    public void onSuccess(List<Brand> list) {
        this.fragment.mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // An empty result shows the layout view and hides the header container, and leaves the
        // adapter contents and selection unchanged.
        if (list.size() == 0) {
            this.fragment.layout.setVisibility(View.VISIBLE);
            this.fragment.layoutHead.setVisibility(View.GONE);
            return;
        }
        this.fragment.layoutHead.setVisibility(View.VISIBLE);
        this.fragment.layout.setVisibility(View.GONE);
        this.fragment.brandAdapter.replaceAll(list);
        this.fragment.brandList = list;
        Brand brand = this.fragment.brandAdapter.getItem(0);
        if (brand == null) {
            ToastUtil.show("没有商品!");
            return;
        }
        // The selection is set before notifyDataSetChanged, so the redraw in BrandAdapter
        // highlights row 0.
        this.fragment.selectedBrandIndex = 0;
        this.fragment.loadProducts(brand.getBrandId());
        this.fragment.brandAdapter.notifyDataSetChanged();
    }
}
