/*
 * Describes one conversation topic: its id, name, opening message and drawable resource id, plus a
 * message count that HomeFragment later fills in from the local database. HomeFragment passes
 * these fields one by one in a Bundle rather than serializing the object.
 */
package com.seldatro.english.learn.dto;

import java.io.Serializable;

public class TopicDTO implements Serializable {

    private int id;
    /**
     * The constructor does not set this, so it stays 0 until setMsgCount is called.
     */
    private int msgCount;
    /**
     * A drawable resource id such as R.drawable.family, or 0 for general practice.
     */
    private int img;
    private String name;
    private String firstMsg;

    public TopicDTO(int id, String name, String firstMsg, int img) {
        this.id = id;
        this.name = name;
        this.firstMsg = firstMsg;
        this.img = img;
    }

    public String getFirstMsg() {
        return firstMsg;
    }

    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getName() {
        return name;
    }

    public void setFirstMsg(String firstMsg) {
        this.firstMsg = firstMsg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setName(String name) {
        this.name = name;
    }
}
