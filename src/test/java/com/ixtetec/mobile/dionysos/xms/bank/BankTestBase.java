package com.ixtetec.mobile.dionysos.xms.bank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtetec.mobile.dionysos.xms.AppHarness;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Cert;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Bank_Pay;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Menu;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.WheelView;
import com.ixtetec.mobile.dionysos.xms.widget.wheel.adapters.AbstractWheelTextAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubs.KftcServer;
import stubs.VanServer;
import stubs.printer.PrinterOut;
import stubs.terminal.BankCardReader;

/**
 * The bank screens' tests: user01 logged in on an SP500 (on an XPDA-A for a test named
 * ...OnXpdaA), the bank hosts' ports in GLOBAL_VARIABLES, a bank card with one account in the
 * reader; screens opened from the menu's 결제/은행 folder.
 */
public abstract class BankTestBase extends AppHarness {
	protected Activity_Menu menu;
	protected File receipt;

	@Rule
	public TestName test = new TestName();

	@Before
	public void loggedIn() throws Exception {
		ShadowBuild.setModel(test.getMethodName().endsWith("OnXpdaA") ? "XPDA-A" : "SP500");
		menu = loginToMenu("user01", "1234");
		String[] carrier = { "SK", "KT", "LG" }, van = { "CH", "DG", "WR" };
		for (int i = 0; i < 3; i++) { // the stand-ins' ports (another test run may hold the usual ones)
			BonaLocalDBUtil.simpleSetVariable(menu, "KFTC_VanPort_" + carrier[i], "" + KftcServer.ports[i]);
			BonaLocalDBUtil.simpleSetVariable(menu, "Ixtetec_VanPort_KT_" + van[i], "" + VanServer.ports[i]);
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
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

	/** Opens a screen of the menu's 결제/은행 folder by its name there. */
	protected <T extends Activity> T open(String item) throws Exception {
		return open("결제/은행", item);
	}

	/** Opens a screen of a menu folder by its name there. */
	protected <T extends Activity> T open(String folder, String item) throws Exception {
		GridView g = menu.findViewById(R.id.gvMenu);
		if (index(g, item) < 0)
			clickItem(g, index(g, folder));
		waitFor(item, () -> index(g, item) >= 0);
		clickItem(g, index(g, item));
		return started(menu);
	}

	/** Builds the screen an activity started. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T started(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		T a = Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
		settle();
		return a;
	}

	private static int index(GridView g, String name) {
		for (int i = 0; i < g.getCount(); i++)
			if (texts(g.getAdapter().getView(i, null, g)).contains(name))
				return i;
		return -1;
	}

	/** A certificate as Activity_Bank_Cert / Activity_Prch_Cert leave it after certification (VAN "BB" or "KFTC"). */
	protected static void certified(String serNo, String vanTyp, String payFg, String bizNo) {
		boolean kftc = vanTyp.equals("KFTC");
		db().execSQL("INSERT INTO BANK_CERT (CLIENT_CODE, IDX, SER_NO, VAN_TYP, SYSTEM_ID, TERM_ID, TERM_SN, MXID, MXNM, REPR_NM,"
				+ " BUSINESS_NO, BANK_CD, BANK_NAME, ACC_NO, MK, PK, PWD, PAY_TYP, PAY_FG, CONN2) VALUES ('C001', ?, ?, ?, 'BK05', ?, ?, ?,"
				+ " '테스트상회', '홍길동', ?, '088', '신한은행', '11012345678901', ?, ?, '1234', 0, ?, '0')",
				new Object[] { serNo, serNo, vanTyp, kftc ? "KFTCPB12345678000" : "BV0000000" + serNo, kftc ? "12345678" : "SN00000001",
						kftc ? "000000000001" : "00" + bizNo, bizNo, "00112233445566778899AABBCCDDEEFF", "00112233445566778899AABBCCDDEEFF", payFg });
	}

	/** The payment screen with one certificate and 11,000 entered (10,000 + 1,000 VAT). */
	protected Activity_Bank_Pay payScreen(String serNo, String vanTyp) throws Exception {
		certified(serNo, vanTyp, "1", "1234567890");
		Activity_Bank_Pay a = open("계좌이체결제");
		tap(a, R.id.edt_bank_pay_SUM_AMT);
		answerDialog(R.id.edt_ul_cd_inputnumber, "11000", R.id.btn_ul_cd_inputnumber_ok);
		assertEquals("10,000", text(a, R.id.edt_bank_pay_SUPP_AMT));
		return a;
	}

	/** Pay with the card in the reader and the account password. */
	protected static void pay(Activity_Bank_Pay a) throws Exception {
		tap(a, R.id.btn_bank_pay);
		password();
	}

	/** Answers the account password dialog once it shows. */
	protected static void password() throws Exception {
		password("1234");
	}

	protected static void password(String password) throws Exception {
		waitFor("password", () -> dialog() != null && dialog().findViewById(R.id.edt_ul_cd_password) != null);
		answerDialog(R.id.edt_ul_cd_password, password, R.id.btn_ul_cd_password_OK);
	}

	/** Downloads the ERP's certificates on 계좌이체인증 and certifies the VAN (row 0) and KFTC (row 1) ones. */
	protected Activity_Bank_Cert certifyOnScreen() throws Exception {
		Activity_Bank_Cert a = open("계좌이체인증");
		ListView list = a.findViewById(R.id.lv_bank_cert);
		tap(a, R.id.btn_bank_cert_load);
		waitFor("ERP certificates", () -> list.getAdapter().getCount() == 3);
		tap(a, R.id.btn_bank_cert);
		waitForAlert("정상 처리 되었습니다.");
		list.performItemClick(null, 1, 1);
		tap(a, R.id.btn_bank_cert);
		waitFor("KFTC registration", () -> sql("SELECT TERM_ID FROM BANK_CERT WHERE SER_NO='2'").startsWith("KFTC"));
		return a;
	}

	/** Types the card's PIN once the PIN dialog shows (a card of several accounts asks it). */
	protected static void pin(String pin) throws Exception {
		waitFor("PIN", () -> dialog() != null && dialog().findViewById(R.id.edt_ul_cd_pin) != null);
		answerDialog(R.id.edt_ul_cd_pin, pin, R.id.btn_ul_cd_pin_OK);
	}

	/** Picks a row of the card's accounts once they show. */
	protected static void pickAccount(int row) throws Exception {
		waitFor("accounts", () -> dialog() != null && dialog().findViewById(R.id.wheel_cd_wheelcombo) != null);
		((WheelView) dialog().findViewById(R.id.wheel_cd_wheelcombo)).setCurrentItem(row);
		dialog().findViewById(R.id.btn_cd_wheelcombo_ok).performClick();
		settle();
	}

	/** Picks a row of the Cd_Mx certificate dialog once it shows. */
	protected static void pickCert(int row) throws Exception {
		waitFor("certificates", () -> dialog() != null && dialog().findViewById(R.id.lv_cd_mx) != null);
		((ListView) dialog().findViewById(R.id.lv_cd_mx)).performItemClick(null, row, row);
		dialog().findViewById(R.id.btn_cd_mx_ok).performClick();
		settle();
	}

	/** Picks yyyyMMdd on the Cd_WheelDate that tapping the field opened. */
	protected static void pickDate(Activity a, int field, String date) throws Exception {
		tap(a, field);
		Dialog d = dialog();
		int[] wheels = { R.id.wheel_cd_wheeldate_year, R.id.wheel_cd_wheeldate_month, R.id.wheel_cd_wheeldate_day };
		for (int w = 0; w < 3; w++) {
			WheelView wheel = d.findViewById(wheels[w]);
			AbstractWheelTextAdapter items = (AbstractWheelTextAdapter) wheel.getViewAdapter();
			for (int i = 0; i < items.getItemsCount(); i++)
				if (items.getItemText(i).toString().equals(date.substring(w == 0 ? 0 : 2 + 2 * w, 4 + 2 * w)))
					wheel.setCurrentItem(i);
		}
		d.findViewById(R.id.btn_cd_wheeldate_ok).performClick();
		settle();
	}

	/** yyyyMMdd, days from today. */
	protected static String day(int days) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + days * 86400000L));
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

	/** A tap, past the screens' double-tap guard. */
	protected static void tap(Activity a, int id) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		a.findViewById(id).performClick();
		settle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Types into the newest dialog's field and presses its button. */
	protected static void answerDialog(int field, String text, int button) throws Exception {
		Dialog d = dialog();
		((TextView) d.findViewById(field)).setText(text);
		d.findViewById(button).performClick();
		settle();
	}

	protected static void waitForAlert(String text) throws Exception {
		waitFor("alert " + text, () -> alert() != null && shadowOf(alert()).getMessage().toString().contains(text));
	}

	protected static void answer(int button) throws Exception {
		alert().getButton(button).performClick();
		settle();
	}

	/** Waits for the receipt the printer stand-in holds, once it has the text. */
	protected String receipt(String text) throws Exception {
		waitFor("receipt " + text, () -> read().contains(text));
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
