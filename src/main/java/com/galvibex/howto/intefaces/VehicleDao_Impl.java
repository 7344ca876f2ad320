/*
 * Implements the vehicle table operations on a RoomDatabase. The constructor prepares two insert
 * adapters that differ only in conflict handling, replace for addVehicle and abort for insertAl,
 * plus a shared delete statement. Each write runs inside a transaction that is marked successful
 * only after the statement returns, so a thrown error rolls it back. getAllVehicles maps every
 * cursor row to a VehicleTable and closes the cursor and releases the query in a finally block.
 */
package com.galvibex.howto.intefaces;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.galvibex.howto.database.VehicleTable;

import java.util.ArrayList;
import java.util.List;

public class VehicleDao_Impl implements VehicleDao {
  /**
   * Database that every statement, transaction and query here runs against.
   */
  private final RoomDatabase db;

  /**
   * Adapter backing addVehicle, using INSERT OR REPLACE.
   */
  private final EntityInsertionAdapter insertionAdapterOfVehicleTable;

  /**
   * Adapter backing insertAl, using INSERT OR ABORT, with the same column list and binding as the
   * replace adapter.
   */
  private final EntityInsertionAdapter insertionAdapterOfVehicleTable_1;

  /**
   * Reusable compiled DELETE used by deleteById; each acquire is paired with a release.
   */
  private final SharedSQLiteStatement preparedStmtOfDeleteById;

  /**
   * Builds all statement holders once per DAO instance, so repeated calls reuse them.
   */
  public VehicleDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfVehicleTable = new EntityInsertionAdapter<VehicleTable>(db) {
      @Override
      public String createQuery() {
        // The bound id passes through nullif, so an id of 0 is inserted as NULL, while any other
        // value, such as 7, is stored as given.
        return "INSERT OR REPLACE INTO `Vehicle_table`(`chassisNo`,`engineNo`,`fitUpto`,`fuelNorms`,`fuelType`,`id`,`insuranceUpto`,`makerName`,`ownerName`,`regDate`,`regNo`,`rtoName`,`vehicleClass`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleTable value) {
        // Parameter indices 1 to 13 follow the column order in createQuery. Each nullable string
        // binds SQL NULL when its getter returns null, and its text otherwise.
        if (value.getChassisNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChassisNo());
        }
        if (value.getEngineNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEngineNo());
        }
        if (value.getFitUpto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFitUpto());
        }
        if (value.getFuelNorms() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFuelNorms());
        }
        if (value.getFuelType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFuelType());
        }
        // id is bound as a number even when it is 0; the nullif in the query turns 0 into NULL.
        stmt.bindLong(6, value.getId());
        if (value.getInsuranceUpto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInsuranceUpto());
        }
        if (value.getMakerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMakerName());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOwnerName());
        }
        if (value.getRegDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegDate());
        }
        if (value.getRegNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRegNo());
        }
        if (value.getRtoName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRtoName());
        }
        if (value.getVehicleClass() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVehicleClass());
        }
      }
    };
    this.insertionAdapterOfVehicleTable_1 = new EntityInsertionAdapter<VehicleTable>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing the stored
        // row.
        return "INSERT OR ABORT INTO `Vehicle_table`(`chassisNo`,`engineNo`,`fitUpto`,`fuelNorms`,`fuelType`,`id`,`insuranceUpto`,`makerName`,`ownerName`,`regDate`,`regNo`,`rtoName`,`vehicleClass`) VALUES (?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VehicleTable value) {
        // Binding must stay in step, column for column, with the replace adapter above.
        if (value.getChassisNo() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChassisNo());
        }
        if (value.getEngineNo() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEngineNo());
        }
        if (value.getFitUpto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFitUpto());
        }
        if (value.getFuelNorms() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFuelNorms());
        }
        if (value.getFuelType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFuelType());
        }
        stmt.bindLong(6, value.getId());
        if (value.getInsuranceUpto() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInsuranceUpto());
        }
        if (value.getMakerName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMakerName());
        }
        if (value.getOwnerName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getOwnerName());
        }
        if (value.getRegDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegDate());
        }
        if (value.getRegNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRegNo());
        }
        if (value.getRtoName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRtoName());
        }
        if (value.getVehicleClass() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVehicleClass());
        }
      }
    };
    // Statement shared across calls; only the id parameter changes between them.
    this.preparedStmtOfDeleteById = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM Vehicle_table WHERE id = ?";
      }
    };
  }

  /**
   * Inserts one row, replacing any stored row whose key conflicts with item.
   */
  @Override
  public void addVehicle(VehicleTable item) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    db.beginTransaction();
    try {
      insertionAdapterOfVehicleTable.insert(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertAl(ArrayList<VehicleTable> vehicles) {
    db.beginTransaction();
    try {
      // Every list element is bound and inserted with the same statement inside one transaction. A
      // single conflicting row therefore throws and rolls back the whole batch, including rows
      // already inserted.
      insertionAdapterOfVehicleTable_1.insert(vehicles);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int deleteById(int i) {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned even when the delete throws.
    final SupportSQLiteStatement stmt = preparedStmtOfDeleteById.acquire();
    db.beginTransaction();
    try {
      stmt.bindLong(1, i);
      // Number of rows deleted; 0 when no row has that id.
      final int _result = stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      preparedStmtOfDeleteById.release(stmt);
    }
  }

  @Override
  public List<VehicleTable> getAllVehicles() {
    final String _sql = "select * from Vehicle_table";
    // The query has no bind arguments, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfChassisNo = _cursor.getColumnIndexOrThrow("chassisNo");
      final int _cursorIndexOfEngineNo = _cursor.getColumnIndexOrThrow("engineNo");
      final int _cursorIndexOfFitUpto = _cursor.getColumnIndexOrThrow("fitUpto");
      final int _cursorIndexOfFuelNorms = _cursor.getColumnIndexOrThrow("fuelNorms");
      final int _cursorIndexOfFuelType = _cursor.getColumnIndexOrThrow("fuelType");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfInsuranceUpto = _cursor.getColumnIndexOrThrow("insuranceUpto");
      final int _cursorIndexOfMakerName = _cursor.getColumnIndexOrThrow("makerName");
      final int _cursorIndexOfOwnerName = _cursor.getColumnIndexOrThrow("ownerName");
      final int _cursorIndexOfRegDate = _cursor.getColumnIndexOrThrow("regDate");
      final int _cursorIndexOfRegNo = _cursor.getColumnIndexOrThrow("regNo");
      final int _cursorIndexOfRtoName = _cursor.getColumnIndexOrThrow("rtoName");
      final int _cursorIndexOfVehicleClass = _cursor.getColumnIndexOrThrow("vehicleClass");
      // Presized to the row count; an empty table returns an empty list.
      final List<VehicleTable> _result = new ArrayList<VehicleTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VehicleTable _item;
        final String _tmpChassisNo;
        _tmpChassisNo = _cursor.getString(_cursorIndexOfChassisNo);
        final String _tmpEngineNo;
        _tmpEngineNo = _cursor.getString(_cursorIndexOfEngineNo);
        final String _tmpFitUpto;
        _tmpFitUpto = _cursor.getString(_cursorIndexOfFitUpto);
        final String _tmpFuelNorms;
        _tmpFuelNorms = _cursor.getString(_cursorIndexOfFuelNorms);
        final String _tmpFuelType;
        _tmpFuelType = _cursor.getString(_cursorIndexOfFuelType);
        final String _tmpInsuranceUpto;
        _tmpInsuranceUpto = _cursor.getString(_cursorIndexOfInsuranceUpto);
        final String _tmpMakerName;
        _tmpMakerName = _cursor.getString(_cursorIndexOfMakerName);
        final String _tmpOwnerName;
        _tmpOwnerName = _cursor.getString(_cursorIndexOfOwnerName);
        final String _tmpRegDate;
        _tmpRegDate = _cursor.getString(_cursorIndexOfRegDate);
        final String _tmpRegNo;
        _tmpRegNo = _cursor.getString(_cursorIndexOfRegNo);
        final String _tmpRtoName;
        _tmpRtoName = _cursor.getString(_cursorIndexOfRtoName);
        final String _tmpVehicleClass;
        _tmpVehicleClass = _cursor.getString(_cursorIndexOfVehicleClass);
        // Constructor arguments run from regNo to fuelNorms, an order unlike the cursor columns,
        // so each value must land in its matching parameter.
        _item = new VehicleTable(_tmpRegNo,_tmpChassisNo,_tmpEngineNo,_tmpFitUpto,_tmpFuelType,_tmpInsuranceUpto,_tmpMakerName,_tmpOwnerName,_tmpRegDate,_tmpRtoName,_tmpVehicleClass,_tmpFuelNorms);
        final int _tmpId;
        // id is not a constructor argument, so it is read and set after construction.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
