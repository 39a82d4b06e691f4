/*
 * Plays a video offer full-screen in landscape, taking the video and action URLs from the
 * launching intent's extras. A server session is created in onResume and ended in onPause, so each
 * visible period has its own session. The completion listener reports the action only when
 * playback ends without error, and it finishes the activity either way. The close button also
 * finishes the activity, while back only seeks.
 */
package com.w3i.offerwall.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.w3i.common.Log;
import com.w3i.offerwall.communication.ServerRequestManager;
import com.w3i.offerwall.custom.views.CustomVideoView;
import com.w3i.offerwall.custom.views.CustomVideoView.OnVideoCompleted;
import com.w3i.offerwall.manager.DensityManager;
import com.w3i.offerwall.util.Unbinder;

/**
 * 
 * Activity that plays a video offer and reports the action
 * once the video has completed without error.
 *
 */
public class ComplexVideoOfferActivity extends Activity {

	private CustomVideoView video = null;
	private String videoUrl = null;
	private String actionUrl = null;

	/**
	 * Finishes on every completion, so an errored video closes without reporting the action.
	 */
	private OnVideoCompleted onCompletion = new OnVideoCompleted() {

		@Override
		public void videoCompleted(MediaPlayer mp, boolean error) {
			Log.d("ComplexVideoOfferActivity: in OnCompletionListener()");
			if (noErrorCheck(error)) {
				Log.d("ComplexVideoOfferActivity: Action taken -> " + actionUrl);
				ServerRequestManager.getInstance().actionTaken(actionUrl, ComplexVideoOfferActivity.this);
			}
			finish();
		}

		private boolean noErrorCheck(boolean error) {
			return !error;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DeviceScreenSize dim = DensityManager.getDeviceScreenSize(this);
		
		// getStringExtra returns null when the extra is absent, leaving the URL null.
		videoUrl = getIntent().getStringExtra("VideoURL");
		actionUrl = getIntent().getStringExtra("ActionUrl");
		video = new CustomVideoView(this, dim);
		setContentView(video);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Log.d("ComplexVideoOfferActivity: VideoURL = " + videoUrl + ", ActionURL = " + actionUrl);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		ServerRequestManager.getInstance().createSession();
		// The source and listeners are set again on each resume, before start.
		video.setVideoSource(videoUrl);
		video.setOnCompletionListener(onCompletion);
		video.setOnCloseListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		video.start();
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		ServerRequestManager.getInstance().endSession();
	}
	
	/**
	 * Skips the video ahead by ten seconds instead of leaving the activity.
	 */
	@Override
	public void onBackPressed() {
		if (video.isPlaying()){			
			// Positions are in milliseconds, so 10000 is ten seconds. When the video is not
			// playing, back does nothing and does not leave the activity.
			video.seekTo(video.getCurrentPosition() + 10000);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		video.release();
		Unbinder.unbindReferences(video);
	}

}
