/*
 * Polls a currency server for offer-wall transactions, holds the ones not yet acknowledged, and
 * sends acknowledgements back. A background thread fetches the server's list every 30 seconds,
 * drops ids that TapjoyTransactionDB already marks as acked (re-acking them), then adds the rest
 * to pendingTransactions and the database. The game reads a snapshot with getTransactionsToProcess
 * and passes it to sendAckForTransactionsArray, which marks the ids acked locally and removes them
 * from pending once the server answers 200. The server's "disabled" flag, kept in
 * pollingServiceEnabled, also decides whether showOfferWall opens the Tapjoy offers.
 */
package com.obvilor.ssg.purchase;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.obvilor.ssg.ssg;
import com.tapjoy.TapjoyConnect;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TapjoyInterface {
  private static final String TAG = "TapjoyInterface";
  public static final String POLL_SERVER = "http://currency.example";
  
  /**
   * Guards startPollingService so only one polling thread is created.
   */
  private static boolean pollingServiceStarted = false;
  /**
   * Set from each poll; stays false until the first successful poll, so the offer wall reports
   * itself unavailable before then.
   */
  private static boolean pollingServiceEnabled = false;
  /**
   * Keyed by transaction id and written from the poll and ack threads, hence the synchronized
   * wrapper.
   */
  private static Map<Integer, Transaction> pendingTransactions = Collections
      .synchronizedMap(new HashMap<Integer, Transaction>());
  /**
   * Built when the class is first loaded, so ssg.getContext() must already return a usable context
   * by then.
   */
  private static TapjoyTransactionDB transactionDB = new TapjoyTransactionDB(ssg.getContext());

  public static void startPollingService() {
    if (pollingServiceStarted) {
      return;
    }
    final Handler newHandler = ssg.getHandler();
    // The started flag is set only when a handler exists, so a call made before the handler is
    // available can be retried later.
    if (newHandler != null) {
      pollingServiceStarted = true;
      final Thread pollThread = new Thread() {
        public void run() {
          // For example, a device id of "abc" gives the request path
          // "/check/?device_id=abc&game_id=1".
          String params = "?device_id=" + ssg.getDeviceId_2() + "&game_id=1";
          URI uri;
          try {
            uri = new URI(POLL_SERVER + "/check/" + params);
          } catch (URISyntaxException e) {
            FlurryAgent.onError("currency_server_malformed_url", POLL_SERVER + "/check/" + params, "");
            return;
          }
          // Runs for the life of the process; every exception is logged and the loop carries on.
          while (true) {
            try {
              // Skips the request while the game is paused or has no connected network, but still
              // sleeps before checking again.
              if (!ssg.isPaused()) {
                ConnectivityManager cm = (ConnectivityManager) ssg.getContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                if (netInfo != null && netInfo.isConnected()) {
                  checkCurrency(uri);
                }
              }
            } catch (JSONException e) {
              FlurryAgent.onError("currency_server_json_exception", e.getMessage(), "");
            } catch (Exception e) {
              Log.e(TAG, e.getMessage());
            }
    
            try {
              Thread.sleep(1000 * 30);
            } catch (InterruptedException e) {
              // do nothing
            }
          }
    
        }
    
        public void checkCurrency(URI uri) throws IOException, ClientProtocolException, JSONException {
          HttpGet request = new HttpGet(uri);
          HttpClient client = new DefaultHttpClient();
          ResponseHandler<String> handler = new BasicResponseHandler();
          String responseBody = client.execute(request, handler);
          JSONObject response = new JSONObject(responseBody);
          // A response without a "disabled" boolean throws JSONException, which the loop reports
          // and survives.
          pollingServiceEnabled = !response.getBoolean("disabled");
          if (pollingServiceEnabled) {
            HashMap<Integer, Transaction> newTransactions = parsePollingResponse(response);
            // Must run before putAll so that ids already acked locally are not queued again.
            removeOldTransactions(newTransactions);
            pendingTransactions.putAll(newTransactions);
            // store in DB
            transactionDB.saveTransaction(newTransactions.values());
          }
        }
      };
      
      // Only the thread's start is posted to the handler; the polling itself runs on its own
      // thread.
      newHandler.post(new Runnable() {
        public void run() {
          pollThread.start();
        }
      });
    }
  }

  /**
   * Strips ids the database already marks as acked from newTransactions in place and tells the
   * server again about them. For example, polling ids 4 and 9 when 9 is acked locally leaves only
   * 4 in the map and sends an ack for 9.
   */
  private static void removeOldTransactions(HashMap<Integer, Transaction> newTransactions) {
    // The empty check matters because the database's id list formatter needs at least one id.
    if (newTransactions.isEmpty()) {
      return;
    }
    // remove transaction ids we have seen from the new list
    HashMap<Integer, Transaction> acked = transactionDB.getAckedTransactionsWithIds(new ArrayList<Integer>(newTransactions.keySet()));
    if(acked == null) {
      return;
    }
    ArrayList<Integer> removedIds = new ArrayList<Integer>();
    for (Integer ackedKey : acked.keySet()) {
      newTransactions.remove(ackedKey); // remove from this hashmap so we don't process
      removedIds.add(ackedKey); // add to list of ids to send ack back to server
    }
    // Send back to server saying we got it
    sendAckForTransactions(removedIds);
  }

  /**
   * Each array entry needs integer "id" and "currency" fields; a later entry with the same id
   * replaces an earlier one. Every result starts unacked.
   */
  private static HashMap<Integer, Transaction> parsePollingResponse(JSONObject response)
      throws JSONException {
    HashMap<Integer, Transaction> newTransactions = new HashMap<Integer, Transaction>();
    JSONArray transactions = response.getJSONArray("transactions");
    int length = transactions.length();
    for (int i = 0; i < length; i++) {
      JSONObject trans = transactions.getJSONObject(i);
      int transactionId = trans.getInt("id");
      int currency = trans.getInt("currency");

      newTransactions.put(transactionId, new Transaction(transactionId, currency, false));
    }
    return newTransactions;
  }

  public static void showOfferWall() {
    ConnectivityManager cm = (ConnectivityManager) ssg.getContext().getSystemService(
        Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isConnected()) {
      // Network failure is checked first, so with no connection the network message is shown even
      // if the service is disabled.
      if (!pollingServiceEnabled) {
        ssg.showMessageBox("Unavailable",
            "Free golf bux are not available at this time.  You can try again later.");
      } else {
        Handler newHandler = ssg.getHandler();
        if (newHandler != null) {
          newHandler.post(new Runnable() {
            @Override
            public void run() {
              final Context appContext = ssg.getContext();
              if (appContext != null) {
                TapjoyConnect.getTapjoyConnectInstance().showOffers();
              }
            }
          });
        }
      }
    } else {
      ssg.showMessageBox("Attention",
          "A network error has occurred.  Do you have a network connection?");
    }
  }

  public static boolean isPollingServiceEnabled() {
    return pollingServiceEnabled;
  }

  /**
   * Returns a snapshot, so later polls or acks do not change the list the caller is working
   * through.
   */
  public static ArrayList<Transaction> getTransactionsToProcess() {
    ArrayList<Transaction> copy = new ArrayList<Transaction>(pendingTransactions.size());
    // A synchronized map's values view must be iterated while holding the map's own lock.
    synchronized (pendingTransactions) { // just to ensure we don't get ConcurrentModificationException.
      for (Transaction t : pendingTransactions.values()) {
        copy.add(t);
      }
    }
    return copy;
  }

  /**
   * Sends acks for the given transactions by id; callers pass back what getTransactionsToProcess
   * returned after crediting it.
   */
  public static void sendAckForTransactionsArray(ArrayList<Transaction> transactions) {
    ArrayList<Integer> ids = new ArrayList<Integer>(transactions.size());
    for (Transaction t : transactions) {
      ids.add(t.getId());
    }
    TapjoyInterface.sendAckForTransactions(ids);
  }
  
  public static String getTapjoyUserID() {
    return ssg.getDeviceId_2();
  }

  /**
   * The database is marked acked before the network call, so a failed request still keeps these
   * ids from being queued again by later polls, while they stay in pendingTransactions.
   */
  public static void sendAckForTransactions(final ArrayList<Integer> transactionIds) {
    // ack to the server in a thread; on success the transactions are no longer pending
    Thread ackThread = new Thread() {
      public void run() {
        // put acknowledgement in the DB
        transactionDB.markTransactionsAcked(transactionIds);
        
        // build a list of the acknowledge log ids
        String params = "?device_id=" + ssg.getDeviceId_2();
        // For ids [3, 7] this builds "?device_id=...&id=3&id=7".
        for (int i = 0; i < transactionIds.size(); i++) {
          params += "&id=" + transactionIds.get(i);
        }
        URI uri;
        try {
          uri = new URI(POLL_SERVER + "/acknowledgement/" + params);
        } catch (URISyntaxException e) {
          FlurryAgent.onError("currency_server_malformed_url", POLL_SERVER + "/acknowledgement/" + params, "");
          return;
        }
        HttpGet request = new HttpGet(uri);
        HttpClient client = new DefaultHttpClient();
        try {
          HttpResponse response = client.execute(request);
          // Only a 200 response removes the ids from pending; other statuses are reported and the
          // ids stay.
          if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            FlurryAgent.onError("currency_server_ack_non_200_response", "Got response " + response.getStatusLine().getStatusCode(), "");
          } else {
            for(Integer id : transactionIds) {
              pendingTransactions.remove(id);
            }
          }
        } catch (Exception e) {
          // ack failed
        }
      }
    };
    ackThread.start();
  }
  
  // Do a toast style notice with text as given.
  public static void showManualNotification(String notificationTxt) {
    final Handler newHandler = ssg.getHandler();
    final String newNotification = new String(notificationTxt);
    if (newHandler != null) {
      newHandler.post(new Runnable() {
        @Override
        public void run() {
          final Context appContext = ssg.getContext();
          if (appContext != null) {
            Toast toast = Toast.makeText(appContext, newNotification, 
                Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
          }
        }
      });
    }
  }
}
