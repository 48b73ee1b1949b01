package com.seldatro.english.learn.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Stored message count of one topic; the id is the TopicDTO id.
 */
@Entity
public class Topic {

    @PrimaryKey
    public int id;
    public int msgCount;

    public Topic(int id, int msgCount) {
        this.id = id;
        this.msgCount = msgCount;
    }
}
