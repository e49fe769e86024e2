/*
 * Carries six order-status text values that Gson reads from and writes to JSON under hyphenated
 * keys such as "order-number", as named by @SerializedName. The fields are public and also
 * reachable through getters and setters that only store and return them.
 */
package com.ixtetec.mobile.dionysos.xms.entity.liqord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Entity_MQOrderStatus {

    @Expose
    @SerializedName("wholesale-id")
    public String wholesaleId;

    @Expose
    @SerializedName("branch-code")
    public String branchCode;

    @Expose
    @SerializedName("customer-code")
    public String customerCode;

    @Expose
    @SerializedName("order-date")
    public String orderDate;

    @Expose
    @SerializedName("order-number")
    public String orderNumber;

    @Expose
    @SerializedName("status")
    public String status;

    public String getWholesaleId() {
        return wholesaleId;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setWholesaleId(String wholesaleId) {
        this.wholesaleId = wholesaleId;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    /**
     * This is the only constructor and takes the six values in field order. Gson sets fields by
     * reflection, so values read from JSON do not pass through the setters.
     */
    public Entity_MQOrderStatus(String wholesaleId, String branchCode, String customerCode
            , String orderDate, String orderNumber, String status){

        this.wholesaleId = wholesaleId;
        this.branchCode = branchCode;
        this.customerCode = customerCode;
        this.orderDate = orderDate;
        this.orderNumber = orderNumber;
        this.status = status;

    }
}
