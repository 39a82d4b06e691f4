/*
 * Wraps the OpenFeint SDK as one shared object that the game reaches through static methods to
 * sign in, unlock achievements, submit leaderboard scores and open dashboard screens. Static
 * fields hold the shared state: the setup stage, one Runnable waiting for login, and queues of
 * achievements and scores still to be pushed. init() posts the SDK setup through the Handler from
 * ssg, and the guarded calls do nothing or return false until that posted task has run. Login and
 * logout callbacks refresh a cached achievement list that lookups and offline unlocks read and
 * update.
 */
package com.obvilor.ssg;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.User;
import com.openfeint.api.ui.Dashboard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the delegate passed to OpenFeint.initialize, so the SDK calls userLoggedIn and
 * userLoggedOut on this object.
 */
public class OpenFeintInterface extends OpenFeintDelegate {
	public static String TAG = "OpenFeintInterface";
	private static String GAME_NAME = "Super Stickman Golf";
	private static String GAME_ID = "YOUR_GAME_ID";
	private static String GAME_KEY = "YOUR_GAME_KEY";
	private static String GAME_SECRET = "YOUR_GAME_SECRET";

	/**
	 * Created lazily by instance(); this one object is both the SDK delegate and the owner of
	 * cachedAchievements.
	 */
	private static OpenFeintInterface _instance = null;
	private static boolean isDashboardShowing = false;
	private enum InitingState {
		UNINITIALIZED,
		INITIALIZING,
		INITIALIZED
	}
	/**
	 * Goes UNINITIALIZED to INITIALIZING in init(), then to INITIALIZED inside the posted task;
	 * only INITIALIZED opens the guarded calls.
	 */
	private static InitingState initState = InitingState.UNINITIALIZED;
	/**
	 * A single slot: a later show call replaces a pending Runnable, and userLoggedIn runs it once
	 * and then clears it.
	 */
	private static Runnable runAfterLogin = null;
	/**
	 * Filled by setAchievementsToSync and drained by resyncAchievementsAndLeaderboards; duplicate
	 * ids are kept.
	 */
	private static List<AchievementID> achievementsToSync = new ArrayList<AchievementID>();
	/**
	 * Keeps one score per leaderboard; put replaces any earlier score for the same world, whatever
	 * its value.
	 */
	private static HashMap<LeaderboardID,Integer> scoresToSync = new HashMap<LeaderboardID,Integer>();

	public static OpenFeintInterface instance()
	{
		if (_instance == null)
		{
			_instance = new OpenFeintInterface();
		}
		return _instance;
	}

	public void init()
	{
		if (initState == InitingState.INITIALIZED || initState == InitingState.INITIALIZING)
		{
			return;
		}
		// Set before posting, so a second call made before the posted task runs also returns
		// early.
		initState = InitingState.INITIALIZING;
		Handler newHandler = ssg.getHandler();
		if (newHandler != null)
		{
			newHandler.post(new Runnable() {
				@Override
				public void run()
				{

					Log.i(TAG, "Initializing OF.");
					OpenFeintSettings settings = new OpenFeintSettings(GAME_NAME, GAME_KEY, GAME_SECRET, GAME_ID);
					// Passes this object as the delegate, so login events reach userLoggedIn.
					OpenFeint.initialize(ssg.getContext(), settings, OpenFeintInterface.this);
					initState = InitingState.INITIALIZED;
					// ssg records a login in userLoggedIn; until one has been recorded, setup ends
					// by opening the dashboard.
					if (!ssg.hasUserLoggedInToOpenFeint()) {
						Dashboard.open();
					}
					
				}
			});
		}
		
	}
	public static boolean isInitialized()
	{
		return initState == InitingState.INITIALIZED;
	}

	@Override
	public void userLoggedIn(CurrentUser user)
	{
		Log.i(TAG, "User logged in.");
		// Only starts the request; the cache is replaced later, in the list callback.
		attemptReloadAchievements();
		ssg.setUserLoggedInToOpenFeint();
		if (runAfterLogin != null)
		{
			Log.i(TAG, "User logged in");
			// Runs the action queued by a show call made before setup finished; clearing
			// afterwards makes it run once.
			runAfterLogin.run();
		}
		runAfterLogin = null;
	}

	@Override
	public void userLoggedOut(User user)
	{
		Log.i(TAG, "User logged out.");
		attemptReloadAchievements();
	}

	public void attemptReloadAchievements()
	{
		// On success the whole cache is replaced; on failure the old cache stays.
		Achievement.list(new Achievement.ListCB() {
			@Override
			public void onSuccess(List<Achievement> achievements) {
				Log.i(TAG, "Got achievements.");
				OpenFeintInterface.this.cachedAchievements = achievements;
			}
			@Override
			public void onFailure(String exceptionMessage)
			{
				Log.i(TAG, "Did not get achievements. " + exceptionMessage);
			}
		});
	}

	/**
	 * Matches by OpenFeint resource id and unlocks on the server only if that entry is still
	 * locked; with no match nothing is unlocked, but the list is still stored as the cache.
	 */
	private void unlockAchievementAfterDownload(final int id, List<Achievement> achievements)
	{
		Log.i(TAG, "Unlocking achievement " + id + " after download.");
		AchievementID achievementID = AchievementID.fromID(id);
		for (final Achievement achievement : achievements)
		{
			if (achievement.resourceID().equals(achievementID.getOpenFeintID()))
			{
				// Found the one we need.
				if (!achievement.isUnlocked)
				{
					achievement.unlock(new Achievement.UnlockCB()
					{
						public void onSuccess(boolean newUnlock)
						{
							if (newUnlock) {
								Log.i(TAG, "Unlocked online achievement " + id + " and it was new.");
							} else {
								Log.i(TAG, "Unlocked online achievement " + id + " but it wasnt new.");
							}
						}
					});
				}
				break;
			}
		}
		// In the failure paths the list passed in is the cache itself, so this store changes
		// nothing there.
		instance().cachedAchievements = achievements;
	}

	private void unlockOfflineAchievement(final int id)
	{
		Log.i(TAG, "Unlocking offline achivement " + id + ".");
		AchievementID achievementID;
		try {
			achievementID = AchievementID.fromID(id);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "Unknown achievement ID.");
			return;
		}

		// Unlocks through a new object built from the resource id, with no list request first.
		Achievement achievement = new Achievement(achievementID.getOpenFeintID());

		achievement.unlock(new Achievement.UnlockCB() {
			@Override
			public void onSuccess(boolean newUnlock)
			{
				Log.i(TAG, "Unlocked offline achievement " + id + ".");
			}
		});

		// Marks the cached copy unlocked so isAchievementUnlocked reports true without waiting for
		// the server.
		for(Achievement ach : cachedAchievements) {
			if (ach.resourceID().equals(achievementID.getOpenFeintID())) {
				ach.isUnlocked = true;
				return;
			}
		}
		// An achievement not in the cache is added as the new, unsynced object, marked unlocked.
		achievement.isUnlocked = true;
		cachedAchievements.add(achievement);
	}

	public static void unlockAchievement(final int id)
	{
		if (!isInitialized()) {
			return;
		}
		
		Log.i(TAG, "Unlocking achievement " + id);
		// Logged out takes the offline path; logged in lists the server first, so an achievement
		// already unlocked there is not unlocked again.
		if (!OpenFeint.isUserLoggedIn()) {
			instance().unlockOfflineAchievement(id);
		} else {
			Achievement.list(new Achievement.ListCB() {
				@Override
				public void onSuccess(List<Achievement> achievements) {
					Log.i(TAG, "Retrieving achievements was success for achievement " + id + ".");
					instance().unlockAchievementAfterDownload(id, achievements);
				}
				@Override
				public void onFailure(String exceptionMessage) {
					Log.i(TAG, "Retrieving achievements was failure for achievement " + id + ".");
					// When the list request fails, the cached list stands in for the server's.
					instance().unlockAchievementAfterDownload(id, instance().cachedAchievements);
				}
			});
		}
	}

	/**
	 * Holds the last server list plus offline unlocks; isAchievementUnlocked reads only this,
	 * never the server.
	 */
	private List<Achievement> cachedAchievements = new ArrayList<Achievement>();
	public static boolean isAchievementUnlocked(int id)
	{
		boolean retVal = false;
		if (isInitialized()) {
			Log.i(TAG, "Checking if achievement " + id + " is unlocked.");
			AchievementID achievementID;
			try {
				// An id that fromID rejects makes the method return true, while before setup every
				// id returns false.
				achievementID = AchievementID.fromID(id);
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "Unknown achievement ID.");
				return true;
			}
			
			for(Achievement achievement : instance().cachedAchievements)
			{
				if (achievement.resourceID().equals(achievementID.getOpenFeintID())) {
					Log.i(TAG, "Achievement " + id + " is unlocked=" + achievement.isUnlocked + ".");
					// The first cached entry with a matching resource id decides; with no such
					// entry the result is false.
					return achievement.isUnlocked;
				}
			}
			Log.i(TAG, "Achievement " + id + " is not unlocked.");
		}
		return retVal;
	}

	public static boolean isUserLoggedIn()
	{
		boolean retVal = false;
		if (isInitialized()) {
			Log.i(TAG, "isUserLoggedIn.");
			retVal = OpenFeint.isUserLoggedIn();
		}
		return retVal;
	}

	public static boolean isNetworkConnected()
	{
		boolean retVal = false;
		if (isInitialized()) {
			Log.i(TAG, "isNetworkConnected.");
			retVal = OpenFeint.isNetworkConnected();
		}
		return retVal;
	}

	public static void showDashboard()
	{
		// Both branches call init(); before setup the dashboard is queued only for a user ssg has
		// recorded, since init() itself opens it for anyone else.
		if (isInitialized()) {
			// Pushes queued achievements and scores before the dashboard opens.
			instance().resyncAchievementsAndLeaderboards();
			Dashboard.open();
		} else {
			if (ssg.hasUserLoggedInToOpenFeint()) {
				runAfterLogin = new Runnable() {
					public void run() {
						instance().resyncAchievementsAndLeaderboards();
						Dashboard.open();
					}
				};
			}
			instance().init();
		}
	}

	public static void showAchievements()
	{
		if (isInitialized())
		{
			Dashboard.openAchievements();
		} 
		else
		{
			// Before setup this queues the general dashboard, not the achievements page, to run
			// after login.
			runAfterLogin = new Runnable() {
				public void run()
				{
					Dashboard.open();
				}
			};
			instance().init();
		}
	}

	public static void showLeaderboards()
	{
		if (isInitialized())
		{
			Dashboard.openLeaderboards();
		}
		else 
		{
			runAfterLogin = new Runnable()
			{
				public void run()
				{
					Dashboard.open();
				}
			};
			instance().init();
		}
	}
	
	public static void showManualNotification(String notificationTxt)
	{
	    Handler newHandler = ssg.getHandler();
	    // Captured by the posted Runnable; the toast appears only if ssg returns a context when
	    // the task runs.
	    final String newNotification = new String(notificationTxt);
	    if (newHandler != null)
	    {
	        newHandler.post(new Runnable()
	        {
	            public void run()
	            {
	                Context appContext = ssg.getContext();
	                if (appContext != null)
	                {
	                    Toast toast = Toast.makeText(appContext, newNotification, Toast.LENGTH_LONG);
	                    toast.setGravity(Gravity.BOTTOM, 0, 0);
	                    toast.show();
	                }
	            }
	        });
	    }
	}

	public static void showLeaderboard(int world)
	{
		// init() returns at once if setup is done or pending; otherwise its task is only posted,
		// so isInitialized() below is still false and the leaderboard waits for login.
		instance().init();
		final LeaderboardID leaderboardID = LeaderboardID.fromWorldID(world);
		if (isInitialized())
		{
			Dashboard.openLeaderboard(leaderboardID.getOpenFeintId());
		}
		else
		{
			// Opened once the posted initialization has signed the user in.
			runAfterLogin = new Runnable()
			{
				public void run()
				{
					Dashboard.openLeaderboard(leaderboardID.getOpenFeintId());
				}
			};
		}
	}

	public static void saveScore(int world, final int score)
	{
	    // Before setup the score is dropped, not queued; setScoreToSync is the path that queues.
	    if (!isInitialized()) {
	        return;
	    }

	    final LeaderboardID leaderboardID = LeaderboardID.fromWorldID(world);
	    final Score ofScore = new Score(score);
	    final Leaderboard lb = new Leaderboard(leaderboardID.getOpenFeintId());

        ofScore.submitTo(lb, new Score.SubmitToCB() {
            public void onSuccess(boolean newHighScore) {
            }
        });
	}

	public void resyncAchievementsAndLeaderboards()
	{
		// Resync achievements
		// Each queue is emptied as its request starts; a failed list request queues its entries again.
		final List<AchievementID> achCopy = new ArrayList<AchievementID>(achievementsToSync);
		achievementsToSync.clear();
		// The copy is taken before clearing, so ids queued while this request is in flight go to
		// the next resync.
		Achievement.list(new Achievement.ListCB() {
			@Override
			public void onSuccess(List<Achievement> achievements) {
				
				for (AchievementID id : achCopy) {
					instance().unlockAchievementAfterDownload(id.getId(), achievements);
				}
			}
			@Override
			public void onFailure(String exceptionMessage) {
				// Puts the copy back for the next resync, then still unlocks against the cache.
				achievementsToSync.addAll(achCopy);
				for (AchievementID id : achCopy) {
					instance().unlockAchievementAfterDownload(id.getId(), instance().cachedAchievements);
				}
			}
		});
		// resync scores
		final Map<LeaderboardID,Integer> scoresTmp = new HashMap<LeaderboardID,Integer>(scoresToSync);
		// Cleared as the request starts, like the achievement queue above.
		scoresToSync.clear();
		Leaderboard.list(new Leaderboard.ListCB() {
			@Override
			public void onSuccess(List<Leaderboard> leaderboards) {
				for (Map.Entry<LeaderboardID, Integer> entry : scoresTmp.entrySet())
				{
					for (Leaderboard lb : leaderboards)
					{
						if (lb.resourceID().equals(entry.getKey().getOpenFeintId()))
						{
							// Pushes when the server has no score for the user or holds a higher
							// one: queued 30 against a server 34 submits 30, against a server 28
							// sends nothing.
							if (lb.localUserScore == null || lb.localUserScore.score > entry.getValue())
							{
								// saveScore applies its own setup check and finds the leaderboard
								// again from the world id.
								saveScore(entry.getKey().getWorldID(), entry.getValue());
							}
							break;
						}
					}
				}
			}
			@Override
			public void onFailure(String exceptionMessage) {
				for (Map.Entry<LeaderboardID, Integer> entry : scoresTmp.entrySet())
				{
					// A score queued since then is newer and stays.
					if (!scoresToSync.containsKey(entry.getKey()))
					{
						scoresToSync.put(entry.getKey(), entry.getValue());
					}
				}
			}
		});
	}

	// Queued here and pushed by resyncAchievementsAndLeaderboards().
	public static void setAchievementsToSync(int[] achievementIds)
	{
		// fromID throws IllegalArgumentException on an unknown id, which is not caught here, so
		// ids before it stay queued and the rest are skipped.
		for (int i = 0; i < achievementIds.length; ++i) {
		    Log.i(TAG, "" + achievementIds[i]);
			AchievementID id = AchievementID.fromID(achievementIds[i]);
			achievementsToSync.add(id);
		}
	}
	/**
	 * Queues one score per world, the last call winning; it is pushed by the next resync, which
	 * showDashboard starts.
	 */
	public static void setScoreToSync(int worldId, int score)
	{
	    Log.i(TAG, worldId + " -> " + score);
		LeaderboardID leaderboardID = LeaderboardID.fromWorldID(worldId);
		scoresToSync.put(leaderboardID, score);
	}
}
