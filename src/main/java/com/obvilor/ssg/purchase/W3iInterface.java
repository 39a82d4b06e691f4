/*
 * Wraps the W3i offer wall: init sets up the publisher with the device id as user id and reports
 * the app run, after which the offer wall can be shown and currency redeemed. Redeemed amounts are
 * summed into an atomic counter that the game drains with getRedeemedTotal, and each balance is
 * also logged to the currency server on a background thread. Both the offer wall and redemption
 * are posted to the game's handler.
 */
package com.obvilor.ssg.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.obvilor.ssg.ssg;
import com.w3i.advertiser.W3iConnect;
import com.w3i.offerwall.ApplicationInputs;
import com.w3i.offerwall.W3iCurrencyListener;
import com.w3i.offerwall.W3iPublisher;
import com.w3i.offerwall.business.Balance;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class W3iInterface {
  public static final String TAG = "W3iInterface";
  // W3i application id
  private final static int W3I_APP_ID = 0;
  static W3iPublisher w3iInstance;
  static Activity activity;
  /**
   * Currency redeemed but not yet collected by the game; updated from callbacks and read from the
   * game.
   */
  static AtomicInteger currencyToAdd = new AtomicInteger();
  
  /**
   * Must run before showOfferWall or redeemCurrency, which both use the publisher it stores.
   */
  public static void init(Context context, Activity activity) {
    ApplicationInputs inputs = new ApplicationInputs();
    inputs.setAppId(W3I_APP_ID);
    inputs.setPublisherUserId(ssg.getDeviceId_2());
    inputs.setApplicationName("Super Stickman Golf");
    inputs.setPackageName("com.obvilor.ssg");
    
    w3iInstance = new W3iPublisher(context, inputs);
    W3iInterface.activity = activity;
    
    W3iConnect w3iConnect = new W3iConnect(activity);
    w3iConnect.appWasRun(W3I_APP_ID);
  }
  
  public static void showOfferWall() {
    Log.i(TAG, "Showing the offer wall");
    Handler newHandler = ssg.getHandler();
    if (newHandler != null) {
      newHandler.post(new Runnable() {
        public void run() {
          w3iInstance.showOfferWall();
        }
      });
    }
  }
  
  public static void redeemCurrency() {
    Handler newHandler = ssg.getHandler();
    if (newHandler != null) {
      newHandler.post(new Runnable() {
        public void run() {
          // The listener sums every balance amount that parses as an integer; unparsable amounts
          // are logged and skipped, but all balances are still passed to logRedemptions.
          w3iInstance.redeemCurrency(activity, new W3iCurrencyListener() {
            public void onRedeem(List<Balance> balances) {
              int total = 0;
              for(Balance bal : balances) {
                try {
                  total += Integer.parseInt(bal.getAmount());
                } catch(NumberFormatException e) {
                  Log.e(TAG, "Could not parse currency from w3i " + bal.getAmount());
                }
              }
              logRedemptions(balances);
              currencyToAdd.addAndGet(total);
            }
  
          });
        }
      });
    }
  }
  
  /**
   * Returns and resets the total atomically, so each redeemed amount is handed out once:
   * redemptions of 10 and 25 give 35, then a second call gives 0.
   */
  public static int getRedeemedTotal() {
    return currencyToAdd.getAndSet(0);
  }
  
  /**
   * Sends one GET per balance to the currency server's "/w3ilog/" path. Balances whose amount does
   * not parse are skipped, a URI error stops the rest of the list, and request failures are
   * ignored.
   */
  static void logRedemptions(final List<Balance> balances) {
    Thread ackThread = new Thread() {
      public void run() {
        for(Balance b : balances) {
          int curr = 0;
          try {
            curr = Integer.parseInt(b.getAmount());
          } catch(Exception e) {
            continue;
          }
          String params = "?device_id=" + ssg.getDeviceId_2() + "&w3i_id=" + b.getId() + "&w3i_eid=" + b.getExternalCurrencyId()+ "&currency=" + curr;
          URI uri;
          try {
            uri = new URI(TapjoyInterface.POLL_SERVER + "/w3ilog/" + params);
          } catch (URISyntaxException e) {
            return;
          }
          HttpGet request = new HttpGet(uri);
          HttpClient client = new DefaultHttpClient();
          try {
            client.execute(request);
          } catch (Exception e) {
            // logging failed
          }
        }
      }
    };
    ackThread.start();
  }
}
