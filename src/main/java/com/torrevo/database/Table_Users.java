/*
 * Stores login users in the SQLite table "users" through the static AppShunking.sqLiteDatabase
 * handle, with user_id as the logical key. Insert upserts one ModelLoginData at a time: it
 * replaces the password with a salted PBKDF2 digest from hashPassword and calls
 * CheckIsDataAlreadyInDBorNot to choose between update and insert. SelectAll and getUserDetails
 * map rows back into ModelLoginData, where the password field holds the stored salt:hash text
 * rather than what was typed. The delete methods remove every row or the rows of a single user.
 */
package com.torrevo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.torrevo.AppShunking;
import com.torrevo.pojo.ModelLoginData;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class Table_Users {
    public static final String TableName = "users";
    public static final String KEY_ID = "id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NAME = "name";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_CONTACT = "contact";
    public static final String KEY_DISTRIBUTOR_ID = "distributorid";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_STATE = "state";
    public static final String KEY_ESCALATE_ID1 = "escalate_id1";
    public static final String KEY_ESCALATE_ID2 = "escalate_id2";
    public static final String KEY_ESCALATE_ID3 = "escalate_id3";
    public static final String KEY_ESCALATE_ID4 = "escalate_id4";
    /**
     * Unlike the orders table, this column is declared INTEGER, and readers treat only the value 1
     * as deleted.
     */
    public static final String KEY_DELETED = "deleted";

    public static final String CREATE_USER_TABLE = "create table " + TableName + "( "+KEY_ID+" INTEGER PRIMARY KEY, " +
            KEY_USER_ID + " text," +
            KEY_NAME + " text," +
            KEY_USERNAME + " text," +
            KEY_PASSWORD + " text," +
            KEY_CONTACT + " text," +
            KEY_DISTRIBUTOR_ID + " text," +
            KEY_DISTRICT + " text," +
            KEY_STATE + " text," +
            KEY_ESCALATE_ID1 + " text," +
            KEY_ESCALATE_ID2 + " text," +
            KEY_ESCALATE_ID3 + " text," +
            KEY_ESCALATE_ID4 + " text," +
            KEY_DELETED + " INTEGER);";

    /**
     * Upserts a single user inside its own transaction: rows whose user_id equals usersData.id are
     * updated, and otherwise one row is inserted. It expects the plain password. A model read back
     * through SelectAll or getUserDetails already holds salt:hash text, which would be hashed
     * again if passed in unchanged.
     */
    public static void Insert(ModelLoginData usersData) {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        ContentValues values;
        sqldb.beginTransaction();
        values = new ContentValues();
        values.put(Table_Users.KEY_USER_ID, usersData.id);
        values.put(Table_Users.KEY_NAME, usersData.name);
        values.put(Table_Users.KEY_USERNAME, usersData.username);
        // Each call draws a fresh salt, so saving the same password twice stores two different
        // strings. A later check must split the salt off the stored value and rerun PBKDF2 with
        // the same parameters instead of comparing strings directly.
        values.put(Table_Users.KEY_PASSWORD, hashPassword(usersData.password));
        values.put(Table_Users.KEY_CONTACT, usersData.contact);
        values.put(Table_Users.KEY_DISTRIBUTOR_ID, usersData.distributorId);
        values.put(Table_Users.KEY_DISTRICT, usersData.district);
        values.put(Table_Users.KEY_STATE, usersData.state);
        values.put(Table_Users.KEY_ESCALATE_ID1, usersData.escalateId1);
        values.put(Table_Users.KEY_ESCALATE_ID2, usersData.escalateId2);
        values.put(Table_Users.KEY_ESCALATE_ID3, usersData.escalateId3);
        values.put(Table_Users.KEY_ESCALATE_ID4, usersData.escalateId4);
        values.put(Table_Users.KEY_DELETED, usersData.deleted);

        if(CheckIsDataAlreadyInDBorNot(TableName, KEY_USER_ID, usersData.id)){
            sqldb.update(TableName, values, KEY_USER_ID+" = ?", new String[]{String.valueOf(usersData.id)});
        }else {
            sqldb.insert(TableName, null, values);
        }
        // The write persists only because success is marked before endTransaction.
        sqldb.setTransactionSuccessful();
        sqldb.endTransaction();
    }

    // The password is kept only as a salted PBKDF2 hash, "salt:hash" in Base64.
    private static String hashPassword(String password) {
        // A null password is stored as SQL NULL rather than hashed.
        if (password == null) {
            return null;
        }
        try {
            // 16 random bytes of salt, which Base64 renders as 24 characters.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // HMAC-SHA1 with 10000 iterations and a 256-bit key length yields a 32-byte digest,
            // which Base64 renders as 44 characters.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP keeps both parts free of line breaks, so the stored value is 24 + 1 + 44 =
            // 69 characters, with the colon at index 24.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm surfaces as an unchecked exception, so Insert stops before any
            // update or insert.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads every user row and returns null, not an empty list, when the table is empty.
     */
    public static ArrayList<ModelLoginData> SelectAll() {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        ArrayList<ModelLoginData> UserList=null;ModelLoginData list;
        String Query = "Select * from " + TableName;
        Cursor c= sqldb.rawQuery(Query, null);
        if (c != null && c.moveToFirst()) {
            UserList = new ArrayList<>();
            do {
                list = new ModelLoginData();
                list.id = c.getString(c.getColumnIndex(KEY_USER_ID));
                list.name = c.getString(c.getColumnIndex(KEY_NAME));
                list.username = c.getString(c.getColumnIndex(KEY_USERNAME));
                // Receives the stored salt:hash text, not the password the user typed.
                list.password = c.getString(c.getColumnIndex(KEY_PASSWORD));
                list.contact = c.getString(c.getColumnIndex(KEY_CONTACT));
                list.distributorId = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_ID));
                list.district = c.getString(c.getColumnIndex(KEY_DISTRICT));
                list.state = c.getString(c.getColumnIndex(KEY_STATE));
                list.escalateId1 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID1));
                list.escalateId2 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID2));
                list.escalateId3 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID3));
                list.escalateId4 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID4));
                list.deleted = c.getInt(c.getColumnIndex(KEY_DELETED)) == 1;
                UserList.add(list);
            } while (c.moveToNext());
        }
        c.close();
        return UserList;
    }

    /**
     * Returns null when no row has the given user_id, unlike Table_Orders.getOrderDetails. If
     * several rows match, the last one the cursor returns wins.
     */
    public static ModelLoginData getUserDetails(String UserId) {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        ModelLoginData list=null;
        String Query = "Select * from " + TableName + " WHERE user_id = ? ";
        Cursor c= sqldb.rawQuery(Query, new String[]{String.valueOf(UserId)});
        if (c != null && c.moveToFirst()) {
            list = new ModelLoginData();
            do {
                list.id = c.getString(c.getColumnIndex(KEY_USER_ID));
                list.name = c.getString(c.getColumnIndex(KEY_NAME));
                list.username = c.getString(c.getColumnIndex(KEY_USERNAME));
                list.password = c.getString(c.getColumnIndex(KEY_PASSWORD));
                list.contact = c.getString(c.getColumnIndex(KEY_CONTACT));
                list.distributorId = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_ID));
                list.district = c.getString(c.getColumnIndex(KEY_DISTRICT));
                list.state = c.getString(c.getColumnIndex(KEY_STATE));
                list.escalateId1 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID1));
                list.escalateId2 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID2));
                list.escalateId3 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID3));
                list.escalateId4 = c.getString(c.getColumnIndex(KEY_ESCALATE_ID4));
                list.deleted = c.getInt(c.getColumnIndex(KEY_DELETED)) == 1;
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }


    public static int deleteAll(){
        return AppShunking.sqLiteDatabase.delete(TableName, null, null);
    }

    /**
     * Removes every row with the given user_id and returns how many were removed, which is 0 when
     * none match.
     */
    public static int deleteUser(String userId){
        return AppShunking.sqLiteDatabase.delete(TableName, KEY_USER_ID+" = ?", new String[]{String.valueOf(userId)});
    }

    /**
     * Same check as in Table_Orders: names are concatenated into the SQL, the value is bound, and
     * a null value is bound as the text "null".
     */
    public static boolean CheckIsDataAlreadyInDBorNot(String TableName, String dbfield, String fieldValue) {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        String Query = "Select * from " + TableName + " where " + dbfield + " = ?";
        Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }
}
