/*
 * Collects feedback in three text fields and sends it to the server, keeping the screen open until
 * the call answers. The commit button runs submit, which rejects blank feedback, shows a loading
 * dialog and hands the three texts to PcwApi.submitFeedback. The callback closes the dialog on
 * either outcome and closes the screen only on success.
 */
package com.sysanor.pcwsupplier.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiCallback;
import com.sysanor.pcwsupplier.api.ApiError;
import com.sysanor.pcwsupplier.api.PcwApi;
import com.sysanor.pcwsupplier.base.BaseActivity;
import com.sysanor.pcwsupplier.dialog.LoadingDialog;
import com.sysanor.pcwsupplier.view.ToastUtil;

/**
 * Feedback form opened from the account settings: the feedback itself (required), a contact and
 * any other remark, sent with PcwApi.submitFeedback; the screen closes once the server accepts it.
 */
public class FeedbackActivity extends BaseActivity {
    EditText edContent;
    EditText edContact;
    EditText edOther;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        super.initViews();
        edContent = (EditText) findViewById(R.id.feedback_content);
        edContact = (EditText) findViewById(R.id.feedback_contact);
        edOther = (EditText) findViewById(R.id.feedback_other);
        // The fields are assigned just above, before any click can reach submit, which reads them.
        findViewById(R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Only the feedback must hold something besides spaces; contact and other may be empty.
        // The trim is used for this check alone, and the text is sent as typed.
        if (TextUtils.isEmpty(edContent.getText().toString().trim())) {
            ToastUtil.show("请输入反馈内容");
            return;
        }
        // Shown before the request and dismissed first thing in each of the two callbacks.
        final Dialog dialog = new LoadingDialog(this);
        dialog.show();
        PcwApi.submitFeedback(edContent.getText().toString(), edContact.getText().toString(),
                edOther.getText().toString(), new ApiCallback<String>() {
                    @Override
                    public Object getTag() {
                        return getLifecycleKey();
                    }

                    @Override
                    public void onSuccess(String message) {
                        dialog.dismiss();
                        ToastUtil.show(message);
                        // Closing happens only here, after the server's message has been shown.
                        finish();
                    }

                    @Override
                    public void onError(ApiError error) {
                        dialog.dismiss();
                        // On failure the screen stays open with the typed text, so commit can be
                        // pressed again.
                        ToastUtil.show(error);
                    }
                });
    }
}
