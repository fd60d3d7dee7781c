/*
 * Owns the one SQLite helper for the app's local database file and defines its whole schema. A
 * fresh file gets every table straight from onCreate at version 13, while an older file is brought
 * forward in onUpgrade. getInstance hands out one shared helper, and the framework calls onCreate
 * or onUpgrade when the database is first opened through it. Both paths must end with the same
 * tables and columns: onUpgrade rebuilds older layouts and then widens them with ALTER TABLE, step
 * by step, until they match what onCreate writes directly.
 */
package com.eldero.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Extends the framework helper that opens the file and chooses onCreate or onUpgrade by comparing
 * the stored version with DATA_VERSION. The private constructor means instances come only through
 * getInstance.
 */
public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Name of the database file. A different name makes the framework open a separate, empty file
	 * and run onCreate there.
	 */
	private static final String DATA_NAME = "weimenhu.db";
	/**
	 * Schema version written into the file. A file with a lower stored version gets onUpgrade with
	 * that old number. Raising this needs a matching step in onUpgrade, reached by its
	 * fall-through, and the same change in onCreate.
	 */
	private static final int DATA_VERSION = 13;
	/**
	 * Shared helper, built once and then kept in this static field for as long as the class stays
	 * loaded.
	 */
	private static DatabaseOpenHelper instance;

	/**
	 * Lazily builds the helper on the first call and returns that same object afterwards. Only the
	 * Context from the first call is used, and later arguments are ignored.
	 */
	public static DatabaseOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseOpenHelper(context);
		}
		return instance;
	}

	private DatabaseOpenHelper(Context context) {
		// Passing null as the factory makes the framework use its default cursor factory.
		super(context, DATA_NAME, null, DATA_VERSION);
	}

	/**
	 * 创建新表后，记得在 onUpgrade中添加
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 存储用户订阅栏目信息表
		db.execSQL("CREATE TABLE CHANNEL("
				+ "CHANNELID INTEGER(10) NOT NULL,"
				+ "CHANNELINFO VARCHAR(1000)," + "CHANNELNAME VARCHAR(100),"
				+ "haveNew VARCHAR(100)," + "CHANNELPIC VARCHAR(255),"
				+ "FLAG VARCHAR(10)," + "RESIDS VARCHAR(255),"
            + "PRIMARY KEY (CHANNELID)" + ");");

		// 存储新闻类资源信息
		db.execSQL("CREATE TABLE RESOURCE(" + "RESOURCEID INTEGER(10) NOT NULL,"
				+ "RESOURCENAME VARCHAR(100)," + "RESOURCEPIC VARCHAR(255),"
				+ "haveNew VARCHAR(100),"
				+ "RESOURCECATEPIC VARCHAR(255),"
				+ "RESOURCEBACKGROUNDPIC VARCHAR(255),"
				+ "RESFIRSTINFO VARCHAR(1000),"
				+ "PARRESOURCEID INTEGER(100),"
				+ "FLAG VARCHAR(10),"
				+ "CONTENTTYPE VARCHAR(10),"
				+ "COLUMNSTATUS VARCHAR(10),"
				+ "SUBNUM VARCHAR(10),"
				+ "SUBSCRIBE VARCHAR(100),"
				+ "TIME VARCHAR(100),"
				+ "C_TYPE VARCHAR(100),"
				+ "HUDONGTYPE VARCHAR(100), "
				+ "URL VARCHAR(100), "
				+ "SHOWTYPE VARCHAR(10),"
				+ "INFOTYPE VARCHAR(10), "
				+ "RKEY VARCH(10),"
            + "PRIMARY KEY (RESOURCEID)" + ");");

		// 存储栏目与资源的对应关系
		db.execSQL("CREATE TABLE CHANNELRES("
				+ "CHANNELID INTEGER(10) NOT NULL,"
            + "RESOURCEID INTEGER(10) ," + "ORDERID INTEGER(10),"
				+ "CHANNELTYPE INTEGER(10)," + "C_TYPE VARCHAR(10),"

            + "PRIMARY KEY (CHANNELID, RESOURCEID)" + ");");

		// 存储收藏信息

		db.execSQL("CREATE TABLE COLLECTION("
				+ "INFOID Text NOT NULL,"
				+ "INFOTITLE VARCHAR(300),"
				+ "INFOFROM VARCHAR(100),"
				+ "INFOPIC VARCHAR(255),"
				+ "INFORESOURCEID INTEGER(10),"
				+ "INFOSTATUS VARCHAR(100),"
				+ "INFOSUBTEXT VARCHAR(1000),"
				+ "INFOCONTENTTEXT VARCHAR(1000),"
				+ "INFOTIME VARCHAR(100),"
				+ "WEIBOFROM VARCHAR(1000),"
				+ "INSERTTIME VARCHAR(100),"
				+ "INFOTITLEURL VARCHAR(255),"
				+ "INFOBIGPIC VARCHAR(255)," + "POILOCATION TEXT,"
				+ "POITYPE VARCHAR(10)," + "ADDRESS TEXT,"
				+ "TYPE VARCHAR(10)," + "PRIMARY KEY (INFOID)" + ");");

		// 存储资源类别数据
		db.execSQL("CREATE TABLE INFO("
				+ "INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255),"
				+ "INFOFROM VARCHAR(100)," + "INFOPIC VARCHAR(255),"
				+ "KEY VARCHAR(100)," + "TOPID INTEGER(10),"
				+ "ORDERID INTEGER(10)," + "INFOBIGPIC VARCHAR(255),"
				+ "INFORESOURCEID INTEGER(10) NOT NULL,"
				+ "INFOSTATUS VARCHAR(10),"
				+ "INFOSUBTEXT VARCHAR(1000),"
				+ "INFOCONTENTTEXT VARCHAR(1000),"
				+ "INFOTIME VARCHAR(100),"
				+ "INFOTITLEURL VARCHAR(255),"
				+ "INSERTTIME VARCHAR(100),"
				+ "WEIBOFROM VARCHAR(1000),"
				+ "headUrl Text,"
				+ "INFOVIDEOPATH VARCHAR(255),"
				+ "INFOAUDIOPATH VARCHAR(255),"
            + "ISREAD TEXT," + "POILOCATION TEXT,"
            + "POITYPE VARCHAR(10)," + "ADDRESS TEXT,"
            + "SOURCE VARCHAR(100)," + "PRIMARY KEY (INFOID)" + ");");
		// 存储资源评论数据
		db.execSQL("CREATE TABLE COMMENT("
				+ "COMMENTID VARCHAR(100) NOT NULL, "
				+ "COMMENTINFOID VARCHAR(100), "
				+ "COMMENTNAME VARCHAR(100), "
				+ "COMMENTTEXT VARCHAR(100),"
				+ "COMMENTTIME VARCHAR(255),"
            + "PRIMARY KEY (COMMENTID)" + ");");
		// 推送信息
		db.execSQL("CREATE TABLE push("
				+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "info_id INTEGER, "
				+ "info_title TEXT,"
				+ "info_url TEXT, "
				+ "info_type TEXT, "
				+ "subtext TEXT, "
				+ "content TEXT, "
				+ "info_time TEXT, attachment VARCHAR(255), "
            + "is_readed TEXT , classficationId TEXT" + ");");
		// 推送分类
		db.execSQL("CREATE TABLE pushsorts("
				+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, " + "id TEXT, "
				+ "name TEXT," + "order_id TEXT, " + "state TEXT, "
				+ "is_checked TEXT,"+"publicsort TEXT" + ");");
		// 离线下载整个专题
		db.execSQL("CREATE TABLE offlinedownload("
				+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "res_id VARCHAR(100), " + "res_name VARCHAR(100), "
				+ "res_pic VARCHAR(100), " + "res_type VARCHAR(10), "
            + "res_onlytitle VARCHAR(10)" + ")");
		// 离线下载列表
		db.execSQL("CREATE TABLE downloadlist("
				+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "res_id VARCHAR(100), " + "res_name VARCHAR(100), "
				+ "res_pic VARCHAR(100), " + "res_type VARCHAR(10), "
            + "res_onlytitle VARCHAR(10)" + ")");
		// 离线下载绑定专题的稿件
		db.execSQL("CREATE TABLE downloadselectlist("
            + "tid INTEGER PRIMARY KEY AUTOINCREMENT, " + "res_id VARCHAR(100), "
				+ "res_name VARCHAR(100), " + "res_pic VARCHAR(100), "
				+ "res_type VARCHAR(10), " + "res_onlytitle VARCHAR(10)" + ")");
		// Same columns as INFO in onCreate minus SOURCE, with INFOID again the primary key, so a
		// second row with an existing INFOID conflicts with the first.
		db.execSQL("CREATE TABLE DOWNLOADINFO("
            + "INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255),"
				+ "INFOFROM VARCHAR(100)," + "INFOPIC VARCHAR(255),"
				+ "KEY VARCHAR(100)," + "TOPID INTEGER(10),"
				+ "ORDERID INTEGER(10)," + "INFOBIGPIC VARCHAR(255),"
				+ "INFORESOURCEID INTEGER(10) NOT NULL,"
				+ "INFOSTATUS VARCHAR(10),"
				+ "INFOSUBTEXT VARCHAR(1000),"
				+ "INFOCONTENTTEXT VARCHAR(1000),"
				+ "INFOTIME VARCHAR(100),"
				+ "INFOTITLEURL VARCHAR(255),"
				+ "INSERTTIME VARCHAR(100),"
				+ "WEIBOFROM VARCHAR(1000),"
				+ "headUrl Text,"
				+ "INFOVIDEOPATH VARCHAR(255),"
				+ "INFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT,"
				+ "POILOCATION TEXT," + "POITYPE VARCHAR(10)," + "ADDRESS TEXT,"
            + "PRIMARY KEY (INFOID)" + ");");

		// Both text columns are NOT NULL, so an insert missing either one fails. tid is an
		// AUTOINCREMENT key, so ids of deleted rows are not handed out again.
		db.execSQL("CREATE TABLE HUDONGFILE("
				+ "tid INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "transactno VARCHAR(100) NOT NULL,"
            + "querycode VARCHAR(100) NOT NULL" + ");");
	}

	/**
	 * Relies on fall-through: execution enters at the case for the file's old version and runs
	 * every later case down to the break after case 12, so each case holds only the step to the
	 * next version. For example, a version 9 file runs cases 9, 10, 11 and 12, gaining HUDONGTYPE,
	 * the POI columns, TYPE, INFOTYPE, SOURCE, the download tables and RKEY. newVersion is never
	 * read, and any oldVersion outside 1 to 12 lands in default and changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch (oldVersion) {
		// The four tables are dropped without IF EXISTS, so all must exist or execSQL throws.
		// Their rows are lost, and they are rebuilt in an older shape that later cases widen.
		// COLLECTION is neither dropped nor created here, yet cases 5, 9 and 10 alter it.
		case 1:
			db.execSQL("drop table INFO");
			db.execSQL("drop table RESOURCE");
			db.execSQL("drop table CHANNELRES");
			db.execSQL("drop table CHANNEL");
			// Fourteen columns. Cases 4, 6, 7, 9 and 11 add ten more, giving the same 24 columns
			// as onCreate's INFO but in a different order, so only names, not positions, line up
			// between the two paths.
			db.execSQL("CREATE TABLE INFO("
                    + "INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255),"
					+ "INFOFROM VARCHAR(100)," + "INFOPIC VARCHAR(255),"
					+ "INFOBIGPIC VARCHAR(255),"
					+ "INFORESOURCEID INTEGER(10) NOT NULL,"
					+ "INFOSTATUS VARCHAR(10),"
					+ "INFOSUBTEXT VARCHAR(1000),"

					+ "INFOTIME VARCHAR(100),"
					+ "INFOTITLEURL VARCHAR(255),"
					+ "INSERTTIME VARCHAR(100),"
					+ "INFOVIDEOPATH VARCHAR(255),"
					+ "INFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT, "
                + "PRIMARY KEY (INFOID)" + ");");
			// Fifteen columns. haveNew, SHOWTYPE, HUDONGTYPE, INFOTYPE and RKEY arrive later from
			// cases 6, 8, 9, 10 and 12, giving onCreate's twenty.
			db.execSQL("CREATE TABLE RESOURCE("
                    + "RESOURCEID INTEGER(10) NOT NULL," + "RESOURCENAME VARCHAR(100),"
					+ "RESOURCEPIC VARCHAR(255),"
					+ "RESOURCECATEPIC VARCHAR(255),"
					+ "RESOURCEBACKGROUNDPIC VARCHAR(255),"
					+ "RESFIRSTINFO VARCHAR(1000),"
					+ "PARRESOURCEID INTEGER(100)," + "FLAG VARCHAR(10),"
					+ "CONTENTTYPE VARCHAR(10)," + "COLUMNSTATUS VARCHAR(10),"
					+ "SUBNUM VARCHAR(10)," + "SUBSCRIBE VARCHAR(100),"
					+ "TIME VARCHAR(100)," + "C_TYPE VARCHAR(100), "
					+ "URL VARCHAR(100)," + "PRIMARY KEY (RESOURCEID)" + ");");
			// haveNew is left out here and added in case 6.
			db.execSQL("CREATE TABLE CHANNEL("
					+ "CHANNELID INTEGER(10) NOT NULL,"
					+ "CHANNELINFO VARCHAR(1000)," + "CHANNELNAME VARCHAR(100),"
					+ "CHANNELPIC VARCHAR(255)," + "FLAG VARCHAR(10),"
					+ "RESIDS VARCHAR(255)," + "PRIMARY KEY (CHANNELID)" + ");");
			// CHANNELTYPE is left out here and added in case 5. The pair CHANNELID, RESOURCEID
			// stays the key, so a resource appears at most once per channel.
			db.execSQL("CREATE TABLE CHANNELRES("
					+ "CHANNELID INTEGER(10) NOT NULL,"
					+ "RESOURCEID INTEGER(10) ," + "ORDERID INTEGER(10),"
					+ "C_TYPE VARCHAR(10)," + "PRIMARY KEY (CHANNELID, RESOURCEID)"
					+ ");");

			// 存储资源评论数据
			db.execSQL("CREATE TABLE COMMENT("
					+ "COMMENTID VARCHAR(100) NOT NULL, "

					+ "COMMENTINFOID VARCHAR(100), "
					+ "COMMENTNAME VARCHAR(100), "
					+ "COMMENTTEXT VARCHAR(100),"
					+ "COMMENTTIME VARCHAR(255)," + "PRIMARY KEY (COMMENTID)"
					+ ");");
			// 推送信息
			db.execSQL("CREATE TABLE push("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "

					+ "info_id INTEGER, "
					+ "info_title TEXT,"
					+ "info_url TEXT, "
					+ "info_type TEXT, "
					+ "subtext TEXT, "
					+ "content TEXT, "
					+ "info_time TEXT, "
					+ "attachment VARCHAR(255), "
					+ "is_readed TEXT , classficationId TEXT" + ");");
			// 推送分类
			db.execSQL("CREATE TABLE pushsorts("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, " + "id TEXT, "
					+ "name TEXT," + "order_id TEXT, " + "state TEXT, "
					+ "is_checked TEXT,"+"publicsort TEXT" + ");");
		// IF NOT EXISTS matters here because a version 1 file reaches this case right after case 1
		// has created these same three tables. Without it, the fall-through would fail on a
		// duplicate table.
		case 2:
			db.execSQL("CREATE TABLE IF NOT EXISTS COMMENT("
					+ "COMMENTID VARCHAR(100) NOT NULL, "

					+ "COMMENTINFOID VARCHAR(100), "
					+ "COMMENTNAME VARCHAR(100), "
					+ "COMMENTTEXT VARCHAR(100),"
					+ "COMMENTTIME VARCHAR(255)," + "PRIMARY KEY (COMMENTID)"
					+ ");");
			// 推送信息
			db.execSQL("CREATE TABLE IF NOT EXISTS push("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "

					+ "info_id INTEGER, "
					+ "info_title TEXT,"
					+ "info_url TEXT, "
					+ "info_type TEXT, "
					+ "subtext TEXT, "
					+ "content TEXT, "
					+ "info_time TEXT, "
					+ "attachment VARCHAR(255), "
					+ "is_readed TEXT , classficationId TEXT" + ");");
			// 推送分类
			db.execSQL("CREATE TABLE IF NOT EXISTS pushsorts("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, " + "id TEXT, "
					+ "name TEXT," + "order_id TEXT, " + "state TEXT, "
					+ "is_checked TEXT,"+"publicsort TEXT" + ");");
		// push and pushsorts are created only if absent, so files entering at 1, 2 or 3 each end
		// with exactly one copy of both.
		case 3:
			db.execSQL("CREATE TABLE IF NOT EXISTS push("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "

					+ "info_id INTEGER, "
					+ "info_title TEXT,"
					+ "info_url TEXT, "
					+ "info_type TEXT, "
					+ "subtext TEXT, "
					+ "content TEXT, "
					+ "info_time TEXT, "
					+ "attachment VARCHAR(255), "
					+ "is_readed TEXT , classficationId TEXT" + ");");
			// 推送分类
			db.execSQL("CREATE TABLE IF NOT EXISTS pushsorts("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, " + "id TEXT, "
					+ "name TEXT," + "order_id TEXT, " + "state TEXT, "
					+ "is_checked TEXT,"+"publicsort TEXT" + ");");
		// ALTER TABLE ADD appends each column at the end of the table, and existing rows read NULL
		// for it.
		case 4:
			db.execSQL("ALTER TABLE INFO "
					+ "ADD INFOCONTENTTEXT VARCHAR(1000) default NULL");
			db.execSQL("ALTER TABLE INFO "
					+ "ADD WEIBOFROM VARCHAR(1000) default NULL");
		// All three statements need their tables to exist. COLLECTION is never created in this
		// method, so it must come from the schema that first built the file.
		case 5:
			db.execSQL("ALTER TABLE CHANNELRES "
					+ "ADD CHANNELTYPE INTEGER(10) default NULL");
			db.execSQL("ALTER TABLE COLLECTION "
					+ "ADD INFOCONTENTTEXT VARCHAR(1000) default NULL");
			db.execSQL("ALTER TABLE COLLECTION "
					+ "ADD WEIBOFROM VARCHAR(1000) default NULL");
		case 6:
			db.execSQL("ALTER TABLE CHANNEL "
					+ "ADD haveNew VARCHAR(100) default NULL");
			db.execSQL("ALTER TABLE RESOURCE "
					+ "ADD haveNew VARCHAR(100) default NULL");
			// Unlike its neighbours this has no default clause, which in SQLite still leaves
			// existing rows NULL.
			db.execSQL("ALTER TABLE INFO " + "ADD headUrl Text");
		// onCreate places these three columns right after INFOPIC, but here they land at the end
		// of INFO.
		case 7:
			db.execSQL("ALTER TABLE INFO " + "ADD KEY VARCHAR(100) default NULL");
			db.execSQL("ALTER TABLE INFO "
					+ "ADD TOPID INTEGER(10) default NULL");
			db.execSQL("ALTER TABLE INFO "
					+ "ADD ORDERID INTEGER(10) default NULL");
		case 8:
			db.execSQL("ALTER TABLE RESOURCE "
					+ "ADD SHOWTYPE VARCHAR(10) default NULL");
		case 9:
			db.execSQL("ALTER TABLE RESOURCE "
					+ "ADD HUDONGTYPE VARCHAR(100) default NULL");
			// INFO and COLLECTION receive the same three POI columns, so both tables end with
			// matching location fields.
			db.execSQL("ALTER TABLE INFO "
					+ "ADD POILOCATION TEXT default NULL");
			db.execSQL("ALTER TABLE INFO " + "ADD POITYPE VARCHAR(10) default NULL");
			db.execSQL("ALTER TABLE INFO " + "ADD ADDRESS TEXT default NULL");
			db.execSQL("ALTER TABLE COLLECTION "
					+ "ADD POILOCATION TEXT default NULL");
			db.execSQL("ALTER TABLE COLLECTION "
					+ "ADD POITYPE VARCHAR(10) default NULL");
			db.execSQL("ALTER TABLE COLLECTION "
					+ "ADD ADDRESS TEXT default NULL");
		case 10:
			db.execSQL("ALTER TABLE COLLECTION "
					+ "ADD TYPE VARCHAR(10) default NULL");
			db.execSQL("ALTER TABLE RESOURCE "
					+ "ADD INFOTYPE VARCHAR(10) default NULL");
		// The four tables created below have no IF NOT EXISTS, so each must be absent or execSQL
		// throws. The remaining statements, including case 12, then do not run.
		case 11:
			db.execSQL("ALTER TABLE INFO "
					+ "ADD SOURCE VARCHAR(100) default NULL");
			// 离线下载整个专题
			db.execSQL("CREATE TABLE offlinedownload("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "res_id VARCHAR(100), " + "res_name VARCHAR(100), "
					+ "res_pic VARCHAR(100), " + "res_type VARCHAR(10), "
					+ "res_onlytitle VARCHAR(10)" + ")");
			// 离线下载列表
			db.execSQL("CREATE TABLE downloadlist("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "res_id VARCHAR(100), " + "res_name VARCHAR(100), "
					+ "res_pic VARCHAR(100), " + "res_type VARCHAR(10), "
					+ "res_onlytitle VARCHAR(10)" + ")");
			// 离线下载绑定专题的稿件
			db.execSQL("CREATE TABLE downloadselectlist("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "res_id VARCHAR(100), " + "res_name VARCHAR(100), "
					+ "res_pic VARCHAR(100), " + "res_type VARCHAR(10), "
					+ "res_onlytitle VARCHAR(10)" + ")");
			// Matches DOWNLOADINFO in onCreate column for column, which is INFO's layout without
			// SOURCE.
			db.execSQL("CREATE TABLE DOWNLOADINFO("
                    + "INFOID VARCHAR(100) NOT NULL," + "INFOTITLE VARCHAR(255),"
					+ "INFOFROM VARCHAR(100)," + "INFOPIC VARCHAR(255),"
					+ "KEY VARCHAR(100)," + "TOPID INTEGER(10),"
					+ "ORDERID INTEGER(10)," + "INFOBIGPIC VARCHAR(255),"
					+ "INFORESOURCEID INTEGER(10) NOT NULL,"
					+ "INFOSTATUS VARCHAR(10),"
					+ "INFOSUBTEXT VARCHAR(1000),"
					+ "INFOCONTENTTEXT VARCHAR(1000),"
					+ "INFOTIME VARCHAR(100),"
					+ "INFOTITLEURL VARCHAR(255),"
					+ "INSERTTIME VARCHAR(100),"
					+ "WEIBOFROM VARCHAR(1000),"
					+ "headUrl Text,"
					+ "INFOVIDEOPATH VARCHAR(255),"
					+ "INFOAUDIOPATH VARCHAR(255)," + "ISREAD TEXT,"
					+ "POILOCATION TEXT," + "POITYPE VARCHAR(10),"
					+ "ADDRESS TEXT," + "PRIMARY KEY (INFOID)" + ");");
			// Same definition as in onCreate, so files upgraded from version 11 or earlier end
			// with the same table.
			db.execSQL("CREATE TABLE HUDONGFILE("
					+ "tid INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "transactno VARCHAR(100) NOT NULL,"
					+ "querycode VARCHAR(100) NOT NULL" + ");");
		// The last step before the only break. A later version's step belongs after RKEY and
		// before that break, or the fall-through will skip it.
		case 12:
			db.execSQL("ALTER TABLE RESOURCE "
					+ "ADD RKEY VARCHAR(10) default NULL");
			break;
		default:
			break;
		}

	}


}
