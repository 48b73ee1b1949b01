/*
 * Copies an AppMessage's id, user flag, text and second text into a mutable model. Whether second
 * is loading is tracked with a single boolean rather than a LoadStatus.
 */
package com.seldatro.english.learn.models;

import com.seldatro.english.learn.db.AppMessage;

public class ChatMessageModel {

    private int id;
    private boolean isUser;
    private boolean isSecondLoading;
    private String text;
    private String second;

    public ChatMessageModel(AppMessage appMessage) {
        this.id = appMessage.id;
        this.isUser = appMessage.isUser;
        this.text = appMessage.text;
        this.second = appMessage.second;
        // Every model starts as not loading, whether or not second already has text; only
        // setSecondLoading changes this.
        this.isSecondLoading = false;
    }

    public int getId() {
        return id;
    }

    public String getSecond() {
        return second;
    }

    public String getText() {
        return text;
    }

    public boolean isSecondLoading() {
        return isSecondLoading;
    }

    public boolean isUser() {
        return isUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setSecondLoading(boolean secondLoading) {
        isSecondLoading = secondLoading;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUser(boolean user) {
        isUser = user;
    }
}
