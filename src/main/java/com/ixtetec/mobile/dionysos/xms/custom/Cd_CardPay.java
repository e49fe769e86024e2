/*
 * Shows a card payment amount dialog that splits an amount into supply price and VAT, adds deposit
 * and subtracts recovered money to get the total, and hands the result back to the calling screen.
 * The constructor chosen decides the mode: the slip-amount constructor turns on exchange mode. In
 * that mode onCreate first reconciles the total with the slip amount under system options A501 and
 * DA311T0E01_06. onCreate then fills the fields and attaches this class as text watcher, so later
 * edits are recomputed in afterTextChanged. The Save and Slip buttons check that total = supply +
 * VAT + deposit - recovered before returning the values through onCardPayAmtReturn.
 */
package com.ixtetec.mobile.dionysos.xms.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.IActivity_Base;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;

/** 카드결제금액 화면
 *
 */
public class Cd_CardPay extends Cd_Base implements View.OnClickListener, TextWatcher{

	/* 화면 Control */
	uc_EditText_NumberComma _uedtSUM_AMT;
	uc_EditText_NumberComma _uedtSUPP_AMT;
	uc_EditText_NumberComma _uedtVAT_AMT;
	uc_EditText_NumberComma _uedtGRNT_AMT;
	uc_EditText_NumberComma _uedtRETRV_AMT;
	uc_EditText_NumberComma _uedtTOT_AMT;
	uc_EditText_NumberComma _uedtSALE_SUM_AMT;
	uc_EditText_NumberComma _uedtBAL_AMT;

	Button _btnSave;
	ImageView _img1;
	Button _btnSlip;
	ImageView _img2;
	Button _btnCancel;

	/* 변수 */
	long _sumAmt;
	long _suppAmt;
	long _vatAmt;
	long _grntAmt;
	long _retrvAmt;
	long _totAmt;
	/**
	 * Set only by the slip-amount constructor; onCreate compares it with _totAmt in exchange mode.
	 */
	long _slipAmt;
	long _saleSumAmt;
	long _balAmt;
	String _vanTyp; // 카드전표발행에 사용.
	String _id;
	/**
	 * Holds system option A501, which picks how a gap between total and slip amount is absorbed.
	 */
	String _optionA501 = "";
	String _option06 = "";
	String _option08 = ""; // 0:정수, 1:반올림, 2:절상

	/**
	 * True only when the slip-amount constructor is used; it selects the reconciliation branch in
	 * onCreate.
	 */
	boolean _isExchangeMode = false;


	/** 화면호출.
	 * @param context
	 * @param saleSumAmt	// 매출합계금액
	 * @param balAmt	// 미수금
	 * @param vanTyp
	 * @param id
	 */
	public Cd_CardPay(Context context, long saleSumAmt, long balAmt, String vanTyp, String id) {
		// The breakdown amounts stay at zero here, so the dialog opens with an empty split and
		// only sales total and balance filled.
		super(context);
		_saleSumAmt = saleSumAmt;
		_balAmt = balAmt;
		_vanTyp = vanTyp;
		_id = id;
	}

	/** 화면호출.
	 * @param context
	 * @param sumAmt	// 총판매금액
	 * @param suppAmt	// 공급가
	 * @param vatAmt	// 부가세
	 * @param grntAmt	// 보증금
	 * @param retrvAmt	// 회수금
	 * @param totAmt	// 합계금액
	 * @param saleSumAmt	// 매출합계금액
	 * @param balAmt	// 미수금
	 * @param vanTyp
	 * @param id 
	 */
	public Cd_CardPay(Context context, long sumAmt, long suppAmt, long vatAmt, long grntAmt, long retrvAmt, long totAmt, long saleSumAmt, long balAmt, String vanTyp, String id) {
		super(context);

		_vanTyp = vanTyp;
		_sumAmt = sumAmt;
		_suppAmt = suppAmt;
		_vatAmt = vatAmt;
		_grntAmt = grntAmt;
		_retrvAmt = retrvAmt;
		_totAmt = totAmt;
		_saleSumAmt = saleSumAmt;
		_balAmt = balAmt;

		_id = id;
	}

	/** 전표발행금액을 포함한 화면호출.
	 * @param context
	 * @param sumAmt	// 총판매금액
	 * @param suppAmt	// 공급가
	 * @param vatAmt	// 부가세
	 * @param grntAmt	// 보증금
	 * @param retrvAmt	// 회수금
	 * @param totAmt	// 합계금액
	 * @param slipAmt	// 전표발행금액
	 * @param saleSumAmt	// 매출합계금액
	 * @param balAmt	// 미수금
	 * @param vanTyp
	 * @param id 
	 */
	public Cd_CardPay(Context context, long sumAmt, long suppAmt, long vatAmt, long grntAmt, long retrvAmt, long totAmt, long slipAmt, long saleSumAmt, long balAmt, String vanTyp, String id) {
		super(context);

		_vanTyp = vanTyp;
		_sumAmt = sumAmt;
		_suppAmt = suppAmt;
		_vatAmt = vatAmt;
		_grntAmt = grntAmt;
		_retrvAmt = retrvAmt;
		_totAmt = totAmt;
		_slipAmt = slipAmt;
		_saleSumAmt = saleSumAmt;
		_balAmt = balAmt;

		// Marks exchange mode so onCreate reconciles _totAmt against _slipAmt.
		_isExchangeMode = true;
		_id = id;
	}

	// 화면 초기화.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.cd_cardpay);
		super.onCreate(savedInstanceState);

		/* Control Casting */
		_uedtSUM_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_SUM_AMT);
		_uedtSUPP_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_SUPP_AMT);
		_uedtVAT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_VAT_AMT);
		_uedtGRNT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_GRNT_AMT);
		_uedtRETRV_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_RETRV_AMT);
		_uedtTOT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_TOT_AMT);
		_uedtSALE_SUM_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_SALE_SUM_AMT);
		_uedtBAL_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_cd_cardpay_BAL_AMT);
		
		_btnSave = (Button)findViewById(R.id.btn_cd_cardpay_SAVE);
		_img1 = (ImageView)findViewById(R.id.img_cd_cardpay_LINE);
		_btnSlip = (Button)findViewById(R.id.btn_cd_cardpay_SLIP);
		_img2 = (ImageView)findViewById(R.id.img_cd_cardpay_LINE2);
		_btnCancel = (Button)findViewById(R.id.btn_cd_cardpay_CANCEL);

		_btnSave.setOnClickListener(this);
		_btnSlip.setOnClickListener(this);
		_btnCancel.setOnClickListener(this);

		/* DB Casting */
		_option08 = BonaLocalDBUtil.simpleSelectOption(_context, "DA311T0E01_08");

		// A506 이 Y가 아니면 저장 버튼을 숨기고 나머지 버튼으로 영역을 나눔.
		String temp = BonaLocalDBUtil.simpleSelectSystemOption(_context, "A506");
		// When A506 is not "Y" only Slip and Cancel remain visible.
		if(!temp.equals("Y")) {
			// 이미수 버튼 영역 Gone처리.
			_btnSave.setVisibility(View.GONE);
			_img1.setVisibility(View.GONE);
			// Equal 50f weights with zero width make the two remaining buttons share the row in
			// halves.
			_btnSlip.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 50f));
			_btnCancel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 50f));
		}

		// 시스템 옵션 A501 : 전미수 계산법.
		String strOptA501 = BonaLocalDBUtil.simpleSelectSystemOption(_context, "A501");
		_optionA501 = strOptA501;

		/*
		전미수 계산법
		"3" : 공급가/부가세를 합계금액 기준으로 강제계산.
		"2" : 차액을 회수금에 합산.
		그 외 : 차액을 판매금액에서 감산.
		*/
		
		if(_isExchangeMode){
			// 합계금액과 전표발행금액이 다를 경우, 시스템옵션 전미수 계산법에 따라 처리함.
			if(_totAmt != _slipAmt) {
				// Slip amount larger than total: the difference difAmt is handled by the A501
				// rule.
				if(_totAmt < _slipAmt) {
					// Example: total 50000 and slip 52000 give difAmt 2000.
					long difAmt = _slipAmt - _totAmt;
					// Option "3" ignores difAmt and rebuilds the split from the total alone,
					// zeroing deposit and recovered so sum equals total.
					if(strOptA501.equals("3")) {
						Toast.makeText(_context, "\uc804\ubbf8\uc218 \uacc4\uc0b0\ubc95 : \uacf5\uae09\uac00 \ubd80\uac00\uc138\ub85c \uac15\uc81c\uacc4\uc0b0", Toast.LENGTH_SHORT).show();
						_sumAmt = _totAmt;
						if(_option08.equals("0")) { // 절사.
							// Example with 10000: truncation gives 100000/11 = 9090 and VAT 910;
							// rounding and ceiling of 10000/1.1 = 9090.9 give 9091 and VAT 909.
							_suppAmt = (_sumAmt) * 10 / 11;
						}
						else if(_option08.equals("1")) { // 반올림.
							_suppAmt = Math.round((_sumAmt) / 1.1);
						}
						else { // 절상.
							_suppAmt = (long) Math.ceil((_sumAmt) / 1.1);
						}
						_vatAmt = _sumAmt - _suppAmt;
						_grntAmt = 0;
						_retrvAmt = 0;

					}
					else {
						if(_optionA501.equals("2")) { // 차액을 회수금액에 합산.
							Toast.makeText(_context, "\uc804\ubbf8\uc218 \uacc4\uc0b0\ubc95 : \ucc28\uc561\uc744 \ud68c\uc218\uae08\uc561\uc5d0 \ud569\uc0b0", Toast.LENGTH_SHORT).show();
							// Option "2" keeps sales amount and split, and adds the whole gap to
							// recovered money.
							_retrvAmt += difAmt;
						}
						else { // 차액을 판매금액에서 감산.
							Toast.makeText(_context, "\uc804\ubbf8\uc218 \uacc4\uc0b0\ubc95 : \ucc28\uc561\uc744 \uc8fc\ub958\ub300\uae08\uc5d0\uc11c \uac10\uc0b0", Toast.LENGTH_SHORT).show();
							// Any other option lowers the sales amount by the gap and re-splits
							// it, e.g. 52000 minus 2000 gives 50000 to divide.
							_sumAmt -= difAmt;
							if(_option08.equals("0")) { // 절사.
								_suppAmt = (_sumAmt) * 10 / 11;
							}
							else if(_option08.equals("1")) { // 반올림.
								_suppAmt = Math.round((_sumAmt) / 1.1);
							}
							else { // 절상.
								_suppAmt = (long) Math.ceil((_sumAmt) / 1.1);
							}
							_vatAmt = _sumAmt - _suppAmt;
						}
					}
				}
				else {
					// 총판매금액 - 보증금 + 회수금.
					_sumAmt = _totAmt - _grntAmt + _retrvAmt;
					// Slip amount smaller than total: the preceding line rebuilds the sales amount
					// from the total, e.g. total 10300 with deposit 500 and recovered 200 gives
					// 10000, which is then split.
					if(_option08.equals("0")) { // 절사.
						_suppAmt = (_sumAmt) * 10 / 11;
					}
					else if(_option08.equals("1")) { // 반올림.
						_suppAmt = Math.round((_sumAmt) / 1.1);
					}
					else { // 절상.
						_suppAmt = (long) Math.ceil((_sumAmt) / 1.1);
					}
					_vatAmt = _sumAmt - _suppAmt;
				}
			}

			// DA311T0E01_06 옵션이 1이 아니면 합계금액 기준으로 재계산하고 보증금/회수금은 0 처리.
			_option06 = BonaLocalDBUtil.simpleSelectOption(_context, "DA311T0E01_06");
			// Runs after the gap handling above, so unless this option is "1" it replaces that
			// result with a split of the whole total and zeroes deposit and recovered.
			if(!_option06.equals("1")) {
				_sumAmt = _totAmt;
				if(_option08.equals("0")) { // 절사.
					_suppAmt = (_sumAmt) * 10 / 11;
				}
				else if(_option08.equals("1")) { // 반올림.
					_suppAmt = Math.round((_sumAmt) / 1.1);
				}
				else { // 절상.
					_suppAmt = (long) Math.ceil((_sumAmt) / 1.1);
				}
				_vatAmt = _sumAmt - _suppAmt;
				_grntAmt = 0;
				_retrvAmt = 0;
			}
		}
		else {
			// Outside exchange mode the DA311T0E01_04 value is stored in _option06 and decides
			// whether deposit and recovered count.
			_option06 = BonaLocalDBUtil.simpleSelectOption(_context, "DA311T0E01_04");
			if(_option06.equals("1")) {
				// Example: sales 10000, deposit 500, recovered 200 give total 10300.
				_totAmt = _sumAmt + _grntAmt - _retrvAmt;
			}
			else {
				// The total is left as passed in; only deposit and recovered are cleared.
				_retrvAmt = 0;
				_grntAmt = 0;
			}
		}

		// 데이터 셋팅.
		_uedtSUM_AMT.setText(Long.toString((_sumAmt == 0 ? 0 : _sumAmt)));
		_uedtSUPP_AMT.setText(Long.toString((_suppAmt == 0 ? 0 : _suppAmt)));
		_uedtVAT_AMT.setText(Long.toString((_vatAmt == 0 ? 0 : _vatAmt)));
		_uedtGRNT_AMT.setText(Long.toString((_grntAmt == 0 ? 0 : _grntAmt)));
		_uedtRETRV_AMT.setText(Long.toString((_retrvAmt == 0 ? 0 : _retrvAmt)));
		_uedtTOT_AMT.setText(Long.toString((_totAmt == 0 ? 0 : _totAmt)));
		_uedtSALE_SUM_AMT.setText(Long.toString((_saleSumAmt == 0 ? 0 : _saleSumAmt)));
		_uedtBAL_AMT.setText(Long.toString((_balAmt == 0 ? 0 : _balAmt)));

		// Watchers are attached after the initial setText calls, so filling the fields does not
		// trigger a recalculation.
		_uedtSUM_AMT.addTextChangedListener(this);
		_uedtSUPP_AMT.addTextChangedListener(this);
		_uedtVAT_AMT.addTextChangedListener(this);
		_uedtGRNT_AMT.addTextChangedListener(this);
		_uedtRETRV_AMT.addTextChangedListener(this);


		// Message 555 is handled after onCreate has returned, 300 ms later, to focus the sales
		// amount field and force the soft keyboard.
		_handler.sendEmptyMessageDelayed(555, 300);
	}



	@SuppressLint("HandlerLeak")
	Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what) {
			// Only message 555 is handled; any other code is ignored.
			case 555:
				// 판매금액 입력 준비
				_uedtSUM_AMT.requestFocus();
				InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(_uedtSUM_AMT, InputMethodManager.SHOW_FORCED);;
				break;
			}
		}
	};

	// 뒤로가기 버튼 처리.
	@Override
	public void onBackPressed() {
		dismiss();
	}

	// 버튼 처리.
	@Override
	public void onClick(View v) {
		// Save rejects the input with an alert unless the shown total matches the parts.
		if(v.getId() == R.id.btn_cd_cardpay_SAVE) {
			// 카드 결제 금액 반환 처리기 호출.
			IActivity_Base activity = (IActivity_Base) _context;
			// Example: supply 9090, VAT 910, deposit 500, recovered 200 must give total 10300.
			if(_uedtTOT_AMT.getTextToLong() != (_uedtSUPP_AMT.getTextToLong() + _uedtVAT_AMT.getTextToLong() + _uedtGRNT_AMT.getTextToLong() - _uedtRETRV_AMT.getTextToLong())) {
				_context.showAlert("\uce74\ub4dc\uacb0\uc81c\uae08\uc561\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624.");
				return;
			}
			// The false flag separates this plain return from the slip return; the dialog then
			// hides the keyboard and closes.
			activity.onCardPayAmtReturn(_uedtSUM_AMT.getTextToLong(), _uedtSUPP_AMT.getTextToLong(), _uedtVAT_AMT.getTextToLong(), _uedtGRNT_AMT.getTextToLong(), _uedtRETRV_AMT.getTextToLong(), _uedtTOT_AMT.getTextToLong(), _vanTyp, false, _id);

			// keyboard hidden
	        InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(_uedtSUM_AMT.getWindowToken(), 0);
			dismiss();
		}
		if(v.getId() == R.id.btn_cd_cardpay_SLIP) {
			// Slip needs a positive total as well as the same total check as Save.
			if(!(_uedtTOT_AMT.getTextToLong() > 0)) {
				_context.showAlert("\uce74\ub4dc\uacb0\uc81c\uae08\uc561\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624.");
				return;
			}
			else if(_uedtTOT_AMT.getTextToLong() != (_uedtSUPP_AMT.getTextToLong() + _uedtVAT_AMT.getTextToLong() + _uedtGRNT_AMT.getTextToLong() - _uedtRETRV_AMT.getTextToLong())) {
				_context.showAlert("\uce74\ub4dc\uacb0\uc81c\uae08\uc561\uc744 \ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624.");
				return;
			}
			// Returns the values with the flag true; this branch hides the keyboard but does not
			// dismiss the dialog.
			_context.onCardPayAmtReturn(_uedtSUM_AMT.getTextToLong(), _uedtSUPP_AMT.getTextToLong(), _uedtVAT_AMT.getTextToLong(), _uedtGRNT_AMT.getTextToLong(), _uedtRETRV_AMT.getTextToLong(), _uedtTOT_AMT.getTextToLong(), _vanTyp, true, _id);

		// keyboard hidden.
			InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(_uedtSUM_AMT.getWindowToken(), 0);
		}
		else if(v.getId() == R.id.btn_cd_cardpay_CANCEL) {
			// keyboard hidden
	        InputMethodManager imm = (InputMethodManager)_context.getSystemService(_context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(_uedtSUM_AMT.getWindowToken(), 0);
			dismiss();

		}
	}


	// 포커스된 입력칸에 따라 나머지 금액을 다시 계산함.
    public void afterTextChanged(Editable s) 
    {
    	// Listeners are removed so the setText calls below do not call this method again while it
    	// runs.
    	_uedtSUM_AMT.removeTextChangedListener(this);
    	_uedtSUPP_AMT.removeTextChangedListener(this);
    	_uedtVAT_AMT.removeTextChangedListener(this);
    	_uedtGRNT_AMT.removeTextChangedListener(this);
    	_uedtRETRV_AMT.removeTextChangedListener(this);
    	_uedtTOT_AMT.removeTextChangedListener(this);
    	
    	// Field values are read once here; every branch computes from these snapshots, not from
    	// text it has just written.
    	long sumAmt = _uedtSUM_AMT.getTextToLong();
    	long suppAmt = _uedtSUPP_AMT.getTextToLong();
    	long vatAmt = _uedtVAT_AMT.getTextToLong();
    	long grntAmt = _uedtGRNT_AMT.getTextToLong();
    	long retrvAmt = _uedtRETRV_AMT.getTextToLong();
    	_uedtTOT_AMT.getTextToLong();
    	
        // The focused field decides which values are derived: sales amount updates supply, VAT and
        // total; supply or VAT update sales amount and total; deposit or recovered update only the
        // total.
        if(this.getCurrentFocus() == _uedtSUM_AMT) // 판매금액인 경우.
        {
        	// Example: sales 10000, deposit 500, recovered 200 give total 10300, and with option
        	// "0" supply 9090 and VAT 910.
        	long newTotAmt = sumAmt  + grntAmt - retrvAmt;
        	long newSuppAmt = 0;
        	if(_option08.equals("0")) { // 절사.
        		newSuppAmt = (sumAmt) * 10 / 11;
        	}
        	else if(_option08.equals("1")) { // 반올림.
        		newSuppAmt = Math.round((sumAmt) / 1.1);
        	}
        	else { // 절상.
        		newSuppAmt = (long) Math.ceil((sumAmt) / 1.1);
        	}
        	long newVatAmt = sumAmt - newSuppAmt;
        	
        	_uedtSUPP_AMT.setText(Long.toString(newSuppAmt));
        	_uedtVAT_AMT.setText(Long.toString(newVatAmt));

        	_uedtTOT_AMT.setText(Long.toString(newTotAmt));
        }
        else if(this.getCurrentFocus() == _uedtSUPP_AMT) // 공급가인 경우.
        {
        	// Editing supply or VAT keeps both as typed and makes the sales amount their sum, e.g.
        	// 9000 + 900 = 9900.
        	long newSumAmt =  (suppAmt + vatAmt);
        	_uedtSUM_AMT.setText(Long.toString(newSumAmt));
            _uedtTOT_AMT.setText(Long.toString(newSumAmt + grntAmt - retrvAmt));
        }
        else if(this.getCurrentFocus() == _uedtVAT_AMT) // 부가세인 경우.
        {
        	long newSumAmt =  (suppAmt + vatAmt);
        	_uedtSUM_AMT.setText(Long.toString(newSumAmt));
            _uedtTOT_AMT.setText(Long.toString(newSumAmt + grntAmt - retrvAmt));
        }
        else if(this.getCurrentFocus() == _uedtGRNT_AMT) // 보증금인 경우.
        {
        	// Uses the current sales amount, so changing deposit leaves supply and VAT unchanged.
        	long newTotAmt = sumAmt + grntAmt - retrvAmt;
        	
            _uedtTOT_AMT.setText(Long.toString(newTotAmt));
        }
        else if(this.getCurrentFocus() == _uedtRETRV_AMT) // 회수금인 경우.
        {
            _uedtTOT_AMT.setText(Long.toString(sumAmt + grntAmt - retrvAmt));
        }
        
        // Listeners are restored here so the next user edit is recomputed again.
        _uedtSUM_AMT.addTextChangedListener(this);
    	_uedtSUPP_AMT.addTextChangedListener(this);
    	_uedtVAT_AMT.addTextChangedListener(this);
    	_uedtGRNT_AMT.addTextChangedListener(this);
    	_uedtRETRV_AMT.addTextChangedListener(this);
    	_uedtTOT_AMT.addTextChangedListener(this);
    		
    }
    /**
     * Empty because all recalculation happens once the text has changed.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

}
