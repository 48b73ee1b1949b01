package com.seldatro.english.learn.api;

/**
 * The text to translate and the code of the language to translate it into.
 */
public class TranslateTextDTO {

    public String text;
    public String lang;

    public TranslateTextDTO(String text, String lang) {
        this.text = text;
        this.lang = lang;
    }
}
