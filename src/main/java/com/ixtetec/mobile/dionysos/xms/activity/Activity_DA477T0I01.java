/*
 * Screen that queries the server for a report and shows it, either as a flat list or as customer
 * groups with item rows. The query covers a date range, a sales charge code, a grouping mode (FG)
 * and a sort order. _reqMgr is the shared state: it holds every query parameter and the label
 * shown for each. Each picker result writes into _reqMgr and then calls search. search sends
 * _reqMgr as JSON on a worker thread, and _handler stores the parsed reply in _resMgr and rebuilds
 * the lists and totals. The print button sends the current result to a printer through
 * BonaPrintUtil on another worker thread.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA477T0I01_01;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA477T0I01_02_Child;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA477T0I01_02_Group;
import com.ixtetec.mobile.dionysos.xms.report.printDA477T0I01;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da477t0i01_01;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da477t0i01_02;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

public class Activity_DA477T0I01 extends Activity_Base implements View.OnClickListener, IActivity_Bluetooth {
	/**
	 * The what value that marks a search reply; _handler ignores messages carrying any other what
	 * value.
	 */
	final int HANDLER_SEARCH_MASTER = 1;

	Button 					_btnPRINT;
	EditText				_edtSDT, _edtEDT, _edtSAL_CHRG_CD, _edtFG, _cboORDER;
	LinearLayout 			_layList1, _layList2;
	ListView 				_listView;
	ExpandableListView 		_eListView;
	TextView				_tvRetrvSum, _tvQtySum, _tvFeeSum, _tvTotSum;

	ul_adapter_activity_da477t0i01_01	_adapter1;
	ul_adapter_activity_da477t0i01_02	_adapter2;
	BonaPrintUtil						_printerUtil;

	Cd_WheelDate 			_cdDate;
	Cd_WheelCombo			_cdFg, _cdSalChrgCd, _cdCombo;
	/**
	 * _reqMgr is sent as JSON on every search. _resMgr holds the last reply that parsed; it stays
	 * null until the first one, and both loadViewFromData and the print check test for that.
	 */
	BonaJsonManager			_reqMgr, _resMgr;
	BonaFormAuth 			_formAuth = new BonaFormAuth();
	
	ArrayList<Entity_Combo>	_arrComboFG, _arrComboSAL_CHRG_CD, _arrEntityComboOrder;
	ArrayList<Entity_DA477T0I01_01> 		_arrEntityMaster_01;
	ArrayList<Entity_DA477T0I01_02_Group> 	_arrEntityMaster_02;
	
	/**
	 * Indexes into _arrComboFG and _arrEntityComboOrder, restored from the user options saved by
	 * onComboDialogReturn.
	 */
	int 	searchOption1, searchOption2;

	/******************************************************************************/
	/******************************************************************************/
	/***************** Activity EVENT Start  **************************************/
	/******************************************************************************/
	/******************************************************************************/	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initVariables must run before loadViewFromHeader, because that method reads the default
		// values it puts into _reqMgr.
		initLayout();
		initVariables();
		loadViewFromHeader();
		// onPostCreate searches once select authority passes.
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Without select authority, the alert's request code EXIT_ACTIVITY makes onAlertDialog
		// finish the screen, so no search is sent.
		if (!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		} else {
			search();
		}		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Both orientations rebuild the screen the same way. initLayout calls setContentView, so
		// every view field is replaced, and headers and data must be reloaded. Before the first
		// successful search there is no _resMgr, and loadViewFromData leaves the list empty.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.initLayout();
			loadViewFromHeader();
			loadViewFromData();
		} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.initLayout();
			loadViewFromHeader();
			loadViewFromData();			
		}		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		// The printer helper is only created on the first print tap, so a screen that never
		// printed has nothing to release.
		if(_printerUtil != null) {
			_printerUtil.printerDestory();
		}
		super.onDestroy();
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int buttonNumber, String reqCode) {
		// Only the EXIT_ACTIVITY code closes the screen; every code is still passed on to the base
		// class.
		if(reqCode.equals("EXIT_ACTIVITY")) {
			finish();
		}
		super.onAlertDialog(dialog, buttonNumber, reqCode);
	}	

	@SuppressLint("HandlerLeak")
	Handler _handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == HANDLER_SEARCH_MASTER) {
				hideProgressDialog();
				String recvStr[] = (String[]) msg.obj;
				// When checkRespMsg returns false, handling stops. Otherwise recvStr[0] is the
				// JSON reply, and its error code must be "0000" before the reply is parsed.
				if(checkRespMsg(recvStr) == false) {
					return;
				}
				String errcd = BonaStringUtil.getErrorFromJson(recvStr[0]);
				if(!errcd.equals("0000")){
					showAlert(errcd);
					return;
				}
				try {
					// _resMgr is replaced only when parsing succeeds; on failure the previous
					// result and views stay as they were.
					_resMgr = new BonaJsonManager(recvStr[0]);
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}
				//. LOAD WORK ----------------------------------------------------------------------------------------+
				loadViewFromData();
			}
		}
	};	
	
	/******************************************************************************/
	/******************************************************************************/
	/***************** Activity EVENT End  ****************************************/
	/******************************************************************************/
	/******************************************************************************/	
	
	
	private void initLayout() {
		// setContentView replaces the whole view tree, so every view field and click listener is
		// bound again on each call.
		setContentView(R.layout.activity_da477t0i01);
		_edtSDT 			= (EditText) findViewById(R.id.edt_da477t0i01_SDT);
		_edtEDT 			= (EditText) findViewById(R.id.edt_da477t0i01_EDT);
		_edtSAL_CHRG_CD 	= (EditText) findViewById(R.id.edt_da477t0i01_SAL_CHRG_CD);
		_edtFG 				= (EditText) findViewById(R.id.edt_da477t0i01_FG);
		_cboORDER			= (EditText) findViewById(R.id.cbo_da477t0i01_ORDER);	

		_layList1 			= (LinearLayout)findViewById(R.id.lay_da477t0i01_01);
		_layList2 			= (LinearLayout)findViewById(R.id.lay_da477t0i01_02);	
		_listView			= (ListView)findViewById(R.id.lv_da477t0i01_01);
		_eListView 			= (ExpandableListView)findViewById(R.id.lv_da477t0i01_02);

		_tvRetrvSum			= (TextView)findViewById(R.id.tv_da477t0i01_RETRV_SUM);
		_tvQtySum			= (TextView)findViewById(R.id.tv_da477t0i01_QTY_SUM);
		_tvFeeSum			= (TextView)findViewById(R.id.tv_da477t0i01_FEE_SUM);
		_tvTotSum			= (TextView)findViewById(R.id.tv_da477t0i01_TOT_SUM);
		
		_btnPRINT			= (Button)findViewById(R.id.btn_da477t0i01_PRINT);
		
		_edtSDT.setOnClickListener(this);
		_edtEDT.setOnClickListener(this);
		_edtSAL_CHRG_CD.setOnClickListener(this);
		_edtFG.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);
		_cboORDER.setOnClickListener(this);
	}

	private void initVariables() {
		_arrComboFG = new ArrayList<Entity_Combo>();
		_arrComboFG.add(new Entity_Combo("1", "품목"));
		_arrComboFG.add(new Entity_Combo("2", "거래처"));
		_arrComboFG.add(new Entity_Combo("3", "거래처별 품목"));	
		
		_arrEntityComboOrder = new ArrayList<Entity_Combo>();
		_arrEntityComboOrder.add(new Entity_Combo("0", "코드"));
		_arrEntityComboOrder.add(new Entity_Combo("1", "명"));
		
		// The stored FG option is a code from 1 to 3 and becomes an index from 0 to 2: for
		// example, "3" gives index 2, "거래처별 품목". The stored ORDER code, 0 or 1, is used as the
		// index directly. Integer.parseInt throws NumberFormatException if a stored value is not
		// numeric.
		searchOption1 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA477T0I01_CONN_01")) -1 ;
		searchOption2 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA477T0I01_CONN_02"));
		
		Dal_SalChrgCd cd = new Dal_SalChrgCd();
		// The list holds the local charge codes, then an entry with code ＩＤ labelled with the
		// current user id, then an empty code labelled 전체. Picking ＩＤ sends the search to
		// da477t0i01_s03; picking the empty code makes onComboDialogReturn build a list of all
		// codes.
		_arrComboSAL_CHRG_CD = BonaCommUtil.getWheelComboData(cd.selectAll(this),"SAL_CHRG_CD", "SAL_CHRG_NM");
		_arrComboSAL_CHRG_CD.add(new Entity_Combo("ＩＤ", "" + BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID)));	
		_arrComboSAL_CHRG_CD.add(new Entity_Combo("","전체"));
		
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", 		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("NODE_CODE",		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("gv_userId",		BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		// Date Setting
		_reqMgr.setHeaderAttribute("SDT", 			BonaDateUtil.getDate().substring(0,8));
		_reqMgr.setHeaderAttribute("EDT", 			BonaDateUtil.getDate().substring(0,8));
		// The default charge code is the first list entry; if the local table added no entries,
		// that entry is ＩＤ.
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", 	_arrComboSAL_CHRG_CD.get(0).getCode());
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM",	_arrComboSAL_CHRG_CD.get(0).getData());
		_reqMgr.setHeaderAttribute("FG", 			_arrComboFG.get(searchOption1).getCode());
		_reqMgr.setHeaderAttribute("FG_NM",			_arrComboFG.get(searchOption1).getData());
		_reqMgr.setHeaderAttribute("ORDER", 		_arrEntityComboOrder.get(searchOption2).getCode());
		_reqMgr.setHeaderAttribute("ORDER_NM",		_arrEntityComboOrder.get(searchOption2).getData());
	}

	private void loadViewFromHeader() {
		// Dates are kept unformatted in _reqMgr and formatted only for display.
		_edtSDT.setText(		BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("SDT")));
		_edtEDT.setText(		BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("EDT")));
		_edtSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		_edtFG.setText(			_reqMgr.getHeaderAttributeToString("FG_NM"));
		_cboORDER.setText(		_reqMgr.getHeaderAttributeToString("ORDER_NM"));
	}
	
	private void loadViewFromData() {
		// There is nothing to show before the first reply; this check also covers a rotation that
		// happens before any search finished.
		if (_resMgr == null) return;
		// FG "1" uses the flat ListView. Any other FG value builds customer groups for the
		// ExpandableListView.
		if (_reqMgr.getHeaderAttributeToString("FG").equals("1")) {
			try {
				// A reply that cannot be turned into entities shows an empty list instead of
				// stopping.
				_arrEntityMaster_01 = BonaStringUtil.getJasonToEntity(_resMgr.getJSONString(), Entity_DA477T0I01_01.class);
			} catch (Exception e) {
				e.printStackTrace();
				_arrEntityMaster_01 = new ArrayList<Entity_DA477T0I01_01>();
			}
			_layList1.setVisibility(View.VISIBLE);
			_layList2.setVisibility(View.GONE);			
			
			_adapter1 = new ul_adapter_activity_da477t0i01_01(this, _arrEntityMaster_01, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_12"));
			_listView.setAdapter(_adapter1);
		} else {
			_layList1.setVisibility(View.GONE);
			_layList2.setVisibility(View.VISIBLE);
			_arrEntityMaster_02 = new ArrayList<Entity_DA477T0I01_02_Group>();
			
			Entity_DA477T0I01_02_Group entityGroup = new Entity_DA477T0I01_02_Group();
			
			int tmpFULL_VES_QTY=0, tmpEMPTY_VES_QTY=0, tmpEMPTY_BOT_QTY=0;
			long total_TOT_AMT=0, total_RETRV_AMT=0, total_FEE_AMT=0;
			
			// Rows are grouped by runs of equal CUST_CD, so the reply is expected to list each
			// customer's rows together. For example, rows with CUST_CD A, A, B give group A with
			// two children and group B with one. If A appears again after B, it becomes a third
			// group. An empty reply gives no groups.
			for(int i = 0; i < _resMgr.getRowCount(); i++ ) {
				_resMgr.setRowPosition(i);
				
				if(_arrEntityMaster_02.size() > 0) {
					System.out.println(_arrEntityMaster_02.get(_arrEntityMaster_02.size()-1).getCUST_CD() + ":" +_resMgr.getRowAttributeToString("CUST_CD"));
				}
				//처음이거나 master size가 zero size 일때(group이 고정된 값인데 master size 가 0일일 때 obj 값을 넣는 갯수가 없어서 에러 발생)
				if(i== 0 || (_arrEntityMaster_02.size() > 0 && !entityGroup.getCUST_CD().equals(_resMgr.getRowAttributeToString("CUST_CD")))) {
					entityGroup = new Entity_DA477T0I01_02_Group();
					entityGroup.setCUST_CD(_resMgr.getRowAttributeToString("CUST_CD"));
					entityGroup.setCUST_NM(_resMgr.getRowAttributeToString("CUST_NM"));
				}
				entityGroup.getCHILD().add(new Entity_DA477T0I01_02_Child(
						_resMgr.getRowAttributeToString("LEND_ITM_CD"),
						_resMgr.getRowAttributeToString("LEND_ITM_NM"),
						_resMgr.getRowAttributeToLong	("RETRV_AMT"),
						_resMgr.getRowAttributeToLong	("FEE_AMT"),
						_resMgr.getRowAttributeToLong	("TOT_AMT"),
						_resMgr.getRowAttributeToInt	("FULL_VES_QTY"),
						_resMgr.getRowAttributeToInt	("EMPTY_VES_QTY"),
						_resMgr.getRowAttributeToInt	("EMPTY_BOT_QTY")
					));
				
				//sum값 설정
				tmpFULL_VES_QTY		+= _resMgr.getRowAttributeToInt("FULL_VES_QTY");
				// These running totals cover only the open group and are cleared when it closes.
				// The labels at the top use whole-reply sums from loadViewFromSum instead.
				tmpEMPTY_VES_QTY	+= _resMgr.getRowAttributeToInt("EMPTY_VES_QTY");
				tmpEMPTY_BOT_QTY	+= _resMgr.getRowAttributeToInt("EMPTY_BOT_QTY");
				total_TOT_AMT		+= _resMgr.getRowAttributeToLong("TOT_AMT");
				total_RETRV_AMT		+= _resMgr.getRowAttributeToLong("RETRV_AMT");
				total_FEE_AMT		+= _resMgr.getRowAttributeToLong("FEE_AMT"); 
				
				//Group Sum
				if(i != _resMgr.getRowCount() -1) {
					//Index 이동
					_resMgr.setRowPosition(i+1);
					//다음 데이터가 같은지
					System.out.println(entityGroup.getCUST_CD() +"|"+_resMgr.getRowAttributeToString("CUST_CD"));
					// The look-ahead moves the row position to i+1, and the next iteration sets it
					// again, so no row is skipped. If the next row has another customer, the open
					// group receives its totals and is added to the list.
					if(!entityGroup.getCUST_CD().equals(_resMgr.getRowAttributeToString("CUST_CD"))) {

						entityGroup.setFULL_VES_QTY	(tmpFULL_VES_QTY);
						entityGroup.setEMPTY_VES_QTY(tmpEMPTY_VES_QTY);
						entityGroup.setEMPTY_BOT_QTY(tmpEMPTY_BOT_QTY);
						entityGroup.setTOT_AMT		(total_TOT_AMT);
						entityGroup.setRETRV_AMT	(total_RETRV_AMT);
						entityGroup.setFEE_AMT		(total_FEE_AMT);

						_arrEntityMaster_02.add(entityGroup);
						//항목 바뀌었으니 초기화
						tmpFULL_VES_QTY=0; tmpEMPTY_VES_QTY=0; tmpEMPTY_BOT_QTY=0;
						total_TOT_AMT=0; total_RETRV_AMT=0; total_FEE_AMT=0;
					}
				} else {
					//Group Sum
					entityGroup.setFULL_VES_QTY	(tmpFULL_VES_QTY);
					entityGroup.setEMPTY_VES_QTY(tmpEMPTY_VES_QTY);
					entityGroup.setEMPTY_BOT_QTY(tmpEMPTY_BOT_QTY);
					entityGroup.setTOT_AMT		(total_TOT_AMT);
					entityGroup.setRETRV_AMT	(total_RETRV_AMT);
					entityGroup.setFEE_AMT		(total_FEE_AMT);					
					
					// The last row always closes the open group, so the final customer is added
					// even though no boundary follows it.
					_arrEntityMaster_02.add(entityGroup);
				}
			}//list for End	
			
			_adapter2 = new ul_adapter_activity_da477t0i01_02(this, _arrEntityMaster_02, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_08"), BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_12"));
			// A new adapter is set on each load, so the group and child lists always reflect the
			// latest reply.
			_eListView.setAdapter(_adapter2);
			// Only mode 3 expands every group so its item rows show; mode 2 leaves the groups
			// collapsed.
			if(_reqMgr.getHeaderAttributeToString("FG").equals("3")) {
				// 거래처별 품목이면 그룹을 모두 펼침
				for(int i=0; i< _arrEntityMaster_02.size();i++) {
					_eListView.expandGroup(i);
				}
			}
		}
		// Both branches end here, so the totals labels refresh on each load, including an empty
		// one.
		loadViewFromSum();
	}

	private void loadViewFromSum() {
		// -- top Label setting
		int fullVesQty = _resMgr.getIntSum("FULL_VES_QTY");
		int emptyVesQty = 0;

		if(_reqMgr.getHeaderAttributeToString("FG").equals("1")) {
			emptyVesQty = _resMgr.getIntSum("EMPTY_BOX_QTY");
		} else {
			emptyVesQty = _resMgr.getIntSum("EMPTY_VES_QTY");
		}

		int emptyBotQty = _resMgr.getIntSum("EMPTY_BOT_QTY");

		// The three amounts are shown with thousands commas; the three counts are shown as plain
		// integers.
		_tvRetrvSum	.setText("보증금:"	+ BonaNumberUtil.longToStringComma(_resMgr.getLongSum("RETRV_AMT")));
		_tvQtySum	.setText("입:"		+ fullVesQty + " " + "용:" + emptyVesQty + " "	+ "공:" + emptyBotQty);
		_tvFeeSum	.setText("수수료:"	+ BonaNumberUtil.longToStringComma(_resMgr.getLongSum("FEE_AMT")));
		_tvTotSum	.setText("합계:"		+ BonaNumberUtil.longToStringComma(_resMgr.getLongSum("TOT_AMT")));
	}
	

	@Override
	public void onComboDialogReturn(String code, String data, String data2, String tag) {
		//Recive Info update to request data		
		if(tag.equals("SAL_CHRG_CD")) {
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", code);
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", data);
			//전체일 경우 디폴트 값을 배열에서 담아준다.
			if(code.equals("")) {
				// The "전체" entry has an empty code, so every code in the picker list is joined
				// with "','" and sent as SAL_CHRG_CD instead.
				StringBuilder temp = new StringBuilder();
				// Lists of one or two codes are joined directly, for example A and B give A','B.
				if(_arrComboSAL_CHRG_CD.size() == 1) {
					temp.append(_arrComboSAL_CHRG_CD.get(0).getCode());	
				} else if(_arrComboSAL_CHRG_CD.size() == 2) {
					temp.append(_arrComboSAL_CHRG_CD.get(0).getCode());
					temp.append("','");
					temp.append(_arrComboSAL_CHRG_CD.get(1).getCode());
				} else {
					// For longer lists, the first and last codes are appended bare and each middle
					// code is wrapped in "','" on both sides: codes A, B and C give A','B','C.
					for(int i =0; i < _arrComboSAL_CHRG_CD.size(); i++) {
						if(i == 0) {
							temp.append(_arrComboSAL_CHRG_CD.get(0).getCode());
						} else if(i == _arrComboSAL_CHRG_CD.size()-1){
							temp.append(_arrComboSAL_CHRG_CD.get(i).getCode());
						} else {
							temp.append("','"+_arrComboSAL_CHRG_CD.get(i).getCode()+"','");
						}						
					}
				}
				// SAL_CHRG_NM keeps the 전체 label while the code holds the joined string. Reopening
				// the picker passes that joined string as the current code.
				_reqMgr.setHeaderAttribute("SAL_CHRG_CD", temp.toString());
			}
			_edtSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		} else if(tag.equals("FG")) {
			_reqMgr.setHeaderAttribute("FG",		code);
			_reqMgr.setHeaderAttribute("FG_NM",		data);
			_edtFG.setText(data);		
			// The FG and ORDER choices are saved under the keys initVariables reads on the next
			// start; the charge code choice is not saved.
			Dal_UserOption dov = new Dal_UserOption();
			dov.update(this, code, "DA477T0I01_CONN_01", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		} else if(tag.equals("ORDER")) {
			_reqMgr.setHeaderAttribute("ORDER",		code);
			_reqMgr.setHeaderAttribute("ORDER_NM",	data);
			_cboORDER.setText(data);
			Dal_UserOption dov = new Dal_UserOption();
			dov.update(this, code, "DA477T0I01_CONN_02", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		} 
		// Every picker return re-runs the search, whatever its tag.
		search();
	}

	@Override
	public void onDateDialogReturn(String dateStr, String retDateStr, String tag) {
		//Recive Info update to request data		
		if(tag.equals("SDT")) {
			_edtSDT.setText(retDateStr);
			// dateStr is the raw value sent to the server; retDateStr is only the text shown in
			// the field.
			_reqMgr.setHeaderAttribute("SDT", dateStr);
		} else if(tag.equals("EDT")) {
			_edtEDT.setText(retDateStr);
			_reqMgr.setHeaderAttribute("EDT", dateStr);
		}
		search();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.edt_da477t0i01_SDT) {			
			// The tag passed to the dialog comes back in onDateDialogReturn and selects which
			// bound is changed.
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttribute("SDT").toString(), "SDT");
			_cdDate.show();
		} else if (v.getId() == R.id.edt_da477t0i01_EDT) {
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttribute("EDT").toString(), "EDT");
			_cdDate.show();
		} else if (v.getId() == R.id.edt_da477t0i01_SAL_CHRG_CD) {
			_cdSalChrgCd = new Cd_WheelCombo(this, _arrComboSAL_CHRG_CD, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
			_cdSalChrgCd.show();	
		} else if (v.getId() == R.id.edt_da477t0i01_FG) {
			_cdFg = new Cd_WheelCombo(this, _arrComboFG, _reqMgr.getHeaderAttributeToString("FG"), "FG");
			_cdFg.show();
		} else if (v.getId() == R.id.btn_da477t0i01_PRINT) {
			// Missing print authority only shows a toast; the screen stays open.
			if(_formAuth.isPrintAuth(this) == false) {
				showToast("출력권한이 없습니다.");
				return;
			}
			// Printing needs a reply with at least one row.
			if(_resMgr == null || _resMgr.getRowCount() == 0) {
				showAlert("출력할 내용이 없습니다.");
				return;
			}
			if(_printerUtil == null) {
				// The printer helper is created once, receives _handler and the print button, is
				// reused for later prints and is released in onDestroy.
				_printerUtil = new BonaPrintUtil(Activity_DA477T0I01.this, _handler, _btnPRINT);
			}
			goPrint();
		} else if (v.getId() == R.id.cbo_da477t0i01_ORDER) {
			_cdCombo = new Cd_WheelCombo(Activity_DA477T0I01.this, _arrEntityComboOrder, _reqMgr.getHeaderAttributeToString("ORDER"), "ORDER");
			_cdCombo.show();
		}
	}

	private void goPrint() {
		// The print steps run on a worker thread in a fixed order: clear the buffer, disable the
		// print button, print the body, the footer, then feed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				// The body is printed by constructing printDA477T0I01 with the request, the reply
				// and the grouped list; the instance is not kept.
				new printDA477T0I01(Activity_DA477T0I01.this, _printerUtil, _reqMgr, _resMgr, _arrEntityMaster_02);
				printHeaderFooter headerFooter = new printHeaderFooter();
				headerFooter.printFooter(Activity_DA477T0I01.this, _printerUtil);
				_printerUtil.feed();
			}
		}).start();
	}

	private void search() {
		// The progress dialog is hidden either by _handler when the reply arrives or by the catch
		// block below.
		showProgressDialog("디오니소스 서버 조회중...");
		Thread _th = new Thread(new Runnable() {
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					// The ＩＤ code selects service da477t0i01_s03; every other code, including a
					// joined list, goes to da477t0i01_s01.
					if(_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD").equals("ＩＤ")) {
						msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da477t0i01_s03", _reqMgr.getJSONString());
					} else {
						msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da477t0i01_s01", _reqMgr.getJSONString());
					}
					
					
					// The reply reaches the UI thread only through _handler, which parses it and
					// rebuilds the views.
					_handler.sendMessage(msg);
				} catch (Exception e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		});
		_th.start();		
	}

	/**
	 * Both IActivity_Bluetooth callbacks are empty, so choosing or dismissing a device changes
	 * nothing on this screen.
	 */
	@Override
	public void onBluetoothDismiss(String address) {
	}

	@Override
	public void onBluetoothDeviceReturn(BluetoothDevice result, String address) {
	}

}
