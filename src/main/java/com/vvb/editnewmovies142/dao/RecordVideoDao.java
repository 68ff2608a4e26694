/*
 * Room DAO over record_video, keyed by path; the methods run on the calling thread, which
 * VbvDatabaseManager allows to be the main one.
 */
package com.vvb.editnewmovies142.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.vvb.editnewmovies142.entitys.VbvRecordVideoEntity;

import java.util.List;

@Dao
public interface RecordVideoDao {

    /** All records, newest play first. */
    @Query("SELECT * FROM record_video ORDER BY time DESC")
    List<VbvRecordVideoEntity> getAll();

    /** Stores a play, replacing the record of the same path. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VbvRecordVideoEntity record);

    /**
     * Empties the whole play history.
     */
    @Query("DELETE FROM record_video")
    void deleteAll();

    /**
     * Matches the row by its primary key, the path.
     */
    @Delete
    void delete(VbvRecordVideoEntity record);
}
