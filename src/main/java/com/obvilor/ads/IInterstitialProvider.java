package com.obvilor.ads;

/**
 * An interstitial ad network that InterstitialController sends every preload and show to.
 */
public interface IInterstitialProvider
{
	/**
	 * placement is the name given to InterstitialController, such as level_end.
	 */
	public void preloadInterstitial(String placement);

	/**
	 * Shows the ad for placement, preloaded or not.
	 */
	public void showInterstitial(String placement);
}
