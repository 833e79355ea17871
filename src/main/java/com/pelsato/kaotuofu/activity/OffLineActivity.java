/*
 * Shows how much storage three cache folders (topictrain, shuoshuo and dictation under
 * Configs.local_path) take, and lets the user delete each one. onCreate starts a worker thread
 * that fills the shared size fields through readSDCard and FileUtils.getSize, then posts message 1
 * to handle, which draws them on the main thread. Each delete row opens a confirm dialog. On
 * confirm, a thread deletes that folder, recomputes the same fields and posts message 2; that
 * message also closes the progress dialog and shows a toast. The handler reads whatever the last
 * worker wrote, so it must only run after a worker has assigned every field.
 */
package com.pelsato.kaotuofu.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.entity.SSSListEntity;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 离线管理界面
 */
public class OffLineActivity extends AppCompatActivity implements View.OnClickListener {
	private TextView zuoti_offline_tv;// 做题缓存文件大小
	private TextView kouyu_offline_tv;// 口语缓存文件大小
	private TextView jignting_offline_tv;// 精听缓存文件大小

	private TextView textview_title;// 标题
	private ImageButton back_button;// 返回按钮

	private RelativeLayout zuoti_delete_layout;// 清理做题缓存数据
	private RelativeLayout kouyu_delete_layout;// 清理口语缓存数据
	private RelativeLayout jingting_delete_layout;// 清理精听缓存数据

	private List<SSSListEntity> ssslist;
	private TextView tv_localFileSize;

	private TextView tv_clearAll;
	String percentText = "0.00%";
	private ProgressBar pb_progress;
	private TextView tv_totalSize;
	/**
	 * Storage totals in GB, written only by readSDCard. If storage is not mounted they stay 0.0.
	 */
	double sdcard_sum_size;
	double sdcard_free_size;
	/**
	 * Sum of the three folder sizes below, in the unit FileUtils.getSize returns; the handler
	 * labels each size MB and divides this sum by 1024 to show GB.
	 */
	double totalCacheSize;
	double zuotiSize = 0.00;
	double kouyuSize = 0.00;
	double jigntingSize = 0.00;
	/**
	 * Progress dialog shown while a delete thread runs; message 2 dismisses it if it is set.
	 */
	AlertProgressDialog mDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_main1);
		back_button = (ImageButton) this.findViewById(R.id.back_button);
		textview_title = (TextView) this.findViewById(R.id.textview_title);

		jingting_delete_layout = (RelativeLayout) findViewById(R.id.jingting_delete_layout);
		zuoti_delete_layout = (RelativeLayout) findViewById(R.id.zuoti_delete_layout);
		kouyu_delete_layout = (RelativeLayout) findViewById(R.id.kouyu_delete_layout);

		textview_title.setText("离线管理");

		zuoti_offline_tv = (TextView) this.findViewById(R.id.zuoti_offline_tv);
		kouyu_offline_tv = (TextView) this.findViewById(R.id.kouyu_offline_tv);
		jignting_offline_tv = (TextView) this.findViewById(R.id.jignting_offline_tv);
		tv_localFileSize = (TextView) this.findViewById(R.id.tv_localFileSize);
		pb_progress = (ProgressBar) this.findViewById(R.id.pb_progress);
		tv_totalSize = (TextView) this.findViewById(R.id.tv_totalSize);
		tv_clearAll = (TextView) this.findViewById(R.id.tv_clearAll);

		back_button.setOnClickListener(this);

		jingting_delete_layout.setOnClickListener(this);
		zuoti_delete_layout.setOnClickListener(this);
		kouyu_delete_layout.setOnClickListener(this);

		FileUtils.getSize(new File(Configs.local_path + "/topictrain"));

		// Walking the folders and querying StatFs run off the main thread; results travel back
		// only through the fields and message 1.
		Thread myThread = new Thread(new Runnable() {
			@Override
			public void run() {
				readSDCard();
				zuotiSize = FileUtils.getSize(new File(Configs.local_path + "/topictrain"));
				kouyuSize = FileUtils.getSize(new File(Configs.local_path + "/shuoshuo"));
				jigntingSize = FileUtils.getSize(new File(Configs.local_path + "/dictation"));
				totalCacheSize = zuotiSize + kouyuSize + jigntingSize;
				// Sent after every field is assigned, so handleMessage sees a complete set.
				handle.sendEmptyMessage(1);
			}
		});
		myThread.start();
	}

	@Override
	public void onClick(View v) {
		// Every registered click source is told apart by view id; clicks from any other id do
		// nothing.
		if (v.getId() == R.id.back_button) {
			finish();
		} else if (v.getId() == R.id.zuoti_delete_layout) {
			// The dialog's result is read in its cancel callback. When choose() is true the
			// topictrain data is deleted; otherwise the dialog is just dismissed.
			final MyDialogView mydialog = new MyDialogView(OffLineActivity.this, "确定删除做题的音频材料么？", "");
			mydialog.show();
			mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (mydialog.choose()) {
						mydialog.dismiss();
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The folder is deleted under the external storage root. Then all
								// three sizes are measured again, not only this one, so the total
								// stays a true sum.
								FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory() + File.separator + "pelsato/kaotuofu2.0/topictrain"));
								readSDCard();
								zuotiSize = FileUtils.getSize(new File(Configs.local_path + "/topictrain"));
								kouyuSize = FileUtils.getSize(new File(Configs.local_path + "/shuoshuo"));
								jigntingSize = FileUtils.getSize(new File(Configs.local_path + "/dictation"));
								totalCacheSize = zuotiSize + kouyuSize + jigntingSize;
								handle.sendEmptyMessage(2);
							}
						}).start();
						// Created on the main thread right after the worker starts; case 2 closes
						// it once the worker posts.
						mDialog = new AlertProgressDialog(OffLineActivity.this);
						mDialog.showProgress();
					} else {
						mydialog.dismiss();
					}
				}
			});
		} else if (v.getId() == R.id.jingting_delete_layout) {
			// Same confirm, delete and remeasure flow as the topictrain row, applied to the
			// dictation folder.
			final MyDialogView mydialog = new MyDialogView(OffLineActivity.this, "确定删除精听的音频材料么？", "");
			mydialog.show();
			mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (mydialog.choose()) {
						mydialog.dismiss();
						new Thread(new Runnable() {

							@Override
							public void run() {
								FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory() + File.separator + "pelsato/kaotuofu2.0/dictation"));
								readSDCard();
								zuotiSize = FileUtils.getSize(new File(Configs.local_path + "/topictrain"));
								kouyuSize = FileUtils.getSize(new File(Configs.local_path + "/shuoshuo"));
								jigntingSize = FileUtils.getSize(new File(Configs.local_path + "/dictation"));
								totalCacheSize = zuotiSize + kouyuSize + jigntingSize;
								handle.sendEmptyMessage(2);
							}
						}).start();
						mDialog = new AlertProgressDialog(OffLineActivity.this);
						mDialog.showProgress();
					} else {
						mydialog.dismiss();
					}
				}
			});
		} else if (v.getId() == R.id.kouyu_delete_layout) {
			// Same flow again, applied to the shuoshuo folder.
			final MyDialogView mydialog = new MyDialogView(OffLineActivity.this, "确定删除口语的音频材料么？", "");
			mydialog.show();
			mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (mydialog.choose()) {
						mydialog.dismiss();
						new Thread(new Runnable() {

							@Override
							public void run() {
								FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory() + File.separator + "pelsato/kaotuofu2.0/shuoshuo"));
								readSDCard();
								zuotiSize = FileUtils.getSize(new File(Configs.local_path + "/topictrain"));
								kouyuSize = FileUtils.getSize(new File(Configs.local_path + "/shuoshuo"));
								jigntingSize = FileUtils.getSize(new File(Configs.local_path + "/dictation"));
								totalCacheSize = zuotiSize + kouyuSize + jigntingSize;
								handle.sendEmptyMessage(2);
							}
						}).start();
						mDialog = new AlertProgressDialog(OffLineActivity.this);
						mDialog.showProgress();
					} else {
						mydialog.dismiss();
					}
				}
			});
		}
	}

	/**
	 * Built as a field initializer while the activity is constructed, so it binds to the main
	 * thread's looper and may touch views.
	 */
	Handler handle = new Handler() {
		DecimalFormat df;
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
					// A size whose text is longer than four characters is cut, not rounded, to
					// four characters. For example 12.3456 shows as 12.3MB and 1.996 as 1.99MB.
					// Values such as 0.0 or 3.5 are shown whole.
					if (zuotiSize > 0 && (zuotiSize + "").length() > 4) {
						zuoti_offline_tv.setText((zuotiSize + "").substring(0, 4) + "MB");
					} else {
						zuoti_offline_tv.setText(zuotiSize + "MB");
					}
					if (kouyuSize > 0 && (kouyuSize + "").length() > 4) {
						kouyu_offline_tv.setText((kouyuSize + "").substring(0, 4) + "MB");
					} else {
						kouyu_offline_tv.setText(kouyuSize + "MB");
					}
					if (jigntingSize > 0 && (jigntingSize + "").length() > 4) {
						jignting_offline_tv.setText((jigntingSize + "").substring(0, 4) + "MB");
					} else {
						jignting_offline_tv.setText(jigntingSize + "MB");
					}
				// This pattern gives two decimals and at least one integer digit, so 12.3456
				// formats as 12.35.
				df= new DecimalFormat("######0.00");

				// Dividing the total by 1024 turns it into GB before it is cut to four characters;
				// for example 1500.0 / 1024 = 1.46484375 shows as 1.46.
				if (totalCacheSize > 0 && (totalCacheSize + "").length() > 4) {
					tv_totalSize.setText(Html.fromHtml("已用<font color='#3DACB7'>"+df.format(sdcard_sum_size -sdcard_free_size) + "</font>" + "GB" + "，托福考满分占用" + "<font color='#3DACB7'>" + (totalCacheSize / 1024 + "").substring(0, 4) + "</font>GB，剩余"+df.format(sdcard_free_size) + "GB"));
				} else {
					tv_totalSize.setText(Html.fromHtml("已用<font color='#3DACB7'>"+df.format(sdcard_sum_size -sdcard_free_size) + "</font>" + "GB" + "，托福考满分占用" + "<font color='#3DACB7'>" + totalCacheSize / 1024 + "</font>GB，剩余"+df.format(sdcard_free_size) + "GB"));
				}
				// Percentage of storage used, for example total 64 GB and free 16 GB gives (48 *
				// 100) / 64 = 75. With both at 0.0 the double division gives NaN, and the int cast
				// turns it into 0.
				int progress = (int) (((sdcard_sum_size - sdcard_free_size) * 100) / sdcard_sum_size);
				pb_progress.setProgress(progress);
				break;
			// Same drawing as case 1, preceded by closing the delete progress dialog and
			// confirming with a toast.
			case 2:
				// 提示子线程弹出框关闭
				if (mDialog != null) {
					mDialog.dismissProgress();
				}
				Toast.makeText(OffLineActivity.this, "清理缓存数据成功!", Toast.LENGTH_SHORT).show();
				if (zuotiSize > 0 && (zuotiSize + "").length() > 4) {
					zuoti_offline_tv.setText((zuotiSize + "").substring(0, 4) + "MB");
				} else {
					zuoti_offline_tv.setText(zuotiSize + "MB");
				}
				if (kouyuSize > 0 && (kouyuSize + "").length() > 4) {
					kouyu_offline_tv.setText((kouyuSize + "").substring(0, 4) + "MB");
				} else {
					kouyu_offline_tv.setText(kouyuSize + "MB");
				}
				if (jigntingSize > 0 && (jigntingSize + "").length() > 4) {
					jignting_offline_tv.setText((jigntingSize + "").substring(0, 4) + "MB");
				} else {
					jignting_offline_tv.setText(jigntingSize + "MB");
				}
				df = new DecimalFormat("######0.00");
				if (totalCacheSize > 0 && (totalCacheSize + "").length() > 4) {
					tv_totalSize.setText(Html.fromHtml("已用<font color='#3DACB7'>"+df.format(sdcard_sum_size -sdcard_free_size) + "</font>" + "GB" + "，托福考满分占用" + "<font color='#3DACB7'>" + (totalCacheSize / 1024 + "").substring(0, 4) + "</font>GB，剩余"+df.format(sdcard_free_size) + "GB"));
				} else {
					tv_totalSize.setText(Html.fromHtml("已用<font color='#3DACB7'>"+df.format(sdcard_sum_size -sdcard_free_size) + "</font>" + "GB" + "，托福考满分占用" + "<font color='#3DACB7'>" + totalCacheSize / 1024 + "</font>GB，剩余"+df.format(sdcard_free_size) + "GB"));
				}
				progress = (int) (((sdcard_sum_size - sdcard_free_size) * 100) / sdcard_sum_size);
				pb_progress.setProgress(progress);
				break;
			}
		}
	};

	/**
	 * Converts StatFs block counts to GB by multiplying by block size and dividing by 1024 three
	 * times. For example 4096-byte blocks × 16,777,216 blocks = 64 GB.
	 */
	private void readSDCard() {
		String state = Environment.getExternalStorageState();
		// "mounted" is the value of Environment.MEDIA_MOUNTED. In any other state both fields keep
		// their earlier values.
		if ("mounted".equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			double blockSize = sf.getBlockSize();
			double blockCount = sf.getBlockCount();
			double availCount = sf.getAvailableBlocks();
			sdcard_free_size = availCount * blockSize / 1024 / 1024 / 1024;
			sdcard_sum_size = blockSize * blockCount / 1024 / 1024 / 1024;
		}
	}
}
