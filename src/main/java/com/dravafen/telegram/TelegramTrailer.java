package com.dravafen.telegram;

/** End mark of an encrypted telegram: "BEND". */
public class TelegramTrailer extends Telegram {
	public TelegramTrailer() {
		text("END_MARK", 4, "BEND");
	}
}
