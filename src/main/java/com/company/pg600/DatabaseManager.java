/*
 * Stores and reads the app's local SQLite data in four tables: alerts, two sets of per-device
 * alarm settings with identical columns, and camera logins. Every data method opens the database
 * through the private helper, runs one insert, update, delete or query, and closes it again, so no
 * connection is held between calls. Alert queries return nothing but append rows to the list of
 * the alert core that MyApp hands out, and camera queries append to a list the caller passes in.
 * The helper creates all tables on first open and drops and recreates them when the schema version
 * rises. The static helpers at the end URL-encode text as UTF-8 and decode image bytes.
 */
package com.company.pg600;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.company.pg600.pro.MyApp;
import com.company.pg600.pro.R;
import com.company.pg600.ui.alarm.NetAlertInfo;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class DatabaseManager{
	 public String Tag = "DatabaseManager";
	 /**
	  * Only builds the helper; SQLiteOpenHelper opens or creates the file on the first
	  * getReadableDatabase or getWritableDatabase call.
	  */
	 public DatabaseManager(Context context){
		 mDbHelper = new DatabaseHelper(context);
		 context1 = context;
	 }
	 Context context1 = null;
	 /**
	  * One helper per manager; each method below gets its database from it and closes that
	  * database before returning.
	  */
	 private DatabaseHelper mDbHelper;
	 
	 /**
	  * Hands back an open database that the caller must close; unlike the other methods, this one
	  * closes nothing itself.
	  */
	 public SQLiteDatabase getReadableDatabase()
		{
			return mDbHelper.getReadableDatabase();
		}
	 
	 public static final String TABLE_ALERTLIST = "alertlist";
	 	
	 /**
	  * Inserts one alert row and returns its new _id; insertOrThrow raises SQLException on failure
	  * instead of returning -1.
	  */
	 public long addAlert(String id, String alert_id, String alert_type, String create_date, String db_type) {
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();//获得用来写入的SQLiteDatabase对象
	   ContentValues newValues = new ContentValues();//生成ContentValues对象 //往ContentValues对象存放数据，键-值对模式
	   newValues.put("id", id);
	   newValues.put("alert_id", alert_id);
	   newValues.put("alert_type", alert_type);
	   newValues.put("create_date", create_date);
	   newValues.put("db_type", db_type);
	   long rowid = sqdb.insertOrThrow(TABLE_ALERTLIST, null, newValues);//调用insertOrThrow 方法将数据插入
	   sqdb.close();//关闭SQLiteDatabase对象
	   
	   return rowid;
	 }	
	 
	 /**
	  * Loads up to 100 alerts for one id, newest create_date first, and appends them to the alert
	  * core's shared list without clearing it; IPGSTAlertCore.queryAlertInfo clears that list
	  * before calling here.
	  */
	 public void queryAlertInfo(String id, int index) {	
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   String selection = "id = ?";
	   String[] args = new String[]{id};
	   // An index of 1 to 3 also filters on db_type, compared as text: index 2 gives "id = ? and
	   // db_type = ?" with args {id, "2"}. Index 0 and every other value keep the plain id filter.
	   switch(index) {
	   case 0:
		   {
			   selection = "id = ?";
		   }
		   break;		  
	   case 1:
	   case 2: 
	   case 3:
		   {
			   selection = selection + " and db_type = ?";
			   args = new String[]{id, String.valueOf(index)};
		   }
		   break;
	   default:
		   {
			   selection = "id = ?";
		   }
		   break;
	   }
	   
	   String[] selectSet = new String[]{"_id", "id", "alert_id", "alert_type", "create_date","db_type"};
	   // The LIMIT works inside the orderBy argument because query places that text right after
	   // ORDER BY. The sort is on text, so it follows time order only for fixed-width values such
	   // as the 14-digit string getAlertTime builds.
	   Cursor cur = sqdb.query(TABLE_ALERTLIST, selectSet, selection, args, null, null, "create_date DESC LIMIT 100");
	   List<NetAlertInfo> alertInfoList = MyApp.getInstance().getAlertCore().getAlertInfoList();
	   while (cur.moveToNext()) {
		   // Indexes follow selectSet; index 0 is _id, the value the single-row delete later
		   // matches on.
		   int mId = cur.getInt(0);	
		   String mMacId = cur.getString(1);
		   String mAlertId = cur.getString(2);
		   String mAlertType = cur.getString(3);
		   String mDateTime = cur.getString(4);		   
		   String mDBType = cur.getString(5);
		   alertInfoList.add(new NetAlertInfo(mId, mMacId, mAlertId, mAlertType, mDateTime,mDBType));		   
	   }	
	   cur.close();
	   sqdb.close();
	 }
	 
	 /**
	  * Deletes every alert whose id column equals the argument; no match is not an error.
	  */
	 public void removeAllAlertByUID(String huihao){
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   sqdb.delete(TABLE_ALERTLIST, "id = ?", new String[]{huihao});
	   sqdb.close();
	 }
	 
	 public void removeSingleAlertByDBID(int dbid){
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   // dbid is an int, so it goes into the WHERE text directly instead of being bound as an
	   // argument.
	   sqdb.delete(TABLE_ALERTLIST, "_id = " + dbid, null);
	   sqdb.close();
	 }
	 
	 /////////////////////////////////////////////////////////////////////////
	 public static final String TABLE_TANCEQILIST = "tanceqilist";
	 	
	 /**
	  * Same pattern as addAlert for tanceqilist; the three yaokongqilist methods below repeat
	  * these three with only the table changed.
	  */
	 public long addTanCeQi(String id, String sgbj_onoff, String phone_onoff, String msg_onoff, String alarm_name,
			 			String alarm_type, String alarm_content) {
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();//获得用来写入的SQLiteDatabase对象
	   ContentValues newValues = new ContentValues();//生成ContentValues对象 //往ContentValues对象存放数据，键-值对模式
	   newValues.put("id", id);
	   newValues.put("sgbj_onoff", sgbj_onoff);
	   newValues.put("phone_onoff", phone_onoff);
	   newValues.put("msg_onoff", msg_onoff);
	   newValues.put("alarm_name", alarm_name);
	   newValues.put("alarm_type", alarm_type);
	   newValues.put("alarm_content", alarm_content);
	   long rowid = sqdb.insertOrThrow(TABLE_TANCEQILIST, null, newValues);//调用insertOrThrow 方法将数据插入
	   sqdb.close();//关闭SQLiteDatabase对象
	   
	   return rowid;
	 }
	 public void removeTanCeQiByDBID(int dbid){
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   sqdb.delete(TABLE_TANCEQILIST, "_id = " + dbid, null);
	   sqdb.close();
	 }
	 
	 /**
	  * Rewrites all seven columns, id included, of the row whose _id matches; an unknown dbid
	  * updates nothing.
	  */
	 public void updateTanCeQiByDBID(int dbid, String id, String sgbj_onoff, String phone_onoff, String msg_onoff,
	   String alarm_name, String alarm_type, String alarm_content){
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   ContentValues cv = new ContentValues();
	   cv.put("id", id);
	   cv.put("sgbj_onoff", sgbj_onoff);
	   cv.put("phone_onoff", phone_onoff);
	   cv.put("msg_onoff", msg_onoff);
	   cv.put("alarm_name", alarm_name);
	   cv.put("alarm_type", alarm_type);
	   cv.put("alarm_content", alarm_content);
	   sqdb.update(TABLE_TANCEQILIST, cv, "_id = " + dbid, null);
	   sqdb.close();
	 }
	 
	 /////////////////////////////////////////////////////////////////////////
	 public static final String TABLE_YAOKONGQILIST = "yaokongqilist";
	 
	 public long addYaoKongQi(String id, String sgbj_onoff, String phone_onoff, String msg_onoff, String alarm_name,
	   String alarm_type, String alarm_content) {
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();//获得用来写入的SQLiteDatabase对象
	   ContentValues newValues = new ContentValues();//生成ContentValues对象 //往ContentValues对象存放数据，键-值对模式
	   newValues.put("id", id);
	   newValues.put("sgbj_onoff", sgbj_onoff);
	   newValues.put("phone_onoff", phone_onoff);
	   newValues.put("msg_onoff", msg_onoff);
	   newValues.put("alarm_name", alarm_name);
	   newValues.put("alarm_type", alarm_type);
	   newValues.put("alarm_content", alarm_content);
	   long rowid = sqdb.insertOrThrow(TABLE_YAOKONGQILIST, null, newValues);//调用insertOrThrow 方法将数据插入
	   sqdb.close();//关闭SQLiteDatabase对象
	   
	   return rowid;
	 }
	 public void removeYaoKongQiByDBID(int dbid){
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   sqdb.delete(TABLE_YAOKONGQILIST, "_id = " + dbid, null);
	   sqdb.close();
	 }
	 
	 public void updateYaoKongQiByDBID(int dbid, String id, String sgbj_onoff, String phone_onoff, String msg_onoff,
	   String alarm_name, String alarm_type, String alarm_content){
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   ContentValues cv = new ContentValues();
	   cv.put("id", id);
	   cv.put("sgbj_onoff", sgbj_onoff);
	   cv.put("phone_onoff", phone_onoff);
	   cv.put("msg_onoff", msg_onoff);
	   cv.put("alarm_name", alarm_name);
	   cv.put("alarm_type", alarm_type);
	   cv.put("alarm_content", alarm_content);
	   sqdb.update(TABLE_YAOKONGQILIST, cv, "_id = " + dbid, null);
	   sqdb.close();
	 }
	 
	 /////////////////////////////////////////////////////////////////////////
	 public static final String TABLE_CAMERALIST = "cameralist";
	 	
	 /**
	  * Returns -1 without writing when a row with the same acc exists, otherwise the new _id, so
	  * acc works as a unique key that the schema does not enforce. The check and the insert each
	  * open and close their own database.
	  */
	 public long addCamera(String id, String uid, String acc, String pwd) {
	   if (haveCamera(acc)) {
		   return -1;
	   }else {
		   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();//获得用来写入的SQLiteDatabase对象
		   ContentValues newValues = new ContentValues();//生成ContentValues对象 //往ContentValues对象存放数据，键-值对模式
		   newValues.put("id", id);
		   newValues.put("uid", uid);
		   newValues.put("acc", acc);
		   newValues.put("pwd", pwd);
		   long rowid = sqdb.insertOrThrow(TABLE_CAMERALIST, null, newValues);//调用insertOrThrow 方法将数据插入
		   sqdb.close();//关闭SQLiteDatabase对象
		   
		   return rowid;
	   }	   
	 }	
	 
	 /**
	  * Matches on acc, not _id: every cameralist row whose acc equals the argument is removed.
	  */
	 public void deleteCameraByDBID(String acc) {
		 SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
		 ContentValues args = new ContentValues();
		 args.put("pwd", R.id.pwd);
		 sqdb.delete(TABLE_CAMERALIST, "acc = ?", new String[]{acc});
		 sqdb.close();		
	 }	
	 
	 /**
	  * Changes only pwd on rows with the given acc; since addCamera is the only insert and rejects
	  * a repeated acc, that is at most one row.
	  */
	 public void updateCameraByDBID(String acc, String pwd){
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   ContentValues cv = new ContentValues();
	   cv.put("pwd", pwd);
	   sqdb.update(TABLE_CAMERALIST, cv, "acc = ?", new String[]{acc});
	   sqdb.close();
	 }
	 
	 /**
	  * The first moveToNext succeeds exactly when at least one row has this acc.
	  */
	 public boolean haveCamera(String acc){		
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   String[] selectSet = new String[]{"uid", "acc", "pwd"};
	   Cursor cur = sqdb.query(TABLE_CAMERALIST, selectSet, "acc = ?", new String[]{acc}, null, null, "_id ASC LIMIT 100");
	   if (cur.moveToNext()) {
		   cur.close();
		   sqdb.close();
		   return true;		   
	   }else {
		   cur.close();
		   sqdb.close();
		   return false;    
	   }	
	 }
	 
	 /**
	  * For each of up to 100 rows with this id, in insertion order, appends a new IPGSTCameraCore
	  * holding uid, acc and pwd to CameraList and also copies those values into MyApp's camera
	  * core, which therefore ends up holding the last row read.
	  */
	 public void queryCameraInfo(String huihao, List<IPGSTCameraCore> CameraList) {	
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   String[] selectSet = new String[]{"uid", "acc", "pwd"};
	   Cursor cur = sqdb.query(TABLE_CAMERALIST, selectSet, "id = ?", new String[]{huihao}, null, null, "_id ASC LIMIT 100");
	   while (cur.moveToNext()) {
		   String CamUid = cur.getString(0);
		   String CamAcc = cur.getString(1);
		   String CamPwd = cur.getString(2);
		   MyApp.getInstance().getCameraCore().setCamera(CamUid,CamAcc,CamPwd);
		   // Each new instance also builds its own DatabaseManager through its field initializer.
		   IPGSTCameraCore temp = new IPGSTCameraCore();
		   temp.setmUid(CamUid);
		   temp.setmAcc(CamAcc);
		   temp.setmPwd(CamPwd); 
		   CameraList.add(temp);
	   }
	   cur.close();
	   sqdb.close();
	 }

	 
	 /**
	  * True when at least one camera row has this id; draining the whole cursor gives the same
	  * answer as a single moveToNext.
	  */
	 public boolean checkCameraInfo(String huihao){		
	   SQLiteDatabase sqdb = mDbHelper.getWritableDatabase();
	   String[] selectSet = new String[]{"uid", "acc", "pwd"};
	   Cursor cur = sqdb.query(TABLE_CAMERALIST, selectSet, "id = ?", new String[]{huihao}, null, null, "_id ASC LIMIT 100");
	   boolean have = false;
	   while (cur.moveToNext()) {
		   have = true;
	   } 
	   cur.close();
	   sqdb.close();
	   
	   return have;
	 }
	 
	 
	 /**
	  * Owns the PGST.db schema; raising DB_VERSION makes the next open run onUpgrade, which
	  * discards every stored row.
	  */
	 private class DatabaseHelper extends SQLiteOpenHelper
	 {
	     private static final String DB_FILE = "PGST.db";
	     private static final int DB_VERSION = 8;
	     
	     /**
	      * SQLite stores NVARCHAR(n) and VARCHAR(n) as TEXT without enforcing n; _id is the only
	      * key and is what the ByDBID methods match on.
	      */
	     private static final String SQLCMD_CREATE_TABLE_ALERTLIST = "CREATE TABLE alertlist(" +
	       "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
	       "id\t\t\t\t\tNVARCHAR(30) NULL, " +
	       "alert_id\t\t\t\tVARCHAR(20) NULL, " +
	       "alert_type\t\t\tVARCHAR(30) NULL, " + 
	       "create_date\t\t\tVARCHAR(30) NULL,"+
	       "db_type\t\t\tVARCHAR(30) NULL);"; 
	     
	     private static final String SQLCMD_CREATE_TABLE_TANCEQILIST = "CREATE TABLE tanceqilist(" +
	       "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
	       "id\t\t\t\t\tNVARCHAR(30) NULL, " +
	       "sgbj_onoff\t\t\tVARCHAR(10) NULL, " +
	       "phone_onoff\t\t\tVARCHAR(10) NULL, " + 
	       "msg_onoff\t\t\tVARCHAR(10) NULL, " + 
	       "alarm_name\t\t\tVARCHAR(30) NULL, " + 
	       "alarm_type\t\t\tVARCHAR(30) NULL, " + 
	       "alarm_content\t\tVARCHAR(50) NULL);"; 
	     
	     private static final String SQLCMD_CREATE_TABLE_YAOKONGQILIST = "CREATE TABLE yaokongqilist(" +
	       "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
	       "id\t\t\t\t\tNVARCHAR(30) NULL, " +
	       "sgbj_onoff\t\t\tVARCHAR(10) NULL, " +
	       "phone_onoff\t\t\tVARCHAR(10) NULL, " + 
	       "msg_onoff\t\t\tVARCHAR(10) NULL, " + 
	       "alarm_name\t\t\tVARCHAR(30) NULL, " + 
	       "alarm_type\t\t\tVARCHAR(30) NULL, " + 
	       "alarm_content\t\tVARCHAR(50) NULL);";
	     
	     private static final String SQLCMD_CREATE_TABLE_CAMERALIST = "CREATE TABLE cameralist(" +
	       "_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, " +
	       "id\t\t\t\t\tNVARCHAR(30) NULL, " +
	       "uid\t\t\t\t\tVARCHAR(30) NULL, " + 
	       "acc\t\t\t\t\tVARCHAR(30) NULL, " +
	       "pwd\t\t\t\t\tVARCHAR(30) NULL);";
	     
	     private static final String SQLCMD_DROP_TABLE_ALERTLIST = "drop table if exists alertlist;";
	     private static final String SQLCMD_DROP_TABLE_TANCEQILIST = "drop table if exists tanceqilist;";
	     private static final String SQLCMD_DROP_TABLE_YAOKONGQILIST = "drop table if exists yaokongqilist;";	      
	     private static final String SQLCMD_DROP_TABLE_CAMERALIST = "drop table if exists cameralist;";
	     
	     
	     public DatabaseHelper(Context context)
	     {
	       super(context, DB_FILE, null, DB_VERSION);
	     }

	     @Override
	     public void onCreate(SQLiteDatabase db)
	     {
	       db.execSQL(SQLCMD_CREATE_TABLE_ALERTLIST);
	       db.execSQL(SQLCMD_CREATE_TABLE_TANCEQILIST);
	       db.execSQL(SQLCMD_CREATE_TABLE_YAOKONGQILIST); 
	       db.execSQL(SQLCMD_CREATE_TABLE_CAMERALIST);
	       
	       Log.d("MyApp", "db onCreate");
	     }

	     /**
	      * Drops all four tables whatever oldVersion and newVersion are, then rebuilds them
	      * through onCreate, so no data survives an upgrade.
	      */
	     @Override
	     public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	     {
	       db.execSQL(SQLCMD_DROP_TABLE_ALERTLIST);
	       db.execSQL(SQLCMD_DROP_TABLE_TANCEQILIST);
	       db.execSQL(SQLCMD_DROP_TABLE_YAOKONGQILIST); 
	       db.execSQL(SQLCMD_DROP_TABLE_CAMERALIST);
	       
	       onCreate(db);
	       Log.d("MyApp", "db onUpgrade");
	     }
	 }
	 
	 /**
	  * Form-encodes text as UTF-8, so "a b&c" becomes "a+b%26c". The catch covers only an
	  * unsupported charset, which leaves the result "".
	  */
	 public static String EncodeUTF8(String text)
	 {
		 String enc_text = "";
		 try {
			 enc_text = URLEncoder.encode(text, "UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		 }
		 
		 return enc_text;
	 }
	 
	 /**
	  * Reverses EncodeUTF8: "a+b%26c" becomes "a b&c". A malformed escape such as a lone "%"
	  * throws IllegalArgumentException, which is not caught here.
	  */
	 public static String DecodeUTF8(String enc_text)
	 {
		 String dec_text = "";
		 
		 try {
			 dec_text = URLDecoder.decode(enc_text, "UTF-8");
		 } catch (UnsupportedEncodingException e) {
			 e.printStackTrace();
		 }
		 
		 return dec_text;
	 }
	 
	 /**
	  * BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
	  */
	 public static Bitmap getBitmapFromByteArray(byte[] byteArray) {
	     return BitmapFactory.decodeStream(new ByteArrayInputStream(byteArray));
	 }
	
}
