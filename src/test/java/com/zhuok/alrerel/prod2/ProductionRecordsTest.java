/*
 * Runs the farm2 production-record screens through helpers inherited from ProductionScreens: it
 * fills forms, saves or submits them, and reads the resulting list rows, toasts and field texts.
 * Some tests also check the stored records that only returns, for audit_mark or z_rems. Several
 * tests follow a record through save, submit, withdraw with 反提交, edit with 修改 and delete, and the
 * order matters because 修改 and 删除 are tapped only after 反提交. The last test swaps the JVM default
 * locale and restores it.
 */
package com.zhuok.alrerel.prod2;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The production records through the real screens against the stand-in server: feeding,
 * immunisation, backfat test, treatment, abnormal pigs and the month-end stocktake, as farm2 (farm 2) from the
 * 生产记录 grid (the stocktake from its manifest entry).
 */
public class ProductionRecordsTest extends ProductionScreens {

    /**
     * Covers feeding by pen and then by batch. back returns from the pen list to the choice
     * between 舍栏 and 批次.
     */
    @Test
    public void feedingByDormAndByBatch() {
        login("farm2");
        s("tap 喂料记录");
        s("tap 舍栏");
        s("tap 新增");
        s("tap mine_dorm");
        s("tap 育肥舍");
        s("tap 二场育肥1栋");
        select("wl_new_sl_record_pig_type", "育肥猪");
        select("wl_new_sl_record_feed", "育肥料");
        s("type 请输入头数 20");
        s("type wl_new_sl_record_weight 100");
        s("tap 保存");
        assertEquals("WLRecordSearchActivity", screen());
        assertTrue(host.toasts().contains("保存成功"));
        // The row is found by its weight, which the list writes as 100.0 for the 100 typed.
        tapIn("mine_lv_proManger", "100.0", "提交");
        assertTrue(host.toasts().contains("操作成功"));
        // The list is searched again so that the row's status is read after the submit.
        s("tap 搜索");
        assertTrue(row("mine_lv_proManger", "100.0").contains("已提交"));

        s("back");
        s("tap 批次");
        s("tap 新增");
        s("tap wl_new_pc_record_pc_code");
        s("tap PC2412");
        select("wl_new_pc_record_pig_type", "育肥猪");
        select("wl_new_pc_record_feed", "育肥料");
        s("type 请输入头数 150");
        s("type wl_new_pc_record_weight 300");
        // The unit is chosen after the weight is typed, and the list then shows the converted
        // figure.
        s("tap 公斤");
        assertTrue(host.visible().contains("[ ] 斤\n[x] 公斤"));   // 斤 and 公斤 are one choice
        s("tap 保存");
        assertEquals("WLRecordSearchActivity", screen());
        assertTrue(shows("PC2412") && shows("600.0"));   // 300 公斤 is stored as 600 斤
    }

    @Test
    public void immunisationByPlanAndBySow() {
        login("farm2");
        s("tap 免疫记录");
        s("tap 普免");
        s("tap 新增");
        select("my_new_record_pig_type", "育肥猪");
        // The immunisation records are submitted on saving: the toast says 提交成功, and the row
        // already offers 反提交.
        select("my_new_record_pro", "口蹄疫灭活疫苗");    // the plans come from getImmps for the pig type
        s("tap mine_dorm");
        s("tap 育肥舍");
        s("tap 二场育肥1栋");
        s("type 请输入头数 30");
        s("type 请输入实际用量 60");
        s("tap 保存");
        assertEquals("MYSearchActivity", screen());
        assertTrue(host.toasts().contains("提交成功"));
        assertTrue(shows("口蹄疫灭活疫苗") && shows("反提交"));

        s("back");
        s("tap 种猪免疫");
        s("tap 新增");
        s("tap mine_dorm");
        s("tap 妊娠舍");
        s("tap 二场妊娠2栋");
        s("tap 请选择个体号");
        // The individual picker is a screen of its own, and 选择 takes the sow it lists.
        assertEquals("SearchImmuneNoActivity", screen());
        assertTrue(shows("MZ202"));                     // the sows of the dorm bred this month
        s("tap 选择");
        select("my_zz_new_record_pro", "伪狂犬活疫苗");
        s("type 请输入实际用量 1");
        s("tap 保存");
        assertEquals("MYSearchActivity", screen());
        assertTrue(host.toasts().contains("提交成功"));
        assertTrue(shows("MZ202") && shows("伪狂犬活疫苗"));
    }

    /** On the backfat form: the mid-gestation sow MZ202 with the given backfat (mm). */
    private void backfatOfMZ202(String mm) {
        select("mel_test_fat_stage", "妊娠中期");
        s("tap 请选择个体号");
        pick("lv_one_no", "MZ202");
        s("type 请输入背膘厚(mm) " + mm);
    }

    @Test
    public void backfatTestIsSavedSubmittedWithdrawnAndDeleted() {
        login("farm2");
        s("tap 测膘记录");
        s("tap 新增");
        backfatOfMZ202("21");
        s("tap 保存");
        assertEquals("TestRecordActivity", screen());
        assertTrue(host.toasts().contains("提交成功"));
        assertTrue(shows("背膘厚：21") && shows("舍栏：二场妊娠2栋"));
        // 修改 and 删除 are only tapped on a withdrawn record, so the withdraw comes first.
        tapIn("mine_lv_proManger", "背膘厚：21", "反提交");   // withdrawn through referBackfat with audit_mark 0
        assertTrue(host.toasts().contains("操作成功"));
        tapIn("mine_lv_proManger", "背膘厚：21", "删除");
        // 确定 confirms the delete, and 搜索 reloads the list before the absence is checked.
        s("tap 确定");
        s("tap 搜索");
        assertFalse(shows("背膘厚：21"));

        // 保存并新增 submits the record and clears the form; the 保存 that follows stores a new record, not that one again
        s("tap 新增");
        backfatOfMZ202("22");
        s("tap 保存并新增");
        assertEquals("TestNewRecordActivity", screen());
        // The two texts are joined so that one assertion proves both fields were cleared.
        assertEquals("", text("mel_backfat_no_unit") + text("mel_individual_number"));
        backfatOfMZ202("23");
        s("tap 保存");
        assertEquals("TestRecordActivity", screen());
        // Both records exist on their own and carry audit_mark 9: 22 was stored by 保存并新增 and 23 by
        // the plain 保存 after it.
        assertEquals("9", only("backfatRecs", "z_backfat", "22").optString("audit_mark"));
        assertEquals("9", only("backfatRecs", "z_backfat", "23").optString("audit_mark"));
    }

    @Test
    public void anEditedBackfatTestKeepsItsNewRemark() {
        login("farm2");
        s("tap 测膘记录");
        s("tap 新增");
        backfatOfMZ202("26");
        s("type mel_rems 初测");
        s("tap 保存");
        // The remark is edited only after a withdraw, and the stored z_rems must hold the new 复测
        // rather than 初测.
        tapIn("mine_lv_proManger", "背膘厚：26", "反提交");
        tapIn("mine_lv_proManger", "背膘厚：26", "修改");
        assertEquals("TestNewRecordActivity", screen());
        s("type mel_rems 复测");
        s("tap 保存");
        assertEquals("复测", only("backfatRecs", "z_backfat", "26").optString("z_rems"));
    }

    @Test
    public void treatmentOfAFatteningGroupIsSavedAndReopened() {
        login("farm2");
        s("tap 治疗记录");
        s("tap 肥猪");
        s("tap 新增");
        s("tap 请选择猪只类型");
        pick("lv_one_no", "育肥猪");
        s("tap 请选择群组号");
        pick("lv_one_no", "ZQ11");
        s("tap 请选择兽医");
        pick("lv_one_no", "孙兽医");
        s("type 请输入治疗头数 7");
        s("type 请输入临床症状 咳嗽");
        s("tap 请选择预计康复日期");
        // The recovery date is picked as day 28 of the calendar's shown month.
        s("tap 28");
        s("tap 确定");
        s("tap 请选择药品名称");
        pick("lv_one_no", "阿莫西林");
        s("type 请输入用量 40");
        // iv_report_add appends a second drug row, which the toast confirms before it is filled.
        s("tap iv_report_add");
        assertTrue(host.toasts().contains("新增了一行"));
        s("tap 请选择药品名称");                              // the second row is shown and can be filled
        pick("lv_one_no", "氟苯尼考");
        s("type 请输入用量 5");
        s("tap 保存");
        assertEquals("ZLRecordSearchActivity", screen());
        assertTrue(host.toasts().contains("保存成功"));
        assertTrue(shows("头数：7"));
        tapIn("mine_lv_proManger", "头数：7", "修改");
        assertEquals("ZlNewRecordActivity", screen());
        assertTrue(shows("修改肥猪治疗记录") && shows("孙兽医"));   // queryTreatBatchDetail
        // The reopened form shows each drug under its full name.
        assertTrue(shows("阿莫西林可溶性粉") && shows("氟苯尼考注射液"));   // both drug rows were stored
    }

    @Test
    public void abnormalPigsAreRecordedWithdrawnAndEdited() {
        login("farm2");
        // Position 8 of the bottom grid leads to the screen that offers 异常记录.
        s("item gv_bottom 8");
        s("tap 异常记录");
        s("tap 新增");
        s("tap 请选择猪只类型");
        pick("lv_one_no", "哺乳仔猪");
        s("tap 请选择异常类型");
        pick("lv_one_no", "跛行");
        select("mel_row_bar", "二场分娩1栋");
        s("type 请输入异常头数 2");
        s("tap 保存");
        assertEquals("UnnormalRecordActivity", screen());
        assertTrue(host.toasts().contains("提交成功"));
        assertTrue(shows("异常类型：跛行"));
        tapIn("mine_lv_proManger", "异常类型：跛行", "反提交");
        tapIn("mine_lv_proManger", "异常类型：跛行", "修改");
        // The edit raises the count from 2 to 3, and after 搜索 the row's total must read 3.
        s("type 请输入异常头数 3");
        s("tap 保存");
        assertEquals("UnnormalRecordActivity", screen());
        s("tap 搜索");
        assertTrue(shows("异常类型：跛行") && shows("总头数：3"));

        // 保存并新增 submits the record and clears the form; the 保存 that follows stores a new record, not that one again
        s("tap 新增");
        s("tap 请选择异常类型");
        pick("lv_one_no", "腹泻");
        select("mel_row_bar", "二场分娩1栋");
        s("type 请输入异常头数 11");
        s("tap 保存并新增");
        assertEquals("UnNormalNewRecordActivity", screen());
        // Both the count and the type must be empty after 保存并新增.
        assertEquals("", text("mel_unnarmal_num") + text("mel_unnormal_type"));
        s("tap 请选择异常类型");
        pick("lv_one_no", "腹泻");
        select("mel_row_bar", "二场分娩1栋");
        s("type 请输入异常头数 12");
        s("tap 保存");
        assertEquals("UnnormalRecordActivity", screen());
        assertEquals("9", only("abnormalRecs", "z_number", "11").optString("audit_mark"));
        assertEquals("9", only("abnormalRecs", "z_number", "12").optString("audit_mark"));
    }

    @Test
    public void monthEndStocktakeFromItsManifestEntry() {
        login("farm2");
        // The stocktake screen is started directly, with productionStr set to 月末盘点.
        s("start com.alrerel.activity.YMCheckActivity productionStr=月末盘点");
        s("tap 舍栏");
        s("tap 新增");
        select("pd_new_sl_record_dorm", "二场保育1栋");
        select("pd_new_sl_record_pig_type", "保育猪");
        s("type 请输入库存头数 88");
        s("type 请输入盘点头数 86");
        s("type 请输入库存重量(kg) 1300");
        s("type 请输入盘点重量(kg) 1290");
        s("tap 保存");                 // the form stays open after saving (as written)
        // back leaves the still-open form, and 搜索 loads the new row into the list.
        s("back");
        s("tap 搜索");
        assertEquals("YMCheckSearchActivity", screen());
        // The list writes the stocktake weight 1290 as 1290.0.
        assertTrue(shows("86") && shows("1290.0"));
        tapIn("mine_lv_proManger", "1290.0", "提交");
        assertTrue(row("mine_lv_proManger", "1290.0").contains("已提交"));
        tapIn("mine_lv_proManger", "1290.0", "反提交");
        // The record is withdrawn before it is deleted, and 确定 confirms the delete.
        tapIn("mine_lv_proManger", "1290.0", "删除");
        s("tap 确定");
        assertFalse(shows("1290.0"));
    }

    @Test
    public void theFeedListShowsTheDaysTotalWhereTheLocaleWritesADecimalComma() {
        // The default locale is saved, then set to German, which writes decimals with a comma. The
        // finally block puts it back so later tests in the same JVM do not inherit it.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            login("farm2");
            s("tap 喂料记录");
            s("tap 舍栏");
            assertEquals("WLRecordSearchActivity", screen());
            // The total must still be written with a point, as in 380.0斤 rather than 380,0斤.
            assertTrue(host.visible(), shows(".0斤"));   // the day's total, e.g. 380.0斤
        } finally {
            Locale.setDefault(before);
        }
    }
}
