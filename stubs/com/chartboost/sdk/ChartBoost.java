package com.chartboost.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Chartboost ad network (ad services are not rebuilt here): one shared instance
 * that keeps the placements cached and logs what it would show.
 */
public class ChartBoost
{
	/**
	 * The signature is dropped here, while Chartboost needs it with the app id.
	 */
	private static final String TAG = "ChartBoost";
	private static ChartBoost shared = null;

	private final Set<String> cached = new HashSet<String>();
	private String appId;

	public static synchronized ChartBoost getSharedChartBoost(Context context)
	{
		if (shared == null)
		{
			shared = new ChartBoost();
		}
		return shared;
	}

	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public void setAppSignature(String appSignature)
	{
	}

	public void install()
	{
		Log.i(TAG, "Installed app " + appId + ".");
	}

	public void cacheInterstitial(String placement)
	{
		cached.add(placement);
		Log.i(TAG, "Cached interstitial " + placement + ".");
	}

	public void showInterstitial(String placement)
	{
		Log.i(TAG, "Showing interstitial " + placement + (cached.contains(placement) ? " from the cache." : " without a cache."));
	}
}
