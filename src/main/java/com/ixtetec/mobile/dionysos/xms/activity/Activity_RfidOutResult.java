/*
 * Lists RFID outbound results for one date, either for all terminals or per terminal, and prints
 * them. onCreate lays out the views, then initVariables builds the two-entry FG combo, reads the
 * saved FG choice, sets today's date and loads the certificate info and printer helper.
 * loadViewFromHeader then writes the date and FG label into the header fields. A search copies the
 * certificate identity into the request and, on a worker thread, calls IF_TM_002 when FG is "0" or
 * IF_TM_008 otherwise. handler stores the reply and fills the list and totals when the code is
 * "000". A new FG choice is saved as a user option, so the screen opens with it the next time.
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
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_I;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_O;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_TM_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_RfidCertInfo;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printRfidOutResult;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_rfidoutresult_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaRfidNet;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RFID 출고내역 
 */
public class Activity_RfidOutResult extends Activity_Base implements View.OnClickListener {

	/**
	 * Tapping this field opens the wheel date picker, which is created on the first tap.
	 */
	EditText _edtCal;
	/**
	 * Shows "전체" (all) or "단말기별" (per terminal); tapping it opens the FG combo.
	 */
	EditText _edtFg;

	ListView _lv;

	Button _btnSearch;
	Button _btnPrint;

	TextView _txtCnt;

	BonaRfidNet _bonaRfidNet;
	BonaPrintUtil _printerUtil;

	Cd_WheelDate _cdDate;
	Cd_WheelCombo _cdFg;

	Entity_IF_TM_002_I _searchEntity;
	/**
	 * Starts empty from initVariables and is replaced by every server reply, including failed
	 * ones.
	 */
	Entity_IF_TM_002_O _returnEntity;

	Entity_RfidCertInfo _entityRfidCertInfo;
	Dal_RfidCertInfo _dalRfidCertInfo;

	/* Combo */
	ArrayList<Entity_Combo> _entityComboFg;
	/**
	 * Scope key "0" or "1", loaded from the saved option RfidOutResult_0; it chooses which
	 * interface the search calls.
	 */
	String _fg;

	BonaFormAuth _formAuth = new BonaFormAuth();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();
		initVariables();

		loadViewFromHeader();

		// This check runs after initVariables, so _printerUtil already exists when the screen
		// closes for a missing certificate or an empty TA.
		if(_entityRfidCertInfo == null || _entityRfidCertInfo.getTA().equals("")) {
			showAlert(StringDoc.ERROR_NO_CERT, "EXIT_ACTIVITY");
			return ;
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// Runs after onCreate. A non-cancelable alert keyed EXIT_ACTIVITY closes the screen
		// without select permission.
		if(!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	/* List 뷰 설정 및 Thread 처리를 위한 핸들러 */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);

        	if(msg.what == 1) {
        		hideProgressDialog();
        		// Stored before TC is checked, so a failed reply also replaces the previous result
        		// that goPrint would use.
        		_returnEntity = (Entity_IF_TM_002_O)msg.obj;

        		if(_returnEntity.getTC().equals("000")) {
        			loadViewFromData();
        		}
        		else {
        			showAlert(_returnEntity.getTM());
        		}
        	}
        }
    };

    @Override
	public void onClick(View v) {

    	if(v.getId() == R.id.edt_RfidOutResult_TD) {
    		if(_cdDate == null) {
    			_cdDate = new Cd_WheelDate(this);
    		}

    		_cdDate.show();
    	}
    	else if(v.getId() == R.id.ibtn_RfidOutResult) {

    		// TI, TA and WR are copied on each search. TD comes from onCreate's default or from
    		// the date picker.
    		_searchEntity.setTI(_entityRfidCertInfo.getTI());
    		_searchEntity.setTA(_entityRfidCertInfo.getTA());
    		_searchEntity.setWR(_entityRfidCertInfo.getWR());

    		showProgressDialog("서버와 통신중입니다...");
    		Thread t = new Thread(new Runnable() {
    			@Override
    			public void run() {
    				Message msg = new Message();
    				try {
    					msg.what = 1;
    					// FG "0" uses IF_TM_002 and any other value uses IF_TM_008. handler casts
    					// both replies to Entity_IF_TM_002_O.
    					if(_fg.equals("0")) {
    						msg.obj = _bonaRfidNet.IF_TM_002(Activity_RfidOutResult.this, _searchEntity);
    					}
    					else {
    						msg.obj = _bonaRfidNet.IF_TM_008(Activity_RfidOutResult.this, _searchEntity);
    					}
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
    	else if(v.getId() == R.id.edt_RfidOutResult_FG) {
    		_cdFg.show();
    	}
    	else if(v.getId() == R.id.ibtn_RfidOutResultPrint) {
    		if(!_formAuth.isPrintAuth(this)) {
    			showToast("출력권한이 없습니다.");
    			return ;
    		}
    		else {
    			goPrint();
    		}
		}
	}

    private void initLayout() {
    	setContentView(R.layout.activity_rfidoutresult);

    	_edtCal = (EditText)findViewById(R.id.edt_RfidOutResult_TD);
    	_edtFg = (EditText)findViewById(R.id.edt_RfidOutResult_FG);
    	_btnSearch = (Button)findViewById(R.id.ibtn_RfidOutResult);
    	_btnPrint = (Button)findViewById(R.id.ibtn_RfidOutResultPrint);
    	_lv = (ListView)findViewById(R.id.lv_RfidOutResult);
    	_txtCnt = (TextView)findViewById(R.id.txt_RfidOutResult_Cnt);

    	_edtCal.setOnClickListener(this);
    	_btnSearch.setOnClickListener(this);
    	_btnPrint.setOnClickListener(this);

    	_edtFg.setOnClickListener(this);
	}

    private void initVariables() {

    	// The keys "0" and "1" are the only FG values the picker can return. Their labels match
    	// the text that loadViewFromHeader writes.
    	_entityComboFg = new ArrayList<Entity_Combo>();
    	_entityComboFg.add(new Entity_Combo("0", "전체"));
    	_entityComboFg.add(new Entity_Combo("1", "단말기별"));

    	// _fg is later compared with equals in loadViewFromHeader and in the search, so this read
    	// has to return a string.
    	_fg = BonaLocalDBUtil.simpleSelectOption(this, "RfidOutResult_0");
    	_cdFg = new Cd_WheelCombo(this, _entityComboFg, "", "FG");

    	_bonaRfidNet = new BonaRfidNet();
    	_searchEntity = new Entity_IF_TM_002_I();

		_returnEntity = new Entity_IF_TM_002_O();

    	_bonaRfidNet.rfidUrl = getGlobalVariable("BonaRFID_Prod");
    	_searchEntity.setTD(BonaDateUtil.getDate().substring(0, 8));

    	_dalRfidCertInfo = new Dal_RfidCertInfo();
    	_entityRfidCertInfo = _dalRfidCertInfo.select(this);

    	// Needs _btnPrint from initLayout, so initLayout must run first. handler is a field
    	// initializer and already exists at this point.
    	_printerUtil = new BonaPrintUtil(this, handler, _btnPrint);
	}

    private void loadViewFromHeader() {
    	_edtCal.setText(BonaDateUtil.stringToFormatDate(_searchEntity.getTD()));
    	// Any _fg value other than "1", for example "0", is shown as "전체".
    	_edtFg.setText(_fg.equals("1")? "단말기별" : "전체");
    }

    private void loadViewFromData() {
    	// The adapter gets the reply's list as it is, and the counts below are read from that same
    	// list.
    	_lv.setAdapter(new ul_rfidoutresult_item_adapter(Activity_RfidOutResult.this, _returnEntity.getLIST()));
		String txt = "총건수 : " + _returnEntity.getLIST().size();
		int CX = 0;
		int CN = 0;

		// Adds up box count CX and piece count CN per row. Example: rows (1,4) and (2,6) give "총건수
		// : 2 3BOX 10EA".
		for(int i = 0; i < _returnEntity.getLIST().size(); i++) {
			CX = CX + Integer.parseInt(_returnEntity.getLIST().get(i).getCX());
			CN = CN + Integer.parseInt(_returnEntity.getLIST().get(i).getCN());
		}

		txt = txt + " " + CX + "BOX ";
		txt = txt + CN + "EA";
		_txtCnt.setText(txt);
    }

    @Override
	public void onDateDialogReturn(String yyyyMMdd, String objId, String value) {
		_edtCal.setText(BonaDateUtil.stringToFormatDate(yyyyMMdd));
		_searchEntity.setTD(yyyyMMdd);
		// Rewrites the date field again from TD and resets the FG label from _fg.
		loadViewFromHeader();
		super.onDateDialogReturn(yyyyMMdd, objId, value);
	}

    @Override
	public void onAlertDialog(DialogInterface dialog, int which, String key) {
		if(key.equals("EXIT_ACTIVITY")) {
			finish();
		}
	}

    @Override
	public void onComboDialogReturn(String keyField, String keyValue,
			String dispField, String objId) {

    	// Only the FG combo is handled here: keyField holds the chosen key and keyValue its label.
    	if(objId.equals("FG")) {
    		/* 옵션 저장 */
    		Dal_UserOption duo = new Dal_UserOption();
    		// Saves the choice under RfidOutResult_0 for the user id read from the local DB. This
    		// is the same key that initVariables reads.
    		duo.update(this, keyField, "RfidOutResult_0", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));

    		_fg = keyField;
    		_edtFg.setText(keyValue);
    		loadViewFromHeader();
    	}
	}

	/**
	 * Called from the worker thread. The alert and dialog are handled on the main thread through
	 * handler.post.
	 */
	private void postSearchError() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				hideProgressDialog();
				showAlert("서버와 통신중 오류가 발생했습니다.");
			}
		});
	}

	private void goPrint() {
		/* 출력부 */
		System.out.println("size : " + _returnEntity.getLIST() == null);

		// Nothing is printed unless the kept result has rows.
		if(_returnEntity.getLIST() == null || _returnEntity.getLIST().size() == 0) return ;
		new Thread(new Runnable(){
			public void run() {

				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);

				// The label and date come from the current header fields, so the printed date
				// follows the picker rather than the date the list was searched with.
				new printRfidOutResult(Activity_RfidOutResult.this,_edtFg.getText().toString(),_searchEntity.getTD().toString() ,_printerUtil, _entityRfidCertInfo, _returnEntity);

				/* 출력부 -> 푸터 */
				printHeaderFooter printHeaderFooter = new printHeaderFooter();
				printHeaderFooter.printFooter(Activity_RfidOutResult.this, _printerUtil);

				_printerUtil.feed();

			} // end - run
		}).start();

	}

	@Override
	protected void onDestroy() {
		// Printer resources are released only if the helper was created.
		if(_printerUtil != null) {
			_printerUtil.printerDestory();
		}

		super.onDestroy();
	}
}
