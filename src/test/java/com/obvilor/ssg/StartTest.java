/*
 * Checks the state after a normal start: the game surface and text field views exist, ssg is
 * initialised and not paused, billing is supported and the telephony id is used as the device id.
 * It also checks the toast from showManualNotification and string lookups through ResourceWrapper.
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.obvilor.ssg.purchase.PurchaseWrapper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void createsAndResumesWithGameViewAndSetUpOnce()
	{
		ActivityController<ssg> controller = AppStarter.start();

		assertTrue(controller.get().findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
		assertTrue(controller.get().findViewById(R.id.textField) instanceof EditText);
		assertTrue(ssg.isInitialized());
		assertFalse(ssg.isPaused());
		assertTrue(PurchaseWrapper.isBillingSupported());
		assertEquals(AppStarter.DEVICE_ID, ssg.getDeviceId_2());
	}

	@Test
	public void toastShowsTheTextAtTheBottom()
	{
		AppStarter.start();

		ssg.showManualNotification("Saved");
		// Idling runs anything the call posted before the toast is read.
		AppStarter.idle();

		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		Toast toast = ShadowToast.getLatestToast();
		assertEquals(Gravity.BOTTOM, toast.getGravity());
	}

	@Test
	public void resourceStringsByIdAndNullForAnIdWithout()
	{
		AppStarter.start();

		assertEquals("The Cliffs", ResourceWrapper.getString(R.string.ssg_the_cliffs));
		assertEquals("android.test.purchased", ResourceWrapper.getString(R.string.android_test_purchased));
		// For this id, ResourceWrapper returns null rather than throwing.
		assertNull(ResourceWrapper.getString(0x7f05ffff));
	}
}
