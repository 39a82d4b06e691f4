package net.robotmedia.billing.model;

/**
 * Stand-in for the billing library's transaction (billing services are not rebuilt here): one
 * state change of one order.
 */
public class Transaction {
  public enum PurchaseState {
    PURCHASED, CANCELLED, REFUNDED
  }

  public String orderId;
  public String productId;
  public String notificationId;
  public PurchaseState purchaseState;
}
