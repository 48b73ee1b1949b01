package com.seldatro.english.learn.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat message of a topic. For a user message second holds the grammar note, for a bot
 * message its translation; an empty string means none yet.
 */
@Entity
public class AppMessage {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public int topicId;
    public boolean isUser;
    public String text;
    public String second;

    public AppMessage(int topicId, boolean isUser, String text, String second) {
        this.topicId = topicId;
        this.isUser = isUser;
        this.text = text;
        this.second = second;
    }
}
