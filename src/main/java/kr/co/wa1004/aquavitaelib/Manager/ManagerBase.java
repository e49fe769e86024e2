/*
 * Base for managers that post results to a caller's Handler. Each SendMessage takes a pooled
 * Message from Message.obtain, sets the what code and, in one overload, the obj payload, then
 * sends it when a handler is supplied.
 */
package kr.co.wa1004.aquavitaelib.Manager;

import android.os.Handler;
import android.os.Message;

import kr.co.wa1004.aquavitaelib.Common.CommonLog;

public class ManagerBase
{
    public void SendMessage(Handler HandlerCall, int nWhat, Object Object)
    {
        Message MessageSend = Message.obtain();
        MessageSend.what = nWhat;
        MessageSend.obj = Object;

        // With a null handler the Message is simply not sent. Send failures go to the file log
        // under EM0400 instead of being thrown.
        if (HandlerCall != null)
        {
            try
            {
                HandlerCall.sendMessage(MessageSend);
            }
            catch (Exception exceptioError)
            {
                CommonLog.SetFileLog("EM0400", exceptioError);
            }
        }
    }

    public void SendMessage(Handler HandlerCall, int nWhat)
    {
        Message MessageSend = Message.obtain();
        MessageSend.what = nWhat;

        if (HandlerCall != null)
        {
            try
            {
                HandlerCall.sendMessage(MessageSend);
            }
            catch (Exception exceptionError)
            {
                CommonLog.SetFileLog("EM0401", exceptionError);
            }
        }
    }
}
