/*
 * Single-method callback interface that receives an Android Message.
 */
package com.ixtetec.mobile.dionysos.xms.kftc;

import android.os.Message;

public interface IKFTC_CompleteCardRest {

    public void KFTC_CompleteCardRest(Message msg);

}
