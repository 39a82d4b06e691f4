/*
 * Adapts the PlayHaven SDK to IInterstitialProvider. The constructor writes the token and secret
 * into the static PHConfig before sending the open request. Only the most recent preloaded request
 * is kept, and show sends it when the placement matches.
 */
package com.obvilor.ads;

import android.app.Activity;

import com.playhaven.src.common.PHConfig;
import com.playhaven.src.publishersdk.content.PHPublisherContentRequest;
import com.playhaven.src.publishersdk.open.PHPublisherOpenRequest;

public class PlayHaven implements IInterstitialProvider
{
	private PHPublisherContentRequest c_req = null;
	private Activity context;

	public PlayHaven(Activity context, String token, String secret) {
		this.context = context;
		PHConfig.token  = token;
		PHConfig.secret = secret;
		new PHPublisherOpenRequest(context).send();
	}
	
	public void preloadInterstitial(String placement)
	{
		PHPublisherContentRequest r = new PHPublisherContentRequest(context, placement);
		// A newer preload replaces any earlier one, so preloading "a" then "b" leaves only "b"
		// ready.
		c_req = r;
		r.preload();
	}

	public void showInterstitial(String placement)
	{
		// c_req is not cleared after sending, so showing the same placement again re-sends this
		// request.
		if(c_req != null && c_req.placement.equals(placement))
		{
			c_req.send();
		}
		else // non-preloaded content
		{
			PHPublisherContentRequest r = new PHPublisherContentRequest(context, placement);
			// Without a preload, the overlay is shown at once while the content loads.
			r.setOverlayImmediately(true);
			r.send();
		}
	}
}
