/*
 * Drives the main menu screen: it loads login and base data from the server, stores it in local
 * tables, and lets the user walk a tree of menu entries shown in a grid. It also keeps a sliding
 * side list of every screen entry. Startup runs onCreate, then loadHeader, then getMenu, which
 * either reuses menus already in the local database or makes a network call on a worker thread
 * whose eight JSON replies reach _handler. A second worker thread checks and saves those replies,
 * then MENU_LOAD_FIN brings control back to the UI thread to load and show the menus. Navigation
 * state lives in _entityMenus (all rows), _visibleEntityMenus (the level on screen) and _pMenuId
 * (that level's parent id); showMenu fades out, setMenu filters and builds the breadcrumb, and
 * drawMenu fades the new level in. Screen entries start another activity found by class name, and
 * on one device model an RFID module is powered on in onResume and off in onDestroy.
 */
package com.ixtetec.mobile.dionysos.xms.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.basewin.services.ServiceManager;
import com.mivivik.module.Reader;
import com.mivivik.rfid.RfidManager;
import com.ixtetec.mobile.dionysos.xms.R;
import com.ixtetec.mobile.dionysos.xms.StringDoc;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_AccountInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Bank;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CarWhCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CommCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_CompanyInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_Menu;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_SystemCd;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserInfo;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_UserOption;
import com.ixtetec.mobile.dionysos.xms.dal.Dal_WhCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_CarWhCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_CommCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_CompanyInfo;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_Menu;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_SalChrgCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_SlipAccount;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_SystemCd;
import com.ixtetec.mobile.dionysos.xms.entity.Entity_WhCd;
import com.ixtetec.mobile.dionysos.xms.restApi.RestApiClientAuth;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_menu_button;
import com.ixtetec.mobile.dionysos.xms.ul.adapter.ul_adapter_activity_menu_side;
import com.ixtetec.mobile.dionysos.xms.util.BonaFspNet;
import com.ixtetec.mobile.dionysos.xms.util.BonaJsonManager;
import com.ixtetec.mobile.dionysos.xms.util.BonaLocalDBUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaProgramCheckUtil;
import com.ixtetec.mobile.dionysos.xms.util.BonaStringUtil;
import com.ixtetec.mobile.dionysos.xms.util.CollapseAnimation;
import com.ixtetec.mobile.dionysos.xms.util.ExpandAnimation;
import com.ixtetec.mobile.dionysos.xms.Config;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Clicks from both the grid and the side list arrive in one onItemClick, which tells them apart by
 * the parent view id.
 */
public class Activity_Menu extends Activity_Base implements AdapterView.OnItemClickListener {
	
	RelativeLayout 								_headerPanel;
	LinearLayout 								_menuPanel, _slidingPanel;
	LinearLayout.LayoutParams 				_listViewParameters;
	FrameLayout.LayoutParams 				_menuPanelParameters;
	FrameLayout.LayoutParams 				_slidingPanelParameters;
	RelativeLayout.LayoutParams 			_headerPanelParameters;
	DisplayMetrics 								_metrics;
	
	/**
	 * True while the side panel is slid open; the side button toggles it, and while it is set
	 * onBackPressed only closes the panel.
	 */
	boolean 										_isExpanded;
	/**
	 * Side panel width, 75% of the screen width in pixels, e.g. 810 on a 1080-pixel-wide display;
	 * both slide animations receive it.
	 */
	int 											_panelWidth;
	
	ImageView 									_menuViewButton, _btnSide, _btnOption;
	ListView 									_listView;
	
	BonaJsonManager 							_reqMgr;
	BonaLocalDBUtil 							_localDB;
	BonaProgramCheckUtil 					_checkUtil;
	
	Dal_Menu 									_dalMenu;
	Dal_Bank 									_dalBank;
	Dal_CarWhCd 								_dalCarWhCd;
	Dal_CommCd 									_dalCommCd;
	Dal_WhCd 									_dalWhCd;
	Dal_SalChrgCd 								_dalSalChrgCd;
	Dal_SystemCd 								_dalSystemCd;
	Dal_UserInfo 								_dalUserInfo;
	Dal_AccountInfo 							_dalAccountInfo;
	Dal_UserOption 							_dalUserOption;
	Dal_CompanyInfo							_dalCompanyInfo;
	
	/**
	 * Every menu row from every level; loadMenu replaces it with the local table contents, and
	 * setMenu and onBackPressed search it by id.
	 */
	ArrayList<Entity_Menu> 					_entityMenus = new ArrayList<Entity_Menu>();
	/**
	 * Children of _pMenuId after credit-menu filtering; the grid adapter is built from this list,
	 * so grid click positions index it directly.
	 */
	ArrayList<Entity_Menu> 					_visibleEntityMenus = new ArrayList<Entity_Menu>();
	/**
	 * All MENU_TYPE "1" entries from every level, filtered the same way, backing the side
	 * ListView.
	 */
	ArrayList<Entity_Menu> 					_entitySideMenus = new ArrayList<Entity_Menu>();
	
	/**
	 * _pMenuId is the parent id whose children are on screen; _topMenuId is the id of the entry
	 * whose parent is ROOT, and the home level shows that entry's children.
	 */
	String 										_pMenuId = "", _topMenuId = "";
	boolean 										_isFirstLoad = true;

	// layout properties
	GridView 									gvMenu;
	TextView								 	tvMenuName, tvBizName, _tvVersion, _tvPhoneNum;
	
	/**
	 * Message codes for _handler: first the raw server reply, then the signal that the local
	 * tables are filled.
	 */
	final int 									REQEUST_MENU_LOAD = 1;
	final int 									MENU_LOAD_FIN = 2;
	final int										HANDLER_SEARCH_ACCOUNT_INFO = 3;
	
	/**
	 * Collects the request header attributes that getMenu serializes with getJSONString.
	 */
	final BonaJsonManager reqMgr =				new BonaJsonManager();
	
	/**
	 * Created while the activity is built, so its messages run on the UI thread; the worker
	 * threads post here to get back to the views.
	 */
	Handler _handler =					new Handler(){
														@Override
														public void handleMessage(final Message msg) {
															
															if (msg.what == REQEUST_MENU_LOAD){
																
																hideProgressDialog();												
																
																// Eight JSON replies in a fixed order, as the
																// inserts below use them: 0 menus, 1 sales staff, 2
																// warehouses, 3 car warehouses, 4 common codes, 5
																// system codes, 6 company info, 7 account info.
																final String[] resps = (String[])msg.obj;
																
																// When checkRespMsg rejects the reply array,
																// processing stops here and no worker thread starts.
																if (!checkRespMsg(resps))
																	return;
																
																// Parsing and database writes run off the UI thread;
																// progress and alerts go through _basehandler.
																Thread thread = new Thread(new Runnable() {
																	@Override
																	public void run() {
																		try {
																			
// 기초 정보 저장 (영업사원 권한 여부도 로컬에서 통제)
																			Message m = new Message();
																			m.what = Config.HANDLER_SHOW_PROGRESS;
																			// An arg1 of 8 matches the eight
																			// HANDLER_UPDATE_PROGRESS steps below, whose arg1
																			// runs from 1 to 8.
																			m.arg1 = 8;
																			m.arg2 = 0;
																			m.obj = "시스템 설정 기록중...";
																			_basehandler.sendMessage(m);
																				
																			Thread.sleep(500);
																			
																			String ent;
																			
																			// Each of the eight replies must carry the code
																			// "0000" before anything is written, so a failure in
																			// any reply stops this load before any insert and
																			// offers RETRY.
																			ent = BonaStringUtil.getErrorFromJson(resps[0]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			ent = BonaStringUtil.getErrorFromJson(resps[1]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			ent = BonaStringUtil.getErrorFromJson(resps[2]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			ent = BonaStringUtil.getErrorFromJson(resps[3]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			ent = BonaStringUtil.getErrorFromJson(resps[4]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			ent = BonaStringUtil.getErrorFromJson(resps[5]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			ent = BonaStringUtil.getErrorFromJson(resps[6]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			ent = BonaStringUtil.getErrorFromJson(resps[7]);
																			
																			if(!ent.equals("0000")){
																				showThreadAlertYN("[" + ent + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
// 영업사원 권한 체크 
																			m = new Message();
																			m.what = Config.HANDLER_UPDATE_PROGRESS;
																			m.arg1 = 1;
																			_basehandler.sendMessage(m);
																			
																			Thread.sleep(10);
																			
																			// Staff rows are stored first because the two
																			// permission checks below read them back from the
																			// local table.
																			_dalSalChrgCd.insert(Activity_Menu.this, BonaStringUtil.getJasonToEntity(resps[1].toString(), Entity_SalChrgCd.class));
																			
																			// Zero rows means no staff entry matches the login
																			// id; onAlertDialog handles NOT_AUTH by leaving the
																			// screen whichever button was pressed.
																			if( _dalSalChrgCd.selectAll(Activity_Menu.this).size() == 0){
																				showThreadAlert("해당 아이디를 사용하는 영업사원이 없습니다.", "NOT_AUTH");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
																			// Only the first row's MOB_UZ_YN is checked; any
																			// value other than "Y" ends the load with NOT_AUTH.
																			String[] mobAuth = BonaLocalDBUtil.simpleSelect(Activity_Menu.this, "SELECT MOB_UZ_YN FROM GLOBAL_DATA_SAL_CHRG_CD");
																			
																			if( !mobAuth[0].equals("Y")){
																				showThreadAlert("모바일 접속 권한이 없습니다.", "NOT_AUTH");
																				_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																				return;
																			}
																			
// 메뉴 저장
																																			
																			m = new Message();
																			m.what = Config.HANDLER_UPDATE_PROGRESS;
																			m.arg1 = 2;
																			_basehandler.sendMessage(m);
																			
																			Thread.sleep(10);
																	
																			// This assignment is replaced on the UI thread when
																			// MENU_LOAD_FIN calls loadMenu, which reads the
																			// stored rows back.
																			_entityMenus = BonaStringUtil.getJasonToEntity(resps[0], Entity_Menu.class);	
																			_dalMenu.insert(Activity_Menu.this, _entityMenus);
																			
																			m = new Message();
																			m.what = Config.HANDLER_UPDATE_PROGRESS;
																			m.arg1 = 3;
																			_basehandler.sendMessage(m);
																												
																			Thread.sleep(10);
																			
																			_dalWhCd.insert(Activity_Menu.this, BonaStringUtil.getJasonToEntity(resps[2], Entity_WhCd.class));
																			
																			m = new Message();
																			m.what = Config.HANDLER_UPDATE_PROGRESS;
																			m.arg1 = 4;
																			_basehandler.sendMessage(m);
																			
																			Thread.sleep(10);
																			
																			_dalCarWhCd.insert(Activity_Menu.this, BonaStringUtil.getJasonToEntity(resps[3], Entity_CarWhCd.class));
																			
																			m = new Message();
																			m.what = Config.HANDLER_UPDATE_PROGRESS;
																			m.arg1 = 5;
																			_basehandler.sendMessage(m);
																			
																			Thread.sleep(10);
																			
																			_dalCommCd.insert(Activity_Menu.this, BonaStringUtil.getJasonToEntity(resps[4], Entity_CommCd.class));
																			
																			m = new Message();
																			m.what = Config.HANDLER_UPDATE_PROGRESS;
																			m.arg1 = 6;
																			_basehandler.sendMessage(m);
																			
																			Thread.sleep(10);
																			
																			_dalSystemCd.insert(Activity_Menu.this, BonaStringUtil.getJasonToEntity(resps[5].toString(), Entity_SystemCd.class));
																															
																			m = new Message();
																			m.what = Config.HANDLER_UPDATE_PROGRESS;
																			m.arg1 = 7;
																			_basehandler.sendMessage(m);
																												
																			Thread.sleep(10);
																			
																			_dalCompanyInfo.insert(Activity_Menu.this, BonaStringUtil.getJasonToEntity(resps[6], Entity_CompanyInfo.class));
																			 																			 
																			 m = new Message();
																			 m.what = Config.HANDLER_UPDATE_PROGRESS;
																			 m.arg1 = 8;
																			 _basehandler.sendMessage(m);
																			 
																			 Thread.sleep(10);
																			 
																			 _dalAccountInfo.insert(Activity_Menu.this, BonaStringUtil.getJasonToEntity(resps[7], Entity_SlipAccount.class));
																																			
																			// Hands control back to the UI thread; the
																			// progress-hide below still runs afterwards, both on
																			// success and after a caught exception.
																			_handler.sendEmptyMessage(MENU_LOAD_FIN);
																			
																		} catch (final Exception e) {
																			// Any parse or insert exception leads to the same
																			// retry prompt, with the exception message in
																			// brackets.
																			showThreadAlertYN("[" + e.getMessage() + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
																			e.printStackTrace();
																		}
																		
																		_basehandler.sendEmptyMessage(Config.HANDLER_HIDE_PROGRESS);
																	}
																});
																
																thread.setPriority(Thread.MIN_PRIORITY);
																thread.start();
	
															}else if (msg.what == MENU_LOAD_FIN){
																// Reloads from the local table, then takes the first
																// entry whose parent is ROOT as the home level; if
																// none matches, _topMenuId keeps its previous value.
																loadMenu();
																
// 탑메뉴 ID 획득
																for(int i = 0; i < _entityMenus.size(); i++){
																	if(_entityMenus.get(i).getP_MENU_ID().equals("ROOT")){
																		_topMenuId = _entityMenus.get(i).getMENU_ID();
																		break;
																	}
																}
																																	
																loadHeaderText();
																// Uses the fading showMenu, while the cached path in
																// getMenu calls setMenu directly.
																showMenu(_topMenuId);
															}
														}
												};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		loadHeader();
		
		// Firebase CrashReport Custom Key Add
		initFirebase();
		
		// load verion
		loadVersion();
		
		// The service manager is initialized only when the device model string equals the one
		// checked here.
		if(Build.MODEL.toString().equals("XPDA-A"))
			ServiceManager.getInstence().init(getApplicationContext());
	}
	
	
	/**
	 * Runs from onCreate and again from onConfigurationChanged, so after setContentView swaps the
	 * layout it must fetch every view and set every listener again.
	 */
	private void initLayout(){
				
		setContentView(R.layout.activity_menu);
		gvMenu = (GridView) findViewById(R.id.gvMenu);
		tvMenuName = (TextView) findViewById(R.id.tvMenuName);
		tvBizName = (TextView) findViewById(R.id.tvBizNm);
		_tvVersion = (TextView)findViewById(R.id.txt_menu_version);
		_tvPhoneNum = (TextView)findViewById(R.id.txt_menu_phoneNum);
		
		_isMenuActivity = true;
		
		// The column count comes from resources, one value for portrait and another for any other
		// orientation.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			gvMenu.setNumColumns(getResources().getInteger(R.integer.gridview_menu_column_count));
		} else{
			gvMenu.setNumColumns(getResources().getInteger(R.integer.gridview_menu_column_count_land));
		}
		
		/* dionysos data */
		_dalCarWhCd = new Dal_CarWhCd();
		_dalCommCd = new Dal_CommCd();
		_dalCompanyInfo = new Dal_CompanyInfo();
		_dalMenu = new Dal_Menu();
		_dalSalChrgCd = new Dal_SalChrgCd();
		_dalSystemCd = new Dal_SystemCd();
		_dalUserInfo = new Dal_UserInfo();
		_dalWhCd = new Dal_WhCd();
		_dalBank = new Dal_Bank();
		_dalAccountInfo = new Dal_AccountInfo();
		_dalUserOption = new Dal_UserOption();

		_metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(_metrics);
		_panelWidth = (int) ((_metrics.widthPixels*0.75));
		
		// The header, sliding panel and side list get the full screen width; only the menu panel
		// gets _panelWidth.
		_headerPanel = (RelativeLayout) findViewById(R.id.lay_menu_header);
		_headerPanelParameters = (android.widget.RelativeLayout.LayoutParams) _headerPanel.getLayoutParams();
		_headerPanelParameters.width = _metrics.widthPixels;
		_headerPanel.setLayoutParams(_headerPanelParameters);
		
		_menuPanel = (LinearLayout) findViewById(R.id.lay_menu_panel);
		_menuPanelParameters = (FrameLayout.LayoutParams) _menuPanel.getLayoutParams();
		_menuPanelParameters.width = _panelWidth;
		_menuPanel.setLayoutParams(_menuPanelParameters);
		
		_slidingPanel = (LinearLayout) findViewById(R.id.lay_menu_slide_panel);
		_slidingPanelParameters = (FrameLayout.LayoutParams) _slidingPanel.getLayoutParams();
		_slidingPanelParameters.width = _metrics.widthPixels;
		_slidingPanel.setLayoutParams(_slidingPanelParameters);
		
		_listView = (ListView) findViewById(R.id.lv_menu_side);
		_listViewParameters = (android.widget.LinearLayout.LayoutParams) _listView.getLayoutParams();
		_listViewParameters.width = _metrics.widthPixels;
		_listView.setLayoutParams(_listViewParameters);
		
		gvMenu.setOnItemClickListener(this);
		_listView.setOnItemClickListener(this);
		// The side list ignores touches until the panel is expanded; the side button enables and
		// disables it together with _isExpanded.
		_listView.setEnabled(false);
		
		_btnSide = (ImageView) findViewById(R.id.img_menu_slide_button);
		_btnSide.setImageResource(R.drawable.side_menu_button);
		_btnSide.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				if(!_isExpanded){
					_isExpanded = true;
					_btnSide.setImageResource(R.drawable.side_menu_button_c);
					_listView.setEnabled(true);
					// Slides the panel on the X axis from 0 to 0.75 of its own width; both Y
					// values stay 0.
					new ExpandAnimation(_slidingPanel, _panelWidth, Animation.RELATIVE_TO_SELF,
										0.00f, Animation.RELATIVE_TO_SELF, 0.75f, 
										Animation.ABSOLUTE, 0.00f, Animation.ABSOLUTE, 0.0f);
				} else{
					_isExpanded = false;
					_btnSide.setImageResource(R.drawable.side_menu_button);
					// The collapse runs the same range in reverse, and the list is disabled after
					// the collapse starts.
					new CollapseAnimation(_slidingPanel, _panelWidth, Animation.RELATIVE_TO_SELF, 
										  0.75f, Animation.RELATIVE_TO_SELF, 0.00f, 
										  Animation.ABSOLUTE, 0.00f, Animation.ABSOLUTE, 0.0f);
					_listView.setEnabled(false);
				}
			}
		});
		
		_btnOption = (ImageView) findViewById(R.id.img_menu_option_button);
		_btnOption.setOnClickListener( new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent =
						new Intent(Activity_Menu.this, Activity_UserOption.class);
		
						startActivity(intent);
						overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
			}
		});
	}
	
	/**
	 * When the global dionysos_server value is empty, the check utility runs first;
	 * onCheckUserOption and onCheckLocalDb, overridden below, both go on to getMenu.
	 */
	private void loadHeader(){
		_localDB = BonaLocalDBUtil.getInstance(this);
		_checkUtil = new BonaProgramCheckUtil(this);
		
// RestApiClientAuth 해제
		RestApiClientAuth.release();

		if(getGlobalVariable("dionysos_server").equals("")){
			_checkUtil.checkUserOption();
		} else {
			getMenu();
		}
	}
	
	/**
	 * Redraws the header, the level named by _pMenuId, the version line and the side list after
	 * initLayout has rebuilt the views; _isExpanded is reset because initLayout put the side
	 * button back to its closed image and disabled the list.
	 */
	private void reloadHeader(){
		loadHeaderText();
		_isExpanded = false;
		showMenu(_pMenuId);
		loadVersion();
		setSideMenus();
	}
	
	/**
	 * Attaches the stored db uid, user id, client code, node code and registration number, read
	 * from the local key store, to crash reports as custom keys.
	 */
	private void initFirebase(){
		FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		crashlytics.setCustomKey("gv_dbUid", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_DB_UID));
		crashlytics.setCustomKey("gv_userId", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID));
		crashlytics.setCustomKey("CLIENT_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_CLIENT_CODE));
		crashlytics.setCustomKey("NODE_CODE", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_NODE_CODE));
		crashlytics.setCustomKey("BIZR_REG_NO", BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_BIZR_REG_NO));
	}
	
	private void loadVersion(){
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			// Shows e.g. "2.1.0 (Build 37)" built from the package's versionName and versionCode.
			_tvVersion.setText(info.versionName + " (Build " +info.versionCode+")");
		} catch (PackageManager.NameNotFoundException e) {
			_tvVersion.setText("unkown version");
		}
		
		_tvPhoneNum.setText("Num : " + getPhoneNum());
	}
	
	/**
	 * Returns null when READ_PHONE_STATE is not granted, so the label then reads "Num : null";
	 * returns "" when no line number is available; otherwise a leading "+82" becomes "0", e.g.
	 * "+8210..." becomes "010...".
	 */
	private String getPhoneNum(){
		String phoneNum = null;
		try{	    
		    TelephonyManager phoneMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
		        return phoneNum;
		    }
		    phoneNum = phoneMgr.getLine1Number();
		    if (phoneNum == null)
		    	phoneNum = "";
		    else
		    	phoneNum = phoneNum.replace("+82", "0");
		} catch (Exception e) {
			// Any other exception is only logged, and the value built so far is returned.
			e.printStackTrace();
		}
		
		      
		return phoneNum;
	}
	
	/**
	 * Shows the first company name from the local table; a null result leaves the previous text in
	 * place.
	 */
	private void loadHeaderText(){
		
		String[] dat = _localDB.simpleSelect("SELECT COM_NM FROM GLOBAL_DATA_COMPANY_INFO");
		
		if (dat == null)
			return;
		
		tvBizName.setText(dat[0]);
	}
	
	@Override
	public void onCheckUserOption() {
		getMenu();
	}
	
	@Override
	public void onCheckLocalDb() {
		getMenu();
	}
	
	/**
	 * Routes each alert answer by its action string: EXIT closes everything, LOGOUT leaves only on
	 * the positive button, RETRY reruns the local-db check on yes and leaves on no, and NOT_AUTH
	 * always leaves.
	 */
	@Override
	public void onAlertDialog(DialogInterface dialog, int which, String action) {
	
		if (action.equals("EXIT"))
			closeAll();
		else if (action.equals("LOGOUT")){
			
			// super.onBackPressed skips this class's own back handling, which would otherwise show
			// the logout prompt again.
			if (which == DialogInterface.BUTTON_POSITIVE)
				super.onBackPressed();
		}else if (action.equals("RETRY")){
			
			if (which == DialogInterface.BUTTON_POSITIVE)
				_checkUtil.checkLocalDb();
			else
				super.onBackPressed();
			
		} else if(action.equals("NOT_AUTH")){
			super.onBackPressed();
			
		}
		
	}
	
	/**
	 * A non-empty node code in the local key store means earlier data is reused: menus come from
	 * the local table and no network call is made.
	 */
	private void getMenu() {
						
		if (!_localDB.simpleSelectKey(Config.KEY_NODE_CODE).equals("")){
			loadMenu();
			
			// 탑메뉴 ID 획득
			for(int i = 0; i < _entityMenus.size(); i++){
				if(_entityMenus.get(i).getP_MENU_ID().equals("ROOT")){
					_topMenuId = _entityMenus.get(i).getMENU_ID();
					break;
				}
			}
			
			loadHeaderText();
			setMenu(_topMenuId);
			return;
		}
		
		// The header attributes identify the user, the database and the service type; IS_PDA is
		// always "Y" here.
		reqMgr.setHeaderAttribute("id", _localDB.simpleSelectKey(Config.KEY_USER_ID));
		
		reqMgr.setHeaderAttribute("gv_dbUid", _localDB.simpleSelectKey(Config.KEY_DB_UID));
		reqMgr.setHeaderAttribute("SRVTYP", getGlobalVariable("Ixtetec_KFTC_Real_Flag"));
		reqMgr.setHeaderAttribute("IS_PDA", "Y");
		
		showProgressDialog("사용자 정보를 불러오고 있습니다.");
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					
					// Blocking network call on the worker thread; the reply array goes to _handler
					// as REQEUST_MENU_LOAD, and that handler reads eight entries from it.
					String[] json = BonaFspNet.transaction(getGlobalVariable("dionysos_server"), "xps", "getLoginInfo", reqMgr.getJSONString());
					
					Message msg = new Message();
					msg.what = REQEUST_MENU_LOAD;
					msg.obj = json;
					_handler.sendMessage(msg);
					
				} catch (Exception e) {
					// On a transport exception the progress dialog is hidden and a retry is
					// offered, and no REQEUST_MENU_LOAD message is sent.
					hideProgressDialog();
					showThreadAlertYN("[" + e.getMessage() + "]" + " 기초 데이터 로드 실패.\n재시도 하시겠습니까?", "RETRY");
					e.printStackTrace();
				}
			}
		});
		
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// multiClickCheck from the base class must pass, or the click is dropped.
		if(!multiClickCheck())
			return;
			
		String enable_cd;			//메뉴 활성화 여부
		String menu_type;			//메뉴 타입 (Directory or Menu)
		String menu_id;				//다음 디렉토리 ID (Directory일 경우)
		String form_id;				//화면 아이디 (Menu일경우)

		// Grid positions index _visibleEntityMenus and list positions index _entitySideMenus, the
		// same filtered lists the two adapters were built from.
		if(parent.getId() == R.id.gvMenu){					//gridview (상단 메뉴) 클릭시
			enable_cd = _visibleEntityMenus.get(position).getENABLE_CD();
			menu_type = _visibleEntityMenus.get(position).getMENU_TYPE();
			menu_id = _visibleEntityMenus.get(position).getMENU_ID();
			form_id = _visibleEntityMenus.get(position).getFORM_ID();		
		}
		else{												//listview (좌측 사이드 메뉴) 클릭시
			enable_cd = _entitySideMenus.get(position).getENABLE_CD();
			menu_type = _entitySideMenus.get(position).getMENU_TYPE();
			menu_id = _entitySideMenus.get(position).getMENU_ID();
			form_id = _entitySideMenus.get(position).getFORM_ID();
		}
		
		// ENABLE_CD "0" blocks the entry with a no-permission alert before its type is checked.
		if(enable_cd.equals("0")){	

			showAlert(ALERT_KIND.DIONYSOS_ALERT_NEGATIVE, StringDoc.ERROR_NO_AUTH, "");
			return;
		}
			
				
		// MENU_TYPE "1" is a screen; any other type is a folder whose MENU_ID names the next
		// level.
		if(menu_type.equals("1")){						
			
			// Activity PG사 별로 구분
			try {
				
				// A null FORM_ID makes the click do nothing.
				if(form_id != null){
					
					// The class is looked up in this package by the name checkActivityPG returns,
					// e.g. Activity_Credit_Pay plus the PG suffix when the PG option matches; a
					// missing class shows an update-needed alert instead of a crash.
					Class<?> cls = Class.forName("com.ixtetec.mobile.dionysos.xms.activity." + checkActivityPG(form_id));
					Intent intent = new Intent(Activity_Menu.this, cls);
					// Every screen started from here receives the extra TEST with the value COM.
					intent.putExtra("TEST", "COM");
					startActivity(intent);			
					overridePendingTransition(R.anim.animation_up, R.anim.animation_none);
				
				}				
								
			} catch (ClassNotFoundException e) {
				showAlert("업데이트 후 사용가능합니다.");
				e.printStackTrace();
			}
		}
		
		else{			
			// An empty MENU_ID leaves the current level on screen.
			if(!menu_id.equals(""))								
				showMenu(menu_id);
		}
	}
	
	@Override
	public void onBackPressed () {
		
		// The parent id comes from the first visible child, or from _pMenuId when the level is
		// empty; setMenu only adds children whose P_MENU_ID equals _pMenuId, so both give the same
		// id.
		String pMenuId = "";
		
		if ( _visibleEntityMenus.size() <= 0){
			pMenuId = _pMenuId;
		}else{
			pMenuId = _visibleEntityMenus.get(0).getP_MENU_ID();		// 하위에 메뉴가 존재할시, 자식 메뉴의 p_menu_id 조사
		}
		
		// An open side panel is closed by clicking the side button, and back does nothing more.
		if(_isExpanded){												// 사이드 메뉴 열려있을시 백버튼취급
			_btnSide.performClick();
			return;
		}
		
		// At the home level, or with no id, back asks whether to log out instead of going up.
		if(pMenuId.equals(_topMenuId) || pMenuId == null || pMenuId.equals("")){
			
			showAlert(ALERT_KIND.DIONYSOS_ALERT_YN, "로그아웃 하시겠습니까?", "LOGOUT");
			
		}else{
			// 레벨 하나 위로 올라가기			
			String id = "ROOT";
			
			// Goes up one level by finding the row of the current parent and showing its parent's
			// children: with ROOT > T > B and B's children on screen, pMenuId is B, B's parent is
			// T, so showMenu(T) runs. Without a break the last matching row wins; if none matches,
			// ROOT is used.
			for(int i = 0; i < _entityMenus.size(); i++){
				
				if(_entityMenus.get(i).getMENU_ID().equals(pMenuId)){
					id = _entityMenus.get(i).getP_MENU_ID();	// 현재 메뉴의 p_menu_id
				}
			}
			
			showMenu(id);
		}
		
	}
	
	// PG사에 따른 Activity 이름 변경
	private String checkActivityPG(String FormId){
		
		// Appends the PG suffix only to the pay and cancel form ids, and only when the user's PG
		// option equals the value checked; other ids are returned unchanged.
		String formId = FormId;
		
		// PG 설정에 따른 Activity 이름 변경
		if(_dalUserOption.selectOptionPG(this, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID)).getDATA().equals("BONA")){
			
			// The two activities are created only to read their simple class names, which are the
			// form ids compared below.
			Activity_Credit_Pay payActivity = new Activity_Credit_Pay();
			Activity_Credit_Cancel cancelActivity = new Activity_Credit_Cancel();
			String pay = payActivity.getClass().getSimpleName();
			String cancel = cancelActivity.getClass().getSimpleName();
			
			if(formId.equals(pay) || formId.equals(cancel)){
		    	formId += "_BonaPG";
		    }
		}
		
		
		return formId;
	}
			
	private void setMenu(String pMenuId){

		// While no menus are loaded it returns without changing anything, including _pMenuId.
		if(_entityMenus.size() == 0){
			return;
		}
		
		_visibleEntityMenus.clear();
		String 				pMenuName = "";			// 	자식 메뉴의 p_menu_id에 해당하는 부모 메뉴의 이름(스택을 위해)
	
		// Stored before filtering so onResume and reloadHeader can redraw the same level.
		_pMenuId = pMenuId;
		
		/* 상단 메뉴에 추가될 메뉴의 부모메뉴 파라미터가 현재 수신한 파라미터값과 같은 메뉴들을 추가*/
		for( int i=0; i<_entityMenus.size(); i++ ){

			// Children keep their order from _entityMenus.
			if ( _entityMenus.get(i).getP_MENU_ID().equals(pMenuId) ){
	
				_visibleEntityMenus.add(_entityMenus.get(i));
			}
		}
		
		/* 현재 메뉴의 p_menu_id를 순회되면서 p_menu_id가 ROOT가 나올때까지 반복하면서 상위메뉴 조사 */
		String p_menu_id = pMenuId;
		String menu_nm = "";
		boolean find = true;
			
		// Builds the breadcrumb by walking up the parents, putting each name plus " > " in front:
		// with T named Main under ROOT and B named Sales under T, setMenu(B) gives "Sales > " and
		// then "Main > Sales > ". The loop ends only when the chain reaches ROOT or an id not in
		// the list.
		while(!p_menu_id.equals("ROOT")){
	
			find = true;
				
			for( int i=0; i<_entityMenus.size(); i++ ){
				
				if ( _entityMenus.get(i).getMENU_ID().equals(p_menu_id) ){
					menu_nm = _entityMenus.get(i).getMENU_NM() + " > " + menu_nm;
					p_menu_id = _entityMenus.get(i).getP_MENU_ID();
					find = false;
					break;
				}
			}
			
			// An id with no matching row ends the walk by forcing ROOT.
			if(find){
				p_menu_id = "ROOT";
			}
		}

		pMenuName = menu_nm;
		
		drawMenu(pMenuName);
	}
	
	/**
	 * Fades the grid out over 200 ms and swaps in the new level only when the fade ends, so
	 * setMenu runs from the animation callback; drawMenu then fades the grid back in.
	 */
	private void showMenu(final String parent){
				
		if(_entityMenus.size() == 0)
			return;
		
		Animation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setInterpolator(new DecelerateInterpolator());
		fadeOut.setDuration(200);
		
		gvMenu.startAnimation(fadeOut);
		
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				setMenu(parent);
			}
		});
	}
	
	private void drawMenu(String menuName){
		
		// Filtering happens before the adapter is built, so click positions match the filtered
		// list.
		removeCreditMenu();
		gvMenu.setAdapter(new ul_adapter_activity_menu_button(this, _visibleEntityMenus));
		tvMenuName.setText(menuName);
		
		Animation fadeIn = new AlphaAnimation(0, 1);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setDuration(200);
		gvMenu.startAnimation(fadeIn);		
	}
	
	private void setSideMenus(){
		
		// While no menus are loaded it returns early, leaving any previous side list in place.
		if(_entityMenus.size() == 0)
			return;
		
		_entitySideMenus.clear();
		
		for ( int i=0; i<_entityMenus.size(); i++ ){

			// Every screen entry from every level is added, in table order; folders are left out.
			if ( _entityMenus.get(i).getMENU_TYPE().equals("1") ){	// 메뉴 타입이 Menu인 것만 추가
	
				_entitySideMenus.add(_entityMenus.get(i));
			}
		}
		
		removeSideCreditMenu();
		_listView.setAdapter(new ul_adapter_activity_menu_side(this, _entitySideMenus));
	}
	
	
	/**
	 * With the PG option set, the plain cancel screen is hidden; otherwise the two PG-suffixed
	 * cert and result screens are hidden. The option is read from the local database on every
	 * call, so a changed option shows on the next redraw.
	 */
	private void removeCreditMenu(){
		
		// PG 설정에 따른 카드결제, 취소 메뉴 삭제
		if(_dalUserOption.selectOptionPG(this, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID)).getDATA().equals("BONA")){
			
			for(int i = 0; i < _visibleEntityMenus.size(); i++){
				if(_visibleEntityMenus.get(i).getFORM_ID().equals("Activity_Credit_Cancel")){
					// i-- keeps the index on the element that moved into the freed slot: in [X, C,
					// C, Y], removing index 1 moves the second C to index 1, and the loop
					// increment brings i back to 1.
					_visibleEntityMenus.remove(i);
					i--;
				}
			}
		}else{
			for(int i = 0; i < _visibleEntityMenus.size(); i++){
				if(_visibleEntityMenus.get(i).getFORM_ID().equals("Activity_Credit_Cert_BonaPG")
						|| _visibleEntityMenus.get(i).getFORM_ID().equals("Activity_Credit_Result_BonaPG")){
					_visibleEntityMenus.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Applies the same filter as removeCreditMenu to the side list, before its adapter is built.
	 */
	private void removeSideCreditMenu(){
		
		// PG 설정에 따른 카드결제, 취소 메뉴 삭제
		if(_dalUserOption.selectOptionPG(this, BonaLocalDBUtil.simpleSelectKey(this, Config.KEY_USER_ID)).getDATA().equals("BONA")){
			
			for(int i = 0; i < _entitySideMenus.size(); i++){
				if(_entitySideMenus.get(i).getFORM_ID().equals("Activity_Credit_Cancel")){
					_entitySideMenus.remove(i);
					i--;
				}
			}
		}else{
			for(int i = 0; i < _entitySideMenus.size(); i++){
				if(_entitySideMenus.get(i).getFORM_ID().equals("Activity_Credit_Cert_BonaPG")
						|| _entitySideMenus.get(i).getFORM_ID().equals("Activity_Credit_Result_BonaPG")){
					_entitySideMenus.remove(i);
					i--;
				}
			}
		}
	}
	
	/**
	 * Replaces _entityMenus with every row from the local menu table and rebuilds the side list
	 * from it.
	 */
	private void loadMenu(){
		_entityMenus = _dalMenu.selectAll(this);
		
		setSideMenus();
	}

	/**
	 * Hands the id of the level on screen to the platform when a configuration change restarts the
	 * activity.
	 */
	@Override
	@Deprecated
	public Object onRetainNonConfigurationInstance(){
		return _pMenuId;
	}
	
	/**
	 * In both orientations the whole layout is rebuilt through initLayout, then reloadHeader
	 * redraws it, keeping the level from _pMenuId.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){						
			gvMenu.setNumColumns(getResources().getInteger(R.integer.gridview_menu_column_count_land));
			initLayout();
			reloadHeader();
		}
		else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			gvMenu.setNumColumns(getResources().getInteger(R.integer.gridview_menu_column_count));
			initLayout();
			reloadHeader();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Every resume redraws the current level and the side list, so a changed PG option is applied
	 * on return; on the one device model checked, the RFID module is powered on first.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// RFID MANAGER
		if(Build.MODEL.equals("SP500")) 
			SP500_RFID_POWER("ON");
		
		setMenu(_pMenuId);
		setSideMenus();
		
	}
	
	/**
	 * On the same device model, the RFID module is powered off.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(Build.MODEL.equals("SP500")) 
			SP500_RFID_POWER("OFF");
	}
	
	
	// RFID MANAGER ********************************************************* START
	public RfidManager mRfidManager = null ;
	/**
	 * Receives reader callbacks during the power-off path.
	 */
	private final SP500_RFIDHandler mSP500_RFIDHandler = new SP500_RFIDHandler(this) ;
    private Reader mReader = null;
    
    /**
     * Holds the activity through a WeakReference, so a pending message does not keep a destroyed
     * activity reachable; messages that arrive after it is collected are dropped.
     */
    private static class SP500_RFIDHandler extends Handler {
		private final WeakReference<Activity_Menu> mExecutor;
		public SP500_RFIDHandler(Activity_Menu executor) {
			mExecutor = new WeakReference<Activity_Menu>(executor);
		}
		@Override
		public void handleMessage(Message msg) {
			Activity_Menu executor = mExecutor.get() ;
			if(executor != null) {
				executor.SP500_RFIDHandleMessage(msg) ;
			}
		}
	}
    
    /**
     * Only "ON" and "OFF" do anything. Both fetch the manager from the "rfid" system service when
     * it is not yet set and log the result of BBSetRFIDPower, or -1 when no manager is available;
     * the caught errors are only logged, so the activity carries on.
     */
    private void SP500_RFID_POWER(String flag)
    {
    	int ret = -1 ;
		if("ON".equals(flag)) 
		{
			try {
	            if (mRfidManager == null) {
	            	mRfidManager = (RfidManager) getApplicationContext().getSystemService("rfid");
	            }
	            Log.d("RFID MANAGER", "power on = " + (mRfidManager != null ? mRfidManager.BBSetRFIDPower(1) : ret));
	        } catch (NoSuchMethodError e) {
	            Log.d("RFID MANAGER", "NoSuchMethodError");
	        } catch (NoClassDefFoundError e) {
	            Log.d("RFID MANAGER", "check RfidManager service");
	        } catch (NullPointerException e) {
	            Log.d("RFID MANAGER", "NullPointerException");
	        }
		}
		else if("OFF".equals(flag)) 
		{
			// Before power is cut, the reader stops inventory, is switched to power mode 1 and is
			// closed; when SD_GetConnectState returns -7 it is opened first.
			mReader = Reader.getReader(this, mSP500_RFIDHandler) ;
			
			if (mReader != null) {
				int connState = mReader.SD_GetConnectState();
				Log.d("RFID READER", "connState = " + connState);
				if (connState == -7) {
					mReader.SD_Open();
				}
				mReader.RF_StopInventory();

				try {
					Log.d("RFID READER", " SLEEPMODE = " + mReader.SetReaderPowerMode(1));
					// Waits 13 ms after the power-mode call, before the reader is closed.
					Thread.sleep(13);
				} catch (Exception e) {
					e.printStackTrace();
				}
				mReader.SD_Close();
			}

			try {
				if(mRfidManager == null)
					this.mRfidManager = (RfidManager) getApplication().getSystemService("rfid");
				Log.d("RFID MANAGER", "power off = " + (mRfidManager != null ? mRfidManager.BBSetRFIDPower(0) : ret));
			} catch (NoSuchMethodError e) {
				Log.d("RFID MANAGER", "NoSuchMethodError");
			} catch (NoClassDefFoundError e) {
				Log.d("RFID MANAGER", "check RfidManager service");
			} catch (NullPointerException e) {
				Log.d("RFID MANAGER", "NullPointerException");
			}
		}
    }
    
    /**
     * Only logs; the obj part is printed as the literal word data, not msg.obj.
     */
    private void SP500_RFIDHandleMessage(Message msg)
    {
    	Log.d("RFID MANAGER", "handleMessage") ;
		Log.d("RFID MANAGER", "command = " + msg.arg1 + " result = " + msg.arg2 + " obj = " + "data") ;
    }
    // RFID MANAGER ********************************************************* END

}
