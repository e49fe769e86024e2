/*
 * Sends one POST with a UTF-8 JSON body and turns the reply, a JSON array of objects, into an
 * array of object texts. Every failure is folded into a one-element array holding an ERR_CD "9999"
 * object, so the method itself never fails except on the declared encoding exception.
 */
package com.ixtetec.mobile.dionysos.xms.util;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ixtetec.mobile.dionysos.xms.Config;

/**
 * Client of the ERP service: POSTs the request JSON to url/controller/method and returns the
 * reply's result sets, one JSON object text per set in server order.
 */
public class BonaFspNet {

	@SuppressWarnings("unchecked")
	public static String[] transaction(String url, String controller, String method, String json)
			throws UnsupportedEncodingException {
		// The body is encoded before the try block, so only an UnsupportedEncodingException
		// escapes to the caller.
		byte[] body = json.getBytes("UTF-8");
		HttpURLConnection con = null;
		try {
			// The parts are joined with "/", so a url that ends in "/" produces a doubled slash.
			con = (HttpURLConnection) new URL(url + "/" + controller + "/" + method).openConnection();
			con.setConnectTimeout(Config.httpRequestTimeOut);
			con.setReadTimeout(Config.httpReadTimeOut);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream os = con.getOutputStream();
			try {
				os.write(body);
			} finally {
				os.close();
			}

			// Reading the response code is what actually sends the request and waits for the
			// reply.
			int code = con.getResponseCode();
			InputStream is = code < 400 ? con.getInputStream() : con.getErrorStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			if (is != null) {
				byte[] buf = new byte[8192];
				int n;
				try {
					while ((n = is.read(buf)) != -1)
						reply.write(buf, 0, n);
				} finally {
					is.close();
				}
			}
			String text = reply.toString("UTF-8");
			// The error body is kept in the message, for example "HTTP 500 " followed by the
			// server text.
			if (code >= 400)
				return error("HTTP " + code + " " + text);

			// A top-level object instead of an array throws a ClassCastException, which is caught
			// below and turned into the single error set. An empty array gives an empty result.
			JSONArray sets = (JSONArray) new JSONParser().parse(text);
			String[] result = new String[sets.size()];
			for (int i = 0; i < sets.size(); i++)
				result[i] = ((JSONObject) sets.get(i)).toJSONString();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return error(e.toString());
		} finally {
			// The connection is released on every path, including the early error return.
			if (con != null)
				con.disconnect();
		}
	}

	@SuppressWarnings("unchecked")
	private static String[] error(String message) {
		JSONObject obj = new JSONObject();
		obj.put("ERR_CD", "9999");
		obj.put("ERR_MSG", message);
		return new String[] { obj.toJSONString() };
	}
}
