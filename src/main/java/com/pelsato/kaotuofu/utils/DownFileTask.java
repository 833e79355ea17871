/*
 * Downloads a zip file on a background thread, saves it in the given directory, unpacks it into a
 * folder named after the file and deletes the archive. doInBackground streams the body in 1 KB
 * chunks and publishes a percentage. onProgressUpdate writes that percentage into the supplied
 * progress view, and at 100 hides the view and sets the item's entry in the shared canClick_map to
 * true. Clearing isDown through cancleTask or onCancelled stops the loop early. onPostExecute
 * sends message 0 to the handler only for the completion result, which an empty URL also returns;
 * onCancelled sends message 1.
 */
package com.pelsato.kaotuofu.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class DownFileTask extends AsyncTask<String, Integer, String> {
	String fileName = "";
	String url = "";
	String path = "";
	int fileSize;
	/**
	 * Volatile because it is written on the UI thread and read by the download loop on the worker
	 * thread.
	 */
	volatile boolean isDown;
	int position;
	View tv_progress;
	Map<Integer, Boolean> canClick_map;
	Handler handler;
	Handler handle; 

	public DownFileTask(String path, String fileName,
			View tv_progress, int position,
			Map<Integer, Boolean> canClick_map, Handler handle) {
		this.path = path;
		this.fileName = fileName;
		isDown = true;
		this.position = position;
		this.tv_progress = tv_progress;
		this.canClick_map = canClick_map;
		this.handle = handle;
	}

	/**
	 * Passing false makes the next chunk end the download with the pause result, leaving the
	 * partly written file on disk.
	 */
	public void cancleTask(boolean down) {
		isDown = down;
	}

	@Override
	protected void onPreExecute() {
		Log.i("ssss", "调用了onPreExecute");
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("ssss", "调用了onPostExecute");
		if (result.equals("下载完成")) {
			Log.i("ssss", "现在完成");
			handle.sendEmptyMessage(0);

		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		updateProgressPartly(values[0], position);
	}

	/**
	 * 更新进度显示
	 * 
	 * @param progress
	 * @param position
	 */
	private void updateProgressPartly(int progress, int position) {
		((TextView) tv_progress).setText(progress + "%");

		// 如果下载完成，则隐藏进度并允许点击当前item
		if (progress == 100) {
			tv_progress.setVisibility(View.GONE);
			canClick_map.put(position, true);
		}
	}

	@Override
	protected void onCancelled() {
		Log.i("ssss", "调用了取消操作");
		isDown = false;
		handle.sendEmptyMessage(1);
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {

		Log.i("params", params.length + "");
		url = params[0];
		Log.i("params", url);
		Log.i("ssss", "调用了doInBackground");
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
				// A missing Content-Length gives -1. Either -1 or 0 stops the task before any file
				// is created, which also keeps the percentage below from dividing by zero.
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
						// Widened to long so that multiplying by 100 cannot overflow int on large
						// files; 512 of 2048 bytes gives 51200 / 2048 = 25.
						publishProgress((int) ((long) downLoadFileSize * 100
								/ fileSize));
					}else{
						back = "暂停下载";
						return back;
					}

				}
				if (downLoadFileSize == fileSize) {
					Log.i("ssss", "下载完成");
					// For a fileName of unit1.zip, the archive is unpacked into path/unit1.
					String toPath = path+"/"+fileName.replace(".zip", "");
					File file = new File(toPath);
					if (!file.exists()) {
						file.mkdir();
					}
					SdcardUtil.upZipFile(new File(path+"/"+fileName), toPath);
					File[] childFile = new File(path).listFiles();
					for (File cFile : childFile) {
						// Removes the downloaded archive by matching its name in the directory
						// listing once it has been unpacked.
						if (cFile.isFile()&&cFile.getName().equals(fileName)) {
							cFile.delete();
						}

					}
					back = "下载完成";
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
