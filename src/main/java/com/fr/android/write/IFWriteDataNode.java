/*
 * Holds one cell's value for submission: report index, column, row, widget type and value. It
 * serialises them into a JSON object with the keys reportIndex, col, row, type and value.
 */
package com.fr.android.write;

import com.fr.android.stable.IFLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class IFWriteDataNode {

	private int reprtIndex;
	private int col;
	private int row;
	private String value;
	private String type;
	
	public IFWriteDataNode(int reprtIndex, int col, int row, String type, String value) {
		this.reprtIndex = reprtIndex;
		this.col = col;
		this.row = row;
		this.type = type;
		this.value = value;
	}
	
	public int getReportIndex() {
		return reprtIndex;
	}
	
	public void setReprtIndex(int reprtIndex) {
		this.reprtIndex = reprtIndex;
	}
	
	public int getCol() {
		return col;
	}
	
	public void setCol(int col) {
		this.col = col;
	}
	
	public int getRow() {
		return row;
	}
	
	public void setRow(int row) {
		this.row = row;
	}
	
	public String getType() {
		return type;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}
	
	public JSONObject toJSONObject() {
		JSONObject jObj =new  JSONObject();
		
		try {
			jObj.put("reportIndex", reprtIndex);
			jObj.put("col", col);
			jObj.put("row", row);
			jObj.put("type", type);
			jObj.put("value", value);
		} catch (JSONException e) {
			// A failed put is only logged, and the partly filled object is still returned.
			IFLogger.error(e.getMessage());
		}
		
		return jObj;
	}
	
	/**
	 * Two nodes match when report index, column and row agree; type and value are ignored.
	 */
	public boolean equals(IFWriteDataNode that) {
		if (that == null) {
			return false;
		}
		
		if (this.reprtIndex == that.getReportIndex()
				&& this.col == that.getCol()
				&& this.row == that.getRow()) {
			return true;
		}
		
		return false;
	}
}
