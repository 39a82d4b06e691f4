/*
 * Checks that the offer wall opens while the currency server reports enabled. A disabled server
 * switches polling off and makes the offer wall show an "Unavailable" message box, and with no
 * active network the box is "Attention".
 */
package com.obvilor.ssg.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obvilor.ssg.AppStarter;

import currencyserver.CurrencyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest
{
	/**
	 * Returns the title of the latest alert dialog after asking for the offer wall.
	 */
	private static CharSequence messageBoxAfterOfferWall()
	{
		TapjoyInterface.showOfferWall();
		AppStarter.idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
	}

	@Test
	public void offerWallOpensWhileTheServerIsEnabledAndPollingStopsWhenDisabled() throws Exception
	{
		CurrencyServer server = new CurrencyServer(false);
		AppStarter.start();
		// Forces an immediate poll so the enabled state is read from this server.
		AppStarter.pollCurrencyServerNow();
		AppStarter.waitFor(() -> TapjoyInterface.isPollingServiceEnabled());

		TapjoyInterface.showOfferWall();
		AppStarter.idle();
		assertTrue(AppStarter.logs("TapjoyConnect").contains("Showing offers."));

		server.stop();
		// The replacement server is built with true; after a forced poll, polling must report
		// disabled.
		server = new CurrencyServer(true);
		AppStarter.pollCurrencyServerNow();
		AppStarter.waitFor(() -> !TapjoyInterface.isPollingServiceEnabled());
		assertEquals("Unavailable", messageBoxAfterOfferWall());
		server.stop();
	}

	@Test
	public void noNetworkShowsAttention()
	{
		AppStarter.start();
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		assertEquals("Attention", messageBoxAfterOfferWall());
	}
}
