/*
 * Builds the category_child_new table in either its current shape or an older shape that lacks the
 * company and app columns. A table made by createLegacyTable reaches the same column set once
 * addCompanyAndAppColumns runs on it, but its column positions differ from a table made by
 * createTable. No statement uses IF NOT EXISTS, so each step can run only once per database.
 */
package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class CategoryChildTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new("
                + "category_child_id INTEGER DEFAULT 0,"
                + "category_child_app_id INTEGER DEFAULT 0,"
                + "category_child_app_identifier TEXT DEFAULT '',"
                + "category_child_company_id INTEGER DEFAULT 0,"
                + "category_child_company_identifier TEXT DEFAULT '',"
                + "category_channel_id INTEGER DEFAULT 0,"
                + "category_parent_id INTEGER DEFAULT 0,"
                + "category_name TEXT DEFAULT '',"
                + "category_book_count INTEGER DEFAULT 0,"
                + "category_open_book_count INTEGER DEFAULT 0,"
                + "category_order INTEGER DEFAULT 0,"
                + "category_cover_url TEXT DEFAULT ''"
                + ")");
        // The index leads with category_child_id, then channel, parent and order, so lookups by
        // child id, or by child id plus channel, can use it.
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    /**
     * The eight columns here match createTable minus the four company and app columns, which
     * addCompanyAndAppColumns adds later.
     */
    public static void createLegacyTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE category_child_new("
                + "category_child_id INTEGER DEFAULT 0," + "category_channel_id INTEGER DEFAULT 0,"
                + "category_parent_id INTEGER DEFAULT 0,"
                + "category_name TEXT DEFAULT '',"
                + "category_book_count INTEGER DEFAULT 0,"
                + "category_open_book_count INTEGER DEFAULT 0,"
                + "category_order INTEGER DEFAULT 0,"
                + "category_cover_url TEXT DEFAULT ''"
                + ")");
        db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
    }

    /**
     * Each argument is concatenated into the SQL text as is, and SQLite fills existing rows with
     * that default. For example, companyId 12 yields DEFAULT 12. The two strings must already be
     * valid SQLite default expressions. A second run fails with a duplicate column error.
     */
    public static void addCompanyAndAppColumns(SQLiteDatabase db, int companyId, String companyIdentifier, String appIdentifier) {
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER "
                + " DEFAULT " + companyId);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT "
                + " DEFAULT " + companyIdentifier);
        // The app id default is the fixed value 1452243966, not a parameter.
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER "
                + " DEFAULT " + 1452243966);
        db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT "
                + " DEFAULT " + appIdentifier);
    }
}
