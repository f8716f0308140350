package com.torrevo;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.torrevo.database.ShunkingDB;

/***********************************************************************
 File :          AppShunking
 Description:    Opens the local database once, for every Table_* class
 ***********************************************************************/
public class AppShunking extends Application {

    public static SQLiteDatabase sqLiteDatabase;

    @Override
    public void onCreate() {
        super.onCreate();
        sqLiteDatabase = new ShunkingDB(this).getWritableDatabase();
    }
}
