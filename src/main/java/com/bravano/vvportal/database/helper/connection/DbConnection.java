/*
 * Wraps one SQLiteDatabase that the caller passes in; it never opens or closes it, and DbHelper
 * swaps in a new wrapper when it reopens.
 */
package com.bravano.vvportal.database.helper.connection;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's open connection to its database.
 */
public class DbConnection {

    private final SQLiteDatabase database;

    public DbConnection(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
