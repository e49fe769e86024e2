/*
 * Runs four KFTC jobs, each driven by its own thread object, and relays their results to one
 * listener: base-info registration, card balance inquiry, transfer, and transfer result inquiry. A
 * SetRequest method builds the thread with its matching Handler and refuses a second start while
 * that job's field is still set. The thread reports back through the Handler. Progress messages go
 * to KFTC_Progress and keep the thread; other messages go to a completion callback, after which
 * the handler destroys the thread and clears the field so a new request can start. Release stops
 * all four at once and drops their queued messages.
 */
package com.ixtetec.kftc.Manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixtetec.kftc.Common.CommonDefine;
import com.ixtetec.kftc.Data.InfoBaseKFTCCardRest;
import com.ixtetec.kftc.Data.InfoBaseKFTCRegister;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer0;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransfer1;
import com.ixtetec.kftc.Data.InfoBaseKFTCTransferRest;
import com.ixtetec.kftc.Thread.ThreadBaseKFTCCardRest;
import com.ixtetec.kftc.Thread.ThreadBaseKFTCRegister;
import com.ixtetec.kftc.Thread.ThreadBaseKFTCTransfer;
import com.ixtetec.kftc.Thread.ThreadBaseKFTCTransferRest;

public class ManagerBaseKFTC extends ManagerBase
{
    /** KFTC 처리 이벤트 */
    public interface InterfaceManagerBaseKFTC {
        /**
         * Receives the text carried in MSG_PROGRESS messages from any of the four jobs; the job's
         * thread keeps running after it.
         */
        public void KFTC_Progress(String strProgress);
        /**
         * Called for KFTC_MSG_COMPLETE or KFTC_MSG_ERROR from registration; the whole Message is
         * passed through, so the listener reads what and obj itself.
         */
        public void KFTC_CompleteRegister(Message msg);
        public void KFTC_CompleteCardRest(Message msg);
        /**
         * KFTC_CompleteTransfer0 fires on KFTC_COMPLETE_TRANS0 while the transfer thread stays
         * alive; KFTC_CompleteTransfer1 fires on any other non-progress code and ends it.
         */
        public void KFTC_CompleteTransfer0(Message msg);
        public void KFTC_CompleteTransfer1(Message msg);
        public void KFTC_CompleteTransferRest(Message msg);
    }

    /** 생성자 */
    public ManagerBaseKFTC(InterfaceManagerBaseKFTC listenerManagerBaseBack) {
        // The listener is not null-checked; with null, each callback throws inside the handler's
        // try, so even a progress message falls through to destroying the thread.
        mInterfaceManagerBaseKFTC = listenerManagerBaseBack;
    }

    /*************************************************************************
     *						Thread 객체 4가지
     *************************************************************************/
    ThreadBaseKFTCRegister mThreadBaseKFTCRegister;         // 등록 스레드
    /**
     * As with the register field above, a non-null value marks a running job; the matching
     * SetRequest method refuses to start another until its handler or Release sets it back to
     * null.
     */
    ThreadBaseKFTCCardRest mThreadBaseKFTCCardRest;         // CARD 잔액조회 스레드
    ThreadBaseKFTCTransfer mThreadBaseKFTCTransfer;         // TRANSFER 이체 스레드
    ThreadBaseKFTCTransferRest mThreadBaseKFTCTransferRest; // TRANSFER 이체결과 조회 스레드

    /*************************************************************************
     *
     * POINT : 변수 선언부
     * Desc  : 이벤트 인터페이스 선언
     *************************************************************************/
    InterfaceManagerBaseKFTC mInterfaceManagerBaseKFTC; /** 이벤트 인터페이스 */

    /*************************************************************************
     *
     * Function	: Release
     * Desc     : 모든 스레드 중지
     * Param    :
     *
     *************************************************************************/
    public void Release()
    {
        // 등록 스레드 중지
        if(mThreadBaseKFTCRegister != null) {
            // After Destroy, messages already queued for this handler are removed, so those are
            // not delivered to the listener after Release.
            mThreadBaseKFTCRegister.Destroy();
            mHandlerKFTCRegister.removeCallbacksAndMessages(null);
            // Clearing the field lets SetRequestRegister start a new job.
            mThreadBaseKFTCRegister = null;
        }

        // 카드-잔액 스레드 중지
        if(mThreadBaseKFTCCardRest != null) {
            mThreadBaseKFTCCardRest.Destroy();
            mHandlerKFTCCardRest.removeCallbacksAndMessages(null);
            mThreadBaseKFTCCardRest = null;
        }

        // 이체 스레드 중지
        if(mThreadBaseKFTCTransfer != null) {
            mThreadBaseKFTCTransfer.Destroy();
            mHandlerKFTCTransfer.removeCallbacksAndMessages(null);
            mThreadBaseKFTCTransfer = null;
        }

        // 이체결과 조회 스레드 중지
        if(mThreadBaseKFTCTransferRest != null) {
            mThreadBaseKFTCTransferRest.Destroy();
            mHandlerKFTCTransferRest.removeCallbacksAndMessages(null);
            mThreadBaseKFTCTransferRest = null;
        }
    }

    /*************************************************************************
     *
     * Function	: SetRequestRegister()
     * Desc  	: KFTC 기준정보 등록 시작(중복 시작시 false 리턴)
     * Param	: strProXyIP 프록시서버 IP, intProXyPort 프록시서버 포트, context 콘택스트
     *
     *************************************************************************/
    public boolean SetRequestRegister(InfoBaseKFTCRegister infoBaseKFTCRegister, String strProXyIP, int intProXyPort, Context context)
    {
        // A job already in flight makes this return false and leaves that job untouched.
        if(mThreadBaseKFTCRegister != null) {
            return false;
        }

        // No further call is made on the new object here, so it gets the info, proxy settings,
        // handler and context only through this constructor.
        mThreadBaseKFTCRegister = new ThreadBaseKFTCRegister(infoBaseKFTCRegister,
                strProXyIP, intProXyPort, mHandlerKFTCRegister, context);
        return true;
    }
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this manager and runs handleMessage there; that thread must have a Looper.
     */
    Handler mHandlerKFTCRegister = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);

            try{
                // 진행상태 변경 (스레드 유지)
                if(msg.what == CommonDefine.MSG_PROGRESS) {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String)msg.obj);
                    return;
                }
                // 완료 시 응답
                if(msg.what == CommonDefine.KFTC_MSG_COMPLETE || msg.what == CommonDefine.KFTC_MSG_ERROR) {
                    mInterfaceManagerBaseKFTC.KFTC_CompleteRegister(msg);
                }
            }
            catch (Exception e) {}

            // 스레드 종료
            mThreadBaseKFTCRegister.Destroy();
            // Nulling the field reopens SetRequestRegister; e.g. COMPLETE leads to the callback,
            // then Destroy, then null, and the next request returns true.
            mThreadBaseKFTCRegister = null;
        }
    };

    /*************************************************************************
     *
     * Function	: SetRequestCardRest
     * Desc  	: KFTC CARD 잔액조회 시작(중복 시작시 false 리턴)
     * Param	: infoBaseKFTCCardRest Card-잔액 정보,
     *            strProXyIP 프록시서버 IP, intProXyPort 프록시서버 포트, context 콘택스트
     *
     *************************************************************************/
    public boolean SetRequestCardRest(InfoBaseKFTCCardRest infoBaseKFTCCardRest, String strProXyIP, int intProXyPort, Context context) {
        if(mThreadBaseKFTCCardRest != null) {
            return false;
        }

        // Unlike the register thread, this constructor takes the handler before the proxy
        // settings.
        mThreadBaseKFTCCardRest = new ThreadBaseKFTCCardRest(infoBaseKFTCCardRest, mHandlerKFTCCardRest, strProXyIP, intProXyPort, context);
        return true;
    }
    Handler mHandlerKFTCCardRest = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);

            try {
                // 진행상태 변경 (스레드 유지)
                if (msg.what == CommonDefine.MSG_PROGRESS) {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String) msg.obj);
                    return;
                }
                else {
                    // Every non-progress code, including errors, goes to KFTC_CompleteCardRest and
                    // then ends the thread.
                    mInterfaceManagerBaseKFTC.KFTC_CompleteCardRest(msg);
                }
            }
            catch(Exception e) {}


            // 스레드 종료
            mThreadBaseKFTCCardRest.Destroy();
            mThreadBaseKFTCCardRest = null;
        }
    };

    /*************************************************************************
     *
     * Function	: SetRequestTranfser
     * Desc  	: KFTC Tranfser 이체 시작(중복 시작시 false 리턴)
     * Param	: infoBaseKFTCTransfer0 이체0에 대한 정보,
     *            infoBaseKFTCTransfer1 이체1에 대한 정보,
     *            strProXyIP 프록시서버 IP, intProXyPort 프록시서버 포트, context 콘택스트
     *
     *************************************************************************/
    public boolean SetRequestTranfser(InfoBaseKFTCTransfer0 infoBaseKFTCTransfer0, InfoBaseKFTCTransfer1 infoBaseKFTCTransfer1,
                                      String strProXyIP, int intProXyPort, Context context) {
        // While a transfer is running, including the gap between phase 0 and phase 1, this returns
        // false.
        if(mThreadBaseKFTCTransfer != null) {
            return false;
        }

        // Both phase infos go to one thread, which reports each phase's completion separately
        // through mHandlerKFTCTransfer.
        mThreadBaseKFTCTransfer = new ThreadBaseKFTCTransfer(infoBaseKFTCTransfer0, infoBaseKFTCTransfer1, mHandlerKFTCTransfer, strProXyIP, intProXyPort, context);
        return true;
    }
    Handler mHandlerKFTCTransfer = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);

            try {
                // 진행상태 변경 (스레드 유지)
                if (msg.what == CommonDefine.MSG_PROGRESS) {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String) msg.obj);
                    return;
                }
                else {
                    // KFTC_COMPLETE_TRANS0 returns early like progress, keeping the thread; e.g.
                    // PROGRESS, TRANS0, then a final code gives one Transfer0 call and one
                    // Transfer1 call, and the thread is destroyed only after the last.
                    if (msg.what == CommonDefine.KFTC_COMPLETE_TRANS0) {
                        mInterfaceManagerBaseKFTC.KFTC_CompleteTransfer0(msg);
                        return;
                    }
                    else {
                        // Any code other than progress and TRANS0 is treated as the end of phase
                        // 1, success or failure alike.
                        mInterfaceManagerBaseKFTC.KFTC_CompleteTransfer1(msg);
                    }
                }
            }
            catch (Exception e) {}


            // 스레드 종료
            mThreadBaseKFTCTransfer.Destroy();
            // Only here, or in Release, does a new SetRequestTranfser call become possible again.
            mThreadBaseKFTCTransfer = null;
        }
    };

    /*************************************************************************
     *
     * Function	: SetRequestTranfserRest
     * Desc  	: KFTC Tranfser 이체 결과조회(중복 시작시 false 리턴)
     * Param	: infoBaseKFTCTransferRest 이체 결과에 대한 정보,
     *            strProXyIP 프록시서버 IP, intProXyPort 프록시서버 포트, context 콘택스트
     *
     *************************************************************************/
    public boolean SetRequestTranfserRest(InfoBaseKFTCTransferRest infoBaseKFTCTransferRest,
                                          String strProXyIP, int intProXyPort, Context context) {
        if(mThreadBaseKFTCTransferRest != null) {
            return false;
        }

        // The argument order matches the card balance thread: handler before proxy settings.
        mThreadBaseKFTCTransferRest = new ThreadBaseKFTCTransferRest(infoBaseKFTCTransferRest, mHandlerKFTCTransferRest, strProXyIP, intProXyPort, context);
        return true;
    }

    /**
     * Same pattern as the card balance handler: progress keeps the thread, anything else is
     * delivered to KFTC_CompleteTransferRest and then the thread is destroyed.
     */
    Handler mHandlerKFTCTransferRest = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);

            try {
                // 진행상태 변경 (스레드 유지)
                if (msg.what == CommonDefine.MSG_PROGRESS) {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String) msg.obj);
                    return;
                }
                else {
                    mInterfaceManagerBaseKFTC.KFTC_CompleteTransferRest(msg);
                }
            }
            catch (Exception e) {}


            // 스레드 종료
            mThreadBaseKFTCTransferRest.Destroy();
            // Clearing the field reopens SetRequestTranfserRest.
            mThreadBaseKFTCTransferRest = null;
        }
    };
}
