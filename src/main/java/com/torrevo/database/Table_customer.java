/*
 * Defines the schema of a customers table as string constants. The KEY_ column names are
 * concatenated into CREATE_CUSTOMER_TABLE, so renaming a KEY_ constant changes the created schema.
 * Coordinates and address are stored as text, and mobile as INTEGER.
 */
package com.torrevo.database;

public class Table_customer {

	//CUSTOMER TABLE
	public static final String TableName = "customers";
	//Attribute names
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_LAT = "lat";
	public static final String KEY_LONG = "long";
	public static final String KEY_ADDRESS="address";

	// create customer table
	public static final String CREATE_CUSTOMER_TABLE = "create table "
			+ TableName + "( "
			+ KEY_ID +" INTEGER PRIMARY KEY, "
			+ KEY_NAME+" text,"
			+ KEY_MOBILE+" INTEGER,"
			+ KEY_LAT+" text,"
			+ KEY_LONG+" text,"
			+ KEY_ADDRESS+" text"
			+");";
}
