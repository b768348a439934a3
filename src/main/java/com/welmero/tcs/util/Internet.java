/*
 * Checks connectivity on demand, using the context stored at construction.
 */
package com.welmero.tcs.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a data connection.
 */
public class Internet {
	private Context context;

	public Internet(Context context) {
		this.context = context;
	}

	public boolean internet() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so the null test must
		// come before isConnected.
		return red != null && red.isConnected();
	}
}
