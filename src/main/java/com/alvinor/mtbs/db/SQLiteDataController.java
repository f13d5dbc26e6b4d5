/*
 * Static helpers that read and write the app's SQLite database through DbHelper. They cover local
 * search history and a phone list, a store-city list keyed by a pinyin initial, billing
 * sell-resource tables, and a chat store. The chat store is one talk_list_table row per
 * conversation plus one message table per conversation. addTalkMessageData2 is the main chat write
 * path: for each incoming message it builds a row with getValuesForInsert (which also requests
 * media downloads), creates the conversation's table on first use, inserts or updates the
 * talk_list_table row, then inserts the message, all in one transaction. Conversation reads are
 * split into unread messages past a given index (isread = 0) and pages of read history (isread =
 * 1), which queryInitTalkMessageData joins. Methods given only a Context open their own database;
 * those handed an SQLiteDatabase leave closing it to the caller; getUser supplies the current user
 * id from shared preferences.
 */
package com.alvinor.mtbs.db;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.alvinor.mtbs.activity.ToastActivity;
import com.alvinor.mtbs.bean.BillingOutSellRes;
import com.alvinor.mtbs.bean.MsgMenber;
import com.alvinor.mtbs.bean.MsgUserInfo;
import com.alvinor.mtbs.bean.SearchListLocal;
import com.alvinor.mtbs.bean.SystemInfo;
import com.alvinor.mtbs.billing.bean.OutSellRes;
import com.alvinor.mtbs.common.CharConst;
import com.alvinor.mtbs.mystore.bean.City;
import com.alvinor.mtbs.mystore.bean.MsgServiceArea;
import com.alvinor.mtbs.talk.bean.ChatRoomDoor;
import com.alvinor.mtbs.talk.bean.ChatRoomMap;
import com.alvinor.mtbs.talk.bean.ChatRoomPhoto;
import com.alvinor.mtbs.talk.bean.ChatRoomVoice;
import com.alvinor.mtbs.talk.bean.Fayan;
import com.alvinor.mtbs.talk.bean.Position;
import com.alvinor.mtbs.talk.bean.TalkListItem;
import com.alvinor.mtbs.talk.bean.TalkTroubleFree;
import com.alvinor.mtbs.talk.bean.User;
import com.alvinor.mtbs.util.CharacterParser;
import com.alvinor.mtbs.util.DownloadUtils;
import com.alvinor.mtbs.util.FileUtils;
import com.alvinor.mtbs.util.GSONUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Suppresses the lint warning for toUpperCase() called without a Locale, which
 * addStoreCityListData uses when it derives the letter column.
 */
@SuppressLint("DefaultLocale")
public class SQLiteDataController {
	
	/**
	 * Log tag for most of the error logs below; a few methods log under their own method name
	 * instead.
	 */
	private final static String TAG = "SQLiteDataController";

	/**
	 * Holds whatever getUser parsed last. Each getUser call overwrites it, and several query loops
	 * call getUser once per row.
	 */
	public static MsgUserInfo user;
	private static SoundPool soundPool;
	

	/**
	 * 查询电话搜索数据
	 * 
	 * @param context
	 * @return
	 */
	public static List<MsgMenber> querySearchPhoneData(Context context) {
		// Reads distinct (passportid, phonenum, name) rows from wallet_phone_table, sorted by name
		// with no limit. If an exception occurs, it is logged and the rows read so far are still
		// returned.
		List<MsgMenber> list = new ArrayList<MsgMenber>();

		Cursor cursor = null;
		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		try {
			String[] columns = new String[] { "passportid", "phonenum", "name" };

			// distinct = true merges rows whose three columns are identical, so repeated
			// addSearchPhoneData calls with the same values show up once.
			cursor = db.query(true, "wallet_phone_table", columns, null,
					null, null, null, "name", null);

			int PassPortIdIndex = cursor.getColumnIndex("passportid");
			int PhoneNumIndex = cursor.getColumnIndex("phonenum");
			int NameIndex = cursor.getColumnIndex("name");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				MsgMenber search_list = new MsgMenber();

				search_list.PassPortId = cursor.getInt(PassPortIdIndex);
				search_list.PhoneNum = cursor.getString(PhoneNumIndex);
				search_list.Name = cursor.getString(NameIndex);

				list.add(search_list);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}

		return list;
	}

	public static void addSearchPhoneData(Context context, int passportid,
			String name, String phonenum) {
		// Appends one row with no duplicate check; the DISTINCT read above hides exact repeats.
		// Any exception is swallowed without logging.
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("passportid", passportid);
			values.put("phonenum", phonenum);
			values.put("name", name);

			// The nullColumnHack argument only matters when values is empty, which cannot happen
			// here because three columns are always put.
			db.insert("wallet_phone_table", "passportid", values);
		} catch (Exception e) {
		} finally {
			db.close();
		}
	}

	/**
	 * 查询搜索数据
	 * 
	 * @param context
	 * @return
	 */
	public static List<SearchListLocal> queryAllSearchData(Context context) {
		// Returns the recent search names, at most 15 of them, newest first. A failure is
		// swallowed and yields the rows read so far.
		List<SearchListLocal> list = new ArrayList<SearchListLocal>();

		Cursor cursor = null;
		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		try {
			String[] columns = new String[] { "id", "name", "time" };

			// groupBy "name" collapses repeated searches for the same text into one row, and limit
			// "0,15" means offset 0 with at most 15 rows. For example, searches "tea" at times 1
			// and 5 plus "cup" at time 3 give two rows. Within a group, the id and time come from
			// a row that SQLite picks.
			cursor = db.query(true, "search_table", columns, null, null,
					"name", null, "time desc", "0,15");

			int IdIndex = cursor.getColumnIndex("id");
			int NameIndex = cursor.getColumnIndex("name");
			int TimeIndex = cursor.getColumnIndex("time");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				SearchListLocal search_list = new SearchListLocal();

				search_list.setId(cursor.getInt(IdIndex));
				search_list.setName(cursor.getString(NameIndex));
				search_list.setTime(cursor.getLong(TimeIndex));
				list.add(search_list);
			}
		} catch (Exception e) {
		} finally {
			cursor.close();
			db.close();
		}

		return list;
	}

	public static void addSearchData(Context context, String name,
			long time) {
		// Each search is appended as a new row; duplicates are merged only when read back, by the
		// grouping in queryAllSearchData.
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("name", name);
			values.put("time", time);

			db.insert("search_table", "id", values);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			db.close();
		}
	}

	
	public static void addStoreCityListData(Context context,
			List<MsgServiceArea> list) {
		// Inserts every area with no transaction and no try block, so an exception stops the loop
		// part way, leaves the earlier rows inserted, and skips the close.
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();
	
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();

				values.put("areaname", list.get(i).getAreaName());
				values.put("longitude", list.get(i).getLongitude());
				values.put("latitude", list.get(i).getLatitude());
				values.put("type", list.get(i).getType());
				values.put("pid", list.get(i).getPid());
				values.put("reamrk", list.get(i).getReamrk());
				// CharacterParser is a shared instance, fetched again for each row.
				CharacterParser parser = CharacterParser.getInstance();
				// Keeps only the first character of the spelling returned for the area name,
				// upper-cased. An empty spelling makes substring(0, 1) throw.
				String pinyi = parser.getSelling(list.get(i).getAreaName())
						.substring(0, 1).toUpperCase();
				// Only a single A–Z initial is stored as the letter; anything else becomes "#".
				// Because '#' sorts before 'A', those areas come first under the "letter asc"
				// ordering of the reads. A spelling starting with "b" gives "B".
				if (pinyi.matches("[A-Z]")) {
					values.put("letter", pinyi.toUpperCase());
				} else {
					values.put("letter", "#");
				}

				db.insert("store_city_table", "areaname", values);
			}
			// Reached only if every insert returned without throwing.
			db.close();

	}
	public static int queryStoreCityListSize(Context context){
		// Gets the count by building the full list and taking its size. With distinct = true it
		// counts distinct (areaname, longitude, latitude, letter) combinations, not raw rows.
		List<MsgServiceArea> list = new ArrayList<MsgServiceArea>();

		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		String[] fields = { "areaname", "longitude", "latitude", "letter" };

		Cursor cursor = db.query(true, "store_city_table", fields, null,
				null, null, null, "letter asc", null);

		int AreaNameIndex = cursor.getColumnIndex("areaname");
		int LongitudeIndex = cursor.getColumnIndex("longitude");
		int LatitudeIndex = cursor.getColumnIndex("latitude");
		int LetterIndex = cursor.getColumnIndex("letter");

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			MsgServiceArea search_list = new MsgServiceArea();

			search_list.setAreaName(cursor.getString(AreaNameIndex));
			search_list.setLongitude(cursor.getString(LongitudeIndex));
			search_list.setLatitude(cursor.getString(LatitudeIndex));
			search_list.setLetter(cursor.getString(LetterIndex));
			list.add(search_list);
		}

		cursor.close();
		db.close();
		return list.size();
	}
	public static List<MsgServiceArea> queryStoreCityListData(Context context) {
		// Returns every distinct area sorted by its letter column. Areas that share a letter come
		// back in whatever order SQLite yields.
		List<MsgServiceArea> list = new ArrayList<MsgServiceArea>();

		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		String[] fields = { "areaname", "longitude", "latitude", "letter" };

		Cursor cursor = db.query(true, "store_city_table", fields, null,
				null, null, null, "letter asc", null);

		int AreaNameIndex = cursor.getColumnIndex("areaname");
		int LongitudeIndex = cursor.getColumnIndex("longitude");
		int LatitudeIndex = cursor.getColumnIndex("latitude");
		int LetterIndex = cursor.getColumnIndex("letter");

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			MsgServiceArea search_list = new MsgServiceArea();

			search_list.setAreaName(cursor.getString(AreaNameIndex));
			search_list.setLongitude(cursor.getString(LongitudeIndex));
			search_list.setLatitude(cursor.getString(LatitudeIndex));
			search_list.setLetter(cursor.getString(LetterIndex));
			list.add(search_list);
		}

		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Same as the one-argument version, filtered to area names that contain str.
	 */
	public static List<MsgServiceArea> queryStoreCityListData(Context context, String str) {
		List<MsgServiceArea> list = new ArrayList<MsgServiceArea>();

		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		String[] fields = { "areaname", "longitude", "latitude", "letter" };

		// Wrapping str in % turns the LIKE into a substring match: "hai" becomes "%hai%". Any % or
		// _ inside str also acts as a wildcard, and a null str becomes "%null%" through string
		// concatenation.
		String areaname = "%"+str+"%";
		
		String[] selectionArgs = {areaname};
		
		Cursor cursor = db.query(true, "store_city_table", fields, "areaname like ?",
				selectionArgs, null, null, "letter asc", null);

		int AreaNameIndex = cursor.getColumnIndex("areaname");
		int LongitudeIndex = cursor.getColumnIndex("longitude");
		int LatitudeIndex = cursor.getColumnIndex("latitude");
		int LetterIndex = cursor.getColumnIndex("letter");

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			MsgServiceArea search_list = new MsgServiceArea();

			search_list.setAreaName(cursor.getString(AreaNameIndex));
			search_list.setLongitude(cursor.getString(LongitudeIndex));
			search_list.setLatitude(cursor.getString(LatitudeIndex));
			search_list.setLetter(cursor.getString(LetterIndex));
			list.add(search_list);
		}

		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Orders City objects by the first character of their pinyin only; cities with the same
	 * initial compare equal.
	 */
	static Comparator comparator=new Comparator<City>() {

		@Override
		public int compare(City lhs, City rhs) {
			// substring(0, 1) needs a non-empty pinyin on both sides.
			String left = lhs.getPinyi().substring(0, 1);
			String right = rhs.getPinyi().substring(0, 1);
			int result = left.compareTo(right);
			if (result == 0)
				result = left.compareTo(right);
			return result;
		}
	};
	public static ArrayList<City> getResultCityList(Context context, String keyword) {

		ArrayList<City> city_result = new ArrayList<City>();

		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		return city_result;
	}


	
	/**
	 * Returns the value in the second column of the three newest recentcity rows, newest first.
	 */
	public static ArrayList<String> hisCityInit(Context context) {
		ArrayList<String> city_history = new ArrayList<String>();

		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();
		// "limit 0, 3" means offset 0 and at most three rows, after sorting by date descending.
		Cursor cursor = db.rawQuery(
				"select * from recentcity order by date desc limit 0, 3", null);
		
		while (cursor.moveToNext()) {
			// Index 1 is the second column in recentcity's own column order, because the query
			// selects *.
			city_history.add(cursor.getString(1));
		}

		cursor.close();
		db.close();
		return city_history;
	}
	public static ArrayList<City> getCityList(Context context) {
		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		return new ArrayList<City>();
	}
	/**
	 * Reads rows of one sell-resource table with the given SellTp, newest Id first. When MCode is
	 * non-empty, rows are also filtered by a substring match on Id, Name or MCode. limit is passed
	 * through as SQLite's LIMIT text (for example "0,20"), and tableName is placed in the SQL as
	 * given.
	 */
	public static List<BillingOutSellRes> queryAllSellResData(Context context, String selltp, String limit, String MCode, String tableName) {
		List<BillingOutSellRes> list = new ArrayList<BillingOutSellRes>();
		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();
		String[] fields = { "Id", "Name", "MCode", "Price", "SellTp", "Tp"};
		
		String strSql ="SellTp=?";
		List listParam = new ArrayList();
		listParam.add(selltp);
		// A null MCode is not equal to "", so it takes the filtering branch and searches for
		// "%null%".
		if (!"".equals(MCode)) {
			// One argument per placeholder, in the order they appear. For selltp "1" and MCode
			// "ab", the arguments are ["1", "%ab%", "%ab%", "%ab%"] against "SellTp=? and ( Id
			// like ? or Name like ? or MCode like ? )".
			listParam.add("%"+MCode+"%");
			listParam.add("%"+MCode+"%");
			listParam.add("%"+MCode+"%");
			strSql += " and ( Id like ? or Name like ? or MCode like ? )";
		}
		Object[] items = listParam.toArray();
		// The raw list holds only Strings, but SQLiteDatabase.query needs a String[], so each
		// element is converted.
		String[] selectionArgs = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			selectionArgs[i] = items[i].toString();
		}	
		
		Cursor cursor =null;
		try {

			cursor = db.query(true,tableName, fields,strSql, selectionArgs, null, null, "Id desc", limit);

			int IdIndex = cursor.getColumnIndex("Id");
			int NameIndex = cursor.getColumnIndex("Name");
			int MCodeIndex = cursor.getColumnIndex("MCode");
			int PriceIndex = cursor.getColumnIndex("Price");
			int SellTpIndex = cursor.getColumnIndex("SellTp");
			int TpIndex = cursor.getColumnIndex("Tp");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				BillingOutSellRes search_list = new BillingOutSellRes();

				search_list.setId(cursor.getInt(IdIndex));
				search_list.setName(cursor.getString(NameIndex));
				search_list.setMCode(cursor.getString(MCodeIndex));
				// Price is stored as the text of a BigDecimal. A row whose Price text cannot be
				// parsed, such as "null" written for a null price, throws here. The catch then
				// ends the loop, and the method returns the rows built so far.
				search_list.setPrice(new BigDecimal(cursor.getString(PriceIndex)));
				search_list.setSellTp(cursor.getInt(SellTpIndex));
				search_list.setTp(cursor.getInt(TpIndex));
				
				list.add(search_list);
			}
		} catch (Exception e) {

		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	public static int queryAllSellResDataSize(Context context, String tableName) {
		// Counts rows by reading and parsing the whole table. A row whose Price cannot be parsed
		// stops the count at that point, because the catch swallows the exception.
		List<BillingOutSellRes> list = new ArrayList<BillingOutSellRes>();
		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();
		String[] fields = { "Id", "Name", "MCode", "Price", "SellTp", "Tp"};
		
			
		Cursor cursor =null;
		try {

			cursor = db.query(true,tableName, fields,null, null, null, null, "Id desc", null);

			int IdIndex = cursor.getColumnIndex("Id");
			int NameIndex = cursor.getColumnIndex("Name");
			int MCodeIndex = cursor.getColumnIndex("MCode");
			int PriceIndex = cursor.getColumnIndex("Price");
			int SellTpIndex = cursor.getColumnIndex("SellTp");
			int TpIndex = cursor.getColumnIndex("Tp");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				BillingOutSellRes search_list = new BillingOutSellRes();

				search_list.setId(cursor.getInt(IdIndex));
				search_list.setName(cursor.getString(NameIndex));
				search_list.setMCode(cursor.getString(MCodeIndex));
				search_list.setPrice(new BigDecimal(cursor.getString(PriceIndex)));
				search_list.setSellTp(cursor.getInt(SellTpIndex));
				search_list.setTp(cursor.getInt(TpIndex));
				
				list.add(search_list);
			}
		} catch (Exception e) {

		} finally {
			cursor.close();
			db.close();
		}
		return list.size();
	}
	public static void addBillSellResListData(Context context,
			List<BillingOutSellRes> list, String tableName) {
		// Inserts the whole batch into tableName inside one transaction. If any exception occurs,
		// the batch rolls back as a unit.
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();

			db.beginTransaction();
			try {
			for (int i = 0; i < list.size(); i++) {
				ContentValues values = new ContentValues();

				// Id and Price are stored as text; the readers convert Id back with getInt and
				// Price with new BigDecimal.
				values.put("Id", String.valueOf(list.get(i).getId()));
				values.put("Name", list.get(i).getName());
				values.put("MCode", list.get(i).getMCode());
				values.put("Price", String.valueOf(list.get(i).getPrice()));
				values.put("SellTp", list.get(i).getSellTp());
				values.put("Tp", list.get(i).getTp());

				db.insert(tableName, "Id", values);

			}
			// This line is reached only if no put or insert threw. Without it, endTransaction
			// rolls back every insert of the batch.
			db.setTransactionSuccessful();
					} catch (Exception e) {

					}finally{
						db.endTransaction();
					}
		db.close();
	}
	
	public static void addBillSellItemListData(Context context,
			List<OutSellRes> list) {		
		// Same transactional batch insert as addBillSellResListData, but into
		// bill_sellres_item_table. It also stores the extra SellTp_ and Tp_ columns and a combined
		// search text.
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();

		db.beginTransaction();
		try {
		for (int i = 0; i < list.size(); i++) {
			ContentValues values = new ContentValues();

			values.put("Id", String.valueOf(list.get(i).getId()));
			values.put("Name", list.get(i).getName());
			values.put("MCode", list.get(i).getMCode());
			values.put("Price", String.valueOf(list.get(i).getPrice()));
			values.put("SellTp", list.get(i).getSellTp());
			values.put("SellTp_", list.get(i).getSellTp_());
			values.put("Tp", list.get(i).getTp());
			values.put("Tp_", list.get(i).getTp_());
			// REMARK1 joins Name, MCode, Price, SellTp_ and Tp_ with no separators, skipping
			// nulls. This lets queryAllSellItemData match one key against all of them with a
			// single LIKE. Name "Tea", MCode "T01", Price 5, SellTp_ "s", Tp_ "x" give
			// "TeaT015sx", so the key "aT0" also matches across a field boundary.
			StringBuffer sb = new StringBuffer();
			if (list.get(i).getName() != null) {
				sb.append(list.get(i).getName());
			}
			if (list.get(i).getMCode() != null) {
				sb.append(list.get(i).getMCode());
			}
			if (list.get(i).getPrice() != null) {
				sb.append(list.get(i).getPrice());
			}
			if (list.get(i).getSellTp_() != null) {
				sb.append(list.get(i).getSellTp_());
			}
			if (list.get(i).getTp_() != null) {
				sb.append(list.get(i).getTp_());
			}
			values.put("REMARK1", sb.toString());

			db.insert("bill_sellres_item_table", "Id", values);

		}
		db.setTransactionSuccessful();
				} catch (Exception e) {

				}finally{
					db.endTransaction();
				}
		db.close();
	}
	
	public static void delBillSellItemListData(Context context) {
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();

		try {
			// A null where clause deletes every row in the table.
			db.delete("bill_sellres_item_table", null, null);
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}
	
	public static List<OutSellRes> queryAllSellItemData(Context context, String searchKey, int sellTp) {	
		// Returns the item rows with the given SellTp, newest Id first, narrowed by a REMARK1
		// substring match when searchKey is non-empty.
		List<OutSellRes> list = new ArrayList<OutSellRes>();
		SQLiteDatabase db = DbHelper.getDBInstance(context).getReadableDatabase();

		String[] fields = { "Id", "Name", "MCode", "Price", "SellTp", "SellTp_", "Tp_", "Tp"};
		
		String strSql ="SellTp=?";
		List listParam = new ArrayList();
		listParam.add(String.valueOf(sellTp));
		// An empty searchKey leaves only the SellTp filter. A null searchKey is not equal to "",
		// so it searches for "%null%".
		if ("".equals(searchKey)) {
			
		}else{
			listParam.add("%"+searchKey+"%");	
			strSql += " and REMARK1 like ? ";
		}
		Object[] items = listParam.toArray();
		String[] selectionArgs = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			selectionArgs[i] = items[i].toString();
		}
		
		Cursor cursor = null;
		try {
			cursor = db.query(true, "bill_sellres_item_table", fields,strSql, selectionArgs,null, null, "Id desc", null);
			
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				OutSellRes search_list = new OutSellRes();
				
				// Column indexes are looked up again for each row here, unlike the other readers,
				// which look them up once before the loop.
				search_list.setId(cursor.getInt(cursor.getColumnIndex("Id")));
				search_list.setName(cursor.getString(cursor.getColumnIndex("Name")));
				search_list.setMCode(cursor.getString(cursor.getColumnIndex("MCode")));
				// Same Price parsing as queryAllSellResData; an unparsable value ends the loop
				// through the catch, which prints the stack trace.
				search_list.setPrice(new BigDecimal(cursor.getString(cursor.getColumnIndex("Price"))));
				search_list.setSellTp(cursor.getInt(cursor.getColumnIndex("SellTp")));
				search_list.setSellTp_(cursor.getString(cursor.getColumnIndex("SellTp_")));
				search_list.setTp(cursor.getInt(cursor.getColumnIndex("Tp")));
				search_list.setTp_(cursor.getString(cursor.getColumnIndex("Tp_")));
				list.add(search_list);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			cursor.close();
			db.close();
		}
		
		return list;
	}
	
	public static void addBillSellResData(Context context,
			BillingOutSellRes sellres, String tableName) {
		// Single-row version of addBillSellResListData, with no transaction and a silently
		// swallowed exception.
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();

		try {
			ContentValues values = new ContentValues();

			values.put("Id", String.valueOf(sellres.getId()));
			values.put("Name", sellres.getName());
			values.put("MCode", sellres.getMCode());
			values.put("Price", String.valueOf(sellres.getPrice()));
			values.put("SellTp", sellres.getSellTp());
			values.put("Tp", sellres.getTp());

			db.insert(tableName, "Id", values);

		} catch (Exception e) {

		} finally {
			db.close();
		}
	}
	
	public static void delBillSellResListData(Context context) {
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();

		try {
			// The four deletes run without a transaction, so each one is committed separately. An
			// exception in one skips the deletes after it.
			db.delete("bill_sellres_service_table", null, null);
			db.delete("bill_sellres_goods_table", null, null);
			db.delete("bill_sellres_cards_table", null, null);
			db.delete("bill_sellres_money_table", null, null);
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}
	/**
	 * 添加免打扰会话
	 * 
	 * @param context
	 * @param precessId
	 */
	public static void addTroubleFreeData(Context context, Long precessId) {
		// Builds its own DbHelper rather than calling DbHelper.getDBInstance. It writes through
		// getReadableDatabase, which normally returns the writable database on Android.
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		try {
			ContentValues values = new ContentValues();
			// Adding the same processId twice stores two rows. The DISTINCT read in
			// queryTroubleFreeDataByProcessId hides the duplicate, and delTroubleFreeData removes
			// both.
			values.put("processId", precessId);
			db.insert("talk_troublefree_table", "processId", values);
		} catch (Exception e) {
			Log.e("addTalkerInfoData", e.toString());
		} finally {
			db.close();
		}
	}
	
	/**
	 * 删除免打扰会话
	 * 
	 * @param context
	 * @param processId
	 */
	public static void delTroubleFreeData(Context context, long processId) {
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		try {
			String where = " processId = ? ";
			String[] whereValue = new String[] { String.valueOf(processId) };
			// Deletes every row for this processId, so one call undoes any number of earlier adds.
			db.delete("talk_troublefree_table", where, whereValue);
		} catch (Exception e) {
			Log.e("delQunInfo", e.toString());
		} finally {
			db.close();
		}
	}
	/**
	 * 根据processId来查询是否免打扰
	 * 
	 * @param context
	 * @return
	 */
	public static List<TalkTroubleFree> queryTroubleFreeDataByProcessId(Context context, Long processId) {
		// Returns at most one item, because the query is DISTINCT over the single processId
		// column. Callers can treat a non-empty list as "this conversation is in the table".
		List<TalkTroubleFree> list = new ArrayList<TalkTroubleFree>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "processId" };
		Cursor cursor = null;
		try {
			String where = "processId = ?";
			String[] whereValue = new String[] { String.valueOf(processId) };

			cursor = db.query(true, "talk_troublefree_table", fields, where, whereValue, null, null, "processId desc", null);
			int ProcessIdIndex = cursor.getColumnIndex("processId");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				TalkTroubleFree item = new TalkTroubleFree();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e("queryTalkListData", e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 添加聊天人信息表
	 * 
	 * @param context
	 * @param userid
	 * @param head
	 * @param username
	 */
	public static void addTalkerInfoData(Context context, int userid, String head, String username) {
		// Appends a talker row with no duplicate check; queryTalkerByIdData returns only the first
		// match.
		SQLiteDatabase db = DbHelper.getDBInstance(context).getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put("userid", userid);
			values.put("headimg", head);
			values.put("username", username);
			db.insert("talk_talkerinfo_table", "userid", values);
		} catch (Exception e) {
			Log.e("addTalkerInfoData", e.toString());
		} finally {
			db.close();
		}
	}
	
	/**
	 * 删除会话列表记录及其消息表
	 * 
	 * @param context
	 * @param processId
	 */
	public static void delQunInfo(Context context, long processId) {
		// Removes the conversation's talk_list_table row and drops its message table in one
		// transaction. Because SQLite DDL is transactional, a failure in either step rolls back
		// both.
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		db.beginTransaction();
		try {
			String where = " processid = ? ";
			String[] whereValue = new String[] { String.valueOf(processId)};
			db.delete("talk_list_table", where, whereValue);
			// The table name comes from the one-argument DbHelper.createTableName(processId).
			String create_sql ="DROP TABLE IF EXISTS "+DbHelper.createTableName(processId);
			db.execSQL(create_sql);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("delQunInfo", e.toString());
		} finally {
			db.endTransaction();
		}
		db.close();
	}
	
	/**
	 * 添加一条聊天历史头像用户名信息
	 * 
	 * @param context
	 * @param list
	 */
	public static void addTalkListData(Context context, SQLiteDatabase db, TalkListItem list) {

		try {
			// Works on the caller's database and does not close it, so addTalkMessageData2 can
			// call it inside its open transaction.
			ContentValues values = new ContentValues();

			values.put("processid", list.getProcessId());
			values.put("headimg", list.getHeadImg());
			values.put("lastcontent", list.getLastContent());
			values.put("lasttime", list.getLastTime());
			values.put("username", list.getUserName());
			// The stored userid is the current user from getUser, not item.getUserId(). The
			// conversation queries filter on this value.
			values.put("userid", getUser(context).userId);
			values.put("room", list.getRoomName());
			values.put("fayanindex", list.getFayanIndex());
			values.put("type", list.getType());
			// Type 0 conversations are inserted with isstick 1 and all others with 0. Type 0 rows
			// therefore show up in the ForStick queries (isstick <> 0) and not in the plain
			// OverOldMaxIndex queries (isstick = 0).
			if (list.getType() == 0) {
				values.put("isstick", 1);
			}else {
				values.put("isstick", 0);
			}
			db .insert("talk_list_table", "processid", values);
		} catch (Exception e) {
			Log.e("addTalkListData", e.toString());
		}

	}
	
	/**
	 * Sets isstick on every talk_list_table row with this processid, whatever its userid.
	 */
	public static void updateTalkListStick(Context context, int stick, long processId) {
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
			try {

				ContentValues values = new ContentValues();
				values.put("isstick", stick);
				String where = "processid=?";
				String[] whereValue = { String.valueOf(processId) };
                // The stick value is stored as given. The ForStick list queries accept any
                // non-zero value, but queryTalkListDataOverOldMaxIndexForStickById matches only 1.
                db.update("talk_list_table", values, where, whereValue);
			} catch (Exception e) {
				Log.e("updateTalkListData", e.toString());
			}finally {
				db.close();
			}
	}
	
	/**
	 * Marks every message in the conversation's table as read. After this, queryTalkListDataSize
	 * reports 0 for it, and its messages move from the unread (isread = 0) queries to the
	 * read-history (isread = 1) pages.
	 */
	public static void updateCountZero(Context context, Long processId){
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
			try {
				// A conversation with no message table yet is skipped, rather than letting the
				// update throw.
				boolean tabble_is_existed = DbHelper.tabbleIsExist(db, DbHelper.createTableName(processId)); 
				if (tabble_is_existed) {
					ContentValues values = new ContentValues();
					values.put("isread", "1");
					// A null where clause updates every row in the table.
					db.update(DbHelper.createTableName(processId), values, null, null);
				}
			} catch (Exception e) {
				Log.e("updateCountZero", e.toString());
			}finally {
				db.close();
			}
	}
	
	/**
	 * 更新一条聊天历史头像用户名信息
	 * 
	 * @param context
	 * @param list
	 */
	public static void updateTalkListData(Context context, SQLiteDatabase db, TalkListItem list) {

		try {

			// Only lastcontent, lasttime and fayanindex change. headimg, username, room and type
			// keep the values from addTalkListData until updateTalkData rewrites them. The
			// caller's database is left open.
			ContentValues values = new ContentValues();

			values.put("lastcontent", list.getLastContent());
			values.put("lasttime", list.getLastTime());
			values.put("fayanindex", list.getFayanIndex());
			String where = "processid=?";
			String[] whereValue = { String.valueOf(list.getProcessId()) };

			db.update("talk_list_table", values, where, whereValue);
		} catch (Exception e) {
			Log.e("updateTalkListData", e.toString());
		}

	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<TalkListItem> queryTalkListDataThenDelete(Context context) {

		// Walks every talk_list_table row and passes its processid to delQunInfo, which deletes
		// that row and drops its message table. The returned list is always empty, so calling this
		// wipes all stored conversations.
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "processid", "headimg", "username","userid", "room", "lasttime", "fayanindex", "lastcontent" };
		Cursor cursor = null;
		try {
			cursor = db.query(true, "talk_list_table", fields, null, null, null, null, "lasttime desc", null);
			int ProcessIdIndex = cursor.getColumnIndex("processid");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				// delQunInfo opens a separate DbHelper connection for each row, while this cursor
				// is still open.
				delQunInfo(context, cursor.getLong(ProcessIdIndex));
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * @param context
	 * @return List<TalkListItem>
	 */
	public static List<TalkListItem> queryTalkListDataOverOldMaxIndex(Context context) {
		// Lists the current user's non-stuck conversations, newest lasttime first. Each item
		// carries its unread count.
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "processid", "headimg", "username","userid", "room", "lasttime", "type", "fayanindex", "lastcontent"};
		Cursor cursor = null;
		try {
			// The user id comes from preferences through getUser, and isstick = 0 excludes the
			// stuck rows covered by the ForStick queries.
			String where = "userid = ? and isstick = 0 ";
			String[] whereValue = { String.valueOf(getUser(context).userId) };

			cursor = db.query(true, "talk_list_table", fields, where, whereValue, null, null, "lasttime desc", null);
			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int UserIdIndex = cursor.getColumnIndex("userid");
			int RoomNameIndex = cursor.getColumnIndex("room");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int TypeIndex = cursor.getColumnIndex("type");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setUserId(cursor.getInt(UserIdIndex));
				item.setRoomName(cursor.getString(RoomNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setType(cursor.getInt(TypeIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				// The unread count runs one extra query per conversation on this same open
				// database, before the finally block closes it.
				item.setCount(queryTalkListDataSize(context, db, cursor.getLong(ProcessIdIndex)));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * @return Lis<TalkListItem>
	 */
	public static List<TalkListItem> queryTalkListDataOverOldMaxIndex(Context context, long fayanindex,int type) {
		// Like the one-argument version, but only rows with fayanindex above the given value,
		// split by whether type is 5.
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "processid", "headimg", "username","userid", "room", "lasttime", "type", "fayanindex", "lastcontent"};
		Cursor cursor = null;
		try {
			String where = null;
			// type 5 selects only type-5 conversations, and any other value selects all non-5
			// types. type 0 and type 3 therefore give the same result.
			if (type == 5) {
				where = "fayanindex > ? and (userid = ? ) and isstick = 0 and type = 5";
			}else {
				where = "fayanindex > ? and (userid = ? ) and isstick = 0 and type <> 5";
			}
			
			// The two values bind to fayanindex and userid, in that order.
			String[] whereValue = { String.valueOf(fayanindex), String.valueOf(getUser(context).userId) };

			cursor = db.query(true, "talk_list_table", fields, where, whereValue, null, null, "lasttime desc", null);
			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int UserIdIndex = cursor.getColumnIndex("userid");
			int RoomNameIndex = cursor.getColumnIndex("room");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int TypeIndex = cursor.getColumnIndex("type");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setUserId(cursor.getInt(UserIdIndex));
				item.setRoomName(cursor.getString(RoomNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setType(cursor.getInt(TypeIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				item.setCount(queryTalkListDataSize(context, db, cursor.getLong(ProcessIdIndex)));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * Lists the stuck conversations (isstick <> 0) for the current user, plus rows whose userid is
	 * 0, newest lasttime first, with unread counts.
	 */
	public static List<TalkListItem> queryTalkListDataOverOldMaxIndexForStick(Context context) {
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "processid", "headimg", "username","userid", "room", "lasttime", "type", "fayanindex", "lastcontent"};
		Cursor cursor = null;
		try {
			// "userid = 0" lets rows stored without a particular user appear for everyone.
			String where = "(userid = ? or userid = 0 ) and isstick <> 0 ";
			String[] whereValue = { String.valueOf(getUser(context).userId) };

			cursor = db.query(true, "talk_list_table", fields, where, whereValue, null, null, "lasttime desc", null);
			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int UserIdIndex = cursor.getColumnIndex("userid");
			int RoomNameIndex = cursor.getColumnIndex("room");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int TypeIndex = cursor.getColumnIndex("type");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setUserId(cursor.getInt(UserIdIndex));
				item.setRoomName(cursor.getString(RoomNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setType(cursor.getInt(TypeIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				item.setCount(queryTalkListDataSize(context, db, cursor.getLong(ProcessIdIndex)));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * @return Lis<TalkListItem>
	 */
	public static List<TalkListItem> queryTalkListDataOverOldMaxIndexForStick(Context context, long fayanindex,int type) {
		// The stuck-conversation counterpart of the fayanindex-and-type overload above, with the
		// same type-5 split.
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "processid", "headimg", "username","userid", "room", "lasttime", "type", "fayanindex", "lastcontent"};
		Cursor cursor = null;
		try {
			String where = null;
			if (type == 5) {
				where = "fayanindex > ? and (userid = ? or userid = 0 ) and isstick <> 0 and type = 5";
			}else {
				where = "fayanindex > ? and (userid = ? or userid = 0 ) and isstick <> 0 and type <> 5";
			}
			
			String[] whereValue = { String.valueOf(fayanindex), String.valueOf(getUser(context).userId) };

			cursor = db.query(true, "talk_list_table", fields, where, whereValue, null, null, "lasttime desc", null);
			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int UserIdIndex = cursor.getColumnIndex("userid");
			int RoomNameIndex = cursor.getColumnIndex("room");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int TypeIndex = cursor.getColumnIndex("type");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setUserId(cursor.getInt(UserIdIndex));
				item.setRoomName(cursor.getString(RoomNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setType(cursor.getInt(TypeIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				item.setCount(queryTalkListDataSize(context, db, cursor.getLong(ProcessIdIndex)));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * @param Context
	 * @return list
	 */
	public static List<TalkListItem> queryTalkListDataOverOldMaxIndexForStickById(Context context, long processid) {
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "processid", "headimg", "username","userid", "room", "lasttime", "type", "fayanindex", "lastcontent"};
		Cursor cursor = null;
		try {
			// Narrows to one processid, and requires isstick to equal 1 exactly rather than being
			// non-zero as in the other stick queries.
			String where = "processid = ? and (userid = ? or userid = 0 ) and isstick = 1 ";		
			String[] whereValue = { String.valueOf(processid), String.valueOf(getUser(context).userId) };

			cursor = db.query(true, "talk_list_table", fields, where, whereValue, null, null, "lasttime desc", null);
			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int UserIdIndex = cursor.getColumnIndex("userid");
			int RoomNameIndex = cursor.getColumnIndex("room");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int TypeIndex = cursor.getColumnIndex("type");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setUserId(cursor.getInt(UserIdIndex));
				item.setRoomName(cursor.getString(RoomNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setType(cursor.getInt(TypeIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				item.setCount(queryTalkListDataSize(context, db, cursor.getLong(ProcessIdIndex)));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	
	/**
	 * 查询每个聊天集合的未读数目
	 * @param Context SQLiteDatabase
	 * @return 数量
	 */
	public static int queryTalkListDataSize(Context context, SQLiteDatabase db, Long processId) {
		// Counts the unread messages of one conversation on the caller's database, which it does
		// not close. If the conversation has no table, the query throws, the error is logged, and
		// 0 is returned.
		int size = 0;
		DbHelper dbhelper = new DbHelper(context);

		String[] fields = new String[] { "content" };
		Cursor cursor = null;
		try {
			String where = "isread = 0 ";
			// The query is DISTINCT over the content column alone, so unread messages with
			// identical content count once. Unread "hi", "hi", "ok" give 2.
			cursor = db.query(true, DbHelper.createTableName(processId), fields, where, null, null, null,null, null);
			
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				size ++;
			}
		} catch (Exception e) {
			Log.e("queryTalkListDataSize", e.toString());
		} finally {
			// The cursor is still null when the query itself threw, such as for a missing table,
			// hence the check.
			if (cursor != null) {
				cursor.close();
			}
		}
		return size;
	}
	
	/**
	 * 更新对话
	 * 
	 * @param context
	 * @param room
	 * @param headimg
	 * @param processid
	 * @param type
	 */
	public static void updateTalkData(Context context, 
			String room, String headimg, long processid, int type) {

		// Rewrites the display fields of a conversation row (head image, room name and type) for
		// every row with this processid.
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
			try {
				
				ContentValues cv = new ContentValues();
		        cv.put("headimg", headimg);
		        cv.put("room", room);
		        cv.put("type", type);
		        String where = "processid=?";
		        String[] whereValue ={String.valueOf(processid)};
		        // d is the number of rows updated; it is logged at error level.
		        int d = db.update("talk_list_table", cv, where, whereValue);
		        Log.e("TAAGGGGGGG", ""+d);
			} catch (Exception e) {
				Log.e("updateTalkData", e.toString());
			}finally {
				db.close();
			}

	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<TalkListItem> queryTalkListDataByProcessId(Context context,
			SQLiteDatabase bDB, String processid) {

		// Uses the caller's database and closes only the cursor. addTalkMessageData2 relies on
		// this to decide between insert and update inside its transaction.
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		SQLiteDatabase db = bDB;

		String[] fields = new String[] { "processid", "headimg", "username",
				"lasttime", "fayanindex", "lastcontent" };
		String[] selectionArgs = new String[] { String.valueOf(processid) };
		Cursor cursor = null;
		try {
			// processid is bound as an argument, while the current user id is pasted into the SQL
			// text. A row therefore counts only when it belongs to the current user.
			String where = "processid=? and userid = " + getUser(context).userId;
			cursor = db.query(true, "talk_list_table", fields, where,
					selectionArgs, null, null, "processid desc", null);

			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<TalkListItem> queryTalkListDataByUserId(Context context,
			Integer userid, int type) {

		// Lists one user's conversations, optionally filtered by type, in descending processid
		// order, with unread counts.
		List<TalkListItem> list = new ArrayList<TalkListItem>();

		SQLiteDatabase db = new DbHelper(context).getReadableDatabase();

		String[] fields = new String[] { "processid","headimg","username", "userid", "room", "lasttime", "type", "fayanindex", "lastcontent" };
		String[] selectionArgs = new String[] { String.valueOf(userid) };
		Cursor cursor = null;
		try {
			String where = "userid=?";
			// -1 means "any type"; any other value is pasted into the where clause as an equality
			// on type.
			if (type != -1) {
				where = "userid=? and type = " + type;	
				cursor = db.query(true, "talk_list_table", fields, where,selectionArgs, null, null, "processid desc", null);						
			}else {
				cursor = db.query(true, "talk_list_table", fields, where,selectionArgs, null, null, "processid desc", null);			
			}

			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int UserIdIndex = cursor.getColumnIndex("userid");
			int RoomNameIndex = cursor.getColumnIndex("room");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int TypeIndex = cursor.getColumnIndex("type");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setUserId(cursor.getInt(UserIdIndex));
				item.setRoomName(cursor.getString(RoomNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setType(cursor.getInt(TypeIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				// The count queries use the same database that this method opened.
				item.setCount(queryTalkListDataSize(context, db, cursor.getLong(ProcessIdIndex)));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e("SQLiteDataController", e.toString());
		} finally {
			cursor.close();
		}
		return list;
	}
	
	/**
	 * 查询聊天历史头像用户名信息
	 * 
	 * @param context
	 * @return
	 */
	public static List<TalkListItem> queryTalkListDataByProcessId(Context context,
			String processid) {

		// Unlike the overload that takes a database, this one does not filter by userid, so rows
		// from any user with this processid are returned.
		List<TalkListItem> list = new ArrayList<TalkListItem>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		String[] fields = new String[] { "processid", "headimg", "username",
				"lasttime", "fayanindex", "lastcontent" };
		String[] selectionArgs = new String[] { String.valueOf(processid) };
		Cursor cursor = null;
		try {
			String where = "processid=?";
			cursor = db.query(true, "talk_list_table", fields, where,
					selectionArgs, null, null, "processid desc", null);

			int ProcessIdIndex = cursor.getColumnIndex("processid");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserNameIndex = cursor.getColumnIndex("username");
			int LastTimeIndex = cursor.getColumnIndex("lasttime");
			int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
			int LastContentIndex = cursor.getColumnIndex("lastcontent");

			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				TalkListItem item = new TalkListItem();
				item.setProcessId(cursor.getLong(ProcessIdIndex));
				item.setHeadImg(cursor.getString(HeadImgIndex));
				item.setUserName(cursor.getString(UserNameIndex));
				item.setLastTime(cursor.getString(LastTimeIndex));
				item.setFayanIndex(cursor.getLong(FayanIndexIndex));
				item.setLastContent(cursor.getString(LastContentIndex));
				list.add(item);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}


	/**
	 * 保存收到的聊天消息，并添加或更新聊天历史
	 * @param context
	 * @param array
	 * @param activity
	 * @param mHandler
	 */
	public static void addTalkMessageData2(Context context, List<Fayan> array, Activity activity, Handler mHandler) {

		// Opens its own writable database, and the finally block closes it after the transaction
		// ends.
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			// One transaction covers the whole batch. The try inside the loop logs and skips a
			// message that throws, so the other messages still commit.
			db.beginTransaction();
			for (int i = 0; i < array.size(); i++) {
				Fayan fayan = array.get(i);
				try {
				// Builds the message row first. This also requests downloads for the head image
				// and any photo or voice, before anything is written to the database.
				values = getValuesForInsert(context, fayan);
				String sqlString = DbHelper.createTableName(fayan.getProcessId(), context);
				
				// Type 9999 carries a SystemInfo as JSON. At level 5 the raw content is posted to
				// mHandler, and at level 9 ToastActivity is started. The level-9 case needs
				// context to be an Activity, or the cast throws and this message is skipped.
				if (fayan.getFayanType() == 9999) {
					SystemInfo system = GSONUtils.fromJson(fayan.getContent(), SystemInfo.class);
					if (system.getLevel() == 5) {
						Message message = new Message();
						message.obj = fayan.getContent();
						mHandler.sendMessage(message);
					}else if (system.getLevel() == 9) {
						Intent intent = new Intent(context, ToastActivity.class);
						intent.putExtra("systeminfo", GSONUtils.toJson(system));
						((Activity)context).startActivity(intent);
					}
				}
				
				// If the table exists, the conversation has been seen before, and only its list
				// row's preview needs adding or refreshing.
				if (DbHelper.tabbleIsExist(db,sqlString)) {
					TalkListItem item = new TalkListItem();
					item.setHeadImg(fayan.getUser().getHeadImg());
					item.setRoomName("WERT");
					item.setUserName(fayan.getUser().getNickName());
					item.setUserId(getUser(context).userId);
					item.setProcessId(fayan.getProcessId());
					item.setType(fayan.getChatProcessType());
					// Chooses the preview text: plain text for type 0, a fixed bracketed label for
					// the media and special types, and the SystemInfo title for 9999. Other types,
					// 21 included, leave lastContent unset.
					switch (fayan.getFayanType()) {
					case 0:
						item.setLastContent(fayan.getContent());
						break;
					case 1:
						item.setLastContent("[图片]");
						break;
					case 2:
						item.setLastContent("[一条语音]");
						break;
					case 101:
						item.setLastContent("[红包]");
						break;
					case 102:
						item.setLastContent("[一条地址信息]");
						break;
					case 201:
						item.setLastContent("[一条骰子信息]");
						break;
					case 301:
						item.setLastContent("[一条传送门信息]");
						break;
					case 9999:
						SystemInfo system = GSONUtils.fromJson(fayan.getContent(), SystemInfo.class);
						item.setLastContent(system.getTitle());
						break;
					default:
						break;
					}
					item.setFayanIndex(fayan.getFayanIndex());
					item.setLastTime(fayan.getTime());
					// The lookup runs on the same database, inside the transaction. Rows added
					// earlier in this batch are therefore visible, so a second message for a new
					// conversation updates the row the first one inserted.
					List<TalkListItem> list = queryTalkListDataByProcessId(context, db, Long.toString(fayan.getProcessId()));
					if (list.size() == 0) {
						addTalkListData(context, db, item);
					}else {
						updateTalkListData(context, db, item);
					}
				}else {
					// The first message for a conversation creates its message table before the
					// list row and the message are written.
					DbHelper.createTalkRoomTable(db, sqlString);
					TalkListItem item = new TalkListItem();
					item.setHeadImg(fayan.getUser().getHeadImg());
					// processId 0 gets the chat-room name constant as both user and room name.
					if (Long.valueOf(0L).equals(fayan.getProcessId())) {
						item.setUserName(CharConst.ROOMNAME_STR_CHATROOM);
						item.setRoomName(CharConst.ROOMNAME_STR_CHATROOM);
						item.setUserId(0);
					}else{
						item.setUserName("WERT");
						item.setUserId(getUser(context).userId);
						item.setRoomName("WERT");
					}
						
					item.setProcessId(fayan.getProcessId());
					item.setType(fayan.getChatProcessType());
					switch (fayan.getFayanType()) {
					case 0:
						item.setLastContent(fayan.getContent());
						break;
					case 1:
						item.setLastContent("[图片]");
						break;
					case 2:
						item.setLastContent("[一条语音]");
						break;
					case 101:
						item.setLastContent("[红包]");
						break;
					case 102:
						item.setLastContent("[一条地址信息]");
						break;
					case 201:
						item.setLastContent("[一条骰子信息]");
						break;
					case 301:
						item.setLastContent("[一条传送门信息]");
						break;
					case 9999:
						SystemInfo system = GSONUtils.fromJson(fayan.getContent(), SystemInfo.class);
						item.setLastContent(system.getTitle());
						if (system.getLevel() == 9) {
							Intent intent = new Intent(context, ToastActivity.class);
							intent.putExtra("systeminfo", GSONUtils.toJson(system));
							((Activity)context).startActivity(intent);
						}else if (system.getLevel() == 5) {

						}
						break;
					default:
						break;
					}
					item.setLastTime(fayan.getTime());
					item.setFayanIndex(fayan.getFayanIndex());
					addTalkListData(context, db, item);
				}
				// The message row goes in last, after the conversation's list row has been added
				// or updated.
				db.insert(sqlString, "fayanindex", values);
				} catch (Exception e) {
					Log.e("addTalkMessageData2", e.toString());
				}
			}
			// Reached even when individual messages failed, because those failures were caught
			// inside the loop. Only the messages that succeeded are committed.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e("addTalkMessageData2", e.toString());
		} finally {
			db.endTransaction();
			db.close();
		}
	}
	
	
	/**
	 * Returns the first talker row for userid, or null if there is none. Which row comes first
	 * among duplicates is up to SQLite, since no order is given.
	 */
	public static User queryTalkerByIdData(Context context, SQLiteDatabase bDB, int userid) {
		
		List<User> list = new ArrayList<User>();
		String[] fields = new String[] { "headimg", "userid", "username"};
		String[] selectionArgs = new String[] { String.valueOf(userid)};
		Cursor cursor = null;
		try {
			String where = "userid = ?";
			cursor = bDB.query(true, "talk_talkerinfo_table", fields, where,
					selectionArgs, null, null, null, null);
			
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int UserIdIndex = cursor.getColumnIndex("userid");
			int UserNameIndex = cursor.getColumnIndex("username");
			
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				User user = new User();
				user.setUserId(cursor.getInt(UserIdIndex));
				user.setHeadImg(cursor.getString(HeadImgIndex));
				user.setNickName(cursor.getString(UserNameIndex));
				list.add(user);
			}
		} catch (Exception e) {
			Log.e("queryTalkerByIdData", e.toString());
		} finally {
			cursor.close();
		}
		// Only the first match is used.
		if (list.size() > 0)
			return list.get(0);
		else
			return null;
	}
	
	/**
	 * 查询某个会话的全部聊天消息
	 * 
	 * @param context
	 * @return
	 */
	public static List<Fayan> queryTalkMessageData(Context context, long processid) {

		// Returns every message of the conversation, read and unread, in ascending fayanindex
		// order.
		List<Fayan> list = new ArrayList<Fayan>();
		Cursor cursor = null;
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String[] fields = new String[] { "userid", "nickname", "headimg",
				"myjin", "mywei", "time", "jin", "wei", "content", "fayanindex", "processid", "type", "isread" };
		// Uses the two-argument createTableName, the same form addTalkMessageData2 writes with.
		String sqlString = DbHelper.createTableName(processid, context);
		
		try {			
			cursor = db.query(true, sqlString, fields, null, null,
					null, null, "fayanindex", null);

			int UserIdIndex = cursor.getColumnIndex("userid");
			int NickNameIndex = cursor.getColumnIndex("nickname");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int MyPosition_JinIndex = cursor.getColumnIndex("myjin");
			int MyPosition_WeiIndex = cursor.getColumnIndex("mywei");
			int TimeIndex = cursor.getColumnIndex("time");
				int JinIndex = cursor.getColumnIndex("jin");
				int WeiIndex = cursor.getColumnIndex("wei");
				int ContentIndex = cursor.getColumnIndex("content");
				int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
				int ProcessIdIndex = cursor.getColumnIndex("processid");
				int TypeIndex = cursor.getColumnIndex("type");
				int IsReadIndex = cursor.getColumnIndex("isread");
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					Fayan fayan = new Fayan();
					Position myPosition = new Position();
					// On read, myjin and mywei fill the message's own position, and jin and wei
					// fill the sender's position.
					myPosition.setJin(cursor.getDouble(MyPosition_JinIndex));
					myPosition.setWei(cursor.getDouble(MyPosition_WeiIndex));
					fayan.setMyPosition(myPosition);
					fayan.setTime(cursor.getString(TimeIndex));
					
					User user = new User();
					user.setUserId(cursor.getInt(UserIdIndex));
					user.setNickName(cursor.getString(NickNameIndex));
					user.setHeadImg(cursor.getString(HeadImgIndex));
					
					fayan.setUser(user);
					
					Position geotPosition = new Position();
					geotPosition.setJin(cursor.getDouble(JinIndex));
					geotPosition.setWei(cursor.getDouble(WeiIndex));
					
					user.setMyPosition(geotPosition);
					
					fayan.setUser(user);
					
					
					fayan.setContent(cursor.getString(ContentIndex));
					fayan.setFayanType(cursor.getInt(TypeIndex));
					fayan.setFayanIndex(cursor.getLong(FayanIndexIndex));
					fayan.setProcessId(cursor.getLong(ProcessIdIndex));					
					// isread comes back as the text stored by getValuesForInsert ("0") or by
					// updateCountZero ("1").
					fayan.setIsRead(cursor.getString(IsReadIndex));
					list.add(fayan);
				}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}
	
	/**
	 * 查询聊天历史
	 * 
	 * @param context
	 * @return
	 */
	public static List<Fayan> queryInitTalkMessageData(Context context, long processid, long index, int oldpage, int pagecount) {
		// Opens one database for both reads. The result is the requested page of read history,
		// followed by the unread messages above index. With oldpage 0 and pagecount 20, that is
		// the latest 20 read messages in ascending order, then the newer unread ones.
		List<Fayan> list = new ArrayList<Fayan>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		try {
			
			// Both helpers return an empty list when the conversation has no table.
			List<Fayan> list_new = queryPartTalkMessageData(db, processid, index);
			List<Fayan> list_old = queryOldTalkMessageData(db, processid, oldpage, pagecount);
			// Old messages come first so the combined list stays in ascending order.
			list.addAll(list_old);
			list.addAll(list_new);
			
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			db.close();
		}

		return list;
	}

	/**
	 * 查询聊天历史
	 * 
	 * @param bDB
	 * @return
	 */
	public static List<Fayan> queryPartTalkMessageData(SQLiteDatabase bDB,
			long processid, long index) {
		// Returns the unread messages whose fayanindex is greater than index, in ascending order,
		// using the caller's database and leaving it open.
		List<Fayan> list = new ArrayList<Fayan>();
		Cursor cursor = null;
		SQLiteDatabase db = bDB;
		String sqlString = DbHelper.createTableName(processid);
		String[] fields = new String[] { "userid", "nickname", "headimg",
				"myjin", "mywei", "time", "jin", "wei", "content", "type",
				"fayanindex", "processid", "isread" };
		String[] selectionArgs = new String[] { String.valueOf(index) };
		try {
			// A conversation without a table yields an empty list and no query.
			if (DbHelper.tabbleIsExist(db, sqlString)) {
				
				// The index value is bound as text and compared against fayanindex.
				cursor = db.query(true, sqlString, fields, "fayanindex > ? and isread = 0 ",
						selectionArgs, null, null, "fayanindex", null);

				int UserIdIndex = cursor.getColumnIndex("userid");
				int NickNameIndex = cursor.getColumnIndex("nickname");
				int HeadImgIndex = cursor.getColumnIndex("headimg");
				int MyPosition_JinIndex = cursor.getColumnIndex("myjin");
				int MyPosition_WeiIndex = cursor.getColumnIndex("mywei");
				int TimeIndex = cursor.getColumnIndex("time");
					int JinIndex = cursor.getColumnIndex("jin");
					int WeiIndex = cursor.getColumnIndex("wei");
					int ContentIndex = cursor.getColumnIndex("content");
					int TypeIndex = cursor.getColumnIndex("type");
					int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
					int ProcessIdIndex = cursor.getColumnIndex("processid");
					int IsReadIndex = cursor.getColumnIndex("isread");

					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						Fayan fayan = new Fayan();
						Position myPosition = new Position();
						myPosition.setJin(cursor.getDouble(MyPosition_JinIndex));
						myPosition.setWei(cursor.getDouble(MyPosition_WeiIndex));
						fayan.setMyPosition(myPosition);
						fayan.setTime(cursor.getString(TimeIndex));

						User user = new User();
						user.setUserId(cursor.getInt(UserIdIndex));
						user.setNickName(cursor.getString(NickNameIndex));
						user.setHeadImg(cursor.getString(HeadImgIndex));

						fayan.setUser(user);

						Position geotPosition = new Position();
						geotPosition.setJin(cursor.getDouble(JinIndex));
						geotPosition.setWei(cursor.getDouble(WeiIndex));

						user.setMyPosition(geotPosition);

						fayan.setUser(user);

						fayan.setContent(cursor.getString(ContentIndex));
						fayan.setFayanType(cursor.getInt(TypeIndex));
						fayan.setFayanIndex(cursor.getLong(FayanIndexIndex));
						fayan.setProcessId(cursor.getLong(ProcessIdIndex));
						fayan.setIsRead(cursor.getString(IsReadIndex));
						list.add(fayan);
					}
				}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * 查询聊天历史
	 * 
	 * @param bDB
	 * @return
	 */
	public static List<Fayan> queryOldTalkMessageData(SQLiteDatabase bDB,
			long processid, int oldpage, int pagecount) {

		// Returns one page of read messages, oldest first, using the caller's database.
		List<Fayan> list = new ArrayList<Fayan>();
		Cursor cursor = null;
		SQLiteDatabase db = bDB;

		String sqlString = DbHelper.createTableName(processid);
		if (DbHelper.tabbleIsExist(db, sqlString)) {
		String[] fields = new String[] { "userid", "nickname", "headimg",
				"myjin", "mywei", "time", "jin", "wei", "content", "type",
				"fayanindex", "processid", "isread" };
			
	    try {
			// The limit is "offset,count". Rows are ordered newest first, so oldpage 2 with
			// pagecount 10 gives "20,10": it skips the newest 20 read messages and takes the next
			// 10.
			cursor = db.query(true, sqlString, fields, "isread = 1 ",
					null, null, null, "fayanindex desc ", oldpage * pagecount
							+ "," + pagecount);

			int UserIdIndex = cursor.getColumnIndex("userid");
			int NickNameIndex = cursor.getColumnIndex("nickname");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int MyPosition_JinIndex = cursor.getColumnIndex("myjin");
			int MyPosition_WeiIndex = cursor.getColumnIndex("mywei");
			int TimeIndex = cursor.getColumnIndex("time");
				int JinIndex = cursor.getColumnIndex("jin");
				int WeiIndex = cursor.getColumnIndex("wei");
				int ContentIndex = cursor.getColumnIndex("content");
				int TypeIndex = cursor.getColumnIndex("type");
				int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
				int ProcessIdIndex = cursor.getColumnIndex("processid");
				int IsReadIndex = cursor.getColumnIndex("isread");

				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					Fayan fayan = new Fayan();
					Position myPosition = new Position();
					myPosition.setJin(cursor.getDouble(MyPosition_JinIndex));
					myPosition.setWei(cursor.getDouble(MyPosition_WeiIndex));
					fayan.setMyPosition(myPosition);
					fayan.setTime(cursor.getString(TimeIndex));

					User user = new User();
					user.setUserId(cursor.getInt(UserIdIndex));
					user.setNickName(cursor.getString(NickNameIndex));
					user.setHeadImg(cursor.getString(HeadImgIndex));

					fayan.setUser(user);

					Position geotPosition = new Position();
					geotPosition.setJin(cursor.getDouble(JinIndex));
					geotPosition.setWei(cursor.getDouble(WeiIndex));

					user.setMyPosition(geotPosition);

					fayan.setUser(user);

					fayan.setContent(cursor.getString(ContentIndex));
					fayan.setFayanType(cursor.getInt(TypeIndex));
					fayan.setFayanIndex(cursor.getLong(FayanIndexIndex));
					fayan.setProcessId(cursor.getLong(ProcessIdIndex));
					fayan.setIsRead(cursor.getString(IsReadIndex));
					list.add(fayan);
				}
			} catch (Exception e) {
				Log.e("queryOldTalkMessageData", e.toString());
			} finally {
				cursor.close();
			}
			// Reverses the page from newest-first to ascending order so it can sit in front of
			// newer messages.
			Collections.reverse(list);
		}

		return list;
	}

	/**
	 * 查询聊天历史
	 * 
	 * @param context
	 * @return
	 */
	public static List<Fayan> queryPartTalkMessageData(Context context,
			long processid, long index) {

		// Same query as the overload that takes a database, but opens its own database and builds
		// the table name with the two-argument createTableName.
		List<Fayan> list = new ArrayList<Fayan>();
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String sqlString = DbHelper.createTableName(processid, context);
		// With no table, the method returns an empty list straight away.
		if (DbHelper.tabbleIsExist(db, sqlString)) {
			String[] fields = new String[] { "userid", "nickname", "headimg",
					"myjin", "mywei", "time", "jin", "wei", "content", "type",
					"fayanindex", "processid", "isread" };
			String[] selectionArgs = new String[] { String.valueOf(index) };
			Cursor cursor = null;
			try {
				cursor = db.query(true, sqlString, fields,
						"fayanindex > ? and isread = 0 ", selectionArgs, null,
						null, "fayanindex", null);

				int UserIdIndex = cursor.getColumnIndex("userid");
				int NickNameIndex = cursor.getColumnIndex("nickname");
				int HeadImgIndex = cursor.getColumnIndex("headimg");
				int MyPosition_JinIndex = cursor.getColumnIndex("myjin");
				int MyPosition_WeiIndex = cursor.getColumnIndex("mywei");
				int TimeIndex = cursor.getColumnIndex("time");
					int JinIndex = cursor.getColumnIndex("jin");
					int WeiIndex = cursor.getColumnIndex("wei");
					int ContentIndex = cursor.getColumnIndex("content");
					int TypeIndex = cursor.getColumnIndex("type");
					int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
					int ProcessIdIndex = cursor.getColumnIndex("processid");
					int IsReadIndex = cursor.getColumnIndex("isread");

					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						Fayan fayan = new Fayan();
						Position myPosition = new Position();
						myPosition.setJin(cursor.getDouble(MyPosition_JinIndex));
						myPosition.setWei(cursor.getDouble(MyPosition_WeiIndex));
						fayan.setMyPosition(myPosition);
						fayan.setTime(cursor.getString(TimeIndex));

						User user = new User();
						user.setUserId(cursor.getInt(UserIdIndex));
						user.setNickName(cursor.getString(NickNameIndex));
						user.setHeadImg(cursor.getString(HeadImgIndex));

						fayan.setUser(user);

						Position geotPosition = new Position();
						geotPosition.setJin(cursor.getDouble(JinIndex));
						geotPosition.setWei(cursor.getDouble(WeiIndex));

						user.setMyPosition(geotPosition);

						fayan.setUser(user);

						fayan.setContent(cursor.getString(ContentIndex));
						fayan.setFayanType(cursor.getInt(TypeIndex));
						fayan.setFayanIndex(cursor.getLong(FayanIndexIndex));
						fayan.setProcessId(cursor.getLong(ProcessIdIndex));
						fayan.setIsRead(cursor.getString(IsReadIndex));
						list.add(fayan);
					}
				} catch (Exception e) {
					Log.e(TAG, e.toString());
				} finally {
					cursor.close();
					db.close();
				}
		}
		return list;
	}

	/**
	 * 查询聊天历史
	 * 
	 * @param context
	 * @return
	 */
	public static List<Fayan> queryOldTalkMessageData(Context context,
			long processid, int oldpage, int pagecount) {

		// Context-based counterpart of the database overload: the same offset and count paging
		// over read messages, reversed into ascending order.
		List<Fayan> list = new ArrayList<Fayan>();
		Cursor cursor = null;
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();

		String sqlString = DbHelper.createTableName(processid, context);
		if (DbHelper.tabbleIsExist(db, sqlString)) {
			String[] fields = new String[] { "userid", "nickname", "headimg",
					"myjin", "mywei", "time", "jin", "wei", "content", "type",
					"fayanindex", "processid", "isread" };

			try {
				// With oldpage 1 and pagecount 15, the limit text is "15,15".
				cursor = db.query(true, sqlString, fields, "isread = 1 ",
						null, null, null, "fayanindex desc ", oldpage * pagecount
								+ "," + pagecount);

				int UserIdIndex = cursor.getColumnIndex("userid");
				int NickNameIndex = cursor.getColumnIndex("nickname");
				int HeadImgIndex = cursor.getColumnIndex("headimg");
				int MyPosition_JinIndex = cursor.getColumnIndex("myjin");
				int MyPosition_WeiIndex = cursor.getColumnIndex("mywei");
				int TimeIndex = cursor.getColumnIndex("time");
					int JinIndex = cursor.getColumnIndex("jin");
					int WeiIndex = cursor.getColumnIndex("wei");
					int ContentIndex = cursor.getColumnIndex("content");
					int TypeIndex = cursor.getColumnIndex("type");
					int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
					int ProcessIdIndex = cursor.getColumnIndex("processid");
					int IsReadIndex = cursor.getColumnIndex("isread");

					for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
							.moveToNext()) {
						Fayan fayan = new Fayan();
						Position myPosition = new Position();
						myPosition.setJin(cursor.getDouble(MyPosition_JinIndex));
						myPosition.setWei(cursor.getDouble(MyPosition_WeiIndex));
						fayan.setMyPosition(myPosition);
						fayan.setTime(cursor.getString(TimeIndex));

						User user = new User();
						user.setUserId(cursor.getInt(UserIdIndex));
						user.setNickName(cursor.getString(NickNameIndex));
						user.setHeadImg(cursor.getString(HeadImgIndex));

						fayan.setUser(user);

						Position geotPosition = new Position();
						geotPosition.setJin(cursor.getDouble(JinIndex));
						geotPosition.setWei(cursor.getDouble(WeiIndex));

						user.setMyPosition(geotPosition);

						fayan.setUser(user);

						fayan.setContent(cursor.getString(ContentIndex));
						fayan.setFayanType(cursor.getInt(TypeIndex));
						fayan.setFayanIndex(cursor.getLong(FayanIndexIndex));
						fayan.setProcessId(cursor.getLong(ProcessIdIndex));
						fayan.setIsRead(cursor.getString(IsReadIndex));
						list.add(fayan);
					}
				} catch (Exception e) {
					Log.e("queryOldTalkMessageData", e.toString());
				} finally {
					cursor.close();
					db.close();
				}
				// Runs after the cursor and database are closed, so only the in-memory list is
				// reordered.
				Collections.reverse(list);
		}
		return list;
	}

	/**
	 * 查询聊天历史
	 * 
	 * @param context
	 * @return
	 */
	public static List<Fayan> queryPartTalkMessageData(Context context,
			long processid, long index, int page_index) {

		// Returns messages above index, read or unread, in ascending fayanindex order, using a
		// limit computed from page_index.
		List<Fayan> list = new ArrayList<Fayan>();
		Cursor cursor = null;
		DbHelper dbhelper = new DbHelper(context);
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		try {
			String sqlString = DbHelper.createTableName(processid, context);
			// This early return still runs the finally block, which closes the database.
			if (!DbHelper.tabbleIsExist(db, sqlString)) {
				return list;
			}
			
			String[] fields = new String[] { "userid", "nickname", "headimg",
					"myjin", "mywei", "time", "jin", "wei", "content", "type",
					"fayanindex", "processid", "isread" };
			String[] selectionArgs = new String[] { String.valueOf(index) };

			// SQLite reads "a,b" as offset a, count b. page_index 0 gives "0,20" (20 rows), and
			// page_index 1 gives "20,40" (offset 20, up to 40 rows).
			String page_index_str = page_index * 20 + "," + (page_index + 1)
					* 20;

			cursor = db.query(true, sqlString, fields, "fayanindex > ? ",
					selectionArgs, null, null, "fayanindex", page_index_str);

			int UserIdIndex = cursor.getColumnIndex("userid");
			int NickNameIndex = cursor.getColumnIndex("nickname");
			int HeadImgIndex = cursor.getColumnIndex("headimg");
			int MyPosition_JinIndex = cursor.getColumnIndex("myjin");
			int MyPosition_WeiIndex = cursor.getColumnIndex("mywei");
			int TimeIndex = cursor.getColumnIndex("time");
				int JinIndex = cursor.getColumnIndex("jin");
				int WeiIndex = cursor.getColumnIndex("wei");
				int ContentIndex = cursor.getColumnIndex("content");
				int TypeIndex = cursor.getColumnIndex("type");
				int FayanIndexIndex = cursor.getColumnIndex("fayanindex");
				int ProcessIdIndex = cursor.getColumnIndex("processid");
				int IsReadIndex = cursor.getColumnIndex("isread");

				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					Fayan fayan = new Fayan();
					Position myPosition = new Position();
					myPosition.setJin(cursor.getDouble(MyPosition_JinIndex));
					myPosition.setWei(cursor.getDouble(MyPosition_WeiIndex));
					fayan.setMyPosition(myPosition);
					fayan.setTime(cursor.getString(TimeIndex));

					User user = new User();
					user.setUserId(cursor.getInt(UserIdIndex));
					user.setNickName(cursor.getString(NickNameIndex));
					user.setHeadImg(cursor.getString(HeadImgIndex));

					fayan.setUser(user);

					Position geotPosition = new Position();
					geotPosition.setJin(cursor.getDouble(JinIndex));
					geotPosition.setWei(cursor.getDouble(WeiIndex));

					user.setMyPosition(geotPosition);

					fayan.setUser(user);

					fayan.setContent(cursor.getString(ContentIndex));
					fayan.setFayanType(cursor.getInt(TypeIndex));
					fayan.setFayanIndex(cursor.getLong(FayanIndexIndex));
					fayan.setProcessId(cursor.getLong(ProcessIdIndex));
					fayan.setIsRead(cursor.getString(IsReadIndex));
					list.add(fayan);
				}
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				db.close();
			}

		return list;
	}

	// 根据传递消息的json，解析获取到valuesforinsert

	private static ContentValues getValuesForInsert(Context context, Fayan fayan) {

		// Turns a received message into the column values of its conversation table. It also
		// requests downloads of remote media and swaps in local references where the code does so.
		ContentValues values = new ContentValues();
		
		values.put("userid", fayan.getUser().getUserId());
		values.put("nickname", fayan.getUser().getNickName());
		
		// When a head image URL is present, the file is downloaded to a path built from the
		// current and sender user ids. The stored headimg is the local file name from FileUtils,
		// not the URL. A null or empty URL leaves headimg unset.
		if (fayan.getUser().getHeadImg() != null && !"".equals(fayan.getUser().getHeadImg())) {
			String path = FileUtils.getTalkHeaderPath(String.valueOf(getUser(context).userId), 999, String.valueOf(fayan.getUser().getUserId()),getPathFileName(fayan.getUser().getHeadImg()));		
			DownloadUtils.requestDownload(fayan.getUser().getHeadImg(), path);
			values.put("headimg", FileUtils.getTalkHeaderName(String.valueOf(fayan.getUser().getUserId()),getPathFileName(fayan.getUser().getHeadImg())));
		}

		// The sender's position is written to myjin and mywei, and the message's position to jin
		// and wei. A missing position leaves those columns unset.
		if (fayan.getUser().getMyPosition() != null) {
			values.put("myjin", fayan.getUser().getMyPosition().getJin());
			values.put("mywei", fayan.getUser().getMyPosition().getWei());
		}

		values.put("time", fayan.getTime());

		if (fayan.getMyPosition() != null) {
			values.put("jin", fayan.getMyPosition().getJin());
			values.put("wei", fayan.getMyPosition().getWei());
		}
		
		// Chooses the stored content by message type. Types with no case leave content unset,
		// though type, fayanindex, processid and isread are still written.
		switch (fayan.getFayanType()) {
		case 0:
			values.put("content", fayan.getContent());
			break;
		case 1:
			// Photo content is JSON. Both the thumbnail and the full image are requested for
			// download.
			ChatRoomPhoto chatroomphoto = GSONUtils.fromJson(fayan.getContent(), ChatRoomPhoto.class);
			String path_thum = FileUtils.getTalkFilePath(String.valueOf(getUser(context).userId), 1, getPathSuffix(chatroomphoto.getThumUrl()));
			String path_src = FileUtils.getTalkFilePath(String.valueOf(getUser(context).userId), 1, getPathSuffix(chatroomphoto.getThumUrl()));
			/**download the picture*/
			DownloadUtils.requestDownload(chatroomphoto.getThumUrl(), path_thum);
			DownloadUtils.requestDownload(chatroomphoto.getUrl(), path_src);
			
			// The stored photo JSON keeps both remote URLs and the local paths, so readers can use
			// the local files.
			ChatRoomPhoto temp = new ChatRoomPhoto();
			temp.setLocalThumUrl(path_thum);
			temp.setLocalUrl(path_src);
			temp.setThumUrl(chatroomphoto.getThumUrl());
			temp.setUrl(chatroomphoto.getUrl());
			values.put("content", GSONUtils.toJson(temp));
			break;
		case 2:
			// Voice content is downloaded, and the stored JSON gains the local path. Type 21 below
			// is handled the same way.
			ChatRoomVoice chatroomvoice = GSONUtils.fromJson(fayan.getContent(), ChatRoomVoice.class);
			String path_voice = FileUtils.getTalkFilePath(String.valueOf(getUser(context).userId), 2, getPathSuffix(chatroomvoice.getUrl()));
			/**download the voice*/
			DownloadUtils.requestDownload(chatroomvoice.getUrl(), path_voice);
			chatroomvoice.setLocalUrl(path_voice);
			values.put("content", GSONUtils.toJson(chatroomvoice));
			break;
		case 21:
			ChatRoomVoice chatroomzhuanfavoice = GSONUtils.fromJson(fayan.getContent(), ChatRoomVoice.class);
			String path_zhuanfavoice = FileUtils.getTalkFilePath(String.valueOf(getUser(context).userId), 2, getPathSuffix(chatroomzhuanfavoice.getUrl()));
			/**download the voice*/
			DownloadUtils.requestDownload(chatroomzhuanfavoice.getUrl(), path_zhuanfavoice);
			chatroomzhuanfavoice.setLocalUrl(path_zhuanfavoice);
			values.put("content", GSONUtils.toJson(chatroomzhuanfavoice));
			break;
		case 101:
			values.put("content", fayan.getContent());
			break;
		case 102:
			// Parsing into the bean and serializing it again keeps only the fields the bean
			// declares; types 301 and 102 share this treatment.
			ChatRoomMap map = GSONUtils.fromJson(fayan.getContent(), ChatRoomMap.class);
			values.put("content", GSONUtils.toJson(map));
			break;
		case 201:
			values.put("content", fayan.getContent());
			break;
		case 301:
			ChatRoomDoor door = GSONUtils.fromJson(fayan.getContent(), ChatRoomDoor.class);
			values.put("content", GSONUtils.toJson(door));
			break;
		case 9999:
			values.put("content", fayan.getContent());
			break;
		default:
			break;
		}
		values.put("type", fayan.getFayanType());
		values.put("fayanindex", fayan.getFayanIndex());
		values.put("processid", fayan.getProcessId());
		// Every new message starts unread, which puts it in the isread = 0 queries and the unread
		// counts until updateCountZero marks it read.
		values.put("isread", "0");

		return values;
	}

	/**
	 * Re-reads and re-parses the "user" JSON from the "MTBS" preferences on every call, and caches
	 * the result in the static user field. Callers read .userId directly.
	 */
	public static MsgUserInfo getUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences("MTBS", Context.MODE_PRIVATE);
		String _userString = sp.getString("user", null);
		user = GSONUtils.fromJson(_userString, MsgUserInfo.class);
		return user;

	}

	/**
	 * 获取文件路径后缀
	 * 
	 * @param path
	 * @return
	 */
	private static String getPathSuffix(String path) {
		// Returns the text after the last dot. "dir/voice.amr" gives "amr", a path with no dot
		// comes back whole, and a null path throws.
		return path.substring(path.lastIndexOf(".") + 1);
	}
	
	/**
	 * 获取路径中的文件名
	 * 
	 * @param path
	 * @return
	 */
	private static String getPathFileName(String path) {
		// Returns the text after the last slash. "dir/sub/head.png" gives "head.png", and a path
		// with no slash comes back whole.
		return path.substring(path.lastIndexOf("/") + 1);
	}
	
	private static View getRootView(Activity context)
	{
	    // android.R.id.content is the activity's content frame, so its first child is the view set
	    // with setContentView. The result is null if nothing has been set.
	    return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
	}
}
