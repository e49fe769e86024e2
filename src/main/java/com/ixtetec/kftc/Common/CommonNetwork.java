/*
 * Inspects and steers the device's data connection. getConnectivityStatus classifies the active
 * network as 1 (Wi-Fi), 2 (mobile) or 3 (other or none). getNetworkCheck uses that result either
 * to stop a connected high-priority mobile link when already on mobile, or, when on Wi-Fi, to
 * disconnect Wi-Fi and bring up a cellular route to strDomain. The static count and alert fields
 * are shared across calls: count records cellular start attempts and alert keeps a warning dialog
 * from being shown twice. Both methods reset the two fields under the conditions noted below.
 */
package com.ixtetec.kftc.Common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CommonNetwork
{
	/**
	 * Number of cellular start requests since the last reset; getNetworkCheck uses it to decide
	 * when to warn the user, and getConnectivityStatus sets it back to 0 once it passes 10.
	 */
	private static Integer count = 0;
	/**
	 * Non-null while a warning dialog builder exists, which stops the exhausted-retries warning
	 * from being built again.
	 */
	private static android.app.AlertDialog.Builder alert = null;

	/**
	 * Maps the radio type to "2G", "3G" or "4G"; any type not listed, including unknown or newer
	 * types, yields "Notfound".
	 */
	public static String GetStrNetworkType(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		int networkType = tm.getNetworkType();
		String network_tp = "";

		switch (networkType)
		{
			case TelephonyManager.NETWORK_TYPE_1xRTT: //07.1xRTT
			case TelephonyManager.NETWORK_TYPE_CDMA: //04.CDMA
			case TelephonyManager.NETWORK_TYPE_EDGE: //02.EDGE
			case TelephonyManager.NETWORK_TYPE_GPRS: //01.GPRS
			case TelephonyManager.NETWORK_TYPE_IDEN: //11.IDEN
				network_tp = "2G"; //2G
				break;
			case TelephonyManager.NETWORK_TYPE_EHRPD: //14.EHRPD
			case TelephonyManager.NETWORK_TYPE_HSDPA: //08.HSDPA
			case TelephonyManager.NETWORK_TYPE_HSPA: //10.HSPA
			case TelephonyManager.NETWORK_TYPE_HSPAP: //15.HSPA+
			case TelephonyManager.NETWORK_TYPE_HSUPA: //09.HSUPA
			case TelephonyManager.NETWORK_TYPE_UMTS: //03.UMTS
			case TelephonyManager.NETWORK_TYPE_EVDO_0: //05.EVDO rev. 0
			case TelephonyManager.NETWORK_TYPE_EVDO_A: //06.EVDO rev. A
			case TelephonyManager.NETWORK_TYPE_EVDO_B: //12.EVDO rev. B
				network_tp = "3G"; //3G
				break;
			case TelephonyManager.NETWORK_TYPE_LTE: //13.LTE
				network_tp = "4G"; //4G
				break;

			default:
				network_tp = "Notfound";
		}

		return (network_tp);
	}

	public static void getNetworkCheck(final Context context, final String strDomain)
	{
		int iResult = getConnectivityStatus(context);
		Log.i("getNetworkCheck", "iResult == " + iResult);

		// 2 : mobile, 1 : wifi
		if (iResult == 2) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			// getNetworkInfo may return null, and the empty string then fails the CONNECTED
			// comparison below.
			NetworkInfo hipriInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);
			String stateMobileHIPRI = hipriInfo == null ? "" : hipriInfo.getState().toString();
			if (stateMobileHIPRI.equals(NetworkInfo.State.CONNECTED.toString())) {
				Log.d("getNetworkCheck", "MOBILE HIPRI NETWORK STOP!!!");

				// stopUsingNetworkFeature is only called below Lollipop; on newer versions a
				// connected link is only logged.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
					try {
						int isStopResult = cm.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE_HIPRI, "enableHIPRI");
						Log.d("getNetworkCheck", "stop : " + isStopResult);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		} else if (iResult == 1) {
			Log.i("getNetworkCheck", "count : " + count);
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// Wi-Fi is disconnected before any other check, so even the early returns below leave
			// Wi-Fi off.
			wifi.disconnect();

			// After more than 10 start attempts, a "check your data network" dialog is shown once
			// and the method stops trying.
			if (count > 10) {
				if (alert != null) {
					return;
				}

				alert = new android.app.AlertDialog.Builder(context);

				alert.setMessage("데이터 네트워크 상태를 확인해주세요.");

				alert.setTitle("알림");

				alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				alert.show();
				return;
			}

			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo isWIFI = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE_HIPRI);

			// No high-priority mobile network info means the device has no cellular data, so it
			// shows a "Wi-Fi-only device" notice and stops.
			if (isWIFI == null) {
				alert = new android.app.AlertDialog.Builder(context);

				alert.setMessage("WIFI 전용 단말기 입니다.");

				alert.setTitle("알림");

				alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Pressing OK clears the shared builder, so a later call may show a dialog
						// again.
						alert = null;
					}
				});
				alert.show();

				return;
			}

			String stateMobileHIPRI = isWIFI.getState().toString();
			if (stateMobileHIPRI.equals(NetworkInfo.State.DISCONNECTED.toString())) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					// From Lollipop on, cellular data is requested through a NetworkRequest; the
					// callback unregisters itself on the first onAvailable so it fires only once.
					connectivityManager.requestNetwork(new NetworkRequest.Builder()
							.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
							.build(), new ConnectivityManager.NetworkCallback() {

						@Override
						public void onAvailable(Network network)
						{
							connectivityManager.unregisterNetworkCallback(this);

							Log.i("Util", "onAvailable");

						}
					});

				} else {
					// On older versions the legacy feature call starts the mobile link; its
					// integer result is only logged.
					int isStartResult = cm.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, "enableHIPRI");
					Log.i("getNetworkCheck", "isStartResult : " + isStartResult);

				}

				Log.d("getNetworkCheck", "MOBILE HIPRI NETWORK START!!!");
				// Counts every start attempt until the link is up; each call that reaches this
				// point adds 1.
				++count;
			} else {
				//So if HIPRI is already connected and we are on wifi (otherwise this won't be interesting), we just request a route to the necessary host.
				boolean isRequestRoute = false;

				try {
					// lookupHost returns -1 when the name cannot be resolved, and that value is
					// still passed on here; any exception is printed and leaves isRequestRoute
					// false.
					isRequestRoute = cm.requestRouteToHost(ConnectivityManager.TYPE_MOBILE_HIPRI, lookupHost(strDomain));
					Log.i("getNetworkCheck", "isRequestRoute : " + isRequestRoute);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Once the link is up, the retry counter and dialog guard are reset so later
				// failures start counting from zero.
				count = 0;
				alert = null;
			}
		}
	}

	// 1 : wifi, 2 : mobile, 3 : none
	public static int getConnectivityStatus(Context context)
	{
		// Only the active network counts: Wi-Fi returns 1 and mobile returns 2 in any state, the
		// other states are only logged, and a null or other network type gives 3.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeInfo = cm.getActiveNetworkInfo();
		if (activeInfo != null)
		{
			if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				if (activeInfo.getState() == State.CONNECTED)
				{
					return 1;
				} else if (activeInfo.getState() == State.CONNECTING)
				{
					Log.v("getConnectivityStatus", "Wifi CONNECTING");
				} else if (activeInfo.getState() == State.DISCONNECTED)
				{
					Log.v("getConnectivityStatus", "Wifi DISCONNECTED");
				} else if (activeInfo.getState() == State.DISCONNECTING)
				{
					Log.v("getConnectivityStatus", "Wifi DISCONNECTING");
				} else if (activeInfo.getState() == State.SUSPENDED)
				{
					Log.v("getConnectivityStatus", "Wifi SUSPENDED");
				} else if (activeInfo.getState() == State.UNKNOWN)
				{
					Log.v("getConnectivityStatus", "Wifi UNKNOWN");
				}

				// Clears the retry state once more than 10 attempts have been counted.
				if (count > 10) {
					count = 0;
					alert = null;
				}

				return 1;
			} else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				if (activeInfo.getState() == State.CONNECTED)
				{
					Log.v("getConnectivityStatus", "Mobile CONNECTED");
				} else if (activeInfo.getState() == State.CONNECTING)
					Log.v("getConnectivityStatus", "Mobile CONNECTING");
				else if (activeInfo.getState() == State.DISCONNECTED)
					Log.v("getConnectivityStatus", "Mobile DISCONNECTED");
				else if (activeInfo.getState() == State.DISCONNECTING)
					Log.v("getConnectivityStatus", "Mobile DISCONNECTING");
				else if (activeInfo.getState() == State.SUSPENDED)
					Log.v("getConnectivityStatus", "Mobile SUSPENDED");
				else if (activeInfo.getState() == State.UNKNOWN)
					Log.v("getConnectivityStatus", "Mobile UNKNOWN");

				if (count > 10) {
					count = 0;
					alert = null;
				}

				return 2;
			}
		}

		return 3;
	}

	/**
	 * Resolves hostname and packs its first four address bytes into an int with the first byte
	 * lowest, the form requestRouteToHost takes; returns -1 when resolution fails.
	 */
	private static int lookupHost(String hostname)
	{
		InetAddress inetAddress;

		try
		{
			inetAddress = InetAddress.getByName(hostname);
		} catch (UnknownHostException e)
		{
			return -1;
		}

		byte[] addrBytes;
		int addr;
		addrBytes = inetAddress.getAddress();
		// For example, bytes {1, 2, 3, 4} give 0x04030201; masking each byte with 0xff keeps
		// values above 127 from sign-extending into the higher bits.
		addr = ((addrBytes[3] & 0xff) << 24) | ((addrBytes[2] & 0xff) << 16) | ((addrBytes[1] & 0xff) << 8) | (addrBytes[0] & 0xff);

		return addr;
	}

}
