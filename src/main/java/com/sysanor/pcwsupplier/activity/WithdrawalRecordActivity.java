/*
 * Withdrawal history screen: a paged list whose header shows the payout total. loadBalance fills
 * that header through WithdrawalAccountCallback. pageLoader asks WithdrawalRecordLoadMoreListener
 * for pages, and WithdrawalRecordPageCallback hands them back. adapter, pageLoader and
 * headerHolder are package-private because those callbacks and WithdrawalRecordItemClickListener
 * read them.
 */
package com.sysanor.pcwsupplier.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.b.a.a.a.d;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.EmptyViewHolder;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.paging.PagingHelper;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bank;

public class WithdrawalRecordActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    BankRecordAdapter adapter;
    PagingHelper<Bank> pageLoader;
    d headerHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // No rows are passed in here; they arrive through pageLoader.onDataLoaded in
        // WithdrawalRecordPageCallback.
        adapter = new BankRecordAdapter(R.layout.item_withdrawal_record, null);
        recyclerView.setAdapter(adapter);

        View header = LayoutInflater.from(getApplication()).inflate(R.layout.head_withdrawal_record, null);
        // headerHolder must exist before loadBalance, since its callback writes into the header's
        // total view.
        headerHolder = new WithdrawalHeaderHolder(header);
        adapter.b(headerHolder.itemView);

        recyclerView.addOnItemTouchListener(new WithdrawalRecordItemClickListener(this));

        loadBalance();

        // The pager is created after loadBalance starts, and pageLoader.refresh() starts the first
        // page request.
        pageLoader = new PagingHelper<>(refresh, recyclerView, adapter);
        pageLoader.setFooter(new EmptyViewHolder(View.inflate(this, R.layout.view_empty, null)));
        pageLoader.setLoader(new WithdrawalRecordLoadMoreListener(this));
        pageLoader.refresh();
    }

    /**
     * Also called again by WithdrawalRecordPageCallback whenever a page arrives while the header
     * total still reads "0".
     */
    final void loadBalance() {
        PcwApi.getAccountInfo(new WithdrawalAccountCallback(this));
    }
}
