/*
 * With the player signed in, checks unlocks, score saving and score syncing against what the
 * service lists for achievements and leaderboards. It also checks that unknown achievement and
 * world ids are refused.
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Achievements and scores with the player signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFeintTest
{
	@Before
	public void signIn()
	{
		AppStarter.start();
		// Only the first showDashboard initialises and signs in; it is skipped when static state
		// from an earlier test already did so.
		if (!OpenFeintInterface.isInitialized())
		{
			OpenFeintInterface.showDashboard();
			AppStarter.idle();
		}
	}

	/**
	 * Maps each achievement's resource id to whether the service lists it as unlocked; the map
	 * stays empty if onSuccess does not run during list.
	 */
	private static Map<String, Boolean> achievementsOnline()
	{
		final Map<String, Boolean> unlocked = new HashMap<String, Boolean>();
		Achievement.list(new Achievement.ListCB()
		{
			public void onSuccess(List<Achievement> achievements)
			{
				for (Achievement achievement : achievements)
				{
					unlocked.put(achievement.resourceID(), achievement.isUnlocked);
				}
			}
		});
		return unlocked;
	}

	private static Map<String, Long> bestScoresOnline()
	{
		final Map<String, Long> best = new HashMap<String, Long>();
		Leaderboard.list(new Leaderboard.ListCB()
		{
			public void onSuccess(List<Leaderboard> leaderboards)
			{
				for (Leaderboard leaderboard : leaderboards)
				{
					// Leaderboards with no score for the local user map to null.
					best.put(leaderboard.resourceID(), leaderboard.localUserScore == null ? null : leaderboard.localUserScore.score);
				}
			}
		});
		return best;
	}

	@Test
	public void unlockReachesTheServiceAndTheCache()
	{
		int id = AchievementID.EAGLE.getId();
		assertFalse(OpenFeintInterface.isAchievementUnlocked(id));

		OpenFeintInterface.unlockAchievement(id);

		// Checked both online and in the local cache.
		assertTrue(achievementsOnline().get("1155632"));
		assertTrue(OpenFeintInterface.isAchievementUnlocked(id));
	}

	@Test
	public void scoreGoesToTheWorldsLeaderboardWhichOpens()
	{
		OpenFeintInterface.saveScore(3, 42);
		OpenFeintInterface.showLeaderboard(3);

		assertEquals(Long.valueOf(42), bestScoresOnline().get("858936"));
		assertTrue(AppStarter.logs("Dashboard").contains("Opened the leaderboard 858936."));
	}

	@Test
	public void dashboardPushesQueuedAchievementsAndOnlyBetterScores()
	{
		OpenFeintInterface.saveScore(1, 40);
		OpenFeintInterface.saveScore(2, 30);
		// Board 1 gets 35 after a saved 40, and board 2 gets 50 after a saved 30; only 35, the
		// lower one, is submitted, so a synced score goes out only when it is below the saved
		// score.
		OpenFeintInterface.setScoreToSync(1, 35);
		OpenFeintInterface.setScoreToSync(2, 50);
		OpenFeintInterface.setAchievementsToSync(new int[] { AchievementID.HARDCORE.getId() });

		// The dashboard pushes the queued scores and the queued HARDCORE achievement.
		OpenFeintInterface.showDashboard();

		assertTrue(AppStarter.logs("OpenFeint").contains("Score 35 submitted to 858916."));
		assertFalse(AppStarter.logs("OpenFeint").contains("Score 50 submitted to 858926."));
		assertEquals(Long.valueOf(35), bestScoresOnline().get("858916"));
		assertTrue(achievementsOnline().get("1155722"));
	}

	@Test
	public void unknownIdsAreRefusedOrReportedUnlocked()
	{
		// An id absent from AchievementID reads as unlocked, while fromID throws
		// IllegalArgumentException for it; world id 17 likewise has no leaderboard.
		assertTrue(OpenFeintInterface.isAchievementUnlocked(999));
		try
		{
			AchievementID.fromID(999);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
		try
		{
			LeaderboardID.fromWorldID(17);
			fail();
		}
		catch (IllegalArgumentException expected)
		{
		}
	}
}
