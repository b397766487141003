/*
 * Binds each product row and drives its edit and delete flows. The editor button opens a choice
 * dialog. Edit fetches the goods detail and opens EditCommodityActivity for a result through
 * StoreFragment. Delete asks again for confirmation, calls the delete API and removes the row only
 * after success. Each request shows a loading dialog that both callbacks dismiss, and is tagged
 * with the fragment's lifecycle key.
 */
package com.sysanor.pcwsupplier.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.EditCommodityActivity;
import com.sysanor.pcwsupplier.adapter.base.CommonAdapter;
import com.sysanor.pcwsupplier.adapter.base.ViewHolder;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.CartUtil;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.RemindDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

import org.json.JSONObject;

import java.util.List;

import android.support.v7.app.AlertDialog;

public class ProductAdapter extends CommonAdapter<Product> {
    public ProductAdapter(StoreFragment storeFragment, Context context, int layoutId) {
        super(context, layoutId);
        this.storeFragment = storeFragment;
    }

    @Override
    protected void convert(ViewHolder holder, final Product productBean) {
        // The description joins the product name and the model name with a space. The price is
        // narrowed to float and passed with a "/unit" suffix, so unit kg gives "/kg".
        holder.setText2(R.id.desc, productBean.getName() + " " + productBean.getModel().getName())
                .setText2(R.id.price, MoneyFormatter.format((float) productBean.getPrice(), "/" + productBean.getUnit()));
        ImageLoader.getInstance().displayImage(productBean.getImagePath(), (ImageView) holder.getView(R.id.product_img));
        holder.setOnClickListener2(R.id.editor, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only when CartUtil.isFastClick returns false.
                if (!CartUtil.isFastClick()) {
                    RemindDialog mDialog = new RemindDialog(context);
                    mDialog.setTitle("请选择删除或编辑商品");
                    // The OK button edits and the close button deletes. Delete goes through a
                    // second yes/no dialog built on the fragment's activity.
                    mDialog.setOkButton("编辑", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openEditor(productBean);

                        }
                    });
                    mDialog.setCloseButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new AlertDialog.Builder(storeFragment.getActivity()).setTitle("提示").setMessage("是否删除该商品")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            deleteProduct(productBean);

                                        }
                                    })
                                    .setNegativeButton("否", null)
                                    .show();
                        }
                    });
                    mDialog.show();
                }
            }
        });
    }

    private void openEditor(final Product productBean) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // Loads the goods detail by id instead of editing the row's own Product object.
        PcwApi.getGoodsDetail(productBean.getId(), new ApiCallback<List<Product>>() {
            @Override
            public Object getTag() {
                return storeFragment.getLifecycleKey();
            }

            @Override
            public void onError(ApiError e) {
                loadingDialog.dismiss();
                ToastUtil.show(e);
            }

            @Override
            public void onSuccess(List<Product> data) {
                loadingDialog.dismiss();

                // Null data shows a network error, and an empty list means the product is off the
                // shelf; only a non-empty list opens the editor.
                if (data == null) {
                    ToastUtil.show("网络错误，请重试");
                } else if (data.size() == 0) {
                    ToastUtil.show("该商品已下架");
                } else {
                    Intent mIntent = new Intent(storeFragment.getActivity(), EditCommodityActivity.class);
                    // The whole detail list goes as a JSON string under "data". It is started from
                    // StoreFragment with code 1, so that fragment's onActivityResult receives the
                    // result.
                    mIntent.putExtra("data", JSON.toJSONString(data));
                    storeFragment.startActivityForResult(mIntent, 1);
                }
            }
        });
    }

    private void deleteProduct(final Product productBean) {
        final LoadingDialog mLoadingDialog = new LoadingDialog(context);
        mLoadingDialog.show();
        PcwApi.deleteGoods(productBean, new ApiCallback<JSONObject>() {
            @Override
            public Object getTag() {
                return storeFragment.getLifecycleKey();
            }

            @Override
            public void onSuccess(JSONObject data) {
                mLoadingDialog.dismiss();
                // The row is dropped locally only on success; on error the list stays unchanged.
                remove(productBean);
                ToastUtil.show("删除成功");
            }

            @Override
            public void onError(ApiError e) {
                mLoadingDialog.dismiss();
                ToastUtil.show(e);
            }
        });
    }

    /**
     * Supplies the activity for dialogs and intents, the lifecycle key for request tags, and the
     * fragment that receives edit results.
     */
    final StoreFragment storeFragment;
}
