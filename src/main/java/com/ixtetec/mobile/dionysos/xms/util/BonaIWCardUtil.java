package com.ixtetec.mobile.dionysos.xms.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;

import stubs.terminal.BankCardReader;

/**
 * Bank card reading over the terminal's IC card reader (XPDA-A). Messages to the screen's
 * handler: 6441 IC card ready, 6443 account records (String[]), 6444 PIN verified (pick an
 * account), 6445 transfer data {card random + encrypted password, terminal random, key version,
 * CSN}, 6447 error text, 6448 PIN failure, 6449 encryption failure. A magnetic card goes to the
 * screen's onCardReadMsrData(tracks).
 */
public class BonaIWCardUtil {
	private static final long DETECT_MS = 30000;

	protected final Context _context;
	protected final Handler _handler;
	protected final BankCardReader _reader = BankCardReader.getInstance();
	protected volatile boolean _detecting;
	protected int _selectedIndex = 0;

	public BonaIWCardUtil(Context context, Handler handler) {
		_context = context;
		_handler = handler;
	}

	/** The reader of the terminal; null when it has none. */
	public Object getCardReader() {
		return _reader;
	}

	/** Waits for a card (run on a worker thread). */
	public void open() {
		_detecting = true;
		long end = System.currentTimeMillis() + DETECT_MS;
		while (_detecting && System.currentTimeMillis() < end) {
			final BankCardReader.Card card = _reader.getCard();
			if (card != null) {
				_detecting = false;
				if (card.tracks != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (_context instanceof Activity_Base)
								((Activity_Base) _context).onCardReadMsrData(card.tracks.clone());
						}
					});
				} else {
					_handler.sendEmptyMessage(6441);
				}
				return;
			}
			try { Thread.sleep(200); } catch (InterruptedException e) { return; }
		}
		if (_detecting) {
			_detecting = false;
			_handler.obtainMessage(6447, "카드를 읽을 수 없습니다.").sendToTarget();
		}
	}

	public void close() {
		_detecting = false;
	}

	public void startICStep() {
		String[] accounts = _reader.readAccounts();
		if (accounts == null)
			_handler.obtainMessage(6447, "IC 카드를 읽을 수 없습니다.").sendToTarget();
		else
			_handler.obtainMessage(6443, accounts).sendToTarget();
	}

	public void pinICStep(String pin) {
		_handler.sendEmptyMessage(_reader.verifyPin(pin) ? 6444 : 6448);
	}

	public void endICStep(String password) {
		endICStep(password, "");
	}

	protected void endICStep(String password, String accNo) {
		String[] info = _reader.startTransaction(_selectedIndex, password, accNo);
		if (info == null)
			_handler.sendEmptyMessage(6449);
		else
			_handler.obtainMessage(6445, info).sendToTarget();
	}
}
