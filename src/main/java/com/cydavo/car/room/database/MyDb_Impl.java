/*
 * Builds the open helper and tracker for the two DAOs. On each open, the base class gets the
 * database and invalidation tracking starts for both tables. Each DAO is created at most once per
 * database object and works through it. clearAllTables empties both tables together.
 */
package com.cydavo.car.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cydavo.car.room.dao.PredictionDao;
import com.cydavo.car.room.dao.PredictionDao_Impl;
import com.cydavo.car.room.dao.PriceDao;
import com.cydavo.car.room.dao.PriceDao_Impl;

import java.util.HashMap;

/**
 * Room's database class for MyDb. The tables are the ones that PredictionDao_Impl and PriceDao_Impl
 * read and write: `Prediction` (remainingPoints included) and `Price`.
 */
public final class MyDb_Impl extends MyDb {
  private volatile PredictionDao _predictionDao;

  private volatile PriceDao _priceDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // remainingPoints is the only column that accepts NULL; the flags isGoingUp and result are
        // stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Prediction` (`currentPrice` REAL NOT NULL, `points` INTEGER NOT NULL, `isGoingUp` INTEGER NOT NULL, `result` INTEGER NOT NULL, `id` INTEGER NOT NULL, `remainingPoints` INTEGER, PRIMARY KEY(`id`))");
        // Price rows are keyed by a text id, and every amount is stored as TEXT, keeping the exact
        // string written.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Price` (`id` TEXT NOT NULL, `last` TEXT NOT NULL, `lowestAsk` TEXT NOT NULL, `highestBid` TEXT NOT NULL, `percentChange` TEXT NOT NULL, `baseVolume` TEXT NOT NULL, `quoteVolume` TEXT NOT NULL, `isFrozen` INTEGER NOT NULL, `postOnly` INTEGER NOT NULL, `high24hr` TEXT NOT NULL, `low24hr` TEXT NOT NULL, PRIMARY KEY(`id`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Prediction`");
        _db.execSQL("DROP TABLE IF EXISTS `Price`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class gets the open database before tracking is set up on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }
    }, "", "");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The empty maps mean no views or shadow tables; the tracker watches both tables by name.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0), "Prediction", "Price");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the deletes below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together; if either throws, endTransaction runs without success and
      // neither takes effect.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Prediction`");
      _db.execSQL("DELETE FROM `Price`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public PredictionDao predictionDao() {
    // Double-checked creation: the volatile field lets most calls skip the lock, and the check
    // under the lock keeps two threads from each making a DAO.
    if (_predictionDao == null) {
      synchronized (this) {
        if (_predictionDao == null) _predictionDao = new PredictionDao_Impl(this);
      }
    }
    return _predictionDao;
  }

  @Override
  public PriceDao priceDao() {
    if (_priceDao == null) {
      synchronized (this) {
        if (_priceDao == null) _priceDao = new PriceDao_Impl(this);
      }
    }
    return _priceDao;
  }
}
