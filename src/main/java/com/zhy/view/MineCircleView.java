/*
 * Draws a pie chart, with a row of colored legend squares and labels under it and a percentage
 * label near each slice. initData or initData1 sets the item list and slice count, fills the
 * shared color palette and requests a redraw. onMeasure derives the radius, center, bounding box,
 * legend slot width and text size from the given width. onDraw draws the slices clockwise from
 * twelve o'clock and asks drawPieText for each label position, which is appended to pointList with
 * upY spacing labels apart. A second pass then draws the label text at the stored points.
 */
package com.zhy.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alrerel.bean.PieListViewEntity;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class MineCircleView extends View
{

	private int radius;//半径
	private int height;//View的高度
	private int length;//饼状图个数
	private Context context;
	private List<PieListViewEntity.PieListViewItem> list;
	private List<Integer> color;
	/**
	 * Extra height in dp added below the pie to hold the legend row.
	 */
	private int otherHeight=70;
	private int avgLength=80;//长度的均值
	private int width;//控件宽度
	private int margin;//首尾间距
	private int marginTop=20;//顶部间距
	private int rx;
	private int ry;
	private int upY;//上一个百分比文字的纵坐标，用于避免文字重叠
	private float textSize=14;//字体的大小
	private int left,right,top,bottom ;
	private List<Point> pointList=new ArrayList<>();

	public MineCircleView(Context context)
	{
		super(context);
	}

	public MineCircleView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MineCircleView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		context=getContext();
		width=MeasureSpec.getSize(widthMeasureSpec);
		marginTop=func.dip2px(context,20);
		avgLength=func.dip2px(context,80);
		textSize=func.dip2px(context,14);

		// If the legend slots overflow the width, they are shrunk to fit width minus 30dp and the
		// text size follows the slot. For example, width 300px at density 1 with 5 items gives
		// 400>300, so avgLength=(300-30)/5=54 and textSize=54/5-2=8.
		if ((avgLength*length)>width) {
			avgLength=(width-func.dip2px(context,30))/length;
			textSize=(avgLength/5)-func.dip2px(context,2);
		}

		// The pie diameter is two fifths of the width, centered horizontally. Width 500 gives
		// radius 100, rx 250 and ry 100+marginTop.
		radius=width/5;
		rx=width/2;
		height=radius*2+func.dip2px(context,otherHeight);
		ry=radius+marginTop;
		left=rx-radius;
		top=marginTop;
		right=rx+radius;
		bottom=ry+radius;
		setMeasuredDimension(width,height);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		// Both are cleared because drawPieText accumulates into them during this pass.
		upY=0;
		pointList.clear();
		Paint paint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(textSize);
		paint.setStrokeWidth(2);

		RectF oval1 = new RectF(left, top, right, bottom);// 设置个新的长方形，扫描测量

		// Centers the legend row by splitting the unused width evenly on both sides.
		margin=(width-length*avgLength)/2;//均分间距

		// On a Canvas, 270 degrees is twelve o'clock and sweeps run clockwise, so curAngle runs
		// from 270 up to 630.
		float curAngle = 360*3/4f;
		float sweepAngle;
		for (int i = 0; i < length; i++)
		{
			// getF is taken as a fraction of the whole, so 0.25 becomes a 90 degree slice.
			sweepAngle = list.get(i).getF() * 360;
			paint.setColor(color.get(i % color.size()));
			canvas.drawArc(oval1, curAngle, sweepAngle, true, paint);
			canvas.drawRect(margin+avgLength*i,height-textSize-marginTop,margin+avgLength*i+textSize,height-marginTop,paint);
			paint.setColor(Color.BLACK);
			// Zero slices get no stored point, so pointList holds one entry per positive slice.
			// The second loop repeats the same positivity test so that temp stays aligned with it.
			if (sweepAngle>0) {
				drawPieText(canvas,curAngle, sweepAngle,list.get(i).getPercent(),paint );//计算百分比文字位置
			}
			canvas.drawText(list.get(i).getType(),margin+avgLength*i+textSize+func.dip2px(context,2),height-marginTop,paint);//绘制文字
			curAngle += sweepAngle;

		}
		
		// Labels are drawn only after every arc, so later slices cannot paint over them.
		int temp=0;
		for (int i = 0; i < length; i++)
		{
			if (list.get(i).getF()>0) {
				canvas.drawText(list.get(i).getPercent(), pointList.get(temp).x,pointList.get(temp).y,paint);
				temp++;
			}
		}
		

	}

	public void initData(List<PieListViewEntity.PieListViewItem> list)
	{
		this.list = list;
		// The last list item is left out of the count and is never drawn; initData1 counts every
		// item.
		length = list.size()-1;
		initColor(length);
		invalidate();
		pointList.clear();
	}
	
	public void initData1(List<PieListViewEntity.PieListViewItem> list)
	{
		this.list = list;
		length = list.size();
		initColor(length);
		invalidate();
		pointList.clear();
	}

	/**
	 * c is the slice's end angle, which can run past 360. The branches test where c falls: before
	 * 360 is upper right, up to 450 is lower right, up to 540 is lower left, and past that is
	 * upper left. On the right side upY pushes labels downward; on the left it mostly pushes them
	 * upward.
	 */
	private void drawPieText(Canvas canvas, float curAngle, float sweepAngle, String percent, Paint paint) {
		// Example: curAngle 270 and sweep 60 give c=330 and d=30, which takes the first branch.
		float c=curAngle+sweepAngle;
		float d=360-c;
		int x=0,y=0;
		if (d>=0) {//第四象限
			x=(int) (rx + radius*Math.sin((d * Math.PI / 180))/Math.tan(((360 - curAngle) * Math.PI / 180))+textSize/4);
			y=(int) (ry-radius*Math.sin((d*Math.PI/180)));
			// This keeps the label at or below the previous one, then reserves one text height
			// under it.
			if (y- upY<0) {
				y=upY;
			}
			upY=(int) (y+textSize);
			
		}else if (c-360<=90) {//第一象限
			if (curAngle<=360) {//1,2交界
				x=rx+(int) (radius*Math.cos((((curAngle+c)/2-360)*Math.PI/180))/2);
				y=ry+(int) (radius*Math.sin((((curAngle+c)/2-360)*Math.PI/180))/2);
				if (y- upY<0) {
					y=upY;
				}
				upY=(int) (y+textSize);
			}else {//第二象限
				x=(int) (rx+radius*Math.sin((curAngle-360)*Math.PI/180)*Math.tan(((450-c)*Math.PI/180)));
				y=(int) (ry+radius*Math.sin((curAngle-360)*Math.PI/180));
				if (y- upY<0) {
					y=upY;
				}
				upY=(int) (y+textSize);
			}
		}else if (c-360<=180) {//第二象限
			if (curAngle<=360) {//1,2交界
				x=rx;
				y=ry+radius/2;
				// This label is drawn here directly, and its point is still stored, so the second
				// pass draws it again at the same spot.
				canvas.drawText(percent, x, y, paint);
				upY=(int) (y-textSize);
			}else if (curAngle<=540) {
				if (curAngle+c<=900) {
					x=rx-(int)(textSize*0.7*Math.tan(((c-450)*Math.PI/180)));
					y=(int) (ry+radius*Math.cos((450-curAngle)*Math.PI/180));
					if (y<ry+radius/2) {
						y=ry+radius/2;
					}
					if (y- upY<0) {
						y=upY;
					}
					upY=(int) (y-textSize);
				}else {
					double tan1=Math.tan((540-c)*Math.PI/180);//角度的正切值
					// x_1 is the positive root of x²+(x·tan1+textSize)²=radius², so the point
					// (rx−x_1, ry+x_1·tan1+textSize) lies on the circle.
					double sqrt=Math.sqrt(radius*radius*tan1*tan1+radius*radius-textSize*textSize);
					double x_1=(sqrt-tan1*textSize)/(tan1*tan1+1);
					
					x=(int) (rx-x_1);
					y=(int) (ry+x_1*tan1+textSize);
					if (curAngle>450) {
						if (y- upY>0) {
							y=upY;
						}
					}
					upY=(int) (y-textSize);
				}
			}
		}else {//第三象限
			if (curAngle<=450) {//2，3交界
				x=rx-radius*4/5;
				y=ry+radius/2;
				canvas.drawText(percent, x, y, paint);
				upY=y;
			}else if (curAngle<=540) {
				if (curAngle+c<=1080) {
					x=rx-radius+(int)textSize/2;
					y=ry+(int)textSize/2;
				}else {
					x=rx-radius+(int)textSize;
					y=ry;
				}
				if (y- upY>0) {
					y=upY;
				}
				upY=(int) (y-textSize);
			}else {
				// Slices that start past nine o'clock put their label on the circle at the slice's
				// start angle.
				x=(int) (rx-radius*Math.cos((curAngle-540)*Math.PI/180));
				y=(int) (ry-radius*Math.sin((curAngle-540)*Math.PI/180));
				if (y- upY>0) {
					y=upY;
				}
				upY=(int) (y-textSize);
			}
		}
		pointList.add(new Point(x,y));
	}

	/**
	 * 根据饼状图个数生成对应个数的颜色
	 * @param length 饼状图个数
	 */
	private void initColor(int length) {
		Resources resources = getResources();
		// The seven base colors are built once and kept for later calls.
		if (color==null) {
			color=new ArrayList<>();
			color.add(resources.getColor(R.color.pie_color_heigh_blue));
			color.add(resources.getColor(R.color.pie_color_red));
			color.add(resources.getColor(R.color.pie_color_high_yellow));
			color.add(resources.getColor(R.color.pie_color_green));
			color.add(resources.getColor(R.color.pie_color_low_blue));
			color.add(resources.getColor(R.color.pie_color_purple));
			color.add(resources.getColor(R.color.pie_color_height_yellow));
		}
		// Each call with 7 or more slices appends these four again, so the list grows; onDraw
		// still cycles through it by modulo.
		if (length>=7) {
			color.add(resources.getColor(R.color.bg_yxxx));
			color.add(resources.getColor(R.color.board_zzxx));
			color.add(resources.getColor(R.color.submit_btn_bg));
			color.add(resources.getColor(R.color.yf_text_title));
		}
	}
}
