/*
 * A RelativeLayout that wraps a VideoView and adds an overlay of controls: a close button, a
 * progress bar, and elapsed and total time labels. Calling start() plays the video, builds the
 * controls on the first call and begins polling the buffer level through a Handler. A tap shows
 * the controls for three seconds; while they are visible and the video plays, updateProgress
 * reposts itself every 500 ms. Playback completion, or the user acknowledging the error dialog,
 * detaches and resets the MediaPlayer and calls release(). release() clears the controls, the
 * dialog, pending messages and every child view, and then notifies the user-set callback.
 */
package com.w3i.offerwall.custom.views;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.w3i.common.Log;
import com.w3i.offerwall.dialogs.CustomAlertDialog;
import com.w3i.offerwall.interfaces.ICustomVideoView;
import com.w3i.offerwall.listeners.OnDialogButtonClick;
import com.w3i.offerwall.manager.ImageService;
import com.w3i.offerwall.ui.DeviceScreenSize;
import com.w3i.offerwall.ui.ScreenDependendSize;

public class CustomVideoView extends RelativeLayout implements ICustomVideoView
{
	private VideoView videoView = null;
	/**
	 * Stays null until the first start(), and goes back to null after release(); every use checks
	 * for null.
	 */
	private Controls controls = null;
	
	/**
	 * Fixed ids given to the layout and its children through setId.
	 */
	public final int ID_CHILD_VIDEO_VIEW = 1000;
	public final int ID_CUSTOM_VIDEO_VIEW = 1001;
	public final int ID_CONTROLS = 1002;
	public final int ID_CLOSE = 1003;
	public final int ID_PROGRESS_BAR = 1004;
	public final int ID_TIME_ELAPSED = 1005;
	public final int ID_TIME_DURATION = 1006;
	public final int ID_PROGRESS_CONTAINER = 1007;
	
	private final int PROGRESS_UPDATE_PERIOD = 500; //ms
	private final int CONTROLS_DEFAULT_TIMEOUT = 3000; //ms
	private final int MARGIN_CONTROLS_TOP = 10;
	private final int MARGIN_CONTROLS_LEFT = 10;
	private final int MARGIN_CONTROLS_BOTTOM = 10;
	private final int MARGIN_CONTROLS_RIGHT = 10;
	
	/**
	 * The what codes that the handler below handles.
	 */
	private final int MSG_UPDATE_PROGRESS = 0;
	private final int MSG_HIDE = 1;
	private final int MSG_UPDATE_BUFFER = 2;
	
	/**
	 * setParams passes this to setScreensizes together with the screen size before
	 * createCloseButton reads its size field, so the constructor's call order matters.
	 */
	private ScreenDependendSize closeButtonSize = new ScreenDependendSize(25,30,30,40);
	private boolean controlsAreDisplayed = false;
	/**
	 * Refreshed every 5 s by MSG_UPDATE_BUFFER and only logged on completion; start() sets it back
	 * to 0.
	 */
	private int buffered = 0;
	/**
	 * Set only by onError and passed to the completion callback; release() does not clear it.
	 */
	private boolean errorOccured = false;
	
	private CustomAlertDialog errorDialog = null;
	
	/**
	 * The formatted total length, cached once the duration is known so it is not reformatted on
	 * every tick.
	 */
	private String videoDuration = null;
	
	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the view, so every
	 * message below runs on that thread.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case MSG_UPDATE_PROGRESS :
				// Removing ticks that are already queued keeps a single progress chain alive. For
				// example, a tap during playback calls updateProgress and posts a second tick;
				// that tick is dropped when the first one fires.
				removeMessages(MSG_UPDATE_PROGRESS);
				updateProgress();
				break;
			case MSG_HIDE :
				hideControls();
				break;
			case MSG_UPDATE_BUFFER:
				if(videoView!=null)
				{
					buffered = videoView.getBufferPercentage();
				}
				// Buffer polling reposts itself without end until release() removes
				// MSG_UPDATE_BUFFER.
				sendEmptyMessageDelayed(MSG_UPDATE_BUFFER, 5000);
				break;
			}
		};
	};
	
	private OnVideoCompleted userSetOnCompletionListener = null;
	
	private OnCompletionListener onCompletionListener = new OnCompletionListener()
	{
		@Override
		public void onCompletion(MediaPlayer mp)
		{
			// Every listener is detached and the player reset, so no further MediaPlayer callbacks
			// reach this view once release() below tears it down.
			mp.setOnCompletionListener(null); //remove our listeners
			mp.setOnBufferingUpdateListener(null);
			mp.setOnErrorListener(null);
			mp.setOnInfoListener(null);
			mp.setOnPreparedListener(null);
			mp.setOnSeekCompleteListener(null);
			mp.setOnVideoSizeChangedListener(null);
			mp.reset();
			Log.d("VideoLayout: buffered " + buffered);
			
			// Teardown happens before the callback, which receives the reset player and whether an
			// error occurred.
			release();
			if(userSetOnCompletionListener!=null)
			{
				userSetOnCompletionListener.videoCompleted(mp, errorOccured);
			}
		}
	};
	
	private OnClickListener onLayoutClick = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Each tap restarts the 3 s hide timer.
			showControls(CONTROLS_DEFAULT_TIMEOUT);
		}
	};
	
	private OnErrorListener onError = new OnErrorListener()
	{
		@Override
		public boolean onError(final MediaPlayer mPlayer, int what, int extra)
		{
			Log.d("CustomVideoView Error Code: " + extra);
			Log.d("CustomVideoView What Code: " + what);
			// Used for any what code other than the two handled below.
			String dialogBody = "This video cannot be played";
			switch(what)
			{
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				dialogBody = "Server error.";
				Log.d("CustomVideoView: MediaPlayer server died error.");
				break;
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				dialogBody = "Unknown error.";
				Log.d("CustomVideoView: MediaPlayer unknown error. Error Code: " + extra);
				break;
			}
			errorOccured = true;
			// The dialog is built once and reused. Because it cannot be cancelled, its Ok button
			// is the only way to leave the error state.
			if(errorDialog==null)
			{
				errorDialog = new CustomAlertDialog(getContext(), "Media Player Error", dialogBody, null, "Ok", null, 
				new OnDialogButtonClick()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						switch(which)
						{
						case DialogInterface.BUTTON_NEGATIVE: //"Ok" button
							dialog.dismiss();
							// An acknowledged error ends through the same completion path, so the
							// callback gets errorOccured as true.
							onCompletionListener.onCompletion(mPlayer);
							break;
						}
					}
				});
				
				errorDialog.setCancelable(false);
			}
			errorDialog.show();
			mPlayer.reset();
			// Returning true marks the error as handled, so MediaPlayer does not call the
			// OnCompletionListener on its own; completion then waits for the Ok button.
			return true;
		}
	};
	
	private OnClickListener onClose = null;
	
	public CustomVideoView(Context context, DeviceScreenSize screenSize)
	{
		super(context);
		setParams(screenSize);
		createVideoView(context);
	}
	
	private void setParams(DeviceScreenSize screenSize)
	{
		ScreenDependendSize.setScreensizes(screenSize, closeButtonSize);
		setId(ID_CUSTOM_VIDEO_VIEW);
	}

	private void createVideoView(Context context)
	{
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		videoView = new VideoView(context);
		videoView.setLayoutParams(params);
		videoView.setId(ID_CHILD_VIDEO_VIEW);
		addView(videoView);
		// Keeps the video surface below the controls overlay added later.
		videoView.setZOrderOnTop(false);
		videoView.setOnErrorListener(onError);
		videoView.setOnCompletionListener(onCompletionListener);
	}
	
	private void createControls()
	{
		// Rebuilt controls must recompute the cached length string.
		videoDuration =null; //reset the duration if it was previously assigned
		controls = new Controls(getContext());
		// The controls stay hidden until a tap on the layout shows them.
		controls.setVisibility(INVISIBLE);
		controls.setId(ID_CONTROLS);
		addView(controls);
		
		// A close listener set before the controls existed is attached here.
		if(onClose!=null)
		{
			controls.close.setOnClickListener(onClose);
		}
		// Taps are handled only once controls exist, that is, after the first start().
		setOnClickListener(onLayoutClick);
	}
	
	private void updateProgress()
	{
		// Progress is drawn only while the controls are visible; hideControls stops the chain by
		// clearing controlsAreDisplayed.
		if(controlsAreDisplayed && videoView!=null && controls!=null)
		{
			int position = videoView.getCurrentPosition();
			int duration = videoView.getDuration();
			
			// Position is scaled to the 0..1000 range of the bar; with 30000 ms played of 120000
			// ms the bar gets 250, and with no duration yet it stays at 0. The long literal keeps
			// position * 1000 from overflowing int on long videos.
			int newPosition = duration > 0 ? (int)(position * 1000l / duration) : 0;
			// The buffer percentage is scaled to the same 0..1000 range, so 40% gives 400.
			int bufferedPosition = videoView.getBufferPercentage() * 10;
			String videoLength;
			
			// While the duration is unknown, for example -1, convertTime(-1) yields "00:00"
			// because -1/1000 is 0, and nothing is cached.
			if(duration>0)
			{
				if(videoDuration == null)
					videoDuration = convertTime(duration);
				
				videoLength = videoDuration;
			}
			else
			{
				videoLength = convertTime(duration);
			}
			
			controls.customProgress.setPosition(newPosition);
			controls.customProgress.setBufferPosition(bufferedPosition);
			controls.elapsed.setText(convertTime(position));
			controls.duration.setText(videoLength);
			
			// Ticks are reposted only while the video plays, so pausing freezes the display until
			// the next showControls or seekTo.
			if(videoView.isPlaying())
			{
				if(handler!=null)
				{
					handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, PROGRESS_UPDATE_PERIOD);
				}
			}
		}
	}
	
	/**
	 * Converts milliseconds to "m:ss" form with hours added only when nonzero and not padded. For
	 * example, 65000 gives "01:05" and 3725000 gives 3725 s, which is "1:02:05".
	 */
	private String convertTime(int time)
	{
		int hours = (time / 1000) / 3600;
		int minutes = ((time / 1000) / 60) % 60;
		int seconds = (time / 1000) % 60;
		String hoursString = (hours > 0) ? hours + ":" : "";
		
		String timeString = hoursString + ((minutes > 9) ? minutes : "0" + minutes) + ":" 
				+ ((seconds > 9) ? seconds : "0" + seconds);
		
		return timeString;
	}
	
	private void hideControls()
	{
		handler.removeMessages(MSG_UPDATE_PROGRESS);
		if(controls!=null)
		{
			controls.setVisibility(INVISIBLE);
			controlsAreDisplayed = false;
		}
	}
	
	/**
	 * timeout only decides whether a hide is scheduled; the delay itself is always
	 * CONTROLS_DEFAULT_TIMEOUT.
	 */
	private void showControls(long timeout)
	{
		if(controls!=null)
		{
			// This flag must be set before updateProgress, which returns early without it; the
			// texts are filled before the controls become visible.
			controlsAreDisplayed = true;
			updateProgress();
			controls.setVisibility(VISIBLE);
			controls.bringToFront();
			if(timeout>0)
			{
				// Dropping the pending hide makes repeated taps extend the display instead of
				// hiding it early.
				handler.removeMessages(MSG_HIDE);
				handler.sendEmptyMessageDelayed(MSG_HIDE, CONTROLS_DEFAULT_TIMEOUT);
			}
		}
	}
	
	@Override
	public void start()
	{
		videoView.start();
		if(controls==null)
		{
			createControls();
		}
		buffered = 0;
		// The first buffer poll runs after 500 ms, and later polls run every 5 s.
		handler.sendEmptyMessageDelayed(MSG_UPDATE_BUFFER, 500);
	}
	
	public void pause()
	{
		if(videoView!=null)
		{
			videoView.pause();
		}
	}

	public void setOnPreparedListener(OnPreparedListener listener)
	{
		if(videoView!=null)
		{
			videoView.setOnPreparedListener(listener);
		}
	}
	
	@Override
	public void stopPlayback()
	{
		// videoView is assigned in the constructor and never cleared, so these delegating methods
		// do no null check.
		videoView.stopPlayback();
	}

	@Override
	public void setVideoSource(String source)
	{
		videoView.setVideoPath(source);
	}

	public void setOnCompletionListener(OnVideoCompleted listener)
	{
		userSetOnCompletionListener = listener;
	}
	
	@Override
	public void setOnCloseListener(OnClickListener onClose)
	{
		this.onClose = onClose;
		// Controls that already exist get the new listener at once; otherwise createControls
		// attaches it.
		if(controls!=null)
		{
			controls.close.setOnClickListener(onClose);
		}
	}

	@Override
	public boolean isPlaying()
	{
		return videoView.isPlaying();
	}
	
	@Override
	public void seekTo(int msec)
	{
		videoView.seekTo(msec);
		// This refreshes the bar at once, but only while the controls are shown.
		updateProgress();
	}
	
	@Override
	public int getDuration()
	{
		return videoView.getDuration();
	}
	
	@Override
	public int getCurrentPosition()
	{
		return videoView.getCurrentPosition();
	}
	
	/**
	 * Tears down in order: the controls and their listeners, the error dialog, every pending
	 * handler message, the tap listener, and then all children including the VideoView.
	 */
	@Override
	public void release()
	{
		if(controls!=null) 
		{
			controls.release(); 
			controls = null; 
		}
		if(errorDialog!=null)
		{
			errorDialog.dismiss();
			errorDialog = null;
		}
		
		handler.removeMessages(MSG_HIDE);
		handler.removeMessages(MSG_UPDATE_PROGRESS);
		handler.removeMessages(MSG_UPDATE_BUFFER);
		setOnClickListener(null);
		removeAllViews();
	}

	/**
	 * Receives the reset MediaPlayer and whether onError fired during this playback.
	 */
	public interface OnVideoCompleted
	{
		public void videoCompleted(MediaPlayer mP, boolean errorOccured);
	}
	
	/**
	 * The overlay: a close button at the top right and, along the bottom, a row holding the
	 * elapsed label, the progress bar and the duration label.
	 */
	private class Controls extends RelativeLayout
	{
		private Button close = null;
		private LinearProgressBar customProgress = null;
		private TextView elapsed = null;
		private TextView duration = null;
		private LinearLayout progressLayout = null;
		
		public Controls(Context context)
		{
			super(context);
			setupLayout();
			// createProgressLayout must run before createCustomProgressBar, which fills
			// progressLayout.
			createCloseButton(context);
			createProgressLayout(context);
			createCustomProgressBar(context);
		}
		
		private void setupLayout()
		{
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.setMargins(MARGIN_CONTROLS_LEFT, MARGIN_CONTROLS_TOP, MARGIN_CONTROLS_RIGHT, MARGIN_CONTROLS_BOTTOM);
			setLayoutParams(params);
		}
		
		private void createProgressLayout(Context context)
		{
			progressLayout = new LinearLayout(context);
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			params.setMargins(5, 5, 5, 5);
			progressLayout.setLayoutParams(params);
			progressLayout.setId(ID_PROGRESS_CONTAINER);
			addView(progressLayout);
		}
		
		private void createCloseButton(Context context)
		{
			LayoutParams params = new LayoutParams(closeButtonSize.size, closeButtonSize.size);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			
			close = new Button(context);
			close.setLayoutParams(params);
			close.setBackgroundDrawable(new ImageService().getDrawableImage(getContext(), "close_button.png"));
			close.setId(ID_CLOSE);
			addView(close);
		}
		
		private void createCustomProgressBar(Context context)
		{
			// With a weight sum of 100 and a bar weight of 100, the bar takes all the width left
			// over after the two wrap_content labels.
			progressLayout.setWeightSum(100.f);
			progressLayout.setGravity(Gravity.CENTER_VERTICAL);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 100.f);
			customProgress = new LinearProgressBar(context);
			customProgress.setLayoutParams(params);
			// The 0..1000 maximum matches the scale used in updateProgress.
			customProgress.setMax(1000);
			customProgress.setId(ID_PROGRESS_BAR);
			
			elapsed = new TextView(context);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			elapsed.setLayoutParams(params1);
			elapsed.setId(ID_TIME_ELAPSED);
			elapsed.setMaxLines(1);
			
			duration = new TextView(context);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			duration.setLayoutParams(params2);
			duration.setId(ID_TIME_DURATION);
			duration.setMaxLines(1);
			
			// The order of these adds fixes the row as elapsed, bar, duration.
			progressLayout.addView(elapsed);
			progressLayout.addView(customProgress);
			progressLayout.addView(duration);
		}
		
		/**
		 * Dropping the click listener and background before removing the children clears the
		 * button's references to them.
		 */
		public void release()
		{
			close.setOnClickListener(null);
			close.setBackgroundDrawable(null);
			customProgress.release();
			removeAllViews();
		}
	}
}
