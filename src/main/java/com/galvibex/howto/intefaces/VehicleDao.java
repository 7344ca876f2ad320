/*
 * Room data access contract for Vehicle_table. addVehicle replaces a conflicting row, deleteById
 * returns the number of rows removed, getAllVehicles reads every row, and insertAl inserts a batch
 * with the default abort on conflict.
 */
package com.galvibex.howto.intefaces;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.galvibex.howto.database.VehicleTable;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface VehicleDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void addVehicle(VehicleTable item);

    @Query("DELETE FROM Vehicle_table WHERE id = :i")
    int deleteById(int i);

    @Query("select * from Vehicle_table")
    List<VehicleTable> getAllVehicles();

    @Insert
    void insertAl(ArrayList<VehicleTable> vehicles);

}
