package com.ixtetec.mobile.dionysos.xms.util;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * One JSON object: header attributes are its top-level keys (ERR_CD, ERR_MSG, ...), rows are the
 * array under "ROWS". Row reads and writes go to the current row (setRowPosition, addRow).
 * Missing attributes read as "".
 */
public class BonaJsonManager {

	public static final String ROWS = "ROWS";

	private JSONObject _header = new JSONObject();
	private JSONArray _rows = new JSONArray();
	private int _position = -1;

	public BonaJsonManager() {
	}

	public BonaJsonManager(int dummy) {
	}

	/** Text that is not a JSON object leaves the manager empty. */
	public BonaJsonManager(String json) {
		try {
			Object obj = new JSONParser().parse(json);
			if (obj instanceof JSONObject) {
				_header = (JSONObject) obj;
				Object rows = _header.remove(ROWS);
				if (rows instanceof JSONArray)
					_rows = (JSONArray) rows;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (_rows.size() > 0)
			_position = 0;
	}

	// header

	@SuppressWarnings("unchecked")
	public void setHeaderAttribute(String key, Object value) {
		_header.put(key, value);
	}

	public Object getHeaderAttribute(String key) {
		Object value = _header.get(key);
		return value == null ? "" : value;
	}

	public String getHeaderAttributeToString(String key) {
		return getHeaderAttribute(key).toString();
	}

	// rows

	public int getRowCount() {
		return _rows.size();
	}

	public void setRowPosition(int position) {
		_position = position;
	}

	public void goFirstRow() {
		_position = 0;
	}

	public JSONObject getRow() {
		return (JSONObject) _rows.get(_position);
	}

	@SuppressWarnings("unchecked")
	public void addRow() {
		_rows.add(new JSONObject());
		_position = _rows.size() - 1;
	}

	@SuppressWarnings("unchecked")
	public void addRow(JSONObject row) {
		_rows.add(row);
		_position = _rows.size() - 1;
	}

	@SuppressWarnings("unchecked")
	public void addRowAtIndex(JSONObject row, int index) {
		_rows.add(index, row);
		_position = index;
	}

	/** Removes the current row; the position then points at the row that followed it. */
	public void deleteRow() {
		_rows.remove(_position);
		if (_position >= _rows.size())
			_position = _rows.size() - 1;
	}

	/** Removes every row; the header stays. */
	public void clear() {
		_rows.clear();
		_position = -1;
	}

	@SuppressWarnings("unchecked")
	public void setRowAttribute(String key, Object value) {
		getRow().put(key, value);
	}

	public Object getRowAttribute(String key) {
		Object value = getRow().get(key);
		return value == null ? "" : value;
	}

	public String getRowAttributeToString(String key) {
		return getRowAttribute(key).toString();
	}

	public int getRowAttributeToInt(String key) {
		return BonaNumberUtil.jsonAttrToInt(getRowAttribute(key));
	}

	public long getRowAttributeToLong(String key) {
		return BonaNumberUtil.jsonAttrToLong(getRowAttribute(key));
	}

	public long getLongSum(String key) {
		long sum = 0;
		for (int i = 0; i < _rows.size(); i++) {
			Object value = ((JSONObject) _rows.get(i)).get(key);
			if (value != null)
				sum += BonaNumberUtil.jsonAttrToLong(value);
		}
		return sum;
	}

	public int getIntSum(String key) {
		return (int) getLongSum(key);
	}

	// output

	@SuppressWarnings("unchecked")
	public String getJSONString() {
		JSONObject obj = new JSONObject();
		obj.putAll(_header);
		obj.put(ROWS, _rows);
		return obj.toJSONString();
	}

	@Override
	public String toString() {
		return getJSONString();
	}
}
