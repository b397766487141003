/*
 * Shows a read-only summary of an amount and a bank card taken from the launching intent. Every
 * way out of the screen returns RESULT_OK to the caller.
 */
package com.sysanor.pcwsupplier.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.util.MoneyFormatter;

public class PresentationDetailsActivity extends BaseActivity {
    @BindView(R.id.money)
    TextView txtMoney;
    @BindView(R.id.bank_card)
    TextView bankCard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_presentation_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        rightButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Reads the string extras "card" and "card_number" and shows them as the card text, then "
        // 尾号", then the number text. A missing extra appears as "null" in the text.
        bankCard.setText(getIntent().getStringExtra("card") + " 尾号" + getIntent().getStringExtra("card_number"));
        // A missing "money" extra defaults to 0 before MoneyFormatter formats it, with null as the
        // second argument.
        txtMoney.setText(MoneyFormatter.format(getIntent().getDoubleExtra("money", 0), null));
    }

    @Override
    public void onBackPressed() {
        // The system back key, the left title-bar button and next_step all end up here, so the
        // caller gets RESULT_OK however the screen is closed.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @OnClick(R.id.next_step)
    public void setFinsh() {
        onBackPressed();
    }
}
