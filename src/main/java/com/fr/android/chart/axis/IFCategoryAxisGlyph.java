/*
 * Category axis that lays out and draws up to three rows of labels: the per-category labels in
 * categoryLabelList, plus optional second and third rows that group them. Label indexes are used
 * directly as axis values, so label i is drawn at value i. Drawing first thins ticks with
 * getTickSamplingTime so that ticks stay at least 15 pixels apart. It then thins labels further
 * with getLabelSamplingTime until their bounds stop overlapping, and the label step is the product
 * of the two. Each extra row reserves PRE_LABEL_HEIGHT, both when the plot bounds are shrunk and
 * when the axis title is placed.
 */
package com.fr.android.chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.base.IFUtils;
import com.fr.android.chart.base.IFBoundsManager;
import com.fr.android.chart.base.IFChartTextAttr;
import com.fr.android.chart.base.IFGlyphUtils;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.ifbase.IFDateUtils;
import com.fr.android.ifbase.IFFont;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFPosition;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:类别坐标轴
 */
public class IFCategoryAxisGlyph extends IFAxisGlyph {

	/**
	 * Floor for the measured label extent, so an axis with short labels or no labels still
	 * reserves 8 units.
	 */
	private static final double DE_LABEL_WIDTH = 8;
	public static final double PRE_LABEL_HEIGHT = 40;// 多层时每层label所占高
	public static final double LABEL_OFFSET = 0.5;
	private static final int MORE_FONT_SIZE = 9;
	private static final String ELLIPSIS =  "\u2026";

	/**
	 * Raw label objects, which may be JSON values; the entry at index i is drawn at axis value i.
	 */
	protected ArrayList categoryLabelList = new ArrayList();

	private ArrayList secondLabels = new ArrayList();//第二层labels，为中间的品牌等
	private ArrayList thirdLabels = new ArrayList();//第三层labels，最上层的年等

	// 两个类型只影响draw时，不影响坐标轴计算时。暂时不支持画多个层级
	private int mainType = 1;// 主坐标轴刻度线类型
	private int secondType = 1;// 次坐标轴刻度线类型

	/**
	 * Starts with the range 0..1, one category per tick, and labels centered between ticks.
	 */
	public IFCategoryAxisGlyph(IFPosition position) {
		super();
		this.position = position;
		this.initMinMaxValue(0, 1);
		this.tickLength = 1;
		setDrawBetweenTick(true);
	}

	public IFCategoryAxisGlyph(JSONObject json){
		super(json);
		if (json == null){
			return;
		}
		// Each list is replaced only when the JSON supplies a non-empty array; the elements are
		// stored as they are, with no conversion.
		JSONArray jsonArray = json.optJSONArray("categoryLabelList");
		if(jsonArray != null && jsonArray.length() > 0){
			categoryLabelList.clear();
			for(int i = 0; i < jsonArray.length(); i++) {
				categoryLabelList.add(jsonArray.opt(i));
			}
		}

		JSONArray jsonSecondArray = json.optJSONArray("secondLabels");
		if(jsonSecondArray != null && jsonSecondArray.length() > 0){
			secondLabels.clear();
			for(int i = 0; i < jsonSecondArray.length(); i++) {
				secondLabels.add(jsonSecondArray.opt(i));
			}
		}

		JSONArray jasonThredArray = json.optJSONArray("thirdLabels");
		if(jasonThredArray != null && jasonThredArray.length() > 0){
			thirdLabels.clear();
			for(int i = 0; i < jasonThredArray.length(); i++) {
				thirdLabels.add(jasonThredArray.opt(i));
			}
		}
	}

	public void setMainType(int type) {
		this.mainType = type;
	}
	public int getMainType(){
		return this.mainType;
	}

	public void setSecondType(int type) {
		this.secondType = type;
	}
	public int getSecondType(){
		return this.secondType;
	}

	/**
	 * 初始化轴的最大最小值
	 * @param max  最大值
	 * @param min  最小值
	 */
	public void initMinMaxValue(double min, double max) {
		this.maxValue = max;
		this.minValue = min;
		// Every reset of the range also resets the minor unit to 0.2.
		this.setSecUnit(0.2);//默认次轴为两个小格，一个格子是主轴的四分之一
	}

	/*
	 * 分类轴计算2强8弱时，主要div_categoryAxisDetail的高度和宽度，所以此处只用label计算即可
	 */
	/**
	 * 根据轴的position设置坐标轴的宽高并且包括text
	 * @return
	 */
	protected double getMaxLabelWidthAndInitStartEndLabelDim() {
		// Both checks return 0, so hidden labels take no space.
		if (!showLabel) {
			return 0;
		}

		if (!isShowAxisLabel && !isSupportDataTip()) {// 判断是否显示标签文本
			return 0;
		}

		double axisLabelWidth = DE_LABEL_WIDTH;
		Object[] labels = categoryLabelList.toArray();
		// startLabelDim takes the first label, and each later label overwrites endLabelDim, which
		// ends up holding the last one. The result is the largest height (when shouldBeHeight) or
		// width: widths 5, 12 and 9 give 12, and labels all below 8 give 8.
		for (int i = 0; i < labels.length; i++) {
			String labelStr = IFUtils.objectToString(labels[i]);
			IFChartDimension dim = this.getAxisLabelDim(labelStr);
			if ( i == 0) {
				this.startLabelDim = dim;
			} else{
				this.endLabelDim = dim;
			}
			double axisLabelValue = shouldBeHeight() ? dim.getHeight() : dim.getWidth();
			if (axisLabelValue < axisLabelWidth) {
				continue;
			} else {
				axisLabelWidth = axisLabelValue;
			}
		}

		return axisLabelWidth;
	}

	/**
	 * The title and labels are measured for every position, which also refreshes startLabelDim and
	 * endLabelDim, but only a LEFT axis returns the sum. The 5 adds spacing after a non-empty
	 * title.
	 */
	public double getPreLeftWidth4DataSheet() {
		calculateTitleDimension();
		double width = 0;
		if(titleDim.getWidth() > 0){
			// Default size + Pre& Suf space
			width = titleDim.getWidth() + 5;
        }

        width += this.getMaxLabelWidthAndInitStartEndLabelDim();

        if (position == IFPosition.LEFT) {//目前只处理左边的
            return width;
        }

        return 0;
    }

    // 去除坐标轴重复分类
    public void deletedRepeatLabel() {
		// Keeps the first occurrence of each label in order, comparing with equals. For example,
		// [A, B, A, C] becomes [A, B, C] and the range becomes 0..3.
		ArrayList list = new ArrayList();
		for (Object str : categoryLabelList) {
			if (!list.contains(str)) {
				list.add(str);
			}
		}
		this.categoryLabelList.clear();
		this.categoryLabelList = list;
		// items：轴的标签的个数包括重复的标签个数。现在去掉重复的个数，刻度线个数也发生变化。需要把最大最小值初始化一下。
		this.initMinMaxValue(0, categoryLabelList.size());
	}

	/**
	 * 计算某个值对应的单位值
	 */
	protected void calculateAxisLengthUnit() {
		// unitLength is pixels per axis unit. Example: with axisLength 300 and range 5, labels
		// between ticks give 300/5 = 60, while 5 labels on ticks span 4 gaps and give 300/4 = 75.
		// A range of 0 or less falls back to 1, and max(1, ...) stops a range of 1 from dividing
		// by zero.
		double origin = getMaxValue() - getMinValue();
		if (origin <= 0) {
			this.unitLength = 1;
		} else if(isDrawBetweenTick()) {
			this.unitLength = this.axisLength / origin;
		} else {
			this.unitLength = this.axisLength / Math.max(1, origin - 1);
		}
	}

	protected IFChartRect getBottomTitleBounds(IFChartDimension dim, IFPosition position) {
		// The title sits below the label row plus 5 and the data-tip gap, and moves one
		// PRE_LABEL_HEIGHT lower for each non-empty extra row.
		double y = getAxisLabelWidth() + 5 + getBounds().getY()
				+ dataTipGap;

		if (!secondLabels.isEmpty()){
			y += PRE_LABEL_HEIGHT;
		}
		if (!thirdLabels.isEmpty()){
			y += PRE_LABEL_HEIGHT;
		}
		return new IFChartRect(getTopBottomX(position), y, dim.getWidth(),
				dim.getHeight());
	}

	/**
	 * Changes the given bounds in place: a bottom axis with labels gives up PRE_LABEL_HEIGHT of
	 * plot height per extra row, so both rows together take 80.
	 */
	protected void calBoundsWithMoreLabel4Cate(IFChartRect bounds) {
		IFPosition position = this.getPosition();
		if (position == IFPosition.BOTTOM && isShowAxisLabel) {// 底部Label换行
			double total = 0;
			if (!secondLabels.isEmpty()) {// 第二层labels，为中间的品牌等
				total += PRE_LABEL_HEIGHT;
			}

			if (!thirdLabels.isEmpty()) {// 第三层labels，最上层的年等
				total += PRE_LABEL_HEIGHT;
			}
			bounds.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight() - total);
		}

		// 多层label时位置的改变
		double labelTotal = getAxisLabelWidth();
		if (!secondLabels.isEmpty()){// 第二层labels，为中间的品牌等
			labelTotal += PRE_LABEL_HEIGHT;
		}

		if (!thirdLabels.isEmpty()){// 第三层labels，最上层的年等
			labelTotal += PRE_LABEL_HEIGHT;
		}

		double dataTipGap = 0;
		// labelDis is PRE_LABEL_HEIGHT scaled for the device. When the label rows need less than
		// that, the difference becomes a gap; for example, labelDis 60 and labelTotal 20 give a
		// gap of 40. Both gaps are computed the same way.
		double labelDis = IFHelper.calculateSize((float) PRE_LABEL_HEIGHT);
		if (labelDis > labelTotal) {
			dataTipGap = labelDis - labelTotal;
		}

		double labelGap = 0;
		if (labelDis > labelTotal) {
			labelGap = labelDis - labelTotal;
		}

		//在这里直接调整bounds
		if(isSupportDataTip()) {
			switch (this.getPosition()) {
				case TOP:
					bounds.setRect(bounds.getX(), bounds.getY() + dataTipGap, bounds.getWidth(),bounds.getHeight() - dataTipGap);
					break;
				case BOTTOM:
					bounds.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(),bounds.getHeight() - dataTipGap);
					break;
				case LEFT:
					bounds.setRect(bounds.getX() + labelGap, bounds.getY(), bounds.getWidth() - labelGap,bounds.getHeight());
					break;
				case RIGHT:
					//设置右边的间距，使得label在右边截断时能完整显示
					bounds.setRect(bounds.getX(), bounds.getY(), bounds.getWidth() - labelGap, bounds.getHeight());
					break;
			}
		}
	}


	public void addCategoryLabel(Object label) {
		this.categoryLabelList.add(label);
	}

	public void clearCategoryLabels() {
		this.categoryLabelList.clear();
	}


	public void addSecondLabel(Object label) {
		this.secondLabels.add(label);
	}

	public void addThirdLabel(Object label) {
		this.thirdLabels.add(label);
	}


	/*
	* 类别轴理论上该采样的抽稀数，因为明细轴的tickNumber总是为1
	* */
	public int getTickNumber4CalDim(){
        // Returns the smallest factor ct whose step leaves at most 15 ticks. For range 40, the
        // loop tries 40, then 20, then ceil(13.3) = 14, and returns 3.
        double maxValue;
		double minValue = getMinValue();
		maxValue = getMaxTickValue();
		int ct = 1;
		//maxValue - minValue 是range、轴总值
		while(Math.ceil((maxValue - minValue)/(ct * getDateTypeNumber())) > 15){
			ct++;
		}
		return ct;
    }

	/**
	 * 可能应该算计算dimension的时候算取样时间，否则像日期轴一样可能就取不到正确的label了
	 * @return 返回X轴的取样次数
	 */
	public int getTickSamplingTime() {
		double axisRange;
		double minValue = getMinValue();
        double maxValue = getMaxTickValue();
        axisRange = maxValue -  minValue;
		int ct = 1;
		// Returns the smallest ct that keeps sampled ticks at least 15 pixels apart, or 1 when the
		// axis is 15 pixels or shorter. Example: with axisLength 300, range 40 and tickLength 1,
		// ct 1 gives 7.5 px and ct 2 gives 15 px, so the result is 2.
		while( 15 < axisLength &&
                axisLength / Math.ceil((axisRange) / (ct * tickLength * getDateTypeNumber())) < 15) {
			ct++;
		}
		return ct;
	}
	/*
	 * 抽样取label，因为x轴不一定每个都取label，比如45度的label就要抽稀，假定两个label比较紧挨着重叠，那就要再抽稀
	 * labelTicksTime是刻度线抽样分析的结果，直接从类别轴中的tickSamplingTime拿
	 * considerRotation表示是否考虑四十五度角的label会重叠的情况
	 * degreeTime为默认1，当label重叠时+1
	 * getLabelNumber返回的是<=0的话就是不用设经label个数，否则就要多少个label显示多少个
	 * */
	public int getLabelSamplingTime(int labelTicksTime, boolean isToNumber, int degreeTime, double left){
		// Tests labels in index order, with a step of the tick sampling times degreeTime, against
		// a fresh bounds manager. The first overlap restarts the whole pass with degreeTime + 1,
		// so the result is the smallest degree at which no labels intersect. The recursion ends
		// once the step reaches the label count, because only index 0 is tested then. The degree
		// is returned on its own, not multiplied by labelTicksTime.
		int totalTime = labelTicksTime * degreeTime;
		IFBoundsManager bm = new IFBoundsManager();
		int size  = categoryLabelList.size();
		for(int i = 0; i < size; i = i + totalTime){
			String r = getLabelString(i, isToNumber);
			IFChartRect rect = getLabelBounds(i, left, r);
			if(bm.isInteract(rect)){
				return getLabelSamplingTime(labelTicksTime, isToNumber, degreeTime + 1, left);
			}else{
				bm.addBounds(rect);
			}
		}
		return degreeTime;
	}
	//先判断一下是不是可能是数字，如果是数字，则要使用带格式的提示；反之不用
	private boolean isToNumber(){
		// True only when every label parses as a number; an empty list counts as numeric.
		boolean isNumber = true;
		Object[] labelStrs = categoryLabelList.toArray();
		for(int i = 0, len = labelStrs.length; i < len; i++){
			Number n = IFUtils.objectToNumber(labelStrs[i], true);
			if(n == null){
				isNumber = false;
			}
			if(!isNumber){
				break;
			}
		}
		return isNumber;
	}
	//针对pivot中的日期实现格式化显示
	public String getLabelString(int id, boolean toNumber){
		Object obj = categoryLabelList.get(id);
		String str = IFUtils.objectToString(obj);

		// Blank text or a null format leaves the raw string. Numeric labels are formatted as
		// Double and the rest as dates when they convert; any exception during formatting also
		// leaves the raw string.
		if(format != null && IFStringUtils.isNotBlank(str)){
			try{
				if(toNumber){
					str = format.format(Double.valueOf(str));
				}else{
					Date date = IFDateUtils.object2Date(obj,true);
					if(date != null){
						str = format.format(date);
					}
				}
			}catch(Exception e){
			}
		}
		return str;
	}

	/**
	 * 画轴的网格
	 * @param g2d
	 * @param mPaint
	 */
	public void drawAxisGrid(Canvas g2d, Paint mPaint) {
        // Axes of 15 pixels or less draw no grid, which matches the threshold in
        // getTickSamplingTime.
        if(15 >= axisLength) {
            return;
		}

		double mx = getMaxTickValue();
		//这边定好了第一排有标签，才好算偏左了。
		int secondTime = getTickSamplingTime();
		if(getMainGridStyle() == IFLine.NONE || tickLength <= 0 || getMainGridColor() == 0) {
			return;
		}
		g2d.save();
		mPaint.setColor(getMainGridColor());
		mPaint.setStrokeWidth(IFGraphHelper.getLineStyleSize(getMainGridStyle()));
		// Grid lines follow the sampled ticks: with cross 0, tickLength 1 and secondTime 2, t
		// becomes 2 and lines are drawn at 2, 4, 6 and so on up to mx.
		double t = getCrossValue() + tickLength;
		//要画到最大值，考虑tickTime之后应该画到mx/tickTime即可，因为i+=tickTime
		t *= secondTime;
		for (double i = t; i <= mx; i += tickLength * secondTime) {
			IFChartLine2D[] lines = getGridLine(i);
			for(int j = 0; j < lines.length; j++){
				lines[j].draw(g2d, mPaint);
			}
		}
		g2d.restore();
	}

    /**
     * 画出坐标轴上的线，刻度线，文本
     * @param g2d
     * @param mPaint
     */
	protected void drawAxisLine(Canvas g2d, Paint mPaint) {
        g2d.save();
        IFLine type = getLineStyle();
		if(getLineColor() != 0 && type != IFLine.NONE) {
			mPaint.setColor(lineColor);
			mPaint.setStrokeWidth(IFGraphHelper.getLineStyleSize(type));
			IFChartLine2D line = new IFChartLine2D(getPoint2D(getCrossValue()), getPoint2D(getMaxTickValue()));
			line.draw(g2d, mPaint);
			drawArrow(g2d, mPaint, line.getP1(), line.getP2());
		}

		// drawTicks resets the paint, so the stroke width is restored before the extra label rows
		// are drawn.
		float size = mPaint.getStrokeWidth();
		drawTicks(g2d, mPaint);
		mPaint.setStrokeWidth(size);
		drawMoreTickLabel(g2d, mPaint);
		mPaint.reset();
		g2d.restore();
	}

	/*
	 * 画样式为SNAKE/cross  label，目前类别才有
	 */
	private void drawMoreTickLabel(Canvas g2d, Paint mPaint) {
		if(!isShowAxisLabel){
			return;
		}
		drawMore(g2d, mPaint, secondLabels, 0);
		drawMore(g2d, mPaint, thirdLabels, 1);
		drawMoreTicks(g2d, mPaint, 0);
		drawMoreTicks(g2d, mPaint, 1);
	}

	private void drawMore(Canvas g2d, Paint mPaint, ArrayList labels, int level){
		IFBoundsManager bsm = new IFBoundsManager();
		IFChartTextAttr attr = new IFChartTextAttr();
		IFFont font = new IFFont();
		font.setSize(IFHelper.dip2px4Chart(MORE_FONT_SIZE));
		font.setTypeface("Microsoft YaHei");
		int size = labels.size();

	    for(int i = 0; i < size; i++){
	    	String text = IFUtils.objectToString(labels.get(i));
	    	IFChartDimension dim = IFGlyphUtils.calculateTextDimensionWithRotation(text, attr);
	    	// Each label is centered in an equal slot across the bounds width and placed level
	    	// rows of PRE_LABEL_HEIGHT past the first row, plus 7. A label that overlaps one
	    	// already drawn in the same row is skipped.
	    	double firstLevelX = bounds.getX() + getSecondX(i, size);
	        double firstLevelY = bounds.getY() + axisLabelWidth;
			IFChartRect r = new IFChartRect(firstLevelX - dim.getWidth() / 2, firstLevelY + level * PRE_LABEL_HEIGHT + 7, dim.getWidth(), dim.getHeight());
	    	if(!bsm.isInteract(r)){
	    		bsm.addBounds(r);
	    		IFGlyphUtils.drawStrings(g2d, mPaint, text, attr, r);
	    	}
	    }
	}

	/*
	 * 多级标签的刻度线draw
	 * 第二层labels 要画横刻度线和分类间隔的等分刻度线
	 * 第三层labels 要画横刻度线
	 * 多层labels和categoryLabelList可能出现为空的长度不一致的情况
	 */
	private void drawMoreTicks(Canvas g2d, Paint mPaint, int level) {
		ArrayList list = level == 0 ? secondLabels : thirdLabels;
		if(list == null || list.isEmpty()){
			return;
		}
		// The tick offset is axisLabelWidth plus one PRE_LABEL_HEIGHT for each row up to and
		// including this one.
		int position = (int) (axisLabelWidth + (level + 1) * PRE_LABEL_HEIGHT);//Tick坐标
		// Integer division gives the number of categories per group, and list.size()+1 ticks mark
		// the group edges. Example: 12 categories in 3 groups give divide 4 and ticks at 0, 4, 8
		// and 12; more groups than categories give divide 0, with every tick at 0.
		int divide = categoryLabelList.size() / list .size();
		for(double i = 0; i <= list.size(); i++){
			double value = i * divide;
			drawTickLine(g2d, mPaint, getTickLine(value, position, getTickMarkType()));
		}
	}

    /**
     * Draws labels, extra rows and the title only; the axis line and tick marks are not drawn
     * here.
     */
    public void draw4ThreeD(Canvas graphics, Paint paint) {
        paint.reset();
        drawTickLabel(graphics, paint);
		drawMoreTickLabel(graphics, paint);
        drawAxisTitle(graphics, paint);
    }

    protected void drawTickLabel(Canvas g2d, Paint mPaint) {
		//这边定好了第一排有标签，才好算偏左了。
		if(15 >= axisLength) {
            return;
		}

		int secondTime = getTickSamplingTime();

		boolean isToNumber = isToNumber();
		// Labels between ticks are offset by half a unit to sit in the middle of their slot.
		double increase = isDrawBetweenTick() ? LABEL_OFFSET : 0;
		int lnum = getLabelNumber();
		// A configured label number greater than 0 replaces the overlap search. The final step
		// multiplies the degree by the tick sampling, so secondTime 2 and degree 2 draw labels 0,
		// 4, 8 and so on.
		int degreeTime = lnum > 0 ? lnum : getLabelSamplingTime(secondTime, isToNumber, 1, increase);
		degreeTime = degreeTime * secondTime;

		int size = categoryLabelList.size();
		for(int i = 0; i < size; i += degreeTime){
			String txt = getLabelString(i, isToNumber);
			drawLabel(g2d, mPaint, i, increase, txt);
		}
	}

    /**
     * Returns the center of slot k out of labelSize equal slots: width 300, 3 labels and k 1 give
     * 150.
     */
    private double getSecondX(double k, double labelSize){
		return (k + 0.5) * getBounds().getWidth() / labelSize;
	}

    @Override
	protected void drawTicks(Canvas g2d, Paint mPaint) {
		if (15 >= axisLength) {
            return;
        }

		int secondTime = getTickSamplingTime();

		double mx = getMaxTickValue();
		// Tick length is 5 with a single label row, or axisLabelWidth when a second row exists.
		int position = secondLabels.isEmpty() ? 5 : (int) axisLabelWidth;//Tick坐标
		//这边定好了第一排有标签，才好算偏左了。
		for (double i = getCrossValue() + secondTime; i <= mx; i += secondTime) {
			drawTickLine(g2d, mPaint, getTickLine(i, position, getTickMarkType()));
		}

        //按照抽稀的时候的刻度画次刻度
        if ((secondTime <= 1) && Math.abs(smallTickLength) > 0) {
            for (double i = getCrossValue() + smallTickLength; i <= mx; i += smallTickLength) {
                drawTickLine(g2d, mPaint, getTickLine(i, 3, getSecTickMarkType()));
            }
        }

		//先判断一下是不是可能是数字，如果是数字，则要使用带格式的提示；反之不用
		boolean isToNumber = isToNumber();
		double increase = isDrawBetweenTick() ? LABEL_OFFSET : 0;
		int lnum = getLabelNumber();
		int degreeTime = lnum > 0 ? lnum : getLabelSamplingTime(secondTime, isToNumber, 1, increase);
		// Same label step as in drawTickLabel.
		degreeTime = degreeTime * secondTime;//这里是要取最好的label的方案了。

		mPaint.reset();
		int size = categoryLabelList.size();
		for(int i = 0; i < size; i += degreeTime){
			String txt = getLabelString(i, isToNumber);
			drawLabel(g2d, mPaint, i, increase, txt);
		}
	}

	protected double getMaxTickValue(){
		double max = getMaxValue();
		// With labels on ticks, n labels span n-1 units, so the last tick is one tickLength short
		// of max: 5 labels with max 5 end at 4.
		if(!isDrawBetweenTick() && categoryLabelList != null && categoryLabelList.size() > 1){
			max-=tickLength;
		}
		return max;
	}

	/**
	 * 对应坐标轴偏移多少
	 */
	public double getCrossValue(){
		return getMinValue();
	}
	
	public double getArrowValue() {
		return getMaxValue();
	}

	//类别轴暂时默认都为1
	protected double getDateTypeNumber() {
		// Multiplier in the sampling loops of getTickNumber4CalDim and getTickSamplingTime; 1
		// means one category per unit.
		return 1;
	}
}
