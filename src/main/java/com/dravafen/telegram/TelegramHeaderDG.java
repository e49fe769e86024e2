package com.dravafen.telegram;

/** Header of the DG (BK31) requests: HDR_FG(2) "DG", TERM_ID(10), MX_ID(15). */
public class TelegramHeaderDG extends Telegram {
	public TelegramHeaderDG() {
		text("HDR_FG", 2, "DG");
		text("TERM_ID", 10);
		text("MX_ID", 15);
	}
}
