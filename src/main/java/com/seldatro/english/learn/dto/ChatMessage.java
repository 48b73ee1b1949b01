/*
 * Wraps a stored AppMessage with a LoadStatus for its second text.
 */
package com.seldatro.english.learn.dto;

import com.seldatro.english.learn.db.AppMessage;

public class ChatMessage {
    public AppMessage appMessage;
    public LoadStatus loadStatus;

    public ChatMessage(AppMessage appMessage, LoadStatus loadStatus) {
        this.appMessage = appMessage;
        this.loadStatus = loadStatus;
    }

    public ChatMessage(AppMessage appMessage) {
        this.appMessage = appMessage;
        // With no status given, a null or empty second gives IDLE and any other value READY; a
        // null appMessage throws here.
        this.loadStatus = (
                appMessage.second == null ||
                        appMessage.second.isEmpty()
        ) ? LoadStatus.IDLE : LoadStatus.READY;
    }
}
