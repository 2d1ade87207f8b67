/*
 * Shared constants: server reply flags, audit status codes, the three pick type codes with their
 * labels, the AddDangan option lists, grid labels paired with drawable ids, and chart colour
 * resources. Two lookups can be chained to turn a pig type label into a default status label and
 * then into a code string.
 */
package com.alrerel.xcc.utils;

import com.zhuok.alrerel.R;

import java.util.HashMap;
import java.util.Map;

/**
 *  * 项目中的字符串常量或整形常量
 *  *
 *  
 */
public class Constants {
	/**
	 * Static and not final; this class never sets them, so they stay 0 until other code assigns
	 * them.
	 */
	public static int ScreenWidth;
	public static int ScreenHeigth;
	public interface reSponse {
		String SUCCESS= "success";
		String FAILURE="failure";
		String ERROR="error";
		/**
		 * This is the literal string null, not a Java null.
		 */
		String EMPTY="null";
	}

	/**
	 * 审核状态
	 */
	public interface contractType {
		String AUDITED="1";
		String NOTAUDITED="0";
		String AUDITING="9";
	}

	public interface PickType{
		String ZRPZ="zrpz";
		String ZRFM="zrfm";
		String ZRDN="zrdn";
		/**
		 * Picker labels: three entries for the three codes above.
		 */
		String[] TYPELIST={"昨日配种","昨日分娩","昨日断奶"};
	}
	public interface AddDangan{
		String[] SEX={"母猪","公猪"};
		String[] ISPUBLIC={"是","否"};
		String[] BOARSTATUS={"后备","淘汰","死亡","在场"};
		String[] SOWSTATUS={"后备","空怀","怀孕","哺乳","断奶","淘汰","死亡","转出"};
		String [] STRAIN={"比系","丹系","法系","加系","美系","挪系","瑞典","台湾","英系","自繁","其他"};
		String[] BOARPIGTYPT={"后备公猪","种公猪"};
		String[] SOWPIGTYPT={"后备母猪","后备空怀母猪","怀孕母猪","哺乳母猪","返情空怀母猪","流产空怀母猪","妊检空怀母猪","断奶空怀母猪"};
	}

	/**
	 * Builds a new HashMap on each call and returns the code string for a status or pig type
	 * label. Any unknown key, null included, gives an empty string. Putting a key twice just
	 * overwrites it with the same value.
	 */
	public static String getPigStatusCode(String key){
		Map<String,String> map=new HashMap<>();
		map.put("后备公猪","500581");
		map.put("种公猪","500583");
		map.put("后备","502978");
		map.put("在场","502986");
		map.put("淘汰","502983");
		map.put("死亡","502984");
		map.put("在场","502986");
		map.put("后备母猪","500582");
		map.put("后备空怀母猪","501575");
		map.put("怀孕母猪","500584");
		map.put("哺乳母猪","500585");
		map.put("返情空怀母猪","500586");
		map.put("流产空怀母猪","500587");
		map.put("妊检空怀母猪","500588");
		map.put("断奶空怀母猪","500589");
		map.put("后备","502978");
		map.put("空怀","502982");
		map.put("怀孕","502979");
		map.put("哺乳","502980");
		map.put("断奶","502981");
		map.put("死亡","502984");
		map.put("转出","502985");
		return map.get(key)!=null?map.get(key):"";
	}

	/**
	 * Maps a pig type label to its starting status label. For example, 怀孕母猪 gives 怀孕, which
	 * getPigStatusCode turns into 502979. An unknown type gives an empty string, and
	 * getPigStatusCode then also returns empty.
	 */
	public static String getPigStatusDefault(String key){
		Map<String,String> map=new HashMap<>();
		map.put("后备公猪","后备");
		map.put("种公猪","在场");
		map.put("后备母猪","后备");
		map.put("后备空怀母猪","空怀");
		map.put("怀孕母猪","怀孕");
		map.put("哺乳母猪","哺乳");
		map.put("返情空怀母猪","空怀");
		map.put("流产空怀母猪","空怀");
		map.put("妊检空怀母猪","空怀");
		map.put("断奶空怀母猪","断奶");
		return map.get(key)!=null?map.get(key):"";
	}

	/**
	 * 生产管理默认值
	 */
	public interface PigInfoType {
		/**
		 * Each label array pairs index by index with the logo array after it, as
		 * ModularUtils.getGvItemBean expects; for example, production and productionLogo each hold
		 * nine entries.
		 */
		String[] birthManagement = {"采精", "配种", "妊检", "分娩", "断奶"};
		int[] birthManagementLogo = {R.drawable.cj_n, R.drawable.pz_n, R.drawable.rj_n, R.drawable.fm_n, R.drawable.dn_n};
		String[] archives = {"档案"};
		int[] archivesLogo = {R.drawable.danan_n};
		String[] production = {"转群记录", "死亡记录", "淘汰记录", "喂料记录", "销售模块", "免疫记录", "测膘记录", "治疗记录", "异常记录"};
		int[] productionLogo = {R.drawable.zqjl_n, R.drawable.swjl_n, R.drawable.ttjl_n, R.drawable.wljl_n, R.drawable.xshz_n, R.drawable.myjl_n, R.drawable.cebiao, R.drawable.zhiliao, R.drawable.yichang};
		int[] topLogo = {R.drawable.zrsc_n, R.drawable.zrst_n, R.drawable.zncj_n, R.drawable.yjxx_n, R.drawable.khmz_n, R.drawable.zhongzcl, R.drawable.zzcl};
		String[] topText = {"昨日生产", "昨日死淘", "智能采集", "预警信息", "空怀母猪", "种猪存栏", "猪只存栏"};
		int[] farmerManagerLogo = {R.drawable.zrsc_n, R.drawable.zrst_n, R.drawable.zncj_n, R.drawable.yjxx_n, R.drawable.khmz_n, R.drawable.lwzsq, R.drawable.yhpj, R.drawable.jbsb, R.drawable.xcjl, R.drawable.yhpj};
		String[] farmerManagerText = {"养户开发", "领苗单", "领药单", "领料单", "退料单", "我的养户", "养户猪只死亡", "疾病上报", "巡场记录", "养户评价"};
	}

	/**
	 * 数据透视图形
	 */
	public interface Mix {
		/**
		 * These are colour resource ids, which must be resolved through Resources before they can
		 * be used as ARGB values.
		 */
		int[] PICKCOLORS = {R.color.pie_color_heigh_blue,R.color.pie_color_red,R.color.pie_color_high_yellow,R.color.pie_color_green,R.color.pie_color_low_blue};
	}
}
