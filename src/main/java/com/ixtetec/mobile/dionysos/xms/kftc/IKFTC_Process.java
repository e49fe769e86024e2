/*
 * Single-method callback interface that receives one String status argument.
 */
package com.ixtetec.mobile.dionysos.xms.kftc;

public interface IKFTC_Process {

    public void KFTC_Progress(String cont);

}
