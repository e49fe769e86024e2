package com.ixtetec.mobile.dionysos.xms.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.LocalDbTestUtil;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Pay;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaProgramCheckUtil;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.AbstractWheelTextAdapter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubs.KftcServer;
import stubs.StubServer;
import stubs.VanServer;
import stubs.printer.PrinterOut;
import stubs.terminal.BankCardReader;

/**
 * The bank screens' tests: user01 logged in (the local tables login fills), the bank hosts'
 * ports in GLOBAL_VARIABLES, a bank card with one account in the reader, the steps on the screens.
 */
public abstract class BankTestBase {
	protected Application app;
	protected File receipt;

	@Before
	public void loggedIn() throws Exception {
		StubServer.start(); // loads ErpBankStub, which starts the bank hosts
		StubServer.reset();
		app = RuntimeEnvironment.getApplication();
		LocalDbTestUtil.fresh();
		LocalDbTestUtil.copyAsset(app);
		SQLiteDatabase db = db();
		db.execSQL("INSERT INTO GLOBAL_DATA_USER_INFO (USER_ID, DB_UID, CLIENT_CODE) VALUES ('user01', 'CUST_C001', 'C001')");
		db.execSQL("INSERT INTO GLOBAL_DATA_COMPANY_INFO (COM_NM, NODE_CODE, BIZR_REG_NO) VALUES ('보나주류', 'N001', '1234567890')");
		db.execSQL("INSERT INTO GLOBAL_DATA_SAL_CHRG_CD VALUES ('S01', '김영업', 'W01', 'W11', 'Y', 'Y', 'Y', 'Y')");
		for (String[] o : BonaProgramCheckUtil.DEFAULT_USER_OPTIONS)
			db.execSQL("INSERT INTO GLOBAL_DATA_USER_OPTION (USER_ID, CODE, DATA) VALUES (?, ?, ?)", new Object[] { "user01", o[0], o[1] });
		BonaLocalDBUtil.simpleSetVariable(app, "dionysos_server", "http://www.erp.example/Main");
		String[] carrier = { "SK", "KT", "LG" }, van = { "CH", "DG", "WR" };
		for (int i = 0; i < 3; i++) {
			BonaLocalDBUtil.simpleSetVariable(app, "KFTC_VanPort_" + carrier[i], "" + KftcServer.ports[i]);
			BonaLocalDBUtil.simpleSetVariable(app, "Ixtetec_VanPort_KT_" + van[i], "" + VanServer.ports[i]);
		}
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		ShadowBuild.setModel("SP500");
		BankCardReader.getInstance().insert(card(BankCardReader.account("88", "11012345678901")));
		receipt = File.createTempFile("receipt", ".txt");
		System.setProperty(PrinterOut.FILE_PROPERTY, receipt.getPath());
	}

	@After
	public void billingBackToRefusal() {
		KftcServer.payApproved = false;
		VanServer.payApproved = false;
		System.clearProperty(PrinterOut.FILE_PROPERTY);
		receipt.delete();
	}

	/** A certificate as Activity_Bank_Cert / Activity_Prch_Cert leave it after certification (VAN "BB" or "KFTC"). */
	protected static void certified(String serNo, String vanTyp, String payFg, String bizNo) {
		boolean kftc = vanTyp.equals("KFTC");
		db().execSQL("INSERT INTO BANK_CERT (CLIENT_CODE, IDX, SER_NO, VAN_TYP, SYSTEM_ID, TERM_ID, TERM_SN, MXID, MXNM, REPR_NM,"
				+ " BUSINESS_NO, BANK_CD, BANK_NAME, ACC_NO, MK, PK, PWD, PAY_TYP, PAY_FG, CONN2) VALUES ('C001', ?, ?, ?, 'BK05', ?, ?, ?,"
				+ " '테스트상회', '홍길동', ?, '088', '신한은행', '11012345678901', ?, ?, '1234', 0, ?, '0')",
				new Object[] { serNo, serNo, vanTyp, kftc ? "KFTCPB12345678000" : "BVSN000000", kftc ? "12345678" : "SN00000001",
						kftc ? "MX00000001" : "MX" + bizNo, bizNo, "00112233445566778899AABBCCDDEEFF", "00112233445566778899AABBCCDDEEFF", payFg });
	}

	/** The payment screen with one certificate and 11,000 entered (10,000 + 1,000 VAT). */
	protected Activity_Bank_Pay payScreen(String serNo, String vanTyp) throws Exception {
		certified(serNo, vanTyp, "1", "1234567890");
		Activity_Bank_Pay a = open(Activity_Bank_Pay.class);
		tap(a, R.id.edt_bank_pay_SUM_AMT);
		answerDialog(R.id.edt_ul_cd_inputnumber, "11000", R.id.btn_ul_cd_inputnumber_ok);
		assertEquals("10,000", ((android.widget.TextView) a.findViewById(R.id.edt_bank_pay_SUPP_AMT)).getText().toString());
		return a;
	}

	/** Pay with the card in the reader and the account password. */
	protected static void pay(Activity_Bank_Pay a) throws Exception {
		tap(a, R.id.btn_bank_pay);
		password();
	}

	/** Answers the account password dialog once it shows. */
	protected static void password() throws Exception {
		waitFor(() -> dialog().findViewById(R.id.edt_ul_cd_password) != null && dialog().isShowing());
		answerDialog(R.id.edt_ul_cd_password, "1234", R.id.btn_ul_cd_password_OK);
	}

	/** Picks a row of the Cd_Mx certificate dialog once it shows. */
	protected static void pickCert(int row) throws Exception {
		waitFor(() -> dialog().findViewById(R.id.lv_cd_mx) != null && dialog().isShowing());
		((ListView) dialog().findViewById(R.id.lv_cd_mx)).performItemClick(null, row, row);
		dialog().findViewById(R.id.btn_cd_mx_ok).performClick();
		idle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** yyyyMMdd, days from today. */
	protected static String day(int days) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + days * 86400000L));
	}

	/** Picks yyyyMMdd on the Cd_WheelDate that tapping the field opened. */
	protected static void pickDate(Activity a, int field, String date) throws Exception {
		tap(a, field);
		Dialog d = dialog();
		int[] wheels = { R.id.wheel_cd_wheeldate_year, R.id.wheel_cd_wheeldate_month, R.id.wheel_cd_wheeldate_day };
		String[] parts = { date.substring(0, 4), date.substring(4, 6), date.substring(6, 8) };
		for (int w = 0; w < 3; w++) {
			WheelView wheel = d.findViewById(wheels[w]);
			AbstractWheelTextAdapter items = (AbstractWheelTextAdapter) wheel.getViewAdapter();
			for (int i = 0; i < items.getItemsCount(); i++)
				if (items.getItemText(i).toString().equals(parts[w]))
					wheel.setCurrentItem(i);
		}
		d.findViewById(R.id.btn_cd_wheeldate_ok).performClick();
		idle();
	}

	protected static BankCardReader.Card card(String... accounts) {
		return new BankCardReader.Card("1234567890ABCDEF", accounts, "123456");
	}

	protected static SQLiteDatabase db() {
		return BonaLocalDBUtil.getInstance(RuntimeEnvironment.getApplication()).getLocalDb();
	}

	/** A value of the local database: the first column of the first row. */
	protected static String sql(String query, String... args) {
		Cursor c = db().rawQuery(query, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Opens a screen the way Activity_Menu does for its FORM_ID. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Class<T> screen) throws Exception {
		Intent i = new Intent(app, screen).putExtra("TEST", "COM");
		T a = Robolectric.buildActivity(screen, i).setup().get();
		idle();
		return a;
	}

	/** Runs the main thread until the condition holds (15 s at most) while the app's threads talk to the stand-ins. */
	protected static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static void idle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** A tap, past the screens' double-tap guard. */
	protected static void tap(Activity a, int id) throws Exception {
		ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
		a.findViewById(id).performClick();
		idle();
	}

	protected static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Types into the latest dialog's field and presses its button. */
	protected static void answerDialog(int field, String text, int button) throws Exception {
		Dialog d = dialog();
		((TextView) d.findViewById(field)).setText(text);
		d.findViewById(button).performClick();
		idle();
	}

	/** Waits for an alert whose message contains the text. */
	protected static void waitForAlert(String text) throws Exception {
		try {
			waitFor(() -> alert().contains(text));
		} catch (AssertionError e) {
			throw new AssertionError("alert: " + alert());
		}
	}

	protected static String alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	protected static void answer(int button) throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/** Waits for the receipt the printer stand-in holds, once it has the text. */
	protected String receipt(String text) throws Exception {
		waitFor(() -> read().contains(text));
		String r = read();
		receipt.delete();
		return r;
	}

	private String read() {
		try {
			return new String(Files.readAllBytes(receipt.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}
}
