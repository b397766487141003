/*
 * Lists the brands returned by PcwApi.listBrands in a pull-to-refresh RecyclerView and lets the
 * user add, rename or delete them. initViews wires up the title bar, the empty layout and the row
 * clicks, then starts the first loadBrands. The add screen is started with request code 1, and
 * onActivityResult reloads the list when it returns RESULT_OK. Renaming goes through editBrand,
 * which fetches the whole list again after the server accepts it. deleteBrand changes the adapter
 * in place and switches to the NODATA layout when nothing is left. In all three API callbacks,
 * error code 403 logs the user out and opens LoginActivity.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.b.a.a.a.a_2;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.SortDialog;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

public class ClassificationManageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    /**
     * Created in initViews with null data; the API callbacks below use it, so initViews has to run
     * before any request is made.
     */
    BrandManageAdapter brandAdapter;

    /**
     * position is the row index taken when the delete was confirmed; onSuccess passes it to f and
     * then checks the size of h() to decide whether to show NODATA.
     */
    private void deleteBrand(Brand brand, final int position) {
        PcwApi.deleteBrand(brand.getBrandId(), new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(String s) {
                brandAdapter.f(position);
                // When h() has become empty, the empty layout is switched to NODATA; otherwise it
                // keeps its current state.
                if(brandAdapter.h().size() == 0)
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                brandAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ApiError error) {
                // A 403 logs the user out and opens LoginActivity without finishing this screen;
                // any other error only shows a toast.
                if(error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(ClassificationManageActivity.this, LoginActivity.class));
                }else
                ToastUtil.show(error);
            }
        });
    }

    /**
     * A LoadingDialog is shown for the whole update; each callback dismisses it before doing
     * anything else.
     */
    private void editBrand(Brand brand, String name) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.updateBrand(brand.getBrandId(), name, new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(String s) {
                dialog.dismiss();
                brandAdapter.notifyDataSetChanged();
                // The full list is fetched again, so the row shows the name as the server stored
                // it.
                loadBrands();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                if(error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(ClassificationManageActivity.this, LoginActivity.class));
                }else
                    ToastUtil.show(error);
            }
        });
    }

    /**
     * Shared by the first load, pull-to-refresh, a tap on the empty layout and a successful return
     * from the add screen. Success and non-403 errors stop the refresh spinner, and the empty
     * layout becomes NODATA, HIDE_LAYOUT or NETWORK_ERROR according to the outcome.
     */
    final void loadBrands() {
        PcwApi.listBrands(new ApiCallback<List<Brand>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(List<Brand> brands) {
                // An empty list clears the old rows and shows the empty layout.
                if (brands.size() == 0) {
                    brandAdapter.a(brands);
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    refresh.setRefreshing(false);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    brandAdapter.a(brands);
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onError(ApiError error) {
                if(error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(ClassificationManageActivity.this, LoginActivity.class));
                }else {
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadBrands();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classification_manage;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The right image button is hidden and a text button labelled 新增 opens
        // ClassificationAddActivity with request code 1, the code that onActivityResult checks.
        titleView.setText("分类管理");
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("新增");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassificationManageActivity.this, ClassificationAddActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // The back arrow goes through onBackPressed, so this exit also returns RESULT_OK.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping the empty or error layout retries the load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBrands();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new BrandManageAdapter(R.layout.item_sort_choose, null);
        recyclerView.setAdapter(brandAdapter);

        // The clicked child view's id chooses the action: the edit view opens a SortDialog filled
        // with the row's current name, and the delete view asks for confirmation first.
        recyclerView.addOnItemTouchListener(new com.b.a.a.a.b.a() {

            @Override
            public void e(a_2 adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.edit:
                        final SortDialog dialog = new SortDialog(ClassificationManageActivity.this, brandAdapter.g(position).getName());
                        // The new name is read from the dialog only when OK is pressed, and
                        // g(position) is looked up again at that moment.
                        dialog.setOkButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                editBrand(brandAdapter.g(position), dialog.getName());
                            }
                        });
                        dialog.setCloseButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) { }
                        });
                        dialog.show();
                        break;
                    case R.id.delete:
                        // The negative button has no listener, so choosing it only dismisses the
                        // AlertDialog.
                        new AlertDialog.Builder(ClassificationManageActivity.this).setTitle("提示").setMessage("是否删除该分类")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteBrand(brandAdapter.g(position), position);
                                    }
                                })
                                .setNegativeButton("否", null)
                                .show();
                        break;
                }
            }
        });

        loadBrands();

        refresh.setOnRefreshListener(this);
        // The spinner is switched on by hand because the first load is not started by a swipe; the
        // success and non-403 error paths of loadBrands switch it off.
        refresh.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the add screen (request code 1) triggers a reload.
        if(requestCode == 1 && resultCode == RESULT_OK)
            loadBrands();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back exit, whether or not anything was changed.
        setResult(RESULT_OK);
        finish();
    }
}
