package com.zhuok.alrerel.overview;

import android.widget.TextView;

import com.alrerel.method.func;
import com.zhuok.alrerel.host.HostCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The farm overview through the real screens against the stand-in server, whose figures are
 * computed from the stored records; then the rules they rest on (the z_is_an gate, an empty day, a warning without
 * details).
 */
@RunWith(RobolectricTestRunner.class)
public class OverviewJobsTest extends HostCase {
    private void login(String name) {
        // the start screen's version check may still be running
        if (!"LoginActivity".equals(screen())) host.step("wait");
        host.step("type ed_login_name " + name);
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        // For farm1, the ranking screen pops up after login and is closed here, so every caller
        // starts on the main screen.
        if (name.equals("farm1")) {
            // z_is_an=1: the ranking opens by itself 3 s after the main screen
            host.step("wait");
            assertEquals("DataRankingActivity", screen());
            host.step("back");
        }
        assertEquals("MainActivityNew", screen());
    }

    /** Sends a request the way the app's own screens do (session of the logged-in user). */
    private static String post(String name, String... kv) {
        Map<String, String> p = new HashMap<>();
        // Arguments are taken as key/value pairs: a trailing key without a value is dropped, and a
        // repeated key keeps its last value.
        for (int i = 0; i + 1 < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        return func.sendPOSTRequest(name, p);
    }

    private static String yesterday() {
        // ISO form yyyy-MM-dd, as the screen title and the posted records use it.
        return LocalDate.now().minusDays(1).toString();
    }

    @Test
    public void yesterdaysProductionIsCountedFromTheBreedingRecords() {
        login("farm1");
        host.step("tap 昨日生产");
        assertEquals("ZrscNewActivity", screen());
        String v = host.visible();
        assertTrue(v, v.contains("昨日生产(" + yesterday() + ")"));
        // the seeded gilt mating of yesterday (一号猪场)
        assertTrue(v, v.contains("一号猪场") && v.contains("后备\n1"));
    }

    @Test
    public void aDeathAndACullRecordedForYesterdayShowPerFarmAndPigType() {
        login("farm1");
        // what the fattening death form (saveFatDie) and the batch cull form (saveBatchElimi) send
        assertTrue(post("saveFatDie", "master", "{\"z_org_id\":\"1\",\"z_if_group\":\"2\",\"z_die_date\":\"" + yesterday()
                + "\",\"z_dorm\":\"10402\",\"z_pig_type\":\"720422\",\"z_number\":\"3\"}").contains("true"));
        // Farm 1 gets 3 deaths of 育肥猪 and farm 2 a cull of 7 保育猪, so each farm's row below shows
        // one count with 0 beside it.
        assertTrue(post("saveBatchElimi", "master", "{\"z_org_id\":\"2\",\"z_if_group\":\"3\",\"z_die_date\":\"" + yesterday()
                + "\",\"z_batch\":\"730011\",\"z_pig_type\":\"720421\",\"z_pig_type_nm\":\"保育猪\",\"z_number\":\"7\"}").contains("true"));
        host.step("tap 昨日死淘");
        assertEquals("zrstActivity", screen());
        String v = host.visible();
        assertTrue(v, v.contains("一号猪场\n二号猪场\n总计"));
        // 育肥猪 of farm 1 shows 3 and 0, the death recorded above with no cull.
        assertTrue(v, v.contains("育肥猪\n3\n0"));
        host.step("tap 二号猪场");
        v = host.visible();
        // For 二号猪场 the figures are 0 and 7, the cull only.
        assertTrue(v, v.contains("保育猪\n0\n7"));
    }

    @Test
    public void emptySowsFollowThePregnancyChecksAndTheHerdIsCountedPerFarm() {
        login("farm1");
        // a pregnancy check found MZ104 not pregnant: she becomes an empty sow
        assertTrue(post("AddCheck", "para_json", "{\"Z_ORG_ID\":\"1\",\"Z_ZZDA_ID\":\"300104\",\"Z_ONE_NO\":\"MZ104\",\"Z_CHECK_DATE\":\""
                + LocalDate.now() + "\",\"Z_CHECK_RESULT\":\"500077\",\"Z_BREED_ID\":\"600001\"}").contains("true"));
        host.step("tap 空怀母猪");
        assertEquals("khmzActivity", screen());
        String v = host.visible();
        assertTrue(v, v.contains("MZ103") && v.contains("MZ104\n妊娠2栋\n空怀"));
        host.step("tap 二号猪场");
        assertTrue(host.visible().contains("二号猪场：该猪场暂无空怀母猪"));
        host.step("back");

        host.step("tap 种猪存栏");
        assertEquals("Sowherds", screen());
        v = host.visible();
        assertTrue(v, v.contains("一号猪场\n合计：") && v.contains("二号猪场\n合计：") && v.contains("汇总"));
        host.step("back");
        host.step("tap 猪只存栏");
        assertEquals("rzclActivity", screen());
        v = host.visible();
        assertTrue(v, v.contains("育肥猪") && v.contains("一号猪场") && v.contains("二号猪场"));
    }

    @Test
    public void aWarningListsItsPigsAndOpensTheSowsArchive() {
        login("farm1");
        host.step("tap 预警信息");
        assertEquals("WarnActivity", screen());
        assertTrue(host.visible().contains("妊检空怀或返情未复配母猪"));
        host.step("item yjxx_list 0");
        assertEquals("yjxx_xxActivity", screen());
        String v = host.visible();
        assertTrue(v, v.contains("MZ103\n空怀"));
        host.step("tap MZ103");
        assertEquals("ArchivesDetailActivity", screen());
    }

    @Test
    public void theFatteningHouseShowsTheDeviceReadingsAndAlarms() {
        login("farm2");
        host.step("tap 智能采集");
        assertEquals("FatteningActivity", screen());
        host.step("tap 整体概况");
        host.step("tap 查询");
        assertEquals("YFZTGKActivity", screen());
        String v = host.visible();
        assertTrue(v, v.contains("二场育肥1栋") && v.contains("160头"));
        host.step("back");
        host.step("back");
        host.step("tap 预警信息");
        assertEquals("AlterMsgActivity", screen());
        assertTrue(host.visible().contains("二场育肥1栋温度32.4℃，高于上限30℃"));
    }

    @Test
    public void targetsAndRankingOfTheGroupsFarms() {
        // Logs in directly rather than through login(), which would close the ranking this test
        // needs to inspect.
        if (!"LoginActivity".equals(screen())) host.step("wait");
        host.step("type ed_login_name farm1");
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        host.step("wait");
        assertEquals("DataRankingActivity", screen());
        String v = host.visible();
        assertTrue(v, v.contains("综合指数") && v.contains("1. 一号猪场") && v.contains("2. 二号猪场"));
        host.step("back");
        // Opens the targets screen from the seventh-index item of the top grid.
        host.step("item gv_top 7");
        assertEquals("DataTargetActivity", screen());
        v = host.visible();
        assertTrue(v, v.contains("配种头数") && v.contains("一号猪场") && v.contains("二号猪场"));
    }

    @Test
    public void rules_zIsAnGateEmptyDayAndAWarningWithoutDetails() {
        // farm2 (z_is_an=0): no target or ranking items, no ranking on its own, and the server refuses them
        login("farm2");
        // A wait longer than the 3 s farm1 needs shows that no ranking opens on its own for farm2.
        host.step("wait");
        assertEquals("MainActivityNew", screen());
        assertFalse(host.visible().contains("目标达成"));
        // Even called directly, the ranking query is refused for a farm without z_is_an.
        assertTrue(post("AppAnZcControl/queryRanking", "z_month", "").contains("无权查看"));

        // an empty day: farm2 has no mating yesterday
        host.step("tap 昨日生产");
        assertTrue(host.toasts().toString(), host.toasts().contains("抱歉，没有配种猪场数据"));
        host.step("back");
        // with the window focus the screen opens its calendar popup: the first back closes that
        if (screen().equals("ZrscNewActivity")) host.step("back");

        // a tip without details cannot be opened
        host.step("tap 预警信息");
        host.step("tap 工作提示");
        host.step("tap 在场种公猪（仅提示）");
        assertEquals("WarnActivity", screen());
        assertTrue(host.toasts().toString(), host.toasts().contains("该条信息不能点击查看"));
    }

    @Test
    public void theTitleBarsCalendarChangesTheTargetsMonth() {
        login("farm1");
        host.step("tap 目标达成");
        host.step("tap img_right");                       // the title bar's calendar opens on this month
        host.step("tap 上月");
        host.step("tap 上月");
        host.step("tap 15");
        host.step("tap 确定");
        // Two 上月 steps from the calendar's current month, so the expected title is two months
        // back, in yyyy-MM form from the first seven characters.
        String month = LocalDate.now().minusMonths(2).toString().substring(0, 7);
        String v = host.visible();
        assertTrue(v, v.contains("目标达成(" + month + ")") && v.contains("配种头数"));
    }

    /** 一号猪场's 育肥猪 on the 猪只存栏 screen. */
    private int fatteningOfFarm1() {
        // Assumes the block under 一号猪场 lists 乳猪, 保育猪 and 育肥猪 in that order, one "name / count"
        // line each.
        Matcher m = Pattern.compile("一号猪场\\n乳猪 / \\d+\\n保育猪 / \\d+\\n育肥猪 / (\\d+)").matcher(host.visible());
        assertTrue(host.visible(), m.find());
        return Integer.parseInt(m.group(1));
    }

    @Test
    public void herd_deathsAndCullsLeaveTheHerdAndThePensStock() {
        login("farm1");
        host.step("tap 猪只存栏");
        // Read before the changes, because the figure is computed from stored records; the test
        // checks only the difference of 15.
        int fattening = fatteningOfFarm1();
        host.step("back");
        // sow MZ108 dies (the breeder death form); boar GZ003 is culled and 15 pigs of 育肥2栋 die (what those forms send)
        String[] death = {"tap 生产记录", "tap 死亡记录", "tap 种猪", "tap 新增", "tap 个体号", "type ed_search_operate 108", "tap 搜索", "tap MZ108",
                "item death_new_zz_record_type 1", "item death_new_zz_deal_mode 2", "item death_new_zz_reason 4", "type 请输入重量(kg) 160", "tap 保存"};
        for (String l : death) host.step(l);
        // Saving a death record returns to the search screen; the two 返回 steps below lead back to
        // the main screen.
        assertEquals("SWRecordSearchActivity", screen());
        host.step("tap 返回");
        host.step("tap 返回");
        assertTrue(post("saveBoarElimi", "master", "{\"z_org_id\":\"1\",\"z_if_group\":\"1\",\"z_disuse_way\":\"2\"}",
                "details", "[{\"z_one_no\":\"300003\",\"z_one_no_nm\":\"GZ003\"}]").contains("true"));
        assertTrue(post("saveFatDie", "master", "{\"z_org_id\":\"1\",\"z_if_group\":\"2\",\"z_dorm\":\"10402\",\"z_pig_type\":\"720422\",\"z_number\":\"15\"}").contains("true"));

        host.step("tap 空怀母猪");
        assertFalse(host.visible(), host.visible().contains("MZ108"));
        host.step("back");
        host.step("tap 种猪存栏");
        String v = host.visible();
        // Counts for farm 1 after sow MZ108 dies and boar GZ003 is culled.
        assertTrue(v, v.contains("一号猪场\n合计：9头") && v.contains("一号猪场\n总计：2头"));
        host.step("back");
        host.step("tap 猪只存栏");
        assertEquals(fattening - 15, fatteningOfFarm1());
    }

    private String fatteningTotal() {
        return ((TextView) host.find("tv_fz_total")).getText().toString();
    }

    @Test
    public void herd_aFarmsPensKeepThePagesTotal() {
        login("farm1");
        host.step("tap 猪只存栏");
        // Matches the 小计 block up to its 合计 line; find() takes the first such block on the page.
        Matcher m = Pattern.compile("小计\\n(?:.+ / \\d+\\n)*合计 / (\\d+)\\n").matcher(host.visible());
        assertTrue(host.visible(), m.find());
        // The total is compared to tv_fz_total, whose text carries the 头 suffix.
        String total = m.group(1) + "头";
        assertEquals(total, fatteningTotal());
        // the pens of 二号猪场 open in a popup; the page's total stays that of both farms
        host.step("tap 二号猪场");
        assertFalse(host.popups().isEmpty());
        // Opening the second farm's pens must leave the page's total unchanged.
        assertEquals(total, fatteningTotal());
    }
}
