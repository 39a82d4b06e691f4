/*
 * Launches the offer wall's screens and outside links through intents. Each method builds one
 * intent, starts it and logs any exception instead of throwing, so a caller cannot learn that a
 * launch failed. The video offer path runs in two stages: a redirect lookup runs first, and the
 * video activity starts from its completion callback with the URL that callback receives.
 */
package com.w3i.offerwall.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.w3i.common.Log;
import com.w3i.common.OnTaskCompletedListener;
import com.w3i.offerwall.Constants;
import com.w3i.offerwall.communication.HttpRedirectResolver;
import com.w3i.offerwall.ui.ComplexVideoOfferActivity;
import com.w3i.offerwall.ui.HistoryActivity;
import com.w3i.offerwall.ui.OfferDescriptionActivity;
import com.w3i.offerwall.ui.OfferwallActivity;

public class ActivityManager {

    /**
     * Starts the OfferwallActivity. The FLAG_ACTIVITY_NEW_TASK flag is set
     * only if the application context was passed.
     * 
     * @param context
     *            Can be an activity context or the application context. If
     *            the latter the FLAG_ACTIVITY_NEW_TASK flag will be set.
     */
    public void startOfferwallActivity(Context context) {
        try {
            Intent intentOfferwall = new Intent(context, OfferwallActivity.class);
            // Android refuses to start an activity from a non-activity context without
            // FLAG_ACTIVITY_NEW_TASK; comparing the reference with the application context detects
            // that case, while an activity context keeps the new screen in the caller's task.
            if (context == context.getApplicationContext()) {
                intentOfferwall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intentOfferwall);
        } catch (Exception e) {
            Log.d("ActivityManager: Unexpected exception caught in startOfferwallActivity()");
            e.printStackTrace();
        }
    }

    public void moveToMarket(Context context, String packageNameForMarket) {
        try {
            Intent intentMarketInstall = new Intent(android.content.Intent.ACTION_VIEW);
            // The string is used as the intent's data URI exactly as given, so it has to be a
            // complete URI.
            intentMarketInstall.setData(Uri.parse(packageNameForMarket));
            intentMarketInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentMarketInstall);
        } catch (Exception e) {
            Log.d("ActivityManager: Unexpected exception caught in moveToMarket()");
            e.printStackTrace();
        }
    }

    public void startOfferDescriptionActivity(Context context) {
        try {
            Intent showFeaturedOfferActivity = new Intent(context, OfferDescriptionActivity.class);
            // Unlike the offer wall and history launches, this one sets FLAG_ACTIVITY_NEW_TASK for
            // every context, activity or not.
            showFeaturedOfferActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(showFeaturedOfferActivity);
        } catch (Exception e) {
            Log.d("ActivityManager: Unexpected exception caught in startOfferDescriptionActivity()");
            e.printStackTrace();
        }
    }

    public void startHistoryActivity(Context context) {
        try {
            Intent activityHistory = new Intent(context, HistoryActivity.class);
            if (context == context.getApplicationContext()) {
                activityHistory.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(activityHistory);
        } catch (Exception e) {
            Log.d("ActivityManager: Unexpected exception caught in startHistoryActivty()");
            e.printStackTrace();
        }
    }

    public void startComplexVideoOfferActivity(final Context context, String videoUrl, final String actionUrl) {
        try {
            // The activity starts only once the lookup reports a URL, so nothing opens if creating
            // or starting the lookup throws.
            HttpRedirectResolver lookupTask = new HttpRedirectResolver(Constants.userAgent, new OnTaskCompletedListener() {

                @Override
                public void onTaskCompleted(String url) {
                    try {
                        Intent intentVideoOffer = new Intent(context, ComplexVideoOfferActivity.class);
                        // The reported URL and the untouched action URL travel as the VideoURL and
                        // ActionUrl extras; the receiving activity must read those exact keys.
                        if (context.getApplicationContext() == context) {
                            intentVideoOffer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intentVideoOffer.putExtra("VideoURL", url);
                        intentVideoOffer.putExtra("ActionUrl", actionUrl);
                        context.startActivity(intentVideoOffer);
                    } catch (Exception e) {
                        Log.d("ActivityManager: Unexpected exception caught in startComplexVideoOffer() onTaskCompleted()");
                        e.printStackTrace();
                    }
                }
            });
            lookupTask.execute(Uri.parse(videoUrl));
        } catch (Exception e) {
            Log.d("ActivityManager: Unexpected exception caught in startComplexVideoOffer()");
            e.printStackTrace();
        }
    }

}
