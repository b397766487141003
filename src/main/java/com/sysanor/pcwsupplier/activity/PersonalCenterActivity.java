/*
 * Shows a profile screen whose content depends on the "type" extra. Type 1 shows the logged-in
 * user and adds an edit button. Type 2 shows a user parsed from a JSON extra, and type 4 shows the
 * buyer from a bill JSON extra. Each row is shown only when its field is non-empty, and the phone
 * icon dials whatever number is displayed. After editing, onActivityResult redraws the current
 * user, and onBackPressed reports RESULT_OK back for type 1.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Bill;
import com.sysanor.pcwsupplier.bean.User;
import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalCenterActivity extends BaseActivity {


    @BindView(R.id.img)
    CircleImageView img;
    @BindView(R.id.layoutname)
    LinearLayout layoutName;
    @BindView(R.id.txtname)
    TextView txtName;
    @BindView(R.id.certification)
    ImageView certification;
    @BindView(R.id.title)
    TextView txttitle;
    @BindView(R.id.layoutqq)
    LinearLayout layoutQQ;
    @BindView(R.id.txtqq)
    TextView txtQQ;
    @BindView(R.id.layoutaddress)
    LinearLayout layoutAddress;
    @BindView(R.id.txtaddress)
    TextView txtAddress;
    @BindView(R.id.layoutcash)
    LinearLayout layoutCash;
    @BindView(R.id.txtcash)
    TextView txtCash;
    @BindView(R.id.layouttype)
    LinearLayout layoutType;
    @BindView(R.id.txttype)
    TextView txtType;
    @BindView(R.id.layoutphone)
    LinearLayout layoutPhone;
    @BindView(R.id.txtphone)
    TextView txtPhone;
    @BindView(R.id.imgphone)
    ImageView imgPhone;

    /**
     * Set only for type 2, from the "user" extra.
     */
    private  User user = null;
    /**
     * Read once in initViews; onBackPressed checks it again.
     */
    private int  type;
    /**
     * Set only for type 4, from the "bill" extra.
     */
    private Bill bill;

    /**
     * Buyer info has only name, mobile and photo, so QQ, address, cash and type rows stay hidden.
     */
    private void showBuyerInfo(Bill bill){
        layoutQQ.setVisibility(View.GONE);
        layoutAddress.setVisibility(View.GONE);
        layoutCash.setVisibility(View.GONE);
        layoutType.setVisibility(View.GONE);
        // The name row is hidden here and then shown again below if the buyer's name is non-empty.
        layoutName.setVisibility(View.GONE);

        if (TextUtils.isEmpty(bill.getBuyersinfo().getName()))
            layoutName.setVisibility(View.GONE);
        else
            layoutName.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(bill.getBuyersinfo().getMobile()))
            layoutPhone.setVisibility(View.GONE);
        else
            layoutPhone.setVisibility(View.VISIBLE);


        txtName.setText(bill.getBuyersinfo().getName());
        txttitle.setText(bill.getBuyersinfo().getName());
        txtPhone.setText(bill.getBuyersinfo().getMobile());

        // The certification badge follows the photo: an empty or null photo URL hides it.
        if (TextUtils.isEmpty(bill.getBuyersinfo().getPhoto()))
            certification.setVisibility(View.GONE);
        else
            certification.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(bill.getBuyersinfo().getPhoto(), img, MyApp.getDisplayOptions());
    }
    /**
     * Each row is shown only when its field is non-empty, and the company-name title follows the
     * same rule.
     */
    private void showUserInfo(User user) {
        if (TextUtils.isEmpty(user.getCompanyname()))
            txttitle.setVisibility(View.GONE);
        else
            txttitle.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(user.getName()))
            layoutName.setVisibility(View.GONE);
        else
            layoutName.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(user.getPhone()))
            layoutPhone.setVisibility(View.GONE);
        else
            layoutPhone.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(user.getQq()))
            layoutQQ.setVisibility(View.GONE);
        else
            layoutQQ.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(user.getAddress()))
            layoutAddress.setVisibility(View.GONE);
        else
            layoutAddress.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(user.getPcyCompanyCashType()))
            layoutCash.setVisibility(View.GONE);
        else
            layoutCash.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(user.getPcyCompanySellinfo()))
            layoutType.setVisibility(View.GONE);
        else
            layoutType.setVisibility(View.VISIBLE);


        txtName.setText(user.getName());
        txttitle.setText(user.getCompanyname());
        txtQQ.setText(user.getQq());
        txtAddress.setText(user.getAddress());
        txtCash.setText(user.getPcyCompanyCashType());
        txtType.setText(user.getPcyCompanySellinfo());
        txtPhone.setText(user.getPhone());
        ImageLoader.getInstance().displayImage(user.getImg(), img, MyApp.getDisplayOptions());

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both right-side views are hidden by default; only type 1 shows the right button again.
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        // A missing extra gives 0, which matches no branch below, so no info is filled in.
        type = getIntent().getIntExtra("type",0);


        if (type == 1) {
            titleView.setText("我的资料");
            rightButton.setVisibility(View.VISIBLE);
            imgPhone.setVisibility(View.GONE);
            rightButton.setImageResource(R.drawable.bg_modify);
            // Fills the screen from the logged-in user held by MyApp rather than from the intent.
            showUserInfo(MyApp.getInstance().getCurrentUser());

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PersonalCenterActivity.this.onBackPressed();
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(PersonalCenterActivity.this, PersonalCompleteActivity.class);
                    // Request code 0 is the code that onActivityResult checks before redrawing.
                    PersonalCenterActivity.this.startActivityForResult(intent, 0);
                }
            });
        }
        else if(type ==2 ) {
            titleView.setText("客户信息");
            rightButton.setVisibility(View.GONE);
            imgPhone.setVisibility(View.VISIBLE);
            String userStr = getIntent().getStringExtra("user");
            user = JSON.parseObject(userStr, User.class);
            // A missing or unparsable "user" extra leaves the rows as laid out instead of
            // throwing.
            if (null != user ) showUserInfo(user);

        }else if(type ==4 ) {
            titleView.setText("客户信息");
            rightButton.setVisibility(View.GONE);
            imgPhone.setVisibility(View.VISIBLE);
            String billStr = getIntent().getStringExtra("bill");
            bill = JSON.parseObject(billStr, Bill.class);
            // Same guard for the "bill" extra.
            if (null != bill ) showBuyerInfo(bill);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the edit screen, opened with code 0, triggers a redraw from the
        // current user.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            //修改资料后，重新刷新
            showUserInfo(MyApp.getInstance().getCurrentUser());
        }
    }

    @OnClick(R.id.imgphone)
    public void imgPhoneClick() {
        // Dials the number currently shown in txtPhone, so it follows whichever data source filled
        // the screen.
        AppInfo.callPhone(PersonalCenterActivity.this, txtPhone.getText().toString());
    }
    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller gets RESULT_OK for
        // the own-profile view.
        if(type ==1)
            setResult(RESULT_OK);
        super.onBackPressed();
    }
}
