package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.request.ResponseCode;

/**
 * Stand-in for the billing library's observer (billing services are not rebuilt here): the
 * billing controller tells it of each answer.
 */
public abstract class AbstractBillingObserver {
  public AbstractBillingObserver(Activity activity) {
  }

  public abstract void onBillingChecked(boolean supported);

  public abstract void onPurchaseStateChanged(Transaction transaction);

  public abstract void onRequestPurchaseResponse(String itemId, ResponseCode response);

  public boolean isTransactionsRestored() {
    return BillingController.isTransactionsRestored();
  }
}
