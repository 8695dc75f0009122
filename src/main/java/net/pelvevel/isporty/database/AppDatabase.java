package net.pelvevel.isporty.database;

import androidx.room.RoomDatabase;

/**
 * The app's local Room database. No screen stores anything in it yet, so it has no entities and
 * AppController.getDatabase has no caller.
 */
public abstract class AppDatabase extends RoomDatabase {
}
