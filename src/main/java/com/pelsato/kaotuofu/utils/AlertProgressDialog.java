/*
 * Shows at most one progress dialog over an Activity. Each show method creates and displays a
 * dialog only while mDialog is null. dismissProgress, or the user cancelling, clears mDialog so
 * that the next show call builds a fresh dialog.
 */
package com.pelsato.kaotuofu.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 简单提示框
 */
public class AlertProgressDialog {

	protected Activity mOwner = null;
	protected ProgressDialog mDialog = null;
	protected DialogInterface.OnCancelListener mOnCancel;

	public AlertProgressDialog(Activity owner) {
		this.mOwner = owner;
		mOnCancel = new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				// Clearing the reference lets a later show call create a new dialog; without this,
				// every show after a cancel would be skipped.
				mDialog = null;
			}
		};
	}

	public void showProgress() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mOwner);
			mDialog.setMessage("正在加载");
			mDialog.setCancelable(true);
			mDialog.setOnCancelListener(mOnCancel);
			mDialog.show();
		}
	}
	public void showKouYuProgress() {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mOwner);
			mDialog.setMessage("正在获取题目材料");
			mDialog.setCancelable(true);
			mDialog.setOnCancelListener(mOnCancel);
			mDialog.show();
		}
	}
	public void showProgress(String string) {
		if (mDialog == null) {
			mDialog = new ProgressDialog(mOwner);
			mDialog.setMessage(string);
			// This variant cannot be cancelled by the user, so only dismissProgress removes it.
			mDialog.setCancelable(false);
			mDialog.setOnCancelListener(mOnCancel);
			mDialog.show();
		}
	}

	public void dismissProgress() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}
}
