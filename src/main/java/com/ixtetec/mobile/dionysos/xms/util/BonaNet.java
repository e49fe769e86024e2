package com.ixtetec.mobile.dionysos.xms.util;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BonaNet {

	/**
	 * post url로 parameter를 전송해서 response body 데이터(String)을 받는다.
	 * 
	 * @param destUrl
	 * @param arrargs
	 * @param encoding
	 * @param headers
	 * @return String data
	 */
	public static String requestPostUrl(String destUrl, String arrargs, String encoding, String[][] headers) throws UnsupportedEncodingException {
		StringBuilder body = new StringBuilder();
		BufferedReader rd = null;
		try {
			// Wrapped so that Firebase Performance records the request. Each headers entry must
			// hold a name at [0] and a value at [1].
			HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(destUrl).openConnection());

			for(int i=0;null!=headers && i<headers.length;i++) {
				con.addRequestProperty(headers[i][0], headers[i][1]);
			}

			// Both the connect and read timeouts are set. setDoOutput makes this a POST.
			con.setConnectTimeout(60000);
			con.setReadTimeout(60000);
			con.setDoOutput(true);

			OutputStreamWriter wr = new OutputStreamWriter(con.getOutputStream(), encoding);

			wr.write(arrargs);
			wr.flush();
			Log.d("sf", "wr.getEncoding() : " + wr.getEncoding());

			rd = new BufferedReader(new InputStreamReader(con.getInputStream(), encoding));
			String line;
			while ((line = rd.readLine()) != null) {
				body.append(line);
				System.out.println(new String(line.getBytes()).trim());
			}
			System.out.println();
			rd.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			body.setLength(0);
		} finally {
			if (rd != null) {
				try {
					rd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Lines are joined without separators. On an IO error (error status, no connection, a
		// body cut off) "" is returned instead of an exception, never the body read so far.
		return new String(body.toString().getBytes());
	}

}
