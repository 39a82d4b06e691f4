package com.openfeint.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.CurrentUser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the OpenFeint sign-in and score service (sign-in services are not rebuilt here).
 * The service's state is kept in memory: the game's catalogue (catalogue.txt), the unlocked
 * achievements and the player's best, lowest, score per leaderboard. The player signs in when the
 * dashboard opens; unlocks made while signed out are counted then.
 */
public class OpenFeint {
	private static final String TAG = "OpenFeint";

	private static Context context = null;
	private static OpenFeintDelegate delegate = null;
	private static boolean loggedIn = false;
	private static final Set<String> unlocked = new HashSet<String>();
	private static final Map<String, Achievement.UnlockCB> unlocksWhileSignedOut = new LinkedHashMap<String, Achievement.UnlockCB>();
	private static final Map<String, Long> bestScores = new HashMap<String, Long>();

	public static void initialize(Context ctx, OpenFeintSettings settings, OpenFeintDelegate ofDelegate) {
		Log.i(TAG, "Initialized " + settings.name + ".");
		context = ctx;
		delegate = ofDelegate;
		if (loggedIn) {
			tellLoggedIn();
		}
	}

	/** The stand-in's service: whether initialize has run, which the dashboard needs. */
	public static boolean isInitialized() {
		return context != null;
	}

	public static boolean isUserLoggedIn() {
		return loggedIn;
	}

	public static boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	/** The stand-in's service, for its other classes: the player signs in. */
	public static void signIn() {
		if (loggedIn) {
			return;
		}
		Log.i(TAG, "Player signed in.");
		loggedIn = true;
		for (Map.Entry<String, Achievement.UnlockCB> entry : unlocksWhileSignedOut.entrySet()) {
			entry.getValue().onSuccess(unlocked.add(entry.getKey()));
		}
		unlocksWhileSignedOut.clear();
		tellLoggedIn();
	}

	private static void tellLoggedIn() {
		if (delegate == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				delegate.userLoggedIn(new CurrentUser());
			}
		});
	}

	/** The stand-in's service: the catalogue's ids of one kind, achievement or leaderboard. */
	public static List<String> catalogue(String kind) {
		List<String> ids = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(OpenFeint.class.getResourceAsStream("catalogue.txt"), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] fields = line.split(" ");
				if (fields[0].equals(kind)) {
					ids.add(fields[1]);
				}
			}
			reader.close();
		} catch (IOException e) {
			Log.e(TAG, "Cannot read the catalogue: " + e);
		}
		return ids;
	}

	/** The stand-in's service: unlocks an achievement now, or once the player signs in. */
	public static void unlock(String achievementId, Achievement.UnlockCB cb) {
		if (!loggedIn) {
			unlocksWhileSignedOut.put(achievementId, cb);
			return;
		}
		cb.onSuccess(unlocked.add(achievementId));
	}

	public static boolean isUnlocked(String achievementId) {
		return unlocked.contains(achievementId);
	}

	/** The stand-in's service: keeps the score if it beats the best; true when it does. */
	public static boolean submitScore(String leaderboardId, long score) {
		Log.i(TAG, "Score " + score + " submitted to " + leaderboardId + ".");
		Long best = bestScores.get(leaderboardId);
		if (best != null && best <= score) {
			return false;
		}
		bestScores.put(leaderboardId, score);
		return true;
	}

	public static Long bestScore(String leaderboardId) {
		return bestScores.get(leaderboardId);
	}
}
