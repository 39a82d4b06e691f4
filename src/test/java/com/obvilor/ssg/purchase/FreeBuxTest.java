/*
 * Runs the free bux flow against a local CurrencyServer. A grant is polled and saved
 * unacknowledged in tj_transactions; acknowledging it empties the pending list and marks the row.
 * A transaction already saved as acked is acknowledged to the server without being offered again.
 * A second test checks TapjoyTransactionDB's filter for acked rows.
 */
package com.obvilor.ssg.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;

import com.obvilor.ssg.AppStarter;
import com.obvilor.ssg.ssg;

import currencyserver.CurrencyServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FreeBuxTest
{
	/**
	 * Ids of the transactions TapjoyInterface currently holds for the game to process.
	 */
	private static List<Integer> pendingIds()
	{
		List<Integer> ids = new ArrayList<Integer>();
		for (Transaction t : TapjoyInterface.getTransactionsToProcess())
		{
			ids.add(t.getId());
		}
		return ids;
	}

	private static String row(int id)
	{
		TapjoyTransactionDB db = new TapjoyTransactionDB(ssg.getContext());
		Cursor cursor = db.getReadableDatabase().rawQuery("SELECT currency, acked FROM tj_transactions WHERE id = ?", new String[] { "" + id });
		// Formats the row as "currency acked=flag", or "none" when the id has no row.
		String row = cursor.moveToFirst() ? cursor.getInt(0) + " acked=" + cursor.getInt(1) : "none";
		cursor.close();
		db.close();
		return row;
	}

	@Test
	public void grantIsPolledSavedAndAcknowledgedOnce() throws Exception
	{
		CurrencyServer server = new CurrencyServer(false);
		final int granted = server.grant(AppStarter.DEVICE_ID, 25);
		AppStarter.start();

		// The polling thread finds the grant on its own after start, so the test waits instead of
		// triggering a poll.
		AppStarter.waitFor(() -> pendingIds().contains(granted));
		assertEquals("25 acked=0", row(granted));

		TapjoyInterface.sendAckForTransactionsArray(TapjoyInterface.getTransactionsToProcess());
		AppStarter.waitFor(() -> pendingIds().isEmpty());
		assertEquals("25 acked=1", row(granted));

		final int ackedBefore = server.grant(AppStarter.DEVICE_ID, 10);
		TapjoyTransactionDB db = new TapjoyTransactionDB(ssg.getContext());
		// Saves the new grant as acked before any poll sees it.
		db.saveTransaction(Arrays.asList(new Transaction(ackedBefore, 10, true)));
		db.close();
		// Wakes the polling thread; the next poll must acknowledge the grant to the server without
		// listing it as pending.
		AppStarter.pollCurrencyServerNow();
		AppStarter.waitFor(() -> AppStarter.logs("CurrencyServer").contains("Acknowledged transaction " + ackedBefore + "."));
		assertFalse(pendingIds().contains(ackedBefore));
		server.stop();
	}

	@Test
	public void onlyAcknowledgedTransactionsAmongTheIdsAsked()
	{
		TapjoyTransactionDB db = new TapjoyTransactionDB(RuntimeEnvironment.getApplication());
		db.saveTransaction(Arrays.asList(new Transaction(101, 5, true), new Transaction(102, 6, false), new Transaction(103, 7, true)));

		// Of 101 and 102, only 101 is acked; 103 is acked but not asked for, so the result is
		// [101].
		assertEquals("[101]", db.getAckedTransactionsWithIds(Arrays.asList(101, 102)).keySet().toString());
		db.close();
	}
}
