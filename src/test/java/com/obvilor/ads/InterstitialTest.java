/*
 * Checks that InterstitialController passes a placement's preload and show on to both ad
 * providers, judged by what each provider logs under its own tag.
 */
package com.obvilor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvilor.ssg.AppStarter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest
{
	@Test
	public void preloadAndShowReachBothProviders()
	{
		AppStarter.start();

		InterstitialController.preloadAd("level_end");
		InterstitialController.showAd("level_end");

		// Preloading a placement and then showing the same one logs a preload followed by a send
		// of the preloaded request.
		assertEquals("[Preloaded level_end., Sent level_end preloaded.]", AppStarter.logs("PHPublisherContentRequest").toString());
		assertTrue(AppStarter.logs("ChartBoost").containsAll(Arrays.asList("Cached interstitial level_end.", "Showing interstitial level_end from the cache.")));
	}

	@Test
	public void playHavenSendsAFreshRequestForAnotherPlacement()
	{
		AppStarter.start();

		InterstitialController.preloadAd("level_end");
		InterstitialController.showAd("main_menu");

		// Showing a placement other than the preloaded one sends a new request with the overlay
		// instead of reusing the preload.
		assertEquals("[Preloaded level_end., Sent main_menu with the overlay at once.]", AppStarter.logs("PHPublisherContentRequest").toString());
	}
}
