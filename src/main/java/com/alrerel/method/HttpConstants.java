/*
 * Holds the compile-time string and int constants the app uses to address its servers: a few
 * absolute base addresses, plus a long list of relative endpoint names and report template paths,
 * grouped by business area. Nothing here sends a request; the class only supplies values. Every
 * field is public static final and initialised from literals or from concatenations of other
 * constants, so Java copies each value into the classes that read it. Endpoint values have no
 * leading slash, and the base addresses end in '/' or an open query parameter, so plain
 * concatenation gives a complete address. URL, FORM_URL and SALEPICURL are built from BaseUrl in
 * those same constant expressions.
 */
package com.alrerel.method;

/**
 * 地址管理类
 */
public final class HttpConstants {
    /**
     * Z_SOURCE and SOURCE are separate constants that happen to hold the same string. Nothing
     * links them, so editing one leaves the other unchanged, and a caller that reads one will not
     * follow a change to the other.
     */
    public static final String Z_SOURCE = "1";
    public static final String SOURCE = "1";

    /* 设备管理 */
    public static final String URL_DEV = "http://device-server.example/equipment/";    // 生产测量设备访问地址
    /**
     * Holds the same text as SEARCH_PIGFARM below, so code using either constant names the same
     * endpoint. Because both are equal literals they are also the same interned String object. A
     * rename has to be made in both places to keep them in step.
     */
    public static final String SHELAN_DEVICE = "searchPigfarm";    // 查询厂区 路径
    /**
     * Same value as SEARCH_PIGARCHIVES. The pair stays equal only as long as both literals are
     * edited together.
     */
    public static final String SHELAN_DEVICE_PIG = "searchPigArchives";    // 查询猪耳标号 路径
    public static final String ERROR_INFO = "log";    // 错误日志
    public static final String SEARCH_PIGFARM = "searchPigfarm"; //查询厂区信息
    public static final String SEARCH_PIGARCHIVES = "searchPigArchives"; //查询猪耳标号
    public static final String SEARCH_MACHINE = "searchMachine"; //查询作业机型号
    public static final String SCJWD = "updateLocation"; //生产经纬度信息
    public static final String SEARCH_ALTER = "searchAlter";    //查询预警开关状态
    public static final String SEARCH_BATCH = "searchBatch"; //查询猪疫苗批次
    /**
     * Save and update each come in three variants, told apart only by the suffix of the endpoint
     * name (Boar, Group, All for save; none, Group, All for update). Delete, refer, unrefer and
     * info below each have a single name, so the scope of those calls is not carried in the path.
     */
    public static final String SAVE_EPIDEMIC = "saveEpidemicBoar"; //保存猪疫苗防疫
    public static final String SAVE_EPIDEMICGROUP = "saveEpidemicGroup"; //保存猪疫苗防疫（猪舍）
    public static final String SAVE_EPIDEMICALL = "saveEpidemicAll"; //保存猪疫苗防疫（所有）
    public static final String UPDATE_EPIDEMIC = "updateEpidemic"; //修改猪疫苗防疫
    public static final String UPDATE_EPIDEMICGROUP = "updateEpidemicGroup"; //修改猪疫苗防疫（猪舍）
    public static final String UPDATE_EPIDEMICALL = "updateEpidemicAll"; //修改猪疫苗防疫（所有）
    public static final String DELETE_EPIDEMIC = "deleteEpidemic"; //删除猪疫苗防疫
    public static final String REFER_EPIDEMIC = "referEpidemic"; //上传猪疫苗防疫
    public static final String UNREFER_EPIDEMIC = "unReferEpidemic"; //恢复猪疫苗防疫
    public static final String GET_EPIDEMIC_INFO = "getEpidemicInfo"; //查询猪疫苗防疫
    public static final String EPIDEMIC_PIG_TYPE = "getEpidemicPigType"; //防疫猪只类型
    public static final String EPIDEMIC_PRO = "getImmps"; //防疫项目

    /* 养殖易 */
    public static final String DEVICE_INFO = "hd_info"; //设备设施的查询，添加，修改，删除
    /**
     * From here the group mixes bare names such as this one with multi-segment paths under yhgl/,
     * which carry a controller segment and a method segment. Both kinds are relative and start
     * without a slash, so they append directly after a base that ends in '/'.
     */
    public static final String MATERIALTREND = "materialTrend"; //物料登记趋势
    /**
     * Same string as MATERIAL_SEARCH further down, so either constant names the same endpoint.
     */
    public static final String METERIAINFO = "materialInfo"; //饲养物料记录信息
    /**
     * The controller segment is repeated literally in each of the following constants
     * (YhAdminAppNewContrl, YhMaterialAppController, YhPigLetOutAppController and others). Nothing
     * here factors it out, so renaming a segment means editing every constant that embeds it.
     */
    public static final String QUERYDORMDETAIL = "yhgl/YhAdminAppNewContrl/queryDormDetail"; //巡栏查询猪舍查询
    public static final String UPDATEDORMPOSITION = "yhgl/YhAdminAppNewContrl/updateDormPosition"; //巡栏撤销定位
    public static final String GETDORMFORMARK = "yhgl/YhAdminAppNewContrl/getDormForMark"; //巡栏猪舍定位
    public static final String GETDORMINFOLIST = "yhgl/YhAdminAppNewContrl/getDormInfoList"; //获取猪舍列表
    public static final String GETPATROL_LOV = "yhgl/YhAdminAppNewContrl/getPatrol_Lov"; //巡栏事件选择
    public static final String GETSCOREITEM_LOV = "yhgl/YhAdminAppNewContrl/getScoreItem_Lov"; //巡栏评分项目选择
    public static final String GETMARKINFOLIST = "yhgl/YhAdminAppNewContrl/getMarkInfoList"; //巡栏定位信息查询
    /**
     * Uses the YhAppDeadContrl segment, unlike its neighbours, even though it sits in the same
     * block. Callers only see the string value, not where the constant is placed in this file.
     */
    public static final String YHDIESEARCHDORMLOV = "yhgl/YhAppDeadContrl/yhDieSearchDormLov"; //删除离栏死亡等信息查询易好死亡信息-猪舍
    public static final String YHDIEDETAILSEARCHINFO = "yhgl/YhAppDeadContrl/yhDieDetailSearchInfo";//查询
    public static final String QUERYPATROLRECORDLIST = "yhgl/YhAdminAppNewContrl/queryPatrolRecordList"; //巡栏查询【天眼一号后台数据】
    public static final String UPDATEPIGOUTSURE = "yhgl/YhAdminAppNewContrl/updatePigOutSure"; //存栏异常 确认登记-更新离栏信息
    public static final String UPDATEGOODOUTSURE = "yhgl/YhAdminAppNewContrl/updateGoodOutSure"; //物料出库确认
    /**
     * These use YhAdminAppController, which differs from YhAdminAppNewContrl above by more than a
     * suffix. Copy the exact segment when adding a constant next to either one.
     */
    public static final String QUERYWAREHOUSEINFOS = "yhgl/YhAdminAppController/queryWarehouseInfos"; //仓库物品库存信息查询
    public static final String QUERYZCINFOS = "yhgl/YhAdminAppController/queryZCInfos"; //查询猪舍信息
    public static final String QUERYDORMINFOSBYZC = "yhgl/YhAdminAppController/queryDormInfosByZC"; //饲养物料登记-根据猪舍查询猪舍信息
    /**
     * The material-registration constants follow a refer, unrefer, save, update, delete, list and
     * detail pattern under one controller segment. The piglet-sale and growth groups below repeat
     * the same pattern, so the counterpart of a given constant is easy to find in each group.
     */
    public static final String REFERMATERIALINFO = "yhgl/YhMaterialAppController/referMaterialInfo"; //饲养物料登记-接口上传
    public static final String UNREFERMATERIALINFO = "yhgl/YhMaterialAppController/unReferMaterialInfo"; //饲养物料登记-撤销接口上传
    public static final String SAVEMATERIALINFO = "yhgl/YhMaterialAppController/saveMaterialInfo"; //饲养物料登记-保存
    public static final String UPDATEMATERIALINFO = "yhgl/YhMaterialAppController/updateMaterialInfo"; //饲养物料登记-修改
    public static final String DELETEMATERIALINFO = "yhgl/YhMaterialAppController/deleteMaterialInfo"; //饲养物料登记-删除
    public static final String GETMATERIALINFOS = "yhgl/YhMaterialAppController/getMaterialInfos"; //饲养物料登记-登记记录列表查询
    public static final String GETMATERIALINFOBYVOUID = "yhgl/YhMaterialAppController/getMaterialInfoByVouId"; //饲养物料登记-物料信息查询
    public static final String GETGOODSINFOSBYSTORAGEID = "yhgl/YhMaterialAppController/getGoodsInfosByStorageId"; //饲养物料登记-仓库下的耳标信息查询
    public static final String GETGOODSUNITINFOSBYGOODSID = "yhgl/YhMaterialAppController/getGoodsUnitInfosByGoodsId"; //饲养物料登记-耳标下单位数量查询
    public static final String QUERYMATERIALPRICE = "yhgl/YhMaterialAppController/queryMaterialPrice"; //饲养物料登记-获取登记物料价格
    public static final String SAVEPIGLETOUTINFO = "yhgl/YhPigLetOutAppController/savePigLetOutInfo"; //仔猪出售-保存
    public static final String REFERPIGLETOUT = "yhgl/YhPigLetOutAppController/referPigLetOutInfo"; //仔猪出售-接口上传
    public static final String UNREFERPIGLETOUT = "yhgl/YhPigLetOutAppController/unReferPigLetOutInfo"; //仔猪出售-撤销接口上传
    public static final String UPDATEPIGLETOUTINFO = "yhgl/YhPigLetOutAppController/updatePigLetOutInfo"; //仔猪出售-修改
    public static final String DELETEPIGLETOUT = "yhgl/YhPigLetOutAppController/deletePigLetOutInfo"; //仔猪出售-删除
    public static final String GETPIGLETOUTINFOS = "yhgl/YhPigLetOutAppController/getPigLetOutInfos"; //仔猪出售-登记记录列表查询
    public static final String GETPIGLETOUTINFOBYVOUID = "yhgl/YhPigLetOutAppController/getPigLetOutInfoByVouId"; //仔猪出售-登记信息查询
    public static final String QUERYPIGLETOUTBREED = "yhgl/YhPigLetOutAppController/queryPigletoutBreed"; //仔猪出售-获取品种信息
    public static final String QUERYPIGLETOUTZC = "yhgl/YhPigLetOutAppController/queryPigletoutZC"; //仔猪出售-获取猪场信息
    public static final String GETBUYINFOS = "yhgl/YhPigLetOutAppController/getBuyInfos"; //仔猪出售-查询客户信息
    public static final String QUERYPIGLETOUTPROVIDER = "yhgl/YhPigLetOutAppController/queryPigletoutProvider"; //查询客户信息
    public static final String QUERYPIGLETOUTPRICE = "yhgl/YhPigLetOutAppController/queryPigletoutPrice"; //查询仔猪价格【市场报价】
    public static final String SAVEDEVELOPINFO = "yhgl/YhDevelopAppController/saveDevelopInfo"; //猪群生长-保存
    public static final String REFERDEVELOPINFO = "yhgl/YhDevelopAppController/referDevelopInfo"; //猪群生长-上传
    public static final String UNREFERDEVELOPINFO = "yhgl/YhDevelopAppController/unReferDevelopInfo"; //猪群生长-撤销接口上传
    public static final String UPDATEDEVELOPINFO = "yhgl/YhDevelopAppController/updateDevelopInfo"; //猪群生长-修改
    public static final String DELETEDEVELOPINFO = "yhgl/YhDevelopAppController/deleteDevelopInfo"; //猪群生长-删除
    /**
     * Prefixed SEARCH_ unlike the other growth constants, but its value follows the same
     * YhDevelopAppController path as they do.
     */
    public static final String SEARCH_GETDEVELOPINFOS = "yhgl/YhDevelopAppController/getDevelopInfos"; //猪群生长-登记列表查询

    /**
     * Every address built from BaseUrl depends on its trailing '/'. URL appends "app/" directly,
     * and FORM_URL and SALEPICURL copy it as is. Because these are compile-time constants, classes
     * that read them keep the old text until they are recompiled as well.
     */
    public static final String BaseUrl = "http://app-server.example:9980/";
    /**
     * Built at compile time from BaseUrl. Appending a bare endpoint name gives, for example, URL +
     * LOGIN ending in "app/Login", with exactly one slash between the two parts.
     */
    public static final String URL = BaseUrl + "app/";
    /**
     * FORM_URL and SALEPICURL hold exactly BaseUrl, without the "app/" segment that URL adds. A
     * path joined to them therefore sits one level higher than the same path joined to URL.
     */
    public static final String FORM_URL = BaseUrl;
    public static final String SALEPICURL = BaseUrl; //出售图片地址
    public static final String LOGING_NAME = "z_login_id";
    /**
     * An int, unlike the count strings PRODUCTION_RCOUNT and RCOUNT further down, so it can be
     * used in arithmetic or comparisons without parsing.
     */
    public static final int COUNT = 9;  //请求获取相关代办数量
    /**
     * Begins with '&', so it can only extend a URL that already has a query string. It ends with
     * "session=", so the session value has to be appended right after it, with nothing in between.
     */
    public static final String FOR_FORM_SAFE = "&cached=app&session=";  //显示报表的公用部分
    /**
     * URL paths are case-sensitive by standard. Login and logout differ in capitalisation, and
     * each must be kept exactly as written.
     */
    public static final String LOGIN = "Login"; //登录
    public static final String LOGINOUT = "logout"; //登出
    public static final String REGISTER = "appRegister"; //注册
    public static final String XGMM = "updatePwd"; //修改密码
    public static final String BACK_PASSWORD = "updatePassInit"; //忘记密码
    public static final String GET_USER_IMAGE = "getUserImage"; //获取用户头像
    public static final String GET_TOKEN = "getCamToken"; //获取Token
    public static final String GET_PIG_PC = "getPigPC"; //获取的猪只耳标号或者批次号

    /**
     * The waiting-for-sale and sold records each get their own update, save, get and delete name.
     * REFER_PIG and UNFER_PIG below hold referSale and unReferSale, so their values carry only the
     * sold-data form.
     */
    public static final String UPDATE_WAIT_SALE_PIG = "updateWaitSalePig"; //修改待售猪数据
    public static final String UPDATE_SALE_PIG = "updateSalePig"; //修改已售猪数据
    public static final String SAVE_WAIT_SALE_PIG = "saveWaitSalePig";              //保存待售猪数据
    public static final String SAVE_SALE_PIG = "saveSalePig";              //保存已售猪数据
    public static final String GET_WAIT_SALE_PIG = "getWaitSalePig"; //查询待售猪数据
    public static final String GET_SALE_PIG = "getSalePig"; //查询已售猪详细数据
    public static final String GET_SALE_CLIENT = "getSaleClient"; //查询客户信息
    public static final String DELETE_WAIT_SALE_PIG = "deleteWaitSalePig";             //删除待售猪数据
    public static final String DELETE_SALE_PIG = "deleteSalePig"; //删除已售猪数据
    public static final String REFER_PIG = "referSale";              //上传已售猪数据

    public static final String GET_SALE_PIG_NO = "getSalePigNo";              //获取待售出已售数据耳标号
    public static final String GET_ONE_NO = "getOneNO";              //检查是否存在此耳标
    public static final String UNFER_PIG = "unReferSale";              //恢复已售数据
    public static final String UPDATE_SALE_FOR_NO = "getNoUpdateSale";      //是否可以修改已售数据
    public static final String GET_ALL_INFO = "getAllInfo";             //获取全部的已售猪只数据
    public static final String GET_PIG_NO = "getPigNo";             //获取已售猪只数据的耳标号
    public static final String INDUSTRY_DETAIL = "newsDetail";              //行业资讯详情内容
    // 日志版本信息 路径
    public static final String VERSION_INFO = "opersy";
    public static final String SP_APATCH = "sp_apatch";
    /**
     * Report template paths rather than endpoint names. They have no leading slash, and the
     * extension (.frm or .cpt) is part of each value. The two NEW_FORM_URL prefixes end in
     * formlet= and reportlet=, so a path appended to one of them becomes that query parameter's
     * value.
     */
    public static final String ZLV_PIG_PRODUCE_DAY_TOTAL = "analyze/app/zlv_pig_produce_day_total.frm";
    /**
     * One of the few .cpt entries in this block, and it sits under analyze/produce/scqk/ rather
     * than analyze/app/. It cannot be derived from its neighbours by swapping only the file name.
     */
    public static final String ZLV_PIG_PRODUCE_DAY_LADER8 = "analyze/produce/scqk/zlv_pig_produce_day_lader8.cpt";
    public static final String BREED_TOTAL = "analyze/app/breed_total.frm";
    public static final String BIRTH_TOTAL = "analyze/app/birth_total.frm";
    public static final String ABNORMAL_TOTAL = "analyze/app/abnormal_total.frm";
    public static final String BREED_MONTHS = "analyze/app/breed_months.frm";
    public static final String ABNORMAL_MONTHS = "analyze/app/abnormal_months.frm";
    public static final String SCQK_BIRTH_ZZ_STATUS_DB = "analyze/app/scqk_birth_zz_status_db.frm";  //数据大屏
    public static final String MONTH_SUMMARY8 = "analyze/produce/scqk/month_summary8.cpt";
    public static final String TRAPEZOID_TOTAL = "analyze/app/trapezoid_total.frm";
    public static final String PIG_TNJG_TOTAL = "analyze/app/pig_tnjg_total.frm";
    public static final String BOAR_TOTAL = "analyze/app/boar_total.frm";
    public static final String BREED_BIRTH_RATE_TOTAL = "analyze/app/breed_birth_rate_total.frm";
    public static final String DISUSE_DIE_ZZ_TOTAL = "analyze/app/disuse_die_zz_total.frm";
    public static final String DISUSE_DIE_FZ_TOTAL = "analyze/app/disuse_die_fz_total.frm";
    public static final String CURRENT_AMOUNT_TOTAL_N = "analyze/app/current_amount_total_n.frm";
    public static final String CURRENT_AMOUNT_TOTAL_RZ = "analyze/app/current_amount_total_rz.frm";
    public static final String CURRENT_AMOUNT_TOTAL_MZ = "analyze/app/current_amount_total_mz.frm";
    public static final String CURRENT_AMOUNT_TOTAL_GZ = "analyze/app/current_amount_total_gz.frm";
    public static final String ABLAC_BREED_RATE = "analyze/app/ablac_breed_rate.frm";
    public static final String ABLAC_BREED_DAYS = "analyze/app/ablac_breed_days.frm";
    public static final String PRODUCE_BIRTH_TOTAL = "analyze/app/produce_birth_total.frm";
    public static final String PRODUCE_BREED_TOTAL = "analyze/app/produce_breed_total.frm";
    public static final String PRODUCE_ABLCA_TOTAL = "analyze/app/produce_ablca_total.frm";
    /**
     * Lives one folder deeper, under analyze/app/an/, like PRODUCE_WEEK and PIGLET_DEATH.
     */
    public static final String PRODUCE_MONTH_ZC = "analyze/app/an/produce_month_zc.frm";
    public static final String WAIT_BREED_DETAIL = "analyze/app/wait_breed_detail.frm";
    public static final String WAIT_BIRTH_DETAIL = "analyze/app/wait_birth_detail.frm";
    public static final String WAIT_ABLAC_DETAIL = "analyze/app/wait_ablac_detail.frm";
    public static final String PRODUCE_WEEK = "analyze/app/an/produce_week.frm";
    public static final String PIGLET_DEATH = "analyze/app/an/piglet_death.frm";
    /**
     * The file name starts with a capital P. Keep it exactly as written, since case-sensitive file
     * systems treat Pig_sale and pig_sale as different files.
     */
    public static final String PIG_SALE = "analyze/app/Pig_sale.frm";
    /**
     * The _NEW variants further down (ZRFM_NEW and the others) hold different endpoint names.
     * Switching a caller between a constant here and its _NEW counterpart changes which endpoint
     * is named.
     */
    public static final String ZRPZ = "yesterdayBreed";//昨日配种
    public static final String ZRFM = "yesterdayBirth";//昨日分娩
    public static final String ZRDN = "yesterdayAblactation";//昨日断奶
    public static final String ZRST = "yesterdayDieElimination";//昨日死淘
    public static final String PIGTREND = "pigTrend";//猪只趋势
    public static final String PIG_STATE = "getPigStatus";//猪只状态
    /**
     * Same value as METERIAINFO earlier in the file.
     */
    public static final String MATERIAL_SEARCH = "materialInfo";//饲养物料查询
    public static final String PRODUCTION_SCAN_CODE = "getScanId";//扫描二维码
    public static final String SEARCH_WEEK = "getWeeks";//根据日期获取周别
    public static final String SEARCH_WEEK_INFO = "getBreedInfos_New";//根据周别查询配种记录
    public static final String PRODUCTION_TYPE_TT = "getElimiType";//淘汰类型
    /**
     * PRODUCTION_PIG_TYPE_YM on the next line holds the same name, so both constants name one
     * endpoint. Giving either of them its own endpoint means changing only that constant.
     */
    public static final String PRODUCTION_PIG_TYPE_TT = "getElimiPigType";//淘汰猪只类型
    public static final String PRODUCTION_PIG_TYPE_YM = "getElimiPigType";//存栏异常猪只类型(月末盘点专用)
    public static final String PRODUCTION_CAUSE_TT = "getElimiCause";//查询淘汰原因
    /**
     * For death records, the three categories (the SW, SW_FZ and SW_PC families, with ZZ, FZ and
     * PC save and update names) each have their own search, save and update names. Refer, unrefer
     * and delete at the end of the block are single names shared by all three, so the category is
     * not carried in those paths.
     */
    public static final String PRODUCTION_SEARCH_SW = "boarDieSearchInfo";//公猪查询死亡信息
    public static final String PRODUCTION_SEARCH_SW_CAUSE_TYPE = "getDieCauseType";//死亡原因
    public static final String PRODUCTION_SEARCH_SW_PC = "batchDieSearchInfo";//保育批次死亡信息
    public static final String PRODUCTION_SEARCH_SW_FZ = "fatDieSearchInfo";//肥猪查询死亡信息
    public static final String PRODUCTION_SEARCH_SW_ZZ_ADD = "saveBoarDie";//公猪死亡保存
    public static final String PRODUCTION_SEARCH_SW_ZZ_MODIFY = "updateBoarDie";//公猪死亡修改
    public static final String PRODUCTION_SEARCH_SW_FZ_ADD = "saveFatDie";//肥猪死亡保存
    public static final String PRODUCTION_SEARCH_SW_FZ_MODIFY = "updateFatDie";//肥猪死亡修改
    public static final String PRODUCTION_SEARCH_SW_PC_ADD = "saveBatchDie";//批次死亡保存
    public static final String PRODUCTION_SEARCH_SW_PC_MODIFY = "updateBatchDie";//批次死亡修改
    public static final String PRODUCTION_SEARCH_SW_REFER = "dieRecordRefer";//死亡记录上传
    public static final String PRODUCTION_SEARCH_SW_UNREFER = "dieRecordUnrefer";//恢复死亡记录
    public static final String PRODUCTION_SEARCH_SW_DELETE = "dieRecordDelete";//删除死亡记录
    /**
     * Unlike the death records above, elimination gives each category its own refer, unrefer and
     * delete names. Each of the TT_ZZ, TT_FZ and TT_PC groups therefore has six constants of its
     * own.
     */
    public static final String PRODUCTION_SEARCH_TT = "getElimiBoarInfo";//公猪信息以及淘汰的页面请求
    public static final String PRODUCTION_SEARCH_TT_ZZ_ADD = "saveBoarElimi";//公猪淘汰保存
    public static final String PRODUCTION_SEARCH_TT_ZZ_MODIFY = "updateBoarElimi";//公猪淘汰修改
    public static final String PRODUCTION_SEARCH_TT_ZZ_REFER = "referBoarElimi";//公猪淘汰上传
    public static final String PRODUCTION_SEARCH_TT_ZZ_UNREFER = "unReferBoarElimi";//公猪淘汰恢复
    public static final String PRODUCTION_SEARCH_TT_ZZ_DELETE = "deleteBoarElimi";//公猪淘汰删除
    public static final String PRODUCTION_SEARCH_TT_FZ = "getElimiFatInfo";//肥猪信息以及淘汰的页面请求
    public static final String PRODUCTION_SEARCH_TT_FZ_ADD = "saveFatElimi";//肥猪淘汰保存
    public static final String PRODUCTION_SEARCH_TT_FZ_MODIFY = "updateFatElimi";//肥猪淘汰修改
    public static final String PRODUCTION_SEARCH_TT_FZ_REFER = "referFatElimi";//肥猪淘汰上传
    public static final String PRODUCTION_SEARCH_TT_FZ_UNREFER = "unReferFatElimi";//肥猪淘汰恢复
    public static final String PRODUCTION_SEARCH_TT_FZ_DELETE = "deleteFatElimi";//肥猪淘汰删除
    public static final String PRODUCTION_SEARCH_TT_PC = "getElimiBatchInfo";//批次淘汰页面请求
    public static final String PRODUCTION_SEARCH_TT_PC_ADD = "saveBatchElimi";//批次淘汰保存
    public static final String PRODUCTION_SEARCH_TT_PC_MODIFY = "updateBatchElimi";//批次淘汰修改
    public static final String PRODUCTION_SEARCH_TT_PC_REFER = "referBatchElimi";//批次淘汰上传
    public static final String PRODUCTION_SEARCH_TT_PC_UNREFER = "unReferBatchElimi";//批次淘汰恢复
    public static final String PRODUCTION_SEARCH_TT_PC_DELETE = "deleteBatchElimi";//批次淘汰删除

    /**
     * For the monthly count, the dorm-level set has search, save, update, refer, unrefer and
     * delete. The batch level adds only its own search name, PRODUCTION_SEARCH_YM_PC. The save and
     * other verb names carry no level in their values.
     */
    public static final String PRODUCTION_SEARCH_YM = "getDormMonthPdInfo";//猪舍月盘查询
    public static final String PRODUCTION_SEARCH_YM_ADD = "saveMonthPd";//月盘保存
    public static final String PRODUCTION_SEARCH_YM_MODIFY = "updateMonthPd";//月盘修改
    public static final String PRODUCTION_SEARCH_YM_REFER = "referMonthPd";//月盘上传
    public static final String PRODUCTION_SEARCH_YM_UNREFER = "unReferMonthPd";//月盘恢复
    public static final String PRODUCTION_SEARCH_YM_DELETE = "deleteMonthPd";//月盘删除
    public static final String PRODUCTION_SEARCH_YM_PC = "getBatchMonthPdInfo";//批次月盘

    /**
     * Feed records mix per-level names for search, save and update (dorm and batch) with shared
     * names for refer, unrefer, delete and the correction entry. All four shared names start with
     * feedRecord.
     */
    public static final String PRODUCTION_SEARCH_WL = "dormFeedSearchInfo";//存栏异常查询饲料信息
    public static final String PRODUCTION_SEARCH_WL_PC = "batchFeedSearchInfo";//存栏异常查询饲料信息-批次
    public static final String PRODUCTION_WL_PIG_TYPE = "getFeedPigType";//饲料存栏异常有的猪只类型
    public static final String PRODUCTION_WL_SL_MODIFY = "updateDormFeed";//修改饲料
    public static final String PRODUCTION_WL_SL_ADD = "saveDormFeed";//新增饲料
    public static final String PRODUCTION_WL_PC_ADD = "saveBatchFeed";//批次新增饲料
    public static final String PRODUCTION_WL_PC_MODIFY = "updateBatchFeed";//批次修改饲料
    public static final String PRODUCTION_WL_FEED = "getForagetType";//饲料类型
    public static final String PRODUCTION_SEARCH_WL_REFER = "feedRecordRefer";//存栏异常接口上传-饲料信息
    public static final String PRODUCTION_SEARCH_WL_UNREFER = "feedRecordUnrefer";//存栏异常恢复
    public static final String PRODUCTION_SEARCH_WL_DELETE = "feedRecordDelete";//存栏异常饲料删除
    public static final String PRODUCTION_SEARCH_WL_ZZ_MODIFY = "feedRecordModify";//存栏异常饲料修正

    /* 采集记录 */
    public static final String PRODUCTION_GATHER_ONE_NO = "getGatherOne";
    /**
     * Record search has two entries: searchGatherRecord and getGatherInfo_New. They name different
     * endpoints, and nothing here chooses between them.
     */
    public static final String PRODUCTION_GATHER_RECORD_SEARCH = "searchGatherRecord";
    public static final String PRODUCTION_GATHER_RECORD_SEARCH_NEW = "getGatherInfo_New";
    public static final String PRODUCTION_GATHER_RECORD_SAVE = "saveGather";
    public static final String PRODUCTION_GATHER_RECORD_UPDATE = "updateGather";
    public static final String PRODUCTION_GATHER_RECORD_DELETE = "deleteGather";
    public static final String PRODUCTION_GATHER_RECORD_REFER = "referGather";
    public static final String PRODUCTION_GATHER_RECORD_UNREFER = "unReferGather";

    public static final String DANGAN = "sowDocument";   //种猪档案信息
    public static final String DANGAN_SOW_DETAILS = "getArchivesInfo";   //母猪档案详情
    public static final String DANGAN_BOAR_DETAILS = "getBoarArchivesInfo";   //公猪档案详情
    public static final String DANGAN_SCANNER = "orgId";
    public static final String KHMZ = "khSowCount";      //客户名称
    public static final String RZCL = "meatPigCount";   //肉猪存栏
    public static final String ZZCL_MZ = "sowPigCount";      //种猪存栏-母猪
    /**
     * Holds a separate endpoint (getSowPigCount_Breed), although its existing comment matches that
     * of ZZCL_MZ. Only the value tells the two apart.
     */
    public static final String ZZCL_MZ_PINGZHONG = "getSowPigCount_Breed";      //种猪存栏-母猪
    public static final String ZZCL_GZ = "boarPigCount";//种猪存栏-公猪
    public static final String ZRFM_NEW = "queryYesterdayBirth_New";  //昨日分娩
    public static final String ZRDN_NEW = "queryYesterdayDN_New";   //昨日断奶
    public static final String ZRPZ_NEW = "queryYesterdayBreed_New";//交配上月情况
    public static final String ZRST_NEW = "queryYesterdayDie_New";   //死淘上月情况
    /**
     * ZRST_NEWER differs from ZRST_NEW only by a suffix in its constant name, but the two values
     * are unrelated strings.
     */
    public static final String ZRST_NEWER = "queryYesterdayDieNews";   //死淘 天眼一号

    /* 日志错误信息 */
    public static final String EXCEPTION_FILE_NAME = "Crash_Exception.log";
    /**
     * EXCEPTION_FILE_NAME above is a local file name, while this is an endpoint name. They are
     * separate constants and share no prefix.
     */
    public static final String EXCEPTION_URL = "saveAppLog";

    public static final String SHELAN = "getPigFarm"; //新版 育种场
    public static final String SHELAN_NEW = "getDormLev_cd";        //熟料环节

    /* 版本更新 */
    public static final String LAST_UPDATE_TIME = "getUpdateLastTime";

    /**
     * Ends in an open query parameter, so whatever is appended becomes the parameter value, for
     * example a template path such as MONTH_SUMMARY8. Plain concatenation does no escaping, so the
     * '/' characters in such a path go into the query as they are.
     */
    public static final String NEW_FORM_URL_CPT = "http://report-server.example:9982/FindReport/ReportServer?reportlet=";
    /**
     * Same server and path as the line above, differing only in the parameter name. A change of
     * host or port must be made in both.
     */
    public static final String NEW_FORM_URL_FRM = "http://report-server.example:9982/FindReport/ReportServer?formlet=";

    /* 繁殖管理 */
    public static final String PEIZHONG_SAVE = "AddBreed";        //配种 保存
    /**
     * Breeding entries come in per-step sets (mating, farrowing, weaning, check). Each set has
     * save, update, search, a _NEW search, key search, scanner and scanner-add names. The save and
     * update values start with a capital letter, while the search values do not.
     */
    public static final String PEIZHONG_UPDATE = "UpdateBreed";        //配种 修改
    public static final String PEIZHONG_SEARCH = "breedInfo";          //配种 查询
    public static final String PEIZHONG_SEARCH_NEW = "getBreedInfo_New";
    public static final String PEIZHONG_INFO = "breedInfoByKey";       //配种 查询 耳标号精确查询
    public static final String PEIZHONG_SCANNER = "breedInfoById";      //配种 查询 扫描二维码
    public static final String PEIZHONG_SCANNER_ADD = "breedInfoAddById";  //配种  扫描二维码添加
    public static final String FENMIAN_SAVE = "AddBirth";          //分娩 保存
    public static final String FENMIAN_UPDATE = "UpdateBirth";          //分娩 修改
    public static final String FENMIAN_SEARCH = "birthInfo";            //分娩 查询
    public static final String FENMIAN_SEARCH_NEW = "getBirthInfo_New";
    public static final String FENMIAN_INFO = "birthInfoByKey";         //分娩 耳标号精确查询
    public static final String FENMIAN_SCANNER = "birthInfoById";       //分娩 扫描二维码查询
    public static final String FENMIAN_SCANNER_ADD = "birthInfoAddById";       //分娩 扫描二维码查询
    /**
     * BirthInfoByZZDA and BirthInfoNew also start with a capital letter, unlike the other
     * farrowing lookups.
     */
    public static final String FENMIAN_INFONEW_ZZDA = "BirthInfoByZZDA";         //分娩 扫描校对
    public static final String FENMIAN_INFONEW = "BirthInfoNew";         //分娩 扫描校对
    public static final String DUANNAI_SAVE = "AddAblactation";    //断奶 保存
    public static final String DUANNAI_UPDATE = "UpdateAblactation";    //断奶 修改
    public static final String DUANNAI_SEARCH = "ablactationInfo";      //断奶 查询
    public static final String DUANNAI_SEARCH_NEW = "getAblactationInfo_New";
    public static final String DUANNAI_INFO = "ablactationInfoByKey";         //断奶 查询 耳标号精确查询

    public static final String PZJLBH_RENJIAN_FENMIAN = "getBreedSelectable";      //配种记录编号 任肩分娩专用
    public static final String PZJLBH_DUANNAI = "getBirthSelectable";              //配种记录编号 任肩分娩专用

    /**
     * The weaning scanner pair is declared here, apart from the other weaning constants above. It
     * follows the same ById and AddById naming as the mating and farrowing scanners.
     */
    public static final String DUANNAI_SCANNER = "ablactationInfoById";  //断奶 扫描二维码查询
    public static final String DUANNAI_SCANNER_ADD = "ablactationInfoAddById";  //断奶 扫描二维码查询
    public static final String RENJIAN_INFO = "checkInfoByKey";         //空怀查询 耳标号精确查询
    public static final String RENJIAN_SEARCH = "checkInfo";                      //任肩查询
    public static final String RENJIAN_SEARCH_NEW = "getCheckInfo_New";
    public static final String RENJIAN_SAVE = "AddCheck";                         //任肩保存
    public static final String RENJIAN_UPDATE = "UpdateCheck";                         //任肩修改
    public static final String RENJIAN_SCANNER = "checkInfoById";                        //任肩扫描二维码查询
    public static final String RENJIAN_SCANNER_ADD = "checkInfoAddById";

    public static final String PEIZHONG_GETZCPREGNANTDAYS = "getZcPregnantDays";  //获取猪场孕期天数

    /**
     * SHANCHU and TIJIAO_FANTIJIAO name no record type, unlike the per-step constants above.
     * Whatever record kind they act on is not given by the path.
     */
    public static final String SHANCHU = "DeleteRecord";  //删除记录
    public static final String TIJIAO_FANTIJIAO = "ReferOrUnReferRecord";  //提交或反提交记录

    public static final String GETSALEINFO = "getSaleInfo";//出售

    /**
     * PRODUCTION_COUNT and PRODUCTION_RCOUNT hold the same number, one as an int and one as a
     * String. Nothing derives one from the other, so a change to either must be copied to the
     * other by hand. RCOUNT is a separate string with a different value.
     */
    public static final int PRODUCTION_COUNT = 19;
    public static final String PRODUCTION_RCOUNT = "19";
    public static final String RCOUNT = "10";
    //查询公猪信息 API地址
    public static final String GONGZHUNEW = "getBoarPigInfo";
    /**
     * The id lookups here share the getOneNoFor...ById form and are bare names. The next constants
     * add controller segments such as AppTreatBoarControl/ and AppBackFatController/, giving
     * two-level paths relative to the same base.
     */
    public static final String GETGROUPBOARINFO = "getOneNoForGroupBoarInfoById";//手术公猪信息
    public static final String GETELIMIBOARINFO = "getOneNoForElimiBoarInfoById";//公猪淘汰信息
    public static final String GETGDIEBOAR = "getOneNoForDieBoarInfoById";  //公猪死淘
    public static final String GETONENOFORBOARTREAT = "AppTreatBoarControl/getOneNoForBoarTreat";  //公猪治疗
    public static final String GETONENOFORBACKFAT = "AppBackFatController/getOneNoForBackfat";  //背膘厚度
    public static final String GETGROUPFORTREAT = "AppTreatBoarControl/getGroupForTreat";  //猪群治疗
    public static final String GETBACKFATRECORDS = "AppBackFatController/getBackFatRecords";//背膘厚度记录
    public static final String GETABNORMALRECORDS = "AppAbnormalController/getAbnormalRecords";//异常生猪
    public static final String GETPIGTYPEFORABNORMAL = "AppAbnormalController/getPigTypeForAbnormal";//猪只类型
    public static final String GETABNORMALSTATE = "AppAbnormalController/getAbnormalState"; //异常来源

    /**
     * Abnormal and back-fat constants each have save, update, delete and refer names, each under
     * its own controller segment.
     */
    public static final String SAVEABNORMAL = "AppAbnormalController/saveAbnormal"; //保存异常记录
    public static final String UPDATEABNORMAL = "AppAbnormalController/updateAbnormal"; //修改异常记录
    public static final String SAVEBACKFAT = "AppBackFatController/saveBackFat"; //保存背膘厚度
    public static final String UPDATEBACKFAT = "AppBackFatController/updateBackFat"; //修改背膘厚度
    public static final String DELETEABNORMAL = "AppAbnormalController/deleteAbnormal"; //删除异常记录
    public static final String DELETEBACKFAT = "AppBackFatController/deleteBackfat"; //删除背膘厚度记录
    public static final String REFERABNORMAL = "AppAbnormalController/referAbnormal"; //上传
    public static final String REFERBACKFAT = "AppBackFatController/referBackfat"; //上传
    public static final String GETPIGTYPEFORBOARTREAT = "AppTreatBoarControl/getPigTypeForBoarTreat";//猪只类型
    public static final String SAVETREATBOAR = "AppTreatBoarControl/saveTreatBoar";//公猪治疗保存
    /**
     * The batch-treatment names (save, update, delete, detail) are bare, without the
     * AppTreatBoarControl/ prefix that the boar-treatment names beside them carry. For matching
     * verbs, the two kinds therefore resolve to different paths under the same base.
     */
    public static final String SAVETREATBATCH = "saveTreatBatch";//猪群治疗保存
    public static final String UPDATETREATBOAR = "AppTreatBoarControl/updateTreatBoar";//公猪治疗修正
    public static final String UPDATETREATBATCH = "updateTreatBatch";//猪群治疗修正
    public static final String QUERYTREATLIST = "AppTreatBoarControl/queryTreatList";//公猪治疗查询
    public static final String DELETETREATBOAR = "AppTreatBoarControl/deleteTreatBoar";//公猪治疗删除
    public static final String DELETETREATBATCH = "deleteTreatBatch";//猪群治疗删除
    public static final String QUERYTREATBOARDETAIL = "AppTreatBoarControl/queryTreatBoarDetail";//公猪治疗详情
    public static final String QUERYTREATBATCHDETAIL = "queryTreatBatchDetail";//猪群治疗详情
    /**
     * A single name covers both refer and unrefer for treatment records, in contrast to the
     * separate refer and unrefer pairs elsewhere in the file.
     */
    public static final String REFERANDUNREFERTREAT = "AppTreatBoarControl/referAndUnReferTreat";//上传及恢复

    /**
     * Follow-up entries have one add and one delete name. There are separate "my" list and search
     * names for each of the two follow-up kinds, ZOK and SZ.
     */
    public static final String ADD_FOLLOW = "addFollow";  //新增跟进内容
    public static final String MY_ZOKFOLLOW = "getMyZOKFollow";  //我的育种场跟进内容
    public static final String DELETE_FOLLOW = "deleteFollow";  //删除跟进内容
    public static final String MY_SZFOLLOW = "getMySZFollow";  //我的商修跟进内容
    public static final String FOLLOW_ZOK_SEARCH = "getZOKFollowInfo";  //育种场跟进内容查询
    public static final String FOLLOW_SZ_SEARCH = "getSZFollowInfo";  //商修跟进内容查询

    /**
     * These templates all end in .cpt and sit under analyze/app/yhgl/, a folder that none of the
     * earlier analyze/app templates use.
     */
    public static final String GOODS_OUT_DETAIL = "analyze/app/yhgl/goods_out_detail.cpt";  //领取物料登记详情
    public static final String FAMERS_FEED_COLLECT = "analyze/app/yhgl/famers_feed_collect.cpt";  //领取物料登记统计
    public static final String PIGLET_OUT_DETAIL = "analyze/app/yhgl/piglet_out_detail.cpt";  //仔猪出售详情
    public static final String PORKER_HERDS_TOTAL_PC = "analyze/app/yhgl/porker_herds_total_pc.cpt";  //母猪信息统计
    public static final String FAMERS_PIG_DIE_DETAIL = "analyze/app/yhgl/famers_pig_die_detail.cpt"; //死淘统计


    // 行业资讯

    public static final String INDUSTRY_TREND = "newsList";  //行业资讯列表

    public static final String SEARCH_INFO_BY_ID = "queryAppRefer";//扫描查询服务调整
    public static final String PIGINFO = "pigInfo";//猪只淘汰查询猪只服务调整

    //下栏转群-种猪
    public static final String TRANSGER_DORM_COMPLETE_ONE_ZZ = "getGroupDetail";            //转群详情-种猪
    /**
     * The breeding-pig transfer block has detail, not-yet-moved, type list, save, search, update,
     * delete, refer and unrefer names. TRANSGER_DORM_UPDATE_FZ at its end names the fat-pig
     * update, which the fat-pig block below does not declare again.
     */
    public static final String TRANSGER_DORM_NOT_ONE_ZZ = "getGroupBoarNo";               //未下栏转群-种猪母、仔
    public static final String TRANSGER_DORM_PROCESS_ZZ = "getGroupBoarLov";            //转群类型-种猪
    public static final String TRANSGER_DORM_SAVE_ZZ = "saveGroup";        //下转群-种猪保存
    public static final String TRANSGER_DORM_SEARCH_ZZ = "getGroupBoarInfo";     //所有下栏转群记录（非扫描版）-子代
    public static final String TRANSGER_DORM_SEARCH_ZZ_MODIFY = "updateBoarGroup";    //下栏转群记录修改、撤销-子代
    public static final String TRANSGER_DORM_SEARCH_ZZ_DELETE = "deleteBoarGroup";    //下栏转群记录删除-子代
    public static final String TRANSGER_DORM_SEARCH_ZZ_REFER = "referBoarGroup";    //下栏转群记录上传
    public static final String TRANSGER_DORM_SEARCH_ZZ_UNREFER = "unReferBoarGroup";    //下栏转群记录恢复
    public static final String TRANSGER_DORM_UPDATE_FZ = "updateFatGroup"; //肥猪转群信息撤销修改
    //下栏转群-肥猪
    public static final String TRANSGER_DORM_ZZ = "getGroupDorm";           //猪舍-肥猪（下栏转群）
    public static final String TRANSGER_DORM_PROCESS_FZ = "getGroupFlow";           /**js页面里面的，肥猪下拉框*/
    public static final String TRANSGER_DORM_PIG_TYPE_FZ = "getPigType";            /**js页面里面的，肥猪下拉框的data-code*/
    /**
     * The fat-pig save is saveGroupFat, while the breeding-pig save above is plain saveGroup. The
     * other fat-pig names put Fat before Group instead.
     */
    public static final String TRANSGER_DORM_SAVE_FZ = "saveGroupFat";      //下栏转群-肥猪保存
    public static final String TRANSGER_DORM_SEARCH_FZ = "getGroupFatInfo";   //所有下栏转群记录（非扫描版）-肥猪
    public static final String TRANSGER_DORM_SEARCH_FZ_DELETE = "deleteFatGroup";   //下移群记录删除-肥猪
    public static final String TRANSGER_DORM_SEARCH_FZ_REFER = "referFatGroup";   //下移群记录上传-肥猪
    public static final String TRANSGER_DORM_SEARCH_FZ_UNREFER = "unReferFatGroup";   //下移群记录恢复-肥猪
    //下栏转群-批次

    public static final String TRANSGER_DORM_CODE_PC = "getBatchLov";                             //批次猪舍编号-批次

    public static final String TRANSGER_DORM_SEARCH_PC = "getGroupBatchInfo";   //所有下栏转群记录（非扫描版）-批次
    public static final String TRANSGER_DORM_SEARCH_PC_UPDATE = "updateBatchGroup";    //下栏转群记录修改、撤销-批次
    public static final String TRANSGER_DORM_SEARCH_PC_DELETE = "deleteBatchGroup";   //下移群记录删除-批次
    public static final String TRANSGER_DORM_SEARCH_PC_REFER = "referBatchGroup";    //下移群记录上传-批次  批次
    public static final String TRANSGER_DORM_SEARCH_PC_UNREFER = "unReferBatchGroup";    //下移群记录恢复-批次  批次
    /**
     * The batch-transfer save holds saveBatch. That value differs from saveBatchDie,
     * saveBatchElimi and saveBatchFeed elsewhere, so the full string has to be matched exactly.
     */
    public static final String TRANSGER_DORM_SEARCH_PC_ADD = "saveBatch";

    public static final String FZGL_GETBREEDMEMBER = "getBreedMember";        //配种表选择成员接口

    public static final String FACTORYINFO = "factoryInfo";        //育种场查询

    //修改育种场
    public static final String UPDATEFACTORYINFO = "updateFactoryInfo";

    //越好死亡 物料出库
    public static final String GETUNITINFO = "getUnitInfo";

    //获取员工名字
    public static final String GETSYSTAFF = "getSyStaff";
    /**
     * For pictures, the upload and get values match their constant names, while update and delete
     * use the shorter Pic form (updatePicInfo, deletePicInfo). The value cannot be rebuilt from
     * the constant name.
     */
    public static final String UPLOADPICTURE = "uploadPicture";
    public static final String GETPICTUREINFO = "getPictureInfo";
    public static final String UPDATEPICTUREINFO = "updatePicInfo";
    public static final String DELETEPICTUREINFO = "deletePicInfo";

    public static final String GETDRUGINFO = "getDrugInfo";   //存栏异常的妙计编号和名字

    public static final String SETUSERCREDIT = "setUserCredit";   //外勤签到积分

    public static final String PUSHMESSAGE_IEKEY = "getInfoQueryStatus";   //查询是否需要进行推送消息

    public static final String YUJINGXINXI = "warnInfo"; //预警信息
    /**
     * Forms its value by appending Dt to the base name warnInfo rather than adding a separate
     * word.
     */
    public static final String YUJINGXINXI_DETAIL = "warnInfoDt"; //预警信息详情

    /**
     * Market-price constants cover delete, update, insert and query, each as a single bare name.
     * The query uses the plain noun salePrice, while the others put a verb in front.
     */
    public static final String DELETESALEPRICE = "deleteSalePrice"; //删除市场报价

    public static final String UPDATESALEPRICE = "updateSalePrice"; //修改市场报价

    public static final String INSERTSALEPRICE = "insertSalePrice"; //保存市场报价

    public static final String SALEPRICE = "salePrice"; //查询市场报价
}
