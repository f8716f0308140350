/*
 * Shared string constants: user detail keys, delivery labels, status values, and keys for a
 * selected order and position. The DELIVERY_ and DELIVERY_TO_ pairs for branch, centre leader and
 * customer hold identical text, so either name matches the same value.
 */
package com.torrevo.utils;

public class CV {

    public static final String USER_NAME = "user_name";
    public static final String USER_ID = "user_id";
    public static final String USER_STATE = "user_state";
    public static final String USER_DISTRICT = "user_district";
    public static final String USER_DISTRICT_ID = "user_district_id";
    public static final String USER_HUB = "user_hub";


    public static final String DELIVERY_BRANCH = "Delivered to Branch";
    public static final String DELIVERY_CENTER_LEADER = "Delivered to Centre Leader";
    public static final String DELIVERY_CUSTOMER = "Delivered to Customer";
    public static final String DELIVERY_TO_BRANCH = "Delivered to Branch";
    public static final String DELIVERY_TO_CENTRE_LEADER = "Delivered to Centre Leader";
    public static final String DELIVERY_TO_CUSTOMER = "Delivered to Customer";
    /**
     * UNDELIVERED is a prefix of the two more specific unable-to-deliver labels, so a startsWith
     * check on it matches all three.
     */
    public static final String UNDELIVERED = "Unable to Deliver";
    public static final String UNABLE_TO_DELIVER_REJECTION = "Unable to Deliver - Rejection";
    public static final String UNABLE_TO_DELIVER_OTHER = "Unable to Deliver - Other";
    /**
     * The status values mix capitalised words with lowercase other and reject, so plain equals
     * comparisons are case-sensitive.
     */
    public static final String STATUS_DELIVERED = "Delivered";
    public static final String STATUS_REJECT_OTHER = "other";
    public static final String STATUS_UNDELIVERED = "Undelivered";
    public static final String STATUS_DELIVERY_NOT_ATTEMPTED = "Delivery Unattempted";
    public static final String STATUS_ATTEMPT_TO_DELIVERY = "Attempt To Delivery";
    public static final String STATUS_NOT_DELIVERED = "Not Delivered";
    public static final String PENDING_DELIVERY = "Un";
    public static final String STATUS_REJECT = "reject";

    public static final String KEY_SELECTED_ORDER = "selectedOrder";
    public static final String KEY_SELECTED_POSITION = "SELECTED_POSITION";
    public static final String DELIVER_TO_FLAG = "DELIVER_TO_FLAG";
    public static final String SELECTED_ORDER = "SELECTED_ORDER";



}
