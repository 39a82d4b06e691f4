package com.obvilor.ssg.purchase;

// a free bux transaction from the currency server: its id, the bux it grants and whether it was acknowledged
public class Transaction {
  private int id;
  private int currency;
  private boolean acked;

  /**
   * There are no setters, so a transaction keeps the values it was built with.
   */
  public Transaction(int id, int currency, boolean acked) {
    this.id = id;
    this.currency = currency;
    this.acked = acked;
  }

  public int getId() {
    return id;
  }

  public int getCurrency() {
    return currency;
  }

  public boolean isAcked() {
    return acked;
  }
}
