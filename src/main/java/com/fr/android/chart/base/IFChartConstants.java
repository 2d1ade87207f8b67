/*
 * Shared chart constants: renderer codes, drawing gaps, the default series palette, time unit
 * codes with their millisecond lengths, and number unit names. getUnitKey2Value turns a unit key
 * into its translated name. It uses a map built on first call from the two parallel unit arrays,
 * plus an extra "None" key.
 */
package com.fr.android.chart.base;

import android.graphics.Color;

import com.fr.android.ifbase.IFInternationalUtil;

import java.util.HashMap;

public class IFChartConstants {
    /**
     * 普通的柱形图
     */
    public static final int BAR_RENDERER = 1;
    /**
     * 曲线
     */
    public static final int LINE_RENDERER = 2;
    /**
     * 堆积柱形图
     */
    public static final int BAR_STACK = 3;
    /**
     * 面积图
     */
    public static final int AREA_RENDERER = 4;
    /**
     * 堆积曲线图
     */
    public static final int LINE_STACK = 5;
    /**
     * 堆积面积
     */
    public static final int AREA_STACK = 6;
    /**
     * 3D柱形图
     */
    public static final int BAR3D = 7;
    /**
     * 3D堆积柱形图
     */
    public static final int BAR3D_STACK = 8;
    /**
     * 饼图
     */
    public static final int PIE_NORMAL = 1;
    /**
     * 箭头间隔
     */
    public static final float ARROW_GAP = 15f;
    /**
     * The largest 8-bit alpha value, which is fully opaque.
     */
    public static final int ALPHA_MAX = 255;
    /**
     * 气泡宽
     */
    public static final int BUBBLE_WIDTH = 8;

    /**
     * Gaps, heights and offsets used to lay out data tips, in drawing units.
     */
    public static final float DATA_TIP_BACK_GAP = 2f;
    public static final float DATA_TIP_BOTTOM_HEIGHT = 40f;
    public static final float DATA_TIP_BOTTOM_OFFSET = 25f;
    public static final float DATA_TIP_LABEL_GAP = 6f;
    public static final float DATA_TIP_TEXT_GAP = 2f;
    public static final float DATA_TIP_TOP_HEIGHT = 46f;
    public static final float DATA_TIP_TOP_OFFSET = 31f;

    /**
     * 默认的序列颜色
     */
    public static final int CHART_COLOR_ARRAY[] = {
            Color.rgb(0x19, 0x4F, 0x97),  // 第一颜色
            Color.rgb(0x55, 0x55, 0x55),
            Color.rgb(0xBD, 0x6b, 0x08),
            Color.rgb(0x00, 0x68, 0x6b),
            Color.rgb(0xc8, 0x2d, 0x31),
            Color.rgb(0x62, 0x5b, 0xa1),
            Color.rgb(0x89, 0x89, 0x89),
            Color.rgb(0x9c, 0x98, 0x00),
            Color.rgb(0x00, 0x7f, 0x54),
            Color.rgb(0xA1, 0x95, 0xC5),
            Color.rgb(0x10, 0x36, 0x67),
            Color.rgb(0xF1, 0x92, 0x72),
            Color.rgb(0xC1, 0x8C, 0x00),
            Color.rgb(0x36, 0x36, 0x36),
            Color.rgb(0x42, 0x6F, 0xB3),
            Color.rgb(0x66, 0xBF, 0x7F),
            Color.rgb(0xF9, 0xCD, 0x76),
            Color.rgb(0x39, 0x28, 0x84),
            Color.rgb(0x00, 0xAE, 0x71),
            Color.rgb(0x93, 0xAA, 0xD6),
            Color.rgb(0x49, 0x07, 0x61),
            Color.rgb(0xFA, 0xF1, 0x4B),
            Color.rgb(0x95, 0x53, 0x05),
            Color.rgb(0x01, 0x62, 0x41),
            Color.rgb(0x73, 0x88, 0xC1),
            Color.rgb(0x8f, 0x1E, 0x20),
            Color.rgb(0xF9, 0xCD, 0x76),
            Color.rgb(0xD6, 0x9B, 0x01),
            Color.rgb(0xB7, 0xB7, 0xB7),
            Color.rgb(0x51, 0x1f, 0x90),
            Color.rgb(0x99, 0xD0, 0xB9),
            Color.rgb(0xC7, 0xC3, 0x00),
    };

    /**
     * A single ellipsis character, not three dots.
     */
    public static final String ELLIPSIS = "…";

    /**
     * 轴线与标签的间隔
     */
    public static final double AXIS_LINE_LABEL_GAP = 5;
    /**
     * SVG地图的后缀
     */
    public static final String SVG = "svg";


    public static final double GAP = 4;

    /**
     * Two spaces.
     */
    public static final String BLANK = "  ";


    /**
     * Time unit codes. Only day, hour, minute and second have millisecond lengths below, and the
     * date helpers in the base utils count month and year as days.
     */
    public static final int DAY_TYPE = 1;
    public static final int MONTH_TYPE = 2;
    public static final int YEAR_TYPE = 3;
    public static final int HOUR_TYPE = 4;
    public static final int MINUTE_TYPE = 5;
    public static final int SECOND_TYPE = 6;

    /**
     * Stored as int. A day is 86,400,000 ms, which fits, and the helpers widen it to long before
     * multiplying.
     */
    public static final int DAY_2_MILLISECOND = 1000 * 60 * 60 * 24;
    public static final int HOUR_2_MILLISECOND = 1000 * 60 * 60;
    public static final int SECOND_2_MILLISECOND = 1000;
    public static final int MINUTE_2_MILLISECOND = 1000 * 60;

    private static HashMap unit_value_to_key;
    private static HashMap unit_key_to_value;
    /**
     * Parallel with UNIT_I18N_VALUES by index, so both arrays must keep the same order and length.
     */
    public static final String[] UNIT_I18N_KEYS = {
    		
    		"DataFunction-None", 
    		"Unit_Hundred", 
    		"Unit_Thousand", 
    		"Unit_Ten_Thousand", 
    		"Unit_Hundred_Thousand", 
    		"Unit_Million", 
    		"Unit_Ten_Million", 
    		"Unit_Hundred_Million", 
    		"Unit_Billion"
    		};

    /**
     * The translations are fetched once, when the class loads. Index 0 is the empty name for no
     * unit.
     */
    public static final String[] UNIT_I18N_VALUES = {
    		
    		"",
    		
            IFInternationalUtil.getString("fr_hundred"), //百

            IFInternationalUtil.getString("fr_thousand"), //千

            IFInternationalUtil.getString("fr_ten_thousand"), //万

            IFInternationalUtil.getString("fr_hundred_thousand"), //十万

            IFInternationalUtil.getString("fr_million"), //百万

            IFInternationalUtil.getString("fr_ten_million"), //千万

            IFInternationalUtil.getString("fr_hundred_million"), //亿

            IFInternationalUtil.getString("fr_billion")  //十亿

    };
    
    /**
     * The map is filled on the first call only. The extra "None" key also maps to the empty name,
     * and a key not in the map gives null rather than an empty string.
     */
    public static String getUnitKey2Value(String key) {
    	if (unit_key_to_value == null) {
    		unit_key_to_value = new HashMap();
    		for (int i = 0; i < UNIT_I18N_KEYS.length; i ++) {
    			unit_key_to_value.put(UNIT_I18N_KEYS[i], UNIT_I18N_VALUES[i]);
    		}
    		
    		unit_key_to_value.put("None", "");
        }
        
        if ( unit_key_to_value.containsKey(key)) {
            return  unit_key_to_value.get(key).toString();
        } else {
            return null;
        }
    }

}
