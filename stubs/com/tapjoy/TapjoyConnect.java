package com.tapjoy;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Tapjoy offer wall (ad services are not rebuilt here): it logs the connection
 * and the offer wall that it would open.
 */
public class TapjoyConnect
{
	private static final String TAG = "TapjoyConnect";
	private static TapjoyConnect instance = null;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey)
	{
		instance = new TapjoyConnect();
		Log.i(TAG, "Connected app " + appId + ".");
	}

	public static TapjoyConnect getTapjoyConnectInstance()
	{
		return instance;
	}

	public void showOffers()
	{
		Log.i(TAG, "Showing offers.");
	}
}
