/*
 * Formats receipt text into fixed-width lines of 42 columns and sends it to one of two printer
 * back ends, chosen by comparing Build.MODEL with "XPDA-A". On that model, text is queued in the
 * PosPrinter cache and a running line count triggers a flush at 40 lines. The calling thread then
 * blocks on a monitor until _printHandler reports completion or an error. On other models, an
 * InnerPrinterManager obtained as a system service prints each line at once, and on "SP500" feed
 * waits for the print to end and posts the resulting state. The handler re-enables the caller's
 * print buttons and forwards completion or error codes to the caller's Handler.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.basewin.aidl.OnPrinterListener;
import com.basewin.services.ServiceManager;
import com.mivivik.printer.InnerPrinterManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.activity.Activity_Base;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.pos.sdk.printer.PosPrintStateInfo;
import com.pos.sdk.printer.PosPrinter;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class BonaPrintUtil {

	private final String TAG = "Activity_Base";
	
	/**
	 * Refreshed on state changes and in printerClear; it is only read to be logged.
	 */
	private PosPrintStateInfo	mPosPrintStateInfo;
	
	private PosPrinter 			mPosPrinter;
	
	private final String fontPath1 = "/sdcard/fonts/HYGulimChe.ttf";
	private final String fontPath2 = Environment.getExternalStorageDirectory().toString() + "/fonts/HYGulimChe.ttf";
	/**
	 * Chosen in printerInit on "XPDA-A"; it stays empty when no font branch runs there, and is
	 * then passed to setFontName as it is.
	 */
	private String 		 fontPath = "";
	/**
	 * Volatile because _printHandler writes it on its looper thread while printBitmap spins on it
	 * from the printing thread.
	 */
	private volatile boolean 	 isPrinting = false;
	/**
	 * Monitor for the hand-off between the thread blocked in synchronizedObjectWait and
	 * _printHandler, which calls synchronizedObjectNotify; it guards isNotified and the print
	 * status.
	 */
	private final Object PrintObject    = new Object();
	/**
	 * Cleared before each flush and set by the notifier; the wait loop checks it, so a notify that
	 * lands before wait() is not lost.
	 */
	private boolean 	 isNotified = false;
	/**
	 * Mutable state shared by the print methods; of its fields, this class uses the line count
	 * since the last flush, the column width used by addPrintLine, and the result of the last
	 * flush.
	 */
	public class PrinterInfo
	{
		private int  iPrintReciptID             = 0;
		private int  iCurrentReciptPrintPosition= 0;
		private int  iNextReciptPrintPosition   = 0;
		private int  iPrintLineCnt              = 0;
		/**
		 * 42 byte columns fit one line at the default font size; the setters switch this to 21 for
		 * the larger title size.
		 */
		private int  iColPerLine				= 42;
		private boolean bPrintStatus = false;
		
		PrinterInfo()
		{
			
		}
		public int GetPrintReciptID(){ return iPrintReciptID;}
	    public void SetPrintReciptID(int iReciptID){ iPrintReciptID = iReciptID;}
	    
	    public int GetCurrentReciptPrintPosition(){ return iCurrentReciptPrintPosition;}
	    public void SetCurrentReciptPrintPosition(int iPosition){ iCurrentReciptPrintPosition = iPosition;}
	    
	    public int GetNextReciptPrintPosition(){ return iNextReciptPrintPosition;}
	    public void SetNextReciptPrintPosition(int iPosition){ iNextReciptPrintPosition = iPosition;}
	    
	    public int GetPrintLineCnt(){ return iPrintLineCnt;}
	    public void SetPrintLineCnt(int iLineCnt){ iPrintLineCnt = iLineCnt;}
	    
	    public int getColPerLine() {
			return iColPerLine;
		}
		public void setColPerLine(int iColPerLine) {
			this.iColPerLine = iColPerLine;
		}
		
		public void setPrintStatus(boolean printStatus)
		{
			this.bPrintStatus = printStatus;
		}
		
		public boolean isPrintStatus()
		{
			return bPrintStatus;
		}

	}
	
	/**
	 * addPrintLine flushes the cache once the counted lines reach this value.
	 */
	private final int PRINTER_MAX_LINE = 40;
	private final int PRINT_OPTION_DEFAULT = 0x00;
	private final int PRINT_OPTION_DOUBLEWIDTH = 0x08;
	private final int PRINT_OPTION_DOUBLEHEIGHT = 0x10;
	/**
	 * Double width and double height together: 0x08 | 0x10 = 0x18.
	 */
	private final int PRINT_OPTION_DOUBLESIZE = 0x18;
	private final int PRINT_OPTION_UNDERLINE = 0x20;
	
	
	private final long XPDA_A42CGULIM_SIZE=5697592;
	/**
	 * Used only by the non-"XPDA-A" path, where printStart picks double height from it.
	 */
	private boolean isTitle = false;
	
	Activity_Base _context;
	Handler 	  _handler;
	
	/**
	 * Mirrors the last value applied by setPrintButtonEnable; it is updated on the UI thread.
	 */
	private boolean isBtnPrintEnable = true;
	/**
	 * printerClear sets this to false and feed sets it to true, so a completed flush reports
	 * PRINTER_PRINT_COMPLETE only once feed has been called.
	 */
	private boolean isFeed = true;
	private View _btnPrint;
	private View []_btnPrints;
	
	/**
	 * These five values are loaded in printerInit, and only on "XPDA-A".
	 */
	private int lineSpace;
	private int fontDensity;
	private int titleFontSize;
	private int defaultFontSize;
	private int defaultPrizeFontSize;
	
	InnerPrinterManager bp;

	/**
	 * Created with no Looper argument, so it runs on the looper of the thread that builds this
	 * object. Printer callbacks from both back ends are funnelled into it.
	 */
	private Handler 	_printHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(checkBuildModel("XPDA-A"))
			{
				switch (msg.what) {
				case Config.PRINTER_STATE_CHANGED:
					
					Log.d(TAG, "PRINTER_STATE_CHANGED");
					Log.d(TAG, "handler what = " + msg.what);
					Log.d(TAG, "handler arg1 = " + msg.arg1);
					Log.d(TAG, "handler arg2 = " + msg.arg2);
					Log.d(TAG, "handler obj = " + (String) msg.obj);
		    		Log.d(TAG, "Total Memory : [PRINTER_STATE_CHANGED] OK!: " + String.format("%6.2f MB", ((double) Runtime.getRuntime().totalMemory()/(1024*1024)))); //전체 메모리 사이즈
		    		Log.d(TAG, "Max Memory : [PRINTER_STATE_CHANGED] OK! : " + String.format("%6.2f MB", ((double) Runtime.getRuntime().maxMemory()/(1024*1024)))); //할당 받을 수 있는 최대 메모리 사이즈
		    		Log.d(TAG, "free Memory : [PRINTER_STATE_CHANGED] OK! : " + String.format("%6.2f MB", ((double) Runtime.getRuntime().freeMemory()/(1024*1024)))); //남은 메모리
					
					// Fetched again here only so that it can be logged.
					mPosPrintStateInfo = PosPrinter.getPrintStateInfo(0);
					
					Log.d(TAG, "getPrintStateInfo : " + mPosPrintStateInfo.toString());
					// arg1 carries the extra value of onInfo(what == 1). The logs mark 3 and 2 as
					// still printing; any other value counts as done.
					if(msg.arg1 == 3)					
					{
						Log.e(TAG, "프린터에서 출력 중입니다.");
						isPrinting = true;				
					}
					else if( msg.arg1 == 2)
					{
						Log.e(TAG, "프린터 출력 데이타 전송 중입니다.");
						isPrinting = true;
					}
					else
					{
						Log.e(TAG, "프린터 출력이 완료 되었습니다");	
						isPrinting = false;
						
						// Wakes the thread blocked in printTextToCurCache with success before any
						// UI work is done.
						synchronizedObjectNotify(true);
						
						System.out.println("프린터 출력 완료 isBtnPrintEnable : " + isBtnPrintEnable);
						System.out.println("프린터 출력 완료 isFeed           : " + isFeed);
						// Requires disabled buttons and a prior feed, so flushes that addPrintLine
						// starts before feed don't report completion to the caller.
						if(!isBtnPrintEnable && isFeed)
						{
							setPrintButtonEnable(true);
						

							System.out.println("Config.PRINTER_PRINT_COMPLETE ====> oPrinterInfo.isPrintStatus() : " + oPrinterInfo.isPrintStatus());					
							_handler.sendEmptyMessage(Config.PRINTER_PRINT_COMPLETE);
						}
					}
					break;			
								
				// Each error case wakes the waiter with false, so printTextToCurCache returns
				// false and addPrintLine, addNewLine and feed stop early.
				case 6:
					Log.e(TAG, "PRINTER_ERROR_NO_BATTERY");
					isPrinting = false;
					Toast.makeText(_context, "배터리가 부족합니다!\n충전후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
					if(!isBtnPrintEnable)
						setPrintButtonEnable(true);
					
					synchronizedObjectNotify(false);
					_handler.sendEmptyMessage(Config.PRINTER_ERROR);
					break;
					
				case 1:
					Log.e(TAG, "PRINTER_ERROR_OVER_HEAT");
					isPrinting = false;
					Toast.makeText(_context, "프린터가 과열되었습니다.\n잠시후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
					if(!isBtnPrintEnable)
						setPrintButtonEnable(true);
					
					synchronizedObjectNotify(false);
					_handler.sendEmptyMessage(Config.PRINTER_ERROR);
					break;
					
				case 2:
					Log.e(TAG, "PRINTER_ERROR_NO_PAPER");
					isPrinting = false;
					Toast.makeText(_context, "용지가 없습니다.", Toast.LENGTH_SHORT).show();
					if(!isBtnPrintEnable)
						setPrintButtonEnable(true);
					
					synchronizedObjectNotify(false);
					_handler.sendEmptyMessage(Config.PRINTER_ERROR);
					break;
				}
			}
			else if(checkBuildModel("SP500"))
			{
				// 다른 프린터 상태 확인
				if(!isBtnPrintEnable)
					setPrintButtonEnable(true);
				
				// msg.what here is the state that feed got from waitUntilPrintEnd. Any such state
				// clears isPrinting, and the buttons were re-enabled just above.
				isPrinting = false;
				
				// The toasts give the meaning of 300, 302 and 306. 0 reports completion, and other
				// values only re-enable the buttons.
				if(msg.what == 300)
				{
					_handler.sendEmptyMessage(Config.PRINTER_ERROR);
					Toast.makeText(_context, "용지가 없습니다.", Toast.LENGTH_SHORT).show();
				}
				else if(msg.what == 302)
				{
					_handler.sendEmptyMessage(Config.PRINTER_ERROR);
					Toast.makeText(_context, "프린터가 과열되었습니다.\n잠시후 다시 시도해주세요", Toast.LENGTH_SHORT).show();
				}
				else if(msg.what == 306)
				{
					_handler.sendEmptyMessage(Config.PRINTER_ERROR);
					Toast.makeText(_context, "프린터 덮개를 닫아주세요!", Toast.LENGTH_SHORT).show();
				}
				else if(msg.what == 0)
				{
					Log.d(TAG, "프린터 출력이 완료 되었습니다");
					_handler.sendEmptyMessage(Config.PRINTER_PRINT_COMPLETE);
				}
			}
		}
	};

	private final PrinterInfo oPrinterInfo;
	/**
	 * context must be an Activity_Base, or the cast throws ClassCastException. Because
	 * _printHandler is created during construction, the constructing thread needs a Looper, and
	 * printerInit may show dialogs from here.
	 */
	public BonaPrintUtil(Context context, Handler handler)
	{
		oPrinterInfo = new PrinterInfo();
		
		_context = (Activity_Base) context;
		_handler = handler;
		
		printerInit();
	}
	
	public BonaPrintUtil(Context context, Handler handler, View button)
	{
		oPrinterInfo = new PrinterInfo();
		
		_context = (Activity_Base) context;
		_handler = handler;
		_btnPrint = button;
		
		printerInit();
	}

	/**
	 * When an array is given, setPrintButtonEnable toggles every view in it and ignores the
	 * single-button field.
	 */
	public BonaPrintUtil(Context context, Handler handler, View[] btnPrint)
	{
		oPrinterInfo = new PrinterInfo();
		
		_context = (Activity_Base) context;
		_handler = handler;
		_btnPrints = btnPrint;
		
		printerInit();
	}
	
	/**
	 * On "XPDA-A" this opens the printer, registers callbacks and prepares the font, showing a
	 * dialog on failure. Other models get a fixed configuration instead.
	 */
	private void printerInit()
	{
		if(checkBuildModel("XPDA-A"))
		{
			// If the stored LINE_SPACE option is not an integer, parseInt throws and construction
			// fails.
			lineSpace = Integer.parseInt(BonaLocalDBUtil.simpleSelectOption(_context, "LINE_SPACE")) - 5;
			fontDensity = 2500;
			titleFontSize = 33;
			defaultFontSize = 24;
			defaultPrizeFontSize=24;
			int result = -1;
			
			// result stays -1 when no printer is reported or open() returns null, which leads to
			// the no-printer dialog below.
			if ( PosPrinter.getNumberOfPrinters() > 0 ){ // return != 0 means thert is printer
				
				if(mPosPrinter != null)
					Log.d(TAG, "getPrintStateInfo : " + PosPrinter.getPrintStateInfo(0).toString());
				// 1. 프린터 인스턴스 생성
				mPosPrinter = PosPrinter.open();
				// The listener only translates callbacks into _printHandler messages, so the state
				// handling runs on that handler's thread.
				if ( mPosPrinter != null ){
					result = 0;
					
					// 2. 콜백 이벤트 리스너 등록
					mPosPrinter.setOnEventListener(new PosPrinter.EventListener() {

						@Override
						public void onInfo(PosPrinter printer, int what, int extra) {
							Log.i(TAG, "onInfo: what= "+ what + ", extra= "+extra);
							
							// Only what == 1 is forwarded, with extra passed as arg1. Other info
							// events are only logged.
							if(what == 1)
							{
								_printHandler.sendMessage(_printHandler.obtainMessage(Config.PRINTER_STATE_CHANGED, extra, 0));
							}
						}

						@Override
						public void onError(PosPrinter printer, int what,
								int extra) {
							Log.e(TAG, "onError - what : " + what + " / extra : " + extra);
							
							// Each handled what value is sent on as a message code of the same
							// value; code 6 is sent only when extra is 8.
							switch (what) {
							case 1:
								Log.e(TAG, "PRINTER_ERROR_OVER_HEAT");
								_printHandler.sendEmptyMessage(1);								
								break;
							case 2:
								Log.e(TAG, "PRINTER_ERROR_NO_PAPER");
								_printHandler.sendEmptyMessage(2);								
								break;
							case 6:
								Log.e(TAG, "PRINTER_ERROR_NO_BATTERY");
								if(extra == 8)
									_printHandler.sendEmptyMessage(6);
								break;
							default:
								Log.e(TAG, "PRINTER_ERROR: " + what);
								break;
							}														
						}

						@Override
						public void onCursorChanged(PosPrinter printer, int cursorX,
								int cursorY, int xEnd, int yEnd) {
							Log.d(TAG, "onCursorChanged: x= " + cursorX + ", y= , lastX= , lastY=" + yEnd);					
						}
					
					});		            
		        }
			}
	
			
	    	try {
            	
	    		// xpdaCompareVersion drops the first character of this string, so it must carry a
	    		// one-letter prefix.
	    		String str = ServiceManager.getInstence().getDeviceinfo().getSystemVersion();
	            
	            // Font setup runs when the SDK is below 28 or the system version is below
	            // V1.51.14300; otherwise fontPath stays empty.
	            if(Build.VERSION.SDK_INT < 28 || !xpdaCompareVersion(str, "V1.51.14300"))
	            {
					File file = new File("/system/fonts/HYGulimChe.ttf");
					
					// A non-empty system copy of the font takes priority over the external-storage
					// paths.
					if(file.exists() && (file.length() != 0))
					{
						fontPath = "/system/fonts/HYGulimChe.ttf";
					}
					else
					{
						if(Build.VERSION.SDK_INT >= 28){
							fontPath = fontPath2;
						}
						else{
							fontPath = fontPath1;
						}
						Log.d("dev check","ServiceManager.getInstence().getPrinter().getParameters().getFontName(): "+ServiceManager.getInstence().getPrinter().getParameters().getFontName());
				        // On SDK 28 and above, setPrintFontByAsserts is called whenever the chosen
				        // file is missing or empty.
				        if (Build.VERSION.SDK_INT >= 28) {
				        	file = new File(fontPath);

							if(!(file.exists()) || (file.length() == 0)){
					    		ServiceManager.getInstence().getPrinter().setPrintFontByAsserts("HYGulimChe.ttf");
					    	}
				        }
				        else {
					        // Below SDK 28 the file is checked only when the printer's current
					        // font name differs from fontPath.
					        if (!ServiceManager.getInstence().getPrinter().getParameters().getFontName().equals(fontPath)) {
					        	file = new File(fontPath);
					    		if(!(file.exists()) || (file.length() == 0)){
						    		System.out.println("font file is not exist! font file copy start.");		    		
						    		ServiceManager.getInstence().getPrinter().setPrintFontByAsserts("HYGulimChe.ttf");
					    		}
					        }
				        }
					}
	            }
			} 
			catch (Exception e) {
				e.printStackTrace();
				
		  		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		  		builder.setTitle("폰트 오류");
		  		builder.setMessage("폰트 로드를 실패했습니다. 다시 시도해주세요.");
		  		builder.setCancelable(false);
		  		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
		  			public void onClick(DialogInterface dialog, int which) {
		  			}
		  		});
		  		builder.show();
			}
			
			if ( result == -1)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			  		builder.setTitle(R.string.no_printer);
			  		builder.setMessage(R.string.no_printer_summary);
			  		builder.setCancelable(false);
			  		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			  			public void onClick(DialogInterface dialog, int which) {
			  			}
			  		});
			  		builder.show();
			}						
		}
		else
		{
			// The device must provide this named service; the calls below assume a non-null
			// manager.
			bp = (InnerPrinterManager)_context.getSystemService("bluebird_inner_printer");
			bp.openWithfont(1);
			bp.setAllFontsetSize(0);
			bp.setLineSpacing(0);
			bp.setDensity(8);
			bp.applyConfig();
		}		
	}
	
	/**
	 * Always returns true. It also sets isFeed to false, so completions stop reporting to the
	 * caller until feed. On "XPDA-A" it zeroes the line count and discards text queued but not yet
	 * printed.
	 */
	public boolean printerClear()
	{
		Log.e("===", "printerClear");
		isFeed = false;
		if(checkBuildModel("XPDA-A"))
		{
			oPrinterInfo.SetPrintLineCnt(0);
			if ( mPosPrinter != null) {
				mPosPrintStateInfo = PosPrinter.getPrintStateInfo(0);		
		       	// 4. 인쇄 캐시 완전 초기화
		    	mPosPrinter.cleanCache();
			}			
		}	
		return true;
	}


	/**
	 * Ignores isTitle and str. On "XPDA-A" it always applies the default font, size, line space
	 * and gray. Elsewhere it only turns off double height.
	 */
	public void printerCharSetting(boolean isTitle, String str)
	{
		if(checkBuildModel("XPDA-A"))
		{
			PosPrinter.Parameters Param = mPosPrinter.getParameters();
			Param.setFontSize(defaultFontSize);
			Param.setFontEffet(0);
			
			Param.setFontFlags(PRINT_OPTION_DEFAULT);
			Param.setLineSpace(lineSpace);
			Param.setPrintGray(fontDensity);
			Param.setFontName(fontPath);
			
			// The size was set to the default just above, so this picks 42 columns.
			if (Param.getFontSize()==defaultFontSize) {
				oPrinterInfo.setColPerLine(42);
			} else {
				oPrinterInfo.setColPerLine(21);
			}
			

			mPosPrinter.setParameters(Param);
		}
		else
		{
			this.isTitle = false;
		}	
	}
	
	/**
	 * isUnderLine and str are not used. On "XPDA-A", setParameters is called only when some value
	 * differs from the printer's current parameters.
	 */
	public void printerCharSetting(boolean isTitle, boolean isBold, boolean isDoubleWidth, boolean isUnderLine, String str)
	{
		if(checkBuildModel("XPDA-A"))
		{
			boolean isNewParam = false;
			PosPrinter.Parameters Param = mPosPrinter.getParameters();
			int Size = mPosPrinter.getParameters().getFontSize();
			int Effect = mPosPrinter.getParameters().getFontEffet();
			int Flag = mPosPrinter.getParameters().getFontFlags();
			
			// Example: a bold title that is not double width wants size 33, effect 1 and flag 0,
			// and any mismatch rewrites all three.
			if( Size != (isTitle ? titleFontSize : defaultFontSize)
				|| Effect != (isBold ? 1 : 0)
				|| Flag != (isDoubleWidth ? PRINT_OPTION_DOUBLEWIDTH : PRINT_OPTION_DEFAULT)
				)
			{			
				isNewParam = true;
				Param.setFontSize(isTitle ? titleFontSize : defaultFontSize);
				Param.setFontEffet(isBold ? 1 : 0);
				Param.setFontFlags(isDoubleWidth ? PRINT_OPTION_DOUBLEWIDTH : PRINT_OPTION_DEFAULT);

				// Title size 33 gives 21 columns, while default size 24 gives 42. The width
				// changes only when this block runs.
				int mFontSize=isTitle ? titleFontSize : defaultFontSize;
				if (mFontSize==defaultFontSize) {
					oPrinterInfo.setColPerLine(42);
				} else {
					oPrinterInfo.setColPerLine(21);
				}

			}

			// On SDK 28 and above the font and gray are applied every time, so setParameters runs
			// on each call.
			if(Build.VERSION.SDK_INT >= 28){
				Param.setFontName(fontPath);
				Param.setPrintGray(fontDensity);
				isNewParam = true;
			}
			else{
				if(!mPosPrinter.getParameters().getFontName().equals(fontPath))
				{
					Param.setFontName(fontPath);			
					Param.setPrintGray(fontDensity);
					isNewParam = true;
				}
			}

			
			if(mPosPrinter.getParameters().getLineSpace() != lineSpace)
			{
				Param.setLineSpace(lineSpace);
				isNewParam = true;
			}
			
			if(isNewParam)
				mPosPrinter.setParameters(Param);
		}
		else
		{
			if(isTitle)
				this.isTitle = true;
			else
				this.isTitle = false;
		}
	}
	
	/**
	 * On "XPDA-A" the text is queued and the result comes from addPrintLine, which is false only
	 * when a flush fails. Elsewhere a newline is added and the text prints at once; the result is
	 * always true, and double height takes priority over double width.
	 */
	private boolean printStart(String str, boolean dw)
	{
		boolean ret = true;
		if(checkBuildModel("XPDA-A"))
		{		
			if( ! addPrintLine(str) )
			{
				ret =  false;
			}
		}
		else
		{
			isPrinting = true;
			str = str + "\n";
			
			if(isTitle)
				bp.print(str, PRINT_OPTION_DOUBLEHEIGHT);
			else if(dw)
				bp.print(str, PRINT_OPTION_DOUBLEWIDTH);
			else
				bp.print(str, PRINT_OPTION_DEFAULT);
		}
		return ret;
	}

	public boolean printTitle(String str, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		printerCharSetting(true, isBold, isDoubleWidth, isUnderLine, str);
		return printStart(str, isDoubleWidth);
	}
	
	public boolean printTitle2(String str, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		printerCharSetting(true, isBold, isDoubleWidth, isUnderLine, str);
		return printStart(str, isDoubleWidth);
	}
	
	/**
	 * When BonaStringUtil.getRealLen reports an odd length, a space makes it even. stringFormat
	 * then cuts or pads the text to 42 columns.
	 */
	public boolean printOneLine(String str, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		if(BonaStringUtil.getRealLen(str)%2 != 0)
			str += " ";
		
		str = stringFormat(str, 42, " ");
		
		if(str == null) str = "";
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);
		return printStart(str, isDoubleWidth);
	}

	public boolean printOneLine(String str, String str2, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		if(BonaStringUtil.getRealLen(str)%2 != 0)
			str += " ";

		boolean ret = true;
		// Example: if str2 is "1,000" with a real length of 5, str fills 37 columns and str2 the
		// last 5.
		str = stringFormat(str, 42 - BonaStringUtil.getRealLen(str2), " ") + str2;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		ret = printStart(str, isDoubleWidth);
		return ret;
	}	
	
	/**
	 * oper selects the layout. "1" gives 30+6+6 columns, "2" three right-filled 14-column fields,
	 * "3" 36 columns plus str3 in 6 with str2 dropped, and "4" 6+6 plus str3 in 30. Any other
	 * value prints oper itself, right-filled in 8 after 22+6+6. A null oper throws at equals.
	 */
	public boolean printOneLine(String str, String str2, String str3, String oper, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String str4 = "";
		if(oper.equals("1"))
		{
			str = stringFormat(str, 30, " ");
			str2 = stringFormat(str2, 6, " ");
			str3 = stringFormat(str3, 6, " ");
			str4 = "";
		}
		else if(oper.equals("2"))
		{
			str = BonaStringUtil.leftFill(str, " ", 14);
			str2 = BonaStringUtil.leftFill(str2, " ", 14);
			str3 = BonaStringUtil.leftFill(str3, " ", 14); 
			str4 = "";
		}
		else if(oper.equals("3"))
		{
			str = stringFormat(str, 36, " ");
			str3 = BonaStringUtil.leftFill(str3, " ", 6); 
			str2 = "";
			str4 = "";
		}
		else if(oper.equals("4"))
		{
			str = stringFormat(str, 6, " ");
			str2 = stringFormat(str2, 6, " ");
			str3 = BonaStringUtil.leftFill(str3, " ", 30);
			str4 = "";
		}
		else
		{		
			str = stringFormat(str, 22, " ");
			str2 = stringFormat(str2, 6, " ");
			str3 = stringFormat(str3, 6, " ");
			str4 = BonaStringUtil.leftFill(oper, " ", 8); 
		}
		str = str + str2 + str3 + str4;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);
		return printStart(str, isDoubleWidth);
	}
	
	/**
	 * 32 + 5 + 5 = 42 columns. Wider numbers are cut by numberFormat, as described there.
	 */
	public boolean printOneLine(String str, int qty, int amt, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String quantity = numberFormat(qty,5);
		String amount	= numberFormat(amt,5);
		
		str = stringFormat(str, 32, " ") + quantity + amount;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);
	}
	
	/**
	 * 30-column name, str2 right-filled in 6, then quantity in 6.
	 */
	public boolean printOneLine(String str, String str2, int qty, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String quantity = numberFormat(qty,6);
		String num	= BonaStringUtil.leftFill(str2, " ", 6); 
		
		str = stringFormat(str, 30, " ") + num + quantity;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);
	}

	/**
	 * 26 + 6 + 5 + 5 = 42 columns.
	 */
	public boolean printOneLine(String str, String str2, int qty, int amt, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String quantity = numberFormat(qty,5);
		String amount	= numberFormat(amt,5);
		String num	= BonaStringUtil.leftFill(str2, " ", 6); 
		
		str = stringFormat(str, 26, " ") + num + quantity + amount;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);
	}

	/**
	 * Counts each character as one column, plus one more when its platform-default encoding takes
	 * more than one byte. Example: "A가" counts 3, even though UTF-8 encodes the Hangul character
	 * in 3 bytes.
	 */
	private int checkPrintByte(String str) {
		
		int bytecount=0;
		for(int i=0;i<str.length();i++) {
			if(str.substring(i,i+1).getBytes().length>1) {
				bytecount++;
			}
			bytecount++;
		}		
		return bytecount;
	}

	/**
	 * A short str2 (4 columns or fewer) is right-filled in 5 with a 26-column name; a longer one
	 * takes 6 with a 25-column name. Both give name + str2 = 31, and 31 + 5 + 1 + 5 = 42. A name
	 * too long for its column is split over two lines, with the numbers on the second.
	 */
	public boolean printSaleTwoLine(String str, String str2, int qty, int amt, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		
		String quantity = numberFormat(qty,5);
		String amount	= numberFormat(amt,5);
		
		boolean nextLine=false;
		
		String str3="";
		
		if(checkPrintByte(str2)>4) {
			str3 = stringFormatLeftFill(str2, 6, " ");
		} else {
			str3 = stringFormatLeftFill(str2, 5, " ");
			nextLine=true;
		}
		
		
		if(nextLine) {
			if(checkPrintByte(str) < 27 ) {
				str = stringFormat(str, 26, " ") + str3 + quantity + " " + amount;
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
				return printStart(str, isDoubleWidth);
			} else {
				String tempstr = str;
				
				// Example: with a 30-column ASCII name and the 26-column layout, the first line
				// holds the first 26 characters. The second holds the remaining 4, padded to 26
				// and followed by the numbers; anything past 52 columns is cut.
				tempstr = stringFormat(tempstr, 26).trim();		
				String realstr = str.replace(tempstr, "");
				
				tempstr = stringFormat(tempstr, 26, " ");
				realstr = stringFormat(realstr, 26, " ") + str3 + quantity + " " + amount;
				
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, tempstr);	
				// The first line's result is discarded, so only the second line's flush result is
				// returned.
				printStart(tempstr, isDoubleWidth);
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, realstr);	
				return printStart(realstr, isDoubleWidth);
			}
		} else  {
			if(checkPrintByte(str) < 26 ) {
				str = stringFormat(str, 25, " ") + str3 + quantity + " " + amount;
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
				return printStart(str, isDoubleWidth);
			} else {
				String tempstr = str;
				
				tempstr = stringFormat(tempstr, 25).trim();		
				String realstr = str.replace(tempstr, "");
				
				tempstr = stringFormat(tempstr, 25, " ");
				realstr = stringFormat(realstr, 25, " ") + str3 + quantity + " " + amount;
				
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, tempstr);	
				printStart(tempstr, isDoubleWidth);
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, realstr);	
				return printStart(realstr, isDoubleWidth);
				
			}
		}
	}

	/**
	 * Same split as the overload above, without quantity: 30 + 5 + 1 + 6 = 42 or 29 + 6 + 1 + 6 =
	 * 42.
	 */
	public boolean printSaleTwoLine(String str, String str2, int amt, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		
		String amount	= numberFormat(amt,6);
		
		boolean nextLine=false;
		
		String str3="";
		
		if(checkPrintByte(str2)>4) {
			str3 = stringFormatLeftFill(str2, 6, " ");
		} else {
			str3 = stringFormatLeftFill(str2, 5, " ");
			nextLine=true;
		}
		
		if(nextLine) {
			if(checkPrintByte(str) < 31 ) {
				str = stringFormat(str, 30, " ") + str3 + " " + amount;
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
				return printStart(str, isDoubleWidth);
			} else {
				String tempstr = str;
				
				tempstr = stringFormat(tempstr, 30).trim();		
				String realstr = str.replace(tempstr, "");
				
				tempstr = stringFormat(tempstr, 30, " ");
				realstr = stringFormat(realstr, 30, " ") + str3 + " " + amount;
				
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, tempstr);	
				printStart(tempstr, isDoubleWidth);
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, realstr);	
				return printStart(realstr, isDoubleWidth);
			}
		} else  {
			if(checkPrintByte(str) < 30 ) {
				str = stringFormat(str, 29, " ") + str3 + " " + amount;
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
				return printStart(str, isDoubleWidth);
			} else {
				String tempstr = str;
				
				tempstr = stringFormat(tempstr, 29).trim();		
				String realstr = str.replace(tempstr, "");
				
				tempstr = stringFormat(tempstr, 29, " ");
				realstr = stringFormat(realstr, 29, " ") + str3 + " " + amount;
				
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, tempstr);	
				printStart(tempstr, isDoubleWidth);
				printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, realstr);	
				return printStart(realstr, isDoubleWidth);
				
			}
		}
	}
	
	/**
	 * 21 + 6 + 5 + 5 + 5 = 42 columns.
	 */
	public boolean printOneLine(String str, String str2, String str3, int qty, int amt, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String quantity = numberFormat(qty,5);
		String amount	= numberFormat(amt,5);
		str2 = BonaStringUtil.leftFill(str2, " ", 6);
		str3 = BonaStringUtil.leftFill(str3, " ", 5);

		str = stringFormat(str, 21, " ") + str2 + str3 + quantity + amount;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);
	}
	
	/**
	 * 27 + 5 + 5 + 5 = 42 columns.
	 */
	public boolean printOneLine(String str, int qty, int amt, int amtsum, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String quantity = numberFormat(qty,5);
		String amount	= numberFormat(amt,5);
		String amountsum= numberFormat(amtsum,5);
		
		str = stringFormat(str, 27, " ") + quantity + amount + amountsum;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);
	}
	
	/**
	 * 36 + 6 = 42 columns.
	 */
	public boolean printOneLine(String str, int qty, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String quantity = numberFormat(qty,6);
		str = stringFormat(str, 36, " ") + quantity;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);
		return printStart(str, isDoubleWidth);
	}

	/**
	 * The number gets a trailing "원", which takes two columns, and the label is cut to leave room.
	 * Example: qty 15000 formats to "15,000", so str is cut to 42 - 6 - 2 = 34 columns. If str is
	 * "Total " with a real length of 6, the number is right-filled in 34, and 6 + 34 + 2 = 42.
	 */
	public boolean printOneLine(String str, long qty, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String quantity = numberFormat(qty);
		
		if(BonaStringUtil.getRealLen(str)%2 != 0)
			str += " ";
		
		str = stringFormat(str, 42 - quantity.length() - 2);
		quantity = numberFormat(qty, 42 - BonaStringUtil.getRealLen(str) - 2) + "원";
		
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str + quantity);	
		return printStart(str + quantity, isDoubleWidth);
	}	

	/**
	 * 11 + 10 + 10 + 11 = 42 columns.
	 */
	public boolean printOneLine(long qty, long qty2, long qty3, long qty4, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String str1 = numberFormat(qty,11);
		String str2 = numberFormat(qty2,10);
		String str3 = numberFormat(qty3,10);
		String str4 = numberFormat(qty4,11);
		
		String str = str1 + str2 + str3 + str4;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);
	}
	
	/**
	 * 16 + 13 + 13 = 42 columns.
	 */
	public boolean printOneLine(String str, long qty, long qty2, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String name = stringFormat(str, 16, " ");
		String str1 = numberFormat(qty,13);
		String str2 = numberFormat(qty2,13);
		String str3 = name + str1 + str2;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str3);	
		return printStart(str3, isDoubleWidth);
	}
	
	/**
	 * 10 + 11 + 10 + 11 = 42 columns.
	 */
	public boolean printOneLine(String str, long qty, long qty2, long qty3, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String name = stringFormat(str, 10, " ");
		String str1 = numberFormat(qty,11);
		String str2 = numberFormat(qty2,10);
		String str3 = numberFormat(qty3,11);
		String str4 = name + str1 + str2 + str3;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str4);	
		return printStart(str4, isDoubleWidth);
	}
	
	/**
	 * Three right-aligned numbers, 14 columns each.
	 */
	public boolean printOneLine(long qty, long qty2, long qty3, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String str1 = numberFormat(qty,14);
		String str2 = numberFormat(qty2,14);
		String str3 = numberFormat(qty3,14);		
		String str = str1 + str2 + str3;
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);
	}
	
	/**
	 * 5 + 5 + 5 + 14 + 13 = 42 columns.
	 */
	public boolean printOneLine(int tmpNo, int AuthNo, int STXNo, long Price, long amt, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{
		String str1 = BonaStringUtil.leftFill(tmpNo+"", " ", 5);
		String str2 = BonaStringUtil.leftFill(AuthNo+""," ",5);
		String str3 = BonaStringUtil.leftFill(STXNo+""," ",5);
		String str4 = numberFormat(Price,14);
		String str5 = numberFormat(amt,13);
		String str = str1+str2+str3+str4+str5;
		
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);	
		return printStart(str, isDoubleWidth);		
	}
	
	/**
	 * The text goes through unformatted. On "XPDA-A", addPrintLine counts each newline-separated
	 * segment toward the 40-line flush.
	 */
	public boolean printMultiLine(String str, boolean isBold, boolean isDoubleWidth, boolean isUnderLine)
	{				
		printerCharSetting(false, isBold, isDoubleWidth, isUnderLine, str);
		return printStart(str, isDoubleWidth);
	}

	/**
	 * One line of 42 dashes, printed with the default character settings.
	 */
	public boolean printSolidLine()
	{				
		String str = "";
		for(int i=0;i<42;i++)
		{
			str += "-";
		}
		printerCharSetting(false, str);
		return printStart(str, false);
	}
	
	/**
	 * isFeed is set first, so the completion of the final flush sends PRINTER_PRINT_COMPLETE. It
	 * returns early if a flush fails while adding the three blank lines. On "XPDA-A" the wake-up
	 * comes from _printHandler, so this must run on a thread other than that handler's looper
	 * thread.
	 */
	public void feed()
	{
		System.out.println("Activity_DA251T0I01 - feed 2");
		
		isFeed = true;
		
		if(!addNewLine(3)) return;
		
		if(checkBuildModel("SP500"))
		{
			// Blocks until the print ends, then passes the state to _printHandler, which
			// re-enables the buttons and reports the result.
			int state = bp.waitUntilPrintEnd();
			_printHandler.sendEmptyMessage(state);
			System.out.println("SP500 Print state : " + state);
		}
		else
		{
			if(checkBuildModel("XPDA-A"))
			{
				// Flushes only when lines are still queued, and blocks until the printer reports
				// back.
				if(oPrinterInfo.GetPrintLineCnt() != 0)
				{
					oPrinterInfo.SetPrintLineCnt(0);
					printTextToCurCache();
				}
			}
		}
	}
	
	/**
	 * On "XPDA-A", queued text is flushed first so that it prints before the image, and the cache
	 * is cleared before and after. A file that fails to decode prints nothing, and exceptions are
	 * only logged.
	 */
	public void printBitmap(String fileName)
	{
		if(checkBuildModel("XPDA-A"))
		{		
			if(oPrinterInfo.GetPrintLineCnt() != 0)
			{
				oPrinterInfo.SetPrintLineCnt(0);		
				printTextToCurCache();
			}
			
			printerClear();
			
			OnPrinterListener callback = new OnPrinterListener() {
				@Override
				public void onStart() {
					System.out.println("printBitmap - onStart");
				}							
				@Override
				public void onFinish() {
					System.out.println("printBitmap - onFinish");
				}
				@Override
				public void onError(int w,String err) {
					System.out.println("printBitmap - onError");
				}
			};
			
			// Describes one centered jpg entry for the print call; the bitmap itself goes in the
			// separate array.
			JSONObject jPrintObject = new JSONObject();
			JSONArray jArray = new JSONArray();
			JSONObject jObject = new JSONObject();
			
			try {
				jObject.put("content-type", "jpg");
				jObject.put("position","center");
				jObject.put("size","24");
				jObject.put("content","");
				jObject.put("offset","0");
				jObject.put("bold","0");
				jObject.put("italic","0");
				jObject.put("height","-1");
				jArray.put(jObject);
				jPrintObject.put("spos",jArray);
				
				FileInputStream fis = new FileInputStream(fileName);
				Bitmap bm;
				try {
					bm = BitmapFactory.decodeStream(fis);
				} finally {
					fis.close();
				}
				 
				if (bm != null) {
					// Images wider than 384 are passed to zoomImage with 384; narrower ones keep
					// their size.
					if (bm.getWidth() > 384) {
						bm = PicUtils.zoomImage(bm, (double) 384);
					}
			 
					bm = PicUtils.switchColor(bm);
					Bitmap bmArr[] = new Bitmap[1];
					bmArr[0] = bm;
					
					System.out.println("printBitmap - height : " + bm.getHeight() + "\nwidth : " + bm.getWidth());
					
					
					// Spins until _printHandler clears isPrinting; volatile makes that write
					// visible to this thread.
					while(isPrinting)
					{
						
					}
					
					isPrinting = true;
					ServiceManager.getInstence().getPrinter().setPrintGray(fontDensity);
					ServiceManager.getInstence().getPrinter().print(jPrintObject.toString(), bmArr, callback);
					try {
						// The finally block's printerClear runs only after this one-second pause.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			finally
			{
				printerClear();
			}
		}
		else if(checkBuildModel("SP500"))
		{
			try {
				
				isPrinting = true;
				FileInputStream fis = new FileInputStream(fileName);
				Bitmap bm;
				try {
					bm = BitmapFactory.decodeStream(fis);
				} finally {
					fis.close();
				}
				
				bp.printBitmapObject(bm , 0);
				
			} catch (Exception e) {
				e.printStackTrace();				
			}
		}		
	}
	

	/**
	 * Groups thousands with no width limit, e.g. 1234567 becomes "1,234,567".
	 */
	private String numberFormat(long qty) {
		DecimalFormat df = new DecimalFormat("#,###");
		return df.format(qty);
	}
	
	/**
	 * Right-aligns the grouped number in len columns by cutting from the right when it is longer.
	 * Examples: 1500 with len 6 becomes " 1,500", and 1234567 with len 5 becomes "1,234".
	 */
	private String numberFormat(long qty, int len)
	{
		DecimalFormat df = new DecimalFormat("#,###");
		String result = "";
		try
		{
			result = df.format(qty);
			int rlen = len - result.length();
				
			if(rlen < 0)
			{
				result = result.substring(0, len);
			}
			else
			{
				for(int i=0;i<rlen;i++)
				{
					result = " " + result;
				}
			}
		}catch(NullPointerException e){}
		
		return result;
	}
	
	/**
	 * Cuts str to at most len columns, counting a character as two columns when its default
	 * encoding has more than one byte. A wide character that would start in the last column
	 * becomes a space. Example: "가나다" with len 5 gives "가나 ". Running out of input pads only when
	 * exactly one column is short, so "AB" with len 3 gives "AB ". A null str throws
	 * NullPointerException.
	 */
	private String stringFormat(String str, int len)
	{		
		int cnt=0;
		String result = "";
		int index=0;
		
		while(cnt < len)
		{
			try
			{
				if(str.substring(index, index+1).getBytes().length > 1)
				{
					if(cnt == len-1) // 2바이트 문자를 인쇄하려고 하는 찰나에 한줄 포맷 length에 도달하면 띄워쓰기 한후 넘겨주자
						result += " ";
					else 
						result += str.substring(index, index+1);
					
					cnt++;
				}
				else
				{
					result += str.substring(index, index+1);
				}
				cnt++;
				index++;
			}
			catch(StringIndexOutOfBoundsException e)
			{
				if(cnt == len-1)
					result += " ";
				break;
			}
		}
		return result;
	}
	
	/**
	 * Right-pads the cut text with gubun up to len columns. Example: "AB", 5, " " gives "AB" plus
	 * three spaces.
	 */
	private String stringFormat(String str, int len, String gubun)
	{
		str = stringFormat(str, len);
		
		int cnt = 0;
		
		for(int i=0;i<str.length();i++)
		{
			if( str.substring(i, i+1).getBytes().length > 1 )
				cnt++;
		}
		
		if(str.length() + cnt != len)
		{
			int rlen = len - (str.length() + cnt);
			
			for(int i=0;i<rlen;i++)
			{
				str += gubun;
			}
		}
		
		return str;
	}
	
	/**
	 * Trims, then left-pads to len columns, which right-aligns the value. Example: "12" with len 5
	 * becomes three spaces plus "12".
	 */
	private String stringFormatLeftFill(String str, int len, String gubun)
	{
		str = stringFormat(str, len).trim();
		
		int cnt = 0;
		
		for(int i=0;i<str.length();i++)
		{
			if( str.substring(i, i+1).getBytes().length > 1 )
				cnt++;
		}
		
		if(str.length() + cnt != len)
		{
			int rlen = len - (str.length() + cnt);
			
			for(int i=0;i<rlen;i++)
			{
				str = gubun + str;
			}
		}
		
		return str;
	}

	/**
	 * The listener is removed before release, so no more events reach _printHandler. Dropping the
	 * button references means later state messages toggle no views.
	 */
	public void printerDestory()
	{
		if( mPosPrinter != null )
		{
			mPosPrinter.setOnEventListener(null);
			mPosPrinter.release();
		}		
	
		if(bp != null)
		{
			bp.close();
		}	
		_btnPrint = null;
		_btnPrints = null;
	}

	/**
	 * Views and isBtnPrintEnable change only when the UI thread runs the Runnable, so a check made
	 * right after this call may still see the old value.
	 */
	public void setPrintButtonEnable(final boolean enable)
	{
		System.out.println("setPrintButtonEnable enable : " + enable);
		
		_context.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				isBtnPrintEnable = enable;
				if(_btnPrints != null)
				{
					for(int i=0;i<_btnPrints.length;i++)
					{
						_btnPrints[i].setEnabled(enable);											
					}
				}
				else if(_btnPrint != null)
				{
					_btnPrint.setEnabled(enable);
				}
			}
		});
	}
	
	public boolean isPrinting()
	{
		return isPrinting;
	}

	/**
	 * Returns true when version1 is at least version2, comparing the dot-separated numbers from
	 * the left until one differs; parts missing from version1 count as 0. Both strings lose their first
	 * character, so each must start with a one-letter prefix such as V. Example: V1.51 against
	 * V1.51.14300 compares [1, 51, 0] with [1, 51, 14300] and returns false. A non-numeric part
	 * throws NumberFormatException.
	 */
	private boolean xpdaCompareVersion(String version1, String version2) {
	       
	       boolean ret = false;
	 
	       version1 = version1.substring(1, version1.length());
	       version2 = version2.substring(1, version2.length());

	       String[] number1Str = version1.split("[.]");
	       String[] number2Str = version2.split("[.]");
	       
	       // Both arrays take version2's part count, so extra parts in version1 are ignored:
	       // "V1.51.14300.7" against "V1.51.14300" compares as equal and returns true.
	       Integer [] number1 = new Integer[number2Str.length];
	       Integer [] number2 = new Integer[number2Str.length];
	       
	       for ( int i = 0; i < number2Str.length ; i++ ) {
	    	   if ( number1Str.length - 1 < i ) {
	    		   number1[i] = 0;
	    	   } else {
	    		   number1[i] = Integer.parseInt(number1Str[i]);
	    	   }
	           
	           System.out.println("number1 ::: " + number1[i]);
	       }
	       for ( int i = 0; i < number2Str.length ; i++ ) {
	    	   number2[i] = Integer.parseInt(number2Str[i]);
	           System.out.println("number2 ::: " + number2[i]);
	       }
	       //버전 값 비교
	       for(int position = 0; position < number2.length; position++){
	              if(number2[position] > number1[position]){
	                     return ret;
	              }
	              if(number1[position] > number2[position]){
	                     return true;
	              }
	       }

	       return true;
	}

	/**
	 * The status is stored under the lock before notify, so the woken waiter reads the value set
	 * for it. notify wakes one waiting thread.
	 */
	private void synchronizedObjectNotify(boolean status)
	{
		synchronized(PrintObject)
		{
			oPrinterInfo.setPrintStatus(status);
			isNotified = true;
			PrintObject.notify();
		}
	}
	
	/**
	 * Returns the status stored by the notifier. If interrupted, the exception is logged and it
	 * returns false.
	 */
	private boolean synchronizedObjectWait()
	{
		boolean result = false;
		synchronized(PrintObject)
		{		
			try
			{
				Log.d(TAG, "mPosPrinter.print(0) wait");
				while(!isNotified)
					PrintObject.wait();
				
				Log.d(TAG, "mPosPrinter.print(0) run");
				result = oPrinterInfo.isPrintStatus();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * isNotified is cleared before print() so that a notify left from an earlier flush cannot end
	 * this wait. A completion that arrives before wait() begins still ends it through the flag.
	 * The status starts false, so an interrupted wait returns false.
	 */
	private boolean printTextToCurCache()
	{
		oPrinterInfo.setPrintStatus(false);
		synchronized(PrintObject)
		{
			isNotified = false;
		}
		// 3. 캐시에 있는 내용 인쇄 시작
		mPosPrinter.print();
		
		return synchronizedObjectWait();
	}
	
	/**
	 * Queues the text, then counts the printed lines it will take by measuring each
	 * newline-separated segment in euc-kr bytes against the current column width. Example: a
	 * 50-byte segment at 42 columns counts 50/42 + 1 = 2. "abc\n" counts 2, because the empty
	 * segment after the newline adds one.
	 */
	private boolean addPrintLine( String text )
	{

		boolean result = false;
		mPosPrinter.addTextToCurCache(text);
		// 줄수를 카운트한다.
		int extra = text.indexOf("\n");
		if(extra == -1) extra = text.length();
		String oneLine;
		int count = 0;
		int size  = 0;
		
		// Each pass measures one segment, from just after the previous newline up to the next
		// newline or the end of the text. The loop ends once the last segment is measured. Text
		// with no newline is measured once at full length.
		int start = 0;
		while(extra >= 0)
		{
			oneLine = text.substring(start, extra);
			
			try {
				// euc-kr gives Hangul two bytes, matching its two-column width. If encoding fails,
				// size keeps the previous segment's value.
				size = oneLine.getBytes("euc-kr").length;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(size <= oPrinterInfo.getColPerLine())
			{
				count++;
			}
			else
			{
				count += (size / oPrinterInfo.getColPerLine())+1;
			}
			start = extra + 1;
			extra = text.indexOf("\n", start);
			if(extra == -1 && start <= text.length()) extra = text.length();
		}

		oPrinterInfo.SetPrintLineCnt(oPrinterInfo.GetPrintLineCnt() + count);
	
		Log.d(TAG,(oPrinterInfo.GetPrintLineCnt()+ " - " + text));		
		
		// At 40 counted lines the count resets and the thread blocks until the flush finishes; an
		// error reported by the printer makes the result false.
		if( PRINTER_MAX_LINE <= oPrinterInfo.GetPrintLineCnt() )
		{		
			oPrinterInfo.SetPrintLineCnt(0);
			
			result = printTextToCurCache();
		}
		else
		{
			result = true;
		}

	    return result;
	}
	
	/**
	 * Models other than XPDA-A get all the newlines in one print with default settings. XPDA-A
	 * queues one blank line each, stopping at the first failed flush.
	 */
	public boolean addNewLine(int line)
	{
		if(!checkBuildModel("XPDA-A"))
		{
			StringBuilder text = new StringBuilder();
			for(int i=0;i<line;i++)
				text.append("\n");
			
			// On these models the two-argument setter clears isTitle despite the true argument, so
			// the newlines print without double height.
			printerCharSetting(true, text.toString());
			printStart(text.toString(), false);
		}
		else
		{
			for(int i=0;i<line;i++)
			{			
				if(!addPrintLine(" ")) return false;
			}
		}
		return true;
	}
	
	/**
	 * Needs the "XPDA-A" printer. It adds one line to the count but never flushes by itself; the
	 * limit is checked on the next addPrintLine.
	 */
	public void addSpaceLine()
	{
	    mPosPrinter.addTextToCurCache(" ");		
	    oPrinterInfo.SetPrintLineCnt(oPrinterInfo.GetPrintLineCnt() + 1);
	    Log.d(TAG,(oPrinterInfo.GetPrintLineCnt()+ " -  "));
	}

	// 모델명 체크
	private boolean checkBuildModel(String model)
	{
		// An exact, case-sensitive comparison with Build.MODEL.
		if(Build.MODEL.equals(model))
			return true;
		else
			return false;
	}
	
	/**
	 * True from construction or feed until the next printerClear.
	 */
	public boolean isFeed() 
	{
		return isFeed;
	}
	
}
