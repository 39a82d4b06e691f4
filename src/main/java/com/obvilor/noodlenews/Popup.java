/*
 * Queues news popups parsed from launch or new-intent extras and shows them as dialogs, but only
 * while the activity is in the foreground. take() records each transaction id once in taken and
 * appends the popup to waiting. showWaiting() posts one show() per waiting popup to the handler
 * and empties the list, and it does this only after appResuming has set running. appCreate must
 * run first, because show() builds dialogs on the stored context and showWaiting does nothing
 * without a handler. addBux adds a taken popup's bux to a running total at most once per id, and
 * shouldCredit drains that total.
 */
package com.obvilor.noodlenews;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * News popups delivered in an intent's extras. Each is shown once while the app runs; its button
 * credits its bux, which the game collects with shouldCredit().
 */
public class Popup
{
	private static final String TAG = "Popup";

	private static Context context = null;
	private static Handler handler = null;
	/**
	 * Set by appResuming and cleared by appPausing; while it is false, popups stay in waiting, so
	 * a popup delivered during a pause is shown at the next resume.
	 */
	private static boolean running = false;

	/**
	 * Every popup taken so far by transaction id, so the same extras delivered again are ignored.
	 */
	private static final Map<Integer, PopupTransaction> taken = new HashMap<Integer, PopupTransaction>();
	/**
	 * Popups taken but not yet posted to the handler.
	 */
	private static final List<PopupTransaction> waiting = new ArrayList<PopupTransaction>();
	/**
	 * Ids already credited; Set.add returns false for a repeat, so a second addBux for the same id
	 * adds nothing.
	 */
	private static final Set<Integer> credited = new HashSet<Integer>();
	/**
	 * Bux added since the last shouldCredit call.
	 */
	private static int buxToCredit = 0;

	public static void appCreate(Context appContext, Handler appHandler)
	{
		context = appContext;
		handler = appHandler;
	}

	public static synchronized void appPausing()
	{
		running = false;
	}

	/**
	 * Extras are taken before the flag is set, and showWaiting runs last, so this intent's popup
	 * and any queued during the pause are posted together.
	 */
	public static synchronized void appResuming(Bundle extras)
	{
		take(extras);
		running = true;
		showWaiting();
	}

	public static synchronized void appNewIntent(Bundle extras)
	{
		take(extras);
		showWaiting();
	}

	public static synchronized void addBux(int transactionId)
	{
		PopupTransaction popupObj = taken.get(transactionId);
		// Example: with popup 7 worth 20 bux, addBux(7) adds 20, a second addBux(7) finds 7 in
		// credited and adds nothing, and an id never taken adds nothing.
		if (popupObj != null && credited.add(transactionId))
		{
			buxToCredit += popupObj.getBux();
		}
	}

	/**
	 * Returns the bux credited since the last call and resets the total to 0.
	 */
	public static synchronized int shouldCredit()
	{
		int credit = buxToCredit;
		buxToCredit = 0;
		return credit;
	}

	private static void take(Bundle extras)
	{
		// Extras without an "id" key are not popups; a bundle delivered again with an id already
		// taken is dropped by the next check.
		if (extras == null || !extras.containsKey("id"))
		{
			return;
		}
		int id = extras.getInt("id");
		if (taken.containsKey(id))
		{
			return;
		}
		// Bundle returns 0 for a missing int key and null for a missing string key.
		PopupTransaction popupObj = new PopupTransaction(id, extras.getInt("popup_id"), extras.getString("type"),
				extras.getString("parameter1"), extras.getString("parameter2"), extras.getInt("bux"));
		taken.put(id, popupObj);
		waiting.add(popupObj);
	}

	private static void showWaiting()
	{
		// Each show() runs later on the handler's thread rather than inside this synchronized
		// call.
		if (!running || handler == null)
		{
			return;
		}
		for (final PopupTransaction popupObj : waiting)
		{
			handler.post(new Runnable()
			{
				public void run()
				{
					show(popupObj);
				}
			});
		}
		// Clearing after posting means each popup is posted at most once, however often the app
		// resumes.
		waiting.clear();
	}

	private static void show(PopupTransaction popupObj)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Only the three known types get a dialog; any other type is logged and dropped, and it
		// has already left waiting.
		if ("alert".equals(popupObj.getType()))
		{
			builder.setMessage(popupObj.getParameter1()).setPositiveButton("OK", new AlertPopupClickListener(popupObj));
		}
		else if ("image".equals(popupObj.getType()))
		{
			ImageView image = new ImageView(context);
			image.setImageURI(Uri.parse(popupObj.getParameter1()));
			builder.setView(image).setPositiveButton("OK", new ImagePopupClickListener(popupObj));
		}
		else if ("url".equals(popupObj.getType()))
		{
			builder.setMessage(popupObj.getParameter1()).setPositiveButton("Open", new OpenUrlPopupClickListener(context, popupObj));
		}
		else
		{
			Log.e(TAG, "Unknown popup type " + popupObj.getType() + ".");
			return;
		}
		Log.i(TAG, "Showing popup " + popupObj.getPopupId() + " of transaction " + popupObj.getId() + ".");
		builder.create().show();
	}
}
