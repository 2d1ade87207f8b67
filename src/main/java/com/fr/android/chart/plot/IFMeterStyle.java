/*
 * Holds the settings for one meter: value range, tick size, units, label visibility, dial shape
 * and angles, text attributes for the title, value and units, an optional unit formatter and a
 * list of IFMeterInterval entries. The no-argument constructor gives a range of 0 to 450, a tick
 * size of 50 and a 180-degree dial. The JSON constructor reads the settings from keys and turns
 * most absent keys into 0 or false. The drawing code reads the style through getters, and
 * IFMeterSimple also writes maxArrowAngle into it. The double getters convert the BigDecimal
 * fields and fall back to the constants when a field is null.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.base.IFChartTextAttr;

import java.math.BigDecimal;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 仪表盘样式
 */
public class IFMeterStyle {

    /**
     * Dial angle values used for dialShape; CIRCLE is also compared with maxArrowAngle when the
     * meter decides whether to draw an end label.
     */
    public static final int PIE = 180;
    public static final int PIE270 = 270;
    public static final int CIRCLE = 360;
    public static final int CUSTOM = 1;
    public static final float DEFAULT_CIRCLE_SIZE = 10f;
    public static final float DEFAULT_BORDER_SIZE = 3f;// 默认表框的宽度
    /**
     * Default range and tick size, also returned by the double getters when the matching field is
     * null.
     */
    public static final double START = 0;
    public static final double END = 450;
    public static final double SIZE = 50;
    
    /**
     * Values for designType.
     */
    public final static int AUTO = 0;
    public final static int CUSTOMSHAPE = 1;
	
	private IFMeterType meterType;
    //设计器类型，自定义或者自动
    private int designType = AUTO;
    // 仪表盘类型 主要可取 180、270、360
    private int dialShape = PIE;
    //值的数量级(1,10,100,1000,...)
    private int order;
    // 表盘可用角度，如type = 270 为仪表盘，那么该属性应该为270
    private int meterAngle = 180;
    // 指针最大角度
    private int maxArrowAngle = 180;
    // 开始值
    private BigDecimal startValue = new BigDecimal(START + "");
    // 结束值
    private BigDecimal endValue = new BigDecimal(END + "");
    // 刻度间隔
    private BigDecimal tickSize = new BigDecimal(SIZE + "");
    // 刻度值单位
    private String units = "元";
    // 是否显示刻度标签, 默认显示
    private boolean tickLabelsVisible = true;
    //标题
    private boolean isShowCategoryTitle;
    // 图标提示文字属性
    private IFChartTextAttr  titleTextAttr = new IFChartTextAttr();
    /**
     * Text attributes for the centered value and for the units line.
     */
    private IFChartTextAttr  valueTextAttr = new IFChartTextAttr();
    private IFChartTextAttr  unitTextAttr = new IFChartTextAttr();
    
    /**
     * Raw list of IFMeterInterval items; it stays null when the JSON constructor gets null, and
     * the count and clear methods treat null as empty.
     */
    private List intervals; // 仪表盘区间图
    // unit formatter
    private Format unitFormat;
    
	/**
	 * Starts with an empty interval list; the range, tick size and angles keep their field
	 * initializers.
	 */
	public IFMeterStyle() {
		meterType = IFMeterType.NORMAL;
		setIntervals(new ArrayList());
		isShowCategoryTitle = false;
	}
	
	public IFMeterStyle(JSONObject jo){
		meterType = IFMeterType.NORMAL;
        // With null input only meterType is set, every other field keeps its initializer, and
        // intervals stays null.
        if(jo == null){
        	return;
        }
        // Missing start, end and tick size keys are read as 0; decimal values are kept.
        startValue = BigDecimal.valueOf(jo.optDouble("startValue", 0));
        endValue = BigDecimal.valueOf(jo.optDouble("endValue", 0));
        // An absent key turns maxArrowAngle, order, designType or dialShape into 0 and
        // tickLabelsVisible into false, replacing the field defaults.
        this.maxArrowAngle = jo.optInt("maxArrowAngle");
        this.tickLabelsVisible = jo.optBoolean("tickLabelsVisible");
        this.order = jo.optInt("order");
        this.titleTextAttr =  new IFChartTextAttr(jo.optJSONObject("titleTextAttr"));
        this.valueTextAttr =  new IFChartTextAttr(jo.optJSONObject("valueTextAttr"));
        this.unitTextAttr =  new IFChartTextAttr(jo.optJSONObject("unitTextAttr"));
        this.designType = jo.optInt("designType");
        this.dialShape = jo.optInt("dialShape");
        
        JSONArray intervalJsonArray = jo.optJSONArray("intervals");
        // A new empty list replaces any earlier one, and the array entries are then added in
        // order; a missing array leaves the list empty.
        setIntervals(new ArrayList());
        if (intervalJsonArray != null) {
            for(int i = 0; i < intervalJsonArray.length(); i++){
            	addInterval(new IFMeterInterval(intervalJsonArray.optJSONObject(i)));
            }
        }
        
        // Read from the key "meterAnge" as spelled; the value is 0 when the key is absent.
        this.meterAngle = jo.optInt("meterAnge");
        this.tickSize = BigDecimal.valueOf(jo.optDouble("tickSize", 0));
        // An absent key also replaces the default units text.
        this.units = jo.optString("units");
        this.isShowCategoryTitle = jo.optBoolean("isShowTitle");
        // parse turns an unknown or absent type code into NORMAL.
        this.meterType =IFMeterType.parse(jo.optInt("meterType"));
	}

	public int getDesignType() {
		return designType;
	}

	public void setDesignTyle(int designType) {
		this.designType = designType;
	}
	
	
	public int getOrder() {
		return order;
	}


	public void setOrder(int order) {
		this.order = order;
	}
	
	public int getDialShape() {
		return dialShape;
	}


	public void setDialShape(int dialShape) {
		this.dialShape = dialShape;
	}


	public int getMeterAngle() {
		return meterAngle;
	}

	public void setMeterAngle(int value) {
		this.meterAngle = value;
	}
	
	public void setMaxArrowAngle(int maxArrowAngle){
		this.maxArrowAngle = maxArrowAngle;
	}
	
	public int getMaxArrowAngle() {
        return maxArrowAngle;
    }
	
	public BigDecimal getStartValue() {
		return startValue;
	}
	
	/**
	 * Double form of startValue, or START when it is null.
	 */
	public double getStartValueResult(){
		Number value = this.startValue;
		if (value != null) {
			return value.doubleValue(); 
		}
		return START;
	}
	
	public void setStartValue(BigDecimal startValue) {
		this.startValue = startValue;
	}
	
	/**
	 * Same fallback pattern with END; the meter uses this value as the top of its range.
	 */
	public double getEndValueFormula() {
		Number value = getEndValue();
		if(value != null){
			return value.doubleValue();
		}
    	return END;
    }
	
	public BigDecimal getEndValue() {
		return endValue;
	}
	public void setEndValue(BigDecimal endValue) {
		this.endValue = endValue;
	}
	
	public BigDecimal getTickSize() {
        return tickSize;
    }
	
	/**
	 * Same fallback pattern with SIZE.
	 */
	public double getTickSizeFormula(){
		Number tickSize = getTickSize();
		if(tickSize != null){
			return tickSize.doubleValue();
		}
		return SIZE;
	}
	
	public void setTickSize(BigDecimal tickSize) {
		this.tickSize = tickSize;
	}
	
	public String getUnits() {
		return units;
	}
	public void setUnits(String units) {
		this.units = units;
	}
	// 大数简化过后的 formatter
	public void setUnitFormat(Format nf){
		this.unitFormat = nf;
	}
	
	/**
	 * Null unless one is set, in which case IFMeterSimple uses its own display formatting for tick
	 * labels.
	 */
	public Format getUnitFormat(){
		return this.unitFormat;
	}
	
	public void setTickLabelsVisible(boolean tickLabelsVisible) {
		this.tickLabelsVisible = tickLabelsVisible;
	}
	
	public boolean isTickLabelsVisible() {
		return tickLabelsVisible;
	}
	
	public void setTitleTextAttr(IFChartTextAttr attr){
		this.titleTextAttr = attr;
	}

	public IFChartTextAttr getTitleTextAttr(){
		return this.titleTextAttr;
	}
	
	public void addInterval(IFMeterInterval interval) {
        this.intervals.add(interval);
    }

    public int getIntervalCount() {
        return this.intervals != null ? intervals.size() : 0;
    }

    /**
     * An index outside 0 to count - 1 gives null instead of throwing.
     */
    public IFMeterInterval getInterval(int index) {
        if (index >= 0 && index < this.getIntervalCount()) {
            return (IFMeterInterval) intervals.get(index);
        }
        return null;
    }

    public void clearAllInterval() {
        if (intervals == null) {
            return;
        }
        intervals.clear();
    }

	public void setIntervals(List intervals) {
		this.intervals = intervals;
	}
	
	public IFMeterType getMeterType() {
		return meterType;
	}

	public void setMeterType(IFMeterType meterType) {
		this.meterType = meterType;
	}
	
	public IFChartTextAttr getValueTextAttr() {
		return valueTextAttr;
	}

	public IFChartTextAttr getUnitTextAttr() {
		return unitTextAttr;
	}
	
	public boolean isShowCategoryTitle(){
		return isShowCategoryTitle;
	}
}
