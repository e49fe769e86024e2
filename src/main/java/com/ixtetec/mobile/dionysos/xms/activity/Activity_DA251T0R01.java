/*
 * Shows one customer's settled sale, container return and slip data, then prints it through
 * BonaPrintUtil or sends it as an uploaded image through RestApiOCI and RestApiKakao. onCreate
 * binds the views and reads the bank result passed in the intent. It hides each section whose
 * TEMP_* local variable is empty and starts a background server query. The five-part reply comes
 * back through _handler on the main thread, is parsed into _entityInvoice and the sale, return and
 * slip lists, and fills each section before the balance panel is recomputed. A rotation replays
 * that fill from the stored data. The print buttons choose goPrint arguments through system
 * options and dialogs, while the send button runs token, image, upload and message steps in that
 * order, and both paths share the CARD_PRINT_RESULT flag.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.MainActivity;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SignPad;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankDBResult;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_Invoice;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceRentalMaster;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceRetrvDetail;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceRetrvMaster;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceSaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceSaleMaster;
import com.ixtetec.mobile.dionysos.xms.entity.invoice.Entity_InvoiceSlipMaster;
import com.ixtetec.mobile.dionysos.xms.entity.kakao.Entity_InfoKakao;
import com.ixtetec.mobile.dionysos.xms.entity.kakao.Entity_InfoKakaoLinks;
import com.ixtetec.mobile.dionysos.xms.entity.retrv.Entity_RetrvDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.smartorder.Token.ReqToken;
import com.ixtetec.mobile.dionysos.xms.report.printBankResult;
import com.ixtetec.mobile.dionysos.xms.report.printBankResultTotal;
import com.ixtetec.mobile.dionysos.xms.report.printCreditResult;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printRetrv;
import com.ixtetec.mobile.dionysos.xms.report.printSale;
import com.ixtetec.mobile.dionysos.xms.report.printSlip;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientKakao;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientOCI;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiKakao;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiOCI;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0r01_retrv;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0r01_sale;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0r01_slip;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaKakaoUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.dravafen.listener.OnResponseListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers itself as the click listener for the five checkboxes and four buttons bound in
 * initLayout, so onClick tells them apart by view id.
 */
public class Activity_DA251T0R01 extends Activity_Base implements View.OnClickListener, OnResponseListener {
	EditText _calSLIP_DT, _cboCUST_CD, _cboSAL_CHRG_CD;
	ImageView _imgSUM_AMT, _imgTOT_AMT;
	LinearLayout _layRETRV, _laySALE, _laySLIP;
	uc_EditText_NumberComma _uedtSAL_SUM_AMT, _uedtSAL_VAT_AMT, _uedtSAL_SUPP_AMT, _uedtSAL_GRNT_AMT, _uedtRETRV_BOX_GRNT_AMT, _uedtRETRV_BOTL_GRNT_AMT, _uedtRETRV_FEE_AMT, _uedtRETRV_GRNT_AMT,
			_uedtPRE_BAL, _uedtA_PRE_BAL, _uedtB_PRE_BAL, _uedtSUM_AMT, _uedtGRNT_AMT, _uedtRETRV_AMT, _uedtTOT_AMT, _uedtSLIP_TOT_AMT, _uedtJENMISU, _uedtCRD_AMT, _uedtCUR_BAL, _uedtA_CUR_BAL,
			_uedtB_CUR_BAL, _uedtLEND_AMT1, _uedtLEND_AMT2, _uedtLEND_AMT_TOT;
	TextView _txtSAL_TOT_AMT, _txtSAL_TOT_QTY, _txtRETRV_TOT_AMT, _txtRETRV_TOT_QTY, _txtSLIP_TOT_AMT, _txtSLIP_TOT_CNT;
	TableRow _tbrJENMISU, _tbrLEND_AMT1, _tbrLEND_AMT2, _tbrLEND_AMT_TOT, _tbrSUM_AMT, _tbrGRNT_AMT, _tbrRETRV_AMT, _tbrTOT_AMT, _tbrA_PRE_BAL, _tbrB_PRE_BAL, _tbrA_CUR_BAL,
			_tbrB_CUR_BAL;
	CheckBox _chkLine, _chkSale, _chkRetrv, _chkSlip, _chkCard;
	ListView _lvSlip;
	ExpandableListView _elvSALE, _elvRETRV;
	Button _btnSendMms, _btnPrintCustomer, _btnPrintMember, _btnFinish;

	/**
	 * Starts empty and is replaced by the first invoice row of the search reply. loadViewSumPanel
	 * writes computed balances back into it and sendKakao may zero some of them, and every print
	 * and image path reads it afterwards.
	 */
	Entity_Invoice _entityInvoice;
	Entity_InvoiceRentalMaster _entityInvoiceRentalMaster;
	ArrayList<Entity_InvoiceSaleMaster> _arrEntityInvoiceSaleMaster;
	ArrayList<Entity_InvoiceSaleDetail> _arrEntityInvoiceSaleDetail;
	ArrayList<Entity_InvoiceRetrvMaster> _arrEntityInvoiceRetrvMaster;
	ArrayList<Entity_InvoiceRetrvDetail> _arrEntityInvoiceRetrvDetail;
	ArrayList<Entity_InvoiceSlipMaster> _arrEntityInvoiceSlipMaster;
	/**
	 * Both take the first element of the BANK_DB_RESULT and BANK_CERT intent lists in
	 * iniVariables. When those extras are absent they stay as the empty entities built there.
	 */
	Entity_BankDBResult _entityBankDBResult;
	Entity_BankCert _entityCert;

	ul_adapter_activity_da251t0r01_sale _adapterSale;
	ul_adapter_activity_da251t0r01_retrv _adapterRetrv;
	ul_adapter_activity_da251t0r01_slip _adapterSlip;

	// FSP
	BonaJsonManager _reqMgr;
	/**
	 * Holds the invoice part (index 3) of the search reply. The SALE, RETRV and SLIP managers hold
	 * parts 0, 1 and 2 and are read row by row, so their row cursor moves on every setRowPosition
	 * call.
	 */
	BonaJsonManager _resMgr;
	BonaJsonManager _resMgrSALE;
	BonaJsonManager _resMgrRETRV;
	BonaJsonManager _resMgrSLIP;
	/**
	 * Filled only by the HANDLER_SEARCH_PRINT_CNT case, from the first row of a getPrintCnt reply.
	 */
	BonaJsonManager _resMgrPrintCnt;

	// 블루투스 프린터
	BonaPrintUtil _printerUtil;

	// 카카오 알림톡
	BonaKakaoUtil _kakaoUtil;
	/**
	 * Link id and message type copied into every Entity_InfoKakao that makeInfoKakao builds.
	 */
	final String API_KAKAO_ID = "OK";
	final String API_KAKAO_TYPE = "PB01";

	/**
	 * The four local message codes are the what values that searchMaster, updateAfterPrint,
	 * insertPrintHistory and getPrintCnt post to _handler; the handler's other cases use Config
	 * codes.
	 */
	final int HANDLER_SEARCH = 1;
	final int HANDLER_UPDATE_PRINT_LOG = 2;
	final int HANDLER_INSERT_PRINT_LOG = 3;
	final int HANDLER_SEARCH_PRINT_CNT = 4;

	/**
	 * Created and shown only when the search leaves slips in the list or reports a non-zero credit
	 * amount, and system option A504 is "Y".
	 */
	Cd_SignPad _cdSign;

	/**
	 * Sums of the B and C slips the search handler takes out of the slip list. loadViewSumPanel
	 * adds them back so the balances still count them, and both are reset to 0 before each parse.
	 */
	long _retrvAmt_B = 0;
	long _retrvAmt_C = 0;
	int printCnt = 0;
	/**
	 * Turns true only after a search reply parses without error. onConfigurationChanged rebuilds
	 * the layout either way but refills data only once this is set.
	 */
	boolean _searchDone = false;

	//OCI, KAKAO

	private RestApiClientOCI retrofitClientOCI;
	private RestApiOCI apiOCI;
	private RestApiClientKakao retrofitClientKakao;
	private RestApiKakao apiKakao;

	/**
	 * Image paths made by sendKakao and sendKakaoCard. They are written on worker threads and read
	 * by the handler cases that upload them, which run only after the thread posts success.
	 */
	String kakaoImgFilePath = "";
	String kakaoCardImgFilePath = "";

	/**
	 * The order of the four calls matters. iniVariables hands the button views found by initLayout
	 * to the printer helper, initLayoutVisible reads the bank result that iniVariables takes from
	 * the intent, and searchMaster then queries with the same TEMP_* variables that decided
	 * visibility.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 레이아웃 초기화
		initLayout();
		// 변수값 설정
		iniVariables();
		// 왼쪽 레이아웃 visible / gone 처리
		initLayoutVisible();
		// 기본정보 조회
		searchMaster();
	}

	/**
	 * Picks the customer copy (true) or member copy (false) in every print helper, and gates the
	 * signature print in goPrint. The customer and member print buttons set it before printing.
	 */
	boolean isCustomer = false;
	/**
	 * Binds every view field and registers the click listener, then hides rows by option. A511
	 * other than "Y" hides the overdue row, and B220 "N" hides the three rent rows. B210 "N", or
	 * option DA311T0E01_05 other than "1", hides the four A/B balance rows. onConfigurationChanged
	 * calls this again, which swaps every field for a fresh view, so data has to be loaded afresh
	 * after it.
	 */
	public void initLayout() {
		setContentView(R.layout.activity_da251t0r01);

		_calSLIP_DT = (EditText) findViewById(R.id.cal_da251t0r01_DT);
		_cboCUST_CD = (EditText) findViewById(R.id.cbo_da251t0r01_CUST_CD);
		_cboSAL_CHRG_CD = (EditText) findViewById(R.id.cbo_da251t0r01_SAL_CHRG_CD);

		// 창고매출 레이아웃
		_laySALE = (LinearLayout) findViewById(R.id.lay_da251t0r01_SALE);
		_layRETRV = (LinearLayout) findViewById(R.id.lay_da251t0r01_RETRV);
		_laySLIP = (LinearLayout) findViewById(R.id.lay_da251t0r01_SLIP);

		// 창고매출 매출정보
		_uedtSAL_SUM_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_SALE_SUM_AMT);
		_uedtSAL_VAT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_SALE_VAT_AMT);
		_uedtSAL_SUPP_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_SALE_SUPP_AMT);
		_uedtSAL_GRNT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_SALE_GRNT_AMT);
		_txtSAL_TOT_AMT = (TextView) findViewById(R.id.txt_da251t0r01_SALE_TOT_AMT);
		_txtSAL_TOT_QTY = (TextView) findViewById(R.id.txt_da251t0r01_SALE_TOT_QTY);
		// 창고매출 반송정보
		_uedtRETRV_BOX_GRNT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_RETRV_VES_GRNT_AMT);
		_uedtRETRV_BOTL_GRNT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_RETRV_BOTL_GRNT_AMT);
		_uedtRETRV_GRNT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_RETRV_GRNT_AMT);
		_uedtRETRV_FEE_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_RETRV_FEE_AMT);
		_txtRETRV_TOT_AMT = (TextView) findViewById(R.id.txt_da251t0r01_RETRV_TOT_AMT);
		_txtRETRV_TOT_QTY = (TextView) findViewById(R.id.txt_da251t0r01_RETRV_TOT_QTY);
		// 전표정보
		_txtSLIP_TOT_AMT = (TextView) findViewById(R.id.txt_da251t0r01_SLIP_TOT_AMT);
		_txtSLIP_TOT_CNT = (TextView) findViewById(R.id.txt_da251t0r01_SLIP_TOT_CNT);

		_elvSALE = (ExpandableListView) findViewById(R.id.elv_da251t0r01_SALE);
		_elvRETRV = (ExpandableListView) findViewById(R.id.elv_da251t0r01_RETRV);
		_lvSlip = (ListView) findViewById(R.id.lv_da251t0r01_SLIP);

		_uedtPRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_PRE_BAL); // 합계이월금액

		_uedtA_PRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_A_PRE_BAL); // A업장이월금액
		_uedtB_PRE_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_B_PRE_BAL); // B업장이월금액
		_tbrA_PRE_BAL = (TableRow) findViewById(R.id.tbr_da251t0r01_A_PRE_BAL); // A업장이월금액 레이아웃
		_tbrB_PRE_BAL = (TableRow) findViewById(R.id.tbr_da251t0r01_B_PRE_BAL); // B업장이월금액 레이아웃

		_imgSUM_AMT = (ImageView) findViewById(R.id.img_da251t0r01_SUM_AMT);

		_uedtSUM_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_SUM_AMT);
		_uedtGRNT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_GRNT_AMT);
		_uedtRETRV_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_RETRV_AMT);
		_uedtTOT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_TOT_AMT);

		_tbrSUM_AMT = (TableRow) findViewById(R.id.tbr_da251t0r01_SUM_AMT);
		_tbrGRNT_AMT = (TableRow) findViewById(R.id.tbr_da251t0r01_GRNT_AMT);
		_tbrRETRV_AMT = (TableRow) findViewById(R.id.tbr_da251t0r01_RETRV_AMT);

		_imgTOT_AMT = (ImageView) findViewById(R.id.img_da251t0r01_TOT_AMT);
		_tbrTOT_AMT = (TableRow) findViewById(R.id.tbr_da251t0r01_TOT_AMT);

		_uedtSLIP_TOT_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_SLIP_AMT);
		_uedtJENMISU = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_JENMISU);
		_uedtCRD_AMT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_CRD_AMT);
		_uedtCUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_CUR_BAL);
		_uedtLEND_AMT1 = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_LEND_AMT1);
		_uedtLEND_AMT2 = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_LEND_AMT2);
		_uedtLEND_AMT_TOT = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_LEND_AMT_TOT);

		_uedtA_CUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_A_CUR_BAL);
		_uedtB_CUR_BAL = (uc_EditText_NumberComma) findViewById(R.id.uedt_da251t0r01_B_CUR_BAL);

		_tbrJENMISU = (TableRow) findViewById(R.id.tbr_da251t0r01_JENMISU);
		_tbrLEND_AMT1 = (TableRow) findViewById(R.id.tbr_da251t0r01_LEND_AMT1);
		_tbrLEND_AMT2 = (TableRow) findViewById(R.id.tbr_da251t0r01_LEND_AMT2);
		_tbrLEND_AMT_TOT = (TableRow) findViewById(R.id.tbr_da251t0r01_LEND_AMT_TOT);
		_tbrA_CUR_BAL = (TableRow) findViewById(R.id.tbr_da251t0r01_A_CUR_BAL);
		_tbrB_CUR_BAL = (TableRow) findViewById(R.id.tbr_da251t0r01_B_CUR_BAL);

		_chkLine = (CheckBox) findViewById(R.id.chk_da251t0r01_LINE);
		_chkSale = (CheckBox) findViewById(R.id.chk_da251t0r01_SALE);
		_chkRetrv = (CheckBox) findViewById(R.id.chk_da251t0r01_RETRV);
		_chkSlip = (CheckBox) findViewById(R.id.chk_da251t0r01_SLIP);
		_chkCard = (CheckBox) findViewById(R.id.chk_da251t0r01_CARD);

		_btnSendMms = (Button) findViewById(R.id.btn_da251t0r01_SEND_MMS);
		_btnPrintCustomer = (Button) findViewById(R.id.btn_da251t0r01_PRINT_CUSTOMER);
		_btnPrintMember = (Button) findViewById(R.id.btn_da251t0r01_PRINT_MEMBER);
		_btnFinish = (Button) findViewById(R.id.btn_da251t0r01_FINISH);

		_chkLine.setOnClickListener(this);
		_chkSale.setOnClickListener(this);
		_chkRetrv.setOnClickListener(this);
		_chkSlip.setOnClickListener(this);
		_chkCard.setOnClickListener(this);
		_btnSendMms.setOnClickListener(this);
		_btnPrintCustomer.setOnClickListener(this);
		_btnPrintMember.setOnClickListener(this);
		_btnFinish.setOnClickListener(this);

		// 연체금 사용 환경
		if (!BonaLocalDBUtil.simpleSelectSystemOption(this, "A511").equals("Y")) {
			_tbrJENMISU.setVisibility(View.GONE);
		}
		// 임대료 청구항목 미사용
		if (BonaLocalDBUtil.simpleSelectSystemOption(this, "B220").equals("N")) {
			_tbrLEND_AMT1.setVisibility(View.GONE);
			_tbrLEND_AMT2.setVisibility(View.GONE);
			_tbrLEND_AMT_TOT.setVisibility(View.GONE);
		}

		//A, B 미사용 환경
		if (BonaLocalDBUtil.simpleSelectSystemOption(this, "B210").equals("N") || !BonaLocalDBUtil.simpleSelectOption(this, "DA311T0E01_05").equals("1")) {
			_tbrB_PRE_BAL.setVisibility(View.GONE);
			_tbrA_PRE_BAL.setVisibility(View.GONE);
			_tbrA_CUR_BAL.setVisibility(View.GONE);
			_tbrB_CUR_BAL.setVisibility(View.GONE);
		}
	}

	/**
	 * 변수값 설정하기
	 */
	private void iniVariables() {
		// The printer helper must be built after initLayout, because it receives the member,
		// customer and finish buttons bound there along with _handler.
		_reqMgr = new BonaJsonManager();
		_entityInvoice = new Entity_Invoice();
		_arrEntityInvoiceSaleMaster = new ArrayList<>();
		_arrEntityInvoiceSaleDetail = new ArrayList<>();
		_arrEntityInvoiceRetrvMaster = new ArrayList<>();
		_arrEntityInvoiceRetrvDetail = new ArrayList<>();
		_arrEntityInvoiceSlipMaster = new ArrayList<>();
		_entityInvoiceRentalMaster = new Entity_InvoiceRentalMaster();
		_entityBankDBResult = new Entity_BankDBResult();
		_entityCert = new Entity_BankCert();
		// 카카오 알림톡
		_kakaoUtil = new BonaKakaoUtil(this);
		// 블루투스 프린터 초기화
		_printerUtil = new BonaPrintUtil(this, _handler, new View[] { _btnPrintMember, _btnPrintCustomer, _btnFinish });

		try {
			System.out.println("금융명세서 array 받아오기");
			// getSerializableExtra returns null for a missing extra, so get(0) then throws
			// NullPointerException and the catch keeps the empty entities made above. If the bank
			// result is present but BANK_CERT is missing, the result is kept and only the
			// certificate stays empty.
			ArrayList<Entity_BankDBResult> array = (ArrayList<Entity_BankDBResult>) getIntent().getSerializableExtra("BANK_DB_RESULT");
			_entityBankDBResult = array.get(0);
			_entityCert = ((ArrayList<Entity_BankCert>) getIntent().getSerializableExtra("BANK_CERT")).get(0);

			System.out.println("array size : " + array.size());
			System.out.println("TEST SUPP : " + _entityBankDBResult.getSUPP_AMT());
			System.out.println("TEST DATE : " + _entityBankDBResult.getDATE());
			boolean bankErr = !(_entityBankDBResult.getBANK_ERR_CD() != null && _entityBankDBResult.getBANK_ERR_CD().equals("000"));
			System.out.println("TEST BANK ERROR : " + bankErr);
		} catch (NullPointerException e){
			e.printStackTrace();
		}
	}

	/**
	 * 창고매출 레이아웃, 반송 레이아웃, 전표 레이아웃 동적으로 visible/gone 처리
	 */
	private void initLayoutVisible() {
		// 창고매출 레이아웃
		if (BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO").equals("")) {
			// A section is shown only when its TEMP_*_NO local variable is non-empty, and its
			// checkbox then starts checked. Otherwise its layout is gone and its checkbox
			// INVISIBLE, which the LINE logic treats as satisfied. Without a sale number the sum,
			// deposit, return and total rows go as well.
			_laySALE.setVisibility(View.GONE);
			_chkSale.setVisibility(View.INVISIBLE);
			_imgSUM_AMT.setVisibility(View.GONE);
			_tbrSUM_AMT.setVisibility(View.GONE);
			_tbrGRNT_AMT.setVisibility(View.GONE);
			_tbrRETRV_AMT.setVisibility(View.GONE);
			_tbrTOT_AMT.setVisibility(View.GONE);
		} else {
			_chkSale.setChecked(true);
		}
		// 반송 레이아웃
		if (BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO").equals("")) {
			_layRETRV.setVisibility(View.GONE);
			_chkRetrv.setVisibility(View.INVISIBLE);
		} else {
			_chkRetrv.setChecked(true);
		}
		// 전표 레이아웃
		if (BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO").equals("")) {
			_laySLIP.setVisibility(View.GONE);
			_chkSlip.setVisibility(View.INVISIBLE);
		} else {
			_chkSlip.setChecked(true);
		}
		// 전체 체크박스 체크
		_chkLine.setChecked(((_chkRetrv.getVisibility() == View.INVISIBLE) || (_chkRetrv.isChecked())) && ((_chkSlip.getVisibility() == View.INVISIBLE) || (_chkSlip.isChecked()))
				&& ((_chkSale.getVisibility() == View.INVISIBLE) || (_chkSale.isChecked())));

		// 카드거래 금융명세서 출력여부
		if (_entityBankDBResult.getBANK_PROC_NO() != null && !_entityBankDBResult.getBANK_PROC_NO().equals("-1")) {
			// Reached only when BANK_PROC_NO is non-null and not "-1"; otherwise the card box is
			// hidden. For VAN_TYP BB or KFTC the bank error code must be "0000" when DEP_BANK_CD
			// is "31" and "000" for any other bank. Other VAN_TYP values need ERR_CD "0000" and a
			// TELEX_FG other than CREDIT_CANCEL. A passing check ticks the box and any failure
			// hides it.
			if (_entityBankDBResult.getVAN_TYP().equals("BB") || _entityBankDBResult.getVAN_TYP().equals("KFTC")) {
				if (_entityBankDBResult.getDEP_BANK_CD().equals("31")) {
					if (_entityBankDBResult.getBANK_ERR_CD() != null && _entityBankDBResult.getBANK_ERR_CD().equals("0000")) {
						_chkCard.setChecked(true);
					} else {
						_chkCard.setVisibility(View.INVISIBLE);
					}
				} else {
					if (_entityBankDBResult.getBANK_ERR_CD() != null && _entityBankDBResult.getBANK_ERR_CD().equals("000")) {
						_chkCard.setChecked(true);
					} else {
						_chkCard.setVisibility(View.INVISIBLE);
					}
				}
			} else if (_entityBankDBResult.getERR_CD() != null && _entityBankDBResult.getERR_CD().equals("0000")) {

				if (_entityBankDBResult.getTELEX_FG().equals("CREDIT_CANCEL")) {  // 신용취소 거래는 금융명세서를 출력하지 않음
					_chkCard.setVisibility(View.INVISIBLE);
				} else {
					_chkCard.setChecked(true);
				}
			} else {
				_chkCard.setVisibility(View.INVISIBLE);
			}

		} else {
			_chkCard.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 데이터에 따라 활용할 영역
	 */
	private void loadViewFromData() {
		// 상단부
		_calSLIP_DT.setText(BonaDateUtil.stringToFormatDate(_entityInvoice.getDT()));
		_cboCUST_CD.setText(_entityInvoice.getCUST_NM());
		_cboSAL_CHRG_CD.setText(_entityInvoice.getSAL_CHRG_NM());
		// 좌측 - Header
		if (_entityInvoice.getSAL_TYP().equals("11")) {
			// For SAL_TYP "11" the carried-over balances show as 0 whatever the invoice holds. The
			// same type also shows zero current balances in loadViewSumPanel and is zeroed in the
			// invoice by sendKakao.
			_uedtPRE_BAL.setText("0"); // 합계이월금액
			_uedtA_PRE_BAL.setText("0"); // A업장이월금액
			_uedtB_PRE_BAL.setText("0"); // B업장이월금액
		} else {
			_uedtPRE_BAL.setText(Long.toString(_entityInvoice.getPRE_BAL())); // 합계이월금액
			_uedtA_PRE_BAL.setText(Long.toString(_entityInvoice.getA_PRE_BAL())); // A업장이월금액
			_uedtB_PRE_BAL.setText(Long.toString(_entityInvoice.getB_PRE_BAL())); // B업장이월금액
		}

		_uedtSUM_AMT.setText(Long.toString(_entityInvoice.getSUM_AMT())); // 매출
		_uedtGRNT_AMT.setText(Long.toString(_entityInvoice.getGRNT_AMT())); // 보증금
		_uedtRETRV_AMT.setText(Long.toString(_entityInvoice.getRETRV_AMT())); // 반환
		_uedtTOT_AMT.setText(Long.toString(_entityInvoice.getTOT_AMT())); // 거래금액
	}

	/**
	 * 창고매출 데이터 활용 + AdapterView
	 */
	private void loadViewFromSaleData() {
		// _resMgrSALE
		_arrEntityInvoiceSaleMaster = new ArrayList<>();
		// Rebuilds the sale master list from _resMgrSALE, one master per reply row. It totals box
		// and bottle quantities and five amount columns for the section header. Then it binds the
		// expandable list and sizes it to fit all its group rows.
		int boxQty, botlQty;
		boxQty = botlQty = 0;

		long _SUMM_AMT = 0;
		long _SUPP_AMT = 0;
		long _VAT_AMT = 0;
		long _GRNT_AMT = 0;
		long _PAY_TOT_AMT = 0;

		// Each row becomes a master whose detail list gets one line per non-zero amount. For
		// example, SUPP 10000, VAT 1000, SUM 11000, container deposit 0, bottle deposit 500 and
		// TOT 11500 give five lines: 공급가, 부가세, 소계, 공병보증금, 합계. The totals still add zero amounts,
		// which changes nothing.
		for (int i = 0; i < _resMgrSALE.getRowCount(); i++) {

			_resMgrSALE.setRowPosition(i);

			Entity_InvoiceSaleMaster entityInvoiceSaleMaster = new Entity_InvoiceSaleMaster();
			entityInvoiceSaleMaster.setSAL_SEQNO(BonaNumberUtil.jsonAttrToInt(_resMgrSALE.getRowAttribute("SAL_SEQNO")));
			entityInvoiceSaleMaster.setITM_CD(_resMgrSALE.getRowAttributeToString("ITM_CD"));
			entityInvoiceSaleMaster.setITM_NM(_resMgrSALE.getRowAttributeToString("ITM_NM"));
			entityInvoiceSaleMaster.setSTND(_resMgrSALE.getRowAttributeToString("STND"));
			entityInvoiceSaleMaster.setUZ_FG(_resMgrSALE.getRowAttributeToString("UZ_FG"));
			entityInvoiceSaleMaster.setUZ_FG_NM(_resMgrSALE.getRowAttributeToString("UZ_FG_NM"));
			entityInvoiceSaleMaster.setBOX_QTY(BonaNumberUtil.jsonAttrToInt(_resMgrSALE.getRowAttribute("BOX_QTY")));
			entityInvoiceSaleMaster.setBOTL_QTY(BonaNumberUtil.jsonAttrToInt(_resMgrSALE.getRowAttribute("BOTL_QTY")));
			entityInvoiceSaleMaster.setTOT_AMT(BonaNumberUtil.jsonAttrToLong(_resMgrSALE.getRowAttribute("TOT_AMT")));

			boxQty = boxQty + entityInvoiceSaleMaster.getBOX_QTY();
			botlQty = botlQty + entityInvoiceSaleMaster.getBOTL_QTY();

			// 공급가
			long supp = BonaNumberUtil.jsonAttrToLong(_resMgrSALE.getRowAttribute("SUPP_AMT"));
			_SUPP_AMT = _SUPP_AMT + supp;
			if (supp != 0) {

				entityInvoiceSaleMaster.getSALE_DETAIL().add(new Entity_InvoiceSaleDetail("공급가", supp));

			}
			// 부가세
			long vat = BonaNumberUtil.jsonAttrToLong(_resMgrSALE.getRowAttribute("VAT_AMT"));
			_VAT_AMT = _VAT_AMT + vat;
			if (vat != 0) {

				entityInvoiceSaleMaster.getSALE_DETAIL().add(new Entity_InvoiceSaleDetail("부가세", vat));

			}

			// 소계
			long summ = BonaNumberUtil.jsonAttrToLong(_resMgrSALE.getRowAttribute("SUM_AMT"));
			_SUMM_AMT = _SUMM_AMT + summ;
			if (summ != 0) {

				entityInvoiceSaleMaster.getSALE_DETAIL().add(new Entity_InvoiceSaleDetail("소계", summ));

			}

			// 용기보증금
			long grnt = BonaNumberUtil.jsonAttrToLong(_resMgrSALE.getRowAttribute("VES_GRNT_AMT"));
			// Container deposit and empty-bottle deposit both add into _GRNT_AMT. So the deposit
			// field shows their sum while each keeps its own detail line; 300 and 500 show as 800.
			_GRNT_AMT = _GRNT_AMT + grnt;
			if (grnt != 0) {

				entityInvoiceSaleMaster.getSALE_DETAIL().add(new Entity_InvoiceSaleDetail("용기보증금", grnt));

			}
			long grnt2 = BonaNumberUtil.jsonAttrToLong(_resMgrSALE.getRowAttribute("EMPTY_BOT_GRNT_AMT"));
			_GRNT_AMT = _GRNT_AMT + grnt2;
			if (grnt2 != 0) {

				entityInvoiceSaleMaster.getSALE_DETAIL().add(new Entity_InvoiceSaleDetail("공병보증금", grnt2));

			}
			// 합계
			long PAY_TOT_AMT = BonaNumberUtil.jsonAttrToLong(_resMgrSALE.getRowAttribute("TOT_AMT"));
			// TOT_AMT is read twice per row: once into the master's TOT_AMT above and once here
			// for the 합계 line and the section total.
			_PAY_TOT_AMT = _PAY_TOT_AMT + PAY_TOT_AMT;
			if (PAY_TOT_AMT != 0) {

				entityInvoiceSaleMaster.getSALE_DETAIL().add(new Entity_InvoiceSaleDetail("합계", PAY_TOT_AMT));

			}

			_arrEntityInvoiceSaleMaster.add(entityInvoiceSaleMaster);
		}

		// The adapter gets the option DA251T0R01_10 as given, along with the freshly built master
		// list.
		_adapterSale = new ul_adapter_activity_da251t0r01_sale(this, _arrEntityInvoiceSaleMaster, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10"));
		_elvSALE.setAdapter(_adapterSale);

		// The height set at the end of this method is fixed. So expanding or collapsing a group
		// must grow or shrink it here, or the group's children would be cut off or leave a gap.
		_elvSALE.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				setSaleListHeight(true, groupPosition);
			}
		});

		_elvSALE.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				setSaleListHeight(false, groupPosition);
			}
		});

		// ListView 높이 설정
		int totalSaleHeight = 0;
		View view = null;
		int groupCount = ((ul_adapter_activity_da251t0r01_sale) _adapterSale).getGroupCount();

		// Each group view is measured with unspecified size specs to get its natural height,
		// without relying on the list having been laid out.
		for (int groupPosition = 0; groupPosition < groupCount; groupPosition++) {
			view = _adapterSale.getGroupView(groupPosition, false, null, _elvSALE);
			view.measure(0, 0);
			totalSaleHeight += view.getMeasuredHeight();
		}

		int dividerHeight = _elvSALE.getDividerHeight();

		_uedtSAL_SUM_AMT.setText(Long.toString(_SUMM_AMT)); // 소계
		_uedtSAL_SUPP_AMT.setText(Long.toString(_SUPP_AMT)); // 공급가
		_uedtSAL_VAT_AMT.setText(Long.toString(_VAT_AMT)); // 부가세
		_uedtSAL_GRNT_AMT.setText(Long.toString(_GRNT_AMT)); // 보증금
		_txtSAL_TOT_AMT.setText("합계 : " + BonaNumberUtil.longToStringComma(_PAY_TOT_AMT)); // 합계
		_txtSAL_TOT_QTY.setText(Integer.toString(boxQty) + " / " + Integer.toString(botlQty));

		ViewGroup.LayoutParams params = _elvSALE.getLayoutParams();
		// Height is the sum of group rows plus one divider between each pair. Three 60 px groups
		// with a 2 px divider give 180 + 4 = 184.
		params.height = totalSaleHeight + (dividerHeight * (groupCount - 1));
		_elvSALE.setLayoutParams(params);
		_elvSALE.requestLayout();
	}

	/**
	 * 창고매출 데이터 높이 조절
	 * 
	 * @param isExpended
	 * @param groupPosition
	 */
	private void setSaleListHeight(boolean isExpended, int groupPosition) {
		// Measures every child of the toggled group and adds (expand) or subtracts (collapse) each
		// child's height plus one divider from the list's current height. For example, three 40 px
		// children with 2 px dividers change it by 126 px either way.
		int childCount = ((ul_adapter_activity_da251t0r01_sale) _adapterSale).getChildrenCount(groupPosition);

		int totalHeight = 0;
		for (int childPosition = 0; childPosition < childCount; childPosition++) {
			View view = _adapterSale.getChildView(groupPosition, childPosition, false, null, _elvSALE);
			view.measure(0, 0);

			if (isExpended) {
				totalHeight += view.getMeasuredHeight() + _elvSALE.getDividerHeight();
			} else {
				totalHeight -= view.getMeasuredHeight() + _elvSALE.getDividerHeight();
			}
		}

		ViewGroup.LayoutParams params = _elvSALE.getLayoutParams();
		params.height = _elvSALE.getHeight() + totalHeight;
		_elvSALE.setLayoutParams(params);
		_elvSALE.requestLayout();
	}

	/**
	 * 창고매출 반송정보 데이터 활용 + AdapterView
	 */
	private void loadViewFromRetrvData() {
		// _resMgrRETRV
		_arrEntityInvoiceRetrvMaster = new ArrayList<>();

		// Mirrors the sale loader for the return reply: one master per row, detail lines only for
		// non-zero amounts, and running totals for the header fields and the quantity line.
		int fullVesQty = 0, emptyBotQty = 0, emptyVesQty = 0;

		long _GRNT_AMT = 0;
		long _BOTL_GRNT_AMT = 0;
		long _GRNT_AMT_T = 0;
		long _FEE_AMT_T = 0;
		long _TOT_AMT = 0;

		for (int i = 0; i < _resMgrRETRV.getRowCount(); i++) {
			_resMgrRETRV.setRowPosition(i);

			Entity_InvoiceRetrvMaster entityInvoiceRetrvMaster = new Entity_InvoiceRetrvMaster();
			entityInvoiceRetrvMaster.setRETRV_SEQ_NO(BonaNumberUtil.jsonAttrToInt(_resMgrRETRV.getRowAttribute("RETRV_SEQ_NO"))); // 반환순번
			entityInvoiceRetrvMaster.setLEND_ITM_CD(_resMgrRETRV.getRowAttributeToString("LEND_ITM_CD")); // 품목코드
			entityInvoiceRetrvMaster.setLEND_ITM_NM(_resMgrRETRV.getRowAttributeToString("LEND_ITM_NM")); // 품목명
			entityInvoiceRetrvMaster.setSTND(_resMgrRETRV.getRowAttributeToString("STND")); // 규격
			entityInvoiceRetrvMaster.setVES_FG(_resMgrRETRV.getRowAttributeToString("VES_UZ_FG")); // 용기구분코드
			entityInvoiceRetrvMaster.setVES_FG_NM(_resMgrRETRV.getRowAttributeToString("VES_UZ_FG_NM")); // 용기구분명
			entityInvoiceRetrvMaster.setFULL_VES_QTY(BonaNumberUtil.jsonAttrToInt(_resMgrRETRV.getRowAttribute("FULL_VES_QTY"))); // 입고용기
			entityInvoiceRetrvMaster.setEMPTY_VES_QTY(BonaNumberUtil.jsonAttrToInt(_resMgrRETRV.getRowAttribute("EMPTY_VES_QTY"))); // 반환용기
			entityInvoiceRetrvMaster.setEMPTY_BOT_QTY(BonaNumberUtil.jsonAttrToInt(_resMgrRETRV.getRowAttribute("EMPTY_BOT_QTY"))); // 공병수량
			entityInvoiceRetrvMaster.setTOT_AMT(BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("TOT_AMT"))); // 합계

			fullVesQty = fullVesQty + entityInvoiceRetrvMaster.getFULL_VES_QTY();
			emptyVesQty = emptyVesQty + entityInvoiceRetrvMaster.getEMPTY_VES_QTY();
			emptyBotQty = emptyBotQty + entityInvoiceRetrvMaster.getEMPTY_BOT_QTY();

			// Only GRNT_AMT, EMPTY_BOTL_GRNT_AMT, TOT_GRNT_AMT, TOT_FEE_AMT and TOT_AMT feed
			// running totals. The four fee columns below add detail lines only, so the fee header
			// shows the server's TOT_FEE_AMT sum, not a local sum of those columns.
			long grnt = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("GRNT_AMT"));
			_GRNT_AMT = _GRNT_AMT + grnt;
			if (grnt != 0) {

				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("용기보증금", grnt));
			}

			long fee_1 = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("FEE_SUPP_AMT"));
			if (fee_1 != 0) {
				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("용기수수료", fee_1));
			}

			long fee_2 = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("FEE_VAT_AMT"));
			if (fee_2 != 0) {
				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("용기수수료 부가세", fee_2));
			}

			long grnt2 = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("EMPTY_BOTL_GRNT_AMT"));
			_BOTL_GRNT_AMT = _BOTL_GRNT_AMT + grnt2;
			if (grnt2 != 0) {
				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("공병보증금", grnt2));
			}

			long fee_1_2 = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("EMPTY_BOTL_FEE_SUPP_AMT"));
			if (fee_1_2 != 0) {
				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("공병수수료", fee_1_2));
			}

			long fee_2_2 = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("EMPTY_BOTL_FEE_VAT_AMT"));
			if (fee_2_2 != 0) {
				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("공병수수료 부가세", fee_2_2));
			}

			// The deposit-total field comes from TOT_GRNT_AMT, kept apart from the container and
			// bottle deposit fields filled from GRNT_AMT and EMPTY_BOTL_GRNT_AMT.
			long totGrnt = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("TOT_GRNT_AMT"));
			_GRNT_AMT_T = _GRNT_AMT_T + totGrnt;
			if (totGrnt != 0) {
				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("보증금합계", totGrnt));
			}

			long totFee = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("TOT_FEE_AMT"));
			_FEE_AMT_T = _FEE_AMT_T + totFee;

			if (totFee != 0) {

				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("수수료합계", totFee));
			}

			long totAmt = BonaNumberUtil.jsonAttrToLong(_resMgrRETRV.getRowAttribute("TOT_AMT"));
			_TOT_AMT = _TOT_AMT + totAmt;

			if (totAmt != 0) {
				entityInvoiceRetrvMaster.getRETRV_DETAIL().add(new Entity_InvoiceRetrvDetail("합계", totAmt));
			}

			_arrEntityInvoiceRetrvMaster.add(entityInvoiceRetrvMaster);
		}

		_uedtRETRV_BOX_GRNT_AMT.setText(Long.toString(_GRNT_AMT));
		_uedtRETRV_BOTL_GRNT_AMT.setText(Long.toString(_BOTL_GRNT_AMT));
		_uedtRETRV_FEE_AMT.setText(Long.toString(_FEE_AMT_T));
		_uedtRETRV_GRNT_AMT.setText(Long.toString(_GRNT_AMT_T));
		_txtRETRV_TOT_AMT.setText("합계  : " + BonaNumberUtil.longToStringComma(_TOT_AMT));
		// Quantities print as full / empty container / empty bottle; rows of 2/1/0 and 3/0/4 print
		// "5 / 1 / 4".
		_txtRETRV_TOT_QTY.setText(Integer.toString(fullVesQty) + " / " + Integer.toString(emptyVesQty) + " / " + Integer.toString(emptyBotQty));

		// The adapter gets the option DA251T0R01_12 as given, the return counterpart of the sale
		// adapter's option.
		_adapterRetrv = new ul_adapter_activity_da251t0r01_retrv(this, _arrEntityInvoiceRetrvMaster, BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_12"));
		_elvRETRV.setAdapter(_adapterRetrv);

		_elvRETRV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
				setRetrvListHeight(true, groupPosition);
			}
		});

		_elvRETRV.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				setRetrvListHeight(false, groupPosition);
			}
		});

		// ListView 높이 설정
		int totalRetrvHeight = 0;
		View retrvView = null;
		int groupCount = ((ul_adapter_activity_da251t0r01_retrv) _adapterRetrv).getGroupCount();

		for (int groupPosition = 0; groupPosition < groupCount; groupPosition++) {
			retrvView = _adapterRetrv.getGroupView(groupPosition, false, null, _elvRETRV);
			retrvView.measure(0, 0);
			totalRetrvHeight += retrvView.getMeasuredHeight();
		}

		int dividerHeight = _elvRETRV.getDividerHeight();

		ViewGroup.LayoutParams params = _elvRETRV.getLayoutParams();
		// Same sizing rule as the sale list: summed group heights plus a divider between each
		// pair.
		params.height = totalRetrvHeight + (dividerHeight * (groupCount - 1));
		_elvRETRV.setLayoutParams(params);
		_elvRETRV.requestLayout();
	}

	/**
	 * 창고매출 반송정보 데이터 높이 조절
	 * 
	 * @param isExpended
	 * @param groupPosition
	 */
	private void setRetrvListHeight(boolean isExpended, int groupPosition) {
		// Same expand/collapse arithmetic as setSaleListHeight, applied to the return list and
		// adapter.
		int childCount = ((ul_adapter_activity_da251t0r01_retrv) _adapterRetrv).getChildrenCount(groupPosition);

		int totalHeight = 0;
		for (int childPosition = 0; childPosition < childCount; childPosition++) {
			View view = _adapterRetrv.getChildView(groupPosition, childPosition, false, null, _elvRETRV);
			view.measure(0, 0);

			if (isExpended) {
				totalHeight += view.getMeasuredHeight() + _elvRETRV.getDividerHeight();
			} else {
				totalHeight -= view.getMeasuredHeight() + _elvRETRV.getDividerHeight();
			}
		}

		ViewGroup.LayoutParams params = _elvRETRV.getLayoutParams();
		params.height = _elvRETRV.getHeight() + totalHeight;
		_elvRETRV.setLayoutParams(params);
		_elvRETRV.requestLayout();
	}

	/**
	 * 창고매출 전표정보 데이터 활용 + AdapterView
	 */
	private void loadViewFromSlipData() {
		// _resMgrSLIP
		_adapterSlip = new ul_adapter_activity_da251t0r01_slip(this, _arrEntityInvoiceSlipMaster);
		// Binds the slip list parsed by the search handler, after B and C slips may have been
		// removed, instead of reading _resMgrSLIP.
		_lvSlip.setAdapter(_adapterSlip);

		// ListView 높이 설정
		int totalHeight = 0;
		View view = null;
		int count = _adapterSlip.getCount();

		for (int position = 0; position < count; position++) {
			view = _adapterSlip.getView(position, null, _lvSlip);
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}

		int dividerHeight = _lvSlip.getDividerHeight();

		ViewGroup.LayoutParams params = _lvSlip.getLayoutParams();
		// Math.max keeps the divider term at zero for an empty list, so no slips give height 0;
		// four 50 px rows with 1 px dividers give 203.
		params.height = totalHeight + (dividerHeight * Math.max(count - 1, 0));
		_lvSlip.setLayoutParams(params);
		_lvSlip.requestLayout();

		// 전표 리스트 총 전표건수, 전표 합계 금액
		long sum = BonaNumberUtil.getLongSum(_arrEntityInvoiceSlipMaster, "AMT");
		// The total and count cover only listed slips. Removed B and C amounts show up only
		// through the sum panel.
		_txtSLIP_TOT_AMT.setText("합계 : " + BonaNumberUtil.longToStringComma(sum));
		_txtSLIP_TOT_CNT.setText("총 " + _arrEntityInvoiceSlipMaster.size() + "건");
	}

	/**
	 * 전표가 선정되면 해당 전문에서 리턴값을 바탕으로 합계영역 출력
	 */
	private void loadViewSumPanel() {
		// 합계영역

		long a_amt = 0;
		// Splits slip amounts by CRDT_FG into A, B and C; any other flag is not counted. Every
		// result is written into _entityInvoice before the fields are set, so print and image code
		// that run later see the same figures.
		long b_amt = 0;
		long c_amt = 0;

		for (int i = 0; i < _arrEntityInvoiceSlipMaster.size(); i++) {
			if (_arrEntityInvoiceSlipMaster.get(i).getCRDT_FG().equals("A")) {
				a_amt += _arrEntityInvoiceSlipMaster.get(i).getAMT();
			} else if (_arrEntityInvoiceSlipMaster.get(i).getCRDT_FG().equals("B")) {
				b_amt += _arrEntityInvoiceSlipMaster.get(i).getAMT();
			} else if (_arrEntityInvoiceSlipMaster.get(i).getCRDT_FG().equals("C")) {
				c_amt += _arrEntityInvoiceSlipMaster.get(i).getAMT();
			}
		}

		// 목록에서 제외된 B, C 전표 금액 합산
		b_amt += _retrvAmt_B;
		// Adding the removed amounts back gives the same totals whether or not option
		// DA311T0E01_52 kept B and C slips in the list.
		c_amt += _retrvAmt_C;

		// Worked example: A slips 5000, B slip 1000, C slip 2000, RETRV_AMT 2000 and TOT_AMT
		// 30000. Then deduct is 1000 + 2000 - 2000 = 1000, the slip total is 6000, and the credit
		// is 30000 - 5000 + 1000 = 26000.
		long deduct_CRD_AMT = b_amt + c_amt - _entityInvoice.getRETRV_AMT();

		// 전체 전표금액 = A + (B + C - 반환)
		_entityInvoice.setSLIP_TOT_AMT((a_amt) + (deduct_CRD_AMT));
		//신용거래불가세팅
		if (BonaLocalDBUtil.simpleSelectSystemOption(this, "A290").equals("1") && _entityInvoice.getTOT_AMT() - a_amt + deduct_CRD_AMT < 0) {
			// With system option A290 "1", a negative credit amount is clamped to 0; otherwise the
			// raw figure is stored even when negative.
			_entityInvoice.setCRD_AMT(0);
		} else
			_entityInvoice.setCRD_AMT(_entityInvoice.getTOT_AMT() - a_amt + deduct_CRD_AMT); // 신용 거래금액
		//잔액 +이 되면 연체금 < 0 이라는 의미 , 연체금 +이 되면 잔액 < 0 이라는 의미
		if (_entityInvoice.getTOT_AMT() - a_amt + deduct_CRD_AMT < 0) {
			// The overdue amount is written only when the credit figure is negative, as its
			// magnitude (-3000 becomes 3000). Otherwise the invoice keeps the overdue value that
			// came from the server.
			_entityInvoice.setJENMISU((_entityInvoice.getTOT_AMT() - a_amt + deduct_CRD_AMT) * -1);
		}

		// The A balance moves by this transaction's supply plus VAT minus A slips. The B balance
		// below is what is left of the total balance, so A + B always equals CUR_BAL.
		_entityInvoice.setA_CUR_BAL(_entityInvoice.getA_PRE_BAL() + _entityInvoice.getSUPP_AMT() + _entityInvoice.getVAT_AMT() - a_amt);

		// When FEE_CRDT_REFLCT_YN is not "Y", the fees (c_amt) are left out of the balance. With
		// the numbers above and PRE_BAL=10000, the result is 36000 with "Y" and 34000 without.
		if (_entityInvoice.getFEE_CRDT_REFLCT_YN().equals("Y")) {
			_entityInvoice.setCUR_BAL(_entityInvoice.getPRE_BAL() + _entityInvoice.getTOT_AMT() - a_amt + deduct_CRD_AMT);
		} else {
			_entityInvoice.setCUR_BAL(_entityInvoice.getPRE_BAL() + _entityInvoice.getTOT_AMT() - a_amt + deduct_CRD_AMT - c_amt);
		}

		_entityInvoice.setB_CUR_BAL(_entityInvoice.getCUR_BAL() - _entityInvoice.getA_CUR_BAL());

		// Rent total is the current balance plus both rent amounts. For example, 36000 + 5000 +
		// 2000 gives 43000.
		_entityInvoice.setLEND_AMT_TOT(_entityInvoice.getCUR_BAL() + _entityInvoice.getLEND_AMT1() + _entityInvoice.getLEND_AMT2());

		_uedtSLIP_TOT_AMT.setText(Long.toString(_entityInvoice.getSLIP_TOT_AMT())); // 전표금액
		_uedtJENMISU.setText(Long.toString(_entityInvoice.getJENMISU())); // 연체금
		_uedtCRD_AMT.setText(Long.toString(_entityInvoice.getCRD_AMT())); // 신용거래금액

		_uedtLEND_AMT1.setText(Long.toString(_entityInvoice.getLEND_AMT1())); // 정기임대료
		_uedtLEND_AMT2.setText(Long.toString(_entityInvoice.getLEND_AMT2())); // 일반임대료

		// SAL_TYP "11" shows zero balances and rent total on screen, while the computed values
		// stay in _entityInvoice.
		if (_entityInvoice.getSAL_TYP().equals("11")) {
			_uedtCUR_BAL.setText("0"); // 현재잔고
			_uedtA_CUR_BAL.setText("0"); // A업장 현재잔고
			_uedtB_CUR_BAL.setText("0"); // B업장 현재잔고

			_uedtLEND_AMT_TOT.setText("0"); // 임대료합계
		} else {

			_uedtCUR_BAL.setText(Long.toString(_entityInvoice.getCUR_BAL())); // 현재잔고
			_uedtA_CUR_BAL.setText(Long.toString(_entityInvoice.getA_CUR_BAL())); // A업장 현재잔고
			_uedtB_CUR_BAL.setText(Long.toString(_entityInvoice.getB_CUR_BAL())); // B업장 현재잔고
			_uedtLEND_AMT_TOT.setText(Long.toString(_entityInvoice.getLEND_AMT_TOT())); // 임대료합계

		}
	}

	/**
	 * FSP - 마스터 서버 조회하기
	 */
	private void searchMaster() {
		// Builds the request header from login keys and the TEMP_* local variables, then runs
		// transaction da251t0r01_s01 on a worker thread. The raw String[] reply is handed to
		// _handler as HANDLER_SEARCH.
		showProgressDialog("디오니소스 서버 조회중...");

		_reqMgr = new BonaJsonManager();

		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));

		_reqMgr.setHeaderAttribute("SAL_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		_reqMgr.setHeaderAttribute("SAL_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		_reqMgr.setHeaderAttribute("RETRV_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO"));
		_reqMgr.setHeaderAttribute("RETRV_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT"));
		_reqMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		_reqMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
		_reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));

		// With neither customer nor sales-charge code stored locally, the query is a bond-only
		// lookup. The customer print button is disabled and dimmed, and customer, charge and slip
		// date come from the EMPTY_SLIP_* intent extras instead.
		if (_reqMgr.getHeaderAttributeToString("CUST_CD").equals("") && _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD").equals("")) {
			Toast.makeText(this, "채권출력용 조회", Toast.LENGTH_SHORT).show();
			_btnPrintCustomer.setEnabled(false);
			_btnPrintCustomer.setAlpha(0.5f);

			try {
				_reqMgr.setHeaderAttribute("CUST_CD", getIntent().getStringExtra("EMPTY_SLIP_CUST_CD"));
				_reqMgr.setHeaderAttribute("SAL_CHRG_CD", getIntent().getStringExtra("EMPTY_SLIP_SAL_CHRG_CD"));
				_reqMgr.setHeaderAttribute("SLIP_DT", getIntent().getStringExtra("EMPTY_SLIP_SLIP_DT"));
			} catch (NullPointerException e) {

			}
		}

		// The network call runs off the main thread. Only the message posted to _handler touches
		// views.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0r01_s01", _reqMgr.getJSONString());
					// 마스터 서버 데이터 받음. 에러여부 검사.
					String[] result = (String[]) msg.obj;
					// When checkRespMsg rejects the reply the thread returns without posting, so
					// HANDLER_SEARCH never runs for it.
					if (!checkRespMsg(result))
						return;

					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					// Only UnsupportedEncodingException is caught here, and it closes the progress
					// dialog opened above.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	//카카오 비지스 채널 메시지 작성
	private String makeMessageKakao(String split, boolean receptDrink) {
		// Builds the message body from a twelve-slot template. Every line break is the split
		// string, so each field sits on its own segment, and the sender company appears twice.
		// receptDrink picks the sales-invoice wording; false picks the card settlement statement
		// wording.
		String type;
		String comNm = BonaLocalDBUtil.simpleSelectOne(this, "COM_NM", "GLOBAL_DATA_COMPANY_INFO");
		String temp = "안녕하세요. %s 입니다.%s다음과 같이 %s가 도착하였습니다.%s아래 확인버튼을 눌러 확인하여 주시기 바랍니다." + "%s기준일자 : %s"
				+ "%s발송업체 : %s" + "%s수신업체 : %s" + "%s전화번호 : %s";

		if (receptDrink) {
			type = "주류판매계산서";
		} else {
			type = "주류결제금융명세서";
		}

		String tel = BonaLocalDBUtil.simpleSelectOne(this, "TEL_NO1", "GLOBAL_DATA_COMPANY_INFO");

		// Arguments fill the slots in order: company, break, document type, break, break, date,
		// break, company, break, customer, break, phone.
		return String.format(temp, comNm, split,type, split,  split,   BonaDateUtil.stringToFormatDate(_entityInvoice.getDT()), split,comNm, split,_entityInvoice.getCUST_NM(), split,tel);

	}

	//카카오 비지스 채널 데이터 생성
	private Entity_InfoKakao makeInfoKakao(String id, boolean receptDrink) {
		// The sender code joins the business registration number and user id with "_". The phone
		// number goes through BonaStringUtil.removeWord, and the delimiter set here is also the
		// split passed to makeMessageKakao.
		Entity_InfoKakao infoKakao = new Entity_InfoKakao();

		infoKakao.setSender((BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_BIZR_REG_NO))+"_"+(BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID)));	// 발송코드
		infoKakao.setPhoneNumber(BonaStringUtil.removeWord(_entityInvoice.getSMS_TEL_NO())); //수신번호
		infoKakao.setType(API_KAKAO_TYPE);
		infoKakao.setDelimiter("|");
		infoKakao.setMessage(makeMessageKakao(infoKakao.getDelimiter(), receptDrink));

		ArrayList<Entity_InfoKakaoLinks> kakaoLinks = new ArrayList<>();
		Entity_InfoKakaoLinks links = new Entity_InfoKakaoLinks();

		// URL and sub-URL both point at the uploaded file's download address built from the id
		// returned by the upload.
		links.setId(API_KAKAO_ID);
		// OCI 파일 다운로드 경로 설정
		links.setUrl(MainActivity.OCI_FILE_DOWNLOAD_URL + id);

		links.setSubUrl(MainActivity.OCI_FILE_DOWNLOAD_URL + id);
		kakaoLinks.add(links);
		infoKakao.setLinks(kakaoLinks);

		return infoKakao;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//

	private Handler _handler = new Handler() {
		// Created with the no-argument constructor while the activity is built, so it is bound to
		// the main thread's looper. Results posted from worker threads are therefore handled where
		// views may be touched.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String[] respArray;
			switch (msg.what) {
			// The reply array is read by position: 0 sale, 1 return, 2 slip, 3 invoice, 4 rental.
			// Each part's error code must be "0000", and the first failing part stops processing
			// with its error shown.
			case HANDLER_SEARCH: // 필수 - 마스터 서버 데이터 받고 나서 처리 - 리턴 값 비교 후 수행
				hideProgressDialog();
				respArray = (String[]) msg.obj;
				String errSale = BonaStringUtil.getErrorFromJson(respArray[0]);
				if (!errSale.equals("0000")) {
					showAlert(errSale);
					return;
				}
				String errRetrv = BonaStringUtil.getErrorFromJson(respArray[1]);
				if (!errRetrv.equals("0000")) {
					showAlert(errRetrv);
					return;
				}
				String errSlip = BonaStringUtil.getErrorFromJson(respArray[2]);
				if (!errSlip.equals("0000")) {
					showAlert(errSlip);
					return;
				}
				String errInvoice = BonaStringUtil.getErrorFromJson(respArray[3]);
				if (!errInvoice.equals("0000")) {
					showAlert(errInvoice);
					return;
				}
				String errRental = BonaStringUtil.getErrorFromJson(respArray[4]);
				if (!errRental.equals("0000")) {
					showAlert(errRental);
					return;
				}
				try {

					// Keeps each raw part in a JSON manager for later use by the loaders, printing
					// and image making, while the invoice and slips are also mapped to entities
					// below.
					_resMgr = new BonaJsonManager(respArray[3]);
					_resMgrSALE = new BonaJsonManager(respArray[0]);
					_resMgrRETRV = new BonaJsonManager(respArray[1]);
					_resMgrSLIP = new BonaJsonManager(respArray[2]);

					ArrayList<Entity_Invoice> arrEntityInvoice = BonaStringUtil.getJasonToEntity(respArray[3], Entity_Invoice.class);
					// An empty invoice part stops here with an alert, leaving _searchDone false.
					if (arrEntityInvoice.size() == 0) {
						showAlert("해당 거래처 정보가 없습니다.");
						return;
					}
					_entityInvoice = arrEntityInvoice.get(0);

					_arrEntityInvoiceSlipMaster = BonaStringUtil.getJasonToEntity(respArray[2], Entity_InvoiceSlipMaster.class);

					_retrvAmt_B = 0;
					_retrvAmt_C = 0;

					// B, C 전표는 목록에서 빼고 금액만 따로 합산
					if (!BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0R01.this, "DA311T0E01_52").equals("1")) {
						// Walks backward so removing an element does not shift the indices still
						// to be visited. For B flags A, B, C, A, the C at index 2 and then the B
						// at index 1 are removed, leaving the two A slips.
						for (int i = _arrEntityInvoiceSlipMaster.size() - 1; i >= 0; i--) {
							// B전표인경우
							if (_arrEntityInvoiceSlipMaster.get(i).getCRDT_FG().equals("B")) {
								_retrvAmt_B += _arrEntityInvoiceSlipMaster.get(i).getAMT();
								_arrEntityInvoiceSlipMaster.remove(i);
							} else if (_arrEntityInvoiceSlipMaster.get(i).getCRDT_FG().equals("C")) {
								_retrvAmt_C += _arrEntityInvoiceSlipMaster.get(i).getAMT();
								_arrEntityInvoiceSlipMaster.remove(i);
							}
						}

					}

					// 전표가 있거나 신용거래금액이 있고, 서명 사용 설정인 경우 서명패드 표시
					if ((_arrEntityInvoiceSlipMaster != null && _arrEntityInvoiceSlipMaster.size() != 0) ||
							_entityInvoice.getCRD_AMT() != 0) {
						// The credit amount tested above is still the server's value, because
						// loadViewSumPanel recomputes it only after this block.
						if (BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0R01.this, "A504").equals("Y")) {
							_cdSign = new Cd_SignPad(Activity_DA251T0R01.this);
							_cdSign.show();
						}
					}

					// An empty rental part throws on get(0). The catch below turns that, like any
					// parse failure, into the parse-error alert and leaves _searchDone false.
					ArrayList<Entity_InvoiceRentalMaster> arrEntityInvoiceRentalMaster = BonaStringUtil.getJasonToEntity(respArray[4], Entity_InvoiceRentalMaster.class);
					_entityInvoiceRentalMaster = arrEntityInvoiceRentalMaster.get(0);

				} catch (Exception e) {
					e.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}
				// The flag is set before the views are filled, so a rotation after this point
				// always reloads the sections.
				_searchDone = true;
				loadViewFromData();

				// A section loads only when both its date and number variables are set. The sum
				// panel always runs last because it reads the slip list and the removed B and C
				// totals.
				if (!BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0R01.this, "TEMP_SAL_DT").equals("") 
						&& !BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0R01.this, "TEMP_SAL_NO").equals("")) {
					loadViewFromSaleData();
				}

				if (!BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0R01.this, "TEMP_RETRV_DT").equals("") 
						&& !BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0R01.this, "TEMP_RETRV_NO").equals("")) {
					loadViewFromRetrvData();
				}

				if (!BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0R01.this, "TEMP_SLIP_DT").equals("") 
						&& !BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0R01.this, "TEMP_SLIP_NO").equals("")) {
					loadViewFromSlipData();
				}
				loadViewSumPanel();

				break;

			// Result of the print-log update started by updateAfterPrint; only an error code is
			// acted on.
			case HANDLER_UPDATE_PRINT_LOG:

				hideProgressDialog();
				respArray = (String[]) msg.obj;
				String errUpdate = BonaStringUtil.getErrorFromJson(respArray[0]);
				if (!errUpdate.equals("0000")) {
					showAlert(errUpdate);
					return;
				}

				break;
			// Posted by goPrint after a print run feeds, which starts the print-log update on the
			// server.
			case Config.HANDLER_BXL_FINISH: // 프린트 실행종료 처리
				updateAfterPrint();
				break;

			case HANDLER_INSERT_PRINT_LOG: // 출력내역 입력
				// 필수 - 마스터 서버 데이터 받고 나서 처리 - 리턴 값 비교 후 수행
				hideProgressDialog();
				respArray = (String[]) msg.obj;
				String errPrintLog = BonaStringUtil.getErrorFromJson(respArray[0]);
				if (!errPrintLog.equals("0000")) {
					showAlert(errPrintLog);
					return;
				}
				break;

			// Stores the print count, then follows the same print decision as the print buttons.
			// An unchecked slip box or A508 "1" prints without balances, and A508 "3" asks first.
			// Otherwise DA251T0R01_01 "1" asks about detailed bonds, and any other value prints
			// with balances and details.
			case HANDLER_SEARCH_PRINT_CNT: // 출력횟수 조회
				// 필수 - 마스터 서버 데이터 받고 나서 처리 - 리턴 값 비교 후 수행
				hideProgressDialog();
				respArray = (String[]) msg.obj;
				String errPrintLogCnt = BonaStringUtil.getErrorFromJson(respArray[0]);
				if (!errPrintLogCnt.equals("0000")) {
					showAlert(errPrintLogCnt);
					return;
				}
				_resMgrPrintCnt = new BonaJsonManager(respArray[0]);
				_resMgrPrintCnt.setRowPosition(0);
				printCnt = _resMgrPrintCnt.getRowAttributeToInt("PRINT_CNT");

				if(!_chkSlip.isChecked()){
					goPrint(false, false);
					return;
				}

				String slipPrintOption = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0R01.this, "A508");
				if(_chkSlip.isChecked()){
					if(slipPrintOption.equals("1")){
						goPrint(false, false);
						return;
					}
					else if(slipPrintOption.equals("3")){
						showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "채권을 출력하시겠습니까", "PRINT1");
						return;
					}
				}
				if (BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0R01.this, "DA251T0R01_01").equals("1"))
					showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "용공/상품 채권을 출력하시겠습니까", "PRINT2");
				else
					goPrint(true, true);

				break;


				// 금융명세서를 아직 출력하지 않았으면 출력 여부를 묻는다.
			case Config.PRINTER_ERROR:
			// Offers a separate card statement print only when one has not been printed, the
			// printer is idle, option DA251T0R01_07 is "0", and the card box is checked.
			case Config.PRINTER_PRINT_COMPLETE:

				String carbon = BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0R01.this, "DA251T0R01_07");

				if(!CARD_PRINT_RESULT) {       //미 출력일때만 팝업을 보임
					if (!_printerUtil.isPrinting()){ //프린트가 종료된 상황에만 팝업을 보임
						if(carbon.equals("0")){
							if(_chkCard.isChecked()) {// 금융명세서 출력이 선택된 경우
								showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "금융명세서를 출력하시겠습니까", "PRINT3");

							}
						}
					}


				}
				break;

			case Config.HANDLER_MAKE_KAKAO_IMG_SUCCESS:
				hideProgressDialog();
				// Marks that the invoice image, not the card statement, is being sent.
				// postSendInvoiceKakao reads this flag to offer the card statement afterwards.
				CARD_PRINT_RESULT = false;
				try {
					// receptDrink true selects the sales-invoice wording in makeMessageKakao.
					postOCIFile(kakaoImgFilePath, true);

				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			case Config.HANDLER_MAKE_KAKAO_CARD_IMG_SUCCESS:
				hideProgressDialog();
				// Marks the card statement as sent, so postSendInvoiceKakao will not offer it
				// again.
				CARD_PRINT_RESULT = true;
				try {
					postOCIFile(kakaoCardImgFilePath, false);

				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			case Config.HANDLER_MAKE_KAKAO_IMG_FAIL:
				hideProgressDialog();
				Toast.makeText(Activity_DA251T0R01.this, "문자 전송에 실패했습니다.", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Handles the checkboxes and buttons. All three print paths share the closed-slip check and
	 * the same option-driven choice of goPrint arguments.
	 */
	@Override
	public void onClick(View v) {

		// Clicks within 100 ms of the last accepted click are ignored. With the last click at 5000
		// ms, a click at 5080 is dropped and one at 5101 is taken; a dropped click does not move
		// the mark.
		if (mLastClickTime + 100 >= SystemClock.elapsedRealtime()) // 빠르게 클릭할 경우 방지
			return;
		else
			mLastClickTime = SystemClock.elapsedRealtime();

		switch (v.getId()) {
		// LINE sets each visible section box to its own state, and an invisible box is always left
		// unchecked.
		case R.id.chk_da251t0r01_LINE:
			_chkRetrv.setChecked( ((_chkRetrv.getVisibility() == View.VISIBLE)) && (_chkLine.isChecked()));
			_chkSlip.setChecked( ((_chkSlip.getVisibility() == View.VISIBLE)) && (_chkLine.isChecked()));
			_chkSale.setChecked( ((_chkSale.getVisibility() == View.VISIBLE)) && (_chkLine.isChecked()));
			break;
		case R.id.chk_da251t0r01_RETRV:
		case R.id.chk_da251t0r01_SALE:
		case R.id.chk_da251t0r01_SLIP:
			_chkLine.setChecked(((_chkRetrv.getVisibility() == View.INVISIBLE) || (_chkRetrv.isChecked())) && ((_chkSlip.getVisibility() == View.INVISIBLE) || (_chkSlip.isChecked()))
					&& ((_chkSale.getVisibility() == View.INVISIBLE) || (_chkSale.isChecked())));
			break;
		case R.id.btn_da251t0r01_SEND_MMS:
			// 카카오톡
			try {
				// Outside the allowed day, the action continues only if the IS_CLOSED or
				// IS_PDA_CLOSED extra is "Y". A missing extra makes equals throw, and the empty
				// catch then lets the action go on.
				if (!checkAuthPDAToday(_entityInvoice.getDT())) {
					if (!getIntent().getStringExtra("IS_CLOSED").equals("Y") &&
							!getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
						showAlert("마감된 전표 / 해당일만\n출력할 수 있습니다.");
						return;
					}
				}
			}catch (NullPointerException e){

			}

			// System option A510 (read with "A") must be "1" before the send confirmation is
			// shown; otherwise a toast asks the user to subscribe.
			if (BonaLocalDBUtil.simpleSelectSystemOptionTF(this, "A510", "A").equals("1")) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "알림톡을 전송하시겠습니까?", "CONF_KAKAO");
			}else{
				Toast.makeText(this, "알림톡 서비스 가입이 필요합니다.\n고객센터로 문의해주세요.", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.btn_da251t0r01_PRINT_CUSTOMER:
			try {
				if (!checkAuthPDAToday(_entityInvoice.getDT())) {
					if (!getIntent().getStringExtra("IS_CLOSED").equals("Y") &&
							!getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
						showAlert("마감된 전표 / 해당일만\n출력할 수 있습니다.");
						return;
					}
				}
			}catch (NullPointerException e){

			}
			// Resets the card-printed flag so this run can offer the card statement again once
			// printing completes.
			isCustomer = true;
			CARD_PRINT_RESULT= false;
			if(!_chkSlip.isChecked()){
				goPrint(false, false);
				return;
			}

			// Option A508 "1" prints the bond without balances and "3" asks first. Other values
			// fall through to option DA251T0R01_01, which either asks about detailed bonds or
			// prints with balances and details.
			String slipPrintOption = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0R01.this, "A508");
			if(_chkSlip.isChecked()){
				if(slipPrintOption.equals("1")){
					goPrint(false, false);
					return;
				}
				else if(slipPrintOption.equals("3")){
					showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "채권을 출력하시겠습니까", "PRINT1");
					return;
				}
			}

			if (BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_01").equals("1")) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "용공/상품 채권을 출력하시겠습니까", "PRINT2");
			}else{
				goPrint(true, true);
			}

			break;
		case R.id.btn_da251t0r01_PRINT_MEMBER:
			try {
				if (!checkAuthPDAToday(_entityInvoice.getDT())) {
					if (!getIntent().getStringExtra("IS_CLOSED").equals("Y") &&
							!getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) {
						showAlert("마감된 전표 / 해당일만\n출력할 수 있습니다.");
						return;
					}
				}
			}catch (NullPointerException e){

			}
			// Same flow as the customer button, but prints the member copy, which also adds the
			// signature image when A504 is "Y".
			isCustomer = false;
			CARD_PRINT_RESULT= false;

			if(!_chkSlip.isChecked()){
				goPrint(false, false);
				return;
			}

			String slipPrintOption2 = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0R01.this, "A508");
			if(_chkSlip.isChecked()){
				if(slipPrintOption2.equals("1")){
					goPrint(false, false);
					return;
				}
				else if(slipPrintOption2.equals("3")){
					showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "채권을 출력하시겠습니까", "PRINT1");
					return;
				}
			}

			if (BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_01").equals("1")) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "용공/상품 채권을 출력하시겠습니까", "PRINT2");
			}else{
				goPrint(true, true);
			}

			break;
		case R.id.btn_da251t0r01_FINISH:
			System.out.println("onclick R.id.btn_da251t0r01_FINISH");
			// Finishing is ignored while the printer is busy or has not fed yet.
			if(_printerUtil.isPrinting() || !_printerUtil.isFeed())
				return;

			if (BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_15").equals("1")) {
				Intent intent = new Intent(this, Activity_DA251T0I01.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
			}

			// Unlike onBackPressed, the two stored screens are finished whatever DA251T0R01_15
			// holds.
			Activity_DA251T0I01 activity_DA251T0I01 = (Activity_DA251T0I01) Activity_DA251T0I01.activity_DA251T0I01;
			if (activity_DA251T0I01 != null) {
				activity_DA251T0I01.finish();
			}

			Activity_DA311T0E01 activity_DA311T0E01 = (Activity_DA311T0E01) Activity_DA311T0E01.activity_DA311T0E01;
			if (activity_DA311T0E01 != null) {
				activity_DA311T0E01.finish();
			}

			finish();

			break;
		}

	}

	/**
	 * Returns true unless system option A505 is "2". With "2", it is true only when ymd equals the
	 * first eight characters of BonaDateUtil.getDate().
	 */
	private boolean checkAuthPDAToday(String ymd) {
		if(!BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("2"))
			return true;
		else return ymd.equals(BonaDateUtil.getDate().substring(0, 8));
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	//
	private void sendKakao(){
		// Makes the invoice image on a worker thread and reports through _handler. A success
		// message leads to the upload, and an empty path or exception posts the failure toast.
		showProgressDialog("명세서 전송 ...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 0원 매출일 경우
					// 전체 금액을 0원으로 이미지 전송
					if(_entityInvoice.getSAL_TYP().equals("11")){
						// These zeros are written into _entityInvoice itself, so later prints and
						// redraws of this screen use them. The rent total becomes the two rent
						// amounts alone.
						_entityInvoice.setA_CUR_BAL(0);
						_entityInvoice.setA_PRE_BAL(0);
						_entityInvoice.setB_CUR_BAL(0);
						_entityInvoice.setB_PRE_BAL(0);
						_entityInvoice.setCUR_BAL(0);
						_entityInvoice.setPRE_BAL(0);
						_entityInvoice.setTOT_AMT(0);
						_entityInvoice.setLEND_AMT_TOT(_entityInvoice.getLEND_AMT1() + _entityInvoice.getLEND_AMT2());
					}

					kakaoImgFilePath = _kakaoUtil.makeInvoiceImage(_entityInvoice,_resMgrSALE, _resMgrRETRV, _arrEntityInvoiceSlipMaster);

					// 에러 발생 시
					if(kakaoImgFilePath.equals("")){
						// An empty path from makeInvoiceImage is how a failed image is signalled.
						_handler.sendEmptyMessage(Config.HANDLER_MAKE_KAKAO_IMG_FAIL);
						return;
					}else{
						Message msg = new Message();
						msg.what = Config.HANDLER_MAKE_KAKAO_IMG_SUCCESS;
						_handler.sendMessage(msg);
					}
				}
				catch (Exception e){
					e.printStackTrace();
					_handler.sendEmptyMessage(Config.HANDLER_MAKE_KAKAO_IMG_FAIL);
				}
			}
		}).start();
	}

	private void sendKakaoCard(){
		showProgressDialog("금융명세서 전송 ...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					// 싸인패드 정보
					boolean sign = BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0R01.this, "A504").equals("Y");
					// The sign flag mirrors system option A504, the same option that decides
					// whether the signature pad is shown.
					kakaoCardImgFilePath = _kakaoUtil.makeRespImage((_entityInvoice), _entityBankDBResult, _entityCert,sign);

					// 에러 발생 시
					if(kakaoCardImgFilePath.equals("")){
						_handler.sendEmptyMessage(Config.HANDLER_MAKE_KAKAO_IMG_FAIL);
						return;
					}else{
						Message msg = new Message();
						msg.what = Config.HANDLER_MAKE_KAKAO_CARD_IMG_SUCCESS;
						_handler.sendMessage(msg);
					}
				}
				catch (Exception e){
					e.printStackTrace();
					_handler.sendEmptyMessage(Config.HANDLER_MAKE_KAKAO_IMG_FAIL);
				}
			}
		}).start();
	}

	@Override
	public void onDestroy() {
		if (_printerUtil != null) {
			_printerUtil.printerDestory();
		}
		// Releases the two REST clients; they are obtained again through getInstance on the next
		// upload or send.
		RestApiClientOCI.release();
		RestApiClientKakao.release();

		super.onDestroy();
	}

	/**
	 * Time of the last accepted click or dialog answer, shared by onClick and onAlertDialog so the
	 * two debounce together.
	 */
	private long mLastClickTime;

	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String key) {
		// A dialog answer within 100 ms of the last accepted one is skipped, but
		// super.onAlertDialog below is still called.
		if (mLastClickTime + 100 < SystemClock.elapsedRealtime()) { // 빠르게 클릭할 경우 방지
			mLastClickTime = SystemClock.elapsedRealtime();

			if (key.equals("back")) {
				onBackPressed();
			} else if (key.equals("EXIT_FORM")) {
				// 아무것도 안함.
			} else if (key.equals("ERROR_CLEAR")) {
				// 아무것도 안함
			} else if (key.equals("PRINT1")) {
				// Positive on PRINT1 continues to the detail question or prints with balances;
				// negative prints without balances. Any other button does nothing.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					if (BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0R01.this, "DA251T0R01_01").equals("1"))
						showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "용공/상품 채권을 출력하시겠습니까", "PRINT2");
					else
						goPrint(true, true);
				} else if (which == DialogInterface.BUTTON_NEGATIVE) {

					goPrint(false, false);
				}
			}else if (key.equals("PRINT2")) {
				// PRINT2 positive prints balances with detail and negative prints balances without
				// detail.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					goPrint(true, true);

				} else if (which == DialogInterface.BUTTON_NEGATIVE) {

					goPrint(true, false);
				}
			}else if (key.equals("PRINT3")){
				// Prints the card statement by itself through goPrintCard.
				if(which == DialogInterface.BUTTON_POSITIVE){
					goPrintCard();
				}
			}  else if (key.equals("KAKAO_CARD")) {
				if(which == DialogInterface.BUTTON_POSITIVE){
					sendKakaoCard();
				}
			} else if (key.equals("CONF_KAKAO")) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					// Sending stops if the customer has SMS sending set to "N", or if the phone
					// number is shorter than ten characters after removeWord.
					if (_entityInvoice.getSMS_TRNSM_YN().equals("N")) {
						showAlert("SMS 전송 여부 설정이 '미전송'으로 설정되어 있습니다.");
						return;
					}
					if (BonaStringUtil.removeWord(_entityInvoice.getSMS_TEL_NO()).length() < 10) {
						showAlert("해당 거래처의 SMS 전화번호 형식이 잘못되었습니다.");
						return;
					}

					getToken(Config.API_POST_OCI_FILE);
					// 1. getToken
					// 2. makeImageFile
					// 3. postOCIFile
					// 4. postSendInvoiceKakao

				}
			}
		}

		super.onAlertDialog(dialog, which, key);
	}

	@Override
	public void onListViewItemClick(String eventName, Object obj, String key) {
		if (eventName.equals("EXCHANGE")) {

		}
	}

	@Override
	public void callBackResponse(byte[] response) {

	}

	@Override
	public void callBackFail(byte[] response) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The ten sections are refilled from data already held, so no new server query is made.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Sections are reloaded with the same TEMP_* checks as the search handler.
			// initLayoutVisible is run again, so section visibility and checkbox states match
			// the first layout. Nothing is loaded until the search has finished.
			initLayout();
			initLayoutVisible();
			if (!_searchDone)
				return;
			loadViewFromData();

			if (!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT").equals("")
					&& !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO").equals("")) {
				loadViewFromSaleData();
			}
			if (!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT").equals("")
					&& !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO").equals("")) {
				loadViewFromRetrvData();
			}
			if (!BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT").equals("")
					&& !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO").equals("")) {
				loadViewFromSlipData();
			}
			loadViewSumPanel();
		}
	}

	@Override
	public void onProgressDialogCancel(DialogInterface dialog, String what) {
		// Cancelling a dialog tagged SEARCHING_READER drops queued HANDLER_BLUETOOTH_DISCOVERING
		// messages; other tags are ignored.
		if (what.equals("SEARCHING_READER")) {
			_handler.removeMessages(Config.HANDLER_BLUETOOTH_DISCOVERING);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * printBalAmt and detailBalAmt pass straight to printSlip. The work runs on a worker thread
	 * only when the printer is idle, so a call during printing is dropped.
	 */
	private void goPrint(boolean printBalAmt, boolean detailBalAmt){
		if(!_printerUtil.isPrinting()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// Option DA251T0R01_07 "1" prints the card statement together with the
						// invoice. Any other value prints the invoice alone and lets the
						// completion handler offer the card statement.
						String carbon = BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0R01.this, "DA251T0R01_07");

						// The sales invoice layout is used when any of the sale, return or slip
						// boxes is checked. Otherwise only the card statement or a bare bond can
						// print.
						boolean receptDrink = false;
						// 판매전표 / 주류 판매계산서
						// 카드금융명세서 여부 결정
						if (_chkSale.isChecked() || _chkRetrv.isChecked() || _chkSlip.isChecked())
							receptDrink = true;

						System.out.println("option=" + carbon);
						System.out.println("receptDrink=" + receptDrink);

						// Unchecked sections keep empty lists, so the printers below skip them.
						ArrayList<Entity_SaleDetail> saleDetail = new ArrayList<>();
						ArrayList<Entity_RetrvDetail> retrvDetail = new ArrayList<>();

						if (_chkSale.isChecked())
							saleDetail = BonaStringUtil.getJasonToEntity(_resMgrSALE.getJSONString(), Entity_SaleDetail.class);

						if (_chkRetrv.isChecked())
							retrvDetail = BonaStringUtil.getJasonToEntity(_resMgrRETRV.getJSONString(), Entity_RetrvDetail.class);

						_printerUtil.printerClear();
						_printerUtil.setPrintButtonEnable(false);
						// 금융출력 옵션이 프린트인경우
						if (carbon.equals("1") && _chkCard.isChecked()) {
							// 전체 인쇄
							if (receptDrink) {
								// Combined printout of card result and invoice when a section is
								// checked. With no section checked, the card statement alone
								// prints by certificate VAN_TYP, and other types print nothing
								// here.
								new printBankResultTotal(Activity_DA251T0R01.this,
										_printerUtil,
										_entityCert,
										_entityBankDBResult,
										saleDetail,
										retrvDetail,
										_entityInvoice,
										isCustomer,
										false);
								// 금융명세서만 인쇄
							} else {
								if (_entityCert.getVAN_TYP().equals("BB")
										|| _entityCert.getVAN_TYP().equals("KFTC")) {

									new printBankResult(Activity_DA251T0R01.this,
											_printerUtil,
											_entityInvoice,
											_entityCert,
											_entityBankDBResult,
											isCustomer,
											false);

								} else if (_entityCert.getVAN_TYP().equals("BBCD")) {

									new printCreditResult(Activity_DA251T0R01.this,
											_printerUtil,
											_entityCert,
											_entityBankDBResult,
											isCustomer,
											false);

								}
							}
						}
						//주류결제만
						else {
							// 주류영수증
							if (receptDrink) {

								// The first line marks the copy as customer or member, with extra
								// text for SAL_TYP "11".
								if (isCustomer) {
									if (_entityInvoice.getSAL_TYP().equals("11"))// 0원 매출은 겟주라고 나오게
										_printerUtil.printOneLine("[고객용]                      겟주(getju)", false, false, false);
									else
										_printerUtil.printOneLine("[고객용]", false, false, false);
								} else {
									if (_entityInvoice.getSAL_TYP().equals("11"))// 0원 매출은 겟주라고 나오게
										_printerUtil.printOneLine("[가맹점용]                    겟주(getju)", false, false, false);
									else
										_printerUtil.printOneLine("[가맹점용]", false, false, false);
								}

								// 헤더 출력
								new printHeaderFooter().printHeader(Activity_DA251T0R01.this, _printerUtil, _entityInvoice);

								// 판매전표 출력하기 - 판매전표에 창고매출 내역 출력설정
								if (saleDetail != null && saleDetail.size() > 0) {
									// printSale receives whether SAL_TYP is "81", and printRetrv
									// the invoice's BIZ_ITM.
									new printSale(Activity_DA251T0R01.this, _printerUtil, saleDetail, _entityInvoice.getSAL_TYP().equals("81"));
								}

								// 용기반환 출력하기
								if (retrvDetail != null && retrvDetail.size() > 0) {
									new printRetrv(Activity_DA251T0R01.this, _printerUtil, retrvDetail, _entityInvoice.getBIZ_ITM());
								}

								// 채권 출력
								if (_chkSlip.isChecked()) {
									new printSlip(Activity_DA251T0R01.this, _printerUtil, _entityInvoice, _arrEntityInvoiceSlipMaster, _entityInvoiceRentalMaster, printBalAmt, detailBalAmt,
											isCustomer, _entityInvoice.getSAL_TYP());
								}

								// 옵션 따라서, 서명 출력
								if (!isCustomer) {
									// Only the member copy carries the signature, read from the
									// last saved signature image under external storage.
									if (BonaLocalDBUtil.simpleSelectSystemOption(Activity_DA251T0R01.this, "A504").equals("Y")) {
										_printerUtil.printBitmap(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/XMS_LAST_SIGN_BITMAP.png");
										_printerUtil.printSolidLine();
									}
								}
								new printHeaderFooter().printFooterAll(Activity_DA251T0R01.this, _printerUtil);
							}
							else if(_chkCard.isChecked()) {
								// With no section checked, the card statement prints here and is
								// marked as printed, so the completion handler will not offer it
								// again.
								CARD_PRINT_RESULT =true ;
								if (_entityCert.getVAN_TYP().equals("BB")
										|| _entityCert.getVAN_TYP().equals("KFTC")) {

									new printBankResult(Activity_DA251T0R01.this
											, _printerUtil
											, _entityInvoice
											, _entityCert
											, _entityBankDBResult
											, isCustomer
											, false);

								} else if (_entityCert.getVAN_TYP().equals("BBCD")) {

									new printCreditResult(Activity_DA251T0R01.this
											, _printerUtil
											, _entityCert
											, _entityBankDBResult
											, isCustomer
											, false);

								}
							}

							// 영수증 처리 끝
							// 채권이 있는 경우, 채권만 출력한다.
							// 채권출력 함수
							if (!receptDrink && !_chkCard.isChecked()) {

								// With neither sections nor card chosen, only the bond can print,
								// and only when balances were requested; otherwise an alert on the
								// UI thread says it cannot be printed.
								if(printBalAmt) {
									new printHeaderFooter().printHeader(Activity_DA251T0R01.this, _printerUtil, _entityInvoice);

									new printSlip(Activity_DA251T0R01.this, _printerUtil, _entityInvoice, _arrEntityInvoiceSlipMaster, _entityInvoiceRentalMaster, printBalAmt, detailBalAmt, isCustomer, _entityInvoice.getSAL_TYP());

									new printHeaderFooter().printFooterAll(Activity_DA251T0R01.this, _printerUtil);
								}else{
									// 프린트 불가능 알림
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											showAlert("채권을 출력할 수 없습니다.");
										}
									});
								}
							}
						}
						// After the feed, HANDLER_BXL_FINISH starts the print-log update. The
						// catch path skips it and only re-enables the print buttons.
						_printerUtil.feed();
						_handler.sendEmptyMessage(Config.HANDLER_BXL_FINISH);
					} catch (Exception e) {
						e.printStackTrace();
						_printerUtil.setPrintButtonEnable(true);
						runOnUiThread(() -> showAlert("출력 중 오류가 발생했습니다."));
					}
				}
			}).start();
		}
	}

	/**
	 * Set when a card statement has been printed or sent and reset by the print buttons and the
	 * invoice-image success case. Both the print-complete handler and the send path read it to
	 * decide whether to offer the card statement.
	 */
	boolean CARD_PRINT_RESULT = false; //카드 금융명세서 출력 결과


	/**
	 * Prints only the card statement, chosen by certificate VAN_TYP. It posts no
	 * HANDLER_BXL_FINISH, so no print-log update follows.
	 */
	private void goPrintCard(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {

					_printerUtil.printerClear();
					_printerUtil.setPrintButtonEnable(false);

					if (_entityCert.getVAN_TYP().equals("BB")
							|| _entityCert.getVAN_TYP().equals("KFTC")) {
						new printBankResult(Activity_DA251T0R01.this
							, _printerUtil
							, _entityInvoice
							, _entityCert
							, _entityBankDBResult
							, isCustomer
							, false);

					} else if (_entityCert.getVAN_TYP().equals("BBCD")) {
						new printCreditResult(Activity_DA251T0R01.this
							, _printerUtil
							, _entityCert
							, _entityBankDBResult
							, isCustomer
							, false);

				}

					// 금융명세서 출력 완료
					_printerUtil.feed();
					// The flag is set only after the feed succeeds; an exception leaves it false
					// and re-enables the buttons.
					CARD_PRINT_RESULT = true;
				}catch(Exception e){
					e.printStackTrace();
					_printerUtil.setPrintButtonEnable(true);
					runOnUiThread(() -> showAlert("출력 중 오류가 발생했습니다."));
				}
			}
		}).start();
	}

	/**
	 * Sends the sale number, date and customer code to da251t0r01_u01. The reply arrives as
	 * HANDLER_UPDATE_PRINT_LOG, which acts only on an error code.
	 */
	private void updateAfterPrint() {
		showProgressDialog("디오니소스 서버 조회중...");
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("SAL_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO"));
		_reqMgr.setHeaderAttribute("SAL_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT"));
		_reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_UPDATE_PRINT_LOG;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0r01_u01", _reqMgr.getJSONString());
					// 마스터 서버 데이터 받음. 에러여부 검사.
					String[] result = (String[]) msg.obj;
					if (!checkRespMsg(result))
						return;

					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends the charge, slip date, slip number and customer code to insertPrintHistory. The reply
	 * is checked in the HANDLER_INSERT_PRINT_LOG case.
	 */
	private void insertPrintHistory() {
		showProgressDialog("디오니소스 서버 조회중...");
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));
		_reqMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		_reqMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));
		_reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));

		new Thread(() -> {
				try {
					Message msg = new Message();
					msg.what = HANDLER_INSERT_PRINT_LOG;
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "insertPrintHistory", _reqMgr.getJSONString());
					// 마스터 서버 데이터 받음. 에러여부 검사.
					String[] result = (String[]) msg.obj;
					if (!checkRespMsg(result))
						return;

					_handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					hideProgressDialog();
					e.printStackTrace();
				}
		}).start();
	}

	/**
	 * Queries the print count for the same slip keys. The HANDLER_SEARCH_PRINT_CNT case stores
	 * PRINT_CNT and then runs the print decision.
	 */
	private void getPrintCnt() {
		showProgressDialog("디오니소스 서버 조회중...");
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD"));
		_reqMgr.setHeaderAttribute("CUST_CD", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD"));
		_reqMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"));
		_reqMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO"));

		new Thread(() -> {
			try {
				Message msg = new Message();
				msg.what = HANDLER_SEARCH_PRINT_CNT;
				msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "getPrintCnt", _reqMgr.getJSONString());
				// 마스터 서버 데이터 받음. 에러여부 검사.
				String[] result = (String[]) msg.obj;
				if (!checkRespMsg(result))
					return;

				_handler.sendMessage(msg);
			} catch (UnsupportedEncodingException e) {
				hideProgressDialog();
				e.printStackTrace();
			}
		}).start();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the printer is busy or has not fed, the same guard as the finish
		// button.
		if(_printerUtil.isPrinting() || !_printerUtil.isFeed())
			return;

		// With option DA251T0R01_15 "1" the input screen is restarted with CLEAR_TOP and both
		// stored screens are finished; otherwise back just closes this screen.
		if (BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_15").equals("1")) {
			Intent intent = new Intent(this, Activity_DA251T0I01.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.animation_up, R.anim.animation_none);

			Activity_DA251T0I01 activity_DA251T0I01 = (Activity_DA251T0I01) Activity_DA251T0I01.activity_DA251T0I01;
			if (activity_DA251T0I01 != null) {
				activity_DA251T0I01.finish();
			}

			Activity_DA311T0E01 activity_DA311T0E01 = (Activity_DA311T0E01) Activity_DA311T0E01.activity_DA311T0E01;
			if (activity_DA311T0E01 != null) {
				activity_DA311T0E01.finish();
			}
		}
		super.onBackPressed();
	}

	@Override
	public void onAuthSuccessReturn(int request_code) {
		// 알림톡 전송 인증 완료
		if (request_code == Config.API_POST_OCI_FILE) {
			// Runs after getToken succeeds for the upload. Any checked section sends the invoice
			// image. With none checked, only an unsent, checked card statement is sent, and
			// otherwise a toast asks for a selection.
			if (!_chkSale.isChecked() && !_chkRetrv.isChecked() && !_chkSlip.isChecked()) {

				if(!CARD_PRINT_RESULT && _chkCard.isChecked()){
					sendKakaoCard();
				}else{
					Toast.makeText(this, "전송할 항목을 선택해주세요.", Toast.LENGTH_SHORT).show();
				}
			} else {
				sendKakao();
			}


		}
	}
///////////////////////////////////////////////////////////////////////////////////////////////////////OCI & KAKAO
	private void postOCIFile(String path, boolean receptDrink){
		// Uploads the image as a multipart part named "file" carrying the file's own name, with
		// the auth token preference and user id in the call. The reply's payload array gives the
		// file id used in the message link.
		retrofitClientOCI = RestApiClientOCI.getInstance("TWUYV0LKVS");
		if (retrofitClientOCI != null) {

			// set image and file name
			File file = new File(path);
			RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
			MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

			apiOCI = RestApiClientOCI.getapiOCI();
			Call<ResponseBody> call = apiOCI.postOCIFile(
					"*/*",
					getPreferences("AUTHTOKEN"),
					"MOBILE-INVOICE",
					"XPS-PDA",
					(BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID)),
					body
			);

			// Retrofit runs these callbacks on the main thread on Android, so showAlert and the
			// next call may touch the UI directly.
			call.enqueue(new retrofit2.Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.isSuccessful()) { // 200 ok
						try {
							JSONObject jsonObject = new JSONObject(response.body().string());

							// 데이터 처리
							JSONArray jsonObject2Data = jsonObject.getJSONArray("payload");
							// Only the first payload entry is used. A missing payload, an empty
							// array or no id throws and ends in the message-build alert, so
							// nothing is sent.
							JSONObject jsonObject2 = (JSONObject) jsonObject2Data.get(0);
							String fileId = jsonObject2.get("id").toString();
							postSendInvoiceKakao(makeInfoKakao(fileId, receptDrink));

						} catch (Exception e) {
							showAlert("알림톡 메세지 제작 오류");
						}

					} else {
						showAlert("파일 업로드 실패");
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					showAlert("파일 업로드 서버 접속실패");
				}
			});
		}
	}
	private void postSendInvoiceKakao(Entity_InfoKakao infoKakao){
		retrofitClientKakao = RestApiClientKakao.getInstance("XA8NSF3JQB");
		ReqToken reqToken = new ReqToken();
		if (retrofitClientKakao != null) {
			apiKakao = RestApiClientKakao.getapiKakao();
			// The message is sent with the same auth token preference used for the upload and the
			// client id from a new ReqToken.
			Call<ResponseBody> call = apiKakao.postSendInvoiceKakao(getPreferences("AUTHTOKEN"), reqToken.getClientId(), infoKakao);

			call.enqueue(new retrofit2.Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.isSuccessful()) {
						// 금융명세서 출력 하지 않은경우 금융명세서 전송하겠느냐고 물어보기
						if(!CARD_PRINT_RESULT && _chkCard.isChecked()){
							// After a successful invoice send with a checked, unsent card
							// statement, the user is asked to send it too; the completion alert is
							// raised right after.
							showAlert(ALERT_KIND.DIONYSOS_ALERT_YNC, "금융명세서를 전송하시겠습니까", "KAKAO_CARD");
						}


						showAlert("명세서 알림톡 전송을 완료했습니다.");
					}
					else{
						showAlert("명세서 알림톡 전송을 실패했습니다.");
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					showAlert("알림톡 서버 접속실패");
				}
			});
		}
	}
}
