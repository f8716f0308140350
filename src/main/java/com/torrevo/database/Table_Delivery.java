/*
 * Stores one delivery record per order in the delivery table and prepares it for upload. Every
 * method works on the shared handle AppShunking.sqLiteDatabase, which must be open before any
 * call. Insert replaces any row with the same order id and marks it with status "0".
 * SelectLocalDeliveryDataAll returns the rows still at "0", and getAllLocalImages lists which
 * picture columns still hold a local value rather than a URL. UpdateImageUrl writes a new value
 * into one such column, and UpdateStatusForOrder changes the status so the row leaves the pending
 * list.
 */
package com.torrevo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.URLUtil;

import com.torrevo.AppShunking;
import com.torrevo.pojo.ModelDeliveryData;
import com.torrevo.pojo.ModelLocalImages;

import java.util.ArrayList;
import java.util.HashMap;

public class Table_Delivery {
	
	public static final String KEY_ID = "id";
	public static final String KEY_ORDER_ID = "order_id";
	public static final String KEY_SIGN_PIC = "sign_pic";
	public static final String KEY_CENTER_LEADER_PIC = "center_leader_pic";
	public static final String KEY_GRAMSHAKTI_PIC = "gramshakti_pic";
	public static final String KEY_BRANCH_MANAGER_PIC = "branch_manager_pic";
	public static final String KEY_SIGNED_INVOICE_PIC = "signed_invoice_pic";
	public static final String KEY_SIGNED_RUNSHEET_PIC = "signed_runsheet_pic";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_DELIVERY_STATUS = "delivery_status";
	public static final String KEY_ADDITIONAL_REMARK = "additional_remarks";
	public static final String KEY_DELIVERY_STATUS_DATE = "delivery_status_date";
	public static final String KEY_REASON_FOR_UN_DELIVER = "reason_for_non_deliver";
    /**
     * Insert writes this from a boolean, which SQLite stores as 1 or 0; the readers treat only 1
     * as true.
     */
    public static final String KEY_DELETED = "deleted";
    /**
     * Row state flag: Insert always writes "0", SelectLocalDeliveryDataAll returns only rows
     * holding "0", and UpdateStatusForOrder can set any other value.
     */
    public static final String KEY_STATUS = "status";
	
	public static final String TableName = "delivery";
	
	/**
	 * Same column list as the delivery statement in ShunkingDB.onCreate, so a column added in one
	 * place must also be added in the other.
	 */
	public static final String CREATE_DELIVERY_TABLE = "create table delivery( id INTEGER PRIMARY KEY, order_id text,sign_pic text,center_leader_pic text,gramshakti_pic text,branch_manager_pic text,signed_invoice_pic text,signed_runsheet_pic text,latitude text,longitude text,address text,delivery_status text,additional_remarks text,delivery_status_date text,status text,reason_for_non_deliver text,deleted INTEGER);";
	
	
	/**
	 * Returns null, not an empty list, when no row has status "0"; otherwise it returns one model
	 * per pending row in query order. The id and status columns are not copied into the model.
	 */
	public static ArrayList<ModelDeliveryData> SelectLocalDeliveryDataAll() {
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		ArrayList<ModelDeliveryData> deliveryDataList = null;
		String Query = "Select * from "+TableName +" WHERE "+KEY_STATUS+" = '0'";
		Cursor cursor = sqldb.rawQuery(Query, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				deliveryDataList = new ArrayList<ModelDeliveryData>();
				do {
					ModelDeliveryData model = new ModelDeliveryData();
	
					model.orderId = cursor.getString(cursor.getColumnIndex(KEY_ORDER_ID));
					model.signPic = cursor.getString(cursor.getColumnIndex(KEY_SIGN_PIC));
					model.centerLeaderPic = cursor.getString(cursor.getColumnIndex(KEY_CENTER_LEADER_PIC));
					model.gramshaktiPic = cursor.getString(cursor.getColumnIndex(KEY_GRAMSHAKTI_PIC));
					model.branchManagerPic = cursor.getString(cursor.getColumnIndex(KEY_BRANCH_MANAGER_PIC));
					model.signedInvoicePic = cursor.getString(cursor.getColumnIndex(KEY_SIGNED_INVOICE_PIC));
					model.signedRunsheetPic = cursor.getString(cursor.getColumnIndex(KEY_SIGNED_RUNSHEET_PIC));
					model.latitude = cursor.getString(cursor.getColumnIndex(KEY_LATITUDE));
					model.longitude = cursor.getString(cursor.getColumnIndex(KEY_LONGITUDE));
					model.address = cursor.getString(cursor.getColumnIndex(KEY_ADDRESS));
					model.deliveryStatus = cursor.getString(cursor.getColumnIndex(KEY_DELIVERY_STATUS));
					model.additionalRemarks = cursor.getString(cursor.getColumnIndex(KEY_ADDITIONAL_REMARK));
					model.deliveryStatusDate = cursor.getString(cursor.getColumnIndex(KEY_DELIVERY_STATUS_DATE));
					model.reasonForNonDeliver = cursor.getString(cursor.getColumnIndex(KEY_REASON_FOR_UN_DELIVER));
					model.deleted = cursor.getInt(cursor.getColumnIndex(KEY_DELETED)) == 1;
					
					deliveryDataList.add(model);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return deliveryDataList;
	}


	/**
	 * Each loop pass overwrites model, so this returns the last row that matches orderId, or null
	 * when none match. Insert deletes earlier rows for the order before adding its own, so there
	 * is normally a single match.
	 */
	public static ModelDeliveryData getLocalDeliveryData(String orderId){
		
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		ModelDeliveryData model = null;
		
		String Query = "Select * from "+TableName +" WHERE "+KEY_ORDER_ID+" = ?";
		Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(orderId)});
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					model = new ModelDeliveryData();
	
					model.orderId = cursor.getString(cursor.getColumnIndex(KEY_ORDER_ID));
					model.signPic = cursor.getString(cursor.getColumnIndex(KEY_SIGN_PIC));
					model.centerLeaderPic = cursor.getString(cursor.getColumnIndex(KEY_CENTER_LEADER_PIC));
					model.gramshaktiPic = cursor.getString(cursor.getColumnIndex(KEY_GRAMSHAKTI_PIC));
					model.branchManagerPic = cursor.getString(cursor.getColumnIndex(KEY_BRANCH_MANAGER_PIC));
					model.signedInvoicePic = cursor.getString(cursor.getColumnIndex(KEY_SIGNED_INVOICE_PIC));
					model.signedRunsheetPic = cursor.getString(cursor.getColumnIndex(KEY_SIGNED_RUNSHEET_PIC));
					model.latitude = cursor.getString(cursor.getColumnIndex(KEY_LATITUDE));
					model.longitude = cursor.getString(cursor.getColumnIndex(KEY_LONGITUDE));
					model.address = cursor.getString(cursor.getColumnIndex(KEY_ADDRESS));
					model.deliveryStatus = cursor.getString(cursor.getColumnIndex(KEY_DELIVERY_STATUS));
					model.additionalRemarks = cursor.getString(cursor.getColumnIndex(KEY_ADDITIONAL_REMARK));
					model.deliveryStatusDate = cursor.getString(cursor.getColumnIndex(KEY_DELIVERY_STATUS_DATE));
					model.reasonForNonDeliver = cursor.getString(cursor.getColumnIndex(KEY_REASON_FOR_UN_DELIVER));
					model.deleted = cursor.getInt(cursor.getColumnIndex(KEY_DELETED)) == 1;
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return model;
	}
	
	/**
	 * Builds the row with status "0" and writes it inside a transaction. The delete and the insert
	 * run on the same handle, so they commit together once setTransactionSuccessful is reached
	 * before endTransaction.
	 */
	public static void Insert(ModelDeliveryData deliveryData) {
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		sqldb.beginTransaction();

		ContentValues values = new ContentValues();
		values.put(KEY_ORDER_ID, deliveryData.orderId);
		values.put(KEY_SIGN_PIC, deliveryData.signPic);
		values.put(KEY_CENTER_LEADER_PIC, deliveryData.centerLeaderPic);
		values.put(KEY_GRAMSHAKTI_PIC, deliveryData.gramshaktiPic);
		values.put(KEY_BRANCH_MANAGER_PIC, deliveryData.branchManagerPic);
		values.put(KEY_SIGNED_INVOICE_PIC, deliveryData.signedInvoicePic);
		values.put(KEY_SIGNED_RUNSHEET_PIC, deliveryData.signedRunsheetPic);
		values.put(KEY_LATITUDE, deliveryData.latitude);
		values.put(KEY_LONGITUDE, deliveryData.longitude);
		values.put(KEY_ADDRESS, deliveryData.address);
		values.put(KEY_DELIVERY_STATUS, deliveryData.deliveryStatus);
		values.put(KEY_ADDITIONAL_REMARK, deliveryData.additionalRemarks);
		values.put(KEY_DELIVERY_STATUS_DATE, deliveryData.deliveryStatusDate);
		values.put(KEY_REASON_FOR_UN_DELIVER, deliveryData.reasonForNonDeliver);
		values.put(KEY_DELETED, deliveryData.deleted);
		values.put(KEY_STATUS, "0");

		// An existing order id is replaced rather than updated. For example, a second Insert for
		// order "A17" removes the earlier row and adds a fresh one, which also resets its status
		// to "0".
		if (CheckIsDataAlreadyInDBorNot(TableName, KEY_ORDER_ID,
				deliveryData.orderId)) {
			
			deleteDelivery(deliveryData.orderId);
			sqldb.insert(TableName, null, values);

		} else {
			sqldb.insert(TableName, null, values);
		}

		sqldb.setTransactionSuccessful();
		sqldb.endTransaction();

	}

	
	
	/**
	 * For each row of the order, adds one entry per picture column whose value passes
	 * checkImageisUriOrFile, in the fixed order sign_pic through signed_runsheet_pic. image_key
	 * holds the column name itself, so it can be passed straight back as imageKey to
	 * UpdateImageUrl. Always returns a list, which is empty when no row matches or every picture
	 * is null, blank or a URL.
	 */
	public static ArrayList<ModelLocalImages> getAllLocalImages(String orderId){
		HashMap<String,String> map = new HashMap<>();
		
		ArrayList<ModelLocalImages> LocalImageData = new ArrayList<ModelLocalImages>();
		
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		String Query = "Select * from "+TableName +" WHERE "+KEY_ORDER_ID+" = ?";
		Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(orderId)});
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					String orderID = cursor.getString(cursor.getColumnIndex(KEY_ORDER_ID));
					String sign_pic = cursor.getString(cursor.getColumnIndex(KEY_SIGN_PIC));
					String center_leader_pic = cursor.getString(cursor.getColumnIndex(KEY_CENTER_LEADER_PIC));
					String gramshakti_pic = cursor.getString(cursor.getColumnIndex(KEY_GRAMSHAKTI_PIC));
					String branch_manager_pic = cursor.getString(cursor.getColumnIndex(KEY_BRANCH_MANAGER_PIC));
					String signed_invoice_pic = cursor.getString(cursor.getColumnIndex(KEY_SIGNED_INVOICE_PIC));
					String signed_runsheet_pic = cursor.getString(cursor.getColumnIndex(KEY_SIGNED_RUNSHEET_PIC));
					
					
					//Code to get image info in array for upload.
					if(checkImageisUriOrFile(sign_pic)){
						ModelLocalImages localImage = new ModelLocalImages();
						localImage.orderId = orderID;
						localImage.image_key = KEY_SIGN_PIC;
						localImage.image_url = sign_pic;
						LocalImageData.add(localImage);
					}
					
					if(checkImageisUriOrFile(center_leader_pic)){
						ModelLocalImages localImage = new ModelLocalImages();
						localImage.orderId = orderID;
						localImage.image_key = KEY_CENTER_LEADER_PIC;
						localImage.image_url = center_leader_pic;
						LocalImageData.add(localImage);
					}
					
					
					if(checkImageisUriOrFile(gramshakti_pic)){
						ModelLocalImages localImage = new ModelLocalImages();
						localImage.orderId = orderID;
						localImage.image_key = KEY_GRAMSHAKTI_PIC;
						localImage.image_url = gramshakti_pic;
						LocalImageData.add(localImage);
					}
					
					if(checkImageisUriOrFile(branch_manager_pic)){
						ModelLocalImages localImage = new ModelLocalImages();
						localImage.orderId = orderID;
						localImage.image_key = KEY_BRANCH_MANAGER_PIC;
						localImage.image_url = branch_manager_pic;
						LocalImageData.add(localImage);
					}
					
					if(checkImageisUriOrFile(signed_invoice_pic)){
						ModelLocalImages localImage = new ModelLocalImages();
						localImage.orderId = orderID;
						localImage.image_key = KEY_SIGNED_INVOICE_PIC;
						localImage.image_url = signed_invoice_pic;
						LocalImageData.add(localImage);
					}
					
					if(checkImageisUriOrFile(signed_runsheet_pic)){
						ModelLocalImages localImage = new ModelLocalImages();
						localImage.orderId = orderID;
						localImage.image_key = KEY_SIGNED_RUNSHEET_PIC;
						localImage.image_url = signed_runsheet_pic;
						LocalImageData.add(localImage);
					}
					
					
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		
		return LocalImageData;
	}
	
	
	// True for a non-empty value that is not a valid URL (i.e. a local file or URI still to upload).
	public static boolean checkImageisUriOrFile(String imageUrl){
		boolean status = false;
		if(imageUrl == null){
			
		}else {
			 if(imageUrl.trim().equalsIgnoreCase("")){
					
				}else{
					if(URLUtil.isValidUrl(imageUrl)){
						
					}else{
						status = true;
					}
				}
		}
		return status;
	}
	
	
	/**
	 * Updates every row with this order id, which is one row when all writes go through Insert.
	 * Writing any value other than "0" drops the order from SelectLocalDeliveryDataAll.
	 */
	public static void UpdateStatusForOrder(String orderId,String status){
		
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		sqldb.beginTransaction();
		
		ContentValues values = new ContentValues();
		values.put(KEY_STATUS, status);
		sqldb.update(TableName, values, KEY_ORDER_ID+" = ?", new String[]{String.valueOf(orderId)});
		
		sqldb.setTransactionSuccessful();
		sqldb.endTransaction();
	}
	
	
	//update Image Url
	public static void UpdateImageUrl(String orderId,String imageKey,String imageUrl){
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		sqldb.beginTransaction();
		
		ContentValues values = new ContentValues();
		// imageKey is used as the column name, so it must be a picture column of this table, as
		// getAllLocalImages supplies. The status column is not touched here, so the row stays
		// pending until UpdateStatusForOrder changes it.
		values.put(imageKey, imageUrl);
		sqldb.update(TableName, values, KEY_ORDER_ID+" = ?", new String[]{String.valueOf(orderId)});
		
		
		sqldb.setTransactionSuccessful();
		sqldb.endTransaction();
	}
	
	/**
	 * Falls back to "Not Delivered" when no row matches or the stored delivery_status is null;
	 * when several rows match, the last one decides.
	 */
	public static String GetDeliveryStatusForOrder(String orderId){
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		String DeliveryStatus = "Not Delivered";
		String Query = "Select * from "+TableName +" WHERE "+KEY_ORDER_ID+" = ? ";
		Cursor cursor = null;
		try {
			cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(orderId)});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						if(cursor.getString(cursor.getColumnIndex(KEY_DELIVERY_STATUS)) != null){
							DeliveryStatus = cursor.getString(cursor.getColumnIndex(KEY_DELIVERY_STATUS));
						}else{
							DeliveryStatus = "Not Delivered";
						}
					} while (cursor.moveToNext());
					cursor.close();
				}
			}
			else{
				DeliveryStatus = "Not Delivered";
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return DeliveryStatus;
	}
	
	
	/**
	 * Removes every delivery row regardless of status and returns how many were deleted.
	 */
	public static int deleteAll(){
		return AppShunking.sqLiteDatabase.delete(TableName, null, null);
	}
	
	/**
	 * Returns the number of rows removed for the order, which is 0 when none match; Insert calls
	 * it inside its own transaction.
	 */
	public static int deleteDelivery(String orderId){
		return AppShunking.sqLiteDatabase.delete(TableName, KEY_ORDER_ID+" = ?", new String[]{String.valueOf(orderId)});
	}
	 
	/**
	 * TableName and dbfield are spliced into the SQL text and only fieldValue is bound, so the
	 * first two must be real table and column names such as the constants here. Returns true when
	 * at least one row matches.
	 */
	public static boolean CheckIsDataAlreadyInDBorNot(String TableName,
			String dbfield, String fieldValue) {
		SQLiteDatabase sqldb = AppShunking.sqLiteDatabase;
		String Query = "Select * from " + TableName + " where " + dbfield
				+ " = ?";
		Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
		if (cursor.getCount() <= 0) {
			cursor.close();
			return false;
		}
		cursor.close();
		return true;
	}
}
