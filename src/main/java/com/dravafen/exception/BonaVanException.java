/*
 * A checked exception that carries a string error code, plus either a wrapped exception or a
 * logging message. No constructor passes a message to the superclass, so getMessage() returns null
 * and callers read getErrorCode(), toString() or getErrorMessage() instead. When an exception is
 * wrapped, all three printStackTrace overloads print the wrapped exception's trace instead of this
 * one's.
 */
package com.dravafen.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class BonaVanException extends Exception
{
	private static final long serialVersionUID = 1L;
	
	private Exception exception;
	private String errorCode;
	private String loggingMessage = "";
	
	public BonaVanException(String errorCode, Exception e)
	{
		this.errorCode = errorCode;
		this.exception = e;
	}
	
	/**
	 * This is the only constructor that sets loggingMessage; the others leave it as the empty
	 * string, which toString skips.
	 */
	public BonaVanException(String errorCode, String loggingMessage)
	{
		this.errorCode = errorCode;
		this.exception = null;
		this.loggingMessage = loggingMessage;
	}
	
	public BonaVanException(String errorCode)
	{
		this.errorCode = errorCode;
		this.exception = null;
	}
	
	public void printStackTrace()
	{
		if (exception != null)
		{
			exception.printStackTrace();
		}
		else 
		{
			super.printStackTrace();
		}
	}
	
	public void printStackTrace(PrintStream s)
	{
		if (exception != null)
		{
			exception.printStackTrace(s);
		} else
		{
			super.printStackTrace(s);
		}
	}
	
	public void printStackTrace(PrintWriter s)
	{
		if (exception != null)
		{
			exception.printStackTrace(s);
		} else
		{
			super.printStackTrace(s);
		}
	}
	
	public String getErrorCode()
	{
		return errorCode;
	}
	
	/**
	 * For example, code "999" wrapping an IOException with message m gives "### BonaVanException
	 * [999] java.io.IOException m  ###". A code with a logging message t gives "###
	 * BonaVanException [401] "t" ###".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("### BonaVanException [").append(errorCode).append("] ");
		
		if (exception != null)
		{
			sb.append(exception.getClass().getName()).append(" ");
			if (exception.getMessage() != null)
			{
				sb.append(exception.getMessage()).append(" ");
			}
		}
		
		if (loggingMessage != null && !loggingMessage.equals(""))
		{
			sb.append("\"").append(loggingMessage).append("\"");
		}
		
		sb.append(" ###");
		
		return sb.toString(); 
	}
	
	public Exception getException()
	{
		return exception;
	}
	
	/**
	 * Only the code in brackets plus a fixed suffix; the wrapped exception and logging message are
	 * not included.
	 */
	public String getErrorMessage()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append("[").append(errorCode).append("] ").append("에러 입니다");
		
		return sb.toString();
	}
}
