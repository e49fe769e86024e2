package com.dravafen.telegram;

/** Header of the every request but 4700 and the DG ones: HDR_FG(2) "BV", TERM_ID(10), MX_ID(15). */
public class TelegramHeader extends Telegram {
	public TelegramHeader() {
		text("HDR_FG", 2, "BV");
		text("TERM_ID", 10);
		text("MX_ID", 15);
	}
}
