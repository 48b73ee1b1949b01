package com.seldatro.english.learn.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface AppMessageDAO {

    /**
     * Newest first: the caller reverses the list to show it oldest first.
     */
    @Query("SELECT * FROM AppMessage WHERE topicId = :topicId ORDER BY id DESC LIMIT :count")
    List<AppMessage> getLatestMessages(int topicId, int count);

    /**
     * Returns the new row id.
     */
    @Insert
    long insert(AppMessage appMessage);

    @Update
    void updateAppMessage(AppMessage appMessage);
}
