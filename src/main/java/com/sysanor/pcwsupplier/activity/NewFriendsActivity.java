/*
 * Shows the user's pending friend requests and lets them add a friend by phone number. With the
 * "add" extra set to 1, only the phone box is active and no list is built. Otherwise getNewFriends
 * fills the list. Each row can be accepted with its button or ignored through a swipe menu, and
 * pull-to-refresh reloads the list. A number typed in the box or picked from the contacts goes to
 * addFriendByPhone, which looks the user up and opens a screen chosen by the result. loadState,
 * set in onRefresh and cleared in finishLoading, stops pull-to-refresh loads from overlapping.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.swipemenulistview.OnMenuItemClickListener;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenu;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuCreator;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuItem;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuListView;
import com.sysanor.pcwsupplier.view.EmptyLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

/**
 * 新的朋友
 */
public class NewFriendsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.listview)
    SwipeMenuListView listview;
    @BindView(R.id.relayout)
    RelativeLayout relayout;
    @BindView(R.id.edno)
    EditText editText;
    /**
     * Built in initImageLoader; used for every row's avatar and as the ImageLoader default.
     */
    DisplayImageOptions imageOptions;
    /**
     * Links the contact picker started in onAddPhoneBookClick to its result in onActivityResult.
     */
    private final int contactRequestCode = 1001;

    /**
     * 1 while a pull-to-refresh load is running and 0 otherwise.
     */
    public int loadState = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newfriends;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initImageLoader();
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        // A missing "add" extra counts as 0, so the list mode is the default.
        int add = getIntent().getIntExtra("add", 0);
        if (add == 1) {
            titleView.setText("添加好友");
            // In add mode initSwipeMenu, initAdapter and loadFriends are skipped, so adapter stays
            // null.
            relayout.setVisibility(View.GONE);
        } else {
            relayout.setVisibility(View.VISIBLE);
            // Tapping the empty/error layout retries the load.
            mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFriends();
                }
            });
            mSwipeRefreshLayout.setColorSchemeResources(R.color.blue);
            mSwipeRefreshLayout.setOnRefreshListener(this);
            initSwipeMenu();
            // initAdapter must run before loadFriends, because loadFriends's onSuccess calls
            // adapter.replaceAll.
            initAdapter();
            loadFriends();
        }
        // Registered in both modes. Empty text shows a toast and returns false, leaving the editor
        // action unconsumed; otherwise the lookup starts and the action is consumed.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (TextUtils.isEmpty(v.getText().toString())) {
                    ToastUtil.show("手机号不能为空");
                    return false;
                } else {
                    addFriendByPhone(v.getText().toString());
                    return true;
                }
            }
        });
    }

    @OnClick(R.id.tv_addphone)
    public void onAddPhoneBookClick(View v) {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in data.getData(); the
        // chooser wraps it with a title.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, "选择联系人"), contactRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code is ignored.
        if (requestCode == contactRequestCode && resultCode == Activity.RESULT_OK) {
            ContentResolver resolver = this.getContentResolver();
            // Any failure in this block, e.g. a null data intent or an empty cursor, ends in the
            // catch with a toast asking the user to pick again.
            try {
                Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                cursor.moveToFirst();
                int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
                String contactId = cursor.getString(idColumn);
                // The phone numbers are looked up by matching CONTACT_ID to the picked contact's
                // _ID.
                Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                // The last number of the contact is shown and looked up, once. Spaces are removed
                // first, e.g. "138 0000 0000" becomes "13800000000".
                String no = null;
                try {
                    while (phoneCursor.moveToNext()) {
                        no = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                } finally {
                    phoneCursor.close();
                }
                // If the contact has no number, nothing happens.
                if (no != null) {
                    editText.setText(no.replace(" ", ""));
                    addFriendByPhone(no.replace(" ", ""));
                }
            } catch (Exception e) {
                ToastUtil.show("选取联系人有误，请重新选择");
                Log.e("error", "" + e);
            }
        }
    }

    /**
     * 根据手机番号添加朋友
     */
    private void addFriendByPhone(final String phone) {
        // This is an exact string match against the logged-in user's phone, so a number with
        // different spacing or a prefix is not caught here.
        if (phone.equals(MyApp.getInstance().getCurrentUser().getPhone())) {
            ToastUtil.show("不能填写自己的手机号");
            return;
        }
        ApiClient.findUserByPhone(phone, new ApiCallback<User>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError e) {
                // Error code 4861 opens AddCustomerActivity with the number filled in (type 2 reads
                // "phone"). Every other error is only shown as a toast.
                if (e.getCode() == 4861) {
                    Intent intent = new Intent(NewFriendsActivity.this, AddCustomerActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else {
                    ToastUtil.show(e);
                }
            }

            @Override
            public void onSuccess(User data) {
                // With userFrom 1, a non-zero id opens CustomerInformationAcitvity and id 0 passes
                // the whole user as JSON to AddFriendsDetailActivity. Any other userFrom is one of
                // the user's customers without an account: CustomerDetailActivity shows it.
                if (data.getUserFrom() == 1) {
                    if (data.getId() != 0) {
                        Intent intent = new Intent(NewFriendsActivity.this, CustomerInformationAcitvity.class);
                        intent.putExtra("id", data.getId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NewFriendsActivity.this, AddFriendsDetailActivity.class);
                        intent.putExtra("user", JSON.toJSONString(data));
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(NewFriendsActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("data", JSON.toJSONString(data.getBuyersinfo()));
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 侧滑忽略功能的初始化
     */
    private void initSwipeMenu() {
        // Only rows of view type 0 get a swipe menu: one "忽略" item 120dp wide with white 18sp text
        // on a solid colour. Other view types get no items.
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                if (menu.getViewType() == 0) {
                    SwipeMenuItem ignoreItem = new SwipeMenuItem(NewFriendsActivity.this);
                    ignoreItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                            0x3F, 0x25)));
                    ignoreItem.setWidth((int) AppInfo.dpToPx(120));
                    ignoreItem.setTitle("忽略");
                    ignoreItem.setTitleSize(18);
                    ignoreItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(ignoreItem);
                }
            }
        };
        listview.setMenuCreator(swipeMenuCreator);
        listview.setHasSwipeRefreshLayout(mSwipeRefreshLayout);
        listview.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // showIgnoreDialog returns at once if the row has no user.
                User user = adapter.getItem(position);
                // position indexes the adapter directly, so the item must be the row that was
                // swiped.
                showIgnoreDialog(user);
                return false;
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 忽略功能的dialog
     */
    private void showIgnoreDialog(final User user) {
        if (user == null) {
            return;
        }
        // "否" only closes the dialog. "是" shows a loading dialog while ignoreFriend runs, and both
        // callbacks dismiss it.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否忽略")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Dialog loadingDialog = new LoadingDialog(NewFriendsActivity.this);
                        loadingDialog.show();
                        ApiClient.ignoreFriend(user.getId(), new ApiCallback<String>() {
                            @Override
                            public Object getTag() {
                                return getLifecycleKey();
                            }

                            @Override
                            public void onError(ApiError e) {
                                loadingDialog.dismiss();
                                ToastUtil.show(e);
                            }

                            @Override
                            public void onSuccess(String data) {
                                loadingDialog.dismiss();
                                // On success the row is removed locally instead of reloading the
                                // whole list.
                                adapter.remove(user);
                                adapter.notifyDataSetInvalidated();
                                ToastUtil.show("忽略成功");
                            }
                        });
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * Null until initAdapter runs, which happens only outside add mode.
     */
    CommonAdapter<User> adapter;

    private void initAdapter() {
        adapter = new CommonAdapter<User>(this, R.layout.item_newfriends) {
            @Override
            protected void convert(ViewHolder holder, final User user) {
                // Each row shows name, company name and avatar, plus an accept button bound to
                // that row's user.
                holder.setText2(R.id.title, user.getName());
                holder.setText2(R.id.typename, user.getCompanyname());
                ImageLoader.getInstance().displayImage(user.getImg(), (ImageView) holder.getView(R.id.img), imageOptions);
                holder.setOnClickListener2(R.id.accept, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepting needs a confirmation. On success the list is reloaded, and a
                        // "new_friends_op_success" broadcast carries the accepted user's role
                        // under "type".
                        new AlertDialog.Builder(NewFriendsActivity.this).setTitle("提示").setMessage("是否接受").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ApiClient.acceptFriend(user.getId(), new ApiCallback<JSONObject>() {
                                    @Override
                                    public Object getTag() {
                                        return getLifecycleKey();
                                    }

                                    @Override
                                    public void onError(ApiError e) {
                                        ToastUtil.show(e);
                                    }

                                    @Override
                                    public void onSuccess(JSONObject data) {
                                        ToastUtil.show("添加成功");
                                        loadFriends();
                                        Intent intent = new Intent("new_friends_op_success");
                                        intent.putExtra("type", user.getUserRole());
                                        sendBroadcast(intent);
                                    }
                                });
                            }
                        }).show();
                    }
                });
            }
        };
        listview.setAdapter(adapter);

    }

    private void initImageLoader() {
        // The default head image is shown while loading, on failure and for an empty URI.
        // resetViewBeforeLoading clears a reused row's old image first. Images are cached in
        // memory and on disk.
        imageOptions = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_default_head).
                showImageForEmptyUri(R.drawable.ic_default_head).
                showImageOnLoading(R.drawable.ic_default_head).resetViewBeforeLoading(true).
                cacheInMemory(true).cacheOnDisc(true).build();
        // The downloader subclass adds a User-agent header to every image request it opens.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this).imageDownloader(
                new BaseImageDownloader(this) {
                    @Override
                    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                        HttpURLConnection connection = super.createConnection(url, extra);
                        connection.setRequestProperty("User-agent", "Mozilla/4.0");
                        return connection;
                    }
                }).defaultDisplayImageOptions(imageOptions).build();

        ImageLoader.getInstance().init(configuration);

    }

    /**
     * 从服务器获取新的朋友列表
     */
    final void loadFriends() {
        // A new loading dialog is shown on every call, including pull-to-refresh and error-layout
        // retries; both callbacks dismiss it.
        final Dialog dialog = new LoadingDialog(NewFriendsActivity.this);
        dialog.show();
        // The error type is set to NETWORK_LOADING before the request and changed to HIDE_LAYOUT
        // on success or NETWORK_ERROR on failure.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        ApiClient.getNewFriends(new ApiCallback<List<User>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError e) {
                dialog.dismiss();
                // showLoadError switches the empty layout to NETWORK_ERROR and then resets the
                // refresh state through finishLoading.
                showLoadError();
            }

            @Override
            public void onSuccess(List<User> data) {
                dialog.dismiss();
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                // The server's list replaces all rows. A "new_friends_list_success" broadcast then
                // announces the reload.
                adapter.replaceAll(data);
                finishLoading();
                Intent intent = new Intent("new_friends_list_success");
                sendBroadcast(intent);
            }
        });

    }

    /**
     * Turns the spinner on and disables the refresh layout so another pull can't start;
     * hideRefreshing undoes both. The null checks cover a layout that was never bound.
     */
    private void showRefreshing() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onRefresh() {
        // A second pull while a refresh load is still running is ignored.
        if (loadState == 1) {
            return;
        }
        // Jumps to the first row before reloading.
        listview.setSelection(0);
        showRefreshing();
        loadState = 1;
        loadFriends();
    }

    protected void showLoadError() {
        if (mEmptyLayout != null)
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        finishLoading();
    }

    /**
     * Called on both success and error, whatever started the load, so the spinner and loadState
     * are always reset when a load ends.
     */
    protected void finishLoading() {
        hideRefreshing();
        loadState = 0;
    }
}
