/*
 * A leaderboard requested right after start first opens the dashboard and then leaderboard 858936,
 * the one that world id 3 maps to.
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenFeintLeaderboardTest
{
	@Test
	public void leaderboardAskedBeforeInitOpensOnceSignedIn()
	{
		AppStarter.start();

		OpenFeintInterface.showLeaderboard(3);
		AppStarter.idle();

		assertEquals(Arrays.asList("Opened the dashboard.", "Opened the leaderboard 858936."), AppStarter.logs("Dashboard"));
	}
}
