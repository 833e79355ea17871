/*
 * Downloads the URL in params[0] to path/fileName on a background thread, unzips it into a folder
 * named after the file without ".zip", then deletes that zip. It has no UI hooks: progress values
 * are published but onProgressUpdate ignores them, and onPostExecute only logs. isDown starts true
 * and nothing in this class sets it false, so the pause branch runs only if that field is changed
 * from outside.
 */
package com.pelsato.kaotuofu.utils;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class NewDownFileTast extends AsyncTask<String,Integer,String> {
	String fileName = "";
	String url = "";
	String path = "";
	
	boolean isDown = true;
	int fileSize;
	
	public  NewDownFileTast(String path,String fileName){
		this.path = path;
		this.fileName = fileName;
	}
	
	protected void onPreExecute(){
		Log.i("ssss", "调用了onPreExecute");
	}
	
	protected void onPostExecute(String result){
		Log.i("ssss", "调用了onPostExecute");
		if(result.equals("下载完成")){
			Log.i("ssss", "现在完成");
		}
	}
	
	protected void onProgressUpdate(Integer... progress){
	}
	
	protected void onCancelled(){
		Log.i("ssss", "调用了取消操作");
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {
		Log.i("params", params.length+"");
		url = params[0];
		Log.i("params", url);
    	Log.i("ssss", "调用了doInBackground");
		if(!"".equals(url)){
    		InputStream inputStream = null;
    		FileOutputStream fos = null;
    		try {
    			URL myUrl = new URL(url);
    			URLConnection conn = myUrl.openConnection();
    			conn.connect();
    			
    			inputStream = conn.getInputStream();
    			// getContentLength gives -1 when the length is unknown, which returns the
    			// empty-file result below.
    			fileSize = conn.getContentLength();
    			
    			int length = 0;
    			int downloaded = 0;
    			
    			if(fileSize<=0){
    				return "文件为空";
    			}else{
	    			fos = new FileOutputStream(path+"/"+fileName);
	    			
	    			byte[] bt = new byte[1024];
	    			while((length = inputStream.read(bt))!=-1 ){
	    				if(isDown){
	    					fos.write(bt, 0, length);
	    					downloaded += length;
	    					int mProgress = downloaded * 100 / fileSize;
	    					this.publishProgress(mProgress); 
	    				}else{
	    					return "暂停下载";
	    				}
	    			}
	    			
	    			// Only a byte count equal to the announced length leads to the unzip; either
	    			// way the method goes on to the completion string.
	    			if(downloaded==fileSize){
	    				Log.i("ssss", "下载完成");
						//下载完毕后解压，并删除目录下的zip文件
		    			String dirName = path + "/" + fileName.replace(".zip", "");
		    			File dir = new File(dirName);
		    			if(!dir.exists())//判断文件目录是否存在
		    				dir.mkdir();
		    			SdcardUtil.upZipFile(new File(path + "/" + fileName), dirName);
		    			File[] childFile = new File(path).listFiles();
		    			for(File cFile: childFile){
		    				// Removes only this download's zip.
		    				if(cFile.isFile() && cFile.getName().equals(fileName))
		    					cFile.delete();
		    			}
	    			}
    			}
			} catch (Exception e) {
				return "出错了";
			}finally{
				if(inputStream!=null || fos != null){
					try {
						if(fos != null)
							fos.close();
						if(inputStream != null)
							inputStream.close();
					} catch (Exception e2) {
					
					}
				}
				
			}
    	}
    	
    	return "下载完成";
	}
}
