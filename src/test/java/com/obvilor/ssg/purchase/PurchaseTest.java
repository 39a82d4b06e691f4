/*
 * Exercises PurchaseWrapper with the billing library's BillingController. An unpaid request ends
 * as NOT_CONTINUED with no credit or confirmation. A delivered purchase credits bux with a toast
 * and is confirmed, a repeat delivery is ignored, and a refund removes the bux. A cancellation is
 * confirmed, and CatalogItem lookups by index and by sku are checked.
 */
package com.obvilor.ssg.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvilor.ssg.AppStarter;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest
{
	@Before
	public void start()
	{
		AppStarter.start();
	}

	/**
	 * Builds a billing Transaction with only the fields these tests set; the notification id is
	 * what the confirmation log names.
	 */
	private static Transaction transaction(String orderId, String sku, String notificationId, Transaction.PurchaseState state)
	{
		Transaction t = new Transaction();
		t.orderId = orderId;
		t.productId = sku;
		t.notificationId = notificationId;
		t.purchaseState = state;
		return t;
	}

	/**
	 * Runs the queued purchase messages and then any work posted to the main looper.
	 */
	private static void handleAllMessages()
	{
		PurchaseWrapper.handleAllMessages();
		AppStarter.idle();
	}

	@Test
	public void unpaidRequestReachesTheGameAsNotContinued()
	{
		// Index 1 requests ssg_bux_50; the billing controller logs that the request ends unpaid,
		// leaving a pending purchase.
		assertTrue(PurchaseWrapper.purchaseBucks(1));
		assertTrue(AppStarter.logs("BillingController").contains("Purchase of ssg_bux_50 requested; it ends unpaid."));
		assertTrue(PurchaseWrapper.hasPendingPurchase());

		handleAllMessages();

		assertTrue(AppStarter.logs("PurchaseWrapper").contains("handle the message for ssg_bux_50 in state NOT_CONTINUED"));
		assertFalse(PurchaseWrapper.hasPendingPurchase());
		// A NOT_CONTINUED purchase gets no toast and no confirmation.
		assertEquals(0, ShadowToast.shownToastCount());
		assertFalse(AppStarter.logs("BillingController").toString().contains("Confirmed"));
	}

	@Test
	public void deliveredPurchaseCreditsIsConfirmedOnceAndRefundRemoves()
	{
		Transaction bought = transaction("order-1", "ssg_bux_500", "n1", Transaction.PurchaseState.PURCHASED);
		BillingController.deliverPurchaseStateChange(bought);
		handleAllMessages();

		assertEquals("You've been credited with 500 Golf Bux!", ShadowToast.getTextOfLatestToast());
		assertTrue(AppStarter.logs("BillingController").contains("Confirmed notification n1 for ssg_bux_500."));
		assertTrue(PurchaseWrapper.hasPurchased("ssg_bux_500"));

		// Delivering the same purchase again leaves nothing pending.
		BillingController.deliverPurchaseStateChange(bought);
		assertFalse(PurchaseWrapper.hasPendingPurchase());

		// The same order id with a new notification id n2 and state REFUNDED takes back the 500
		// bux.
		BillingController.deliverPurchaseStateChange(transaction("order-1", "ssg_bux_500", "n2", Transaction.PurchaseState.REFUNDED));
		handleAllMessages();

		assertEquals("Removed 500 Golf Bux because the purchase was canceled or refunded.", ShadowToast.getTextOfLatestToast());
		assertTrue(AppStarter.logs("BillingController").contains("Confirmed notification n2 for ssg_bux_500."));
		assertFalse(PurchaseWrapper.hasPurchased("ssg_bux_500"));
	}

	@Test
	public void cancellationWithANotificationIsConfirmed()
	{
		BillingController.deliverPurchaseStateChange(transaction("order-2", "ssg_bux_1500", "n3", Transaction.PurchaseState.CANCELLED));
		handleAllMessages();

		// A cancellation that carries a notification id is confirmed just as a purchase is.
		assertTrue(AppStarter.logs("BillingController").contains("Confirmed notification n3 for ssg_bux_1500."));
	}

	@Test
	public void catalogueLookupsAndTheNewOneFiftyItem()
	{
		assertEquals(CatalogItem.PURCHASE_1500_FOR_20, CatalogItem.getBuckItem(4));
		assertEquals(CatalogItem.PURCHASE_5000_FOR_50, CatalogItem.getBuckItem("ssg_bux_5000"));
		// Index 7 and sku ssg_bux_1 have no item, so both lookups return null.
		assertNull(CatalogItem.getBuckItem(7));
		assertNull(CatalogItem.getBuckItem("ssg_bux_1"));

		// Index 2 requests ssg_bux_150_new.
		PurchaseWrapper.purchaseBucks(2);
		handleAllMessages();

		assertTrue(AppStarter.logs("BillingController").contains("Purchase of ssg_bux_150_new requested; it ends unpaid."));
	}
}
