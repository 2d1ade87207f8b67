/*
 * Series data-label condition holding label text, position, a guide-line flag, a text style and
 * two number formats. The formats arrive in JSON as Base64 text in the server encoding. Each is
 * decoded and turned into a Format by IFFormatFactory, and any failure is logged and leaves that
 * format null.
 */
package com.fr.android.chart.base;

import android.util.Base64;

import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFPosition;
import com.fr.android.utils.IFNetworkHelper;

import java.text.Format;

import org.json.JSONObject;

public class IFChartAttrContents extends IFDataSeriesCondition {
	public static final String RELINE_SEPARATION = "\n";
	
	private String seriesLabel;
	private IFPosition position = IFPosition.NULL;
	private IFChartTextAttr textAttr;
	private Format format = null;
	private Format percentFormat = null;
	private boolean isShowGuildLine;
	
	public IFChartAttrContents(JSONObject js) {
		if(js == null) {
			return;
		}

		// Absent keys fall back to an empty label, position code 0 and no guide line.
		this.seriesLabel = js.optString("seriesLabel", "");
		this.position = IFPosition.parse(js.optInt("position", 0));
		this.isShowGuildLine = js.optBoolean("isShowGuildLine", false);
		this.textAttr = new IFChartTextAttr(js.optJSONObject("textAttr"));
		
		String format = js.optString("valueFormat");
        try{
            // Decoding uses NO_WRAP and the server character encoding. Any exception, including a
            // Base64 error, skips string2Format, so format stays null.
            format = new String(Base64.decode(format.getBytes(),Base64.NO_WRAP), IFNetworkHelper.SERVER_ENCODE);
            this.format = IFFormatFactory.string2Format(format);
        }catch(Exception e){
            IFLogger.error("Error in String Decode");
        }

        String percentFormat = js.optString("percentFormat");
        try{
            // The same steps as for the value format, applied independently, so a failure in one
            // does not affect the other.
            percentFormat = new String(Base64.decode(percentFormat,Base64.NO_WRAP), IFNetworkHelper.SERVER_ENCODE);
            this.percentFormat = IFFormatFactory.string2Format(percentFormat);
        }catch(Exception e){
            IFLogger.error("Error in String Decode");
        }
	}

	public IFChartAttrContents() {
		// Delegating with null returns before any field is read, so textAttr and seriesLabel are
		// set here instead. Both formats stay null and position stays NULL.
		this((JSONObject)null);
		this.textAttr = new IFChartTextAttr();
		this.seriesLabel = "";
	}

	public IFPosition getPosition() {
		return this.position;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrContents;
	}

	public IFChartTextAttr getTextAttr() {
		return this.textAttr;
	}
	
	public boolean isShowGuildLine() {
		return this.isShowGuildLine;
	}
	
	public String getSeriesLabel() {
		return this.seriesLabel;
	}
	
	public Format getFormat() {
		return this.format;
	}
	
	public Format getPercentFormat() {
		return this.percentFormat;
	}

}
