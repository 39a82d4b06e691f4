/*
 * Checks that an achievement unlocked while OpenFeintInterface is initialised but signed out is
 * kept locally and reaches the service at the next sign-in.
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.openfeint.api.resource.Achievement;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenFeintOfflineTest
{
	@Test
	public void unlockWhileSignedOutIsCachedAndCountedAtSignIn()
	{
		AppStarter.start();
		// Marking the player as signed in before and then showing the dashboard leaves
		// OpenFeintInterface initialised yet signed out, as the next asserts require.
		ssg.setUserLoggedInToOpenFeint();
		OpenFeintInterface.showDashboard();
		AppStarter.idle();
		assertTrue(OpenFeintInterface.isInitialized());
		assertFalse(OpenFeintInterface.isUserLoggedIn());

		OpenFeintInterface.unlockAchievement(AchievementID.PARNAGE.getId());
		// Reported unlocked from the local cache, before any sign-in.
		assertTrue(OpenFeintInterface.isAchievementUnlocked(AchievementID.PARNAGE.getId()));

		// A second dashboard signs the player in, which must send the cached unlock.
		OpenFeintInterface.showDashboard();
		AppStarter.idle();
		final boolean[] unlockedOnline = { false };
		// The assert below relies on onSuccess having run before list returns.
		Achievement.list(new Achievement.ListCB()
		{
			public void onSuccess(List<Achievement> achievements)
			{
				for (Achievement achievement : achievements)
				{
					unlockedOnline[0] |= achievement.resourceID().equals("1155602") && achievement.isUnlocked;
				}
			}
		});
		assertTrue(unlockedOnline[0]);
	}
}
