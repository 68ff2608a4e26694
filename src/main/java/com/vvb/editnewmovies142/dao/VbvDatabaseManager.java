/*
 * One lazily built Room database per process, reached through getInstance; the DAO comes from
 * getRecordVideoDao.
 */
package com.vvb.editnewmovies142.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.vvb.editnewmovies142.entitys.VbvRecordVideoEntity;

/** The app's database. Main-thread queries are allowed, as the record list deletes on it. */
@Database(entities = {VbvRecordVideoEntity.class}, version = 1, exportSchema = false)
public abstract class VbvDatabaseManager extends RoomDatabase {

    private static VbvDatabaseManager instance;

    // synchronized so two first calls can't build two instances; the application context keeps the
    // database from holding an activity.
    public static synchronized VbvDatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), VbvDatabaseManager.class, "vbv_database.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract RecordVideoDao getRecordVideoDao();
}
