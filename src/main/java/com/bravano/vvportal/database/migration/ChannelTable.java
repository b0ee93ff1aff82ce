package com.bravano.vvportal.database.migration;

import android.database.sqlite.SQLiteDatabase;

public class ChannelTable {

	/**
	 * The create statement must run before the index statement, because the index refers to the
	 * table.
	 */
	public static void createTable(SQLiteDatabase db) {
		db.execSQL(createTableSql());
		db.execSQL(createLocationIndexSql());
	}

	/**
	 * Runs the same two statements as createTable, for a net.sqlcipher database, which is a
	 * different type from the platform class and so needs its own method.
	 */
	public static void createTable2(net.sqlcipher.database.SQLiteDatabase db) {
		db.execSQL(createTableSql());
		db.execSQL(createLocationIndexSql());
	}

	/**
	 * The index leads with channel_location, then channel_order, so a query that filters on
	 * location and sorts by order can walk the index without a separate sort.
	 */
	private static String createLocationIndexSql() {
		return "CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)";
	}

	/**
	 * Both create methods share this SQL, which keeps the plain and encrypted schemas in step. Any
	 * column added through an add method below must also appear here, or new installs will lack
	 * it.
	 */
	private static String createTableSql() {
		return "CREATE TABLE channel(" +
				"channel_id INTEGER DEFAULT 0," +
				"channel_company INTEGER DEFAULT 0," +
				"channel_app_id INTEGER DEFAULT 0," +
				"channel_app_identifier TEXT DEFAULT ''," +
				"channel_company_identifier TEXT DEFAULT ''," +
				"channel_name TEXT DEFAULT ''," +
				"channel_show_type INTEGER DEFAULT 0," +
				"channel_show_in_client INTEGER DEFAULT 0," +
				"channel_type INTEGER DEFAULT 0," +
				"channel_order INTEGER DEFAULT 0," +
				"channel_series_id TEXT DEFAULT ''," +
				"channel_location INTEGER DEFAULT 0," +
				"channel_identifier TEXT DEFAULT ''," +
				"channel_page_line_count INTEGER DEFAULT 0," +
				"channel_second_name TEXT DEFAULT ''," +
				"channel_inside_split INTEGER DEFAULT 0," +
				"channel_top_split_phone INTEGER DEFAULT 0," +
				"channel_top_split_pad INTEGER DEFAULT 0," +
				"channel_top_split_pad_land INTEGER DEFAULT 0," +
				"channel_inside_split_phone INTEGER DEFAULT 0," +
				"channel_inside_split_pad INTEGER DEFAULT 0," +
				"channel_inside_split_pad_land INTEGER DEFAULT 0," +
				"view_count INTEGER DEFAULT 0," +
				"view_count_status INTEGER DEFAULT 0," +
				"channel_show_style INTEGER DEFAULT 0," +
				"in_page INTEGER DEFAULT 0," +
				"top_split INTEGER DEFAULT 0," +
				"model_pc INTEGER DEFAULT 0," +
				"model_phone INTEGER DEFAULT 0," +
				"color_phone INTEGER DEFAULT 0," +
				"picture_position INTEGER DEFAULT 0," +
				"logo_phone TEXT DEFAULT ''," +
				"channel_org_id INTEGER DEFAULT 0," +
				"channel_bg_img TEXT DEFAULT ''," +
				"channel_logo TEXT DEFAULT ''," +
				"channel_bg_color INTEGER DEFAULT 0," +
				"channel_view_style INTEGER DEFAULT 0," +
				"channel_cover_radius INTEGER DEFAULT 0," +
				"channel_slide_style INTEGER DEFAULT 0" +
				")";
	}

	public static void addPageLineCountColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
	}

	/**
	 * Adds six layout columns in one step. All are integers defaulting to 0 except logo_phone,
	 * which defaults to ''.
	 */
	public static void addPageLayoutColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
	}

	public static void addPictureColumn(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
	}

	public static void addOrgAndBgColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
		db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
	}

	public static void addStyleColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
	}

	/**
	 * Adds the second name and the top split sizes for phone, pad and pad landscape; existing rows
	 * read '' or 0 for them.
	 */
	public static void addSplitColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
		db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
	}

	/**
	 * Besides the inside split sizes, this step also adds view_count, view_count_status and
	 * channel_show_style.
	 */
	public static void addInsideSplitColumns(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
	}

	/**
	 * Adds the same three columns as addOrgAndBgColumns, for a SQLCipher database.
	 */
	public static void addOrgAndBgColumnsCipher(net.sqlcipher.database.SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
		db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
	}

	/**
	 * The parameter order here is appIdentifier, companyIdentifier, companyId, the reverse of the
	 * category tables' methods, so callers must pass arguments in that order. Values go into the
	 * SQL text as is; for example, companyId 5 gives DEFAULT 5, and existing rows read them. The
	 * strings must already be valid default expressions. channel_app_id takes the fixed
	 * 1452243966.
	 */
	public static void addCompanyAndAppColumns(SQLiteDatabase db, String appIdentifier, String companyIdentifier, int companyId) {
		db.execSQL("ALTER TABLE channel ADD channel_company INTEGER "
				+ " DEFAULT " + companyId);
		db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT "
				+ " DEFAULT " + companyIdentifier);
		db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER "
				+ " DEFAULT " + 1452243966);
		db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT "
				+ " DEFAULT " + appIdentifier);
	}

	/**
	 * Adds the same four style columns as addStyleColumns, for a SQLCipher database.
	 */
	public static void addStyleColumnsCipher(net.sqlcipher.database.SQLiteDatabase db) {
		db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
		db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
	}
}
