/*
 * Collects a title, a text and up to four gallery pictures and sends them with
 * PcwApi.addPromotion. Tapping add_img opens the gallery through FileUtils.pickPhoto;
 * onActivityResult turns each returned uri into a readable File with readPicture, stores it in
 * files at index count and shows it in the matching image slot. Commit checks that title and text
 * are not blank and uploads the whole array, so slots not yet filled stay null. onDestroy deletes
 * the cache copies readPicture made.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.utils.FileUtils;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Publishes a promotion: a title, a text of at most MAX_LENGTH characters and up to four pictures
 * picked from the gallery. Started by PromotionActivity for a result; RESULT_OK means one was
 * published.
 */
public class ReleasePromotionActivity extends BaseActivity {
    /**
     * Used only in the counter text: it starts as 0/200 and, say, after 37 characters reads
     * 37/200.
     */
    private static final int MAX_LENGTH = 200;

    @BindView(R.id.title)
    EditText edTitle;
    @BindView(R.id.desc)
    EditText edDesc;
    @BindView(R.id.num_view)
    TextView numView;
    @BindView(R.id.add_img)
    ImageView addImg;
    @BindView(R.id.img1)
    ImageView img1;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;
    @BindView(R.id.img4)
    ImageView img4;

    // The picked pictures, in the order they were added; count is how many there are
    private final File[] files = new File[4];
    /**
     * Index of the next free slot in both files and the four image views; it runs from 0 to 4 and
     * nothing here lowers it.
     */
    private int count;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_promotion;
    }

    @Override
    protected void initViews() {
        // Set once up front because afterTextChanged only runs once the text changes.
        numView.setText("0/" + MAX_LENGTH);
        edDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // length counts UTF-16 units, so a character outside the basic plane adds 2.
                numView.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
    }

    @OnClick(R.id.add_img)
    void addImg(View view) {
        // At four pictures the gallery is no longer opened; the button is also hidden then.
        if (count < files.length) {
            FileUtils.pickPhoto(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every condition must hold: a cancelled pick, a missing uri or a result arriving when all
        // four slots are full leaves everything unchanged.
        if (requestCode == FileUtils.REQUEST_GALLERY && resultCode == RESULT_OK && data != null
                && data.getData() != null && count < files.length) {
            File file = readPicture(data.getData());
            if (file == null) {
                ToastUtil.show("图片读取失败");
                return;
            }
            // files and slots share the index: with two pictures already, count is 2, so the file
            // goes to files[2] and shows in img3, and count becomes 3.
            ImageView[] slots = {img1, img2, img3, img4};
            files[count] = file;
            slots[count].setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(Uri.fromFile(file).toString(), slots[count]);
            count++;
            // Once the fourth picture is in, the add button disappears.
            if (count == files.length) {
                addImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The picked picture as a file that the upload can read: the file behind the uri when it is
     * readable, otherwise a copy of the uri's content in the app's cache. Null when it can't be read.
     */
    private File readPicture(Uri uri) {
        // The real path is used when FileUtils can find one and the file is readable; otherwise
        // the content is copied.
        String path = FileUtils.getPath(this, uri);
        if (path != null && new File(path).canRead()) {
            return new File(path);
        }
        // The mkdirs result is not checked; if the folder can't be made, FileOutputStream throws
        // and the catch returns null.
        File dir = new File(getCacheDir(), "photo");
        dir.mkdirs();
        // The millisecond timestamp makes each copy's name distinct; the photo folder and the
        // promotion_ prefix are what onDestroy matches on.
        File copy = new File(dir, "promotion_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            // openInputStream can return null for some providers; then nothing has been written
            // and null is returned.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks, writing only the n bytes each read returned.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return copy;
        } catch (IOException | RuntimeException e) {
            // The partly written copy is deleted so a failed read leaves no file behind.
            copy.delete();
            return null;
        } finally {
            // Both streams are closed on every path, including the early null return; a failure
            // while closing is ignored.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    @OnClick(R.id.commit)
    void onClick(View view) {
        // Both strings are trimmed before the checks and are sent trimmed.
        String title = edTitle.getText().toString().trim();
        String content = edDesc.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // files is passed as the whole four-slot array, with null entries from index count on.
        PcwApi.addPromotion(title, content, files, new ApiCallback<String>() {
            @Override
            public Object getTag() {
                return getLifecycleKey();
            }

            @Override
            public void onError(ApiError error) {
                dialog.dismiss();
                // A 403 logs the user out and opens LoginActivity; this screen is not finished and
                // stays underneath with the dialog closed.
                if (error.getCode() == 403) {
                    MyApp.getInstance().logout();
                    startActivity(new Intent(ReleasePromotionActivity.this, LoginActivity.class));
                } else {
                    ToastUtil.show(error);
                }
            }

            @Override
            public void onSuccess(String result) {
                dialog.dismiss();
                ToastUtil.show(result);
                // RESULT_OK tells the starting screen that a promotion was published.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The copies that readPicture made are dropped with the screen
        File dir = new File(getCacheDir(), "photo");
        for (File file : files) {
            // Only files in the cache photo folder that carry the promotion_ prefix are deleted,
            // so a picture used from its own path is left alone.
            if (file != null && dir.equals(file.getParentFile()) && file.getName().startsWith("promotion_")) {
                file.delete();
            }
        }
        super.onDestroy();
    }
}
