/*
 * For a player already signed in and marked as logged in, showing the dashboard must wait for the
 * sign-in: "User logged in." must be logged before "Opened the dashboard.".
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OpenFeintReturningPlayerTest
{
	@Test
	public void deferredDashboardOpensAfterTheSignIn()
	{
		AppStarter.start();
		OpenFeint.signIn();
		ssg.setUserLoggedInToOpenFeint();
		// Clears logs from startup and the earlier sign-in, so only events from this showDashboard
		// call are compared.
		ShadowLog.clear();

		OpenFeintInterface.showDashboard();
		AppStarter.idle();

		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
		{
			// Keeps info entries under the dashboard tag, plus the sign-in message whatever its
			// tag.
			if (item.type == Log.INFO && (item.tag.equals("Dashboard") || item.msg.equals("User logged in.")))
			{
				events.add(item.msg);
			}
		}
		assertEquals("[User logged in., Opened the dashboard.]", events.toString());
	}
}
