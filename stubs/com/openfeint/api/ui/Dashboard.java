package com.openfeint.api.ui;

import android.util.Log;

import com.openfeint.api.OpenFeint;

/**
 * Stand-in for OpenFeint's dashboard (sign-in services are not rebuilt here): once OpenFeint is
 * initialized, opening any page signs the player in.
 */
public class Dashboard {
	private static final String TAG = "Dashboard";

	public static void open() {
		show("dashboard");
	}

	public static void openAchievements() {
		show("achievements");
	}

	public static void openLeaderboards() {
		show("leaderboards");
	}

	public static void openLeaderboard(String leaderboardId) {
		show("leaderboard " + leaderboardId);
	}

	private static void show(String page) {
		if (!OpenFeint.isInitialized()) {
			Log.w(TAG, "OpenFeint is not initialized: the " + page + " does not open.");
			return;
		}
		OpenFeint.signIn();
		// No screen opens here, unlike OpenFeint, which shows its dashboard.
		Log.i(TAG, "Opened the " + page + ".");
	}
}
