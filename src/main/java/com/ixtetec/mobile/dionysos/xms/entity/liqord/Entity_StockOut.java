/*
 * Holds one item row of text codes and int quantities behind plain getters and setters, and can be
 * written with Java serialization. No constructor is declared, so a new instance has null text
 * fields and 0 quantities. The setters store values as given and never update another field.
 */
package com.ixtetec.mobile.dionysos.xms.entity.liqord;

import java.io.Serializable;

/**
 * Serialization works because every instance field is a String or an int. Adding a field of a
 * non-Serializable type would make writing an instance throw NotSerializableException.
 */
public class Entity_StockOut implements Serializable {

    /**
     * Fixing the ID lets streams written before a compatible field change still be read. Changing
     * the number makes earlier streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String CHK;
    public String getCHK() {
        return CHK;
    }

    public void setCHK(String value)
    {
        this.CHK=value;
    }

    private String ITM_CD;
    public String getITM_CD() {
        return ITM_CD;
    }

    public void setITM_CD(String value)
    {
        this.ITM_CD=value;
    }

    private String ITM_NM;
    public String getITM_NM() {
        return ITM_NM;
    }

    /**
     * WH_CD is declared between ITM_NM's getter and its setter, which follows just below.
     */
    private String WH_CD;
    public void setWH_CD(String value)
    {
        this.WH_CD=value;
    }

    public String getWH_CD() {
        return WH_CD;
    }

    public void setITM_NM(String value){
        this.ITM_NM=value;
    }

    private String UT_NM;
    public String getUT_NM() {
        return UT_NM;
    }

    public void setUT_NM(String value)
    {
        this.UT_NM=value;
    }

    private String UZ_FG;
    public String getUZ_FG() {
        return UZ_FG;
    }

    public void setUZ_FG(String value)
    {
        this.UZ_FG=value;
    }

    private String UZ_FG_NM;
    public String getUZ_FG_NM() {
        return UZ_FG_NM;
    }

    public void setUZ_FG_NM(String value)
    {
        this.UZ_FG_NM=value;
    }

    private String UZ_TYPE;
    public String getUZ_TYPE() {
        return UZ_TYPE;
    }

    public void setUZ_TYPE(String value)
    {
        this.UZ_TYPE=value;
    }

    private String STND;
    public String getSTND() {
        return STND;
    }

    public void setSTND(String value)
    {
        this.STND=value;
    }

    private String UT;
    public String getUT() {
        return UT;
    }

    public void setUT(String value)
    {
        this.UT=value;
    }

    /**
     * OBTIN_QTY is text while the order and remaining quantities are int. Integer.parseInt on
     * null, empty or non-digit text throws NumberFormatException.
     */
    private String OBTIN_QTY;
    public String getOBTIN_QTY() {
        return OBTIN_QTY;
    }

    public void setOBTIN_QTY(String value)
    {
        this.OBTIN_QTY=value;
    }


    private int ORD_STOCK_QTY;
    public int getORD_STOCK_QTY() {
        return ORD_STOCK_QTY;
    }

    public void setORD_STOCK_QTY(int value)
    {
        this.ORD_STOCK_QTY=value;
    }


    /**
     * ORD_STOCK_QTY, ORD_BOX_QTY and ORD_BOTL_QTY are independent. For example, setting
     * ORD_BOX_QTY to 3 leaves ORD_STOCK_QTY unchanged, 0 if never set.
     */
    private int ORD_BOX_QTY;
    public int getORD_BOX_QTY() {
        return ORD_BOX_QTY;
    }

    private int ORD_BOTL_QTY;
    public int getORD_BOTL_QTY() {
        return ORD_BOTL_QTY;
    }


    /**
     * The remaining quantities are not computed from the ordered ones. Their setters come later
     * and only store the given value.
     */
    private int REM_STOCK_QTY;
    public int getREM_STOCK_QTY() {
        return REM_STOCK_QTY;
    }

    private int REM_BOX_QTY ;
    public int getREM_BOX_QTY() {
        return REM_BOX_QTY;
    }

    private int REM_BOTL_QTY ;
    public int getREM_BOTL_QTY() {
        return REM_BOTL_QTY;
    }



    /**
     * These setters take any int, negative values included, and change only their own field.
     */
    public void setORD_BOX_QTY(int value)
    {
        this.ORD_BOX_QTY=value;
    }

    public void setORD_BOTL_QTY(int value)
    {
        this.ORD_BOTL_QTY=value;
    }

    public void setREM_STOCK_QTY(int value)
    {
        this.REM_STOCK_QTY=value;
    }

    public void setREM_BOX_QTY(int value)
    {
        this.REM_BOX_QTY=value;
    }

    public void setREM_BOTL_QTY(int value)
    {
        this.REM_BOTL_QTY=value;
    }

}
