/*
 * Shows a searchable, paged customer list: the text filters and a sales-person wheel combo write
 * into the request manager `_reqMgr`, and each change runs a search on a background SearchThread
 * whose results reach the main thread through `_handler`. Text edits are debounced by 800 ms
 * through a delayed HANDLER_SEARCH_START message, while combo picks search at once. Each search
 * bumps `_searchSeq`, and the handler drops result, failure and empty-filter messages tagged with
 * an older number, so only the newest search changes the list. Scrolling to the bottom appends the
 * next page to `_resMgr`, and the More button opens a detail screen for the selected row.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.custom.Cd_WheelCombo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Combo;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_da150t0i01_01;
import com.ixtetec.mobile.dionysos.xms.util.BonaCommUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaFormAuth;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.Config;

import java.util.ArrayList;

public class Activity_DA150T0I01 extends Activity_Base implements View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

	public Activity_DA150T0I01() {
		
		// Creates an unstarted thread so the first search() can test isAlive() without a null
		// check.
		searchThread = new SearchThread();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initLayout must run before loadViewFromData, which fills the views it binds;
		// iniVariables must also come first because it builds the managers that loadViewFromData
		// reads.
		initLayout();
		iniVariables();
		loadViewFromData();		
	}
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		
		// Runs after onCreate, so the layout already exists; without select permission an alert
		// tagged EXIT_ACTIVITY is shown, and onAlertDialog finishes the activity on that tag.
		if(!_formAuth.isSelectAuth(Activity_DA150T0I01.this)){
			showAlert("조회권한이 없습니다.", "EXIT_ACTIVITY", false);
			return;
		}
	}
	/**
	 * Inflates the layout and rebinds every view field and listener; onConfigurationChanged also
	 * calls it, so the views are replaced and loadViewFromData must follow to refill them.
	 */
	public void initLayout() {
		
		//-----------------------------------------------------------
		//Layout
		//-----------------------------------------------------------
		setContentView(R.layout.activity_da150t0i01);
		
		//-----------------------------------------------------------
		//공통사항 - 세팅
		//-----------------------------------------------------------
				
		_edtCUST_CD = ((EditText)findViewById(R.id.edt_da150t0i01_CUST_CD));
		_edtCUST_NM = ((EditText)findViewById(R.id.edt_da150t0i01_CUST_NM));
		_edtBIZR_REG_NO = ((EditText)findViewById(R.id.edt_da150t0i01_BIZR_REG_NO));
		_edtSAL_CHRG_CD = ((EditText)findViewById(R.id.edt_da150t0i01_SAL_CHRG_CD));
		_listView = ((ListView)findViewById(R.id.lv_da150t0i01));
		_btnMORE = (Button)findViewById(R.id.btn_da150t0i01_MORE);
		_prog = ((ProgressBar)findViewById(R.id.pgb_da150t0i01));
		
		//-----------------------------------------------------------
		//부가설정 - 리스너
		//-----------------------------------------------------------
		_edtSAL_CHRG_CD.setOnClickListener(this);
		_btnMORE.setOnClickListener(this);
		_btnMORE.setOnClickListener(this);
		// All three filter fields share this activity's afterTextChanged, which tells them apart
		// by focus.
		_edtCUST_CD.addTextChangedListener(this);
		_edtCUST_NM.addTextChangedListener(this);
		_edtBIZR_REG_NO.addTextChangedListener(this);
		_listView.setOnItemClickListener(this);
		
		_listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			 @Override
			 public void onScrollStateChanged(AbsListView view, int scrollState) {
			 }
			
			 @Override
			 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// onScroll can fire before any result exists; without a response manager there is
				// nothing to page.
				if(_resMgr==null)return;
				 
				 
			   // The list is at its bottom when the last visible index reaches the total; e.g.
			   // first 40 plus visible 10 gives 50 of 50 rows.
			   int lastItem = firstVisibleItem + visibleItemCount;
			   if(lastItem == totalItemCount) {
			       // onScroll fires repeatedly while the user sits at the end, so _preLast holds
			       // the bottom position already handled; it is reset to 0 when a new first page
			       // arrives or a page load fails, letting the same position trigger again.
			       if(_preLast != lastItem) {
			          Log.d("Last", "Last");
			          _preLast = lastItem;
			          Log.d("DIONYSOS XPS LOG", _isPagePoolBusy+":"+_isPageEnd);
			          if(!_isPagePoolBusy && !_isPageEnd) {
			        	  // A list holding fewer than 50 rows is taken as complete, so no further
			        	  // page is asked for; e.g. a first page of 30 rows stops here.
			        	  if(_resMgr.getRowCount()<50)return;
			        	  // Marks a load in flight before bumping _page; the handler clears the
			        	  // flag on result or failure and, on failure, rolls _page back.
			        	  _isPagePoolBusy = true;
			        	  _page += 1; 
			        	  
			        	  search();
			          }
			       }
			   }
			 }
		});	
	}	
	
	@SuppressWarnings("unchecked")
	private void iniVariables() {
		
		//-----------------------------------------------------------
		//기본변수
		//-----------------------------------------------------------
        _resMgr = new BonaJsonManager();
        _reqMgr = new BonaJsonManager();
        _reqMgr.setHeaderAttribute("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
        _reqMgr.setHeaderAttribute("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		_reqMgr.setHeaderAttribute("CUST_CD", "");
		_reqMgr.setHeaderAttribute("CUST_NM", "");
		_reqMgr.setHeaderAttribute("SAL_CHRG_CD", BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_CD FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
		_reqMgr.setHeaderAttribute("SAL_CHRG_NM", BonaLocalDBUtil.simpleSelect(this, "SELECT SAL_CHRG_NM FROM GLOBAL_DATA_SAL_CHRG_CD WHERE ROWID=1")[0]);
		_reqMgr.setHeaderAttribute("BIZR_REG_NO", "");
		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		_option = BonaLocalDBUtil.simpleSelectOption(this, "DA150T0P01_03");
		_reqMgr.setHeaderAttribute("USE_ABB", _option);	//DA150T0P01_03 => 약어를 사용할것인가
		
		// Builds the combo entries from every sales person and appends one with an empty code,
		// labelled as all, so the filter can be cleared.
		_arrEntityComboSalChrgCd = BonaCommUtil.getWheelComboData(new Dal_SalChrgCd().selectAll(this), "SAL_CHRG_CD", "SAL_CHRG_NM");
		_arrEntityComboSalChrgCd.add(new Entity_Combo("","전체"));
	}

	/**
	 * Copies the stored filter values into the fields and binds a new adapter over the current
	 * results; because it runs at creation and after each orientation change, state kept in
	 * _reqMgr and _resMgr survives the relayout.
	 */
	private void loadViewFromData() {
		
		// Listeners are removed while setText runs; otherwise each programmatic set would reach
		// afterTextChanged and schedule a debounced search.
		_edtCUST_CD.removeTextChangedListener(this);
		_edtCUST_NM.removeTextChangedListener(this);
		_edtBIZR_REG_NO.removeTextChangedListener(this);
				
		_edtCUST_CD.setText(_reqMgr.getHeaderAttributeToString("CUST_CD"));
		_edtCUST_NM.setText(_reqMgr.getHeaderAttributeToString("CUST_NM"));
		_edtBIZR_REG_NO.setText(_reqMgr.getHeaderAttributeToString("BIZR_REG_NO"));
				
		_edtCUST_CD.addTextChangedListener(this);
		_edtCUST_NM.addTextChangedListener(this);
		_edtBIZR_REG_NO.addTextChangedListener(this);
		
		_edtSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		
		_adapter = new ul_adapter_activity_da150t0i01_01(this, _resMgr);
		_listView.setAdapter(_adapter);
		
		// The starting row comes from the launching intent's SELECTED_ROW_POS, defaulting to 0,
		// and is reapplied through onItemClick only when rows are already loaded.
		_adapter.setSelecteRow(this.getIntent().getIntExtra("SELECTED_ROW_POS", 0));
		if(_resMgr.getRowCount()>0)onItemClick(null, null, _adapter.getSelectedRow(), _adapter.getSelectedRow());
	}		

	private void search() {
		// interrupt only requests a stop, so an older thread may still post; the sequence check in
		// _handler absorbs its messages.
		if(searchThread.isAlive())searchThread.interrupt();
		// The counter is bumped before the thread is built because SearchThread copies _searchSeq
		// at construction; e.g. with _searchSeq at 3 the new thread carries 4, and any late
		// message tagged 3 is dropped.
		_searchSeq++;
		searchThread = new Activity_DA150T0I01.SearchThread();
		searchThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(_reqMgr==null)return;		
		// Replaces a lost result manager with an empty one so the row-count checks in onScroll and
		// onClick do not meet null.
		if(_resMgr==null)_resMgr = new BonaJsonManager();
	}



	

    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onClick(View v)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    public void onClick(View v) {
		if(!multiClickCheck())return;
		
        switch(v.getId()) {
        case R.id.edt_da150t0i01_SAL_CHRG_CD:
			// Opens the wheel combo preselected with the current code; the choice returns through
			// onComboDialogReturn with tag SAL_CHRG_CD.
			_cdCombo = new Cd_WheelCombo(this, _arrEntityComboSalChrgCd, _reqMgr.getHeaderAttributeToString("SAL_CHRG_CD"), "SAL_CHRG_CD");
			_cdCombo.show();
			break;
		case R.id.btn_da150t0i01_MORE:
			if(_resMgr==null || _resMgr.getRowCount()==0){ return; }
			// Moves the response cursor to the selected row so the reads below return that
			// customer's CUST_CD and MOD_YN.
			_resMgr.setRowPosition(_adapter.getSelectedRow());
			Intent _intent = new Intent(Activity_DA150T0I01.this, Activity_DA150T0E01.class);
			_intent.putExtra("CUST_CD", _resMgr.getRowAttributeToString("CUST_CD"));
			_intent.putExtra("MOD_YN", _resMgr.getRowAttributeToString("MOD_YN"));	
			Activity_DA150T0I01.this.startActivity(_intent);
			overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
			return;
        }
    }
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onItemClick(AdapterView<?> parent, View v, int position, long id)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Only records the selection in the adapter, which the More button later reads;
		// loadViewFromData also calls this with null views.
		_adapter.setSelecteRow(position);
				
	}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onAlertDialog(DialogInterface dialog, int id, String tag)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
	public void onAlertDialog(DialogInterface dialog, int id, String tag) {
		// EXIT_ACTIVITY is the tag of the no-permission alert raised in onPostCreate.
		if(tag.equals("EXIT_ACTIVITY"))finish();
		super.onAlertDialog(dialog, id, tag);
	}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onDialogReturn(String yn, String tag) - 비사용
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
    public void onDialogReturn(String yn, String tag) {}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onComboDialogReturn(String code, String name, String value, String tag)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
	@Override
	public void onComboDialogReturn(String code, String name, String value, String tag) {
		// Only the sales-person combo updates the filter, but the paging reset and search below
		// run for any tag, without the 800 ms debounce used for text.
		if(tag.equals("SAL_CHRG_CD")){
			_reqMgr.setHeaderAttribute("SAL_CHRG_CD",code);
			_reqMgr.setHeaderAttribute("SAL_CHRG_NM", name);
			_edtSAL_CHRG_CD.setText(_reqMgr.getHeaderAttributeToString("SAL_CHRG_NM"));
		}
		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		search();
	}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onDateDialogReturn(String date, String return1, String tag) - 비사용
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
    public void onDateDialogReturn(String date, String return1, String tag) {
    	super.onDateDialogReturn(date, return1, tag);
    }
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onNumberCdDialogReturn(String num, long long1, String tag) - 비사용
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
    public void onNumberCdDialogReturn(String num, long long1, String tag) {}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onCommCdDialogReturn(String code, String nm, String tag, String attr) - 비사용
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
    public void onCommCdDialogReturn(String code, String nm, String tag, String attr) {}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onQuantityCdDialogReturn(String, String, int, int, String tag) - 비사용
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
    public void onQuantityCdDialogReturn(String str1, String str2, int int1, int int3, String tag) {}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onSaleCustDialogReturn(String, String, String, String, String, String, String) - 비사용
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
    public void onSaleCustDialogReturn(String str1, String str2, String str3, String str4, String str5, String str6, String str7) {}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onConfigurationChanged(Configuration newConfig)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations rebuild the layout and refill it from the kept managers; any other
		// orientation value leaves the current views in place.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			initLayout();
			loadViewFromData();
		} else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			initLayout();
			loadViewFromData();
		}		
	}    
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onCreateOptionsMenu(Menu menu)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Adds one item with id 4 after whatever the base class added.
		menu.add(Menu.NONE, 4, Menu.NONE, "매출 일괄출력");
		return true;
	}

	// ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onOptionsItemSelected(MenuItem item)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		item.getItemId();
		return false;
	}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ beforeTextChanged(CharSequence s, int start, int count, int after)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onTextChanged(CharSequence s, int start, int before, int count) - 비사용
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ afterTextChanged(Editable s)
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
	@Override
	public void afterTextChanged(Editable s) {
		// The focused field decides which filter key receives the text; a change to an unfocused
		// field updates no key but still schedules a search.
		if(_edtCUST_CD.isFocused()){
			_reqMgr.setHeaderAttribute("CUST_CD", s.toString());			
		} else if(_edtCUST_NM.isFocused()){
			_reqMgr.setHeaderAttribute("CUST_NM", s.toString());			
		} else if(_edtBIZR_REG_NO.isFocused()){
			_reqMgr.setHeaderAttribute("BIZR_REG_NO", s.toString());
		}
		// Cancelling the pending message and posting a new one restarts the 800 ms timer on each
		// edit; e.g. three characters typed 300 ms apart give one search 800 ms after the last.
		if(this._handler.hasMessages(HANDLER_SEARCH_START)){this._handler.removeMessages(HANDLER_SEARCH_START);}
		// Resets paging so the debounced search loads page 0 and replaces the list.
		_page = 0;
		_isPagePoolBusy = false;
		_isPageEnd = false;
		_handler.sendEmptyMessageDelayed(HANDLER_SEARCH_START, 800);
	}
	// ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ onDestroy()
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
	@Override
	protected void onDestroy() {
		// Drops a pending debounced search so it cannot start a thread after the activity is gone.
		if(this._handler.hasMessages(HANDLER_SEARCH_START)){this._handler.removeMessages(HANDLER_SEARCH_START);}
		super.onDestroy();		
	}
	// ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    // ▶ SearchThread extends Thread implements Runnable
    // ▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤▤
    class SearchThread extends Thread implements Runnable{

		/**
		 * Fixed when the thread object is created, so search() must increment _searchSeq first;
		 * every result, failure and empty message carries this value in arg1.
		 */
		private final int _seq = _searchSeq;

		@Override
		public void run() {
			
			Message msg = new Message();
			// Code 2 only shows the progress bar and carries no sequence number, so the handler
			// never filters it.
			msg.what = 2;
			_handler.sendMessage(msg);
	        		
	        try {	        	
	        	
				// Reads the shared _page here; the main thread sets it before starting this
				// thread.
				_reqMgr.setHeaderAttribute("PAGE", _page);
	        	
				// With all three text filters empty no server call is made and message 99 clears
				// the list; the sales-person filter alone does not count.
				if(_reqMgr.getHeaderAttribute("CUST_CD").equals("") && _reqMgr.getHeaderAttribute("CUST_NM").equals("") && _reqMgr.getHeaderAttribute("BIZR_REG_NO").equals("") ){
					_handler.obtainMessage(99, _seq, 0).sendToTarget();
					return;
				}	        		        		        	
				
		        // Sends the whole request header as JSON to the da150t0i01_s01 service; a null
		        // reply is reported as failure code 3.
		        String[] _receive = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "da150t0i01_s01", _reqMgr.getJSONString());
		        if(_receive==null){
		        	_handler.obtainMessage(3, _seq, 0).sendToTarget();
		        	return;
		        }
		        
		        msg = new Message();
				msg.what = 1;
		        // Only the first element of the reply is parsed into the result manager.
		        msg.obj = new BonaJsonManager(_receive[0]);
		        msg.arg1 = _seq;
    			
				_handler.sendMessage(msg);
	        	
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, parsing included, is reported as a failure so the handler hides
				// progress and undoes the page step.
				_handler.obtainMessage(3, _seq, 0).sendToTarget();
			}
	        
			
		}    	
    }
    Handler _handler = new Handler() {

        public void handleMessage(Message msg) {
        	
        	// Result, failure and empty messages from a search that is no longer the newest are
        	// ignored; progress and debounce messages always pass.
        	if((msg.what==1 || msg.what==3 || msg.what==99) && msg.arg1!=_searchSeq)return;
        	if (msg.what == 1) {
        		
        		_prog.setVisibility(View.GONE);
        		_isPagePoolBusy = false;
        		// Page 0 replaces the results and adapter and resets the end and bottom markers;
        		// later pages append instead.
        		if(_page==0){
        			_resMgr = (BonaJsonManager)msg.obj;
        			_isPageEnd = false;
        			_preLast = 0;
        			_adapter = new ul_adapter_activity_da150t0i01_01(Activity_DA150T0I01.this, _resMgr);
        			_listView.setAdapter(_adapter);
        		} else {
        			int _rc = ((BonaJsonManager)msg.obj).getRowCount();
        			// A page shorter than 50 rows is the last; e.g. 30 rows ends paging, 50 leaves
        			// it open.
        			if(_rc==0 || _rc < 50)_isPageEnd = true;
        			for(int i=0; i<_rc; i++){
    					try {
    					    ((BonaJsonManager)msg.obj).setRowPosition(i);
    					    // Rows are copied one at a time into the existing result manager; a
    					    // row that throws is skipped and the rest still go in.
    					    _resMgr.addRow(((BonaJsonManager)msg.obj).getRow());
    					} catch (Exception e) {
    						e.printStackTrace();
    					}        				
        			}
        			_adapter.notifyDataSetChanged();
        		}
        		
        	} else if(msg.what==2){
        		_prog.setVisibility(View.VISIBLE);
        	} else if(msg.what==3){
        		_prog.setVisibility(View.GONE);
        		// A failed next-page load rolls _page back and clears _preLast so reaching the
        		// bottom again retries; e.g. page 2 fails, _page returns to 1, and the next bottom
        		// reach asks for 2 again.
        		if(_isPagePoolBusy && _page>0){ _page -= 1; _preLast = 0; }
        		_isPagePoolBusy = false;
        	} else if(msg.what==99){
        		_prog.setVisibility(View.GONE);
        		// Empty filters show an empty list through a new adapter over a new result
        		// manager.
        		_resMgr = new BonaJsonManager();
        		_adapter = new ul_adapter_activity_da150t0i01_01(Activity_DA150T0I01.this, _resMgr);
        		_listView.setAdapter(_adapter);
        	} else if(msg.what==HANDLER_SEARCH_START){        		
        		// The debounce delay from afterTextChanged has run out.
        		search();
        	}
        }
    };
	ul_adapter_activity_da150t0i01_01       _adapter;

    /**
     * Message code for a debounced search, distinct from the 1, 2, 3 and 99 codes that
     * SearchThread posts.
     */
    final int                    HANDLER_SEARCH_START = 100;

    /**
     * Incremented by each search(); SearchThread copies it and the handler compares against it, so
     * only the newest search's messages apply.
     */
    int                          _searchSeq;
        
    /**
     * Set once an appended page comes back short; blocks scroll loads until a filter change or new
     * first page resets it.
     */
    boolean     		 _isPageEnd;
    /**
     * True while a next-page load is in flight, so onScroll does not start another.
     */
    boolean     		 _isPagePoolBusy;
    /**
     * Zero-based page sent as PAGE; 0 replaces the list, higher values append.
     */
    int     		 	 _page;	
    private int     		 	 _preLast;
    ProgressBar          _prog;
    
    /**
     * Request header holding the filters, user ids, USE_ABB and PAGE; also the source the fields
     * are refilled from after a relayout.
     */
    BonaJsonManager 	 _reqMgr;
    /**
     * Rows of every loaded page; the adapter and the More button read from it.
     */
    BonaJsonManager 	 _resMgr;
    
    ListView             _listView;
    
    Button               _btnMORE;

    EditText             _edtCUST_CD;
    EditText             _edtCUST_NM;
    EditText             _edtBIZR_REG_NO;
    EditText             _edtSAL_CHRG_CD;
    Cd_WheelCombo        _cdCombo;
    ArrayList<Entity_Combo>  _arrEntityComboSalChrgCd;
	BonaFormAuth         _formAuth = new BonaFormAuth();
	
	/**
	 * Value of the DA150T0P01_03 option, sent as USE_ABB.
	 */
	String                       _option;

	/**
	 * Most recent search thread; search() interrupts it before starting the next.
	 */
	private Thread               searchThread;

}
