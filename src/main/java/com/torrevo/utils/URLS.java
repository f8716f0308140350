/*
 * Server endpoints, each formed by appending a path to BASIC_URL. ORDER_LIST_API_URL ends in a
 * state query parameter, so the caller appends the value; for example, adding X gives
 * orders?state=X.
 */
package com.torrevo.utils;

public class URLS {

    public static final String BASIC_URL = "http://distributor-api.example:8080/distributors/";
    public static final String LOGIN_API_URL = BASIC_URL + "signInUser";
    public static final String ORDER_LIST_API_URL = BASIC_URL + "orders?state=";
    public static final String UPLOAD_FILE_URL = BASIC_URL + "uploadFile";
    public static final String DELIVER_ORDER_URL = BASIC_URL + "deliverOrder";
    public static final String UNABLE_TO_DELIVER_ORDER_URL = BASIC_URL + "cantDeliver";



}
