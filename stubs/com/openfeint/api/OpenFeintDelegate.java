package com.openfeint.api;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;

/**
 * Stand-in for OpenFeint's delegate (sign-in services are not rebuilt here): told when the player
 * signs in or out.
 */
public abstract class OpenFeintDelegate {
	public void userLoggedIn(CurrentUser user) {
	}

	public void userLoggedOut(User user) {
	}
}
