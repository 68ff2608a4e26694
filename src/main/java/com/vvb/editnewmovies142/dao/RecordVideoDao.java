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
    List<VbvRecordVideoEntity> a();

    /** Stores a play, replacing the record of the same path. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void b(VbvRecordVideoEntity record);

    @Query("DELETE FROM record_video")
    void c();

    @Delete
    void e(VbvRecordVideoEntity record);
}
