package com.ixtetec.mobile.dionysos.xms.activity;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import com.ixtetec.kftc.Manager.ManagerBaseKFTC;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.dravafen.listener.OnResponseListener;

/**
 * Screen for one master record, opened from a saved sale, retrieval or slip key, or started empty.
 * It checks permissions, closing state and same-day rules before allowing edits.
 */
public class Activity_DA311T0E01 extends Activity_Base implements
		View.OnClickListener, Icd_Pin, AdapterView.OnItemClickListener,
		OnResponseListener,
		ManagerBaseKFTC.InterfaceManagerBaseKFTC {

	SoundPool _sound;
	int _succSound = 0;
	int _failSound = 0;

	Entity_SearchMaster tempList;

	BonaFormAuth _formAuth;

	/*
	 * variables for UI
	 */
	ImageView _btn_PREV;
	ImageView _btn_NEXT;

	EditText _calSLIP_DT;
	EditText _cboCUST_CD;
	EditText _cboSAL_CHRG_CD;

	uc_EditText_NumberComma _edtPRE_BAL;
	uc_EditText_NumberComma _edtA_PRE_BAL;
	uc_EditText_NumberComma _edtB_PRE_BAL;

	uc_EditText_NumberComma _edtSUM_AMT;
	uc_EditText_NumberComma _edtGRNT_AMT;
	uc_EditText_NumberComma _edtPRMC_AMT;
	uc_EditText_NumberComma _edtRETRV_AMT;
	uc_EditText_NumberComma _edtTOT_AMT;

	ImageView _imgSUM_AMT;
	TableRow _tbrSUM_AMT;
	TableRow _tbrGRNT_AMT;
	TableRow _tbrPRMC_AMT;
	TableRow _tbrRETRV_AMT;

	ImageView _imgTOT_AMT;
	TableRow _tbrTOT_AMT;

	ListView _listView;

	uc_EditText_NumberComma _uedtSLIP_TOT_AMT;
	uc_EditText_NumberComma _uedtCRD_AMT;
	uc_EditText_NumberComma _uedtCUR_BAL;
	TableRow _tbrLEND_AMT1;
	TableRow _tbrLEND_AMT2;
	TableRow _tbrLEND_AMT_TOT;
	TableRow _tbrA_PRE_BAL;
	TableRow _tbrB_PRE_BAL;
	TableRow _tbrA_CUR_BAL;
	TableRow _tbrB_CUR_BAL;
	uc_EditText_NumberComma _uedtLEND_AMT1;
	uc_EditText_NumberComma _uedtLEND_AMT2;
	uc_EditText_NumberComma _uedtLEND_AMT_TOT;
	uc_EditText_NumberComma _uedtA_CUR_BAL;
	uc_EditText_NumberComma _uedtB_CUR_BAL;

	Button _btnInvoice;
	Button _btnTag;
	Button _btnBankBalance;

	/*
	 * constructor/initialize
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout must run first so the views exist before iniVariables. _formAuth must also be
		// set by the end of onCreate, since onPostCreate uses it.
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// 권한 체크

		if (_formAuth.isSelectAuth(this)) {
			String TEMP_SAL_DT = "";
			// Saved keys are checked in a fixed order: sale, then retrieval, then slip. The first
			// pair with both a date and a number decides which search runs, and its date is used
			// for the same-day check below.
			if (!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT")
					.equals("")
					&& !BonaLocalDBUtil.simpleSelectVariable(this,
							"TEMP_SAL_NO").equals("")) {
				searchMaster(21);
				TEMP_SAL_DT = BonaLocalDBUtil.simpleSelectVariable(this,
						"TEMP_SAL_DT");
			} else if (!BonaLocalDBUtil.simpleSelectVariable(this,
					"TEMP_RETRV_DT").equals("")
					&& !BonaLocalDBUtil
							.simpleSelectVariable(this, "TEMP_RETRV_NO")
							.equals("")) {
				searchMaster(22);
				TEMP_SAL_DT = BonaLocalDBUtil.simpleSelectVariable(this,
						"TEMP_RETRV_DT");
			} else if (!BonaLocalDBUtil.simpleSelectVariable(this,
					"TEMP_SLIP_DT").equals("")
					&& !BonaLocalDBUtil
							.simpleSelectVariable(this, "TEMP_SLIP_NO")
							.equals("")) {
				searchMaster(23);
				TEMP_SAL_DT = BonaLocalDBUtil.simpleSelectVariable(this,
						"TEMP_SLIP_DT");
			} else {
				setNewMaster();
				loadViewFromData();
			}

			// A null tempList re-enables navigation. A loaded master whose type is not "11" leaves
			// the views as they are.
			if (tempList != null) { // 판매유형 11이면 이전/다음 버튼과 목록 비활성화
				if (tempList.getSAL_TYP().equals("11")) {
					setDisableView(_btn_PREV);
					setDisableView(_btn_NEXT);
					setDisableView(_listView);
				}
			} else {
				setEnableView(_btn_PREV);
				setEnableView(_btn_NEXT);
				setEnableView(_listView);
			}

			// Option A505 values "0", "2" and "Y" all lock the slip date. -7829368 is 0xFF888888,
			// i.e. Color.GRAY.
			if (BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals(
					"0")
					|| BonaLocalDBUtil.simpleSelectSystemOption(this, "A505")
							.equals("2")) {
				_calSLIP_DT.setEnabled(false);
				_calSLIP_DT.setTextColor(-7829368);
			}
			if (BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals(
					"Y"))
			{
				_calSLIP_DT.setEnabled(false);
				_calSLIP_DT.setTextColor(-7829368);
			}

			try {
				String IS_CLOSED = getIntent().getStringExtra("IS_CLOSED");
				String IS_PDA_CLOSED = getIntent().getStringExtra(
						"IS_PDA_CLOSED");

				// If either extra is missing, equals() throws here and the empty catch swallows
				// it, so no blocking listener is attached to the retrieval row.
				if (IS_CLOSED.equals("Y") || IS_PDA_CLOSED.equals("Y")) {
					View.OnClickListener OnClickListener_Temp = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// The extras are read again on each click. The outer check guarantees
							// at least one of them is "Y", and the closed message takes priority
							// over the PDA-closed one.
							if (getIntent().getStringExtra("IS_CLOSED")
									.equals("Y")) {
								showAlert("마감된 자료입니다.");
								return;
							}
							if (getIntent().getStringExtra("IS_PDA_CLOSED")
									.equals("Y")) {
								showAlert("PDA 마감된 자료입니다.");
								return;
							}
						}
					};

					// Only the retrieval row is blocked. _edtRETRV_AMT keeps the listener set in
					// initLayout.
					_tbrRETRV_AMT.setOnClickListener(OnClickListener_Temp);
				} else if (!checkAuthPDAToday(TEMP_SAL_DT)) {
					View.OnClickListener OnClickListener_Temp = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							showAlert("현재일만 등록/수정/삭제 가능합니다.");
							return;
						}
					};

					_tbrRETRV_AMT.setOnClickListener(OnClickListener_Temp);
				}

			} catch (Exception e) {

			}

		} else {
			// Without select permission, the alert carries "EXIT_ACTIVITY" and no data is loaded.
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
		}
	}

	public void initLayout() {
		setContentView(R.layout.activity_da311t0e01);

		_btn_PREV = (ImageView) findViewById(R.id.btn_da311t0e01_PREV);
		_btn_NEXT = (ImageView) findViewById(R.id.btn_da311t0e01_NEXT);

		_calSLIP_DT = (EditText) findViewById(R.id.cal_da311t0e01_SLIP_DT);
		_cboCUST_CD = (EditText) findViewById(R.id.cbo_da311t0e01_CUST_CD);
		_cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da311t0e01_SAL_CHRG_CD);

		_edtPRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_PRE_BAL);
		_edtA_PRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_A_PRE_BAL);
		_edtB_PRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_B_PRE_BAL);
		// The A/B rows are always hidden or shown as a pair, so each field can be bound to either
		// id.
		_tbrB_PRE_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_A_PRE_BAL);
		_tbrA_PRE_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_B_PRE_BAL);

		// 합계칸
		_edtSUM_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_SUM_AMT);
		_edtGRNT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_GRNT_AMT);
		_edtPRMC_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_PRMC_AMT);
		_edtRETRV_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_RETRV_AMT);
		_edtTOT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_TOT_AMT);
		_imgSUM_AMT = (ImageView) findViewById(R.id.img_da311t0e01_SUM_AMT);
		_tbrSUM_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_SUM_AMT);
		_tbrGRNT_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_GRNT_AMT);
		_tbrPRMC_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_PRMC_AMT);
		_tbrRETRV_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_RETRV_AMT);
		_imgTOT_AMT = (ImageView) findViewById(R.id.img_da311t0e01_TOT_AMT);
		_tbrTOT_AMT = (TableRow) findViewById(R.id.tbr_da311t0e01_TOT_AMT);
		_listView = (ListView) findViewById(R.id.lv_da311t0e01);

		_uedtSLIP_TOT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_SLIP_TOT_AMT);
		_uedtCRD_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_CRD_AMT);
		_uedtCUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_CUR_BAL);
		_uedtLEND_AMT1 = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_LEND_AMT1);
		_uedtLEND_AMT2 = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_LEND_AMT2);
		_uedtLEND_AMT_TOT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_LEND_AMT_TOT);
		_uedtA_CUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_A_CUR_BAL);
		_uedtB_CUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da311t0e01_B_CUR_BAL);

		_tbrLEND_AMT1 = (TableRow) findViewById(R.id.tbr_da311t0e01_LEND_AMT1);
		_tbrLEND_AMT2 = (TableRow) findViewById(R.id.tbr_da311t0e01_LEND_AMT2);
		_tbrLEND_AMT_TOT = (TableRow) findViewById(R.id.tbr_da311t0e01_LEND_AMT_TOT);
		_tbrB_CUR_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_A_CUR_BAL);
		_tbrA_CUR_BAL = (TableRow) findViewById(R.id.tbr_da311t0e01_B_CUR_BAL);

		_btnInvoice = (Button) findViewById(R.id.btn_da311t0e01_invoice);
		_btnTag = (Button) findViewById(R.id.btn_da311t0e01_tag);
		_btnBankBalance = (Button) findViewById(R.id.btn_da311t0e01_bank_balance);

		_btn_PREV.setOnClickListener(this);
		_btn_NEXT.setOnClickListener(this);

		_btnInvoice.setOnClickListener(this);
		_btnTag.setOnClickListener(this);
		_btnBankBalance.setOnClickListener(this);

		_calSLIP_DT.setOnClickListener(this);
		_cboCUST_CD.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener(this);

		_edtRETRV_AMT.setOnClickListener(this);

		if (BonaLocalDBUtil.simpleSelectSystemOption(this, "B220").equals("N")) {
			// 8 is View.GONE. When option B220 is "N", the three lending rows are removed from the
			// layout.
			_tbrLEND_AMT1.setVisibility(8);
			_tbrLEND_AMT2.setVisibility(8);
			_tbrLEND_AMT_TOT.setVisibility(8);
		}

		// The A/B balance rows show only when B210 is not "N" and the screen option DA311T0E01_05
		// is "1".
		if (BonaLocalDBUtil.simpleSelectSystemOption(this, "B210").equals("N")
				|| !BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_05").equals("1")) {
			_tbrB_PRE_BAL.setVisibility(8);
			_tbrA_PRE_BAL.setVisibility(8);
			_tbrB_CUR_BAL.setVisibility(8);
			_tbrA_CUR_BAL.setVisibility(8);
		}

		// With maxStreams 1, starting one beep stops any beep still playing. load() returns the
		// IDs later passed to play().
		_sound = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
		_succSound = _sound.load(this, R.raw.beep_succ, 1);
		_failSound = _sound.load(this, R.raw.beep_fail, 1);

		// Type "11" with delivery status "1" asks to confirm delivery under the "GJ_DELI" tag. Any
		// other status for that type goes back immediately.
		if (tempList != null) {
			if (tempList.getSAL_TYP().equals("11")) {
				if (tempList.getDLIVY_STAT().equals("1")) {
					showAlert(ALERT_KIND.DIONYSOS_ALERT_YN,
							"'getju' 주문 '배송완료' 처리하시겠습니까?", "GJ_DELI");
					// Returning here skips registering the list item click listener.
					return;
				} else {
					super.onBackPressed();
				}
			}
		}

		_listView.setOnItemClickListener(this);

	}

}
