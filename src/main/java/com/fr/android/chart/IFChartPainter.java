/*
 * Builds and hosts the chart views for one report cell or form widget inside a LinearLayout. The
 * constructor picks one of two paths. The report path reads chart items straight from the given
 * config; the widget path reads them from the offline cache or requests them from the server. Both
 * paths end in initChartCollections. That method either wraps the selected item's image in a
 * single glyph or, for script-drawn charts, fetches every item's data and adds GIS map views or
 * chart glyphs as results arrive. Glyphs are held in charts in item order, defaultShowIndex picks
 * the one shown and touched, and the other public methods fan calls out to all glyphs.
 */
package com.fr.android.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fr.android.app.model.IFAppConfig;
import com.fr.android.base.IFImageHelper;
import com.fr.android.base.IFOEMConstants;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.ui.IFChart;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFChartPainter extends LinearLayout implements
		OnGetGeoCoderResultListener {

	protected IFChart chartWidget;
	protected Context context;
	protected String widgetName; // 控件chart时是控件名;为空时是报表chart
	protected JSONObject config;

	/**
	 * Filled asynchronously. GIS maps and items that fail or are missing get no entry here, so a
	 * list position equals an item index only when every earlier item produced a glyph.
	 */
	protected List<IFChartGlyph> charts = new ArrayList<IFChartGlyph>();
	/**
	 * Map views added by addGisMap. setPageScale resizes them and doHyperLinkDynamic clears them
	 * before a reload.
	 */
	protected List<IFGisMap> gisMap = new ArrayList<IFGisMap>();
	private List<Integer> chartIndexes = new ArrayList<Integer>(); // item index of each glyph in charts

	/**
	 * Starts at 0 and is set from the config's selectedIndex by loadJsonData, then changed by
	 * showChartGlyphByIndex. onTouchEvent reads it as a position in charts.
	 */
	protected int defaultShowIndex = 0;
	protected Scriptable parentScope;
	protected org.mozilla.javascript.Context jsCx;
	protected ArrayList<IFWidget> widgets;

	/**
	 * Only create4Chart reads these two flags, so changing them affects only glyphs built
	 * afterwards.
	 */
	protected boolean supportZoom = true; // 默认可以弹出放大界面
	protected boolean showDataTip = true; // 默认可以显示数据点提示框

	/**
	 * Read from config "reportScale" with a default of 1, and passed to every glyph that
	 * create4Chart builds.
	 */
	protected double reportScale = 1; // 报表在手机上呈现时的缩放比例

	/**
	 * Part of the offline cache key, together with widgetName or with the painter id and item
	 * index.
	 */
	private int entryinfoid = -1; // 离线缓存时用得到
	
	/**
	 * @param sessionID 会话ID
	 * */
	public IFChartPainter(Context context,
			org.mozilla.javascript.Context jsCx, Scriptable scope,
			JSONObject config, String sessionID, IFChart chart, int entryinfoid) {
		super(context);
		// With no config, the view stays empty and no loading starts. All fields keep their
		// defaults, so later calls find no charts.
		if(config == null) {
			return;
		}
		
		chartWidget = chart;
		this.context = context;
		this.jsCx = jsCx;
		this.parentScope = scope;
		this.config = config;
		this.entryinfoid = entryinfoid;
		// optString yields an empty string when the key is missing, and an empty name selects the
		// report path in loadOptions.
		widgetName = config.optString("widgetName");
		reportScale = config.optDouble("reportScale", 1);
		loadOptions(context, jsCx, scope, config, sessionID);

		// 注册context
		if (IFContextManager.getDeviceContext() == null) {
			IFContextManager.registerDeviceContext(context);
		}
	}

	private void loadOptions(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope,
			JSONObject config, String sessionID) {
		if (IFStringUtils.isEmpty(widgetName)) {
			// reportChart
			loadReport(context, jsCx, scope, config, sessionID);
		} else {
			// formChart
			loadWidget(context, jsCx, scope, config, sessionID);
		}
	}

	/**
	 * 超链点击时重新加载图表
	 * @param params:目标视图的参数
	 */
	public void doHyperLinkDynamic(String params, final String sessionID) {
		// Repeats the online request of loadWidget, but sends the hyperlink params followed by the
		// depend parameters. The answer is not written to the offline cache.
		JSONObject chartSize = new JSONObject();
			// The position is converted to mobile pixels, while the width and height are sent
			// unconverted.
			final int x = IFHelper.pcPix2MobilePix(
					context, config.optInt("x"));
			final int y = IFHelper.pcPix2MobilePix(
					context, config.optInt("y"));
			// 传入图表尺寸，后台返回相同的图表。
			try {
				chartSize.put("width", config.optInt("width"));
				chartSize.put("height", config.optInt("height"));
			} catch (JSONException e) {
				IFLogger.error("Error init widget size");
			}
			String para = "";
			if (config.optJSONObject("dependPara") != null
					&& config.optJSONObject("dependPara").optJSONObject("para") != null) {
				// Dollar signs are stripped from the serialized parameter object before it is
				// appended.
				para = config.optJSONObject("dependPara").optJSONObject("para")
						.toString().replace("$", "");
			}
			Map map = new HashMap();
			map.put("__chartsourcename__", widgetName);
			map.put("__chartsize__", chartSize.toString());
			map.put("sessionID", sessionID);
			map.put("__parameters__", params + para);
			IFNetworkHelper.loadJSONDataAsync(
					IFContextManager.getCurrentUrl(),
					"fr_form",
					"form_getsource", map,
					new Callback<JSONObject>() {

				@Override
				public void load(JSONObject json) {
					// Clears the views and all three lists before rebuilding, so glyphs from the
					// previous target never mix into the new item ordering.
					IFChartPainter.this.removeAllViews();
					IFChartPainter.this.charts.clear();
					IFChartPainter.this.chartIndexes.clear();
					IFChartPainter.this.gisMap.clear();
					IFChartPainter.this.initChartCollections(IFChartPainter.this.context,
							IFChartPainter.this.jsCx, IFChartPainter.this.parentScope, json, x, y,
							sessionID);
				}

				// Failures are ignored. Clearing happens only on success, so after a failure the
				// previous charts stay in place.
				@Override
				public void loadFail() {
					
				}
			});
	}

	protected void loadWidget(final Context context, final org.mozilla.javascript.Context jsCx,
			final Scriptable scope, JSONObject config, final String sessionID) {
		JSONObject chartSizeJson;
		// Widget coordinates are converted from PC to mobile pixels, unlike loadReport, which uses
		// startX and startY as given.
		final int x = IFHelper.pcPix2MobilePix(context, config.optInt("x"));
		final int y = IFHelper.pcPix2MobilePix(context, config.optInt("y"));
		if (IFAppConfig.isOffLine) {
			// 从本地读取
			JSONObject jsonData = getWidgetOffline();
			// When there is no cached copy, a notice is shown and no chart is built.
			if (jsonData == null) {
				IFUIHelper.showNoOffLine(context);
			} else {
				initChartCollections(context, jsCx, scope, jsonData, x, y, sessionID);
			}
		} else {
			chartSizeJson = new JSONObject();
			// 传入图表尺寸，后台返回相同的图表。
			try {
				chartSizeJson.put("width", config.optInt("width"));
				chartSizeJson.put("height", config.optInt("height"));
			} catch (JSONException e) {
				IFLogger.error("Error init widget size");
			}
			String para = "";
			if (config.optJSONObject("dependPara") != null
					&& config.optJSONObject("dependPara").optJSONObject("para") != null) {
				para = config.optJSONObject("dependPara").optJSONObject("para")
						.toString().replace("$", "");
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("__chartsourcename__", widgetName);
			map.put("__chartsize__", chartSizeJson.toString());
			map.put("sessionID", sessionID);
			map.put("__parameters__", para);
			IFNetworkHelper.loadJSONDataAsync(
					IFContextManager.getCurrentUrl(),
					"fr_form",
					"form_getsource", map,
					new Callback<JSONObject>() {
						
						@Override
						public void load(JSONObject content) {
							// The server answer is cached first, so a later offline open can
							// replay it through getWidgetOffline.
							cacheWidgetOffline(content);
							initChartCollections(context, jsCx, scope,
									content, x, y, sessionID);
						}

						@Override
						public void loadFail() {

						}
					});
		}
	}

	private void loadReport(Context context,
			org.mozilla.javascript.Context jsCx, Scriptable scope,
			JSONObject config, String sessionID) {
		// The report config already holds the chart items, so no request is needed. Missing start
		// coordinates default to 0.
		int startX = config.optInt("startX", 0);
		int startY = config.optInt("startY", 0);
		initChartCollections(context, jsCx, scope, config, startX, startY,
				sessionID);
	}

	protected void addGisMap(Context context, org.mozilla.javascript.Context jsCx,
			Scriptable scope, String sessionID, JSONObject config,
			int startX, int startY, int width, int height) {

		// The map view is sized to the chart size and appended after any existing views. It is not
		// added to charts, so the touch and fan-out methods never reach it.
		final IFGisMap mapPlot = new IFGisMap(context, jsCx, scope, sessionID,
				widgetName, config, width, height);
		gisMap.add(mapPlot);
		View v = mapPlot.getMapView();
		v.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		addView(v);

		// 地图图表背景设为白色
		this.chartWidget.setBackgroundColor(Color.WHITE);
	}

	protected void initChartCollections(Context context,
			org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config,
			int startX, int startY, String sessionID) {

		if (config == null) {
			return;
		}
		int width = config.optInt("chartWidth");
		int height = config.optInt("chartHeight");
		String chartpainterId = config.optString("chartpainter_id_web_change_selected");
		// An empty sessionID falls back to the "sessionid" value stored in the data itself.
		String tmpSessionId = IFStringUtils.isEmpty(sessionID) ? config.optString("sessionid") : sessionID;
		JSONArray actions = config.optJSONArray("items");
		if (actions == null || actions.length() == 0) {
			return;
		}

		try {
			// selectedIndex defaults to 0. An index outside items, or an entry that is not an
			// object, throws JSONException; the error is logged below and the painter is left
			// empty.
			JSONObject action = actions.getJSONObject(config.optInt("selectedIndex"));
			boolean isJS = false;
            boolean hasChartJSDraw =  action.has("chartJSDraw");

            // isJS is read only when the item has a chartJSDraw key, so an isJS flag without that
            // key still takes the image path.
            if(hasChartJSDraw){
                isJS = action.optBoolean("isJS");
            }

			if (isJS) {
				// JS画
				loadJsonData(context, jsCx, scope, startX, startY, tmpSessionId,
						chartpainterId, width, height, actions, config);
			} else {
				// 非JS画
				String imageStr = action.optString("url");
				// Image path: only the selected item is shown, as a single glyph stored under item
				// index 0. No chart id is registered with IFChartManager.
				Bitmap image = IFImageHelper.createBitmapWithString(imageStr);
				IFChartGlyph newChart = new IFChartGlyph(context, jsCx, scope);
				newChart.initDimension(startX, startY, width, height);
				newChart.setIsImage(true);//暂时特殊处理
				newChart.setChartImage(image);
				addView(newChart);
				addChartGlyph(newChart, 0);
			}
		} catch (JSONException e) {
			IFLogger.error("Error init chart collection");
		}
	}

	protected void loadJsonData(Context context, org.mozilla.javascript.Context jsCx,
			Scriptable scope, final int startX, final int startY,
			final String sessionID, final String chartpainterId, final int width, final int height,
			JSONArray actions, JSONObject config) {
		try {
			int count = actions.length();
			// create4Chart attaches a glyph as a view only when its item index equals this value.
			defaultShowIndex = config.optInt("selectedIndex");
			IFChartPainterManager.addChartCollector(chartpainterId, this);

			for (int i = 0; i < count; i++) {
				JSONObject item = (JSONObject) actions.get(i);
				final String url = item.optString("url");
				// The loop index is copied into a final local so each callback keeps the index of
				// its own item.
				final int currentI = i;
				if (IFAppConfig.isOffLine) {
					// 从离线数据库读取数据
					JSONObject jsonData = getChartOffline(chartpainterId, currentI);
					if (jsonData == null) {
						// A missing cached item ends the whole loop, so later items are not loaded
						// either.
						return;
					}
					if (IFComparatorUtils.equals(
							"GisMapPlotGlyph",
							getPlotTypeInJSON(jsonData))) {
						// gis地图图表
						addGisMap(context, jsCx, scope, sessionID, jsonData, startX, startY,
								width, height);
					} else {
						// 其他基础图表
						addChartGlyph2Painter(context, jsCx, scope, jsonData, startX, startY, width,
								height, sessionID, chartpainterId, count, currentI);
					}
				} else {
					// Requests run asynchronously and can complete in any order. Glyphs are
					// kept in charts in item order, whatever the arrival order.
					IFNetworkHelper.loadJSONDataAsync(
                            IFContextManager.getCurrentUrl() + url,
                            "chart",
                            "writer_out_html", null,
                            new Callback<JSONObject>() {

						@Override
						public void load(JSONObject jsonData) {
							if (jsonData == null) {
								return;
							}
							// Each fetched item is cached under painter id and item index, the
							// same key that getChartOffline reads.
							cacheChartOffline(chartpainterId, currentI, jsonData);
							if (IFComparatorUtils.equals(
									"GisMapPlotGlyph",
									getPlotTypeInJSON(jsonData))) {
								// gis地图图表
								addGisMap(context, jsCx, scope, sessionID, jsonData, startX, startY,
										width, height);
							} else {
								// 其他基础图表
								addChartGlyph2Painter(context, jsCx, scope, jsonData, startX, startY, width,
										height, sessionID, chartpainterId, count, currentI);
							}
						}

						@Override
						public void loadFail() {
							
						}
					});
				}
			}
		} catch (JSONException e) {
			IFLogger.error("Error In init ChartCollection");
		}
	}

		
	private JSONObject getWidgetOffline(){
		IFCacheManager db = new IFCacheManager(context);
		JSONObject jsonData = db.getFormChartWidget(entryinfoid, 
				 widgetName);
		// The cached record wraps the chart data under "content". The returned object is null when
		// that key is absent.
		JSONObject json = jsonData.optJSONObject("content");
		db.closeDB();
		return json;
	}
	
	protected void cacheWidgetOffline(JSONObject result){
		IFCacheManager db = new IFCacheManager(context);
		db.cacheFormChartWidget(entryinfoid, widgetName, result);
		db.closeDB();
	}
	
	private JSONObject getChartOffline(String chartpainterId ,int currentI){
		IFCacheManager db = new IFCacheManager(context);
		JSONObject jsonData = db.getEntryinfoChart(entryinfoid,chartpainterId,currentI);
		JSONObject json = jsonData.optJSONObject("content");
		db.closeDB();
		return json;
	}
	
	private void cacheChartOffline(String chartpainterId ,int currentI,JSONObject result){
		IFCacheManager db = new IFCacheManager(context);
		db.cacheEntryInfoChart(entryinfoid,chartpainterId,currentI,result);
		db.closeDB();
	}

	protected void addChartGlyph2Painter(Context context, org.mozilla.javascript.Context jsCx,
			Scriptable scope, JSONObject data, int startX, int startY, int width,
			int height, String sessionID, String chartpainterId, int count, int currentI){
		// isUseNewChart returns false, so every non-GIS item goes through create4Chart.
		if(isUseNewChart(data)){
			create4NewChartWebView(data, startX, startY, width, height);
		}else{
			create4Chart(context, jsCx, scope, data, startX, startY, width, height, sessionID, chartpainterId,count, currentI);
		}
	}

	private boolean isUseNewChart(JSONObject data){
		return false;
	}

	private void create4NewChartWebView(JSONObject data, int startX, int startY, int width, int height){
		IFChartWebView newChartWebView = new IFChartWebView(context, data.optJSONObject("chartAttr"));
		android.widget.AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, startX, startY);
		newChartWebView.setLayoutParams(params);
		addView(newChartWebView);
	}

	private void create4Chart(Context context, org.mozilla.javascript.Context jsCx,
			Scriptable scope, JSONObject data, int startX, int startY, int width,
			int height, String sessionID, String chartpainterId, int count, int currentI){

		IFChartGlyph newChart = new IFChartGlyph(context, jsCx, scope, data.optJSONObject("chartAttr"), reportScale);
		if (!supportZoom) {
			newChart.setSupportZoom(false);
		}
		// Data tips are turned off when the painter disallows them or the chart data has no
		// tooltip information.
		if (!showDataTip || !newChart.hasTooltipInfo()) {
			newChart.setShowDataTip(false);
			newChart.setShowDataTipInfo(false);
		}
		newChart.setSessionID(sessionID);
		newChart.setChartID(data.optString("chartID"));
		// Only painters with more than one item link the glyph to the painter id and count, and
		// register it with IFChartPainterManager.
		if (count > 1) {
			newChart.setChartPainterID(chartpainterId);
			newChart.setChartCount(count);
			IFChartPainterManager.addChartGlyph(chartpainterId, newChart);
		}
		newChart.initDimension(startX, startY, width, height);

		// autoRefreshTime reads as 0 when absent. It is handed to dealAuto only after the glyph is
		// fully set up.
		long auto = data.optLong("autoRefreshTime");
		// The action model is stored on the glyph so that showChartGlyphByIndex can replay its
		// animation when switching to it later.
		IFChartActionModel model = IFChartActionModel.parse(data.optInt("actionModel"));
		newChart.setActionModel(model);

		addChartGlyph(newChart, currentI);
		// Keys the glyph by its chartID, so changeParameter and the session release in
		// IFChartManager can find it.
		IFChartManager.chartInstall(newChart,
				data.optString("chartID"), sessionID);

		// Only the selected item's glyph is attached and animated. The others wait in charts until
		// showChartGlyphByIndex swaps them in.
		if(defaultShowIndex == currentI) {
			addView(newChart);

			// chart动画，按OEM配置决定是否开启
			newChart.startAnimation(IFOEMConstants.isUsePhoneChartAnimate() ? model : IFChartActionModel.NOANIMATE);
		}

		// 自动刷新
		newChart.dealAuto(auto);
	}
	
	protected String getPlotTypeInJSON(JSONObject chartJson){
		// Returns "" for null data or data without chartAttr, so such items are handled as
		// ordinary charts.
		if(chartJson != null && chartJson.optJSONObject("chartAttr") != null){
			return chartJson.optJSONObject("chartAttr").optString("plotType");
		}
		return "";
	}

	protected void addChartGlyph(IFChartGlyph chart, int index) {
		chart.setWidgetName(widgetName);
		int pos = 0;
		// Scans linearly to the first stored index that is not below the new one. Example: indexes
		// arriving as 2, 0, 1 give [2], then [0, 2], then [0, 1, 2]. A repeated index lands before
		// its equal.
		while (pos < chartIndexes.size() && chartIndexes.get(pos) < index) {
			pos++;
		}
		chartIndexes.add(pos, index);
		// Both lists are inserted at the same position so they stay parallel.
		charts.add(pos, chart);
		// Widgets reach a glyph only if setWidgets ran before the glyph was added. Later
		// setWidgets calls do not update existing glyphs.
		if (widgets != null && !widgets.isEmpty()) {
			chart.setWidgets(widgets);
		}
	}

	public int getDefaultShowIndex() {
		return defaultShowIndex;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// While items are still loading, defaultShowIndex can be beyond the filled part of charts,
		// and the touch is then reported as unhandled.
		if (charts.isEmpty() || defaultShowIndex < 0
				|| defaultShowIndex >= charts.size()) {
			return false;
		}

		return charts.get(defaultShowIndex).onTouchEvent(e);
	}

	public boolean canChangeChart(int pos) {
		return pos >= 0 && pos < charts.size();
	}

	public void showChartGlyphByIndex(int pos) {
		// pos is a position in charts. Re-selecting the current position, or giving an
		// out-of-range one, leaves the view unchanged.
		if (pos == defaultShowIndex) {
			return;
		}

		if (pos < 0 || pos >= charts.size()) {
			return;
		}
		
		defaultShowIndex = pos;
		
		IFChartGlyph newChart = charts.get(defaultShowIndex);
		newChart.setSelectIndex(defaultShowIndex);
		IFChartRect internalRect = newChart.getBounds();

		// The glyph's bounds are converted from PC to mobile pixels to size its layout params. The
		// glyph then replaces every current child, GIS views included.
		int width = IFHelper.pcPix2MobilePix(getContext(),
				(int) internalRect.getWidth());
		int height = IFHelper.pcPix2MobilePix(getContext(),
				(int) internalRect.getHeight());
		LayoutParams lp = new LayoutParams(width, height);
		newChart.setLayoutParams(lp);
		removeAllViews();
		addView(newChart);

		// chart动画，按OEM配置决定是否开启
		IFChartActionModel actionModel = IFOEMConstants.isUsePhoneChartAnimate()
				? newChart.getActionModel()
				: IFChartActionModel.NOANIMATE;
		newChart.startAnimation(actionModel);
	}

	public void setDimension(int width, int height, boolean isActiveWeb) {
		for (int i = 0; i < charts.size(); i++) {
			IFChartGlyph predGlyph = charts.get(i);
			predGlyph.setOnChooseState(isActiveWeb);
			// Each glyph keeps its own x and y and only its size changes. A redraw is requested
			// only when the glyph's reported width or height differs from the requested size.
			predGlyph.initDimension(predGlyph.getX(),
					predGlyph.getY(), width, height);
			if(predGlyph.getWidth() != width || predGlyph.getHeight() != height){
				predGlyph.refreshChartView();
			}
		}
	}

	public void refreshPara(String tag) {
		// A blank tag is ignored. Otherwise every glyph gets the same form parameter update.
		if (IFStringUtils.isNotBlank(tag)) {
			for (IFChartGlyph predGlyph : charts) {
				predGlyph.dealChartAjax4Form(tag);
			}
		}
	}

	public void relate() {
		for (int i = 0; i < charts.size(); i++) {
			IFChartGlyph predGlyph = charts.get(i);
			predGlyph.relate();
		}
	}

	public void autoRefresh() {
		for (int i = 0; i < charts.size(); i++) {
			IFChartGlyph predGlyph = charts.get(i);
			predGlyph.autoAjax();
		}
	}

	public void makeChosenState() {
		for (int i = 0; i < charts.size(); i++) {
			IFChartGlyph predGlyph = charts.get(i);
			predGlyph.makeChosenState();
		}
	}

	public void cancelChosenState() {

		for (int i = 0; i < charts.size(); i++) {
			IFChartGlyph predGlyph = charts.get(i);
			predGlyph.cancelChosenState();
		}
	}
	

	public String getWidgetName() {
		return widgetName;
	}
	
	public void setWidgets(ArrayList<IFWidget> widgets) {
		this.widgets = widgets;
	}

	public void setSupportZoom(boolean supportZoom) {
		this.supportZoom = supportZoom;
	}

	public void setShowDataTip(boolean showDataTip) {
		this.showDataTip = showDataTip;
	}

	public void setPageScale(float scale) {
		IFChartGlyph chart;
		for (int i = 0, size = charts.size(); i < size; i++) {
			chart = charts.get(i);
			if (chart != null) {
				chart.setPageScale(scale);
			}
		}
		
		IFGisMap gisMapChart;
		View mapView;
		ViewGroup.LayoutParams params;
		// GIS views are sized from their stored layout size, not their current size, so repeated
		// calls do not compound. For example, a layout width of 300 at scale 1.5 gives 450 every
		// time.
		for (int i = 0, len = gisMap.size(); i < len; i++) {
			gisMapChart = gisMap.get(i);
			if (gisMapChart != null) {
				mapView = gisMapChart.getMapView();
				params = mapView.getLayoutParams();
				params.width = (int) (scale * gisMapChart.getLayoutWidth());
				params.height = (int) (scale * gisMapChart.getLayoutHeight());
				mapView.setLayoutParams(params);
			}
		}
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {

	}
	
	public void reloadWidgetWith(String selectedIndex) {
	}

	public void setChartDelegate(IFChartDelegate delegate) {
		
	}

}
