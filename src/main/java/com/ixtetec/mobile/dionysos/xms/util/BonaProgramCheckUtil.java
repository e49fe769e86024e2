package com.ixtetec.mobile.dionysos.xms.util;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.Config;

/**
 * Start-up checks of the local data. Each ends by sending its message to the host's _basehandler:
 * 311 (onCheckLocalDb) and 310 (onCheckUserOption).
 */
public class BonaProgramCheckUtil {

	/**
	 * Options (CODE, default DATA) every user starts with. Switches are "1"/"0"; the
	 * *_CONN_* values are list positions (DA251T0I12_CONN_01 and DA477T0I01_CONN_01 count from 1).
	 */
	public static final String[][] DEFAULT_USER_OPTIONS = {
		{"AUTO_ADD_FAV_ITEM", "0"}, {"CHECK_SALE", "0"}, {"COMM_0001", "0"}, {"COMM_PRINT_ADD", ""},
		{"DA121T0P01_01", "0"}, {"DA121T0P01_02", "0"}, {"DA121T0P01_03", "0"},
		{"DA150T0P01_01", "0"}, {"DA150T0P01_02", "0"}, {"DA150T0P01_03", "0"}, {"DA150T0P01_04", "0"},
		{"DA150T0P01_05", "0"}, {"DA150T0P01_06", "0"}, {"DA150T0P01_07", "0"},
		{"DA251T0E01_01", "0"}, {"DA251T0I01_02", "0"},
		{"DA251T0I12_CONN_01", "1"}, {"DA251T0I12_CONN_02", "0"}, {"DA251T0I14_CONN_01", "0"}, {"DA251T0I52_FG", "0"},
		{"DA251T0R01_01", "0"}, {"DA251T0R01_05", "0"}, {"DA251T0R01_06", ""}, {"DA251T0R01_07", "0"},
		{"DA251T0R01_08", "0"}, {"DA251T0R01_09", "0"}, {"DA251T0R01_10", "0"}, {"DA251T0R01_11", "0"},
		{"DA251T0R01_12", "0"}, {"DA251T0R01_13", "0"}, {"DA251T0R01_15", "0"},
		{"DA311T0E01_01", "0"}, {"DA311T0E01_02", "0"}, {"DA311T0E01_04", "0"}, {"DA311T0E01_05", "0"},
		{"DA311T0E01_06", "0"}, {"DA311T0E01_07", "0"}, {"DA311T0E01_08", "2"},
		{"DA311T0E01_10", "1"}, {"DA311T0E01_11", "1"}, {"DA311T0E01_12", "1"}, {"DA311T0E01_13", "1"},
		{"DA311T0E01_14", "1"}, {"DA311T0E01_15", "1"}, {"DA311T0E01_20", "1"}, {"DA311T0E01_21", "1"},
		{"DA311T0E01_52", "0"},
		{"DA315T0I01_CONN_01", "0"}, {"DA315T0I01_CONN_02", "0"}, {"DA315T0I01_CONN_03", "0"},
		{"DA404T0E02_01", "250"}, {"DA470T0P02_01", "0"}, {"DA470T0P02_02", "0"}, {"DA477T0E01_01", "0"},
		{"DA477T0I01_CONN_01", "1"}, {"DA477T0I01_CONN_02", "0"},
		{"EXIT_TIME", "120"}, {"LINE_SPACE", "10"}, {"ORDER_BY_SLIP", "0"}, {"PRINT_TWO_LINE", "0"},
		{"RETRV_SELECT", "0"}, {"RFID_SENSE_SP500", "17"}, {"RFID_SENSE_XPDA", "26"}, {"RentalOption", "0"},
		{"RfidOutResult_0", "0"}, {"SELECT_PG", "BONA"},
	};

	private Activity_Base _host;

	public BonaProgramCheckUtil(Activity_Base host) {
		this._host = host;
	}

	/**
	 * Copies the prebuilt database when the local file is missing.
	 */
	public void checkLocalDb() {
		if (!BonaLocalDBUtil.IsExistDB())
			BonaLocalDBUtil.copyDB(_host);

		_host._basehandler.sendEmptyMessage(Config.HANDLER_CHECK_LOCAL_DB_FIN);
	}

	/**
	 * Gives the logged-in user (key 7001) every option row it lacks, with its default, and sets
	 * dionysos_server to the ERP service under dionysos_baseUrl (kept by MainActivity.setUrl()).
	 */
	public void checkUserOption() {
		String userId = BonaLocalDBUtil.simpleSelectKey(_host, Config.KEY_USER_ID);
		Dal_UserOption dal = new Dal_UserOption();

		for (String[] option : DEFAULT_USER_OPTIONS)
			dal.insertIfMissing(_host, userId, option[0], option[1]);

		BonaLocalDBUtil.simpleSetVariable(_host, "dionysos_server",
				BonaLocalDBUtil.simpleSelectVariable(_host, "dionysos_baseUrl") + "Main");

		_host._basehandler.sendEmptyMessage(Config.HANDLER_CHECK_USER_OPTION_FIN);
	}
}
