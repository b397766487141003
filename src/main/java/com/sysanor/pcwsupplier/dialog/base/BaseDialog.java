/*
 * Base for dialogs anchored to the bottom of the screen. The constructor sets the subclass's
 * layout, binds its views with ButterKnife, sizes the window and then calls onViewBound, so
 * subclasses override getLayoutResId and onViewBound rather than the constructor.
 */
package com.sysanor.pcwsupplier.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.sysanor.pcwsupplier.R;
import com.sysanor.pcwsupplier.api.ApiClient;

public class BaseDialog extends Dialog {
	private Window window;

	public BaseDialog(Context context) {
		super(context, R.style.dialog_default);
		setContentView(getLayoutResId());
		ButterKnife.bind(this);
		setupWindow();
		onViewBound();
	}

	/**
	 * Called from the Dialog constructor, before any subclass field initializers run, so an
	 * override must not depend on subclass fields.
	 */
	protected int getLayoutResId() {
		return 0;
	}

	protected void onViewBound() {
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		// Passes the class-name tag to ApiClient.cancel before the dialog closes; every instance
		// of one subclass shares that tag.
		ApiClient.cancel(getDialogTag());
		super.dismiss();
	}

	protected void setupWindow() {
		window = this.getWindow();
		window.setWindowAnimations(R.style.dialog_animstyle);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Zero decor padding lets MATCH_PARENT reach the screen edges.
		window.getDecorView().setPadding(0, 0, 0, 0);
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	public String getDialogTag() {
		return getClass().getName();
	}
}
