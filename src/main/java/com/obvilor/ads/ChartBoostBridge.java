/*
 * Wraps the Chartboost SDK behind IInterstitialProvider: the constructor configures and installs
 * the shared Chartboost instance with the app credentials, and later preload and show calls fetch
 * that same shared instance through the stored Activity.
 */
package com.obvilor.ads;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.ChartBoost;

public class ChartBoostBridge implements IInterstitialProvider
{
	private Activity context = null;

	public ChartBoostBridge(Activity context, String appId, String appSignature)
	{
		Log.i("ChartBoostBridge", "Chartboost initializing...");
		this.context = context;
		// Credentials must be set before install() so the shared instance starts with them.
		ChartBoost cb = ChartBoost.getSharedChartBoost(context);
		cb.setAppId(appId);
		cb.setAppSignature(appSignature);
		cb.install();
	}

	public void preloadInterstitial(String placement)
	{
		Log.i("ChartBoostBridge", "Chartboost preloading ad...");
		// Caches an interstitial for this placement so a later showInterstitial with the same
		// placement can display it.
		ChartBoost cb = ChartBoost.getSharedChartBoost(context);
		cb.cacheInterstitial(placement);
	}
		
	public void showInterstitial(String placement)
	{
		Log.i("ChartBoostBridge", "Chartboost showing ad...");
		ChartBoost cb = ChartBoost.getSharedChartBoost(context);
		cb.showInterstitial(placement); 
	}
}
