/*
 * Shows the user profile screen. Login state decides whether the header with name and avatar or
 * the login prompt is visible, and the balance and order count come from getAccountInfo.
 * refreshUser runs from initView when a user exists, on every onResume, and after child screens
 * report success. Clicks in userDetail open child screens, mostly for a result with code 0 or 1,
 * and onActivityResult maps those codes back to a refresh or to finishing the host activity. A 403
 * from the account request logs the user out.
 */
package com.sysanor.pcwsupplier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.AccountManageActivity;
import com.sysanor.pcwsupplier.activity.InComeManageActivity;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.activity.MainActivity;
import com.sysanor.pcwsupplier.activity.PersonalCenterActivity;
import com.sysanor.pcwsupplier.activity.WithdrawalActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.utils.ShareUtil;
import com.sysanor.pcwsupplier.base.BaseFragment;
import com.sysanor.pcwsupplier.bean.Account;
import com.sysanor.pcwsupplier.bean.User;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sysanor.pcwsupplier.view.ToastUtil;

public class UserFragment extends BaseFragment {

    User user;
    /**
     * Last account from a successful request; while it is still null, the withdrawal screen gets
     * 0.
     */
    Account account;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.from_photo)
    CircleImageView img;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.attention_count)
    TextView attentionCount;
    @BindView(R.id.caller_count)
    TextView callerCount;

    /**
     * Re-reads the user from MyApp and re-requests account info. Runs on init, on resume, and when a
     * child screen returns RESULT_OK. Account info is requested even when logged out.
     */
    private void refreshUser() {
        if (MyApp.getInstance().isLoggedIn()) {
            layoutHead.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            user = MyApp.getInstance().getCurrentUser();
            // Falls back to the phone number when the name is null or empty.
            if (TextUtils.isEmpty(user.getName())) {
                userName.setText(user.getPhone());
            } else {
                userName.setText(user.getName());
            }
            ImageLoader.getInstance().displayImage(user.getImg(), img, MyApp.getDisplayOptions());
        } else {
            layoutHead.setVisibility(View.GONE);
            login.setVisibility(View.VISIBLE);
        }

        PcwApi.getAccountInfo(new ApiCallback<Account>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError e) {
                // A 403 logs the user out and opens the login screen without finishing this
                // activity; any other error is shown as a toast.
                if (e.getCode() == 403) {
                    MyApp.getInstance().logout();

                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    ToastUtil.show(e);
                }
            }

            @Override
            public void onSuccess(Account data) {
                // The balance is formatted as money with no suffix, and the order count is shown
                // as plain number text.
                attentionCount.setText(MoneyFormatter.format(data.getAccount(), null));
                callerCount.setText(data.getOrder() + "");
                account = data;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    @OnClick({R.id.layout, R.id.share,R.id.commodity, R.id.order_layout, R.id.account_layout, R.id.income, R.id.accounts})
    public void userDetail(View view) {
        switch (view.getId()) {
            case R.id.layout:
                // When logged in, this opens the personal center for a result with code 0;
                // otherwise the login screen replaces the current activity.
                if (MyApp.getInstance().isLoggedIn()) {
                    Intent mIntent = new Intent(getActivity(), PersonalCenterActivity.class);
                    mIntent.putExtra("type", 1);
                    startActivityForResult(mIntent, 0);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    getActivity().finish();
                }
                break;
            case R.id.share:
                ShareUtil.share(getActivity(), getString(R.string.tip_share_app));
                break;
            // Casts the host to MainActivity, as the order_layout case also does, so any other
            // host throws ClassCastException.
            case R.id.commodity:
                ((MainActivity) getActivity()).selectStoreTab();
                break;
            case R.id.order_layout:
                ((MainActivity) getActivity()).selectOrderTab();
                // After switching to the order tab, this sends the order_number broadcast.
                Intent intent = new Intent("order_number");
                getActivity().sendBroadcast(intent);
                break;
            case R.id.account_layout:
                Intent mIntent = new Intent(getActivity(), WithdrawalActivity.class);
                mIntent.putExtra("total", account == null ? 0D : account.getAccount());
                startActivityForResult(mIntent, 0);
                break;
            case R.id.income:
                startActivityForResult(new Intent(getActivity(), InComeManageActivity.class), 0);
                break;
            case R.id.accounts:
                startActivityForResult(new Intent(getActivity(), AccountManageActivity.class), 1);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is shared by the personal center, withdrawal and income screens; any of them
        // returning RESULT_OK triggers a refresh.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            refreshUser();
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Expects extras on an OK result. Type 1 refreshes, and any other value, including a
            // missing key read as 0, finishes the host activity.
            int types = data.getExtras().getInt("type");
            if (types == 1) {
                refreshUser();
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        // Skips the first refresh when no current user is stored.
        if (MyApp.getInstance().getCurrentUser() != null) {
            refreshUser();
        }
    }

    @Override
    public void onResume() {
        // Refreshes on every resume, before calling super, so coming back from login or from a
        // child screen updates the header.
        refreshUser();
        super.onResume();
    }
}
