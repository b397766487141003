/*
 * Main screen with four bottom tabs. Each change to the checked radio button goes through
 * switchFragment, which hides the current fragment and adds or shows the target in R.id.content.
 * initViews creates each tab fragment once and checks the store tab. selectOrderTab and
 * selectStoreTab switch tabs from outside. onActivityResult finishes on request code 0 and turns a
 * contact picked for code 10 into an AddCustomerActivity launch.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.base.BaseFragment;
import com.sysanor.pcwsupplier.fragment.CustomerManagerFragment;
import com.sysanor.pcwsupplier.fragment.OrderFragment;
import com.sysanor.pcwsupplier.fragment.StoreFragment;
import com.sysanor.pcwsupplier.fragment.UserFragment;

/**
 * 主页
 */

public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mains;
    }

    @BindView(R.id.menu_bottom)
    RadioGroup radioGroup;

    // 当前显示的底部菜单Fragment
    private BaseFragment currentFragment;

    /**
     * Keeps every tab fragment alive rather than replacing it. Picking the current fragment does
     * nothing. The first call only adds, a fragment not yet added is added while the current one
     * is hidden, and one already added is shown while the current one is hidden. For example,
     * store is added first; tapping order hides store and adds order; tapping store again hides
     * order and shows store.
     */
    public void switchFragment(BaseFragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != targetFragment) {
            if (currentFragment == null) {
                transaction.add(R.id.content, targetFragment);
            } else if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, targetFragment);
            } else {
                transaction.hide(currentFragment).show(targetFragment);
            }
            transaction.commit();
            // Updated only when this call changed tabs, so it names the fragment just made
            // visible.
            currentFragment = targetFragment;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // One instance per tab, captured by the listener, so switching back returns the same
        // fragment with its state.
        final StoreFragment storeFragment = StoreFragment.newInstance(0);
        final CustomerManagerFragment customerFragment = new CustomerManagerFragment();
        final OrderFragment orderFragment = OrderFragment.newInstance(0);
        final UserFragment userFragment = new UserFragment();

        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.main_tab_store:
                                switchFragment(storeFragment);
                                break;
                            case R.id.main_tab_customer:
                                switchFragment(customerFragment);
                                break;
                            case R.id.main_tab_order:
                                switchFragment(orderFragment);
                                break;
                            case R.id.main_tab_user:
                                switchFragment(userFragment);
                                break;
                        }
                    }
                });
        // The listener is set first so that this check runs switchFragment and puts the store tab
        // on screen.
        radioGroup.check(R.id.main_tab_store);
    }

    public boolean isLoginRequired() {
        return false;
    }

    // Each tab fragment draws its own title bar
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    /**
     * Both helpers check a radio button rather than call switchFragment, so the button and the
     * visible fragment change together.
     */
    public void selectOrderTab() {
        radioGroup.check(R.id.main_tab_order);
    }

    public void selectStoreTab() {
        radioGroup.check(R.id.main_tab_store);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == 10 && resultCode == RESULT_OK) {
            ContentResolver cr = getContentResolver();
            // managedQuery leaves this cursor to the activity to manage, while phoneCursor is
            // closed here. The name and _ID are read from the first row of the picked contact.
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            int column = cursor.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME);
            cursor.moveToFirst();
            String name = cursor.getString(column);
            String contactId = cursor.getString(
                    cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phoneCursor = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                    null, null);
            String phone = "";
            // Each row overwrites phone, so the last number wins. A contact with numbers A then B
            // yields B, and one with none yields "".
            while (phoneCursor.moveToNext()) {
                phone = phoneCursor.getString(phoneCursor.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phoneCursor.close();
            Intent intent = new Intent(this, AddCustomerActivity.class);
            // The picked contact's name and phone go to AddCustomerActivity together with type 2.
            intent.putExtra("type", 2);
            intent.putExtra("name", name);
            intent.putExtra("phone", phone);
            startActivity(intent);
        }
    }
}
