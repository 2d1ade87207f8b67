/*
 * Holds app-wide static dictionaries and one shared date slot, which screens read and write
 * directly. Each code-to-label dictionary is a LinkedHashMap, so a dropdown built from it lists
 * entries in insertion order. The static block fills the fixed dictionaries once, when the class
 * is first used. The lists and maps are shared mutable objects, so a screen that refills one
 * changes it for every other reader.
 */
package com.alrerel.method;

import com.alrerel.bean.DormCdItem;
import com.alrerel.bean.EpiProEntity;
import com.alrerel.bean.FeedEntity;
import com.alrerel.bean.SaleClientEntity;
import com.alrerel.bean.transfer_process;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局字典与共享变量。
 * 由服务器加载的字典（栏舍、淘汰/死亡类型原因、猪只类型、饲料、转群流程、客户、免疫程序）开始为空，
 * 由各录入界面首次使用时请求并填入；其余为固定字典，按插入顺序显示在下拉框中。
 */
public class Constants {

    /**
     * 日历控件选中的日期（yyyy-MM-dd），由ShowCalendar写入，关闭日历后由调用方读取；未选过日期时为null
     */
    public static String calDate;

    /* ---------- 服务器加载的字典 ---------- */

    /**
     * 可用的末级栏舍 id_key -> 名称（getDormLev_cd）
     */
    public static Map<String, String> DICT_DORM = new LinkedHashMap<String, String>();
    /**
     * 栏舍层级（按z_lev_cd归类的一级栏舍，二级在dictList中）
     */
    public static List<DormCdItem> DICT_DORM_CD = new ArrayList<DormCdItem>();
    /**
     * 淘汰类型 getElimiType
     */
    public static Map<String, String> DICT_TT_TYPE = new LinkedHashMap<String, String>();
    /**
     * 淘汰原因 getElimiCause
     */
    public static Map<String, String> DICT_TT_CAUSE = new LinkedHashMap<String, String>();
    /**
     * 淘汰猪只类型 getElimiPigType
     */
    public static Map<String, String> DICT_TT_PIG_TYPE = new LinkedHashMap<String, String>();
    /**
     * 月盘猪只类型
     */
    public static Map<String, String> DICT_PD_PIG_TYPE = new LinkedHashMap<String, String>();
    /**
     * 喂料猪只类型 getFeedPigType
     */
    public static Map<String, String> DICT_WL_PIG_TYPE = new LinkedHashMap<String, String>();
    /**
     * 死亡类型、死亡原因、处理方式 getDieCauseType
     */
    public static Map<String, String> DICT_DEATH_TYPE = new LinkedHashMap<String, String>();
    /**
     * Code-to-label map with the same shape as DICT_DEATH_TYPE, kept in insertion order.
     */
    public static Map<String, String> DICT_DEATH_CAUSE = new LinkedHashMap<String, String>();
    /**
     * Handling methods, kept as a separate map so the handling choice has its own dropdown.
     */
    public static Map<String, String> DICT_DEAL_MODE = new LinkedHashMap<String, String>();
    /**
     * 育肥转群转入/转出猪只类型 getPigType
     */
    public static Map<String, String> DICT_ZQ_FZ_PIG_TYPE_ZR = new LinkedHashMap<String, String>();
    /**
     * Counterpart of the transfer-in map above; because the maps are separate, the in and out
     * pickers can hold different pig types.
     */
    public static Map<String, String> DICT_ZQ_FZ_PIG_TYPE_ZC = new LinkedHashMap<String, String>();
    /**
     * 饲料品种 getForagetType
     */
    public static List<FeedEntity.FeedItem> DICT_FEED = new ArrayList<FeedEntity.FeedItem>();
    /**
     * 种猪、育肥转群流程 getGroupFlow
     */
    public static List<transfer_process.transfer_processItems> DICT_PROCESS_ZZ = new ArrayList<transfer_process.transfer_processItems>();
    /**
     * A separate list from the breeding flows above, so each transfer screen reads only its own
     * flows.
     */
    public static List<transfer_process.transfer_processItems> DICT_PROCESS_FZ = new ArrayList<transfer_process.transfer_processItems>();
    /**
     * 销售客户（外部/内部） getSaleClient
     */
    public static List<SaleClientEntity.SaleClientItem> SALE_CLIENT_OUTSIDE = new ArrayList<SaleClientEntity.SaleClientItem>();
    /**
     * A separate list from the outside clients, so a screen chooses which client set to offer by
     * picking the list.
     */
    public static List<SaleClientEntity.SaleClientItem> SALE_CLIENT_INSIDE = new ArrayList<SaleClientEntity.SaleClientItem>();
    /**
     * 免疫程序：猪只类型名称 -> 程序列表（首行为表头）
     */
    public static Map<String, ArrayList<EpiProEntity.EpiProItem>> EPIDEMIC_PRO = new HashMap<String, ArrayList<EpiProEntity.EpiProItem>>();

    /* ---------- 固定字典 ---------- */

    /**
     * 妊检结果（首项为未选择）
     */
    public static Map<String, String> DICT_CHECK_RESULT = new LinkedHashMap<String, String>();
    /**
     * 断奶方式
     */
    public static Map<String, String> DICT_ABLACTATION_WAY = new LinkedHashMap<String, String>();
    /**
     * 猪只当前状态，前6项为在场状态（档案查询默认选中）
     */
    public static List<Dict> DICT_ZZ_DQ_STATE = new ArrayList<Dict>();
    /**
     * 图片启用标记
     */
    public static Map<String, String> DICT_USETAG = new LinkedHashMap<String, String>();
    /**
     * 猪场信息公布标记
     */
    public static Map<String, String> DICT_Z_USETAG = new LinkedHashMap<String, String>();
    /**
     * 销售价格：品名、计量单位（首项须为"头"）
     */
    public static Map<String, String> DICT_SALENAME = new LinkedHashMap<String, String>();
    /**
     * Unit codes; insertion order puts "1" first.
     */
    public static Map<String, String> DICT_MEASURE = new LinkedHashMap<String, String>();
    /**
     * 原料行情的原料（首项"全部"表示不过滤）
     */
    public static Map<String, String> DICT_MATERIAL = new LinkedHashMap<String, String>();
    /**
     * 注册版本
     */
    public static Map<String, String> DICT_VERSION = new LinkedHashMap<String, String>();
    /**
     * 省份 id -> 名称（行情按region_id查询，至少10项）
     */
    public static Map<String, String> DICT_PROVICE = new LinkedHashMap<String, String>();
    /**
     * 测膘阶段
     */
    public static Map<String, String> TEST_FAT_STATE = new LinkedHashMap<String, String>();
    /**
     * 养户开发：猪场建设、猪场权属、饲养管理、建设资金、农场面积、土地使用情况
     */
    public static Map<String, String> CONSTRUCTION_BUILD = new LinkedHashMap<String, String>();
    /**
     * Like CONSTRUCTION_BUILD, each of the maps on these lines uses keys "1" upward in display
     * order.
     */
    public static Map<String, String> FARM_OWNERSHIP = new LinkedHashMap<String, String>();
    public static Map<String, String> FEEDING_MANAGEMENT = new LinkedHashMap<String, String>();
    public static Map<String, String> FUND_CONSTRUCTION = new LinkedHashMap<String, String>();
    public static Map<String, String> FARM_AREA = new LinkedHashMap<String, String>();
    public static Map<String, String> LAND_USE_SITUATION = new LinkedHashMap<String, String>();

    static {
        // The placeholder is inserted first so it heads the dropdown; a later put with the same
        // key would replace its label but keep that position.
        DICT_CHECK_RESULT.put("", "请选择");
        DICT_CHECK_RESULT.put("500074", "怀孕");
        DICT_CHECK_RESULT.put("500075", "返情");
        DICT_CHECK_RESULT.put("500076", "流产");
        DICT_CHECK_RESULT.put("500077", "空胎");

        // Only two weaning modes are offered, so this dropdown has no placeholder entry.
        DICT_ABLACTATION_WAY.put("500259", "母仔同时断奶");
        DICT_ABLACTATION_WAY.put("500260", "赶母留仔");

        // 编码与 xcc.utils.Constants.getPigStatusCode 一致
        DICT_ZZ_DQ_STATE.add(new Dict("502978", "后备"));
        // DICT_ZZ_DQ_STATE is a List rather than a map, so the six in-herd states are picked by
        // index; moving an entry changes which states are preselected.
        DICT_ZZ_DQ_STATE.add(new Dict("502982", "空怀"));
        DICT_ZZ_DQ_STATE.add(new Dict("502979", "怀孕"));
        DICT_ZZ_DQ_STATE.add(new Dict("502980", "哺乳"));
        DICT_ZZ_DQ_STATE.add(new Dict("502981", "断奶"));
        DICT_ZZ_DQ_STATE.add(new Dict("502986", "在场"));
        DICT_ZZ_DQ_STATE.add(new Dict("502983", "淘汰"));
        DICT_ZZ_DQ_STATE.add(new Dict("502984", "死亡"));
        DICT_ZZ_DQ_STATE.add(new Dict("502985", "转出"));

        // Both flag maps use "0" for off and "1" for on, and list off first.
        DICT_USETAG.put("0", "未启用");
        DICT_USETAG.put("1", "已启用");

        DICT_Z_USETAG.put("0", "未公布");
        DICT_Z_USETAG.put("1", "已公布");

        // Product codes run from "1" to "5" in the order they are shown.
        DICT_SALENAME.put("1", "外三元");
        DICT_SALENAME.put("2", "内三元");
        DICT_SALENAME.put("3", "土杂猪");
        DICT_SALENAME.put("4", "仔猪");
        DICT_SALENAME.put("5", "种猪");

        DICT_MEASURE.put("1", "头");
        DICT_MEASURE.put("2", "公斤");

        DICT_MATERIAL.put("", "全部");
        DICT_MATERIAL.put("1", "玉米");
        DICT_MATERIAL.put("2", "一级玉米");
        DICT_MATERIAL.put("3", "二级玉米");
        DICT_MATERIAL.put("4", "43%豆粕");
        DICT_MATERIAL.put("5", "45%豆粕");
        DICT_MATERIAL.put("6", "46%豆粕");
        DICT_MATERIAL.put("7", "磷酸氢钙");
        DICT_MATERIAL.put("8", "生物素");
        DICT_MATERIAL.put("9", "维生素E");
        DICT_MATERIAL.put("10", "VA:50%");

        // The two registration versions are listed in the order "1", "2".
        DICT_VERSION.put("1", "标准版");
        DICT_VERSION.put("2", "集团版");

        // 福建省为100156（行情查询的默认省份）
        String[] provinces = {"北京市", "天津市", "河北省", "山西省", "内蒙古自治区", "辽宁省", "吉林省",
                "黑龙江省", "上海市", "江苏省", "浙江省", "安徽省", "福建省", "江西省", "山东省", "河南省",
                "湖北省", "湖南省", "广东省", "广西壮族自治区", "海南省", "重庆市", "四川省", "贵州省",
                "云南省", "西藏自治区", "陕西省", "甘肃省", "青海省", "宁夏回族自治区", "新疆维吾尔自治区",
                "台湾省", "香港特别行政区", "澳门特别行政区"};
        // Ids are 100144 plus the array index, so the 34 names get 100144 to 100177; 福建省 at index
        // 12 gets 100156. Reordering or inserting names shifts every later id.
        for (int i = 0; i < provinces.length; i++) {
            DICT_PROVICE.put(String.valueOf(100144 + i), provinces[i]);
        }

        // Fat-test stages are keyed "1" to "5" in order of the pig's cycle as listed.
        TEST_FAT_STATE.put("1", "后备");
        TEST_FAT_STATE.put("2", "配种");
        TEST_FAT_STATE.put("3", "妊娠中期");
        TEST_FAT_STATE.put("4", "产前");
        TEST_FAT_STATE.put("5", "断奶");

        CONSTRUCTION_BUILD.put("1", "已建成");
        CONSTRUCTION_BUILD.put("2", "在建");
        CONSTRUCTION_BUILD.put("3", "未建");

        FARM_OWNERSHIP.put("1", "自有");
        FARM_OWNERSHIP.put("2", "租赁");
        FARM_OWNERSHIP.put("3", "合作");

        FEEDING_MANAGEMENT.put("1", "良好");
        FEEDING_MANAGEMENT.put("2", "一般");
        FEEDING_MANAGEMENT.put("3", "较差");

        FUND_CONSTRUCTION.put("1", "自筹");
        FUND_CONSTRUCTION.put("2", "贷款");
        FUND_CONSTRUCTION.put("3", "自筹加贷款");

        // Area bands go from smallest to largest, so the dropdown order follows key order.
        FARM_AREA.put("1", "5亩以下");
        FARM_AREA.put("2", "5-10亩");
        FARM_AREA.put("3", "10-20亩");
        FARM_AREA.put("4", "20亩以上");

        LAND_USE_SITUATION.put("1", "自有土地");
        LAND_USE_SITUATION.put("2", "租赁土地");
        LAND_USE_SITUATION.put("3", "承包土地");
    }
}
