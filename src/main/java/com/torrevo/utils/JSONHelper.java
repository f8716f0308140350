/*
 * Converts the JSON text of an array of orders into ModelOrdersList objects by hand with org.json
 * instead of Gson. Each array element is read field by field with opt calls, so a missing key
 * becomes an empty string or false rather than an error.
 */
package com.torrevo.utils;

import android.app.Activity;
import android.util.Log;

import com.torrevo.pojo.ModelOrdersList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONHelper {


    // build a Item list from json

    public static ArrayList<ModelOrdersList> convertOrderResponseToModel(Activity activity, String orderResponse) {

        ArrayList<ModelOrdersList> ordersLists = new ArrayList<>();
        ModelOrdersList order;

        JSONObject orderObj;

        try {

            // The input must be a top-level array. A JSON object or malformed text throws here,
            // and the method then returns an empty list.
            JSONArray orderJsonArray = new JSONArray(orderResponse);

            if (orderJsonArray != null) {

                for (int i = 0; i < orderJsonArray.length(); i++) {

                    order = new ModelOrdersList();

                    // getJSONObject throws if an element is not an object, which ends the loop;
                    // orders built before that element stay in the returned list.
                    orderObj = orderJsonArray.getJSONObject(i);
                    // optString returns an empty string for a missing key. For example, an element
                    // holding only an id of 7 yields an order with id 7 and every other text field
                    // empty.
                    order.id = orderObj.optString("id");
                    order.fundTransferDate = orderObj.optString("fundTransferDate");
                    order.customerId = orderObj.optString("customerId");
                    order.branchId = orderObj.optString("branchId");
                    order.accountId = orderObj.optString("accountId");
                    order.applicationId = orderObj.optString("applicationId");
                    order.groupId = orderObj.optString("groupId");
                    order.groupName = orderObj.optString("groupName");
                    order.customerName = orderObj.optString("customerName");
                    order.state = orderObj.optString("state");
                    order.location = orderObj.optString("location");
                    order.sku = orderObj.optString("sku");
                    order.distributorName = orderObj.optString("distributorName");
                    order.distributorId = orderObj.optString("distributorId");
                    order.loanOfficeId = orderObj.optString("loanOfficeId");
                    order.loanOfficerName = orderObj.optString("loanOfficerName");
                    order.unitManagerId = orderObj.optString("unitManagerId");
                    order.disbursementDate = orderObj.optString("disbursementDate");
                    order.customerAddress = orderObj.optString("customerAddress");
                    order.phone = orderObj.optString("phone");
                    order.mobile = orderObj.optString("mobile");
                    order.mobile2 = orderObj.optString("mobile2");
                    order.status = orderObj.optString("status");
                    order.dueDeliveryDate = orderObj.optString("dueDeliveryDate");
                    order.userId = orderObj.optString("userId");
                    // optBoolean returns false when the deleted key is missing.
                    order.deleted = orderObj.optBoolean("deleted");
                    order.createdAt = orderObj.optString("createdAt");

                    // Fields not assigned above (statusReason, bmName, bmMobile,
                    // loanOfficerMobile) remain null, and delieveryStatus keeps its empty default.
                    ordersLists.add(order);

                }
            }

        } catch (JSONException e) {
            // The exception is only logged, so callers cannot tell a parse failure from an empty
            // array.
            Log.e("Error", e.getMessage());
        }

        return ordersLists;

    }


}
