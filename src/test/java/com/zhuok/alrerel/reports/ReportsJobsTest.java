package com.zhuok.alrerel.reports;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.parameter.ui.IFParameterList;
import com.utils.StrUtils;
import com.zhuok.alrerel.host.DrawnTexts;
import com.zhuok.alrerel.host.HostCase;
import com.zhuok.alrerel.host.PerContextReceivers;
import com.zhuok.alrerel.host.RealTabs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Statistics reports through the real screens, the bundled FineReport viewer and the in-process stand-in
 * report server; then the rules it rests on: the condition screen's dates and the parameter pane's choices reach the
 * figures computed from the stored records, the grid (.cpt) reports page and refilter, and the refusals
 * (the condition screen's check, a report the server does not know). The tests save nothing: the expected figures are
 * read from the server's store, which the other parts' tests share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PerContextReceivers.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.NoSdkSandbox.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsJobsTest extends HostCase {
    @Before
    @Override
    public void start() throws Exception {
        super.start();
        host.step("type ed_login_name farm1");
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        host.step("wait");     // z_is_an=1: the ranking opens by itself
        host.step("back");
    }

    /** What the report's charts and tables draw, one line per chart or table. */
    private List<String> drawn() {
        return DrawnTexts.of(host.screen().getWindow().getDecorView());
    }

    private String table() {
        List<String> d = drawn();
        return d.isEmpty() ? "" : d.get(d.size() - 1);
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JSONArray stored(String coll) throws Exception {
        return new JSONArray(get("http://office.example:9980/_store/" + coll));
    }

    /** The farm's live pigs as the server stores them. */
    private static int livePigs(String org) throws Exception {
        JSONArray a = stored("pigs");
        int n = 0;
        for (int i = 0; i < a.length(); i++) {
            JSONObject p = a.getJSONObject(i);
            if (org.equals(p.optString("z_org_id")) && !Arrays.asList("死亡", "淘汰", "已售").contains(p.optString("z_dq_status_nm"))) n++;
        }
        return n;
    }

    /** The sum of a field over the stored rows of one contract farmer. */
    private static int farmerSum(String coll, String farmer, String field) throws Exception {
        JSONArray a = stored(coll);
        int n = 0;
        for (int i = 0; i < a.length(); i++) if (farmer.equals(a.getJSONObject(i).optString("z_dorm_nm"))) n += a.getJSONObject(i).optInt(field);
        return n;
    }

    private void pane(String parameter, String choice) {
        host.step("tap filter_image_view");
        host.step("tap " + parameter);
        host.step("tap " + choice);
        host.step("tap 查询");
    }

    /** 条件查询 → 当前存栏 for 二号猪场, from a screen that shows 条件查询. */
    private void currentStockOfFarm2() {
        host.step("tap 条件查询");
        host.step("tap 当前存栏");
        assertEquals("ConditionStatisticsActivity", screen());
        host.step("tap sp_org");
        host.step("tap 二号猪场");
        host.step("tap 全部");
        assertEquals("IFFormActivityWithPath", screen());
    }

    @Test
    public void conditionScreenOpensTheFormReportAndThePaneChangesTheFarm() throws Exception {
        host.step("tap 报表分析");
        currentStockOfFarm2();
        assertTrue(host.visible(), host.visible().contains("各类种猪存栏(头)") && host.visible().contains("分栋舍存栏"));
        assertEquals(3, drawn().size());
        assertTrue(table(), table().startsWith("栋舍 头数 ") && table().endsWith("合计 " + livePigs("2")));

        pane("猪场", "一号猪场");
        assertEquals("IFFormActivityWithPath", screen());
        assertTrue(table(), table().endsWith("合计 " + livePigs("1")));
        assertNotEquals(livePigs("1"), livePigs("2"));
    }

    @Test
    public void scrollingThePanesFarmListToItsEndRepeatsNoFarm() {
        host.step("tap 报表分析");
        currentStockOfFarm2();
        host.step("tap filter_image_view");
        host.step("tap 猪场");
        View farms = host.find("一号猪场");
        while (!(farms instanceof ListView)) farms = (View) farms.getParent();
        // a finger drags the list up and lets go: the list asks the report server for its next page, which repeats both farms
        long t = SystemClock.uptimeMillis();
        float x = farms.getWidth() / 2f, y = farms.getHeight() / 2f;
        farms.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) farms.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        farms.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 200, 0));
        host.step("wait");
        String rows = host.visible();
        assertEquals(rows, rows.indexOf("一号猪场"), rows.lastIndexOf("一号猪场"));
    }

    /** 当前存栏 (二号猪场) opened, and its parameter pane as the report server sends it (entry reply). */
    private JSONObject currentStockEntry() throws Exception {
        host.step("tap 报表分析");
        currentStockOfFarm2();
        return new JSONObject(get("http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/current_amount_total_n.frm&p_zc_ids=2"));
    }

    @Test
    public void aPaneWithAHiddenParameterResetsTheFieldThatFollowsTheEditedFarm() throws Exception {
        // 当前存栏's pane behind a hidden parameter, with a house field whose options follow the farm
        JSONObject entry = currentStockEntry();
        JSONArray pane = new JSONArray().put(new JSONObject("{label:'用户',widget:{type:'text',widgetName:'p_user',value:'farm1',invisible:true}}"));
        for (int i = 0; i < entry.getJSONArray("parameter").length(); i++) pane.put(entry.getJSONArray("parameter").get(i));
        pane.put(new JSONObject("{label:'栋舍',widget:{type:'text',widgetName:'p_dorm',value:'二号猪场一栋',dependence:['$p_zc_ids']}}"));
        entry.put("parameter", pane);
        IFParameterList list = new IFParameterList(host.screen(), null, null, entry);
        // the farm (the pane's first row) set to 一号猪场, as its editor hands it back
        list.getEditorResult(0, "一号猪场", "1");
        assertEquals("1", list.getWidgetByName("p_zc_ids").getRealValue());
        assertEquals("", list.getWidgetByName("p_dorm").getValue());
    }

    @Test
    public void twoDatesThatFollowEachOtherTakeTheEditedDate() throws Exception {
        JSONObject entry = currentStockEntry();
        JSONArray pane = entry.getJSONArray("parameter");
        pane.put(new JSONObject("{label:'开始日期',widget:{type:'datetime',widgetName:'p_begin_dt',value:'2024-05-01',valueDependence:['$p_end_dt']}}"));
        pane.put(new JSONObject("{label:'结束日期',widget:{type:'datetime',widgetName:'p_end_dt',value:'2024-05-01',valueDependence:['$p_begin_dt']}}"));
        IFParameterList list = new IFParameterList(host.screen(), null, null, entry);
        list.getEditorResult(1, "2024-05-02", "2024-05-02");
        assertEquals("2024-05-02", list.getWidgetByName("p_end_dt").getRealValue());
    }

    /** 当前存栏's bar chart (二号猪场) as the report server sends it to the viewer (its chartAttr). */
    private JSONObject currentStockChart() throws Exception {
        host.step("tap 报表分析");
        currentStockOfFarm2();
        return new JSONObject(get("http://reports.example:9982/FindReport/ReportServer?op=chart&cmd=writer_out_html&chartID=CHART0&sessionID="
                + firstChart(host.screen().getWindow().getDecorView()).getSessionID())).getJSONObject("chartAttr");
    }

    /** A chart of attr less the given keys ("part.key"), drawn in the place of the report's first chart. */
    private IFChartGlyph place(JSONObject attr, String... keys) throws Exception {
        JSONObject a = new JSONObject(attr.toString());
        for (String k : keys) a.getJSONObject(k.split("\\.")[0]).remove(k.split("\\.")[1]);
        IFChartGlyph old = firstChart(host.screen().getWindow().getDecorView());
        IFChartGlyph chart = new IFChartGlyph(host.screen(), null, null, a, 1);
        chart.initDimension(0, 0, old.getWidth(), old.getHeight());
        ViewGroup parent = (ViewGroup) old.getParent();
        int at = parent.indexOfChild(old);
        parent.removeView(old);
        parent.addView(chart, at, old.getLayoutParams());
        host.step("wait");
        return chart;
    }

    private static IFChartGlyph firstChart(View v) {
        if (v instanceof IFChartGlyph) return (IFChartGlyph) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            IFChartGlyph c = firstChart(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    // The keys left out below are optional in the chart JSON; a chart without them is drawn as with their defaults.

    @Test
    public void aChartWhoseLegendHasNoInfoIsDrawnAsWithIt() throws Exception {
        JSONObject chart = currentStockChart();
        place(chart);
        List<String> full = drawn();
        place(chart, "legendGlyph.info");
        assertEquals(full, drawn());
    }

    @Test
    public void aChartWithoutConditionsIsDrawnAsWithItsDefaults() throws Exception {
        JSONObject chart = currentStockChart();
        place(chart);
        List<String> full = drawn();
        place(chart, "plotGlyph.conditionCollection");
        assertEquals(full, drawn());
    }

    @Test
    public void aBarChartWithoutItsGapKeysPlacesItsBarsAsWithThem() throws Exception {
        // the server sends the viewer's defaults, -0.25 and 1
        JSONObject chart = currentStockChart();
        IFPlotGlyph full = place(chart).getPlotGlyph();
        IFPlotGlyph plot = place(chart, "plotGlyph.seriesOverlapPercent", "plotGlyph.categoryIntervalPercent").getPlotGlyph();
        for (int i = 0; i < full.getSeries(0).getDataPointCount(); i++) {
            IFChartRect own = full.getSeries(0).getDataPoint(i).getShape().getBounds2D();
            IFChartRect bar = plot.getSeries(0).getDataPoint(i).getShape().getBounds2D();
            assertEquals(own.getX(), bar.getX(), 0.5);
            assertEquals(own.getWidth(), bar.getWidth(), 0.5);
        }
    }

    @Test
    public void aLineChartWhoseMarkerConditionNamesNoMarkerIsDrawnAsWithItsMarkers() throws Exception {
        // 料肉比's line chart, then with a marker condition of no type: its points draw no marker
        host.step("tap 智能采集");
        host.step("tap 料肉比");
        JSONObject chart = new JSONObject(get("http://reports.example:9982/FindReport/ReportServer?op=chart&cmd=writer_out_html&chartID=CHART0&sessionID="
                + firstChart(host.screen().getWindow().getDecorView()).getSessionID())).getJSONObject("chartAttr");
        place(chart);
        List<String> full = drawn();
        chart.getJSONObject("plotGlyph").getJSONObject("conditionCollection").getJSONObject("defaultAttr").getJSONArray("attrList")
                .put(new JSONObject("{attrType:'AttrMarkerType',attr:{}}"));
        place(chart);
        assertEquals(full, drawn());
    }

    @Test
    public void theChosenDatesAndThePanesGroupingReachTheReport() throws Exception {
        String from = LocalDate.now().withDayOfMonth(1).minusMonths(1).toString();
        host.step("tap 报表分析");
        host.step("tap 条件查询");
        host.step("item gv_top 15");
        assertTrue(host.visible(), host.visible().contains("分娩汇总") && host.visible().contains(LocalDate.now().withDayOfMonth(1).toString()));
        // 开始日期: the first of last month, from the calendar popup
        for (String step : new String[]{"tap tv_begin_date", "tap 上月", "tap 1", "tap 确定"}) host.step(step);
        assertTrue(host.visible(), host.visible().contains(from));
        host.step("tap 查看报表");
        // farm 1's litters since then, as the server stores them
        JSONArray births = stored("birthRecs");
        int litters = 0, born = 0;
        for (int i = 0; i < births.length(); i++) {
            JSONObject b = births.getJSONObject(i);
            if ("1".equals(b.optString("z_org_id")) && b.optString("z_birth_date").compareTo(from) >= 0) {
                litters++;
                born += b.optInt("z_sum_zz");
            }
        }
        String total = " 合计 " + litters + " " + born + " ";
        assertTrue(table(), table().startsWith("周次 窝数 总产仔 活仔 窝均活仔 ") && table().contains(total));

        pane("汇总方式", "分娩舍栏");
        assertTrue(table(), table().startsWith("舍栏 窝数 ") && table().contains(total));
    }

    @Test
    public void gridReportsOpenFromTheFarmScreenWithStoredFiguresTurnPagesAndRefilterToAnEmptyResult() throws Exception {
        // 孙家's placed piglets and deaths, as the server stores them
        int placed = farmerSum("yhPigletOuts", "孙家养殖户", "z_number"), died = farmerSum("yhDies", "孙家养殖户", "z_number");

        // 猪场信息 → 放养存栏 (z_is_an=1): the farmers three to a page
        host.step("item gv_top 9");
        assertEquals("IFReportActivityWithPath", screen());
        assertTrue(host.visible(), host.visible().contains("放养存栏\n1/2"));
        assertTrue(table(), table().startsWith("养户 规模 投苗 死亡 存栏 王家养殖户 800 ")
                && table().contains(" 孙家养殖户 600 " + placed + " " + died + " " + (placed - died)));
        host.step("tap next_page_image_view");
        assertTrue(host.visible(), host.visible().contains("2/2"));
        assertTrue(table(), table().contains(" 李家养殖户 400 ") && table().contains(" 合计 2300 "));
        host.step("back");

        // 养户结算统计 for 一号猪场, whose farmers have no piglet or material bills: only the zero total
        host.step("item gv_top 10");
        pane("猪场", "一号猪场");
        assertEquals("养户 苗款(元) 物料款(元) 合计(元) 合计 0 0 0", table());
    }

    @Test
    public void theConditionScreenRefusesTheSameGroupingTwiceAndAnUnknownReportShowsTheViewersError() {
        host.step("tap 报表分析");
        host.step("tap 条件查询");
        host.step("item gv_top 7");
        host.step("tap sp_small_item");
        host.step("tap 猪场");
        host.step("tap 查看报表");
        assertEquals("ConditionStatisticsActivity", screen());
        assertTrue(host.dialogTexts().toString(), host.dialogTexts().contains("汇总大项与汇总小项不能相同,请修改其中一项!!!!"));
        host.step("tap 确定");

        // a report path the report server does not hold, opened the way the app opens every report
        String url = StrUtils.getFormUrl("analyze/app/no_such_report.frm", Collections.singletonMap("p_zc_ids", "1"));
        host.screen().startActivity(new Intent(host.screen(), LoadAppFromURLActivity.class).putExtra("url", url).putExtra("title", "未知报表"));
        host.step("show");
        // the server answers {"exception": "报表不存在", …}; the viewer opens no session and its empty form says so
        assertEquals("IFFormActivityWithPath", screen());
        assertEquals(Collections.singletonList("没有数据"), host.toasts());
        assertTrue(drawn().isEmpty());
    }

    /** Feed (kg) of a batch's feeding records in the last ten days: its own, and those of its house without a batch. */
    private static double feedKg(String batch, String dorm) throws Exception {
        JSONArray a = stored("feedRecs");
        double kg = 0;
        for (int i = 0; i < a.length(); i++) {
            JSONObject f = a.getJSONObject(i);
            boolean mine = f.optString("z_batch_id").isEmpty() ? dorm.equals(f.optString("z_dorm")) : batch.equals(f.optString("z_batch_id"));
            if (!mine || f.optString("z_feed_date").compareTo(LocalDate.now().minusDays(10).toString()) < 0) continue;
            JSONArray d = f.getJSONObject("_details").getJSONArray("details");
            for (int k = 0; k < d.length(); k++) kg += d.getJSONObject(k).optDouble("z_forage_number_kg");
        }
        return kg;
    }

    @Test
    public void fatteningReportsShowTheBatchsFeedAndWeights() throws Exception {
        host.step("tap 智能采集");
        host.step("tap 料肉比");
        assertEquals("IFFormActivityWithPath", screen());
        String kg = new java.text.DecimalFormat("0.##").format(feedKg("730002", "10401"));
        assertTrue(table(), table().startsWith("项目 耗料(kg) 头均耗料(kg) 期初均重(kg) 期末均重(kg) 增重(kg) 料肉比 本期 " + kg + " "));
        host.step("back");

        // 条件查询 → 体重分布: yesterday's weighings of the batch, by weight
        host.step("tap 条件查询");
        host.step("tap 体重分布");
        host.step("tap 查询");
        JSONArray w = stored("devWeighings");
        int n = 0;
        for (int i = 0; i < w.length(); i++)
            if ("730002".equals(w.getJSONObject(i).optString("z_batch_id")) && LocalDate.now().minusDays(1).toString().equals(w.getJSONObject(i).optString("z_day"))) n++;
        assertTrue(table(), table().startsWith("体重(kg) 头数 均重(kg) ") && table().contains(" 合计 " + n + " "));
    }

    @Test
    public void theLegacyReportTabsConditionModeOpensTheReport() throws Exception {
        host.step("start com.cyridor.AlreRel.activity.MainActivity");
        host.step("tap 报表");
        currentStockOfFarm2();
        assertTrue(table(), table().startsWith("栋舍 头数 ") && table().endsWith("合计 " + livePigs("2")));
    }

    /** A sum over the stored rows of a collection whose field f equals v. */
    private static int sum(String coll, String f, String v, String field) throws Exception {
        JSONArray a = stored(coll);
        int n = 0;
        for (int i = 0; i < a.length(); i++) if (v.equals(a.getJSONObject(i).optString(f))) n += a.getJSONObject(i).optInt(field);
        return n;
    }

    @Test
    public void aSaleCountsUnderItsFarmAndLowersTheStockAndThePaneOffersOnlyTheUsersFarms() throws Exception {
        host.step("tap 个人中心");
        host.step("tap 注销");
        for (String step : new String[]{"type ed_login_name farm2", "type ed_login_pass 123456", "tap 登录"}) host.step(step);
        int stock = sum("batches", "z_org_id", "2", "z_number") - sum("dieRecs", "z_org_id", "2", "z_number") - sum("elimiRecs", "z_org_id", "2", "z_number");
        // farm2 sells 10 fattening pigs of 二场育肥1栋 (the form writes the group in z_org_id, the farm in z_zc_id)
        for (String step : new String[]{"tap 生产记录", "tap 销售模块", "tap 肥猪销售", "tap 新增", "tap mine_dorm", "tap 育肥舍", "tap 二场育肥1栋",
                "type edittext_content 10", "type 请输入重量(kg) 1200", "type 请输入金额(元) 19000", "tap 保存", "back", "back", "back"}) host.step(step);
        int sold = sum("saleRecs", "z_zc_id", "2", "sum_number");
        assertTrue(String.valueOf(sold), sold >= 10);

        host.step("tap 报表分析");
        host.step("tap 默认");
        host.step("item gv_top 2");
        assertTrue(table(), table().startsWith("客户 头数 ") && table().contains(" 合计 " + sold + " "));
        // the pane's 猪场 offers farm2's own farm only
        host.step("tap filter_image_view");
        host.step("tap 猪场");
        assertTrue(host.visible(), host.visible().contains("二号猪场") && !host.visible().contains("一号猪场"));
        host.step("back");
        host.step("back");

        // 当前存栏 → 肥猪: the batches' head count less the deaths, culls and sales
        host.step("tap 条件查询");
        host.step("tap 当前存栏");
        host.step("tap tv_feizhu_look");
        assertTrue(table(), table().startsWith("批次 头数 ") && table().contains(" 合计 " + (stock - sold) + " "));
    }
}
