package com.pelsato.kaotuofu;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelsato.kaotuofu.utils.AlertProgressDialog;

/**
 * Base of the 2.0 screens: each one calls initViews() and then initData() itself after
 * setContentView, and handles its clicks in onClick.
 */
public abstract class BaseActivityTwo extends AppCompatActivity implements View.OnClickListener {

	protected Context context;
	private AlertProgressDialog loadDataDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	/**
	 * 查找控件
	 */
	public abstract void initViews();

	/**
	 * 加载数据
	 */
	public abstract void initData();

	/**
	 * 显示"正在加载"对话框
	 */
	public void showLoadDataDialog() {
		if (loadDataDialog == null) {
			loadDataDialog = new AlertProgressDialog(this);
		}
		loadDataDialog.showProgress();
	}

	/**
	 * 关闭加载对话框；没有显示时什么也不做
	 */
	public void dismissLoadDataDialog() {
		if (loadDataDialog != null) {
			loadDataDialog.dismissProgress();
		}
	}
}
