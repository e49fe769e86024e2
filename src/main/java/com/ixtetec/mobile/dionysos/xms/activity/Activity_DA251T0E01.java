/*
 * Runs a sales-slip entry screen: a master header (date, customer, sales charge, slip type) with
 * detail lines that are edited one at a time. On start it either loads an existing slip from the
 * server, keyed by the TEMP_ variable pair found in the local DB, or builds a new master in
 * memory. Every line edit is sent to the server at once from a worker thread through save or
 * delete. The reply comes back as a Message to _handler, which swaps the returned row into
 * _arrEntitySaleDetail, redraws the detail and total panels and may re-query the credit limit.
 * Nearly every action works on the adapter's selected row, and _reqMgr holds whichever request was
 * built last.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputNumber;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_InputQty;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_Item;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_LendItem;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_SaleCust;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleCheck;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.report.printHeaderFooter;
import com.ixtetec.mobile.dionysos.xms.report.printSale;
import com.ixtetec.mobile.dionysos.xms.uc.uc_EditText_NumberComma;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0e01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaNumberUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaPrintUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * One activity acts as its own click, list-item and dialog-callback listener, so onClick and the
 * on...DialogReturn overrides are the entry points for every user action.
 */
public class Activity_DA251T0E01 extends Activity_Base 
								  implements View.OnClickListener, 
								  			 AdapterView.OnItemClickListener
{
	/**
	 * Message codes shared by the worker threads and _handler. Codes 1 to 3 also tell searchMaster
	 * which TEMP_ date and number pair to send.
	 */
	final int 			 HANDLER_SEARCH_MASTER_FROM_SALE 		= 1;
	final int 			 HANDLER_SEARCH_MASTER_FROM_RETRV 		= 2;
	final int 			 HANDLER_SEARCH_MASTER_FROM_SLIP		= 3;
	final int 			 HANDLER_SEARCH_DETAIL_FAV_ITEM 		= 4;
	final int 			 HANDLER_SAVE_ALL_NEW 					= 5; 
	final int 			 HANDLER_SAVE_NEW 						= 6;              
	final int 			 HANDLER_SAVE_UPDATE 					= 7;            
	final int 			 HANDLER_SAVE_DELETE 					= 8;            
	final int 			 HANDLER_SAVE_ALL_DELETE 				= 9; 
	final int 			 HANDLER_ERROR_OCCOR 					= 10;
	final int 			 HANDLER_ERROR_OCCOR_PROC 				= 11;
	final int 			 HANDLER_SEARCH_SAL_NO 					= 12;
	final int 			 HANDLER_SEARCH_CRDT_LMT_CHK 			= 13;
	/**
	 * Passed to save and mapped to the FLAG header text in setMgrMasterDetail; any other value,
	 * such as the 0 that delete passes, becomes an empty FLAG.
	 */
	final int 			 SAVE_FLAG_QTY 							= 101;
	final int 			 SAVE_FLAG_SUPP_AMT						= 102;
	final int 			 SAVE_FLAG_SUM_AMT						= 104;
	
	
	/**
	 * Amount fields for the selected detail row, filled by loadViewFromDetailData and zeroed when
	 * nothing is selected.
	 */
	uc_EditText_NumberComma 	_uedtSUPP_AMT;
	uc_EditText_NumberComma 	_uedtVAT_AMT;
	uc_EditText_NumberComma 	_uedtBOX_GRNT_AMT;
	uc_EditText_NumberComma 	_uedtBOTL_GRNT_AMT;
	uc_EditText_NumberComma 	_uedtSUM_AMT;
	uc_EditText_NumberComma 	_uedtTOT_AMT;
	
	/**
	 * Master header fields. They open pickers only while checkMasterModify allows it.
	 */
	EditText					_calSAL_DT;
	EditText					_cboCUST_CD;
	EditText					_cboSAL_CHRG_CD;
	EditText					_cboSAL_TYP;	
	TextView					_edtUZ_FG;
	
	Button						_btnADD_FAV;
	Button						_btnADD_ITEM;
	Button						_btnADD_LEND_ITEM;
	Button						_btnPRINT;
	Button						_btnREFRESH;
	ImageView					_btn_NEXT;
	ImageView					_btn_PREV;
	
	/**
	 * Slip totals over all rows, written by loadViewSumPanel.
	 */
	TextView 					_tvTOT_AMT;
	TextView					_tvTOT_QTY;
	
	/**
	 * loadViewFromData builds a new adapter around _arrEntitySaleDetail each time it runs. The
	 * adapter's selected row is the index that save, delete and the number dialogs act on.
	 */
	ListView					_listView;
	ul_adapter_activity_da251t0e01_01	_adapter;
	
	/**
	 * _entitySaleMaster.SAL_NO stays empty until the server assigns one; save checks for that to
	 * choose the create-all service. _entitySaleDetail is the row that setMgrMasterDetail sends.
	 */
	Entity_SaleMaster			_entitySaleMaster;
	Entity_SaleDetail			_entitySaleDetail;
	Entity_SaleCheck			_entitySaleCheck;
	/**
	 * The same list object is handed to the adapter, so changes to it appear once the adapter is
	 * notified or rebuilt.
	 */
	ArrayList< Entity_SaleDetail > _arrEntitySaleDetail;
	
	/**
	 * Picker data read from local code tables once in iniVariables.
	 */
	ArrayList< Entity_Combo >   _arrEntityComboSalChrgCd;
	ArrayList< Entity_Combo >   _arrEntityComboSalTyp;
	ArrayList< Entity_Combo >   _arrEntityComboUzFg;
	
	
	Cd_WheelCombo 				_cdCombo;
	Cd_WheelDate 				_cdDate;
	Cd_InputNumber 				_cdInputNumber;
	Cd_Item 					_cdItem;
	Cd_LendItem 				_cdLendItem;
	Cd_SaleCust 				_cdSaleCust;
	Cd_InputQty					_cdInputQty;
	
	/**
	 * _isChainData is set before this screen hands over to another slip screen, so that onDestroy
	 * keeps the TEMP_ variables and the printer. _isNewMasterData makes setMgrMasterDetail pick
	 * WH_CD through setMgrWH_CD.
	 */
	boolean 					_isChainData = false;
	boolean 					_isNewMasterData = false;
	/**
	 * Listener that refuses edits on a closed slip or one dated other than today; null otherwise.
	 */
	View.OnClickListener		_refusalListener;
	
	/**
	 * Built in iniVariables with _handler and the print button. goPrint drives it, and onDestroy
	 * releases it.
	 */
	BonaPrintUtil				_printerUtil;
	
	BonaFormAuth 				_formAuth = new BonaFormAuth();
	/**
	 * The handler reads the FLAG header of this object after an update, so it must still hold the
	 * request that save built.
	 */
	BonaJsonManager 			_reqMgr;
	
	/* 여신정보 관련 변수 */
	private String  			CRDT_LMT_FG = "0";
	/**
	 * Credit values are kept as strings and parsed with Double.parseDouble in
	 * onQuantityCdDialogReturn. HANDLER_SEARCH_CRDT_LMT_CHK overwrites them. A100 is read once in
	 * iniVariables, and "1" or "2" turns every credit check on.
	 */
	private String  			CRDT_LMT_AMT = "0.0";
	private String  			PRE_BAL = "0.0";
	private String  			CRDT_CHK = "N";
	private Double  			amt	= 0.0;
	private String  			A100 = "";
	
	/**
	 * initLayout must run before iniVariables, because the printer helper built there takes
	 * _btnPRINT.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		initLayout();
		iniVariables();
	}
	
	/**
	 * Checks view permission, then picks how to load the slip, then locks the date field and edit
	 * controls according to system options and the closed flags in the intent.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		
		// The EXIT_ACTIVITY tag makes onAlertDialog finish the screen once the alert is answered.
		if( !_formAuth.isSelectAuth(this) )
		{
			showAlert( "조회권한이 없습니다.", "EXIT_ACTIVITY", false );
			return;
		}
		
		String searchDt = "";
		
		// The TEMP_ pairs are tried in order (sale, then retrieval, then slip), and the first pair
		// with both values set wins. Its date becomes searchDt for checkAuthPDAToday.
		if( !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT").equals("") 
		 && !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_NO").equals("") )
		{
			searchMaster(HANDLER_SEARCH_MASTER_FROM_SALE);
			searchDt = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT");
		}
		else if( !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT").equals("") 
				 && !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO").equals("") )
		{
			searchMaster(HANDLER_SEARCH_MASTER_FROM_RETRV);
			searchDt = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT");
		}
		else if( !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT").equals("") 
				 && !BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO").equals("") )
		{
			searchMaster(HANDLER_SEARCH_MASTER_FROM_SLIP);
			searchDt = BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT"); 
		}
		else
		{
			// Only the new-slip path needs system option A502 to be "Y"; loading an existing slip
			// skips this check.
			if ( !BonaLocalDBUtil.simpleSelectSystemOption(this , "A502").equals("Y") )
			{
				showAlert( "매출전표에 대한 접근권한이 없습니다.", "EXIT_ACTIVITY" );
				return;
			}
			
			setNewMaster();
			loadViewFromData();
		}
		
		// A505 values "0", "2" and "Y" all lock the slip date; the two blocks below share the same
		// effect.
		if( BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("0") 
	    || BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("2")  )
		{
			_calSAL_DT.setEnabled(false);
			_calSAL_DT.setTextColor( Color.GRAY );
		}
		
        if( BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("Y") )
        { 
            _calSAL_DT.setEnabled(false); 
            _calSAL_DT.setTextColor( Color.GRAY ); 
        }
		
		// getStringExtra returns null when an extra is missing, and calling equals on it throws.
		// The empty catch then skips the rest of this block, including the prev/next setup.
		try 
		{
			String isClosed = getIntent().getStringExtra("IS_CLOSED") ;
			String isPdaClosed = getIntent().getStringExtra("IS_PDA_CLOSED"); 
			
			// On a closed slip the refusal listener replaces this activity as click listener on
			// the amount fields and add buttons. List row actions check the same extras again in
			// onListViewItemClick.
			if( isClosed.equals("Y") || isPdaClosed.equals("Y") )
			{
				View.OnClickListener clickListener = new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{						
						// The extras are read again on each click. IS_CLOSED takes priority, so
						// the PDA message shows only when the slip is not closed.
						if( getIntent().getStringExtra("IS_CLOSED").equals("Y") )
						{ 
							showAlert("마감된 자료입니다.");
							return; 
						}
						if( getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y") ) 
						{ 
							showAlert("PDA 마감된 자료입니다.");
						}
					}
				};
				// Kept so onConfigurationChanged can hang it back on the views that initLayout
				// rebinds to this activity.
				_refusalListener = clickListener;
				
				_uedtSUPP_AMT.setOnClickListener(clickListener);
				_uedtVAT_AMT.setOnClickListener(clickListener);
				_uedtBOX_GRNT_AMT.setOnClickListener(clickListener);
				_uedtBOTL_GRNT_AMT.setOnClickListener(clickListener);
				_uedtSUM_AMT.setOnClickListener(clickListener);
				_uedtTOT_AMT.setOnClickListener(clickListener);
				_edtUZ_FG.setOnClickListener(clickListener);
				_btnADD_FAV.setOnClickListener(clickListener);
				_btnADD_ITEM.setOnClickListener(clickListener);
				_btnADD_LEND_ITEM.setOnClickListener(clickListener);
				
				setDisableView(_btnADD_FAV);
				setDisableView(_btnADD_ITEM);
				setDisableView(_btnADD_LEND_ITEM);
			}
			else
			{
				// An open slip is still locked when checkAuthPDAToday fails, which happens only
				// when A505 is "2" and searchDt is not today.
				if( !checkAuthPDAToday(searchDt) )
				{
					View.OnClickListener clickListener = new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							showAlert("현재일만 등록/수정/삭제 가능합니다.");
						}
					};
					_refusalListener = clickListener;
					
					_uedtSUPP_AMT.setOnClickListener(clickListener);
					_uedtVAT_AMT.setOnClickListener(clickListener);
					_uedtBOX_GRNT_AMT.setOnClickListener(clickListener);
					_uedtBOTL_GRNT_AMT.setOnClickListener(clickListener);
					_uedtSUM_AMT.setOnClickListener(clickListener);
					_uedtTOT_AMT.setOnClickListener(clickListener);
					_edtUZ_FG.setOnClickListener(clickListener);
					_btnADD_FAV.setOnClickListener(clickListener);
					_btnADD_ITEM.setOnClickListener(clickListener);
					_btnADD_LEND_ITEM.setOnClickListener(clickListener);					
					
					setDisableView(_btnADD_FAV);
					setDisableView(_btnADD_ITEM);
					setDisableView(_btnADD_LEND_ITEM);
				}
			}
			
			// A SAL_TYP extra of "11" disables both navigation arrows, and a missing one enables
			// them. Any other value leaves them as the layout set them.
			if(getIntent().getStringExtra("SAL_TYP") != null) {
				if(getIntent().getStringExtra("SAL_TYP").equals("11")) {
					setDisableView(_btn_PREV);
					setDisableView(_btn_NEXT);
				}
			}
			else {
				setEnableView(_btn_PREV);
				setEnableView(_btn_NEXT);
			}
			
		} catch (Exception e) 
		{
		}
	}

	/**
	 * Handles all server replies on the thread that created the activity. msg.obj is the String[]
	 * returned by BonaFspNet.transaction, and the progress dialog is hidden before any branch so
	 * every reply closes it.
	 */
	Handler _handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			hideProgressDialog();
			
			switch(msg.what)
			{
			// Reads the first row of respMsg[0] into the credit fields that
			// onQuantityCdDialogReturn checks.
			case HANDLER_SEARCH_CRDT_LMT_CHK: // 13
			{
				hideProgressDialog();
				String[] respMsg = (String[])msg.obj;
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if (!errorCd.equals("0000"))
				{
					showAlert(errorCd);
					return;
				}

				BonaJsonManager mgrData = new BonaJsonManager(respMsg[0]);
				mgrData.setRowPosition(0);

				CRDT_LMT_FG = mgrData.getRowAttributeToString("CRDT_LMT_FG");
				CRDT_LMT_AMT = mgrData.getRowAttributeToString("CRDT_LMT_AMT");
				PRE_BAL = mgrData.getRowAttributeToString("PRE_BAL");
				CRDT_CHK = mgrData.getRowAttributeToString("CHK");

				errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if (!errorCd.equals("0000"))
				{
					showAlert(errorCd, "ERROR_CLEAR");
					return;
				}

				break;
			}
			// HANDLER_ERROR_OCCOR shares this branch because searchMaster with that code reloads
			// the slip already saved under SAL_NO. respMsg[0] holds the master and respMsg[1] its
			// detail rows.
			case HANDLER_SEARCH_MASTER_FROM_SALE: // 1
			case HANDLER_SEARCH_MASTER_FROM_RETRV: // 2
			case HANDLER_SEARCH_MASTER_FROM_SLIP: // 3
			case HANDLER_ERROR_OCCOR: // 10
			{
				String[] respMsg = (String[]) msg.obj;
				
				if( !checkRespMsg(respMsg) ) 
				{
					return;
				}
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd );
					return;
				}
				
				try 
				{
					ArrayList< Entity_SaleMaster > arrEntitySaleMaster = BonaStringUtil.getJasonToEntity(respMsg[0], Entity_SaleMaster.class) ;
					
					// No master found: a new master is built from the TEMP_ variables with an
					// empty line list. loadViewFromData then runs a second time below.
					if( arrEntitySaleMaster.size() == 0 )
					{
						setLinkedNewMaster();
						loadViewFromData();
					}
					else
					{
						// Replacing the list is enough, because loadViewFromData below wraps the
						// new list in a fresh adapter.
						_entitySaleMaster = arrEntitySaleMaster.get(0);
						_arrEntitySaleDetail =  BonaStringUtil.getJasonToEntity(respMsg[1], Entity_SaleDetail.class) ;
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}
				
				loadViewFromData();				
				loadViewSumPanel();
				
				// After every load or change, the credit data is fetched again when A100 is "1" or
				// "2", so later quantity checks use fresh balances.
				if( A100.equals("1") || A100.equals("2") )
				{
					getCrdtLmtChk();
				}

			}
			break;
			// Reply of da251t0e01_s06. A SAL_NO other than "N" means a slip already exists for
			// this customer and date. With option CHECK_SALE set to "1", the user may reopen it
			// instead.
			case HANDLER_SEARCH_SAL_NO: // 12
			{
				String[] respMsg = (String[]) msg.obj;
				
				if( !checkRespMsg(respMsg) ) 
				{
					return;
				}
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd );
					return;
				}
				
				try 
				{
					BonaJsonManager mgr = new  BonaJsonManager(respMsg[0]);
					mgr.setRowPosition(0);
					
					ArrayList < Entity_SaleCheck > arrEntitySaleCheck = BonaStringUtil.getJasonToEntity(respMsg[0], Entity_SaleCheck.class) ;
					_entitySaleCheck = arrEntitySaleCheck.get(0) ;
					
					if(!_entitySaleCheck.getSAL_NO().equals("N") && BonaLocalDBUtil.simpleSelectOption(Activity_DA251T0E01.this, "CHECK_SALE").equals("1")) {
						AlertDialog.Builder alert_confirm = new AlertDialog.Builder(new ContextThemeWrapper(Activity_DA251T0E01.this, android.R.style.Theme_DeviceDefault_Light));
						alert_confirm.setMessage("기존에 등록된 전표 번호가 있습니다.\n수정 하시겠습니까?").setPositiveButton("예",
								new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										// setExtraVariableData writes the TEMP_ variables of the
										// found slip into the local DB, and the new instance reads
										// them in onPostCreate to take the matching search path.
										Intent intent = new Intent(Activity_DA251T0E01.this, Activity_DA251T0E01.class);
										setExtraVariableData(intent);
										// Set before finish so that onDestroy of this instance
										// does not clear the TEMP_ variables the new one needs.
										_isChainData = true;
										finish();
										startActivity(intent);
										overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
									}
								}).setNegativeButton("아니오",
										new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which)
											{
												return; 
											}
										});
						AlertDialog alert = alert_confirm.create();
						alert.setCanceledOnTouchOutside(false);
						alert.show();
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					showAlert("파싱 에러 ");
					return;
				}

			}
			break;
			// Favourite items from da251t0e01_s05 are appended to the current lines. btnChange
			// swaps the favourites button for refresh, so refreshList can later drop the rows
			// still left at zero quantity.
			case HANDLER_SEARCH_DETAIL_FAV_ITEM: // 4
			{
				try 
				{
					String[] respMsg = (String[]) msg.obj;
					
					String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
					if( !errorCd.equals("0000") )
					{
						showAlert(errorCd);
						return;
					}

					ArrayList< Entity_SaleDetail > arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(respMsg[0], Entity_SaleDetail.class) ;
					
					// An empty reply shows an alert and leaves the list and buttons unchanged.
					if( arrEntitySaleDetail.size() == 0 )
					{
						showAlert("주요상품이 없거나 최초 거래입니다.");
						return; 
					}
					
					btnChange(true);
					
					for( int i = 0 ; i < arrEntitySaleDetail.size() ; i++ )
					{
						_arrEntitySaleDetail.add( arrEntitySaleDetail.get(i) );
					}
					
					_adapter.notifyDataSetChanged();
					
					if( _arrEntitySaleDetail.size() != 0 ) { 
						// Selects the first row through onItemClick. The null view and parent are
						// never read there.
						onItemClick( null, null, 0, 0 );
					}
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				break;
			}
			// Reply of da251t0e01_i01, which created the master and its first line. All six
			// response parts must report "0000". The first failure alerts with ERROR_CLEAR, and
			// answering that alert reloads the saved slip through searchMaster.
			case HANDLER_SAVE_ALL_NEW: // 5
			{
				String[] respMsg = (String[]) msg.obj;
				
				// When the response is unusable, the reload runs at once instead of waiting for an
				// alert.
				if( !checkRespMsg(respMsg) ) 
				{
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[1]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[2]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[3]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[4]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}

				errorCd = BonaStringUtil.getErrorFromJson(respMsg[5]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}

				
				BonaJsonManager mgr = new BonaJsonManager(respMsg[1]);
				mgr.setRowPosition(0);
				
				// The server's new slip number arrives as SER_NO in the first row of respMsg[1].
				// Every later save on this slip then takes the i02 or u01 path in save.
				_entitySaleMaster.setSAL_NO( mgr.getRowAttributeToString("SER_NO") );
				
				// The master is stored in the TEMP_ variables so a chained screen, or a new
				// instance of this one, reopens this slip through the sale search path.
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SAL_DT", _entitySaleMaster.getSAL_DT());
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SAL_NO", _entitySaleMaster.getSAL_NO());
				
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_CUST_CD", _entitySaleMaster.getCUST_CD());
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_CUST_NM", _entitySaleMaster.getCUST_NM());
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_CUST_STAT", _entitySaleMaster.getCUST_STAT());
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN", _entitySaleMaster.getRETRV_RCPT_AUTO_REFLCT_YN());
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SAL_CHRG_CD", _entitySaleMaster.getSAL_CHRG_CD());
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SAL_CHRG_NM", _entitySaleMaster.getSAL_CHRG_NM());
				
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "NEW_MASTER_INSERTED", "1" );
				
				mgr = new BonaJsonManager(respMsg[3]);
				
				System.out.println( "SAL_NO : " + _entitySaleMaster.getSAL_NO() );
				
				try
				{
					// The saved row from respMsg[5] replaces the selected row, bringing the
					// server's SAL_SEQNO with it. A nonzero SAL_SEQNO makes the next save on this
					// row an update.
					ArrayList<Entity_SaleDetail> arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(respMsg[5], Entity_SaleDetail.class);
					_arrEntitySaleDetail.set( _adapter.getSelectedRow(), arrEntitySaleDetail.get(0) );
					
					System.out.println( "SAL_SEQNO : " + _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSAL_SEQNO() );

					_adapter.notifyDataSetChanged();
					loadViewFromDetailData();
					loadViewSumPanel();
					
					if ( A100.equals("1") || A100.equals("2") )
					{
						getCrdtLmtChk();
					}
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
			break;
			// Reply of da251t0e01_i02, which added a line to an existing slip. Four parts are
			// checked, and respMsg[3] carries the saved row.
			case HANDLER_SAVE_NEW: // 6
			{
				String[] respMsg = (String[]) msg.obj;
				
				if( !checkRespMsg(respMsg) ) 
				{
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[1]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[2]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[3]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "NEW_MASTER_INSERTED", "1" );
				
				try
				{
					ArrayList<Entity_SaleDetail> arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(respMsg[3], Entity_SaleDetail.class);
					_arrEntitySaleDetail.set( _adapter.getSelectedRow(), arrEntitySaleDetail.get(0) );
					
					System.out.println( "SAL_SEQNO : " + _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSAL_SEQNO() );

					_adapter.notifyDataSetChanged();
					loadViewFromDetailData();
					loadViewSumPanel();
					
					if ( A100.equals("1") || A100.equals("2") )
					{
						getCrdtLmtChk();
					}
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
				
			}
			break;
			// Reply of da251t0e01_u01. Three parts are checked, and respMsg[2] carries the updated
			// row.
			case HANDLER_SAVE_UPDATE: // 7
			{
				String[] respMsg = (String[]) msg.obj;
				
				if( !checkRespMsg(respMsg) ) 
				{
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[1]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[2]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}

				try
				{
					ArrayList<Entity_SaleDetail> arrEntitySaleDetail = BonaStringUtil.getJasonToEntity(respMsg[2], Entity_SaleDetail.class);
					_arrEntitySaleDetail.set( _adapter.getSelectedRow(), arrEntitySaleDetail.get(0) );
					
					System.out.println( "SAL_SEQNO : " + _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSAL_SEQNO() );

					_adapter.notifyDataSetChanged();
					
					// After an amount edit the row is checked again: if PRCH_PRMC_AMT is greater
					// than the returned SUPP_AMT, a warning is shown. The saved values stay as
					// they are.
					if ( _reqMgr.getHeaderAttributeToString("FLAG").equals("SUPP_AMT")
							|| _reqMgr.getHeaderAttributeToString("FLAG").equals("SUM_AMT") ) 
					{
						if( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getPRCH_PRMC_AMT() 
					      > _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSUPP_AMT() ) 
						{
							showAlert( "(*확인 요망*)\n입력된 매출단가가 매입단가보다\n작습니다." );
						}
					}

					loadViewFromDetailData();
					loadViewSumPanel();
					
					if ( A100.equals("1") || A100.equals("2") )
					{
						getCrdtLmtChk();
					}
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
			}
			break;
			// Reply of da251t0e01_d02, which removed one line while other saved lines remain.
			case HANDLER_SAVE_DELETE: // 8
			{
				String[] respMsg = (String[]) msg.obj;
				
				if( !checkRespMsg(respMsg) ) 
				{
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[1]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				/* 데이터 재 로드 */
				int selectedRow = _adapter.getSelectedRow();
				// Selection moves back one row. Deleting row 0 leaves -1, which
				// loadViewFromDetailData treats as no selection and shows zeros.
				_arrEntitySaleDetail.remove(selectedRow);
				_adapter.setSelecteRow( selectedRow - 1 );
				
				/* 화면 재 로드 */
				loadViewFromDetailData();
				loadViewSumPanel();
				
				if ( A100.equals("1") || A100.equals("2") )
				{
					getCrdtLmtChk();
				}
			}
			break;				
			// Reply of da251t0e01_d01, sent when the deleted line was the only saved one. The
			// master is gone as well.
			case HANDLER_SAVE_ALL_DELETE: // 9 전표 삭제
			{
				String[] respMsg = (String[]) msg.obj;
				
				if( !checkRespMsg(respMsg) ) 
				{
					searchMaster(HANDLER_ERROR_OCCOR);
					return;
				}
				
				String errorCd = BonaStringUtil.getErrorFromJson(respMsg[0]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[1]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				errorCd = BonaStringUtil.getErrorFromJson(respMsg[2]);
				if( !errorCd.equals("0000") )
				{
					showAlert( errorCd, "ERROR_CLEAR" );
					return;
				}
				
				/* 데이터 재 로드 */
				int selectedRow = _adapter.getSelectedRow();
				_arrEntitySaleDetail.remove( selectedRow );
				
				// Clearing SAL_NO, both in memory and in TEMP_SAL_NO, makes the next save create a
				// new slip through i01.
				_entitySaleMaster.setSAL_NO("");
				BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SAL_NO", "");
				_adapter.setSelecteRow( selectedRow - 1 );
				
				/* 화면 재 로드 */
				loadViewFromDetailData();
				loadViewSumPanel();
				
				if ( A100.equals("1") || A100.equals("2") )
				{
					getCrdtLmtChk();
				}
			}
			break;				
			// Sent by searchMaster when an error reload finds no SAL_NO. Nothing exists on the
			// server to reload, so the unsaved lines are dropped.
			case HANDLER_ERROR_OCCOR_PROC: // 11
			{
				_arrEntitySaleDetail.clear();
				_adapter.notifyDataSetChanged();
				hideProgressDialog();
			}
			break;
			}
		};
	};
		
	/**
	 * Inflates the layout and binds every view to this activity as click listener.
	 * onConfigurationChanged calls it too, which is why the refusal listener and date lock have to
	 * be applied again there.
	 */
	public void initLayout() 
	{
		setContentView(R.layout.activity_da251t0e01);
		
		_btn_NEXT = (ImageView)findViewById(R.id.btn_da251t0e01_NEXT);
		_btn_PREV = (ImageView)findViewById(R.id.btn_da251t0e01_PREV);

		_calSAL_DT = (EditText)findViewById(R.id.cal_da251t0e01_SAL_DT);
		_cboCUST_CD = (EditText)findViewById(R.id.cbo_da251t0e01_CUST_CD);
		_cboSAL_CHRG_CD = (EditText)findViewById(R.id.cbo_da251t0e01_SAL_CHRG_CD);
		_cboSAL_TYP = (EditText)findViewById(R.id.cbo_da251t0e01_SAL_TYP);
		
		_listView = (ListView)findViewById(R.id.lv_da251t0e01);
		_uedtSUPP_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da251t0e01_SUPP_AMT);
		_uedtVAT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da251t0e01_VAT_AMT);
		_uedtBOX_GRNT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da251t0e01_BOX_GRNT_AMT);
		_uedtBOTL_GRNT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da251t0e01_BOTL_GRNT_AMT);
		_uedtSUM_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da251t0e01_SUM_AMT);
		_uedtTOT_AMT = (uc_EditText_NumberComma)findViewById(R.id.uedt_da251t0e01_TOT_AMT);
		_edtUZ_FG = (TextView)findViewById(R.id.edt_da251t0e01_UZ_FG);
		
		_tvTOT_AMT = (TextView)findViewById(R.id.tv_da251t0e01_TOT_AMT);
		_tvTOT_QTY = (TextView)findViewById(R.id.tv_da251t0e01_TOT_QTY);
		
		_btnADD_FAV = (Button)findViewById(R.id.btn_da251t0e01_ADD_FAV);
		_btnADD_ITEM = (Button)findViewById(R.id.btn_da251t0e01_ADD_ITEM);
		_btnADD_LEND_ITEM = (Button)findViewById(R.id.btn_da251t0e01_ADD_LEND_ITEM);
		_btnPRINT = (Button)findViewById(R.id.btn_da251t0e01_PRINT);
		_btnREFRESH = (Button)findViewById(R.id.btn_da251t0e01_REFRESH);
		
		_btn_NEXT.setOnClickListener(this);
		_btn_PREV.setOnClickListener(this);

		_calSAL_DT.setOnClickListener(this);
		_cboCUST_CD.setOnClickListener(this);
		_cboSAL_CHRG_CD.setOnClickListener(this);
		_cboSAL_TYP.setOnClickListener(this);
		_uedtSUPP_AMT.setOnClickListener(this);
		_uedtVAT_AMT.setOnClickListener(this);
		_uedtBOX_GRNT_AMT.setOnClickListener(this);
		_uedtBOTL_GRNT_AMT.setOnClickListener(this);
		_uedtSUM_AMT.setOnClickListener(this);
		_uedtTOT_AMT.setOnClickListener(this);
		_edtUZ_FG.setOnClickListener(this);
		_btnADD_FAV.setOnClickListener(this);
		_btnADD_ITEM.setOnClickListener(this);
		_btnADD_LEND_ITEM.setOnClickListener(this);		
		_btnPRINT.setOnClickListener(this);
		_btnREFRESH.setOnClickListener(this);
		
		_listView.setOnItemClickListener(this);
	}
	
	/**
	 * Creates empty entities and loads picker lists from local code tables. It also reads A100,
	 * which gates every credit-limit step in this screen.
	 */
	private void iniVariables()
	{
		_entitySaleMaster = new Entity_SaleMaster();
		_entitySaleDetail = new Entity_SaleDetail();
		_entitySaleCheck  = new Entity_SaleCheck();
		_arrEntitySaleDetail = new ArrayList< Entity_SaleDetail >();
		
		Dal_SalChrgCd dalSalChrgCd = new Dal_SalChrgCd();
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData( dalSalChrgCd.selectAll(this) , "SAL_CHRG_CD" , "SAL_CHRG_NM" );
		
		Dal_CommCd dalCommCd = new Dal_CommCd();

		_arrEntityComboSalTyp = new ArrayList< Entity_Combo >();
		_arrEntityComboSalTyp = BonaCommUtil.getWheelComboData( dalCommCd.select(this, "AMC002") , "SUB_CD" , "SUB_NM" );
		
		_arrEntityComboUzFg = BonaCommUtil.getWheelComboData( dalCommCd.select(this, "ABS007") , "SUB_CD" , "SUB_NM" );
		
		_printerUtil = new BonaPrintUtil( this, _handler, _btnPRINT );
		
		A100 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A100");
		
	}

	/**
	 * Builds a fresh master dated with the first eight characters of BonaDateUtil.getDate(),
	 * SAL_TYP "10", and the customer and sales charge taken from the intent extras.
	 */
	private void setNewMaster()
	{
		_entitySaleMaster = new Entity_SaleMaster();
		_entitySaleDetail = new Entity_SaleDetail();
		_arrEntitySaleDetail = new ArrayList< Entity_SaleDetail >();

		_isNewMasterData = true;
		_entitySaleMaster.setSAL_DT( BonaDateUtil.getDate().substring(0, 8) );
		_entitySaleMaster.setSAL_TYP("10");
		_entitySaleMaster.setSAL_TYP_NM("매출");
		
		String _custCd = getIntent().getStringExtra("CUST_CD");
		String _custNm = getIntent().getStringExtra("CUST_NM");
		String _custStat = getIntent().getStringExtra("CUST_STAT");
		String _salChrgCd = getIntent().getStringExtra("SAL_CHRG_CD");
		String _salChrgNm = getIntent().getStringExtra("SAL_CHRG_NM");
		
		// A missing customer becomes an empty string so the later equals("") checks work. A
		// missing sales charge falls back to the row with ROWID 1 in the local charge table.
		if( _custCd == null ) {
			_custCd = "";
		}
		if( _custNm == null ) {
			_custNm = "";
		}
		if( _custStat == null ) {
			_custStat = "";
		}
		if( _salChrgCd == null ) {
			_salChrgCd = BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		}
		if( _salChrgNm == null ) {
			_salChrgNm = BonaLocalDBUtil.simpleSelectOne(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1");
		}		
		
		_entitySaleMaster.setCUST_CD( _custCd );
		_entitySaleMaster.setCUST_NM( _custNm );
		_entitySaleMaster.setCUST_STAT( _custStat );
		
		_entitySaleMaster.setSAL_CHRG_CD( _salChrgCd );
		_entitySaleMaster.setSAL_CHRG_NM( _salChrgNm );
		
		// Car and warehouse codes come from the sales charge row, with names looked up by code.
		// Values are quoted through quoteSql before being placed in the SQL.
		if( _entitySaleMaster.getSAL_CHRG_CD() != null
		 && !_entitySaleMaster.getSAL_CHRG_CD().equals("") )
		{
			_entitySaleMaster.setCAR_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + quoteSql(_entitySaleMaster.getSAL_CHRG_CD()) + " ") );
			_entitySaleMaster.setCAR_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getCAR_CD()) + " ") );
			_entitySaleMaster.setWH_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + quoteSql(_entitySaleMaster.getSAL_CHRG_CD()) + " ") );
			_entitySaleMaster.setWH_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getWH_CD()) + " ") );
		}
		else
		{
			_entitySaleMaster.setCAR_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") );
			_entitySaleMaster.setCAR_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getCAR_CD()) + " ") );
			_entitySaleMaster.setWH_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") );
			_entitySaleMaster.setWH_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getWH_CD()) + " ") );
		}

		_entitySaleMaster.setMGR_WH_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_MGR_WH_CD")); 
		
		// Without a customer the customer picker opens at once, and onSaleCustDialogReturn takes
		// the choice. With a customer, favourites are added automatically when AUTO_ADD_FAV_ITEM
		// is "1".
		if( _entitySaleMaster.getCUST_CD().equals("") ) 
		{
			_cdSaleCust = new Cd_SaleCust(this, "SALE");
			_cdSaleCust.show();
		}
		else 
		{
			if( BonaLocalDBUtil.simpleSelectOption(this, "AUTO_ADD_FAV_ITEM").equals("1") )
			{
				// This goes through onClick, so multiClickCheck and checkAddItem still apply.
				onClick( findViewById(R.id.btn_da251t0e01_ADD_FAV) );
			}
		}
	}
	
	/**
	 * Used when a search returns no master. It rebuilds the header from the TEMP_ variables, and
	 * the date falls back to today when TEMP_SAL_DT is empty.
	 */
	private void setLinkedNewMaster()
	{
		_entitySaleMaster = new Entity_SaleMaster();
		_entitySaleDetail = new Entity_SaleDetail();
		_arrEntitySaleDetail = new ArrayList< Entity_SaleDetail >();
		
		_isNewMasterData = true;
		
		if( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT").equals("") )
		{
			_entitySaleMaster.setSAL_DT( BonaDateUtil.getDate().substring(0, 8)  );
		}
		else
		{
			_entitySaleMaster.setSAL_DT( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_DT") );
		}

		_entitySaleMaster.setSAL_TYP("10");
		_entitySaleMaster.setSAL_TYP_NM("매출");
		
		_entitySaleMaster.setCUST_CD( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_CD") );
		_entitySaleMaster.setCUST_NM( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_NM") );
		_entitySaleMaster.setCUST_STAT( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_CUST_STAT") );
		_entitySaleMaster.setRETRV_RCPT_AUTO_REFLCT_YN( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN") );
		_entitySaleMaster.setSAL_CHRG_CD( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_CD") );
		_entitySaleMaster.setSAL_CHRG_NM( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SAL_CHRG_NM") );
		
		if( _entitySaleMaster.getSAL_CHRG_CD() != null
		 && !_entitySaleMaster.getSAL_CHRG_CD().equals("") )
		{
			_entitySaleMaster.setCAR_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + quoteSql(_entitySaleMaster.getSAL_CHRG_CD()) + " ") );
			_entitySaleMaster.setCAR_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getCAR_CD()) + " ") );
			_entitySaleMaster.setWH_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + quoteSql(_entitySaleMaster.getSAL_CHRG_CD()) + " ") );
			_entitySaleMaster.setWH_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getWH_CD()) + " ") );
		}
		else
		{
			_entitySaleMaster.setCAR_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") );
			_entitySaleMaster.setCAR_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getCAR_CD()) + " ") );
			_entitySaleMaster.setWH_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1") );
			_entitySaleMaster.setWH_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getWH_CD()) + " ") );
		}
		
		_entitySaleMaster.setMGR_WH_CD(BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_MGR_WH_CD")); 

		
		if( BonaLocalDBUtil.simpleSelectOption(this, "AUTO_ADD_FAV_ITEM").equals("1") )
		{
			onClick( findViewById(R.id.btn_da251t0e01_ADD_FAV) );
		}
	}
	
	/**
	 * Copies the header into its fields and builds a new adapter using the DA251T0R01_10 option.
	 * When the customer status allows, it restores the selected row and detail panel.
	 */
	private void loadViewFromData()
	{
		System.out.println("_entitySaleMaster.getSAL_DT() : " + _entitySaleMaster.getSAL_DT() );
		System.out.println("_entitySaleMaster.getCUST_NM() : " + _entitySaleMaster.getCUST_NM() );
		System.out.println("_entitySaleMaster.getSAL_CHRG_NM() : " + _entitySaleMaster.getSAL_CHRG_NM() );
		System.out.println("_entitySaleMaster.getSAL_TYP_NM() : " + _entitySaleMaster.getSAL_TYP_NM() );

		_calSAL_DT.setText( BonaDateUtil.stringToFormatDate(_entitySaleMaster.getSAL_DT()) );
		_cboCUST_CD.setText( _entitySaleMaster.getCUST_NM() );
		_cboSAL_CHRG_CD.setText( _entitySaleMaster.getSAL_CHRG_NM() );
		_cboSAL_TYP.setText( _entitySaleMaster.getSAL_TYP_NM() );
		
		Log.d("STAT CHECK", _entitySaleMaster.getCUST_STAT());
		
		String autoReflectOpt = BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_10");
		
		_adapter = new ul_adapter_activity_da251t0e01_01(this, _arrEntitySaleDetail, autoReflectOpt );
		_listView.setAdapter(_adapter);
		
		// A customer whose status is set and is not "1" is cleared. The method then returns before
		// the row selection and detail panel are loaded.
		if(!_entitySaleMaster.getCUST_STAT().equals("") 
		&& !_entitySaleMaster.getCUST_STAT().equals("1")) {
			setInit();
			showToast("정상 거래처가 아닙니다.");
			return;
		}
		
		// The row comes from the SELECTED_ROW_POS extra, defaulting to 0. On an empty list
		// loadViewFromDetailData still shows zeros.
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0) );
		
		loadViewFromDetailData();
	}
	
	/**
	 * Shows the selected row's amounts. A negative selection or an empty list shows zeros and a
	 * blank UZ_FG. Example: after deleting row 0 the selection is -1, so every field reads "0".
	 */
	private void loadViewFromDetailData()
	{
		if( _adapter.getSelectedRow() < 0 || _arrEntitySaleDetail.size() <= 0 ) 
		{
			_uedtSUPP_AMT.setText( "0" );
			_uedtVAT_AMT.setText( "0" );
			_uedtBOX_GRNT_AMT.setText( "0" );
			_uedtBOTL_GRNT_AMT.setText( "0" );
			_uedtSUM_AMT.setText( "0" );
			_uedtTOT_AMT.setText( "0" );
			_edtUZ_FG.setText( "" );
			return;
		}
		
		// The box guarantee field shows VES_GRNT_AMT and the bottle guarantee field shows
		// EMPTY_BOT_GRNT_AMT, both comma-formatted.
		_uedtSUPP_AMT.setText( BonaNumberUtil.longToStringComma( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSUPP_AMT() ) );
		_uedtVAT_AMT.setText( BonaNumberUtil.longToStringComma( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getVAT_AMT() ) );
		_uedtBOX_GRNT_AMT.setText( BonaNumberUtil.longToStringComma( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getVES_GRNT_AMT() ) );
		_uedtBOTL_GRNT_AMT.setText( BonaNumberUtil.longToStringComma( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getEMPTY_BOT_GRNT_AMT() ) );
		_uedtSUM_AMT.setText( BonaNumberUtil.longToStringComma( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSUM_AMT() ) );
		_uedtTOT_AMT.setText( BonaNumberUtil.longToStringComma( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getTOT_AMT() ) );
		_edtUZ_FG.setText( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getUZ_FG_NM() );
	}

	
	/**
	 * Sums TOT_AMT, BOX_QTY and BOTL_QTY over every row. Example: rows with 2 boxes and 3 bottles
	 * plus 1 box and 0 bottles show "3BOX  / 3EA".
	 */
	private void loadViewSumPanel()
	{
		long tot_amt = 0;
		int tot_box_qty = 0;
		int tot_botl_qty = 0;
		
		for( int i = 0 ; i < _arrEntitySaleDetail.size() ; i++ )
		{
			tot_amt = tot_amt + _arrEntitySaleDetail.get(i).getTOT_AMT();
			tot_box_qty = tot_box_qty + _arrEntitySaleDetail.get(i).getBOX_QTY();
			tot_botl_qty = tot_botl_qty + _arrEntitySaleDetail.get(i).getBOTL_QTY();
		}
		
		_tvTOT_AMT.setText( "총계 : " + BonaNumberUtil.longToStringComma(tot_amt) + "원" );
		_tvTOT_QTY.setText( tot_box_qty + "BOX  / " + tot_botl_qty+"EA");
	}
	
	/**
	 * An empty date always passes. Otherwise the check fails only when A505 is "2" and the date
	 * differs from the first eight characters of the current date. Any other A505 value passes
	 * whatever the date.
	 */
	private boolean checkAuthPDAToday( String searchDt )
	{
		if( searchDt.equals("") ) 
		{
			return true;
		}
		
		return !BonaLocalDBUtil.simpleSelectSystemOption(this, "A505").equals("2") || searchDt.equals( BonaDateUtil.getDate().substring(0, 8) );
	}
	
	/**
	 * Shows progress and builds the search request on the calling thread. The worker thread adds
	 * the date, number and customer for the chosen path and sends the reply back under the same
	 * code, so all search replies land in one handler branch.
	 */
	private void searchMaster(final int what)
	{
		showProgressDialog("디오니소스 서버 조회중...");
		
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute( "gv_dbUid"  , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_DB_UID) );
		_reqMgr.setHeaderAttribute( "gv_userId" , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_USER_ID) );
		_reqMgr.setHeaderAttribute( "NODE_CODE" , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_NODE_CODE) );
		
		new Thread(new Runnable(){
			public void run() 
			{
				try 
				{
					// serachFlag "1", "2" and "3" match the sale, retrieval and slip TEMP_ pairs.
					// The error reload reuses "1" with the in-memory master.
					if (what == HANDLER_SEARCH_MASTER_FROM_SALE )
					{
						_reqMgr.setHeaderAttribute( "DT"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_SAL_DT") );
						_reqMgr.setHeaderAttribute( "NO"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_SAL_NO") );
						_reqMgr.setHeaderAttribute( "CUST_CD"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_CUST_CD") );
						_reqMgr.setHeaderAttribute( "serachFlag"  , "1" );
					}
					else if (what == HANDLER_SEARCH_MASTER_FROM_RETRV )
					{
						_reqMgr.setHeaderAttribute( "DT"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_RETRV_DT") );
						_reqMgr.setHeaderAttribute( "NO"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_RETRV_NO") );
						_reqMgr.setHeaderAttribute( "CUST_CD"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_CUST_CD") );
						_reqMgr.setHeaderAttribute( "serachFlag"  , "2" );
					}
					else if (what == HANDLER_SEARCH_MASTER_FROM_SLIP )
					{
						_reqMgr.setHeaderAttribute( "DT"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_SLIP_DT") );
						_reqMgr.setHeaderAttribute( "NO"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_SLIP_NO") );
						_reqMgr.setHeaderAttribute( "CUST_CD"  , BonaLocalDBUtil.simpleSelectVariable(Activity_DA251T0E01.this, "TEMP_CUST_CD") );
						_reqMgr.setHeaderAttribute( "serachFlag"  , "3" );
					}
					else if (what == HANDLER_ERROR_OCCOR )
					{
						// An unsaved slip has nothing to reload, so HANDLER_ERROR_OCCOR_PROC
						// clears the lines instead of calling the server.
						if( _entitySaleMaster.getSAL_NO().equals("") )
						{
							_handler.sendEmptyMessage(HANDLER_ERROR_OCCOR_PROC);
							return;
						}
						
						_reqMgr.setHeaderAttribute( "DT"  , _entitySaleMaster.getSAL_DT() );
						_reqMgr.setHeaderAttribute( "NO"  , _entitySaleMaster.getSAL_NO() );
						_reqMgr.setHeaderAttribute( "CUST_CD"  , _entitySaleMaster.getCUST_CD() );
						_reqMgr.setHeaderAttribute( "serachFlag"  , "1" );
					}
					
					Message msg = new Message();
					msg.what = what;
					msg.obj = BonaFspNet.transaction( getGlobalVariable("dionysos_server") , "xps", "da251t0e01_s01", _reqMgr.getJSONString() );
					_handler.sendMessage(msg);
				} 
				catch (UnsupportedEncodingException e) 
				{
					// Only an encoding failure reaches this catch. It hides the progress dialog,
					// because no reply will arrive to do it.
					hideProgressDialog();
					e.printStackTrace();
				}
			}
		}).start();
		
	}
	
	/**
	 * Handles every click bound in initLayout, once multiClickCheck allows it. Fields without a
	 * case here, such as VAT and the guarantee amounts, do nothing when clicked.
	 */
	@Override
	public void onClick(View v) 
	{
		if( !multiClickCheck() ) { return;}
		
		switch(v.getId())
		{
			case R.id.btn_da251t0e01_NEXT:
			{
                // With option DA150T0P01_07 set to "1", leaving for another screen is refused
                // while the customer status is set and is not "1".
                if( BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_07").equals("1") 
                		&& !_entitySaleMaster.getCUST_STAT().equals("") 
                		&& !_entitySaleMaster.getCUST_STAT().equals("1") )
                {
                		showToast("정상 거래처가 아닙니다.");
                		return;
                }
                
				Intent intent = new Intent(this, Activity_DA477T0E01.class);
				
				// Customer and charge extras are passed only when a customer is chosen, so the
				// next screen sees none for an empty slip.
				if( !_entitySaleMaster.getCUST_CD().equals("") ) {
					intent.putExtra("CUST_CD", _entitySaleMaster.getCUST_CD());
					intent.putExtra("CUST_NM", _entitySaleMaster.getCUST_NM());
					intent.putExtra("CUST_STAT", _entitySaleMaster.getCUST_STAT());
					intent.putExtra("SAL_CHRG_CD", _entitySaleMaster.getSAL_CHRG_CD());
					intent.putExtra("SAL_CHRG_NM", _entitySaleMaster.getSAL_CHRG_NM());
					intent.putExtra("SAL_TYP", _entitySaleMaster.getSAL_TYP());
				}
				
				try 
				{
					intent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
					intent.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
				} 
				catch (NullPointerException e) 
				{
				}
                
				// Set before finish so onDestroy keeps the TEMP_ variables and the printer for the
				// next screen.
				_isChainData = true;

				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.animation_show_right, R.anim.animation_hide_left);
			}
			break;
			case R.id.btn_da251t0e01_PREV:
			{
                if( BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_07").equals("1") 
                		&& !_entitySaleMaster.getCUST_STAT().equals("") 
                		&& !_entitySaleMaster.getCUST_STAT().equals("1") )
                {
                	    showToast("정상 거래처가 아닙니다.");
                        return;
                }
				Intent intent = new Intent(this, Activity_DA311T0E01.class);
				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing Activity_DA311T0E01 in the task,
				// closing the screens above it.
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				
				if( !_entitySaleMaster.getCUST_CD().equals("") ) {
					intent.putExtra("CUST_CD", _entitySaleMaster.getCUST_CD());
					intent.putExtra("CUST_NM", _entitySaleMaster.getCUST_NM());
					intent.putExtra("CUST_STAT", _entitySaleMaster.getCUST_STAT());
					intent.putExtra("SAL_CHRG_CD", _entitySaleMaster.getSAL_CHRG_CD());
					intent.putExtra("SAL_CHRG_NM", _entitySaleMaster.getSAL_CHRG_NM());
					intent.putExtra("SAL_TYP", _entitySaleMaster.getSAL_TYP());
				}
				
				try 
				{
					intent.putExtra("IS_CLOSED", getIntent().getStringExtra("IS_CLOSED"));
					intent.putExtra("IS_PDA_CLOSED", getIntent().getStringExtra("IS_PDA_CLOSED"));
				} 
				catch (NullPointerException e) 
				{
				}
                
				_isChainData = true;

				finish();
				startActivity(intent);
				overridePendingTransition(R.anim.animation_show_left, R.anim.animation_hide_right);
			}
			break;
			case R.id.btn_da251t0e01_REFRESH:
			{
				refreshList();
			}
			break;
			// Header pickers open only while checkMasterModify passes, which means no lines exist
			// yet.
			case R.id.cbo_da251t0e01_CUST_CD:
			{
				if( !checkMasterModify() ) 
				{
					return;
				}
				
				_cdSaleCust = new Cd_SaleCust(this, "SALE");
				_cdSaleCust.show();
			}
			break;
			case R.id.cal_da251t0e01_SAL_DT:
			{
				if( !checkMasterModify() ) 
				{
					return;
				}
				
				_cdDate = new Cd_WheelDate(this, _entitySaleMaster.getSAL_DT() );
				_cdDate.show();
			}
			break;
			case R.id.cbo_da251t0e01_SAL_CHRG_CD:
			{
				if( !checkMasterModify() ) 
				{
					return;
				}
				
				_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _entitySaleMaster.getSAL_CHRG_CD(), "SAL_CHRG_CD");
				_cdCombo.show();
			}
			break;		
			case R.id.cbo_da251t0e01_SAL_TYP:
			{
				if( !checkMasterModify() ) 
				{
					return;
				}
				
				_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalTyp, _entitySaleMaster.getSAL_TYP(), "SAL_TYP");
				_cdCombo.show();
				
			}
			break;
			// Only runs checkInfoPanelUpdate, which shows its permission messages; no picker opens
			// from this field.
			case R.id.edt_da251t0e01_UZ_FG:
			{
				checkInfoPanelUpdate();
			}
			break;
			case R.id.uedt_da251t0e01_SUPP_AMT:
			{
				if( !checkInfoPanelUpdate() ) 
				{
					return;
				}
				
				// The number dialog starts from the selected row's current value. The type string
				// tells onNumberCdDialogReturn which field to change.
				_cdInputNumber = new Cd_InputNumber( this, _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSUPP_AMT(), "SUPP_AMT" );
				_cdInputNumber.show();
			}
			break;
			case R.id.uedt_da251t0e01_SUM_AMT:
			{
				if( !checkInfoPanelUpdate() ) 
				{
					return;
				}
				
				_cdInputNumber = new Cd_InputNumber( this, _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSUM_AMT(), "SUM_AMT" );
				_cdInputNumber.show();
			}
			break;
			case R.id.uedt_da251t0e01_TOT_AMT:
			{
				if( !checkInfoPanelUpdate() ) 
				{
					return;
				}
				
				_cdInputNumber = new Cd_InputNumber( this, _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getTOT_AMT(), "TOT_AMT" );
				_cdInputNumber.show();
			}
			break;
			case R.id.btn_da251t0e01_ADD_FAV:
			{
				if( !checkAddItem() ) 
				{
					return;
				}
				
				addFavItem();
			}
			break;
			case R.id.btn_da251t0e01_ADD_ITEM:
			{
				if( !checkAddItem() ) 
				{
					return;
				}
								
				// Opens the item picker for this customer. onItemDialogReturn appends the chosen
				// item as a new line.
				_cdItem = new Cd_Item(this, _entitySaleMaster.getCUST_CD(), "");
				_cdItem.show();
			}
			break;			
			case R.id.btn_da251t0e01_ADD_LEND_ITEM:
			{
				if( !checkAddItem() ) 
				{
					return;
				}
				
				_cdLendItem = new Cd_LendItem(this, _entitySaleMaster.getCUST_CD(), "" );
				_cdLendItem.show();
			}
			break;
			case R.id.btn_da251t0e01_PRINT:
			{
				if( !_formAuth.isPrintAuth(this) )
				{
					showToast("출력권한이 없습니다.");
					return;
				}
				
				try
				{
					// Printing an open slip is refused when its date fails checkAuthPDAToday,
					// while a closed slip always prints. A missing extra throws inside the
					// condition, and the catch then lets printing go on.
					if( !checkAuthPDAToday(_entitySaleMaster.getSAL_DT()) 
					 && !getIntent().getStringExtra("IS_CLOSED").equals("Y")
					 && !getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y")) 
					{
						showAlert("마감된 전표 / 해당일만\n출력할 수 있습니다.");
						return;
					}
				}
				catch(NullPointerException e)
				{
					
				}
				
				if( _arrEntitySaleDetail.size() == 0)
				{
					return;
				}
				
				// Rows still at zero quantity are removed first, so they never reach the printout.
				refreshList();
				goPrint();
			}
			break;
		}
	}

	/**
	 * Selects the tapped row and reloads the amount panel. The favourites handler also calls this
	 * with null views.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		if( !multiClickCheck() ) { return;}
		_adapter.setSelecteRow(position);
		loadViewFromDetailData();
	}

	/**
	 * Checks in order: add permission, PDA_SAL_REG_YN of the charge row with ROWID 1, a chosen
	 * customer, and a SAL_TYP other than "11". The first failure shows its message and returns
	 * false.
	 */
	private boolean checkAddItem()
	{
		if( !_formAuth.isAddAuth(this) )
		{
			showToast("추가권한이 없습니다.");
			return false;
		}
		
		if( !BonaLocalDBUtil.simpleSelectOne(this, "SELECT PDA_SAL_REG_YN FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1").equals("Y") ) 
		{
			showAlert( "매출 등록 권한이 없습니다.");
			return false;
		}
		
		if( _entitySaleMaster.getCUST_CD().equals("") ) 
		{
			showAlert("거래처를 선택해 주세요.");
			return false;
		}
		
		if( _entitySaleMaster.getSAL_TYP().equals("11") ) 
		{
			showAlert("추가할 수 없습니다.");
			return false;
		}
		
		return true;
	}

	/**
	 * Gate for amount edits. An empty list fails without any message. It then needs update
	 * permission, PDA_SAL_UPDT_YN "Y", system option A507 "Y" and a SAL_TYP other than "11".
	 */
	private boolean checkInfoPanelUpdate()
	{
		if( _arrEntitySaleDetail.size() <= 0 ) 
		{
			return false;
		}
		
		if( !_formAuth.isUpdateAuth(this) )
		{
			showToast("수정권한이 없습니다.");
			return false;
		}
		
		if( !BonaLocalDBUtil.simpleSelectOne(this, "SELECT PDA_SAL_UPDT_YN FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1").equals("Y") ) 
		{
			Toast.makeText(this, "매출 수정 권한이 없습니다.", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if( !BonaLocalDBUtil.simpleSelectSystemOption(this, "A507").equals("Y") ) 
		{
			Toast.makeText(this, "매출금액 수정 권한이 없습니다.", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if( _entitySaleMaster.getSAL_TYP().equals("11") ) 
		{
			showAlert("수정할 수 없습니다.");
			return false;
		}
		
		return true;
	}
	
	/**
	 * The header can change only before any line exists and only when no linked slip pair is
	 * stored. When either TEMP_SLIP value is set, the change is refused.
	 */
	private boolean checkMasterModify()
	{
		if( !_formAuth.isUpdateAuth(this) )
		{
			showToast("수정권한이 없습니다.");
			return false;
		}
		
		if( _arrEntitySaleDetail.size() > 0 ) 
		{
			Toast.makeText(this, "이미 입력된 전표는 수정할 수 없습니다.", Toast.LENGTH_LONG).show();
			return false;
		}
		
		if( BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT").equals("")
		 && BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO").equals("") )
		{
			if( _entitySaleMaster.getSAL_TYP().equals("11") ) 
			{
				showAlert("수정할 수 없습니다.");
				return false;
			}
			
			return true;
		}

		Toast.makeText(this, "연계전표에는 수정할 수 없습니다.", Toast.LENGTH_LONG).show();
		return false;
	}

	/**
	 * Requests favourite items for this customer and date, with option DA251T0E01_01. An unusable
	 * response is dropped on the worker thread and never reaches the handler.
	 */
	private void addFavItem()
	{
		showProgressDialog("주요상품 조회중...");
		
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid"  , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_DB_UID) );
		_reqMgr.setHeaderAttribute("gv_userId" , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_USER_ID)  );
		_reqMgr.setHeaderAttribute("CUST_CD", _entitySaleMaster.getCUST_CD() );
		_reqMgr.setHeaderAttribute("SAL_DT", _entitySaleMaster.getSAL_DT() );
		_reqMgr.setHeaderAttribute("OPTION", BonaLocalDBUtil.simpleSelectOption(this, "DA251T0E01_01") ); 
		
		new Thread(new Runnable(){
			public void run() 
			{
				try 
				{
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_DETAIL_FAV_ITEM;
					msg.obj = BonaFspNet.transaction( getGlobalVariable("dionysos_server") , "xps", "da251t0e01_s05", _reqMgr.getJSONString() );
					
					if( !checkRespMsg((String[])msg.obj) )
					{
						return;
					}
					
					_handler.sendMessage(msg);
					
				} 
				catch (UnsupportedEncodingException e) 
				{
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Builds the request on the calling thread and then picks the service on a worker thread. An
	 * empty SAL_NO sends i01, which creates master and line together. A selected row with
	 * SAL_SEQNO 0 sends i02, and any other SAL_SEQNO sends u01.
	 */
	private void save(int flag)
	{
		showProgressDialog("잠시 기다려 주십시오...");
		
		// Must come first: it fills _reqMgr from _entitySaleDetail, which the caller has already
		// set to the edited row.
		setMgrMasterDetail(flag);
		
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				try 
				{
					Message msg = new Message();
					
					String serviceName = "";
					
					if ( _entitySaleMaster.getSAL_NO().equals("") )
					{
						msg.what = HANDLER_SAVE_ALL_NEW;
						serviceName = "da251t0e01_i01";
					}
					else if ( !_entitySaleMaster.getSAL_NO().equals("") 
							  &&  _arrEntitySaleDetail.get(_adapter.getSelectedRow()).getSAL_SEQNO() == 0)
					{
						msg.what = HANDLER_SAVE_NEW;
						serviceName = "da251t0e01_i02";
					}
					else if ( !_entitySaleMaster.getSAL_NO().equals("") 
							  && _arrEntitySaleDetail.get(_adapter.getSelectedRow()).getSAL_SEQNO() != 0) 
					{
						msg.what = HANDLER_SAVE_UPDATE;
						serviceName = "da251t0e01_u01";
					}
					else
					{
						return;
					}

					msg.obj = BonaFspNet.transaction( getGlobalVariable("dionysos_server") , "xps"  , serviceName, _reqMgr.getJSONString() );
					_handler.sendMessage(msg);
				}
				catch (Exception e) 
				{
					hideProgressDialog();
					e.printStackTrace();
				}
			}	
		}).start();
	}
	
	/**
	 * Counts saved lines, stopping once the count passes one. Exactly one saved line means the
	 * whole slip goes, through d01; otherwise d02 removes just the line. Example: SAL_SEQNO values
	 * 3, 0 and 5 reach a count of 2, so d02 is used.
	 */
	private void delete()
	{
		showProgressDialog("잠시 기다려 주십시오...");
		
		setMgrMasterDetail(0);
		
		new Thread(new Runnable() 
		{
			@Override
			public void run() 
			{
				try 
				{
					Message msg = new Message();
					int delCnt = 0 ;
					
					for( int i = 0 ; i < _arrEntitySaleDetail.size() ; i++) 
					{
						if( _arrEntitySaleDetail.get(i).getSAL_SEQNO() != 0) 
						{
							delCnt = delCnt + 1 ;
						}
						
						if( delCnt > 1 ) break;
						
					}
					
					String serviceName;
					if( delCnt == 1 ) 
					{
						msg.what = HANDLER_SAVE_ALL_DELETE;
						serviceName ="da251t0e01_d01";
					}
					else 
					{
						msg.what = HANDLER_SAVE_DELETE;
						serviceName ="da251t0e01_d02";
					}
					msg.obj = BonaFspNet.transaction( getGlobalVariable("dionysos_server") , "xps" , serviceName , _reqMgr.getJSONString() );
					_handler.sendMessage(msg);
					
				}  
				catch (Exception e) 
				{
					hideProgressDialog();
					e.printStackTrace();
				}
				
			}
		}).start();
	}

	/**
	 * Builds _reqMgr with login keys, master header, linked retrieval and slip keys, and a single
	 * row from _entitySaleDetail. Every caller must set _entitySaleDetail before calling.
	 */
	private void setMgrMasterDetail(int flag) 
	{
		String strFlag = "";
		
		switch(flag) 
		{
			case SAVE_FLAG_QTY: strFlag = "QTY"; break;
			case SAVE_FLAG_SUPP_AMT: strFlag = "SUPP_AMT"; break;
			case SAVE_FLAG_SUM_AMT: strFlag = "SUM_AMT"; break;
		}
		
		_reqMgr = new BonaJsonManager();
		
		_reqMgr.setHeaderAttribute("gv_dbUid"  , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId" , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE" , BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_NODE_CODE));
		
		_reqMgr.setHeaderAttribute("SAL_DT", _entitySaleMaster.getSAL_DT() );
		_reqMgr.setHeaderAttribute("SAL_NO", _entitySaleMaster.getSAL_NO() );
		_reqMgr.setHeaderAttribute("CUST_CD", _entitySaleMaster.getCUST_CD() );
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", _entitySaleMaster.getSAL_CHRG_CD() );
		_reqMgr.setHeaderAttribute("SAL_TYP", _entitySaleMaster.getSAL_TYP() );
		// DNT_GRNT_OCCR is the second character of CONN3 in the AMC002 code row with SUB_CD 81.
		_reqMgr.setHeaderAttribute("DNT_GRNT_OCCR" , BonaLocalDBUtil.simpleSelectOne(this, "SELECT SUBSTR(CONN3,2,1) FROM GLOBAL_DATA_COMM_CD WHERE MAIN_CD='AMC002' AND SUB_CD='81'"));
		_reqMgr.setHeaderAttribute("FLAG", strFlag);
		_reqMgr.setHeaderAttribute("RETRV_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_DT") );
		_reqMgr.setHeaderAttribute("RETRV_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_RETRV_NO") );
		_reqMgr.setHeaderAttribute("SLIP_DT", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_DT") );
		_reqMgr.setHeaderAttribute("SLIP_NO", BonaLocalDBUtil.simpleSelectVariable(this, "TEMP_SLIP_NO") );
		
		_reqMgr.addRow();
		_reqMgr.setRowAttribute("SAL_SEQNO" , _entitySaleDetail.getSAL_SEQNO()  );
		_reqMgr.setRowAttribute("SAL_LEND_FG" , _entitySaleDetail.getSAL_LEND_FG()  );
		_reqMgr.setRowAttribute("ITM_CD" , _entitySaleDetail.getITM_CD()  );
		_reqMgr.setRowAttribute("UZ_FG" , _entitySaleDetail.getUZ_FG()  );
		_reqMgr.setRowAttribute("BOX_QTY" , _entitySaleDetail.getBOX_QTY()  );
		_reqMgr.setRowAttribute("BOTL_QTY" , _entitySaleDetail.getBOTL_QTY()  );
		_reqMgr.setRowAttribute("SUPP_AMT" , _entitySaleDetail.getSUPP_AMT()  );
		_reqMgr.setRowAttribute("VAT_AMT" , _entitySaleDetail.getVAT_AMT());
		_reqMgr.setRowAttribute("SUM_AMT" , _entitySaleDetail.getSUM_AMT()  );
		_reqMgr.setRowAttribute("TOT_AMT" , _entitySaleDetail.getTOT_AMT()  );
		_reqMgr.setRowAttribute("STOCK_BOTL_QTY" , _entitySaleDetail.getSTOCK_BOTL_QTY()  );

		// 물류센터 코드 설정
		if(_isNewMasterData) 
		{
			setMgrWH_CD();
		}
		else 
		{
			_reqMgr.setHeaderAttribute("WH_CD", _entitySaleMaster.getWH_CD()  );
		}
		
	}

	/**
	 * 신규 전표의 물류센터 코드 설정
	 */
	private void setMgrWH_CD()
	{
		// A065 "Y" takes precedence and sends CAR_CD. Otherwise XX22 "1" sends WH_CD and "2" sends
		// MGR_WH_CD, while "0" or any other value sends "001".
		if( BonaLocalDBUtil.simpleSelectSystemOption(this, "A065").equals("Y") ) 
		{
			_reqMgr.setHeaderAttribute("WH_CD", _entitySaleMaster.getCAR_CD());
		}
		else if( BonaLocalDBUtil.simpleSelectSystemOption(this, "XX22").equals("0") ) 
		{
			_reqMgr.setHeaderAttribute("WH_CD", "001");
		}
		else if( BonaLocalDBUtil.simpleSelectSystemOption(this, "XX22").equals("1") )
		{
			_reqMgr.setHeaderAttribute("WH_CD", _entitySaleMaster.getWH_CD());
		}
		else if( BonaLocalDBUtil.simpleSelectSystemOption(this, "XX22").equals("2") ) 
		{
			_reqMgr.setHeaderAttribute("WH_CD", _entitySaleMaster.getMGR_WH_CD());
		}
		else
		{
			_reqMgr.setHeaderAttribute("WH_CD", "001" );
		}
	}

	/**
	 * Handles alert answers by tag. DETAIL_DELETE only acts on the positive button. An unsaved row
	 * is removed locally and returns before the super call, while a saved row goes to the server
	 * through delete.
	 */
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String tag) 
	{
		if( tag.equals("DETAIL_DELETE") ) 
		{
			if (which == DialogInterface.BUTTON_POSITIVE) 
			{
				if( !_formAuth.isDeleteAuth(this) )
				{
					showToast("삭제권한이 없습니다.");
					return;
				}
				
				if( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ).getSAL_SEQNO() == 0 ) 
				{
					int selectedRow = _adapter.getSelectedRow();
					_arrEntitySaleDetail.remove( selectedRow );
					// Keeps the same index unless it ran past the end. Example: removing the last
					// of three rows at index 2 gives min(2, 1) = 1, and removing the only row
					// gives -1.
					_adapter.setSelecteRow( Math.min( selectedRow, _arrEntitySaleDetail.size() - 1 ) );
					_adapter.notifyDataSetChanged();
					loadViewFromDetailData();
					loadViewSumPanel();
					return;
				}
				else 
				{
					delete();
				}
			}
		}
		else if( (tag.equals("EXIT_FORM") ))
		{
		}
		else if( tag.equals("ERROR_CLEAR") ) 
		{
			// Answering an error alert reloads the saved slip so the screen matches the server
			// again.
			searchMaster(HANDLER_ERROR_OCCOR);
		}
		else if( tag.equals("EXIT_ACTIVITY") ) 
		{
			finish();
		}
		
		super.onAlertDialog(dialog, which, tag);
	}

	@Override
	public void onCustomDialogDismiss() 
	{
	}

	@Override
	public void onDialogReturn(String returnValue, String type) 
	{
	}

	/**
	 * Applies a picker result by its type string. A SAL_CHRG_CD choice also looks up car and
	 * warehouse codes the way setNewMaster does. A UZ_FG choice changes the list row itself and
	 * saves it at once.
	 */
	@Override
	public void onComboDialogReturn(String code, String data, String returnData ,String type) 
	{
		if( type.equals("SAL_CHRG_CD") )
		{
			_entitySaleMaster.setSAL_CHRG_CD( code );
			_entitySaleMaster.setSAL_CHRG_NM( data );

			_entitySaleMaster.setCAR_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + quoteSql(code) + " ") );
			_entitySaleMaster.setCAR_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getCAR_CD()) + " ") );
			_entitySaleMaster.setWH_CD( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WK_WH_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE SAL_CHRG_CD=" + quoteSql(code) + " ") );
			_entitySaleMaster.setWH_NM( BonaLocalDBUtil.simpleSelectOne(this, "SELECT WH_NM FROM GLOBAL_DATA_CAR_WH_CD WHERE WH_CD=" + quoteSql(_entitySaleMaster.getWH_CD()) + " ") );

			_cboSAL_CHRG_CD.setText( data );
		}
		else if( type.equals("SAL_TYP") )
		{
			_entitySaleMaster.setSAL_TYP(code);
			_entitySaleMaster.setSAL_TYP_NM(data);

			_cboSAL_TYP.setText( data );
		}
		else if( type.equals("UZ_FG") )
		{
			// Here _entitySaleDetail is the list element, not a new entity, so the change shows in
			// the list before the server replies.
			_entitySaleDetail = _arrEntitySaleDetail.get( _adapter.getSelectedRow() );
			_entitySaleDetail.setUZ_FG(code);
			_entitySaleDetail.setUZ_FG_NM(data);
			
			save( SAVE_FLAG_QTY );
		}
	}

	@Override
	public void onCommCdDialogReturn(String code, String data, String returnData, String type) {
		
	}

	/**
	 * date1 is stored in the master and date2 is shown. With CHECK_SALE "1", the new date is
	 * checked for an existing slip.
	 */
	@Override
	public void onDateDialogReturn(String date1, String date2, String type) 
	{
		_entitySaleMaster.setSAL_DT(date1);

		_calSAL_DT.setText(date2);
		
		if( BonaLocalDBUtil.simpleSelectOption(this, "CHECK_SALE").equals("1") ) {
			onCheckSalNo();
		}
	}

	/**
	 * Applies the edit to a new Entity_SaleDetail built from the selected row. The list row is
	 * replaced only when the handler receives the server's row.
	 */
	@Override
	public void onNumberCdDialogReturn(String number, long number2, String type) 
	{
		_entitySaleDetail = new Entity_SaleDetail( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ) );
		
		if( type.equals("SUPP_AMT") )
		{
			_entitySaleDetail.setSUPP_AMT(number2);
			save(SAVE_FLAG_SUPP_AMT);
		}
		else if( type.equals("TOT_AMT") )
		{
			// A total entry is turned into SUM_AMT by subtracting GRNT_AMT. Example: entering
			// 12,000 with a guarantee of 2,000 sends SUM_AMT 10,000 with the SUM_AMT flag.
			_entitySaleDetail.setSUM_AMT(number2 - _entitySaleDetail.getGRNT_AMT());
			save(SAVE_FLAG_SUM_AMT);
		}
		else if( type.equals("SUM_AMT") )
		{
			_entitySaleDetail.setSUM_AMT(number2);
			save(SAVE_FLAG_SUM_AMT);
		}
	}
	
	/**
	 * A result of zero boxes and zero bottles asks to delete the row. Any other quantity passes
	 * the stock and credit checks and is then saved with the QTY flag.
	 */
	@Override
	public void onQuantityCdDialogReturn(String box_qty, String botl_qty,int box, int eao, String type)
	{
		_entitySaleDetail = new Entity_SaleDetail( _arrEntitySaleDetail.get( _adapter.getSelectedRow() ) );
		
		if ( box == 0 && eao == 0 )
		{
			showAlert( ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE" );
		}
		else
		{	
			String stockChkOption = BonaLocalDBUtil.simpleSelectSystemOption(this, "A060") ;
			int totBotlQty = 0 ;
			

			// Quantity in bottles. Example: 2 boxes at OBTIN_QTY 20 plus 5 bottles gives 45. With
			// stock at 40, A060 "1" refuses the entry, "2" only warns, and other values skip the
			// check.
			totBotlQty = box * _entitySaleDetail.getOBTIN_QTY() + eao ;
				
			if(_entitySaleDetail.getSTOCK_BOTL_QTY() < totBotlQty) { 
				if(stockChkOption.equals("1")) {
					showAlert("재고량이 초과하였습니다.\n처리가 불가합니다.");
					return;
				}
				else if(stockChkOption.equals("2")) {
					showAlert("재고량이 초과하였습니다.");
				}
			}
			
			// For SAL_TYP "81", negative quantities are made positive before they are stored.
			// totBotlQty was already computed from the values as entered.
			if( _entitySaleMaster.getSAL_TYP().equals("81") ) 
			{ 
				if(box < 0) { box *= -1; }
				if(eao < 0) { eao *= -1; }
			}
			
			if ( A100.equals("1") || A100.equals("2") )
			{ 
				// Projected charge: bottles times (bottle price + bottle VAT + empty-bottle
				// guarantee). Example: 45 at 1,000 + 100 + 100 is 54,000; with PRE_BAL 500,000 and
				// a limit of 540,000, the sum of 554,000 exceeds it. CRDT_LMT_FG "1" refuses and
				// "2" warns.
				amt = (double)totBotlQty * (_entitySaleDetail.getBOTL_UTPRI() + _entitySaleDetail.getBOTL_VAT_UTPRI() + (double)_entitySaleDetail.getEMPTY_BOT_GRNT_AMT());
			
				if ( Double.parseDouble(CRDT_LMT_AMT)
				  < Double.parseDouble(PRE_BAL) + amt)
				{
					if ( CRDT_LMT_FG.equals("1") )
					{
						showAlert("채권한도를 초과하였습니다.\n처리가 불가합니다.");
						return;
					}
					else if ( CRDT_LMT_FG.equals("2") )
					{
						showAlert("채권한도를 초과하였습니다.");
					}
				}
			}
			
			_entitySaleDetail.setBOX_QTY(box);
			_entitySaleDetail.setBOTL_QTY(eao);
			
			save(SAVE_FLAG_QTY);
		}
	}
	
	/**
	 * Customers whose status is set and is not "1" are refused, and the master keeps its previous
	 * customer. The chosen manager warehouse is also stored as TEMP_MGR_WH_CD for setNewMaster and
	 * setLinkedNewMaster.
	 */
	@Override
	public void onSaleCustDialogReturn(	String custCd,	String custNm,	String salChrgCd,	String bizrRegNo, 
										String reprNm, String telNo,		String addr,		String custStat,	String mgrCd, String mgrWhCd) {
		if(!custStat.equals("") 
		   && !custStat.equals("1")) {
			showToast("정상 거래처가 아닙니다.");
			return;
		}
		
		_entitySaleMaster.setCUST_CD( custCd );
		_entitySaleMaster.setCUST_NM( custNm );
		_entitySaleMaster.setCUST_STAT( custStat );
		_entitySaleMaster.setBIZR_REG_NO( bizrRegNo );
		_entitySaleMaster.setREPR_NM( reprNm );
		_entitySaleMaster.setTEL_NO( telNo );
		_entitySaleMaster.setADDR( addr );
		_entitySaleMaster.setMGR_CD( mgrCd );
		_entitySaleMaster.setMGR_WH_CD( mgrWhCd );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_MGR_WH_CD", _entitySaleMaster.getMGR_WH_CD()); 
		
		_cboCUST_CD.setText( _entitySaleMaster.getCUST_NM() );
		
		// With DA150T0P01_05 "1", the customer's own sales charge must be in the charge list. A
		// match is applied through onComboDialogReturn. Reaching the last entry without one shows
		// an alert, and an empty list shows nothing.
		if( BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_05").equals("1") ) 
		{
			for( int i = 0 ; i < _arrEntityComboSalChrgCd.size() ; i++ ) 
			{				
				if( _arrEntityComboSalChrgCd.get(i).getCode().equals(salChrgCd) ) 
				{
					onComboDialogReturn( _arrEntityComboSalChrgCd.get(i).getCode(), _arrEntityComboSalChrgCd.get(i).getData(), "["+_arrEntityComboSalChrgCd.get(i).getCode()+"]" +_arrEntityComboSalChrgCd.get(i).getData(), "SAL_CHRG_CD" );
					break;
				}
				
				if( i == ( _arrEntityComboSalChrgCd.size() - 1) )
				{
					showAlert("지정한 거래처의 담당사원으로 매출등록이 불가능합니다(보조영업사원이 아닙니다).");
				}
			}
		}
		
		// Afterwards comes the existing-slip check, then the credit query, then the automatic
		// favourites, each behind its own option.
		if( BonaLocalDBUtil.simpleSelectOption(this, "CHECK_SALE").equals("1") ) {
			onCheckSalNo();
		}
		
		if( A100.equals("1") || A100.equals("2") )
		{
			getCrdtLmtChk();
		}
		
        if( BonaLocalDBUtil.simpleSelectOption(this, "AUTO_ADD_FAV_ITEM").equals("1") ) {
        		onClick( findViewById(R.id.btn_da251t0e01_ADD_FAV));
        }
	}
	
	/**
	 * data holds the row index as an object and is parsed from its text. The row is selected and
	 * shown before any check, so a refused action still moves the selection.
	 */
	@Override
	public void onListViewItemClick(String action, Object data, String referData) {
		if( !multiClickCheck() ) { return;}
		
		int selectedRow = Integer.parseInt( data.toString() );
		
		_adapter.setSelecteRow( selectedRow );
		
		loadViewFromDetailData();
		
        try 
        {
        		// Closed and date checks apply to both actions. A missing IS_CLOSED extra throws
        		// at the first equals, and the catch then skips all three checks.
        		if( getIntent().getStringExtra("IS_CLOSED").equals("Y") ) 
        		{ 
        			showAlert("마감된 자료입니다.");
        			return; 
        		}
        		if( getIntent().getStringExtra("IS_PDA_CLOSED").equals("Y") )
        		{ 
        			showAlert("PDA 마감된 자료입니다.");
        			return;
        		}
        		if( !checkAuthPDAToday(_entitySaleMaster.getSAL_DT()) ) 
        		{
        			showAlert("현재일만 등록/수정/삭제 가능합니다.");
			return; 
        		}
        }
        catch (NullPointerException e) 
        {
        }
        
		if( action.equals("DELETE") ) 
		{
			if( !_formAuth.isDeleteAuth(this) )
			{
				showToast("삭제권한이 없습니다.");
				return;
			}

			// A row with zero quantities, or one never saved (SAL_SEQNO 0), is removed locally
			// without asking and without a server call.
			if( 
				( _arrEntitySaleDetail.get(selectedRow).getBOX_QTY() == 0 && _arrEntitySaleDetail.get(selectedRow).getBOTL_QTY() == 0 ) 
		 	 || ( _arrEntitySaleDetail.get(selectedRow).getSAL_SEQNO() == 0 )
			) 
			{
				_arrEntitySaleDetail.remove(selectedRow);
				_adapter.setSelecteRow( selectedRow -1 );
				
				/* 화면 재 로드 */
				loadViewFromDetailData();
				loadViewSumPanel();
				
				return;
			}
			
			if( !BonaLocalDBUtil.simpleSelectOne(this, "SELECT PDA_SAL_DEL_YN FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1").equals("Y") ) 
			{
				showAlert( "매출 삭제 권한이 없습니다.");
				return;
			}
			
			if( _entitySaleMaster.getSAL_TYP().equals("11") ) 
			{
				showAlert( "삭제할 수 없습니다.");
				return;
			}
			
			// Sets the row that setMgrMasterDetail will send if the delete is confirmed in
			// onAlertDialog.
			_entitySaleDetail = _arrEntitySaleDetail.get( _adapter.getSelectedRow() );
			showAlert( ALERT_KIND.DIONYSOS_ALERT_YN, "삭제하시겠습니까?", "DETAIL_DELETE" );
		}
		else if( action.equals("MOD_QTY") )
		{
			// Rows with both quantities at zero, such as those just appended by
			// onItemDialogReturn, skip the update-permission checks before the quantity dialog
			// opens.
			if ( _arrEntitySaleDetail.get(selectedRow).getBOX_QTY() == 0
					&& _arrEntitySaleDetail.get(selectedRow).getBOTL_QTY() == 0 )
			{
			}
			else
			{
				if( !_formAuth.isUpdateAuth(this) )
				{
					showToast("수정권한이 없습니다.");
					return;
				}

				if( !BonaLocalDBUtil.simpleSelectOne(this, "SELECT PDA_SAL_UPDT_YN FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1").equals("Y") ) 
				{
					showAlert( "매출 수정 권한이 없습니다.");
					return;
				}
			}
			
			if( _entitySaleMaster.getSAL_TYP().equals("11") ) 
			{
				showAlert( "수정할 수 없습니다.");
				return;
			}
			
			// The dialog kind depends on the lend flag, UT and OBTIN_QTY. For a sale line, UT "10"
			// gives EA, UT "11" gives BOX, and other UT values give ETC. A UT other than "10" with
			// OBTIN_QTY 1 gives ETC first. For a lend line, UT "10" gives EA and anything else
			// ETC.
			String kind = "";
			
			if( _arrEntitySaleDetail.get(selectedRow).getSAL_LEND_FG().equals("0") ) 
			{
				if( !_arrEntitySaleDetail.get(selectedRow).getUT().equals("10") && _arrEntitySaleDetail.get(selectedRow).getOBTIN_QTY() == 1 )
				{
					kind = "ETC";
				}
				else if( !_arrEntitySaleDetail.get(selectedRow).getUT().equals("10") ) 
				{
					if ( _arrEntitySaleDetail.get(selectedRow).getUT().equals("11") ) 
					{
						kind = "BOX";
					}
					else
					{
						kind = "ETC";
					}
				}
				else 
				{
					kind = "EA";
				}
			}
			else 
			{
				if( !_arrEntitySaleDetail.get(selectedRow).getUT().equals("10") )
				{
					kind = "ETC";
				}
				else 
				{
					kind = "EA";
				}
			}
			
			_cdInputQty = new Cd_InputQty( this, _arrEntitySaleDetail.get(selectedRow).getBOX_QTY(), _arrEntitySaleDetail.get(selectedRow).getBOTL_QTY(), kind, "" );
			_cdInputQty.show();
		}		
		
		
	}

	/**
	 * Appends a sale line (SAL_LEND_FG "0") built from the picked item, selects it and opens the
	 * quantity dialog through onListViewItemClick. Price strings that do not parse make
	 * Double.parseDouble or Float.parseFloat throw.
	 */
	@Override
	public void onItemDialogReturn(String itm_cd, String itm_nm, String stnd, String uz_fg, String uz_fg_nm, String ut, String ut_nm,
				int obtin_qty, int stock_botl_qty, String box_utpri, String botl_vat_utpri, String botl_utpri, String vat_utpri , String margn_rate,  String type)
	{
		Entity_SaleDetail entitySaleDetail = new Entity_SaleDetail();
		
		entitySaleDetail.setSAL_LEND_FG("0");
		entitySaleDetail.setITM_CD(itm_cd);
		entitySaleDetail.setITM_NM(itm_nm);
		entitySaleDetail.setSTND(stnd);
		entitySaleDetail.setUZ_FG(uz_fg);
		entitySaleDetail.setUZ_FG_NM(uz_fg_nm);
		entitySaleDetail.setUT(ut);
		entitySaleDetail.setUT_NM(ut_nm);
		entitySaleDetail.setOBTIN_QTY( obtin_qty );
		entitySaleDetail.setSTOCK_BOTL_QTY( stock_botl_qty );
		entitySaleDetail.setBOX_UTPRI( Double.parseDouble(box_utpri) );
		entitySaleDetail.setBOX_VAT_UTPRI( Double.parseDouble(botl_vat_utpri) );
		entitySaleDetail.setBOTL_UTPRI( Double.parseDouble(botl_utpri) );
		entitySaleDetail.setBOTL_VAT_UTPRI( Double.parseDouble(vat_utpri) );
		entitySaleDetail.setMARGN_RATE( Float.parseFloat(margn_rate) );
		
		_arrEntitySaleDetail.add( entitySaleDetail );
		_adapter.setSelecteRow( _arrEntitySaleDetail.size() - 1 );
		
		onListViewItemClick("MOD_QTY", _arrEntitySaleDetail.size() - 1, "");

	}

	/**
	 * Appends a lend line (SAL_LEND_FG "1") with UZ_FG "1" and opens its quantity dialog in the
	 * same way as a normal item.
	 */
	@Override
	public void onLendItemDialogReturn(String itm_cd, String itm_nm,String amc_cd,String amc_nm, String stnd, String box_utpri, String botl_utpri, String ut, String ut_nm, String type) 
	{
		Entity_SaleDetail entitySaleDetail = new Entity_SaleDetail();
		
		entitySaleDetail.setSAL_LEND_FG("1");
		entitySaleDetail.setITM_CD(itm_cd);
		entitySaleDetail.setITM_NM(itm_nm);
		entitySaleDetail.setSTND(stnd);
		entitySaleDetail.setUZ_FG("1");
		entitySaleDetail.setUZ_FG_NM("일반");
		entitySaleDetail.setUT(ut);
		entitySaleDetail.setUT_NM(ut_nm);
		
		_arrEntitySaleDetail.add( entitySaleDetail );
		_adapter.setSelecteRow( _arrEntitySaleDetail.size() - 1 );
		
		onListViewItemClick("MOD_QTY", _arrEntitySaleDetail.size() - 1, "");
	}
	
	/**
	 * Rebuilds the layout on rotation, so every listener points back to this activity. The date
	 * lock and refusal listener are applied again. loadViewFromData sets the selected row from the
	 * SELECTED_ROW_POS extra again, not from the previous selection.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE 
		|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ) 
		{
			initLayout();
			loadViewFromData();
			loadViewSumPanel();
			
			// A505 values "0", "2" and "Y" lock the slip date, as in onPostCreate.
			String a505 = BonaLocalDBUtil.simpleSelectSystemOption(this, "A505");
			if( a505.equals("0") || a505.equals("2") || a505.equals("Y") )
			{
				_calSAL_DT.setEnabled(false);
				_calSAL_DT.setTextColor( Color.GRAY );
			}
			
			if( _refusalListener != null )
			{
				_uedtSUPP_AMT.setOnClickListener(_refusalListener);
				_uedtVAT_AMT.setOnClickListener(_refusalListener);
				_uedtBOX_GRNT_AMT.setOnClickListener(_refusalListener);
				_uedtBOTL_GRNT_AMT.setOnClickListener(_refusalListener);
				_uedtSUM_AMT.setOnClickListener(_refusalListener);
				_uedtTOT_AMT.setOnClickListener(_refusalListener);
				_edtUZ_FG.setOnClickListener(_refusalListener);
				_btnADD_FAV.setOnClickListener(_refusalListener);
				_btnADD_ITEM.setOnClickListener(_refusalListener);
				_btnADD_LEND_ITEM.setOnClickListener(_refusalListener);
				
				setDisableView(_btnADD_FAV);
				setDisableView(_btnADD_ITEM);
				setDisableView(_btnADD_LEND_ITEM);
			}
		}
	}
	
	/**
	 * The TEMP_ variables are cleared and the printer released only when the screen is not handing
	 * over to another slip screen.
	 */
	@Override
	protected void onDestroy() 
	{
		
		if( !_isChainData ) 
		{
			BonaLocalDBUtil.simpleClearExtraVariable(this);
			
			if( _printerUtil != null )
			{
				_printerUtil.printerDestory();	
			}
		}
		
		super.onDestroy();
	}
	
	/**
	 * Prints on a worker thread: clear, disable the print button, header, line body (only when
	 * rows exist), footer, then feed. The "81" slip type is passed to printSale as a flag.
	 */
	private void goPrint()
	{
    Thread printWork = new Thread(new Runnable() 
    {
			@Override
			public void run() 
			{
				
				_printerUtil.printerClear();
				_printerUtil.setPrintButtonEnable(false);
				
				printHeaderFooter phF = new printHeaderFooter();
				phF.printHeader(Activity_DA251T0E01.this, _printerUtil, _entitySaleMaster);

				if( _arrEntitySaleDetail != null 
	             && _arrEntitySaleDetail.size() > 0 )
				{
	                new printSale( Activity_DA251T0E01.this, _printerUtil, _arrEntitySaleDetail, _entitySaleMaster.getSAL_TYP().equals("81") ) ;
				}

				printHeaderFooter pf = new printHeaderFooter();
				pf.printFooterAll(Activity_DA251T0E01.this, _printerUtil);
				
				_printerUtil.feed();
			}	
		});
		
		printWork.start();
	}
	
	/**
	 * true shows refresh in place of the favourites button, and false restores favourites.
	 */
	private void btnChange(boolean isSkyBlueRefresh)
	{
		if(isSkyBlueRefresh)
		{
			_btnADD_FAV.setVisibility(View.GONE);
			_btnREFRESH.setVisibility(View.VISIBLE);
		}
		else
		{
			_btnADD_FAV.setVisibility(View.VISIBLE);
			_btnREFRESH.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Drops rows with zero boxes and zero bottles, walking backward so removals do not shift rows
	 * still to be checked. It keeps the same row selected when it survives, falls back to row 0
	 * otherwise, and ends at -1 on an empty list. Example: rows [A empty, B, C] with C selected
	 * become [B, C] with index 1.
	 */
	private void refreshList()
	{
		btnChange(false); 
		
		int selectedRow = _adapter.getSelectedRow();
		Entity_SaleDetail selected = ( selectedRow >= 0 && selectedRow < _arrEntitySaleDetail.size() ) ? _arrEntitySaleDetail.get(selectedRow) : null;
		
		for( int i = _arrEntitySaleDetail.size() - 1 ; i >= 0; i-- ) {
			if( _arrEntitySaleDetail.get(i).getBOX_QTY() == 0 && _arrEntitySaleDetail.get(i).getBOTL_QTY() == 0 ) {
				_arrEntitySaleDetail.remove(i);
			}
		}
		
		int newRow = _arrEntitySaleDetail.indexOf(selected);
		if( newRow < 0 && _arrEntitySaleDetail.size() > 0 ) {
			newRow = 0;
		}
		_adapter.setSelecteRow( newRow );
		
		_adapter.notifyDataSetChanged();
		loadViewFromDetailData();
		loadViewSumPanel();
	}

	/**
	 * Asks da251t0e01_s06 whether a slip already exists for this customer and date.
	 * HANDLER_SEARCH_SAL_NO handles the reply, and an unusable response is dropped here.
	 */
	private void onCheckSalNo() {
		
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute( "gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this , Config.KEY_DB_UID) );
        _reqMgr.setHeaderAttribute("NODE_CODE" , BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
        
        _reqMgr.setHeaderAttribute("CUST_CD", _entitySaleMaster.getCUST_CD()  );
        _reqMgr.setHeaderAttribute("SAL_DT", _entitySaleMaster.getSAL_DT()  );
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.what = HANDLER_SEARCH_SAL_NO;            
					msg.obj = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da251t0e01_s06", _reqMgr.getJSONString());
					
					if( !checkRespMsg((String[])msg.obj) )
					{
						return;
					}
					
					_handler.sendMessage(msg);
					
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Writes the customer and charge from the master, and the sale, retrieval and slip keys from
	 * _entitySaleCheck, into the TEMP_ variables. The next instance's onPostCreate uses the first
	 * pair that is fully set.
	 */
	private void setExtraVariableData(Intent intent) {
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_CD", _entitySaleMaster.getCUST_CD() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_CUST_NM", _entitySaleMaster.getCUST_NM() );
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_CHRG_CD", _entitySaleMaster.getSAL_CHRG_CD());
		BonaLocalDBUtil.simpleSetVariable(this, "TEMP_SAL_CHRG_NM", _entitySaleMaster.getSAL_CHRG_NM());
		
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SAL_DT", _entitySaleCheck.getSAL_DT() );
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SAL_NO", _entitySaleCheck.getSAL_NO() );
		
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_RETRV_DT", _entitySaleCheck.getRETRV_DT() );
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_RETRV_NO", _entitySaleCheck.getRETRV_NO() );
		
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SLIP_DT", _entitySaleCheck.getSLIP_DT() );
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_SLIP_NO", _entitySaleCheck.getSLIP_NO() );
		
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_CUST_STAT", _entitySaleMaster.getCUST_STAT());
		BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0E01.this, "TEMP_RETRV_RCPT_AUTO_REFLCT_YN", _entitySaleMaster.getRETRV_RCPT_AUTO_REFLCT_YN());
	}
	
	/**
	 * Clears only the customer fields of the master and the customer text; the sales charge and
	 * warehouse stay as they were.
	 */
	private void setInit()
	{
		_entitySaleMaster.setCUST_CD( "" );
		_entitySaleMaster.setCUST_NM( "" );
		_entitySaleMaster.setCUST_STAT( "" );
		_entitySaleMaster.setBIZR_REG_NO( "" );
		_entitySaleMaster.setREPR_NM( "" );
		_entitySaleMaster.setTEL_NO( "" );
		_entitySaleMaster.setADDR( "" );
		
		_cboCUST_CD.setText("");
	}
	
	/**
	 * String.valueOf turns null into the text "null". sqlEscapeString then wraps the value in
	 * single quotes and doubles any quote inside it, so O'K becomes 'O''K'.
	 */
	private static String quoteSql(String value)
	{
		return DatabaseUtils.sqlEscapeString( String.valueOf(value) );
	}
	

	/**
	 * Requests the credit limit, previous balance and check flag for the master's customer and
	 * date. It uses a local manager and leaves _reqMgr holding the last save request, which the
	 * update handler reads for FLAG.
	 */
	private void getCrdtLmtChk()
	{
		this.showProgressDialog("디오니소스 서버 조회중...");

		Log.d("PARAM CHECK", "CUST_CD: " + _entitySaleMaster.getCUST_CD());
		Log.d("PARAM CHECK", "DT: " + _entitySaleMaster.getSAL_DT());

		/* 데이터관리객체 생성 */
		BonaJsonManager bonaJsonManager = new BonaJsonManager();

		bonaJsonManager.setHeaderAttribute(
				"gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		bonaJsonManager.setHeaderAttribute(
				"NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		bonaJsonManager.setHeaderAttribute(
				"CUST_CD", _entitySaleMaster.getCUST_CD());
		bonaJsonManager.setHeaderAttribute(
				"DT", _entitySaleMaster.getSAL_DT());

		new Thread(() -> {
			try
			{
				/* 메시지 객체 생성 */
				Message msg = new Message();

				/* 메시지 ID 할당 */
				msg.what = HANDLER_SEARCH_CRDT_LMT_CHK;

				msg.obj = BonaFspNet.transaction(
						getGlobalVariable("dionysos_server")
						, "xps"
						, "getCrdtLmtChk"
						, bonaJsonManager.getJSONString()
				);

				// An unusable response is dropped here, and the credit fields keep their earlier
				// values.
				if (!checkRespMsg((String[])msg.obj))
				{
					return;
				}

				this._handler.sendMessage(msg);
			}
			catch (UnsupportedEncodingException e)
			{
				this.hideProgressDialog();
				e.printStackTrace();
			}
		}).start();
	}

}
