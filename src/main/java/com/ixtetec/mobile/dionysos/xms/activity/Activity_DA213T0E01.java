/*
 * Edits a purchase request slip: a header (_entityPrchMaster, keyed by REQ_DT and REQ_NO) and its
 * item rows (_arrEntityPrchDetail), all stored on the server. onCreate builds the views and empty
 * state. onPostCreate checks rights, then either loads an existing slip through searchMaster, when
 * the TEMP_REQ_DT and TEMP_REQ_NO local variables are both set, or starts a blank slip dated
 * today; it also submits any stock list passed in the intent in one call. Dialog callbacks prepare
 * _entityPrchDetail and call save() or delete(), which fill _reqMgr and post the server reply to
 * _handler from a worker thread. The handler checks that every reply part has code "0000" before
 * it updates the list, the local variables and the totals; an error alert tagged ERROR_CLEAR
 * reloads the slip from the server.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputQty;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Item;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.entity.liqord.Entity_StockOut;
import com.ixtetec.mobile.dionysos.xms.entity.purchase.Entity_PrchDetail;
import com.ixtetec.mobile.dionysos.xms.entity.purchase.Entity_PrchDetailStockout;
import com.ixtetec.mobile.dionysos.xms.entity.purchase.Entity_PrchMaster;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da213t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class Activity_DA213T0E01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener{	

	/**
	 * _calREQ_DT shows the header date; _calDUE_REQ_DT shows the due date of the selected row, and
	 * new rows take their due date from its text.
	 */
	EditText _calREQ_DT, _calDUE_REQ_DT;
	ListView _listView;
	TextView _tvTOT_QTY;
	Button _btnADD_ITEM;
	
	Cd_WheelDate 	_cdDate;
	Cd_InputQty 	_cdInputQty;
	Cd_Item 		_cdItem;
	Cd_WheelCombo 	_cdCombo;
	
	/**
	 * Request builder, rebuilt before each server call. searchMaster and saveStockOrder hand their
	 * worker thread a final local copy, while save() and delete() read this field inside the
	 * worker thread at send time.
	 */
	BonaJsonManager _reqMgr;
	
	/**
	 * An empty REQ_NO is what save() takes to mean the slip does not yet exist on the server.
	 */
	Entity_PrchMaster _entityPrchMaster;
	/**
	 * The single row that setMgrMasterDetail copies into the request; callers set it, usually to a
	 * copy of the selected row, before save() or delete().
	 */
	Entity_PrchDetail _entityPrchDetail;
	
	/**
	 * Backs the list adapter; a row with REQ_SEQNO 0 exists only on the device until a save reply
	 * replaces it.
	 */
	ArrayList<Entity_PrchDetail> _arrEntityPrchDetail;
	/**
	 * Stock rows passed in through the intent extra orderStockList, and their conversion into
	 * detail rows for the da213t0e01_i03 call.
	 */
	ArrayList<Entity_StockOut> _arrEntityLiqOrdStock;
	ArrayList<Entity_PrchDetailStockout> _arrEntityPrchDetailStockout;
	
	ul_adapter_activity_da213t0e01_01 _adapter;
	
	BonaPrintUtil _printerUtil;
		
	/**
	 * Message codes for _handler; each server call puts one of these in msg.what so the handler
	 * knows how many reply parts to check and what to update.
	 */
	final int HANDLER_SEARCH_MASTER = 1;
	

	final int HANDLER_SAVE_ALL_NEW = 5;		// 신규전표 생성
	final int HANDLER_SAVE_NEW = 6;			// 신규상세품목 삽입
	final int HANDLER_SAVE_UPDATE = 7;		// 기존상세품목 업데이트
	final int HANDLER_SAVE_DELETE = 8;	    // 상세품목 삭제
	final int HANDLER_SAVE_ALL_DELETE = 9;	// 전표삭제	
	final int HANDLER_SAVE_STOCK_ORDER = 10;// 재고입력

	final int SAVE_FLAG_QTY = 101;			// 수량
	final int SAVE_FLAG_SUPP_AMT = 102;		// 공급가
	final int SAVE_FLAG_SUM_AMT = 104;		// 매입금액
	
	/**
	 * onDestroy clears the local extra variables and releases the printer only while this is
	 * false.
	 */
	boolean _isChainData = false;
	
	BonaFormAuth _formAuth = new BonaFormAuth();	 	
				
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// initLayout must run before onPostCreate, which writes to the views it binds.
		super.onCreate(savedInstanceState);
			
		// 레이아웃 로딩
		initLayout();
		// 변수 초기화
		iniVariables();		
						
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		
		// Runs after onCreate, so views and fields already exist here.
		super.onPostCreate(savedInstanceState);
				
		// 조회권한 체크
		if(!_formAuth.isSelectAuth(this)){
			
			// The EXIT_ACTIVITY tag makes onAlertDialog call finish() once the alert is answered.
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
			return;
		}
				
		// 다른 폼으로부터 넘어온 자료가 있으면
		String temRdDt = "";
		// An existing slip is loaded only when both variables are non-empty. Otherwise temRdDt
		// stays empty, and checkAuthPDAToday("") returns true, so a blank slip never gets the
		// today-only lock below.
		if(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_REQ_DT").equals("") == false &&
				BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_REQ_NO").equals("") == false){
		
			// Asynchronous; the views are filled when _handler receives HANDLER_SEARCH_MASTER.
			searchMaster(HANDLER_SEARCH_MASTER);
			temRdDt = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_REQ_DT");
			
		}else {
			setNewMaster();
			loadViewFromData();
		}
					
		// When system option A505 is "0", "2" or "Y", the header date field is disabled and
		// greyed, so the date cannot be changed from this screen.
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("0") ||
				BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("2")){

			_calREQ_DT.setEnabled(false);
			_calREQ_DT.setTextColor(Color.GRAY);
			
		}
		
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("Y")){
			_calREQ_DT.setEnabled(false);
			_calREQ_DT.setTextColor(Color.GRAY);
			
		} 
		
		try {

			// If IS_CLOSED is absent, or it isn't "Y" and IS_PDA_CLOSED is absent, equals throws
			// NullPointerException; the empty catch swallows it and the add button keeps its
			// normal listener.
			String isClose = getIntent().getStringExtra("IS_CLOSED"); 
			String isPdaClose = getIntent().getStringExtra("IS_PDA_CLOSED");
			
			if(isClose.equals("Y") || isPdaClose.equals("Y")){
				
				// 수정입력삭제 금지			
				View.OnClickListener listener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The listener rereads both extras at click time to choose which of the
						// two messages to show.
						if(getIntent().getStringExtra("IS_CLOSED").equals("Y") ){
		    				showAlert("마감된 자료입니다.");	    				    				
	    				
		    			} else {
		    				if(getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")){
		    					showAlert("PDA 마감된 자료입니다.");		    					
		    				}	
		    			}					
					}
					
				};
				
				// Replaces the activity as the button's listener, so checkAddItem and the item
				// picker are never reached from this button.
				_btnADD_ITEM.setOnClickListener(listener);
				setDisableView(_btnADD_ITEM);
								
			}else {
				
				// 오늘날짜가 아닌 경우
				if(checkAuthPDAToday(temRdDt) == false){
					
					// 수정입력삭제 금지			
					View.OnClickListener listener = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							showAlert("현재일만 등록/수정/삭제 가능합니다.");
						}
					};
					
					_btnADD_ITEM.setOnClickListener(listener);
					setDisableView(_btnADD_ITEM);
					
				}
				
			}
			
		} catch (Exception e) {
		}
		
		// Read after the lock checks. If the extra is present and non-empty, it is converted and
		// saved at once, whether or not an existing slip was also loaded above.
		_arrEntityLiqOrdStock = (ArrayList<Entity_StockOut>) getIntent().getSerializableExtra("orderStockList");
		
		if(_arrEntityLiqOrdStock != null && !_arrEntityLiqOrdStock.isEmpty()){
			
			convertStockToPrch();
			saveStockOrder();
		
		}
	}
	
	/**
	 * Created on the main thread, so server replies posted from worker threads are handled there.
	 * msg.obj is the String[] of reply parts from BonaFspNet.transaction; the number of parts
	 * differs for each service.
	 */
	Handler _handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			// progress dialog hide
			hideProgressDialog();
			
			String[] arrRespMsg;
			String errCd;
						
			switch(msg.what){
				
				// CLIENT MASTER Entity 조회			
				case HANDLER_SEARCH_MASTER:
					
					arrRespMsg = (String[])msg.obj;
					
					// 응답 메시지 체크 
					if(checkRespMsg(arrRespMsg) == false){
						
						return;
						
					}
					
					// 에러코드 파싱					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[0]);
					
					// "0000" is the success code; any other code is shown to the user as is.
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd);
						return;
					}
					
					try {
						// The first array carries the header rows and the second the item rows.
						ArrayList<Entity_PrchMaster> temList 
								= BonaStringUtil.getJasonToEntity(arrRespMsg[0], Entity_PrchMaster.class);
						
						// 다른 폼으로 부터 넘어온 자료없으면
						if(temList.size() == 0){
							
							// No header came back, so the stored keys match no slip. A new slip is
							// started, keeping TEMP_REQ_DT as its date when that is set.
							setLinkedNewMaster();
							
							loadViewFromData();
							
						}else {
						
							// Only the first header row is used; the item rows come from the
							// second reply part.
							_entityPrchMaster = temList.get(0);						
							_arrEntityPrchDetail = BonaStringUtil.getJasonToEntity(arrRespMsg[1], Entity_PrchDetail.class);
						
						}
						
					} catch (Exception e) {
						
						e.printStackTrace();
						showAlert("파싱 에러 ");
						return;
					}
															
					// Rebuilds the adapter so the list shows the newly parsed rows and the due
					// date of the first row.
					loadViewFromData();
					loadViewSumPanel();
					
				break;
				

				// Stock order reply has five parts, and all five must be "0000"; a failure alert
				// tagged ERROR_CLEAR reloads the slip from the server when dismissed.
				case HANDLER_SAVE_STOCK_ORDER:
					
					arrRespMsg = (String[])msg.obj;
					
					// 응답 메시지 체크 
					if(checkRespMsg(arrRespMsg) == false){
						
						return;
						
					}
					
					// 에러코드 파싱					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[0]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[1]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[2]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[3]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[4]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					// Row 0 of part 1 carries SER_NO, which becomes the new slip number.
					BonaJsonManager mgr2 = new BonaJsonManager(arrRespMsg[1]);
					mgr2.setRowPosition(0);
					
					_entityPrchMaster.setREQ_NO(mgr2.getRowAttributeToString("SER_NO"));
					// Storing the keys lets a later searchMaster, for example after ERROR_CLEAR,
					// reload this slip rather than start a blank one.
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "TEMP_REQ_DT", _entityPrchMaster.getREQ_DT());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "TEMP_REQ_NO", _entityPrchMaster.getREQ_NO());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "NEW_MASTER_INSERTED", "1");

					BonaJsonManager mgr3 = new BonaJsonManager(arrRespMsg[3]);
					
					// REQ_NO 조회용
					System.out.println("REQ_NO : "+_entityPrchMaster.getREQ_NO());				
					
					try {
						
						// Part 4 holds the saved item rows, which replace the whole local list.
						_arrEntityPrchDetail = BonaStringUtil.getJasonToEntity(arrRespMsg[4], Entity_PrchDetail.class);
						loadViewFromData();
						loadViewSumPanel();
										
						showToast("발주요청이 정상적으로 등록되었습니다.", false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// 신규전표 생성
				case HANDLER_SAVE_ALL_NEW:
					
					// A new slip reply has six parts. Part 1 gives the new slip number and part 5
					// the saved row with its server-assigned REQ_SEQNO.
					arrRespMsg = (String[])msg.obj;
					
					// 응답 메시지 체크 
					if(checkRespMsg(arrRespMsg) == false){
						
						// On a bad reply the slip is reloaded so the local list matches what the
						// server actually holds.
						searchMaster(HANDLER_SEARCH_MASTER);
						return;
					}
										
					// 에러코드 파싱
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[0]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[1]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[2]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[3]);
					
					if(errCd.equals("0000") == false ){				
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[4]);
					
					if(errCd.equals("0000") == false ){				
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[5]);
					
					if(errCd.equals("0000") == false ){				
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					BonaJsonManager mgr = new BonaJsonManager(arrRespMsg[1]);
					mgr.setRowPosition(0);
					
					// From here on save() takes the i02 or u01 path, because REQ_NO is no longer
					// empty.
					_entityPrchMaster.setREQ_NO(mgr.getRowAttributeToString("SER_NO"));
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "TEMP_REQ_DT", _entityPrchMaster.getREQ_DT());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "TEMP_REQ_NO", _entityPrchMaster.getREQ_NO());
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "NEW_MASTER_INSERTED", "1");

					BonaJsonManager mgr1 = new BonaJsonManager(arrRespMsg[3]);
					
					// REQ_NO 조회용
					System.out.println("REQ_NO : "+_entityPrchMaster.getREQ_NO());				
					

					try {
						
						// The saved row replaces the local row at the selected index, so the
						// selection must still point at the row that was sent. Example: a new row
						// at index 2 with REQ_SEQNO 0 is replaced by the server's copy; its
						// REQ_SEQNO is now non-zero, so the next change to it is sent as an
						// update.
						ArrayList<Entity_PrchDetail> temDetail = BonaStringUtil.getJasonToEntity(arrRespMsg[5], Entity_PrchDetail.class);
						
						// REQ_SEQNO 설정						
						_arrEntityPrchDetail.set(_adapter.getSelectedRow(), temDetail.get(0));
						System.out.println("REQ_SEQNO : " + _arrEntityPrchDetail.get(_adapter.getSelectedRow()).getREQ_SEQNO());
						_adapter.notifyDataSetChanged();
						
						loadViewSumPanel();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
										
				break;
								
				// 신규상세품목 삽입
				case HANDLER_SAVE_NEW:
					
					// Inserting a row into an existing slip returns four parts; part 3 holds the
					// saved row.
					arrRespMsg = (String[])msg.obj;
					
					// 응답 메시지 체크 
					if(checkRespMsg(arrRespMsg) == false){
						
						searchMaster(HANDLER_SEARCH_MASTER);
						return;
					}
					
					// 에러코드 파싱
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[0]);					
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[1]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[2]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
										
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[3]);
					
					if(errCd.equals("0000") == false ){				
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "NEW_MASTER_INSERTED", "1");
										
					try {
						
						// Written back by the selected index, as in the new-slip case.
						ArrayList<Entity_PrchDetail> temDetail = BonaStringUtil.getJasonToEntity(arrRespMsg[3], Entity_PrchDetail.class);
						
						// REQ_SEQNO 설정						
						_arrEntityPrchDetail.set(_adapter.getSelectedRow(), temDetail.get(0));
						System.out.println("REQ_SEQNO : " + _arrEntityPrchDetail.get(_adapter.getSelectedRow()).getREQ_SEQNO());
						_adapter.notifyDataSetChanged();
						
						loadViewSumPanel();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
										
				break;
				
				// 기존상세품목 업데이트
				case HANDLER_SAVE_UPDATE:
					
					// An update returns three parts; part 2 holds the updated row, which replaces
					// the local row at the selected index.
					arrRespMsg = (String[])msg.obj;
					
					// 응답 메시지 체크 
					if(checkRespMsg(arrRespMsg) == false){
						
						searchMaster(HANDLER_SEARCH_MASTER);
						return;
					}
					// 에러코드 파싱
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[0]);					
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[1]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
										
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[2]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					try {
						
						ArrayList<Entity_PrchDetail> temDetail = BonaStringUtil.getJasonToEntity(arrRespMsg[2], Entity_PrchDetail.class);
						
						// REQ_SEQNO 설정						
						_arrEntityPrchDetail.set(_adapter.getSelectedRow(), temDetail.get(0));
						System.out.println("REQ_SEQNO : " + _arrEntityPrchDetail.get(_adapter.getSelectedRow()).getREQ_SEQNO());
						_adapter.notifyDataSetChanged();
						
						loadViewSumPanel();
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				break;
				
				// 상세품목 삭제
				case HANDLER_SAVE_DELETE:
					
					// Deleting one row returns two parts.
					arrRespMsg = (String[])msg.obj;
					
					// 응답 메시지 체크 
					if(checkRespMsg(arrRespMsg) == false){
						
						searchMaster(HANDLER_SEARCH_MASTER);
						return;
					}
					// 에러코드 파싱
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[0]);					
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[1]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					// The selected row is removed and the one before it is selected; deleting row
					// 0 sets the selection to -1.
					int selectedRow = _adapter.getSelectedRow();
					
					// 삭제품목 Remove
					_arrEntityPrchDetail.remove(selectedRow);
					
					// 이전 Row 선택
					_adapter.setSelecteRow(selectedRow - 1);
					
					loadViewSumPanel();
					
				break;
				
				// 전표삭제
				case HANDLER_SAVE_ALL_DELETE:
					
					// Deleting the whole slip returns three parts; delete() chooses this path when
					// only one saved row remained.
					arrRespMsg = (String[])msg.obj;
					
					// 응답 메시지 체크 
					if(checkRespMsg(arrRespMsg) == false){
						
						searchMaster(HANDLER_SEARCH_MASTER);
						return;
					}
					// 에러코드 파싱
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[0]);					
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[1]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					errCd = BonaStringUtil.getErrorFromJson(arrRespMsg[2]);
					
					if(errCd.equals("0000") == false ){
						
						showAlert(errCd, "ERROR_CLEAR");
						return;
					}
					
					int deletedRow = _adapter.getSelectedRow();
					
					// 삭제품목 Remove
					_arrEntityPrchDetail.remove(deletedRow);
					
					// Clearing REQ_NO and TEMP_REQ_NO makes the next save create a new slip
					// through da213t0e01_i01; TEMP_REQ_DT is kept.
					_entityPrchMaster.setREQ_NO("");
					BonaLocalDBUtil.simpleSetVariable(Activity_DA213T0E01.this, "TEMP_REQ_NO", "");
					
					// 이전 Row 선택
					_adapter.setSelecteRow(deletedRow - 1);
					
					loadViewSumPanel();
					
				break;
			}
		}
	};
	
	/* Activity 공통 메소드		
	 *   
	 */
	public void initLayout(){
		
		// Also called from onConfigurationChanged. It binds fresh view objects and sets this
		// activity as their listener again.
		setContentView(R.layout.activity_da213t0e01);
		_calREQ_DT = (EditText) findViewById(R.id.cal_da213t0e01_REQ_DT);
		_calDUE_REQ_DT = (EditText) findViewById(R.id.cal_da213t0e01_DUE_REQ_DT);
		_listView = (ListView) findViewById(R.id.lv_da213t0e01);
		_tvTOT_QTY = (TextView) findViewById(R.id.tv_da213t0e01_TOT_QTY);
		_btnADD_ITEM = (Button) findViewById(R.id.btn_da213t0e01_ADD_ITEM);
		
		_calREQ_DT.setOnClickListener(this);
		_calDUE_REQ_DT.setOnClickListener(this);
		_btnADD_ITEM.setOnClickListener(this);
				
		_listView.setOnItemClickListener(this);
		
	}
	
	private void iniVariables(){
		
		_entityPrchMaster = new Entity_PrchMaster();
		_entityPrchDetail = new Entity_PrchDetail();
		_arrEntityPrchDetail = new ArrayList<Entity_PrchDetail>();
		_arrEntityLiqOrdStock = new ArrayList<Entity_StockOut>();
		_arrEntityPrchDetailStockout = new ArrayList<Entity_PrchDetailStockout>();
		// The printer helper is given _handler, so any messages it posts arrive in the same
		// switch.
		_printerUtil = new BonaPrintUtil(this, _handler);
		
	}
	
	/**
	 * Unlike setLinkedNewMaster, this also discards the stock lists.
	 */
	private void setNewMaster(){
		
		_entityPrchMaster = new Entity_PrchMaster();
		_entityPrchDetail = new Entity_PrchDetail();
		_arrEntityPrchDetail = new ArrayList<Entity_PrchDetail>();
		_arrEntityLiqOrdStock = new ArrayList<Entity_StockOut>();
		_arrEntityPrchDetailStockout = new ArrayList<Entity_PrchDetailStockout>();
		
		
		// The slip date is the first eight characters of BonaDateUtil.getDate(), the same form
		// checkAuthPDAToday compares against.
		_entityPrchMaster.setREQ_DT(BonaDateUtil.getDate().substring(0, 8));
		// New rows copy their due date from this field in onItemDialogReturn, so it starts as
		// today.
		_calDUE_REQ_DT.setText(BonaDateUtil.stringToFormatDate(BonaDateUtil.getDate().substring(0, 8)));
		
	}
	
	/**
	 * Used when the stored keys found no slip. The stock lists are left as they are, and the
	 * stored date is kept when present.
	 */
	private void setLinkedNewMaster(){
		
		_entityPrchMaster = new Entity_PrchMaster();
		_entityPrchDetail = new Entity_PrchDetail();
		_arrEntityPrchDetail = new ArrayList<Entity_PrchDetail>();
		
		if(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_REQ_DT").equals("")){
			
			_entityPrchMaster.setREQ_DT(BonaDateUtil.getDate().substring(0, 8));
			
		}else {
			
			_entityPrchMaster.setREQ_DT(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_REQ_DT"));
		}
		
	}

	private void loadViewFromData(){
		
		// Master		
		_calREQ_DT.setText(BonaDateUtil.stringToFormatDate(_entityPrchMaster.getREQ_DT()));
		
		try {
			
			// With no rows, get(0) throws and the due date field keeps its current text.
			_calDUE_REQ_DT.setText(BonaDateUtil.stringToFormatDate(_arrEntityPrchDetail.get(0).getDUE_REQ_DT()));
			
		} catch (IndexOutOfBoundsException e) {
			// ignore
		}
											
		String itemPrice = BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10");
			
		// A new adapter is built on every call, so the selection does not carry over.
		_adapter = new ul_adapter_activity_da213t0e01_01(this, _arrEntityPrchDetail, itemPrice);
		_listView.setAdapter(_adapter);
						
		// The selection is reset to the intent's SELECTED_ROW_POS, or 0 when absent, not to the
		// row selected before.
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));			
		
	}
	
	private void convertStockToPrch(){
		
		// Cleared first, so a repeated call does not duplicate rows; each stock row yields exactly
		// one detail row.
		_arrEntityPrchDetailStockout.clear();
		
		Iterator<Entity_StockOut> iter = _arrEntityLiqOrdStock.iterator();
		
		while (iter.hasNext()) {
			Entity_StockOut stockOut = iter.next();
			_arrEntityPrchDetailStockout.add(new Entity_PrchDetailStockout(stockOut));
		}
		
	}
	
	private void loadViewSumPanel(){
				
		// Example: rows with (box 2, bottle 3) and (box 1, bottle 0) give "3BOX  / 3EA", with two
		// spaces before the slash because both pieces add one.
		int totBoxQty = 0;
		int totBotlQty = 0;
		
		for(int i=0; i<_arrEntityPrchDetail.size(); i++){
			
			totBoxQty += _arrEntityPrchDetail.get(i).getBOX_QTY();
			totBotlQty += _arrEntityPrchDetail.get(i).getBOTL_QTY();
		}
		
		_tvTOT_QTY.setText(totBoxQty + "BOX " + " / " + totBotlQty + "EA");
										
	}
	
	// 당일 PDA만 운영하는 경우 입력및 수정 가능 여부를 리턴함
	private boolean checkAuthPDAToday(String reqDtYMD){

		// Example with A505 = "2": a date equal to today's first eight characters returns true,
		// and any other non-empty date returns false. With any other A505 value, or an empty date,
		// it returns true.
		boolean result = true;
		
		if(reqDtYMD.equals("")){
			return result;
		}
				
		if(BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("2")){
			
			if(reqDtYMD.equals(BonaDateUtil.getDate().substring(0, 8)) == false){				
				result = false;				
			}
			
		}
				
		return result;
	}
	
	/**
	 * what is passed through to msg.what, so the caller chooses which handler case takes the
	 * reply.
	 */
	private void searchMaster(int what){

		// progress dialog show
		showProgressDialog("디오니소스 서버 조회중...");
		
		_reqMgr = new BonaJsonManager();
		// The worker thread uses this final copy, so a later rebuild of _reqMgr on the UI thread
		// does not change the request in flight.
		final BonaJsonManager reqMgr = _reqMgr;
		
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
						
		new Thread(new Runnable() {			
			@Override
			public void run() {				
				try {
					
					// The keys are read from local storage when the thread runs, so values stored
					// by a save reply just before are picked up.
					reqMgr.setHeaderAttribute("REQ_DT", BonaLocalDBUtil.simpleSelectVariable(Activity_DA213T0E01.this, "TEMP_REQ_DT"));
					reqMgr.setHeaderAttribute("REQ_NO", BonaLocalDBUtil.simpleSelectVariable(Activity_DA213T0E01.this, "TEMP_REQ_NO"));
								
					Message temMsg = new Message();
					temMsg.what = what;					
					temMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps" ,"da213t0e01_s01", reqMgr.getJSONString());
					_handler.sendMessage(temMsg);				
					
				} catch (UnsupportedEncodingException e) {
					
					// On an encoding failure no message is sent, so the handler never runs for
					// this call; the progress dialog is closed from here instead.
					hideProgressDialog();
					e.printStackTrace();					
				}				
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {

		// Double Click Check
		if(multiClickCheck() == false){
			return;
		}
		
		switch (v.getId()) {
		
			case R.id.btn_da213t0e01_ADD_ITEM:
				
				if(checkAddItem() == false){
					return;
				}			
				
				// The chosen item comes back through onItemDialogReturn.
				_cdItem = new Cd_Item(this, "");
				_cdItem.show();				
				
			break;
			
			case R.id.cal_da213t0e01_DUE_REQ_DT:
				
				if(checkDetailModify() == false){
					return;
				}
								
				// Opens the picker on the selected row's due date; the result comes back through
				// onDateDialogReturn tagged "DUE_REQ_DT", which saves at once.
				_cdDate = new Cd_WheelDate(this, _arrEntityPrchDetail.get(_adapter.getSelectedRow()).getDUE_REQ_DT(), "DUE_REQ_DT");
				_cdDate.show();
			
			break;
			
			case R.id.cal_da213t0e01_REQ_DT:
				
				if(checkMasterModify() == false){
					return;
				}
								
				// Reached only while the list is empty, because checkMasterModify refuses once any
				// row exists.
				_cdDate = new Cd_WheelDate(this, _entityPrchMaster.getREQ_DT(), "REQ_DT");
				_cdDate.show();
			
			break;
		}
		
	}	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				
		// Double Click Check
		if(multiClickCheck() == false){
			return;
		}			
			
		_adapter.setSelecteRow(position);
		// This is the list's own object, not a copy.
		_entityPrchDetail = _arrEntityPrchDetail.get(position);
		
		_calDUE_REQ_DT.setText(BonaDateUtil.stringToFormatDate(_entityPrchDetail.getDUE_REQ_DT()));
		
	}
	
	private boolean checkAddItem(){
		
		// 추가권한검사
		if(_formAuth.isAddAuth(this) == false){
			
			showToast("추가권한이 없습니다.");
			return false;
		}
		
		return true;
		
	}
	
	
	/**
	 * The header date may change only while no row exists; after that every row is sent under the
	 * current header.
	 */
	private boolean checkMasterModify(){
		
		if(_formAuth.isUpdateAuth(this) == false){
			
			showToast("수정권한이 없습니다.");
			return false;
		}
		
		if(_arrEntityPrchDetail.size() > 0){
			Toast.makeText(this, "이미 입력된 전표는 수정할 수 없습니다.", Toast.LENGTH_LONG).show();
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * Assumes the adapter's selected index is valid in _arrEntityPrchDetail.
	 */
	private boolean checkDetailModify(){
		
		if(_formAuth.isUpdateAuth(this) == false){
			
			showToast("수정권한이 없습니다.");
			return false;
		}
		
		if(_arrEntityPrchDetail.size() == 0){
			Toast.makeText(this, "수정할 품목이 없습니다.", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		if(_arrEntityPrchDetail.get(_adapter.getSelectedRow()).getREQ_CLO_YN().equals("Y")){
			Toast.makeText(this, "마감된 품목은 수정할 수 없습니다.", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		return true;
		
	}
	
	/**
	 * The request is built on the UI thread before the worker starts.
	 */
	private void save(){
		// progress dialog show
		showProgressDialog("잠시 기다려 주십시오...");
		setMgrMasterDetail();
		new Thread(new Runnable() {			
			@Override
			public void run() {				
				try {
					
					Message temMsg = new Message();
					String tranServs;
					
					// 전표번호 공란 신규전표 생성                        
					if(_entityPrchMaster.getREQ_NO().equals("")){
						
						temMsg.what = HANDLER_SAVE_ALL_NEW;
						tranServs = "da213t0e01_i01";
						
					}
					// 신규상세품목 : 전표번호 채번 상태 SEQ 0
					else if( _entityPrchMaster.getREQ_NO().equals("") == false  && _arrEntityPrchDetail.get(_adapter.getSelectedRow()).getREQ_SEQNO() == 0){					
												
						temMsg.what = HANDLER_SAVE_NEW;
						tranServs = "da213t0e01_i02";
					
					}
					// 기존상세품목 업데이트 : 전표번호 부여 & 상세번호 부여
					else if( _entityPrchMaster.getREQ_NO().equals("") == false  && _arrEntityPrchDetail.get(_adapter.getSelectedRow()).getREQ_SEQNO() != 0){
					
						temMsg.what = HANDLER_SAVE_UPDATE;
						tranServs = "da213t0e01_u01";
					
					}else {
						return;
					}
								
					temMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps" ,tranServs, _reqMgr.getJSONString());
					_handler.sendMessage(temMsg);				
					
				} catch (Exception e) {
					
					hideProgressDialog();
					e.printStackTrace();					
				}				
			}
		}).start();
	}
	
	private void saveStockOrder(){
		// progress dialog show
		showProgressDialog("잠시 기다려 주십시오...");
		// Header only; the stock rows are added to the request inside the worker thread.
		setMgrMasterStock();
		final BonaJsonManager reqMgr = _reqMgr;
		new Thread(new Runnable() {			
			@Override
			public void run() {				
				try {
					
					Message temMsg = new Message();
					
					// Fills reqMgr from the converted stock rows before its JSON is sent.
					BonaStringUtil.getJasonString(_arrEntityPrchDetailStockout, reqMgr);

					temMsg.what = HANDLER_SAVE_STOCK_ORDER;		
					temMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps" ,"da213t0e01_i03", reqMgr.getJSONString());					
					_handler.sendMessage(temMsg);				
					
				} catch (Exception e) {
					
					hideProgressDialog();
					e.printStackTrace();					
				}				
			}
		}).start();
	}
	
	private void delete(){
		// progress dialog show
		showProgressDialog("잠시 기다려 주십시오...");
		// The request carries _entityPrchDetail, which the caller has set to the row being
		// deleted.
		setMgrMasterDetail();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					Message temMsg = new Message();
					String tranServs;
					
					// 전표번호 부여용 오브젝트가 1개이면
					int noSeqCount = 0;
					
					// Counts rows already on the server (non-zero REQ_SEQNO) and stops at two,
					// since only "exactly one" matters. Example: [3, 0] gives 1, so d01 deletes
					// the whole slip; [3, 5] gives 2, so d02 deletes one row.
					for (int i = 0; i < _arrEntityPrchDetail.size(); i++) {
						
						if(_arrEntityPrchDetail.get(i).getREQ_SEQNO() != 0){
							noSeqCount += 1;
						}
						
						// 카운트가 1개 초과이면 루프 종료
						if(noSeqCount > 1){
							break;
						}
					}
					
					if(noSeqCount == 1){
						
						temMsg.what = HANDLER_SAVE_ALL_DELETE;
						tranServs = "da213t0e01_d01";
						
					}else {
						
						temMsg.what = HANDLER_SAVE_DELETE;
						tranServs = "da213t0e01_d02";
					}

					
					temMsg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps" ,tranServs, _reqMgr.getJSONString());					
					_handler.sendMessage(temMsg);
				} catch (Exception e) {
					
					hideProgressDialog();
					e.printStackTrace();	
				}
				
				
			}
		}).start();
	}
	
	private void setMgrMasterDetail(){
		
		// A fresh builder each call, so no rows from an earlier request remain.
		_reqMgr = new BonaJsonManager();
		
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		// The SAL_CHRG_CD value comes from the first row of the local table.
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
		
		_reqMgr.setHeaderAttribute("REQ_DT", _entityPrchMaster.getREQ_DT());
		_reqMgr.setHeaderAttribute("REQ_NO", _entityPrchMaster.getREQ_NO());
		
		System.out.println("SAL_CHRG_CD : " + _reqMgr.getHeaderAttribute("SAL_CHRG_CD"));
									
		// Exactly one row is sent, built from _entityPrchDetail; PRCH_LEND_FG is sent under the
		// name SAL_LEND_FG.
		_reqMgr.addRow();
		
		_reqMgr.setRowAttribute("REQ_SEQNO", _entityPrchDetail.getREQ_SEQNO());
		_reqMgr.setRowAttribute("SAL_LEND_FG", _entityPrchDetail.getPRCH_LEND_FG());		
		_reqMgr.setRowAttribute("ITM_CD", _entityPrchDetail.getITM_CD());
		_reqMgr.setRowAttribute("UZ_FG", _entityPrchDetail.getUZ_FG());
		_reqMgr.setRowAttribute("BOX_QTY", _entityPrchDetail.getBOX_QTY());
		_reqMgr.setRowAttribute("BOTL_QTY", _entityPrchDetail.getBOTL_QTY());
		
		_reqMgr.setRowAttribute("DUE_REQ_DT", _entityPrchDetail.getDUE_REQ_DT());
		
	}
	
	private void setMgrMasterStock(){
		
		// Sends no REQ_NO; the slip number comes back in the i03 reply.
		_reqMgr = new BonaJsonManager();
		
		_reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1"));
		
		_reqMgr.setHeaderAttribute("REQ_DT", _entityPrchMaster.getREQ_DT());
		
		System.out.println("SAL_CHRG_CD : " + _reqMgr.getHeaderAttribute("SAL_CHRG_CD"));
									
	}
	
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) {
		
		if(tag.equals("DETAIL_DELETE")){
			
			if(which == DialogInterface.BUTTON_POSITIVE){
				
				// 삭제권한검사
				if(_formAuth.isDeleteAuth(this) == false){				
					showToast("삭제권한이 없습니다.");				
					return;
				}
								
				// ERP 전표번호 없는 신규항목일때
				if(_arrEntityPrchDetail.get(_adapter.getSelectedRow()).getREQ_SEQNO() == 0){
					
					_arrEntityPrchDetail.remove(_adapter.getSelectedRow());
					_adapter.setSelecteRow(_adapter.getSelectedRow());
					
					return;
				}				
												
				// Deletes the row in _entityPrchDetail on the server; the handler then removes the
				// selected row.
				delete();
			}
			
		}else if(tag.equals("EXIT_FORM")){
			
			
			
		}else if(tag.equals("ERROR_CLEAR")){
			
			// Reloads the slip so any local state left by the failed call is replaced with the
			// server's copy.
			searchMaster(HANDLER_SEARCH_MASTER);
			
		}else if(tag.equals("EXIT_ACTIVITY")){

			finish();
			
		}
		
		// The base handler runs after every tag, including DETAIL_DELETE and EXIT_ACTIVITY.
		super.onAlertDialog(dialog, which, tag);
	}

	@Override
	public void onDialogReturn(String selVal, String selDesc) {
		
	}

	@Override
	public void onDateDialogReturn(String selVal, String selDesc, String callerTag) {
		
		
		if(callerTag.equals("REQ_DT")){
			
			// A header date change is only kept locally; it is sent with the next row saved.
			_entityPrchMaster.setREQ_DT(selVal);
			_calREQ_DT.setText(selDesc);
						
		}else if(callerTag.equals("DUE_REQ_DT")){
			
			// A copy is edited and sent, and the list row changes only when the server reply
			// replaces it, so a failed save leaves the list untouched.
			_entityPrchDetail = new Entity_PrchDetail(_arrEntityPrchDetail.get(_adapter.getSelectedRow()));			
			_entityPrchDetail.setDUE_REQ_DT(selVal);
			_calDUE_REQ_DT.setText(selDesc);
			save();			
		}
		
	}

	@Override
	public void onComboDialogReturn(String mainCode, String mainName, String subCode, String subName) {
		
	}

	@Override
	public void onQuantityCdDialogReturn(String mainCode, String mainName, int boxQty, int botlQty, String caller) {
		
		// A copy of the selected row, as for the due date; the list is updated from the save
		// reply.
		_entityPrchDetail = new Entity_PrchDetail(_arrEntityPrchDetail.get(_adapter.getSelectedRow()));
				
		// Example: box 0 and bottle 5 is saved; box 0 and bottle 0 asks whether to delete the row
		// instead.
		if(boxQty != 0 || botlQty !=0){
			
			_entityPrchDetail.setBOX_QTY(boxQty);
			_entityPrchDetail.setBOTL_QTY(botlQty);
			
			save();
			
		}else {
			
			showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE");
		}
		
	}

	@Override
	public void onItemDialogReturn(String mainCode, String mainName, String basic,
			String uzFg, String uzFgNm, String ut, String utNm,
			int obtin, int extraInt, String extra1, String extra2, String extra3, String extra4, String extra5, String extra6) {

		// New rows have REQ_SEQNO 0, so they exist only locally until a save reply replaces them.
		Entity_PrchDetail temDetail = new Entity_PrchDetail();		
		temDetail.setPRCH_LEND_FG("0");
		temDetail.setITM_CD(mainCode);
		temDetail.setITM_NM(mainName);
		temDetail.setSTND(basic);		
		temDetail.setUZ_FG(uzFg);
		temDetail.setUZ_FG_NM(uzFgNm);
		temDetail.setUT(ut);
		temDetail.setUT_NM(utNm);
		temDetail.setOBTIN_QTY(obtin);
		// The due date text is stored with its dashes removed.
		temDetail.setDUE_REQ_DT(_calDUE_REQ_DT.getText().toString().replace("-", ""));
		
		_arrEntityPrchDetail.add(temDetail);
		
		// Selects the new last row and opens the quantity dialog for it straight away.
		_adapter.setSelecteRow(_arrEntityPrchDetail.size()-1);
		onListViewItemClick("MOD_QTY", _arrEntityPrchDetail.size()-1, "");
		
	}

	@Override
	public void onListViewItemClick(String pEvent, Object position, String tag) {
		
		// Double Click Check
		if(multiClickCheck() == false){
			return;
		}

		// position may come as an Integer or a String; its text is parsed either way.
		int iPosition = Integer.parseInt(position.toString());
			
		// The row is selected before the checks, so it stays selected even when one of them
		// refuses.
		_adapter.setSelecteRow(iPosition);
			
		try {

			// A missing IS_CLOSED, or a missing IS_PDA_CLOSED when IS_CLOSED is not "Y", throws
			// NullPointerException; the catch below then skips the rest of these checks, including
			// the today check.
			if(getIntent().getStringExtra("IS_CLOSED").equals("Y") ){
				
				showAlert("마감된 자료입니다.");
				return;
				
			} else {
					
				if(getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")){
					showAlert("PDA 마감된 자료입니다.");
					return;
				}						
			}
				
			// 오늘날짜가 아닌 경우
			if(checkAuthPDAToday(_entityPrchMaster.getREQ_DT()) == false){
				
				showAlert("현재일만 등록/수정/삭제 가능합니다.");
				return;
				
			}
					
		} catch (NullPointerException e) {
			// ignore
		}
			
		if(pEvent.equals("DELETE")){
			
			// 삭제권한검사
			if(_formAuth.isDeleteAuth(this) == false){
				
				showToast("삭제권한이 없습니다.");
				return;
			}
						
			// 수량이 0 이거나 신규항목인 경우
			if((_arrEntityPrchDetail.get(iPosition).getBOX_QTY() == 0 && _arrEntityPrchDetail.get(iPosition).getBOTL_QTY() == 0)
					|| _arrEntityPrchDetail.get(iPosition).getREQ_SEQNO() == 0){
				
        		_arrEntityPrchDetail.remove(iPosition);
        		_adapter.setSelecteRow(iPosition-1);
        		
        		loadViewSumPanel();
        		        		
        		return;
        	}
			
			// Holds the list's own object; the delete itself runs from onAlertDialog once the user
			// confirms DETAIL_DELETE.
			_entityPrchDetail = _arrEntityPrchDetail.get(_adapter.getSelectedRow());
			showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE");			
		
		} else if(pEvent.equals("MOD_QTY")) {

			if(_arrEntityPrchDetail.get(iPosition).getBOX_QTY() == 0){
				_arrEntityPrchDetail.get(iPosition).getBOTL_QTY();
			}
			
			// Besides the rights and empty checks, this refuses rows whose REQ_CLO_YN is "Y".
			if(checkDetailModify() == false){
				return;
			}
			
			// 최소단위명
			String ut_nm = "ETC";
			
			// The label stays "ETC" unless UT is "10" or OBTIN_QTY is not 1. Example: UT "11" with
			// OBTIN_QTY 12 gives "BOX", but UT "11" with OBTIN_QTY 1 gives "ETC".
			if(_arrEntityPrchDetail.get(iPosition).getUT().equals("10") || _arrEntityPrchDetail.get(iPosition).getOBTIN_QTY() != 1){				
				
				if(_arrEntityPrchDetail.get(iPosition).getUT().equals("10")){
					ut_nm = "EA";
				} else if(_arrEntityPrchDetail.get(iPosition).getUT().equals("11")){
					ut_nm = "BOX";
				}				
			}			
											
			// Opens with the row's current quantities; the result comes back through
			// onQuantityCdDialogReturn.
			_cdInputQty = new Cd_InputQty(this, _arrEntityPrchDetail.get(iPosition).getBOX_QTY()
					, _arrEntityPrchDetail.get(iPosition).getBOTL_QTY(), ut_nm, "");
			_cdInputQty.show();
		}
							
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only landscape and portrait trigger the rebuild; the views are rebound and refilled from
		// the data already held, without a server call.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			
			initLayout();		
			
			loadViewFromData();
			loadViewSumPanel();
			
		}
	}	
	
	@Override
	protected void onDestroy() {
		
		// Local extra variables, such as the TEMP_REQ keys, are cleared here, so a later opening
		// of this screen starts a blank slip unless new values are stored first.
		if(_isChainData == false){
			
			BonaLocalDBUtil.simpleClearExtraVariable(this);
			
			if(_printerUtil != null){
				_printerUtil.printerDestory();
			}
		
		}
		
		super.onDestroy();
	}

	@Override
	public void onCustomDialogDismiss() {
		
	}

	@Override
	public void onCommCdDialogReturn(String mainCode, String mainName, String subCode, String subName) {
		
	}
	
}
