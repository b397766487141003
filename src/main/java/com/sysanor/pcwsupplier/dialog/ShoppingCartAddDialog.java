/*
 * Shows a product's variants and lets the user pick one, set a count and a price, and then either
 * add it to the local cart or send a price for an order to the server. show() checks the login,
 * fetches the variant list, fills a radio group with one button per variant and only then displays
 * itself. Selecting a button replaces the shared product field, so the count watcher, the price
 * field and the action buttons all act on the selected variant. The mode given at construction
 * decides whether the add button posts a price or stores the item in CartManager.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.activity.LoginActivity;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.util.CartManager;
import com.sysanor.pcwsupplier.util.LogUtils;
import com.sysanor.pcwsupplier.util.MoneyFormatter;
import com.sysanor.pcwsupplier.bean.Product;
import com.sysanor.pcwsupplier.dialog.base.BaseDialog;
import com.sysanor.pcwsupplier.library.PhotoView;
import com.sysanor.pcwsupplier.library.PhotoViewLayout;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.List;

/**
 * Listens to its own colour radio group, so every variant selection arrives in onCheckedChanged.
 */
public class ShoppingCartAddDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {

    /**
     * Zero means no order; a positive value picks the per-order detail request in show(), fills
     * the base price in populateColors and is sent with price updates and deletes.
     */
    private int orderId = 0;
    /**
     * Created with no looper argument, so it binds to the constructing thread's looper; the
     * constructor must run on a looper thread such as the main thread for the delayed scroll
     * runnables to work.
     */
    Handler handler = new Handler();

    @BindView(R.id.layout_sub_add)
    LinearLayout layoutSubAdd;
    @BindView(R.id.product_img)
    PhotoView productImg;
    @BindView(R.id.product_img2)
    ImageView productImgAnim;
    @BindView(R.id.title)
    TextView tvProductDesc;
    @BindView(R.id.price)
    TextView tvProductPrice;
    @BindView(R.id.group_color)
    RadioGroup groupColor;
    @BindView(R.id.put_pig)
    ImageView putPig;
    @BindView(R.id.number)
    EditText etCount;
    @BindView(R.id.add_cat)
    Button btnAddCat;
    @BindView(R.id.delete_cat)
    Button btnDeleteCat;
    @BindView(R.id.add_cat_layout)
    LinearLayout layoutAdd;
    @BindView(R.id.shopping_price)
    TextView shoppingPrice;
    @BindView(R.id.root)
    View activityRootView;
    @BindView(R.id.shelf_down)
    TextView shelfDown;
    @BindView(R.id.discount_layout)
    LinearLayout layoutDiscount;
    @BindView(R.id.txt_quote)
    TextView txtQuote;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.photo_layout)
    PhotoViewLayout photoViewLayout;
    @BindView(R.id.txt_num)
    TextView txtNum;
    @BindView(R.id.scrollview)
    ScrollView mScrollView;

    private int mode = 0;       /* 0:修改折扣价 1:自定义价格加入购物车 2:加入报价单 */

    /**
     * Variants from the last detail request; each radio button's id is its index in this list.
     */
    List<Product> products;
    /**
     * Starts as the constructor's product and is replaced by onCheckedChanged, and the count
     * watcher and button handlers read this field at the moment they run.
     */
    Product product;
    private boolean animate;
    /**
     * Used to start LoginActivity and to build the loading dialog.
     */
    Context context;

    private DialogActionCallback callback;

    /**
     * Keeps the add layout hidden; mode and orderId stay 0.
     */
    public ShoppingCartAddDialog(Context context, Product product, boolean animate) {
        this(context, product, animate, false);
    }

    /**
     * Uses the bound views right after super(context), so they must be ready by then. Mode and
     * orderId stay 0 here, and shelfDown is shown only when getIsPass() is 0, the same rule
     * onCheckedChanged applies.
     */
    public ShoppingCartAddDialog(final Context context, final Product product, boolean animate, boolean addVisible) {
        super(context);

        this.context = context;
        groupColor.setOnCheckedChangeListener(this);
        addCountWatcher();
        this.product = product;
        this.animate = animate;
        layoutAdd.setVisibility(addVisible ? View.VISIBLE : View.GONE);
        shelfDown.setVisibility(this.product.getIsPass() != 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Modes 1 and 2 relabel the add button and price field and prefill the price through
     * fillMoney; any other mode keeps the layout's defaults. Mode 2 hides the count controls, yet
     * the add button still needs a nonzero count, which the setCount call in onCheckedChanged
     * supplies.
     */
    public ShoppingCartAddDialog(final Context context, final Product product, boolean animate, boolean addVisible, int orderId, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        groupColor.setOnCheckedChangeListener(this);
        addCountWatcher();
        this.product = product;
        this.animate = animate;
        layoutAdd.setVisibility(addVisible ? View.VISIBLE : View.GONE);
        if (mode == 1) {
            btnAddCat.setText("加入购物车");
            txtQuote.setText("自定义价格");
            money.setHint("输入自定义价格");
            layoutDiscount.setVisibility(View.VISIBLE);
            shoppingPrice.setVisibility(View.GONE);
            txtNum.setVisibility(View.VISIBLE);
            layoutSubAdd.setVisibility(View.VISIBLE);
            fillMoney();
        } else if (mode == 2) {

            btnAddCat.setText("加入报价单");
            txtQuote.setText("报价价格");
            money.setHint("输入报价");
            layoutDiscount.setVisibility(View.VISIBLE);
            shoppingPrice.setVisibility(View.GONE);
            txtNum.setVisibility(View.GONE);
            layoutSubAdd.setVisibility(View.GONE);
            fillMoney();
        }
        this.orderId = orderId;
    }


    /**
     * Clamps to the range 1 to 2147483637 before writing, so 0 becomes "1". Writing the text
     * triggers the count watcher, which stores the clamped value in product; a variant with count
     * 0 therefore ends up with count 1. The cursor is then moved to the end.
     */
    private void setCount(int count) {
        if (count > 2147483637) {
            count = 2147483637;
        }

        if (count < 1) {
            count = 1;
        }
        etCount.setText(count + "");
        etCount.setSelection(etCount.length());
    }


    /**
     * Builds one radio button per variant, with the id set to the list index so onCheckedChanged
     * can call products.get(checkedId). The preselected button is the variant whose id equals the
     * current product's, or index 0 when none matches. A null or empty list returns before
     * anything is built, so no selection fires.
     */
    private void populateColors(List<Product> list) {
        // Only for orders; onCheckedChanged overwrites this text with the selected variant's
        // price.
        if (orderId > 0) {
            shoppingPrice.setText(MoneyFormatter.format(product.getPrice(), null));
        }
        if (list == null || list.size() == 0) {
            return;
        }
        // Must be set before check() below, because check() calls onCheckedChanged at once and it
        // reads this list.
        this.products = list;
        // Padding of 15dp across and 8dp down, converted to pixels.
        int hor = (int) AppInfo.dpToPx(15);
        int ver = (int) AppInfo.dpToPx(8);
        int checkId = 0;

        for (int i = 0; i < list.size(); i++) {
            Product variant = list.get(i);
            RadioButton rb = new RadioButton(this.getContext());
            rb.setPadding(hor, ver, hor, ver);
            rb.setBackgroundResource(R.drawable.cb_white_blue);
            rb.setButtonDrawable(R.color.transparent);
            rb.setTextColor(this.getContext().getResources().getColorStateList(R.color.color_black_white));
            rb.setId(i);
            rb.setText(variant.getColor() + "");
            if (product.getId() == variant.getId()) checkId = i;

            groupColor.addView(rb);


        }
        // This fires onCheckedChanged, which loads the chosen variant into every view.
        groupColor.check(checkId);

        btnDeleteCat.setVisibility(View.GONE);
        // One second later the view scrolls down 100dp, and a second after that it scrolls back.
        scheduleScroll();
    }

    /**
     * Keeps product's count in step with the field after every edit. Empty text stores 0, which
     * the add button rejects. Other text is parsed and clamped to the range 1 to 2147483637; when
     * clamping rewrites the field, the watcher runs again on the new text and stores the same
     * value. For example, "-" fails parsing, is not digits only, stays 0 and is rewritten as "1".
     */
    private void addCountWatcher() {
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (TextUtils.isEmpty(s)) {
                    product.setCount(0);
                } else {
                    int count = 0;
                    try {
                        count = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        // Digits past int's range are clamped to the maximum below
                        if (TextUtils.isDigitsOnly(s))
                            count = Integer.MAX_VALUE;
                    }

                    if (count < 1) {
                        etCount.setText(1 + "");
                        count = 1;
                    }
                    if (count > 2147483637) {
                        etCount.setText(2147483637 + "");
                        count = 2147483637;
                    }
                    product.setCount(count);
                }
            }
        });
    }

    /**
     * Asks the server to remove this variant's price from order orderId. On success it shows a
     * toast, dismisses the dialog and notifies the callback; a 403 logs the user out and opens
     * LoginActivity, and other errors are shown while the dialog stays open.
     */
    private void deleteFromCart() {
        PcwApi.deleteGoodsPrice(orderId, product.getId(), new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getDialogTag();
            }

            @Override
            public void onSuccess(String result) {
                ToastUtil.show("删除成功");
                dismiss();
                callback.onAction();
            }

            @Override
            public void onError(ApiError error) {
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }
        });
    }

    /**
     * Sends the typed price for this variant in order orderId; success and error are handled as in
     * deleteFromCart.
     */
    private void submitPrice() {
        // The caller only checks that the field is non-empty; text that is not a number is refused.
        double price;
        try {
            price = Double.parseDouble(money.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入正确的价格");
            return;
        }
        PcwApi.setGoodsPrice(price, orderId, product.getId(), new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getDialogTag();
            }

            @Override
            public void onSuccess(String result) {
                ToastUtil.show("设置成功");
                dismiss();
                callback.onAction();
            }

            @Override
            public void onError(ApiError error) {
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }
        });
    }

    /**
     * Converts 100dp to pixels with the display density, so at density 3 it scrolls 300px down
     * and, one second later, 300px back up.
     */
    final void scrollAndReturn() {
        Context context = getContext();

        final int down = (int) (100 * context.getResources().getDisplayMetrics().density);

        mScrollView.smoothScrollBy(0, down);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollBy(0, -down);
            }
        }, 1000);
    }

    private void scheduleScroll() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollAndReturn();
            }
        }, 1000);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public ShoppingCartAddDialog setCallback(DialogActionCallback callback) {
        this.callback = callback;
        return this;
    }


    /**
     * Prefills the price field from the cart: if CartManager holds an item with the same id whose
     * quote money is not the string "-1", that text is used, otherwise the variant's out price.
     * The loop stops at the first id match, and any non-matching entries before it write the out
     * price, which the match then overwrites. Example: the cart holds id 7 with quote "12.5" and
     * variant 7 is selected, so the field shows "12.5"; a variant missing from the cart shows
     * getOutPrice().
     */
    public void fillMoney() {

        if (CartManager.getInstance().getProducts().size() > 0) {
            for (int i = 0; i < CartManager.getInstance().getProducts().size(); i++) {

                if (product.getId() == (CartManager.getInstance().getProducts().get(i).getId())) {
                    Product p = CartManager.getInstance().getProducts().get(i);
                    if (!p.getQuoteMoney().equals("-1")) {
                        money.setText(p.getQuoteMoney());
                    } else {
                        money.setText(String.valueOf(product.getOutPrice()));
                    }
                    break;
                } else {
                    money.setText(String.valueOf(product.getOutPrice()));
                }
            }
        } else {
            money.setText(String.valueOf(product.getOutPrice()));
        }
    }

    @OnClick({R.id.add_cat, R.id.delete_cat})
    public void addAndDeleteCart(View view) {
        switch (view.getId()) {
            case R.id.delete_cat:
                // The callback fires once the request succeeds, so a reload sees the change;
                // callback must be set via setCallback before any click or that throws.
                deleteFromCart();
                break;
            case R.id.add_cat:
                // Mode 0 only checks for text here and leaves parsing to submitPrice.
                if (mode == 0) {
                    if (TextUtils.isEmpty(money.getText())) {
                        ToastUtil.show("请输入需要修改的折扣价格");
                    } else {
                        submitPrice();
                    }
                } else {
                    // The count is 0 only when the count field is empty, because the watcher
                    // raises any other text to at least 1.
                    if (product.getCount() == 0) {
                        ToastUtil.show("请填写商品数量");
                    } else {
                        // With an empty price field the variant keeps its current out price and
                        // quote money.
                        if (!TextUtils.isEmpty(money.getText())) {
                            // Text that is not a number, or a price under 0.01, is refused and
                            // nothing is added.
                            double price;
                            try {
                                price = Double.parseDouble(money.getText().toString());
                            } catch (NumberFormatException e) {
                                ToastUtil.show("请输入正确的价格");
                                break;
                            }
                            if (price < 0.01) {
                                ToastUtil.show("输入价格至少0.01");
                                break;
                            }
                            // The out price gets the parsed number while quote money keeps the raw
                            // text that fillMoney shows later, so "12.50" stores 12.5 and "12.50".
                            product.setOutPrice(price);
                            product.setQuoteMoney(money.getText().toString());
                        }
                        // The animation plays before the cart write, and this branch never
                        // dismisses the dialog.
                        if (animate) {
                            playAddAnimation();
                        }
                        CartManager.getInstance().addProduct(product);
                        callback.onAction();
                    }
                }
                break;
        }
    }


    /**
     * Layout resource this dialog supplies to BaseDialog.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_shoppingcart_add;
    }

    @Override
    protected void onViewBound() {
        super.onViewBound();
    }

    /**
     * Sends the copy image productImgAnim toward a point 30dp left of the right screen edge and
     * 25dp from the top while it spins once, shrinks to a tenth around its centre and fades to 0.9
     * alpha, all in 300ms. The offsets are measured from productImg's position in its parent: a
     * 1080px screen, x of 100, width of 400 and 30dp of 90px give xPos = 1080 - 100 - 200 - 90 =
     * 690.
     */
    public void playAddAnimation() {
        float xPos = AppInfo.screenWidth() - productImg.getX() - productImg.getWidth() / 2 - AppInfo.dpToPx(30);
        float yPos = AppInfo.dpToPx(25) - productImg.getY() - productImg.getHeight() / 2;

        // Passing true shares one interpolator across all four animations.
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation ra = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, .5f, RotateAnimation.RELATIVE_TO_SELF, .5f);
        ra.setDuration(300);
        animationSet.addAnimation(ra);


        ScaleAnimation sa = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, TranslateAnimation.RELATIVE_TO_SELF, .5f, TranslateAnimation.RELATIVE_TO_SELF, .5f);
        sa.setDuration(300);
        animationSet.addAnimation(sa);

        // Starts at the view's own position and ends at an absolute pixel offset from it.
        TranslateAnimation ta = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, xPos,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.ABSOLUTE, yPos);

        ta.setDuration(300);
        animationSet.addAnimation(ta);

        AlphaAnimation aa = new AlphaAnimation(1, 0.9f);
        aa.setDuration(300);
        animationSet.addAnimation(aa);

        // No fillAfter is set, so the copy jumps back to its place when the animation ends.
        productImgAnim.startAnimation(animationSet);
    }

    /**
     * Tapping the main image opens the full-screen photo layout only when the variant has images.
     */
    @OnClick({R.id.cancel, R.id.product_img})
    void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.product_img:
                if (product.getImgs().size() != 0) {
                    photoViewLayout.loadFirstImage();
                }
                break;
        }
    }

    /**
     * While photoViewLayout reports isLoaded, back closes the viewer instead of the dialog.
     */
    @Override
    public void onBackPressed() {
        if (photoViewLayout.isLoaded()) {
            photoViewLayout.hide();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * checkedId is the list index set in populateColors. Replacing product first makes fillMoney,
     * setCount and the count watcher work on the new variant. The zoom marker putPig and the photo
     * layout depend on the variant having images, and shelfDown shows when getIsPass() is 0.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtils.log("------------------onCheckedChanged------------");
        this.product = products.get(checkedId);
        fillMoney();
        btnDeleteCat.setVisibility(View.GONE);
        setCount(product.getCount());
        shoppingPrice.setText(MoneyFormatter.format(product.getPrice(), null));
        tvProductDesc.setText(product.getName() + " " + product.getModel().getName());
        putPig.setVisibility(View.GONE);
        shelfDown.setVisibility(product.getIsPass() == 0 ? View.VISIBLE : View.GONE);
        if (product.getImgs().size() != 0) {
            putPig.setVisibility(View.VISIBLE);
        }
        // The unit follows a slash inside an HTML font tag coloured #999999.
        tvProductPrice.setText(MoneyFormatter.formatPriceWithUnit(product.getOutPrice(), "<font color='#999999'>/" + product.getUnit() + "</font>"));

        ImageLoader.getInstance().displayImage(product.getImagePath(), productImg);
        // The animation copy gets the same image, so the add animation shows the current variant.
        ImageLoader.getInstance().displayImage(product.getImagePath(), productImgAnim);
        // Posted so it runs after pending layout; it reads product when it runs and passes the
        // image path, productImg.getInfo() and the thumbnail urls in list order to
        // photoViewLayout.init.
        productImg.post(new Runnable() {
            @Override
            public void run() {
                String[] thumbUrls = new String[product.getImgs().size()];
                for (int j = 0; j < product.getImgs().size(); j++) {
                    thumbUrls[j] = product.getImgs().get(j).getThumbUrl();
                }
                photoViewLayout.init(product.getImagePath(), productImg.getInfo(), thumbUrls);
            }
        });
    }

    /**
     * Steps the count by one and clamps it to the range 1 to 2147483637; text that fails to parse
     * counts as 0, so plus gives 1 and minus turns -1 into 1. The watcher keeps the field at or
     * below 2147483637, so ++count reaches at most 2147483638 and cannot wrap before the clamp.
     * Writing the text also triggers the watcher, which stores the count in product.
     */
    @OnClick({R.id.add, R.id.sub})
    public void onClick(View view) {

        int count = 0;
        try {
            count = Integer.parseInt(etCount.getText().toString());
        } catch (Exception e) {
        }

        switch (view.getId()) {
            case R.id.sub:
                count--;
                break;
            case R.id.add:
                ++count;
                break;
        }
        if (count < 1) {
            count = 1;
        }

        if (count > 2147483637) {
            count = 2147483637;
        }

        etCount.setText(count + "");
        etCount.setSelection(etCount.length());
    }

    /**
     * Without a login it opens LoginActivity instead of showing, and with a null product it does
     * nothing. Otherwise a loading dialog covers the variant request, which uses the per-order
     * endpoint when orderId is positive. An empty result only shows a toast, so the dialog never
     * appears.
     */
    @Override
    public void show() {
        if (!MyApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        } else {
            if (product != null) {
                // Dismissed on success and on error alike.
                final Dialog dialog = new LoadingDialog(context);
                dialog.show();
                if (orderId > 0) {
                    PcwApi.getGoodsDetailForCustomer(orderId, product.getId(), new ApiCallback<List<Product>>() {
                        @Override
                        public Object getTag() {
                            return requestData();
                        }

                        @Override
                        public void onSuccess(List<Product> result) {
                            dialog.dismiss();
                            if (result.size() == 0) {
                                ToastUtil.show("该商品已下架");
                            } else {
                                products = result;
                                populateColors(products);
                                // Calls BaseDialog's show directly, so this override's login check
                                // and request do not run again.
                                ShoppingCartAddDialog.super.show();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            dialog.dismiss();
                            if (error.getCode() == 403) {
                                MyApp.getInstance().logout();
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                ToastUtil.show(error);
                            }
                        }

                        // Supplies getTag with the dialog's tag.
                        public String requestData() {
                            return getDialogTag();
                        }

                    });
                } else {
                    // Without an order the plain detail endpoint is used; results are handled as
                    // in the per-order branch.
                    PcwApi.getGoodsDetail(product.getId(), new ApiCallback<List<Product>>() {
                        @Override
                        public Object getTag() {
                            return requestData();
                        }

                        @Override
                        public void onSuccess(List<Product> result) {
                            dialog.dismiss();
                            if (result.size() == 0) {
                                ToastUtil.show("该商品已下架");
                            } else {
                                products = result;
                                populateColors(products);
                                ShoppingCartAddDialog.super.show();
                            }
                        }

                        @Override
                        public void onError(ApiError error) {
                            dialog.dismiss();
                            if (error.getCode() == 403) {
                                MyApp.getInstance().logout();
                                context.startActivity(new Intent(context, LoginActivity.class));
                            } else {
                                ToastUtil.show(error);
                            }
                        }

                        public String requestData() {
                            return getDialogTag();
                        }
                    });
                }

            }
        }
    }
}
