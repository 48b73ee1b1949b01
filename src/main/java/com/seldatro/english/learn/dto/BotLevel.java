/*
 * Plain holder pairing a level-set flag with a prompt string and a name for display.
 */
package com.seldatro.english.learn.dto;

public class BotLevel {

    public boolean isLevelSet;
    public String prompt;
    public String visibleName;


    public BotLevel(boolean isLevelSet, String prompt, String visibleName) {
        this.isLevelSet = isLevelSet;
        this.prompt = prompt;
        this.visibleName = visibleName;
    }
}
