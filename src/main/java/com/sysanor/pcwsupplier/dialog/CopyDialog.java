/*
 * Shows a small dialog with a copy action positioned near an anchor view. When that action is
 * tapped, it calls onCopy on the hosting Activity and then closes. show computes the window
 * position from the anchor's screen location and the last recorded touch x.
 */
package com.sysanor.pcwsupplier.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysanor.pcwsupplier.R;

public class CopyDialog extends Dialog implements View.OnClickListener ,View.OnTouchListener{

    private TextView copyView;

    private View anchor;

    private Activity activity;
    private CopyListener callback;
    /**
     * Horizontal position of the last ACTION_DOWN seen by onTouch; it stays 0 until onTouch
     * receives one.
     */
    private int touchX;

    /**
     * @param context 上下文
     * @param style 样式
     * @param anchor 锚点(目标View)
     */
    public CopyDialog(Context context,int style,View anchor) {
        super(context, style);
        this.activity = (Activity) context;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // This cast throws ClassCastException if the Activity does not implement CopyListener.
        callback = (CopyListener) activity;
        switch (v.getId()) {

            case R.id.copy:
                callback.onCopy();
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_copy);
        copyView = (TextView) findViewById(R.id.copy);
        copyView.setOnClickListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN )touchX = (int) (event.getX());
        return false;
    }

    @Override
    public void show() {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // 计算dialog显示的位置
        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Offsets x from the screen's horizontal center. For example, a touch at 100 on a display
        // 1080 wide gives x = 100 - 540 = -440.
        params.x = touchX - display.getWidth()/2;
        // With bottom gravity, y is measured up from the screen's bottom edge, so this puts the
        // dialog's bottom at the anchor's top. For example, a height of 1920 and an anchor at 1500
        // give y = 420.
        params.y = display.getHeight()-location[1];

        getWindow().setAttributes(params);

        setCanceledOnTouchOutside(true);
        super.show();
    }
}
