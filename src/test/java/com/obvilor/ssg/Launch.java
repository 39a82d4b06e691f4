/*
 * Starts the app against a local CurrencyServer holding a 25-bux grant for DEVICE_ID. It prints
 * the view tree, the device id, billing support and the pending free bux transactions, then pauses
 * and stops the activity and shuts the server. It asserts nothing; its output is for a person to
 * read.
 */
package com.obvilor.ssg;

import android.view.View;
import android.view.ViewGroup;

import com.obvilor.ssg.purchase.PurchaseWrapper;
import com.obvilor.ssg.purchase.TapjoyInterface;
import com.obvilor.ssg.purchase.Transaction;

import currencyserver.CurrencyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does, with a free bux grant waiting on the currency server's stand-in:
 * run with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		CurrencyServer server = new CurrencyServer(false);
		// The grant is made before start so that the first poll after launch can find it.
		server.grant(AppStarter.DEVICE_ID, 25);

		ActivityController<ssg> controller = AppStarter.start();

		ViewGroup layout = (ViewGroup) controller.get().findViewById(android.R.id.content);
		printViews(layout.getChildAt(0), "");
		System.out.println("device id: " + ssg.getDeviceId_2());
		System.out.println("billing supported: " + PurchaseWrapper.isBillingSupported());
		// Waits up to about ten seconds (100 × 100 ms) for the polling thread to record a
		// transaction; if none arrives, no transaction lines are printed.
		for (int i = 0; i < 100 && TapjoyInterface.getTransactionsToProcess().isEmpty(); i++)
		{
			Thread.sleep(100);
		}
		for (Transaction t : TapjoyInterface.getTransactionsToProcess())
		{
			System.out.println("free bux transaction " + t.getId() + ": " + t.getCurrency() + " bux");
		}

		controller.pause().stop();
		System.out.println("paused and stopped");
		server.stop();
	}

	private static void printViews(View view, String indent)
	{
		// Views without an id print only their class; views with one add their resource entry
		// name.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println("view: " + indent + view.getClass().getName() + id);
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				// Each level of nesting adds two spaces of indent.
				printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
