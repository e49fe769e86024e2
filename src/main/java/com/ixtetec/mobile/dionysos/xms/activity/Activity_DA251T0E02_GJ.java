/*
 * Loads one sale slip, a master plus its detail lines, from the server using the stored TEMP_
 * date, number and customer keys. When those keys are absent, it starts a blank master, but only
 * if option A502 is "Y". Search replies reach _handler, which fills _entitySaleMaster and
 * _arrEntitySaleDetail, redraws the header, list and totals, and then calls getToken with
 * API_GET_GJ_ORDER_NUM; onAuthSuccessReturn answers that code by fetching an order number per line
 * through the REST client. The delivery button patches the status of each checked line, and each
 * successful patch calls save, whose "0000" reply triggers a fresh search. The master, the detail
 * list and _reqMgr are shared between the UI thread, worker threads and Retrofit callbacks.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.entity.smartorder.OrderNo.PatchOrdStat;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printSale;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientAuth;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientSo;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiSo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0e02_gj;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class Activity_DA251T0E02_GJ extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * HANDLER_SEARCH_MASTER_FROM_SALE and HANDLER_ERROR_OCCOR double as the searchMaster argument
	 * and share one handler branch. HANDLER_UPDATE_MASTER_FROM_SALE carries the save reply, and
	 * HANDLER_ERROR_OCCOR_PROC empties the list when a retry has no slip number.
	 */
	final int HANDLER_SEARCH_MASTER_FROM_SALE = 1;
	final int HANDLER_UPDATE_MASTER_FROM_SALE = 2;
	final int HANDLER_ERROR_OCCOR = 10;
	final int HANDLER_ERROR_OCCOR_PROC = 11;

	/**
	 * Rebuilt by setAdpapter on every view reload and on every order number that arrives, so a
	 * reference held across those calls goes stale.
	 */
	ul_adapter_activity_da251t0e02_gj _adapter;
	/**
	 * Request built by searchMaster or setMgrMasterDetail and replaced on each call, which is why
	 * save captures it in a local before starting its thread.
	 */
	BonaJsonManager _reqMgr;

	/**
	 * Detail lines of the loaded slip, replaced wholesale by the search reply. The same list feeds
	 * the adapter, the totals panel, printing and the REST calls.
	 */
	ArrayList<Entity_SaleDetail> _arrEntitySaleDetail;
	Entity_SaleMaster _entitySaleMaster;
	Entity_SaleDetail _entitySaleDetail;

	EditText _calSAL_DT, _cboCUST_CD, _cboSAL_CHRG_CD, _cboSAL_TYP;
	TextView _tvTOT_AMT, _tvTOT_QTY;
	Button _btnDELIVY, _btnPrint;
	private CheckBox cbAll;
	ListView _listView;

	/**
	 * Created in initLayout with _handler and the print button, so a new one is made each time
	 * initLayout runs.
	 */
	BonaPrintUtil _printerUtil;

	private RestApiClientAuth retrofitClientAuth;
	private RestApiAuth apiAuth;

	/**
	 * Reassigned from RestApiClientSo.getInstance each time getGjOrderNo or patchGjOrderStat runs.
	 */
	private RestApiClientSo retrofitClientSo;
	private RestApiSo apiSo;
	boolean _isChainData = false; //체인데이터 조회한 경우에는 master 로컬 클리어 안함
	/** Set on a closed or PDA-closed slip; put back on the delivery button after a rotation. */
	View.OnClickListener _closedListener;
	BonaFormAuth _formAuth = new BonaFormAuth();


	/**
	 * Views are bound before the fields get empty objects, and any data loading waits for
	 * onPostCreate, so the views exist before a load fills them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();

		iniVariables();
	}

	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// An existing slip is searched only when both TEMP_SAL_DT and TEMP_SAL_NO are non-empty.
		// Otherwise a new master is built only if option A502 is "Y"; if not, the alert tagged
		// EXIT_ACTIVITY makes onAlertDialog finish the screen.
		if(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT").equals("") == false && BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO").equals("") == false) {
			searchMaster(HANDLER_SEARCH_MASTER_FROM_SALE);
		} else {
			if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A502").equals("Y") == true) {
				setNewMaster();
				loadViewFromData();
			} else {
				showAlert("매출전표에 대한 접근권한이 없습니다.","EXIT_ACTIVITY");
				return;
			}
		}

		// If IS_CLOSED is not "Y" and either extra is missing, equals throws and the empty catch
		// leaves the normal delivery listener in place.
		try {
			String isClosed = getIntent().getStringExtra("IS_CLOSED");
			String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED");
			if(isClosed.equals("Y") || isPdaClosed.equals("Y")) {
				// The closed-slip listener replaces the delivery action entirely, so a closed slip
				// is never patched. It only reports which kind of closing applies, with IS_CLOSED
				// checked first.
				_closedListener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String isClosed = getIntent().getStringExtra("IS_CLOSED");
						String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED");
						if(isClosed.equals("Y")) {
							showAlert("마감된 자료입니다.");
							return;
						} else if(isPdaClosed.equals("Y")) {
							showAlert("PDA 마감된 자료입니다.");
							return;
						}
					}
				};
				_btnDELIVY.setOnClickListener(_closedListener);
			}
		} catch(Exception ec) {
		}
	}

	/**
	 * Inflates the layout and rebinds every view field and listener. onConfigurationChanged calls
	 * this again, so any listener set elsewhere must be reapplied afterwards.
	 */
	public void initLayout() {
		setContentView(R.layout.activity_da251t0e02_gj);

		_calSAL_DT 		= (EditText)findViewById(R.id.cal_da251t0e02_SAL_DT);
		_cboCUST_CD 	= (EditText)findViewById(R.id.cbo_da251t0e02_CUST_CD);
		_cboSAL_CHRG_CD = (EditText)findViewById(R.id.cbo_da251t0e02_SAL_CHRG_CD);
		_cboSAL_TYP  	= (EditText)findViewById(R.id.cbo_da251t0e02_SAL_TYP);

		_tvTOT_AMT 		= (TextView)findViewById(R.id.tv_da251t0e02_TOT_AMT);
		_tvTOT_QTY 		= (TextView)findViewById(R.id.tv_da251t0e02_TOT_QTY);

		cbAll = (CheckBox) findViewById(R.id.da251t0e02_cb_all);
		cbAll.setOnClickListener(this);

		_btnDELIVY		= (Button)findViewById(R.id.btn_da251t0e02_gj_delivy);
		_btnDELIVY.setOnClickListener(this);
		_btnPrint		= (Button)findViewById(R.id.btn_da251t0e02_gj_print);
		_btnPrint.setOnClickListener(this);


		_listView = (ListView)findViewById(R.id.lv_da251t0e02);
		_listView.setOnItemClickListener(this);

		// The print button is handed to the printer helper so that printing can toggle it.
		_printerUtil = new BonaPrintUtil(this, _handler, new View[] {_btnPrint});
	}

	/**
	 * Gives the entity fields empty objects so code reading them before any load does not meet
	 * null.
	 */
	private void iniVariables() {
		_entitySaleMaster = new Entity_SaleMaster();
		_entitySaleDetail = new Entity_SaleDetail();
		_arrEntitySaleDetail = new ArrayList<Entity_SaleDetail>();
	}

	/**
	 * Builds a fresh master from intent extras with sale type "10". Missing customer extras become
	 * "", while missing charge-person extras fall back to the first row of
	 * GLOBAL_DATA_SAL_CHRG_CD.
	 */
	private void setNewMaster() {
		_entitySaleMaster = new Entity_SaleMaster();
		_entitySaleDetail = new Entity_SaleDetail();
		_arrEntitySaleDetail = new ArrayList<Entity_SaleDetail>();


		//매출일자 = 현재일자
		_entitySaleMaster.setSAL_DT(BonaDateUtil.getDate().substring(0, 8));

		//Sal Type Code = 기본
		_entitySaleMaster.setSAL_TYP("10");
		_entitySaleMaster.setSAL_TYP_NM("매출");

		String custCd		= getIntent().getStringExtra("CUST_CD");
		String custNm 		= getIntent().getStringExtra("CUST_NM");
		String salChrgCd 	= getIntent().getStringExtra("SAL_CHRG_CD");
		String salChrgNm 	= getIntent().getStringExtra("SAL_CHRG_NM");

		custCd 				= (custCd == null) 	? "" : custCd;
		custNm 				= (custNm == null) 	? "" : custNm;
		salChrgCd 			= (salChrgCd == null) 	? BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") 	: salChrgCd;
		salChrgNm 			= (salChrgNm == null) 	? BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") 	: salChrgNm;


		//거래처코드&명
		_entitySaleMaster.setCUST_CD(	custCd);
		_entitySaleMaster.setCUST_NM(	custNm);

		//담당자코드&명
		_entitySaleMaster.setSAL_CHRG_CD(	salChrgCd);
		_entitySaleMaster.setSAL_CHRG_NM( 	salChrgNm);

		//차량 및 창고
		_entitySaleMaster.setCAR_CD(	BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=" + 1));
		_entitySaleMaster.setCAR_NM(	BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getCAR_CD() + "' "));
		_entitySaleMaster.setWH_CD(		BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=" + 1));
		_entitySaleMaster.setWH_NM(		BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getWH_CD() + "' "));
	}

	/**
	 * Used when the search returns no master row. It keeps the stored TEMP_SAL_DT when present and
	 * takes customer, charge person and the auto-reflect flag from TEMP_ variables rather than
	 * intent extras.
	 */
	private void setLinkedNewMaster() {
		_entitySaleMaster = new Entity_SaleMaster();
		_entitySaleDetail = new Entity_SaleDetail();
		_arrEntitySaleDetail = new ArrayList<Entity_SaleDetail>();

		//매출일자 (저장된 값이 없으면 현재일자)
		if(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT").equals("") == true)
			_entitySaleMaster.setSAL_DT(BonaDateUtil.getDate().substring(0, 8));
		else
			_entitySaleMaster.setSAL_DT(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));


		//Sal Type Code = 기본
		_entitySaleMaster.setSAL_TYP("10");
		_entitySaleMaster.setSAL_TYP_NM("매출");

		_entitySaleMaster.setCUST_CD(	BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		_entitySaleMaster.setCUST_NM(	BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_NM"));

		_entitySaleMaster.setRETRV_RCPT_AUTO_REFLCT_YN(	BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN"));

		_entitySaleMaster.setSAL_CHRG_CD(	BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));
		_entitySaleMaster.setSAL_CHRG_NM( 	BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_NM"));

		//차량 및 창고
		_entitySaleMaster.setCAR_CD(	BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=" + 1));
		_entitySaleMaster.setCAR_NM(	BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getCAR_CD() + "' "));
		_entitySaleMaster.setWH_CD(		BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=" + 1));
		_entitySaleMaster.setWH_NM(		BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD='" + _entitySaleMaster.getWH_CD() + "' "));
	}

	/**
	 * Copies the master's date, customer, charge and type names into the header fields, then
	 * rebuilds the adapter over the current detail list.
	 */
	private void loadViewFromData() {

		System.out.println("_entitySaleMaster.getSAL_DT() : " + _entitySaleMaster.getSAL_DT());
		System.out.println("_entitySaleMaster.getCUST_NM() : " + _entitySaleMaster.getCUST_NM());
		System.out.println("_entitySaleMaster.getSAL_CHRG_NM() : " + _entitySaleMaster.getSAL_CHRG_NM());
		System.out.println("_entitySaleMaster.getSAL_TYP_NM() : " + _entitySaleMaster.getSAL_TYP_NM());

		// The stored date string is reformatted for display by stringToFormatDate.
		_calSAL_DT.setText(BonaDateUtil.stringToFormatDate(_entitySaleMaster.getSAL_DT()));
		_cboCUST_CD.setText(_entitySaleMaster.getCUST_NM());
		_cboSAL_CHRG_CD.setText(_entitySaleMaster.getSAL_CHRG_NM());
		_cboSAL_TYP.setText(_entitySaleMaster.getSAL_TYP_NM());

		BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10");
		setAdpapter();

	}

	/**
	 * Sums the amount as a long and the box and bottle counts as ints over all lines; an empty
	 * list shows zero for each. For example, boxes 2 and 3 with bottles 0 and 6 display "5BOX  /
	 * 6EA", and amounts 1000 and 2500 show a comma-formatted 3500.
	 */
	private void loadViewSumPanel() {
		long tot_amt = 0;
		int box_qty =0; int botl_qty = 0;
		for(int lc=0; lc < _arrEntitySaleDetail.size() ; lc++) {
			tot_amt += _arrEntitySaleDetail.get(lc).getTOT_AMT();
			box_qty += _arrEntitySaleDetail.get(lc).getBOX_QTY();
			botl_qty += _arrEntitySaleDetail.get(lc).getBOTL_QTY();
		}

		_tvTOT_AMT.setText("총계 : " + BonaNumberUtil.longToStringComma(tot_amt) + "원");
		_tvTOT_QTY.setText(box_qty + "BOX  / " + botl_qty + "EA");
	}



	////////////////////////////////////////////////////////////
	// 전송 프로시저
	////////////////////////////////////////////////////////////
	private void searchMaster(int searchType) {
		// searchType picks where the keys come from: HANDLER_SEARCH_MASTER_FROM_SALE reads the
		// stored TEMP_ variables, and HANDLER_ERROR_OCCOR uses the current master. Common header
		// fields are set on the UI thread and the key fields on the worker thread. The handler
		// branches on msg.what, which is the same searchType.
		showProgressDialog("디오니소스 서버 조회중...");

		//헤더
		_reqMgr = new BonaJsonManager();
		// Session keys read from local storage; setMgrMasterDetail sends the same three.
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Any searchType other than these two codes sends only the session headers.
					if(searchType == HANDLER_SEARCH_MASTER_FROM_SALE) {
						//마스터 데이터 조회
						_reqMgr.setHeaderAttribute("DT",   BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E02_GJ.this, "TEMP_SAL_DT"));
						_reqMgr.setHeaderAttribute("NO",  BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E02_GJ.this, "TEMP_SAL_NO"));
						_reqMgr.setHeaderAttribute("CUST_CD",  BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E02_GJ.this, "TEMP_CUST_CD"));
						_reqMgr.setHeaderAttribute("serachFlag", "1");
					} else if(searchType == HANDLER_ERROR_OCCOR) {
						// Without a slip number there is nothing to re-read, so the handler is
						// only asked to empty the list.
						if(_entitySaleMaster.getSAL_NO().equals("") == true) {
							_handler.sendEmptyMessage(HANDLER_ERROR_OCCOR_PROC);
							return;
						} else {
							_reqMgr.setHeaderAttribute("DT", _entitySaleMaster.getSAL_DT());
							_reqMgr.setHeaderAttribute("NO", _entitySaleMaster.getSAL_NO());
							_reqMgr.setHeaderAttribute("CUST_CD",  _entitySaleMaster.getCUST_CD());
							_reqMgr.setHeaderAttribute("serachFlag", "1");
						}
					}


					// msg.obj carries the String[] reply. The handler reads index 0 as the master
					// and index 1 as the details.
					Message msg = new Message();
					msg.what = searchType;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0e02_s01", _reqMgr.getJSONString());

					_handler.sendMessage(msg);

				} catch(UnsupportedEncodingException e) {
					// Only encoding errors are caught here, and no message reaches the handler, so
					// the progress dialog is hidden directly from this thread.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
		////////////////////////////////////////////////////////////
	}

	@Override
	public void onClick(View v) {
		// The click is dropped when multiClickCheck returns false.
		if(multiClickCheck() == false) { return;}

		switch(v.getId()) {
			case R.id.btn_da251t0e02_gj_delivy:
				// Only lines whose DLIVY_STAT_CHK is "1" get patched; if none are checked, only an
				// alert is shown.
				if (onSaveCheck()) {
					patchGjOrderStat(_arrEntitySaleDetail);
				} else
					showAlert("선택된 데이터가 없습니다.");

				return;
			case R.id.btn_da251t0e02_gj_print:
				goPrint();
				return;
			case R.id.da251t0e02_cb_all:
				_adapter.setAllChecked(cbAll.isChecked());
				return;
		}
	}

	//서버 응답 처리 핸들러
	Handler _handler = new Handler()
	{
		// Runs on the main looper, and the progress dialog is hidden first whatever the message
		// code.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();

			switch(msg.what)
			{
				case HANDLER_SEARCH_MASTER_FROM_SALE:
				case HANDLER_ERROR_OCCOR:
					String[] dataInfoSet = (String[])msg.obj;
					if(checkRespMsg(dataInfoSet) == false) return;

					//에러가 존재할 경우
					String errCd = BonaStringUtil.getErrorFromJson(dataInfoSet[0]);
					// Any code other than "0000" is shown as the alert text and the view is left
					// unchanged.
					if(errCd.equals("0000") == false) { showAlert(errCd); return; }

					try {
						ArrayList<Entity_SaleMaster> tmpdataInfoSet = BonaStringUtil.getJasonToEntity(dataInfoSet[0], Entity_SaleMaster.class);
						// An empty master array means no slip was found, so a new master is built
						// from TEMP_ values and the details stay empty.
						if(tmpdataInfoSet.size() == 0) {
							setLinkedNewMaster();

							loadViewFromData();
						} else {
							// Only the first master row is kept; the details are parsed from the
							// second reply element.
							_entitySaleMaster = tmpdataInfoSet.get(0);
							_arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(dataInfoSet[1], Entity_SaleDetail.class);
							System.out.println("_arrEntitySaleDetail size = " +_arrEntitySaleDetail.size());
						}
					} catch(Exception e) {
						e.printStackTrace();
						showAlert("파싱 에러 ");
						return;
					}

					// Runs after both branches, redrawing the header, list and totals from the
					// fields.
					loadViewFromData();
					loadViewSumPanel();

					// Every successful search re-requests the order numbers, so reloaded lines get
					// them again.
					getToken(Config.API_GET_GJ_ORDER_NUM);

					return;
				case HANDLER_UPDATE_MASTER_FROM_SALE:
					String[] dataInfoSet2 = (String[])msg.obj;
					if(checkRespMsg(dataInfoSet2) == false) return;

					//에러가 존재할 경우
					String errCd2 = BonaStringUtil.getErrorFromJson(dataInfoSet2[0]);

					if(errCd2.equals("0000") == false) { showAlert(errCd2); return; }

					// After a successful save, the select-all box is cleared and the slip is
					// re-read by its TEMP_ keys. Each patched line triggers its own save and its
					// own re-search.
					cbAll.setChecked(false);
					searchMaster(HANDLER_SEARCH_MASTER_FROM_SALE);
					return;
				case HANDLER_ERROR_OCCOR_PROC:
					// Empties the shown list when a retry found no slip number.
					_arrEntitySaleDetail.clear();
					_adapter.notifyDataSetChanged();

					hideProgressDialog();
					return;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		if(multiClickCheck() == false) { return;}

		// Only moves the adapter's selected row; no entity data changes.
		_adapter.setSelecteRow(position);
	}

	/**
	 * Called from the patch callback for a single line. It builds that line's request, posts it to
	 * updGjDeli on a worker thread and hands the reply to _handler as
	 * HANDLER_UPDATE_MASTER_FROM_SALE.
	 */
	private void save(Entity_SaleDetail entitySaleDetail) throws InterruptedException {
		showProgressDialog("잠시 기다려 주십시오...");
		Thread.sleep(100);
		//Procedure 아답터를 만든다.

		setMgrMasterDetail(entitySaleDetail);
		// A later save can replace _reqMgr before this thread runs, so the request is captured
		// here and copied from its JSON string inside the thread.
		final BonaJsonManager reqMgr = _reqMgr;

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String[] dataSet = null;

					BonaJsonManager reqMgrTmp = new BonaJsonManager(reqMgr.getJSONString());

					System.out.println("_arrEntitySaleDetail size = " +_arrEntitySaleDetail.size());
					dataSet = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "updGjDeli", reqMgrTmp.getJSONString());

					Message msg = new Message();
					msg.what = HANDLER_UPDATE_MASTER_FROM_SALE;
					msg.obj = dataSet;
					_handler.sendMessage(msg);

				} catch(Exception e) {
					// On any failure the reply is dropped and no re-search happens.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * On a worker thread, clears the printer buffer and disables the print button. It then writes
	 * a "[GJ용]" line, the header, the details and the footer in that order before feeding.
	 */
	private void goPrint() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				_printerUtil.printOneLine("[GJ용]", false, false, false);

				//프린트 헤더 출력
				printHeaderFooter printUtil = new printHeaderFooter();
				printUtil.printHeader(Activity_DA251T0E02_GJ.this, _printerUtil, _entitySaleMaster);

				//프린트 디테일 출력
				if(_arrEntitySaleDetail != null && _arrEntitySaleDetail.size() > 0) {
					new printSale(Activity_DA251T0E02_GJ.this, _printerUtil, _arrEntitySaleDetail, _entitySaleMaster.getSAL_TYP().equals("81") ? true : false);
				}

				//프린트 푸터 출력
				printHeaderFooter printUtilALL = new printHeaderFooter();
				printUtilALL.printFooterAll(Activity_DA251T0E02_GJ.this, _printerUtil);
				_printerUtil.feed();
			}
		}).start();
	}

	/**
	 * Replaces _reqMgr with the session keys plus the order date, order number, customer and item
	 * code of one detail line.
	 */
	private void setMgrMasterDetail(Entity_SaleDetail salDetail) {
		//헤더
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid",  	BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId",  	BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE",  	BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

		_reqMgr.setHeaderAttribute("ORD_DT",		salDetail.getORD_DT());
		_reqMgr.setHeaderAttribute("ORD_NO",    	salDetail.getORD_NO());
		_reqMgr.setHeaderAttribute("CUST_CD",    	salDetail.getCUST_CD());

		_reqMgr.setHeaderAttribute("ITM_CD",    	salDetail.getITM_CD());
	}

	/**
	 * "EXIT_FORM" skips both local branches; "ERROR_CLEAR" re-reads using the current master's
	 * keys, and "EXIT_ACTIVITY" closes the screen. The base handler runs for each tag.
	 */
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		if(tag.equals("EXIT_FORM") == false) {
			if(tag.equals("ERROR_CLEAR")) {
				searchMaster(HANDLER_ERROR_OCCOR);
			} else if(tag.equals("EXIT_ACTIVITY") == true)
				finish();
		}

		super.onAlertDialog(dialog, which, tag);
	}

	@Override
	public void onCustomDialogDismiss() {
	}

	@Override
	public void onDialogReturn(String processId, String msg) {
		super.onDialogReturn(processId, msg);
	}

	@Override
	public void onListViewItemClick(String processId, Object rowId, String viewData) {
		if(multiClickCheck() == false) { return;}

		// rowId must hold a row index as text, or parseInt throws.
		int position = Integer.parseInt(rowId.toString());
		_adapter.setSelecteRow(position);
		// For a closed slip, only an alert follows the selection. A missing extra throws
		// NullPointerException, which is swallowed, leaving just the selection.
		try {
			String isClosed = getIntent().getStringExtra("IS_CLOSED");
			String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED");
			if(isClosed.equals("Y")) {
				showAlert("마감된 자료입니다.");
				return;
			} else if(isPdaClosed.equals("Y")) {
				showAlert("PDA 마감된 자료입니다.");
				return;
			}
		}catch (NullPointerException ne){

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Both orientations re-inflate the layout and redraw from the fields already in memory, so
		// rotation makes no server call.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// land
			initLayout();
			loadViewFromData();
			loadViewSumPanel();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// port
			initLayout();
			loadViewFromData();
			loadViewSumPanel();
		}

		// initLayout put this activity back as the delivery listener, so the closed-slip guard is
		// set again.
		if(_closedListener != null)
			_btnDELIVY.setOnClickListener(_closedListener);
	}

	@Override
	protected void onDestroy() {
		if(_printerUtil != null)
			_printerUtil.printerDestory();

		if(_isChainData == false)
			BonaLocalDBUtil.simpleClearExtraVariable(this);
		super.onDestroy();
	}

	private void setAdpapter() {
		// The adapter is built over the current list and option DA251T0R01_10, and each rebuild
		// reselects the SELECTED_ROW_POS extra, which defaults to 0.
		_adapter = new ul_adapter_activity_da251t0e02_gj(this, _arrEntitySaleDetail, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10"));
		_listView.setAdapter(_adapter);
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
	}

	/**
	 * Needs a non-empty AUTHTOKEN preference. Each line that passes checkCallGJAPI gets its own
	 * asynchronous request; each success stores the number on that line and rebuilds the adapter,
	 * so the list can redraw once per line.
	 */
	private void getGjOrderNo(ArrayList<Entity_SaleDetail> salDetails)  {
		retrofitClientSo = RestApiClientSo.getInstance("MMQ5XUJT3C");
		if(retrofitClientSo != null) {
			apiSo = retrofitClientSo.getapiSo();
			if (!getPreferences("AUTHTOKEN").equals("")) {
				for(int i=0; i < salDetails.size() ; i++) {
					// The loop index is copied into a final local so the callback can find its
					// line.
					int finalI = i;
					if(BonaStringUtil.checkCallGJAPI(salDetails.get(i).getORD_NO(), salDetails.get(i).getORD_DT()) == false) continue;
				// The id sent is the DB UID with "CUST_" removed, so "CUST_1234" becomes "1234";
				// the order date is reformatted by stringToFormatDate first.
				apiSo.getOrderNo(getPreferences("AUTHTOKEN"), BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID).replace("CUST_", ""), BonaDateUtil.stringToFormatDate(salDetails.get(i).getORD_DT()), salDetails.get(i).getORD_NO(), salDetails.get(i).getITM_CD()).enqueue(new retrofit2.Callback<ResponseBody>() {
						@Override
						public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

							if (response.isSuccessful()) {
								try {
									JSONObject responseObject = new JSONObject(response.body().string()); // 응답보디
									JSONObject payload = new JSONObject(responseObject.get("payload").toString());
									// The number is read from "order-no" inside the "payload"
									// object of the body.
									salDetails.get(finalI).setGJOrderNo(payload.get("order-no").toString());
									setAdpapter();
								} catch (JSONException | IOException e) {
									e.printStackTrace();
								}
							} else {
								try {
									// The error body is expected as {"errors":[{"message":...}]},
									// and only the first message is shown; a body of another shape
									// is ignored.
									JSONObject errorJobject = new JSONObject(response.errorBody().string()); // 에러바디
									JSONArray errors = errorJobject.getJSONArray("errors");
									JSONObject errorObject = (JSONObject) errors.get(0);

									showAlert(errorObject.get("message").toString());
								} catch (JSONException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(Call<ResponseBody> call, Throwable t) {
							showAlert("SO api connect Fail");
						}
					});
				}
			}else {
				showAlert("AUTH api connect Fail");
			}
		}

	}

	/**
	 * Returns true as soon as any line has DLIVY_STAT_CHK "1"; an empty list returns false.
	 */
	private boolean onSaveCheck()
	{

		boolean chkFlag = false;

		for(int lc=0; lc < _arrEntitySaleDetail.size() ; lc++)
		{
			if(_arrEntitySaleDetail.get(lc).getDLIVY_STAT_CHK().equals("1")) {
				chkFlag = true;
				break;
			}
		}

		return chkFlag;
	}
	/**
	 * Each checked line is tested with checkCallGJAPI. A failing line raises an alert while the
	 * loop moves on to the next. Passing lines get a status patch, and only a successful patch
	 * calls save for that line.
	 */
	private void patchGjOrderStat(ArrayList<Entity_SaleDetail> salDetails)  {
		retrofitClientSo = RestApiClientSo.getInstance("MMQ5XUJT3C");
		if(retrofitClientSo != null) {
			apiSo = retrofitClientSo.getapiSo();
			for(int i=0; i < salDetails.size() ; i++) {
				if(salDetails.get(i).getDLIVY_STAT_CHK().equals("1")) {
					if(BonaStringUtil.checkCallGJAPI(salDetails.get(i).getORD_NO(), salDetails.get(i).getORD_DT()) == false) {
						showAlert("겟주 주문상품에 변경이 있습니다.");
					} else {
						if (!getPreferences("AUTHTOKEN").equals("")) {
							// Uses the same id and date conversion as getGjOrderNo, but the patch
							// carries no item code.
							PatchOrdStat patchOrdStat = new PatchOrdStat(BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID).replace("CUST_", ""), BonaDateUtil.stringToFormatDate(salDetails.get(i).getORD_DT()), salDetails.get(i).getORD_NO());
							int finalI = i;
							apiSo.patchOrdStat(getPreferences("AUTHTOKEN"), patchOrdStat).enqueue(new retrofit2.Callback<ResponseBody>() {
								@Override
								public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
									if (response.isSuccessful()) {
										try {
											save(salDetails.get(finalI));
										} catch (InterruptedException e) {
											// The InterruptedException from save's sleep is
											// rethrown unchecked.
											throw new RuntimeException(e);
										}
									} else {
										try {
											// This error body is read as a top-level "message",
											// unlike the "errors" array read in getGjOrderNo; a
											// body of another shape is ignored.
											JSONObject jObjError = new JSONObject(response.errorBody().string());
											showAlert(jObjError.get("message").toString());
										} catch (JSONException | IOException e) {
											e.printStackTrace();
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
		}
	}


	/**
	 * Only API_GET_GJ_ORDER_NUM is handled, starting the order number lookup over the current
	 * detail list; other codes do nothing.
	 */
	@Override
	public void onAuthSuccessReturn(int what) {
		switch(what) {
			case Config.API_GET_GJ_ORDER_NUM:
				getGjOrderNo(_arrEntitySaleDetail);
				break;
		}
	}
}
