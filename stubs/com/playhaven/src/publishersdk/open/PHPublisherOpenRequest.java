package com.playhaven.src.publishersdk.open;

import android.content.Context;
import android.util.Log;

import com.playhaven.src.common.PHConfig;

/**
 * Stand-in for PlayHaven's open request (ad services are not rebuilt here): it logs the session
 * that it would open.
 */
public class PHPublisherOpenRequest
{
	public PHPublisherOpenRequest(Context context)
	{
	}

	public void send()
	{
		Log.i("PHPublisherOpenRequest", "Open request sent with token " + PHConfig.token + ".");
	}
}
