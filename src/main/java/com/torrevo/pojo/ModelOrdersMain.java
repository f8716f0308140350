/*
 * Gson envelope of the order-list reply. orderDatas starts as an empty list, so a reply without a
 * data key leaves it empty rather than null.
 */
package com.torrevo.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ModelOrdersMain implements Serializable {


    @SerializedName("id")
    public String id;

    @SerializedName("msg")
    public String msg;

    @SerializedName("result")
    public Boolean result;

    @SerializedName("data")
    public ArrayList<ModelOrdersList> orderDatas = new ArrayList<>();

}
