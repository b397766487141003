/*
 * Bottom-anchored dialog with shoot, pick-from-photos and cancel buttons. The constructor inflates
 * the layout, makes the window full width at the bottom with an animation style, and wires cancel
 * to dismiss. The shoot and photo buttons do nothing until their setters, or the three-argument
 * constructor, attach a handler. Each handler is called with this dialog and the value 1, and the
 * dialog is dismissed afterwards.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysanor.pcwsupplier.R;

public class UserPhotoDialog extends Dialog {

    private View contentView;
    private Button shootButton;
    private Button fromPhotoButton;
    private Button cancelButton;

    public UserPhotoDialog(Context context) {
        super(context, R.style.dialog_default);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_user_photo_change, null);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // Applies the changed width, height and gravity to the window.
        onWindowAttributesChanged(params);
        // Tapping outside closes the dialog, just as cancel does.
        setCanceledOnTouchOutside(true);
        shootButton = (Button) contentView.findViewById(R.id.shoot);
        fromPhotoButton = (Button) contentView.findViewById(R.id.from_photo);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public UserPhotoDialog(Context context, final DialogInterface.OnClickListener shootClickListener,
                           final DialogInterface.OnClickListener fromPhotoClickListener) {
        // Builds the base dialog first, so the buttons exist before the setters attach their
        // listeners.
        this(context);
        setShootListener(shootClickListener);
        setFromPhotoListener(fromPhotoClickListener);
    }

    /**
     * Replaces any earlier shoot handler; with a null listener, the button only closes the dialog.
     * Returns this for chaining.
     */
    public UserPhotoDialog setShootListener(final DialogInterface.OnClickListener shootClickListener) {
        shootButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (shootClickListener != null) {
                    // Passes 1 as the button code for both actions, so each action needs its own
                    // listener to tell them apart.
                    shootClickListener.onClick(UserPhotoDialog.this, 1);
                }
                dismiss();
            }
        });
        return this;
    }
    /**
     * Works like setShootListener, but for the photo button.
     */
    public UserPhotoDialog setFromPhotoListener(final DialogInterface.OnClickListener fromPhotoClickListener) {
        fromPhotoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fromPhotoClickListener != null) {
                    fromPhotoClickListener.onClick(UserPhotoDialog.this, 1);
                }
                dismiss();
            }
        });
        return this;
    }

}
