/*
 * Drives the app's archive and contract screens under Robolectric through HostCase's host helper,
 * which types, taps, touches, scans and waits by visible text or view id. Each outcome is checked
 * on screen and also in the local HTTP server's store on port 9980. Private helpers log in, open
 * the archive and approval screens, find list rows by exact text and read records back through the
 * server's _store endpoint. post and sessionOf let a second session act on the server directly, so
 * tests can change data behind a screen that is already open. Steps within a test depend on
 * earlier saves, so their order matters.
 */
package com.zhuok.alrerel.arch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alrerel.xcc.datainput.ContractSigningActivity;
import com.alrerel.xcc.pigfarminfo.bean.ItemGvBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhuok.alrerel.host.HostCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Pig archives, contract approval, contract signing and new contracts through the real screens
 * against the stand-in server, then the rules they rest on. Each test uses its own ear tags / contracts, because
 * the in-process server keeps its store between tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArchivesContractsTest extends HostCase {
    /**
     * Every login uses the same password; after the wait, the main screen must be showing, either
     * directly or after backing out of the ranking screen.
     */
    private void login(String name) {
        host.step("type ed_login_name " + name);
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        // for z_is_an=1 (farm1) the main screen opens the ranking screen 3 s after it resumes
        host.step("wait");
        if (screen().equals("DataRankingActivity")) host.step("back");
        assertEquals("MainActivityNew", screen());
    }

    /** 猪场信息 → 档案 tab → 档案 (danganActivity). */
    private void openArchives() {
        host.step("tap rb_center");
        host.step("tap 档案");
        assertEquals("danganActivity", screen());
    }

    /** 猪场信息 → 生产记录 tab → 合同审批, the last item of the grid (scrolled into view first). */
    private void openApproval() {
        host.step("tap rb_right");
        AbsListView grid = (AbsListView) host.find("gv_bottom");
        // The grid is scrolled to its last item because the approval entry is last and would
        // otherwise be off screen and impossible to tap.
        grid.setSelection(grid.getCount() - 1);
        host.settle(100);
        host.step("tap 合同审批");
        assertEquals("ContractSPActivity", screen());
    }

    /** Adds a sow on the open AddDangAnActivity with the first breed and dorm. */
    private void fillSow(String earTag) {
        // Each label tap opens a picker, and tapping 确定 accepts the entry it preselects; an empty
        // earTag leaves the field blank, which the rules test relies on.
        host.step("type 请输入个体号 " + earTag);
        host.step("tap 品种:");
        host.step("tap 确定");
        host.step("tap 当前栏舍:");
        host.step("tap 确定");
    }

    /** Scrolls the contract list until a row shows text (the screen holds about two rows). */
    private void scrollTo(String text) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) host.find("rv_contract");
        // Scrolls one position per pass until the text is found or every adapter position has been
        // tried; if the text never appears, it just returns and the caller's find gives null.
        for (int i = 0; host.find(text) == null && i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            host.settle(100);
        }
    }

    /** Clicks the row of a list that shows text (the search box may show the same text). */
    private void tapRow(String listId, String text) {
        // Only direct children of the list count as rows, so the same text in the search box is
        // never clicked; the first matching row is clicked, then the test waits 500 ms and prints
        // the screen.
        ViewGroup list = (ViewGroup) host.find(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup && rowHas((ViewGroup) row, text)) {
                row.performClick();
                host.settle(500);
                host.print();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + listId);
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; a substring does
     * not match.
     */
    private static boolean rowHas(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
            if (v instanceof ViewGroup && rowHas((ViewGroup) v, text)) return true;
        }
        return false;
    }

    /** Clicks the view with id buttonId inside the list row that shows text. */
    private void tapInRow(String text, String buttonId) {
        scrollTo(text);
        View v = host.find(text);
        assertNotNull(text, v);
        View row = v;
        // Climbs from the matched text to the highest ancestor still below the RecyclerView, which
        // is the row itself, so the button lookup stays inside that row and never picks a same-id
        // button in another row.
        for (ViewParent p = v.getParent(); p instanceof View && !(p instanceof android.support.v7.widget.RecyclerView); p = p.getParent()) {
            row = (View) p;
        }
        // The button's id name is resolved at run time against the app's package.
        int id = row.getResources().getIdentifier(buttonId, "id", host.app().getPackageName());
        View b = row.findViewById(id);
        assertNotNull(buttonId + " in row " + text, b);
        b.performClick();
        host.settle(500);
        host.print();
    }

    /** The text of the button in the row that shows text. */
    private String buttonInRow(String text, String buttonId) {
        scrollTo(text);
        View v = host.find(text);
        // Returns null instead of failing when no row shows the text, so the caller decides how to
        // assert.
        if (v == null) return null;
        View row = v;
        for (ViewParent p = v.getParent(); p instanceof View && !(p instanceof android.support.v7.widget.RecyclerView); p = p.getParent()) {
            row = (View) p;
        }
        return ((TextView) row.findViewById(row.getResources().getIdentifier(buttonId, "id", host.app().getPackageName()))).getText().toString();
    }

    private static JsonObject stored(String coll, String field, String value) throws Exception {
        try (InputStream in = new URL("http://" + System.getProperty("farmserver.host", "127.0.0.1") + ":9980/_store/" + coll).openStream()) {
            JsonArray a = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement e : a) {
                JsonObject o = e.getAsJsonObject();
                if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
            }
        }
        return null;
    }

    /** Another session's request (the other approver, or the other user), straight to the stand-in server. */
    private static String post(String name, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("farmserver.host", "127.0.0.1") + ":9980/app/" + name).openConnection();
        // The form goes in the request body, and the raw response body is returned for the caller
        // to search for a message.
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String sessionOf(String user) throws Exception {
        // Logs in separately on the server and returns the info field of the reply, which later
        // posts send as session_key.
        return JsonParser.parseString(post("Login", "name=" + user + "&pass=123456")).getAsJsonObject().get("info").getAsString();
    }

    @Test
    public void addTwoSowsThenEditOneFromItsArchive() throws Exception {
        login("farm2");
        openArchives();
        host.step("tap 新增");
        assertEquals("AddDangAnActivity", screen());
        fillSow("MZ501");
        // This save keeps the add screen open, so the second sow only gets a new ear tag before
        // the plain save returns to the list.
        host.step("tap 保存并新增");
        assertTrue(host.toasts().contains("保存成功"));
        assertEquals("AddDangAnActivity", screen());
        host.step("type 请输入个体号 MZ502");
        host.step("tap 保存");
        assertEquals("danganActivity", screen());
        host.step("wait");
        assertTrue(host.visible(), host.visible().contains("MZ501") && host.visible().contains("MZ502"));

        // From the detail screen, the edit icon reopens the add screen in edit mode, as its title
        // shows.
        host.step("tap MZ502");
        assertEquals("ArchivesDetailActivity", screen());
        host.step("tap ll_img_search");
        assertEquals("AddDangAnActivity", screen());
        assertTrue(host.visible().contains("修改母猪档案"));
        host.step("type 请输入个体号 MZ503");
        host.step("tap 修改");
        assertEquals("danganActivity", screen());
        host.step("wait");
        assertTrue(host.visible(), host.visible().contains("MZ503") && !host.visible().contains("MZ502"));

        // The renamed record is looked up in the server's store under its new tag, which shows the
        // edit changed the existing record and did not add another.
        JsonObject pig = stored("pigs", "z_one_no", "MZ503");
        assertEquals("1002", pig.get("z_entering_staff").getAsString());
        assertEquals("后备", pig.get("z_dq_status_nm").getAsString());
        // a 后备 sow can be mated: the breeding screens' sow picker lists it
        assertEquals("1", pig.get("z_can_breed").getAsString());
    }

    @Test
    public void archiveRules_earTagRequiredAndUniqueOnlyTheEntererEditsBoarWithoutCollection() throws Exception {
        login("farm2");
        openArchives();
        host.step("tap 新增");
        // A blank ear tag must be refused first; MZ201 is then refused as a duplicate because the
        // seeded data already holds it.
        fillSow("");
        host.step("tap 保存");
        assertTrue(host.toasts().contains("请输入个体号"));
        host.step("type 请输入个体号 MZ201");
        host.step("tap 保存");
        assertTrue(host.toasts().toString(), host.toasts().contains("个体号MZ201已存在"));
        assertEquals("AddDangAnActivity", screen());
        host.step("back");

        // a new boar has no semen collection yet
        host.step("tap 公猪");
        host.step("tap 新增");
        assertTrue(host.visible().contains("后备公猪"));
        fillSow("GZ601");
        host.step("tap 保存");
        host.step("wait");
        host.step("tap GZ601");
        assertEquals("ArchivesBoarActivity", screen());
        assertTrue(host.visible(), host.visible().contains("该公猪没有采精记录"));
        host.step("tap 返回");
        assertEquals("danganActivity", screen());
        host.step("tap 默认");
        // a seeded archive was not entered by farm1: no edit
        host.step("type ed_search_operate MZ201");
        host.step("tap 搜索");
        // After the search, the list must no longer show MZ203; tapRow is used because the search
        // box also shows MZ201.
        assertFalse(host.visible().contains("MZ203"));
        tapRow("lv_dangan_search", "MZ201");
        assertEquals("ArchivesDetailActivity", screen());
        host.step("tap ll_img_search");
        assertTrue(host.toasts().contains("抱歉，只有制单人有权限修改档案"));
        assertEquals("ArchivesDetailActivity", screen());
        host.step("back");

    }

    @Test
    public void approveRevokeAndViewAContract() {
        login("farm1");
        openApproval();
        // At first only unapproved contracts are listed; HT-2024-003 moves to the approved tab
        // when approved and back when revoked, and its row button switches between 审核 and 消审.
        assertTrue(host.visible(), host.visible().contains("HT-2024-003"));
        assertFalse("approved ones are not under 未审核", host.visible().contains("HT-2024-002"));
        assertEquals("审核", buttonInRow("HT-2024-003", "btn_shenhe"));
        tapInRow("HT-2024-003", "btn_shenhe");
        assertTrue(host.toasts().contains("审核成功"));
        assertFalse(host.visible().contains("HT-2024-003"));

        host.step("tap 已审核");
        assertEquals("消审", buttonInRow("HT-2024-003", "btn_shenhe"));
        tapInRow("HT-2024-003", "btn_shenhe");
        assertTrue(host.toasts().contains("消审成功"));
        host.step("tap 未审核");
        assertEquals("审核", buttonInRow("HT-2024-003", "btn_shenhe"));

        scrollTo("HT-2024-003");
        host.step("tap HT-2024-003");
        assertEquals("ContractDetailsActivity", screen());
        assertTrue(host.visible(), host.visible().contains("龙岩种猪场") && host.visible().contains("长白后备母猪"));
    }

    @Test
    public void contractRules_onlyApproversSeeApprovalAndAContractIsNotApprovedTwice() throws Exception {
        login("farm2");
        host.step("tap rb_right");
        AbsListView grid = (AbsListView) host.find("gv_bottom");
        for (int i = 0; i < grid.getCount(); i++) {
            // Reads the grid adapter's items, not the visible views, so entries off screen are
            // checked too.
            assertFalse("no 合同审批 for z_is_an 0", "合同审批".equals(((ItemGvBean) grid.getAdapter().getItem(i)).getText()));
        }
        host.step("tap 个人中心");
        host.step("tap 注销");

        login("farm1");
        openApproval();
        assertEquals("审核", buttonInRow("HT-2024-001", "btn_shenhe"));
        // the other approver approves it meanwhile; this list still offers 审核
        assertTrue(post("auditAndUnAudit", "session_key=" + sessionOf("farm1") + "&id_key=710001&audit_mark=1").contains("审核成功"));
        tapInRow("HT-2024-001", "btn_shenhe");
        assertTrue(host.toasts().toString(), host.toasts().contains("该合同已审核，不能重复审核"));
        assertEquals("1", stored("contracts", "z_ht_no", "HT-2024-001").get("audit_mark").getAsString());
    }

    @Test
    public void newContractIsSubmittedThenWithdrawn() throws Exception {
        login("farm1");
        // The signing screen is started straight from the current activity, not through menus.
        host.screen().startActivity(new Intent(host.screen(), ContractSigningActivity.class));
        host.settle(500);
        assertEquals("ContractSigningActivity", screen());
        assertTrue(host.visible(), host.visible().contains("HT-2024-004") && host.visible().contains("未审核"));

        host.step("tap 新增");
        assertEquals("ContractAddActivity", screen());
        host.step("tap 提交审核");
        // Submitting before a farm is chosen is refused first.
        assertTrue(host.toasts().contains("请选择猪场"));
        host.step("tap 猪场:");
        host.step("tap 确定");
        host.step("type 请输入供应商 泉州兽药有限公司");
        host.step("type 请输入合同编号 HT-2024-101");
        host.step("tap 提交审核");
        assertEquals("ContractSigningActivity", screen());
        assertTrue(host.visible(), host.visible().contains("HT-2024-101") && host.visible().contains("泉州兽药有限公司"));
        // A submitted contract is stored with audit_mark 9; withdrawing sets it to 0, and its row
        // menu then offers 提交审核 again.
        assertEquals("9", stored("contracts", "z_ht_no", "HT-2024-101").get("audit_mark").getAsString());

        host.step("tap HT-2024-101");
        host.step("tap 撤回");
        assertTrue(host.toasts().contains("撤回成功"));
        assertEquals("0", stored("contracts", "z_ht_no", "HT-2024-101").get("audit_mark").getAsString());
        host.step("tap HT-2024-101");
        assertTrue(String.join(" ", host.dialogTexts()).contains("提交审核"));
        host.step("back");

        // an approved contract offers neither 撤回 nor 提交审核
        scrollTo("HT-2024-002");
        host.step("tap HT-2024-002");
        String actions = String.join(" ", host.dialogTexts());
        assertTrue(actions, actions.contains("查看详情") && !actions.contains("撤回") && !actions.contains("提交审核"));
        host.step("back");

        // search by contract number
        host.step("tap tv_search");
        host.step("type et_htbh HT-2024-101");
        host.step("tap 查询");
        // Searching by the new contract number must show it and hide HT-2024-004.
        assertTrue(host.visible(), host.visible().contains("HT-2024-101") && !host.visible().contains("HT-2024-004"));
    }

    @Test
    public void aDateCalendarClosedWithoutPickingKeepsItsDate() {
        login("farm1");
        host.screen().startActivity(new Intent(host.screen(), ContractSigningActivity.class));
        host.settle(500);
        host.step("tap tv_search");
        // The begin date is read before any picking, so cancelling its calendar can be compared
        // against it.
        String begin = text("tv_begin_date");
        host.step("tap tv_end_date");
        // Picks day 10 of the month shown, so the end date text must end in -10.
        host.step("tap 10");
        host.step("tap 确定");
        String end = text("tv_end_date");
        assertTrue(end, end.endsWith("-10"));
        host.step("tap tv_begin_date");
        // Cancelling either calendar must leave its date text as it was.
        host.step("tap 取消");
        assertEquals(begin, text("tv_begin_date"));
        host.step("tap tv_end_date");
        host.step("tap 取消");
        assertEquals(end, text("tv_end_date"));
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void scanInTheSearchBoxOpensThePigsArchiveOrAsksToSwitchFarm() {
        login("farm1");
        openArchives();
        host.step("touch ed_search_operate");   // the text part of the box: typing, not scanning
        assertEquals("danganActivity", screen());
        // A touch on the right part of the box opens the scanner instead of typing.
        host.step("touch ed_search_operate right");
        assertEquals("CaptureActivity", screen());
        // A code for a pig of the logged-in farm opens that pig's archive.
        host.step("scan 300106");
        assertEquals("ArchivesDetailActivity", screen());
        assertTrue(host.visible(), host.visible().contains("MZ106") && host.visible().contains("母猪档案"));
        host.step("back");
        host.step("touch ed_search_operate right");
        host.step("scan 400102");   // MZ202 of 二号猪场
        // A code for another farm's pig leaves the list in place and shows a dialog asking to
        // switch farm.
        assertEquals("danganActivity", screen());
        assertTrue(String.join(" ", host.dialogTexts()).contains("请切换猪场"));
    }
}
