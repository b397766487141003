/*
 * Base fragment that inflates the subclass layout, binds ButterKnife fields to it and lets
 * initView finish setup. When the fragment is destroyed it cancels ApiClient requests tagged with
 * getLifecycleKey.
 */
package com.sysanor.pcwsupplier.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sysanor.pcwsupplier.api.ApiClient;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        // Inflated with no parent, so container's layout params are not applied to the root.
        View rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Called after binding, so annotated views are already set.
     */
    protected void initView(View view) {

    }

    /**
     * 用于取消请求,子类可以覆盖该方法实现自定义的一些控制
     */
    public Object getLifecycleKey() {
        return this;
    }

    @Override
    public void onDestroy() {
        // Requests tagged with getLifecycleKey() are cancelled before delegating to super.onDestroy().
        ApiClient.cancel(getLifecycleKey());
        super.onDestroy();
    }
}
