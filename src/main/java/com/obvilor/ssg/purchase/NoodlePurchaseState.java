package com.obvilor.ssg.purchase;

// the possible outcomes for a purchase in google play
public enum NoodlePurchaseState {
  /**
   * Each purchase reported by Google Play maps to exactly one of these.
   */
  SUCCESS, // purchased
  CANCELLED, // cancelled
  PENDING,
  REFUNDED,
  NOT_CONTINUED,
  UNKNOWN; // error or we cannot tell what happened
}
