/*
 * Shows a list of purchase master records for one request date, fetched from the server, and lets
 * the user select a row, open its detail screen or delete it. onCreate builds the views, fills the
 * request headers in _reqMgr from the local database and shows an empty list. onPostCreate checks
 * select permission and then starts searchMaster. Both server calls run on background threads and
 * post their results to _handler, which parses them on the UI thread and rebuilds the list.
 * _arrEntitySearchMaster and the adapter's selected row index are shared by every action that
 * works on "the current row".
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.entity.purchase.Entity_PrchMaster;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da213t0i01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 매출처방 메인화면
 */

public class Activity_DA213T0I01 extends Activity_Base
	implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Message codes: each worker thread sets msg.what to one of these so handleMessage knows which
	 * response msg.obj holds.
	 */
	final int HANDLER_SEARCH_MASTER = 1;
	final int HANDLER_DELETE_MASTER = 5;

	/* --------------------------------------------------------------------------------
	 * 01. __변수___________________________________________________________________________________
	-------------------------------------------------------------------------------- */
/*
	MENU_AUTH
 */
	BonaFormAuth _formAuth = new BonaFormAuth();

/*
	SITEMAPS
 */
	Button _btnDELETE, _btnDETAIL;
	EditText _edtDT;
	ListView _listView;

/*
	ADAPTERS
 */
	ul_adapter_activity_da213t0i01_01 _adapter;
	/**
	 * Created anew on each tap of the date field; the picked date comes back through
	 * onDateDialogReturn.
	 */
	Cd_WheelDate _cdDate;
/*
	ARRARYS
 */
	ArrayList<Entity_PrchMaster> _arrEntitySearchMaster;

/*
	USER_MANAGERS
 */
	BonaJsonManager _reqMgr;

/*
	PROCESSOR_HANDLERS
 */
	Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is hidden before any branch, so it closes on success, on error
			// codes and when checkRespMsg rejects the response.
			hideProgressDialog();

			switch(msg.what) {
				/* 주문정보 조회 결과 */
				case HANDLER_SEARCH_MASTER: {
					String[] strResp = (String[])msg.obj;
					if(!checkRespMsg(strResp))return;
					String strError = BonaStringUtil.getErrorFromJson(strResp[0]);
					// Only "0000" counts as success; any other code is shown to the user as alert
					// text.
					if(strError.equals("0000")) {
						try {
							_arrEntitySearchMaster = BonaStringUtil.getJasonToEntity(strResp[0], Entity_PrchMaster.class);
							// Clears the flag that onResume tests, so returning to this screen
							// does not search again until the flag is set to "1" elsewhere.
							BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0I01.this, "NEW_MASTER_INSERTED", "0");
							loadViewFromData();
							// After a fresh search the first row is selected, overriding the row
							// position taken from the intent inside loadViewFromData.
							if(_arrEntitySearchMaster.size() != 0) {
								onItemClick(null, null, 0, 0);
							}
						} catch (Exception e) {
							e.printStackTrace();
							showAlert("파싱 에러 ");
						}
					}
					else {
						showAlert(strError);
					}
				}break;

/*
	DELETE_MASTER
 */
				case HANDLER_DELETE_MASTER : {
					// No checkRespMsg call here, because delete() already ran it on the worker
					// thread before posting the message.
					String[] strResp = (String[])msg.obj;
					String strError = BonaStringUtil.getErrorFromJson(strResp[0]);
					if(strError.equals("0000")) {
						try {
							// Removes by index the row that was selected at delete time.
							// loadViewFromData then builds a new adapter, which resets the
							// selection to the intent's SELECTED_ROW_POS.
							_arrEntitySearchMaster.remove(_adapter.getSelectedRow());
							loadViewFromData();
						} catch (Exception e) {
							e.printStackTrace();
							showAlert("파싱 에러 ");
						}
					}
					else {
						showAlert(strError);
					}
				}break;
			}
		}
	};

/* --------------------------------------------------------------------------------
 * 02. __OVERRIDE____________________________________________________________________
 -------------------------------------------------------------------------------- */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Order matters: iniVariables and loadViewFromData touch _edtDT, so initLayout must come
		// first. loadViewFromData reads REQ_DT, so setNewReqManager must run before it.
		initLayout();
		iniVariables();
		setNewReqManager();
		loadViewFromData();

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The search runs only with select permission. Without it, the EXIT_ACTIVITY alert makes
		// onAlertDialog finish the activity.
		if (!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
			return;
		}

		searchMaster();

	}



	/* --------------------------------------------------------------------------------
	 7. __Initializers_________________________________________________________________
	-------------------------------------------------------------------------------- */
	/**
	 * 객체를 가져와 초기화합니다.
	 */

	public void initLayout() {
		// Also called from onConfigurationChanged, so the fields are pointed at freshly inflated
		// views and the listeners are wired again.
		setContentView(R.layout.activity_da213t0i01);

/*
	Sitemap initializes
 */
		_edtDT = (EditText)findViewById(R.id.cal_da213t0i01_SAL_DT);
		_listView = (ListView)findViewById(R.id.lv_da213t0i01);
		_btnDETAIL = (Button)findViewById(R.id.btn_da213t0i01_DETAIL);
		_btnDELETE = (Button)findViewById(R.id.btn_da213t0i01_DELETE);


/*
	Listener initializes
 */
		_edtDT.setOnClickListener(this);
		_btnDETAIL.setOnClickListener(this);
		_btnDELETE.setOnClickListener(this);
		_listView.setOnItemClickListener(this);
	}

	private void iniVariables() {
		_arrEntitySearchMaster = new ArrayList<Entity_PrchMaster>();
		// System option A505 controls the date: "0" or "Y" locks the date field to today, "2"
		// limits deletion to today in checkAuthPDAToday, and any other value leaves the field
		// editable.
		String  A505 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505");

		if (A505.equals("0")) {
			_edtDT.setEnabled(false);
			_edtDT.setTextColor(Color.GRAY);
		}
		if (A505.equals("Y")) {
			_edtDT.setEnabled(false);
			_edtDT.setTextColor(Color.GRAY);
		}

	}

	/**
	 * 통신매니저를 초기화 합니다.
	 * 조회날짜를 오늘날자로 초기화 합니다.
	 */
	private void setNewReqManager() {
		// _reqMgr carries the search headers. Its REQ_DT is the searched and displayed date,
		// initially the first eight characters of BonaDateUtil.getDate().
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("REQ_DT", BonaDateUtil.getDate().substring(0, 8));
		// Uses the first element of the ROWID=1 query result; onResume also requires SAL_CHRG_CD
		// to be non-empty before it re-searches.
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM", BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
	}

	/**
	 * 전역데이터를 화면에 보여줍니다.
	 */
	private void loadViewFromData() {
		_edtDT.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("REQ_DT")));
		// A new adapter is built on every call, so the selection is reset to the SELECTED_ROW_POS
		// intent extra, or 0 when that extra is absent.
		_adapter = new ul_adapter_activity_da213t0i01_01(Activity_DA213T0I01.this, _arrEntitySearchMaster);
		_listView.setAdapter(_adapter);
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));


		// Reapplies the selection through onItemClick, only when there is at least one row to
		// index.
		if (_arrEntitySearchMaster.size() > 0) {
			onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
		}

	}

	/**
	 * 주문정보를 조회합니다.
	 * 통신 패킷을 만들어 통신을 시도합니다.
	 */
	private void searchMaster() {
		showProgressDialog("디오니소스 서버 조회중...");

		// The network call runs off the UI thread. The Handler was created with the activity on
		// the UI thread, so the list is rebuilt there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da213t0i01_s01", _reqMgr.getJSONString());
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}


	/* --------------------------------------------------------------------------------
	8. __LifeCycleManagers____________________________________________________________
	 -------------------------------------------------------------------------------- */

	@Override
	protected void onResume() {
		super.onResume();

		if (_reqMgr == null) {
			return;
		} else {
			// Searches again only when a date and a charge code are set and the local flag
			// NEW_MASTER_INSERTED is "1"; a successful search resets that flag to "0".
			if (!_reqMgr.getHeaderAttributeToString("REQ_DT").equals("")) {
				if (!_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD").equals("")) {
					if (BonaLocalDBUtil.simpleSelectVariable(this, "NEW_MASTER_INSERTED").equals("1")) {
						searchMaster();
					}
				}

			}
		}
	}

	/* --------------------------------------------------------------------------------
	 9. __LISTENERS____________________________________________________________________
	 -------------------------------------------------------------------------------- */

	@Override
	public void onClick(View v) {
		if(!multiClickCheck())return;

		Intent intent;
		switch(v.getId()) {
			/* 삭제버튼을 눌렀을때 */
			case R.id.btn_da213t0i01_DELETE:

				// Checks run in this order: delete permission (toast), row state in
				// checkClickable, the today-only rule, then a confirmation. The actual delete
				// starts from onAlertDialog with the DELETE_ALL tag.
				if (!_formAuth.isDeleteAuth(this)) {
					showToast("삭제권한이 없습니다.");
					return;
				}

				if (!checkClickable()) return;

				// Tests the searched date held in _reqMgr, not the selected row's own date.
				if (!checkAuthPDAToday(_reqMgr.getHeaderAttributeToString("REQ_DT"))) return;

				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "정말 삭제 하시겠습니까?", "DELETE_ALL");
				break;

			/* 상세보기버톤을 눌렀을때 */
			case R.id.btn_da213t0i01_DETAIL:
				// With an empty list there is no row for setExtraVariableData to read, so nothing
				// opens.
				if(_arrEntitySearchMaster.size() <= 0) return;
				intent=new Intent(this, Activity_DA213T0E01.class);
				setExtraVariableData(intent);
				startActivity(intent);
				overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
				break;

			/* 주문일자를 눌렀을때 */
			case R.id.cal_da213t0i01_SAL_DT:
				// The wheel starts at the current search date.
				_cdDate = new Cd_WheelDate(this, _reqMgr.getHeaderAttributeToString("REQ_DT"));
				_cdDate.show();
				break;
		}

	}

	/**
	 * 액티비티간 이동할때 필요한 액티비티 정보를
	 * Intent를 통해 전달합니다.
	 *
	 * @param intent
	 */
	private void setExtraVariableData(Intent intent) {
		// The selected row's date (first eight characters) and number go to local variables rather
		// than intent extras; only the two closed flags travel in the intent.
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_REQ_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getREQ_DT().substring(0, 8));
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_REQ_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getREQ_NO());
		intent.putExtra("IS_CLOSED", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_CLOSED());
		intent.putExtra("IS_PDA_CLOSED", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_PDA_CLOSED());
	}

	/**
	 * 주문정보 리스트에서 원하는 row를 클릭했을때
	 * 선택된 아이템에 파라미터값을 가져와 _adapter의 선택 종류를 변경합니다.
	 *
	 * @param parent
	 * @param view
	 * @param position 1개의 리스트 요소
	 * @param id 하나하나의 아이템
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!multiClickCheck())return;
		// Only moves the adapter's highlight; it does not open anything.
		_adapter.setSelecteRow(position);
	}

	/**
	 * 클릭가능한지 체크 합니다.
	 * 조건1 : row 의 사이즈
	 * 조건2 : 마감여부, PDA 마감여부, Y_CNT 를 체크한다.
	 * @return
	 */
	private boolean checkClickable() {
		// An empty list blocks the action silently, with no alert.
		if(_arrEntitySearchMaster.size() <= 0)return false;
		if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_CLOSED().equals("Y")) {
			showAlert("마감된 자료입니다.");
			return false;
		}

		if(_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_PDA_CLOSED().equals("Y")) {
			showAlert("PDA 마감된 자료입니다.");
			return false;
		}

		// A positive Y_CNT is treated as closed, with the same message as IS_CLOSED.
		if (_arrEntitySearchMaster.get(_adapter.getSelectedRow()).getY_CNT() > 0) {
			showAlert("마감된 자료입니다.");
			return false;
		}

		return true;
	}

/*
	MENU_AUTH_CHECK
 */
	/**
	 * PDA 자료삭제 권한 체크한다.
	 * A505 가 2 일 때만 현재일 여부를 check 한다.
	 * @param REQ_DT
	 * @return
	 */
	private boolean checkAuthPDAToday(String REQ_DT) {
		String  A505 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505");
		// Blocks only when A505 is "2" and the date differs from the first eight characters of
		// today's date; every other option value passes.
		if (A505.equals("2") &&
				!REQ_DT.equals(BonaDateUtil.getDate().substring(0, 8))) {
			showAlert("현재일만 등록/수정/삭제 가능합니다.");
			return false;
		}

		return true;
	};

	/**
	 * 선택된 주문을 삭제합니다.
	 */
	private void delete() {
		// Guards so the get() calls below have a row and an adapter to use.
		if(_arrEntitySearchMaster.size() == 0)return;
		if(_adapter == null)return;
		showProgressDialog("잠시 기다려 주십시오...");

		final BonaJsonManager mgr = new BonaJsonManager();
		mgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		mgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		mgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		// The delete request is keyed by the selected row's own date and number, independent of
		// the search headers in _reqMgr.
		mgr.setHeaderAttribute("REQ_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getREQ_DT().substring(0, 8));
		mgr.setHeaderAttribute("REQ_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getREQ_NO());

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_DELETE_MASTER;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da213t0i01_d01", mgr.getJSONString());

					// The response is checked on the worker thread; when the check fails, no
					// message is posted and the delete branch of _handler never runs.
					if(!checkRespMsg((String[])msg.obj))return;
					_handler.sendMessage(msg);

				} catch(Exception e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/* --------------------------------------------------------------------------------
	10. __CallBacks_____________________________________________________________________
	-------------------------------------------------------------------------------- */

	@Override
	public void onAlertDialog(DialogInterface dialog, int whichButton, String nextProc) {
		// DELETE_ALL deletes only on the positive button. EXIT_ACTIVITY finishes on any button.
		// The base class is called for every tag.
		if(nextProc.equals("DELETE_ALL")) {
			if (whichButton == DialogInterface.BUTTON_POSITIVE) {
				delete();
			}
		}else if(nextProc.equals("EXIT_ACTIVITY")) {
			this.finish();
		}

		super.onAlertDialog(dialog, whichButton, nextProc);
	}

	/**
	 * 날자선택 콜백입니다.
	 *
	 * @param FORMAT_DATE
	 * @param DISPLAY_DATE
	 * @param nextProc
	 */
	@Override
	public void onDateDialogReturn(String FORMAT_DATE, String DISPLAY_DATE, String nextProc) {
		// The picked date replaces REQ_DT, so the new search and later checkAuthPDAToday calls use
		// it.
		_reqMgr.setHeaderAttribute("REQ_DT", FORMAT_DATE);
		_edtDT.setText(DISPLAY_DATE);
		searchMaster();
	}

	@Override
	public void onListViewItemClick(String viewId, Object listViewObject, String nextProc) {
		if(!multiClickCheck())return;

		System.out.println("mark Id :"+viewId);

		// Expects the adapter to pass the row index as an Integer; any other object makes this
		// cast throw.
		int selectedIndex = (Integer)listViewObject;

		_adapter.setSelecteRow(selectedIndex);
		// Only a TAG_CLICK with next step SALE opens the detail screen; other combinations just
		// change the selection.
		if(viewId.equals("TAG_CLICK")) {
			if (nextProc.equals("SALE")) {
				Intent intent = new Intent(this, Activity_DA213T0E01.class);
				setExtraVariableData(intent);
				startActivity(intent);
				overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
			}
		}
	}

	/**
	 * 화면이 회전되었을때 실행되는 콜백
	 *
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations rebuild the views and the adapter from the data already held, without
		// a new server call.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
				newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			initLayout();
			loadViewFromData();

		}
	}

/*
	UNUSED_CALLBACKS
 */
	@Override
	public void onDialogReturn(String REQ_NO, String nextProc) {

	}

	/**
	 * These dialog callbacks are not used by this screen and do nothing.
	 */
	@Override
	public void onComboDialogReturn(String nameId, String valueId, String DISPLAY_NM, String FILTER_BY) {

	}

	@Override
	public void onCommCdDialogReturn(String SEL_CD, String SEL_NM, String FILTER_BY, String nextProc) {

	}

	@Override
	public void onNumberCdDialogReturn(String SEL_NM, long SEL_NO, String nextProc) {

	}

	@Override
	public void onQuantityCdDialogReturn(String FOOD_CD, String FOOD_NM, int USE_QTY, int LEV, String nextProc) {

	}

	@Override
	public void onSaleCustDialogReturn(String SAL_CUST_CD, String SAL_CUST_NM, String RPAT_CD, String RPAT_NM, String SEL_NM, String nextProc, String FILTER_BY) {

	}
}
