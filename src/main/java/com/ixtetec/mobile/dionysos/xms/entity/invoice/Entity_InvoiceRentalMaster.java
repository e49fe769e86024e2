/*
 * Holds one rental summary: a flag string plus three long amounts, exposed through plain getters
 * and setters with no logic.
 */
package com.ixtetec.mobile.dionysos.xms.entity.invoice;

public class Entity_InvoiceRentalMaster {

    /**
     * Unlike the amounts, this flag has no initializer, so it stays null until set and readers
     * must handle null.
     */
    private String RENTAL_YN;
    private long RENTAL_AMT = 0;
    private long RENTAL_RETRV_AMT = 0;
    private long RENTAL_OVERDUE_AMT = 0;

    public String getRENTAL_YN() {
        return RENTAL_YN;
    }

    public void setRENTAL_YN(String RENTAL_YN) {
        this.RENTAL_YN = RENTAL_YN;
    }

    public long getRENTAL_AMT() {
        return RENTAL_AMT;
    }

    public void setRENTAL_AMT(long RENTAL_AMT) {
        this.RENTAL_AMT = RENTAL_AMT;
    }

    public long getRENTAL_RETRV_AMT() {
        return RENTAL_RETRV_AMT;
    }

    public void setRENTAL_RETRV_AMT(long RENTAL_RETRV_AMT) {
        this.RENTAL_RETRV_AMT = RENTAL_RETRV_AMT;
    }

    public long getRENTAL_OVERDUE_AMT() {
        return RENTAL_OVERDUE_AMT;
    }

    public void setRENTAL_OVERDUE_AMT(long RENTAL_OVERDUE_AMT) {
        this.RENTAL_OVERDUE_AMT = RENTAL_OVERDUE_AMT;
    }
}
