/*
 * Process-wide singleton that fans each interstitial request out to two providers, PlayHaven first
 * and then Chartboost. init must run before preloadAd or showAd, because those dereference the
 * static instance without a null check. A second init keeps the existing providers and only swaps
 * the stored Activity. onStart and onResume do nothing until init has run.
 */
package com.obvilor.ads;

import android.app.Activity;

import com.chartboost.sdk.ChartBoost;

public class InterstitialController
{
	private static InterstitialController instance = null;

	private String PH_token;
	private String PH_secret;

	private String CB_appID;
	private String CB_appSig;

	private IInterstitialProvider playHaven = null;
	private IInterstitialProvider chartBoost = null;

	public Activity context;

	/**
	 * Both providers are built here with the first Activity and credentials, and later init calls
	 * never rebuild them.
	 */
	private InterstitialController(Activity context, String PH_token, String PH_secret, String CB_appID, String CB_appSig)
	{
		this.context = context;
		this.playHaven = new PlayHaven(context, PH_token, PH_secret);
		this.chartBoost = new ChartBoostBridge(context, CB_appID, CB_appSig);
	}

	private void onStartReal()
	{

	}

	private void onResumeReal()
	{
		// Re-fetches the shared Chartboost instance with the current Activity, which a repeated
		// init may have replaced.
		ChartBoost.getSharedChartBoost(context);
	}

	private void preloadInterstitialAd(String placement)
	{
		playHaven.preloadInterstitial(placement);
		chartBoost.preloadInterstitial(placement);
	}

	private void showInterstitialAd(String placement)
	{
		playHaven.showInterstitial(placement);
		chartBoost.showInterstitial(placement);
	}

	public static void init(Activity context, String PH_token, String PH_secret, String CB_appID, String CB_appSig)
	{
		if (instance == null)
			instance = new InterstitialController(context, PH_token, PH_secret, CB_appID, CB_appSig);
		else
			instance.context = context;
	}

	public static void preloadAd(String placement)
	{
		instance.preloadInterstitialAd(placement);
	}

	public static void showAd(String placement)
	{
		instance.showInterstitialAd(placement);
	}

	public static void onStart()
	{
		if (instance != null)
			instance.onStartReal();
	}

	public static void onResume()
	{
		if (instance != null)
			instance.onResumeReal();
	}
}
