/*
 * Test helpers that start the ssg activity under Robolectric, grant every permission the manifest
 * requests, set a chosen telephony device id, and then run the main looper until it is idle. Other
 * helpers let tests wait on conditions reached on background threads, wake the polling thread, and
 * read logged messages by tag.
 */
package com.obvilor.ssg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.obvilor.ssg.purchase.TapjoyInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host does: the manifest's permissions granted at install, a telephony id set.
 */
public class AppStarter
{
	public static final String DEVICE_ID = "356938035643809";

	public static ActivityController<ssg> start(Intent intent, String deviceId)
	{
		Application app = RuntimeEnvironment.getApplication();
		try
		{
			// Grants the permissions listed in the package's manifest; a missing package fails the
			// test with an AssertionError.
			shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new AssertionError(e);
		}
		// Set before the activity is created, so any device id read during create sees this value.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
		ActivityController<ssg> controller = Robolectric.buildActivity(ssg.class, intent).create().start().resume();
		// Runs the work that create, start and resume posted to the main looper, so callers get a
		// started app.
		idle();
		return controller;
	}

	public static ActivityController<ssg> start()
	{
		return start(new Intent(RuntimeEnvironment.getApplication(), ssg.class), DEVICE_ID);
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits up to ten seconds for a condition that another thread brings about. */
	public static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// 100 tries 100 ms apart give about ten seconds; the looper is idled each round so that
		// main-thread callbacks scheduled by the other thread can run. The condition is checked
		// once more after the loop so that the last wait counts.
		for (int i = 0; i < 100 && !condition.call(); i++)
		{
			Thread.sleep(100);
			idle();
		}
		if (!condition.call())
		{
			throw new AssertionError("condition not met in time");
		}
	}

	/** Wakes the free bux polling thread from its sleep, so that it polls the currency server now. */
	public static void pollCurrencyServerNow()
	{
		// Interrupts each live thread that has a stack frame in TapjoyInterface or its nested
		// classes (matched by class-name prefix); a thread sleeping there wakes with
		// InterruptedException.
		for (Thread thread : Thread.getAllStackTraces().keySet())
		{
			for (StackTraceElement frame : thread.getStackTrace())
			{
				if (frame.getClassName().startsWith(TapjoyInterface.class.getName()))
				{
					thread.interrupt();
					// One interrupt per thread is enough, so the frame scan stops at the first
					// match.
					break;
				}
			}
		}
	}

	public static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		// Keeps only the message text, in logged order, so tests can compare it with lists or
		// toString output.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}
}
