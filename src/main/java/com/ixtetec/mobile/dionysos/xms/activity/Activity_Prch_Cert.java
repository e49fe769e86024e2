/*
 * Manages stored purchase certificate rows: it lists them from the local bank store, lets the user
 * pick, delete or print a row, merges a server list into the store, and registers the picked row
 * through BN_Bank. Registration is a chain: goCert calls onCertDialogReturn, which sends a 4500
 * request; each reply reaches callBackResponse, which stores the reply entity, fills the selected
 * row and sends the next request (8600 then 4300, or VD400 answered by 0410). The chain ends in
 * setMxInfo, which saves the row. Each step reports to the user by posting a code to _handler.
 * Every step reads and writes the row at the adapter's selected position, so the selection must
 * not change while a chain runs.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Cert;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4300;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp4500;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankResp8600;
import com.ixtetec.mobile.dionysos.xms.report.printBankCert;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_bank_cert_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecNet;
import com.ixtetec.mobile.dionysos.xms.util.IxteTecUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaCreditNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.bonavan.BN_Bank;
import com.dravafen.info.PDAInfo;
import com.dravafen.listener.OnResponseListener;
import com.dravafen.receiver.BonaVanBroadcastReceiver;
import com.dravafen.util.Util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Acts as its own listener for the buttons, the list's click and long click, and BN_Bank's
 * response callbacks.
 */
public class Activity_Prch_Cert extends Activity_Base
		implements View.OnClickListener, AdapterView.OnItemClickListener, OnResponseListener, AdapterView.OnItemLongClickListener {

	ListView _listView;
	EditText _edtSN;
	EditText _edtBIZ_NO;
	Button _btnCert;
	Button _btnCertSearch;
	Button _btnCertPrint;

	ul_bank_cert_item_adapter _adapter;
	/**
	 * Replaced by a fresh database read after every delete, merge or reload, and each replacement
	 * is followed by a new adapter.
	 */
	ArrayList<Entity_BankCert> _arrEntityPrchCert;

	BonaPrintUtil _printerUtil;
	BonaVanBroadcastReceiver _receiver;
	/**
	 * Lets onDestroy unregister the receiver only when registerReceiver actually ran, and only
	 * once.
	 */
	boolean _receiverRegistered = false;
	Dal_Bank _dalBank;
	IxteTecNet _ixteTecNet;
	/**
	 * Kept across callbacks. The 8600 and 4300 steps read TERM_ID and MX_ID from it, and setMxInfo
	 * copies the merchant fields from it, so the 4500 reply must arrive first.
	 */
	Entity_BankResp4500 _entity4500;
	Entity_BankResp4300 _entity4300;
	Entity_BankResp8600 _entity8600;

	BonaCreditNet _bonaCreditNet;
	Cd_Cert _cdCert;
	String _vanTyp;

	final int HANDLER_CREDIT_CERT = 1;
	final int HANDLER_KFTC_CERT = 2;
	final int RESPONSE_FAIL = 7;

	/**
	 * Codes posted to _handler. Each request step has a start code that shows progress and a fail
	 * code that shows the reply's error message.
	 */
	final int HANDLER_REQ_TERM_KEY = 86000;
	final int HANDLER_REQ_TERM_KEY_FAIL = 86009;

	final int HANDLER_REQ_MX = 45000;
	final int HANDLER_REQ_MX_FAIL = 45009;

	final int HANDLER_REQ_TERM_CERT = 43000;
	final int HANDLER_REQ_TERM_CERT_FAIL = 43009;
	final int HANDLER_REQ_TERM_CERT_DGF = 4009;

	final int HANDLER_SUCCESS_CERT = 999;
	final int HANDLER_GET_CERT_INFO = 998;

	BonaFormAuth _formAuth = new BonaFormAuth();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout();

		// If setup throws a RuntimeException, the activity closes rather than running half
		// initialised.
		try {
			initVariables();
		} catch (RuntimeException re) {
			this.finish();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// The EXIT_ACTIVITY tag makes onAlertDialog finish the activity once the alert is
		// answered.
		if (!_formAuth.isSelectAuth(this)) {
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	/**
	 * Also called on orientation change. It replaces every view and listener, so the list has no
	 * adapter until loadViewFromData sets one.
	 */
	private void initLayout() {
		setContentView(R.layout.activity_prch_cert);

		_listView = (ListView) findViewById(R.id.lv_prch_cert);

		_edtSN = (EditText) findViewById(R.id.edt_prch_cert_SN);
		_edtBIZ_NO = (EditText) findViewById(R.id.edt_prch_cert_BIZ_NO);

		_btnCert = (Button) findViewById(R.id.btn_prch_cert);
		_btnCertSearch = (Button) findViewById(R.id.btn_prch_cert_load);
		_btnCertPrint = (Button) findViewById(R.id.btn_prch_cert_print);

		_btnCert.setOnClickListener(this);
		_btnCertSearch.setOnClickListener(this);
		_btnCertPrint.setOnClickListener(this);

		_listView.setOnItemClickListener(this);
		_listView.setOnItemLongClickListener(this);
	}

	private void initVariables() {
		_receiver = new BonaVanBroadcastReceiver();
		_dalBank = new Dal_Bank();
		_ixteTecNet = new IxteTecNet();
		_bonaCreditNet = new BonaCreditNet();
		_bonaCreditNet.urlCode = getGlobalVariable("Ixtetec_PG_Url");
		_bonaCreditNet.pageCode = getGlobalVariable("Ixtetec_PG_CertPage");
		_entity4500 = new Entity_BankResp4500();
		_entity8600 = new Entity_BankResp8600();
		_entity4300 = new Entity_BankResp4300();

		// The adapter must be set before the onItemClick call below, because that call uses
		// _adapter. With an empty list, onItemClick returns at once.
		_arrEntityPrchCert = _dalBank.getPrchCert(this);
		_adapter = new ul_bank_cert_item_adapter(this, _arrEntityPrchCert);
		_listView.setAdapter(_adapter);

		// list click
		onItemClick(null, null, 0, 0);

		// From here on, replies to BN_Bank requests arrive through callBackResponse and
		// callBackFail.
		BN_Bank.setOnResponseListener(this, this);

		// read time out 설정
		BN_Bank.setReadTimeOut(65000);

		// Connect timeout, matching the read timeout: 65000 ms, or 65 s.
		BN_Bank.setTimeOut(65000);

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// The flag is set only after registration succeeds, so a failure before this line leaves
		// onDestroy from unregistering.
		registerReceiver(_receiver, filter);
		_receiverRegistered = true;

		Util.getNetworkCheck(this);

		// The print helper gets the handler and the print button so it can report back and toggle
		// the button.
		_printerUtil = new BonaPrintUtil(this, _handler, _btnCertPrint);
	}

	/**
	 * Rebuilds the adapter over the current list. The selection comes from the SELECTED_ROW_POS
	 * intent extra and defaults to 0, not from the previous adapter.
	 */
	private void loadViewFromData() {
		_adapter = new ul_bank_cert_item_adapter(this, _arrEntityPrchCert);
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
		_listView.setAdapter(_adapter);

		if (_arrEntityPrchCert.size() != 0) {
			onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_prch_cert) {
			// Registration needs a selected row, so an empty list makes the button do nothing.
			if (_adapter == null || _adapter.getCount() == 0) {
				return;
			}

			goCert();
		} else if (v.getId() == R.id.btn_prch_cert_load) {
			getCertInfo();
		} else if (v.getId() == R.id.btn_prch_cert_print) {
			// Print permission is checked before emptiness, so a user without it sees the toast
			// even when the list is empty.
			if (!_formAuth.isPrintAuth(this)) {
				showToast("출력권한이 없습니다.");
				return;
			}

			if (_adapter == null || _adapter.getCount() == 0) {
				return;
			}

			goPrint();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Records the pressed row first, because the DELETE_CERT branch of onAlertDialog deletes
		// the row at the adapter's selected position.
		_adapter.setSelecteRow(position);
		showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "해당 인증정보를 삭제하겠습니까?", "DELETE_CERT");
		return false;
	}

	/**
	 * Builds a JSON header from values in the local key store, with PAY_FG "2" (the same value
	 * setMxInfo stamps on saved rows). It then calls the server on a worker thread, and the reply
	 * reaches _handler as HANDLER_GET_CERT_INFO.
	 */
	private void getCertInfo() {
		showProgressDialog("휴대폰 인증정보 가져오는 중...");
		BonaJsonManager jMgr = new BonaJsonManager();
		jMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		jMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		jMgr.setHeaderAttribute("CLIENT_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_CLIENT_CODE));
		jMgr.setHeaderAttribute("PAY_FG", "2");
		Thread th = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_GET_CERT_INFO;
					// The reply is carried as msg.obj, and the handler casts it to String[].
					msg.obj = BonaFspNet.transaction(
							getGlobalVariable("dionysos_server"), "xps", "da820t0_s01", jMgr.getJSONString());
					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					// On an encoding error, no message is posted, so only the progress dialog is
					// closed.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		});
		th.start();
	}

	private void goCert() {

		String initInfo = "";
		// VAN_TYP is trimmed from the selected row. The business number and serial are read from
		// the edit fields, so values the user typed are sent instead of the row's own.
		_vanTyp = _arrEntityPrchCert.get(_adapter.getSelectedRow()).getVAN_TYP().trim();

		onCertDialogReturn(_edtBIZ_NO.getText().toString(), _edtSN.getText().toString(), initInfo, "",
				"", _vanTyp);

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard after the request starts so the progress dialog is not covered.
		imm.hideSoftInputFromWindow(_edtSN.getWindowToken(), 0);
	}

	private void viewDetail() {
		// Uses the adapter's selected row, so it must run after setSelecteRow.
		if (_arrEntityPrchCert.size() == 0) return;

		_edtSN.setText(_arrEntityPrchCert.get(_adapter.getSelectedRow()).getTERM_SN());
		_edtBIZ_NO.setText(_arrEntityPrchCert.get(_adapter.getSelectedRow()).getBUSINESS_NO());

		_adapter.notifyDataSetChanged();
	}

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String param1) {
		if (param1.equals("back")) {
			onBackPressed();
		} else if (param1.equals("DELETE_CERT")) {
			// -1 is DialogInterface.BUTTON_POSITIVE. After deleting by SER_NO, the list and
			// adapter are rebuilt and the selection resets to row 0.
			if (which == -1) {
				_dalBank.deletePrchCert(this, _arrEntityPrchCert.get(_adapter.getSelectedRow()).getSER_NO());
				_arrEntityPrchCert = _dalBank.getPrchCert(this);
				_adapter = new ul_bank_cert_item_adapter(this, _arrEntityPrchCert);
				_listView.setAdapter(_adapter);
				onItemClick(null, null, 0, 0);
			}
		} else if (param1.equals("EXIT_ACTIVITY")) {
			finish();
		}
		// The base handler still runs for every tag, including the ones handled above.
		super.onAlertDialog(dialog, which, param1);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// On rotation the layout is inflated again, the adapter reattached, and the edit fields
		// refilled from the selected row.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.initLayout();

			this.loadViewFromData();
			this.viewDetail();
		}
	}

    /* Listener Method Start */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Also called from code with null parent and view to select a row programmatically. An
		// empty list returns early, so position 0 is never read there.
		if (_arrEntityPrchCert.size() == 0) {
			return;
		}

		_adapter.setSelecteRow(position);

		// Clears CONN3 on every row and sets it to "1" only on the picked row, so at most one row
		// carries the mark.
		for (int i = 0; i < _arrEntityPrchCert.size(); i++) {
			_arrEntityPrchCert.get(i).setCONN3("");
		}
		_arrEntityPrchCert.get(position).setCONN3("1");

		_adapter.notifyDataSetChanged();

		viewDetail();
	}

	@Override
	public void callBackFail(byte[] fail) {
		hideProgressDialog();

		// Posts RESPONSE_FAIL for _handler to show. For example, a 40-byte reply whose job code
		// has four characters gives bytes 4–7 followed by bytes 8–39 decoded as KSC5601.
		String job_cd = _ixteTecNet.getJobCd(fail);
		Message msg = new Message();
		msg.what = RESPONSE_FAIL;
		// A 4-character job code means the reply has the usual layout: a 4-byte code at offset 4,
		// then a 32-byte message at offset 8 decoded as KSC5601. Any other code, or a reply shorter
		// than 40 bytes, is shown as it is.
		if (job_cd.length() != 4 || fail.length < 40) {
			msg.obj = job_cd;
		} else {
			try {
				msg.obj = new String(fail, 4, 4) + new String(fail, 8, 32, "ksc5601");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				msg.obj = "알수없는 에러";
			}
		}
		_handler.sendMessage(msg);
	}

	@Override
	public void callBackResponse(byte[] res) {
		// Dispatches on the reply's job code. A reply with an error code posts that step's fail
		// code and ends the chain. A successful reply updates the selected row and either sends
		// the next request or finishes through setMxInfo.
		if (_ixteTecNet.getJobCd(res).equals("4500")) {
			_entity4500 = _ixteTecNet.createEntity4500(res);

			// 가맹점 정보 관리
			if (!_entity4500.getERR_CD().equals("0000")) {
				_handler.sendEmptyMessage(HANDLER_REQ_MX_FAIL);
				return;
			}

			// Copies the identifiers into the row before branching, because later steps save this
			// row.
			_arrEntityPrchCert.get(_adapter.getSelectedRow()).setSYSTEM_ID(_entity4500.getSYSTEM_ID());
			_arrEntityPrchCert.get(_adapter.getSelectedRow()).setTERM_ID(_entity4500.getTERM_ID());
			_arrEntityPrchCert.get(_adapter.getSelectedRow()).setMXID(_entity4500.getMX_ID());

			BN_Bank.setSystemId(_entity4500.getSYSTEM_ID());

			String port = "";
			String vanbankcode = "";
			// The system id selects the port variable and bank code. For example, "BK91" gives the
			// KT_CH port and code "11", "BK31" the KT_DG port and "31", and any unmatched id the
			// KT_WR port and "20".
			if (_entity4500.getSYSTEM_ID().equals("BK05")) {
				port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
				vanbankcode = "21";
			} else if (_entity4500.getSYSTEM_ID().equals("BK91")) {
				port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
				vanbankcode = "11";
			} else if (_entity4500.getSYSTEM_ID().equals("BK31")) {
				port = getGlobalVariable("Ixtetec_VanPort_KT_DG");
				vanbankcode = "31";
			} else {
				port = getGlobalVariable("Ixtetec_VanPort_KT_WR");
				vanbankcode = "20";
			}
			PDAInfo.setBank_code(vanbankcode);
			BN_Bank.setPort(port);

			// BK31 takes a single step, bnVD400 with the terminal id, answered by 0410. Every
			// other id requests 8600 and then 4300. The progress code is posted before the request
			// goes out.
			if (_entity4500.getSYSTEM_ID().equals("BK31")) {
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT);
				BN_Bank.bnVD400(_entity4500.getTERM_ID());
			} else {
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_KEY);
				BN_Bank.bnV8600(_entity4500.getTERM_ID(), _entity4500.getMX_ID());
			}
		} else if (_ixteTecNet.getJobCd(res).equals("8600")) {
			// 공개키 요청
			_entity8600 = _ixteTecNet.createEntity8600(res);

			if (!_entity8600.getERR_CD().equals("0000")) {
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_KEY_FAIL);
				return;
			}

			_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT);

			_arrEntityPrchCert.get(_adapter.getSelectedRow()).setPK(_entity8600.getTERM_KEY());
			// The 8600 TERM_KEY becomes BN_Bank's key data before the 4300 request, which reuses
			// the terminal and merchant ids from the stored 4500 reply.
			BN_Bank.setKeyData(_entity8600.getTERM_KEY());
			BN_Bank.bnV4300(_entity4500.getTERM_ID(), _entity4500.getMX_ID());

		} else if (_ixteTecNet.getJobCd(res).equals("4300")) {
			// 단말기 키 요청
			_entity4300 = _ixteTecNet.createEntity4300(res);

			// 단말기 정보 관리
			if (!_entity4300.getERR_CD().equals("0000")) {
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_FAIL);
				return;
			}

			// The 4300 TERM_KEY is stored as MK. This is the last request on the non-BK31 path.
			_arrEntityPrchCert.get(_adapter.getSelectedRow()).setMK(_entity4300.getTERM_KEY());

			setMxInfo();
		} else if (_ixteTecNet.getJobCd(res).equals("0410")) {
			// iM뱅크 인증
			if (new String(res, 4, 4).equals("0000")) {
				byte[] buffer = new byte[48];
				int index = 0;
				for (int i = 132; i < 180; i++) {
					buffer[index] = res[i];
					index = index + 1;
				}
				_arrEntityPrchCert.get(_adapter.getSelectedRow())
						.setPK(BonaStringUtil.byteArrayToHex(buffer).toUpperCase());
				setMxInfo();
			} else {
				_handler.sendEmptyMessage(HANDLER_REQ_TERM_CERT_DGF);
			}
		}
	}

	/**
	 * Copies the merchant details from the stored 4500 reply into the selected row and stamps
	 * PAY_FG "2". It then saves the row: first deleting stored rows with the same business number
	 * and terminal serial, then inserting, so the row is not stored twice. A failure in either
	 * step posts its own code, and both codes show the same database alert.
	 */
	private void setMxInfo() {
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setTERM_SN(_entity4500.getTERM_SN());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setBUSINESS_NO(_entity4500.getBIZ_NO());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setMXNM(_entity4500.getMX_NM());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setREPR_NM(_entity4500.getREPR_NM());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setADDR(_entity4500.getADDR());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setPOST_NO(_entity4500.getPOST_NO());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setTEL_NO(_entity4500.getTEL_NO());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setBANK_CD(_entity4500.getBANK_CD());
		_arrEntityPrchCert.get(_adapter.getSelectedRow())
				.setBANK_NAME(new IxteTecUtil().getBankName(_entity4500.getBANK_CD()));
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setACC_NO(_entity4500.getACC_NO());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setCREDIT_YN(_entity4500.getCREDIT_YN());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setASC_FG(_entity4500.getSOC_FG());
		_arrEntityPrchCert.get(_adapter.getSelectedRow()).setPAY_FG("2");

		if (!_dalBank.deletePrchCertBySn(this, _arrEntityPrchCert.get(_adapter.getSelectedRow()).getBUSINESS_NO(),
				_arrEntityPrchCert.get(_adapter.getSelectedRow()).getTERM_SN())) {
			_handler.sendEmptyMessage(43007);
			return;
		}

		if (!_dalBank.insertBankCert(this, _arrEntityPrchCert.get(_adapter.getSelectedRow()))) {
			_handler.sendEmptyMessage(43008);
			return;
		}

		_handler.sendEmptyMessage(HANDLER_SUCCESS_CERT);
	}

	/* Listener Method End */

	public Handler _handler = new Handler() {
		// The Handler is created with no Looper argument during construction, so it runs on the UI
		// thread. Worker threads and callbacks post here so every dialog and view change happens
		// there.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_GET_CERT_INFO) {
				hideProgressDialog();

				String[] response = (String[]) msg.obj;
				// checkRespMsg, from the base class, decides whether the reply is usable. A false
				// result stops handling here.
				if (!checkRespMsg(response)) return;

				String errorCd = BonaStringUtil.getErrorFromJson(response[0]);
				if (!errorCd.equals("0000")) {
					showAlert(errorCd);
					return;
				}
				try {
					ArrayList<Entity_BankCert> entityReceived =
							BonaStringUtil.getJasonToEntity(response[0], Entity_BankCert.class);
					ArrayList<Entity_BankCert> entityLocal = _dalBank.getPrchCert(Activity_Prch_Cert.this);

					// An empty server list clears the local table, so the screen shows no rows.
					if (entityReceived.size() == 0) {
						showAlert("인증가능한 정보가 없습니다.");
						_dalBank.deletePrchCert(Activity_Prch_Cert.this);
						_arrEntityPrchCert = _dalBank.getPrchCert(Activity_Prch_Cert.this);
						loadViewFromData();
						return;
					}

					// Merge: each local row replaces any received row with the same BUSINESS_NO
					// and SER_NO, which keeps locally registered keys. Local values are trimmed
					// and received ones are not. For example, local "123 " matches received "123",
					// but local "123" does not match received "123 ".
					for (int i = 0; i < entityLocal.size(); i++) {
						String businessno = entityLocal.get(i).getBUSINESS_NO().trim();
						String tersn = entityLocal.get(i).getTERM_SN().trim();
						String bankid = entityLocal.get(i).getBANK_ID().trim();
						String serno = entityLocal.get(i).getSER_NO().trim();

						for (int j = 0; j < entityReceived.size(); j++) {
							if (entityReceived.get(j).getBUSINESS_NO().equals(businessno)
									&& entityReceived.get(j).getSER_NO().equals(serno)) {
								entityReceived.set(j, entityLocal.get(i));
							}
						}
					}

					// The table is emptied and refilled with the merged list, then read back so
					// the screen shows what was stored.
					_dalBank.deletePrchCert(Activity_Prch_Cert.this);
					_dalBank.insertBankCert(Activity_Prch_Cert.this, entityReceived);
					_arrEntityPrchCert = _dalBank.getPrchCert(Activity_Prch_Cert.this);
					loadViewFromData();
				} catch (Exception e) {
					e.printStackTrace();
					// On any parse or database error, the screen is reloaded from the database
					// before the alert, so it still matches the stored rows.
					_arrEntityPrchCert = _dalBank.getPrchCert(Activity_Prch_Cert.this);
					loadViewFromData();
					showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, "인증정보 처리 중 오류가 발생했습니다.");
				}
			} else if (msg.what == HANDLER_REQ_TERM_KEY) {
				showProgressDialog("공개키 요청중..");
			} else if (msg.what == HANDLER_REQ_TERM_KEY_FAIL) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entity8600.getERR_MSG());
			} else if (msg.what == HANDLER_REQ_MX) {
				showProgressDialog("가맹점 정보 요청중...");
			} else if (msg.what == HANDLER_REQ_MX_FAIL) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entity4500.getERR_MSG());
			} else if (msg.what == HANDLER_REQ_TERM_CERT) {
				showProgressDialog("단말기 등록 요청중...");
			} else if (msg.what == 43007) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_INSERT_FAIL);
			} else if (msg.what == 43008) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_INSERT_FAIL);
			} else if (msg.what == HANDLER_REQ_TERM_CERT_FAIL) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, _entity4300.getERR_MSG());
			} else if (msg.what == HANDLER_REQ_TERM_CERT_DGF) {
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, "iM뱅크 단말기 인증 오류");
			} else if (msg.what == HANDLER_SUCCESS_CERT) {
				hideProgressDialog();
				// Refreshes the edit fields from the row that setMxInfo just filled and saved.
				viewDetail();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_POSITIVE, StringDoc.SUCCESS1);
			} else if (msg.what == RESPONSE_FAIL) {
				hideProgressDialog();
				// The text is either the bare job code or the code plus message built in
				// callBackFail.
				showAlert(ALERT_KIND.DIONYSOS_ALERT_POSITIVE, (String) msg.obj);
			}
		}
	};

	@Override
	public void onDestroy() {
		// Frees the printer and unregisters the receiver. The flag guard keeps a second unregister
		// from throwing.
		super.onDestroy();
		if (_printerUtil != null) {
			_printerUtil.printerDestory();
		}
		if (_receiverRegistered) {
			unregisterReceiver(_receiver);
			_receiverRegistered = false;
		}
	}

	@Override
	public void onCertDialogReturn(String BIZ_NO, String SN, String RN, String CN, String MN, String VAN_TYP) {
		// Sets up BN_Bank and sends the first request of the chain. The reply arrives in
		// callBackResponse as job 4500.
		if (_arrEntityPrchCert.size() == 0) return;

		TelephonyManager tmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String CARRIER_NAME = tmgr.getNetworkOperatorName();
		String ip = "";
		String port = "";
		String vankey = "";

		// Exact match on the network operator name picks the IP variable. Any other name,
		// including an empty one, uses the third variable.
		if (CARRIER_NAME.equals("SKTelecom")) {
			ip = getGlobalVariable("Ixtetec_VanIp_SK");
		} else if (CARRIER_NAME.equals("KT") || CARRIER_NAME.equals("olleh")) {
			ip = getGlobalVariable("Ixtetec_VanIp_KT");
		} else {
			ip = getGlobalVariable("Ixtetec_VanIp_LG");
		}

		// The port, key and bank code "21" are fixed here. The 4500 reply may later change the
		// port and bank code by system id.
		port = getGlobalVariable("Ixtetec_VanPort_KT_CH");
		vankey = getGlobalVariable("Ixtetec_VanKey_0591");
		PDAInfo.setBank_code("21");

		showProgressDialog("가맹점 정보 다운로드중...");
		BN_Bank.setIp(ip);
		BN_Bank.setPort(port);
		BN_Bank.setKeyData(vankey);
		BN_Bank.setSystemId(_arrEntityPrchCert.get(_adapter.getSelectedRow()).getSYSTEM_ID());

		// The request carries the SN argument and the selected row's stored business number, not
		// the BIZ_NO argument.
		BN_Bank.bnV4500(SN, _arrEntityPrchCert.get(_adapter.getSelectedRow()).getBUSINESS_NO());
	}

	private void goPrint() {
		// Printing runs on a worker thread, and the print button is disabled while the receipt is
		// built. The row is taken when print is pressed.
		final Entity_BankCert cert = _arrEntityPrchCert.get(_adapter.getSelectedRow());
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {
				// The print buffer is cleared and the button disabled before printBankCert's
				// constructor builds the receipt from the captured row. feed then advances the
				// paper.
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				new printBankCert(Activity_Prch_Cert.this, _printerUtil, cert);

				_printerUtil.feed();
			}
		});
		th.start();
	}

}
