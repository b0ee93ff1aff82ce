package com.bravano.vvportal.database.migration;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;

import com.bravano.vvportal.database.helper.connection.DbConnection;
import com.bravano.vvportal.database.helper.connection.DbHelper;
import com.bravano.vvportal.logs.ErrorLogger;
import com.bravano.vvportal.util.AppDataUpdater;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.schedulers.Schedulers;

public class SeriesChannelNameTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE series_channel_name("
                + "page_id INTEGER DEFAULT 0,"
                + "target_app_id INTEGER DEFAULT 0,"
                + "name_text TEXT DEFAULT ''"
                + ")");
        // The composite index on page_id, then target_app_id, serves lookups of a name by page,
        // optionally narrowed by target app.
        db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
    }

    // Runs the app data update asynchronously; failures are only logged.
    @SuppressLint("CheckResult")
    public static void refreshAppData() {
        // The work runs on Schedulers.io(), so the caller returns at once. The Disposable from
        // subscribe is dropped, which the CheckResult suppression permits, so the task cannot be
        // cancelled.
        Completable.create((CompletableEmitter emitter) -> {
                    DbConnection conn = DbHelper.getInstance().getConnection();
                    try {
                        // Exceptions from the update are caught here, so they reach the logger
                        // from this block, not from the subscribe error handler.
                        AppDataUpdater.updateAppData(conn, 1452243966);
                    } catch (Exception e) {
                        ErrorLogger.logError(e);
                    } finally {
                        // This sits in finally so the helper closes its connection whether the
                        // update succeeds or throws.
                        DbHelper.getInstance().closeConnection();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, ErrorLogger::logError);
    }
}
