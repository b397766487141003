/*
 * Lets the signed-in user edit their supplier profile: company name, contact, QQ, address,
 * business scope, payment mode and a head image. initViews fills the form from MyApp's current
 * user and keeps that object as the baseline. Tapping the image offers camera or gallery, and
 * onActivityResult sends either result through cropping before the cropped image is shown. The
 * "完成" title-bar text calls submit, which checks the two required fields and sends the form plus
 * an optional photo file to PcwApi. On success, submit writes every form value into the current
 * user, saves it and finishes with RESULT_OK.
 */
package com.sysanor.pcwsupplier.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysanor.pcwsupplier.MyApp;
import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.bean.User;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.dialog.UserPhotoDialog;
import com.sysanor.pcwsupplier.utils.FileUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.sysanor.pcwsupplier.view.ToastUtil;

import java.io.File;

public class PersonalCompleteActivity extends BaseActivity {
    /**
     * Spinner labels. Their order fixes the indices initViews selects (0 for the first label, 1
     * for the second), and the selected label text is what submit sends and stores as the cash
     * type.
     */
    private static final String[] paymentTypes = {
            "仅现结支付",
            "现结及货到付款",
    };
    @BindView(R.id.img)
    CircleImageView img;
    @BindView(R.id.modifyname)
    EditText modifyName;
    @BindView(R.id.modifycontact)
    EditText modifyContact;
    @BindView(R.id.modifyqq)
    EditText modifyQQ;
    @BindView(R.id.modifymodel)
    Spinner modifyModel;
    @BindView(R.id.modifyaddress)
    EditText modifyAddress;
    @BindView(R.id.modifyscope)
    EditText modifyScope;
    /**
     * Set when the camera option is picked and read back on the REQUEST_CAMERA result, so it has
     * to hold its value between launching the camera and getting the result.
     */
    Uri cameraUri;
    /**
     * Target of the crop step. It stays null until a gallery or camera image has been sent to
     * cropping, and submit builds a photo file only when it is non-null.
     */
    private Uri selectedImageUri;
    /**
     * Snapshot taken in initViews. submit compares each form field against it to decide which
     * values count as unchanged.
     */
    private User user;

    /**
     * Loads through the shared ImageLoader with the app-wide display options. Called once the crop
     * result arrives.
     */
    private void showHeadImage(final Uri uri) {
        ImageLoader.getInstance().displayImage(uri.toString(), img, MyApp.getDisplayOptions());
    }

    @OnClick(R.id.img)
    public void onHeadClick(View view) {
        // The camera listener keeps the URI returned by FileUtils.takePhoto. The gallery listener
        // stores nothing, because the gallery result carries its URI in the returned intent.
        new UserPhotoDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                cameraUri = FileUtils.takePhoto(PersonalCompleteActivity.this);
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                FileUtils.pickPhoto(PersonalCompleteActivity.this);
            }
        }).show();
    }

    /**
     * Uses item_spinner for the closed spinner and item_spinner_checkbox for the dropdown rows.
     */
    private void setupSpinner(final Spinner spinner, String[] modelList) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_spinner, modelList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Passing null instead of convertView makes ArrayAdapter inflate a new view for
                // every row rather than reuse a recycled one.
                return super.getDropDownView(position, null, parent);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, null, parent);
            }
        };
        adapter.setDropDownViewResource(R.layout.item_spinner_checkbox);
        // setPopupBackgroundResource and setDropDownVerticalOffset are available on Spinner only
        // from API 16, so older devices keep the default popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            spinner.setPopupBackgroundResource(R.drawable.spinner_popuwindow);
            spinner.setDropDownVerticalOffset(0);
        }
        spinner.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_complete;
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Replaces the base title bar's icon button with a text button that triggers submit.
        rightButton.setVisibility(View.GONE);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("完成");
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        setupSpinner(modifyModel, paymentTypes);
        user = MyApp.getInstance().getCurrentUser();
        // With no current user the form stays empty and the spinner keeps its first item.
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.getImg(), img, MyApp.getDisplayOptions());
            modifyName.setText(user.getCompanyname());
            modifyName.requestFocus();
            modifyContact.setText(user.getName());
            modifyQQ.setText(user.getQq());
            modifyAddress.setText(user.getAddress());
            modifyScope.setText(user.getPcyCompanySellinfo());
            // Maps the stored cash type text to a spinner index. The first label gives 0, the
            // second gives 1, and any other text falls back to 0, so an unrecognised value shows
            // as the first option.
            if (user.getPcyCompanyCashType().equals("仅现结支付")) {
                modifyModel.setSelection(0);
            } else if (user.getPcyCompanyCashType().equals("现结及货到付款")) {
                modifyModel.setSelection(1);
            } else {
                modifyModel.setSelection(0);
            }
            // Requested after the company-name field, so focus ends up on the contact field.
            modifyContact.requestFocus();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving selectedImageUri and the displayed
        // image as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // image chosen from the gallery
                case FileUtils.REQUEST_GALLERY:
                    // Both gallery and camera results go to cropping; the cropped URI is stored
                    // now and shown only when the crop result (REQUEST_CROP) arrives.
                    selectedImageUri = FileUtils.cropImage(this, data.getData());
                    break;
                // photo taken with the camera
                case FileUtils.REQUEST_CAMERA:
                    selectedImageUri = FileUtils.cropImage(this, cameraUri);
                    break;
                // processed image is ready
                case FileUtils.REQUEST_CROP:
                    showHeadImage(selectedImageUri);

                    break;
            }
        }
    }

    final void submit() {

        // The file path comes from FileUtils.getPath on the cropped URI. photo is null when no new
        // image was chosen, and that null also decides whether onSuccess refreshes the image.
        final File photo = selectedImageUri == null ? null : new File(FileUtils.getPath(this, selectedImageUri));
        // Only company name and contact are required; the other fields may be blank.
        if (TextUtils.isEmpty(modifyName.getText().toString())) {
            ToastUtil.show("公司名称不能为空");
        } else if (TextUtils.isEmpty(modifyContact.getText().toString())) {
            ToastUtil.show("联系人不能为空");
        } else {
            final LoadingDialog dialog = new LoadingDialog(this);
            // Example: if only the QQ field changed from "123" to "456", the request below gets
            // "", "", "456", "", "", "" for the six text values, followed by the photo file or
            // null.
            dialog.show();
            // unchanged fields are sent as empty strings
            PcwApi.updateUserProfile(user.getCompanyname().equals(modifyName.getText().toString()) ? "" : modifyName.getText()
                            .toString(),
                    user.getName().equals(modifyContact.getText().toString()) ? "" : modifyContact.getText()
                            .toString(),
                    user.getQq().equals(modifyQQ.getText().toString()) ? "" : modifyQQ.getText()
                            .toString(),
                    user.getAddress().equals(modifyAddress.getText().toString()) ? "" : modifyAddress.getText()
                            .toString(),
                    user.getPcyCompanyCashType().equals(modifyModel.getSelectedItem().toString()) ? "" : modifyModel.getSelectedItem().toString(),
                    user.getPcyCompanySellinfo().equals(modifyScope.getText().toString()) ? "" : modifyScope.getText()
                            .toString(),
                    photo, new ApiCallback<User>() {
                        // Ties this request to the activity's lifecycle key from BaseActivity.
                        @Override
                        public Object getTag() {
                            return PersonalCompleteActivity.this.getLifecycleKey();
                        }

                        @Override
                        public void onError(ApiError error) {
                            dialog.dismiss();
                            // A 403 logs out and opens LoginActivity. Any other error clears temp
                            // files through FileUtils.clearTempFile and shows the error, leaving
                            // the form open for another try.
                            if (error.getCode() == 403) {
                                MyApp.getInstance().logout();
                                startActivity(new Intent(PersonalCompleteActivity.this, LoginActivity.class));
                            } else {
                                FileUtils.clearTempFile();
                                ToastUtil.show(error);
                            }
                        }

                        @Override
                        public void onSuccess(User result) {
                            // Writes every form value into the shared current user, changed or
                            // not. The image URL is taken from the server result, and saveUser
                            // then persists the updated user.
                            MyApp.getInstance().getCurrentUser().setName(modifyContact.getText().toString());
                            MyApp.getInstance().getCurrentUser().setCompanyname(modifyName.getText().toString());
                            MyApp.getInstance().getCurrentUser().setQq(modifyQQ.getText().toString());
                            MyApp.getInstance().getCurrentUser().setPcyCompanyCashType(modifyModel.getSelectedItem().toString());
                            MyApp.getInstance().getCurrentUser().setAddress(modifyAddress.getText().toString());
                            MyApp.getInstance().getCurrentUser().setPcyCompanySellinfo(modifyScope.getText().toString());
                            MyApp.getInstance().getCurrentUser().setImg(result.getImg());
                            MyApp.getInstance().saveUser(MyApp.getInstance().getCurrentUser());
                            dialog.dismiss();
                            // Only when a new photo was uploaded is the cached copy for the
                            // returned URL cleared and the image reloaded, so an older cached
                            // image under the same URL is not shown.
                            if (photo != null) {
                                FileUtils.clearImageCache(result.getImg());
                                ImageLoader.getInstance().displayImage(result.getImg(), img, MyApp.getDisplayOptions());
                            }
                            // Tells the launching screen that the profile was updated.
                            setResult(RESULT_OK);
                            ToastUtil.show("修改成功");
                            finish();
                        }
                    });
        }
    }
}
