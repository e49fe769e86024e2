/*
 * Shows the RFID inbound results for one chosen date and lets the user print them. onCreate puts
 * today's date in the date field and loads the stored certificate info. It builds the printer
 * helper only when that info exists and has a non-empty TA; otherwise it shows an alert whose key
 * closes the screen. The search button copies TI, TA and WR from the certificate into the request
 * and calls IF_TM_001 on a worker thread. When the reply code is "000", handler shows the list and
 * totals. Printing uses _resultTD, the date of the last successful search, not the date currently
 * in the picker.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_001_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printRfidInResult;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_rfidinresult_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class Activity_RfidInResult extends Activity_Base implements View.OnClickListener{
	/**
	 * Created on the first tap of the date field and reused on later taps.
	 */
	Cd_WheelDate _cdDate;

	BonaRfidNet _bonaRfidNet;

	Entity_IF_TM_001_I _searchEntity;
	Entity_IF_TM_001_O _returnEntity;
	/**
	 * Set only when a search succeeds, so the printed date always matches the list on screen even
	 * if the picker has changed since.
	 */
	String _resultTD;

	Entity_RfidCertInfo _entityRfidCertInfo;
	Dal_RfidCertInfo _dalRfidCertInfo;

	Button _btnSearch;
	Button	_btnPrint;

	EditText _edtCal;

	TextView _txtCnt;

	ListView _lv;

	BonaPrintUtil _printerUtil;
	BonaFormAuth _formAuth = new BonaFormAuth();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rfidinresult);

		_edtCal = (EditText)findViewById(R.id.edt_rfidinresult_TD);
		_btnSearch = (Button)findViewById(R.id.ibtn_rfidinresult);
		_btnPrint = (Button)findViewById(R.id.ibtn_RfidinResultPrint);
		_lv = (ListView)findViewById(R.id.lv_rfidinresult);
		_txtCnt = (TextView)findViewById(R.id.txt_rfidinresult_Cnt);

		_edtCal.setOnClickListener(this);
		_btnSearch.setOnClickListener(this);
		_btnPrint.setOnClickListener(this);

		_searchEntity = new Entity_IF_TM_001_I();
		_returnEntity = new Entity_IF_TM_001_O();

		_bonaRfidNet = new BonaRfidNet();

		// getDate() is cut to its first eight characters (yyyyMMdd). The field shows the formatted
		// date while the request holds the raw eight-character form.
		_edtCal.setText(BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate().substring(0, 8)));
		_searchEntity.setTD(BonaDateUtil.getDate().substring(0, 8));
		_bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");
		
		/* 인증정보 확인 후 프린터 준비 */
		_dalRfidCertInfo = new Dal_RfidCertInfo();
		_entityRfidCertInfo = _dalRfidCertInfo.select(this);
		
		// With no certificate row or an empty TA, the EXIT_ACTIVITY alert closes the screen and
		// _printerUtil is never created.
		if(_entityRfidCertInfo == null || _entityRfidCertInfo.getTA().equals("")) {
			showAlert(StringDoc.ERROR_NO_CERT, "EXIT_ACTIVITY");
			return ;
		}
		
		_printerUtil = new BonaPrintUtil(this, handler, _btnPrint);
		
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Runs after onCreate. A non-cancelable alert keyed EXIT_ACTIVITY closes the screen when
		// select permission is missing.
		if(!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	/* List 뷰 설정 및 Thread 처리를 위한 핸들러 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				hideProgressDialog();
				Entity_IF_TM_001_O returnEntity = (Entity_IF_TM_001_O)msg.obj;

				// Only result code "000" replaces _returnEntity and _resultTD. On any other code
				// the previous list and totals stay on screen and TM is shown.
				if(returnEntity.getTC().equals("000")) {
					_returnEntity = returnEntity;
					_resultTD = _searchEntity.getTD();
					_lv.setAdapter(new ul_rfidinresult_item_adapter(Activity_RfidInResult.this, _returnEntity.getLIST()));
					String txt = "총건수 : " + _returnEntity.getLIST().size();
					int CX = 0;
					int CN = 0;

					// Adds up box count CX and piece count CN over all rows; each value must be an
					// integer string for parseInt. Example: rows (2,10) and (3,5) give "총건수 : 2
					// 5BOX 15EA".
					for(int i = 0; i < _returnEntity.getLIST().size(); i++) {
						CX = CX + Integer.parseInt(_returnEntity.getLIST().get(i).getCX());
						CN = CN + Integer.parseInt(_returnEntity.getLIST().get(i).getCN());
					}
					txt = txt + " " + CX + "BOX ";
					txt = txt + CN + "EA";

					_txtCnt.setText(txt);
				}
				else {
					showAlert(returnEntity.getTM());
				}
			}
		}
	};

	@Override
	public void onClick(View view) {

		if(view.getId() == R.id.edt_rfidinresult_TD) {
			if(_cdDate == null) {
				_cdDate = new Cd_WheelDate(this);
			}

			_cdDate.show();
		}
		else if(view.getId() == R.id.ibtn_rfidinresult) {			
			// Identity fields are copied on every search. TD was already set by onCreate or by the
			// date picker.
			_searchEntity.setTI(_entityRfidCertInfo.getTI());
			_searchEntity.setTA(_entityRfidCertInfo.getTA());
			_searchEntity.setWR(_entityRfidCertInfo.getWR());

			showProgressDialog("서버와 통신중입니다.");

			// The server call runs on a worker thread and hands its result to handler with what =
			// 1, so list and text updates happen on the main thread. If an exception is thrown,
			// its stack trace is printed and the progress dialog is closed with an error alert.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					try {

						msg.what = 1;
						msg.obj = _bonaRfidNet.IF_TM_001(Activity_RfidInResult.this, _searchEntity);
						handler.sendMessage(msg);
					} catch (UnsupportedEncodingException | NoSuchPaddingException |
							IllegalBlockSizeException | NoSuchAlgorithmException |

							BadPaddingException e1) {
						

						e1.printStackTrace();
						postSearchError();
					} catch (Exception e1) {
						e1.printStackTrace();
						postSearchError();
					}

				}
			});
			// Priority 1 is Thread.MIN_PRIORITY.
			t.setPriority(1);
			t.start();
		}
		else if(view.getId() == R.id.ibtn_RfidinResultPrint) {
			if(!_formAuth.isPrintAuth(this)) {
				showToast("출력권한이 없습니다.");
				return ;
			}
			
			goPrint();
		}
	}


	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String key) {
		// Only the EXIT_ACTIVITY key finishes the screen; other alerts just close.
		if(key.equals("EXIT_ACTIVITY")) {
			finish();
		}
	}

	/* UI 선택 후 처리 */
	@Override
	public void onDateDialogReturn(String yyyyMMdd, String objId, String value) {
		// Changes only the request date. The shown list and _resultTD stay as they are until the
		// next successful search.
		_edtCal.setText(BonaDateUtil.stringToFormatDate(yyyyMMdd));
		_searchEntity.setTD(yyyyMMdd);
		super.onDateDialogReturn(yyyyMMdd, objId, value);
	}
	
	
	/**
	 * Called from the worker thread. Posting to handler hides the dialog and shows the alert on
	 * the main thread.
	 */
	private void postSearchError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				hideProgressDialog();
				showAlert("서버와 통신 중 오류가 발생했습니다.");
			}
		});
	}

	private void goPrint() {
		/* 출력부 */
		System.out.println("size : " + _returnEntity.getLIST() == null);

		// Nothing is printed unless the last kept result has at least one row.
		if(_returnEntity.getLIST() == null || _returnEntity.getLIST().size() == 0) return ;
		new Thread(new Runnable(){
			public void run() {

				// Printing runs off the main thread. The button is disabled first, then the report
				// body, footer and paper feed follow in that order.
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);

				new printRfidInResult(Activity_RfidInResult.this,_resultTD,_printerUtil,_entityRfidCertInfo,_returnEntity);

				/* 출력부 -> 푸터 */
				printHeaderFooter printHeaderFooter = new printHeaderFooter();
				printHeaderFooter.printFooter(Activity_RfidInResult.this, _printerUtil);

				_printerUtil.feed();

			} // end - run
		}).start();

	}

	@Override
	protected void onDestroy() {
		// _printerUtil is still null when onCreate stopped at the certificate check.
		if(_printerUtil != null) {
			_printerUtil.printerDestory();
		}

		super.onDestroy();
	}
}
