/*
 * Drives account, profile, market-information and farm-management screens through HostCase's steps
 * and host helpers, then checks both what the screens show and what the in-process HTTP server
 * stored. The http helper reads the server's records directly, so each test can confirm a change
 * really reached the server or was refused. Most tests use the seeded accounts farm1, farm2 and
 * visitor. Tests that change a password create their own account, with a name and phone derived
 * from System.nanoTime. The Gallery provider feeds the photo picker a single picture written to a
 * temporary file by the photo test.
 */
package com.zhuok.alrerel.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.alrerel.method.Constants;
import com.alrerel.method.func;
import com.zhuok.alrerel.host.HostCase;
import com.zhy.view.TrendChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account, profile, market information and the farm's own pages through the real screens against the stand-in server,
 * then the rules they rest on
 * (the texted code, the visitor account). The in-process server keeps its store between tests, so each test that
 * changes an account uses one it registers itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest extends HostCase {
    /**
     * The final assertion makes a refused login fail the test here, not in a later step.
     */
    private void login(String name, String pass) {
        steps("type ed_login_name " + name, "type ed_login_pass " + pass, "tap 登录");
        assertEquals("MainActivityNew", screen());
    }

    /** The code of the stand-in SMS, from the toast of the last step. */
    private String textedCode() {
        // All toasts so far are joined into one string, and the first four-digit code after the
        // SMS tag is taken; the assertion shows every toast when none matches.
        Matcher m = Pattern.compile("【短信】验证码 (\\d{4})").matcher(String.join(" ", host.toasts()));
        assertTrue(host.toasts().toString(), m.find());
        return m.group(1);
    }

    /** A GET or form POST to the stand-in server (its debug dump /_store/<coll>, a news page, a form endpoint). */
    private static String http(String url, String form) throws Exception {
        // A non-null form makes this a POST with the form as its body, since setDoOutput switches
        // HttpURLConnection to POST; a null form sends a GET.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) { o.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        // getInputStream throws for an HTTP error status, so a failed request ends the test with
        // an exception.
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }

    /** Registers an account through the server (login name and phone unique to this run). */
    private static String[] newAccount() throws Exception {
        // n has at most 8 digits. Example: n = 4567 gives name "u4567" and phone "13700004567",
        // always 11 digits after the zero padding.
        String n = String.valueOf(System.nanoTime() % 100000000);
        String name = "u" + n, phone = "137" + String.format("%08d", Long.parseLong(n));
        // The code is cut out of the "info" field by replaceAll. If the reply lacks that field,
        // the whole reply is left unchanged and registration then fails at the assertion below.
        String code = http("http://sms.example:9980/smssdk/sendCode", "zone=86&phone=" + phone).replaceAll(".*\"info\":\"(\\d{4})\".*", "$1");
        // The password abc12345 set here is the one changePasswordNeedsTheCurrentOne logs in with.
        String reg = "{\"org_info\":{\"z_name\":\"" + name + "\",\"z_pass\":\"abc12345\",\"z_org_nm\":\"测试集团\",\"z_tell\":\"" + phone
                + "\"},\"zc_info\":[{\"factoy\":[{\"zc_nm\":\"测试猪场\"}]}],\"validcode\":\"" + code + "\"}";
        // The JSON goes URL-encoded in the reginfo field; any reply without "true" in it fails.
        assertTrue(http("http://office.example:9980/app/appRegister", "flag=1&reginfo=" + java.net.URLEncoder.encode(reg, "UTF-8")).contains("\"true\""));
        return new String[]{name, phone};
    }

    @Test
    public void registerThenRecoverThePasswordWithTheTextedCodes() throws Exception {
        // Same derivation as newAccount but with the 139 prefix, so these phones never share a
        // number with the 137 ones.
        String n = String.valueOf(System.nanoTime() % 100000000), name = "boss" + n, phone = "139" + String.format("%08d", Long.parseLong(n));
        steps("tap 注册账号", "type ed_m_org 测试集团", "type ed_z_org 测试一场", "type ed_admin " + name, "type ed_pass abc12345",
                "type ed_repass abc12345", "tap sp_version_name", "tap 标准版", "tap sp_provice_name", "tap 北京市",
                "type ed_tel " + phone, "tap 发送验证码");
        // Registering returns to the login screen, and LoginActivity.onActivityResult puts the new
        // name into ed_login_name, which the next assertion reads.
        steps("type ed_validate " + textedCode(), "tap tv_register");
        assertEquals("LoginActivity", screen());
        assertTrue(host.visible(), host.visible().contains("edit ed_login_name: \"" + name + "\""));

        // The recovery screen starts with the name from the login field, so only the phone is
        // typed here.
        steps("tap 忘记密码", "type ed_tel " + phone, "tap 发送验证码");
        steps("type ed_validate " + textedCode(), "type ed_pass xyz98765", "type ed_repass xyz98765", "tap tv_back_password");
        assertEquals("LoginActivity", screen());
        assertTrue(host.toasts().contains("密码重置成功"));
        // No password is typed: on recovery success LoginActivity fills both fields from the
        // returned Intent.
        host.step("tap 登录");
        assertEquals("MainActivityNew", screen());
        assertEquals(name, func.getUserInfo().getZ_logid());
    }

    @Test
    public void switchingFarmReloadsItsDormsAndTheMapLocationIsUploadedForIt() throws Exception {
        login("farm1", "123456");
        steps("tap 个人中心", "tap pick", "tap 二号猪场");
        assertEquals("2", func.getUserInfo().getZ_org_id());
        assertTrue(host.visible().contains("当前猪场:二号猪场"));
        // The dorm dictionary must hold a dorm of farm 2 and no dorm of farm 1, so it was reloaded
        // rather than merged with the old farm's.
        assertTrue(Constants.DICT_DORM.toString(), Constants.DICT_DORM.containsKey("20102") && !Constants.DICT_DORM.containsKey("10102"));

        steps("tap 获取位置", "type et_lat 26.08", "type et_lng 119.30", "tap tv_confirm");
        assertTrue(host.visible(), host.visible().contains("纬度:26.08"));
        host.step("tap 上传位置");
        assertTrue(String.join(" ", host.dialogTexts()).contains("上传位置信息成功"));
        String store = http("http://office.example:9980/_store/locations", null);
        // (?s) lets .* cross line breaks, and [^}]* keeps z_zc_id and z_latitude inside one stored
        // object; only the "26.0" prefix is checked, so formatting of later digits does not
        // matter.
        assertTrue(store, store.matches("(?s).*\"z_zc_id\":\"2\"[^}]*\"z_latitude\":\"26\\.0.*"));
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() throws Exception {
        // A fresh account, because the password changes and the server keeps it for later tests.
        String[] acc = newAccount();
        login(acc[0], "abc12345");
        steps("tap 个人中心", "tap 修改密码", "type editText1 wrong123", "type editText2 new12345", "type editText3 new12345", "tap sure_change");
        assertTrue(String.join(" ", host.dialogTexts()).contains("当前密码输入错误"));
        // Only the current-password field is retyped; the two new-password fields keep their
        // earlier values.
        steps("tap 确定", "type editText1 abc12345", "tap sure_change");
        assertTrue(host.toasts().contains("密码修改成功"));
        assertEquals("MineActivityNew", host.currentTab().getClass().getSimpleName());
        // The new password is checked against the server's login endpoint, not only the success
        // toast.
        assertTrue(http("http://office.example:9980/app/Login", "name=" + acc[0] + "&pass=new12345").startsWith("{\"flag\":\"true\""));
    }

    @Test
    public void trendsAndPricesComeFromTheStoredPriceRows() throws Exception {
        login("farm2", "123456");
        steps("tap 业内资讯", "tap 走势图", "tap 玉米");
        // The year comes from the clock at run time, so the expected title holds in any year.
        String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
        assertTrue(host.visible().contains(year + "年福建省玉米走势图"));
        // mNames is private in TrendChartView, so it is read by reflection; the order of the two
        // regions is part of the check.
        Field names = TrendChartView.class.getDeclaredField("mNames");
        names.setAccessible(true);
        assertEquals("[厦门市, 福州市]", names.get(host.find("trend_chart_line")).toString());

        steps("back", "tap 原料信息", "tap 确定");
        // the last three days of 福建省: 玉米 at two ports and 43%豆粕, no 浙江省 row
        Adapter rows = ((HeaderViewListAdapter) ((AdapterView<?>) host.find("xlv_category")).getAdapter()).getWrappedAdapter();
        assertEquals(9, rows.getCount());
        assertTrue(host.visible(), host.visible().contains("福州港到港价") && !host.visible().contains("杭州出库价"));
    }

    @Test
    public void theTrendTabShowsAfterTheSearchTabWasTappedAgain() throws Exception {
        login("farm2", "123456");
        steps("tap 业内资讯", "tap 猪价信息", "tap 猪价查询", "tap 猪价行情");
        assertEquals("MaterialInfoActivity", screen());
        assertTrue(host.visible(), host.find("information_viewpager") != null);
    }

    @Test
    public void newsPagesOpenTheNewsSiteAndSigningInEarnsCredit() throws Exception {
        login("farm2", "123456");
        steps("tap 业内资讯", "tap 行业动态");
        assertEquals("InformationWebViewActivity", screen());
        // The shadowed WebView records the URL it was asked to load, so the page is fetched with
        // http to check its content.
        String url = shadowOf((WebView) host.find("information_webview")).getLastLoadedUrl();
        String page = http(url, null);
        assertTrue(page, page.contains("生猪产能调控") && !page.contains("非洲猪瘟"));
        steps("back", "tap OK论坛");
        assertTrue(http(shadowOf((WebView) host.find("information_webview")).getLastLoadedUrl(), null).contains("饲料成本讨论"));

        // wait lets the sign-in reply arrive before the latest toast is read.
        steps("back", "tap 签到有奖", "wait");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("签到成功"));
    }

    @Test
    public void farmInfoAndSaleQuotesAreSavedAndListed() throws Exception {
        login("farm2", "123456");
        steps("tap 个人中心", "tap zcgl", "tap ll_edit", "type ed_sow_sum 640", "tap breed_save");
        assertEquals("FactoryInfoActivity", screen());
        assertTrue(host.visible().contains("640"));

        steps("back", "tap xsjg");
        // Rows already in the store are listed with their units before a new quote is added.
        assertTrue(host.visible(), host.visible().contains("500 元/头") && host.visible().contains("15.40 元/公斤"));
        steps("tap btn_new", "tap sp_sale_name", "tap 土杂猪", "type ed_price 17.30", "tap breed_save");
        // Saving with a price but no quantity is refused by a toast, and the form stays open for
        // the next step.
        assertTrue(host.toasts().contains("销售数量不能为空"));
        steps("type ed_number 25", "tap breed_save");
        assertEquals("SalePriceActivity", screen());
        assertTrue(host.visible(), host.visible().contains("土杂猪") && host.visible().contains("17.30 元/头"));
        assertTrue(http("http://office.example:9980/_store/salePrices", null).contains("\"z_price\":\"17.30\""));
    }

    /** The phone's photo gallery: one album with one picture. */
    public static class Gallery extends ContentProvider {
        static String picture;
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same single row, whatever the URI, projection or selection: one
         * image in one album.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME});
            c.addRow(new Object[]{1, picture, "1", "相机"});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        /**
         * Insert, delete and update do nothing; the picker only reads.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aFarmPhotoIsUploadedListedAndDeleted() throws Exception {
        // An 8x8 PNG, all black as BufferedImage starts, is enough for the upload to carry real
        // image bytes.
        File png = File.createTempFile("farm", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Gallery.picture = png.getPath();
        // Registering under MediaStore.AUTHORITY makes media queries from the picker reach
        // Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        login("farm2", "123456");
        steps("tap 个人中心", "tap zpgl", "tap btn_new", "tap breed_save");
        assertTrue(host.toasts().contains("请选择照片"));
        steps("item gridview 0", "tap item_popupwindows_Photo", "item lv_image_bucket 0", "item gv_bucket_images 0",
                "tap btn_bucket_finish", "type ed_img_name 育肥舍", "tap breed_save");
        assertEquals("ImageManagerActivity", screen());
        // The listed name is the typed name with "0" appended.
        assertTrue(host.visible(), host.visible().contains("育肥舍0"));
        String stored = http("http://office.example:9980/_store/farmPictures", null);
        // The capture takes z_pic_url from the same stored object as the picture's name, and the
        // body fetched from it must be non-empty.
        Matcher url = Pattern.compile("\"z_pic_name\":\"育肥舍0\"[^}]*\"z_pic_url\":\"([^\"]+)\"").matcher(stored);
        assertTrue(stored, url.find());
        assertTrue(http(url.group(1), null).length() > 0);

        // After the confirmed delete, the name must be gone from every text on screen, not only
        // the visible ones.
        steps("tap tv_del_img", "tap 确定");
        assertTrue(String.join(" ", host.dialogTexts()).contains("删除成功"));
        assertFalse(host.screenTexts().contains("育肥舍0"));
    }

    @Test
    public void followAFarmFoundBySearchThenUnfollowIt() throws Exception {
        login("farm2", "123456");
        steps("tap 个人中心", "tap wdgz");
        assertTrue(host.visible().contains("2个关注") && host.visible().contains("漳州猪场"));
        steps("back", "tap tjgz", "tap iv_search");
        assertTrue(host.toasts().contains("请输入搜索关键字"));
        steps("type ed_search 龙岩", "tap iv_search");
        assertTrue(host.visible().contains("龙岩种猪场") && host.visible().contains("未关注"));
        // Row index 1 of the search results is opened, followed, and left with back.
        steps("item lv_category 1", "tap iv_follow", "tap back");
        assertEquals("NewFollowActivity", screen());
        assertTrue(host.visible().contains("已关注"));

        steps("back", "tap wdgz", "tap 刷新");
        assertTrue(host.visible().contains("3个关注") && host.visible().contains("龙岩种猪场"));
        // The zoom screen starts at the first of three images, and func.mDataList holds all three,
        // the third ending in follow_img_3.jpg.
        steps("tap 龙岩种猪场", "touch ll_images");
        assertEquals("ImageZoomActivity", screen());
        assertTrue(host.visible().contains("1/3") && func.mDataList.get(2).sourcePath.endsWith("follow_img_3.jpg"));
        steps("back", "tap iv_follow", "tap back");
        assertEquals("MyFollowActivity", screen());
        assertFalse(host.visible().contains("龙岩种猪场"));
        // The follow record linking those two ids must be gone from the server's store, not only
        // from the list.
        assertFalse(http("http://office.example:9980/_store/follows", null).matches("(?s).*\"z_my_id\":\"2\",\"z_follow_id\":\"3002\".*"));
    }

    @Test
    public void unfollowingAFarmFoundByTheFilterRemovesThatFarm() throws Exception {
        login("farm1", "123456");
        steps("tap 个人中心", "tap wdgz", "tap 刷新");
        assertTrue(host.visible(), host.visible().contains("闽北生态猪场") && host.visible().contains("龙岩种猪场"));
        steps("type txt_filter_edit 闽北", "tap 闽北生态猪场", "tap iv_follow", "tap back");
        assertEquals("MyFollowActivity", screen());
        assertFalse(host.visible(), host.visible().contains("闽北生态猪场"));
        // The filter keeps working on the shortened list after an unfollow.
        steps("type txt_filter_edit 龙岩");
        assertTrue(host.visible(), host.visible().contains("龙岩种猪场"));
    }

    @Test
    public void aRowLeftFromTheOtherTabOpensAndComesBack() {
        login("farm2", "123456");
        steps("tap 个人中心", "tap tjgz", "type ed_search 猪场", "tap iv_search");
        assertTrue(host.visible(), host.visible().contains("闽北生态猪场"));
        // An empty search box only toasts; the rows of the other tab stay, and the next step opens
        // one of them.
        steps("type ed_search", "tap ll_right");   // 搜猪 with an empty box: only a toast, the 猪OK rows stay
        assertTrue(host.toasts().contains("请输入搜索关键字"));
        steps("item lv_category 1", "tap back");
        // The row opens and back returns without the app dying.
        assertFalse(host.deathReason(), host.isDead());
        assertEquals("NewFollowActivity", screen());
    }

    @Test
    public void rules_passwordRecoveryRefusesAnUntextedOrWrongCodeAndAnotherNumber() throws Exception {
        // A code that was never requested is refused.
        steps("tap 忘记密码", "type ed_username farm2", "type ed_tel 13800000002", "type ed_pass xyz98765", "type ed_repass xyz98765",
                "type ed_validate 1234", "tap tv_back_password");
        assertTrue(host.toasts().contains("验证码错误"));
        host.step("tap 发送验证码");
        String code = textedCode();
        // The wrong code is the texted one plus one, kept at four digits. Example: "0412" gives
        // 412, then 413, then "0413"; "9999" becomes "0000".
        steps("type ed_validate " + (code.equals("9999") ? "0000" : String.format("%04d", Integer.parseInt(code) + 1)), "tap tv_back_password");
        assertTrue(host.toasts().contains("验证码错误"));
        // The right code with a phone that belongs to another account is refused.
        steps("type ed_tel 13800000001", "type ed_validate " + code, "tap tv_back_password");
        assertTrue(host.toasts().contains("手机号与账号不匹配"));
        assertEquals("BackPasswordActivity", screen());
        // After all three refusals the old password still logs in, so nothing was reset.
        assertTrue(http("http://office.example:9980/app/Login", "name=farm2&pass=123456").startsWith("{\"flag\":\"true\""));
    }

    @Test
    public void rules_theVisitorMayNotChangeThePasswordOrTheFarmsData() throws Exception {
        login("visitor", "123456");
        steps("tap 个人中心", "tap 修改密码");
        // The visitor is stopped with a toast before the change-password screen opens.
        assertTrue(host.toasts().contains("该账号不允许修改密码"));
        assertEquals("MainActivityNew", screen());
        steps("tap xsjg", "tap btn_new", "type ed_price 15", "type ed_number 3", "tap breed_save");
        assertEquals("EditSalePriceActivity", screen());
        assertTrue(String.join(" ", host.dialogTexts()).contains("体验账号不能操作数据"));
        // The store holds no sale row with that z_maker_id, so the refused save reached nothing.
        assertFalse(http("http://office.example:9980/_store/salePrices", null).contains("\"z_maker_id\":\"907904\""));
    }

    @Test
    public void moreShowsAll34ProvincesAndHideFoldsThem() throws Exception {
        login("farm2", "123456");
        steps("tap 业内资讯", "tap 走势图", "tap 玉米", "item coolDragAndDropGridView 9");   // 更多
        Adapter cells = ((AdapterView<?>) host.find("coolDragAndDropGridView")).getAdapter();
        // 34 province cells plus one hide cell.
        assertEquals(35, cells.getCount());                  // 34 provinces and 隐藏
        String year = new java.text.SimpleDateFormat("yyyy").format(new java.util.Date());
        steps("item coolDragAndDropGridView 33");
        assertTrue(host.visible().contains(year + "年澳门特别行政区玉米走势图"));
        steps("item coolDragAndDropGridView 34");             // 隐藏
        // Hiding folds the grid back to 10 cells, while the chart stays on the province picked
        // from the unfolded list.
        assertEquals(10, ((AdapterView<?>) host.find("coolDragAndDropGridView")).getAdapter().getCount());
        assertTrue(host.visible().contains(year + "年澳门特别行政区玉米走势图"));
    }

    @Test
    public void rules_oneSignInADayAndTheFarmsUpdateTimeAndImage() {
        login("farm1", "123456");
        // z_is_an=1: the ranking opens by itself after the main screen
        steps("wait", "back", "tap 业内资讯", "tap 签到有奖", "wait");
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("签到成功"));
        steps("tap 签到有奖", "wait");
        // A second sign-in on the same day is refused with this exact toast.
        assertEquals("今天已经签到过了，明天再来吧", ShadowToast.getTextOfLatestToast());
        // the image is fetched once a process, as on a fresh start
        func.FIRST_DOWNLOAD_IMMAGE = 0;
        host.step("tap 个人中心");
        String time = ((android.widget.TextView) host.find("tv_update_time")).getText().toString();
        // LocalDate.now() prints as yyyy-MM-dd, so the update time must start with today's date.
        assertTrue(time, time.startsWith("数据更新时间:" + java.time.LocalDate.now()));
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) host.find("img_mine")).getDrawable();
        // The cast requires img_mine to show a BitmapDrawable, whose pixel (1,1) must equal this
        // ARGB value.
        assertEquals(0xFF3C8D5A, ((android.graphics.drawable.BitmapDrawable) d).getBitmap().getPixel(1, 1));
    }

    @Test
    public void theProfileScreenOpensWithNoUserStored() {
        // The profile screen is opened directly with no login stored, and must neither crash nor
        // need a user.
        host.step("start com.alrerel.xcc.modular.MineActivityNew");
        assertFalse(host.deathReason(), host.isDead());
        assertTrue(host.visible(), host.visible().contains("您还未登录"));
    }

    @Test
    public void aSecondTapWhileTheTrendLoadsDrawsEachRegionOnce() throws Exception {
        login("farm2", "123456");
        steps("tap 业内资讯", "tap 走势图", "tap 玉米");
        Field data = TrendChartView.class.getDeclaredField("mData");
        data.setAccessible(true);
        // A snapshot of the chart data after one completed load, taken through reflection on the
        // private mData.
        String once = java.util.Arrays.deepToString(((java.util.List<?>) data.get(host.find("trend_chart_line"))).toArray());
        // Two more taps on the same item before the first reply is shown, then settle gives the
        // replies time to arrive.
        host.item("meteriaDragAndDropGridView", 2);   // 玉米 again, before the first answer is shown
        host.item("meteriaDragAndDropGridView", 2);
        host.settle(500);
        assertFalse(host.deathReason(), host.isDead());
        // Equal data means no region was drawn twice by the overlapping replies.
        assertEquals(once, java.util.Arrays.deepToString(((java.util.List<?>) data.get(host.find("trend_chart_line"))).toArray()));
    }
}
