package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryTable {
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new("
                + "category_id INTEGER DEFAULT 0,"
                + "category_company_id INTEGER DEFAULT 0,"
                + "category_company_identifier TEXT DEFAULT '',"
                + "category_app_id INTEGER DEFAULT 0,"
                + "category_app_identifier TEXT DEFAULT '',"
                + "category_channel_id INTEGER DEFAULT 0,"
                + "category_name TEXT DEFAULT '',"
                + "category_book_count INTEGER DEFAULT 0,"
                + "category_open_book_count INTEGER DEFAULT 0,"
                + "category_order INTEGER DEFAULT 0,"
                + "category_cover_url TEXT DEFAULT '',"
                + "category_cover_pad TEXT DEFAULT '',"
                + "category_cover_phone TEXT DEFAULT ''"
                + ")");
        // The index runs id, channel, order. createLegacyTable builds the same index under the
        // same name, so queries see one index whichever shape the table has.
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void createLegacyTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_new("
                + "category_id INTEGER DEFAULT 0,"
                + "category_channel_id INTEGER DEFAULT 0,"
                + "category_name TEXT DEFAULT '',"
                + "category_book_count INTEGER DEFAULT 0,"
                + "category_open_book_count INTEGER DEFAULT 0,"
                + "category_order INTEGER DEFAULT 0,"
                + "category_cover_url TEXT DEFAULT ''"
                + ")");
        db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
    }

    public static void addCoverColumns(SQLiteDatabase db) {
        // Both columns default to an empty string, so rows already in the table read '' for them
        // after the upgrade.
        db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
        db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
    }

    /**
     * Unlike addCoverColumns, the defaults come from the arguments and are pasted into the SQL
     * text verbatim; for example, companyId 3 gives DEFAULT 3, and existing rows take those
     * values. The app id default is fixed at 1452243966. The string arguments must already be
     * valid SQLite default expressions.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER "
                + " DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT "
                + " DEFAULT " + companyIdentifier);
        db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER "
                + " DEFAULT " + 1452243966);
        db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT "
                + " DEFAULT " + appIdentifier);
    }
}
