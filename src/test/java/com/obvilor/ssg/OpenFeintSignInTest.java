/*
 * The first dashboard after start initialises OpenFeintInterface, opens the dashboard exactly
 * once, signs the player in and records the sign-in in ssg.
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenFeintSignInTest
{
	@Test
	public void firstDashboardInitialisesOpensAndSignsIn()
	{
		AppStarter.start();

		OpenFeintInterface.showDashboard();
		AppStarter.idle();

		assertTrue(OpenFeintInterface.isInitialized());
		assertEquals(Arrays.asList("Opened the dashboard."), AppStarter.logs("Dashboard"));
		assertTrue(OpenFeintInterface.isUserLoggedIn());
		assertTrue(ssg.hasUserLoggedInToOpenFeint());
	}
}
