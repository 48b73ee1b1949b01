/*
 * Room reads every stored topic count, adds a topic row once and raises a count inside SQL.
 */
package com.seldatro.english.learn.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TopicDAO {

    @Query("SELECT * FROM Topic")
    List<Topic> getTopics();

    /**
     * A row that already exists keeps its count.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(Topic topic);

    /**
     * An id without a row changes nothing, so insert has to come first.
     */
    @Query("UPDATE Topic SET msgCount = msgCount + 1 WHERE id = :id")
    void incrementMsgCount(int id);
}
