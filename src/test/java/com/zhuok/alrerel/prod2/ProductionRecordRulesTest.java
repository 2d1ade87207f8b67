/*
 * Exercises the production-record rules through the app's screens, driven by the helpers inherited
 * from ProductionScreens: login ends on the 生产记录 page, s runs one host step, and tapIn, select and
 * shows find rows, spinner entries and text. Most tests only tap, type and then check a dialog or
 * toast. The two feeding-list tests first seed records by posting forms straight to the server on
 * port 9980, using the session key from a Login call, and only then log in and open the list.
 */
package com.zhuok.alrerel.prod2;

import android.widget.AdapterView;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the production-record jobs rest on: the required fields, the visitor account, who may change a record,
 * settled records, and the feeding list's pages with the per-date totals.
 */
public class ProductionRecordRulesTest extends ProductionScreens {

    @Test
    public void formsNameTheFirstMissingFieldAndTheBackfatPickerNeedsAStage() {
        // Saving an empty form names one missing field at a time: the dorm first, then, once a
        // dorm is chosen, the pig type.
        login("farm2");
        s("tap 喂料记录");
        s("tap 舍栏");
        s("tap 新增");
        s("tap 保存");
        assertTrue(host.dialogTexts().contains("喂养舍栏不能为空"));
        s("tap 确定");
        s("tap mine_dorm");
        s("tap 育肥舍");
        s("tap 二场育肥1栋");
        s("tap 保存");
        assertTrue(host.dialogTexts().contains("猪只类型不能为空"));
        s("tap 确定");
        s("back");
        s("back");
        s("back");
        s("tap 测膘记录");
        s("tap 新增");
        s("tap 请选择个体号");
        // Opening the individual picker before a stage is chosen leaves the form open and only
        // shows a toast.
        assertEquals("TestNewRecordActivity", screen());
        assertTrue(host.toasts().contains("请选择测膘阶段"));
        s("tap 保存");
        assertTrue(host.toasts().contains("必填项不能为空"));
        // the picker lists the sows of the chosen stage, as they stand in the store
        select("mel_test_fat_stage", "后备");
        s("tap 请选择个体号");
        assertTrue(shows("MZ201") && !shows("MZ202"));
        s("back");
        select("mel_test_fat_stage", "妊娠中期");
        s("tap 请选择个体号");
        assertTrue(shows("MZ202") && !shows("MZ201"));
    }

    @Test
    public void aSecondDecimalPointKeyedIntoTheFeedWeightIsRefused() {
        login("farm2");
        s("tap 喂料记录");
        s("tap 舍栏");
        s("tap 新增");
        // After 12.5 is typed, a second "." is not kept but the digit after it is, so the field
        // ends as 12.53.
        s("type wl_new_sl_record_weight 12.5");
        EditText weight = (EditText) host.find("wl_new_sl_record_weight");
        weight.getText().append(".");   // a second decimal point, then a digit, typed key by key
        weight.getText().append("3");
        assertEquals("12.53", weight.getText().toString());
    }

    @Test
    public void theVisitorBrowsesTheFeedListAndIsRefusedTheStocktakeForm() {
        login("visitor");
        s("tap 喂料记录");
        s("tap 舍栏");
        assertEquals("WLRecordSearchActivity", screen());
        // The stocktake screen is started directly; for the visitor the refusal comes only on
        // save, not on opening the form.
        s("start com.alrerel.activity.YMCheckActivity productionStr=月末盘点");
        s("tap 舍栏");
        s("tap 新增");
        s("tap 保存");
        assertTrue(host.dialogTexts().contains("体验账号不能操作数据"));
    }

    @Test
    public void onlyTheExecutorMayChangeARecordAndASettledRecordCannotBeDeleted() {
        login("farm2");
        s("tap 喂料记录");
        s("tap 舍栏");
        s("type ed_search_operate 二场育肥2栋");
        s("tap 搜索");
        // tapIn only searches rows that are currently laid out as list children, so the row
        // showing 80.0 must be on screen.
        tapIn("mine_lv_proManger", "80.0", "提交");          // entered by another user
        assertTrue(host.dialogTexts().contains("不是本人录入的记录，不能操作"));
        s("tap 确定");
        s("back");
        s("back");
        s("item gv_bottom 8");
        s("tap 异常记录");
        s("type ed_search_operate 二场保育1栋");
        s("tap 搜索");
        tapIn("mine_lv_proManger", "单号：YHYC202610009", "删除");
        assertTrue(host.dialogTexts().contains("该选项已经结账，不能删除"));
    }

    @Test
    public void aSettledRecordIsNotOpenedForChange() {
        login("farm2");
        s("item gv_bottom 8");
        s("tap 异常记录");
        s("type ed_search_operate 二场保育1栋");
        s("tap 搜索");
        tapIn("mine_lv_proManger", "单号：YHYC202610009", "修改");
        assertEquals("UnnormalRecordActivity", screen());
        assertTrue(host.dialogTexts().contains("该选项已经结账，不能删除"));
    }

    @Test
    public void theFeedListPagesBy19AndTheDateTotalTakesInTheNextPage() throws Exception {
        // The Login reply's "info" field is the session key, sent as session_key with each seeding
        // post.
        String key = new JSONObject(post("Login", "name=farm2&pass=123456")).getString("info");
        // Twenty records of 1.0 in one dorm and on one date: a page holds 19 rows, so the 20th
        // lands on the next page.
        for (int i = 0; i < 20; i++) {
            post("saveDormFeed", "session_key=" + key
                    + "&master=" + enc("{\"z_if_batch\":\"1\",\"z_org_id\":\"2\",\"z_zxr\":\"1002\",\"z_dorm\":\"20101\",\"z_forage_cm\":\"1.0\",\"z_forage_cts\":\"1\"}")
                    + "&details=" + enc("[{\"z_pig_type\":\"710102\",\"z_forage_ts\":\"1\",\"z_forage_number\":\"1\",\"z_forage_unit\":\"1\"}]"));
        }
        login("farm2");
        s("tap 喂料记录");
        s("tap 舍栏");
        s("type ed_search_operate 二场妊娠1栋");
        s("tap 搜索");
        AdapterView<?> list = (AdapterView<?>) host.find("mine_lv_proManger");
        // With 19 records shown, the date's total reads 19.0斤.
        assertEquals(1 + 19 + 1, list.getCount());          // header, one page, 查看更多
        assertTrue(shows("19.0斤"));
        s("item mine_lv_proManger 20");
        s("tap 查看更多");
        // After 查看更多 the count is 1 + 20 + 1 = 22, and the date total becomes 20.0.
        assertEquals(1 + 20 + 1, list.getCount());
        s("item mine_lv_proManger 1");
        assertTrue(shows("20.0斤"));                         // the 20th row, on the same date, joins the total
    }

    @Test
    public void deletingADateThatHasOneRecordKeepsTheTotalsOfTheOtherDates() throws Exception {
        LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
        String key = new JSONObject(post("Login", "name=farm2&pass=123456")).getString("info");
        // Yesterday holds 7.0 + 5.0 = 12.0; today holds a single 3.0 record.
        String[][] feeds = {{yesterday.toString(), "7.0"}, {yesterday.toString(), "5.0"}, {today.toString(), "3.0"}};
        for (String[] f : feeds) {
            post("saveDormFeed", "session_key=" + key
                    + "&master=" + enc("{\"z_if_batch\":\"1\",\"z_org_id\":\"2\",\"z_zxr\":\"1002\",\"z_dorm\":\"20501\",\"z_feed_date\":\"" + f[0] + "\",\"z_forage_cm\":\"" + f[1] + "\",\"z_forage_cts\":\"1\"}")
                    + "&details=" + enc("[{\"z_pig_type\":\"710101\",\"z_forage_ts\":\"1\",\"z_forage_number\":\"1\",\"z_forage_unit\":\"1\"}]"));
        }
        login("farm2");
        s("tap 喂料记录");
        s("tap 舍栏");
        s("type ed_search_operate 二场公猪1栋");
        ((android.widget.TextView) host.find("tv_start_date")).setText(yesterday.toString());   // as picked on the calendar
        s("tap 搜索");
        tapIn("mine_lv_proManger", "3.0", "删除");           // the only record of today
        s("tap 确定");
        // Deleting today's only record leaves yesterday's total at 12.0.
        assertTrue(host.visible(), shows("12.0斤"));
        AdapterView<?> list = (AdapterView<?>) host.find("mine_lv_proManger");
        // Scrolling to position 2 and then running show lays out the row holding 7.0, so tapIn can
        // find it among the children.
        list.setSelection(2);
        s("show");
        tapIn("mine_lv_proManger", "7.0", "删除");           // then one of the earlier date
        s("tap 确定");
        list.setSelection(0);
        s("show");
        // Yesterday's total drops from 12.0 to 12.0 − 7.0 = 5.0.
        assertTrue(host.visible(), shows("5.0斤"));
    }

    /**
     * URL-encodes a JSON value so it can be placed in a form body.
     */
    static String enc(String v) throws Exception {
        return URLEncoder.encode(v, "UTF-8");
    }

    /**
     * Posts a raw form body to /app/<name> and returns the reply as text; an error status makes
     * getInputStream throw, which fails the test. No session is attached unless the form carries
     * session_key.
     */
    static String post(String name, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://office.example:9980/app/" + name).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
