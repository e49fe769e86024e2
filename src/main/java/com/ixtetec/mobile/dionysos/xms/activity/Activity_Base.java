/*
 * Screens extend this class to share one main-looper handler, an idle logout, alerts and progress
 * dialogs. Worker threads reach the UI by sending what codes to _basehandler, or through helpers
 * that hop to the UI thread before touching dialogs. The idle timer is restarted on resume and on
 * every user interaction and removed on pause; when it fires, an "EXIT" alert finishes the task.
 * Alert buttons report to onAlertDialog and progress dialogs to onProgressDialogCancel and
 * onProgressDialogDismiss. These have empty defaults here that screens override.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_AssClss;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_CstdyLoc;
import com.ixtetec.mobile.dionysos.xms.entity.ass.Entity_RepairParts;
import com.ixtetec.mobile.dionysos.xms.entity.bank.Entity_BankCert;
import com.ixtetec.mobile.dionysos.xms.entity.rfid.Entity_IF_DW_002_OL;
import com.ixtetec.mobile.dionysos.xms.entity.smartorder.Token.ReqToken;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.simple.JSONObject;

/**
 * Base of every screen: alerts, progress, toasts, preferences, global variables and the handler
 * (_basehandler) that worker threads use to reach the UI.
 */
public class Activity_Base extends Activity implements IActivity_Base, DialogInterface.OnDismissListener {

	/**
	 * Chooses title and buttons in showAlert. NEGATIVE (titled 알림) and POSITIVE show one 확인
	 * button, YN adds 아니오, YNC also adds 취소, and YNC_CUSTOM uses the three caller labels.
	 */
	public enum ALERT_KIND {
		DIONYSOS_ALERT_NEGATIVE, DIONYSOS_ALERT_POSITIVE, DIONYSOS_ALERT_YN, DIONYSOS_ALERT_YNC, DIONYSOS_ALERT_YNC_CUSTOM
	}

	/**
	 * Name of the private SharedPreferences file read and written by getPreferences and
	 * setPreferences.
	 */
	public static final String PREFERENCES_NAME = "DIONYSOS_XPS";
	public static final long MULTI_CLICK_INTERVAL = 1000;

	public boolean _isMenuActivity = false;
	public ProgressDialog _progressDialog;
	/**
	 * Starts one interval in the past so the first multiClickCheck passes even right after boot:
	 * with elapsedRealtime at 500, 500 - (-1000) = 1500 is not below 1000.
	 */
	long _lastClickTime = -MULTI_CLICK_INTERVAL;

	// 장시간 미사용 종료 (사용자 옵션 EXIT_TIME, 분)
	final Runnable _exitRunnable = new Runnable() {
		@Override
		public void run() {
			// Not cancelable, so back cannot dismiss it. Its only button closes every screen,
			// because showAlert finishes the task for the "EXIT" tag.
			showAlert(StringDoc.ERROR_LOG_OUT, "EXIT", false);
		}
	};

	/**
	 * what: 301 show progress (obj text, arg1 max, arg2 position), 302 update (arg1), 303 hide,
	 * 304/-3xx errors, 310/311 check finished, 317 toast (obj text), 318/319 alert (obj {msg, tag}).
	 */
	public Handler _basehandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Config.HANDLER_SHOW_PROGRESS:
				// A null text shows as empty. This path always opens a horizontal bar of arg1
				// steps that back cannot cancel.
				showProgressDialog(msg.obj == null ? "" : msg.obj.toString(), msg.arg1, msg.arg2, false);
				break;
			case Config.HANDLER_UPDATE_PROGRESS:
				// Ignored when no progress dialog is open, e.g. after hideProgressDialog.
				if (_progressDialog != null)
					_progressDialog.setProgress(msg.arg1);
				break;
			case Config.HANDLER_HIDE_PROGRESS:
				hideProgressDialog();
				break;
			case Config.HANDLER_CHECK_USER_OPTION_FIN:
				onCheckUserOption();
				break;
			case Config.HANDLER_CHECK_LOCAL_DB_FIN:
				onCheckLocalDb();
				break;
			case Config.HANDLER_SHOW_TOAST:
				showToast(String.valueOf(msg.obj));
				break;
			case Config.HANDLER_SHOW_THREAD_ALERT:
				// obj must be a String[] of {message, tag}, as showThreadAlert sends; anything
				// else throws here on the main thread.
				showAlert(((String[]) msg.obj)[0], ((String[]) msg.obj)[1]);
				break;
			case Config.HANDLER_SHOW_THREAD_ALERT_YN:
				showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, ((String[]) msg.obj)[0], ((String[]) msg.obj)[1]);
				break;
			case Config.HANDLER_UNKNOWN_ERROR:
			case Config.HANDLER_RESPONSE_NULL:
			case Config.HANDLER_RESPONSE_UNKNOWN_ERROR:
			case Config.HANDLER_PARSER_EXCEPTION:
			case Config.HANDLER_SAX_EXCEPTION:
			case Config.HANDLER_IO_EXCEPTION:
			case Config.HANDLER_OUT_OF_MEMORY:
			case Config.HANDLER_UNSUPPORTED_ENCODING_EXCEPTION:
			case Config.HANDLER_TIMEOUT_EXCEPTION:
			case Config.HANDLER_ALTER_DB_ERROR:
				// Every error code closes the progress first so the alert is not hidden behind it.
				// HANDLER_UNKNOWN_ERROR has no text of its own and gets the generic one.
				hideProgressDialog();
				showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, getErrorText(msg.what));
				break;
			}
		}
	};

	/**
	 * Any code without a case returns the generic unknown-error text.
	 */
	String getErrorText(int what) {
		switch (what) {
		case Config.HANDLER_RESPONSE_NULL: return "서버 응답이 없습니다.";
		case Config.HANDLER_RESPONSE_UNKNOWN_ERROR: return "서버 응답 처리 중 오류가 발생했습니다.";
		case Config.HANDLER_PARSER_EXCEPTION: case Config.HANDLER_SAX_EXCEPTION: return "서버 응답을 해석할 수 없습니다.";
		case Config.HANDLER_IO_EXCEPTION: return "서버 통신 오류가 발생했습니다.";
		case Config.HANDLER_OUT_OF_MEMORY: return "메모리가 부족합니다.";
		case Config.HANDLER_UNSUPPORTED_ENCODING_EXCEPTION: return "지원하지 않는 인코딩입니다.";
		case Config.HANDLER_TIMEOUT_EXCEPTION: return "서버 응답 시간이 초과되었습니다.";
		case Config.HANDLER_ALTER_DB_ERROR: return "데이터베이스 변경 실패";
		default: return "알 수 없는 오류가 발생했습니다.";
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The idle period counts from when the screen comes back to the front.
		restartExitTimer();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A paused screen keeps no pending exit; otherwise the Runnable would still run on the
		// main looper.
		_basehandler.removeCallbacks(_exitRunnable);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		// Every touch or key press restarts the idle period.
		restartExitTimer();
	}

	/** The login screen overrides this: nobody is logged in there. */
	protected void restartExitTimer() {
		// Removed first so at most one exit is pending, however often interaction restarts the
		// timer.
		_basehandler.removeCallbacks(_exitRunnable);
		// Without the local database the option cannot be read, so no timer is set.
		if (!BonaLocalDBUtil.IsExistDB())
			return;
		try {
			// EXIT_TIME is in minutes: "10" posts the exit after 10 * 60 * 1000 = 600000 ms. Zero,
			// a negative value, or a missing or non-numeric option sets no timer.
			long minutes = Long.parseLong(BonaLocalDBUtil.simpleSelectOption(this, "EXIT_TIME"));
			if (minutes > 0)
				_basehandler.postDelayed(_exitRunnable, minutes * 60 * 1000);
		} catch (Exception e) {
			// 옵션이 없으면 자동 종료하지 않음
		}
	}

	/** Finishes every screen of the task (idle logout, "EXIT"). */
	public void closeAll() {
		finishAffinity();
	}

	// ---------------------------------------------------------------- alerts

	public void showAlert(String msg) {
		showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, msg, "");
	}

	public void showAlert(StringDoc msg) {
		showAlert(msg.getName());
	}

	public void showAlert(String msg, String tag) {
		showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, msg, tag);
	}

	public void showAlert(StringDoc msg, String tag) {
		showAlert(msg.getName(), tag);
	}

	public void showAlert(String msg, String tag, boolean cancelable) {
		// The null button labels go unused, because a NEGATIVE alert only shows its fixed 확인
		// button.
		showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, msg, null, null, null, tag, cancelable);
	}

	public void showAlert(StringDoc msg, String tag, boolean cancelable) {
		showAlert(msg.getName(), tag, cancelable);
	}

	public void showAlert(ALERT_KIND kind, String msg) {
		showAlert(kind, msg, "");
	}

	public void showAlert(ALERT_KIND kind, StringDoc msg) {
		showAlert(kind, msg.getName(), "");
	}

	public void showAlert(ALERT_KIND kind, StringDoc msg, String tag) {
		showAlert(kind, msg.getName(), tag);
	}

	public void showAlert(ALERT_KIND kind, String msg, String tag) {
		// The forms without a cancelable flag make the alert cancelable, so back reaches
		// onAlertCancel.
		showAlert(kind, msg, null, null, null, tag, true);
	}

	/**
	 * Buttons answer through onAlertDialog(dialog, BUTTON_POSITIVE / NEGATIVE / NEUTRAL, tag): the
	 * single button of NEGATIVE/POSITIVE and 예/btn1 are POSITIVE, 아니오/btn2 NEGATIVE, 취소/btn3
	 * NEUTRAL. Back (when cancelable) calls onAlertCancel(dialog, tag).
	 */
	public void showAlert(ALERT_KIND kind, String msg, String btn1, String btn2, String btn3, final String tag,
			boolean cancelable) {
		// No dialog is built for a screen that is finishing.
		if (isFinishing())
			return;
		// One listener serves every button; which tells them apart in onAlertDialog.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onAlertDialog(dialog, which, tag);
				if ("EXIT".equals(tag)) // idle logout, also on screens whose onAlertDialog has no "EXIT" case
					closeAll();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setCancelable(cancelable);
		switch (kind) {
		case DIONYSOS_ALERT_NEGATIVE:
			builder.setTitle("알림");
			builder.setPositiveButton("확인", listener);
			break;
		case DIONYSOS_ALERT_POSITIVE:
			builder.setTitle("확인");
			builder.setPositiveButton("확인", listener);
			break;
		case DIONYSOS_ALERT_YN:
			builder.setTitle("확인");
			builder.setPositiveButton("예", listener);
			builder.setNegativeButton("아니오", listener);
			break;
		case DIONYSOS_ALERT_YNC:
			builder.setTitle("확인");
			builder.setPositiveButton("예", listener);
			builder.setNegativeButton("아니오", listener);
			builder.setNeutralButton("취소", listener);
			break;
		case DIONYSOS_ALERT_YNC_CUSTOM:
			builder.setTitle("확인");
			builder.setPositiveButton(btn1, listener);
			builder.setNegativeButton(btn2, listener);
			builder.setNeutralButton(btn3, listener);
			break;
		}
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				onAlertCancel(dialog, tag);
			}
		});
		// Every dismissal, by button or by back, also reaches this activity's onDismiss.
		builder.setOnDismissListener(this);
		// Must run on the UI thread; worker threads use showThreadAlert or showThreadAlertYN
		// instead.
		builder.show();
	}

	/** Safe from any thread: the alert is shown by _basehandler (318). */
	public void showThreadAlert(String msg, String tag) {
		// The array order {msg, tag} is what the handler case unpacks.
		_basehandler.obtainMessage(Config.HANDLER_SHOW_THREAD_ALERT, new String[] { msg, tag }).sendToTarget();
	}

	/** Safe from any thread: the Y/N alert is shown by _basehandler (319). */
	public void showThreadAlertYN(String msg, String tag) {
		_basehandler.obtainMessage(Config.HANDLER_SHOW_THREAD_ALERT_YN, new String[] { msg, tag }).sendToTarget();
	}

	public void showToast(String msg) {
		showToast(msg, false);
	}

	public void showToast(String msg, boolean isLong) {
		// Worker threads do not call this directly; they send HANDLER_SHOW_TOAST with the text as
		// obj.
		Toast.makeText(this, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------------- progress

	public void showProgressDialog(String msg) {
		// A spinner that back cannot cancel, with an empty tag.
		showProgressDialog(msg, false, "");
	}

	/** Cancel (back) calls onProgressDialogCancel(dialog, tag); dismiss calls onProgressDialogDismiss(dialog, tag). */
	public void showProgressDialog(final String msg, final boolean cancelable, final String tag) {
		// runOnUiThread runs the Runnable at once when already on the UI thread and posts it
		// otherwise, so any thread may call this.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				openProgressDialog(msg, cancelable, tag, ProgressDialog.STYLE_SPINNER, 0, 0, null);
			}
		});
	}

	/** A bar of max steps at position cur. */
	public void showProgressDialog(final String msg, final int max, final int cur, final boolean cancelable) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				openProgressDialog(msg, cancelable, "", ProgressDialog.STYLE_HORIZONTAL, max, cur, null);
			}
		});
	}

	/** A progress dialog with a 중지 button; the button cancels it (onProgressDialogCancel(dialog, tag)). */
	public void showProgressButtonDialog(final String msg, final String tag) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Back cannot cancel it. The 중지 button's cancel fires onProgressDialogCancel, and
				// the dismissal that follows fires onProgressDialogDismiss, both with tag.
				openProgressDialog(msg, false, tag, ProgressDialog.STYLE_SPINNER, 0, 0, "중지");
			}
		});
	}

	void openProgressDialog(String msg, boolean cancelable, final String tag, int style, int max, int cur,
			String button) {
		if (isFinishing())
			return;
		// The replaced dialog loses its dismiss listener first, so swapping dialogs does not
		// report onProgressDialogDismiss for the old tag.
		if (_progressDialog != null && _progressDialog.isShowing()) {
			_progressDialog.setOnDismissListener(null);
			_progressDialog.dismiss();
		}
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(style);
		dialog.setMessage(msg);
		dialog.setCancelable(cancelable);
		// Touching outside never cancels, even when back may.
		dialog.setCanceledOnTouchOutside(false);
		// max and cur only apply to the bar style; spinners ignore them.
		if (style == ProgressDialog.STYLE_HORIZONTAL) {
			dialog.setMax(max);
			dialog.setProgress(cur);
		}
		if (button != null) {
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, button, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface d, int which) {
					d.cancel();
				}
			});
		}
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				onProgressDialogCancel(d, tag);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				onProgressDialogDismiss(d, tag);
			}
		});
		// Only the newest dialog is tracked; HANDLER_UPDATE_PROGRESS and hideProgressDialog act on
		// it.
		_progressDialog = dialog;
		dialog.show();
	}

	/** Safe from any thread. */
	public void hideProgressDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (_progressDialog != null) {
					// This dismissal keeps its listener, so onProgressDialogDismiss runs with the
					// dialog's tag.
					if (_progressDialog.isShowing())
						_progressDialog.dismiss();
					// Cleared so that later progress updates are ignored until another dialog
					// opens.
					_progressDialog = null;
				}
			}
		});
	}

	// ---------------------------------------------------------------- server replies

	/**
	 * True when every result set carries ERR_CD "0000". Otherwise (also for null or no sets) the
	 * progress is hidden, the error is shown, and false is returned. Safe from worker threads.
	 */
	public boolean checkRespMsg(String[] resps) {
		String err = null;
		if (resps == null || resps.length == 0) {
			// No result sets at all counts as a failure, shown with the text of code -305.
			err = getErrorText(-305);
		} else {
			for (String resp : resps) {
				// A null set is parsed as empty text. The first result other than "0000" becomes
				// the alert text and stops the scan.
				String result = BonaStringUtil.getErrorFromJson(resp == null ? "" : resp);
				if (!result.equals("0000")) {
					err = result;
					break;
				}
			}
		}
		if (err == null)
			return true;
		// Both calls hop to the UI thread, which is why this method can be called from worker
		// threads.
		hideProgressDialog();
		showThreadAlert(err, "");
		return false;
	}

	// ---------------------------------------------------------------- local values

	/** DATA of GLOBAL_VARIABLES for code, "" when unset. */
	public String getGlobalVariable(String code) {
		return BonaLocalDBUtil.simpleSelectVariable(this, code);
	}

	public String getPreferences(String key) {
		// Returns "" for a key that was never set.
		return getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).getString(key, "");
	}

	public void setPreferences(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}

	/** False when called again within MULTI_CLICK_INTERVAL ms of the last accepted call. */
	public boolean multiClickCheck() {
		long now = SystemClock.elapsedRealtime();
		// E.g. a call accepted at 5000 ms means a call at 5800 is refused and leaves the time at
		// 5000, so a call at 6000 passes.
		if (now - _lastClickTime < MULTI_CLICK_INTERVAL)
			return false;
		_lastClickTime = now;
		return true;
	}

	public void setEnableView(View v) {
		v.setEnabled(true);
	}

	public void setDisableView(View v) {
		v.setEnabled(false);
	}

	// ---------------------------------------------------------------- auth token

	/**
	 * Asks the auth server (MainActivity.BASE_URL_AUTH + auth/token) for a token, stores it as the
	 * preference AUTHTOKEN and calls onAuthSuccessReturn(apiCode) on the UI thread.
	 */
	public void getToken(final int apiCode) {
		try {
			RestApiClientAuth.getInstance();
			RestApiClientAuth.getapiAuth().getToken(new ReqToken()).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					String token = "";
					try {
						// The reply is a JSON object carrying the token under "accessToken" (or "token").
						if (response.isSuccessful() && response.body() != null) {
							org.json.JSONObject reply = new org.json.JSONObject(response.body().string());
							// accessToken takes precedence over token. When neither is present the
							// result is "", and the call counts as failed.
							token = reply.optString("accessToken", reply.optString("token"));
						}
					} catch (Exception e) {
						// A failed read or parse leaves the token empty, so the failure alert
						// below shows the HTTP status instead.
						e.printStackTrace();
					}
					if (token.equals("")) {
						// E.g. a rejected request shows "인증토큰 발급 실패 (401)"; onAuthSuccessReturn is
						// not called on any failure path.
						showThreadAlert("인증토큰 발급 실패 (" + response.code() + ")", "");
						return;
					}
					// Stored before the callback so onAuthSuccessReturn can read it with
					// getPreferences("AUTHTOKEN").
					setPreferences("AUTHTOKEN", token);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onAuthSuccessReturn(apiCode);
						}
					});
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					// Connection failures arrive here and are shown through showThreadAlert, so
					// the callback's thread does not matter.
					showThreadAlert("인증서버 접속 실패 : " + t.getMessage(), "");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			// Errors while creating the call are shown directly, so this path expects getToken to
			// be called on the UI thread.
			showAlert("인증서버 접속 실패 : " + e.getMessage());
		}
	}

	// ---------------------------------------------------------------- callbacks the screens override

	public void onAuthSuccessReturn(int apiCode) {}
	/**
	 * Called on the main thread when a worker sends HANDLER_CHECK_USER_OPTION_FIN; onCheckLocalDb
	 * is called likewise for HANDLER_CHECK_LOCAL_DB_FIN.
	 */
	public void onCheckUserOption() {}
	public void onCheckLocalDb() {}
	/**
	 * Reached by back on a cancelable progress dialog or by the 중지 button.
	 */
	public void onProgressDialogCancel(DialogInterface dialog, String tag) {}
	public void onProgressDialogDismiss(DialogInterface dialog, String tag) {}
	/**
	 * Reached when back closes a cancelable alert; onAlertDialog is not called in that case.
	 */
	public void onAlertCancel(DialogInterface dialog, String tag) {}
	public void onCardReadMsrData(String[] cardInfo) {}

	/**
	 * Receives the dismissal of every alert from showAlert, whichever button or back closed it.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {}

	// ---------------------------------------------------------------- IActivity_Base

	@Override public void onCustomDialogDismiss() {}
	/**
	 * Empty defaults, so a screen overrides only the dialog and permission returns it uses.
	 */
	@Override public void onPermissionsGranted(int requestCode, List<String> perms) {}
	@Override public void onPermissionsDenied(int requestCode, List<String> perms) {}
	@Override public void onItemDialogReturn(String code, String name, String spec, String unit, String key1, String key2,
			String key3, int num1, int num2, String strExtra1, String strExtra2, String strExtra3, String strExtra4,
			String strExtra5, String strExtra6) {}

	/**
	 * Gets each alert button press with its which and tag. The "EXIT" tag still closes the task in
	 * showAlert even though this default does nothing.
	 */
	@Override public void onAlertDialog(DialogInterface dialog, int btn, String option) {}

	@Override public void onComboDialogReturn(String key, String data, String strNameVal, String strExtra) {}
	@Override public void onCustCdDialogReturn(String strValue) {}
	@Override public void onQuantityCdDialogReturn(String key, String data, int num1, int num2, String option) {}
	@Override public void onNumberCdDialogReturn(String key, long data, String option) {}
	@Override public void onCardNumber(String cardNumber, String cardYear, String cardMon, String tel, String signDat, String signPath) {}
	@Override public void onCardPayAmtReturn(long pay1, long pay2, long pay3, long pay4, long pay5, long pay6, String option,
			boolean isSignImg, String signPath) {}
	@Override public void onDateDialogReturn(String date, String strDate, String option) {}
	@Override public void onBarcodeDialogReturn(String code, String data1, String data2, String data3) {}
	@Override public void onCommCdDialogReturn(String code, String data1, String data2, String data3) {}
	@Override public void onLendItemDialogReturn(String itemCode, String itemName, String spec, String unit, String lendNo,
			String lendDate, String lendQty, String saleSdat, String brand, String ver) {}
	@Override public void onDialogReturn(String code, String option) {}
	@Override public void onDialogPasswordReturn(String code) {}
	@Override public void onDialogPasswordCancelReturn() {}
	@Override public void onSaleCustDialogReturn(String key1, String data1, String key2, String data2, String key3, String data3,
			String key4, String data4, String key5, String data5) {}
	@Override public void onSaleCustDialogReturn(String key1, String data1, String key2, String data2, String key3, String data3,
			String key4, String data4) {}
	@Override public void onSaleCustDialogReturn(String key1, String data1, String key2, String data2, String key3, String data3,
			String key4) {}
	@Override public void onSaleCustDialogReturn(String malCode, String malName) {}
	@Override public void onPrchCustDialogReturn(String malCode, String malName, String malPurcMgtNo) {}
	@Override public void onListViewItemClick(String option, Object obj, String action) {}
	@Override public void onSignPadReturn(String fileName) {}
	@Override public void onRetQuantityCdDialogReturn(String itmCd, String itmNm, String type01, int whBoxQty, int whBotlQty,
			int buBoxQty, String sRetInperMem) {}
	@Override public void onDialogClientLoginReturn(Object jObj) {}
	@Override public void onDialogOrdLiqReqReturn(String eCic) {}
	@Override public void onAssClssDialog(Entity_AssClss entity) {}
	@Override public void onCstdyLocDialog(Entity_CstdyLoc entity) {}
	@Override public void onRepairPartsDialog(Entity_RepairParts entity) {}
	@Override public void onTargetServerDialog(String targetUrl) {}
	@Override public void onRfidGoodDialog(Entity_IF_DW_002_OL entity) {}
	@Override public void onCertDialogReturn(String certSeq, String certAlias, String certSubjectDN, String certExpiredDT,
			String certOid, String option) {}
	@Override public void onDialogMidCertReturn(int returnCode, String idn, String option) {}
	@Override public void onDialogMxReturn(Entity_BankCert entity, String option) {}
	@Override public void onCertReturn(JSONObject jObj, String fspFlag) {}
}
