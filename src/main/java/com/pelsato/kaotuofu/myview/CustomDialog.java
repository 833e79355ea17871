/*
 * Builds a two-button dialog from the mydialog2 layout. Its title, content and button texts are
 * set through chained setters that each return the dialog. getInstance builds a new dialog with
 * the dialog_trantwo style on every call and stores it in a static field. Listeners for the left
 * and right buttons are attached with setLeftClick and setRightClick. A view with id cancle_main
 * dismisses the dialog only while isCancelable is true, and both cancellation setters overwrite
 * that flag.
 */
package com.pelsato.kaotuofu.myview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;

public class CustomDialog extends Dialog implements DialogInterface {

    /**
     * Holds the dialog most recently built by getInstance.
     */
    private static volatile CustomDialog instance = null;

    private View mDialogView;

    private TextView dialog_title1;

    private TextView dialog_title2;

    private TextView dialog_cancel;

    private TextView dialog_confirm;

    private ImageView img_check;

    private boolean isCancelable = true;

    /**
     * Orientation seen at the last getInstance call; static, so it is shared across all dialogs.
     */
    private static int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    private int mDuration = -1;

    public CustomDialog(Context context) {
        super(context);
        init(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Returns a new dialog on every call, so its views are inflated against the given context each
     * time; the orientation comparison only records the current value in mOrientation before the
     * field is replaced.
     */
    public static CustomDialog getInstance(Context context) {

        int ort = context.getResources().getConfiguration().orientation;
        if (mOrientation != ort) {
            mOrientation = ort;
            instance = null;
        }
        instance = new CustomDialog(context, R.style.dialog_trantwo);
        return instance;
    }

    /**
     * Runs from both constructors, so the text views exist before any setter is called; the
     * setters use these fields with no null checks.
     */
    private void init(Context context) {

        mDialogView = View.inflate(context, R.layout.mydialog2, null);

        dialog_title1 = (TextView) mDialogView.findViewById(R.id.dialog_title1);
        dialog_title2 = (TextView) mDialogView.findViewById(R.id.dialog_title2);
        dialog_cancel = (TextView) mDialogView.findViewById(R.id.dialog_cancel);
        dialog_confirm = (TextView) mDialogView.findViewById(R.id.dialog_confirm);
        setContentView(mDialogView);


        // Tapping cancle_main dismisses only while isCancelable is true, so it follows whichever
        // cancellation setter ran last.
        findViewById(R.id.cancle_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancelable) {
                    dismiss();
                }
            }
        });
    }

    public CustomDialog setTitle(String title) {

        dialog_title1.setText(title);
        return this;
    }

    public CustomDialog setconfirmText(String text) {

        dialog_confirm.setText(text);
        return this;
    }

    public CustomDialog setContent(String content) {

        dialog_title2.setText(content);

        return this;
    }

    public CustomDialog setContentGone() {

        dialog_title2.setVisibility(View.GONE);
        return this;
    }


    public CustomDialog setCancleGone() {

        dialog_cancel.setVisibility(View.GONE);
        return this;
    }

    public CustomDialog setBootomLeft(String cancle) {

        dialog_cancel.setText(cancle);
        return this;
    }

    public CustomDialog setBootomRight(String confirm) {

        dialog_confirm.setText(confirm);
        return this;
    }

    /**
     * Replaces any earlier listener on the left button; a click does not dismiss the dialog by
     * itself, so the listener has to call dismiss if the dialog should close.
     */
    public void setLeftClick(View.OnClickListener click) {

        dialog_cancel.setOnClickListener(click);
    }

    public void setRightClick(View.OnClickListener click) {

        dialog_confirm.setOnClickListener(click);
    }


    /**
     * 设置是否点击可消失
     *
     * @param cancelable
     */
    public CustomDialog isCancelableOnTouchOutside(boolean cancelable) {

        // Shares isCancelable with isCancelable(boolean), so the later of the two calls decides
        // whether tapping cancle_main dismisses.
        isCancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * 设置是否可点击返回键消失
     *
     * @param cancelable
     */
    public CustomDialog isCancelable(boolean cancelable) {

        isCancelable = cancelable;
        // Dialog.setCancelable decides whether the back key closes the dialog; the same value also
        // governs the cancle_main tap.
        setCancelable(cancelable);
        return this;
    }
}
