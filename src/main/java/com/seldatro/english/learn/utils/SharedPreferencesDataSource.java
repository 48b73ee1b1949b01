/*
 * Stores the app's user settings in one private SharedPreferences file named after the package:
 * first-open and review-request flags, speaker and grammar-fix switches, and the chosen language
 * code, language name and bot level. Callers reach the store through getInstance(), and
 * init(Context) must run before any getter or setter, because both the preferences object and the
 * shared editor are only assigned there. Each setter writes through the one editor and commits at
 * once.
 */
package com.seldatro.english.learn.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesDataSource {

    /**
     * Lazily created by getInstance(); the constructor is public too, and any instance built that
     * way needs its own init call.
     */
    public static SharedPreferencesDataSource instance;
    private SharedPreferences sharedPreferences;
    /**
     * One editor, created in init, is reused by every setter; each put is followed by commit, so
     * no edit waits for a later call.
     */
    private SharedPreferences.Editor editor;
    private final String FIRST_OPEN = "FIRST_OPEN";
    private final String SPEAKER_ACTIVE = "SPEAKER_ACTIVE";
    private final String REVIEW_REQUESTED = "REVIEW_REQUESTED";
    private final String GRAMMAR_FIX = "GRAMMAR_FIX";
    private final String LANG_CODE = "LANG_CODE";
    private final String LANG_NAME = "LANG_NAME";
    private final String BOT_LEVEL = "BOT_LEVEL";

    public SharedPreferencesDataSource() {}

    public static SharedPreferencesDataSource getInstance() {
        // Creates the instance on first use but does not initialise it; until init runs, every
        // accessor fails on a null field.
        if (instance == null) instance = new SharedPreferencesDataSource();

        return instance;
    }

    public void init(Context context) {
        // The file name is the package name and the mode is MODE_PRIVATE, so every key below lives
        // in that one file.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);

        editor = sharedPreferences.edit();
    }

    public boolean getIsFirstOpen() {
        // Reads true until setIsFirstOpen(false) or firstOpenDone() has been committed.
        return sharedPreferences.getBoolean(FIRST_OPEN, true);
    }

    public void setIsFirstOpen(boolean bool) {
        editor.putBoolean(FIRST_OPEN, bool);
        // commit writes synchronously, so a later get on any instance sees the new value.
        editor.commit();
    }

    public void firstOpenDone() {
        setIsFirstOpen(false);
    }

    public boolean getIsSpeakerActive() {
        // The speaker is treated as on until it is turned off explicitly.
        return sharedPreferences.getBoolean(SPEAKER_ACTIVE, true);
    }

    public void setIsSpeakerActive(boolean bool) {
        editor.putBoolean(SPEAKER_ACTIVE, bool);
        editor.commit();
    }

    public boolean getReviewRequested() {
        // Unlike the other flags, this defaults to false; reviewRequestedDone() is what makes it
        // true.
        return sharedPreferences.getBoolean(REVIEW_REQUESTED, false);
    }

    public void setReviewRequested(boolean bool) {
        editor.putBoolean(REVIEW_REQUESTED, bool);
        editor.commit();
    }

    public void reviewRequestedDone() {
        setReviewRequested(true);
    }

    public boolean getGrammarFix() {
        // Grammar fixing defaults to enabled.
        return sharedPreferences.getBoolean(GRAMMAR_FIX, true);
    }

    public void setGrammarFix(boolean bool) {
        editor.putBoolean(GRAMMAR_FIX, bool);
        editor.commit();
    }

    public String getLangCode() {
        // An empty string means no language has been chosen; the same default applies to the name
        // and the bot level below.
        return sharedPreferences.getString(LANG_CODE, "");
    }

    public void setLangCode(String langCode) {
        editor.putString(LANG_CODE, langCode);
        editor.commit();
    }

    public String getLangName() {
        return sharedPreferences.getString(LANG_NAME, "");
    }

    public void setLangName(String langName) {
        editor.putString(LANG_NAME, langName);
        editor.commit();
    }

    public String getBotLevel() {
        return sharedPreferences.getString(BOT_LEVEL, "");
    }

    public void setBotLevel(String level) {
        editor.putString(BOT_LEVEL, level);
        editor.commit();
    }
}
