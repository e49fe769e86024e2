/*
 * Stand-in for the framework interface of an input method client, not part of the app: the
 * terminal's framework has it in this package, the stock framework of SDK 35 no longer does.
 * SecureInputMethodManager only casts to it.
 */
package com.android.internal.view;

import android.os.IInterface;

public interface IInputMethodClient extends IInterface {
}
