/*
 * Hosts the cocos2d-x game as an activity: it loads the native libraries when the class loads,
 * builds the GL view, and on its first creation in the process sets up analytics, purchases,
 * resources, popups and a device id. It publishes itself and a main-thread Handler through static
 * getters so other classes can post UI work. A static pause flag is kept in step with the
 * lifecycle callbacks, which are also forwarded to the GL view, the popup helper and the
 * interstitial controller. Flags and a fallback device id persist in private SharedPreferences.
 */
package com.obvilor.ssg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.obvilor.ads.InterstitialController;
import com.obvilor.noodlenews.Popup;
import com.obvilor.ssg.purchase.PurchaseWrapper;
import com.obvilor.ssg.purchase.TapjoyInterface;
import com.tapjoy.TapjoyConnect;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ssg extends Cocos2dxActivity
{
	public static String SSG_PREFERENCES = "SSG_PREFERENCES";
	public static String PREF_DEVICE_ID = "SSGDeviceId";
	public static String TAG = "ssg";
	
	public static String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

	//Keys for interstitial ads (play haven, chartboost)
	private static String playhaven_token = "YOUR_PLAYHAVEN_TOKEN";
	private static String playhaven_secret = "YOUR_PLAYHAVEN_SECRET";
	private static String chartboost_appid = "YOUR_CHARTBOOST_APP_ID";
	private static String chartboost_signature = "YOUR_CHARTBOOST_SIGNATURE";
	
	private Cocos2dxGLSurfaceView mGLView;
    static
    {
        System.loadLibrary( "cocos2d" );
        System.loadLibrary( "cocosdenshion" );
        System.loadLibrary( "game" );
    }
    
    /**
     * Static, so it survives the activity being destroyed and re-created in the same process; it
     * guards the one-time setup in onCreate.
     */
    private static boolean initialized = false;
    
    /**
     * Starts true; onCreate, onStart and onResume clear it, and onPause and onStop set it.
     */
    private static boolean _isPaused = true;
    public static boolean isPaused() {
    	return _isPaused;
    }
    
    /**
     * Cache for getDeviceId_2; it stays null after a failed lookup, so the next call tries again.
     */
    private static String deviceId = null;
    
    /**
     * Points at the latest created activity; getContext and getHandler return null until onCreate
     * has run.
     */
    private static Cocos2dxActivity myContext = null;
    public static Context getContext()
    {
    	return myContext;
    }
    
    private static Handler myHandler = null;
    public static Handler getHandler()
    {
    	return myHandler;
    }
    
    public static boolean isInitialized()
    {
    	return initialized;
    }

    protected void onStart() {
       FlurryAgent.onStartSession(this, FLURRY_KEY);
       InterstitialController.init(this, playhaven_token, playhaven_secret, chartboost_appid, chartboost_signature);
       InterstitialController.onStart();
       
       _isPaused = false;
    	super.onStart();
    }
    
    protected void onStop() 
    {
     FlurryAgent.onEndSession(this);
     
    	_isPaused = true;
     super.onStop();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
            super.onCreate(savedInstanceState);
            
            String packageName = this.getApplication().getPackageName();
            super.setPackageName(packageName);
            
            setContentView(R.layout.game_demo);
            mGLView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);
            mGLView.setTextField((EditText) findViewById(R.id.textField));

            // getWidth and getHeight are zero until layout, so reading the size is deferred to a
            // Runnable that the view runs later on the UI thread.
            mGLView.post(new Runnable()
            {
                public void run()
                {
                    screenHeight = mGLView.getHeight();
                    screenWidth = mGLView.getWidth();
                }
            });
            
            /* We set the myContext to the newly created activity, which has our game. */
            myContext = this;
            // Created on the main thread inside onCreate, so Runnables posted through getHandler
            // run on the UI thread.
            myHandler = new Handler ();
            
            _isPaused = false;

            if (!initialized)
            {
               setVolumeControlStream (AudioManager.STREAM_MUSIC);
               // Must follow the myContext assignment, because getDeviceId_2 reaches preferences
               // and the telephony service through getContext().
               getDeviceId_2();
               
               TapjoyInterface.startPollingService();
               
               // Connect to Tapjoy
               TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
               

               ResourceWrapper.instance().init (this);
           
               PurchaseWrapper.init(this);
               Popup.appCreate ( this, myHandler );
               
               initialized = true;
            }
    }
    
    @Override
    protected void onPause() 
    {
    	_isPaused = true;
        super.onPause();
        mGLView.onPause();
        Popup.appPausing();
    }
    
    @Override
    protected void onResume() 
    {
    	_isPaused = false;
        super.onResume();
        mGLView.onResume();
        Popup.appResuming(this.getIntent().getExtras ());
        
        InterstitialController.onResume();
    }
    
    @Override
    protected void onNewIntent(Intent intent)
	{
		Popup.appNewIntent(intent.getExtras());
    	super.onNewIntent(intent);
	}
    
    /**
     * Persists a true flag in the private SSG_PREFERENCES file; getContext() must already be set,
     * so call only after onCreate.
     */
    public static void setUserLoggedInToOpenFeint()
	{
    	SharedPreferences prefs = ssg.getContext().getSharedPreferences(SSG_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("OpenFeintAccepted", true);
		editor.commit();
	}
    
    /**
     * Reads the same key, defaulting to false when it was never stored.
     */
    public static boolean hasUserLoggedInToOpenFeint()
    {
    	return ssg.getContext().getSharedPreferences(SSG_PREFERENCES, Context.MODE_PRIVATE).getBoolean("OpenFeintAccepted", false);
    }

    /**
     * Tries three sources in order: the telephony id, then Build.SERIAL on Gingerbread or later,
     * then a stored or newly generated value. The result is cached in deviceId.
     */
    public static String getDeviceId_2()
    {
    	if (deviceId != null)
		{
			return(deviceId);
		}

		String result = null;
		boolean isInvalid = false;
		SharedPreferences settings = ssg.getContext().getSharedPreferences(SSG_PREFERENCES, MODE_PRIVATE);

    	try
    	{	
			TelephonyManager tm = (TelephonyManager)ssg.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	
			if (tm != null)
				result = tm.getDeviceId();
			
			// True only when the telephony id is missing, empty or all zeros.
			isInvalid = !isValidDeviceId(result);
		
			// Build.VERSION.SDK is a string, hence the parse.
			if (isInvalid && Integer.parseInt(android.os.Build.VERSION.SDK) >= android.os.Build.VERSION_CODES.GINGERBREAD)
			{
				result = android.os.Build.SERIAL;
				isInvalid = !isValidDeviceId(result);
			}
			
			if (isInvalid)
			{
				// Local variable that shadows the static cache; it holds only the value saved in
				// preferences by an earlier run.
				String deviceId = settings.getString(PREF_DEVICE_ID, null);
				if (deviceId == null || deviceId.equals(""))
				{
					StringBuffer buff = new StringBuffer();
					buff.append("EMULATOR");
					// Each pass scales Math.random() to 0..99 and takes it modulo 30, so only the
					// first 30 characters can be picked. For example, 0.57 gives 57, then 27,
					// which selects 'r'.
					String constantChars = "1234567890abcdefghijklmnopqrstuvw";
					int total = 32;
					for (int i = 0; i < total; i++) {
						int c = (int)(Math.random() * 100);
						c = c % 30;
				        buff.append( constantChars.charAt(c) );
				    }

					// Lowercasing turns the prefix into "emulator", giving 8 + 32 = 40 characters;
					// saving it keeps the same id across launches.
					result = buff.toString().toLowerCase();
					SharedPreferences.Editor editor = settings.edit();
					editor.putString(PREF_DEVICE_ID, result);
					editor.commit();
				} else
				{
					result = deviceId;
				}
			}
		} catch (Exception e)
		{
			result = null;
			Log.e(TAG, "Error getting deviceID. e: " + e.toString());
		}
    	deviceId = result;
    	return(result);
    }
    
    /**
     * Rejects null, the empty string, the fifteen-zero string and "0"; any other string passes.
     */
    private static boolean isValidDeviceId(String deviceId)
		{
			if (deviceId == null)
			{
				Log.e(TAG, "Device id is null.");
				return(false);
			}
			if (deviceId.length() == 0 || deviceId.equals("000000000000000") || deviceId.equals("0"))
			{
				Log.e(TAG, "Device id is empty or an emulator.");
				return(false);
			}

			deviceId.toLowerCase();
			return(true);
		}
    
  /**
   * Copies the text, then posts a long toast at the bottom of the screen through the main-thread
   * Handler. Nothing is shown before onCreate has set the Handler.
   */
  public static void showManualNotification ( String notificationTxt )
	{
		Handler newHandler = getHandler ();
		final String newNotification = new String ( notificationTxt );
		if ( newHandler != null )
		{
			newHandler.post( new Runnable ()
			{
				public void run ()
				{
					Context appContext = getContext ();
					if ( appContext != null )
					{
						Toast toast = Toast.makeText ( appContext, newNotification, Toast.LENGTH_LONG );
						toast.setGravity ( Gravity.BOTTOM, 0, 0 );
						toast.show ();
					}
				}
			} );
		}
	}
}
