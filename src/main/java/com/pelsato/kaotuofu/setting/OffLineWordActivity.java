/*
 * Lets the user download or delete an offline word dictionary with one button whose label depends
 * on whether filePath exists. A click either starts DownFileTask (straight away on Wi-Fi, after a
 * confirming dialog on mobile data) or, after confirmation, deletes filePath and sends message 1
 * to handle to reset the button. DownFileTask streams the zip into Configs.local_path, unzips it
 * into a folder named after the file without ".zip", then removes zip files from that directory.
 * It returns a result string that onPostExecute turns into a relabelled button or a toast.
 */
package com.pelsato.kaotuofu.setting;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsato.kaotuofu.BaseActivityTwo;
import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.https.NetWorkHelper;
import com.pelsato.kaotuofu.myview.MyDialogView;
import com.pelsato.kaotuofu.utils.AlertProgressDialog;
import com.pelsato.kaotuofu.utils.Configs;
import com.pelsato.kaotuofu.utils.FileUtils;
import com.pelsato.kaotuofu.utils.SdcardUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;

public class OffLineWordActivity extends BaseActivityTwo {

	private ImageButton iv_back;
	private Button sure;
	private TextView textview_title;

	private AlertProgressDialog progressDialog;
	private String url = "http://files.example/toefldatabase/worddictionary.zip";
	/**
	 * Read once per buffer in the download loop; while it is false the task stops and returns the
	 * pause result.
	 */
	boolean isDown = true;
	/**
	 * Written on the background thread from the Content-Length header and used there as the
	 * divisor for the progress percentage.
	 */
	int fileSize;
	// Saved and unzipped under its own name, so the dictionary lands where Configs.wordsqlite_local_path looks.
	private String fileName = Configs.WORD_ZIP;
	private String filePath = Configs.wordsqlite_local_path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_off_line_word);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		iv_back = (ImageButton) findViewById(R.id.back_button);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textview_title = (TextView) findViewById(R.id.textview_title);
		textview_title.setText("离线词库管理");
		sure = (Button) findViewById(R.id.sure);
	}

	@Override
	public void initData() {
		//判断是否下载
		if (FileUtils.isFileExist1(filePath)) {
			sure.setText("删除离线词库");
			sure.setBackgroundColor(getResources().getColor(R.color.white));
			sure.setTextColor(getResources().getColor(R.color.color_c17));
		}

		//点击下载或删除
		sure.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//判断是否下载
				if (!FileUtils.isFileExist1(filePath)) {
					//判断是否wifi
					if (NetWorkHelper.isWifi(OffLineWordActivity.this)) {
						progressDialog = new AlertProgressDialog(OffLineWordActivity.this);
						progressDialog.showProgress("正在下载...");
						new DownFileTask().execute();
					}else if(NetWorkHelper.isMobile(OffLineWordActivity.this)){
						final MyDialogView my = new MyDialogView(OffLineWordActivity.this, getResources().getString(R.string.offline_word_downDialog_text), "");
						my.show();
						my.setOnCancelListener(new DialogInterface.OnCancelListener(){
							@Override
							public void onCancel(DialogInterface dialog) {
								// The dialog reports the user's answer through choose() once it is
								// cancelled, and only a positive answer starts the download.
								if(my.choose()){
									progressDialog = new AlertProgressDialog(OffLineWordActivity.this);
									progressDialog.showProgress("正在下载...");
									new DownFileTask().execute();
								}
							}
						});
					}else {
						Toast.makeText(OffLineWordActivity.this, "没有本数据包，请联网下载", Toast.LENGTH_SHORT).show();
					}
				}else {
					final MyDialogView my = new MyDialogView(OffLineWordActivity.this, getResources().getString(R.string.offline_word_downDialog_text1), getResources().getString(R.string.offline_word_downDialog_text2));
					my.show();
					my.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if(my.choose()){
								progressDialog = new AlertProgressDialog(OffLineWordActivity.this);
								progressDialog.showProgress("正在删除...");
								// The delete runs synchronously on the UI thread, then message 1
								// dismisses the dialog just shown and restores the download label.
								FileUtils.deleteFileExist(filePath);
								handle.sendEmptyMessage(1);
							}
						}
					});

				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Created on the main thread, so handleMessage runs there; only what == 1 does anything.
	 */
	Handler handle = new Handler() {
		DecimalFormat df;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					progressDialog.dismissProgress();
					sure.setText("下载词库");
					sure.setBackgroundColor(getResources().getColor(R.color.main_theme));
					sure.setTextColor(getResources().getColor(R.color.white));
					break;
				default:
					break;
			}
		};
	};




	class DownFileTask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			// 使用URLConnection下载文件
			if (!"".equals(url)) {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URL my = new URL(url);
					URLConnection conn = my.openConnection();
					conn.connect();
					is = conn.getInputStream();
					// getContentLength gives -1 when the length is unknown, and any value of 0 or
					// less ends the task before an output file is created.
					fileSize = conn.getContentLength();// fileSize保存文件的大小
					if (fileSize <= 0)
						return "文件为空";
					fos = new FileOutputStream(Configs.local_path + "/"+fileName);
					byte[] buf = new byte[1024];
					int ch = -1;
					int downloaded = 0;
					while ((ch = is.read(buf)) != -1) {
						if (isDown) {
							fos.write(buf, 0, ch);
							downloaded += ch;
							// 下载进度百分比
							publishProgress(100*downloaded/fileSize);
						} else {
							return "暂停下载";

						}
					}
					// A stream that ends early returns here, before any unzip.
					if (downloaded != fileSize)
						return "下载不完整";
					if(downloaded == fileSize){
						Log.i("ssss","下载完成");
						//执行解压
						String toPath = Configs.local_path + "/" + fileName.replace(".zip", "");
						File file = new File(toPath);
						if (!file.exists()) {
							file.mkdir();
						}

						SdcardUtil.upZipFile(new File(Configs.local_path + "/" +
								fileName), toPath);

						// 删除已解压的zip文件
						File[] childFile = new File(Configs.local_path).listFiles();
						for(File cFile : childFile){
							if(cFile.isFile() && cFile.getName().contains("zip")){
								cFile.delete();
							}
						}
					}
				} catch (Exception e) {
					Log.e("ssss", "下载出错", e);
					return "出错了";
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (Exception ex) {

					}
				}
			}
			// Also returned when url is empty, since the download block is skipped.
			return "下载完成";
		}

		@Override
		protected void onPostExecute(String result) {
			Log.i("ssss","调用了onPostExecute");
			progressDialog.dismissProgress();
			// Only the exact completion string switches the button to its delete state; every
			// other result is shown as a toast.
			if (result.equals("下载完成")) {
				sure.setText("删除离线词库");
				sure.setTextColor(getResources().getColor(R.color.color_c17));
				sure.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				Toast.makeText(OffLineWordActivity.this, result, Toast.LENGTH_SHORT).show();
			}
		}

	}
}
