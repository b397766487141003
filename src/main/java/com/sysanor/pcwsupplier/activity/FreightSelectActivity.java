/*
 * Lets the user pick a shipping template and returns it to the caller. The current template name
 * comes from the "logistics" extra. The list is loaded through PcwApi.listShipping, and the row
 * whose shipping name matches is preselected; if nothing is selected yet, row 0 is used. Tapping a
 * row returns that Freight as JSON in the "freight" extra with RESULT_OK and closes the screen.
 * New templates can be added through FreightStencilEditActivity with request code 1, after which
 * the list reloads and the name matching runs again.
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
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Freight;
import com.sysanor.pcwsupplier.util.TextViewStyler;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

public class FreightSelectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    FreightSelectAdapter adapter;
    /**
     * Read once in initViews from the "logistics" extra. If it is null or empty, name matching is
     * skipped.
     */
    String logisticsName;
    /**
     * Never read in this class; FreightSelectAdapter styles each row's title with it.
     */
    TextViewStyler textStyler = new TextViewStyler();

    final void loadFreights() {
        PcwApi.listShipping(new ApiCallback<List<Freight>>() {

            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                refresh.setRefreshing(false);
                // Unlike the list screen, an error here also shows a toast.
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(List<Freight> freightList) {
                if (freightList.size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    refresh.setRefreshing(false);
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    adapter.a(freightList);
                    refresh.setRefreshing(false);

                    // Only when the adapter reports -1 does row 0 become the default, so an
                    // earlier selection index survives a reload.
                    if (adapter.getSelectedPosition() == -1) {
                        adapter.setSelectedPosition(0);
                    }
                    // 选中传入的物流模板
                    if (!TextUtils.isEmpty(logisticsName)) {
                        for (int i = 0; i < adapter.h().size(); i++) {
                            if (adapter.h().get(i).getShippingName().equals(logisticsName)) {
                                adapter.setSelectedPosition(i);
                                adapter.notifyDataSetChanged();
                                // The return ends the callback at the first match, so a later
                                // template with the same name is never chosen.
                                return;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadFreights();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the error_layout, recyclerView and refresh ids bound above.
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
            public void onClick(View v) {
                Intent intent = new Intent(FreightSelectActivity.this, FreightStencilEditActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        // Read before the first loadFreights call below, so the first result can already be
        // matched against it.
        logisticsName = getIntent().getStringExtra("logistics");
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFreights();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FreightSelectAdapter(this, R.layout.item_sort, null);
        recyclerView.setAdapter(adapter);
        // Starts the first load; the spinner below is turned off by each loadFreights callback.
        loadFreights();
        refresh.setOnRefreshListener(this);
        refresh.setRefreshing(true);
        // 选中后返回所选模板
        recyclerView.addOnItemTouchListener(new com.b.a.a.a.b.b() {
            @Override
            public void e(a_2 adapter, View view, int position) {
                // The tapped position becomes the selection, and that same entry is the one
                // serialized below.
                FreightSelectActivity.this.adapter.setSelectedPosition(position);
                FreightSelectActivity.this.adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                // The listener's adapter parameter hides the field, so the field is reached
                // through FreightSelectActivity.this.
                intent.putExtra("freight", JSON.toJSONString(FreightSelectActivity.this.adapter.h().get(FreightSelectActivity.this.adapter.getSelectedPosition())));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the editor returns, logisticsName is still set, so the reload matches the incoming
        // name again.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadFreights();
        }
    }
}
