/*
 * Wraps one app-wide SQLite file holding a single table, tab, of browsed entries with content,
 * pid, type and time text. newInstance creates the helper once and reuses it. add, delete and
 * deleteAll change tab and then refresh the home screen's browse history through
 * MyApplication.getBrowseList, HomeFragment's static adapter and HomeFragment.setBrowseShow, so
 * those must be ready before any of them is called.
 */
package com.dradarix.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dradarix.MyApplication;
import com.dradarix.fragment.HomeFragment;

public class SqliteOpenHelper extends SQLiteOpenHelper {

	/**
	 * Set by the first newInstance call and kept for the process, so contexts passed later are
	 * ignored.
	 */
	private static SqliteOpenHelper instance;

	/**
	 * 保证 SqliteOpenHelper 只被创建一次
	 */

	public static SqliteOpenHelper newInstance(Context context) {
		if (instance == null) {
			instance = new SqliteOpenHelper(context, "baoyuanpro.db", null, 1);
		}
		return instance;
	}

	private SqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		// getReadableDatabase opens the file here, creating it on first run, so onCreate has
		// already run when newInstance returns.
		Log.d("database","" + getReadableDatabase().getMaximumSize());
		Log.d("database","" + getReadableDatabase().getPageSize());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TAB);
		Log.i("TAG", "table created");
	}

	/**
	 * Left empty; with version 1 passed in newInstance it is only called once that number is
	 * raised.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public static final String CREATE_TAB = "CREATE TABLE IF NOT EXISTS tab(" +
			"\t_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
			" _content TEXT NOT NULL," +
			"_pid TEXT NOT NULL," +
			"_type TEXT NOT NULL," +
			"_time TEXT " +
			")";

	public Cursor query(String sql, String[] selectionArgs) {
		SQLiteDatabase database = getReadableDatabase();
		return database.rawQuery(sql, selectionArgs);
	}

	/**
	 * 插入:表名，空置换，ContentValues
	 *
	 * @param table
	 * @param nullColumnHack
	 * @param values
	 * @return
	 */
	public long add(String table, String nullColumnHack, ContentValues values,String pid) {
		// Adds pid to MyApplication.pids, then either inserts directly or first deletes rows with
		// the same _pid and then inserts; both paths return insert's row id, which is -1 on
		// failure.
		long res = 0;
		String sql = "select * from tab";
		Cursor c = query(sql, null);
		SQLiteDatabase database = getWritableDatabase();

		int i = 0;
		MyApplication.pids.add(pid);//将点击的房源id添加到MyApplication的pids中
		//获取数据表的行数
		while (c.moveToNext()) {
			i++;
		}
		c.close();
		boolean isenable = false;
		//遍历所有浏览过的房源id
		int length = MyApplication.pids.size();
		for (int j = 0; j < length; j++) {
			String pidQuestion =  MyApplication.pids.get(j);
			if(pidQuestion == pid){
				isenable = true;
			}else{
				isenable = false;
			}

		}

		// The replace path goes through delete, which refreshes the browse history itself, so that
		// refresh runs twice on this path.
		if(!isenable){
			res = database.insert(table, nullColumnHack, values);
		}else if(isenable){
			delete(table,"_pid=?",new String[]{pid});
			res = database.insert(table, nullColumnHack, values);

		}
		MyApplication.getBrowseList();
		HomeFragment.browseHistoryAdapter.notifyDataSetChanged();
		HomeFragment.setBrowseShow();

		return res;
	}

	/**
	 * 删除表中的一行记录
	 *
	 * @param table
	 * @param whereClause 条件语句
	 * @param whereArgs   条件参数
	 * @return
	 */
	public int delete(String table, String whereClause, String[] whereArgs) {
		// Refreshes the browse history whenever it runs, even when no row matched.
		SQLiteDatabase database = getWritableDatabase();
		int res = database.delete(table, whereClause, whereArgs);
		MyApplication.getBrowseList();
		HomeFragment.browseHistoryAdapter.notifyDataSetChanged();
		HomeFragment.setBrowseShow();
		return res;//删除成功后返回一个整形数据
	}

	/**
	 * Clears every row of tab, then refreshes the home screen's history.
	 */
	public int deleteAll(){
		SQLiteDatabase database = getWritableDatabase();
		int res = database.delete("tab", null, null);
		MyApplication.getBrowseList();
		HomeFragment.browseHistoryAdapter.notifyDataSetChanged();
		HomeFragment.setBrowseShow();
		return res;//删除成功后返回一个整形数

	}

	/**
	 * 修改
	 *
	 * @param table
	 * @param values      更改后的值
	 * @param whereClause 查询条件
	 * @param whereArgs   查询条件的参数
	 * @return
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		// Unlike add and the delete methods, this does not refresh the home screen's browse
		// history.
		SQLiteDatabase database = getWritableDatabase();
		return database.update(table, values, whereClause, whereArgs);
	}
}
