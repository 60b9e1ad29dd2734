/*
 * Reads and writes rows of the Prediction table through a RoomDatabase given once at construction.
 * Writes (insert, update, delete) run synchronously on the caller's thread inside a transaction,
 * each through a statement object built in the constructor and reused across calls.
 * getLastPredictions queries at once, while the other reads return LiveData from the database's
 * invalidation tracker, which reruns the query whenever the Prediction table changes. Every read
 * maps a cursor row to a Prediction the same way: column positions are found by name, isGoingUp
 * turns from an integer into a boolean, and a NULL remainingPoints becomes a null Integer.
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

import com.cydavo.car.room.entries.Prediction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PredictionDao_Impl implements PredictionDao {
  /**
   * Shared by every adapter and query here; transactions and change tracking both go through it.
   */
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so when a row conflicts on a unique key, SQLite deletes it and inserts
   * the new one instead of failing.
   */
  private final EntityInsertionAdapter<Prediction> __insertionAdapterOfPrediction;

  /**
   * Uses UPDATE OR ABORT, so a constraint violation aborts the statement and throws. A Prediction
   * whose id matches no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter<Prediction> __updateAdapterOfPrediction;

  /**
   * One compiled DELETE reused by every delete call; each use must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PredictionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPrediction = new EntityInsertionAdapter<Prediction>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Prediction` (`currentPrice`,`points`,`isGoingUp`,`result`,`id`,`remainingPoints`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Prediction value) {
        // Placeholders are bound in the column order of the INSERT text above, so changing one
        // means changing the other.
        stmt.bindDouble(1, value.getCurrentPrice());
        stmt.bindLong(2, value.getPoints());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; readers below treat
        // any nonzero value as true.
        _tmp = value.isGoingUp() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getResult());
        stmt.bindLong(5, value.getId());
        // remainingPoints is a nullable Integer. Binding NULL keeps "absent" distinct from 0, and
        // passing a null to bindLong would throw a NullPointerException on unboxing.
        if (value.getRemainingPoints() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemainingPoints());
        }
      }
    };
    this.__updateAdapterOfPrediction = new EntityDeletionOrUpdateAdapter<Prediction>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE with the same value, so the row is found by the
        // object's id and its id stays unchanged.
        return "UPDATE OR ABORT `Prediction` SET `currentPrice` = ?,`points` = ?,`isGoingUp` = ?,`result` = ?,`id` = ?,`remainingPoints` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Prediction value) {
        stmt.bindDouble(1, value.getCurrentPrice());
        stmt.bindLong(2, value.getPoints());
        final int _tmp;
        _tmp = value.isGoingUp() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getResult());
        stmt.bindLong(5, value.getId());
        if (value.getRemainingPoints() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getRemainingPoints());
        }
        // The seventh placeholder is the WHERE id, the same value bound at position 5.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Prediction where id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Prediction prediction) {
    // Throws if the current thread is inside a suspending (coroutine) transaction, where these
    // blocking calls are rejected.
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if setTransactionSuccessful is reached; an exception from
    // insert skips it, and endTransaction then rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPrediction.insert(prediction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Prediction prediction) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; the count of changed rows it returns is not
      // used.
      __updateAdapterOfPrediction.handle(prediction);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared statement, or a fresh one while it is in use elsewhere, which
    // is why the release in finally is required.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The only placeholder. An id matching no row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction even when the delete throws, so the shared statement is always
      // returned.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Prediction>> getAllPredictions() {
    // Ordered by id descending, so the row with the largest id comes first.
    final String _sql = "SELECT * FROM Prediction order by id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction. The tracker watches the Prediction
    // table and reruns call() whenever it changes while the LiveData is observed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Prediction"}, false, new Callable<List<Prediction>>() {
      @Override
      public List<Prediction> call() throws Exception {
        // The same _statement is reused on every rerun, so it is closed only in finalize below and
        // never here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved by name on each run; if a column is missing,
          // getColumnIndexOrThrow throws IllegalArgumentException instead of reading the wrong
          // data.
          final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfGoingUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isGoingUp");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemainingPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingPoints");
          // Sized from the row count. An empty table yields an empty list, never null.
          final List<Prediction> _result = new ArrayList<Prediction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Prediction _item;
            _item = new Prediction();
            final double _tmpCurrentPrice;
            _tmpCurrentPrice = _cursor.getDouble(_cursorIndexOfCurrentPrice);
            _item.setCurrentPrice(_tmpCurrentPrice);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item.setPoints(_tmpPoints);
            final boolean _tmpGoingUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfGoingUp);
            // For example, a stored 1 (or any nonzero value) gives true and 0 gives false.
            _tmpGoingUp = _tmp != 0;
            _item.setGoingUp(_tmpGoingUp);
            final int _tmpResult;
            _tmpResult = _cursor.getInt(_cursorIndexOfResult);
            _item.setResult(_tmpResult);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpRemainingPoints;
            // Needed because getInt returns 0 for a NULL column, which would lose the difference
            // between null and 0.
            if (_cursor.isNull(_cursorIndexOfRemainingPoints)) {
              _tmpRemainingPoints = null;
            } else {
              _tmpRemainingPoints = _cursor.getInt(_cursorIndexOfRemainingPoints);
            }
            _item.setRemainingPoints(_tmpRemainingPoints);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor on every run, including when mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the statement only when this callable is garbage-collected, since the LiveData may
        // rerun the query many times before that.
        _statement.release();
      }
    });
  }

  @Override
  public List<Prediction> getLastPredictions() {
    // At most three rows with the highest ids, largest first; fewer when the table holds fewer
    // rows.
    final String _sql = "SELECT * FROM Prediction order by id desc LIMIT 3";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocks the caller's thread, unlike the LiveData reads, so it must not run on the main thread
    // unless the database allows main-thread queries.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
      final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
      final int _cursorIndexOfGoingUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isGoingUp");
      final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRemainingPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingPoints");
      final List<Prediction> _result = new ArrayList<Prediction>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Prediction _item;
        _item = new Prediction();
        final double _tmpCurrentPrice;
        _tmpCurrentPrice = _cursor.getDouble(_cursorIndexOfCurrentPrice);
        _item.setCurrentPrice(_tmpCurrentPrice);
        final int _tmpPoints;
        _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
        _item.setPoints(_tmpPoints);
        final boolean _tmpGoingUp;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGoingUp);
        _tmpGoingUp = _tmp != 0;
        _item.setGoingUp(_tmpGoingUp);
        final int _tmpResult;
        _tmpResult = _cursor.getInt(_cursorIndexOfResult);
        _item.setResult(_tmpResult);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpRemainingPoints;
        if (_cursor.isNull(_cursorIndexOfRemainingPoints)) {
          _tmpRemainingPoints = null;
        } else {
          _tmpRemainingPoints = _cursor.getInt(_cursorIndexOfRemainingPoints);
        }
        _item.setRemainingPoints(_tmpRemainingPoints);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is used once, so it is released here together with the cursor.
      _statement.release();
    }
  }

  @Override
  public LiveData<Prediction> getPrediction() {
    // At most one row: the one with the highest id.
    final String _sql = "SELECT * FROM Prediction order by id desc LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Prediction"}, false, new Callable<Prediction>() {
      @Override
      public Prediction call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfGoingUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isGoingUp");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemainingPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingPoints");
          final Prediction _result;
          // moveToFirst returns false on an empty table; the LiveData then emits null, which
          // observers must handle.
          if(_cursor.moveToFirst()) {
            _result = new Prediction();
            final double _tmpCurrentPrice;
            _tmpCurrentPrice = _cursor.getDouble(_cursorIndexOfCurrentPrice);
            _result.setCurrentPrice(_tmpCurrentPrice);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _result.setPoints(_tmpPoints);
            final boolean _tmpGoingUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfGoingUp);
            _tmpGoingUp = _tmp != 0;
            _result.setGoingUp(_tmpGoingUp);
            final int _tmpResult;
            _tmpResult = _cursor.getInt(_cursorIndexOfResult);
            _result.setResult(_tmpResult);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final Integer _tmpRemainingPoints;
            if (_cursor.isNull(_cursorIndexOfRemainingPoints)) {
              _tmpRemainingPoints = null;
            } else {
              _tmpRemainingPoints = _cursor.getInt(_cursorIndexOfRemainingPoints);
            }
            _result.setRemainingPoints(_tmpRemainingPoints);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Prediction>> getAllPredictionsOldestFirst() {
    // Same mapping as getAllPredictions but in ascending order, so the smallest id comes first.
    final String _sql = "SELECT * FROM Prediction order by id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Prediction"}, false, new Callable<List<Prediction>>() {
      @Override
      public List<Prediction> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPrice");
          final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
          final int _cursorIndexOfGoingUp = CursorUtil.getColumnIndexOrThrow(_cursor, "isGoingUp");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRemainingPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "remainingPoints");
          final List<Prediction> _result = new ArrayList<Prediction>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Prediction _item;
            _item = new Prediction();
            final double _tmpCurrentPrice;
            _tmpCurrentPrice = _cursor.getDouble(_cursorIndexOfCurrentPrice);
            _item.setCurrentPrice(_tmpCurrentPrice);
            final int _tmpPoints;
            _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
            _item.setPoints(_tmpPoints);
            final boolean _tmpGoingUp;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfGoingUp);
            _tmpGoingUp = _tmp != 0;
            _item.setGoingUp(_tmpGoingUp);
            final int _tmpResult;
            _tmpResult = _cursor.getInt(_cursorIndexOfResult);
            _item.setResult(_tmpResult);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final Integer _tmpRemainingPoints;
            if (_cursor.isNull(_cursorIndexOfRemainingPoints)) {
              _tmpRemainingPoints = null;
            } else {
              _tmpRemainingPoints = _cursor.getInt(_cursorIndexOfRemainingPoints);
            }
            _item.setRemainingPoints(_tmpRemainingPoints);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only at collection for the same reason as in getAllPredictions, since reruns
        // share this statement.
        _statement.release();
      }
    });
  }
}
