package com.pelsato.kaotuofu.utils;

import android.view.View;

public class ActivityCallback {
	/**
	 * the interface of the listener what always for the view call the activity
	 * method. example: the main Activity, if a view in it call back the
	 * information.the view has a callback interface and the Activity implement
	 * them. if the request URL is true. the mCallback is on the view and
	 * present the back information.
	 */
	public ICallback myCallback; // View set listener.

	public interface ICallback {
		public void onCallback(int type, View view, int statusCode, String response);

		public void onFailCallback(int type, View view, int statusCode, String response);
	}

	public ActivityCallback() {
		myCallback = null;
	}

}
