/*
 * Keeps a process-wide registry of chart glyphs keyed by chart id, and a record of which chart ids
 * were installed under each session id. chartInstall stores a glyph the first time its id is seen,
 * then appends the id to its session's list through addSessionID. releaseAllChartsWithSessionID
 * later drops every glyph listed for a session, then the session entry itself. changeParameter and
 * changeParameter4Form search the registry keys by substring and forward a parameter string to the
 * matching glyphs. Both maps are static and shared by all callers.
 */
package com.fr.android.chart;

import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IFChartManager {
	/**
	 * Maps chart id to glyph. Only chartInstall writes to it, and it skips empty ids and keeps the
	 * first glyph stored for an id.
	 */
	private static HashMap<String, IFChartGlyph> idsCharts = new HashMap<String, IFChartGlyph>();
	private static Map sessionIds = new ConcurrentHashMap();
	// Session的最大记录数：1000,超出需要清除
	private static final int MAX_SOURCE_SIZE = 1000;
	// 子图的Id 前缀：__index__  所占的长度9
	private static final int PREFIX_LENGTH = "__index__".length();

	public static void clearAllMapsLoad() {
		idsCharts.clear();
	}

    /**
     * 子图返回时回收内存
     * @param sessionID
     */
	public static void releaseAllChartsWithSessionID(String sessionID) {
		if (IFStringUtils.isEmpty(sessionID)) {
			return;
		}

		if (getSessionIds().containsKey(sessionID)) {
			// The same chart id can appear more than once in a list if it was installed twice; the
			// containsKey check makes the repeated removal a no-op.
			ArrayList list = (ArrayList) sessionIds.get(sessionID);
			int size = list == null ? 0 : list.size();
			for (int i = 0; i < size; i++) {
				String chartId = (String) list.get(i);
				if (idsCharts.containsKey(chartId)) {
					idsCharts.remove(chartId);
				}
			}
			getSessionIds().remove(sessionID);
		}
	}

	private static Map getSessionIds() {
		if (sessionIds == null) {
			sessionIds = new ConcurrentHashMap();
		}
		return sessionIds;
	}

    /**
     * 缓存sessionID
     * @param sessionID
     * @param chartID
     */
	public static void addSessionID(String sessionID, String chartID) {
		// This locks on the sessionID string instance, so calls serialize only when they pass the
		// same object. A null sessionID locks on the class instead and returns at the empty check.
		synchronized (sessionID == null ? IFChartManager.class : sessionID) {
			// This check runs before the empty-id return, so any call, even one with an empty
			// session, clears every recorded session once there are 1001 or more. The chart
			// registry is left as it is.
			if (getSessionIds().size() > MAX_SOURCE_SIZE) { // 如果map大于1000,则清空
				getSessionIds().clear();
			}
			if (IFStringUtils.isEmpty(sessionID)) {
				return;
			}
			// 如果此处的sessionId还没有缓存过,需要renew一个arraylist
			if (getSessionIds().get(sessionID) == null) {
				getSessionIds().put(sessionID, new ArrayList());
			}
			((ArrayList) (getSessionIds().get(sessionID))).add(chartID);
		}
	}

    /**
     * 缓存图表ID
     */
	public static void chartInstall(IFChartGlyph chart, String chartId, String currentSessionID) {
		if (IFStringUtils.isEmpty(chartId)) {
			return;
		}
		if (!idsCharts.containsKey(chartId)) {
			idsCharts.put(chartId, chart);
		}

		// 把chartId记录到当前sessionID下
		addSessionID(currentSessionID, chartId);
	}

	public static IFChartGlyph getChartGlyph(String id) {
		return idsCharts.get(id);
	}

    /**
     * chartGetIDIndex 部分，返回[0]：chartid和index统一id；[1]:index，如果不是 index的chart，则为空字符串
     */
	public static String[] chartGetIDIndex(String id) {
		String[] chartIDIndex;
		String index = "";
		// Example: "Chart__abc__index__3" gives index "3" and leaves id "Chart__abc". The
		// Chart-prefix step below then cuts after the first "__", giving "abc", so the result is
		// {"abc", "3"}.
		if (id.indexOf("__index__") >= 0) {
			int indexPos = id.indexOf("__index__");
			index = id.substring(indexPos + PREFIX_LENGTH, id.length());
			id = id.substring(0, indexPos);
		}
		if (id.indexOf("Chart") == 0) {
			int idPos = id.indexOf("__");
			if (idPos >= 0) {
				id = id.substring(idPos + 2, id.length());
			}
		}
		chartIDIndex = new String[2];
		chartIDIndex[0] = id;
		chartIDIndex[1] = index;
		return chartIDIndex;
	}

	/**
	 * 
	 * 控件同步子图的入口
	 */
	public static void changeParameter(String cellName, String encodeWname,
			String para) {
		String ret = "";
		String cellAndName = cellName + "__" + encodeWname;
		if(cellAndName.startsWith("Cells")) {
			cellAndName += "__";
		}
		// Scans every key. When several contain the pattern, the last one in HashMap iteration
		// order wins. chartInstall never stores an empty id, so with no match the lookup of ""
		// returns null and nothing is sent.
		Iterator ite = idsCharts.keySet().iterator();
		for (; ite.hasNext();) {
			String key = ite.next().toString();
			if (key.indexOf(cellAndName) >= 0) {
				ret = key;
			}
		}
		
		IFChartGlyph chart= getChartGlyph(ret);
		if(chart != null) {
			chart.dealChartAjax(para);
		}
	}
	
	
	/**
	 * 
	 * 表单子图同步的入口
	 */
	public static void changeParameter4Form(String widgetName, String para) {
		// Every matching glyph is updated. An empty widgetName is contained in every id, so it
		// reaches all charts.
		for(String id : idsCharts.keySet()) {
			if(id.contains(widgetName)) {
				IFChartGlyph chart= getChartGlyph(id);
				if(chart != null) {
					chart.dealChartAjax4Form(para);
				}
			}
		}
	}

}
