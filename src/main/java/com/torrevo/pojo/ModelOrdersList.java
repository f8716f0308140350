/*
 * One order, filled either by Gson from the annotated keys or field by field in JSONHelper. Every
 * value is kept as raw text except deleted, and dates and phone numbers are never parsed. It
 * implements Serializable, so a whole order can be put into an Intent or Bundle. On the JSONHelper
 * path, statusReason, bmName, bmMobile and loanOfficerMobile are never assigned, so they stay
 * null.
 */
package com.torrevo.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelOrdersList implements Serializable {


    @SerializedName("id")
    public String id;

    @SerializedName("fundTransferDate")
    public String fundTransferDate;

    @SerializedName("customerId")
    public String customerId;

    @SerializedName("branchId")
    public String branchId;

    @SerializedName("accountId")
    public String accountId;

    @SerializedName("applicationId")
    public String applicationId;

    @SerializedName("groupId")
    public String groupId;

    @SerializedName("groupName")
    public String groupName;

    @SerializedName("customerName")
    public String customerName;

    @SerializedName("state")
    public String state;

    @SerializedName("location")
    public String location;

    @SerializedName("sku")
    public String sku;

    @SerializedName("distributorName")
    public String distributorName;

    @SerializedName("distributorId")
    public String distributorId;

    @SerializedName("loanOfficeId")
    public String loanOfficeId;

    @SerializedName("loanOfficerName")
    public String loanOfficerName;

    @SerializedName("unitManagerId")
    public String unitManagerId;

    @SerializedName("disbursementDate")
    public String disbursementDate;

    @SerializedName("customerAddress")
    public String customerAddress;

    @SerializedName("phone")
    public String phone;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("mobile2")
    public String mobile2;

    @SerializedName("status")
    public String status;

    @SerializedName("statusReason")
    public String statusReason;

    @SerializedName("dueDeliveryDate")
    public String dueDeliveryDate;

    @SerializedName("userId")
    public String userId;

    @SerializedName("deleted")
    public Boolean deleted;

    @SerializedName("createdAt")
    public String createdAt;

    @SerializedName("bmName")
    public String bmName;

    @SerializedName("bmMobile")
    public String bmMobile;

    @SerializedName("loanOfficerMobile")
    public String loanOfficerMobile;

    public String delieveryStatus = "";


}
