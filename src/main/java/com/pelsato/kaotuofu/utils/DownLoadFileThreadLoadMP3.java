/*
 * Downloads a single file from a URL on its own thread and writes it to the exact file path given,
 * without progress reporting or unpacking. run reads the stream in 1 KB chunks until read returns
 * -1. On any exception it deletes whatever was written to path.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadFileThreadLoadMP3 extends Thread {
	String url;
	String path;
	int fileSize;
	boolean isDown;
	Context context;

	public DownLoadFileThreadLoadMP3(Context context, String url, String path) {
		this.context = context;
		this.url = url;
		isDown = true;
		this.path = path;
	}

	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		if (!"".equals(url)) {
			try {
				URL myFileUrl = new URL(url);
				URLConnection conn = myFileUrl.openConnection();
				conn.connect();
				Log.i("ssss", "下载开始");
				is = conn.getInputStream();
				// 根据响应获取文件大小
				fileSize = conn.getContentLength();
				// An unknown or zero Content-Length ends the thread before the output file is
				// opened.
				if (fileSize <= 0) {
					return;
				}
				int downLoadFileSize = 0;
				// 创建一个字节数组当做缓冲
				byte[] buffer = new byte[1024];
				int len1 = 0;
				fos = new FileOutputStream(path);
				boolean reading = true;
				// Chunks are read only while isDown is true, and a read of -1 ends the loop.
				while (reading) {
					if (isDown) {
						len1 = (is.read(buffer));
						if (len1 != -1) {
							fos.write(buffer, 0, len1);
							downLoadFileSize = downLoadFileSize + len1;
						} else {
							reading = false;
						}
					}
				}

				if (downLoadFileSize == fileSize) {
					Log.i("ssss", "下载完成");
				}
			} catch (Exception e) {
				Log.e("Exception", "Exception", e);
				new File(path).delete();
			} finally {
				// 关闭文件夹和输入流通道
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (Exception ex) {
					Log.e("Exception", "Exception", ex);
				}
			}
		}
	}
}
