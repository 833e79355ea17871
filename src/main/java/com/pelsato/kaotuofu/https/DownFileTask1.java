/*
 * Fetches a URL into path/fileName without unpacking it, and registers the SecondClassification
 * entry in the shared map before connecting. Byte counts and state are written into that entry
 * during the copy. onPostExecute marks the entry complete on success. On the error result it
 * deletes the partial file and drops the map entry.
 */
package com.pelsato.kaotuofu.https;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.pelsato.kaotuofu.entity.SecondClassification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * 下载任务类
 */
public class DownFileTask1 extends AsyncTask<String, Integer, String>{
	Context context;
	SecondClassification downloadFile;
	String fileName = "";
	String url = "";
	int fileSize;
	String path = "";
	Map<String,SecondClassification> fileMap;
	
	private boolean isFinished = false;	
	boolean isDown;
	
	public DownFileTask1(Context context, String path,String fileName, Map<String,SecondClassification> fileMap, SecondClassification downloadFile){
		this.context = context;		
		this.path = path;
		this.fileName = fileName;
		this.isDown = true;	
		this.fileMap = fileMap;
		this.downloadFile = downloadFile;
	}

	@Override
	protected void onPreExecute() {
		Log.i("ssss", "调用了onPreExecute");
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("ssss", "调用了onPostExecute");
		// Pause and empty-file results match neither branch, so the file and the map entry stay as
		// they are.
		if(result.equals("下载完成")){
			Log.i("ssss","现在完成");
			downloadFile.setDownloadState("完成");
			fileMap.put(fileName, downloadFile);
		}else if(result.equals("出错了")){
			// On error, both the partially written file and its map entry are removed.
			new File(path+"/"+fileName).delete();
			fileMap.remove(fileName);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		Log.i("ssss", "调用了onProgressUpdate");
	}

	@Override
	protected void onCancelled() {
		Log.i("ssss", "调用了取消操作");
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {
		Log.i("params", params.length+"");
		url = params[0];
		Log.i("params", url);
		Log.i("ssss", "调用了doInBackground");		
		Message msg = new Message();
		if("".equals(url)){		//下载地址为空，即为下载完成（简单判断）
			return "下载完成";
		}
		// The entry is registered here, after the empty-URL check, so for an empty URL it is put
		// into the map only by onPostExecute.
		fileMap.put(fileName, downloadFile);
		InputStream inputStream = null;	
		FileOutputStream outputStream = null;	
		try {
			URL myuUrl = new URL(url);			
			URLConnection connection = myuUrl.openConnection();
			connection.connect();
			inputStream = connection.getInputStream();
			int fileSize = connection.getContentLength();
			this.fileSize = fileSize;
			if (fileSize <= 0){			
				return "文件为空";
			}
			downloadFile.setFileSize(this.fileSize);
			downloadFile.setDownloadState("下载");
			outputStream = new FileOutputStream(
					path+"/"+fileName);
			byte[] buf = new byte[1024];
			int downloaded = 0;
			while (true) {
				int count = inputStream.read(buf);
				// End of stream alone is taken as success; the received count is not compared with
				// fileSize here.
				if (count == -1) {					
					break;
				}
				if(!isDown){
					return "暂停下载";
				}							
				outputStream.write(buf, 0, count);
				downloaded += count;										
				downloadFile.setDownloadSize(downloaded);
			}
			return "下载完成";
		} catch (Exception e) {
			// Any exception, such as a malformed URL or a failed write, maps to the error string,
			// which triggers the cleanup in onPostExecute.
			return "出错了";
		}finally{
			try {
				if(outputStream != null){
					outputStream.close();
				}
				if(inputStream != null){
					inputStream.close();
				}
			} catch (Exception e) {					
			}
		}			
	}
}
