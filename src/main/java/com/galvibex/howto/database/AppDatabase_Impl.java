/*
 * Implements a Room database with one table, Vehicle_table, at schema version 1. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops and checks that table, then passes it to the
 * configured helper factory. On each open the delegate stores the database and starts the
 * invalidation tracker. vehicleDao hands out one lazily built DAO that all callers share.
 */
package com.galvibex.howto.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.galvibex.howto.intefaces.VehicleDao;
import com.galvibex.howto.intefaces.VehicleDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in vehicleDao sees a fully built DAO once another thread has
   * published it.
   */
  private volatile VehicleDao _vehicleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1; the first hash after the delegate is the identity hash that
    // createAllTables records in room_master_table, and RoomOpenHelper compares the two when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and the AUTOINCREMENT NOT NULL id key must match the TableInfo built
        // in validateMigration, or validation after a migration throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle_table` (`chassisNo` TEXT, `engineNo` TEXT, `fitUpto` TEXT, `fuelNorms` TEXT, `fuelType` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `insuranceUpto` TEXT, `makerName` TEXT, `ownerName` TEXT, `regDate` TEXT, `regNo` TEXT, `rtoName` TEXT, `vehicleClass` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so running this again overwrites the
        // stored hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e100f218937762dbb9e1ae85c9ebee42\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Vehicle_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Skipped when mCallbacks is null; otherwise each callback gets onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open database before initialising the invalidation tracker on it, then
        // notifies callbacks in list order.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: 13 columns, each given as name, SQL type, not-null flag and primary key
        // position, where 0 means not in the key and id alone is position 1 and not null.
        final HashMap<String, TableInfo.Column> _columnsVehicleTable = new HashMap<String, TableInfo.Column>(13);
        _columnsVehicleTable.put("chassisNo", new TableInfo.Column("chassisNo", "TEXT", false, 0));
        _columnsVehicleTable.put("engineNo", new TableInfo.Column("engineNo", "TEXT", false, 0));
        _columnsVehicleTable.put("fitUpto", new TableInfo.Column("fitUpto", "TEXT", false, 0));
        _columnsVehicleTable.put("fuelNorms", new TableInfo.Column("fuelNorms", "TEXT", false, 0));
        _columnsVehicleTable.put("fuelType", new TableInfo.Column("fuelType", "TEXT", false, 0));
        _columnsVehicleTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVehicleTable.put("insuranceUpto", new TableInfo.Column("insuranceUpto", "TEXT", false, 0));
        _columnsVehicleTable.put("makerName", new TableInfo.Column("makerName", "TEXT", false, 0));
        _columnsVehicleTable.put("ownerName", new TableInfo.Column("ownerName", "TEXT", false, 0));
        _columnsVehicleTable.put("regDate", new TableInfo.Column("regDate", "TEXT", false, 0));
        _columnsVehicleTable.put("regNo", new TableInfo.Column("regNo", "TEXT", false, 0));
        _columnsVehicleTable.put("rtoName", new TableInfo.Column("rtoName", "TEXT", false, 0));
        _columnsVehicleTable.put("vehicleClass", new TableInfo.Column("vehicleClass", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicleTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVehicleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVehicleTable = new TableInfo("Vehicle_table", _columnsVehicleTable, _foreignKeysVehicleTable, _indicesVehicleTable);
        // Reads the table's real shape from the database; any difference in columns, foreign keys
        // or indices fails at once, with both versions in the message.
        final TableInfo _existingVehicleTable = TableInfo.read(_db, "Vehicle_table");
        if (! _infoVehicleTable.equals(_existingVehicleTable)) {
          throw new IllegalStateException("Migration didn't properly handle Vehicle_table(com.galvibex.howto.database.VehicleTable).\n"
                  + " Expected:\n" + _infoVehicleTable + "\n"
                  + " Found:\n" + _existingVehicleTable);
        }
      }
    }, "e100f218937762dbb9e1ae85c9ebee42", "f4310ca12ab4c4375dd9005ff85e477a");
    // Attaches the callback so the delegate above runs when the helper creates, upgrades or opens
    // the database file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "Vehicle_table");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread before taking the writable database.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so it either commits fully or is rolled back in
      // endTransaction.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Vehicle_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the delete throws: a full WAL checkpoint whose cursor is closed at once,
      // then VACUUM, which SQLite refuses inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public VehicleDao vehicleDao() {
    // Fast path without locking; the second check under the lock stops two threads from each
    // creating a DAO.
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }
}
