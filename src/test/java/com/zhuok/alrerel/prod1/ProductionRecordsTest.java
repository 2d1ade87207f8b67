/*
 * Drives the app's production-record screens as scripted steps through the inherited host, each
 * test first logging in with login, which ends on the 生产记录 tab. Assertions read the current
 * activity name, visible text, toasts and dialog texts from the host, and for pictures and sales
 * also a collection that stored fetches over HTTP. start installs the album images before the base
 * start runs. Tests save records, depend on named seeded data such as PC2411, PC2412, MZ201, MZ203
 * and GZ201, and change the stock that later steps read.
 */
package com.zhuok.alrerel.prod1;

import com.zhuok.alrerel.host.HostCase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Transfers, deaths with photos, culls and sales through the real screens against
 * the stand-in server, from the main screen's 生产记录 tab; then the rules they rest on: required fields, counts above
 * the stock, the visitor account, and a breeder that has left the farm (withdraw and delete bring it back).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductionRecordsTest extends HostCase {
    /**
     * The album images are installed before super.start so they are already present when the host
     * starts; the death test later picks two pictures from the album's Camera bucket.
     */
    @Before
    @Override
    public void start() throws Exception {
        AlbumImages.install();
        super.start();
    }

    /**
     * Every account uses the password 123456, and the last step opens 生产记录, so each test begins on
     * that tab.
     */
    private void login(String name) {
        steps("type ed_login_name " + name, "type ed_login_pass 123456", "tap 登录", "tap 生产记录");
    }

    /** A collection of the stand-in server as stored (its debug dump). */
    private static String stored(String coll) throws Exception {
        URL u = new URL("http://" + System.getProperty("farmserver.host", "127.0.0.1") + ":9980/_store/" + coll);
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        // The body is returned as raw UTF-8 text rather than parsed JSON, so callers search it
        // with contains or split. An error status makes getInputStream throw, which fails the
        // test.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void batchTransferIsSavedSubmittedAndListed() {
        login("farm2");
        // The list row checked below shows 保育转育肥, which is the process chosen by item
        // new_pc_record_process 1.
        steps("tap 转群记录", "tap 批次", "tap 新增", "tap 转出批次", "tap 批次号：PC2411", "tap 转入批次", "tap 批次号：PC2412",
                "item new_pc_record_process 1", "type 请输入头数 5", "tap 保存");
        assertEquals("ZZSearchManagerActivity", screen());
        String list = host.visible();
        // The visible text is the assertion message, so a failure prints what the list actually
        // held.
        assertTrue(list, list.contains("PC2411") && list.contains("PC2412") && list.contains("保育转育肥") && list.contains("已提交"));
    }

    @Test
    public void breederDeathWithAlbumPhotosIsListedWithItsPictures() throws Exception {
        login("farm2");
        steps("tap 死亡记录", "tap 种猪", "tap 新增", "tap 个体号", "tap MZ203", "item death_new_zz_record_type 1",
                "item death_new_zz_deal_mode 2", "item death_new_zz_reason 4", "type 请输入重量(kg) 160",
                "tap iv_image", "tap 从相册选择", "tap Camera", "item gv_bucket_images 0", "item gv_bucket_images 1");
        // The done button's label counts the two pictures picked from the bucket.
        assertTrue(host.visible().contains("完成(2/9)"));
        steps("tap 完成(2/9)", "tap 保存");
        assertEquals("SWRecordSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("MZ203") && list.contains("病死") && list.contains("已提交"));
        String pics = stored("pictures");
        // The number of occurrences of upload/death/ is the number of pieces minus one. For
        // example, two picture paths give three pieces and so a count of 2. This holds while text
        // follows the last path, because split drops trailing empty pieces.
        assertEquals(pics, 2, pics.split("upload/death/").length - 1);
        host.step("tap iv_pic");
        assertEquals("QueryPicturesActivity", screen());
        // QueryPicturesActivity raises this toast when it has nothing to show, so its absence
        // means the saved pictures were found.
        assertFalse(host.toasts().contains("暂时没有图片显示！"));
    }

    @Test
    public void batchCodeScannedFromTheListFillsTheBatchAndSaves() {
        login("farm2");
        // Touching the right end of the search field starts a scan, and the scanned code B730012
        // opens a new record with its batch and house already filled in.
        steps("tap 死亡记录", "tap 批次", "touch ed_search_operate right", "scan B730012");
        assertEquals("DeathPCNewRecordActivity", screen());
        assertTrue(host.visible(), host.visible().contains("PC2412") && host.visible().contains("二场育肥1栋"));
        steps("item death_new_pc_record_pig_type 3", "item death_new_pc_record_death_type 1", "type 请输入头数 7", "tap 保存");
        assertEquals("SWRecordSearchActivity", screen());
        assertTrue(host.visible(), host.visible().contains("PC2412") && host.visible().contains("7头"));
        // farm1's batch PC2401, and a sow's code in 采精, give the app's own messages
        steps("touch ed_search_operate right", "scan B730001");
        // The toasts are matched as one joined string, so a message found anywhere in the list
        // passes.
        assertTrue(host.toasts().toString(), host.toasts().toString().contains("该批次编号不在二号猪场"));
        // These steps back out to the main screen before opening 数据录入 and 采精.
        steps("back", "back", "tap 返回", "tap 数据录入", "tap 采精", "touch ed_search_operate right", "scan 400102");
        assertTrue(host.toasts().toString(), host.toasts().toString().contains("该种公猪不在二号猪场"));
    }

    @Test
    public void fatteningCullIsSavedAndListed() {
        login("farm2");
        steps("tap 淘汰记录", "tap 肥猪", "tap 新增", "item tt_new_fz_record_pig_type 2", "tap mine_dorm", "tap 育肥舍",
                "tap 二场育肥1栋", "tap mine_dorm_r", "tap 育肥舍", "tap 二场育肥2栋", "item tt_new_fz_record_tt_type 3",
                "type 请输入头数 4", "type 请输入重量(kg) 300", "tap 保存");
        assertEquals("TTRecordSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("生长不良") && list.contains("二场育肥1栋") && list.contains("4头"));
    }

    @Test
    public void breederOnTheForSaleListIsSold() {
        login("farm2");
        steps("tap 销售模块", "tap 待售种猪维护", "tap 新增", "tap MZ201", "tap 新增");
        assertTrue(host.visible().contains("MZ201"));
        steps("tap 返回", "tap 种猪销售", "tap 新增", "tap 个体号", "tap MZ201", "type 请输入金额(元) 2800",
                "type 请输入重量(kg) 170", "tap 保存");
        assertEquals("SaleSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("MZ201") && list.contains("赵记猪贩") && list.contains("2800"));
        // sold: no longer offered for sale
        steps("tap 新增", "tap 个体号");
        assertFalse(host.visible().contains("MZ201"));
    }

    @Test
    public void rules_requiredFieldsAndCountsAboveTheStock() {
        login("farm2");
        steps("tap 死亡记录", "tap 批次", "tap 新增", "tap 保存");
        assertTrue(host.dialogTexts().toString(), host.dialogTexts().contains("死亡批次不能为空"));
        // Each missing required field is reported in its own dialog, so 确定 must close it before
        // the next field is filled.
        steps("tap 确定", "tap 批次号", "tap 批次号：PC2412", "item death_new_pc_record_pig_type 3", "tap 保存");
        assertTrue(host.dialogTexts().toString(), host.dialogTexts().contains("死亡类型不能为空"));
        steps("tap 确定", "item death_new_pc_record_death_type 1", "type 请输入头数 5000", "tap 保存");
        // A count above the batch stock keeps the form open and raises a toast, not a dialog.
        assertEquals("DeathPCNewRecordActivity", screen());
        assertTrue(host.toasts().toString(), host.toasts().toString().contains("死亡头数5000头超过批次存栏"));
    }

    @Test
    public void rules_visitorIsRefused() {
        login("visitor");
        steps("tap 死亡记录", "tap 种猪");
        // A visitor can open the list; only the save is refused.
        assertEquals("SWRecordSearchActivity", screen());
        steps("tap 新增", "tap 保存");
        assertTrue(host.dialogTexts().toString(), host.dialogTexts().contains("体验账号不能操作数据"));
    }

    @Test
    public void rules_culledBreederLeavesThePickerUntilWithdrawnAndDeleted() {
        login("farm2");
        steps("tap 淘汰记录", "tap 种猪", "tap 新增", "tap 个体号");
        // GZ201 is in the picker before the cull, drops out once the cull is saved, and returns
        // only after the record is withdrawn with 反提交 and then deleted.
        assertTrue(host.visible().contains("GZ201"));
        steps("tap GZ201", "item tt_new_zz_record_type 1", "item tt_new_zz_reason 1", "tap mine_dorm_r", "tap 公猪舍",
                "tap 二场公猪1栋", "type 请输入重量(kg) 210", "tap 保存", "tap 新增", "tap 个体号");
        assertFalse(host.visible().contains("GZ201"));
        steps("tap back", "tap 返回", "tap 反提交");
        assertTrue(host.visible().contains("未提交"));
        steps("tap 删除", "tap 确定", "tap 新增", "tap 个体号");
        assertTrue(host.visible().contains("GZ201"));
    }

    @Test
    public void rules_pigsCulledForSaleAreSoldFromTheirPenAndABatchCullNamesItsPen() throws Exception {
        login("farm2");
        steps("tap 淘汰记录", "tap 肥猪", "tap 新增", "item tt_new_fz_record_pig_type 2", "tap mine_dorm", "tap 育肥舍", "tap 二场育肥1栋",
                "tap mine_dorm_r", "tap 育肥舍", "tap 二场育肥2栋", "item tt_new_fz_record_tt_type 3", "item tt_new_fz_record_tt_way 1",
                "type 请输入头数 6", "type 请输入重量(kg) 450", "tap 保存", "tap 反提交");
        // A width above zero is used here as the check that the button is shown.
        assertTrue(host.find("提交销售").getWidth() > 0);   // a cull to be sold offers 提交销售 beside 提交
        host.step("tap 提交销售");
        // the culls' sale form: the six culled pigs kept in 二场育肥2栋 are its stock
        assertEquals("SaleFZNewActivity", screen());
        String form = host.visible();
        // The values appear quoted in the visible text, so the quotes match the fields' values
        // exactly rather than any 6 elsewhere on the form.
        assertTrue(form, form.contains("淘汰猪") && form.contains("\"6\"") && form.contains("\"450\""));
        steps("type edittext_content 7", "type 请输入金额(元) 9000", "tap 保存");
        // A sale of 7 against a pen holding the 6 culled pigs is refused, and the toast names both
        // figures.
        assertTrue(host.toasts().toString(), host.toasts().toString().contains("销售数量7头超过舍栏存栏，现存栏6头"));
        steps("type edittext_content 6", "tap 保存");
        assertEquals("TTRecordSearchActivity", screen());
        // The raw saleRecs text must contain the six pigs sold, written as a string value.
        assertTrue(stored("saleRecs").contains("\"sum_number\":\"6\""));

        steps("tap 返回", "tap 批次", "tap 新增", "tap 批次号", "tap 批次号：PC2411", "item tt_new_pc_record_pig_type 1", "tap mine_dorm_r",
                "tap 保育舍", "tap 二场保育1栋", "item tt_new_pc_record_tt_type 1", "type 请输入头数 3", "type 请输入重量(kg) 60", "tap 保存");
        assertEquals("TTRecordSearchActivity", screen());
        // The row names the pen 二场保育1栋 rather than its house type, so 保育舍 must not appear.
        assertFalse(host.visible(), host.visible().contains("保育舍"));
    }

    @Test
    public void rules_visitorBrowsesTheSalesButTheListRefusesChanges() {
        login("visitor");
        steps("tap 销售模块", "tap 肥猪销售");
        assertEquals("SaleSearchActivity", screen());
        // The visitor can read the sales list, and only the withdraw is refused.
        assertTrue(host.visible(), host.visible().contains("王氏肉联厂"));
        host.step("tap 反提交");
        assertTrue(host.dialogTexts().toString(), host.dialogTexts().contains("访客状态不允许数据操作！"));
    }

    @Test
    public void anEditedBatchDeathKeepsItsBatchWhenThePickerIsLeftWithoutAChoice() {
        login("farm2");
        steps("tap 死亡记录", "tap 批次", "tap 新增", "tap 批次号", "tap 批次号：PC2412", "item death_new_pc_record_pig_type 3",
                "item death_new_pc_record_death_type 1", "type 请输入头数 1", "tap 保存", "tap 反提交", "tap 修改");
        assertEquals("DeathPCNewRecordActivity", screen());
        // The batch picker is opened and left with back without a choice; the save must still keep
        // PC2412 and submit the record.
        steps("tap 批次号", "back", "tap 保存");
        assertEquals("SWRecordSearchActivity", screen());
        assertTrue(host.visible(), host.visible().contains("PC2412") && host.visible().contains("已提交"));
    }
}
