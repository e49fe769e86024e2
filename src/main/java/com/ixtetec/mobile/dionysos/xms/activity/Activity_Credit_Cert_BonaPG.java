/*
 * A serial number typed into the edit box goes out in getCertInfo, and the JSON answer's "detail"
 * array replaces the merchant list. loadViewFromData then wraps that list in a fresh adapter and
 * selects the first row. Taps on the list only move the adapter's selection, and the certify
 * button writes the merchant at that selection through Dal_CreditCert. onCreate must run
 * initLayout before loadHeader, because loadViewFromData sets the adapter on the ListView that
 * initLayout looks up. The pay client fetched for a lookup is released in onDestroy.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtetec.mobile.dionysos.xms.MainActivity;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CreditCert;
import com.ixtetec.mobile.dionysos.xms.entity.credit_pg.Entity_CreditCertResultDetail;
import com.ixtetec.mobile.dionysos.xms.restApi.credit.RestApiClientCreditPay;
import com.ixtetec.mobile.dionysos.xms.restApi.credit.RestApiCreditPay;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_credit_cert_item_adapter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the terminal's merchant certification with the own PG: the terminal serial number is
 * sent to the PG, the merchants it answers are listed, and the selected merchant is stored in
 * CREDIT_CERT, where Activity_Credit_Pay_BonaPG and Activity_Credit_Result_BonaPG read it.
 */
public class Activity_Credit_Cert_BonaPG extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener {

	ListView _listView;
	ul_credit_cert_item_adapter _adapter;
	/**
	 * Merchants from the last successful answer; row positions in _adapter index into this list,
	 * which is why the certify button reads it with the adapter's selected row.
	 */
	ArrayList<Entity_CreditCertResultDetail> _arrEntityCreditCert;
	Button _btnCert;
	Button _btnCertSearch;
	EditText _edtSN;
	Dal_CreditCert _dalCredit;

	/**
	 * Set on each lookup from getInstance with the PG base URL; apiCreditPay is read from the
	 * client class only after that call succeeds.
	 */
	RestApiClientCreditPay retrofitClientCreditPay;
	RestApiCreditPay apiCreditPay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		loadHeader();
	}

	private void initLayout() {
		setContentView(R.layout.activity_credit_cert_pg);
		_listView = (ListView) findViewById(R.id.lv_credit_cert);
		_edtSN = (EditText) findViewById(R.id.edt_credit_cert_SN);
		_btnCert = (Button) findViewById(R.id.btn_credit_cert);
		_btnCertSearch = (Button) findViewById(R.id.btn_credit_cert_load);
		_btnCert.setOnClickListener(this);
		_btnCertSearch.setOnClickListener(this);
		_listView.setOnItemClickListener(this);
	}

	private void loadHeader() {
		_dalCredit = new Dal_CreditCert();
		// Starts empty, so the list shows no rows until the PG answers.
		_arrEntityCreditCert = new ArrayList<>();
		loadViewFromData();
	}

	private void loadViewFromData() {
		_adapter = new ul_credit_cert_item_adapter(this, _arrEntityCreditCert);
		// Preselects row 0, so after a lookup the first merchant is the one stored unless another
		// row is tapped.
		_adapter.setSelecteRow(0);
		_listView.setAdapter(_adapter);
	}

	@Override
	public void onDestroy() {
		// Releases the pay client that getCertInfo fetches with getInstance.
		RestApiClientCreditPay.release();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_credit_cert_load) {
			// Only an exact empty string is refused; a value made of spaces is sent as typed.
			if (_edtSN.getText().toString().equals("")) {
				showToast("단말기 S/N을 입력해주세요.");
				return;
			}
			getCertInfo(_edtSN.getText().toString());
		} else if (v.getId() == R.id.btn_credit_cert) {
			// Stores the merchant of the selected row; nothing to store before the PG has answered.
			if (_adapter.getSelectedRow() < 0) return;
			// insertCreditCert reports its outcome as a boolean, which picks the positive or the
			// negative alert.
			if (_dalCredit.insertCreditCert(this, _arrEntityCreditCert.get(_adapter.getSelectedRow()))) {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_POSITIVE, StringDoc.SUCCESS1);
			} else {
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.DB_INSERT_FAIL);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only moves the highlight; nothing is stored until the certify button is pressed.
		_adapter.setSelecteRow(position);
	}

	/**
	 * Asks the PG for the merchants of the terminal serial number; "0000" lists them, any other code
	 * is shown as "[code]message".
	 */
	private void getCertInfo(String termSn) {
		// The dialog is hidden on every exit: the init failure, each branch of onResponse, and
		// onFailure.
		showProgressDialog("단말기 인증정보 가져오는 중...");
		try {
			// A failure to build the client ends the lookup here, before any request is made.
			retrofitClientCreditPay = RestApiClientCreditPay.getInstance(MainActivity.BASE_URL_PG);
		} catch (Exception e) {
			hideProgressDialog();
			this.showAlert("API 인스턴스 초기화 실패");
			return;
		}
		apiCreditPay = RestApiClientCreditPay.getapiCreditPay();

		Call<ResponseBody> call = apiCreditPay.getRequestCreditCert(termSn);

		// enqueue runs the request off the main thread; on Android, Retrofit delivers these
		// callbacks on the main thread by default, so they can update the list and show dialogs
		// directly.
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				hideProgressDialog();
				// An HTTP error status and an empty body both get the same alert as a
				// communication failure.
				if (!response.isSuccessful() || response.body() == null) {
					showAlert("단말기 인증 통신 실패");
					return;
				}
				try {
					// string() reads the whole body and can throw IOException; malformed JSON or a
					// missing key throws JSONException, and both end in the same failure alert.
					JSONObject json = new JSONObject(response.body().string());

					String ret_code = json.get("result_code").toString();
					String ret_msg = json.get("result_msg").toString();

					if (ret_code.equals("0000")) {
						// TypeToken keeps the ArrayList element type that erasure would drop, so
						// Gson builds Entity_CreditCertResultDetail objects; the field is replaced
						// rather than refilled, so a new adapter is built for it.
						_arrEntityCreditCert = new Gson().fromJson(json.getJSONArray("detail").toString(), new TypeToken<ArrayList<Entity_CreditCertResultDetail>>() {}.getType());
						loadViewFromData();
					} else {
						showAlert("[" + ret_code + "]" + ret_msg);
					}
				} catch (IOException | JSONException e) {
					showAlert("단말기 인증 통신 실패");
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				// Reached when the server can't be contacted or the request fails before any HTTP
				// answer arrives.
				hideProgressDialog();
				showAlert("단말기 인증 서버 접속 실패");
			}
		});
	}
}
