package com.zhuok.alrerel.breed;

import com.zhuok.alrerel.host.HostCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Semen collection, mating, pregnancy check, farrowing and weaning, and scanning a pig's QR code and recording
 * an event through the real screens against the stand-in server, then the rules they rest on. The in-process server
 * keeps its store between tests, so each test works on pigs that no other test (of any part) changes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BreedJobsTest extends HostCase {
    private void login(String name) {
        host.step("type ed_login_name " + name);
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        if ("farm1".equals(name)) {
            host.step("wait");   // z_is_an=1: the ranking opens by itself after the main screen
            host.step("back");
        }
        assertEquals("MainActivityNew", screen());
    }

    /** Deletes the top row, closes the wait dialog and withdraws the next row's record before the delete's reply; the list shown then. */
    private String deleteTheTopRowAndWithdrawTheNextBeforeTheReply() throws Exception {
        steps("tap item_edit", "tap 删除");
        host.tap("确定");
        host.back();
        Thread.sleep(1000);
        host.tap("反提交");
        host.settle(500);
        return host.visible();
    }

    @Test
    public void collectionShowsOnItsList() {
        login("farm1");
        steps("tap 采精", "tap 新增", "tap 个体号", "tap GZ002", "type cjl_addsubview 210", "type jzmd_addsubview 2.2",
                "type jzhl_addsubview 0.9", "type bzfs_addsubview 7", "tap 保存");
        assertEquals("CaiJingSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("GZ002") && list.contains("采精量 210.0") && list.contains("制作份数 7"));
    }

    @Test
    public void aLoneDecimalPointInTheCollectionFormIsTakenAsZero() {
        login("farm1");
        steps("tap 采精", "tap 新增", "type cjl_addsubview .", "type xsy_addsubview .", "type bzfs_addsubview .");
        assertEquals("NewCaiJingActivity", screen());
        steps("type cjl_addsubview 200", "type xsy_addsubview 400", "type bzfs_addsubview 10");
        assertTrue(host.visible(), host.visible().contains("60.0"));
    }

    @Test
    public void matingWithTheChosenBoarShowsOnItsList() {
        login("farm1");
        steps("tap 配种", "tap 新增", "tap brd_one_no", "tap MZ102", "tap brd_gz1", "tap GZ002", "tap 完成", "tap 保存");
        assertEquals("PeiZhongSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("MZ102") && list.contains("首配公猪 GZ002"));
        // MZ103 dies after her scan: the scan result's 配种 is refused and the pig list no longer offers her
        steps("back", "tap img_right", "scan 300103", "tap 死亡", "item death_new_zz_record_type 1", "item death_new_zz_deal_mode 2",
                "item death_new_zz_reason 4", "type 请输入重量(kg) 160", "tap 保存", "tap 配种", "tap brd_gz1", "tap GZ002", "tap 完成", "tap 保存");
        assertTrue(String.join(" ", host.dialogTexts()).contains("该猪只已死亡、淘汰或销售"));
        steps("tap 确定", "tap brd_one_no");
        assertTrue(host.visible(), host.visible().contains("MZ101") && !host.visible().contains("MZ103"));
    }

    @Test
    public void theBoarListStillFiltersAfterAScanThatFindsNoBoar() {
        login("farm1");
        steps("tap 配种", "tap 新增", "tap brd_gz1", "touch ed_search_operate right", "scan 300101");
        assertTrue(host.toasts().toString(), host.toasts().toString().contains("请检查改猪只是否在当前猪场"));
        host.step("type ed_search_operate GZ00");
        assertTrue(host.visible(), host.visible().contains("GZ001") && host.visible().contains("GZ003"));
    }

    @Test
    public void pregnancyCheckShowsOnItsList() {
        login("farm1");
        steps("tap 妊检", "tap 新增", "tap check_one_no", "tap MZ110", "item sp_check_result 1", "item sp_check_zgy 1", "tap 保存");
        assertEquals("RenJianSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("MZ110") && list.contains("妊检结果 怀孕"));
    }

    @Test
    public void pregnancyCheckDormPickersOfferEveryDormType() {
        login("farm1");
        steps("tap 妊检", "tap 新增", "tap mine_dorm_r");
        assertEquals("NewCheckActivity", screen());
        steps("tap 妊娠舍", "tap 妊娠2栋");   // a sow checked pregnant moves into the gestation house
        assertTrue(host.visible(), host.visible().contains("(转入栏舍：)\n妊娠2栋"));
    }

    @Test
    public void farrowingOnItsBreedingRecordShowsOnItsList() {
        login("farm1");
        steps("tap 分娩", "tap 新增", "tap brd_one_no", "tap MZ105", "tap brd_record_num", "tap YHPZ0002",
                "type brd_qualified_addsubview 9", "type brd_weak_addsubview 2", "type brd_mummy_addsubview 1");
        assertTrue(host.visible(), host.visible().contains("YHPZ0002"));
        host.step("tap 保存");
        assertEquals("FenMianSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("MZ105") && list.contains("总仔 12") && list.contains("健 9"));
        // withdrawn and deleted, it gives MZ105 her parity back: the next farrowing is her 4th again
        steps("tap 反提交", "tap item_edit", "tap 删除", "tap 确定", "tap 新增", "tap brd_one_no", "tap MZ105");
        assertTrue(host.visible(), host.visible().contains("brd_birth_num: \"4\""));
    }

    @Test
    public void farrowingLitterWeightTypedFromItsDecimalPoint() {
        login("farm1");
        steps("tap 分娩", "tap 新增", "type brd_first_w_addsubview .");
        assertEquals("NewBirthActivity", screen());
        host.step("type brd_first_w_addsubview .5");
        assertEquals("NewBirthActivity", screen());
        assertTrue(host.visible(), host.visible().contains("\".5\""));
    }

    @Test
    public void weaningShowsOnItsList() {
        login("farm1");
        steps("tap 断奶", "tap 新增", "tap e_one_no", "tap MZ106", "type zzzs_addsubview 9", "type dnwz_addsubview 60", "tap 保存");
        assertEquals("DuanNaiSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("MZ106") && list.contains("仔猪 9 头"));
    }

    @Test
    public void scannedSucklingSowIsWeanedFromTheScanResult() {
        login("farm1");
        steps("tap img_right", "scan 300107");
        assertEquals("ScannerResultActivity", screen());
        assertTrue(host.visible(), host.visible().contains("MZ107") && host.visible().contains("哺乳状态"));
        steps("tap 断奶", "type zzzs_addsubview 8", "type dnwz_addsubview 55", "tap 保存", "back", "tap 断奶");
        assertEquals("DuanNaiSearchActivity", screen());
        assertTrue(host.visible(), host.visible().contains("MZ107") && host.visible().contains("仔猪 8 头"));
    }

    @Test
    public void formsRefuseMissingOrContradictoryFields() {
        login("farm1");
        steps("tap 采精", "tap 新增", "type cjl_addsubview 200", "tap 保存");
        assertTrue(String.join(" ", host.dialogTexts()).contains("个体号不能为空"));
        steps("tap 确定", "back", "back", "tap 配种", "tap 新增", "tap brd_one_no", "tap MZ101", "tap 保存");
        assertTrue(String.join(" ", host.dialogTexts()).contains("请选择首配公猪"));
        steps("tap 确定", "back", "back", "tap 妊检", "tap 新增", "tap check_one_no", "tap MZ109", "tap 保存");
        assertTrue(String.join(" ", host.dialogTexts()).contains("请选择妊检结果"));
        // pregnant (怀孕) with metritis (子宫炎 是) is refused
        steps("tap 确定", "item sp_check_result 1", "item sp_check_zgy 2", "tap 保存");
        assertTrue(String.join(" ", host.dialogTexts()).contains("子宫炎选项请选择否"));
        steps("tap 确定", "back", "back", "tap 分娩", "tap 新增", "tap brd_record_num");
        assertTrue(String.join(" ", host.dialogTexts()).contains("请先选择个体号"));
    }

    @Test
    public void visitorCanReadButNotChangeBreedingRecords() {
        login("visitor");
        host.step("tap 采精");
        assertTrue(host.visible(), host.visible().contains("采精量"));
        host.step("tap 反提交");
        assertTrue(String.join(" ", host.dialogTexts()).contains("体验账号不能操作数据"));
        steps("tap 确定", "tap 新增", "tap 保存");
        assertTrue(String.join(" ", host.dialogTexts()).contains("体验账号不能操作数据"));
        steps("tap 确定", "back", "back", "tap 断奶", "tap 新增", "tap 保存");
        assertTrue(String.join(" ", host.dialogTexts()).contains("测试帐号"));
    }

    @Test
    public void scanShowsWhatThePigsStateAllows() {
        login("farm1");
        steps("tap img_right", "scan 300001");
        String boar = host.visible();
        assertTrue(boar, boar.contains("该猪只为公猪") && boar.contains("采精") && !boar.contains("配种"));
        steps("back", "tap img_right", "scan 300101");
        String reserve = host.visible();
        assertTrue(reserve, reserve.contains("后备状态") && reserve.contains("配种") && !reserve.contains("转舍"));
        steps("back", "tap img_right", "scan 400101");
        assertTrue(host.visible(), host.visible().contains("该猪只在二号猪场，请先切换猪场"));
        steps("back", "tap img_right", "scan D10101");
        assertTrue(host.visible(), host.visible().contains("该二维码是舍栏二维码"));
        // the visitor looks after 一号猪场 only
        steps("back", "tap 个人中心", "tap 注销");
        login("visitor");
        steps("tap img_right", "scan 400101");
        assertTrue(host.visible(), host.visible().contains("您没有权限查看该猪只"));
    }

    @Test
    public void scanInTheListsSearchBox() {
        login("farm1");
        steps("tap 分娩", "touch ed_search_operate");   // the text part of the box: typing, not scanning
        assertEquals("FenMianSearchActivity", screen());
        steps("touch ed_search_operate right", "scan 300106");
        assertEquals("FenMianSearchActivity", screen());
        String list = host.visible();
        assertTrue(list, list.contains("MZ106") && !list.contains("MZ107"));
        // 配种: another farm's sow (MZ202, 400102) lists nothing
        steps("back", "tap 配种", "touch ed_search_operate right", "scan 400102");
        assertEquals("PeiZhongSearchActivity", screen());
        assertTrue(host.visible(), !host.visible().contains("MZ"));
        // 采精: a boar's scan opens a new collection for it
        steps("back", "tap 采精", "touch ed_search_operate right", "scan 300001");
        assertEquals("NewCaiJingActivity", screen());
        assertTrue(host.visible(), host.visible().contains("GZ001"));
    }

    @Test
    public void editedAndDeletedRecordsMoveTheSowsStateBack() {
        login("farm1");
        // MZ104's pregnancy check edited to 流产: she is empty, no longer pregnant
        steps("tap 妊检", "type ed_search_operate MZ104", "tap 搜索", "tap item_edit", "tap 修改", "item sp_check_result 3", "tap 保存", "tap 确定",
                "back", "tap img_right", "scan 300104");
        assertTrue(host.visible(), host.visible().contains("MZ104") && host.visible().contains("空怀状态"));
        // MZ108's weaning deleted: she is suckling again
        steps("back", "tap 断奶", "type ed_search_operate MZ108", "tap 搜索", "tap item_edit", "tap 删除", "tap 确定", "back", "tap img_right", "scan 300108");
        assertTrue(host.visible(), host.visible().contains("MZ108") && host.visible().contains("哺乳状态"));
    }

    @Test
    @Config(qualifiers = "h800dp")   // a screen tall enough for two rows
    public void aCheckWithdrawnWhileTheRowAboveIsDeletedIsTheOneShownWithdrawn() throws Exception {
        login("farm1");
        steps("tap 妊检", "tap 新增", "tap check_one_no", "tap MZ109", "item sp_check_result 1", "item sp_check_zgy 1", "tap 保存并新增",
                "tap check_one_no", "tap MZ110", "item sp_check_result 1", "item sp_check_zgy 1", "tap 保存", "tap 反提交");
        // MZ110's row (the top one) is deleted, and MZ109's withdrawn before the reply
        String list = deleteTheTopRowAndWithdrawTheNextBeforeTheReply();
        assertTrue(list, list.matches("(?s).*\\nMZ109\\n[^\\n]*\\n[^\\n]*\\n提交\\n.*"));
    }

    @Test
    @Config(qualifiers = "h800dp")   // a screen tall enough for two rows
    public void aMatingWithdrawnWhileTheRowAboveIsDeletedIsTheOneShownWithdrawn() throws Exception {
        login("farm2");   // 二号猪场: other tests only scan its sows, from 一号猪场
        steps("tap 配种", "tap 提交", "tap 新增", "tap brd_one_no", "tap MZ201", "tap brd_gz1", "tap GZ201", "tap 完成", "tap 保存",
                "tap 反提交");
        // MZ201's row (the top one) is deleted, and MZ202's withdrawn before the reply
        String list = deleteTheTopRowAndWithdrawTheNextBeforeTheReply();
        assertTrue(list, list.matches("(?s).*\\nMZ202\\n([^\\n]*\\n){5}提交\\n.*"));
    }
}
