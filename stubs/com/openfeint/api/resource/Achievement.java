package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an OpenFeint achievement (sign-in services are not rebuilt here); the service is
 * OpenFeint's stand-in.
 */
public class Achievement {
	public abstract static class ListCB {
		public abstract void onSuccess(List<Achievement> achievements);

		public void onFailure(String exceptionMessage) {
		}
	}

	public abstract static class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public void onFailure(String exceptionMessage) {
		}
	}

	private final String resourceID;
	public boolean isUnlocked = false;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
	}

	public String resourceID() {
		return resourceID;
	}

	public void unlock(final UnlockCB cb) {
		OpenFeint.unlock(resourceID, new UnlockCB() {
			public void onSuccess(boolean newUnlock) {
				isUnlocked = true;
				cb.onSuccess(newUnlock);
			}
		});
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
		List<Achievement> achievements = new ArrayList<Achievement>();
		for (String id : OpenFeint.catalogue("achievement")) {
			Achievement achievement = new Achievement(id);
			achievement.isUnlocked = OpenFeint.isUnlocked(id);
			achievements.add(achievement);
		}
		cb.onSuccess(achievements);
	}
}
