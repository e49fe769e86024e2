/*
 * Lists the sale masters for one date and one sales person, fetched from the server, and opens a
 * detail screen for a chosen row. The request parameters live as header attributes in _reqMgr:
 * onCreate fills them from the local DB and today's date, and the combo and date dialogs rewrite
 * them and query again. searchMaster sends the request on a worker thread and posts the reply to
 * _handler. The handler parses the reply into _arrEntitySearchMaster and rebuilds the adapter
 * through loadViewFromData. Tapping a row tag copies that row's keys into local variables and
 * starts one of two detail activities.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelDate;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleDetail;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SaleMaster;
import com.ixtetec.mobile.dionysos.xms.entity.sale.Entity_SearchMaster;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da251t0i02_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaDateUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Activity_DA251T0I02 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Shows the query date; iniVariables and onConfigurationChanged disable it when system option
	 * A505 is "0" or "Y".
	 */
	EditText											_calSAL_DT;																				//날짜 달력
	EditText											_cboSAL_CHRG_CD;																		//담당자 콤보
	ListView											_listView;
	/**
	 * Holds the request parameters (DT, SAL_CHRG_CD and others), which are also the values shown
	 * in the two fields.
	 */
	BonaJsonManager										_reqMgr;
	ArrayList<Entity_SearchMaster>						_arrEntitySearchMaster;
	/**
	 * Sales-person choices for the wheel combo, with an extra "전체" entry of empty code appended
	 * last.
	 */
	ArrayList<Entity_Combo>								_arrEntityComboSalChrgCd;
	ul_adapter_activity_da251t0i02_01					_adapter;
	ArrayList<Entity_SaleDetail>						_arrEntitySaleDetail;
	Entity_SaleMaster									_entitySaleMaster;
	Cd_WheelCombo 										_cdCombo;
	Cd_WheelDate 										_cdDate;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initLayout must run before iniVariables, which disables the date field, and before
		// loadViewFromData, which writes to the views.
		super.onCreate(savedInstanceState);
		this.initLayout();
		this.iniVariables();
		
		this.setNewReqManager();
		this.loadViewFromData();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Without select permission no query is sent; the alert's EXIT_ACTIVITY code makes
		// onAlertDialog finish the activity.
		if(_formAuth.isSelectAuth(this) == false){
			this.showAlert("조회권한이 없습니다.","EXIT_ACTIVITY",false);
			return;
		}
		this.searchMaster();
	}
	

	/**
	 * Also called again on orientation change, so it looks up the new views and reattaches their
	 * listeners each time.
	 */
	public void initLayout() {
		this.setContentView(R.layout.activity_da251t0i02);
		
		_calSAL_DT	 			 = (EditText) 	findViewById(R.id.cal_da251t0i02_SAL_DT);
		_cboSAL_CHRG_CD 		 = (EditText) 	findViewById(R.id.cbo_da251t0i02_SAL_CHRG_CD);
		_listView				 = (ListView)  	findViewById(R.id.lv_da251t0i02);
	
		_calSAL_DT				.setOnClickListener(this);	
		_cboSAL_CHRG_CD			.setOnClickListener(this);
		_listView				.setOnItemClickListener(this);
	}

	private void iniVariables(){
		_arrEntitySearchMaster = new ArrayList<Entity_SearchMaster>();
		Dal_SalChrgCd dal = new Dal_SalChrgCd();
		// Turns the local sales-person rows into combo entries, with SAL_CHRG_CD as code and
		// SAL_CHRG_NM as label.
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(dal.selectAll(this),"SAL_CHRG_CD","SAL_CHRG_NM");
		_arrEntityComboSalChrgCd.add(new Entity_Combo("","전체"));
		
		
		// The option is read twice; either "0" or "Y" makes the date read-only and grey.
		if(BonaLocalDBUtil.simpleSelectSystemOption(this,"A505").equals("0")){
			_calSAL_DT				.setEnabled(false);
			_calSAL_DT				.setTextColor(Color.GRAY);
		}
		if(BonaLocalDBUtil.simpleSelectSystemOption(this,"A505").equals("Y")){
			_calSAL_DT				.setEnabled(false);
			_calSAL_DT				.setTextColor(Color.GRAY);
		}
	}

	private void setNewReqManager(){
		_reqMgr = new BonaJsonManager();
		_reqMgr.setHeaderAttribute("gv_dbUid"		,BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		_reqMgr.setHeaderAttribute("gv_userId"		,BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("NODE_CODE"		,BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		// Keeps only the first eight characters of the current date as the default query date.
		_reqMgr.setHeaderAttribute("DT"				,BonaDateUtil.getDate().substring(0,8));
		// Defaults the sales person to the first row of the local table; simpleSelect returns an
		// array and element 0 is taken.
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD"	,BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM"	,BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
	}
	
	/**
	 * Rebuilds the adapter from the current list each time, so it must be called after
	 * _arrEntitySearchMaster is replaced.
	 */
	private void loadViewFromData(){
		_calSAL_DT 			.setText(BonaDateUtil.stringToFormatDate(_reqMgr.getHeaderAttributeToString("DT")));
		_cboSAL_CHRG_CD 	.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		_adapter = new ul_adapter_activity_da251t0i02_01(this, _arrEntitySearchMaster,BonaLocalDBUtil.simpleSelectOption(this, "DA251T0R01_08"));
		_listView.setAdapter(_adapter);
		try{
		// When the list is empty, get(0) throws and the catch prints the stack trace.
		System.out.println("0번 출력여부 : " + _arrEntitySearchMaster.get(0).getDEAL_DTL_PRNT_YN());
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Restores the row position passed in the launch intent, or 0 if none was passed, and then
		// selects it only when the list has rows.
		_adapter.setSelecteRow(getIntent().getIntExtra("SELECTED_ROW_POS", 0));
		if(_arrEntitySearchMaster.size() > 0){
			onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
		}
		
	}
	
	//데이터 서버에서 가져오기
	private void searchMaster(){
		showProgressDialog("디오니소스 서버 조회중...");
		new Thread(new Runnable() {
			public void run() {
	            try{
		            Message msg 	= new Message();
		            msg.what 	= HANDLER_SEARCH_MASTER;
		            // The network call runs off the UI thread; the handler receives the reply
		            // because views may only be touched on the main thread.
		            msg.obj		= BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps","da251t0i02_s01", _reqMgr.getJSONString());
		            _handler.sendMessage(msg);
	            }catch(UnsupportedEncodingException e){
					// No message is sent on this failure, so the progress dialog is hidden here
					// rather than in the handler.
					hideProgressDialog();
	            	e.printStackTrace();
	            }
	        }
		}).start();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if(_reqMgr == null){
			return;
		}
		if(_reqMgr.getHeaderAttributeToString("DT").equals("") == false) {
			if(_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD").equals("") == false) {
			}
		}
	}

	final int HANDLER_SEARCH_MASTER = 1;

	/**
	 * Created as a field initializer, so it exists before onPostCreate checks permission.
	 */
	BonaFormAuth _formAuth = new BonaFormAuth();
	Handler _handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hideProgressDialog();
			String data[];
			switch(msg.what){
			case HANDLER_SEARCH_MASTER:
				data = (String[])msg.obj;
				// checkRespMsg returning false stops processing of a rejected reply.
				if(checkRespMsg(data) == false)	return;
				String errCode = BonaStringUtil.getErrorFromJson(data[0]);
				// Only error code "0000" is parsed; any other code is shown to the user as is.
				if(errCode.equals("0000")){
					try{
						_arrEntitySearchMaster = BonaStringUtil.getJasonToEntity(data[0],Entity_SearchMaster.class);
						BonaLocalDBUtil.simpleSetVariable(Activity_DA251T0I02.this,"NEW_MASTER_INSERTED" ,"0");
						// Resets the local NEW_MASTER_INSERTED flag to "0", rebuilds the list and
						// then selects the first row when there is one.
						loadViewFromData();
						if(_arrEntitySearchMaster.size() != 0){
							onItemClick(null, null, 0, 0);
						}
					}catch(Exception e){
						e.printStackTrace();
						showAlert("파싱 에러 ");
					}
				}else{
					showAlert(errCode);
				}
				break;
			}
		}
	};
	


	@Override
	public void onClick(View v) {
		if(multiClickCheck()==false) return;
		switch(v.getId()){
		case R.id.cbo_da251t0i02_SAL_CHRG_CD :
			// Opens with the current code preselected; the choice comes back through
			// onComboDialogReturn with the custom code "SAL_CHRG_CD".
			_cdCombo = new Cd_WheelCombo(this,_arrEntityComboSalChrgCd,_reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
			_cdCombo.show();
			break;
			
		case R.id.cal_da251t0i02_SAL_DT : 
			// The picked date comes back through onDateDialogReturn.
			_cdDate = new Cd_WheelDate(this,_reqMgr.getHeaderAttributeToString("DT"));
			_cdDate.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Precondition: the list is not empty and the selected row is in range. The row's DT is stored
	 * as the sale, retrieval and slip date, and the two closing flags travel as intent extras.
	 */
	private void setExtraVariableData(Intent intent){
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_SAL_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_SAL_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_NO());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_RETRV_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_RETRV_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getRETRV_NO());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_SLIP_DT", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getDT());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_SLIP_NO", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSLIP_NO());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_CUST_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_CD());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_CUST_NM", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getCUST_NM());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_RETRV_RCPT_AUTO_REFLCT_YN", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getRETRV_RCPT_AUTO_REFLCT_YN());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_SAL_CHRG_CD", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_CHRG_CD());
		BonaLocalDBUtil.simpleSetVariable(this,"TEMP_SAL_CHRG_NM", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getSAL_CHRG_NM());
		intent.putExtra("IS_CLOSED", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_CLOSED());
		intent.putExtra("IS_PDA_CLOSED", _arrEntitySearchMaster.get(_adapter.getSelectedRow()).getIS_PDA_CLOSED());
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position,long arg3) {
		if(this.multiClickCheck()==false) 	return;
		_adapter.setSelecteRow(position);
	}
	
	
	public void onAlertDialog(android.content.DialogInterface dialog,int which,String customCode){
		if(customCode.equals("EXIT_ACTIVITY")){
			this.finish();
		};
		super.onAlertDialog(dialog, which, customCode);
	}
	
	
	/**
	 * An empty code means the "전체" entry; SAL_CHRG_CD is then replaced by every combo code joined
	 * with the quote-comma-quote separator. With two entries, X and the appended empty code, the
	 * result is "X','".
	 */
	public void onComboDialogReturn(String value, String html, String state,		String customCode) {
		System.out.println("asdasdasdasdasdsad :"+ customCode+ " : " +value +":"+html);
		if(customCode.equals("SAL_CHRG_CD")){
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD", value);
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", html);
			if(value.equals("")){
				StringBuilder builder = new StringBuilder();
				if(_arrEntityComboSalChrgCd.size()==1){
					builder.append(_arrEntityComboSalChrgCd.get(0).getCode());
				}else if(_arrEntityComboSalChrgCd.size()==2){
					builder.append(_arrEntityComboSalChrgCd.get(0).getCode());
					builder.append("','");
					builder.append(_arrEntityComboSalChrgCd.get(1).getCode());
				}else{
					for(int i = 0 ; i< _arrEntityComboSalChrgCd.size() ; i++){
						if(i==0) builder.append(_arrEntityComboSalChrgCd.get(0).getCode());
						else{
							if(i == _arrEntityComboSalChrgCd.size() - 1){
								builder.append(_arrEntityComboSalChrgCd.get(i).getCode());
							}else{
								builder.append("','"+_arrEntityComboSalChrgCd.get(i).getCode()+"','");
							}
						}
					}
				}
				_reqMgr.setHeaderAttribute("SAL_CHRG_CD",builder.toString());
			}
			 System.out.println("asdasdasdasdasdsad :"+ value + ":"+_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
			 	_cboSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		}
		// Runs for any custom code, not only the sales-person combo.
		this.searchMaster();
	}

	@Override
	public void onDateDialogReturn(String value, String html, String customCode) {
		// The raw value goes into the request while the formatted html text is what the field
		// shows.
		_reqMgr.setHeaderAttribute("DT", value);
		_calSAL_DT.setText(html);
		this.searchMaster();	
	}
	
	
	public void onListViewItemClick(String state, Object obj,String custumCode) {
		if(this.multiClickCheck()==false) 	return;
		System.out.println("mark Id :" + state);
		// The adapter passes the row position boxed as an Integer.
		int position = (Integer)obj;	
		_adapter.setSelecteRow(position);
		Intent intent;
		// Only TAG_CLICK with code GJ or NORMAL opens a detail screen; any other state or code
		// just selects the row.
		if(state.equals("TAG_CLICK")){
			if(custumCode.equals("GJ")){
				intent = new Intent(this,Activity_DA251T0E02_GJ.class);
				setExtraVariableData(intent);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
			}else if(custumCode.equals("NORMAL")){
				intent = new Intent(this,Activity_DA251T0E02.class);
				setExtraVariableData(intent);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
			}	
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if( (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) || (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT)){
			// The layout is inflated again, so the A505 read-only state is applied again here
			// because iniVariables is not rerun.
			this.initLayout();
			if(BonaLocalDBUtil.simpleSelectSystemOption(this,"A505").equals("0") || BonaLocalDBUtil.simpleSelectSystemOption(this,"A505").equals("Y")){
				_calSAL_DT				.setEnabled(false);
				_calSAL_DT				.setTextColor(Color.GRAY);
			}
			// Refills the new views from _reqMgr and reselects the row from the launch intent, not
			// the last tapped row.
			this.loadViewFromData();
		}
	}
}
