package net.robotmedia.billing;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.request.ResponseCode;

/**
 * Stand-in for the billing library and its store (billing services are not rebuilt here). It
 * answers unpaid: every purchase request ends without payment and the store holds no transaction,
 * unless a test delivers a purchase state change itself.
 */
public class BillingController {
  private static final String TAG = "BillingController";

  public interface IConfiguration {
    public byte[] getObfuscationSalt();

    public String getPublicKey();
  }

  public enum BillingStatus {
    UNKNOWN, SUPPORTED, UNSUPPORTED
  }

  private static final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
  private static final List<Transaction> transactions = new ArrayList<Transaction>();
  private static boolean transactionsRestored = false;

  /**
   * Ignores the configuration, unlike the library, which keeps the salt and public key for
   * handling purchases.
   */
  public static void setConfiguration(IConfiguration configuration) {
  }

  public static void registerObserver(AbstractBillingObserver observer) {
    observers.add(observer);
  }

  /**
   * Always SUPPORTED without asking the store, whereas the library's check goes to the billing
   * service.
   */
  public static BillingStatus checkBillingSupported(Context context) {
    for (AbstractBillingObserver observer : observers) {
      observer.onBillingChecked(true);
    }
    return BillingStatus.SUPPORTED;
  }

  /**
   * Opens no purchase flow: every observer gets RESULT_USER_CANCELED at once, where the library
   * would start the store's purchase.
   */
  public static void requestPurchase(Context context, String itemId) {
    Log.i(TAG, "Purchase of " + itemId + " requested; it ends unpaid.");
    for (AbstractBillingObserver observer : observers) {
      observer.onRequestPurchaseResponse(itemId, ResponseCode.RESULT_USER_CANCELED);
    }
  }

  /**
   * Called by tests only: delivers a purchase state change to the observers, then stores it as
   * its order's state.
   */
  public static void deliverPurchaseStateChange(Transaction transaction) {
    for (AbstractBillingObserver observer : observers) {
      observer.onPurchaseStateChanged(transaction);
    }
    for (Transaction t : getTransactions(null, transaction.productId)) {
      if (t.orderId.equals(transaction.orderId)) {
        transactions.remove(t);
      }
    }
    transactions.add(transaction);
  }

  public static List<Transaction> getTransactions(Context context) {
    return new ArrayList<Transaction>(transactions);
  }

  public static List<Transaction> getTransactions(Context context, String itemId) {
    List<Transaction> result = new ArrayList<Transaction>();
    for (Transaction t : transactions) {
      if (t.productId.equals(itemId)) {
        result.add(t);
      }
    }
    return result;
  }

  public static void restoreTransactions(Context context) {
    Log.i(TAG, "Transactions restored.");
    transactionsRestored = true;
  }

  public static boolean isTransactionsRestored() {
    return transactionsRestored;
  }

  public static void confirmNotifications(Context context, String itemId, String notificationId) {
    Log.i(TAG, "Confirmed notification " + notificationId + " for " + itemId + ".");
  }

  public static boolean isPurchasedNet(Context context, String itemId) {
    for (Transaction t : getTransactions(context, itemId)) {
      if (t.purchaseState == Transaction.PurchaseState.PURCHASED) {
        return true;
      }
    }
    return false;
  }
}
