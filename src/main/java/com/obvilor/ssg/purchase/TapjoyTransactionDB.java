/*
 * Stores polled currency transactions in a local SQLite table "tj_transactions" with columns id,
 * currency and an acked flag of 0 or 1. TapjoyInterface saves each poll's new transactions, marks
 * ids acked before telling the server, and queries which polled ids were already acked. One
 * writable database is opened in the constructor and used by every method.
 */
package com.obvilor.ssg.purchase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TapjoyTransactionDB extends SQLiteOpenHelper {

  private static final String TAG = "TapjoyTransactionDB";
  private static final int DATABASE_VERSION = 1;
  private static final String TABLE_NAME = "tj_transactions";

  private static final String DATABASE_NAME = "ssg";

  private static final String TABLE_CREATE = "CREATE TABLE " + TABLE_NAME + " ( " + "id INTEGER PRIMARY KEY, "
      + " currency INTEGER NOT NULL, " + " acked INTEGER(1) DEFAULT 0" + ")";

  private SQLiteDatabase db;

  public TapjoyTransactionDB(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    // Opening here runs onCreate on first use, so the table exists before any query.
    db = getWritableDatabase();
  }

  @Override
  public synchronized void close() {
    if (db != null) {
      db.close();
    }
    super.close();
  }

  @Override
  public void onCreate(SQLiteDatabase local_db) {
    local_db.execSQL(TABLE_CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase local_db, int oldVersion, int newVersion) {
  }

  /**
   * Inserts all rows in one database transaction. A row whose id already exists breaks the primary
   * key; SQLiteDatabase.insert reports that by returning -1 without throwing, so re-polled ids
   * keep their stored row and acked flag.
   */
  public void saveTransaction(Collection<Transaction> transactions) {
    db.beginTransaction();
    try {
      for (Transaction t : transactions) {
        ContentValues values = new ContentValues(3);
        values.put("id", t.getId());
        values.put("currency", t.getCurrency());
        values.put("acked", t.isAcked() ? 1 : 0);
        db.insert(TABLE_NAME, null, values);
      }
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Sets acked = 1 for every listed id; ids with no row are ignored by the UPDATE.
   */
  public void markTransactionsAcked(List<Integer> ids) {
    if (ids.size() == 0) {
      return;
    }
    ContentValues values = new ContentValues(1);
    values.put("acked", 1);
    String idsString = formatIdListParam(ids);
    db.update(TABLE_NAME, values, "id IN " + idsString, null);
  }

  /**
   * Returns only rows that are both listed and acked, each rebuilt with acked true. The list must
   * not be empty.
   */
  public HashMap<Integer, Transaction> getAckedTransactionsWithIds(List<Integer> ids) {
    HashMap<Integer, Transaction> results = new HashMap<Integer, Transaction>();
    String idsString = formatIdListParam(ids);
    Cursor cursor = db.query(TABLE_NAME, new String[] { "id", "currency" }, "acked = 1 AND id in "
        + idsString, null, null, null, null);
    // Positioning before the first row lets the moveToNext loop visit every row, including the
    // first.
    cursor.moveToPosition(-1);
    while (cursor.moveToNext()) {
      int id = cursor.getInt(0);
      int currency = cursor.getInt(1);
      results.put(id, new Transaction(id, currency, true));
    }
    cursor.close();
    return results;
  }

  /**
   * Builds an SQL IN list from the ids: [3, 7] gives "(3,7)" and [5] gives "(5)". The last id is
   * appended outside the loop, so the list must hold at least one id.
   */
  private String formatIdListParam(List<Integer> ids) {
    StringBuffer idsString = new StringBuffer();
    idsString.append('(');
    for (int i = 0; i < ids.size() - 1; i++) {
      idsString.append(ids.get(i));
      idsString.append(',');
    }
    idsString.append(ids.get(ids.size() - 1));
    idsString.append(')');
    return idsString.toString();
  }

}
