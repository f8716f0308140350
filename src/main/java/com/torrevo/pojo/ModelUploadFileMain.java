/*
 * Gson envelope of an upload reply, carrying both msg and message, plus error and a data string.
 * Any key missing from the reply leaves its field null.
 */
package com.torrevo.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelUploadFileMain implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("msg")
    public String msg;

    @SerializedName("result")
    public Boolean result;

    @SerializedName("error")
    public String error;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public String data;

}
