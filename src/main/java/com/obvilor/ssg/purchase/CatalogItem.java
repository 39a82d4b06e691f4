package com.obvilor.ssg.purchase;

/*
 * Enumerated type to hold the items in the catalog that 
 * can be purchased and their google play in app billing product ids.
 */
public enum CatalogItem {
  PURCHASE_50_FOR_2("ssg_bux_50", 1),
  PURCHASE_150_FOR_5("ssg_bux_150", 2),
  PURCHASE_500_FOR_10("ssg_bux_500", 3),
  PURCHASE_1500_FOR_20("ssg_bux_1500", 4),
  PURCHASE_5000_FOR_50("ssg_bux_5000", 5),
  PURCHASE_150_FOR_5_NEW("ssg_bux_150_new", 6);

  public String sku;
  public int ordinalId;
  
  CatalogItem(String sku, int ordinalId) {
    this.sku = sku;
    this.ordinalId = ordinalId;
  }
  
  /**
   * Linear lookup by ordinalId, which starts at 1 and is separate from the enum's ordinal().
   * Returns null when no item has that id.
   */
  public static CatalogItem getBuckItem(int ordinalId) {
    for(CatalogItem item : CatalogItem.values()) {
      if(item.ordinalId == ordinalId){
        return item;
      }
    }
    return null;
  }
  
  /**
   * A null or unknown sku matches nothing and returns null.
   */
  public static CatalogItem getBuckItem(String sku) {
    for(CatalogItem item : CatalogItem.values()) {
      if(item.sku.equals(sku)){
        return item;
      }
    }
    return null;
  }
}
