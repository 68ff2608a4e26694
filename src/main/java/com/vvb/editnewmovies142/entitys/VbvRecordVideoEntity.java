/*
 * Immutable Room row, filled through the constructor, whose parameter names match the fields.
 */
package com.vvb.editnewmovies142.entitys;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One play of a video: one record per path, with its name and the time of the last play. */
@Entity(tableName = "record_video")
public class VbvRecordVideoEntity {
    /**
     * Primary key, so inserting a path already stored replaces that row under the DAO's REPLACE
     * strategy.
     */
    @PrimaryKey
    @NonNull
    private final String path;
    private final String name;
    /**
     * Epoch milliseconds of the play; getAll sorts by it, newest first.
     */
    private final long time;

    public VbvRecordVideoEntity(@NonNull String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @NonNull
    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }
}
