/*
 * Extends the common list adapter with a footer row whose contents follow an integer state chosen
 * by the caller. getCount reads the state to decide whether a footer row follows the data rows.
 * getFooterView inflates a new footer on every call, sets it up for that state and keeps it in
 * footerLayout. showLoading and showFooterText then change that last footer directly, so they need
 * getFooterView to have run first. setState does not notify the list, so a new state shows only
 * once the list next asks for its count and views.
 */
package com.sysanor.pcwsupplier.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.util.AppInfo;

public abstract class LoadMoreAdapter<T>     extends CommonAdapter<T> {




    public LoadMoreAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    private LinearLayout footerLayout;

    /**
     * Starts at 4, which getCount treats as no footer row, so a new adapter shows only its data.
     */
    protected int state = 4;

    /**
     * These hold string resource ids rather than text, so subclasses can reassign them to change
     * the footer wording; loadingText is the fallback in showFooterText.
     */
    protected int loadingText = R.string.loading;
    protected int noMoreText = R.string.loading_no_more;
    protected int noDataText = R.string.error_view_no_data;

    public int getState() {
        return state;
    }

    @Override
    public View getFooterView(View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh footer is inflated each time, so footerLayout always
        // refers to the footer produced most recently.
        footerLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cell_footer, null);

        if (!shouldShowBackground()) {
            footerLayout.setBackgroundDrawable(null);
        }

        ProgressBar footer_progress = (ProgressBar) footerLayout.findViewById(R.id.progressbar);
        TextView footer_text = (TextView) footerLayout.findViewById(R.id.text);

        // 0: no data, 1: loading, 2: no more data, 5: load error, others: footer hidden
        switch (getState()) {
            case 1: {
                // footerLayout was just assigned, so showLoading sets up this new footer: spinner
                // and text both visible, with loadingText shown.
                showLoading();
            }
            break;
            // Although default comes before the other labels, cases 0, 2 and 5 still match by
            // value; only other states, such as 3 and 4, reach this branch and hide the whole
            // footer.
            default: {
                footer_progress.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
                footer_text.setVisibility(View.GONE);
                break;
            }
            case 0: {
                // The text's visibility is not set here, so whether the no-data message shows
                // depends on the layout's default.
                footer_progress.setVisibility(View.GONE);
                footerLayout.setVisibility(View.VISIBLE);
                footer_text.setText(noDataText);
                break;
            }
            case 2: {
                footerLayout.setVisibility(View.VISIBLE);
                footer_progress.setVisibility(View.GONE);
                footer_text.setVisibility(View.VISIBLE);
                footer_text.setText(noMoreText);
                break;
            }
            case 5: {
                footerLayout.setVisibility(View.VISIBLE);
                footer_progress.setVisibility(View.GONE);
                footer_text.setVisibility(View.VISIBLE);
                // The message is picked from connectivity at the moment the footer is built: a
                // load-error text when connected, a no-network text otherwise.
                if (AppInfo.isNetworkConnected())
                    footer_text.setText("加载出错");
                else
                    footer_text.setText("没有可用的网络");
                break;
            }
        }

        return footerLayout;
    }


    public void setState(int state) {
        this.state = state;
    }


    /**
     * Shows the spinner together with a message; a null or empty message falls back to
     * loadingText, which is how showLoading works by passing "". footerLayout must already be set
     * by getFooterView.
     */
    public void showFooterText(String noDataMsg) {
        ProgressBar footer_progress = (ProgressBar) footerLayout.findViewById(R.id.progressbar);
        TextView footer_text = (TextView) footerLayout.findViewById(R.id.text);
        footerLayout.setVisibility(View.VISIBLE);
        footer_progress.setVisibility(View.VISIBLE);

        footer_text.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(noDataMsg)) {
            footer_text.setText(loadingText);
        } else {
            footer_text.setText(noDataMsg);
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    /**
     * 是否显示底部背景
     */
    protected boolean shouldShowBackground() {
        return true;
    }

    /**
     * Returns null until getFooterView has run once.
     */
    public View getFooterLayout() {
        return footerLayout;
    }


    public void showLoading() {
        showFooterText("");
    }

    @Override
    public int getCount() {
        // Example: with 10 items in state 1, the count is 11, and the base getItemViewType marks
        // position 10 (at or past the data size) as the footer; in state 4 the count is 10.
        int count;
        // states 0, 1, 2 and 5 add a footer row; state 3 shows the footer only
        switch (getState()) {
            case 0: {
                count = this.getDataCount() + 1;
                break;
            }
            case 1: {
                count = this.getDataCount() + 1;
                break;
            }
            case 4: {
                count = this.getDataCount();
                break;
            }
            case 3: {
                // The count is 1 whatever the data size.
                count = 1;
                break;
            }
            case 2: {
                count = this.getDataCount() + 1;
                break;
            }
            case 5: {
                count = this.getDataCount() + 1;
                break;
            }
            default: {
                count = this.getDataCount();
                break;
            }
        }

        return count;
    }

}
