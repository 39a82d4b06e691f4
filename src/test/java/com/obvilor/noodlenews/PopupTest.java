/*
 * Drives Popup through the activity lifecycle, with popup extras on the launch intent and on a new
 * intent. It checks that each popup appears once, that its bux are credited once, and that a url
 * popup's button opens parameter2.
 */
package com.obvilor.noodlenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.obvilor.ssg.AppStarter;
import com.obvilor.ssg.ssg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupTest
{
	/**
	 * Builds an intent whose extras Popup.take reads; parameter1 is the message text and popup_id
	 * is fixed at 3.
	 */
	private static Intent popup(int id, String type, String parameter2, int bux)
	{
		return new Intent(RuntimeEnvironment.getApplication(), ssg.class).putExtra("id", id).putExtra("popup_id", 3)
				.putExtra("type", type).putExtra("parameter1", "News!").putExtra("parameter2", parameter2).putExtra("bux", bux);
	}

	private static void clickOk()
	{
		// Idling runs what the click posted to the main looper before the test asserts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStarter.idle();
	}

	@Test
	public void launchPopupShowsOnceCreditsOnceAndUrlPopupOpensItsPage()
	{
		ActivityController<ssg> controller = AppStarter.start(popup(7, "alert", null, 20), AppStarter.DEVICE_ID);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("News!", shadowOf(dialog).getMessage());

		// Pause and resume deliver the same extras again; because id 7 is already taken, no second
		// dialog appears.
		controller.pause().resume();
		AppStarter.idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		clickOk();
		Popup.addBux(7);
		// The total after crediting id 7 is its 20 bux; shouldCredit resets it, so the next call
		// returns 0.
		assertEquals(20, Popup.shouldCredit());
		assertEquals(0, Popup.shouldCredit());

		controller.newIntent(popup(8, "url", "http://example.com/news", 5));
		AppStarter.idle();
		clickOk();
		// The url popup's button starts an activity whose data is parameter2, and its 5 bux are
		// credited without an explicit addBux call.
		assertEquals("http://example.com/news", shadowOf(controller.get()).getNextStartedActivity().getDataString());
		assertEquals(5, Popup.shouldCredit());
	}
}
