/*
 * Lists customers, or suppliers when created with type 1, under letter headers sorted by a pinyin
 * key, with a side bar that jumps to a letter. loadCustomers is the single load path: initView,
 * onResume, pull-to-refresh, a confirmed add and two broadcasts all call it. Its callback ends any
 * refresh, dismisses the loading dialog and hands the sorted list to CustomerAdapter. refreshState
 * and the swipe layout's enabled flag keep one pull-refresh in flight at a time. Customers can be
 * deleted from a swipe menu or opened on click; suppliers can only be opened.
 */
package com.sysanor.pcwsupplier.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.AddCustomerActivity;
import com.sysanor.pcwsupplier.activity.CustomerDetailActivity;
import com.sysanor.pcwsupplier.activity.CustomerInformationAcitvity;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiClient;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseFragment;
import com.sysanor.pcwsupplier.bean.Customer;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.swipemenulistview.OnMenuItemClickListener;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenu;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuCreator;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuItem;
import com.sysanor.pcwsupplier.swipemenulistview.SwipeMenuListView;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.view.ToastUtil;
import com.sysanor.pcwsupplier.view.sort.OnLetterChangedListener;
import com.sysanor.pcwsupplier.view.sort.PinyinComparator;
import com.sysanor.pcwsupplier.view.sort.PinyinUtils;
import com.sysanor.pcwsupplier.view.sort.SideBar;

import java.util.Collections;
import java.util.List;

/**
 * 客户管理: the user's customers, or with type 1 the user's suppliers (the accounts that hold the
 * user as a customer), which can only be opened.
 */

public class CustomerManagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.listview)
	SwipeMenuListView mListView;
	@BindView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.sidebar)
	SideBar sideBar;
	@BindView(R.id.dialog)
	TextView sideBarDialog;

	@BindView(R.id.fragment_title)
	TextView fragment_titile;
	@BindView(R.id.img)
	ImageView rightImg;

	/**
	 * Built in initListView; the list, side bar and delete code all read rows through its
	 * getSectionItem.
	 */
	CustomerAdapter adapter;

	/**
	 * 1 while a pull-to-refresh request is in flight and 0 otherwise.
	 */
	public int refreshState = 0;
	private BroadcastReceiver friendsListReceiver;
	private BroadcastReceiver friendsOpReceiver;

	/**
	 * Created once in initView; every later load's callback dismisses this same dialog.
	 */
	LoadingDialog loadingDialog;

	/** 1 lists the user's suppliers, 2 the customers, as a fragment made without a type does. */
	public static CustomerManagerFragment newInstance(int type) {
		// The type goes into the arguments so it survives fragment recreation and listsSuppliers
		// can read it.
		CustomerManagerFragment fragment = new CustomerManagerFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Reads the arguments on each call rather than caching them; null arguments give false.
	 */
	private boolean listsSuppliers() {
		return getArguments() != null && getArguments().getInt("type") == 1;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_customermanager;
	}

	/**
	 * Error path for failures other than 403; it only ends the refresh so another pull can start.
	 */
	protected void onLoadFailed() {
		finishRefresh();
	}

	protected void finishRefresh() {
		hideRefreshing();
		refreshState = 0;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one the add button uses, so only a confirmed add reloads, through
		// onRefresh with its spinner.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			onRefresh();
		}
	}

	@Override
	public void initView(View contentView) {
		// Suppliers get their own title and no add button, since only customers can be added here.
		fragment_titile.setText(listsSuppliers() ? "供应商" : "客户");
		rightImg.setVisibility(listsSuppliers() ? View.GONE : View.VISIBLE);
		rightImg.setImageResource(R.drawable.ic_add_customer);
		rightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), AddCustomerActivity.class);
				// Started for a result so onActivityResult can reload after a customer is added.
				startActivityForResult(intent, 1);
			}
		});
		initListView();
		initSideBar();
		registerReceivers();

		// initView shows the loading dialog for the first load; loadCustomers dismisses it on
		// both success and error.
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.show();
		loadCustomers();
	}

	private void initSideBar() {
		sideBar.setTextView(sideBarDialog);
		sideBar.setOnTouchingLetterChangedListener(new OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String s) {
				//该字母首次出现的位置
				int position = findPositionByLetter(s.charAt(0));
				// -1 means there is no header for that letter; for example, touching 'Q' with no Q
				// entries leaves the list where it is.
				if (position != -1) {
					mListView.setSelection(position);
				}
			}
		});
	}

	private void registerReceivers() {
		// Both broadcasts lead to a full reload; both receivers are unregistered in onDestroyView.
		friendsListReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				loadCustomers();
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("new_friends_list_success");
		getActivity().registerReceiver(friendsListReceiver, filter);

		friendsOpReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				intent.getIntExtra("type", 0);
				loadCustomers();
			}
		};
		IntentFilter opFilter = new IntentFilter();
		opFilter.addAction("new_friends_op_success");
		getActivity().registerReceiver(friendsOpReceiver, opFilter);
	}

	private void initListView() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Only view type 0 gets the delete action, so rows of other types have no swipe
				// menu; nor has a supplier.
				if (menu.getViewType() == 0 && !listsSuppliers()) {
					SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					deleteItem.setWidth((int) AppInfo.dpToPx(120));
					deleteItem.setTitle("删除");
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					menu.addMenuItem(deleteItem);
				}
			}
		};
		mListView.setMenuCreator(creator);
		mListView.setHasSwipeRefreshLayout(mSwipeRefreshLayout);

		mListView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Positions include header rows; a header or a null item gets no delete dialog.
				ContactItem<Customer> item = adapter.getSectionItem(position);
				if (item != null && !item.isSection) {
					confirmDelete(item);
					return false;
				}
				return true;
			}
		});
		mSwipeRefreshLayout.setOnRefreshListener(this);

		adapter = new CustomerAdapter(getActivity());
		// Copied once when the list is built, so the adapter's rows follow the fragment's type.
		adapter.suppliers = listsSuppliers();
		mListView.setAdapter(adapter);
	}

	final void loadCustomers() {
		ApiCallback<List<Customer>> callback = new ApiCallback<List<Customer>>() {
			@Override
			public Object getTag() {
				// Tags the request with the fragment's lifecycle key, as the delete call also
				// does.
				return getLifecycleKey();
			}

			@Override
			public void onSuccess(List<Customer> data) {
				// finishRefresh runs first on every successful reply, so refreshState returns to 0
				// whether or not a pull started this load.
				finishRefresh();
				loadingDialog.dismiss();
				// An empty result shows a toast and clears the rows of the last load.
				if (data.size() == 0) {
					adapter.setCustomers(data);
					ToastUtil.show("暂无好友");
				} else {
					// Each customer gets its pinyin key and an index letter: the key's first char,
					// upper-cased, if it lies in A–Z, else '#'. For example, a key "li" gives 'L',
					// "3m" gives '#', and an empty key gives '#'.
					for (int i = 0; i < data.size(); i++) {
						String sortName = PinyinUtils.getPinyin(data.get(i)
								.getName());
						data.get(i).setPinYin(sortName);
						if (TextUtils.isEmpty(sortName)) {
							data.get(i).setFirstPinYin('#');
						} else {
							char first = sortName.toUpperCase().charAt(0);
							if (first < 'A' || first > 'Z') {
								data.get(i).setFirstPinYin('#');
							} else {
								data.get(i).setFirstPinYin(first);
							}
						}
					}
					// Sorting follows the loop so that PinyinComparator sees every key and letter
					// already set.
					Collections.sort(data, new PinyinComparator());
					adapter.setCustomers(data);
				}
			}

			@Override
			public void onError(ApiError error) {
				loadingDialog.dismiss();
				// A 403 clears the login state and opens the login screen; the refresh is finished
				// too, or refreshState would stay at 1 and block every later refresh.
				if (error.getCode() == 403) {
					finishRefresh();
					MyApp.getInstance().logout();
					startActivity(new Intent(getActivity(), LoginActivity.class));
				} else {
					ToastUtil.show(error);
					onLoadFailed();
				}
			}
		};
		// The two modes differ only in the endpoint; both deliver a List<Customer> to the same
		// callback.
		if (listsSuppliers()) {
			ApiClient.getSuppliers(callback);
		} else {
			PcwApi.listCustomers(callback);
		}
	}

	private void showRefreshing() {
		if (null != mSwipeRefreshLayout) {
			mSwipeRefreshLayout.setRefreshing(true);
			// Disabling the layout blocks a second pull while the request runs; hideRefreshing
			// re-enables it.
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
		// Ignores a pull while a refresh is already in flight; refreshState is reset to 0 on
		// success or on an error.
		if (refreshState != 1) {
			mListView.setSelection(0);
			showRefreshing();
			// Set before loadCustomers, so a second onRefresh during the request sees 1 and
			// returns.
			refreshState = 1;
			loadCustomers();
		}
	}

	private void confirmDelete(final ContactItem<Customer> item) {
		// Captured before the dialog opens; the same item object is later removed from the
		// adapter.
		final Customer customer = item.customer;
		new AlertDialog.Builder(getActivity())
				.setTitle("提示")
				.setMessage("是否删除")
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// A new LoadingDialog for each delete, separate from loadingDialog, so the
						// list load's dialog is left alone.
						final Dialog dialog = new LoadingDialog(getActivity());
						dialog.show();
						PcwApi.deleteCustomer(customer.getId(), new ApiCallback<String>() {
							@Override
							public Object getTag() {
								return getLifecycleKey();
							}

							@Override
							public void onSuccess(String data) {
								dialog.dismiss();
								// On success the row is removed locally instead of being reloaded
								// from the server.
								adapter.removeCustomer(item);
								adapter.notifyDataSetInvalidated();
								ToastUtil.show("删除成功");
							}

							@Override
							public void onError(ApiError error) {
								dialog.dismiss();
								// Same 403 handling as the list load, without a refresh reset
								// because no refresh is involved.
								if (error.getCode() == 403) {
									MyApp.getInstance().logout();
									startActivity(new Intent(getActivity(), LoginActivity.class));
								} else {
									ToastUtil.show(error);
								}
							}
						});
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	@OnItemClick(R.id.listview)
	public void onLeftListItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactItem<Customer> item = adapter.getSectionItem(position);
		if (item != null && !item.isSection) {
			Intent intent = new Intent();
			if (listsSuppliers()) {
				// A supplier opens as the buyer-side screens open one: by its customer relation's id
				intent.setClass(getActivity(), CustomerInformationAcitvity.class);
				intent.putExtra("id", item.customer.getId());
			} else {
				// A customer is passed whole, as JSON under "data", whereas a supplier passes only
				// its id.
				intent.setClass(getActivity(), CustomerDetailActivity.class);
				intent.putExtra("data", JSON.toJSONString(item.customer));
			}
			startActivity(intent);
		}
	}

	/**
	 * Skips the header row and compares the char as an int; it returns the position of the first
	 * header with that letter, or -1.
	 */
	private int findPositionByLetter(int letterFirst) {
		for (int position = 0; position < adapter.getCount(); position++) {
			ContactItem<Customer> item = adapter.getSectionItem(position);
			// Touching "B" passes 'B' (66), which matches the first header whose title starts with
			// 'B'; the scan covers every position, headers included.
			if (item != null && item.isSection && item.title.charAt(0) == letterFirst) {
				return position;
			}
		}
		return -1;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, for example after returning from a detail screen.
		loadCustomers();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// These unregister the receivers registered in initView, so onDestroyView() must be paired with
		// exactly one registration or the call throws.
		getActivity().unregisterReceiver(friendsListReceiver);
		getActivity().unregisterReceiver(friendsOpReceiver);
	}
}
