/*
 * Shows the brand list as a single-choice picker and returns the tapped brand to the caller. After
 * each load the adapter selection falls back to row 0 if nothing is selected. When the "category"
 * extra is given, the brand with that name is selected instead. Tapping a row stores the
 * selection, serialises that brand to JSON with fastjson under the "brand" extra, sets RESULT_OK
 * and finishes. New brands are added through ClassificationAddActivity (request code 1), and the
 * list is reloaded afterwards.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.b.a.a.a.a_2;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.util.TextViewStyler;
import com.sysanor.pcwsupplier.view.EmptyLayout;

import java.util.List;

public class ClassificationSelectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    BrandSelectAdapter sortAdapter;
    /**
     * Name of the brand to preselect, taken from the "category" extra; when it is null or empty,
     * no name match is attempted.
     */
    String categoryName;
    TextViewStyler textStyler = new TextViewStyler();

    final void loadBrands() {
        PcwApi.listBrands(new ApiCallback<List<Brand>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(List<Brand> brands) {
                if (brands.size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    refresh.setRefreshing(false);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    sortAdapter.a(brands);
                    refresh.setRefreshing(false);
                    // When getSelectedPosition() is -1, the first row is selected; otherwise the
                    // earlier index is kept across reloads.
                    if(sortAdapter.getSelectedPosition() == -1)
                        sortAdapter.setSelectedPosition(0);
                    // A name match overrides the default, and the first matching row wins.
                    // Example: if categoryName equals the name at index 3, row 3 becomes selected.
                    // If no name matches, the earlier selection stays.
                    if(!TextUtils.isEmpty(categoryName)) {
                        for (int i = 0; i < sortAdapter.h().size(); i++) {
                            if (sortAdapter.h().get(i).getName().equals(categoryName)) {
                                sortAdapter.setSelectedPosition(i);
                                sortAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                if(error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(ClassificationSelectActivity.this, LoginActivity.class));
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
        // Reuses the manage screen's layout, so the same view ids are bound.
        return R.layout.activity_classification_manage;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("新增");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ClassificationSelectActivity.this, ClassificationAddActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        // Read before loadBrands is called, because its success callback compares row names
        // against this value.
        categoryName = getIntent().getStringExtra("category");

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadBrands();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        sortAdapter = new BrandSelectAdapter(this, R.layout.item_sort, null);
        recyclerView.setAdapter(sortAdapter);

        loadBrands();

        refresh.setOnRefreshListener(this);
        refresh.setRefreshing(true);

        // The selection is set and then read back through getSelectedPosition(), so the brand
        // returned is always the tapped row.
        recyclerView.addOnItemTouchListener(new com.b.a.a.a.b.b() {
            @Override
            public void e(a_2 adapter, View view, int position) {
                sortAdapter.setSelectedPosition(position);
                sortAdapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("brand", JSON.toJSONString(sortAdapter.h().get(sortAdapter.getSelectedPosition())));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the add screen (request code 1) reloads the list.
        if(requestCode == 1 && resultCode == RESULT_OK)
            loadBrands();
    }
}
