/*
 * Shows the "Like our game?" dialog and checks its buttons. The positive button opens the store
 * page with ACTION_VIEW and credits 50 bux exactly once; the negative button credits nothing.
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReviewPopupTest
{
	private static AlertDialog popUp()
	{
		// Idling lets the dialog posted to the main looper appear before the latest dialog is
		// fetched.
		ReviewPopup.popUpReview();
		AppStarter.idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void yesOpensTheStorePageAndCreditsFiftyOnce()
	{
		ActivityController<ssg> controller = AppStarter.start();

		AlertDialog dialog = popUp();
		assertEquals("Like our game?", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStarter.idle();

		Intent store = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.obvilor.ssg", store.getDataString());
		assertEquals(50, ReviewPopup.shouldCredit());
		// shouldCredit drains the total, so it returns 50 and then 0.
		assertEquals(0, ReviewPopup.shouldCredit());
	}

	@Test
	public void noThanksCreditsNothing()
	{
		AppStarter.start();

		popUp().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppStarter.idle();

		// Declining leaves nothing to credit.
		assertEquals(0, ReviewPopup.shouldCredit());
	}
}
