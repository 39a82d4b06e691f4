/*
 * Checks how ssg.getDeviceId_2 picks an id from the telephony ids these tests pass. With serial
 * "0", it generates an id, stores it in preferences and returns the same id again; with an empty
 * telephony id, it returns Build.SERIAL.
 */
package com.obvilor.ssg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest
{
	private static String freshDeviceId(String telephonyId)
	{
		AppStarter.start(new Intent(RuntimeEnvironment.getApplication(), ssg.class), telephonyId);
		// Clears the cached static id after startup so that the next call computes it afresh.
		ReflectionHelpers.setStaticField(ssg.class, "deviceId", null);
		return ssg.getDeviceId_2();
	}

	@Test
	public void emulatorIdIsGeneratedOnceAndKept()
	{
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "0");

		String id = freshDeviceId("000000000000000");

		// Expected form: "emulator" followed by 32 characters from 0-9 and a-t.
		assertTrue(id, id.matches("emulator[0-9a-t]{32}"));
		assertEquals(id, ssg.getContext().getSharedPreferences(ssg.SSG_PREFERENCES, Context.MODE_PRIVATE).getString(ssg.PREF_DEVICE_ID, null));
		// Clearing the cache again forces a second computation, which must return the stored id
		// rather than a new one.
		ReflectionHelpers.setStaticField(ssg.class, "deviceId", null);
		assertEquals(id, ssg.getDeviceId_2());
	}

	@Test
	public void serialStandsInForAnUnusableTelephonyId()
	{
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "R58M41ABCDE");

		assertEquals("R58M41ABCDE", freshDeviceId(""));
	}
}
