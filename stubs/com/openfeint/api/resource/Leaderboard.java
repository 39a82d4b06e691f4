package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an OpenFeint leaderboard (sign-in services are not rebuilt here); the service is
 * OpenFeint's stand-in.
 */
public class Leaderboard {
	public abstract static class ListCB {
		public abstract void onSuccess(List<Leaderboard> leaderboards);

		public void onFailure(String exceptionMessage) {
		}
	}

	private final String resourceID;
	public Score localUserScore = null;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	public String resourceID() {
		return resourceID;
	}

	/**
	 * Calls back before returning, using only in-memory state, whereas OpenFeint's own list came
	 * from its server.
	 */
	public static void list(ListCB cb) {
		if (!OpenFeint.isUserLoggedIn()) {
			cb.onFailure("The player is not signed in.");
			return;
		}
		List<Leaderboard> leaderboards = new ArrayList<Leaderboard>();
		for (String id : OpenFeint.catalogue("leaderboard")) {
			Leaderboard leaderboard = new Leaderboard(id);
			Long best = OpenFeint.bestScore(id);
			if (best != null) {
				leaderboard.localUserScore = new Score(best);
			}
			leaderboards.add(leaderboard);
		}
		cb.onSuccess(leaderboards);
	}
}
