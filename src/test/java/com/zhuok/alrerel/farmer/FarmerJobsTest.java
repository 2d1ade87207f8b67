/*
 * Drives the farmer-management screens through the host's step commands and checks three things:
 * what is shown, which toasts appear, and which JSON rows the farm server holds, read over HTTP
 * from `_store/<collection>` on port 9980. The login and open helpers bring a test to the 养户管理
 * grid and one of its items. The rows and any helpers read a list's adapter records rather than
 * its visible views. The stored, one and s helpers look up server rows by one field's string
 * value. The server's store outlives each test, so some tests also create records through the
 * app's HTTP endpoints and delete them again in a finally block.
 */
package com.zhuok.alrerel.farmer;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alrerel.activity.farmermanager.FarmerDevelopmentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhuok.alrerel.R;
import com.zhuok.alrerel.host.HostCase;
import com.zhy.view.MineEdLlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Farmer management through the real screens from the start against the
 * stand-in server, as farm2 (whose farmers are 孙家 and 李家); then the rules they rest on: required fields, the map's
 * coordinates, the visitor refusal, the user's farms and month, paging.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmerJobsTest extends HostCase {
    /**
     * Only farm2 and visitor log in here. Unlike the other suites' login, this one neither handles
     * a ranking screen nor asserts the main screen; it taps rb_right_plus straight after 登录.
     */
    private void login(String name) {
        host.step("type ed_login_name " + name);
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        host.step("tap rb_right_plus");
    }

    /** Opens an item of the 养户管理 grid (the last two sit below the fold). */
    private void open(String item) {
        // Runs the host's item command on gv_bottom position 9 first, so that 巡场记录 and 养户评价 can
        // then be found by their text.
        if (item.equals("巡场记录") || item.equals("养户评价")) host.step("item gv_bottom 9");
        host.step("tap " + item);
    }

    /** Opens a 领药单 as farm2 (二号猪场, its drug store) and adds a row of 阿莫西林可溶性粉. */
    private void drugSlipRowWithAmoxicillin() {
        // Fixes the slip's farm and its drug store before adding a row, so the goods offered to
        // the row are the ones 二号猪场药品仓 holds.
        login("farm2");
        open("领药单");
        host.step("tap 查看");
        host.step("tap mel_farmer_base");
        host.step("tap 二号猪场");
        host.step("tap mel_warehouse_name");
        host.step("tap 二号猪场药品仓");
        host.step("tap iv_report_add");
        host.step("tap 请选择物料名称");
        host.step("tap 阿莫西林可溶性粉");
    }

    /** Chooses entry n of the drop-down list of a form row. */
    private void choose(String row, int n) {
        ((MineEdLlView) host.find(row)).getSpinner().setSelection(n);
    }

    /** The records behind a list (all of them, not only the rows that fit on the screen), one JSON line each. */
    private List<String> rows(String listId) {
        // Walks the adapter's count rather than the list's child views, so records scrolled off
        // screen are counted too; for example, the two farmers of farm2 give a size of 2 even if
        // only one row fits.
        AdapterView<?> list = (AdapterView<?>) host.find(listId);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Null items are skipped. Every other item is serialised by Gson into one JSON line,
            // so later checks match substrings of any field value.
            Object o = list.getAdapter().getItem(i);
            if (o != null) l.add(new Gson().toJson(o));
        }
        return l;
    }

    /**
     * Substring match over the JSON lines: returns true on the first hit and false for an empty
     * list.
     */
    private static boolean any(List<String> rows, String text) {
        for (String r : rows) if (r.contains(text)) return true;
        return false;
    }

    /**
     * Asserts the map opened before typing, then confirms with 确定. The caller checks where that
     * leads, because wrong coordinates keep the map open.
     */
    private void pickLocation(String field, String lat, String lng) {
        host.step("tap " + field);
        assertEquals("MapActivity", screen());
        host.step("type et_lat " + lat);
        host.step("type et_lng " + lng);
        host.step("tap 确定");
    }

    // ------------------------------------------------------------------ what the server stored

    private static String server() {
        // The host comes from the farmserver.host system property, defaulting to 127.0.0.1. The
        // trailing slash lets paths such as `_store/yhDevelop` be appended directly.
        return "http://" + System.getProperty("farmserver.host", "127.0.0.1") + ":9980/";
    }

    /**
     * A null form makes a plain GET. Otherwise setDoOutput turns the request into a POST with the
     * form as a UTF-8 url-encoded body. A non-2xx reply makes getInputStream throw, which fails
     * the calling test.
     */
    private static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** The stored rows of a collection whose field has the value. */
    private static List<JsonObject> stored(String coll, String field, String value) throws Exception {
        // Fetches the whole collection and filters it locally. Values are compared as strings, so
        // numeric ids such as 3201 match "3201". Rows lacking the field are left out.
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(http("_store/" + coll, null)).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) l.add(o);
        }
        return l;
    }

    /**
     * Fails unless exactly one row matches, so a duplicate left in the store by an earlier test is
     * caught here rather than read silently.
     */
    private static JsonObject one(String coll, String field, String value) throws Exception {
        List<JsonObject> l = stored(coll, field, value);
        assertEquals(coll + " " + field + "=" + value, 1, l.size());
        return l.get(0);
    }

    /**
     * A missing key or a JSON null both read as the empty string, so assertions on absent fields
     * compare text instead of throwing.
     */
    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void addAFarmerWithTheMapPickerAndSubmitIt() throws Exception {
        login("farm2");
        open("养户开发");
        assertEquals("FarmerDevelopmentActivity", screen());
        host.step("tap ll_img_search");
        host.step("tap mel_farmer_base");
        host.step("tap 二号猪场");
        host.step("type 请输入养户姓名 陈家养殖户");
        host.step("type 请输入身份证号 330122199005051234");
        host.step("type 请输入联系方式 13812345678");
        host.step("type 请输入猪场地址 桐庐县百江镇陈家村");
        host.step("type 请输入预计规模 350");
        // Each of the six drop-down rows is set to position 1.
        for (String row : new String[]{"mel_pig_farm_construction", "mel_farm_ownership", "mel_feeding_management",
                "mel_construction_fund", "mel_farm_area", "mel_land_use_state"}) choose(row, 1);
        pickLocation("mel_lat", "29.801200", "119.690300");
        assertTrue(host.visible().contains("29.801200"));
        host.step("tap 保存");

        assertEquals("FarmerDevelopmentActivity", screen());
        assertTrue(host.toasts().contains("保存成功"));
        assertTrue(host.visible().contains("养户名称：陈家养殖户"));
        JsonObject saved = one("yhDevelop", "z_name", "陈家养殖户");
        assertEquals("2", s(saved, "z_org_id"));
        assertEquals("二号猪场", s(saved, "z_org_nm"));
        // the map hands back Baidu coordinates; the form stores GPS ones
        double lat = Double.parseDouble(s(saved, "z_latitude"));
        // With 29.8012 typed, the stored latitude must differ from it by more than 0.001 but less
        // than 0.02: converted, yet still near the picked point.
        assertTrue(s(saved, "z_latitude"), Math.abs(lat - 29.8012) > 0.001 && Math.abs(lat - 29.8012) < 0.02);

        host.step("tap 提交");
        // Submitting sets the stored audit_mark to "9", and the row then offers 反提交 in place of
        // 提交.
        assertEquals("9", s(one("yhDevelop", "z_name", "陈家养殖户"), "audit_mark"));
        assertTrue(host.visible().contains("反提交"));
    }

    @Test
    public void confirmASlipThenIssuePigletsToAFarmer() throws Exception {
        login("farm2");
        open("领苗单");
        assertTrue(host.visible().contains("养户名称：孙家养殖户"));
        host.step("tap 确认");
        assertTrue(host.visible().contains("已确认"));
        // The slip confirmed by the first 确认 tap is the one stored under id_key 3201, now marked
        // is_sure 1 with the logged-in technician as confirmer.
        JsonObject sure = one("yhPigletOuts", "id_key", "3201");
        assertEquals("1", s(sure, "is_sure"));
        assertEquals("李技术员", s(sure, "z_sure_nm"));

        host.step("tap ll_img_search");
        host.step("tap mel_farmer_base");
        host.step("tap 二号猪场");
        host.step("tap mel_farmer_name");
        host.step("tap 李家养殖户");
        assertTrue(host.visible().contains("合同号：HT2024004"));
        host.step("tap mel_purchase_seed_file_number");
        host.step("tap 建德仔猪合作社");
        host.step("tap mel_variety_name");
        host.step("tap 长大二元");
        host.step("type 请输入日龄 30");
        host.step("tap 获取标准价格");
        host.step("tap 均重：7");
        host.step("type 请输入调整金额 100");
        // 100 head at 500, 800 kg against 7 kg a head standard at 20 a kg over, plus 100
        assertTrue(host.visible().contains("52100.0"));
        host.step("type 请输入保证金 10000");
        host.step("type 请输入人工数 2");
        host.step("type 请输入预计运距 45");
        host.step("type 请输入预计运费 500");
        host.step("tap 保存");

        assertEquals("CollarSeedlingListActivity", screen());
        assertTrue(host.visible().contains("养户名称：李家养殖户"));
        // The new slip is found by z_dorm_nm holding the farmer's name. It starts unconfirmed,
        // with is_sure "0".
        JsonObject slip = one("yhPigletOuts", "z_dorm_nm", "李家养殖户");
        assertEquals("HT2024004", s(slip, "z_contract_no"));
        assertEquals("0", s(slip, "is_sure"));
    }

    @Test
    public void confirmAMaterialSlipAndViewIt() throws Exception {
        login("farm2");
        open("领料单");
        String list = host.visible();
        assertTrue(list.contains("出库单号：LL3302"));
        // The 领料单 and 领药单 lists each show only their own kind: LL3302 in one and LY3303 in the
        // other, never both.
        assertFalse("drug slips are not material slips", list.contains("LY3303"));
        host.step("tap 确认");
        assertTrue(host.visible().contains("已确认"));
        JsonObject sure = one("yhMaterials", "id_key", "3302");
        assertEquals("已收货", s(sure, "z_if_take_over_nm"));
        assertEquals("李技术员", s(sure, "z_take_over_nm"));

        host.step("tap 查看");
        assertEquals("CollarMaterialNewRecordActivity", screen());
        assertTrue(host.visible().contains("孙家养殖户"));
        assertNull("a slip opened to view has no save button", host.find("breed_save"));
        // Two backs leave the viewed slip and then its list, returning to the grid so open can
        // reach 领药单.
        host.step("back");
        host.step("back");
        open("领药单");
        assertTrue(host.visible().contains("出库单号：LY3303"));
        assertFalse(host.visible().contains("LL3302"));
    }

    @Test
    public void myFarmersListsTheUsersFarmersAndSearchesByName() {
        login("farm2");
        open("我的养户");
        assertEquals("MyFarmActivity", screen());
        assertTrue(host.visible().contains("养户名称：李家养殖户"));
        List<String> farmers = rows("mine_lv_proManger");
        assertEquals(2, farmers.size());
        assertTrue(any(farmers, "孙家养殖户") && any(farmers, "李家养殖户"));
        // Searching for 李 narrows the adapter itself to one record, not just the rows on screen.
        host.step("type ed_search_operate 李");
        host.step("tap 搜索");
        farmers = rows("mine_lv_proManger");
        assertEquals(1, farmers.size());
        assertTrue(any(farmers, "李家养殖户"));
    }

    @Test
    public void recordAFarmerPigDeathAndSubmitIt() throws Exception {
        login("farm2");
        open("养户猪只死亡");
        host.step("tap ll_img_search");
        host.step("tap mine_farmer_name");
        assertEquals("MutiSearchActivity", screen());
        host.step("tap 李家养殖户");
        assertEquals("FarmPigDieNewActivity", screen());
        choose("death_type", 1);
        choose("death_cause", 2);
        choose("death_handling", 1);
        host.step("type 请输入死亡头数 1");
        host.step("type 请输入死亡重量 28");
        pickLocation("mel_str_lat", "29.870000", "119.860000");
        host.step("tap 保存");

        assertEquals("FarmPigDieActivity", screen());
        assertTrue(host.visible().contains("养户名称：李家养殖户"));
        // The death record is found by z_dorm 2004. Its weight is read from the first entry of
        // `_details.details`, not from the master row.
        JsonObject death = one("yhDies", "z_dorm", "2004");
        assertEquals("HT2024004", s(death, "z_contract_no"));
        assertEquals("28", s(death.getAsJsonObject("_details").getAsJsonArray("details").get(0).getAsJsonObject(), "z_xb_weight"));

        host.step("tap 提交");
        assertEquals("9", s(one("yhDies", "z_dorm", "2004"), "audit_mark"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)   // real text sizes, as the start command has
    public void recordAPhonePatrolThenDeleteIt() throws Exception {
        login("farm2");
        open("巡场记录");
        assertEquals("TourRecordActivity", screen());
        host.step("tap ll_img_search");
        host.step("tap mine_farmer_name");
        host.step("tap 孙家养殖户");
        ViewGroup items = (ViewGroup) host.find("rv_en_evaluation");
        // The graded items live in a RecyclerView, so child 7 is reached by position and clicked
        // directly instead of by text.
        assertEquals(8, items.getChildCount());              // every graded item is on the form
        items.getChildAt(7).findViewById(R.id.rb_three).performClick();   // 养户配合程度: 差
        pickLocation("mel_str_lat", "29.799000", "119.685000");
        host.step("tap 电话巡场");
        host.step("type 请输入备注 电话回访");
        host.step("tap 保存");

        assertEquals("TourRecordActivity", screen());
        assertTrue(host.visible().contains("巡场类型：电话巡场"));
        // The patrol's stored farmer id is 2003, and its contract code comes from that farmer; the
        // degree, 差, is the button clicked at row 7.
        JsonObject patrol = one("yhPatrols", "ffarmerid", "2003");
        assertEquals("HT2024003", s(patrol, "fcontractcode"));
        assertEquals("差", s(patrol, "fcooperatedegree"));
        assertEquals("电话回访", s(patrol, "fremark"));

        host.step("tap 删除");
        // Deleting removes the row from the server store as well as from the list.
        assertTrue(stored("yhPatrols", "ffarmerid", "2003").isEmpty());
        assertFalse(host.visible().contains("孙家养殖户"));
    }

    @Test
    public void evaluateAFarmerWithTheScoreItems() throws Exception {
        login("farm2");
        open("养户评价");
        host.step("tap ll_img_search");
        // 75.0 is visible before any farmer is chosen, so the default scores are present when the
        // form opens.
        assertTrue("the score items come with their default scores", host.visible().contains("75.0"));
        host.step("tap mine_farmer_name");
        host.step("tap 郑家养殖户");
        host.step("type ed_fraction 18");
        host.step("tap 保存");

        assertEquals("FamilyEvaluationActivity", screen());
        assertTrue(host.visible().contains("养户名称：郑家养殖户"));
        assertTrue(host.visible().contains("总分：78.0"));
        JsonObject mark = one("yhMarks", "z_name", "郑家养殖户");
        assertEquals("YHKF3104", s(mark, "z_develop_no"));
        // One detail row is stored per score item: four here.
        assertEquals(4, mark.getAsJsonObject("_details").getAsJsonArray("details").size());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void formsRefuseMissingFieldsAndScoresAboveTheirWeight() {
        login("farm2");
        open("养户开发");
        host.step("tap ll_img_search");
        host.step("tap 保存");
        assertTrue(host.toasts().contains("必填项不能为空"));
        host.step("back");
        host.step("back");

        open("养户猪只死亡");
        host.step("tap ll_img_search");
        // The death form checks weight before type: an empty form gives 请输入猪只重量, and only once 30
        // is typed does 请选择死亡类型 appear.
        host.step("tap 保存");
        assertTrue(host.toasts().contains("请输入猪只重量"));
        host.step("type 请输入死亡重量 30");
        host.step("tap 保存");
        assertTrue(host.toasts().contains("请选择死亡类型"));
        assertEquals("FarmPigDieNewActivity", screen());
        host.step("back");
        host.step("back");

        open("养户评价");
        host.step("tap ll_img_search");
        host.step("tap 保存");
        assertTrue(host.toasts().contains("养户姓名或总分不能为空"));
        // A score of 25 exceeds that item's weight, so saving is refused and the new-evaluation
        // screen stays open.
        host.step("type ed_fraction 25");
        host.step("tap 保存");
        assertTrue(host.toasts().contains("评分项目的分数不能大于权重"));
        assertEquals("FamilyEvaluationNewActivity", screen());
    }

    @Test
    public void mapStartsFromTheDeviceFixInBaiduCoordinatesAndRefusesWrongOnes() {
        // The last known GPS fix is planted through Robolectric's LocationManager shadow before
        // login, so the map can read it when it opens.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(29.8);
        fix.setLongitude(119.7);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        login("farm2");
        open("巡场记录");
        host.step("tap ll_img_search");
        host.step("tap mel_str_lat");
        assertEquals("MapActivity", screen());
        // Takes the et_lat text from the host's screen dump, between `edit et_lat: "` and the next
        // quote.
        String lat = host.visible().split("edit et_lat: \"")[1].split("\"")[0];
        // The map shows a converted latitude rather than the raw 29.800000, but one within 0.02 of
        // it.
        assertNotEquals("29.800000", lat);
        assertEquals(29.8, Double.parseDouble(lat), 0.02);

        // A longitude of 190 lies outside ±180, so 确定 is refused with a toast and the map stays
        // open.
        host.step("type et_lng 190");
        host.step("tap 确定");
        assertTrue(host.toasts().contains("请输入正确的经纬度"));
        assertEquals("MapActivity", screen());
        host.step("type et_lng 119.700000");
        host.step("tap 确定");
        assertEquals("TourRecordNewActivity", screen());
        // The latitude the map showed is the one carried back into the patrol form.
        assertTrue(host.visible().contains(lat));
    }

    @Test
    public void visitorCannotSubmitADevelopmentRecord() throws Exception {
        login("visitor");
        open("养户开发");
        assertTrue(host.visible().contains("养户名称：钱家养殖户"));
        host.step("tap 提交");
        assertTrue(host.toasts().contains("体验账号不能操作数据"));
        // The refused submit leaves record 3101's stored audit_mark at "0".
        assertEquals("0", s(one("yhDevelop", "id_key", "3101"), "audit_mark"));
    }

    @Test
    public void developmentListKeepsToTheUsersFarmsAndMonthAndPagesBy19() throws Exception {
        login("farm2");
        open("养户开发");
        List<String> list = rows("mine_lv_proManger");
        assertTrue(any(list, "郑家养殖户") && any(list, "周家养殖户"));
        assertFalse("farm 1 is not farm2's", any(list, "钱家养殖户"));
        assertFalse("applied before this month", any(list, "吴家养殖户"));
        host.step("back");

        // 20 more applications of this month for farm 2
        String key = JsonParser.parseString(http("app/Login", "name=farm2&pass=123456")).getAsJsonObject().get("info").getAsString();
        // The ids are kept so that the finally block can delete exactly these records.
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Only a name and z_org_id 2 are sent; the test relies on each record landing in this
            // month's list of farm 2.
            String master = "{\"z_name\":\"分页养殖户" + i + "\",\"z_org_id\":\"2\"}";
            String r = http("app/yhgl/YhDevelopAppController/saveDevelopInfo",
                    "session_key=" + key + "&master=" + URLEncoder.encode(master, "UTF-8"));
            ids.add(JsonParser.parseString(r).getAsJsonObject().get("id_key").getAsString());
        }
        // The try/finally removes the 20 records even when an assertion fails, so later tests'
        // lists and the count of 19 are not upset.
        try {
            open("养户开发");
            // The first page holds 19 records, although at least 22 exist.
            assertEquals(19, rows("mine_lv_proManger").size());
            // what pulling up the list does
            ((FarmerDevelopmentActivity) host.screen()).onLoadMore();
            host.step("wait");
            // 20 new + 周家 + 郑家 (+ any added by other tests of this run)
            assertTrue(rows("mine_lv_proManger").size() >= 22);
        } finally {
            // All ids go in a single delete call, joined by commas.
            http("app/yhgl/YhDevelopAppController/deleteDevelopInfo", "session_key=" + key + "&id=" + String.join(",", ids));
        }
    }

    @Test
    public void anEditOpensWithTheStoredRemark() throws Exception {
        login("farm2");
        open("养户开发");
        host.step("type ed_search_operate 郑家");
        host.step("tap 搜索");
        host.step("tap 修改");
        assertTrue(host.visible().contains("郑家养殖户"));
        // the form saves its 备注 as audit_mark_nm; an edit that opened it blank saved it blank
        String remark = ((MineEdLlView) host.find("mel_rems")).getEditText().getText().toString();
        assertEquals(s(one("yhDevelop", "id_key", "3104"), "audit_mark_nm"), remark);
        assertFalse(remark.isEmpty());
        host.step("type mel_rems 已签意向书");
        host.step("tap 保存");
        // Saving writes the typed remark back to the same record, 3104.
        assertEquals("已签意向书", s(one("yhDevelop", "id_key", "3104"), "audit_mark_nm"));
    }

    @Test
    public void anEditKeepsTheStoredApplicationDate() throws Exception {
        // an application of the first of this month (the list shows this month's)
        String first = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()) + "-01";
        String key = JsonParser.parseString(http("app/Login", "name=farm2&pass=123456")).getAsJsonObject().get("info").getAsString();
        // deepCopy leaves the row returned by one untouched. Dropping id_key and vou_id from the
        // copy lets the save reply hand back a fresh id_key for 冯家.
        JsonObject master = one("yhDevelop", "id_key", "3104").deepCopy();
        master.remove("id_key");
        master.remove("vou_id");
        master.addProperty("z_name", "冯家养殖户");
        // The date is the first of the current month, e.g. 2024-05 followed by -01, which keeps
        // the record in the list while being a date an edit could easily overwrite.
        master.addProperty("z_date", first);
        String id = JsonParser.parseString(http("app/yhgl/YhDevelopAppController/saveDevelopInfo",
                "session_key=" + key + "&master=" + URLEncoder.encode(master.toString(), "UTF-8"))).getAsJsonObject().get("id_key").getAsString();
        try {
            login("farm2");
            open("养户开发");
            host.step("type ed_search_operate 冯家");
            host.step("tap 搜索");
            host.step("tap 修改");
            assertTrue(host.visible().contains(first));
            host.step("tap 保存");
            // Saving without touching the date must leave z_date at the first of the month.
            assertEquals(first, s(one("yhDevelop", "id_key", id), "z_date"));
        } finally {
            // The copied record is deleted whatever the outcome, so it never shows in other tests'
            // lists.
            http("app/yhgl/YhDevelopAppController/deleteDevelopInfo", "session_key=" + key + "&id=" + id);
        }
    }

    @Test
    public void aDrugSlipRowShowsThePriceOfItsGoods() throws Exception {
        drugSlipRowWithAmoxicillin();
        host.step("tap 请选择单价(元)");
        assertEquals("CollarMaterialNewRecordActivity", screen());
        // The form must show the stored price of goods 93, the goods the helper picked for the
        // row.
        assertTrue(host.visible().contains(s(one("yhGoodsPrices", "z_goods_id", "93"), "z_price")));
    }

    @Test
    public void eachDrugSlipRowIsPricedByItsOwnGoods() throws Exception {
        drugSlipRowWithAmoxicillin();
        host.step("wait 1000");
        host.step("tap iv_report_add");
        host.step("tap 请选择物料名称");
        host.step("tap 猪瘟活疫苗");
        // the first row's price, after goods were picked for the second row
        host.step("tap 请选择单价(元)");
        // Reads the first row's price field from RecyclerView child 0, since both rows share the
        // same view id.
        RecyclerView rows = (RecyclerView) host.find("rv_collar_material");
        MineEdLlView first = (MineEdLlView) rows.getChildAt(0).findViewById(R.id.mel_prince);
        // After the second row took 猪瘟活疫苗, the first row must still show the price of goods 93.
        assertEquals(s(one("yhGoodsPrices", "z_goods_id", "93"), "z_price"), first.getTextView().getText().toString());
    }
}
