/*
 * Persists Price rows in SQLite through the Room library and reads them back, either as a full
 * list or as a single row looked up by id. The constructor prepares four write paths: an entity
 * insert that replaces a conflicting row, an entity update keyed on id, a one-column update of
 * `last`, and a delete by id. Each write runs in its own transaction on the shared database,
 * commits only if the statement finished without throwing, and rolls back otherwise. The two
 * queries return LiveData that Room's invalidation tracker re-runs whenever the Price table
 * changes, mapping each cursor row into a Price built from its id and then filled through setters.
 */
package com.cydavo.car.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cydavo.car.room.entries.Price;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PriceDao_Impl implements PriceDao {
  /**
   * Shared by every adapter, statement and query below; all transactions and cursors go through
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole Price with INSERT OR REPLACE, so a row that conflicts on a key or unique
   * constraint is replaced rather than causing an error.
   */
  private final EntityInsertionAdapter<Price> __insertionAdapterOfPrice;

  /**
   * Rewrites every column of the row whose id equals the entity's id; it binds 12 parameters, the
   * last being that id.
   */
  private final EntityDeletionOrUpdateAdapter<Price> __updateAdapterOfPrice;

  /**
   * One compiled statement reused across calls to update(String, double); each call must acquire
   * it and release it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Reused statement for delete(String), under the same acquire and release rule as the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PriceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrice = new EntityInsertionAdapter<Price>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the parameter indexes 1 to 11 that bind uses, so the two must
        // change together.
        return "INSERT OR REPLACE INTO `Price` (`id`,`last`,`lowestAsk`,`highestBid`,`percentChange`,`baseVolume`,`quoteVolume`,`isFrozen`,`postOnly`,`high24hr`,`low24hr`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Price value) {
        // Each nullable String field binds as SQL NULL when null; otherwise it binds as text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLast() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLast());
        }
        if (value.getLowestAsk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLowestAsk());
        }
        if (value.getHighestBid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHighestBid());
        }
        if (value.getPercentChange() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPercentChange());
        }
        if (value.getBaseVolume() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBaseVolume());
        }
        if (value.getQuoteVolume() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuoteVolume());
        }
        // SQLite has no boolean type, so the flags are stored as integers, with true as 1 and
        // false as 0. The queries read any non-zero value back as true.
        final int _tmp;
        _tmp = value.isFrozen() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPostOnly() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getHigh24hr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHigh24hr());
        }
        if (value.getLow24hr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLow24hr());
        }
      }
    };
    this.__updateAdapterOfPrice = new EntityDeletionOrUpdateAdapter<Price>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement, and the surrounding
        // transaction then rolls back. An entity whose id matches no row updates nothing and
        // raises no error.
        return "UPDATE OR ABORT `Price` SET `id` = ?,`last` = ?,`lowestAsk` = ?,`highestBid` = ?,`percentChange` = ?,`baseVolume` = ?,`quoteVolume` = ?,`isFrozen` = ?,`postOnly` = ?,`high24hr` = ?,`low24hr` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Price value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLast() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLast());
        }
        if (value.getLowestAsk() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLowestAsk());
        }
        if (value.getHighestBid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getHighestBid());
        }
        if (value.getPercentChange() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPercentChange());
        }
        if (value.getBaseVolume() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBaseVolume());
        }
        if (value.getQuoteVolume() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuoteVolume());
        }
        final int _tmp;
        _tmp = value.isFrozen() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPostOnly() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getHigh24hr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHigh24hr());
        }
        if (value.getLow24hr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLow24hr());
        }
        // Parameter 12 feeds the WHERE clause, so the row is located by the same id that parameter
        // 1 writes back unchanged.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only `last` changes; every other column of the matched row keeps its value.
        final String _query = "UPDATE  Price SET last=? where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null id binds as NULL, and `id=NULL` is never true in SQL, so such a call deletes no
        // rows.
        final String _query = "DELETE FROM Price where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Price price) {
    // Room check that rejects calls made on a thread inside a suspending transaction before any
    // work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrice.insert(price);
      // Marks the transaction to commit. If insert throws, this step is skipped and endTransaction
      // in finally rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Price price) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's handle call returns the number of rows changed, but this method ignores that
      // count, so callers cannot tell whether any row matched.
      __updateAdapterOfPrice.handle(price);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(String pairName, double last) {
    __db.assertNotSuspendingTransaction();
    // Acquiring can return the shared compiled statement or a fresh one if it is busy. Binding
    // must happen after the acquire and before execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Parameter 1 is `last` and parameter 2 is `id`, matching the order of the placeholders in the
    // SQL text. The value binds as a REAL, not as text.
    _stmt.bindDouble(_argIndex, last);
    _argIndex = 2;
    // With a null pairName the WHERE clause compares against NULL, so no row is updated.
    if (pairName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pairName);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release sits in finally so the shared statement is handed back even when execution throws;
      // otherwise later calls would never get it back for reuse.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void delete(String id) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, execute and release pattern as the `last` update above, with a single id
    // parameter.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement for reuse after the transaction has ended, whether or not the delete
      // succeeded.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Price>> getAllPrices() {
    // The id column is a String, so descending order is text order. For example, ids "b" and "a"
    // come back as "b", then "a".
    final String _sql = "SELECT * FROM Price order by id desc";
    // The query is acquired once, takes no arguments, and is reused each time the LiveData re-runs
    // the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only the Price table; any committed write to it makes the tracker run call() again
    // and push a new list to observers. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Price"}, false, new Callable<List<Price>>() {
      @Override
      public List<Price> call() throws Exception {
        // Runs on whichever thread the LiveData uses for refreshes, not on the caller's thread;
        // the cursor is closed in finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once per run, not once per row. A missing column throws
          // here, before any Price is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfLowestAsk = CursorUtil.getColumnIndexOrThrow(_cursor, "lowestAsk");
          final int _cursorIndexOfHighestBid = CursorUtil.getColumnIndexOrThrow(_cursor, "highestBid");
          final int _cursorIndexOfPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "percentChange");
          final int _cursorIndexOfBaseVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "baseVolume");
          final int _cursorIndexOfQuoteVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteVolume");
          final int _cursorIndexOfIsFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "isFrozen");
          final int _cursorIndexOfPostOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "postOnly");
          final int _cursorIndexOfHigh24hr = CursorUtil.getColumnIndexOrThrow(_cursor, "high24hr");
          final int _cursorIndexOfLow24hr = CursorUtil.getColumnIndexOrThrow(_cursor, "low24hr");
          // Sized to the row count so the list does not grow while filling; an empty table yields
          // an empty list, not null.
          final List<Price> _result = new ArrayList<Price>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Price _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            // The id is the only constructor argument; the other fields are set afterwards and may
            // be null when the column holds NULL.
            _item = new Price(_tmpId);
            final String _tmpLast;
            _tmpLast = _cursor.getString(_cursorIndexOfLast);
            _item.setLast(_tmpLast);
            final String _tmpLowestAsk;
            _tmpLowestAsk = _cursor.getString(_cursorIndexOfLowestAsk);
            _item.setLowestAsk(_tmpLowestAsk);
            final String _tmpHighestBid;
            _tmpHighestBid = _cursor.getString(_cursorIndexOfHighestBid);
            _item.setHighestBid(_tmpHighestBid);
            final String _tmpPercentChange;
            _tmpPercentChange = _cursor.getString(_cursorIndexOfPercentChange);
            _item.setPercentChange(_tmpPercentChange);
            final String _tmpBaseVolume;
            _tmpBaseVolume = _cursor.getString(_cursorIndexOfBaseVolume);
            _item.setBaseVolume(_tmpBaseVolume);
            final String _tmpQuoteVolume;
            _tmpQuoteVolume = _cursor.getString(_cursorIndexOfQuoteVolume);
            _item.setQuoteVolume(_tmpQuoteVolume);
            final boolean _tmpIsFrozen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFrozen);
            // A NULL in the flag columns reads as 0 through getInt, so it maps to false.
            _tmpIsFrozen = _tmp != 0;
            _item.setFrozen(_tmpIsFrozen);
            final boolean _tmpPostOnly;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPostOnly);
            _tmpPostOnly = _tmp_1 != 0;
            _item.setPostOnly(_tmpPostOnly);
            final String _tmpHigh24hr;
            _tmpHigh24hr = _cursor.getString(_cursorIndexOfHigh24hr);
            _item.setHigh24hr(_tmpHigh24hr);
            final String _tmpLow24hr;
            _tmpLow24hr = _cursor.getString(_cursorIndexOfLow24hr);
            _item.setLow24hr(_tmpLow24hr);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query is released only when this callable is garbage collected, which ties its
      // lifetime to that of the returned LiveData.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Price> getPrice(String pairName) {
    // An id lookup; if several rows share an id, only the first row the cursor returns is used.
    final String _sql = "SELECT * FROM Price where id=?";
    // One placeholder slot is reserved, and it is filled right away, so every later refresh reuses
    // the same bound id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pairName binds NULL, which matches no row, so the LiveData emits null.
    if (pairName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pairName);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Price"}, false, new Callable<Price>() {
      @Override
      public Price call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLast = CursorUtil.getColumnIndexOrThrow(_cursor, "last");
          final int _cursorIndexOfLowestAsk = CursorUtil.getColumnIndexOrThrow(_cursor, "lowestAsk");
          final int _cursorIndexOfHighestBid = CursorUtil.getColumnIndexOrThrow(_cursor, "highestBid");
          final int _cursorIndexOfPercentChange = CursorUtil.getColumnIndexOrThrow(_cursor, "percentChange");
          final int _cursorIndexOfBaseVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "baseVolume");
          final int _cursorIndexOfQuoteVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "quoteVolume");
          final int _cursorIndexOfIsFrozen = CursorUtil.getColumnIndexOrThrow(_cursor, "isFrozen");
          final int _cursorIndexOfPostOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "postOnly");
          final int _cursorIndexOfHigh24hr = CursorUtil.getColumnIndexOrThrow(_cursor, "high24hr");
          final int _cursorIndexOfLow24hr = CursorUtil.getColumnIndexOrThrow(_cursor, "low24hr");
          final Price _result;
          // moveToFirst returns false for an empty result, which is the case that sends the null
          // branch to observers.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result = new Price(_tmpId);
            final String _tmpLast;
            _tmpLast = _cursor.getString(_cursorIndexOfLast);
            _result.setLast(_tmpLast);
            final String _tmpLowestAsk;
            _tmpLowestAsk = _cursor.getString(_cursorIndexOfLowestAsk);
            _result.setLowestAsk(_tmpLowestAsk);
            final String _tmpHighestBid;
            _tmpHighestBid = _cursor.getString(_cursorIndexOfHighestBid);
            _result.setHighestBid(_tmpHighestBid);
            final String _tmpPercentChange;
            _tmpPercentChange = _cursor.getString(_cursorIndexOfPercentChange);
            _result.setPercentChange(_tmpPercentChange);
            final String _tmpBaseVolume;
            _tmpBaseVolume = _cursor.getString(_cursorIndexOfBaseVolume);
            _result.setBaseVolume(_tmpBaseVolume);
            final String _tmpQuoteVolume;
            _tmpQuoteVolume = _cursor.getString(_cursorIndexOfQuoteVolume);
            _result.setQuoteVolume(_tmpQuoteVolume);
            final boolean _tmpIsFrozen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFrozen);
            _tmpIsFrozen = _tmp != 0;
            _result.setFrozen(_tmpIsFrozen);
            final boolean _tmpPostOnly;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPostOnly);
            _tmpPostOnly = _tmp_1 != 0;
            _result.setPostOnly(_tmpPostOnly);
            final String _tmpHigh24hr;
            _tmpHigh24hr = _cursor.getString(_cursorIndexOfHigh24hr);
            _result.setHigh24hr(_tmpHigh24hr);
            final String _tmpLow24hr;
            _tmpLow24hr = _cursor.getString(_cursorIndexOfLow24hr);
            _result.setLow24hr(_tmpLow24hr);
          } else {
            // Observers receive null when no row has the requested id, including after a delete of
            // that id triggers a refresh.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAllPrices, the bound query stays held until this callable is collected and is
      // released here.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
