/*
 * Holds one delivery record that Gson maps through @SerializedName keys: the order id, the
 * delivery status and its date, coordinates and address as strings, several picture fields, a
 * non-delivery reason, remarks and a deleted flag. Because it is Serializable, it can be put into
 * an Intent or Bundle. deleted is a Boolean wrapper, so a reply without that key leaves it null.
 */
package com.torrevo.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelDeliveryData implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("deliveryStatus")
    public String deliveryStatus;

    @SerializedName("deliveryStatusDate")
    public String deliveryStatusDate;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("address")
    public String address;

    @SerializedName("signPic")
    public String signPic;

    @SerializedName("reasonForNonDeliver")
    public String reasonForNonDeliver;

    @SerializedName("gramshaktiPic")
    public String gramshaktiPic;

    @SerializedName("signedRunsheetPic")
    public String signedRunsheetPic;

    @SerializedName("branchManagerPic")
    public String branchManagerPic;

    @SerializedName("centerLeaderPic")
    public String centerLeaderPic;

    @SerializedName("signedInvoicePic")
    public String signedInvoicePic;

    @SerializedName("additionalRemarks")
    public String additionalRemarks;

    @SerializedName("deleted")
    public Boolean deleted;



}
