package com.seldatro.english.learn.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Messages and topic counts, kept across screens and starts. The screens query on the main
 * thread, so main-thread queries are allowed.
 */
@Database(entities = {AppMessage.class, Topic.class}, version = 1, exportSchema = false)
public abstract class AppMessageDatabase extends RoomDatabase {

    private static AppMessageDatabase instance;

    public abstract AppMessageDAO appMessageDAO();

    public abstract TopicDAO topicDAO();

    /**
     * One open database for the app; a closed one is opened again.
     */
    public static synchronized AppMessageDatabase getInstance(Context context) {
        if (instance == null || !instance.isOpen()) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                            AppMessageDatabase.class, "app_messages")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
