package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class WebUrlSeriesTable {

    public static void createTable(SQLiteDatabase db) {
        // app_id defaults to the fixed 1452243966, which is concatenated into the SQL.
        db.execSQL("CREATE TABLE rel_web_url_series("
                + "web_url_id INTEGER DEFAULT 0,"
                + "series_id INTEGER DEFAULT 0,"
                + "web_order INTEGER DEFAULT 0,"
                + "service_type INTEGER DEFAULT 0,"
                + "service_id INTEGER DEFAULT 0,"
                + "series_secondary_status INTEGER DEFAULT 0,"
                + "app_id INTEGER "
                + " DEFAULT "
                + 1452243966
                + ")");

        // The index columns run web_url_id, series_id, service_id, service_type; web_order is not
        // indexed.
        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si"
                + " ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    /**
     * This form lacks app_id and series_secondary_status. It uses the same table and index names
     * as createTable, so only one of the two can run on a database.
     */
    public static void createLegacyTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE rel_web_url_series("
                + "web_url_id INTEGER DEFAULT 0,"
                + "series_id INTEGER DEFAULT 0,"
                + "web_order INTEGER DEFAULT 0,"
                + "service_type INTEGER DEFAULT 0,"
                + "service_id INTEGER DEFAULT 0"
                + ")");

        db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si"
                + " ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
    }

    /**
     * Adds app_id before series_secondary_status, the reverse of their positions in createTable,
     * so column order differs between upgraded and fresh tables. Existing rows read 1452243966 and
     * 0.
     */
    public static void addAppAndStatusColumns(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER "
                + " DEFAULT "
                + 1452243966);
        db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
    }
}
