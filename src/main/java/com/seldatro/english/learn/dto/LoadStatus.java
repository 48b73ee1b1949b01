/*
 * Status values that ChatMessage and ChatMessageDTO attach to a message.
 */
package com.seldatro.english.learn.dto;

public enum LoadStatus {
    IDLE,
    LOADING,
    READY,
    ERROR
}
