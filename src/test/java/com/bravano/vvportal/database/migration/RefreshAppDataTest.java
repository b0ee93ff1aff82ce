/*
 * Runs SeriesChannelNameTable.refreshAppData twice through DbHelper's shared connection. The first
 * run has no tables, and its failure must be logged through ErrorLogger. The second has rows with
 * app id 0 or 7, and only the 0 rows may change. The io scheduler is replaced by trampoline before
 * each test and restored after, so the work runs on the test thread and the checks can follow the
 * call directly.
 */
package com.bravano.vvportal.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.connection.DbHelper;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RefreshAppDataTest {

    @Before
    public void runIoInline() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private static List<Integer> ints(SQLiteDatabase db, String sql) {
        List<Integer> values = new ArrayList<>();
        try (Cursor cursor = db.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getInt(0));
            }
        }
        return values;
    }

    @Test
    public void refreshGivesTheAppIdToRowsWithoutOneAndLogsFailures() {
        // Init must come first; getInstance returns null until it runs.
        DbHelper.init(RuntimeEnvironment.getApplication());

        SeriesChannelNameTable.refreshAppData();
        // The tag is ErrorLogger's TAG, and SQLite's message for a missing table contains "no such
        // table". get(0) needs at least one entry, so the failure must have been logged rather
        // than thrown.
        assertTrue(ShadowLog.getLogsForTag("ErrorLogger").get(0).msg.contains("no such table"));

        SQLiteDatabase db = DbHelper.getInstance().getConnection().getDatabase();
        SeriesTable.createTable(db);
        ChannelTable.createTable(db);
        CategoryTable.createTable(db);
        CategoryChildTable.createTable(db);
        // rel_web_url_series is built through its legacy step and upgrade, as in MigrationTest.
        WebUrlSeriesTable.createLegacyTable(db);
        WebUrlSeriesTable.addAppAndStatusColumns(db);
        // Each table gets id 1 with app id 0 and id 2 with app id 7. Ordered by id, the expected
        // result is the new app id, then 7 unchanged.
        db.execSQL("INSERT INTO series(series_id, series_app_id) VALUES (1, 0), (2, 7)");
        db.execSQL("INSERT INTO channel(channel_id, channel_app_id) VALUES (1, 0), (2, 7)");
        db.execSQL("INSERT INTO category_new(category_id, category_app_id) VALUES (1, 0), (2, 7)");
        db.execSQL("INSERT INTO category_child_new(category_child_id, category_child_app_id) VALUES (1, 0), (2, 7)");
        // Row 1 gets app_id from the column's default, since none is given.
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (1)");
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id, app_id) VALUES (2, 7)");
        // Closing here makes the next getConnection, in the refresh or below, open the file again,
        // so the checks read what was stored.
        DbHelper.getInstance().closeConnection();

        SeriesChannelNameTable.refreshAppData();

        db = DbHelper.getInstance().getConnection().getDatabase();
        List<Integer> expected = List.of(1452243966, 7);
        assertEquals(expected, ints(db, "SELECT series_app_id FROM series ORDER BY series_id"));
        assertEquals(expected, ints(db, "SELECT channel_app_id FROM channel ORDER BY channel_id"));
        assertEquals(expected, ints(db, "SELECT category_app_id FROM category_new ORDER BY category_id"));
        assertEquals(expected, ints(db, "SELECT category_child_app_id FROM category_child_new ORDER BY category_child_id"));
        assertEquals(expected, ints(db, "SELECT app_id FROM rel_web_url_series ORDER BY web_url_id"));
        DbHelper.getInstance().closeConnection();
    }
}
