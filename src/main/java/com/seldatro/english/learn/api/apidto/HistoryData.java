package com.seldatro.english.learn.api.apidto;

/**
 * A chat request: the bot level's prompt ("" for none), the topic name ("" for the general chat)
 * and the latest messages, oldest first.
 */
public class HistoryData {

    public boolean isSubscribed;
    public String prompt;
    public String topic;
    public HistoryItem[] messages;

    public HistoryData(boolean isSubscribed, String prompt, String topic, HistoryItem[] messages) {
        this.isSubscribed = isSubscribed;
        this.prompt = prompt;
        this.topic = topic;
        this.messages = messages;
    }
}
