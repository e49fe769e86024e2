/*
 * Shows card payment results for a chosen date range and prints receipts for the selected one.
 * onCreate builds the views and calls loadHeader, which loads certificate rows, sets both range
 * ends to today and posts message 99 after two seconds; the handler then calls reloadHeader.
 * reloadHeader queries payments for the range and the first certificate's business number, fills
 * the list and shows the selected row through onItemClick and loadResponse. loadResponse also
 * looks up the certificate for the row's MID, which the print buttons pass with the row to a
 * background print thread. Date picks and orientation changes rerun reloadHeader, and it does
 * nothing if loadHeader stopped early.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CreditCert;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CreditPayResult;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditResPay;
import com.ixtetec.mobile.dionysos.xms.report.printCreditCancelPGResult;
import com.ixtetec.mobile.dionysos.xms.report.printCreditPGResult;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_cd_credit_result_item_adapter;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;

import java.util.ArrayList;

public class Activity_Credit_Result_BonaPG extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Time of the last accepted click in elapsedRealtime milliseconds, used by onClick to drop
     * clicks that come too fast.
     */
    private long mLastClickTime = 0;

    Button _btnCopyTid, _btnPrintCustomer, _btnPrintMember;

    EditText _calSDT, _calEDT;

    EditText _edtDttm, _edtMidName, _edtCustName, _edtTid, _edtIssueName, _edtQuotaMonths, _edtCardNo, _edtStatus;
    uc_EditText_NumberComma _uedtApprovAmt;
    TextView _txtBANK_PROC_NO;
    TableRow _tbrowQuata;
    ListView _listView;
    ul_cd_credit_result_item_adapter _adapter;
    boolean isCustomer = false;
    /**
     * Selected row index, kept across reloads so a date change or rotation reselects the same
     * position when it still exists.
     */
    int _listSelection = 0;
    Cd_WheelDate _cdDate;
    Entity_CreditCertResultDetail _EntityCreditCert;
    Dal_CreditCert _dalCredit;
    ArrayList<Entity_CreditResPay> _arrayCreditPayResponse;
    String SDT, EDT;
    ArrayList<Entity_CreditCertResultDetail> _arrEntityCreditCert;
    BonaPrintUtil _printerUtil;


    BonaFormAuth _formAuth = new BonaFormAuth();

    Dal_CreditPayResult dalCreditPayResult;

    /**
     * Message 99 is the delayed load posted by loadHeader: it closes the progress dialog and runs
     * the first query.
     */
    Handler _handler = new Handler() {

        public void handleMessage(Message msg) {
            if(msg.what == 99){
                hideProgressDialog();
                reloadHeader();
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initLayout();
        try{
            // Any RuntimeException while loading closes the screen rather than leaving it half set
            // up.
            loadHeader();
        }catch(RuntimeException e){
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    private void initLayout(){
        // 여기에 Initializing

        setContentView(R.layout.activity_credit_result);
        _calSDT = (EditText) findViewById(R.id.cal_credit_result_SDT);
        _calEDT = (EditText) findViewById(R.id.cal_credit_result_EDT);

        _edtDttm = (EditText) findViewById(R.id.edt_credit_result_DTTM);
        _edtMidName = (EditText) findViewById(R.id.edt_credit_result_MID_NAME);
        _edtCustName = (EditText) findViewById(R.id.edt_credit_result_CUST_NM);
        _uedtApprovAmt = (uc_EditText_NumberComma) findViewById(R.id.edt_credit_result_APPROV_AMT);
        _edtTid = (EditText) findViewById(R.id.edt_credit_result_TID);
        _edtIssueName = (EditText) findViewById(R.id.edt_credit_result_ISSUE_NAME);
        _edtQuotaMonths = (EditText) findViewById(R.id.edt_credit_result_QUOTA_MONTHS);
        _edtCardNo = (EditText) findViewById(R.id.edt_credit_result_CARD_NO);
        _edtStatus = (EditText) findViewById(R.id.edt_credit_result_STATUS);



        _btnCopyTid = (Button) findViewById(R.id.btn_credit_result_tid_copy);

        _btnPrintCustomer = (Button) findViewById(R.id.btn_credit_result_print_customer);
        _btnPrintMember = (Button) findViewById(R.id.btn_credit_result_print_member);

        _listView = (ListView) findViewById(R.id.lv_credit_result);

        _calSDT.setOnClickListener(this);
        _calEDT.setOnClickListener(this);
        _btnCopyTid.setOnClickListener(this);

        _btnPrintCustomer.setOnClickListener(this);
        _btnPrintMember.setOnClickListener(this);

        _listView.setOnItemClickListener(this);

    }

    private void loadHeader(){
        // Both ends of the range start as the first eight characters of the current date, so the
        // first query covers a single day.
        SDT = BonaDateUtil.getDate().substring(0,8);
        EDT = BonaDateUtil.getDate().substring(0,8);


        _dalCredit = new Dal_CreditCert();
        _arrEntityCreditCert = _dalCredit.getCreditCert(Activity_Credit_Result_BonaPG.this);
        //단말정보가 없을 시 해당 메뉴 사용 불가능
        if( _arrEntityCreditCert.size() != 0 || _arrEntityCreditCert.size() != 0){

        }else{
            // Returning here leaves dalCreditPayResult null, so message 99 is never posted and
            // later reloadHeader calls return at once; the "back" tag makes onAlertDialog call
            // onBackPressed.
            showAlert(StringDoc.ERROR_NO_CERT, "back");
            return;
        }

        _printerUtil = new BonaPrintUtil(Activity_Credit_Result_BonaPG.this, _handler, new View[] { _btnPrintCustomer, _btnPrintMember });
        dalCreditPayResult = new Dal_CreditPayResult();
        showProgressDialog("\uc790\ub8cc \uc870\ud68c \uc911\uc785\ub2c8\ub2e4...");
        // The query itself waits for message 99, two seconds later, while the progress dialog is
        // shown.
        _handler.sendEmptyMessageDelayed(99, 2000);
    }
    private void reloadHeader(){
        if(dalCreditPayResult == null) return;

        _calSDT.setText(BonaDateUtil.stringToFormatDate(SDT));
        _calEDT.setText(BonaDateUtil.stringToFormatDate(EDT));

        // Results are filtered by the business number of the first certificate row only, which
        // loadHeader has made sure exists.
        _arrayCreditPayResponse = dalCreditPayResult.getCreditResPayDateBiz(Activity_Credit_Result_BonaPG.this, SDT, EDT, _arrEntityCreditCert.get(0).getBizNo());
        _adapter = new ul_cd_credit_result_item_adapter(Activity_Credit_Result_BonaPG.this, _arrayCreditPayResponse);
        _listView.setAdapter(_adapter);

        if(_arrayCreditPayResponse.size() != 0) {
            // Clamps a stale selection, e.g. _listSelection 5 with a new list of 3 rows becomes 0.
            if(_listSelection >= _arrayCreditPayResponse.size()) _listSelection = 0;
            // Reuses the click handler with null views so the adapter highlight, _listSelection
            // and the detail fields stay in step.
            onItemClick(null, null, _listSelection, _listSelection);
        }else{
            clearData();
        }

    }

    @Override
    public void onDateDialogReturn(String date, String displayDate, String TAG) {
        if(TAG.equals("SDT")) {
            SDT = date;
        }else if(TAG.equals("EDT")) {
            EDT = date;
        }
        reloadHeader();
    }

    @Override
    public void onClick(View v) {

        // Clicks within 100 ms of the last accepted one are ignored, e.g. accepted at 5000,
        // ignored at 5050, accepted at 5120.
        if(SystemClock.elapsedRealtime() - mLastClickTime > 100){
            mLastClickTime = SystemClock.elapsedRealtime();
            if(v.getId() == R.id.cal_credit_result_SDT){
                _cdDate = new Cd_WheelDate(Activity_Credit_Result_BonaPG.this, SDT, "SDT");
                _cdDate.show();
            }else if(v.getId() == R.id.cal_credit_result_EDT){
                _cdDate = new Cd_WheelDate(Activity_Credit_Result_BonaPG.this, EDT, "EDT");
                _cdDate.show();
            }else if(v.getId() == R.id.btn_credit_result_tid_copy){
                copyTid();
            }else if(v.getId() == R.id.btn_credit_result_print_customer){
                // An empty result list has no row to print, so a toast is shown instead.
                if(_arrayCreditPayResponse.size() == 0){
                    showToast("\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    return;
                }
                int rowIndex = _adapter.getSelectedRow();
                // Status "STSR" selects the approval receipt; any other status selects the cancel
                // receipt, which needs a non-empty cancel amount.
                if(_arrayCreditPayResponse.get(rowIndex).getStatus().equals("STSR")){
                    // true marks the customer copy; the member button below passes false.
                    goPrint(true);
                }else{

                    if(_arrayCreditPayResponse.get(rowIndex).getCancelAmt() == null || _arrayCreditPayResponse.get(rowIndex).getCancelAmt().equals("")){
                        showAlert("\ucd9c\ub825\uc774 \ubd88\uac00\ub2a5\ud55c \ub370\uc774\ud130\uc785\ub2c8\ub2e4.");
                        return;
                    }

                    goPrintCancel(true);
                }
            }else if(v.getId() == R.id.btn_credit_result_print_member){

                if(_arrayCreditPayResponse.size() == 0){
                    showToast("\uc870\ud68c \uacb0\uacfc\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.");
                    return;
                }
                int rowIndex = _adapter.getSelectedRow();
                if(_arrayCreditPayResponse.get(rowIndex).getStatus().equals("STSR")){
                    goPrint(false);
                }else{
                    if(_arrayCreditPayResponse.get(rowIndex).getCancelAmt() == null || _arrayCreditPayResponse.get(rowIndex).getCancelAmt().equals("")){
                        showAlert("\ucd9c\ub825\uc774 \ubd88\uac00\ub2a5\ud55c \ub370\uc774\ud130\uc785\ub2c8\ub2e4.");
                        return;
                    }

                    goPrintCancel(false);
                }


            }
        }

    }


    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops a pending message 99 so the reload cannot run after the activity is gone.
        _handler.removeMessages(99);
        if(_printerUtil != null) _printerUtil.printerDestory();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE)
        {
            // Rebinding the layout empties the views, so reloadHeader queries again with the kept
            // SDT, EDT and _listSelection.
            initLayout();
            reloadHeader();
        }

        if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT)
        {
            initLayout();
            reloadHeader();
        }
    }

    /**
     * Empties the detail fields when the query returns no rows; with the TID blank, copyTid does
     * nothing.
     */
    private void clearData() {
        _edtDttm.setText("");
        _edtMidName.setText("");
        _edtCustName.setText("");
        _uedtApprovAmt.setText("");
        _edtTid.setText("");
        _edtIssueName.setText("");
        _edtQuotaMonths.setText("");
        _edtCardNo.setText("");
        _edtStatus.setText("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks the row in the adapter, which onClick reads back through getSelectedRow for the
        // status check.
        _adapter.setSelecteRow(position);
        _listSelection = position;
        loadResponse();
    }

    private void loadResponse(){

        if(_arrayCreditPayResponse.size() == 0 ) return;

        // Reads the row at _listSelection, which onItemClick sets just before calling here.
        Entity_CreditResPay entityCreditResPay = _arrayCreditPayResponse.get(_listSelection);
        // Expects an approval date of at least 8 and a time of at least 6 characters, e.g.
        // "12345678" and "123456" give "1234-56-78 12:34:56"; shorter values throw
        // StringIndexOutOfBoundsException.
        String payDate = entityCreditResPay.getApprovDt().substring(0,4) + "-" +  entityCreditResPay.getApprovDt().substring(4,6) + "-" +  entityCreditResPay.getApprovDt().substring(6,8) + " " +
                entityCreditResPay.getApprovTm().substring(0,2) + ":" +  entityCreditResPay.getApprovTm().substring(2,4) + ":" +  entityCreditResPay.getApprovTm().substring(4,6);
        _edtDttm.setText(payDate);
        _edtMidName.setText(entityCreditResPay.getMidNm());
        _edtCustName.setText(entityCreditResPay.getCustNm());
        _uedtApprovAmt.setText(entityCreditResPay.getApprovAmt());
        _edtTid.setText(entityCreditResPay.getTid());
        _edtIssueName.setText(entityCreditResPay.getIssueName());
        _edtQuotaMonths.setText(entityCreditResPay.getQuotaMonths());
        _edtCardNo.setText(entityCreditResPay.getCardNo());

        // Only the "STSR" status gets the first label; every other status shows the second.
        _edtStatus.setText(entityCreditResPay.getStatus().equals("STSR") ? "\uc815\uc0c1 \uc2b9\uc778" : "\uacb0\uc81c \ucde8\uc18c");
        // The certificate matching this row's MID is kept for the receipt printers.
        _EntityCreditCert = _dalCredit.searchCreditCertMID(Activity_Credit_Result_BonaPG.this, entityCreditResPay.getMid());
    }

    @Override
    public void onAlertDialog(DialogInterface dialog, int which, String TAG) {
        // "back" comes from the missing-certificate alert in loadHeader; the base handler runs
        // after either tag.
        if(TAG.equals("back")) {
            onBackPressed();
        }else if(TAG.equals("EXIT_ACTIVITY")){
            finish();
        }
        super.onAlertDialog(dialog, which, TAG);
    }


    private void copyTid() {
        String copyTid = _edtTid.getText().toString();
        // An empty TID, as after clearData, leaves the clipboard unchanged.
        if(copyTid.equals("")) return;

        ClipboardManager cb = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setPrimaryClip(ClipData.newPlainText("copyText", copyTid));
        Toast.makeText(this, "\uac70\ub798\ubc88\ud638\uac00 \ubcf5\uc0ac\ub418\uc5c8\uc2b5\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Printing runs on a background thread so printer I/O does not block the UI. It prints the row
     * at _listSelection at the moment print is pressed and disables the print buttons first.
     */
    private void goPrint(final boolean isCust) {
        // Both the certificate and the row are read on the UI thread before the thread starts, so
        // selecting another row during printing does not change what is printed.
        final Entity_CreditCertResultDetail cert = _EntityCreditCert;
        final Entity_CreditResPay row = _arrayCreditPayResponse.get(_listSelection);
        new Thread(new Runnable() {
            public void run() {
                // The printer buffer is cleared before each receipt is built and fed out by feed
                // afterwards.
                _printerUtil.printerClear();
                _printerUtil.setPrintButtonEnable(false);

                new printCreditPGResult(Activity_Credit_Result_BonaPG.this, _printerUtil, cert, row, isCust, true);

                _printerUtil.feed();
            }
        }).start();
    }

    /**
     * Same flow as goPrint, but builds the cancel receipt from the same captured certificate and
     * row, and makes no setPrintButtonEnable call.
     */
    private void goPrintCancel(final boolean isCust) {
        final Entity_CreditCertResultDetail cert = _EntityCreditCert;
        final Entity_CreditResPay row = _arrayCreditPayResponse.get(_listSelection);
        new Thread(new Runnable() {
            public void run() {
                _printerUtil.printerClear();


                new printCreditCancelPGResult(Activity_Credit_Result_BonaPG.this, _printerUtil, cert, row, isCust, true);

                _printerUtil.feed();
            }
        }).start();
    }



}
