/*
 * Describes an order status change in JSON through Gson, mapping its four fields to the keys
 * wholesale, order-date, order-no and status. The constructor takes the three identifiers and
 * fixes status to DELIVERED. Setters can replace any field afterwards, and toString prints all
 * four.
 */
package com.ixtetec.mobile.dionysos.xms.entity.smartorder.OrderNo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PatchOrdStat {
    @SerializedName("wholesale")
    @Expose
    private String wholeSale;
    @SerializedName("order-date")
    @Expose
    private String orderDate;
    @SerializedName("order-no")
    @Expose
    private String orderNo;
    @SerializedName("status")
    @Expose
    private String status;

    /**
     * Arguments are stored unchecked; a null one is left out of Gson output unless null
     * serialization is turned on.
     */
    public PatchOrdStat(String wholeSale, String orderDate, String orderNo) {
        this.wholeSale = wholeSale;
        this.orderDate = orderDate;
        this.orderNo = orderNo;
        this.status = "DELIVERED";
    }

    public String getWholeSale() {
        return wholeSale;
    }

    public void setWholeSale(String wholeSale) {
        this.wholeSale = wholeSale;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Each value is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "PatchOrdStat{" +
                "wholeSale='" + wholeSale + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
