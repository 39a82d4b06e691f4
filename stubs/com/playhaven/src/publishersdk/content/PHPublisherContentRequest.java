package com.playhaven.src.publishersdk.content;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for PlayHaven's content request (ad services are not rebuilt here): it logs the
 * placement that it preloads or shows.
 */
public class PHPublisherContentRequest
{
	private static final String TAG = "PHPublisherContentRequest";

	public String placement;
	private boolean preloaded = false;
	private boolean overlayImmediately = false;

	public PHPublisherContentRequest(Context context, String placement)
	{
		this.placement = placement;
	}

	public void setOverlayImmediately(boolean overlayImmediately)
	{
		this.overlayImmediately = overlayImmediately;
	}

	public void preload()
	{
		preloaded = true;
		Log.i(TAG, "Preloaded " + placement + ".");
	}

	public void send()
	{
		Log.i(TAG, "Sent " + placement + (preloaded ? " preloaded" : "") + (overlayImmediately ? " with the overlay at once" : "") + ".");
	}
}
