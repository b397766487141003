/*
 * Shows another user's profile, received as a JSON string in the "user" intent extra, and lets the
 * viewer send that user a friend request. initViews parses the user, and populateViews fills the
 * text fields and hides the rows whose value is empty. Clicking the button shows a loading dialog
 * and calls ApiClient.addFriend with the user's id. On success it toasts the server's message and
 * finishes; on failure it toasts the error and stays open. The parsed user is read by every later
 * step, so it must be set before populateViews runs or the button is clicked.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendsDetailActivity extends BaseActivity {

    /**
     * Parsed once in initViews and then dereferenced without null checks by populateViews and
     * onAddClick, so the "user" extra must hold a parsable user object.
     */
    private User user;

    @BindView(R.id.certification)
    ImageView certification;

    @BindView(R.id.layoutname)
    LinearLayout layoutName;
    @BindView(R.id.layoutphone)
    LinearLayout layoutPhone;
    @BindView(R.id.layoutqq)
    LinearLayout layoutQQ;
    @BindView(R.id.layoutaddress)
    LinearLayout layoutAddress;
    @BindView(R.id.layoutcash)
    LinearLayout layoutCash;
    @BindView(R.id.layouttype)
    LinearLayout layoutType;

    @BindView(R.id.txtname)
    TextView txtName;
    @BindView(R.id.txtphone)
    TextView txtPhone;
    @BindView(R.id.txtqq)
    TextView txtQQ;
    @BindView(R.id.txtaddress)
    TextView txtAddress;
    @BindView(R.id.txtcash)
    TextView txtCash;
    @BindView(R.id.txttype)
    TextView txtType;

    @BindView(R.id.typename)
    TextView typeName;

    @BindView(R.id.img)
    CircleImageView tvImg;
    @BindView(R.id.title)
    TextView tvTitle;

    /**
     * The button bound to R.id.close in the shared layout serves as the add-friend button;
     * populateViews overwrites its label.
     */
    @BindView(R.id.close)
    Button addFriends;
    @Override
    protected int getLayoutId() {
        // Reuses the personal center layout; initViews hides its right-side title actions and shows
        // the button.
        return R.layout.activity_personalcenter;
    }

    @Override
    protected void initViews() {
        // Runs the base setup before this activity changes the title-bar views it inherits.
        super.initViews();
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);

        addFriends.setVisibility(View.VISIBLE);

        user = JSON.parseObject(getIntent().getStringExtra("user"), User.class);

        populateViews();
    }

    private void populateViews() {
        addFriends.setText("添加朋友");
        // Visibility is decided from the user before any text is set; texts are still written into
        // rows that end up hidden.
        updateFieldVisibility();

        txtName.setText(user.getName());
        tvTitle.setText(user.getCompanyname());
        txtQQ.setText(user.getQq());
        txtAddress.setText(user.getAddress());
        txtCash.setText(user.getPcyCompanyCashType());
        txtType.setText(user.getPcyCompanySellinfo());
        txtPhone.setText(user.getPhone());
        // Role 0 gets the supplier label; every other value, including unexpected ones, gets the
        // decoration company label.
        if (user.getUserRole() == 0){
            typeName.setText("供应商");
        } else {
            typeName.setText("装修公司");
        }

        // The avatar loads asynchronously with the app-wide display options, so it may appear
        // after the text fields.
        ImageLoader.getInstance().displayImage(user.getImg(), tvImg, MyApp.getDisplayOptions());
    }

    // Hides every row whose value is empty
    private void updateFieldVisibility() {
        if (TextUtils.isEmpty(user.getCompanyname())){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(user.getName())){
            layoutName.setVisibility(View.GONE);
        } else {
            layoutName.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(user.getPhone())){
            layoutPhone.setVisibility(View.GONE);
        } else {
            layoutPhone.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(user.getQq())){
            layoutQQ.setVisibility(View.GONE);
        } else {
            layoutQQ.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(user.getAddress())){
            layoutAddress.setVisibility(View.GONE);
        } else {
            layoutAddress.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(user.getPcyCompanyCashType())){
            layoutCash.setVisibility(View.GONE);
        } else {
            layoutCash.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(user.getPcyCompanySellinfo())){
            layoutType.setVisibility(View.GONE);
        } else {
            layoutType.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.close)
    public void onAddClick(View v) {
        // Both callbacks dismiss this dialog, so it stays up only while the request is in flight.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        ApiClient.addFriend(user.getUserId(),new ApiCallback<JSONObject>() {
            @Override
            public Object getTag() {
                // Tags the request with this activity's lifecycle key, the same tag every request
                // in these activities uses.
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                ToastUtil.show(error);
            }

            @Override
            public void onSuccess(JSONObject response) {
                dialog.dismiss();
                // Fallback text: getString throws JSONException when "data" is missing or null,
                // and the message then keeps this default.
                String msg = "发送成功,等待好友同意";
                try {
                    msg = response.getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ToastUtil.show(msg);
                // Closes the screen only on success; after an error the user stays here and can
                // tap again.
                finish();
            }
        });
    }
}
