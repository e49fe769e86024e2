/*
 * Posts Android Message objects to a Handler, with or without a payload, as the base class for
 * managers. Each call takes a Message from the pool and sets its code. It sends only when the
 * handler is non-null, and a send failure is logged to file under a code for each overload instead
 * of being thrown.
 */
package com.ixtetec.kftc.Manager;

import android.os.Handler;
import android.os.Message;

import com.ixtetec.kftc.Common.CommonLog;

public class ManagerBase
{

    /*************************************************************************
     * 
     * Function	: SendMessage
     * Desc     : 메세지 전송
     * Param    : handler, what: 메세지 코드, 데이터
     *
     *************************************************************************/
    public void SendMessage(Handler handler, int what, Object obj)
    {
        Message msgSend = Message.obtain();
        msgSend.what = what;
        msgSend.obj = obj;

        // A null handler makes the call a no-op, with nothing logged.
        if(handler != null)
        {
            try
            {
                handler.sendMessage(msgSend);
            }
            catch(Exception e)
            {
                // Exceptions from sendMessage are logged, not rethrown, so the caller gets no
                // failure signal.
                CommonLog.SetFileLog("EM0400", e);
            }
        }
    }

    /*************************************************************************
     *
     * Function	: SendMessage
     * Desc     : 메세지 전송
     * Param    : handler, what: 메세지 코드
     *
     *************************************************************************/
    public void SendMessage(Handler handler, int what)
    {
        Message msgSend = Message.obtain();
        msgSend.what = what;

        if(handler != null)
        {
            try
            {
                handler.sendMessage(msgSend);
            }
            catch(Exception e)
            {
                // EM0401 marks failures from the overload without a payload, EM0400 those from the
                // one with a payload.
                CommonLog.SetFileLog("EM0401", e);
            }
        }
    }
}
