package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine is not rebuilt here): it holds the
 * screen size that the game reads and shows the game's message boxes.
 */
public class Cocos2dxActivity extends Activity
{
	private static final String TAG = "Cocos2dxActivity";

	protected static int screenWidth;
	protected static int screenHeight;

	private static Activity running = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		running = this;
	}

	public void setPackageName(String name)
	{
		Log.i(TAG, "Package name " + name + ".");
	}

	public static void showMessageBox(final String title, final String message)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				Log.i(TAG, "Message box " + title + ": " + message);
				new AlertDialog.Builder(running).setTitle(title).setMessage(message).setPositiveButton("OK", null).create().show();
			}
		});
	}
}
