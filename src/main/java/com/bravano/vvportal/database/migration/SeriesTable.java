package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class SeriesTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series("
                + "series_id INTEGER DEFAULT 0,"
                + "series_app_id INTEGER DEFAULT 0,"
                + "series_identifier TEXT DEFAULT '',"
                + "series_company_id INTEGER DEFAULT 0,"
                + "series_company_identifier TEXT DEFAULT '',"
                + "series_name TEXT DEFAULT '',"
                + "series_short_name TEXT DEFAULT '',"
                + "series_type INTEGER DEFAULT 0,"
                + "series_cover TEXT DEFAULT '',"
                + "series_book_id TEXT DEFAULT '',"
                + "series_sell_status INTEGER DEFAULT 0,"
                + "series_current_price REAL DEFAULT 0,"
                + "series_original_price REAL DEFAULT 0,"
                + "series_url TEXT DEFAULT '',"
                + "series_channel_cover TEXT DEFAULT '',"
                + "series_thumb TEXT DEFAULT '',"
                + "update_time INTEGER DEFAULT 0,"
                + "series_valid_period INTEGER DEFAULT 0,"
                + "series_intro TEXT DEFAULT '',"
                + "series_page_id INTEGER DEFAULT 0,"
                + "secondary_status INTEGER DEFAULT 0,"
                + "cover_show_status INTEGER DEFAULT 0"
                + ")");

        // A single-column index on series_id, for lookups of one series.
        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");

        // Calling createPageIdIndex again on the same database fails, because the index name
        // already exists and no IF NOT EXISTS is given.
        createPageIdIndex(db);
    }


    /**
     * Each add method is one or two ALTER TABLE statements. Running one on a table made by
     * createTable, or running it twice, fails with a duplicate column error.
     */
    public static void addValidPeriodColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
    }

    public static void addSecondaryStatusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
    }

    public static void addCoverShowStatusColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD cover_show_status INTEGER DEFAULT 0");
    }

    /**
     * Both columns must exist before createPageIdIndex can index series_page_id. Existing rows
     * read '' and 0.
     */
    public static void addIntroAndPageIdColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
    }

    public static void createPageIdIndex(SQLiteDatabase db) {
        db.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
    }

    public static void addShortNameColumn(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
    }

    public static void addAppIdColumn(SQLiteDatabase db) {
        // The default is the fixed 1452243966, so existing series rows read that value in
        // series_app_id after the upgrade.
        db.execSQL("ALTER TABLE series ADD series_app_id INTEGER "
                + " DEFAULT "
                + 1452243966);
    }
}
