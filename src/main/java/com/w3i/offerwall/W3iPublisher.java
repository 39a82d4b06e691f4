/*
 * Gives the host app one object through which it starts the offer wall, featured offers, currency
 * redemption, sessions and rate or upgrade prompts. The constructor checks its inputs and writes
 * the app id, application name, user id, package name and application context into
 * PublisherSharedDataManager, and the other methods read those values back, so an instance must be
 * built before any of them is called. Every public method except the constructor catches its own
 * exceptions and only logs them, so callers never see a failure. rateMyApp and upgradeMyApp differ
 * only in the text they build and both hand it to showRateUpgradeDialog.
 */
package com.w3i.offerwall;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.w3i.advertiser.NetworkConnectionManager;
import com.w3i.common.Log;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.dialogs.CustomAlertDialog;
import com.w3i.offerwall.listeners.OnDialogButtonClick;
import com.w3i.offerwall.manager.ActivityManager;
import com.w3i.offerwall.manager.ManagementService;
import com.w3i.offerwall.manager.PublisherSharedDataManager;
import com.w3i.offerwall.manager.SessionManager;
import com.w3i.offerwall.ui.ThemeManager;

/**
 * W3iPublisher class provides the main interface to 
 * the publisher sdk library
 * 
 *
 */
public class W3iPublisher 
{ 
	/**
	 * Validates in order: inputs null first, because the later checks call methods on it. A failed
	 * check throws IllegalArgumentException before anything is stored, so an earlier instance's
	 * shared values stay in place.
	 */
	public W3iPublisher(Context context, ApplicationInputs inputs)
	{
		if (inputs == null)
		{
			Log.e("Inputs cannot be null in W3iPublisher.intialize().");
			throw new IllegalArgumentException("Inputs cannot be null in W3iPublisher.intialize().");
		} 
		
		// Ids of zero or below are rejected, for example 0 or -3, and the message starts with the
		// rejected value.
		if (inputs.getAppId() <= 0)
		{
			Log.e(inputs.getAppId() + " is not a valid application id.");
			throw new IllegalArgumentException(inputs.getAppId() + " is not a valid application id.");
		}
		
		// Trimming first means a name made only of spaces fails just as null or empty does.
		if (inputs.getPackageName() == null || inputs.getPackageName().trim().equals("")) {
			Log.e("Package name cannot be empty or null.");
			throw new IllegalArgumentException("Package name cannot be empty or null.");
		}
		
		// Only the application context is kept, not the passed one, so the stored context is not
		// tied to a single screen; a null context throws here after the input checks but before
		// any value is stored.
		PublisherSharedDataManager.setContext(context.getApplicationContext());
		PublisherSharedDataManager.setAppId( inputs.getAppId() );
		PublisherSharedDataManager.setApplicationName( inputs.getApplicationName() );
		PublisherSharedDataManager.setPublisherUserId( inputs.getPublisherUserId() );
		PublisherSharedDataManager.setPackageName( inputs.getPackageName() );
	}
	
	public ThemeManager getThemeManager()
	{
		return ThemeManager.getInstance();
	}
	
	public void enableLogging(boolean isEnabled) 
	{
		Log.enableLogging(isEnabled);
	}
	
	/**
	 * Uses the context saved by the constructor; any failure is logged and swallowed instead of
	 * reaching the caller.
	 */
	public void showOfferWall()
	{ 
		try
		{
			Context context = PublisherSharedDataManager.getContext();
			
			new ActivityManager().startOfferwallActivity(context);
			Log.d("In W3iPublisher: Showing OfferWall");
		}
		catch(Exception e) 
		{
			Log.e("There was an unexpected exception while showing the OfferWall.");
			e.printStackTrace();
		}
	}
	
	public void release()
	{
		try {
			ManagementService.getInstance().release();
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught while releasing the managers");
			e.printStackTrace();
		}
	}
	
	/**
	 * A null inputs or an empty package name ends up in the catch below, so nothing is shown and
	 * only a log line remains.
	 */
	public void rateMyApp(final Activity context, DialogInputs inputs, final W3iClickListener clickListener) 
	{
		try {
			final String packageName = PublisherSharedDataManager.getPackageName();
			final String applicationName = PublisherSharedDataManager.getApplicationName();
			
			if (packageName == null || packageName.trim().equals("")) {
				throw new NullPointerException("Package name cannot be empty or null in dialog inputs.");
			}
			
			// A null currency name becomes Currency in the title and currency in the body; a
			// non-null name is used unchanged in both.
			final String currencyTitleName = (inputs.getCurrencyName() == null) ? "Currency" : inputs.getCurrencyName();
			final String currencyLCName = (inputs.getCurrencyName() == null) ? "currency" : inputs.getCurrencyName();
			
			String titleMessage = "Earn FREE " + currencyTitleName;
			// Example: app name null, amount 50, currency null gives "If you like this app, please
			// rate it and earn 50 currency."; an amount of 0 gives "earn free currency".
			String userMessage = "If you like " + ((applicationName == null) ? "this app" : applicationName) + ", please rate it and earn " 
								+ ((inputs.getCurrencyAmount() == 0) ? "free" : inputs.getCurrencyAmount()) + " " + currencyLCName + ".";

			showRateUpgradeDialog(context, inputs.getIcon(), packageName, titleMessage, userMessage, clickListener);
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in rateMyApp()");
			e.printStackTrace();
		}
	}

	public void upgradeMyApp(final Activity context, DialogInputs inputs, final W3iClickListener clickListener) 
	{ 
		try {
			final String packageName = PublisherSharedDataManager.getPackageName();
			final String applicationName = PublisherSharedDataManager.getApplicationName();
			
			if (packageName == null || packageName.trim().equals("")) {
				throw new NullPointerException("Package name cannot be empty or null in dialog inputs.");
			}
			
			final String currencyTitleName = (inputs.getCurrencyName() == null) ? "Currency" : inputs.getCurrencyName();
			final String currencyLCName = (inputs.getCurrencyName() == null) ? "currency" : inputs.getCurrencyName();
			
			String titleMessage = "Earn FREE " + currencyTitleName;
			// Unlike rateMyApp, a blank application name also falls back to "this app" here.
			String userMessage = "Enable automatic updating of " + ((applicationName == null || applicationName.trim().equals("")) ? "this app" : applicationName) + " at Android Market and earn " + 
								((inputs.getCurrencyAmount() == 0) ? "free" : inputs.getCurrencyAmount()) + " " + currencyLCName + ".";

			showRateUpgradeDialog(context, inputs.getIcon(), packageName, titleMessage, userMessage, clickListener);
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in upgradeMyApp()");
			e.printStackTrace();
		}
	}
 
	/**
	 * Shows nothing when there is no network connection, and the caller is not told.
	 */
	private static void showRateUpgradeDialog(final Activity context, Drawable icon, final String packageName, String title, 
								String userMessage, final W3iClickListener clickListener) 
	{	
		try {
			boolean isConnected = NetworkConnectionManager.getInstance(context).isConnected();
			if (isConnected) {
				new CustomAlertDialog(context, title, userMessage, "Cancel", "Ok", icon, new OnDialogButtonClick() {
					public void onClick(DialogInterface dialog, int which) {
						try {
						switch (which) {
							// The negative button opens the store page for the package in a new
							// task, then reports true to the listener.
							case DialogInterface.BUTTON_NEGATIVE:
								Intent rateMyAppIntent = new Intent(Intent.ACTION_VIEW);
								rateMyAppIntent.setData(Uri.parse("market://details?id=" + packageName));
								rateMyAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(rateMyAppIntent);
								
								if (clickListener != null) {
									clickListener.onClick(true);
								}
								
								dialog.dismiss();
							break;
							
							// The positive button only reports false and closes the dialog.
							case DialogInterface.BUTTON_POSITIVE:
								if (clickListener != null) {
									clickListener.onClick(false);
								}
								dialog.dismiss();
							break;
						}
						} catch (Exception e) {
							Log.d("W3iPublisher: Exception caught in showRateUpgradeDialog() custom dialog listener.");
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in showRateUpgradeDialog()");
			e.printStackTrace();
		}
	}
 
	/**
	 * Asks the server only when connected; otherwise the call silently does nothing.
	 */
	public void showFeaturedOffer(Activity context) 
	{
		try 
		{
			if (NetworkConnectionManager.getInstance(context).isConnected())
			{
				ServerRequestManager.getInstance().getFeaturedOffer(context);
			}
		}
		catch (Exception e) 
		{
			Log.e("There was a problem calling GetFeaturedOffer: " + e);
		}
	}
	
	/**
	 * The listener is both stored in shared data and passed to the balance request, so later code
	 * that reads the stored one gets the same object.
	 */
	public void redeemCurrency(Activity context, W3iListener currencyListener) 
	{ 
		try {
			NetworkConnectionManager.getInstance(context);
			PublisherSharedDataManager.setCurrencyListener(currencyListener);
			ServerRequestManager.getInstance().getDeviceBalance(context, currencyListener);
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in redeemCurrency()");
			e.printStackTrace();
		}
	}
	
	/**
	 * Both session calls go to SessionManager's static methods; a failure is logged and the caller
	 * continues.
	 */
	public void createSession() {
		try {
			SessionManager.createSession();
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in createSession()");
			e.printStackTrace();
		}
	}
	
	public void endSession() {
		try {
			SessionManager.endSession();
		} catch (Exception e) {
			Log.d("W3iPublisher: Exception caught in endSession()");
			e.printStackTrace();
		}
	}
}
