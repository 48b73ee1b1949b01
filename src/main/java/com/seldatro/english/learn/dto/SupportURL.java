/*
 * Holds the Telegram and WhatsApp support links; either may be null, and HomeFragment checks each.
 */
package com.seldatro.english.learn.dto;

public class SupportURL {

    public String telegram;
    public String whatsapp;

    public SupportURL(String telegram, String whatsapp) {
        this.telegram = telegram;
        this.whatsapp = whatsapp;
    }
}
