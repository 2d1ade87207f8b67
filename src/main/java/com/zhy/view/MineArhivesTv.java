/*
 * A custom TextView that paints one entry of a timeline-style record list itself, instead of using
 * TextView's own text rendering. setText stores a comma-separated string and reads the two
 * characters after the first one as a tag, which picks a record type (flag) and the circle
 * colours. It then counts the text rows that type needs and sets the LinearLayout height from that
 * count. onDraw draws a connector line and two concentric circles on the left, the header from the
 * first comma piece, and the remaining pieces laid out by flag on a grid whose unit is the heading
 * text size. The field count links the two methods: flag 2 also uses it as a drawing offset.
 */
package com.zhy.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.method.func;
import com.zhuok.alrerel.R;

public class MineArhivesTv extends TextView {

    /**
     * Colour resource ids, not colour values; onDraw resolves them through res, and initColor
     * replaces them to match the record type.
     */
    private int inColor = R.color.in_circle_breed;
    private int outColor = R.color.out_circle_breed;
    /**
     * Pixel gap that lifts the text baseline above the bottom of the inner circle and pads the
     * second weaning field.
     */
    private int space = 5;
    private String str;
    /**
     * Record type chosen by initColor: 0, 1, 2 or 3 for the four known tags, and -1 when the tag
     * matches none of them.
     */
    private int flag = -1;
    /**
     * When 0, onDraw skips the connector line that runs from the top edge down to the circle.
     */
    private int isDraw = 1;
    /**
     * Circle centre (rx, ry) and outer/inner radii in pixels; initData shrinks all four on narrow
     * views.
     */
    private int rx = 28;
    private int ry = 35;
    private int ro = 18;
    private int ri = 14;
    /**
     * Horizontal offset of the lower end of each connector line; at 0 the lines are vertical.
     */
    private int lw = 0;

    private Resources res;

    /**
     * 1 only after setText has received text of at least three characters; while 0, onDraw paints
     * nothing.
     */
    private int reDraw = 0;
    private int txtHead = 14;
    private int txtContent = 11;

    /**
     * Number of text-row units below the header, worked out in setText; it drives endHeight, and
     * flag 2 uses it as the y multiplier of its second row.
     */
    private int count = 0;



    private int endHeight;

    private boolean isRed = false;

    private Context context;

    public MineArhivesTv(Context context) {
        super(context);
        this.context = context;
    }

    public MineArhivesTv(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MineArhivesTv(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Without this gate, str could be null or too short for the substring calls below.
        if (reDraw == 0) {
            return;
        }

        // Narrow views get smaller geometry and text sizes; the values stay changed for later
        // draws and for setText's next height calculation.
        if (getWidth() < 600) {
            initData();
        }

        // Heading size in pixels; it also serves as the column and row unit, so column 4 means
        // baseX + 4 * txtSize.
        int txtSize = func.dip2px(context,txtHead);

        Paint paint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);//抗锯齿
        paint.setStrokeWidth(2);

        if (isDraw != 0) {
            // 画线
            paint.setColor(res.getColor(R.color.archives_line));
            // Connects this entry's circle to the one drawn above it.
            canvas.drawLine(rx, 0, rx + lw, ry, paint);
        }
        // 画外圆
        paint.setColor(res.getColor(outColor));
        canvas.drawCircle(rx, ry, ro, paint);

        paint.setColor(res.getColor(R.color.archives_line));
        // Runs from the bottom of the outer circle to the bottom of the view, so it meets the next
        // entry's upper line.
        canvas.drawLine(rx, ry+ro, rx + lw, this.getHeight(), paint);
        // 画内圆
        paint.setColor(res.getColor(inColor));
        canvas.drawCircle(rx, ry, ri, paint);

        // A # anywhere marks the number red. Removing it from str means later draws skip this
        // branch, but isRed stays true.
        if(str.contains("#")) {
            isRed = true;
            str = str.replaceAll("#","");
        }

        // 画文字
        String pieces[] = str.split(",");
        paint.setTextSize(txtSize); //设置文本内容的大小  


        // 画文件头
        int baseX = rx + ro;
        // The text baseline sits space pixels above the inner circle's lowest point, so with
        // default sizes it is 35 + 14 - 5 = 44.
        int baseY = (ry + ri) - space ;


        // The header's first four characters are drawn in the default colour. Index 4 is never
        // drawn, and the rest starts at index 5 in blue, four columns to the right.
        canvas.drawText(pieces[0].substring(0, 4), baseX , baseY , paint);
        if (pieces[0].length() > 5) {

            paint.setColor(res.getColor(R.color.txt_blue_pig));
            // Weaning and birth records (flag 2 and 3) draw the whole remainder. Check and
            // breeding records split it on * into a number and an optional badge.
            if (flag > 1) {
                canvas.drawText(pieces[0].substring(5), baseX  + txtSize*4, baseY , paint);
            } else if (flag > -1){
                // number
                String[]  count = pieces[0].split("\\*");

                if (count[0].length() > 5) {
                    if(isRed) {
                        paint.setColor(Color.RED);
                    }
                    canvas.drawText(count[0].substring(5), baseX  + txtSize*4, baseY , paint);
                }

                paint.setColor(res.getColor(R.color.txt_blue_pig));
                // A non-empty second part is drawn as a white rounded badge near the right edge,
                // 3.5 text units wide, with the text inset 19 pixels.
                if (count.length > 1 && count[1].length() > 0) {
                    paint.setColor(getResources().getColor(R.color.white));
                    float rx = getWidth() - this.rx +ro- 3.5f * txtSize;
                    float ry = baseY - txtSize -10;
                    float rx1 = getWidth() - this.rx +ro- 5;
                    float ry1 = baseY + 10;

                    RectF oval = new RectF();

                    oval.left = rx;
                    oval.top = ry;
                    oval.right = rx1;
                    oval.bottom = ry1;

                    canvas.drawRoundRect(oval, 25, 25, paint);

                    paint.setColor(res.getColor(R.color.txt_blue_pig));
                    canvas.drawText(count[1], oval.left + 19 , baseY - 5, paint);
                }
            }

        }

        paint.setColor(res.getColor(R.color.txt_back_pig));
        paint.setTextSize(func.dip2px(context,txtContent));

        // Weaning: the second field starts right after the first, offset by the first field's
        // character count in text units plus space.
        if (flag == 3 && pieces.length > 1 && pieces[1].length() > 1) {
            String articleContent[] = pieces[1].split("\\*");

            if (articleContent.length > 0 && articleContent[0].length() > 0){
                canvas.drawText(articleContent[0], baseX + txtSize*4, baseY + txtSize*2 , paint);
            }

            if (articleContent.length > 1 && articleContent[1].length() > 0){
                canvas.drawText(articleContent[1], baseX + txtSize*(4+articleContent[0].length())+space, baseY + txtSize*2 , paint);
            }

        } else if (flag == 2) {
            // Flag 2 reads pieces[1] and pieces[2] only when they exist, so a birth record with
            // fewer than three comma pieces draws only the pieces it has.
            if (pieces.length > 1 && pieces[1].length() > 3) {
                // Birth row one holds up to four fields at columns 4, 7, 10 and 13.
                String[]  content = pieces[1].split("\\*");

                if (content.length > 0 && content[0].length() > 0){
                    canvas.drawText(content[0], baseX + txtSize*4, baseY + txtSize*2 , paint);
                }

                if (content.length > 1  && content[1].length() > 0){
                    canvas.drawText(content[1], baseX + txtSize*7, baseY + txtSize*2 , paint);
                }

                if (content.length > 2  && content[2].length() > 0){
                    canvas.drawText(content[2], baseX + txtSize*10, baseY + txtSize*2 , paint);
                }

                if (content.length > 3  && content[3].length() > 0){
                    canvas.drawText(content[3], baseX + txtSize*13, baseY + txtSize*2 , paint);
                }
            }
            if (pieces.length > 2 && pieces[2].length() > 2) {
                String[]  content = pieces[2].split("\\*");
                if (content.length > 0 && content[0].length() > 0){
                    // With count set to 4 by setText, this row sits four text units below the
                    // header.
                    canvas.drawText(content[0], baseX + txtSize*4, baseY + txtSize*count , paint);
                }

                if (content.length > 1  && content[1].length() > 0){
                    canvas.drawText(content[1], baseX + txtSize*7, baseY + txtSize*count , paint);
                }

                if (content.length > 2  && content[2].length() > 0){
                    canvas.drawText(content[2], baseX + txtSize*13, baseY + txtSize*count , paint);
                }
            }
        } else if (flag == 0 && pieces.length > 1 && pieces[1].length() > 2){ // 配种
            // Breeding: up to four fields in a 2x2 grid at columns 4 and 17, on rows 2 and 4.
            String _pieces1[] = pieces[1].split("\\*");

            paint.setTextSize(func.dip2px(context,txtContent));

            if (_pieces1.length > 0 && _pieces1[0].length() > 0){
                canvas.drawText(_pieces1[0], baseX + txtSize*4, baseY + txtSize*2 , paint);
            }

            if (_pieces1.length > 1  && _pieces1[1].length() > 0){
                canvas.drawText(_pieces1[1], baseX  + txtSize*17, baseY + txtSize*2 , paint);
            }


            if (_pieces1.length > 2  && _pieces1[2].length() > 0){
                canvas.drawText(_pieces1[2], baseX  + txtSize*4,  baseY + txtSize*4 , paint);
            }

            if (_pieces1.length > 3  && _pieces1[3].length() > 0){
                canvas.drawText(_pieces1[3], baseX  + txtSize*17,  baseY + txtSize*4 , paint);
            }


            if (pieces.length > 2) {
                // Each extra piece i is centred on row 3 * i. A separator is drawn halfway up the
                // gap before each even piece: for txtSize 42 and i = 2, y = baseY + 252 - 63.
                for (int i = 2 ; i < pieces.length; i++) {
                    if(i%2 == 0) { // 分隔线
                        paint.setColor(res.getColor(R.color.archives_line));

                        float y = baseY + txtSize*3*i - txtSize*3/2;
                        canvas.drawLine(baseX + txtSize*4, y , getWidth(), y,  paint);
                    }

                    paint.setColor(res.getColor(R.color.txt_back_pig));
                    // A piece longer than two characters without "评分" becomes a blue heading with
                    // an optional badge. Any other piece becomes up to four grey fields, one row
                    // above and one below the piece's centre.
                    if(pieces[i].length() > 2 && !pieces[i].contains("评分")) {
                        String _pieces2[] = pieces[i].split("\\*");

                        paint.setColor(res.getColor(R.color.txt_blue_pig));
                        // Only headings longer than five characters switch to the larger heading
                        // size; shorter ones keep the current paint size.
                        if (_pieces2[0].length() > 5) {
                            paint.setTextSize(txtSize);
                        }
                        canvas.drawText(_pieces2[0], baseX + txtSize*4, baseY  + txtSize*3*i , paint);

                        if (_pieces2.length > 1 && _pieces2[1].length() > 0) {
                            paint.setColor(getResources().getColor(R.color.white));
                            float rx = getWidth() - this.rx +ro- 3.5f * txtSize;
                            float ry = baseY - txtSize -5 + txtSize*3*i;
                            float rx1 = getWidth() - this.rx +ro- 10;
                            float ry1 = baseY + 10 + txtSize*3*i;

                            RectF oval = new RectF();

                            oval.left = rx;
                            oval.top = ry;
                            oval.right = rx1;
                            oval.bottom = ry1;

                            canvas.drawRoundRect(oval, 25, 25, paint);

                            paint.setColor(res.getColor(R.color.txt_blue_pig));
                            paint.setTextSize(txtSize);

                            canvas.drawText(_pieces2[1], oval.left + 19 , oval.bottom - 15, paint);
                        }

                    } else {

                        String _pieces2[] = pieces[i].split("\\*");
                        paint.setTextSize(func.dip2px(context,txtContent));
                        if (_pieces2.length > 0 && _pieces2[0].length() > 0){
                            canvas.drawText(_pieces2[0], baseX + txtSize*4, baseY+ txtSize*3*i -txtSize, paint);
                        }

                        if (_pieces2.length > 1  && _pieces2[1].length() > 0){
                            canvas.drawText(_pieces2[1], baseX  + txtSize*17, baseY + txtSize*3*i -txtSize, paint);
                        }


                        if (_pieces2.length > 2  && _pieces2[2].length() > 0){
                            canvas.drawText(_pieces2[2], baseX  + txtSize*4, baseY + txtSize*3*i +txtSize, paint);
                        }

                        if (_pieces2.length > 3  && _pieces2[3].length() > 0){
                            canvas.drawText(_pieces2[3], baseX  + txtSize*17, baseY + txtSize*3*i +txtSize, paint);
                        }
                    }
                }
            }
        }
    }

    /**
     * This overload takes a String and does not pass the text to TextView, so only onDraw's
     * painting shows it.
     */
    public void setText(String text) {
        res = getResources();
        str = text;

        // Short text returns before reDraw is set, so a view that was never given long text draws
        // nothing. Short text also clears reDraw, so a view that was already drawn stops drawing
        // rather than using the new short str with its old flag and height.
        if (str.length() < 3) {
            // Clearing reDraw also stops a view that was drawn before from painting the new short
            // str with its old flag and height.
            reDraw = 0;
            return;
        }

        reDraw = 1;


        count = 0;
        // flag must be reset before initColor, so text with an unknown tag keeps -1 rather than
        // the previous record's type.
        flag = -1;
        initColor();
        String pieces[] = text.split(",");
        // These counts must match the rows onDraw uses. A check record (flag 1) keeps 0 and gets a
        // single header row.
        if (flag == 3 && pieces.length > 1 && pieces[1].length() > 1) {
            count = 2;
        } else if (flag == 2) {
            count = 4;
        } else if (flag == 0){ // 配种
            if (pieces.length > 1 && pieces[1].length() > 2) {
                count = 4;
                if (pieces.length > 2) {
                    for (int i = 2 ; i < pieces.length; i++) {
                        // Example: "x配种y,ab*cd,efg,hij" gives 4, then 2 + 2 for even piece 2, then
                        // 2 for piece 3, so count is 10.
                        if (pieces[i].length() > 2) {
                            if(i%2 == 0) { // 分隔线
                                count = count+2;
                            }
                            count = count+2;
                        }
                    }
                }
            }
        }

        // Height = baseline + (count + 1) text units, using the geometry current at call time.
        // With defaults that is 44 + dip2px(14) * (count + 1).
        endHeight = ry +ri- space  + func.dip2px(context,txtHead) *(count+1);

        // The cast requires the view's parent to be a LinearLayout that has already set layout
        // params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        layoutParams.height = endHeight;
        setLayoutParams(layoutParams);
    }

    private void initColor() {
        // setText guarantees at least three characters, so taking characters 1 and 2 is in range.
        // An unmatched tag keeps the previous colours.
        String tag = str.substring(1, 3);

        if ("断奶".equals(tag)) {
            flag = 3;
            outColor = R.color.out_circle_weaning;
            inColor = R.color.in_circle_weaning;
        }  else if ("分娩".equals(tag )) {
            flag = 2;
            outColor = R.color.out_circle_birth;
            inColor = R.color.in_circle_birth;
        }else if  ("妊检".equals(tag )) {
            flag = 1;
            outColor = R.color.out_circle_check;
            inColor = R.color.in_circle_check;
        } else if  ("配种".equals(tag)) {
            flag = 0;
            inColor = R.color.in_circle_breed;
            outColor = R.color.out_circle_breed;
        }
    }

    /**
     * isFirst is not read.
     */
    public void setIsDraw(int isDraw, boolean isFirst) {
        this.isDraw = isDraw;
    }


    /**
     * Narrow-screen geometry and text sizes in dp, applied each time onDraw finds the width under
     * 600 pixels.
     */
    private void initData() {
        rx = 18;
        ry = 23;
        ro = 11;
        ri = 8;
        txtHead = 12;
        txtContent = 10;
    }
}
