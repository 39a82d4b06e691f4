package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.obvilor.ssg.purchase.PurchaseWrapper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void createsAndResumesWithGameViewAndSetUpOnce()
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

		ActivityController<ssg> controller = Robolectric.buildActivity(ssg.class).create().start().resume();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(controller.get().findViewById(R.id.game_gl_surfaceview) instanceof Cocos2dxGLSurfaceView);
		assertTrue(controller.get().findViewById(R.id.textField) instanceof EditText);
		assertTrue(ssg.isInitialized());
		assertTrue(!ssg.isPaused());
		assertTrue(PurchaseWrapper.isBillingSupported());
		assertEquals("356938035643809", ssg.getDeviceId_2());
		assertEquals("The Cliffs", ResourceWrapper.getString(R.string.ssg_the_cliffs));
	}
}
