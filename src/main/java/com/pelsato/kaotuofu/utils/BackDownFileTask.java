/*
 * Downloads one zip file in the background, unpacks it and reports the outcome. doInBackground
 * streams the URL in params[0] to path/fileName. If the byte count matches Content-Length, it
 * unzips the file into a folder named after it without ".zip" and deletes the zip. onPostExecute
 * notifies the handler only on "下载完成", and only when sendMessage is not -1.
 */
package com.pelsato.kaotuofu.utils;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class BackDownFileTask extends AsyncTask<String, Integer, String> {
	String fileName = "";
	String url = "";
	String path = "";
	int fileSize;
	/**
	 * Volatile because cancleTask is called from a different thread than the download loop that
	 * reads this flag.
	 */
	volatile boolean isDown = true;
	Handler handler; // 后台下载这个听力程序之后需要刷新本地缓存的处理
	int sendMessage; // 下载完成后发送的消息标识，-1 表示不发送

	public BackDownFileTask(String path, String fileName, Handler handler, int sendMessage) {
		this.path = path;
		this.fileName = fileName;
		this.handler = handler;
		this.sendMessage = sendMessage;
	}

	public void cancleTask(boolean down) {
		isDown = down;
	}

	@Override
	protected void onPreExecute() {
		Log.i("ssss", "调用了onPreExecute");
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("ssss", "调用了onPostExecute");
		super.onPostExecute(result);
		if (result.equals("下载完成")) {
			Log.i("ssss", "现在完成");
			if (sendMessage != -1) {
				handler.sendEmptyMessage(sendMessage);
			}
		}
	}

	@Override
	protected String doInBackground(String... params) {
		Log.i("params", params.length + "");
		url = params[0]; // 此处params[0] 为传入的下载文件url。
		Log.i("params", url);
		Log.i("ssss", "调用了doInBackground");
		// An empty URL skips the download and reports success, so the handler is still notified.
		if (!"".equals(url)) {
			InputStream input = null;
			FileOutputStream output = null;
			try {
				URL myUrl = new URL(url);
				URLConnection connection = myUrl.openConnection();
				connection.connect();
				input = connection.getInputStream();
				// 获得总文件大小。 考虑到效率问题，实际应该在asyn进行之前就应该获得这个值。
				fileSize = connection.getContentLength();
				// A missing or zero Content-Length ends the task here, before any file is created.
				if (fileSize <= 0)
					return "文件为空";
				// 下载的文件存储在 path + "/" + fileName
				output = new FileOutputStream(path + "/" + fileName);
				byte[] buf = new byte[1024];
				int len = 0;
				int downloaded = 0;
				// 开始下载文件
				while ((len = input.read(buf)) != -1) {
					if (isDown) {
						output.write(buf, 0, len);
						// Progress is the percent done: 512 of 2048 bytes gives 512*100/2048 = 25.
						downloaded += len;
						// 把当前进度通过onProgressUpdate更新到前台。 downloaded * 100/fileSize计算百分比。
						publishProgress(downloaded * 100 / fileSize);
					} else {
						return "暂停下载"; // 如果文件下载被取消，直接返回一个暂停下载的标识。
					}
				}
				// A stream that ends short of fileSize falls through to "出错了" and leaves the
				// partial file in place.
				if (downloaded == fileSize) {
					Log.i("ssss", "下载完成");
					// 解压文件夹
					// 判断是否已经存在该文件夹
					String toPath = path + "/" + fileName.replace(".zip", "");
					// For path "/sd" and fileName "a.zip", the file "/sd/a.zip" is extracted into
					// the folder "/sd/a".
					File file = new File(toPath);
					if (!file.exists()) {
						file.mkdir();
					}
					SdcardUtil.upZipFile(new File(path + "/" + fileName), toPath);
					// 删除下载目录中的zip文件
					File[] childFile = new File(path).listFiles();
					for (File cFile : childFile) {
						if (cFile.isFile() && cFile.getName().equals(fileName)) {
							cFile.delete();
						}
					}
					return "下载完成";
				}
				return "出错了";
			} catch (Exception e) {
				return "出错了";
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (Exception e) {
					}
				}
				if (input != null) {
					try {
						input.close();
					} catch (Exception e) {
					}
				}
			}
		} else {
			return "下载完成";
		}
	}
}
