/*
 * Body of a translate reply; Gson fills result from its JSON.
 */
package com.seldatro.english.learn.api;

public class TranslateAnswer {

    public String result;
}
