/*
 * Declares the callbacks through which dialogs, pickers, permission requests, and card or
 * certificate flows return a user's result to an activity. Each method receives the chosen values
 * as positional arguments. Concrete implementers must define every method, so a screen that
 * ignores a callback gives it an empty body, as Activity_StockQty does with several.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;

import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssClss;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_RepairParts;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;

import java.util.List;

import org.json.simple.JSONObject;

public interface IActivity_Base{
	/**
	 * Activity_StockQty uses this callback to set its check state back to readable.
	 */
	public void onCustomDialogDismiss();
	public void onPermissionsGranted(int requestCode, List<String> perms);
	public void onPermissionsDenied(int requestCode, List<String> perms);
	/**
	 * Takes fifteen positional values; Activity_StockQty reads only code and name, so the argument
	 * order matters to implementers.
	 */
	public void onItemDialogReturn(final String code,
								   final String name,
								   final String spec,
								   final String unit,
								   final String key1,
								   final String key2,
								   final String key3,
								   final int num1,
								   final int num2,
								   final String strExtra1,
								   final String strExtra2,
								   final String strExtra3,
								   final String strExtra4,
								   final String strExtra5,
								   final String strExtra6);
	/**
	 * option carries the code given when the alert was shown, and implementers branch on it, as
	 * Activity_StockQty does with EXIT, EXIT_ACTIVITY and DELETE.
	 */
	public void onAlertDialog(final DialogInterface dialog, final int btn, final String option);
	/**
	 * In Activity_StockQty, key and data become the stored warehouse code and name, and strNameVal
	 * becomes the displayed text.
	 */
	public void onComboDialogReturn(final String key, final String data, final String strNameVal, final String strExtra);
	public void onCustCdDialogReturn(final String strValue);
	public void onQuantityCdDialogReturn(final String key, final String data, final int num1, final int num2, final String option);
	public void onNumberCdDialogReturn(final String key, final long data, final String option);
	public void onCardNumber(final String cardNumber, final String cardYear, final String cardMon, final String tel, final String signDat, final String signPath);
	public void onCardPayAmtReturn(final long pay1, final long pay2, final long pay3, final long pay4, final long pay5, final long pay6, final String option, final boolean isSignImg, final String signPath);
	/**
	 * In Activity_StockQty's implementation, date is the stored value and strDate is the display
	 * form.
	 */
	public void onDateDialogReturn(final String date, final String strDate, final String option);
	public void onBarcodeDialogReturn(final String code, final String data1, final String data2, final String data3);
	public void onCommCdDialogReturn(final String code, final String data1, final String data2, final String data3);
	public void onLendItemDialogReturn(final String itemCode, final String itemName, final String spec, final String unit, final String lendNo, final String lendDate, final String lendQty, final String saleSdat, final String brand, final String ver);
	public void onDialogReturn(final String code, final String option);
	public void onDialogPasswordReturn(final String code);
	public void onDialogPasswordCancelReturn();
	/**
	 * The four overloads differ only in argument count (ten, eight, seven and two strings), so the
	 * caller's argument count selects which one runs.
	 */
	public void onSaleCustDialogReturn(final String key1, final String data1, final String key2, final String data2, final String key3, final String data3, final String key4, final String data4, final String key5, final String data5);
	public void onSaleCustDialogReturn(final String key1, final String data1, final String key2, final String data2, final String key3, final String data3, final String key4, final String data4);
	public void onSaleCustDialogReturn(final String key1, final String data1, final String key2, final String data2, final String key3, final String data3, final String key4);
	public void onSaleCustDialogReturn(String malCode, String malName);
	public void onPrchCustDialogReturn(String malCode, String malName, String malPurcMgtNo);
	/**
	 * Activity_StockQty parses obj's string form as a list row index.
	 */
	public void onListViewItemClick(String option, Object obj, String action);
	public void onSignPadReturn(String fileName);
	public void onRetQuantityCdDialogReturn(String itmCd, String itmNm, String type01, int whBoxQty, int whBotlQty, int buBoxQty, String sRetInperMem);
	public void onDialogClientLoginReturn(Object jObj);
	public void onDialogOrdLiqReqReturn(final String eCic);
	public void onAssClssDialog(Entity_AssClss entity);
	public void onCstdyLocDialog(Entity_CstdyLoc entity);
	public void onRepairPartsDialog(Entity_RepairParts entity);
	public void onTargetServerDialog(final String targetUrl);
	public void onRfidGoodDialog(Entity_IF_DW_002_OL entity);
	public void onCertDialogReturn(String certSeq, String certAlias, String certSubjectDN, String certExpiredDT, String certOid, String option);
	public void onDialogMidCertReturn(final int returnCode, final String idn, final String option);
	public void onDialogMxReturn(final Entity_BankCert entity, final String option);
	public void onCertReturn(final JSONObject jObj, final String fspFlag);
}
