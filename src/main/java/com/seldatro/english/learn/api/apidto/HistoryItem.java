package com.seldatro.english.learn.api.apidto;

import com.seldatro.english.learn.db.AppMessage;

/**
 * One message of a chat request; role is "user" or "assistant".
 */
public class HistoryItem {

    public String role;
    public String content;

    public HistoryItem(AppMessage appMessage) {
        this.role = appMessage.isUser ? "user" : "assistant";
        this.content = appMessage.text;
    }
}
