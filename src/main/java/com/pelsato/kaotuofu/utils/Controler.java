/*
 * Sends one HTTP request per instance and reports the outcome through ActivityCallback.ICallback,
 * tagged with the questId, view and position given at construction. Each constructor stores its
 * arguments and calls getNetWorkData, which picks a response handler from apiNetType, builds an
 * AsyncHttpClient with a 30-second timeout and hands off to accessNetwork, so the request is
 * already under way when the constructor returns. GET and POST deliver the body as a string,
 * DOWNLOAD_NET saves a zip under fileNamePath and unzips it, and QINIU_DOWNLOAD_NET saves the raw
 * bytes. netCallBack and tagType can only be set after construction and are read by the handlers
 * when they fire.
 */
package com.pelsato.kaotuofu.utils;

import android.content.Context;
import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

public class Controler {

	private static final int MSG_OK = 0;// 正确
	private static final int MSG_WRONG = 1;// 错误
	/**
	 * MSG_INTERRUPT is appended to "EROR-", so a missing connection reaches onFailCallback as
	 * "EROR-2".
	 */
	private static final int MSG_INTERRUPT = 2;// 网络中断

	private AsyncHttpClient asyncHttpClient;
	private String networkUrl;
	private RequestParams params;
	private String response;
	private Context context;
	private mAsyncHttpResponseHandler asyncHttpResponseHandler;
	private mBinaryHttpResponseHandler binaryHttpResponseHandler;
	private qiNiuBinaryHttpResponseHandler qiniuBinaryHttpResponseHandler;
	private NetDownCallBack netCallBack;
	private String tagType;
	private int position;
	private String fileName;
	private String fileNamePath;

	/**
	 * apiNetType must be one of these codes; any other value creates no handler, accessNetwork
	 * sends nothing and no callback fires.
	 */
	public int apiNetType;
	public final int GET_NET = 2;
	public final int POST_NET = 3;
	public final int DOWNLOAD_NET = 4;// 下载
	public final int QINIU_DOWNLOAD_NET = 5;//七牛下载

	final int questId;
	private View mView;
	final ActivityCallback.ICallback callback;

	/**
	 * For GET and POST: position is fixed at 0 and no file fields are set.
	 */
	public Controler(Context acticontext, RequestParams params,
			String networkUrl, int apiNetType, View view,
			int questId, ActivityCallback.ICallback callback) {
		this.callback = callback;
		this.questId = questId;
		this.mView = view;
		this.apiNetType = apiNetType;
		this.networkUrl = networkUrl;
		this.context = acticontext;
		this.params = params;
		this.position = 0;
		getNetWorkData();
	}

	/**
	 * Same as the first constructor but also carries fileName and a caller position; fileNamePath,
	 * which both download handlers use as their target folder, is set only by the third
	 * constructor.
	 */
	public Controler(Context acticontext, String fileName,
			RequestParams params, String url, int apiNetType, View view,
			int questId, int position, ActivityCallback.ICallback callback) {
		this.callback = callback;
		this.questId = questId;
		this.mView = view;
		this.apiNetType = apiNetType;
		this.networkUrl = url;
		this.context = acticontext;
		this.params = params;
		this.fileName = fileName;
		this.position = position;
		getNetWorkData();
	}

	/**
	 * For downloads: filePath is the URL fetched, fileNamePath the folder written to and fileName
	 * the saved file's name; params stays null, which the GET-based types never read.
	 */
	public Controler(final Context acticontext, final String filePath,
			final String fileNamePath, final String fileName,
			final int apiNetType, final int questId, final View view,
			int position, ActivityCallback.ICallback callback) {
		this.callback = callback;
		this.questId = questId;
		this.apiNetType = apiNetType;
		this.mView = view;
		this.networkUrl = filePath;
		this.context = acticontext;
		this.fileName = fileName;
		this.fileNamePath = fileNamePath;
		this.position = position;
		getNetWorkData();
	}

	/**
	 * Handler for GET and POST: reports the error's toString on failure, or the body decoded with
	 * the platform default charset on success.
	 */
	class mAsyncHttpResponseHandler extends AsyncHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			if (callback != null) {
				callback.onFailCallback(questId, mView, position, error.toString());
			}

		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			String res = new String(responseBody);
			if (callback != null) {
				callback.onCallback(questId, mView, position, res);
			}
		}
	}

	/**
	 * Handler for DOWNLOAD_NET, built with downHead, so the library accepts only responses whose
	 * Content-Type is application/zip and sends any others to onFailure.
	 */
	class mBinaryHttpResponseHandler extends BinaryHttpResponseHandler {

		public mBinaryHttpResponseHandler(String[] allowedContentTypes) {
			super(allowedContentTypes);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			callback.onFailCallback(questId, mView, position, error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// Successfully got a response
			File file = new File(fileNamePath);
			// mkdirs creates the whole folder chain so the FileOutputStream below can open the
			// file.
			if (!file.exists())
				file.mkdirs();
			File outputFile = new File(file, fileName); // 保存下载内容的文件
			try {
				FileOutputStream fos = new FileOutputStream(outputFile);
				// The finally closes the stream even when write throws; the exception then reaches
				// the outer catch.
				try {
					fos.write(responseBody);
					fos.flush();
				} finally {
					fos.close();
				}
				// Example: fileNamePath "/sdcard/k" and fileName "unit1.zip" save
				// /sdcard/k/unit1.zip, unzip it into /sdcard/k/unit1 and then delete the zip.
				String upFileName = fileNamePath + "/"
						+ fileName.replace(".zip", "");
				File upFile = new File(upFileName);
				if (!upFile.exists())
					upFile.mkdir();
				SdcardUtil.upZipFile(outputFile, upFileName);
				// The zip is deleted only after unzipping returns without throwing.
				outputFile.delete();
			} catch (Exception ex) {
				ex.printStackTrace();
				if (callback != null) {
					callback.onFailCallback(questId, mView, position, ex.toString());
				}
				return;
			}
			// Both completion signals fire only when callback is set; netCallBack.onUpdateComplete
			// gets tagType and runs before callback.onCallback receives "net_complete".
			if (callback != null) {
				if (netCallBack != null) {
					netCallBack.onUpdateComplete(questId, mView, position,
							tagType, "net_complete");
				}
				callback.onCallback(questId, mView, position, "net_complete");
			}
		}

		/**
		 * Example: 512 of 2048 bytes gives 0.25, rounded to 25 and sent to callback.onCallback as
		 * "25", so receivers tell progress from the final "net_complete" by the string. A
		 * totalSize of 0 makes the division Infinity or NaN, which the cast turns into -1 or 0.
		 */
		@Override
		public void onProgress(long bytesWritten, long totalSize) {
			super.onProgress(bytesWritten, totalSize);
			double percent = (double) bytesWritten / (double) totalSize;
			int percentage = (int) Math.round(percent * 100);
			if (netCallBack != null) {
				netCallBack.onProgress(questId, mView, position, tagType,
						bytesWritten, totalSize);
			}
			callback.onCallback(questId, mView, position, percentage + "");
		}
	}

	/**
	 * Handler for QINIU_DOWNLOAD_NET: any Content-Type is accepted, the bytes are saved as
	 * fileName in fileNamePath without unzipping, and then "net_complete" is reported; netCallBack
	 * is not notified.
	 */
	class qiNiuBinaryHttpResponseHandler extends AsyncHttpResponseHandler {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			callback.onFailCallback(questId, mView, position, error.toString());
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			// Successfully got a response
			File file = new File(fileNamePath);
			if (!file.exists())
				file.mkdirs();
			File outputFile = new File(file, fileName); // 保存下载内容的文件
			try {
				FileOutputStream fos = new FileOutputStream(outputFile);
				try {
					fos.write(responseBody);
					fos.flush();
				} finally {
					fos.close();
				}
			} catch (Exception ex) {
				// On a write failure, onFailCallback receives the error.
				callback.onFailCallback(questId, mView, position, ex.toString());
				return;
			}
			callback.onCallback(questId, mView, position, "net_complete");
		}
	}

	/**
	 * downHead is a field initializer, so it is already set when a constructor reaches this call.
	 * The switch creates only the handler that accessNetwork will pass for the same apiNetType.
	 */
	private void getNetWorkData() {
		switch (apiNetType) {
		case GET_NET:
		case POST_NET:
			asyncHttpResponseHandler = new mAsyncHttpResponseHandler();
			break;
		case DOWNLOAD_NET:
			binaryHttpResponseHandler = new mBinaryHttpResponseHandler(
					downHead);
			break;
		case QINIU_DOWNLOAD_NET :
			qiniuBinaryHttpResponseHandler = new qiNiuBinaryHttpResponseHandler();
			break;
		default:
			break;
		}

		this.asyncHttpClient = new AsyncHttpClient();
		// Timeout in milliseconds, 30 seconds, applied to every request this client sends.
		asyncHttpClient.setTimeout(30 * 1000);
		accessNetwork();
	}

	private void accessNetwork() {
		try {
			// Connectivity is checked first; when it is down no request is sent and the failure
			// callback gets "EROR-2" instead.
			boolean isNet = CommonUtils.isNetWorkConnected(context);
			if (isNet) {
				if (apiNetType == POST_NET) {
					asyncHttpClient.post(networkUrl, params,
							asyncHttpResponseHandler);
				} else if (apiNetType == GET_NET) {
					asyncHttpClient.get(networkUrl, asyncHttpResponseHandler);
				} else if (apiNetType == DOWNLOAD_NET) {
					asyncHttpClient.get(networkUrl, binaryHttpResponseHandler);
				} else if (apiNetType == QINIU_DOWNLOAD_NET) {
					asyncHttpClient.get(networkUrl, qiniuBinaryHttpResponseHandler);
				}
			} else {
				response = null;
				handle(questId, "EROR-" + MSG_INTERRUPT);
			}
		} catch (Exception e) {
			handle(questId, "");
			e.printStackTrace();
		}
	}

	/**
	 * Routes every failure raised before a request is sent through onFailCallback; the what
	 * argument is passed on as the request id.
	 */
	void handle(final int what, final String response) {
		 if (callback != null) {
			 callback.onFailCallback(what, mView, position, response);
		}
	}

	public void setNetCallBack(NetDownCallBack netCallBack) {
		this.netCallBack = netCallBack;
	}

	public void setTagType(String tagType) {
		this.tagType = tagType;
	}

	/**
	 * Optional listener for download progress and completion, carrying tagType so one listener can
	 * serve several downloads; only mBinaryHttpResponseHandler calls it.
	 */
	public interface NetDownCallBack {
		void onProgress(int quesetId, View view, int position, String tagType,
				long bytesWritten, long totalSize);

		void onUpdateComplete(int quesetId, View view, int position,
				String tagType, String type);
	}

	/**
	 * Content-Types accepted by the DOWNLOAD_NET handler.
	 */
	String downHead[] = { "application/zip" };
	String downMp3[] = { "audio/mp3" };
}
