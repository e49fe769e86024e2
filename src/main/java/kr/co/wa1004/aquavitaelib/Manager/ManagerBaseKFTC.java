/*
 * Runs four KFTC services: register, card rest, transfer and transfer rest. Each SetRequest method
 * creates the matching worker thread bound to its own Handler, and refuses a second request while
 * that thread field is set. Workers report through their handler, where what 10000 carries a
 * progress string and other codes go to the InterfaceManagerBaseKFTC callbacks. The handler then
 * destroys the thread and clears the field, so a new request is accepted. Release tears down any
 * remaining workers and drops their queued messages.
 */
package kr.co.wa1004.aquavitaelib.Manager;

import android.os.Handler;
import android.os.Message;

import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCCardRest;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCRegister;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransfer0;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransfer1;
import kr.co.wa1004.aquavitaelib.Data.InfoBaseKFTCTransferRest;
import kr.co.wa1004.aquavitaelib.Thread.ThreadBaseKFTCCardRest;
import kr.co.wa1004.aquavitaelib.Thread.ThreadBaseKFTCRegister;
import kr.co.wa1004.aquavitaelib.Thread.ThreadBaseKFTCTransfer;
import kr.co.wa1004.aquavitaelib.Thread.ThreadBaseKFTCTransferRest;

public class ManagerBaseKFTC extends ManagerBase
{
    // KFTC Register 결과 Handler
    Handler mHandlerKFTCRegister = new Handler()
    {
        // The handlers use the no-argument constructor, so they bind to the Looper of the thread
        // that constructs this manager. Callbacks run on that thread, and it must have a Looper.
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            try
            {
                // A progress update returns early so the worker stays alive. Only a final message
                // reaches the cleanup below.
                if (msg.what == 10000)
                {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String) msg.obj);
                    return;
                }
                else
                {
                    // Only codes 200 and 999999 reach KFTC_CompleteRegister. Any other final code
                    // is not forwarded, yet the thread is still destroyed below.
                    if (msg.what == 200 || msg.what == 999999)
                    {
                        mInterfaceManagerBaseKFTC.KFTC_CompleteRegister(msg);
                    }
                }
            }
            catch (Exception exceptionError)
            {

            }

            // Exceptions from the callback are caught above, so this cleanup runs after every
            // non-progress message. Clearing the field is what lets SetRequestRegister accept the
            // next request.
            if (mThreadBaseKFTCRegister != null)
            {
                mThreadBaseKFTCRegister.Destroy();
                mThreadBaseKFTCRegister = null;
            }
        }
    };

    // KFTC CardRest 결과 Handler
    Handler mHandlerKFTCCardRest = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            try
            {
                if (msg.what == 10000)
                {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String) msg.obj);
                    return;
                }
                else
                {
                    // Every non-progress code counts as final here, unlike the register handler's
                    // 200 and 999999 filter.
                    mInterfaceManagerBaseKFTC.KFTC_CompleteCardRest(msg);
                }
            }
            catch (Exception exceptionError)
            {

            }

            mThreadBaseKFTCCardRest.Destroy();
            mThreadBaseKFTCCardRest = null;
        }
    };

    // KFTC 이체 결과 Handler
    Handler mHandlerKFTCTransfer = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            try
            {
                if (msg.what == 10000)
                {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String) msg.obj);
                    return;
                }
                else
                {
                    // Code 300 marks the first-stage reply, and any other non-progress code is
                    // treated as the final one. For example, the sequence 10000, 10000, 300, 200
                    // gives two progress calls, then KFTC_CompleteTransfer0, then
                    // KFTC_CompleteTransfer1 and teardown.
                    if (msg.what == 300)
                    {
                        // 1차 결과 수신 시에는 스레드를 유지한다
                        mInterfaceManagerBaseKFTC.KFTC_CompleteTransfer0(msg);
                        return;
                    }
                    else
                    {
                        mInterfaceManagerBaseKFTC.KFTC_CompleteTransfer1(msg);
                    }
                }
            }
            catch (Exception exceptionError)
            {

            }

            mThreadBaseKFTCTransfer.Destroy();
            mThreadBaseKFTCTransfer = null;
        }
    };

    // KFTC 잔액조회 Handler
    Handler mHandlerKFTCTransferRest = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            try
            {
                if (msg.what == 10000)
                {
                    mInterfaceManagerBaseKFTC.KFTC_Progress((String) msg.obj);
                    return;
                }
                else
                {
                    // As with card rest, every non-progress code is final and ends the worker.
                    mInterfaceManagerBaseKFTC.KFTC_CompleteTransferRest(msg);
                }
            }
            catch (Exception exceptionError)
            {

            }

            mThreadBaseKFTCTransferRest.Destroy();
            mThreadBaseKFTCTransferRest = null;
        }
    };

    /**
     * The owner implements these callbacks. Each Complete method receives the raw Message, so the
     * implementer interprets the what code and obj. All of them run on the handlers' Looper
     * thread.
     */
    public interface InterfaceManagerBaseKFTC
    {
        void KFTC_CompleteRegister(Message msg);

        void KFTC_CompleteCardRest(Message msg);

        void KFTC_CompleteTransfer0(Message msg);

        void KFTC_CompleteTransfer1(Message msg);

        void KFTC_CompleteTransferRest(Message msg);

        void KFTC_Progress(String strProgress);
    }

    /**
     * There is one slot per service, and a non-null thread field means that service is busy. The
     * SetRequest methods, the handlers and Release all read and write these slots.
     */
    InterfaceManagerBaseKFTC mInterfaceManagerBaseKFTC;
    ThreadBaseKFTCRegister mThreadBaseKFTCRegister;
    ThreadBaseKFTCCardRest mThreadBaseKFTCCardRest;
    ThreadBaseKFTCTransfer mThreadBaseKFTCTransfer;
    ThreadBaseKFTCTransferRest mThreadBaseKFTCTransferRest;

    /**
     * Destroys each live worker, clears its slot and removes every queued message and callback
     * from its handler, because a null token matches all. No late result then reaches the
     * interface, and idle services are skipped.
     */
    public void Release()
    {
        if (mThreadBaseKFTCRegister != null)
        {
            mThreadBaseKFTCRegister.Destroy();
            mThreadBaseKFTCRegister = null;
            mHandlerKFTCRegister.removeCallbacksAndMessages(null);
        }

        if (mThreadBaseKFTCCardRest != null)
        {
            mThreadBaseKFTCCardRest.Destroy();
            mThreadBaseKFTCCardRest = null;
            mHandlerKFTCCardRest.removeCallbacksAndMessages(null);
        }

        if (mThreadBaseKFTCTransfer != null)
        {
            mThreadBaseKFTCTransfer.Destroy();
            mThreadBaseKFTCTransfer = null;
            mHandlerKFTCTransfer.removeCallbacksAndMessages(null);
        }

        if (mThreadBaseKFTCTransferRest != null)
        {
            mThreadBaseKFTCTransferRest.Destroy();
            mThreadBaseKFTCTransferRest = null;
            mHandlerKFTCTransferRest.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The callback is stored once and shared by all four handlers. It is never replaced
     * afterwards.
     */
    public ManagerBaseKFTC(InterfaceManagerBaseKFTC InterfaceManagerBaseKFTCCall)
    {
        mInterfaceManagerBaseKFTC = InterfaceManagerBaseKFTCCall;
    }

    // KFTC Register 서비스를 요청한다
    public boolean SetRequestRegister(InfoBaseKFTCRegister InfoBaseKFTCRegister)
    {
        if (mThreadBaseKFTCRegister != null)
        {
            return false;
        }

        mThreadBaseKFTCRegister = new ThreadBaseKFTCRegister(InfoBaseKFTCRegister, mHandlerKFTCRegister);

        return true;
    }

    // KFTC CardRest 서비스를 요청한다
    public boolean SetRequestCardRest(InfoBaseKFTCCardRest InfoBaseKFTCCardRest)
    {
        if (mThreadBaseKFTCCardRest != null)
        {
            return false;
        }

        mThreadBaseKFTCCardRest = new ThreadBaseKFTCCardRest(InfoBaseKFTCCardRest, mHandlerKFTCCardRest);

        return true;
    }

    // KFTC 이체 서비스를 요청한다
    public boolean SetRequestTranfser(InfoBaseKFTCTransfer0 InfoBaseKFTCTransfer0, InfoBaseKFTCTransfer1 InfoBaseKFTCTransfer1)
    {
        if (mThreadBaseKFTCTransfer != null)
        {
            return false;
        }

        mThreadBaseKFTCTransfer = new ThreadBaseKFTCTransfer(InfoBaseKFTCTransfer0, InfoBaseKFTCTransfer1, mHandlerKFTCTransfer);

        return true;
    }

    // KFTC 잔액조회 서비스를 요청한다
    public boolean SetRequestTranfserRest(InfoBaseKFTCTransferRest InfoBaseKFTCTransfer0)
    {
        if (mThreadBaseKFTCTransferRest != null)
        {
            return false;
        }

        mThreadBaseKFTCTransferRest = new ThreadBaseKFTCTransferRest(InfoBaseKFTCTransfer0, mHandlerKFTCTransferRest);

        return true;
    }
}
