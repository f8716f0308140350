/*
 * Gson envelope of a login reply, holding a result flag, a message and the user record under data.
 */
package com.torrevo.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelLogin implements Serializable {

    @SerializedName("data")
    public ModelLoginData loginData;

    @SerializedName("msg")
    public String msg;

    @SerializedName("result")
    public Boolean result;

}
