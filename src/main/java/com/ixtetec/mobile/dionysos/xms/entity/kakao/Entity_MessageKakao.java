/*
 * Holds five text values for one message, set together by the constructor or one at a time by the
 * setters. The fields are public, so other code can also read or overwrite them directly without
 * going through the accessors.
 */
package com.ixtetec.mobile.dionysos.xms.entity.kakao;

public class Entity_MessageKakao {

    public String name;
    public String tName;
    public String fxsDate;
    public String custName;

    public String getName() {
        return name;
    }

    public String getTName() {
        return tName;
    }

    public String getFxsDate() {
        return fxsDate;
    }

    public String getCustName() {
        return custName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * phone is declared after its getter, which Java allows. It is set by both the constructor and
     * setPhone like the other four fields.
     */
    public String phone;

    public void setName(String name) {
        this.name = name;
    }

    public void setTName(String tName) {
        this.tName = tName;
    }

    public void setFxsDate(String fxsDate) {
        this.fxsDate = fxsDate;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * This is the only constructor, so every instance is built with all five values in this order.
     * Null or empty arguments are stored as given, without checks.
     */
    public Entity_MessageKakao(String name, String tName, String fxsDate, String custName, String phone){
        this.name = name;
        this.tName = tName;
        this.fxsDate = fxsDate;
        this.custName = custName;
        this.phone = phone;
    }
}
