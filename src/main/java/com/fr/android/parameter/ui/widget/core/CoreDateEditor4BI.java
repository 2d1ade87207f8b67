/*
 * Builds a date editor view with one or two labelled date rows above a bottom panel that holds a
 * toolbar and a date or quarter picker. Tapping a row opens the panel at that row's stored date,
 * or at today's date if the row is unset. OK copies the picker values into that row's DateInfo,
 * hides the panel, re-renders the labels and calls doWhenEdited. Labels are rendered by splitting
 * the format into runs of equal characters and mapping each run through the token table built in
 * initMap. The constructor's init steps must run in their order, and setFormat must be called
 * before the picker mode, show type or formatted text take effect.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.CustomDatePicker;
import com.fr.android.parameter.utils.QuarterPicker;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 日期编辑窗控件 BI版本
 */
public class CoreDateEditor4BI extends CoreBaseEditor {

    /**
     * Editor modes fixed in the constructor: single shows one row, range adds a second row and an
     * order check, and quarter renders year plus quarter and makes OK read the quarter picker.
     */
    public static final int EDITOR_MODE_SINGLE = 0;
    public static final int EDITOR_MODE_RANGE = 1;
    public static final int EDITOR_MODE_QUARTER = 2;
    /**
     * Show types handed to customDatePicker.setShowType; getShowType4Date picks one from the
     * letters present in the format.
     */
    public static final int DEFAULT_TYPE = 100;
    public static final int NO_DAY = 0;
    public static final int NO_MONTH = 1;
    public static final int NO_YEAR = 2;
    public static final int DAY_ONLY = 3;
    public static final int MONTH_ONLY = 4;
    public static final int YEAR_ONLY = 5;
    public static final int YEAR_QUARTER = 6;
    /**
     * Run length that means a full four-digit year in getYear; any other year run keeps only the
     * last two digits.
     */
    private static final int YYYY_LEN = 4;
    /**
     * Run length at which getMonth and getDay zero-pad their value through convertStr.
     */
    private static final int YY_LEN = 2;
    /**
     * Values below this get a leading zero in convertStr, so 7 becomes "07" and 12 stays "12".
     */
    private static final int DEC_MAX = 10;
    private CustomDatePicker customDatePicker;
    private QuarterPicker quarterPicker;
    private LinearLayout bottomLayout;
    private LinearLayout firstDateBlock;
    private LinearLayout secondDateBlock;
    private TextView firstEditorNameLabel;
    private TextView firstEditorValueLabel;
    private TextView secondEditorNameLabel;
    private TextView secondEditorValueLabel;
    private RelativeLayout toolBar;
    private TextView errorHint;
    private TextView toolbarTitle;
    private ImageView line1;
    private ImageView line2;
    private LinearLayout root;
    private TextView okButton;
    private TextView cancelButton;

    /**
     * Which row the open picker edits: OK writes into firstDateInfo when true and into
     * secondDateInfo otherwise. It also decides which name the toolbar title follows and whether
     * setSecondDateValue moves the picker.
     */
    private boolean chosenFirst = true;

    /**
     * Stored value of the first row; zero fields mean unset, which generateText renders as empty
     * text.
     */
    private DateInfo firstDateInfo;

    private DateInfo secondDateInfo;

    /**
     * Last rendered value; in range mode it is both rows joined by "~", and getValue returns it
     * after a fresh refreshText.
     */
    private String date;

    /**
     * Raw pattern from setFormat; it stays null until then, and getShowType4Date reads it without
     * a null check.
     */
    private String format;
    //用于解析format的全局变量
    private ArrayList<String> formatStr = new ArrayList<String>();
    /**
     * Token kinds stored in map; delimiter runs and runs missing from map are both copied into the
     * output verbatim.
     */
    private static final int TYPE_YEAR = 0;
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_DAY = 2;
    private static final int TYPE_DELIMITER = 7;

    private String firstDate;
    private String secondDate;

    /**
     * Replaced by the constructor argument before any other step runs.
     */
    private int editorMode = -1;

    /**
     * Maps a whole run of equal characters to its token kind; a run must match a key exactly to be
     * treated as a date part.
     */
    private Map<String,Integer> map = new HashMap<String, Integer>();

    /**
     * Holds one row's value with a one-based month, unlike the picker's zero-based month, so each
     * hand-off adds or subtracts 1.
     */
    private class DateInfo
    {
        public int year;
        public int quarter;
        public int month;
        public int day;
        public void reset(){
            year = 0;
            quarter = 0;
            month = 0;
            day= 0;
        }
    }

    /**
     * Order matters: initWidget creates the labels and toolbar, initTimePicker sets the title from
     * a label, initLayout places both pickers' views, and initListener attaches handlers to the
     * blocks that initLayout creates.
     */
    public CoreDateEditor4BI(Context context, int mode) {
        super(context);
        firstDateInfo = new DateInfo();
        secondDateInfo = new DateInfo();
        this.editorMode = mode;
        initMap();
        initWidget(context);
        initTimePicker(context);
        initLayout(context);
        initListener(context);
        addView(root);
    }

    private void initWidget(Context context) {
        // Each name and value label is 40dp tall, which sets each row's height.
        int nameLabelHeight = IFHelper.dip2px(getContext(), 40);

        firstEditorNameLabel = generateDateNameLabel(context);
        firstEditorNameLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, nameLabelHeight));
        firstEditorValueLabel = generateDateValueLabel(context);
        firstEditorValueLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nameLabelHeight));

        secondEditorNameLabel = generateDateNameLabel(context);
        secondEditorNameLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, nameLabelHeight));
        secondEditorValueLabel = generateDateValueLabel(context);
        secondEditorValueLabel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nameLabelHeight));


        // The range-order warning starts hidden; showErrorHint toggles it after each refreshText
        // in range mode.
        String errorHintStr = context.getString(IFResourceUtil.getStringId(context, "fr_ensure_first_time_smaller"));
        errorHint = new TextView(context);
        errorHint.setGravity(Gravity.CENTER);
        errorHint.setText(errorHintStr);
        errorHint.setTextSize(16);
        errorHint.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
        errorHint.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_error_hint_bg"));
        LinearLayout.LayoutParams error_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 32));
        error_params.setMargins(IFHelper.dip2px(context, 10), IFHelper.dip2px(context, 10), IFHelper.dip2px(context, 10), 0);
        errorHint.setLayoutParams(error_params);
        errorHint.setVisibility(GONE);
        // Two 1dp grey separators framing the toolbar in the bottom panel.
        line1 = new ImageView(context);
        line1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 1)));
        line1.setBackgroundColor(0xffcccccc);
        line2 = new ImageView(context);
        line2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 1)));
        line2.setBackgroundColor(0xffcccccc);
        initToolBar(context);
    }

    /**
     * Toolbar with cancel at the left, title centred and OK at the right, each filling its height.
     */
    private void initToolBar(Context context) {
        toolBar = new RelativeLayout(context);
        toolBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 40)));
        toolbarTitle = new TextView(context);
        toolbarTitle.setGravity(Gravity.CENTER);
        toolbarTitle.setTextSize(17);
        toolbarTitle.setTextColor(IFUIConstants.TEXT_COLOR_EDITOR);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        toolbarTitle.setLayoutParams(titleParams);

        String okStr = context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure"));
        okButton = new TextView(context);
        okButton.setText(okStr);
        okButton.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        okButton.setTextSize(16);
        okButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        okButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        okButton.setPadding(0, 0, IFHelper.dip2px(context, 16), 0);
        okButton.setLayoutParams(okButtonParams);

        String cancelStr = context.getString(IFResourceUtil.getStringId(context, "fr_cancel"));
        cancelButton = new TextView(context);
        cancelButton.setText(cancelStr);
        cancelButton.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        cancelButton.setTextSize(16);
        cancelButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams cancelButtonParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        cancelButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        cancelButton.setPadding(IFHelper.dip2px(context, 16), 0, 0, 0);
        cancelButton.setLayoutParams(cancelButtonParams);
        toolBar.addView(cancelButton);
        toolBar.addView(toolbarTitle);
        toolBar.addView(okButton);
    }

    /**
     * Row name label, 16dp from the left and vertically centred.
     */
    private TextView generateDateNameLabel(Context context) {
        TextView dateNameLabel = new TextView(context);
        dateNameLabel.setGravity(Gravity.CENTER_VERTICAL);
        dateNameLabel.setTextSize(17);
        dateNameLabel.setTextColor(IFUIConstants.TEXT_COLOR_EDITOR);
        int padding = IFHelper.dip2px(context, 16);
        dateNameLabel.setPadding(padding, 0, 0, 0);
        return dateNameLabel;
    }

    /**
     * Row value label; its hint shows whenever the text is empty, so an unset row shows the
     * localized no-limitation string until setWaterMark replaces it.
     */
    private TextView generateDateValueLabel(Context context) {
        TextView dateValueLabel = new TextView(context);
        dateValueLabel.setPadding(IFHelper.dip2px(context, 15), 0, 0, 0);
        dateValueLabel.setGravity(Gravity.CENTER_VERTICAL);
        dateValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        dateValueLabel.setTextSize(14);

        // This call replaces the padding set above, so the effective left inset is 20dp.
        dateValueLabel.setPadding(IFHelper.dip2px(context, 20), 0, 0, 0);
        dateValueLabel.setHint(context.getString(IFResourceUtil.getStringId(context, "fr_no_limitation")));
        return dateValueLabel;
    }

    /**
     * Needs toolbarTitle and firstEditorNameLabel, so it must follow initWidget; the title stays
     * empty until setFirstEditorName supplies a name.
     */
    private void initTimePicker(Context context) {
        chosenFirst = true;
        toolbarTitle.setText(firstEditorNameLabel.getText());
        customDatePicker = new CustomDatePicker(context);
        customDatePicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 214)));
        customDatePicker.setCalendarViewShown(false);

        quarterPicker = new QuarterPicker(context);
        quarterPicker.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 214)));

        // No change listener is passed; the picker values are read only when OK is pressed.
        customDatePicker.init(firstDateInfo.year, firstDateInfo.month - 1, firstDateInfo.day, null);

    }

    /**
     * Must follow initLayout, since the blocks it wires are created there.
     */
    private void initListener(final Context context) {
        initToolbarButtonClickListener();
        firstDateBlock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is reloaded only when the panel is closed or the user switches from
                // the other row, so tapping the active row again keeps unsaved scrolling.
                if (bottomLayout.getVisibility() == GONE || !chosenFirst) {
                    chosenFirst = true;
                    // Any zero field means the row is unset, so the picker starts at today's date
                    // instead.
                    if (firstDateInfo.year == 0 || firstDateInfo.month == 0 || firstDateInfo.day == 0) {
                        resetDatePickerSetting();
                    } else {
                        customDatePicker.updateDate(firstDateInfo.year, firstDateInfo.month - 1, firstDateInfo.day);
                    }
                }
                // The block that was just tapped gets the focused background, and the title
                // follows that row's name.
                chosenFirst = true;
                toolbarTitle.setText(firstEditorNameLabel.getText());
                bottomLayout.setVisibility(VISIBLE);
                firstDateBlock.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_focused"));
                if (secondDateBlock != null) {
                    secondDateBlock.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_normal"));
                }
            }
        });
        // Only range mode creates the second block.
        if(secondDateBlock != null){
            secondDateBlock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the first block: the picker is reloaded on opening or when switching
                    // from the first row.
                    if (bottomLayout.getVisibility() == GONE || chosenFirst) {
                        chosenFirst = false;
                        if (secondDateInfo.year == 0 || secondDateInfo.month == 0 || secondDateInfo.day == 0) {
                            resetDatePickerSetting();
                        } else {
                            customDatePicker.updateDate(secondDateInfo.year, secondDateInfo.month - 1, secondDateInfo.day);
                        }
                    }
                    chosenFirst = false;
                    toolbarTitle.setText(secondEditorNameLabel.getText());
                    bottomLayout.setVisibility(VISIBLE);
                    firstDateBlock.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_normal"));
                    secondDateBlock.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_focused"));
                }
            });
        }

    }

    private void initToolbarButtonClickListener() {
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Targets the row that the panel was opened for.
                DateInfo temp;
                if (chosenFirst) {
                    temp = firstDateInfo;
                } else {
                    temp = secondDateInfo;
                }
                // In quarter mode only year and quarter are written; month and day keep their
                // earlier values.
                if(editorMode == EDITOR_MODE_QUARTER){
                    temp.year = quarterPicker.getYear();
                    temp.quarter = quarterPicker.getQuarter();
                } else {
                    temp.year = customDatePicker.getYear();
                    // Converts the picker's zero-based month back to the one-based month that
                    // DateInfo stores.
                    temp.month = customDatePicker.getMonth() + 1;
                    temp.day = customDatePicker.getDayOfMonth();
                }
                // The panel is hidden and the text re-rendered, which also reruns the range check,
                // before doWhenEdited notifies CoreBaseEditor.
                bottomLayout.setVisibility(GONE);
                refreshText();
                doWhenEdited();
            }
        });
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the panel; the DateInfo fields are untouched, so picker
                // changes are dropped and reappear only if the picker keeps its position.
                bottomLayout.setVisibility(GONE);
            }
        });
    }

    /**
     * Bottom panel: separator, toolbar, separator, picker, pinned to the bottom. Root holds the
     * first block, then in range mode the second block and error hint, and the panel last.
     */
    private void initLayout(Context context) {
        bottomLayout = new LinearLayout(context);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.addView(line1);
        bottomLayout.addView(toolBar);
        bottomLayout.addView(line2);
        bottomLayout.addView(customDatePicker);
        bottomLayout.setGravity(Gravity.BOTTOM);

        root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);


        firstDateBlock = new LinearLayout(context);
        firstDateBlock.setOrientation(LinearLayout.HORIZONTAL);
        // The first block starts focused, matching chosenFirst's initial true.
        firstDateBlock.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_focused"));
        firstDateBlock.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        firstDateBlock.addView(firstEditorNameLabel);
        firstDateBlock.addView(firstEditorValueLabel);
        root.addView(firstDateBlock);
        if(editorMode == EDITOR_MODE_RANGE){
            secondDateBlock = new LinearLayout(context);
            secondDateBlock.setOrientation(LinearLayout.HORIZONTAL);
            secondDateBlock.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_border_bg_normal"));
            secondDateBlock.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            secondDateBlock.addView(secondEditorNameLabel);
            secondDateBlock.addView(secondEditorValueLabel);
            root.addView(secondDateBlock);
            root.addView(errorHint);
        }
        root.addView(bottomLayout);
    }

    /**
     * Reads today's year, month and day from the system clock in the default time zone through
     * SimpleDateFormat patterns; a month text "03" parses to 3 and is passed as 2 to the
     * zero-based picker.
     */
    private void resetDatePickerSetting() {
        long millis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        int mYear = Integer.parseInt(format.format(millis));
        format.applyPattern("MM");
        int mMonth = Integer.parseInt(format.format(millis));
        format.applyPattern("dd");
        int mDay = Integer.parseInt(format.format(millis));

        customDatePicker.updateDate(mYear, mMonth - 1, mDay);
    }

    /**
     * In quarter mode the date picker is removed and the quarter picker added; the parent check
     * keeps a repeated setFormat from adding it twice.
     */
    private void setPickerMode() {
        if(editorMode == EDITOR_MODE_QUARTER){
            bottomLayout.removeView(customDatePicker);
            if (quarterPicker.getParent() == null) {
                bottomLayout.addView(quarterPicker);
            }
        }
        setPickerShowType();
    }

    private void setPickerShowType() {
        if(editorMode == EDITOR_MODE_QUARTER){
            customDatePicker.setShowType(getShowType4Date());
        }
        // Applies the type derived from the current format to the date picker.
        customDatePicker.setShowType(getShowType4Date());
    }

    /**
     * Checks only whether the letters y, M, d and Q appear anywhere in the format: "yyyy-MM" gives
     * NO_DAY, "MM-dd" gives NO_YEAR, "dd" gives DAY_ONLY, and Q counts only when y is present and
     * M is not.
     */
    private int getShowType4Date() {
        int showType;
        if (format.contains("y")) {//包含年份
            if (format.contains("M")) {//包含月份
                if (format.contains("d")) {//包含天
                    showType = DEFAULT_TYPE;
                } else {//没有天数
                    showType = NO_DAY;//月份
                }
            } else {//没有月份
                if (format.contains("Q")) {//包含季度
                    showType = YEAR_QUARTER;
                } else {//没有季度
                    if (format.contains("d")) {//不包含月
                        showType = NO_MONTH;//年 天
                    } else {
                        showType = YEAR_ONLY;//仅年
                    }
                }
            }
        } else {//没有年份
            if (format.contains("M")) {//包含月份
                if (format.contains("d")) {//包含天
                    showType = NO_YEAR;
                } else {//仅月份
                    showType = MONTH_ONLY;
                }
            } else {//没有月份
                if (format.contains("d")) {//仅天
                    showType = DAY_ONLY;
                } else {
                    showType = DEFAULT_TYPE;//没有有效的format,使用默认
                }
            }
        }

        return showType;
    }

    private void initMap() {
        // Localized year, month and day words from resources; they are registered as delimiters so
        // they pass through verbatim.
        String Y = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_yy"));
        String M = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_mm"));
        String D = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_dd"));


        //初始加入特殊字符
        map.put("yyyy", TYPE_YEAR);
        // Keys are compared with whole runs from getStr, so "yyy" or "MMM" is no key and
        // generateText copies it literally.
        map.put("yy", TYPE_YEAR);
        map.put("MM", TYPE_MONTH);
        map.put("M", TYPE_MONTH);
        map.put("dd", TYPE_DAY);
        map.put("d", TYPE_DAY);
        map.put(" ", TYPE_DELIMITER);
        map.put("/", TYPE_DELIMITER);
        map.put("-", TYPE_DELIMITER);
        map.put(":", TYPE_DELIMITER);
        map.put(Y, TYPE_DELIMITER);
        map.put(M, TYPE_DELIMITER);
        map.put(D, TYPE_DELIMITER);
        map.put(".", TYPE_DELIMITER);
    }

    /**
     * 解析format
     */
    private void convertFormat() {
        // A blank format leaves formatStr empty, so generateText yields empty text outside quarter
        // mode.
        String str;
        formatStr.clear();
        if (IFStringUtils.isNotBlank(format)) {
            char[] tChar = format.toCharArray();
            int len = format.length();
            // Advances by the run just read; getStr returns at least one character for a valid
            // index, so the loop always moves forward. For "yyyy-MM-dd" the runs are yyyy, -, MM,
            // -, dd.
            for (int i = 0; i < len; i += str.length()) {
                str = getStr(tChar, i);
                formatStr.add(str);
            }
        } else {
            IFLogger.error("empty format");
        }
    }

    /**
     * Returns the run of characters equal to the one at index, such as "MM" from "MM-dd" at index
     * 0. Because only repeats are grouped, a word of several distinct characters splits into
     * single characters, each still copied verbatim by generateText.
     */
    private String getStr(char[] chars, int index) {
        // An out-of-range index gives a single space instead of throwing.
        if (chars == null || index < 0 || index >= chars.length) {
            return " ";
        }
        char firstChar = chars[index];
        String str = String.valueOf(firstChar);
        for (int i = 1; index + i < chars.length; i++) {
            char tempChar = chars[index + i];
            if (IFComparatorUtils.equals(tempChar, firstChar) ) {
                str += firstChar;
            } else {
                break;
            }
        }
        return str;
    }

    private String generateText(DateInfo dateInfo) {
        // A zero year, quarter (in quarter mode) or month or day (otherwise) means the value was never
        // set or was reset, so an unset date renders as empty text, which lets the value label show its hint.
        if (dateInfo.year == 0 || (editorMode == EDITOR_MODE_QUARTER ? dateInfo.quarter == 0 : dateInfo.month == 0 || dateInfo.day == 0)) {
            return "";
        }
        String res = "";
        if(editorMode != EDITOR_MODE_QUARTER){
            // Walks the tokens in order, replacing date parts and copying the rest. With month 3
            // and day 5, the format "M/dd" yields "3/05".
            for (int i = 0; i < formatStr.size(); i++) {
                String format = formatStr.get(i);
                if (!map.containsKey(format)) {
                    res += format;
                } else {
                    switch (map.get(format)) {
                        case TYPE_YEAR:
                            res += getYear(format, dateInfo);
                            break;
                        case TYPE_MONTH:
                            res += getMonth(format, dateInfo);
                            break;
                        case TYPE_DAY:
                            res += getDay(format, dateInfo);
                            break;
                        case TYPE_DELIMITER:
                            res += format;
                            break;
                        default:
                            break;
                    }
                }
            }
        } else {
            // Quarter mode ignores the format tokens and always renders year, localized year word,
            // quarter number and localized quarter word.
            String Y = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_yy"));
            String Q = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_quarter"));
            res = dateInfo.year + Y + dateInfo.quarter + Q;
        }
        return res;
    }


    /**
     * A four-character run gives the full year; any other year run drops the first two digits, so
     * 2015 becomes "15".
     */
    private String getYear(String format, DateInfo dateInfo) {
        if (format.length() == YYYY_LEN) {
            return dateInfo.year + "";
        } else {
            return (dateInfo.year + "").substring(2);
        }
    }

    /**
     * "MM" pads month 3 to "03", while "M" gives "3".
     */
    private String getMonth(String format, DateInfo dateInfo) {
        if (format.length() == YY_LEN) {
            return convertStr(dateInfo.month);
        } else {
            return dateInfo.month + "";
        }
    }

    /**
     * "dd" pads day 5 to "05", while "d" gives "5".
     */
    private String getDay(String format, DateInfo dateInfo) {
        if (format.length() == YY_LEN) {
            return convertStr(dateInfo.day);
        } else {
            return dateInfo.day + "";
        }
    }

    /**
     * The format must be set before any text is generated, since generateText walks the tokens
     * built here. formatStr is cleared first, so each call replaces the earlier tokens.
     */
    public void setFormat(String format) {
        // Both following steps read the new format; the picker mode and show type are updated
        // before the tokens are rebuilt.
        this.format = format;
        setPickerMode();
        convertFormat();
    }

    /**
     * In range mode both labels are rendered and joined with "~", so a set first row and an unset
     * second give a value ending in "~". Single and quarter modes render only the first row.
     */
    private void refreshText() {
        if (editorMode == EDITOR_MODE_RANGE) {
            String firstDate = generateText(firstDateInfo);
            String secondDate = generateText(secondDateInfo);
            firstEditorValueLabel.setText(firstDate);
            secondEditorValueLabel.setText(secondDate);
            date = firstDate + "~" + secondDate;
            checkAndUpdateInputValue();
        }else {
            date = generateText(firstDateInfo);
            firstEditorValueLabel.setText(date);
        }
    }

    /**
     * Reached from refreshText only in range mode. Because compareDate returns -1 when either year
     * is zero, an unset row never raises the warning.
     */
    private void checkAndUpdateInputValue() {
        if (editorMode == EDITOR_MODE_RANGE) {
            if (compareDate(firstDateInfo, secondDateInfo) <= 0) {
                firstDate = generateText(firstDateInfo);
                secondDate = generateText(secondDateInfo);
                showErrorHint(false);
            } else {
                showErrorHint(true);
            }
        } else {
            firstDate = generateText(firstDateInfo);
        }

    }

    /**
     * Turns both value labels red and shows the warning, or restores blue text and hides it.
     */
    private void showErrorHint(boolean show) {
        if (show) {
            firstEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
            secondEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_ERROR_HINT);
            errorHint.setVisibility(VISIBLE);
        } else {
            firstEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
            secondEditorValueLabel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
            errorHint.setVisibility(GONE);
        }
    }

    /**
     * 比较两个日期的大小关系，年份缺失时视为较小
     *
     * @param info1 first date to compare
     * @param info2 second date to compare
     * @return positive if info1 > info2, 0 if info1 equals to info2, negative if info1 < info2
     */
    private int compareDate(DateInfo info1, DateInfo info2) {
        // Compares year, then quarter, then month, then day by subtraction, so years 2014 and 2016
        // give -2. A null argument counts as smaller.
        if (info1 == null && info2 == null) {
            return 0;
        } else if (info1 == null) {
            return -1;
        } else if (info2 == null) {
            return 1;
        } else {
            // A zero year on either side returns -1 whatever the order, so two unset rows compare
            // as -1 rather than 0.
            if (info1.year == 0 || info2.year == 0) {
                return -1;
            } else if (info1.year != info2.year) {
                return info1.year - info2.year;
            }
            if (info1.quarter != info2.quarter) {
                return info1.quarter - info2.quarter;
            }
            if (info1.month != info2.month) {
                return info1.month - info2.month;
            }
            return info1.day - info2.day;
        }
    }

    /**
     * Left-pads single-digit values to two characters for the two-letter month and day runs.
     */
    private String convertStr(int i) {
        if (i < DEC_MAX) {
            return "0" + i;
        }
        return "" + i;
    }

    /**
     * Splits the timestamp into year, month and day with the default time zone. In quarter mode
     * the year and the month's quarter are taken and the quarter picker is moved to them.
     */
    public void setFirstDateValue(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        firstDateInfo.year = Integer.parseInt(format.format(millis));
        if(editorMode != EDITOR_MODE_QUARTER){
            format.applyPattern("MM");
            firstDateInfo.month = Integer.parseInt(format.format(millis));
            format.applyPattern("dd");
            firstDateInfo.day = Integer.parseInt(format.format(millis));
            // The picker is moved too, so opening the panel shows the value that was just set.
            customDatePicker.updateDate(firstDateInfo.year, firstDateInfo.month - 1, firstDateInfo.day);
        }else{
            format.applyPattern("MM");
            // Maps months 1-3 to quarter 1 up to 10-12 to quarter 4; month 5 gives (5-1)/3+1 = 2.
            firstDateInfo.quarter = (Integer.parseInt(format.format(millis)) - 1) / 3 + 1;
            quarterPicker.setYear(firstDateInfo.year);
            quarterPicker.setQuarter(firstDateInfo.quarter);
        }
        refreshText();
    }

    /**
     * Takes a one-based month and stores all four fields as given, then moves whichever picker the
     * mode uses and re-renders.
     */
    public void setFirstDateValue(int year,int month,int day, int quarter){
        firstDateInfo.year = year;
        firstDateInfo.month = month;
        firstDateInfo.day = day;
        firstDateInfo.quarter = quarter;
        if(editorMode != EDITOR_MODE_QUARTER){
            customDatePicker.updateDate(firstDateInfo.year, firstDateInfo.month - 1, firstDateInfo.day);
        }else{
            quarterPicker.setYear(firstDateInfo.year);
            quarterPicker.setQuarter(firstDateInfo.quarter);
        }
        refreshText();
    }

    /**
     * Has no quarter branch; it always fills year, month and day.
     */
    public void setSecondDateValue(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        secondDateInfo.year = Integer.parseInt(format.format(millis));
        format.applyPattern("MM");
        secondDateInfo.month = Integer.parseInt(format.format(millis));
        format.applyPattern("dd");
        secondDateInfo.day = Integer.parseInt(format.format(millis));
        // The picker is moved only while the second row is active, so the first row's picker
        // position is left alone.
        if (!chosenFirst) {
            customDatePicker.updateDate(secondDateInfo.year, secondDateInfo.month - 1, secondDateInfo.day);
        }
        refreshText();
    }

    /**
     * The toolbar title follows the name of the active row.
     */
    public void setFirstEditorName(String name) {
        if (firstEditorNameLabel != null) {
            firstEditorNameLabel.setText(name);
            if (chosenFirst) {
                toolbarTitle.setText(name);
            }
        }
    }

    public void setSecondEditorLabel(String name) {
        if (secondEditorNameLabel != null) {
            secondEditorNameLabel.setText(name);
            if (!chosenFirst) {
                toolbarTitle.setText(name);
            }
        }
    }

    /**
     * Returns the label text, which is empty for an unset row because the hint is not part of the
     * text.
     */
    public String getFirstDateValue() {
        return String.valueOf(firstEditorValueLabel.getText());
    }

    public String getSecondDateValue() {
        return String.valueOf(secondEditorValueLabel.getText());
    }

    /**
     * Re-renders first, so the result reflects the current DateInfo values and format.
     */
    public String getDate() {
        refreshText();
        return date;
    }

    /**
     * Clears both rows and hides the panel; the date field keeps its old text until the next
     * refreshText, which getDate runs, so getValue then gives "~" in range mode.
     */
    public void reset() {
        firstEditorValueLabel.setText("");
        secondEditorValueLabel.setText("");
        firstDate = "";
        secondDate = "";
        firstDateInfo.reset();
        secondDateInfo.reset();
        bottomLayout.setVisibility(GONE);
    }

    @Override
    public String getValue() {
        return getDate();
    }

    @Override
    public void setValue(String value) {

    }

    /**
     * Replaces the no-limitation hint on each value label.
     */
    @Override
    public void setWaterMark(String waterMark) {
        firstEditorValueLabel.setHint(waterMark);
        if(secondEditorValueLabel != null){
            secondEditorValueLabel.setHint(waterMark);
        }
    }

}
