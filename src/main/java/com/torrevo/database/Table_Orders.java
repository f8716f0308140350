/*
 * Maps order records between ModelOrdersList objects and the SQLite table "orders", reached
 * through the static AppShunking.sqLiteDatabase handle that every method reads and so must be open
 * before any call. Insert writes a batch as upserts keyed on order_id, and it calls
 * CheckIsDataAlreadyInDBorNot to choose between update and insert for each row. SelectAll,
 * filterAllOrdersBasedonDate and getOrderDetails copy cursor rows field by field back into
 * ModelOrdersList. The remaining methods delete rows or collect sorted distinct location, status
 * and SKU values. CREATE_ORDER_TABLE must list every column name that the readers look up by its
 * constant.
 */
package com.torrevo.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torrevo.AppShunking;
import com.torrevo.pojo.ModelOrdersList;

import java.util.ArrayList;

public class Table_Orders {
    public static final String TableName = "orders";

    /**
     * Local row key that Insert never sets. SQLite fills it itself because an INTEGER PRIMARY KEY
     * column is an alias for the rowid. All lookups use KEY_ORDER_ID instead.
     */
    public static final String KEY_ID = "id";
    /**
     * Insert, getOrderDetails and deleteOrder all match rows on this column, so it acts as the
     * logical key even though the schema does not declare it unique.
     */
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_FUND_TRANSFER = "fund_transfer_date";
    public static final String KEY_CUSTOMER_ID = "customerid";
    public static final String KEY_BRANCH_ID = "branchid";
    public static final String KEY_ACCOUNT_ID = "accountid";
    public static final String KEY_APPLICATION_ID = "applicationid";
    public static final String KEY_GROUP_ID = "groupid";
    public static final String KEY_GROUP_NAME = "group_name";
    public static final String KEY_CUSTOMER_NAME = "customer_name";
    public static final String KEY_STATE = "state";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_SKU = "sku";
    public static final String KEY_DISTRIBUTOR_NAME = "distributor_name";
    public static final String KEY_DISTRIBUTOR_ID = "distributorid";
    /**
     * The column text is "loan_office_id", spelled unlike the constant's name, so queries should
     * refer to the constant rather than a typed literal.
     */
    public static final String KEY_LOAN_OFFICER_ID = "loan_office_id";
    public static final String KEY_LOAN_OFFICER_NAME = "loan_officer_name";
    public static final String KEY_LOAN_OFFICER_CONTACT = "loan_officer_contact";
    public static final String KEY_UNIT_MANAGER_ID = "unit_manager_id";
    public static final String KEY_DISBURSEMENT_DATE = "disbursement_date";


    public static final String KEY_CUSTOMER_ADDRESS = "customer_address";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_MOBILE2 = "mobile_2";

    public static final String KEY_STATUS = "status";
    public static final String KEY_STATUS_REASON = "status_reason";
    /**
     * filterAllOrdersBasedonDate compares this column as text, so values must be stored in a form
     * that sorts like SQLite date() output, such as YYYY-MM-DD.
     */
    public static final String KEY_DUE_DELIVERY_DATE = "due_delivery_date";
    public static final String KEY_USER_ID = "userid";

    public static final String KEY_BM_NAME = "bmName";
    public static final String KEY_BM_CONTACT_NO = "bmContactNo";
    /**
     * Readers turn this column back into a boolean that is true only when the stored value reads
     * as the integer 1.
     */
    public static final String KEY_DELETED= "deleted";

    /**
     * Every column except the id key is text, so stored values get text affinity and compare as
     * strings. Each KEY constant the readers use must appear here, because getColumnIndex returns
     * -1 for a name the table lacks.
     */
    public static final String CREATE_ORDER_TABLE = "create table " + TableName + "( "+KEY_ID+" INTEGER PRIMARY KEY, " +
            KEY_ORDER_ID + " text," +
            KEY_FUND_TRANSFER + " text," +
            KEY_CUSTOMER_ID + " text," +
            KEY_BRANCH_ID + " text," +
            KEY_ACCOUNT_ID + " text," +
            KEY_APPLICATION_ID + " text," +
            KEY_GROUP_ID + " text," +
            KEY_GROUP_NAME + " text," +
            KEY_CUSTOMER_NAME + " text," +
            KEY_STATE + " text," +
            KEY_LOCATION + " text," +
            KEY_SKU + " text," +
            KEY_DISTRIBUTOR_ID + " text," +
            KEY_DISTRIBUTOR_NAME + " text," +
            KEY_LOAN_OFFICER_ID + " text," +
            KEY_LOAN_OFFICER_NAME + " text," +
            KEY_LOAN_OFFICER_CONTACT + " text," +
            KEY_UNIT_MANAGER_ID + " text," +
            KEY_DISBURSEMENT_DATE + " text," +
            KEY_CUSTOMER_ADDRESS + " text," +
            KEY_PHONE + " text," +
            KEY_MOBILE + " text," +
            KEY_MOBILE2 + " text," +
            KEY_STATUS + " text," +
            KEY_STATUS_REASON + " text," +
            KEY_DUE_DELIVERY_DATE + " text," +
            KEY_USER_ID + " text," +
            KEY_BM_NAME + " text," +
            KEY_BM_CONTACT_NO + " text," +
            KEY_DELETED + " text);";


    /**
     * Upserts a batch. For each model it builds one ContentValues with every column except KEY_ID,
     * then updates the rows whose order_id equals the model's id if any exist, and otherwise
     * inserts a new row. Example: given ids "A" and "B" when only "A" is stored, "A" is
     * overwritten in place and "B" is appended, so the table holds two rows. An empty list just
     * opens and commits an empty transaction.
     */
    public static void Insert(ArrayList<ModelOrdersList> OrderData) {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        ContentValues values;
        // The whole batch runs on one connection inside one transaction. The existence queries
        // therefore see rows inserted earlier in the same batch, and all writes commit together.
        sqldb.beginTransaction();
        for(int i=0; i<OrderData.size();i++) {
            values = new ContentValues();
            values.put(Table_Orders.KEY_ORDER_ID, OrderData.get(i).id);
            values.put(Table_Orders.KEY_FUND_TRANSFER, OrderData.get(i).fundTransferDate);
            values.put(Table_Orders.KEY_CUSTOMER_ID, OrderData.get(i).customerId);
            values.put(Table_Orders.KEY_BRANCH_ID, OrderData.get(i).branchId);
            values.put(Table_Orders.KEY_ACCOUNT_ID, OrderData.get(i).accountId);
            values.put(Table_Orders.KEY_APPLICATION_ID, OrderData.get(i).applicationId);
            values.put(Table_Orders.KEY_GROUP_ID, OrderData.get(i).groupId);
            values.put(Table_Orders.KEY_GROUP_NAME, OrderData.get(i).groupName);
            values.put(Table_Orders.KEY_CUSTOMER_NAME, OrderData.get(i).customerName);
            values.put(Table_Orders.KEY_STATE, OrderData.get(i).state);
            values.put(Table_Orders.KEY_LOCATION, OrderData.get(i).location);
            values.put(Table_Orders.KEY_SKU, OrderData.get(i).sku);
            values.put(Table_Orders.KEY_DISTRIBUTOR_NAME, OrderData.get(i).distributorName);
            values.put(Table_Orders.KEY_DISTRIBUTOR_ID, OrderData.get(i).distributorId);
            values.put(Table_Orders.KEY_LOAN_OFFICER_ID, OrderData.get(i).loanOfficeId);
            values.put(Table_Orders.KEY_LOAN_OFFICER_NAME, OrderData.get(i).loanOfficerName);
            values.put(Table_Orders.KEY_LOAN_OFFICER_CONTACT, OrderData.get(i).loanOfficerMobile);
            values.put(Table_Orders.KEY_UNIT_MANAGER_ID, OrderData.get(i).unitManagerId);
            values.put(Table_Orders.KEY_DISBURSEMENT_DATE, OrderData.get(i).disbursementDate);
            values.put(Table_Orders.KEY_CUSTOMER_ADDRESS, OrderData.get(i).customerAddress);
            values.put(Table_Orders.KEY_PHONE, OrderData.get(i).phone);
            values.put(Table_Orders.KEY_MOBILE, OrderData.get(i).mobile);
            values.put(Table_Orders.KEY_MOBILE2, OrderData.get(i).mobile2);
            values.put(Table_Orders.KEY_STATUS, OrderData.get(i).status);
            values.put(Table_Orders.KEY_STATUS_REASON, OrderData.get(i).statusReason);
            values.put(Table_Orders.KEY_DUE_DELIVERY_DATE, OrderData.get(i).dueDeliveryDate);
            values.put(Table_Orders.KEY_USER_ID, OrderData.get(i).userId);
            values.put(Table_Orders.KEY_BM_NAME, OrderData.get(i).bmName);
            values.put(Table_Orders.KEY_BM_CONTACT_NO, OrderData.get(i).bmMobile);
            values.put(Table_Orders.KEY_DELETED, OrderData.get(i).deleted);

            // Each order costs one lookup query plus one write. An id that appears twice in the
            // same list is inserted the first time, and the second time it updates that row with
            // the later entry's values.
            if(CheckIsDataAlreadyInDBorNot(TableName,KEY_ORDER_ID,OrderData.get(i).id)){
                sqldb.update(TableName, values, KEY_ORDER_ID+" = ?", new String[]{String.valueOf(OrderData.get(i).id)});
            }else {
                sqldb.insert(TableName, null, values);
            }
        }
        // Marking success before endTransaction is what makes the writes persist. Calling
        // endTransaction without it rolls back the whole batch.
        sqldb.setTransactionSuccessful();
        sqldb.endTransaction();
    }


    /**
     * Reads every row in storage order, with no WHERE or ORDER BY, and maps each row to a new
     * ModelOrdersList. Returns null rather than an empty list when the table has no rows, so
     * callers must check for null.
     */
    public static ArrayList<ModelOrdersList> SelectAll() {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        ArrayList<ModelOrdersList> OrderList=null;ModelOrdersList list;
        String Query = "Select * from " + Table_Orders.TableName;
        Cursor c= sqldb.rawQuery(Query, null);
        // moveToFirst returns false on an empty result, which skips creating the list and leaves
        // OrderList null.
        if (c != null && c.moveToFirst()) {
            OrderList = new ArrayList<ModelOrdersList>();
            do {
                list = new ModelOrdersList();
                // The model's id is filled from the order_id column, not from the local KEY_ID row
                // key.
                list.id = c.getString(c.getColumnIndex(KEY_ORDER_ID));
                list.fundTransferDate = c.getString(c.getColumnIndex(KEY_FUND_TRANSFER));
                list.customerId = c.getString(c.getColumnIndex(KEY_CUSTOMER_ID));
                list.branchId = c.getString(c.getColumnIndex(KEY_BRANCH_ID));
                list.accountId = c.getString(c.getColumnIndex(KEY_ACCOUNT_ID));
                list.applicationId = c.getString(c.getColumnIndex(KEY_APPLICATION_ID));
                list.groupId= c.getString(c.getColumnIndex(KEY_GROUP_ID));
                list.groupName = c.getString(c.getColumnIndex(KEY_GROUP_NAME));
                list.customerName = c.getString(c.getColumnIndex(KEY_CUSTOMER_NAME));
                list.state = c.getString(c.getColumnIndex(KEY_STATE));
                list.location = c.getString(c.getColumnIndex(KEY_LOCATION));
                list.sku = c.getString(c.getColumnIndex(KEY_SKU));
                list.distributorId = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_ID));
                list.distributorName = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_NAME));
                list.loanOfficeId= c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_ID));
                list.loanOfficerName = c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_NAME));
                list.loanOfficerMobile = c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_CONTACT));
                list.unitManagerId = c.getString(c.getColumnIndex(KEY_UNIT_MANAGER_ID));
                list.disbursementDate = c.getString(c.getColumnIndex(KEY_DISBURSEMENT_DATE));
                list.customerAddress = c.getString(c.getColumnIndex(KEY_CUSTOMER_ADDRESS));
                list.phone = c.getString(c.getColumnIndex(KEY_PHONE));
                list.mobile = c.getString(c.getColumnIndex(KEY_MOBILE));
                list.mobile2= c.getString(c.getColumnIndex(KEY_MOBILE2));
                list.status = c.getString(c.getColumnIndex(KEY_STATUS));
                list.statusReason = c.getString(c.getColumnIndex(KEY_STATUS_REASON));
                list.dueDeliveryDate = c.getString(c.getColumnIndex(KEY_DUE_DELIVERY_DATE));
                list.userId = c.getString(c.getColumnIndex(KEY_USER_ID));
                list.bmName = c.getString(c.getColumnIndex(KEY_BM_NAME));
                list.bmMobile = c.getString(c.getColumnIndex(KEY_BM_CONTACT_NO));
                // The flag is true only when the stored value reads as the integer 1.
                list.deleted = c.getInt(c.getColumnIndex(KEY_DELETED)) == 1;

                OrderList.add(list);
            } while (c.moveToNext());
        }
        // The cursor is closed before the list is returned, and the models keep only the strings
        // copied out of it.
        c.close();
        return OrderList;
    }

    /**
     * Returns the orders whose due_delivery_date lies between the two bounds, both ends inclusive,
     * mapped as in SelectAll, and returns null when nothing matches. Each bound passes through
     * SQLite date(), which turns an accepted input such as YYYY-MM-DD or YYYY-MM-DD hh:mm:ss into
     * plain YYYY-MM-DD. An input it cannot parse becomes NULL, and then BETWEEN matches no row.
     */
    public static ArrayList<ModelOrdersList> filterAllOrdersBasedonDate(String startDate, String endDate) {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        ArrayList<ModelOrdersList> OrderList=null;ModelOrdersList list;
        // BETWEEN compares strings here. A stored value with a time part on the end day, such as
        // "YYYY-MM-DD 10:00", sorts after the bare end date and is excluded, while the same value
        // on the start day is included.
        String Query = "Select * from " + Table_Orders.TableName + " WHERE due_delivery_date BETWEEN date(?) AND date(?)";
        // Only the statement text with its ? placeholders is logged; the bound dates are not part
        // of it.
        Log.e("QUERT",Query);
        Cursor c= sqldb.rawQuery(Query, new String[]{String.valueOf(startDate), String.valueOf(endDate)});
        if (c != null && c.moveToFirst()) {
            OrderList = new ArrayList<ModelOrdersList>();
            do {
                list = new ModelOrdersList();
                list.id = c.getString(c.getColumnIndex(KEY_ORDER_ID));
                list.fundTransferDate = c.getString(c.getColumnIndex(KEY_FUND_TRANSFER));
                list.customerId = c.getString(c.getColumnIndex(KEY_CUSTOMER_ID));
                list.branchId = c.getString(c.getColumnIndex(KEY_BRANCH_ID));
                list.accountId = c.getString(c.getColumnIndex(KEY_ACCOUNT_ID));
                list.applicationId = c.getString(c.getColumnIndex(KEY_APPLICATION_ID));
                list.groupId= c.getString(c.getColumnIndex(KEY_GROUP_ID));
                list.groupName = c.getString(c.getColumnIndex(KEY_GROUP_NAME));
                list.customerName = c.getString(c.getColumnIndex(KEY_CUSTOMER_NAME));
                list.state = c.getString(c.getColumnIndex(KEY_STATE));
                list.location = c.getString(c.getColumnIndex(KEY_LOCATION));
                list.sku = c.getString(c.getColumnIndex(KEY_SKU));
                list.distributorId = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_ID));
                list.distributorName = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_NAME));
                list.loanOfficeId= c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_ID));
                list.loanOfficerName = c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_NAME));
                list.loanOfficerMobile = c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_CONTACT));
                list.unitManagerId = c.getString(c.getColumnIndex(KEY_UNIT_MANAGER_ID));
                list.disbursementDate = c.getString(c.getColumnIndex(KEY_DISBURSEMENT_DATE));
                list.customerAddress = c.getString(c.getColumnIndex(KEY_CUSTOMER_ADDRESS));
                list.phone = c.getString(c.getColumnIndex(KEY_PHONE));
                list.mobile = c.getString(c.getColumnIndex(KEY_MOBILE));
                list.mobile2= c.getString(c.getColumnIndex(KEY_MOBILE2));
                list.status = c.getString(c.getColumnIndex(KEY_STATUS));
                list.statusReason = c.getString(c.getColumnIndex(KEY_STATUS_REASON));
                list.dueDeliveryDate = c.getString(c.getColumnIndex(KEY_DUE_DELIVERY_DATE));
                list.userId = c.getString(c.getColumnIndex(KEY_USER_ID));
                list.bmName = c.getString(c.getColumnIndex(KEY_BM_NAME));
                list.bmMobile = c.getString(c.getColumnIndex(KEY_BM_CONTACT_NO));
                list.deleted = c.getInt(c.getColumnIndex(KEY_DELETED)) == 1;

                OrderList.add(list);
            } while (c.moveToNext());
        }
        c.close();
        return OrderList;
    }

    //Get individual order details
    public static ModelOrdersList getOrderDetails(String OrderId) {
        // Always returns a non-null model. When no row has the given order_id, every field keeps
        // the value it has in a newly built ModelOrdersList, so a null check cannot reveal a
        // missing order.
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        ModelOrdersList OrderDetail = new ModelOrdersList();
        String Query = "Select * from " + Table_Orders.TableName + " WHERE order_id = ? ";
        Cursor c= sqldb.rawQuery(Query, new String[]{String.valueOf(OrderId)});
        if (c != null && c.moveToFirst()) {
            // If several rows share the order_id, each pass overwrites the same object, so the
            // last row the cursor returns wins.
            do {
                OrderDetail.id = c.getString(c.getColumnIndex(KEY_ORDER_ID));
                OrderDetail.fundTransferDate = c.getString(c.getColumnIndex(KEY_FUND_TRANSFER));
                OrderDetail.customerId = c.getString(c.getColumnIndex(KEY_CUSTOMER_ID));
                OrderDetail.branchId = c.getString(c.getColumnIndex(KEY_BRANCH_ID));
                OrderDetail.accountId = c.getString(c.getColumnIndex(KEY_ACCOUNT_ID));
                OrderDetail.applicationId = c.getString(c.getColumnIndex(KEY_APPLICATION_ID));
                OrderDetail.groupId= c.getString(c.getColumnIndex(KEY_GROUP_ID));
                OrderDetail.groupName = c.getString(c.getColumnIndex(KEY_GROUP_NAME));
                OrderDetail.customerName = c.getString(c.getColumnIndex(KEY_CUSTOMER_NAME));
                OrderDetail.state = c.getString(c.getColumnIndex(KEY_STATE));
                OrderDetail.location = c.getString(c.getColumnIndex(KEY_LOCATION));
                OrderDetail.sku = c.getString(c.getColumnIndex(KEY_SKU));
                OrderDetail.distributorId = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_ID));
                OrderDetail.distributorName = c.getString(c.getColumnIndex(KEY_DISTRIBUTOR_NAME));
                OrderDetail.loanOfficeId= c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_ID));
                OrderDetail.loanOfficerName = c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_NAME));
                OrderDetail.loanOfficerMobile = c.getString(c.getColumnIndex(KEY_LOAN_OFFICER_CONTACT));
                OrderDetail.unitManagerId = c.getString(c.getColumnIndex(KEY_UNIT_MANAGER_ID));
                OrderDetail.disbursementDate = c.getString(c.getColumnIndex(KEY_DISBURSEMENT_DATE));
                OrderDetail.customerAddress = c.getString(c.getColumnIndex(KEY_CUSTOMER_ADDRESS));
                OrderDetail.phone = c.getString(c.getColumnIndex(KEY_PHONE));
                OrderDetail.mobile = c.getString(c.getColumnIndex(KEY_MOBILE));
                OrderDetail.mobile2= c.getString(c.getColumnIndex(KEY_MOBILE2));
                OrderDetail.status = c.getString(c.getColumnIndex(KEY_STATUS));
                OrderDetail.statusReason = c.getString(c.getColumnIndex(KEY_STATUS_REASON));
                OrderDetail.dueDeliveryDate = c.getString(c.getColumnIndex(KEY_DUE_DELIVERY_DATE));
                OrderDetail.userId = c.getString(c.getColumnIndex(KEY_USER_ID));
                OrderDetail.bmName = c.getString(c.getColumnIndex(KEY_BM_NAME));
                OrderDetail.bmMobile = c.getString(c.getColumnIndex(KEY_BM_CONTACT_NO));
                OrderDetail.deleted = c.getInt(c.getColumnIndex(KEY_DELETED)) == 1;
            } while (c.moveToNext());
        }
        c.close();
        return OrderDetail;
    }


    public static int deleteAll(){
        // A null where clause with null arguments removes every row of the table.
        return AppShunking.sqLiteDatabase.delete(Table_Orders.TableName, null, null);
    }

    /**
     * Deletes every row whose order_id equals the given id and returns how many were removed,
     * which is 0 when nothing matches.
     */
    public static int deleteOrder(String orderId){
        return AppShunking.sqLiteDatabase.delete(Table_Orders.TableName, KEY_ORDER_ID+" = ?", new String[]{String.valueOf(orderId)});
    }

    /**
     * Reports whether at least one row of the named table has dbfield equal to fieldValue. Table
     * and column names are spliced into the SQL because identifiers cannot be bound as parameters,
     * so callers here pass the class constants. Only the value is bound.
     */
    public static boolean CheckIsDataAlreadyInDBorNot(String TableName, String dbfield, String fieldValue) {
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        String Query = "Select * from " + TableName + " where " + dbfield + " = ?";
        // String.valueOf on a null String yields the text "null", so a null value matches only
        // rows that hold exactly that text.
        Cursor cursor = sqldb.rawQuery(Query, new String[]{String.valueOf(fieldValue)});
        // getCount walks the whole result to count it, so every matching row is visited even
        // though one is enough to answer.
        if(cursor.getCount() <= 0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns each distinct location once, in ascending order under SQLite's default BINARY
     * collation, which orders by character code, so "Zeta" comes before "alpha". An empty table
     * yields an empty list, not null as in SelectAll. A NULL location appears as a null entry at
     * the front, because SQLite sorts NULL first in ascending order.
     */
    public static ArrayList<String> getAllLocation() {
        ArrayList<String> LocationList = new ArrayList<>();
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        String Query = "Select DISTINCT location from " + Table_Orders.TableName + " ORDER BY location ASC";
        Cursor c= sqldb.rawQuery(Query, null);
        if (c != null && c.moveToFirst()) {
            do {
                String location = c.getString(c.getColumnIndex(KEY_LOCATION));
                LocationList.add(location);
            } while (c.moveToNext());
        }
        c.close();
        return LocationList;
    }

    /**
     * Same pattern as getAllLocation, applied to the status column: distinct values in
     * character-code order, and an empty list when the table is empty.
     */
    public static ArrayList<String> getAllDeliveryStatus() {
        ArrayList<String> statusList = new ArrayList<>();
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        String Query = "Select DISTINCT status from " + Table_Orders.TableName + " ORDER BY status ASC";
        Cursor c= sqldb.rawQuery(Query, null);
        if (c != null && c.moveToFirst()) {
            do {
                String status = c.getString(c.getColumnIndex(KEY_STATUS));
                statusList.add(status);
            } while (c.moveToNext());
        }
        c.close();
        return statusList;
    }

    /**
     * Same pattern for the sku column. Because the column is text, numeric-looking codes sort as
     * strings, so "10" comes before "9".
     */
    public static ArrayList<String> getAllSKUs() {
        ArrayList<String> SKUList = new ArrayList<>();
        SQLiteDatabase sqldb= AppShunking.sqLiteDatabase;
        String Query = "Select DISTINCT sku from " + Table_Orders.TableName + " ORDER BY sku ASC";
        Cursor c= sqldb.rawQuery(Query, null);
        if (c != null && c.moveToFirst()) {
            do {
                String sku = c.getString(c.getColumnIndex(KEY_SKU));
                SKUList.add(sku);
            } while (c.moveToNext());
        }
        c.close();
        return SKUList;
    }
}
