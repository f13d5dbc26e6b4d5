/*
 * Opens one SQLite database file through a lazily created shared helper, creates the app's fixed
 * tables on first open, and reruns the same creation script on any version change.
 * Per-conversation message tables are named from a process id by createTableName and created on
 * demand by createTalkRoomTable, and tabbleIsExist can check sqlite_master before they are used.
 * It also caches the logged-in user, parsed from the "MTBS" preferences, in a static field that
 * stays set until something else clears it.
 */
package com.alvinor.mtbs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.util.GSONUtils;

/**
 * 数据库
 */
public class DbHelper extends SQLiteOpenHelper {
	// 当前登录人信息
	public static MsgUserInfo user;
	/**
	 * Shared instance returned by getDBInstance; it is built with the first Context passed in, and
	 * contexts passed later are ignored.
	 */
	private static DbHelper myHelper = null;

	public static DbHelper getDBInstance(Context mContext) {
		if (myHelper == null) {
			// Same file name and version as the one-argument constructor, so both ways of building
			// a helper open the same database at the same schema version.
			myHelper = new DbHelper(mContext, "mtyg.db", null, 20171014);
		}
		return myHelper;
	}

	public DbHelper(Context context) {
		super(context, "mtyg.db", null, 20171014);
	}

	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every statement here uses "if not exists", which is what lets onUpgrade call this method
		// again without failing on tables that already exist.
		db.execSQL("create table if not exists search_table(id integer primary key autoincrement not null,name varchar(50) not null,time long not null)");
		db.execSQL("create table if not exists talk_list_table(processid BIGINT,headimg VARCHAR,room VARCHAR,fayanindex VARCHAR,username VARCHAR,userid VARCHAR,lasttime VARCHAR,isstick INT,type INT,lastcontent VARCHAR)");// 说话列表
		db.execSQL("create table if not exists talk_troublefree_table(processId BIGINT)"); // 免打扰
		db.execSQL("create table if not exists store_city_table(areaname VARCHAR,longitude VARCHAR,latitude VARCHAR,type VARCHAR,reamrk VARCHAR,letter VARCHAR,pid VARCHAR)");// 热门城市
		db.execSQL("create table if not exists bill_sellres_service_table(Id VARCHAR,Name VARCHAR,MCode VARCHAR,Price VARCHAR,SellTp VARCHAR,Tp VARCHAR)");// 商家服务表
		db.execSQL("create table if not exists bill_sellres_goods_table(Id VARCHAR,Name VARCHAR,MCode VARCHAR,Price VARCHAR,SellTp VARCHAR,Tp VARCHAR)");
		db.execSQL("create table if not exists bill_sellres_cards_table(Id VARCHAR,Name VARCHAR,MCode VARCHAR,Price VARCHAR,SellTp VARCHAR,Tp VARCHAR)");
		db.execSQL("create table if not exists bill_sellres_money_table(Id VARCHAR,Name VARCHAR,MCode VARCHAR,Price VARCHAR,SellTp VARCHAR,Tp VARCHAR)");
		db.execSQL("create table if not exists talk_talkerinfo_table(headimg VARCHAR,userid INT,username VARCHAR)");// 说话人的列表
		db.execSQL("create table if not exists wallet_phone_table(passportid INT,phonenum VARCHAR,name VARCHAR)");// 电话
		db.execSQL("create table if not exists talk_type_table(processid BIGINT,type INT)");
		db.execSQL("create table if not exists bill_sellres_item_table(Id INT,Name VARCHAR,MCode VARCHAR,Price VARCHAR,SellTp INT,SellTp_ VARCHAR,REMARK1 VARCHAR,REMARK2 VARCHAR,REMARK3 VARCHAR,REMARK4 VARCHAR,REMARK5 VARCHAR,Tp_ VARCHAR,Tp INT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade only adds tables that are missing; existing tables keep their columns and
		// rows, so a column changed in onCreate does not reach databases already on a device.
		onCreate(db);
	}

	/**
	 * 判断某张表是否存在
	 * 
	 * @param db
	 * @param tableName
	 *           表名
	 */
	public static boolean tabbleIsExist(SQLiteDatabase db, String tableName) {
		// Stays false for a null name and for any query error (the error is logged), so false
		// means either absent or unknown.
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			String sql = "select count(*) as c from  sqlite_master  where type ='table' and name = ? ";
			// The trimmed name is bound as a parameter, and count(*) always returns one row, so
			// the count alone decides: an existing table gives 1, which gives true.
			cursor = db.rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
		} catch (Exception e) {
			Log.e("tabbleIsExist", e.getMessage());
		}
		return result;
	}

	public static String createTableName(Long processId, Context mContext) {
		// An unquoted table name cannot contain '-', so a negative id such as -42 becomes
		// talk_message_table__42.
		String strProcessId = String.valueOf(processId).replace("-", "_");
		return "talk_message_table_" + strProcessId;
	}

	/** 创建消息列表的名称 */
	public static String createTableName(Long processId) {
		String strProcessId = String.valueOf(processId).replace("-", "_");
		return "talk_message_table_" + strProcessId;
	}

	/**
	 * 创建说话 个人List的表
	 * 
	 * @param db
	 * @param tableName
	 */
	public static void createTalkRoomTable(SQLiteDatabase db, String tableName) {
		// tableName is pasted into the SQL, so it must already be a valid identifier, such as one
		// built by createTableName.
		db.execSQL("create table if not exists " + tableName + "(fayanindex VARCHAR,userid VARCHAR,nickname VARCHAR,headimg VARCHAR,myjin VARCHAR,mywei VARCHAR,time VARCHAR,jin VARCHAR,wei VARCHAR,content VARCHAR,type INT,isread VARCHAR,processid VARCHAR)");
	}

	// 当前登录人信息
	public static MsgUserInfo getUser(Context mContext) {
		// Preferences are read only while the cached field is null; once it is set, later changes
		// to the stored "user" JSON are not seen.
		if (user == null) {
			user = GSONUtils.fromJson(mContext.getSharedPreferences("MTBS", mContext.MODE_PRIVATE).getString("user", null), MsgUserInfo.class);
		}
		return user;
	}
}
