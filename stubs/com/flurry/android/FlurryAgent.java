package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent (the service is not reached here): it logs the sessions
 * and errors that the app reports.
 */
public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	public static void onStartSession(Context context, String apiKey)
	{
		Log.i(TAG, "Session started with key " + apiKey + ".");
	}

	public static void onEndSession(Context context)
	{
		Log.i(TAG, "Session ended.");
	}

	public static void onError(String errorId, String message, String errorClass)
	{
		// The error class goes unlogged here, while Flurry reports it.
		Log.e(TAG, "Error " + errorId + ": " + message);
	}
}
