/*
 * Lists shipping templates from PcwApi.listShipping in a RecyclerView with pull-to-refresh, and
 * uses an EmptyLayout for the empty and error states. The title bar's text button opens
 * FreightStencilEditActivity to create a template. One item listener opens it with the chosen
 * Freight as JSON, and another asks for confirmation and then calls deleteShipping. Both editor
 * launches use request code 1, and onActivityResult reloads the list on RESULT_OK. The adapter
 * field is created in initViews and shared by the load, delete and listener code.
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

import com.alibaba.fastjson.JSON;
import com.b.a.a.a.a_2;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Freight;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

/**
 * 运费模板列表
 */
public class FreightListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    /**
     * Created in initViews with null data. Every callback below assumes initViews has already run.
     */
    FreightListAdapter adapter;

    /**
     * The position is passed with the freight so the success callback can update the adapter at
     * the row the user confirmed.
     */
    private void deleteFreight(final Freight freight, final int position) {
        PcwApi.deleteShipping(freight.getShippingId(), new ApiCallback<String>() {

            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                // A failed delete leaves the list as it was and only shows the error.
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(String result) {
                adapter.f(position);
                // After the adapter call with that position, an empty remaining list switches to
                // the NODATA layout, and the notify below redraws the rows.
                if (adapter.h().size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Called for the first load, for pull-to-refresh, for taps on the empty layout and after the
     * editor returns RESULT_OK.
     */
    final void loadFreights() {
        PcwApi.listShipping(new ApiCallback<List<Freight>>() {

            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                // On error only the empty layout and the spinner change; the adapter's data is not
                // touched.
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                refresh.setRefreshing(false);
            }

            @Override
            public void onSuccess(List<Freight> freightList) {
                // Every branch turns the refresh spinner off.
                if (freightList.size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                    refresh.setRefreshing(false);
                } else {
                    // A non-empty result hides the empty layout before the list goes to the
                    // adapter.
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    adapter.a(freightList);
                    refresh.setRefreshing(false);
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
        return R.layout.activity_feright_list;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Swaps the right icon button for a text button labelled for adding.
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("新增");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FreightListActivity.this, FreightStencilEditActivity.class);
                // Request code 1 matches the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFreights();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data; rows arrive through loadFreights.
        adapter = new FreightListAdapter(R.layout.item_freight, null);
        recyclerView.setAdapter(adapter);
        loadFreights();
        // 点击条目编辑模板
        recyclerView.addOnItemTouchListener(new com.b.a.a.a.b.b() {
            @Override
            public void e(a_2 adapter, View view, int position) {
                // The entry at the tapped position is taken from the listener's own adapter
                // parameter and cast to Freight.
                Freight freight = (Freight) adapter.h().get(position);
                Intent intent = new Intent(FreightListActivity.this, FreightStencilEditActivity.class);
                // Sent under the "freight" key, the same key FreightSelectActivity uses for its
                // result.
                intent.putExtra("freight", JSON.toJSONString(freight));
                startActivityForResult(intent, 1);
            }
        });
        // 确认后删除模板
        recyclerView.addOnItemTouchListener(new com.b.a.a.a.b.c() {
            @Override
            public void e(a_2 adapter, View view, final int position) {
                new AlertDialog.Builder(FreightListActivity.this).setTitle("提示")
                        .setMessage("是否删除该运费模版").setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The parameter named adapter hides the field, so the field is reached
                        // through FreightListActivity.this. The captured position picks both the
                        // freight and the row to update.
                        deleteFreight(FreightListActivity.this.adapter.g(position), position);
                    }
                }).setNegativeButton("否", null).show();
            }
        });
        refresh.setOnRefreshListener(this);
        // Turns the spinner on for the load started above; each callback of loadFreights turns it
        // off.
        refresh.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and any other request code leave the list unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadFreights();
        }
    }
}
