/*
 * Copies the id, user flag, text and second text of an AppMessage into private fields with getters
 * and setters. It also carries a LoadStatus that setLoadStatus can change afterwards.
 */
package com.seldatro.english.learn.dto;

import com.seldatro.english.learn.db.AppMessage;

public class ChatMessageDTO {

    private int id;
    private boolean isUser;
    private String text;
    private String second;
    private LoadStatus loadStatus;

    public ChatMessageDTO(AppMessage appMessage) {
        this.id = appMessage.id;
        this.isUser = appMessage.isUser;
        this.text = appMessage.text;
        this.second = appMessage.second;
        // Unlike the one-argument ChatMessage constructor, this always starts at IDLE, even when
        // second already holds text.
        this.loadStatus = LoadStatus.IDLE;
    }

    public int getId() {
        return id;
    }

    public LoadStatus getLoadStatus() {
        return loadStatus;
    }

    public String getSecond() {
        return second;
    }

    public String getText() {
        return text;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoadStatus(LoadStatus loadStatus) {
        this.loadStatus = loadStatus;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(boolean user) {
        isUser = user;
    }
}
