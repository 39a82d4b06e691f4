/*
 * Bridges an in-app billing library to native game code. init registers a configuration and an
 * observer whose callbacks turn purchase responses and state changes into PurchaseInfo records
 * queued in a shared static list. buyItem starts a purchase only while that list is empty, so the
 * queue also acts as the pending-purchase flag. handleAllMessages later drains a snapshot of the
 * queue, passing each record to the native handler, showing a bux notification and confirming
 * notifications that carry an id. init must run first, since most other methods use the stored
 * Activity.
 */
package com.obvilor.ssg.purchase;

import android.app.Activity;
import android.util.Log;

import com.obvilor.ssg.ssg;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;
import net.robotmedia.billing.request.ResponseCode;

public class PurchaseWrapper {

	private static String TAG = "PurchaseWrapper";
	/**
	 * Copy-on-write, so observer callbacks can add records while handleAllMessages iterates and
	 * removes them.
	 */
	private static List<PurchaseInfo> purchaseRequests = new CopyOnWriteArrayList<PurchaseInfo>();
	/**
	 * Set at the end of init and set again whenever onBillingChecked fires.
	 */
	private static boolean billingSupported = false;

	static Activity ctx = null;

	public static void init(Activity ctx) {
		PurchaseWrapper.ctx = ctx;

		BillingController.IConfiguration conf = new BillingController.IConfiguration() {

			@Override
			public byte[] getObfuscationSalt() {

				// Placeholder salt
				return new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				        0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
			}

			@Override
			public String getPublicKey() {
				// Placeholder for the XOR-encoded public key
				byte[] SOME_RANDOM_BYTES = new byte[] {};

				// Placeholder for the XOR mask
				byte[] SOME_OTHER_BYTES = new byte[] { 0 };

				// Decode the public key by XOR-ing it with the repeating mask
				StringBuffer buffer = new StringBuffer(SOME_RANDOM_BYTES.length);
				// The mask repeats: with a 3-byte mask, input byte 3 is XORed with mask byte 0
				// again.
				for (int i = 0; i < SOME_RANDOM_BYTES.length; i++) {

					int otherByte = SOME_OTHER_BYTES[i % SOME_OTHER_BYTES.length];
					buffer.append((char) (SOME_RANDOM_BYTES[i] ^ otherByte));
				}

				return buffer.toString();
			}
		};

		AbstractBillingObserver obs = new AbstractBillingObserver(ctx) {

			@Override
			public void onRequestPurchaseResponse(String itemId, ResponseCode response) {
				Log.v(TAG, "Got response code " + response.name() + " for " + itemId);

				// A record is queued for every response, even RESULT_OK; only other codes mark it
				// NOT_CONTINUED, while an OK record stays PENDING until handleAllMessages drains
				// it.
				PurchaseInfo purchaseInfo = new PurchaseInfo(NoodlePurchaseState.PENDING, itemId);
				purchaseRequests.add(purchaseInfo);

				switch (response) {
					case RESULT_OK:
						break;
					case RESULT_SERVICE_UNAVAILABLE:
					case RESULT_USER_CANCELED:
					case RESULT_DEVELOPER_ERROR:
					case RESULT_ERROR:
					default:
						purchaseInfo.setState(NoodlePurchaseState.NOT_CONTINUED);
						break;
				}
			}

			@Override
			public void onPurchaseStateChanged(Transaction tran) {

				Log.v(TAG, "Purchase state changed for " + tran.productId + ", state is " + tran.purchaseState.toString());
				PurchaseInfo purchaseInfo = new PurchaseInfo(NoodlePurchaseState.UNKNOWN, tran.productId, tran.notificationId);

				List<Transaction> transactions = BillingController.getTransactions(ctx, tran.productId);
				for (Transaction t : transactions) {
					// A transaction already stored with the same order id and the same state means
					// a repeated notification, so nothing is queued or confirmed for it.
					if (t.orderId.equalsIgnoreCase(tran.orderId) && t.purchaseState == tran.purchaseState) {
						return; // Already received this notification.
					}
				}

				// Any state other than these three leaves the record UNKNOWN, and it is still
				// queued.
				switch (tran.purchaseState) {
					case PURCHASED:
						purchaseInfo.setState(NoodlePurchaseState.SUCCESS);
						break;
					case CANCELLED:
						purchaseInfo.setState(NoodlePurchaseState.CANCELLED);
						break;
					case REFUNDED:
						purchaseInfo.setState(NoodlePurchaseState.REFUNDED);
						break;
				}

				purchaseRequests.add(purchaseInfo);
			}

			@Override
			public void onBillingChecked(boolean supported) {
				billingSupported = supported;
				// Restores past transactions after the billing check unless the observer reports
				// they were already restored.
				if (!isTransactionsRestored()) {
					BillingController.restoreTransactions(PurchaseWrapper.ctx);
				}
			}
		};

		BillingController.setConfiguration(conf);
		BillingController.registerObserver(obs);
		billingSupported = BillingController.checkBillingSupported(ctx) == BillingController.BillingStatus.SUPPORTED;
	}

	public static boolean buyItem(String sku) {
		// Any queued record, whatever its state, blocks a new purchase until handleAllMessages
		// drains the queue.
		if (hasPendingPurchase()) {
			return false;
		}

		BillingController.requestPurchase(ctx, sku);
		return true;
	}

	public static String getItemPrice(String sku) {
		return "";
	}

	public static void handleAllMessages() {
		if (!purchaseRequests.isEmpty()) {
			Log.v(TAG, "Handle all messages");
			List<PurchaseInfo> copy = new ArrayList<PurchaseInfo>(purchaseRequests);
			for (PurchaseInfo purchaseInfo : copy) {
				CatalogItem item = CatalogItem.getBuckItem(purchaseInfo.getSku());
				Log.v(TAG, "handle the message for " + purchaseInfo.getSku() + " in state " + purchaseInfo.getState());
				// The native side receives the item's ordinal id and the NoodlePurchaseState
				// ordinal, so reordering that enum changes what native code sees.
				handleMessage(item.ordinalId, purchaseInfo.getState().ordinal());
				showMessageForItem(item, purchaseInfo.getState());
				confirmPurchases(purchaseInfo);
			}

			// Removing by the snapshot rather than clearing keeps records queued during the loop,
			// as long as they are not equal to one already handled.
			purchaseRequests.removeAll(copy);
		}
	}

	private static void confirmPurchases(PurchaseInfo purchaseInfo) {
		/*
		 * Send confirmation
		 */
		Log.v(TAG, "handle the message for " + purchaseInfo.getSku() + " in state " + purchaseInfo.getState() + "id = " + purchaseInfo.getNotifyId());
		if (purchaseInfo.getNotifyId() != null) {
			switch (purchaseInfo.getState()) {
				// SUCCESS falls through to the confirm call with CANCELLED and REFUNDED; UNKNOWN,
				// PENDING and NOT_CONTINUED records are not confirmed.
				case SUCCESS:

				case CANCELLED:
				case REFUNDED:
					Log.v(TAG, "Confirming " + purchaseInfo.getSku() + " with nid=" + purchaseInfo.getNotifyId());
					BillingController.confirmNotifications(ctx, purchaseInfo.getSku(), purchaseInfo.getNotifyId());
				default:
					break;
			}
		}
	}

	public static boolean isBillingSupported() {
		return billingSupported;
	}

	public static boolean hasPendingPurchase() {
		return purchaseRequests.size() > 0;
	}

	public static boolean hasPurchased(String sku) {
		return BillingController.isPurchasedNet(ctx, sku);
	}

	public static boolean hasEverPurchased() {
		List<Transaction> transactions = BillingController.getTransactions(ctx);
		// Any PURCHASED transaction, for any sku, makes this true.
		for (Transaction t : transactions) {
			switch (t.purchaseState) {
				case PURCHASED:
					return true;
			}
		}

		return false;
	}

	public static boolean purchaseBucks(int sku) {
		CatalogItem item = CatalogItem.getBuckItem(sku);

		// The 150-bux item is swapped for PURCHASE_150_FOR_5_NEW before buying; buyItem's result
		// is not passed on, so this returns true even when a queued record blocks the purchase.
		if (item.sku.equals("ssg_bux_150")) {
			item = CatalogItem.PURCHASE_150_FOR_5_NEW;
		}
		buyItem(item.sku);
		return true;
	}

	public static String getBuckPrice(int sku) {

		CatalogItem item = CatalogItem.getBuckItem(sku);
		return getItemPrice(item.sku);
	}

	public static void showMessageForItem(CatalogItem item, NoodlePurchaseState state) {

		int buxAmt = 0;

		// Items not listed leave buxAmt at 0, and then no notification is shown.
		switch (item) {
			case PURCHASE_50_FOR_2:
				buxAmt = 50;
				break;
			case PURCHASE_150_FOR_5:
			case PURCHASE_150_FOR_5_NEW:
				buxAmt = 150;
				break;
			case PURCHASE_500_FOR_10:
				buxAmt = 500;
				break;
			case PURCHASE_1500_FOR_20:
				buxAmt = 1500;
				break;
			case PURCHASE_5000_FOR_50:
				buxAmt = 5000;
				break;
			default:

		}

		if (buxAmt != 0) {

			// Only SUCCESS, CANCELLED and REFUNDED produce a message; other states stay silent.
			switch (state) {
				case SUCCESS:
					ssg.showManualNotification("You've been credited with " + buxAmt + " Golf Bux!");
					break;
				case CANCELLED:
				case REFUNDED:
					ssg.showManualNotification("Removed " + buxAmt + " Golf Bux because the purchase was canceled or refunded.");
					break;
			}
		}
	}

	/**
	 * Implemented in native code and called once per drained record from handleAllMessages.
	 */
	private static native void handleMessage(int skuOrdinal, int purchaseState);
}
