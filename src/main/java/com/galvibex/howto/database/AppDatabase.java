/*
 * Gives the app one lazily built Room database of VehicleTable rows; callers reach the rows
 * through vehicleDao().
 */
package com.galvibex.howto.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.galvibex.howto.intefaces.VehicleDao;

/**
 * The app's Room database ("vehicle_database"), holding the search history; one instance per process.
 */
@Database(entities = {VehicleTable.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase INSTANCE;

    public abstract VehicleDao vehicleDao();

    // The volatile field plus the second null check inside the lock mean that threads racing on
    // the first call build only one database and all see the finished instance.
    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the database from holding on to whichever
                    // activity called first.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "vehicle_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
