package com.ixtetec.mobile.dionysos.xms.util;

import android.content.Context;
import android.os.Handler;

import com.mivivik.payment.magneticstripereader.MagneticStripeReaderLowControl;
import com.mivivik.payment.magneticstripereader.data.MagneticStripeReaderData;
import com.mivivik.payment.smartcard.SmartCardLowControl;
import com.mivivik.payment.smartcard.data.SmartCardData;

/**
 * Bank card reading on the other models (SP500): the same APDU exchange and messages as
 * BonaIWCardUtil, over the terminal's smart-card service "bluebird_smartcard" (SmartCardLowControl:
 * initialize / powerUp / transmit / powerDown on the contact slot) and its stripe reader
 * (MagneticStripeReaderLowControl, track 3 holding the account); plus stopDetect, the chosen
 * account (setSelectedIndex) and the merchant account given to the transfer step.
 */
public class BonaBBCardUtil extends BonaIWCardUtil {
	private static final int SLOT = 0;
	private static final int TRACK = 3;

	private final SmartCardLowControl _smartCard;
	private final MagneticStripeReaderLowControl _msr;

	public BonaBBCardUtil(Context context, Handler handler) {
		super(context, handler);
		_smartCard = new SmartCardLowControl(context);
		_msr = new MagneticStripeReaderLowControl(context);
	}

	@Override
	public void open() {
		_smartCard.initialize(SLOT);
		super.open();
	}

	@Override
	public void close() {
		super.close();
		_smartCard.deInitialize(SLOT);
	}

	@Override
	protected byte[] powerUp() {
		SmartCardData atr = _smartCard.powerUp(SLOT);
		return atr == null || atr.getResult() != 0 ? null : atr.getData();
	}

	@Override
	protected byte[] transmit(byte[] apdu) {
		SmartCardData answer = _smartCard.transmit(SLOT, apdu);
		return answer == null || answer.getResult() != 0 ? null : answer.getData();
	}

	@Override
	protected void powerDown() {
		_smartCard.powerDown(SLOT);
	}

	@Override
	protected String[] swipe() {
		MagneticStripeReaderData swipe = _msr.requestSwipe(TRACK);
		if (swipe == null || swipe.getResult() != 0)
			return null;
		return new String[] { track(swipe, swipe.getTrack1Data()), track(swipe, swipe.getTrack2Data()), track(swipe, swipe.getTrack3Data()) };
	}

	private static String track(MagneticStripeReaderData swipe, byte[] data) {
		return data == null ? "" : swipe.getByteString(data);
	}

	public void stopDetect() {
		_detecting = false;
	}

	public void setSelectedIndex(int index) {
		_selectedIndex = index;
	}

	@Override
	public void endICStep(String password, String accNo) {
		super.endICStep(password, accNo == null ? "" : accNo);
	}
}
