/*
 * Builds the common 24-byte start from the current TransInfo code, the PDAInfo settings and the
 * clock at construction, so it must be created after begin.
 */
package com.dravafen.telegram;

import com.dravafen.info.PDAInfo;
import com.dravafen.info.TransInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Plain start of every telegram: TR_CD(4) SYS_ID(4) BANK_CD(2) SEND_DTTM(14). */
public class VanCommon extends Telegram {
	public VanCommon() {
		// E.g. code 400 becomes "0400".
		text("TR_CD", 4, String.format("%04d", TransInfo.getInstance().getTr_code()));
		text("SYS_ID", 4, PDAInfo.getSys_id());
		text("BANK_CD", 2, PDAInfo.getBank_code());
		text("SEND_DTTM", 14, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
	}
}
