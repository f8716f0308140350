/*
 * User profile carried in the data part of a login reply, mapped by Gson from the key named in
 * each annotation. Every value is a string except deleted, a Boolean that stays null when its key
 * is absent. escalateId1 to escalateId4 are four separate fields.
 */
package com.torrevo.pojo;

import com.google.gson.annotations.SerializedName;

public class ModelLoginData {

    @SerializedName("id")
    public String id;

    @SerializedName("contact")
    public String contact;

    @SerializedName("password")
    public String password;

    @SerializedName("name")
    public String name;

    @SerializedName("distributorId")
    public String distributorId;

    @SerializedName("username")
    public String username;

    @SerializedName("hub")
    public String hub;

    @SerializedName("state")
    public String state;

    @SerializedName("district")
    public String district;

    @SerializedName("escalateId1")
    public String escalateId1;

    @SerializedName("escalateId2")
    public String escalateId2;

    @SerializedName("escalateId3")
    public String escalateId3;

    @SerializedName("escalateId4")
    public String escalateId4;

    @SerializedName("deleted")
    public Boolean deleted;


}
