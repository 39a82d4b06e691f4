package currencyserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's currency server (a game's server is not rebuilt here), on 127.0.0.1:80,
 * which runs reach as currency.example through stubs/hosts. It keeps a ledger of free bux per
 * device: whoever starts it grants transactions, /check/ answers a device's transactions not yet
 * acknowledged and /acknowledgement/ marks them acknowledged.
 */
public class CurrencyServer {
  private static final String TAG = "CurrencyServer";

  private final HttpServer server;
  private final boolean disabled;
  // device id -> transaction id -> currency, for transactions not yet acknowledged
  private final Map<String, Map<Integer, Integer>> unacked = new LinkedHashMap<String, Map<Integer, Integer>>();
  private int nextId = 1;

  public CurrencyServer(boolean disabled) throws IOException {
    this.disabled = disabled;
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
    server.createContext("/check/", this::check);
    server.createContext("/acknowledgement/", this::acknowledge);
    server.start();
    Log.i(TAG, "Started" + (disabled ? " disabled." : "."));
  }

  /** Grants currency to a device as a new transaction; returns its id. */
  public synchronized int grant(String deviceId, int currency) {
    int id = nextId++;
    ledger(deviceId).put(id, currency);
    Log.i(TAG, "Granted transaction " + id + " of " + currency + " to " + deviceId + ".");
    return id;
  }

  public void stop() {
    server.stop(0);
  }

  private Map<Integer, Integer> ledger(String deviceId) {
    if (!unacked.containsKey(deviceId)) {
      unacked.put(deviceId, new LinkedHashMap<Integer, Integer>());
    }
    return unacked.get(deviceId);
  }

  private synchronized void check(HttpExchange exchange) throws IOException {
    Map<String, List<String>> params = params(exchange);
    JSONArray transactions = new JSONArray();
    try {
      if (!disabled && params.containsKey("device_id")) {
        for (Map.Entry<Integer, Integer> t : ledger(params.get("device_id").get(0)).entrySet()) {
          transactions.put(new JSONObject().put("id", t.getKey()).put("currency", t.getValue()));
        }
      }
      answer(exchange, 200, new JSONObject().put("disabled", disabled).put("transactions", transactions).toString());
    } catch (JSONException e) {
      answer(exchange, 500, e.getMessage());
    }
  }

  private synchronized void acknowledge(HttpExchange exchange) throws IOException {
    Map<String, List<String>> params = params(exchange);
    if (!params.containsKey("device_id")) {
      answer(exchange, 400, "device_id missing");
      return;
    }
    Map<Integer, Integer> ledger = ledger(params.get("device_id").get(0));
    if (params.containsKey("id")) {
      for (String id : params.get("id")) {
        ledger.remove(Integer.valueOf(id));
        Log.i(TAG, "Acknowledged transaction " + id + ".");
      }
    }
    answer(exchange, 200, "");
  }

  private static Map<String, List<String>> params(HttpExchange exchange) throws IOException {
    Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    String query = exchange.getRequestURI().getRawQuery();
    if (query != null) {
      for (String pair : query.split("&")) {
        String[] kv = pair.split("=", 2);
        String key = URLDecoder.decode(kv[0], "UTF-8");
        if (!params.containsKey(key)) {
          params.put(key, new ArrayList<String>());
        }
        params.get(key).add(kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
      }
    }
    return params;
  }

  private static void answer(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes("UTF-8");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    OutputStream out = exchange.getResponseBody();
    out.write(bytes);
    out.close();
  }
}
