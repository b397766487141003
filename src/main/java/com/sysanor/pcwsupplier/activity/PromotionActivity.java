/*
 * Lists the supplier's promotions in a pull-to-refresh RecyclerView, with an EmptyLayout for the
 * no-data and network-error states. loadPromotions fetches the list from PcwApi. It runs at start,
 * on pull-to-refresh, on a tap of the empty layout, and after ReleasePromotionActivity returns
 * RESULT_OK for request code 1. Tapping a row's delete view asks for confirmation, then
 * deletePromotion calls the API and updates the adapter and empty state on success. A 403 while
 * loading logs out and opens the login screen.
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
import com.sysanor.pcwsupplier.bean.Promotion;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

public class PromotionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    /**
     * Created in initViews with no initial data; loadPromotions fills it.
     */
    PromotionListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_list;
    }


    @Override
    protected void initViews() {
        rightButton.setVisibility(View.VISIBLE);
        // The add button opens ReleasePromotionActivity with request code 1, which
        // onActivityResult matches.
        rightButton.setImageResource(R.drawable.ic_add_white);

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PromotionActivity.this, ReleasePromotionActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        // Tapping the empty or error layout retries the load.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPromotions();
            }
        });
        adapter = new PromotionListAdapter(R.layout.item_promotion, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new com.b.a.a.a.b.a() {
            @Override
            public void e(a_2 baseAdapter, View view, final int position) {
                // Only clicks on the delete view react; any other view id does nothing.
                switch (view.getId()) {
                    case R.id.delete:
                        // Deletion goes ahead only after the positive button. The negative button
                        // has no listener, so it just closes the dialog.
                        new AlertDialog.Builder(PromotionActivity.this).setTitle("提示").setMessage("是否删除该促销")
                                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row position captured when the dialog opened is
                                        // passed on, and deletePromotion uses it again in its
                                        // success callback.
                                        deletePromotion(adapter.g(position), position);
                                    }
                                }).setNegativeButton("否", null).show();
                        break;
                }
            }
        });
        loadPromotions();


        refresh.setOnRefreshListener(this);
        // Shows the refresh indicator at once because a load has already started above. The
        // success path and the non-403 error path turn it off.
        refresh.setRefreshing(true);
    }

    private void deletePromotion(Promotion promotion, final int position) {
        PcwApi.deletePromotion(promotion.getId(), new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                // A failed delete only shows the error and leaves the list as it is.
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(String result) {
                adapter.f(position);
                // After the success update, an adapter list of size 0 switches the layout to
                // NODATA.
                if (adapter.h().size() == 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadPromotions();
    }

    final void loadPromotions() {
        PcwApi.listPromotions(new ApiCallback<List<Promotion>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                // A 403 logs out and sends the user to LoginActivity.
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(PromotionActivity.this, LoginActivity.class));
                } else {
                    // Other errors show NETWORK_ERROR on the empty layout, and tapping that layout
                    // retries the load.
                    mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    refresh.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(List<Promotion> result) {
                // An empty result clears the old rows, stops the refresh spinner and sets
                // NODATA.
                if (result.size() == 0) {
                    adapter.a(result);
                    refresh.setRefreshing(false);
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    // The items are set; HIDE_LAYOUT then hides the empty or error layout.
                    adapter.a(result);
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    refresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the release screen reports success for request code 1.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadPromotions();
        }
    }
}
