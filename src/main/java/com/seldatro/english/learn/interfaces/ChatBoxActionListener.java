package com.seldatro.english.learn.interfaces;

/**
 * Callbacks that carry a message id and the text to translate or grammar-fix.
 */
public interface ChatBoxActionListener {

    void translate(int messageId, String text);

    void grammarFix(int messageId, String text);
}
