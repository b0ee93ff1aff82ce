/*
 * Keeps one helper for the whole process, built from the application context so the static field
 * holds no shorter-lived context. A second init is ignored, and getInstance returns null until
 * init runs. The database file is opened lazily and its wrapper cached until closeConnection.
 */
package com.bravano.vvportal.database.helper.connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens and closes the app's database. The app calls init once; getConnection and closeConnection
 * are synchronized, since they are called from background threads.
 */
public class DbHelper {

    public static final String DATABASE_NAME = "vvportal.db";

    private static DbHelper instance;

    private final Context context;
    private DbConnection connection;

    private DbHelper(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new DbHelper(context.getApplicationContext());
        }
    }

    public static synchronized DbHelper getInstance() {
        return instance;
    }

    public synchronized DbConnection getConnection() {
        // Reopens when nothing is cached or the cached database was closed, even if a caller
        // closed it directly. Otherwise every caller shares the same DbConnection.
        if (connection == null || !connection.getDatabase().isOpen()) {
            connection = new DbConnection(context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null));
        }
        return connection;
    }

    public synchronized void closeConnection() {
        if (connection != null) {
            // Closing affects every holder of the shared wrapper. Setting it to null makes the
            // next getConnection open the file again.
            connection.getDatabase().close();
            connection = null;
        }
    }
}
