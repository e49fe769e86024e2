/*
 * Lists the sales, collection and slip records for one date and sales-rep filter fetched from the
 * server, and lets the user open, delete or batch-print the selected row or mark an external order
 * delivered. Every server call builds a JSON request with BonaJsonManager, runs
 * BonaFspNet.transaction on a new thread and posts the String[] reply to _handler under a
 * HANDLER_* code, so parsing and UI updates happen on the main thread. _reqMgr holds the search
 * filter shared by searchMaster, the dialogs and delete, and the adapter's selected row decides
 * which record every button acts on. Batch printing loops through _handler: each print-complete
 * message selects the next row with a sales number and fetches that sale. The delivery flow chains
 * a token request, a sale fetch, one REST patch per detail line, one server update per successful
 * patch and a fresh search.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;
import com.ixtetec.mobile.dionysos.xms.entity.smartorder.OrderNo.PatchOrdStat;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter_;
import com.ixtetec.mobile.dionysos.xms.report.printSale_;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientSo;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiSo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0i01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil_;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Both click listener interfaces are implemented here: onClick dispatches by view id and
 * onItemClick by list position.
 */
public class Activity_DA251T0I01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener{

	ListView _listView;
	/**
	 * Rows of the last master search. Each successful search replaces this with a new list, and
	 * most code indexes it with _adapter.getSelectedRow(), so the selection must stay inside its
	 * size.
	 */
	ArrayList<Entity_SearchMaster> _arrEntitySearchMaster;
	/**
	 * Sales-rep choices for the filter wheel, built from the local table, with an empty code
	 * appended last that stands for all reps.
	 */
	ArrayList<Entity_Combo> _arrEntityComboSalChrgCd;
	/**
	 * Ordering choices for the list: code "0" orders by slip number and "1" by customer name.
	 */
	ArrayList<Entity_Combo> _arrEntityComboOrder;
	ul_adapter_activity_da251t0i01_01 _adapter;

	EditText _calSAL_DT,_cboSAL_CHRG_CD, _cboSAL_CHRG_ORDER;
	Button _btnSALE,_btnRETRV,_btnPRINT,_btnDELETE,_btnSLIP;

	Cd_WheelDate _cdDate;
	Cd_WheelCombo _cdCombo, _cdComboOrder;

	BonaJsonManager _reqMgr;
	/**
	 * Printer utility bound to _handler and the print button; it is rebuilt after a rotation so
	 * that it uses the new button.
	 */
	BonaPrintUtil_ _printerUtil = null;

	// ::::::: PRINT 출력용 변수 ::::::::
	int printTotalCnt = 0;
	/**
	 * printTotalCnt above counts the rows that have a sales number when a batch starts; this field
	 * is the zero-based position of the record now printing, shown plus one in the progress text.
	 */
	int printSequenceCnt = 0;

	CheckBox _chkIconSwtich;

	private RestApiClientAuth retrofitClientAuth;
	private RestApiClientSo retrofitClientSo;
	private RestApiAuth apiAuth;
	private RestApiSo apiSo;

	/**
	 * Master and detail of the sale fetched last by number; both the print fetch and the delivery
	 * fetch fill them, so the two flows overwrite each other's data.
	 */
	Entity_SaleMaster _entitySaleMaster;
	ArrayList<Entity_SaleDetail> _arrEntitySaleDetail;

	Dal_UserOption _dalUserOption;
	/**
	 * Message codes for _handler, each naming the request whose reply it carries;
	 * Config.PRINTER_PRINT_COMPLETE shares the same switch, so these values must not equal it.
	 */
	final int HANDLER_SEARCH_MASTER = 1;
	final int HANDLER_SEARCH_CALL_FROM_SALE = 2;
	final int HANDLER_SEARCH_CALL_FROM_RETRV = 3;
	final int HANDLER_SEARCH_CALL_FROM_SLIP = 4;
	final int HANDLER_DELETE_MASTER = 5;
	final int HANDLER_SEARCH_FOR_PRINT = 6;
	final int HANDLER_UPD_GJDELI_SO = 7;
	final int HANDLER_UPD_GJDELI_ERP = 8;

	/**
	 * Static reference to the live instance, assigned in iniVariables.
	 */
	public static Activity_Base activity_DA251T0I01;
	BonaFormAuth _formAuth = new BonaFormAuth();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
		setNewReqManager();
		loadViewFromData();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if(!_formAuth.isSelectAuth(this)){
			showAlert("조회권한이 없습니다.","EXIT_ACTIVITY", false);
		}else{
			searchMaster();
		}
	}

	/**
	 * Inflates the layout and binds every view field and listener. onConfigurationChanged calls it
	 * again, which replaces all view fields, so their state must be set again afterwards.
	 */
	public void initLayout() {
		setContentView(R.layout.activity_da251t0i01);

		_calSAL_DT = (EditText) findViewById(R.id.cal_da251t0i01_SAL_DT);

		_cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da251t0i01_SAL_CHRG_CD);
		_cboSAL_CHRG_ORDER = (EditText) findViewById(R.id.cbo_da251t0i01_SAL_ORDER);

		_listView = (ListView) findViewById(R.id.lv_da251t0i01);
		_btnSALE = (Button) findViewById(R.id.btn_da251t0i01_SALE);
		_btnRETRV = (Button) findViewById(R.id.btn_da251t0i01_RETRV);
		_btnSLIP = (Button) findViewById(R.id.btn_da251t0i01_SLIP);
		_btnDELETE = (Button) findViewById(R.id.btn_da251t0i01_DELETE);
		_btnPRINT = (Button) findViewById(R.id.btn_da251t0i01_PRINT);
		_chkIconSwtich = (CheckBox) findViewById(R.id.chk_icon_switch);

		_calSAL_DT.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener(this);
		_cboSAL_CHRG_ORDER.setOnClickListener(this);

		_btnSALE.setOnClickListener(this);
		_btnRETRV.setOnClickListener(this);
		_btnSLIP.setOnClickListener(this);
		_btnDELETE.setOnClickListener(this);
		_btnPRINT.setOnClickListener(this);

		_listView.setOnItemClickListener(this);
	}

	private void iniVariables() {
		activity_DA251T0I01 = this;
		_dalUserOption = new Dal_UserOption();
		_arrEntitySearchMaster = new ArrayList<Entity_SearchMaster>();
		_arrEntityComboOrder = new ArrayList<Entity_Combo>();

		Dal_SalChrgCd dal = new Dal_SalChrgCd();
		// The empty-code entry added after the stored reps means all reps; onComboDialogReturn
		// expands it into the stored codes.
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(dal.selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");
		_arrEntityComboSalChrgCd.add(new Entity_Combo("", "전체"));

		_arrEntityComboOrder.add(new Entity_Combo("0","전표번호"));
		_arrEntityComboOrder.add(new Entity_Combo("1","매출처명"));

		String SaleDateFixYN = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505"); //기준일자 수정모드
		// System option A505 of "0" or "Y" locks the date field in grey, so the user cannot change
		// the search date; restoreViewState repeats the same test after a rotation.
		if(SaleDateFixYN.equals("0")){	//자동
			_calSAL_DT.setEnabled(false);
			_calSAL_DT.setTextColor(Color.GRAY);
		}
		if(SaleDateFixYN.equals("Y")){
			_calSAL_DT.setEnabled(false);
			_calSAL_DT.setTextColor(Color.GRAY);
		}

		// The utility receives _handler, the handler on which the print-complete message that
		// drives batch printing is received.
		_printerUtil  = new BonaPrintUtil_(this, _handler, _btnPRINT);

		// A SALE_ICON_VIEW value of "0" leaves the icon switch off; any other value turns it on.
		String view = getPreferences("SALE_ICON_VIEW");

		if(view.equals("0")){
			_chkIconSwtich.setChecked(false);
		}else{
			_chkIconSwtich.setChecked(true);
		}
	}
	private void setNewReqManager() {	//BonaJsonManager를 초기화해야 하는 경우 LoadViewFromData 전에 호출해야 함,
		// Builds the default search header from the user keys in the local key table, today's date
		// taken as the first eight characters of BonaDateUtil.getDate(), and the sales rep in row
		// 1 of GLOBAL_DATA_SAL_CHRG_CD.
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("DT", BonaDateUtil.getDate().substring(0,8));

		String[] strSP = BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", strSP[0]);
		strSP = BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM", strSP[0]);

		// OPTION carries the saved ordering, "0" or "1"; searchMaster reads it again before every
		// request.
		String search_sale_slip_option = BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0I01.this, "DA251T0I01_02");
		_reqMgr.setHeaderAttribute("OPTION", search_sale_slip_option);

	}
	/**
	 * Builds a new adapter on the current list every time, because a search replaces
	 * _arrEntitySearchMaster with a new list object that an old adapter would not show. It also
	 * serves as the refresh after a delete and a rotation.
	 */
	private void loadViewFromData() {

		_calSAL_DT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("DT")));
		_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));


		// Only OPTION "0" shows the slip-number label; any other value shows the customer-name
		// label.
		_cboSAL_CHRG_ORDER.setText(_reqMgr.getHeaderAttributeToString("OPTION").equals("0") ? "전표번호":"매출처명");
		// Option DA251T0R01_08 is passed to the adapter as its display type, together with the
		// icon preference.
		String type = BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_08");

		_adapter = new ul_adapter_activity_da251t0i01_01(this, _arrEntitySearchMaster, type, getPreferences("SALE_ICON_VIEW") );
		_listView.setAdapter(_adapter);

		// Each rebuild resets the selection to the SELECTED_ROW_POS extra, or 0 when there is
		// none, instead of keeping the row selected before; onItemClick then sets the button
		// states for that row.
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS",0));
		if(_arrEntitySearchMaster.size() > 0){
			onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
		}

		// This listener is registered again on every rebuild. The preference is written first, and
		// the stored value is then passed to the adapter, so the list and the saved setting agree.
		_chkIconSwtich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
			{
				if(isChecked)
				{
					setPreferences("SALE_ICON_VIEW","1");
				}
				else
				{
					setPreferences("SALE_ICON_VIEW","0");
				}

				_adapter.refreshView( getPreferences("SALE_ICON_VIEW") );
			}
		});

	}

	/** 1.Master 조회 **/
	private void searchMaster() {
		// Before each request, the ordering and ORDER_BY_SLIP options are read into _reqMgr again
		// so that changes take effect. The shared filter is then sent as da251t0i01_s01 on a
		// background thread, and the reply arrives under HANDLER_SEARCH_MASTER, where the progress
		// dialog is hidden.
		showProgressDialog("디오니소스 서버 조회중...");
		String search_sale_slip_option = BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0I01.this, "DA251T0I01_02");
		_reqMgr.setHeaderAttribute("OPTION", search_sale_slip_option);

		_reqMgr.setHeaderAttribute("ORDER_BY_SLIP", BonaLocalDBUtil.simpleSelectOption(this, "ORDER_BY_SLIP"));

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message  msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0i01_s01", _reqMgr.getJSONString() );
					_handler.sendMessage(msg);
				}catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	/** p1.조회 후 매출(판매/수거) 전반적 조회 **/
	private void searchSaleForPrint() {
		// This uses a new request instead of _reqMgr, so the screen filter is left unchanged. The
		// selected row's date, sales number and customer identify the sale, and serachFlag "1" is
		// sent as written. The reply arrives under HANDLER_SEARCH_FOR_PRINT, for which the handler
		// keeps the batch progress dialog open.
		final BonaJsonManager mgr = new BonaJsonManager();
		mgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		mgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		mgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

		// Needs a non-empty list and a valid selection; the batch code sets the selected row
		// before every call.
		mgr.setHeaderAttribute("DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT());
		mgr.setHeaderAttribute("NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_NO());
		mgr.setHeaderAttribute("CUST_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_CD());
		mgr.setHeaderAttribute("serachFlag", "1");

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message  msg = new Message();
					msg.what = HANDLER_SEARCH_FOR_PRINT;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0e01_s01", mgr.getJSONString() );
					_handler.sendMessage(msg);
				}catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends the same sale fetch as searchSaleForPrint for the selected row, with the saved OPTION
	 * added. Its reply goes to HANDLER_UPD_GJDELI_SO, which patches each detail line. It runs only
	 * from onAuthSuccessReturn, after a token has been obtained.
	 */
	private void searchSaleForGjDeliComp() {
		Log.d("API CHECK", "searchSaleForGjDelicomp(): ");
		final BonaJsonManager mgr = new BonaJsonManager();
		mgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		mgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		mgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

		mgr.setHeaderAttribute("DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT());
		mgr.setHeaderAttribute("NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_NO());
		mgr.setHeaderAttribute("CUST_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_CD());
		mgr.setHeaderAttribute("serachFlag", "1");
		String search_sale_slip_option = BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0I01.this, "DA251T0I01_02");
		mgr.setHeaderAttribute("OPTION", search_sale_slip_option);

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message  msg = new Message();
					msg.what = HANDLER_UPD_GJDELI_SO;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0e01_s01", mgr.getJSONString() );
					_handler.sendMessage(msg);
				}catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(_reqMgr == null) return;
		if(!_reqMgr.getHeaderAttributeToString("DT").equals("")){
			if(!_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD").equals("")){
				if(BonaLocalDBUtil.simpleSelectVariable(this, "NEW_MASTER_INSERTED").equals("1")){
					searchMaster();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores rapid repeat taps before any dialog or screen opens.
		if(!multiClickCheck())return;
		switch (v.getId()) {
		case R.id.cal_da251t0i01_SAL_DT:
			// The date wheel opens at the current filter date, and its result returns through
			// onDateDialogReturn.
			_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("DT"));
			_cdDate.show();
			break;
		case R.id.cbo_da251t0i01_SAL_CHRG_CD:
			// The rep wheel opens at the current filter code; the tag SAL_CHRG_CD routes its
			// result in onComboDialogReturn.
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
			_cdCombo.show();
			break;

		case R.id.cbo_da251t0i01_SAL_ORDER:
			// The ordering wheel starts at the saved option; its result comes back under the tag
			// ORDER.
			_cdComboOrder = new Cd_WheelCombo(this, _arrEntityComboOrder, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0I01_02"), "ORDER");
			_cdComboOrder.show();
			break;

		case R.id.btn_da251t0i01_SALE:
			// With no rows there is nothing selected, so the button does nothing.
			if(_arrEntitySearchMaster.size() <= 0){
				return;
			}
			// A row without a sales number blocks new sales entry for a customer whose CUST_STAT
			// is not "1", but only when option DA150T0P01_04 is "1"; a row that already has a
			// sales number always opens.
			if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_NO().equals("") && BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_04").equals("1") && !_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_STAT().equals("1")){
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			// System option A502 must be "Y" to open sales slips at all.
			String strSp = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0I01.this, "A502");
			if(!strSp.equals("Y")){
				showAlert("매출전표에 대한 접근권한이 없습니다.");
				return;
			}

			Intent intentSale = new Intent(this, Activity_DA251T0E01.class);
			setExtraVariableData(intentSale);
			// The sales type of the row goes along so that the entry screen gets it together with
			// the TEMP_ variables.
			intentSale.putExtra("SAL_TYP", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_TYP());
			startActivity(intentSale);
			overridePendingTransition(R.anim.animation_up,R.anim.animation_none);
			break;
		case R.id.btn_da251t0i01_RETRV:	//수거전표(입고전표)
			if(_arrEntitySearchMaster.size() <= 0){
				return;
			}
			// Same customer-status rule as for sales, tested on the collection number and option
			// DA150T0P01_07.
			if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getRETRV_NO().equals("") && BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_07").equals("1") && !_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_STAT().equals("1")){
				showToast("정상 거래처가 아닙니다.");
				return;
			}

			Intent intentRetrv = new Intent(this, Activity_DA477T0E01.class);
			setExtraVariableData(intentRetrv);
			startActivity(intentRetrv);
			overridePendingTransition(R.anim.animation_up,R.anim.animation_none);
			break;
		case R.id.btn_da251t0i01_SLIP:
			if(_arrEntitySearchMaster.size() <= 0){
				return;
			}
			// Same rule again on the slip number, also controlled by option DA150T0P01_07.
			if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSLIP_NO().equals("") && BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_07").equals("1") && !_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_STAT().equals("1")){
				showToast("정상 거래처가 아닙니다.");
				return;
			}
			Intent intentSlip;
			intentSlip = new Intent(this, Activity_DA311T0E01.class);
			intentSlip.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The whole selected record is passed as an extra, in addition to the TEMP_ variables
			// that setExtraVariableData writes.
			intentSlip.putExtra("TEMPLIST",_arrEntitySearchMaster.get(_adapter.getSelectedRow()));
			setExtraVariableData(intentSlip);
			startActivity(intentSlip);
			overridePendingTransition(R.anim.animation_up,R.anim.animation_none);
			break;
		case R.id.btn_da251t0i01_DELETE:
			// Deletion passes five checks in order, and each failure stops with a message: delete
			// permission, a record not closed (checkClickable), A502 access, the local rep's
			// PDA_SAL_DEL_YN flag, and the today-only rule for the filter date.
			if(!_formAuth.isDeleteAuth(this)){ showToast("삭제권한이 없습니다."); return; }
			if(!checkClickable())return;

			String strSpTwo = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0I01.this, "A502");
			if(!strSpTwo.equals("Y")){
				showAlert("매출전표에 대한 접근권한이 없습니다.");
				return;
			}
			String salChrgPDA =  BonaLocalDBUtil.simpleSelectOne(Activity_DA251T0I01.this, "SELECT PDA_SAL_DEL_YN FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
			if(!salChrgPDA.equals("Y")){
				Toast.makeText(this, "매출 삭제 권한이 없습니다.", Toast.LENGTH_LONG).show();
				return;
			}
			if(!checkAuthPDAToday(_reqMgr.getHeaderAttributeToString("DT"))){
				showAlert("현재일만 등록/수정/삭제 가능합니다.");
				return;
			}
			// CARD_SLIP_OX "O" first asks about the card payment, and a yes there leads to the
			// same DELETE_ALL question, so a card-paid record needs two confirmations.
			if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCARD_SLIP_OX().equals("O")){
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "카드결제내역이 있습니다. 정말 삭제 하시겠습니까?", "DELETE_ALL_PRE_CARD");
			}else{
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "관련된 전표가 모두 삭제됩니다. 정말 삭제 하시겠습니까?", "DELETE_ALL");
			}
			break;
		case R.id.btn_da251t0i01_PRINT: //전체 출력

			if(!_formAuth.isPrintAuth(this)){
				showToast("출력권한이 없습니다.");
				return;
			}

			// Under the today-only rule, only closed or PDA-closed records may be printed for
			// another date. The catch covers an empty list or missing fields; the check is then
			// skipped, and the empty-list test below returns.
			try{
				if(!checkAuthPDAToday(_reqMgr.getHeaderAttributeToString("DT")) && !_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_CLOSED().equals("Y") && !_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_PDA_CLOSED().equals("Y")){
					showAlert("마감된 전표 / 해당일만\n출력할 수 있습니다.");
					return;
				}
			}catch (NullPointerException | IndexOutOfBoundsException e){ }

			if(_arrEntitySearchMaster.size() == 0){
				return;
			}

			// Only starts a confirmation; the batch itself begins in onAlertDialog under
			// PRINT_ALL.
			showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "일괄출력 기능을 실행하시겠습니까?", "PRINT_ALL");
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the selected row's date, three numbers, customer and rep data into the local variable
	 * table under TEMP_ keys, and puts both closed flags on the intent. Each navigation from this
	 * screen calls it before startActivity. The same DT is stored as the sales, collection and
	 * slip date.
	 */
	private void setExtraVariableData(Intent intent) {
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_NO() );

		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_RETRV_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_RETRV_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getRETRV_NO() );

		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SLIP_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SLIP_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSLIP_NO() );

		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_CD() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_NM", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_NM() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_STAT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_STAT() );

		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getRETRV_RCPT_AUTO_REFLCT_YN() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_CHRG_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_CHRG_CD() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_CHRG_NM", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_CHRG_NM() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_MGR_WH_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getMGR_WH_CD() );

		intent.putExtra("IS_CLOSED", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_CLOSED());
		intent.putExtra("IS_PDA_CLOSED", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_PDA_CLOSED());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!multiClickCheck())return;

		_adapter.setSelecteRow(position);
		if(_arrEntitySearchMaster.get(position).getSAL_TYP().equals("11")){	//수거(입고) 전표
			setDisableView(_btnRETRV);
			setDisableView(_btnDELETE);
		}else{
			setEnableView(_btnRETRV);
			setEnableView(_btnDELETE);
		}
	}

	@Override
	public void onListViewItemClick(String listVerticalBtnID, Object listPos, String str) {
		if(!multiClickCheck())return;
		System.out.println("mark Id :"+listVerticalBtnID);

		int position = ((Integer) listPos);
		_adapter.setSelecteRow(position);
		if(_arrEntitySearchMaster.get(position).getSAL_TYP().equals("11")){	//수거(입고) 전표
			setDisableView(_btnRETRV);
			setDisableView(_btnDELETE);
		}else{
			setEnableView(_btnRETRV);
			setEnableView(_btnDELETE);
		}

		if(listVerticalBtnID.equals("TAG_CLICK")){	//RFID 표시에 대한 처리

			if(str.equals("RFID")){
				// Outgoing only (TAG_OX "O", RETURN_TAG_OX "X") opens the outgoing RFID screen,
				// and return only opens the return screen; any other combination asks the user.
				if(_arrEntitySearchMaster.get(position).getTAG_OX().equals("O") && _arrEntitySearchMaster.get(position).getRETURN_TAG_OX().equals("X")){
					goRfidOut();
				}else if(_arrEntitySearchMaster.get(position).getTAG_OX().equals("X") && _arrEntitySearchMaster.get(position).getRETURN_TAG_OX().equals("O")){
					goRfidReturn();
				}else{
					// In the TAG_TRANS handling, the positive button means outgoing, the negative
					// means return, and the third button only cancels.
					showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC_CUSTOM, "출고, 반품이 모두 존재하는 전표입니다. 작업을 선택해 주십시오.", "출고", "반품", "취소", "TAG_TRANS", true);
				}

			}else if(str.equals("SALE")){

				// Opening the sales slip from a row also requires A502 to be "Y".
				String strSp = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0I01.this, "A502");
				if(!strSp.equals("Y")){
					showAlert("매출전표에 대한 접근권한이 없습니다.");
					return;
				}
				Intent goSale = new Intent(this,  Activity_DA251T0E01.class);
				setExtraVariableData(goSale);
				startActivity(goSale);
				overridePendingTransition(R.anim.animation_up,R.anim.animation_none);

			}else if(str.equals("RETRV")){

				Intent goRetrv = new Intent(this, Activity_DA477T0E01.class);
				setExtraVariableData(goRetrv);
				startActivity(goRetrv);
				overridePendingTransition(R.anim.animation_up,R.anim.animation_none);

			}else if(str.equals("SLIP")){

				Intent goSlip;
				goSlip = new Intent(this, Activity_DA311T0E01.class);
				goSlip.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setExtraVariableData(goSlip);
				startActivity(goSlip);


				overridePendingTransition(R.anim.animation_up,R.anim.animation_none);

			}else if(str.equals("GJ")) {
				// checkCallGJAPI receives the row's order number and date; only a true result
				// offers the delivery confirmation, whose yes (GJ_DELI) first requests a token.
				if(BonaStringUtil.checkCallGJAPI(_arrEntitySearchMaster.get(position).getORD_NO(), _arrEntitySearchMaster.get(position).getORD_DT())){
					setBtnStat();
					showAlert(ALERT_KIND.DIONYSOS_ALERT_YN,"'getju' 주문 '배송완료' 처리하시겠습니까?", "GJ_DELI");
				}else{
					showAlert("겟주 주문상품에 변경이 있습니다. \n당사 관리팀 및 겟주 고객센터(1644-1149) 로 문의 하시기 바랍니다.");
				}
			}else if(str.equals("GJCOMP")) {
				setBtnStat();
				showAlert("이미 배송완료 되었습니다.");
			}
		}
	}
	private void setBtnStat() {
		setDisableView(_btnRETRV);
		setDisableView(_btnDELETE);
	}

	private boolean checkClickable(){	//마감되었을 경우, 접근불가 true:접근가능  false:접근불가
		// An empty list counts as not accessible and shows no message; a closed or PDA-closed
		// record shows its own alert.
		if(_arrEntitySearchMaster.size() <= 0){
			return false;
		}
		if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_CLOSED().equals("Y")){
			showAlert("마감된 자료입니다.");
			return false;
		}
		if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_PDA_CLOSED().equals("Y")){
			showAlert("PDA 마감된 자료입니다.");
			return false;
		}
		return true;
	}
	private boolean checkAuthPDAToday(final String date){	//true:접근가능  false:접근불가
		//시스템 옵션 A505 가 "2" 이면 오늘 날짜만 허용
		String manage_date_global = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0I01.this, "A505");
		// With A505 "2", only a date equal to the first eight characters of BonaDateUtil.getDate()
		// returns true; any other A505 value returns true for every date.
		return !manage_date_global.equals("2") || date.equals(BonaDateUtil.getDate().substring(0, 8));
	}

	/** 6.Master Delete **/
	private void delete() {
		// The request names the selected row's date, customer and all three slip numbers, together
		// with the filter's rep code, and is sent as da251t0i01_d01.
		if(_arrEntitySearchMaster.size() == 0 || _adapter == null) return;

		showProgressDialog("잠시 기다려 주십시오...");
		final BonaJsonManager mgr = new BonaJsonManager();

		mgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		mgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		mgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		mgr.setHeaderAttribute("DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT());
		mgr.setHeaderAttribute("CUST_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_CD());
		mgr.setHeaderAttribute("SAL_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_NO());
		mgr.setHeaderAttribute("RETRV_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getRETRV_NO());
		mgr.setHeaderAttribute("SLIP_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSLIP_NO());
		mgr.setHeaderAttribute("SAL_CHRG_CD", _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"));

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_DELETE_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0i01_d01", mgr.getJSONString());
					// Only replies that pass checkRespMsg are posted to the handler.
					if(!checkRespMsg((String[]) msg.obj)) { return; }
					_handler.sendMessage(msg);
				} catch (Exception e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	private void goRfidOut() {
		Intent intentOut = new Intent(this, Activity_RfidOut.class);
		setExtraVariableData(intentOut);
		startActivity(intentOut);
		overridePendingTransition(R.anim.animation_up,R.anim.animation_none);
	}

	private void goRfidReturn() {
		Intent intentReturn = new Intent(this, Activity_RfidReturn.class);
		setExtraVariableData(intentReturn);
		startActivity(intentReturn);
		overridePendingTransition(R.anim.animation_up,R.anim.animation_none);
	}

	/** 7.AlertCallbackListener(삭제, 삭제취소) **/
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {

		// Answers are dispatched by the tag given to showAlert; every tag then also goes to the
		// base class handler.
		if(tag.equals("DETAIL_DELETE")){
			if(which == DialogInterface.BUTTON_POSITIVE){
				delete();
			}
		} else if(tag.equals("TAG_TRANS")){
			if(which == DialogInterface.BUTTON_POSITIVE){
				goRfidOut();
			}else if(which == DialogInterface.BUTTON_NEGATIVE){
				goRfidReturn();
			}
		}else if(tag.equals("DELETE_ALL_PRE_CARD")) {

			if(which == DialogInterface.BUTTON_POSITIVE){
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "관련된 전표가 모두 삭제됩니다. 그래도 삭제 하시겠습니까?", "DELETE_ALL");
			}

		}else if(tag.equals("DELETE_ALL")) {
			if(which == DialogInterface.BUTTON_POSITIVE){
				delete();
			}
		}else if(tag.equals("PRINT_ALL")) {
			if(which == DialogInterface.BUTTON_POSITIVE){

				// Counts the rows with a sales number and selects the first one. Example: with
				// SAL_NO values "", "S1", "", "S2", printTotalCnt becomes 2 and selectedRow
				// becomes 1, so "S1" is fetched first.
				printTotalCnt = 0;
				printSequenceCnt = 0;
				int selectedRow = -1;
				_adapter.setSelecteRow(0);

				for (int i = 0; i < _arrEntitySearchMaster.size(); i++) {
					if(!_arrEntitySearchMaster.get(i).getSAL_NO().equals("")){
						printTotalCnt++;
						if(selectedRow < 0) {
							selectedRow = i;
						}
					}
				}

				// Rows that all lack a sales number give nothing to print, so the batch stops
				// before any request.
				if(printTotalCnt == 0) {
					showAlert("매출 전표가 없습니다.\n매출 전표 등록 후 다시 시도해주세요.");
					return;
				}

				_adapter.setSelecteRow(selectedRow);
				searchSaleForPrint();
			}
		}else if(tag.equals("EXIT_ACTIVITY")){
			// Answer to the missing-permission alert from onPostCreate.
			finish();
		}else if (tag.equals("GJ_DELI")) { // 겟주 주문 변경 확인 시
			if(which == DialogInterface.BUTTON_POSITIVE) {
				// The token request runs in the base class; on success it calls
				// onAuthSuccessReturn with this same code.
				getToken(Config.API_PATCH_GJ_ORDER_STATUS);
			}
		}
		super.onAlertDialog(dialog, which, tag);
	}

	/** 7.CustCombo CallbackListener **/
	@Override
	public void onComboDialogReturn(String code, String name, String code_buf, String tag) {
		System.out.println("asdasdasdasdasdsad :"+tag +" : "+code + ":" +name);
		// Stores the chosen rep in the filter. The empty code means all reps and is replaced by
		// the stored codes joined with the "','" separator.
		if(tag.equals("SAL_CHRG_CD")){
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", code);
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", name);

			if(code.equals("")){

				StringBuilder strTemp = new StringBuilder();
				// Example: with only the all entry, size is 1 and the code stays empty; with rep A
				// plus the all entry, size 2 gives A, the separator and the empty code.
				if(_arrEntityComboSalChrgCd.size() == 1) {
					strTemp.append(_arrEntityComboSalChrgCd.get(0).getCode());
				}else if(_arrEntityComboSalChrgCd.size() == 2){
					strTemp.append(_arrEntityComboSalChrgCd.get(0).getCode());
					strTemp.append("','");
					strTemp.append(_arrEntityComboSalChrgCd.get(1).getCode());
				}else{
					for (int i = 0; i < _arrEntityComboSalChrgCd.size(); i++) {
						if(i == 0){
							strTemp.append(_arrEntityComboSalChrgCd.get(0).getCode());
						}else if(i == _arrEntityComboSalChrgCd.size()-1){	//마지막 항목
							strTemp.append(_arrEntityComboSalChrgCd.get(i).getCode());
						}else{
							strTemp.append("','" + _arrEntityComboSalChrgCd.get(i).getCode() + "','");
						}
					}
				}
				_reqMgr.setHeaderAttribute("SAL_CHRG_CD", strTemp.toString() );
			}
			System.out.println("asdasdasdasdasdsad :"+code + ":" +_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
			_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));

		}else if(tag.equals("ORDER")){
			// Code "1" is saved as customer-name ordering and any other code as "0", under the
			// user option DA251T0I01_02, which searchMaster reads back.
			if(code.equals("1")){
				saveOption("DA251T0I01_02", "1");
			}else{
				saveOption("DA251T0I01_02", "0");
			}
			_reqMgr.setHeaderAttribute("OPTION", code);
		}
		// Any combo result, whatever its tag, starts a new search.
		searchMaster();
	}

	private void saveOption(String accKey, String value)
	{
		// Stores the option value for the current user id.
		_dalUserOption.update(this, value, accKey, BonaLocalDBUtil.simpleSelectKey(Activity_DA251T0I01.this, Config.KEY_USER_ID));
	}

	/**
	 * These dialog results have no effect on this screen.
	 */
	@Override
	public void onCommCdDialogReturn(String code, String name, String code_buf, String tag) {	}
	@Override
	public void onDialogReturn(String code, String tag) {	}
	@Override
	public void onNumberCdDialogReturn(String code, long value, String tag) {	}
	@Override
	public void onQuantityCdDialogReturn(String code, String s_name, int eaqty, int boqty, String tag){	}
	@Override
	public void onSaleCustDialogReturn(String code, String name, String value1, String value2, String value3, String value4, String tag) {	}

	/** 7.CalDate CallbackListener **/
	@Override
	public void onDateDialogReturn(String str_date, String display_date, String tag) {
		// The chosen date replaces the filter date, the field shows its display form, and a new
		// search starts.
		_reqMgr.setHeaderAttribute("DT", str_date);
		_calSAL_DT.setText(display_date);
		searchMaster();
	}
	/** BonaConfigurationChange() **/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation is handled in place: the layout is inflated again, the new views get their lock
		// state, switch and printer binding, and loadViewFromData refills them from _reqMgr and
		// the current list.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE  || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			restoreViewState();
			loadViewFromData();
		}
	}

	private void restoreViewState() {
		String SaleDateFixYN = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505");
		if(SaleDateFixYN.equals("0") || SaleDateFixYN.equals("Y")){
			_calSAL_DT.setEnabled(false);
			_calSAL_DT.setTextColor(Color.GRAY);
		}
		_chkIconSwtich.setChecked(!getPreferences("SALE_ICON_VIEW").equals("0"));
		// The old printer utility is destroyed before a new one is bound to the new print button.
		_printerUtil.printerDestory();
		_printerUtil  = new BonaPrintUtil_(this, _handler, _btnPRINT);
	}

	/**
	 * Receives on the main thread every background reply and the printer's completion message.
	 * msg.obj is the String[] reply: element 0 holds the master JSON and error code, element 1 the
	 * detail JSON.
	 */
	@SuppressLint("HandlerLeak")
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 6305: 프린터 유틸에서 보내는 일괄 출력 메시지
			if(msg.what != HANDLER_SEARCH_FOR_PRINT && msg.what != Config.PRINTER_PRINT_COMPLETE) hideProgressDialog();

			// Except for the print fetch and print completion, which keep the batch dialog up
			// across records, every code has already had its progress dialog hidden before this
			// switch.
			switch (msg.what) {
			case HANDLER_DELETE_MASTER: {
				// Error code "0000" means success; any other value is shown to the user as it is.
				String strErrorMsg = BonaStringUtil.getErrorFromJson(((String[]) msg.obj)[0]);
				if(!strErrorMsg.equals("0000")){
					showAlert(strErrorMsg);
					return;
				}
				try {
					// The deleted row is removed locally instead of searching again, and
					// loadViewFromData rebuilds the list and resets the selection.
					_arrEntitySearchMaster.remove(_adapter.getSelectedRow());
					loadViewFromData();
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
				}
				break;
			}
			case HANDLER_SEARCH_FOR_PRINT : { //>>>>>>>출력을 위한 조회시<<<<<<<<<<<<,
				String[] temp = (String[]) msg.obj;
				if(!checkRespMsg(temp)) { return; }
				String strErrorMsg1 = BonaStringUtil.getErrorFromJson(temp[0]);
				if(!strErrorMsg1.equals("0000")){
					showAlert(strErrorMsg1);
					return;
				}
				try {
					// The master is the first entity parsed from element 0, and the details come
					// from element 1; goPrint then prints them on its own thread.
					_entitySaleMaster = BonaStringUtil.getJasonToEntity(temp[0], Entity_SaleMaster.class).get(0);
					_arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(temp[1], Entity_SaleDetail.class);
					goPrint();
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
				}
				break;
			}
			case HANDLER_UPD_GJDELI_SO: {
				String[] temp = (String[]) msg.obj;
				if (!checkRespMsg(temp)) {return;}
				String strErrorMsg1 = BonaStringUtil.getErrorFromJson(temp[0]);
				if (!strErrorMsg1.equals("0000")) {
					showAlert(strErrorMsg1);
					return;
				}
				try {
					// Same parsing as for printing, but here the detail lines feed the per-line
					// status patch.
					_entitySaleMaster = BonaStringUtil.getJasonToEntity(temp[0], Entity_SaleMaster.class).get(0);
					_arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(temp[1], Entity_SaleDetail.class);
					// 서버에서 배송완료된 주문 리스트 패치
					patchGjOrderStat(_arrEntitySaleDetail);
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
				}
				break;
			}
			case HANDLER_UPD_GJDELI_ERP: {
				String[] temp = (String[]) msg.obj;
				if(!checkRespMsg(temp)) { return; }
				String strErrorMsg = BonaStringUtil.getErrorFromJson(temp[0]);
				if(!strErrorMsg.equals("0000")){
					showAlert(strErrorMsg);
					return;
				}

				// Each successful server update searches again with _reqMgr as setMgrMasterDetail
				// last rebuilt it, so a sale with several patched lines triggers several searches.
				searchMaster();
				break;
			}
			case HANDLER_SEARCH_MASTER: { //조회결과

				String[] temp1 = (String[]) msg.obj;
				if(!checkRespMsg(temp1)) { return; }
				String strErrorMsg1 = BonaStringUtil.getErrorFromJson(temp1[0]);
				if(!strErrorMsg1.equals("0000")){
					showAlert(strErrorMsg1);
					return;
				}
				try {
					// NEW_MASTER_INSERTED goes back to "0" so that onResume does not repeat this
					// search; row 0 is then selected so that the button states match it.
					_arrEntitySearchMaster = BonaStringUtil.getJasonToEntity(temp1[0], Entity_SearchMaster.class);
					BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0I01.this, "NEW_MASTER_INSERTED", "0");
					loadViewFromData();

					if(_arrEntitySearchMaster.size() != 0){
						onItemClick(null, null, 0, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
				}
				break;
			}

			// Advances the batch to the next row with a sales number. Example: rows "", "S1", "",
			// "S2" with row 1 just printed: the loop skips row 2, selects row 3 and raises
			// printSequenceCnt to 1, so the next progress text reads (2 / 2). After row 3, size 4
			// is not greater than 4 and the dialog closes.
			case Config.PRINTER_PRINT_COMPLETE:	//일괄 출력 MSG
				if(_arrEntitySearchMaster.size() > _adapter.getSelectedRow() + 1) {

					try {
						int nextRow = _adapter.getSelectedRow() + 1;
						for (int i = nextRow; i < _arrEntitySearchMaster.size(); i++) {
							if(!_arrEntitySearchMaster.get(i).getSAL_NO().equals("")) {
								nextRow = i;
								break;
							}else if(i >= _arrEntitySearchMaster.size() - 1) {
								hideProgressDialog();
								return;
							}
						}
						_adapter.setSelecteRow(nextRow);
						printSequenceCnt++;
						searchSaleForPrint();
					} catch (Exception e) {
						hideProgressDialog();
						e.printStackTrace();
					}
				}else{
					hideProgressDialog();
				}

				break;
			}
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds a menu entry with id 4, labelled for batch printing.
		menu.add(0, 4, 0, "매출 일괄출력");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		return false;
	}

	private void goPrint() {
		// Shows the batch position, for example "(3 / 5)" when printSequenceCnt is 2 and
		// printTotalCnt is 5, then prints the header, the detail lines if any, and the footer on a
		// background thread. SAL_TYP "81" is passed to printSale_ as a flag. Exceptions are only
		// logged; the batch moves on only when _handler receives Config.PRINTER_PRINT_COMPLETE.
		showProgressDialog("일괄출력 중 입니다... (" + (printSequenceCnt + 1) + " / " + printTotalCnt + ")" );
		new Thread(new Runnable() {
			@Override
			public void run() {
				printHeaderFooter_ headerFooter = new printHeaderFooter_();
				try {
					headerFooter.printHeader(Activity_DA251T0I01.this, _printerUtil , _entitySaleMaster);
					if(_arrEntitySaleDetail != null && _arrEntitySaleDetail.size() > 0){
						new printSale_(Activity_DA251T0I01.this, _printerUtil, _arrEntitySaleDetail, _entitySaleMaster.getSAL_TYP().equals("81"));
					}
					headerFooter.printFooterAll(Activity_DA251T0I01.this, _printerUtil);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void setMgrMasterDetail(Entity_SaleDetail sale){
		// Replaces the shared _reqMgr with a request for one delivered order line: user keys, the
		// line's order date, order number, customer and item, the selected row's date, and the
		// local row-1 sales rep. Because _reqMgr is replaced, the searchMaster after each update
		// also uses this header.
		_reqMgr = new BonaJsonManager();

		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(Activity_DA251T0I01.this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(Activity_DA251T0I01.this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(Activity_DA251T0I01.this, Config.KEY_NODE_CODE));

		_reqMgr.setHeaderAttribute("ORD_DT", sale.getORD_DT());
		_reqMgr.setHeaderAttribute("ORD_NO", sale.getORD_NO());
		_reqMgr.setHeaderAttribute("CUST_CD", sale.getCUST_CD());
		_reqMgr.setHeaderAttribute("ITM_CD", sale.getITM_CD());

		_reqMgr.setHeaderAttribute("DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT());

		String[] strSP = BonaLocalDBUtil.simpleSelect(Activity_DA251T0I01.this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", strSP[0]);
		strSP = BonaLocalDBUtil.simpleSelect(Activity_DA251T0I01.this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM", strSP[0]);

	}
	private void save(Entity_SaleDetail sale) throws InterruptedException {
		// Called from the successful patch response of one detail line; it builds that line's
		// request and sends updGjDeli, whose reply arrives under HANDLER_UPD_GJDELI_ERP.
		showProgressDialog("잠시 기다려 주십시오...");
		Thread.sleep(100);

		setMgrMasterDetail(sale);
		final BonaJsonManager reqMgr = _reqMgr;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// The body is copied from the request built for this line, not from _reqMgr,
					// which the next line's save may already have replaced.
					BonaJsonManager mgr = new BonaJsonManager(reqMgr.getJSONString());
					Message msg = new Message();

					System.out.println("_arrEntitySaleDetail size = " + _arrEntitySaleDetail.size());

					String strTx = "xps";

					msg.what = HANDLER_UPD_GJDELI_ERP;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), strTx, "updGjDeli", mgr.getJSONString());
					_handler.sendMessage(msg);

				} catch (Exception e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * For each detail line that has a stored AUTHTOKEN, sends an order-status PATCH with the
	 * database uid minus "CUST_", the formatted order date and the order number. A successful
	 * response calls save for that same line; finalI keeps the index for the callback. Without a
	 * token, the line only shows an alert. Each request is followed by a 100 ms pause before the
	 * next one is enqueued.
	 */
	private void patchGjOrderStat(ArrayList<Entity_SaleDetail> data) {
		retrofitClientSo = RestApiClientSo.getInstance("YOUR_SO_APP_ID");
		if (retrofitClientSo != null) {
			apiSo = RestApiClientSo.getapiSo();
			for (int i = 0; i < data.size(); i++) {
				if (!getPreferences("AUTHTOKEN").equals("")) {
					int finalI = i;
					apiSo.patchOrdStat(
							getPreferences("AUTHTOKEN"),
									new PatchOrdStat(
											BonaLocalDBUtil.simpleSelectKey(Activity_DA251T0I01.this, Config.KEY_DB_UID).replace("CUST_", ""),
											BonaDateUtil.stringToFormatDate(data.get(i).getORD_DT()),
											data.get(i).getORD_NO()
									)
							).enqueue(new Callback<ResponseBody>() {
								@Override
								public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
									if (response.isSuccessful()) {
										try {
											save(data.get(finalI));
										} catch (InterruptedException e) {
											throw new RuntimeException(e);
										}
									} else {
										try {
											// A rejected patch carries a JSON error body whose
											// "message" field is shown to the user.
											JSONObject jsonObject = new JSONObject(response.errorBody().string());
											showAlert(jsonObject.get("message").toString());
										} catch (JSONException | IOException e) {
											e.printStackTrace();
											showAlert("파싱 에러 ");
										}
									}
								}

								@Override
								public void onFailure(Call<ResponseBody> call, Throwable t) {
									showAlert("SO api connect Fail");
								}
							});

					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
				} else {
					showAlert("AUTH api connect Fail");
				}
			}
		}
	}

	@Override
	public void onAuthSuccessReturn(int code)
	{
		// 성공시 재쿼리
		switch (code)
		{
			// With the token for the delivery patch obtained, the selected sale is fetched, and
			// the chain continues in HANDLER_UPD_GJDELI_SO.
			case Config.API_PATCH_GJ_ORDER_STATUS:
				searchSaleForGjDeliComp();
			break;
		}
	}
}
