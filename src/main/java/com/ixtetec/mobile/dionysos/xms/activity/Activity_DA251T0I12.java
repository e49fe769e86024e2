/*
 * Queries a remote server for per-item sales summaries and shows them in an expandable list with
 * footer totals, and can print the result. The query is filtered by a date range, a sales-rep
 * code, a mode ("반품분할"/"통합조회") and a sort order. Every filter value lives as a header attribute of
 * _reqMgr. Each filter change writes that header, updates the field's text and calls searchMaster,
 * which runs the network call on a worker thread and posts the reply to _handler. _handler parses
 * the reply into _resMgr and calls loadViewFromData, which builds the group entities, adapter and
 * totals. Printing reads the same _reqMgr and _resMgr on another worker thread.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I12_Child;
import com.ixtetec.mobile.dionysos.xms.entity.report.Entity_DA251T0I12_Group;
import com.ixtetec.mobile.dionysos.xms.report.printDA251T0I12;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0i12;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Listens for clicks on the filter fields and the print button, and for item clicks on the
 * expandable list; dialog results arrive through the overridden on...DialogReturn callbacks.
 */
public class Activity_DA251T0I12 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Filter fields are EditTexts used as tap targets that open wheel dialogs; they show display
	 * text only, while the codes sent to the server live in _reqMgr.
	 */
	EditText  _calSAL_SDT, _calSAL_EDT, _cboSAL_CHRG_CD, _cboGUBUN, _cboORDER;
	TextView _edtTOT_AMT, _edtTOT_CNT;
	Button _btnPRINT;
	ExpandableListView _eListView;
	ul_adapter_activity_da251t0i12 _adapter;

	Cd_WheelCombo _cdCombo;
	Cd_WheelDate _cdDate;

	/**
	 * Rebuilt from scratch on every loadViewFromData call, one group per response row.
	 */
	ArrayList<Entity_DA251T0I12_Group> _arrEntityMaster;
	/**
	 * Sales-rep choices from the local database, followed by a final "전체" entry whose code is
	 * empty.
	 */
	ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;
	ArrayList<Entity_Combo> _arrEntityComboGubun;
	ArrayList<Entity_Combo> _arrEntityComboOrder;
	
	/**
	 * searchOption1 is a zero-based index into _arrEntityComboGubun, taken from the stored option
	 * minus one; searchOption2 indexes _arrEntityComboOrder directly.
	 */
	int searchOption1, searchOption2; 
	
	BonaPrintUtil _printerUtil;

	// ============================== Slide Flicking Menu
	// ========================================
	LinearLayout _chartPanel, _slidingPanel, _menuPanel;
	RelativeLayout _headerPanel;
	boolean _isExpanded;
	/**
	 * Three quarters of the screen width, e.g. 1080 px gives 810.
	 */
	int _panelWidth;
	ImageView _menuViewButton;
	LinearLayout.LayoutParams _chartPanelParameters, _headerPanelParameters;
	FrameLayout.LayoutParams _slidingPanelParameters, _menuPanelParameters;
	DisplayMetrics _metrics;
	
	/**
	 * Its header attributes (SDT, EDT, SAL_CHRG_CD/NM, GUBUN, ORDER/NM, gv_dbUid, NODE_CODE) are
	 * the request sent as JSON by searchMaster and the labels used by goPrint.
	 */
	BonaJsonManager _reqMgr;
	// 서버 조회 결과를 저장할 Json Object
	BonaJsonManager _resMgr;

	/**
	 * Message code used by searchMaster to route the server reply into _handler.
	 */
	final int HANDLER_SEARCH_MASTER = 1;

	long sumAmt = 0;
	long grntAmt = 0;
	long retrvAmt = 0;
	long totAmt = 0;
	long slipAmt = 0;
	long cardAmt = 0;
	long cashAmt = 0;
	long crdAmt = 0;

	BonaFormAuth _formAuth = new BonaFormAuth();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
		loadViewFromHeader();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Without select permission the first search is skipped; the EXIT_ACTIVITY tag makes
		// onAlertDialog close the screen.
		if(!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
			return;
		}
		
		searchMaster();
	}

	// 레이아웃 초기화. 사이즈 조절이 필요할때는 개별로 호출한다.
	public void initLayout() {
		setContentView(R.layout.activity_da251t0i12);

		_calSAL_SDT = (EditText) findViewById(R.id.cal_da251t0i12_SAL_SDT);
		_calSAL_EDT = (EditText) findViewById(R.id.cal_da251t0i12_SAL_EDT);
		_cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da251t0i12_SAL_CHRG_CD);
		_cboGUBUN = (EditText) findViewById(R.id.cbo_da251t0i12_GUBUN);
		_cboORDER = (EditText) findViewById(R.id.cbo_da251t0i12_ORDER);
		_edtTOT_AMT = (TextView) findViewById(R.id.tv_da251t0i12_TOT_AMT);
		_edtTOT_CNT = (TextView) findViewById(R.id.tv_da251t0i12_TOT_QTY);
		_btnPRINT = (Button) findViewById(R.id.btn_da251t0i12_PRINT);
		
		_calSAL_SDT.setOnClickListener(this);
		_calSAL_EDT.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener(this);
		_cboGUBUN.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);
		_cboORDER.setOnClickListener(this);

		_eListView = (ExpandableListView) findViewById(R.id.elv_da251t0i12);

		_metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(_metrics);
		_panelWidth = (int) (_metrics.widthPixels * 0.75);

		// 상단 메뉴 Panel
		_headerPanel = (RelativeLayout) findViewById(R.id.lay_da251t0i12_menu_header);
		_headerPanelParameters = (LinearLayout.LayoutParams) _headerPanel.getLayoutParams();
		// Both panels are forced to the full screen width.
		_headerPanelParameters.width = _metrics.widthPixels;
		_headerPanel.setLayoutParams(_headerPanelParameters);

		_slidingPanel = (LinearLayout) findViewById(R.id.lay_da251t0i12_main_slide_panel);
		_slidingPanelParameters = (FrameLayout.LayoutParams) _slidingPanel.getLayoutParams();
		_slidingPanelParameters.width = _metrics.widthPixels;
		_slidingPanel.setLayoutParams(_slidingPanelParameters);

		_eListView.setOnItemClickListener(this);
	}
	
	/**
	 * Builds the combo lists, restores the saved mode and order, and sets the initial request
	 * header.
	 */
	private void iniVariables() {
		
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this),  "SAL_CHRG_CD", "SAL_CHRG_NM");
		// Appended after the database rows, so index 0 at the SAL_CHRG_CD header below is the
		// first database rep, or "전체" only when the table is empty.
		_arrEntityComboSalChrgCd.add(new Entity_Combo("", "전체"));
		_arrEntityComboGubun = new ArrayList<Entity_Combo>();
		_arrEntityComboGubun.add(new Entity_Combo("1", "반품분할"));
		_arrEntityComboGubun.add(new Entity_Combo("2", "통합조회"));
		_arrEntityComboOrder = new ArrayList<Entity_Combo>();
		_arrEntityComboOrder.add(new Entity_Combo("0", "코드")); 
		_arrEntityComboOrder.add(new Entity_Combo("1", "명"));
		
		// A stored "2" gives index 1, "통합조회" with code "2". A stored "0" gives -1, which is
		// clamped to 0 and written back as "1". Both options must parse as integers, and the order
		// option must be 0 or 1 to index its two-entry list.
		searchOption1 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA251T0I12_CONN_01"))-1;
		searchOption2 = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(this, "DA251T0I12_CONN_02"));
		System.out.println("searchOption1 : " + searchOption1);
		if(searchOption1 < 0 ) {
			searchOption1 = 0;
			new Dal_UserOption().update(this, "1", "DA251T0I12_CONN_01", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		}
		
		_reqMgr = new BonaJsonManager();
		_resMgr = new BonaJsonManager();
		
		// Both dates start as the first eight characters of BonaDateUtil.getDate(); goPrint later
		// slices exactly these eight characters.
		_reqMgr.setHeaderAttribute("SDT", BonaDateUtil.getDate().substring(0, 8));
		_reqMgr.setHeaderAttribute("EDT", BonaDateUtil.getDate().substring(0, 8));
		_reqMgr.setHeaderAttribute("gv_dbUid",
				BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("NODE_CODE",
				BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));	
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", _arrEntityComboSalChrgCd.get(0).getCode());
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM", _arrEntityComboSalChrgCd.get(0).getData());
		_reqMgr.setHeaderAttribute("GUBUN", _arrEntityComboGubun.get(searchOption1).getCode());
		_reqMgr.setHeaderAttribute("ORDER", _arrEntityComboOrder.get(searchOption2).getCode());
		_reqMgr.setHeaderAttribute("ORDER_NM", _arrEntityComboOrder.get(searchOption2).getData());
		// The printer helper gets _handler, through which print results come back, and the print
		// button it enables and disables.
		_printerUtil = new BonaPrintUtil(this, _handler, _btnPRINT);
	}
	
	// Header 정보들을 뷰에 할당
	private void loadViewFromHeader() {
		this._calSAL_SDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("SDT")));
		_calSAL_EDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("EDT")));
		_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		_cboORDER.setText(_reqMgr.getHeaderAttributeToString("ORDER_NM"));
		// Shown as "[code]name", e.g. "[1]반품분할".
		_cboGUBUN.setText("[" + _arrEntityComboGubun.get(searchOption1).getCode() + "]" + _arrEntityComboGubun.get(searchOption1).getData());

	}

	// Data 정보들을 뷰에 할당
	private void loadViewFromData() {
		// Shows a toast and leaves the list untouched when there is no response manager.
		if(_resMgr == null) { 
			Toast.makeText(this, "조회된 자료가 없습니다.", Toast.LENGTH_SHORT).show();
			return; 
		}
		
		_arrEntityMaster = new ArrayList<Entity_DA251T0I12_Group>();
		ul_adapter_activity_da251t0i12 adapter;

		// Walks the response rows with the manager's row cursor. Each row becomes a group, and
		// child lines are added only for non-zero amounts, in the order supply, VAT, container
		// deposit, bottle deposit, total. For example, SUPP_AMT 1000, VAT_AMT 100, no deposits and
		// TOT_AMT 1100 give three children.
		for (int i = 0; i < _resMgr.getRowCount(); i++) {
			_resMgr.setRowPosition(i);

			Entity_DA251T0I12_Group master = new Entity_DA251T0I12_Group();
			master.setITM_CD(_resMgr.getRowAttributeToString("ITM_CD"));
			master.setITM_NM(_resMgr.getRowAttributeToString("ITM_NM"));
			master.setSTND(_resMgr.getRowAttributeToString("STND"));
			master.setUZ_FG_NM(_resMgr.getRowAttributeToString("UZ_FG_NM"));
			master.setBOX_QTY(BonaNumberUtil.jsonAttrToInt(_resMgr.getRowAttribute("BOX_QTY")));
			master.setBOTL_QTY(BonaNumberUtil.jsonAttrToInt(_resMgr.getRowAttribute("BOTL_QTY")));
			master.setTOT_AMT(BonaNumberUtil.jsonAttrToLong(_resMgr.getRowAttribute("TOT_AMT")));
			
			int totBoxQty = master.getBOX_QTY();
			int totBotlQty = master.getBOTL_QTY();
			
			long suppAmt = BonaNumberUtil.jsonAttrToLong(_resMgr.getRowAttribute("SUPP_AMT"));
			if (suppAmt != 0)  master.getCHILD().add(new Entity_DA251T0I12_Child("공급가",suppAmt));
			long vatAmt = BonaNumberUtil.jsonAttrToLong(_resMgr.getRowAttribute("VAT_AMT"));
			if (vatAmt != 0) master.getCHILD().add(new Entity_DA251T0I12_Child("부가세",vatAmt));
			long boxAmt = BonaNumberUtil.jsonAttrToLong(_resMgr.getRowAttribute("BOX_GRNT_AMT"));
			if (boxAmt != 0) master.getCHILD().add(new Entity_DA251T0I12_Child("용기보증금",boxAmt));
			long botAmt = BonaNumberUtil.jsonAttrToLong(_resMgr.getRowAttribute("BOTL_GRNT_AMT"));
			if (botAmt != 0) master.getCHILD().add(new Entity_DA251T0I12_Child("공병보증금",botAmt));
			// This local totAmt shadows the field of the same name; the field is not changed here.
			long totAmt = BonaNumberUtil.jsonAttrToLong(_resMgr.getRowAttribute("TOT_AMT"));
			if (totAmt != 0) master.getCHILD().add(new Entity_DA251T0I12_Child("합계",totAmt));
			
			_arrEntityMaster.add(master);
			
		}

		// A new adapter is made on each load, receiving the stored DA251T0R01_10 option string as
		// is.
		adapter = new ul_adapter_activity_da251t0i12(this, _arrEntityMaster, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10"));
		_eListView.setAdapter(adapter);
		_adapter = adapter;
		
		loadViewFromSum();
		
		if(_resMgr.getRowCount() > 0) {
			// Re-applies the adapter's selected row through onItemClick with null parent and view,
			// but only when rows exist.
			onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
		}
	}

	// 하단에 토탈 정보를 할당
	private void loadViewFromSum() {
		// Sums are taken over the group entities by field name, and the box and bottle counts show
		// as "BOX:n / EA:m".
		long amt = BonaNumberUtil.getLongSum(_arrEntityMaster, "TOT_AMT");
		long boxQty = BonaNumberUtil.getIntSum(_arrEntityMaster, "BOX_QTY");
		long botlQty = BonaNumberUtil.getIntSum(_arrEntityMaster, "BOTL_QTY");
		_edtTOT_AMT.setText("합계" + " : " + BonaNumberUtil.longToStringComma(amt) + "원");
		_edtTOT_CNT.setText("BOX"+":" + boxQty + " / EA"+":" + botlQty);
		
	}

	// 디오니소스 서버 마스터 데이터 조회
	private void searchMaster() {
		// The progress dialog is hidden in _handler when the reply arrives. _reqMgr is serialized
		// on the worker thread, so its values at that moment are the ones sent.
		showProgressDialog("디오니소스 서버 조회중...");
		System.out.println("GUBUN : " + _reqMgr.getHeaderAttributeToString("GUBUN"));
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					// BonaFspNet.transaction returns a String array that _handler reads as the raw
					// reply.
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), 
							"xps", "da251t0i12_s01", _reqMgr.getJSONString());					
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					// On an encoding failure no message is posted, so the dialog is hidden here
					// instead.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs first for every message, so any reply clears the progress dialog.
			hideProgressDialog();

			switch (msg.what) {

			case HANDLER_SEARCH_MASTER: // 디오니소스(원격) 서버 조회 결과
				String[] res = (String[]) msg.obj;
				if (!checkRespMsg(res))
					return;
				// Only error code "0000" leads to parsing; any other code is shown in an alert and
				// the list keeps its old data.
				String errCode = BonaStringUtil.getErrorFromJson(res[0]);

				if (!errCode.equals("0000")) {
					showAlert(errCode);
					return;
				} else {
					try {
						// _resMgr is replaced only after a successful reply. A parse exception
						// shows "파싱 에러" instead.
						_resMgr = new BonaJsonManager(res[0]);
						loadViewFromData();
					} catch (Exception e) {
						e.printStackTrace();
						showAlert("파싱 에러 ");
					}
				}
				return;
				
				
			// Print message code; it starts a print through goPrint.
			case 6201: // 프린터 결과
				hideProgressDialog(); 
				goPrint();
				

				return;
			}

		}
	};

	@Override
	public void onClick(View v) {
		
		// Each picker opens on the current header value and gets the header key as its tag; the
		// chosen value returns through onDateDialogReturn or onComboDialogReturn under that tag.
		switch (v.getId()) {

		// 일자 정보
		case R.id.cal_da251t0i12_SAL_SDT:
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("SDT"), "SDT");
			_cdDate.show();
			break;

		case R.id.cal_da251t0i12_SAL_EDT:
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("EDT"), "EDT");
			_cdDate.show();
			break;
			
		// 영업담당 정보
		case R.id.cbo_da251t0i12_SAL_CHRG_CD:
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
			_cdCombo.show();
			break;
			
		case R.id.cbo_da251t0i12_GUBUN:
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboGubun, _reqMgr.getHeaderAttributeToString("GUBUN"), "GUBUN");
			_cdCombo.show();
			break;
			
		case R.id.cbo_da251t0i12_ORDER:
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboOrder, _reqMgr.getHeaderAttributeToString("ORDER"), "ORDER");
			_cdCombo.show();
			break;
			
		case R.id.btn_da251t0i12_PRINT:
			
			// Printing requires print permission and at least one loaded row.
			if(!_formAuth.isPrintAuth(this)) {
				showToast("출력권한이 없습니다.");
				return;
			}
			
			if(_resMgr == null || _resMgr.getRowCount() == 0 ) {
				showAlert("출력할 내용이 없습니다.");
			} else {
				goPrint();
			}
			break;

		}
	}

	/**
	 * Builds the rep and date labels, then prints on a worker thread.
	 */
	private void goPrint() {

		String sChrgNm = "[" + _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD") +"]"+ _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM");
		// For "전체" only the name is printed, since the code header may then hold a joined list of
		// codes.
		if (_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM").toString().equals("전체")){ 
			sChrgNm = _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM");
		} 
		// Uses characters 3–8 of the eight-character date as two-digit groups joined by hyphens,
		// dropping the first two characters.
		String sDate = _reqMgr.getHeaderAttributeToString("SDT").substring(2, 4) + "-" +
					   _reqMgr.getHeaderAttributeToString("SDT").substring(4, 6) + "-" +
					   _reqMgr.getHeaderAttributeToString("SDT").substring(6, 8);
		String eDate = _reqMgr.getHeaderAttributeToString("EDT").substring(2, 4) + "-" +
					   _reqMgr.getHeaderAttributeToString("EDT").substring(4, 6) + "-" +
					   _reqMgr.getHeaderAttributeToString("EDT").substring(6, 8);
		String date = sDate + " ~ " + eDate ;
		final String finalSalChrg = sChrgNm;
		final String finalDate = date;
		
		
		new Thread (new Runnable() {
			
			@Override
			public void run() {
				// Clears the printer buffer and disables the print button, then prints body,
				// footer and feed in that sequence on the worker thread.
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				new printDA251T0I12(Activity_DA251T0I12.this, finalSalChrg, finalDate, _printerUtil, _resMgr);
				printHeaderFooter _footer = new printHeaderFooter();
				_footer.printFooter(Activity_DA251T0I12.this, _printerUtil);
				_printerUtil.feed();
			}
	
		}).start();
		
		// Sent right after starting the thread, without waiting for the print to finish.
		_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
		
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		// Closes the screen for the no-permission alert, then still passes the event to the base
		// class.
		if (tag.equals("EXIT_ACTIVITY")) {
			finish();
		}
		
		super.onAlertDialog(dialog, which, tag);
		

	}

	@Override
	public void onDateDialogReturn(String value1, String value2, String key) {

		if (key.equals("SDT")) {
			_reqMgr.setHeaderAttribute("SDT", value1);
			_calSAL_SDT.setText(value2);
			searchMaster();
		} else if (key.equals("EDT")) {
			_reqMgr.setHeaderAttribute("EDT", value1);
			_calSAL_EDT.setText(value2);
			searchMaster();
		} 
	}

	@Override
	public void onComboDialogReturn(String code, String name, String codeName, String key) {
		System.out.println("asdasdasdasdasdsad :" + key +" : "+ code + ":" + name );
		if (key.equals("SAL_CHRG_CD")) {
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", code);
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", name);
			// An empty code means "전체", so the header gets every code in the combo list joined by
			// "','". With [A, B, ""] the loop gives "A" plus "','B','" plus "", that is
			// "A','B','"; with only [""] it gives "".
			if(code.equals("")) {
				StringBuilder strBu = new StringBuilder();
				if(_arrEntityComboSalChrgCd.size() == 1) {
					strBu.append(_arrEntityComboSalChrgCd.get(0).getCode());
				} else if(_arrEntityComboSalChrgCd.size() == 2) {
					strBu.append(_arrEntityComboSalChrgCd.get(0).getCode());
					strBu.append("','");
					strBu.append(_arrEntityComboSalChrgCd.get(1).getCode());
				} else {
					for(int i = 0; i < _arrEntityComboSalChrgCd.size(); i++) {
						if(i == 0) {
							strBu.append(_arrEntityComboSalChrgCd.get(0).getCode());
						} else {
							if(i == _arrEntityComboSalChrgCd.size()-1) {
								strBu.append(_arrEntityComboSalChrgCd.get(i).getCode());
							} else {
								strBu.append("','" + _arrEntityComboSalChrgCd.get(i).getCode() + "','");
							}
						}
					}
				}
				_reqMgr.setHeaderAttribute("SAL_CHRG_CD", strBu.toString());
			} 
			System.out.println("asdasdasdasdasdsad :" + code + ":" + _reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
			_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		} else if (key.equals("GUBUN")) {
			// Stores the code as is ("1" or "2"); iniVariables later subtracts one to get the list
			// index.
			_reqMgr.setHeaderAttribute("GUBUN", code);
			_cboGUBUN.setText(codeName);
			new Dal_UserOption().update(this, code, "DA251T0I12_CONN_01", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		} else if (key.equals("ORDER")) {
			_reqMgr.setHeaderAttribute("ORDER", code);
			_reqMgr.setHeaderAttribute("ORDER_NM", name);
			_cboORDER.setText(name);
			// Stores the order code ("0" or "1"), which iniVariables uses directly as the list
			// index.
			new Dal_UserOption().update(this, code, "DA251T0I12_CONN_02", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		} 
		searchMaster();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
			newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initLayout();
			loadViewFromHeader();
			loadViewFromData();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	// 엑션바에서 선택된 메뉴에 관한 이벤트
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (_printerUtil != null)
			_printerUtil.printerDestory();
		super.onDestroy();

	}

	// ===============아이템 클릭//===============
	@Override
	public void onListViewItemClick(String index, Object obj, String tag) {
	}
	@Override
	public void onQuantityCdDialogReturn(String index, String amt1, int amt2, int amt3, String tag) {
	}

	public void onNothingSelected() {

	}

	@Override
	public void onNumberCdDialogReturn(String index, long ret, String tag) {
	}

	@Override
	public void onDialogReturn(String amt1, String amt2) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		_adapter.setSelecteRow(position);
		
	}

	@Override
	public void onCommCdDialogReturn(String fromCode, String fromField, String toCode, String tag) {
	}

	@Override
	public void onSaleCustDialogReturn(String custCd, String custNm, String tel,
			String fax, String email, String cellNo, String addr) {
	}

}
