/*
 * Holds one purchase result: a product sku, an optional notification id and a NoodlePurchaseState.
 * Every field can be changed through its setter after construction.
 */
package com.obvilor.ssg.purchase;

// encapsulates the parts of a purchase: sku, notification id and state
public class PurchaseInfo {
  private String sku = null;
  private String notifyId = null;
  private NoodlePurchaseState state = NoodlePurchaseState.UNKNOWN;
  
  /**
   * The state field's UNKNOWN default is always overwritten here, even when null is passed in.
   */
  public PurchaseInfo(NoodlePurchaseState state, String sku, String notifyId) {
    this.sku = sku;
    this.state = state;
    this.notifyId = notifyId;
  }
  
  /**
   * For results that have no notification id; that id stays null.
   */
  public PurchaseInfo(NoodlePurchaseState state, String sku) {
    this(state, sku, null);
  }
  
  public String getSku() {
    return sku;
  }
  
  public void setSku(String sku) {
    this.sku = sku;
  }

  public String getNotifyId() {
    return notifyId;
  }

  public void setNotifyId(String notifyId) {
    this.notifyId = notifyId;
  }

  public NoodlePurchaseState getState() {
    return state;
  }

  public void setState(NoodlePurchaseState state) {
    this.state = state;
  }
}
