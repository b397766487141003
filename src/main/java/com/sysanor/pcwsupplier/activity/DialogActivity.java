package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.Share;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.util.AppInfo;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.util.EnumMap;
import java.util.Map;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The shop's QR card, shown as a dialog from the store tab: the user's avatar and name and a QR
 * code of the shop's page (the link of PcwApi.getShareShop), which can be saved to the gallery.
 */
public class DialogActivity extends BaseActivity {
    @BindView(R.id.close)
    TextView closeBtn;
    @BindView(R.id.save_to_photo)
    TextView savePhoto;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.from_photo)
    CircleImageView img;

    // Set by QrCodeLoadTask once the code is drawn; null until then or when it failed
    Drawable qrDrawable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initViews() {
        super.initViews();
        User user = MyApp.getInstance().getCurrentUser();
        userName.setText(user.getName());
        // Without a picture the layout's own placeholder stays
        if (!TextUtils.isEmpty(user.getImg())) {
            ImageLoader.getInstance().displayImage(user.getImg(), img, MyApp.getDisplayOptions());
        }
        loadQrCode();
    }

    /**
     * Asks the server for the shop's link and draws its QR code in the background.
     */
    void loadQrCode() {
        PcwApi.getShareShop(new ApiCallback<Share>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onSuccess(Share share) {
                // share.getUrl() may be empty; loadDrawable then returns null and the code stays
                // undrawn, so a tap can retry.
                new QrCodeLoadTask(DialogActivity.this).execute(share.getUrl());
            }

            @Override
            public void onError(ApiError e) {
                // On 403 the stored user is dropped, keeping only the phone, and the login screen
                // replaces this one. Other errors only show a toast.
                if (e.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(DialogActivity.this, LoginActivity.class));
                    finish();
                    return;
                }
                ToastUtil.show(e);
            }
        });
    }

    /**
     * Draws the QR code of the url (run off the main thread by QrCodeLoadTask); null when it can't
     * be made.
     */
    Drawable loadDrawable(String url) {
        // Both null and empty give null, which leaves qrDrawable null and the tap-to-retry path
        // open.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // As large as the image view of the layout (220dp)
        int size = (int) AppInfo.dpToPx(220);
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The margin counts QR modules; 1 keeps a thinner quiet zone than the library default of
        // 4.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The matrix is at least size by size; only its top-left size by size cells are
            // copied.
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);
            // For size 660 the array holds 435,600 ints, about 1.7 MB, and the ARGB_8888 bitmap
            // takes as much again.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // x is the column and y the row, matching the row-major index y * size + x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            return new BitmapDrawable(getResources(), bitmap);
        } catch (WriterException e) {
            return null;
        }
    }

    @OnClick({R.id.close, R.id.save_to_photo, R.id.qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.save_to_photo:
                saveToGallery();
                break;
            case R.id.qr_code:
                // A tap on a code that failed to come tries again
                if (qrDrawable == null) {
                    loadQrCode();
                }
                break;
        }
    }

    private void saveToGallery() {
        // instanceof is also false for null, so this single check covers a code not yet drawn and
        // one that failed.
        if (!(qrDrawable instanceof BitmapDrawable)) {
            ToastUtil.show("二维码还未生成");
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) qrDrawable).getBitmap();
        // insertImage returns the new image's content uri, or null when the insert fails. The
        // shown user name becomes the image description.
        String uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "店铺二维码", userName.getText().toString());
        ToastUtil.show(uri == null ? "保存失败" : "已保存到相册");
    }
}
