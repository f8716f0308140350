/*
 * Creates the app's local SQLite schema: when the framework first builds the database file,
 * onCreate makes the users, customers, orders and delivery tables. Each create is guarded by a
 * lookup in sqlite_master, so a table that already exists is left alone. The helper keeps the
 * database handed to onCreate in a field, and isTableExists runs its query on that handle, so it
 * depends on onCreate having run on this instance.
 */
package com.torrevo.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class ShunkingDB extends SQLiteOpenHelper 

{ 

         private static String PACKAGENAME = "com.torrevo";

	 /**
	  * Used both as the helper's database name and to find the database file on disk in
	  * checkDataBase.
	  */
	 public static String DB_NAME = "shunking.sqlite";
	 
	 /**
	  * Passed to the helper as the schema version; onUpgrade has no body, so raising this value
	  * leaves existing tables exactly as they are.
	  */
	 public static int DB_VERSION = 1;

	 /**
	  * Assigned only inside onCreate; isTableExists reads it, so that method depends on onCreate
	  * having set it on this instance first.
	  */
	 private SQLiteDatabase myDataBase; 

	 Context myContext;
	
   public ShunkingDB(Context context) { 

	super(context, DB_NAME, null, DB_VERSION);
	myContext = context;

  } 

  /**

  * Checks whether the database file already exists.

  * @return true if it exists, false if it doesn't

  */

  private boolean checkDataBase(){

 
    File dbFile = myContext.getDatabasePath(DB_NAME);

    return dbFile.exists();

  } 

  @Override

  public void onCreate(SQLiteDatabase db) {
	  this.myDataBase=db;
	 	
	 
	  	if(!checkDataBase())
	  	{
            SQLiteDatabase writeDB = this.getReadableDatabase();
            writeDB.close();
	  	}
	  
	  	
    	if(!isTableExists("users"))
    	{
        	db.execSQL("create table users( id INTEGER PRIMARY KEY, user_id text,name text,username text,password text,contact text,distributorid text,district text,state text,escalate_id1 text,escalate_id2 text,escalate_id3 text,escalate_id4 text,deleted INTEGER);");
    	}
        
    	if(!isTableExists("customers"))
    	{
        	db.execSQL("create table customers( id INTEGER PRIMARY KEY, name text,mobile INTEGER,lat text,long text,address text);");
    	}
        
    	if(!isTableExists("orders"))
    	{
        	db.execSQL("create table orders( id INTEGER PRIMARY KEY, order_id text,fund_transfer_date text,customerid text,branchid text,accountid text,applicationid text,groupid text,group_name text,customer_name text,state text,location text,sku text,distributorid text,distributor_name text,loan_office_id text,loan_officer_name text,loan_officer_contact text,unit_manager_id text,disbursement_date text,customer_address text,phone text,mobile text,mobile_2 text,status text,status_reason text,due_delivery_date text,userid text,bmName text,bmContactNo text,deleted text);");
    	}
    	
        if(!isTableExists("delivery"))
    	{
        	db.execSQL("create table delivery( id INTEGER PRIMARY KEY, order_id text,sign_pic text,center_leader_pic text,gramshakti_pic text,branch_manager_pic text,signed_invoice_pic text,signed_runsheet_pic text,latitude text,longitude text,address text,delivery_status text,additional_remarks text,delivery_status_date text,status text,reason_for_non_deliver text,deleted INTEGER);");
    	}

  }

  @Override

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }
  
  // Check Table name
  public boolean isTableExists(String tableName)
  {
      // The name is bound as a parameter rather than spliced into the SQL; any returned row means
      // sqlite_master has an entry whose tbl_name is that table.
      Cursor cursor = myDataBase.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{String.valueOf(tableName)});
      if(cursor!=null)
      {
          if(cursor.getCount()>0)
          {
        	  cursor.close();
              return true;
          }
          cursor.close();
      }
      return false;
  }
 

}
