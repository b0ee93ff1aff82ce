/*
 * A stand-in for SQLCipher's database class (net.sqlcipher.database.SQLiteDatabase), whose native
 * library loads only on Android devices. It runs each statement on an android.database.sqlite
 * database opened on the same path and does not encrypt: the password is taken and not used.
 */
package net.sqlcipher.database;

public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase database;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void close() {
        database.close();
    }
}
