/*
 * Sets each listed table's app id column to the given appId on rows where it is 0, one UPDATE per
 * table.
 */
package com.bravano.vvportal.util;

import com.bravano.vvportal.database.helper.connection.DbConnection;

/**
 * Gives the app id to the rows that have none (app id 0); rows with another app id keep it.
 */
public class AppDataUpdater {

    private static final String[][] APP_ID_COLUMNS = {
            {"series", "series_app_id"},
            {"channel", "channel_app_id"},
            {"category_new", "category_app_id"},
            {"category_child_new", "category_child_app_id"},
            {"rel_web_url_series", "app_id"},
    };

    public static void updateAppData(DbConnection conn, int appId) {
        for (String[] tableAndColumn : APP_ID_COLUMNS) {
            // Only appId is bound; names come from the fixed array. Each statement commits on its
            // own, so if a later table is missing, the earlier tables stay updated.
            conn.getDatabase().execSQL("UPDATE " + tableAndColumn[0] + " SET " + tableAndColumn[1] + " = ? WHERE "
                    + tableAndColumn[1] + " = 0", new Object[]{appId});
        }
    }
}
