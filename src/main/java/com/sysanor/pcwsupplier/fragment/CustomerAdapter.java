/*
 * Shows customers in a sectioned list. setCustomers stores the caller's list, and buildSections
 * flattens it into header rows and customer rows held in sections. Every position lookup goes
 * through getSectionItem, which shifts by headerCount, so getCount, getItemViewType and getView
 * agree on which row is which. Rows can launch the contact picker, a phone call, or
 * RateSettingActivity with type 1 or 2. removeCustomer edits the stored list and then rebuilds the
 * sections.
 */
package com.sysanor.pcwsupplier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.RateSettingActivity;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Customers grouped by first pinyin letter, with a fixed "add customer" row at position 0. So
 * every adapter position is one more than its index in sections. A list of the user's suppliers
 * has no such row, and its rows offer no 代客下单 or 报价.
 */
public class CustomerAdapter extends BaseAdapter {

    Activity activity;
    List<Customer> customers;
    /**
     * Read by headerCount and getView on every layout pass, so a change shows after the next
     * notifyDataSetChanged.
     */
    boolean suppliers;

    CustomerAdapter(Activity activity) {
        imageOptions = MyApp.getDisplayOptions();
        this.activity = activity;
    }

    /**
     * Flattened rows, rebuilt from scratch on each buildSections call; an index here is the
     * adapter position minus headerCount.
     */
    private List<ContactItem<Customer>> sections = new ArrayList<ContactItem<Customer>>();

    private void buildSections(List<Customer> customers) {
        sections.clear();
        // Starts at char 0, so the first customer always opens a new section unless its letter is
        // itself char 0.
        char lastSession = 0;

        // A header is added whenever the letter differs from the previous customer's, so the input
        // must already be grouped by letter. Letters A, A, B give [A, c1, c2, B, c3], while A, B,
        // A gives a second A header.
        for (Customer customer : customers) {
            char currSession = customer.getFirstPinYin();
            if (lastSession != currSession) {
                sections.add(new ContactItem<Customer>("" + currSession));
            }
            sections.add(new ContactItem<Customer>(customer, false));
            lastSession = currSession;
        }
        // An empty list leaves sections empty, so getCount is just headerCount.
        notifyDataSetChanged();
    }

    public void removeCustomer(ContactItem<Customer> customerContactItem) {
        // indexOf matches by equals. A customer not in the list gives -1, and remove then throws
        // IndexOutOfBoundsException.
        int position = customers.indexOf(customerContactItem.customer);
        customers.remove(position);
        buildSections(customers);
    }

    public void setCustomers(List<Customer> customers) {
        // Kept by reference, not copied, so removeCustomer shrinks the caller's list too.
        this.customers = customers;
        buildSections(this.customers);
    }

    /** Rows above the sections: the "add customer" row, which a list of suppliers has not. */
    private int headerCount() {
        return suppliers ? 0 : 1;
    }

    /**
     * Position 0 is the header button and yields null. Other positions map to sections[position -
     * 1]; without the header, to sections[position].
     */
    public ContactItem<Customer> getSectionItem(int position) {
        if (position < headerCount()) {
            return null;// 顶部添加客户按钮
        }
        return sections.get(position - headerCount());
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a customer, 1 a section title and 2 the header, matching getItemViewType so
        // that a recycled view is only offered to a row with the same layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return 2;
        }
        return getSectionItem(position).isSection ? 1 : 0;
    }

    @Override
    public int getCount() {
        // One extra row for the header, where there is one.
        return sections.size() + headerCount();
    }

    @Override
    public Object getItem(int position) {
        return getSectionItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (position < headerCount()) {
            // Request code 10 picks a phone contact; the result reaches the host activity's
            // onActivityResult, not this adapter.
            ViewHolder mViewHolder = ViewHolder.get(parent.getContext(), view, parent, R.layout.item_customer_head);
            mViewHolder.setOnClickListener2(R.id.found_customer_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 创建intent对象
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    activity.startActivityForResult(intent, 10);
                }
            });
            return mViewHolder.getRootView();
        }
        ContactItem<Customer> contactItem = getSectionItem(position);
        if (contactItem.isSection) {
            ViewHolder mViewHolder = ViewHolder.get(parent.getContext(), view, parent, R.layout.item_customer_session_title);
            mViewHolder.setText2(R.id.title, contactItem.title);
            return mViewHolder.getRootView();
        }
        final Customer customer = contactItem.customer;
        ViewHolder mViewHolder = ViewHolder.get(parent.getContext(), view, parent, R.layout.item_customermanage);
        mViewHolder.setText2(R.id.title, customer.getName());
        mViewHolder.setText2(R.id.typename, customer.getMobile());
        // Supplier rows hide both the order_valet and the quote buttons.
        mViewHolder.setVisible(R.id.order_valet, !suppliers).setVisible(R.id.quote, !suppliers);
        mViewHolder.setOnClickListener2(R.id.typename, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the mobile number text dials that same number.
                AppInfo.callPhone(activity, customer.getMobile());
            }
        });
        mViewHolder.setOnClickListener2(R.id.order_valet, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(activity, RateSettingActivity.class);
                if (customer == null) {
                    ToastUtil.show("加载客户信息失败，请返回重试");
                } else {
                    mIntent.putExtra("customerId", customer.getId());
                    // Type 1 marks the order_valet button and type 2 the quote button; both pass
                    // the customer id to the same activity.
                    mIntent.putExtra("type", 1);
                    activity.startActivity(mIntent);
                }
            }
        });
        mViewHolder.setOnClickListener2(R.id.quote, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(activity, RateSettingActivity.class);
                if (customer == null) {
                    ToastUtil.show("加载客户信息失败，请返回重试");
                } else {
                    mIntent.putExtra("customerId", customer.getId());
                    mIntent.putExtra("type", 2);
                    activity.startActivity(mIntent);
                }
            }
        });
        return mViewHolder.getRootView();
    }


    private final DisplayImageOptions imageOptions;

}
