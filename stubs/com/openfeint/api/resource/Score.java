package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

/**
 * Stand-in for an OpenFeint score (sign-in services are not rebuilt here); the service is
 * OpenFeint's stand-in.
 */
public class Score {
	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public void onFailure(String exceptionMessage) {
		}
	}

	public long score;

	public Score(long score) {
		this.score = score;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		if (!OpenFeint.isUserLoggedIn()) {
			cb.onFailure("The player is not signed in.");
			return;
		}
		cb.onSuccess(OpenFeint.submitScore(leaderboard.resourceID(), score));
	}
}
