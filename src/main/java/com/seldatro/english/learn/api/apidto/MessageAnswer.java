package com.seldatro.english.learn.api.apidto;

/**
 * A reply of the chat API; code 200 means msg holds the answer.
 */
public class MessageAnswer {

    public int code;
    public String msg;
}
