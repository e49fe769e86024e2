package com.ixtetec.mobile.dionysos.xms;

public class Config {
	//디버깅
	public static final String LOG_TAG="DIONYSOS XPS LOG";
	public static final String LOG_TAG_RESPONSE="DIONYSOS RESPONSE LOG";
	public static final boolean LOG_OUT=true;
	
	public static final int KEY_IN_REQUEST=600;
	
	//환경값
	public static final int half_char_count = 21;
	public static final int full_char_count = 42;
	
	public static int screenSize;
	public static final float screenNormalRatio = 1.0f; // 정상 해상도(일반 화면)
	public static final float screenlargeRatio = 1.2f; // 큰 해상도(HVGA이상 화면)
	public static final float screenXlargeRatio = 1.5f; // 매우 큰 해상도(Tablet정도의 화면)
	
	public static final String dbName = "LocalDB.db";
	public static final int expireDay = 5;
	public static final String controlAdminID = "c_admin";
	public static final int httpRequestTimeOut = 60 * 1000;
	public static final int httpReadTimeOut = 90 * 1000;

	public static final String folderPath = "/data/data/com.ixtetec.mobile.dionysos.xps/";
	public static final String SignName = "XMS_LAST_SIGN_BITMAP";
	public static final String default_font = "HYGulimChe.ttf";
	
	//서버 환경정보 
	public static final String DOS_URL = "http://dev-erp.example/Main";
	public static final String DOS_REMOTE_URL = "http://dev-erp.example/pda_remote/";
	
	//MQ cloud 서버용
	public static final String MQ_API = "YOUR_MQ_API_KEY";
	//ECA cloud 서버용
	public static final String ECA_API = "YOUR_ECA_API_KEY";
	
	//개발 SO 서버용
	public static final String DEV_URL_PG = "http://203.0.113.20:39700/";
	//실 SO 서버용
	public static final String PROD_URL_PG = "https://api.pay-gateway.example/";

	//개발 인증서버용
	public static final String DEV_URL_AUTH = "http://203.0.113.10:9040/api/";
	//실 인증서버용
	public static final String PROD_URL_AUTH = "http://auth.service-auth.example/api/";
	
	
	//메세지서버용
	public static final String MESSAGE_API = "YOUR_MESSAGE_API_KEY";
	
	//개발서버용
	public static final String DEV_OCI_FILE_DOWNLOAD_URL = "http://dev-erp.example/cloud/drive/download/?id=";
	
	//실서버용
	public static final String PROD_OCI_FILE_DOWNLOAD_URL = "http://www.prod-main.example/cloud/drive/download?id=";
	public static final String PROD_URL = "http://www.prod-main.example/Main";
	public static final String PROD_REMOTE_URL = "http://www.prod-main.example/pda_remote/";
	
	//cloud 파일 업로드 사용키
	public static final String FILE_API = "YOUR_FILE_API_KEY";
	
	//cloud 파일 저장명
	public static final String OCI_FILE_TYPE = "MOBILE-INVOICE";
	
	
	//cloud 파일 업로드 API 
	public static final int API_POST_OCI_FILE = 8301; 
	
	//메세지 유형
	public static final String PAY_FLAG_BANK="1";//계좌번호
	public static final String PAY_FLAG_PRCH="2";//카드번호
	
	//통신 API 추가
	public static final int API_POST_SO = 8101;
	
	//자재요청 업데이트
	public static final int API_POST_ORDER_STATUS = 8201;
	public static final int API_GET_GJ_ORDER_NUM = 8103;
	public static final int API_PATCH_GJ_ORDER_STATUS = 8102;
	

	
	//블루투스 검색 시간(ms)
	public static final int btDiscoveryTiming = 30000;
	
	//    사용자 비밀 정보
    public static final int KEY_USER_ID = 7001;
    public static final int KEY_NODE_CODE = 7002;
    public static final int KEY_BIZR_REG_NO = 7003;
    public static final int KEY_DB_VERSION = 7004; 
    public static final int KEY_DB_UID = 7005;
    public static final int KEY_CLIENT_CODE = 7006;
    public static final int KEY_WK_WH_CD = 7008;
	
	//추가 업데이트 코넥션 핸들러 메세지 
	public static final int HANDLER_CHECK_LOCAL_DB_FIN = 311;
	public static final int HANDLER_CHECK_USER_OPTION_FIN = 310;
	public static final int HANDLER_ARRAYLIST_ORDERED=307;
	public static final int HANDLER_GET_PUSH1=308;
	public static final int HANDLER_GET_PUSH2=309;
	
	public static final int HANDLER_SHOW_PROGRESS=301;
	public static final int HANDLER_UPDATE_PROGRESS=302;
	public static final int HANDLER_HIDE_PROGRESS=303;
	public static final int HANDLER_UNKNOWN_ERROR=304;
	public static final int HANDLER_RESPONSE_NULL=-305;
	public static final int HANDLER_RESPONSE_UNKNOWN_ERROR=-306;
	public static final int HANDLER_PARSER_EXCEPTION=-310;
	public static final int HANDLER_SAX_EXCEPTION=-311;
	public static final int HANDLER_IO_EXCEPTION=-312;
	public static final int HANDLER_OUT_OF_MEMORY=-313;
	public static final int HANDLER_UNSUPPORTED_ENCODING_EXCEPTION=-314;
	public static final int HANDLER_TIMEOUT_EXCEPTION=-315;
	public static final int HANDLER_ALTER_DB_ERROR=-316;
	public static final int HANDLER_SHOW_PROGRESS_HTML=312;
	public static final int HANDLER_SHOW_TOAST=317;
	public static final int HANDLER_SHOW_THREAD_ALERT=318;
	public static final int HANDLER_SHOW_THREAD_ALERT_YN=319;
	
	//Zebra Pay
	public static final int HANDLER_PG_REQUEST_MID=6501;
	public static final int HANDLER_PG_REQUEST_PAY=6511;
	public static final int HANDLER_PG_REQUEST_CANCEL=6521;
	
	// ZebraPay Intent Action
	public static final String INTENT_ACTION_GRANT_USB = "XPDA_RFID_GRANT_USB";
		
	// ZebraPay Cmd
	public static final int CMD_ZP_GET_FW_VERSION = 0X00;
	public static final int CMD_ZP_GET_ICDEVICE_VERSION = 0X01;
	public static final int CMD_ZP_ACTIVATEION = 0X02;
	public static final int CMD_ZP_DEACTIVATION = 0X03;
	public static final int CMD_ZP_AID_SELECT = 0X04;
	public static final int CMD_ZP_AUTOMATIC_RETRY = 0X05; 

	// ZP ZkPay
	public static final int HANDLER_ZP_READER_CONNECT = 6032;
	public static final int HANDLER_ZP_READER_CONNECT_FAIL = 6033;
	public static final int HANDLER_ZP_READER_ROW_BATTERY = 6034;
	public static final int HANDLER_ZP_READER_WARN_BATTERY = 6035;
	public static final int HANDLER_ZP_READER_MSR_INPUT = 6036;
	public static final int HANDLER_ZP_READER_STOP = 6037;
	
	public static final int HANDLER_ZPIC_DETECT = 6001;

	//    활성화 상태
	public static final int HANDLER_ZPIC_ACTIVATED = 6081;
	public static final int HANDLER_ZPIC_GET_BASIC_INFO = 6082;	
	//    계좌의 인증정보 확인 상태
	public static final int HANDLER_ZPIC_GET_ACCOUNT_INFO = 6083;
	public static final int HANDLER_ZPIC_GET_VERIFY_PIN = 6084;
	
	public static final int HANDLER_ZPIC_GET_ENC_INFO = 6085;
	public static final int HANDLER_ZPIC_ERR_BASIC_INFO = 6086;
	public static final int HANDLER_ZPIC_ERR_ACCOUNT_INFO = 6087;
	public static final int HANDLER_ZPIC_ERR_VERIFY_PIN = 6088;
	public static final int HANDLER_ZPIC_ERR_ENC_INFO = 6089;


	//    주문 출고 
	public static final int ORDER_STOCKOUT = 601;
	
	public static class Msg {
		public static final int Msg = 0;
		public static final int CONNECTION = 1;
	}
	
	public static class ConnectionMsg {
		public static final int NONE = 0;
		public static final int CONNECTED = 1;
		public static final int USBCLOSED = 82;
	}
	
	public static class Result extends CmdResult {
		public static final int SUCCESS = 0X00;
		public static final int MEMORY_OVERRUN = 0X03;
		public static final int MEMORY_LOCKED = 0X04;
		public static final int PASSWORD_FAIL = 0X09;
	}
	
	public static class CmdResult {
		public static final int READER_OR_SERIAL_STATUS_ERROR = -7;
		public static final int OTHER_CMD_RUNNING_ERROR = -4;
		public static final int ARGUMENT_ERROR = -3;
		public static final int ALREADY_OPENED = -2;
		public static final int OTHER_ERROR = -1;
		public static final int ACCESS_TIMEOUT = -32;
	}

	public static class CmdMsg {
		public static final int RESPONSE_CODE = 20;
		public static final int INVENTORY = 5;
		public static final int STOP_INVENTORY = 6;
		public static final int READ = 7;
		public static final int READ2 = 8;
	}
	
	// ---- 프린터
	public static final int PRINTER_ERROR = 6300;
	public static final int PRINTER_ERROR_NO_PAPER = 6301;
	public static final int PRINTER_ERROR_OVER_HEAT = 6302;
	public static final int PRINTER_ERROR_NO_BATTERY = 6303;
	public static final int PRINTER_STATE_CHANGED = 6304;
	public static final int PRINTER_PRINT_COMPLETE = 6305;
	
	//    결제 성공
	public static final int HANDLER_PAY_SUCCESS = 1401;
	//    입력 받은 정보로 인증 요청 시작
	public static final int HANDLER_PHONE_CERT_START = 1402;
	//    로컬 결제 인증서버 응답 성공 여부 
	public static final int HANDLER_PHONE_CERT_OK = 1403;
	//    블루투스 bxl 응답 ok
	public static final int HANDLER_BXL_FINISH = 6200;
	//    ---- Bluetooth -------------------------------
	//
	//    블루투스 리더기 연결 완료
	public static final int HANDLER_BLUETOOTH_CONNECT = 6201;
	//    블루투스 리더기 연결 에러
	public static final int HANDLER_BLUETOOTH_CONNECT_ERROR = 6202;
	//    블루투스 리더기 연결 해제
	public static final int HANDLER_BLUETOOTH_DISCONNECTED = 6203;
	//    블루투스로 부터 msr 정보 수신
	public static final int HANDLER_BXL_GET_MSR = 6204;
	//    블루투스 상태 업데이트(현재 제품상태)	
	public static final int HANDLER_BXL_UPDATE_STATE = 6205;
	//    BT권한 체크 후 enable 될때까지 기다린 후 discover시작 메세지 
	public static final int HANDLER_BLUETOOTH_REQUEST_ENABLE_BT = 6206;
	//    BT가 discover중인 경우 요청 한번 더 시도
	public static final int HANDLER_BLUETOOTH_DISCOVERING = 6207;
	//    BT가 cancel discover된 경우 rediscover Handler 메세지
	public static final int HANDLER_BLUETOOTH_SHOW_DISCOVER = 6208;		
	//    bxl 연결 시도라는 메세지를 update 시키기 위한 메세지
	public static final int HANDLER_BXL_TRY_CONNECT = 6209;	
	//    ---- MMS / 이미지 -----------------------------------
	//
	//    msg 전송 성공
	public static final int HANDLER_SEND_MMS_SUCCESS = 1080;
	//    msg 전송 fail
	public static final int HANDLER_SEND_MMS_FAIL = 1081;
	//    msg 전송 
	public static final int HANDLER_SEND_MMS = 1082;
	//    msg 전송취소
	public static final int HANDLER_SEND_MMS_CANCEL = 1083;
	//    image 업데이트 체크 완료 후 신규 업데이트 미존재   
	public static final int CRT_NO_NEED_UPDATE = 6601;
	//    image 업데이트 완료
	public static final int CRT_FINISH_UPDATE = 6602;
	//    image 업데이트 실패
	public static final int CRT_FAIL_UPDATE = 6603;
	//    이미지 업데이트 완료
	public static final int HANDLER_UPDATE_FILE_DOWNLOAD_COMPLETE = 1085;
	//    MMS 이미지 생성 성공
	public static final int HANDLER_MAKE_MMS_IMG_SUCCESS = 1086;
	//    MMS 이미지 생성 실패
	public static final int HANDLER_MAKE_MMS_IMG_FAIL = 1087;
	//    카카오 톡 이미지 생성 성공
	public static final int HANDLER_MAKE_KAKAO_IMG_SUCCESS = 1088;
	//    카카오 카드 톡이미지 생성 성공
	public static final int HANDLER_MAKE_KAKAO_CARD_IMG_SUCCESS = 1089;
	//    카카오 톡 이미지 생성 실패
	public static final int HANDLER_MAKE_KAKAO_IMG_FAIL = 1090;
	
	//KFTC 연계부문
	public static final int KFTC_COMPLETE_TRANS0 = 7201;
	public static final int KFTC_MSG_COMPLETE =7200;
	public static final int KFTC_MSG_ERROR =7202;
	public static final int MSG_PROGRESS = 7203;
	
	//    POS 프린터 상태
	public static final int HANDLER_BXL_PRINT_READY = 6211;
	public static final int HANDLER_BXL_PRINT_COMPLETE = 6212;
	public static final int HANDLER_BXL_MSR_INPUT = 6213;
	
	//  시리얼 인증 업체 코드
	public static final String SO_API = "YOUR_SO_API_KEY";
	
	//    ---- ZEBRA ---------------------------------------
	//
	public static final int HANDLER_ZPIC_ERR_ACTIVATED = 6055;
	//    리더기 연결 해제
	public static final int HANDLER_ZP_READER_DISCONNECT = 6031;
	
	//ITWELL RFID
	public static final int ITWELL_RFID_CONNECT_SUCCESS = 6402;
	public static final int ITWELL_RFID_CONNECT_FAIL = 6403;
	public static final int ITWELL_RFID_READ_FAIL = 6404;
	public static final int ITWELL_RFID_READ_TIMEOUT = 6405;
	public static final int ITWELL_RFID_RETURN = 6401;
	
	//IWLic 관련 핸들러 메세지
	public static final int HANDLER_IWLIC_ACTIVATED = 6441;
	//    계좌번호 조회 핸들러 메세지
	public static final int HANDLER_IWLIC_GET_ACCOUNT_INFO = 6443;
	public static final int HANDLER_IWLIC_GET_VERIFY_PIN = 6444;
	public static final int HANDLER_IWLIC_GET_ENC_INFO = 6445;
	//   IWLIC의 추적중인 에러 발생
	public static final int HANDLER_IWLIC_ERR_MODULE = 6447;
	public static final int HANDLER_IWLIC_ERR_VERIFY_PIN = 6448;
	public static final int HANDLER_IWLIC_ERR_ENC_INFO = 6449;
	
	
	//    ---- Bluetooth Reader 핸들러 메세지-----------------------------------
	//
	//bltooth active
	public static final int HANDLER_BXLIC_ACTIVATED = 6041;
	public static final int HANDLER_BXLIC_GET_BASIC_INFO = 6042;
	//    계좌의 인증정보 확인 핸들러 메세지
	public static final int HANDLER_BXLIC_GET_ACCOUNT_INFO = 6043;
	public static final int HANDLER_BXLIC_GET_VERIFY_PIN = 6044;
	public static final int HANDLER_BXLIC_GET_ENC_INFO = 6045;
	//    bltooth 초기화 과정 에러 메세지
	public static final int HANDLER_BXLIC_ERR_BASIC_INFO = 6046;
	//   블루투스의 추적중인 에러 발생
	public static final int HANDLER_BXLIC_ERR_ACCOUNT_INFO = 6047;
	public static final int HANDLER_BXLIC_ERR_VERIFY_PIN = 6048;
	public static final int HANDLER_BXLIC_ERR_ENC_INFO = 6049;

}
