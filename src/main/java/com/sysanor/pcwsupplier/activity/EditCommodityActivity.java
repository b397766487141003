/*
 * Builds a product form. Product-wide inputs are plain fields, and variants are rows added to
 * variantLayout, kept in step with the variants and variantRows lists. initViews fills the form
 * from the intent, and brand and picture choices come back through onActivityResult. Each picked
 * picture is uploaded at once and stored on its variant. save checks the input, writes each row
 * back into its variant, and sends the current variants with the removed server-side ones in one
 * updateGoods call. Server errors in all three requests go through handleError, where 403 ends the
 * session.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Brand;
import com.sysanor.pcwsupplier.bean.Picture;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.utils.FileUtils;
import com.sysanor.pcwsupplier.view.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a product or edits one, and saves it through PcwApi.updateGoods; a save returns RESULT_OK.
 * To add, StoreFragment passes "brand" (its brands as JSON) and "index" (the brand selected there,
 * -1 for none); to edit, ProductAdapter passes "data" (all variants of the product as JSON). The
 * name, 货号, unit, minimum amount and brand belong to the whole product; each variant has its
 * colour, price, on-shelf state and pictures (uploaded through PcwApi.uploadGoodsFile).
 */
public class EditCommodityActivity extends BaseActivity {
    /**
     * Request code for the brand picker; onActivityResult tells it apart from
     * FileUtils.REQUEST_GALLERY.
     */
    private static final int REQUEST_BRAND = 10;

    /**
     * Product-wide inputs, found in initViews; each variant's own inputs live in its row view
     * instead.
     */
    EditText nameEdit;
    EditText modelEdit;
    EditText unitEdit;
    EditText minAmountEdit;
    TextView brandText;
    LinearLayout variantLayout;

    /** 0 until a brand is chosen. */
    long brandId;
    /**
     * Sent to the picker as its "category" extra; null until setBrand runs.
     */
    String brandName;
    /** The variants shown, each with its row in variantLayout at the same index. */
    final List<Product> variants = new ArrayList<>();
    /**
     * Changed only together with variants, by addVariant and the delete handler. That lets save
     * and uploadPicture find a variant's row through the variant's index.
     */
    final List<View> variantRows = new ArrayList<>();
    /** Removed variants that exist on the server; they are sent with is_delete. */
    final List<Product> deletedVariants = new ArrayList<>();
    /** The variant whose picture is being picked. */
    Product pictureVariant;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_commodity;
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameEdit = (EditText) findViewById(R.id.goods_name);
        modelEdit = (EditText) findViewById(R.id.goods_model);
        unitEdit = (EditText) findViewById(R.id.goods_unit);
        minAmountEdit = (EditText) findViewById(R.id.goods_min_amount);
        brandText = (TextView) findViewById(R.id.goods_brand);
        variantLayout = (LinearLayout) findViewById(R.id.variant_list);

        // The title bar's right slot shows a 保存 text instead of its icon button, and tapping it
        // runs save.
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("保存");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        brandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen brand comes back in onActivityResult under REQUEST_BRAND as a Brand
                // in JSON.
                Intent intent = new Intent(EditCommodityActivity.this, ClassificationSelectActivity.class);
                intent.putExtra("category", brandName);
                startActivityForResult(intent, REQUEST_BRAND);
            }
        });
        findViewById(R.id.add_variant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addVariant(newVariant());
            }
        });

        // A "data" extra means editing; without it the screen adds a new product.
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            setTitle("编辑商品");
            List<Product> products = JSON.parseArray(data, Product.class);
            // Product-wide fields are taken from the first variant only. Precondition: the "data"
            // array holds at least one variant.
            Product first = products.get(0);
            nameEdit.setText(first.getName());
            modelEdit.setText(first.getModel() == null ? "" : first.getModel().getName());
            unitEdit.setText(first.getUnit());
            minAmountEdit.setText(String.valueOf(first.getMinAmount()));
            brandId = first.getBrandId();
            // Only the id arrives with the product, so the brand's name is fetched from the server
            // and shown when the reply comes.
            loadBrandName();
            for (Product product : products) {
                addVariant(product);
            }
        } else {
            setTitle("添加商品");
            List<Brand> brands = JSON.parseArray(getIntent().getStringExtra("brand"), Brand.class);
            int index = getIntent().getIntExtra("index", -1);
            // The index is used only when it falls inside the list. With 2 brands, an index of 2
            // or -1 selects nothing and leaves brandId 0, so save asks for a brand.
            if (brands != null && index >= 0 && index < brands.size()) {
                setBrand(brands.get(index));
            }
            // A new product starts with one empty variant row.
            addVariant(newVariant());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_BRAND) {
            setBrand(JSON.parseObject(data.getStringExtra("brand"), Brand.class));
        } else if (requestCode == FileUtils.REQUEST_GALLERY && pictureVariant != null) {
            // A gallery result goes to the variant that opened the picker and is dropped if none
            // was recorded. A null path means the image can't be read as a local file, and the
            // user is told so.
            String path = FileUtils.getPath(this, data.getData());
            if (path == null) {
                ToastUtil.show("无法读取该图片");
            } else {
                uploadPicture(pictureVariant, new File(path));
            }
        }
    }

    // region 业务逻辑

    /** Finds the name of the edited product's brand, to show it. */
    private void loadBrandName() {
        PcwApi.listBrands(new ApiCallback<List<Brand>>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(List<Brand> brands) {
                // Every brand with the matching id is applied. With no match the brand text stays
                // as the layout left it while brandId keeps its value, so save still passes its
                // brand check.
                for (Brand brand : brands) {
                    if (brand.getBrandId() == brandId) {
                        setBrand(brand);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                handleError(error);
            }
        });
    }

    private void uploadPicture(final Product variant, File file) {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The picture is uploaded as soon as it is picked, and only the returned Picture is kept
        // in the variant.
        PcwApi.uploadGoodsFile(file, new ApiCallback<Picture>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(Picture picture) {
                dialog.dismiss();
                variant.getImgs().add(picture);
                // The variant may have been removed while the picture uploaded.
                int index = variants.indexOf(variant);
                if (index != -1) {
                    showPictures(variant, variantRows.get(index));
                }
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                handleError(error);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: name, brand, at least one
     * variant, minimum amount, then each row's colour and price.
     */
    final void save() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入商品名称");
            return;
        }
        if (brandId == 0) {
            ToastUtil.show("请选择商品分类");
            return;
        }
        if (variants.isEmpty()) {
            ToastUtil.show("请添加商品规格");
            return;
        }
        // An empty minimum amount means 1. "12" gives 12, while "abc" or a number too large for
        // int stops the save.
        int minAmount = 1;
        String minText = minAmountEdit.getText().toString().trim();
        try {
            if (!TextUtils.isEmpty(minText)) {
                minAmount = Integer.parseInt(minText);
            }
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入正确的起订量");
            return;
        }
        // Copies each row's input into its variant.
        for (int i = 0; i < variants.size(); i++) {
            // A failing row stops the loop after the rows before it were already written into
            // their variants. A later save simply overwrites them.
            Product variant = variants.get(i);
            View row = variantRows.get(i);
            // Inputs are read by id from each row's own view, since every row inflates the same
            // layout.
            String color = ((EditText) row.findViewById(R.id.variant_color)).getText().toString().trim();
            if (TextUtils.isEmpty(color)) {
                ToastUtil.show("请填写规格/颜色");
                return;
            }
            // "12.5" gives 12.5, while an empty or non-numeric field throws NumberFormatException
            // and stops the save.
            double price;
            try {
                price = Double.parseDouble(((EditText) row.findViewById(R.id.variant_price)).getText().toString());
            } catch (NumberFormatException e) {
                ToastUtil.show("请输入正确的价格");
                return;
            }
            // A fresh Color holding only the typed text replaces whatever colour object the
            // variant had.
            Product.Color variantColor = new Product.Color();
            variantColor.setColor(color);
            variant.setColor(variantColor);
            variant.setPrice(price);
            // A checked box gives isPass 1, an unchecked one 0.
            variant.setIsPass(((CheckBox) row.findViewById(R.id.variant_on_shelf)).isChecked() ? 1 : 0);
        }
        // Removed variants that exist on the server go last with their delete flag, so one call
        // both updates and deletes.
        List<Product> products = new ArrayList<>(variants);
        products.addAll(deletedVariants);

        // The dialog is closed in both onSuccess and onError.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.updateGoods(name, minAmount, modelEdit.getText().toString().trim(), brandId,
                unitEdit.getText().toString().trim(), products, new ApiCallback<JSONObject>() {
                    @Override
                    public Object getTag() {
                        return getLifecycleKey();
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        dialog.dismiss();
                        ToastUtil.show("保存成功");
                        // RESULT_OK with no data is all the caller gets back.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        dialog.dismiss();
                        handleError(error);
                    }
                });
    }

    private void handleError(ApiError error) {
        // A 403 logs the user out, keeping only the phone per MyApp.logout, and opens the login
        // screen without finishing this one. Any other error is shown as a toast.
        if (error.getCode() == 403) {
            MyApp.getInstance().logout();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ToastUtil.show(error);
        }
    }

    // endregion

    // region UI

    final void setBrand(Brand brand) {
        // brandId takes the brand's id as it is, so a brand whose id is 0 still fails save's brand
        // check.
        brandId = brand.getBrandId();
        brandName = brand.getName();
        brandText.setText(brandName);
    }

    /** A new variant: on the shelf, without pictures; goods_id 0 makes the server add it. */
    private Product newVariant() {
        // Only isPass is set. The id stays 0, which addVariant reads as new (no price filled in)
        // and the delete handler reads as nothing to tell the server.
        Product variant = new Product();
        variant.setIsPass(1);
        return variant;
    }

    /** Adds the variant's row, filled from the variant. */
    final void addVariant(final Product variant) {
        // Variants parsed from JSON may lack a picture list. An empty one lets uploadPicture and
        // showPictures add to it without a null check.
        if (variant.getImgs() == null) {
            variant.setImgs(new ArrayList<Picture>());
        }
        // Inflated with variantLayout as parent for its layout params but not attached; addView
        // below attaches it.
        final View row = LayoutInflater.from(this).inflate(R.layout.item_commodity_variant, variantLayout, false);
        if (variant.getColor() != null) {
            ((EditText) row.findViewById(R.id.variant_color)).setText(variant.getColor().getColor());
        }
        // Price is filled only for variants already on the server, so a new row starts blank
        // instead of showing 0.0.
        if (variant.getId() != 0) {
            ((EditText) row.findViewById(R.id.variant_price)).setText(String.valueOf(variant.getPrice()));
        }
        ((CheckBox) row.findViewById(R.id.variant_on_shelf)).setChecked(variant.getIsPass() != 0);
        // The variant is recorded before the picker opens, because the gallery result arrives
        // later in onActivityResult without saying which row asked.
        row.findViewById(R.id.variant_add_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pictureVariant = variant;
                FileUtils.pickPhoto(EditCommodityActivity.this);
            }
        });
        row.findViewById(R.id.variant_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at tap time, because earlier removals shift positions.
                // Both lists lose the same index to stay in step.
                int index = variants.indexOf(variant);
                variants.remove(index);
                variantRows.remove(index);
                variantLayout.removeView(row);
                // Only server-side variants need a delete sent; a new one is just dropped.
                if (variant.getId() != 0) {
                    variant.setDelete(true);
                    deletedVariants.add(variant);
                }
            }
        });
        showPictures(variant, row);
        variants.add(variant);
        variantRows.add(row);
        variantLayout.addView(row);
    }

    /** Shows the variant's pictures in its row; tapping one offers to remove it. */
    final void showPictures(final Product variant, final View row) {
        LinearLayout pictureLayout = (LinearLayout) row.findViewById(R.id.variant_pictures);
        // The strip is rebuilt from scratch on every call, so adding or removing a picture just
        // calls this again.
        pictureLayout.removeAllViews();
        // Thumbnails are 64dp squares with a right gap of one eighth of that, about 8dp.
        int size = (int) AppInfo.dpToPx(64);
        for (final Picture picture : variant.getImgs()) {
            ImageView image = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size / 8;
            image.setLayoutParams(params);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder shows until the thumbnail loads, or stays if it never does.
            image.setImageResource(R.drawable.ic_product_no_image);
            ImageLoader.getInstance().displayImage(picture.getThumbUrl(), image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(EditCommodityActivity.this).setTitle("提示").setMessage("是否删除该图片")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removal changes only the variant's list in memory; nothing
                                    // is sent until save.
                                    variant.getImgs().remove(picture);
                                    showPictures(variant, row);
                                }
                            })
                            .setNegativeButton("否", null)
                            .show();
                }
            });
            pictureLayout.addView(image);
        }
    }

    // endregion
}
