/*
 * Streams the URL given to execute into path/fileName on the background thread in 1 KB chunks,
 * publishing a percentage after each chunk. Each percentage reaches updateProgressPartly on the UI
 * thread, which writes it into tv_progress and, at 100, hides linear_download and marks this list
 * position clickable in the shared map. The returned string picks the last step: on success
 * onPostExecute sends message 0 on the supplied handler, while onCancelled sends message 1.
 * Stopping relies on isDown, which the read loop checks after each read.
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

/**
 * Downloads the URL in params[0] to path/fileName, unzips it into a folder named after the file
 * without ".zip", then deletes that zip. onPostExecute acts only on the exact result
 * string "下载完成".
 */
public class MyDownFileTask extends AsyncTask<String,Integer,String> {
	String fileName = "";
	String url = "";
	String path = "";
	Handler handler;
	boolean isDown = true;
	int fileSize;
	int position;//任务在列表中的位置，用来方便更新列表中UI的更新
	View linear_download,tv_progress;//用来更新ui隐藏的
	Handler handle;//更新主线程的handler
	Map<Integer, Boolean> canClick_map;
	public  MyDownFileTask(String path,String fileName,View linear_download,View tv_progress,int position,
			Map<Integer, Boolean> map,Handler handle){
		this.path = path;
		this.fileName = fileName;
		this.position = position;
		this.tv_progress = tv_progress;
		this.linear_download = linear_download;
		this.canClick_map = map;
		this.handle = handle;
	}
	
	/**
	 * Passing false makes doInBackground return its pause result at the next chunk it reads; that
	 * chunk is not written and the partial file stays on disk.
	 */
	public void cancleTask(boolean down){
		isDown = down;
	}
	
	protected void onPreExecute(){
		Log.i("ssss", "调用了onPreExecute");
	}
	
	protected void onPostExecute(String result){
		Log.i("ssss", "调用了onPostExecute");
		if(result.equals("下载完成")){
			Log.i("ssss", "现在完成");
			handle.sendEmptyMessage(0);
		}
	}
	
	protected void onProgressUpdate(Integer... progress){
		updateProgressPartly(progress[0],position);
	}
	
	/**
	 * Runs on the UI thread through onProgressUpdate, and tv_progress must be a TextView or the
	 * cast throws.
	 */
	private void updateProgressPartly(int progress,int pos) {
		((TextView) tv_progress).setText(progress + "%");
		if(progress==100){			
			linear_download.setVisibility(View.GONE);
			canClick_map.put(position, true);
		}		
	}
	
	/**
	 * Clearing isDown makes a read loop that is still running stop at its next chunk; the owner is
	 * then told through message 1.
	 */
	protected void onCancelled(){
		Log.i("ssss", "调用了取消操作");
		isDown = false;
		handle.sendEmptyMessage(1);
		super.onCancelled();
	}

	@Override
	protected String doInBackground(String... params) {
		Log.i("params", params.length+"");
		url = params[0];
		Log.i("params", url);
    	Log.i("ssss", "调用了doInBackground");
		// With an empty URL no download happens and the method falls through to the completion
		// string.
		if(!"".equals(url)){
    		InputStream inputStream = null;
    		FileOutputStream fos = null;
    		try {
    			URL myUrl = new URL(url);
    			URLConnection conn = myUrl.openConnection();
    			conn.connect();
    			
    			inputStream = conn.getInputStream();
    			// getContentLength gives -1 when the server sends no length, and the next check
    			// treats that like an empty file.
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
	    					// The 100L keeps downloaded * 100 in long arithmetic so large files don't
	    					// overflow int; e.g. 512 of 2048 bytes gives 25.
	    					int mProgress = (int) (downloaded * 100L / fileSize);
	    					this.publishProgress(mProgress); 
	    				}else{
	    					return "暂停下载";
	    				}
	    			}
	    			
	    			// A byte count different from the announced length is reported as an error,
	    			// with no unzip.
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
	    			}else{
	    				return "出错了";
	    			}
    			}
			} catch (Exception e) {
				return "出错了";
			}finally{
				if(fos != null){
					try {
						fos.close();
					} catch (Exception e2) {
					
					}
				}
				if(inputStream!=null){
					try {
						inputStream.close();
					} catch (Exception e2) {
					
					}
				}
				
			}
    	}
    	
    	return "下载完成";
	}
}
