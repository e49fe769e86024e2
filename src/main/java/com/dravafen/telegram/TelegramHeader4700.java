package com.dravafen.telegram;

/** Header of the request 4700: HDR_FG(2) "47", TERM_ID(10), MX_ID(15). */
public class TelegramHeader4700 extends Telegram {
	public TelegramHeader4700() {
		text("HDR_FG", 2, "47");
		text("TERM_ID", 10);
		text("MX_ID", 15);
	}
}
