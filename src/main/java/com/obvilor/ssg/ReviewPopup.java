/*
 * Asks the player for a review in a dialog and records a tap on the positive button, so a later
 * credit check can pay 50 once. Both UI methods post their work to the activity's Handler. They do
 * nothing while that Handler or the activity Context is still null.
 */
package com.obvilor.ssg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReviewPopup 
{
	/**
	 * Used as a flag: any entry means an unpaid review tap. The concurrent map lets the click
	 * listener and shouldCredit touch it without a lock.
	 */
	static Map<String,Integer> clicks = new ConcurrentHashMap<String, Integer>();
	
	/**
	 * Returns 50 and clears the flag if a tap was recorded, otherwise 0. After one tap, the first
	 * call gives 50 and the next gives 0.
	 */
	public static int shouldCredit ()
	{
		int credit = 0;
		if (!clicks.isEmpty())
		{
			clicks.clear();
			credit = 50;
		}
		
		return credit;
	}
	
	public static void showSuccess ()
	{
		Handler newHandler = ssg.getHandler ();
		if (newHandler != null)
		{
			newHandler.post (new Runnable () 
			{
				public void run ()
				{
					Context appContext = ssg.getContext ();
					if (appContext != null)
					{
						Toast toast = Toast.makeText(appContext, "Thanks!  You've received 50 golf bux!", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.show();	
					}
				}
			});
		}
	}
	
	public static void popUpReview()
	{
		Handler newHandler = ssg.getHandler();
		if (newHandler != null)
		{
			newHandler.post(new Runnable()
			{
				public void run ()
				{
					final Context appContext = ssg.getContext ();
					if (appContext != null)
					{
						Dialog d = new AlertDialog.Builder(appContext)
						.setTitle("Like our game?")
						.setMessage("If you enjoy our game, please consider leaving us a positive review on the Amazon App Store!")
						.setPositiveButton("Yes!", new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int whichButton) 
							{
								// Recorded before the store page is opened, so the credit is owed
								// whether or not a review is written.
								clicks.put("Clicked", 50);
								Intent intent = new Intent(Intent.ACTION_VIEW);
					    		intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=com.obvilor.ssg"));
					    		appContext.startActivity(intent);
							}
						})
						.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								/* User clicked Cancel */
						}
					})
					.create();
					d.show();
				}
				}
			});
		}
	}
}
