/*
 * Checks a server for a newer database package by posting the last update date. It then downloads
 * the returned zip into the kaotuofu folder on external storage and unpacks it in place. On
 * success, the start time of the attempt is saved under "dataDate" in shared preferences, and
 * onPostExecute shows a toast.
 */
package com.pelsato.kaotuofu.https;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.pelsato.kaotuofu.utils.SdcardUtil;
import com.pelsato.kaotuofu.util.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateDatabase extends AsyncTask<String, Integer, Boolean>{
	
	private long dataDate;
	private Context mContext;
	/**
	 * Formats dataDate as yyyy-MM-dd in the default time zone each time the value is read, and
	 * sends it as the "time" form field.
	 */
	NameValuePair timeParam = new NameValuePair() {
		
		@Override
		public String getValue() {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			return sdf.format(new Date(dataDate));
		}
		
		@Override
		public String getName() {
			return "time";
		}
	};
	public UpdateDatabase(Context context,long dataDate) {
		this.mContext = context;
		this.dataDate = dataDate;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		String checkUrl = "http://service.example/iphone/downdatabase";
		Boolean dataDownBack = false;
		try {
			
			String backString = HttpUtils_2.postByHttpClient(mContext, checkUrl, timeParam);
			
			JSONObject jsonObj = new JSONObject(backString);
			String resultStatus = jsonObj.getString("status");
			// getJSONObject throws if "result" is missing, even when status is not 1, and the
			// catch then leaves the result false.
			JSONObject resultObj= jsonObj.getJSONObject("result");
			if ("1".equals(resultStatus)) {
				String resultStr = resultObj.getString("downloadUrl");
				// The URL must contain "time". The split drops a "?time=" query, so
				// "db.zip?time=123" becomes "db.zip".
				if (!"".equals(resultStr)&& resultStr.contains("time")) {
					String downloadUrl = resultStr.split("\\?time=")[0];
					
					// Taken before the download starts, so the stored date records when this
					// attempt began rather than when it finished.
					long dataDateNow = System.currentTimeMillis();
					dataDownBack =download(downloadUrl); 
					Log.i("elan", "dataDownBack:"+dataDownBack);
					
					if (dataDownBack) {
						SharedPreferencesUtil.getInstance(mContext).edit().
							putLong("dataDate", dataDateNow).commit();
					}
				}
			
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return dataDownBack;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			Toast.makeText(mContext, "数据库已更新", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public Boolean download(String url) {
        
		InputStream inputStream;
				
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/kaotuofu";	
		String fileName = "secondLevelConfigTable.zip";
		FileOutputStream outputStream = null;
		// Reports success without any network or disk work.
		if("".equals(url)){		//下载地址为空，即为下载完成（简单判断）
			
			return true;
		}
		
		inputStream = null;		
		try {
			URL myuUrl = new URL(url);			
			URLConnection connection = myuUrl.openConnection();
			connection.connect();
			inputStream = connection.getInputStream();
			int fileSize = connection.getContentLength();
			if (fileSize <= 0){
				return false;
			}			
			outputStream = new FileOutputStream(
					path+"/"+fileName);
			byte[] buf = new byte[1024];
			int downloaded = 0;
			while (true) {
				int count = inputStream.read(buf);
				if (count == -1) {					
					//如果总大小等于接收到的总大小，即下载完成，
					if(downloaded == fileSize){						
						Log.i("elan","数据库下载完成");					
					
					//解压文件
					SdcardUtil 	.upZipFile(new File(path+"/"+fileName),path);
					Log.i("elan","数据库解压完成");																
					}
					// Any length mismatch returns false. Extraction into the same folder as the
					// zip happens only when the received count equals the advertised length.
					if (downloaded != fileSize) {
						return false;
					}
					break;
				}										
				outputStream.write(buf, 0, count);
				downloaded += count;										
			}
			return true;
			
		} catch (Exception e) {						
		}finally{
			try {
				if(inputStream != null){
					inputStream.close();
				}
				if(outputStream != null){
					outputStream.close();
				}
			} catch (Exception e) {					
			}
		}	
		// Reached only when an exception was caught during connect, copy or extraction.
		return false;
	}
	
}
