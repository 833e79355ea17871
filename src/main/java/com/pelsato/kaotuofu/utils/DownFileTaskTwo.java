/*
 * Downloads a zip file on a background thread, unpacks it into a folder named after the archive
 * and then deletes the archive, showing progress in one row of a ListView. doInBackground reads
 * the stream in 1 KB chunks and publishes a percentage. onProgressUpdate finds the row for the
 * stored position among the visible children and shows the percentage with the in-progress button
 * background. onPostExecute sends message 0 to the handler only for the completion result, which
 * an empty URL also returns. A byte count that differs from the Content-Length yields the error
 * result instead.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsato.kaotuofu.R;
import com.pelsato.kaotuofu.activity.hearing.TopHeardingUsaListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownFileTaskTwo extends AsyncTask<String, Integer, String> {
	String fileName = "";
	String url = "";
	String path = "";
	int fileSize;
	boolean isDown;
	int position;
	Context context;
	ListView choice_list;
	TopHeardingUsaListAdapter tpAdapter;
	Handler handler;
	private boolean isFinished = false;

	public DownFileTaskTwo(Context context, String path, String fileName,
			ListView choice_list, int position, TopHeardingUsaListAdapter tpAdapter,
			Handler handler) {
		this.context = context;
		this.path = path;
		this.fileName = fileName;
		isDown = true;
		this.position = position;
		this.choice_list = choice_list;
		this.tpAdapter = tpAdapter;
		this.handler = handler;

	}

	@Override
	protected void onPreExecute() {
		Log.i("ssss", "调用了onPreExecute");
	}

	@Override
	protected void onPostExecute(String result) {
		if (result.equals("下载完成")) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgressPartly(values[0], position);
	}

	/**
	 * 更新某个ListView item中的进度显示
	 * 
	 * @param progress
	 * @param position
	 */
	private void updateProgressPartly(int progress, int position) {
		// ListView keeps child views only for visible rows, so progress for an off-screen position
		// is dropped. With first visible row 3 and position 5, the child index is 2.
		int firstVisiblePosition = choice_list.getFirstVisiblePosition();
		int lastVisiblePosition = choice_list.getLastVisiblePosition();
		if (position >= firstVisiblePosition
				&& position <= lastVisiblePosition) {
			View view = choice_list.getChildAt(position - firstVisiblePosition);
			// Only rows whose view carries a tag get the progress text and button background.
			if (view.getTag() != null) {
				// 显示下载进度
				TextView tv_progress = (TextView) view
						.findViewById(R.id.tv_downloadSize);
				ImageView iv_down = (ImageView) view
						.findViewById(R.id.image_downloadBtn);
				iv_down.setBackgroundResource(R.drawable.image_download_btn_bg_ing);
				tv_progress.setVisibility(View.VISIBLE);
				tv_progress.setText(progress + "%");
				
			}
		}
	}

	@Override
	protected void onCancelled() {
		Log.i("ssss", "调用了取消操作");
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {

		Log.i("params", params.length + "");
		url = params[0];
		Log.i("params", url);
		Log.i("ssss", "调用了doInBackground");
		Message msg = new Message();
		String back = "";

		if (!"".equals(url)) {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				URL myFileUrl = new URL(url);
				URLConnection conn = myFileUrl.openConnection();
				conn.connect();
				is = conn.getInputStream();
				// 根据响应获取文件大小
				fileSize = conn.getContentLength();
				// A Content-Length of -1 (unknown) or 0 ends the task with the empty-file result
				// before any output file is opened. This also keeps the division below from
				// dividing by zero.
				if (fileSize <= 0) {
					back = "文件为空";
					return back;
				}
				int downLoadFileSize = 0;
				// 创建一个字节数组当做缓冲
				byte[] buffer = new byte[1024];
				int len1 = 0;
				fos = new FileOutputStream(path + "/" + fileName);
				while ((len1 = (is.read(buffer))) != -1) {
					if (isDown) {
						fos.write(buffer, 0, len1);
						downLoadFileSize = downLoadFileSize + len1;
						// The long cast keeps downLoadFileSize * 100 from overflowing int for
						// files above about 21 MB; 1024 of 4096 bytes publishes 25.
						publishProgress((int) ((long) downLoadFileSize * 100 / fileSize));
					} else {
						back = "暂停下载";
						return back;
					}
				}
				// Comparing the bytes written with the declared length means a stream that ended
				// early is reported as an error and never unpacked.
				if (downLoadFileSize == fileSize) {
					Log.i("ssss", "下载完成");
					String topath = path + "/" + fileName.replace(".zip", "");
					// 在路径下创建该压缩包中的文件夹
					File file = new File(topath);
					if (!file.exists()) {
						file.mkdir();
					}
					// 解压zip文件到指定路径
					SdcardUtil.upZipFile(new File(path + "/" + fileName), topath);
					File f_delete = new File(path + "/" + fileName);
					f_delete.delete();
					back = "下载完成";
				} else {
					back = "出错了";
				}
			} catch (Exception e) {
				back = "出错了";
			} finally {
				// 关闭文件夹和输入流通道
				if (fos != null) {
					try {
						fos.close();
					} catch (Exception ex) {
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (Exception ex) {
					}
				}
			}
		} else {
			back = "下载完成";
		}
		return back;
	}
}
