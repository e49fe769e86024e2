package com.mivivik.payment.nfc;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.mivivik.payment.IAuthToken;
import com.mivivik.payment.nfc.data.DataObject;
import com.mivivik.payment.nfc.data.DebugLog;
import com.mivivik.payment.nfc.data.ErrorIndication;

/**
 * Client-side wrapper around the NFC payment service. Every public call holds mLock, so calls on
 * one instance run one at a time. The int methods return -1 when the outer service call throws
 * RemoteException, -2 when the token is rejected and -3 when the service reports it is not
 * initialized. Any other value is the service's own result, passed through unchanged.
 */
public class NfcManager {
    static final private String TAG = "NfcManager";
    static final private boolean DEBUG = false;

    private final Object mLock = new Object();
    private final Context context;
    private final INfcService mBinder;
    /**
     * Created once per manager. The same Binder object goes to the service on every initialize
     * call from this instance.
     */
    private IBinder mContextBinder;

    private static final int TECH_ISO14443_A = 1;
    private static final int TECH_ISO14443_B = 2;

    /**
     * The service handle is looked up once here and kept for the lifetime of the manager.
     */
    public NfcManager(final Context context) {
        Log.w(TAG, "NfcManager Create");
        this.context = context;
        mBinder = INfcService.Stub.asInterface(
                ServiceManager.getService("com.mivivik.payment.nfc.NfcService"));
        mContextBinder = new Binder();
    }


    /**
     * Only a service reply of 0 counts as a valid token. A null token is rejected locally without
     * a service call. A RemoteException here also gives false, so public methods report a
     * connection failure during verification as -2, not -1.
     */
    private boolean verifyToken(final IAuthToken token) {
        // Public methods already hold mLock when they call this. Java monitors are reentrant, so
        // taking the lock again does not block.
        synchronized (mLock) {
            int result = -1;
            try {
                if (token != null) {
                    result = mBinder.verifyToken(token.getTransactionID());
                } else {
                    result = 1;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return false;
            }
            return result == 0;
        }
    }

    /**
     * True only when the service replies 0. A RemoteException gives false, so callers report a
     * connection failure here as -3.
     */
    private boolean isInitialize() {
        synchronized (mLock) {
            int result = -1;
            try {
                result = mBinder.isInitialize();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return false;
            }

            return result == 0;
        }
    }

    /**
     * EMV Payment API 초기화
     *
     * @param token    인증 토큰입니다.
     * @param emvList  결제 callback Interface 입니다.
     * @param nfcEvent NFC 이벤트 발생시 callback 받을 Interface 입니다.
     * @return 서비스 결과값, -1: 서비스 연결 실패, -2: 토큰 검증 실패
     */
    public int initialize(final IAuthToken token, final IPaymentNfcCallback emvList, final INfcEventCallback nfcEvent) {
        // Only the token is checked here; unlike the other token calls, initialize does not
        // require isInitialize to pass first.
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    return mBinder.initialize(emvList, nfcEvent, mContextBinder);
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * EMV Payment API 해제
     *
     * @param token 인증 토큰입니다.
     * @return 서비스 결과값, -1: 서비스 연결 실패, -2: 토큰 검증 실패
     */
    public int deInitialize(final IAuthToken token) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    return mBinder.deInitialize();
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * NFC 모듈 활성화
     *
     * @param token 인증 토큰입니다.
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int nfcOn(final IAuthToken token) {
        // The token check runs before the initialization check, so a rejected token returns -2
        // even when the service is not initialized. The other guarded methods follow the same
        // order.
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.nfcOn();
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * NFC 모듈 비활성화
     *
     * @param token 인증 토큰입니다.
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int nfcOff(final IAuthToken token) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.nfcOff();
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }

    /**
     * NFC 단말기 라이브러리 버전 확인
     *
     * @return SDK 버전, 서비스 연결 실패시 null
     */
    public byte[] getSDKVersion() {
        // This call needs no token and no prior initialize; null means only a connection failure.
        synchronized (mLock) {
            try {
                return mBinder.getSDKVersion();
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }


    /**
     * Contactless card 접촉 여부 확인
     *
     * @param token 인증 토큰입니다.
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int checkNFCCard(final IAuthToken token) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.checkNFCCard();
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * NFC Contactless transaction 시작
     *
     * @param token             인증 토큰입니다.
     * @param transactionType   거래 유형
     * @param startTickCount    거래 시작시간
     * @param timeout           거래 타임 아웃
     * @param TagPriorityFormat 타겟 태그 선별 순서 지정
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int startTransaction(final IAuthToken token,
                                final byte transactionType,
                                final long startTickCount,
                                final long timeout,
                                final int TagPriorityFormat) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.startTransaction(transactionType, startTickCount, timeout, TagPriorityFormat);
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * NFC Contactless transaction 종료
     *
     * @param token 인증 토큰입니다.
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int stopTransaction(final IAuthToken token) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.stopTransaction();
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * NFC Contactless transaction 데이터 clear
     *
     * @param token 인증 토큰입니다.
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int clearTransaction(final IAuthToken token) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.clearTransaction();
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * Contactless card Online 프로세스
     *
     * @param token   인증 토큰입니다.
     * @param AP      Online process 종류
     * @param webToAP Web to NFC 통신 데이터
     * @param apToWeb NFC to Web 통신 데이터
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int onlineProcess(final IAuthToken token,
                             final byte AP,
                             final byte[] webToAP,
                             final byte[] apToWeb) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.onlineProcess(AP, webToAP, apToWeb);
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * Torn 데이터 clear
     *
     * @param token 인증 토큰입니다.
     * @return 서비스 결과값
     * @errors -3: EEMVPayment_NotInitialized
     */
    public int clearTorn(final IAuthToken token) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return -3;
                    }
                    return mBinder.clearTorn();
                } else {
                    return -2;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return -1;
            }
        }
    }


    /**
     * Contactless transaction중 transaction error 정보 확인
     *
     * @param token 인증 토큰입니다.
     * @return ERROR_INDICATION, 실패시 null
     */
    public ErrorIndication getErrorIndication(final IAuthToken token) {
        // Null is returned for a rejected token, an uninitialized service and a connection failure
        // alike, so callers cannot tell these apart. The service's own result may also be null.
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return null;
                    }
                    return mBinder.getErrorIndication();
                } else {
                    return null;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }


    /**
     * EMV 커널에서 전달받은 Data object 처리
     *
     * @param token      인증 토큰입니다.
     * @param KernelID   카드종류
     * @param Tag        데이터를 가져올 데이터오브젝트 TAGID
     * @param dataLength 데이터 길이
     * @return DataObject, 실패시 null
     */
    public DataObject getDataObject(final IAuthToken token, final byte KernelID,
                                    final long Tag, final int dataLength) {
        // KernelID, Tag and dataLength go to the service unchecked. As with getErrorIndication,
        // every failure yields null.
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return null;
                    }
                    return mBinder.getDataObject(KernelID, Tag, dataLength);
                } else {
                    return null;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Debug log 제어단위로 확인
     *
     * @param token     인증 토큰입니다.
     * @param LevelInfo 디버그 로그 레벨
     * @return {@link DebugLog}, 실패시 null
     */
    public DebugLog getDebugLog(final IAuthToken token, final byte LevelInfo) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return null;
                    }
                    return mBinder.getDebugLog(LevelInfo);
                } else {
                    return null;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * 트랜잭션 결과 반환
     *
     * @param token 인증 토큰입니다.
     * @param Type  결과 출력 데이터 종류
     * @return 결과 데이터, 실패시 null
     */
    public byte[] getTransactionResult(final IAuthToken token, final byte Type) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return null;
                    }
                    return mBinder.getTransactionResult(Type);
                } else {
                    return null;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }

    /**
     * Card Detect 응답시 사용한 태그 정보 반환
     *
     * @param token  인증 토큰입니다.
     * @param dataID 태그 ID
     * @return 태그 데이터, 실패시 null
     */
    public byte[] getTag(final IAuthToken token, final int dataID) {
        synchronized (mLock) {
            try {
                if (verifyToken(token)) {
                    if (!isInitialize()) {
                        return null;
                    }
                    return mBinder.getTag(dataID);
                } else {
                    return null;
                }
            } catch (RemoteException e) {
                Log.w(TAG, "Cannot connect to NfcService", e);
                return null;
            }
        }
    }
}
