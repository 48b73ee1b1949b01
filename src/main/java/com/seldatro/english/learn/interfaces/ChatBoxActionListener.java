package com.seldatro.english.learn.interfaces;

/**
 * Callbacks that carry a list position and the text to translate or grammar-fix.
 */
public interface ChatBoxActionListener {

    void translate(int position, String text);

    void grammarFix(int position, String text);
}
