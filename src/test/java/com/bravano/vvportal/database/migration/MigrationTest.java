/*
 * Checks, on in-memory SQLite under Robolectric, that each table's create step builds the expected
 * columns and indexes. It also checks that each chain of upgrade steps turns an older table into
 * exactly the columns createTable gives, filling rows that already exist. Older tables come from a
 * legacy create step, or from createOlderTable, which removes the added columns from a fresh
 * schema. freshColumns supplies the target that every upgrade is compared with. One test runs the
 * channel steps through the SQLCipher class on files, and one checks that repeated steps throw.
 */
package com.bravano.vvportal.database.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit makes a new instance per test, so each test gets its own empty in-memory database,
     * closed after the test.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    @After
    public void close() {
        db.close();
    }

    /**
     * Collects the first column of every result row into a set, which loses order and duplicates;
     * it suits comparing names.
     */
    private static Set<String> query(SQLiteDatabase db, String sql, String... args) {
        Set<String> names = new HashSet<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    private static Set<String> columns(SQLiteDatabase db, String table) {
        // The table-valued form of table_info lets the table name be bound as an argument.
        return query(db, "SELECT name FROM pragma_table_info(?)", table);
    }

    private static Set<String> indexes(SQLiteDatabase db, String table) {
        return query(db, "SELECT name FROM sqlite_master WHERE type = 'index' AND tbl_name = ?", table);
    }

    /**
     * Builds the table alone in a throwaway in-memory database, so the expected column set never
     * sees changes made to db.
     */
    private static Set<String> freshColumns(Consumer<SQLiteDatabase> createTable, String table) {
        SQLiteDatabase fresh = SQLiteDatabase.create(null);
        createTable.accept(fresh);
        Set<String> columns = columns(fresh, table);
        fresh.close();
        return columns;
    }

    /**
     * Reads only the first row, so the query must return at least one; getString on an empty
     * cursor throws.
     */
    private static List<String> row(SQLiteDatabase db, String sql) {
        try (Cursor cursor = db.rawQuery(sql, null)) {
            cursor.moveToFirst();
            String[] values = new String[cursor.getColumnCount()];
            for (int i = 0; i < values.length; i++) {
                values[i] = cursor.getString(i);
            }
            return Arrays.asList(values);
        }
    }

    /** Makes an older table: createTable's columns less those that the upgrade adds, with one row. */
    private static void createOlderTable(SQLiteDatabase db, Consumer<SQLiteDatabase> createTable, String table, String... added) {
        // freshColumns returns a HashSet, so removeAll works and the column order comes out
        // arbitrary, which the set comparisons ignore.
        Set<String> older = freshColumns(createTable, table);
        older.removeAll(Arrays.asList(added));
        // Columns are written by name only, without types or defaults. The single DEFAULT VALUES
        // row is therefore all NULL, and only the upgrade steps give it values.
        db.execSQL("CREATE TABLE " + table + "(" + String.join(",", older) + ")");
        db.execSQL("INSERT INTO " + table + " DEFAULT VALUES");
    }

    @Test
    public void freshSchemaGivesEachTableItsColumnsAndIndexes() {
        SeriesTable.createTable(db);
        ChannelTable.createTable(db);
        CategoryTable.createTable(db);
        CategoryChildTable.createTable(db);
        WebUrlSeriesTable.createTable(db);
        SeriesChannelNameTable.createTable(db);

        // Counts pin each table's width without naming every column; series_channel_name is small
        // enough to check by name.
        assertEquals(22, columns(db, "series").size());
        assertEquals(Set.of("tbl_series_si", "tbl_series_pi"), indexes(db, "series"));
        assertEquals(39, columns(db, "channel").size());
        assertEquals(Set.of("tbl_channel_l_o_ci"), indexes(db, "channel"));
        assertEquals(13, columns(db, "category_new").size());
        assertEquals(Set.of("tbl_category_new_id_ci_or"), indexes(db, "category_new"));
        assertEquals(12, columns(db, "category_child_new").size());
        assertEquals(Set.of("tbl_category_child_new_id_ci_pi_or"), indexes(db, "category_child_new"));
        assertEquals(7, columns(db, "rel_web_url_series").size());
        assertEquals(Set.of("tbl_rel_web_url_series_id_ty_or_st_si"), indexes(db, "rel_web_url_series"));
        assertEquals(Set.of("page_id", "target_app_id", "name_text"), columns(db, "series_channel_name"));
        assertEquals(Set.of("tbl_series_channel_name_pi_tai"), indexes(db, "series_channel_name"));
    }

    @Test
    public void categoryUpgradeReachesCreateTableAndFillsOldRows() {
        CategoryTable.createLegacyTable(db);
        db.execSQL("INSERT INTO category_new(category_id) VALUES (3)");
        // The cover step runs before the company step, as on an old install. The row from before
        // both steps gets "" in both cover columns.
        CategoryTable.addCoverColumns(db);
        // The identifiers are passed as SQL literals with their quotes, so the stored values are
        // northwind and reader. The third expected value, 1452243966, is not an argument, so the
        // step supplies it.
        CategoryTable.addCompanyAndAppColumns(db, 42, "'northwind'", "'reader'");

        assertEquals(freshColumns(CategoryTable::createTable, "category_new"), columns(db, "category_new"));
        assertEquals(Arrays.asList("42", "northwind", "1452243966", "reader", "", ""), row(db,
                "SELECT category_company_id, category_company_identifier, category_app_id, category_app_identifier,"
                        + " category_cover_pad, category_cover_phone FROM category_new"));
    }

    @Test
    public void categoryChildUpgradeReachesCreateTableAndFillsOldRows() {
        CategoryChildTable.createLegacyTable(db);
        db.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (3)");
        // The argument order matches CategoryTable's: company id, then company identifier, then
        // app identifier.
        CategoryChildTable.addCompanyAndAppColumns(db, 42, "'northwind'", "'reader'");

        assertEquals(freshColumns(CategoryChildTable::createTable, "category_child_new"), columns(db, "category_child_new"));
        assertEquals(Arrays.asList("42", "northwind", "1452243966", "reader"), row(db,
                "SELECT category_child_company_id, category_child_company_identifier, category_child_app_id,"
                        + " category_child_app_identifier FROM category_child_new"));
    }

    @Test
    public void webUrlSeriesUpgradeReachesCreateTableAndFillsOldRows() {
        WebUrlSeriesTable.createLegacyTable(db);
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (3)");
        WebUrlSeriesTable.addAppAndStatusColumns(db);
        // This row is inserted only after the upgrade.
        db.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (4)");

        assertEquals(freshColumns(WebUrlSeriesTable::createTable, "rel_web_url_series"), columns(db, "rel_web_url_series"));
        // A one-element set means both the pre-upgrade row 3 and the later row 4 hold the same
        // app_id.
        assertEquals(Set.of("1452243966"), query(db, "SELECT app_id FROM rel_web_url_series"));
    }

    @Test
    public void seriesUpgradeReachesCreateTable() {
        // These seven names are exactly what the seven steps below add. Leaving any out of the
        // list would make the final column comparison fail.
        createOlderTable(db, SeriesTable::createTable, "series", "series_valid_period", "secondary_status",
                "cover_show_status", "series_intro", "series_page_id", "series_short_name", "series_app_id");
        // The older table already had this index. Only tbl_series_pi should come from the upgrade,
        // via createPageIdIndex.
        db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
        // Steps run in the same order as the upgrade path. createPageIdIndex follows the step that
        // adds series_page_id.
        SeriesTable.addValidPeriodColumn(db);
        SeriesTable.addSecondaryStatusColumn(db);
        SeriesTable.addCoverShowStatusColumn(db);
        SeriesTable.addIntroAndPageIdColumns(db);
        SeriesTable.createPageIdIndex(db);
        SeriesTable.addShortNameColumn(db);
        SeriesTable.addAppIdColumn(db);

        assertEquals(freshColumns(SeriesTable::createTable, "series"), columns(db, "series"));
        assertEquals(Set.of("tbl_series_si", "tbl_series_pi"), indexes(db, "series"));
        assertEquals(Arrays.asList("1452243966"), row(db, "SELECT series_app_id FROM series"));
    }

    @Test
    public void channelUpgradeReachesCreateTableAndFillsOldRows() {
        createOlderTable(db, ChannelTable::createTable, "channel", "channel_page_line_count", "in_page", "top_split",
                "model_pc", "model_phone", "color_phone", "logo_phone", "picture_position", "channel_org_id",
                "channel_bg_img", "channel_logo", "channel_view_style", "channel_bg_color", "channel_cover_radius",
                "channel_slide_style", "channel_second_name", "channel_inside_split", "channel_top_split_phone",
                "channel_top_split_pad", "channel_top_split_pad_land", "channel_inside_split_phone",
                "channel_inside_split_pad", "channel_inside_split_pad_land", "view_count", "view_count_status",
                "channel_show_style", "channel_company", "channel_company_identifier", "channel_app_id",
                "channel_app_identifier");
        ChannelTable.addPageLineCountColumn(db);
        ChannelTable.addPageLayoutColumns(db);
        ChannelTable.addPictureColumn(db);
        ChannelTable.addOrgAndBgColumns(db);
        ChannelTable.addStyleColumns(db);
        ChannelTable.addSplitColumns(db);
        ChannelTable.addInsideSplitColumns(db);
        // Unlike CategoryTable, ChannelTable takes its arguments in the order app identifier,
        // company identifier, company id. The assertion below traces each one to its column.
        ChannelTable.addCompanyAndAppColumns(db, "'reader'", "'northwind'", 42);

        assertEquals(freshColumns(ChannelTable::createTable, "channel"), columns(db, "channel"));
        assertEquals(Arrays.asList("42", "northwind", "1452243966", "reader"), row(db,
                "SELECT channel_company, channel_company_identifier, channel_app_id, channel_app_identifier FROM channel"));
    }

    @Test
    public void channelOnSqlCipherGetsTheSameSchema() {
        // Builds the channel table through the cipher API in a file. It then reads it back
        // read-only with the platform API and compares it with the in-memory table.
        File fresh = new File(folder.getRoot(), "fresh.db");
        net.sqlcipher.database.SQLiteDatabase cipher =
                net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(fresh.getPath(), "secret");
        ChannelTable.createTable2(cipher);
        // Each handle is closed before another one opens the same file.
        cipher.close();
        ChannelTable.createTable(db);
        SQLiteDatabase read = SQLiteDatabase.openDatabase(fresh.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(columns(db, "channel"), columns(read, "channel"));
        assertEquals(Set.of("tbl_channel_l_o_ci"), indexes(read, "channel"));
        read.close();

        File older = new File(folder.getRoot(), "older.db");
        SQLiteDatabase plain = SQLiteDatabase.openOrCreateDatabase(older, null);
        // The seven columns removed here must be exactly those that the two cipher upgrade steps
        // add.
        createOlderTable(plain, ChannelTable::createTable, "channel", "channel_org_id", "channel_bg_img",
                "channel_logo", "channel_view_style", "channel_bg_color", "channel_cover_radius", "channel_slide_style");
        plain.close();
        cipher = net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(older.getPath(), "secret");
        ChannelTable.addOrgAndBgColumnsCipher(cipher);
        ChannelTable.addStyleColumnsCipher(cipher);
        cipher.close();
        read = SQLiteDatabase.openDatabase(older.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(columns(db, "channel"), columns(read, "channel"));
        read.close();
    }

    @Test
    public void repeatedStepsAndExistingTablesThrow() {
        SeriesTable.createTable(db);
        // The create and add-column steps don't check what already exists. Running a step twice,
        // or on a table that createTable already made complete, throws. Each upgrade step must run
        // once, and only on tables that lack its columns.
        assertThrows(SQLiteException.class, () -> SeriesTable.createTable(db));
        assertThrows(SQLiteException.class, () -> SeriesTable.addAppIdColumn(db));
        SeriesChannelNameTable.createTable(db);
        assertThrows(SQLiteException.class, () -> SeriesChannelNameTable.createTable(db));
        ChannelTable.createTable(db);
        assertThrows(SQLiteException.class, () -> ChannelTable.addStyleColumns(db));
        CategoryTable.createLegacyTable(db);
        CategoryTable.addCoverColumns(db);
        assertThrows(SQLiteException.class, () -> CategoryTable.addCoverColumns(db));
        WebUrlSeriesTable.createLegacyTable(db);
        WebUrlSeriesTable.addAppAndStatusColumns(db);
        assertThrows(SQLiteException.class, () -> WebUrlSeriesTable.addAppAndStatusColumns(db));
    }
}
