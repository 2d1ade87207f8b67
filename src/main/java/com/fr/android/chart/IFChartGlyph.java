/*
 * Renders a chart from JSON options as an Android View and turns touch input into chart
 * interactions. Construction parses the options into general info, legend, title and a plot glyph.
 * initDimension then fixes the bounds and runs layout. The first draw only lays out and may start
 * an 800 ms animation; later draws paint the plot clipped near its zero bounds, then the legend,
 * title, buttons and data tips. onTouchEvent sends down, move, up and second-pointer events into
 * hit testing (which sets lastHover), dragging, rotation, pinch zoom and click handling, and a
 * click may carry hyperlink JSON that updates related reports or opens a popup. Several network
 * requests return chart attribute lists that are applied through changeData, and fields such as
 * lastHover, draggingTarget, isDragging and the zoom anchors carry a gesture's state from
 * ACTION_DOWN to the events after it.
 */
package com.fr.android.chart;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.base.IFBaseViewActivity;
import com.fr.android.base.IFChartHandler;
import com.fr.android.base.IFOEMConstants;
import com.fr.android.chart.base.IFChartAttrFillStyle;
import com.fr.android.chart.base.IFChartBaseUtils;
import com.fr.android.chart.legend.IFLegendGlyph;
import com.fr.android.chart.plot.IFChartPlotFactory;
import com.fr.android.chart.plot.IFDataSeries;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.shape.IFChangeChartButton4Pad;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFChartRestoreButton;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.chart.shape.IFRoundChartRect;
import com.fr.android.chart.title.IFChartTitleGlyph;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.script.IFHyperlink;
import com.fr.android.script.IFHyperlinkFactory;
import com.fr.android.script.IFHyperlinkPopUI;
import com.fr.android.stable.IFLine;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFPosition;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.Callback;
import com.fr.android.ui.IFWidget;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFHyperLinkDynamicHandler;
import com.fr.android.utils.IFLinkManager;
import com.fr.android.utils.IFMotionEventHelper;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * The chart is also an IFChartHandler, so when no inner glyph claims a touch it becomes lastHover
 * and its own drag target. This is what lets a horizontal swipe switch between the charts of one
 * painter.
 */
public class IFChartGlyph extends View implements GestureDetector.OnGestureListener, IFChartHandler, IFHyperLinkDynamicHandler {


    /**
     * Subclasses can raise the padding through getDefaultPadding; initDimension insets the bounds
     * by it and changeData adds it back before calling initDimension again.
     */
    protected static final int DEFAULT_PADDING = 0;

    private static final int HY_LENGTH = 6;
    private static final double DEFAULT_REPORT_INIT_SCALE = 1;
    /**
     * dealAuto ignores refresh intervals below this many seconds.
     */
    private static final int MIN_AUTO_SECOND = 2;
    private static final long SECOND_TIME = 1000;
    /**
     * Three seconds after a finger lifts, the data tip is reset and the x axis labels show again,
     * but only when isDataTipDisappear is set.
     */
    private static final long DISAPPEAR_COUNT_TIME = 3 * SECOND_TIME;

    private static final int START_VALUE = 0;
    /**
     * The animator drives the animation shapes' "factor" property linearly from 0 to 100 over
     * ANIMATE_TIME milliseconds.
     */
    private static final int END_VALUE = 100;
    private static final long ANIMATE_TIME = 800;

    /**
     * Angle constants classify a pinch direction in degrees: 0 to 30 or 150 to 180 is horizontal,
     * 60 to 120 is vertical, and anything else zooms both axes equally.
     */
    private static final int ANGLE45 = 45;
    private static final int ANGLE90 = 90;
    private static final int ANGLE180 = 180;
    private static final int ANGLE360 = 360;
    private static final int ANGLE30 = 30;
    private static final int ANGLE120 = 120;
    private static final int FOUR = 4;

    protected Paint paint = null;

    protected IFPlotGlyph plotGlyph;

    protected IFLegendGlyph legendGlyph;
    protected IFChartTitleGlyph titleGlyph;
    protected IFGeneralInfo info;

    protected org.mozilla.javascript.Context jsCx;
    protected Scriptable parentScope = null;

    private boolean onChooseState = true;
    private IFChartRect bounds = null;

    /**
     * Holds the options given to the constructor so that restore() can rebuild the chart from
     * them; the restore button is created only when these exist.
     */
    private JSONObject restoreOptions;
    /**
     * Padded geometry from initDimension; it positions the bitmap in image mode, builds a
     * round-border rect and is sent as chartWidth and chartHeight in refresh requests.
     */
    private double width = 0;
    private double height = 0;
    private double x = 0;
    private double y = 0;

    protected boolean isUseChangeChart = false;

    /**
     * When set and chartImage is non-null, draw paints the bitmap instead of the glyphs.
     */
    private boolean isImage = false;

    private Bitmap chartImage = null;

    private String chartID;

    private String chartPainterID;

    /**
     * More than one chart in the painter enables swiping between charts and the change buttons.
     */
    protected int chartCount;

    /**
     * The same object as this, used inside anonymous callbacks and passed to handlers as the
     * chart.
     */
    private IFChartGlyph self = this;

    private String sessionID;

    private int sheetIndex = 0;

    private IFChartRestoreButton chartRestorebutton;
    private IFChangeChartButton4Pad changeButton;

    /**
     * Handler found by the most recent hit test; it receives clicks, moves, rotation and
     * drag-target lookup until the next ACTION_DOWN.
     */
    protected IFChartHandler lastHover = null;
    boolean isMouseDown = false;
    protected IFPoint2D downPosition = null;
    /**
     * Set by findWithGlyph once a handler claims the point, which stops the later candidates in
     * findOnMoveGlyph from being asked.
     */
    boolean isFound = false;

    /**
     * Set through setDragTarget by the hovered handler during ACTION_DOWN or a long press; it
     * receives drag start, moves and drag end.
     */
    private IFChartHandler draggingTarget = null;
    private boolean isDragging = false;

    /**
     * While true, move events report themselves consumed; zooming sets it and pointer-up,
     * finger-up or cancel clears it.
     */
    private boolean disTouchMove = false;

    /**
     * Click result flags: clickHandler clears them, the clicked handler's onClick may set them
     * through the setters and getClickAttr, and clickHandler acts on them after onClick returns.
     */
    private boolean needRefreshNoAnimate = false;
    private String hyperlink = "";
    /**
     * When true, a clicked hyperlink only updates related modules and no popup is shown.
     */
    private boolean doRelateOnly = false;

    /**
     * Finger positions captured at the second pointer-down; the zoom factor is the current
     * distance between pointers divided by the distance between these anchors.
     */
    private boolean isZooming = false;
    private IFPoint2D firstDown = null;
    private IFPoint2D secondDown = null;

    /**
     * Delayed task that brings back axis labels after a touch ends; it is posted on finger-up and
     * removed on finger-down.
     */
    private Handler timeHandler = null;
    private Runnable timeRunnable = null;
    private boolean isDataTipDisappear = false;

    /**
     * Periodic refresh state; autoStopped marks a refresh that was suspended by detaching, so that
     * attaching again resumes it.
     */
    private Handler autoHandler = null;
    private Runnable autoRunnable = null;
    private long autoSecond = 0;
    private boolean autoStopped = false;

    protected String widgetName;

    private boolean needAnimateDraw = true;

    private GestureDetector gestureDetector;

    /**
     * Animators that are still running: all are ended before a new one starts, and each removes
     * itself when it ends.
     */
    private List<ObjectAnimator> animationMananger = new ArrayList<ObjectAnimator>();

    protected IFChartActionModel actionModel;

    /**
     * The first draw only performs layout and starts the animation; painting begins with the next
     * draw.
     */
    private boolean isFirstDraw = true;

    /**
     * Page zoom factor, applied only to the bounds used for the ACTION_DOWN containment test.
     */
    private transient float pageScale = 1.0f;

    protected ArrayList<IFWidget> widgets;


    /**
     * Creates default info, legend and title with no plot and no script context; the plot is
     * expected to be supplied later.
     */
    public IFChartGlyph(android.content.Context context) {
        super(context);
        this.initOptions4BI();
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(true);
        this.setLongClickable(true);
    }

    public IFChartGlyph(android.content.Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope) {
        this(context, jsCx, parentScope, null);
    }

    /**
     * With null options the constructor returns early, leaving no gesture detector and no glyphs;
     * onTouchEvent checks gestureDetector for null because of this.
     */
    public IFChartGlyph(android.content.Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options, double reportInitScale) {
        super(context);
        this.jsCx = jsCx;
        this.parentScope = parentScope;
        if (options == null) {
            return;
        }
        this.restoreOptions = options;
        this.initChartJSON(options, reportInitScale);
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(true);
        this.setLongClickable(true);
        // Shown x axis labels turn on the timed return of labels after a touch; otherwise
        // setShowLabel(false) is applied to that axis.
        if (getPlotGlyph() != null && getPlotGlyph().getxAxisGlyph() != null) {
            if (getPlotGlyph().getxAxisGlyph().isShowAxisLabel()) {
                this.isDataTipDisappear = true;
            } else {
                getPlotGlyph().getxAxisGlyph().setShowLabel(false);
            }
        }


        //地图日地理的时候 图例是无 然后需要去构造对应区域的颜色即可
        if (plotGlyph != null && plotGlyph.isSvgMap()) {
            // For an SVG map the legend items are built from the plot, and only when a legend
            // exists, is visible and has a real position.
            if (!noShowLegend()) {
                initLegentItem();
            }
        }
    }

    public IFChartGlyph(android.content.Context context, org.mozilla.javascript.Context jsCx, Scriptable parentScope, JSONObject options) {
        this(context, jsCx, parentScope, options, DEFAULT_REPORT_INIT_SCALE);
    }

    /**
     * Counts the legend as absent when it is null, invisible, or has a null or IFPosition.NULL
     * position.
     */
    private boolean noShowLegend() {
        return legendGlyph == null || !legendGlyph.isVisible()
                || legendGlyph.getPosition() == null || legendGlyph.getPosition() == IFPosition.NULL;
    }

    public void setIsImage(boolean b) {
        this.isImage = b;
    }

    public void setChartImage(Bitmap chartImage) {
        this.chartImage = chartImage;
    }

    private void initOptions4BI() {
        info = new IFGeneralInfo();
        legendGlyph = new IFLegendGlyph();
        titleGlyph = new IFChartTitleGlyph();
    }

    /**
     * 图表还原
     */
    public void restore() {
        // The restore button is dropped before the original options are replayed, so it disappears
        // after restoring; the rebuild uses no animation.
        if (restoreOptions != null) {
            chartRestorebutton = null;
            changeData(restoreOptions, IFChartActionModel.NOANIMATE);
        }
    }

    /**
     * The return value tells Android whether this view keeps the gesture; a false from ACTION_DOWN
     * means the rest of that gesture is not delivered here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int maskedAction = action & MotionEvent.ACTION_MASK;
        boolean isSuccess = false;
        switch (maskedAction) {
            case MotionEvent.ACTION_DOWN:
                // 点击点不在区域内时 不响应事件
                if (!currentPageBounds().isContains(event.getX(), event.getY())) {
                    return false;
                }
                // The hit test and drag start run first, then any pending return of axis labels is
                // cancelled while the finger is down.
                touchStart(event);
                stopCountTime();
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }
                isSuccess = true;
                break;
            case MotionEvent.ACTION_UP:
                // Ends drag or click handling, then schedules the three-second return of axis
                // labels.
                touchEnd(event);
                startCountTime();
                isSuccess = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                if (gestureDetector != null) {
                    gestureDetector.onTouchEvent(event);
                }

                // Stops a scrolling parent from taking over the gesture while a draggable glyph is
                // under the finger.
                if (lastHover != null && lastHover.isDragEnable()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // A move counts as consumed during zoom (disTouchMove), during a chart swipe that
                // the painter allows in that direction, or while the plot is rotating. Example: a
                // rightward swipe on the first chart gives canDrag false, so the move returns
                // false.
                isSuccess = disTouchMove || (isDragging && canDrag(event)) || (plotGlyph != null && plotGlyph.isRotating());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchZoomDown(event);
                isSuccess = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                touchZoomUp(event);
                isSuccess = true;
                break;
            // Cancel resets all gesture state without calling the drag-end, click or rotate-end
            // callbacks.
            case MotionEvent.ACTION_CANCEL:
                isZooming = false;
                firstDown = null;
                secondDown = null;
                isMouseDown = false;
                disTouchMove = false;
                isDragging = false;
                draggingTarget = null;
                clearWhenMouseUp();
                break;
            default:
                break;
        }

        return isSuccess;
    }

    /**
     * Requires changeButton, which only initChangeButtons creates.
     */
    protected void setSelectIndex(int item) {
        changeButton.setShowIndex(item);
    }

    private void touchStart(MotionEvent ee) {
        if (ee == null) {
            return;
        }
        mouseDownHandler(ee);
    }

    /**
     * isMouseDown must be true before dragStartHandler, which checks it. findDragTargetGlyph on
     * the hovered handler is what sets draggingTarget; when the hovered handler is this chart, it
     * sets itself.
     */
    private void mouseDownHandler(MotionEvent event) {
        downPosition = fixedPosition(event);
        isMouseDown = true;
        findLastOverGlyph(downPosition);

        if (lastHover != null) {
            lastHover.findDragTargetGlyph(this);
        }
        dragStartHandler(downPosition);
    }

    /**
     * Drag end runs before the flags are cleared, so the drag target still sees the original down
     * position; plot.resetEvent then clears the plot's per-touch state.
     */
    private void mouseUpHandler(MotionEvent event) {
        if (isDragging) {
            dragEndHandler(event);
        }
        isMouseDown = false;
        disTouchMove = false;
        clearWhenMouseUp();
    }

    private void clearWhenMouseUp() {
        if (plotGlyph != null) {
            plotGlyph.resetEvent();
        }
    }

    /**
     * A drag starts only while pressed, with a hovered handler and an enabled target; for the
     * chart itself this means chartCount greater than 1.
     */
    private void dragStartHandler(IFPoint2D startPosition) {
        if (isMouseDown && lastHover != null && draggingTarget != null &&
                draggingTarget.isDragEnable()) {
            isDragging = true;
            draggingTarget.onDragStart(startPosition, this);
        }
    }

    /**
     * Passes the original down point and the lift point, so the target compares the whole gesture;
     * onDragEnd of this class uses that to detect a swipe.
     */
    private void dragEndHandler(MotionEvent event) {
        IFPoint2D endPosition = fixedPosition(event);
        if (downPosition != null && draggingTarget != null) {
            draggingTarget.onDragEnd(downPosition, endPosition, self);
        }
        isDragging = false;
        draggingTarget = null;
    }

    /**
     * Up handling runs first, then a press shorter than 200 ms counts as a click. The hovered
     * handler always gets onRotateEnd, so for this chart the plot finishes any rotation.
     */
    private void touchEnd(MotionEvent ee) {
        mouseUpHandler(ee);

        if (ee.getEventTime() - ee.getDownTime() < 200) {
            clickHandler(ee);
        }
        if (lastHover != null) {
            IFPoint2D position = fixedPosition(ee);
            lastHover.onRotateEnd(downPosition,position,self);
        }
    }

    /**
     * Zoom starts only when the plot supports it, exactly two pointers are down and both lie
     * inside the plot bounds; their positions become the zoom anchors.
     */
    private void touchZoomDown(MotionEvent event) {
        if (plotGlyph == null) {
            return;
        }
        if (!plotGlyph.isSupportZoom()) {
            return;
        }

        if (event.getPointerCount() == 2) {
            float x1 = event.getX(0);
            float y1 = event.getY(0);

            float x2 = event.getX(1);
            float y2 = event.getY(1);
            if (plotGlyph.getBounds().isContains(x1, y1) &&
                    plotGlyph.getBounds().isContains(x2, y2)) {
                isZooming = true;
                firstDown = new IFPoint2D(x1, y1);
                secondDown = new IFPoint2D(x2, y2);
            }
        }
    }

    /**
     * Live zoom preview scaled against the anchors. Example: anchors 100 px apart at an angle of
     * 10°, pointers now 150 px apart, gives scalx 1.5 and scaly 1. The plot is then laid out
     * again, the view invalidated and disTouchMove set so the move counts as consumed.
     */
    private void touchZoomingWhenMove(MotionEvent event) {
        float scalx = 1;
        float scaly = 1;

        if (plotGlyph != null && isZooming) {
            float dx = firstDown.getX() - secondDown.getX();
            float dy = firstDown.getY() - secondDown.getY();
            float lineLen = FloatMath.sqrt(dx * dx + dy * dy);

            float newLen = IFMotionEventHelper.get2PointerDistance(event);

            double angle = getZoomAngle() % ANGLE360;

            if (isInHorizon(angle)) {
                scalx = newLen / lineLen;
                scaly = 1;
            } else if (isInVertical(angle)) {
                scalx = 1;
                scaly = newLen / lineLen;
            } else {
                scalx = newLen / lineLen;
                scaly = scalx;
            }
            // Axis ranges are refreshed before the plot bounds change, and the animation shapes
            // are cleared so that an old animated frame is not drawn over the new layout.
            reInitAxisMinMax();

            plotGlyph.getAnimationsShapes().clearShapes();
            plotGlyph.changePlotBoundsWhenScale(scalx, scaly);
            plotGlyph.layoutAxisGlyph();
            plotGlyph.layoutDataSeriesGlyph();
            refreshChartView();
            this.setDisTouchMove(true);
        }
    }

    /**
     * Returns the angle of the anchor line in degrees. Taking the absolute value of atan keeps the
     * result between 0 and 90. A vertical line returns 90 directly so the slope never divides by
     * zero, and missing anchors return 45, which zooms both axes. Example: anchors (0,0) and
     * (100,100) give 45°, so both axes scale equally.
     */
    private double getZoomAngle() {
        if (firstDown == null || secondDown == null) {
            return ANGLE45;
        }

        double x1 = firstDown.getX();
        double y1 = firstDown.getY();
        double x2 = secondDown.getX();
        double y2 = secondDown.getY();
        if (x1 == x2) {
            return ANGLE90;
        }
        return Math.abs(Math.atan((y1 - y2) / (x1 - x2)) * ANGLE180 / Math.PI);
    }

    /**
     * Any pointer-up ends the zoom. If a zoom was active, the final factor is committed with
     * changeHasScale and a full layout; the anchors and disTouchMove are always reset.
     */
    private void touchZoomUp(MotionEvent event) {
        float scalx = 1;
        float scaly = 1;
        if (isZooming) {
            if (firstDown != null && secondDown != null) {
                float dx = firstDown.getX() - secondDown.getX();
                float dy = firstDown.getY() - secondDown.getY();
                float lineLen = FloatMath.sqrt(dx * dx + dy * dy);
                float newLen = IFMotionEventHelper.get2PointerDistance(event);

                double angle = getZoomAngle() % ANGLE360;

                if (isInHorizon(angle)) {
                    scalx = newLen / lineLen;
                    scaly = 1;
                } else if (isInVertical(angle)) {
                    scalx = 1;
                    scaly = newLen / lineLen;
                } else {
                    scalx = newLen / lineLen;
                    scaly = scalx;
                }
                plotGlyph.changeHasScale(scalx, scaly);
                refreshLayoutAndChangeAxis();
            }
        }
        isZooming = false;
        firstDown = null;
        secondDown = null;
        disTouchMove = false;
    }

    //点击事件
    private void clickHandler(MotionEvent event) {
        // Clears the click flags and hyperlink before dispatch, so only what this click's onClick
        // sets is acted on. With no hovered handler the click does nothing. Hyperlink handling
        // comes before any relayout or animation the handler asked for.
        self.needRefreshNoAnimate = false;
        self.needAnimateDraw = false;
        self.hyperlink = null;

        if (null == lastHover) {
            return;
        }
        IFPoint2D position = fixedPosition(event);
        lastHover.onClick(position, self);

        doHyperlink(event);

        if (needRefreshNoAnimate) {
            refreshLayoutAndChangeAxis();
        }
        if (needAnimateDraw) {
            startAnimation(actionModel);
        }
    }

    //超链接
    private void doHyperlink(MotionEvent event) {
         // Does nothing unless the clicked handler supplied a non-empty hyperlink string.
         String message = getContext().getString(
                IFResourceUtil.getStringId(getContext(), "fr_not_available_offline_state"));
        if (IFStringUtils.isNotEmpty(hyperlink)) {
            // Offline, or on a temporary page, the link is not followed and the user sees a red
            // top message.
            if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
                IFUITopMessager.topInfo(getContext(), message, IFUIConstants.TEXT_COLOR_RED);
                return;
            }
            try {
                // Related-module entries are applied first. Unless doRelateOnly is set, the
                // remaining entries are shown in a popup. Malformed JSON is only logged.
                JSONArray newJsa =  new JSONArray(hyperlink);
                dealRelateModule(newJsa, widgetName, sessionID);
                if (doRelateOnly) {
                    return;
                }
                dealHyperlink(hyperlink);
            } catch (JSONException e) {
                IFLogger.error("Error in new JSONArray Hyperlink");
            }
        }
    }

    /**
     * Copies only the entries whose type is not a related module. If an entry fails to parse, the
     * copying stops and the entries collected so far are returned.
     */
    private JSONArray getHyperLinkWithoutWidgetRelate(JSONArray jsa) {
        JSONArray newJsa = new JSONArray();
        try {
            int len = jsa.length();
            for (int i = 0; i < len; i++) {
                JSONObject jo = jsa.getJSONObject(i);
                if (!IFHyperlinkFactory.isRelatedModule(jo.optString("type"))) {
                    newJsa.put(jo);
                }
            }
        } catch (JSONException e) {
            IFLogger.error("Error in new JSONArray Hyperlink");
        }
        return newJsa;
    }

    /**
     * For each related-module entry, the parameters are pushed both to the form chart through
     * IFChartManager and to the linked report. On phones, the collected lowercased report names
     * are then sent with the parent widget name to dealRelateAction4Phone.
     */
    public static final void dealRelateModule(JSONArray jsa, String parentWidgetName, String sessionID) {
        ArrayList<String> reportNames = new ArrayList<String>();
        for (int i = 0; i < jsa.length(); i++) {
            JSONObject item = jsa.optJSONObject(i);
            if (IFHyperlinkFactory.isRelatedModule(item.optString("type"))) {
                // The lowercased name goes into the list for the phone action, while
                // connectionName keeps the original case for the parameter calls.
                String reportName = item.optString("related").toLowerCase();
                reportNames.add(reportName);
                String connectionName = item.optString("related");
                String parameters = item.optString("parameters");
                IFChartManager.changeParameter4Form(connectionName, parameters);
                IFLinkManager.dealRelateReport(connectionName, parameters, sessionID);

            }
        }
        // not pad , and  execute chart linked action
        if (!IFContextManager.isPad() && IFStringUtils.isNotEmpty(parentWidgetName)) {
            IFLinkManager.dealRelateAction4Phone(parentWidgetName.toLowerCase(), reportNames, sessionID);
        }
    }

    /**
     * Builds the popup from the hyperlink entries that remain after related modules are filtered
     * out; the view is passed as the handler for dynamic and related links.
     */
    public void dealHyperlink(String hyperlink) {
        try {
            JSONArray jsa = getHyperLinkWithoutWidgetRelate(new JSONArray(hyperlink));
            IFHyperlink[] hyperlinks = IFHyperlinkFactory.createPopArrayHyperlinks(getContext(), jsCx, parentScope, sessionID, jsa, this);
            IFHyperlinkPopUI.popHyperlink(getContext(), hyperlinks);
        } catch (JSONException e) {
            IFLogger.error("Error in new JSONArray Hyperlink");
        }
    }

    /**
     * While a two-finger zoom is active, moves only drive the zoom and never reach drag or rotate
     * handling.
     */
    private void touchMove(MotionEvent ee) {
        if (isZooming) {
            touchZoomingWhenMove(ee);
            return;
        }
        mouseMoveHandler(ee);
    }


    /**
     * Every move passes the original down point together with the current point, so handlers
     * compute offsets from the gesture start and not from the previous move. Outside a drag, moves
     * reach the hovered handler only while the plot is rotating.
     */
    private void mouseMoveHandler(MotionEvent event) {
        IFPoint2D eventPosition = fixedPosition(event);
        if (draggingTarget != null && isDragging) {
            draggingTarget.doOnMove(downPosition, eventPosition, this);

            if (lastHover != null) {
                lastHover.doOnMove(downPosition, eventPosition, this);
            }
        } else {
            if (plotGlyph != null && plotGlyph.isRotating()) {
                if (null != lastHover) {
                    lastHover.doOnMove(downPosition, eventPosition, this);
                }
            }
        }
    }

    public void refreshNoLayoutNoChangeAxis() {
        this.refreshChartView();
    }

    /**
     * Full relayout in fixed order: axis ranges are refreshed, animated and cached shapes are
     * cleared, the plot bounds are reset with factor 1, then axes and then series are laid out,
     * and finally the view is invalidated.
     */
    public void refreshLayoutAndChangeAxis() {
        reInitAxisMinMax();

        if (plotGlyph != null) {
            plotGlyph.getAnimationsShapes().clearShapes();
            plotGlyph.clearShapes();
            plotGlyph.changePlotBoundsWhenScale(1, 1);
            plotGlyph.layoutAxisGlyph();
            plotGlyph.layoutDataSeriesGlyph();
        }
        refreshChartView();
    }

    private void reInitAxisMinMax() {
        if (plotGlyph != null) {
            plotGlyph.refreshAxisGlyph();
        }
    }

    /**
     * Removes the series only when series and legend items are equal in number, which keeps the
     * two in step. Example: 3 series and 3 items become 2 and 2, then indexes and names are
     * renumbered. Colours are then synced and the chart laid out again.
     */
    public void refreshLegendLabelAfterSeriesDrag(IFDataSeries willRemoveSeries) {
        if (legendGlyph == null || plotGlyph == null || legendGlyph.getItems() == null) {
            return;
        }

        if (plotGlyph.getSeriesSize() == legendGlyph.getItems().length) {
            plotGlyph.removeSeries(willRemoveSeries);
            legendGlyph.removeSeries(willRemoveSeries);
            plotGlyph.change4SeriesIndex();
            legendGlyph.change4SeriesName(plotGlyph);
        }

        legendGlyph.synchronizeLegendColorWithSeries(plotGlyph.getPlotFillStyle(), plotGlyph.getSeriesSize());
        IFChartGlyphLayout.doLayout(paint, this);
    }


    public boolean isHasFound() {
        return isFound;
    }

    /**
     * Hit-test priority runs restore button, plot, legend, and finally the chart itself. Each
     * candidate is asked only while nothing has claimed the point, so when no inner glyph matches,
     * lastHover ends as this chart.
     */
    private void findOnMoveGlyph(IFPoint2D event, IFChartGlyph chartGlyph) {

        if (chartRestorebutton != null && !chartGlyph.isFound) {
            chartRestorebutton.findOnMoveGlyph(event, chartGlyph);
        }


        if (plotGlyph != null && !chartGlyph.isFound) {
            plotGlyph.findOnMoveGlyph(event, chartGlyph);
        }


        if (legendGlyph != null && !chartGlyph.isFound) {
            legendGlyph.findOnMoveGlyph(event, chartGlyph);
        }

        if (!chartGlyph.isFound) {
            findWithGlyph(this);
        }
    }

    /**
     * self is this, so the self assignments reset this view's own hit-test state. Clearing
     * draggingTarget here means a drag target exists only if the new hovered handler sets one.
     */
    protected void findLastOverGlyph(IFPoint2D event) {
        self.isFound = false;
        self.lastHover = null;
        self.draggingTarget = null;
        self.isMouseDown = isMouseDown;
        self.needRefreshNoAnimate = false;
        self.needAnimateDraw = false;
        findOnMoveGlyph(event, self);
        lastHover = self.lastHover;
        isFound = self.isFound;
    }

    /**
     * Uses raw view coordinates; unlike the ACTION_DOWN test, pageScale is not applied.
     */
    protected IFPoint2D fixedPosition(MotionEvent ev) {
        double x = ev.getX();
        double y = ev.getY();
        return new IFPoint2D(x, y);
    }

    /**
     * Called by glyphs during hit testing to claim the point; this ends the search in
     * findOnMoveGlyph.
     */
    public void findWithGlyph(IFChartHandler chartHandler) {
        isFound = true;
        lastHover = chartHandler;
    }

    /**
     * Called by the clicked handler to hand over its hyperlink JSON for doHyperlink.
     */
    public void getClickAttr(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void setDragTarget(IFChartHandler lastOverGlyph) {
        draggingTarget = lastOverGlyph;
    }

    /**
     * Insets by padding/2 in integer division. Example: with padding 10, (0,0,400,300) becomes
     * (5,5,390,290). Bounds width and height are truncated to int, while the fields keep doubles.
     * A round border replaces the bounds, and the layout then runs with the shared paint.
     */
    public void initDimension(double x, double y, double width, double height) {
        int padding = getDefaultPadding();

        x = x + padding / 2;
        y = y + padding / 2;
        width = width - padding;
        height = height - padding;

        this.bounds = new IFChartRect(x, y, (int) width, (int) height);

        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;

        if (info != null) {
            markeSureBounds();
        }

        if (paint == null) {
            paint = new Paint();
        }
        IFChartGlyphLayout.doLayout(paint, this);
    }

    /**
     * Example: pageScale 2 and bounds (10,20,100,50) give (20,40,200,100). At scale 1 the stored
     * bounds object itself is returned.
     */
    private IFChartRect currentPageBounds() {
        if (pageScale == 1) {
            return this.bounds;
        }

        return new IFChartRect(bounds.getX() * pageScale, bounds.getY() * pageScale,
                bounds.getWidth() * pageScale, bounds.getHeight() * pageScale);
    }

    public IFChartRect getBounds() {
        return this.bounds;
    }

    /**
     * A round-border setting swaps in an IFRoundChartRect built from the unrounded double
     * dimensions.
     */
    private void markeSureBounds() {
        if (info.isRoundBorder()) {
            bounds = new IFRoundChartRect(x, y, width, height);
        }
    }

    protected int getDefaultPadding() {
        return DEFAULT_PADDING;
    }

    public IFLine getBorderStyle() {
        return info == null ? IFLine.NONE : info.getBorderStyle();
    }

    public boolean isUseChangeChart() {
        return isUseChangeChart;
    }

    public void setUseChangeChart(boolean isUseChangeChart) {
        this.isUseChangeChart = isUseChangeChart;
    }

    /**
     * Font sizes are scaled in the JSON before any glyph reads it, and this writes into the
     * caller's object. The constructor's restoreOptions is that same object, so restore() replays
     * already-scaled sizes with scale 1.
     */
    protected void initChartJSON(JSONObject chartJSON, double reportInitScale) {
        dealReportInitScale4FontSize(chartJSON, reportInitScale);

        info = new IFGeneralInfo(chartJSON.optJSONObject("info"));
        legendGlyph = new IFLegendGlyph(chartJSON.optJSONObject("legendGlyph"));
        titleGlyph = new IFChartTitleGlyph(chartJSON.optJSONObject("titleGlyph"));

        // An unsupported plot type shows an error message and leaves plotGlyph null; the rest of
        // the class checks plotGlyph for null before use.
        plotGlyph = IFChartPlotFactory.createPlotGlyph(chartJSON.optJSONObject("plotGlyph"), chartJSON.optString("plotType"), this);
        if (plotGlyph == null) {
            String pre = getContext().getString(
                    IFResourceUtil.getStringId(getContext(), "fr_chart_type_not_supported"));
            IFUIMessager.error(getContext(), pre + chartJSON.optString("plotType"));
        }
        // A meter plot has no legend.
        checkShowLegendGlyph(chartJSON.optString("plotType"));

        isUseChangeChart = chartJSON.optBoolean("isUseChangeChart");

        JSONObject preStyleJSON = chartJSON.optJSONObject("currentStyle");

        if (preStyleJSON != null) {
            // preStyle is static and shared, so the chart whose JSON was parsed last decides its
            // value.
            IFChartBaseUtils.preStyle = new IFChartAttrFillStyle(preStyleJSON);
        } else {
            IFChartBaseUtils.preStyle = null;
        }
    }

    /**
     * A scale of exactly 1 skips the walk. Otherwise fonts are scaled under the title, the legend,
     * the three axes and their titles, both condition collections, and every data label of every
     * series.
     */
    protected void dealReportInitScale4FontSize(JSONObject chartJSON, double reportInitScale) {
        if (reportInitScale == 1) {
            return;
        }

        JSONObject titleJO = chartJSON.optJSONObject("titleGlyph");
        if (titleJO != null) {
            JSONObject textAttr = titleJO.optJSONObject("textAttr");
            dealReportInitScale4TextAttr(textAttr, reportInitScale);
        }

        JSONObject legendJO = chartJSON.optJSONObject("legendGlyph");
        if (legendJO != null) {
            JSONObject font = legendJO.optJSONObject("font");
            dealReportInitScale4Font(font, reportInitScale);
        }

        JSONObject plotJO = chartJSON.optJSONObject("plotGlyph");
        if (plotJO != null) {
            JSONObject xAxisJO = plotJO.optJSONObject("xAxisGlyph");
            dealReportInitScale4Axis(xAxisJO, reportInitScale);

            JSONObject yAxisJO = plotJO.optJSONObject("yAxisGlyph");
            dealReportInitScale4Axis(yAxisJO, reportInitScale);

            JSONObject secondAxisGlyph = plotJO.optJSONObject("secondAxisGlyph");
            dealReportInitScale4Axis(secondAxisGlyph, reportInitScale);

            JSONObject conditionCollectionJo = plotJO.optJSONObject("conditionCollection");
            dealReportInitScale4ConditionCollection(conditionCollectionJo, reportInitScale);

            JSONObject customCondition = plotJO.optJSONObject("customTypeCondition");
            dealReportInitScale4ConditionCollection(customCondition, reportInitScale);

            JSONArray seriesListJA = plotJO.optJSONArray("seriesList");
            if(seriesListJA != null) {
                JSONObject seriesJO;
                for(int y= 0; y < seriesListJA.length(); y++){
                    seriesJO = seriesListJA.optJSONObject(y);
                    dealReportInitScale4Series(seriesJO, reportInitScale);
                }
            }
        }
    }

    /**
     * Series without a dataPoints array scale nothing; null points are skipped.
     */
    private void dealReportInitScale4Series(JSONObject seriesJO, double reportInitScale) {
        if(seriesJO != null) {
            JSONArray dataPointsJA = seriesJO.optJSONArray("dataPoints");
            int seriesLength = dataPointsJA == null ? 0 : dataPointsJA.length();
            for(int k = 0; k < seriesLength; k++){
                JSONObject pointJO = dataPointsJA.optJSONObject(k);
                if(pointJO != null) {
                    JSONObject labelJO = pointJO.optJSONObject("dataLabel");
                    dealReportInitScale4Label(labelJO, reportInitScale);
                }
            }
        }
    }

    private void dealReportInitScale4Label(JSONObject labelJO, double reportInitScale) {
        if(labelJO != null) {
            JSONObject textAttr = labelJO.optJSONObject("textAttr");
            dealReportInitScale4TextAttr(textAttr, reportInitScale);
        }
    }

    /**
     * Condition collections keep attribute lists in two places, defaultAttr.attrList and
     * conditionAttrList; both lists have the same nested shape.
     */
    private void dealReportInitScale4ConditionCollection(JSONObject conCollectionJO, double reportInitScale){
        if(conCollectionJO != null){
            JSONObject defaultAttrJO = conCollectionJO.optJSONObject("defaultAttr");
            if(defaultAttrJO != null){
                JSONArray defaultAttrListJA = defaultAttrJO.optJSONArray("attrList");
                dealReportInitScale4AttrList(defaultAttrListJA, reportInitScale);
            }

            JSONArray conditionAttrListJA = conCollectionJO.optJSONArray("conditionAttrList");
            dealReportInitScale4AttrList(conditionAttrListJA, reportInitScale);
        }
    }

    /**
     * Each condition holds its own attrList, and only entries whose attrType is "AttrContents"
     * carry a textAttr font to scale.
     */
    private void dealReportInitScale4AttrList(JSONArray attrListJA, double reportInitScale){
        if(attrListJA != null){
            JSONObject conJO;
            JSONArray attrListJA_in_con;
            JSONObject attrJO;
            JSONObject attrDetailJO;
            int contentLength = attrListJA.length();
            for(int m = 0; m < contentLength; m++){
                conJO = attrListJA.optJSONObject(m);
                if(conJO != null){
                    attrListJA_in_con = conJO.optJSONArray("attrList");
                    if(attrListJA_in_con != null){
                        for(int j = 0; j < attrListJA_in_con.length(); j++){
                            attrJO = attrListJA_in_con.optJSONObject(j);
                            if(attrJO != null && IFComparatorUtils.equals("AttrContents", attrJO.optString("attrType"))){
                                attrDetailJO = attrJO.optJSONObject("attr");
                                if(attrDetailJO != null){
                                    dealReportInitScale4TextAttr(attrDetailJO.optJSONObject("textAttr"), reportInitScale);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void dealReportInitScale4Axis(JSONObject axisJO, double reportInitScale) {
        if (axisJO != null) {
            JSONObject textAttrJO = axisJO.optJSONObject("textAttr");
            dealReportInitScale4TextAttr(textAttrJO, reportInitScale);

            JSONObject axisTitleJO = axisJO.optJSONObject("titleGlyph");
            if (axisTitleJO != null) {
                dealReportInitScale4TextAttr(axisTitleJO.optJSONObject("textAttr"), reportInitScale);
            }
        }
    }

    private void dealReportInitScale4TextAttr(JSONObject textAttrJO, double reportInitScale) {
        if (textAttrJO != null) {
            JSONObject fontJO = textAttrJO.optJSONObject("font");
            dealReportInitScale4Font(fontJO, reportInitScale);
        }
    }

    /**
     * A missing size gives NaN from optDouble, which fails the > 0 test, so absent, zero or
     * negative sizes stay as they are. Example: size 12 at scale 1.5 becomes 18. A failed put is
     * silently ignored.
     */
    private void dealReportInitScale4Font(JSONObject fontJO, double reportInitScale) {
        if (fontJO != null) {
            double value = fontJO.optDouble("size");
            if (value > 0) {
                try {
                    fontJO.put("size", value * reportInitScale);
                } catch (JSONException e) {
                }
            }
        }
    }


    protected void checkShowLegendGlyph(String plotType) {
        if (IFComparatorUtils.equals("MeterPlotGlyph", plotType)) {
            legendGlyph = null;
        }
    }

    /**
     * Without a plot, or with NOANIMATE, this only invalidates. Otherwise running animators are
     * ended so their final frame applies, and a new animator sets "factor" on the animation shapes
     * through the setter that ObjectAnimator looks up by name. Each update invalidates the view.
     */
    public void startAnimation(IFChartActionModel actionModel) {
        if ((plotGlyph != null) && (actionModel != IFChartActionModel.NOANIMATE)) {
            for (int i = 0; i < animationMananger.size(); i++) {
                animationMananger.get(i).end();
            }
            animationMananger.clear();
            final IFAnimationValueSetter animationsShapes = plotGlyph.getAnimationsShapes();
            final ObjectAnimator chartGlyphAnimator = ObjectAnimator.ofFloat(animationsShapes, "factor", START_VALUE, END_VALUE);
            animationMananger.add(chartGlyphAnimator);
            chartGlyphAnimator.setDuration(ANIMATE_TIME);
            chartGlyphAnimator.setInterpolator(new LinearInterpolator());
            chartGlyphAnimator.setTarget(animationsShapes);
            chartGlyphAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    refreshChartView();
                }
            });


            chartGlyphAnimator.addListener(new Animator.AnimatorListener(){
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The finished animator removes itself, so the list holds only running
                    // animations.
                    animationMananger.remove(chartGlyphAnimator);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            chartGlyphAnimator.start();
            return;
        }
        refreshChartView();
    }

    public void refreshChartView() {
        invalidate();
    }

    /**
     * On the first draw nothing is painted. Layout and the animation call invalidate, which
     * schedules the draw that paints. The paint is reset on every draw, so no state carries over
     * from earlier glyphs.
     */
    @Override
    public void draw(Canvas canvas) {
        long start = System.currentTimeMillis();
        if (paint == null) {
            paint = new Paint();
        }
        paint.reset();

        if (isFirstDraw) {
            isFirstDraw = false;
            refreshLayoutAndChangeAxis();

            startAnimation(IFOEMConstants.isUsePhoneChartAnimate() ? actionModel : IFChartActionModel.NOANIMATE);
        } else {
            paint.setAntiAlias(true);

            // Image mode stretches the bitmap over the padded chart rectangle and skips glyph
            // drawing.
            if (isImage && chartImage != null) {
                Rect rect = new Rect();
                rect.left = (int) x;
                rect.top = (int) y;
                rect.right = (int) (x + width);
                rect.bottom = (int) (y + height);
                canvas.drawBitmap(chartImage, null, rect, paint);
            } else {
                drawChartGlyph(canvas, paint);
            }
            IFLogger.testRx("图表时间消耗: ---> " + (System.currentTimeMillis() - start));
        }
    }

    /**
     * Nothing is drawn before initDimension sets bounds. The info background comes first, then the
     * plot under its clip, then legend and title without the clip, the buttons, data tips outside
     * any clip, and finally dragged series clipped to the chart bounds. Each group is wrapped in
     * save and restore so clips do not leak.
     */
    protected void drawChartGlyph(Canvas canvas, Paint paint) {
        if (bounds == null) {
            return;
        }
        canvas.save();
        if (info != null) {
            info.draw(canvas, paint, bounds);
        }

        if (plotGlyph != null) {
            //保证绘画时 不超出坐标轴的0位置
            IFChartRect plotZeroBounds = plotGlyph.getPlotZeroBounds();
            if (plotZeroBounds != null) {
                // Clips 15 px outside the zero bounds on each side. Example: zero bounds
                // (50,40,200,100) give a clip of (35,25,265,155).
                canvas.clipRect(
                        (int) (plotZeroBounds.getX() - 15),
                        (int) (plotZeroBounds.getY() - 15),
                        (int) (plotZeroBounds.getX() + plotZeroBounds.getWidth() + 15),
                        (int) (plotZeroBounds.getY() + plotZeroBounds.getHeight() + 15));
            }

            drawGlyph(plotGlyph, canvas, paint);
        }
        canvas.restore();

        canvas.save();
        drawGlyph(legendGlyph, canvas, paint);
        drawGlyph(titleGlyph, canvas, paint);
        canvas.restore();

        if (changeButton != null) {
            canvas.save();
            changeButton.paint(canvas, paint);
            canvas.restore();
        }
        if (chartRestorebutton != null) {
            canvas.save();
            chartRestorebutton.paint(canvas, paint);
            canvas.restore();
        }

        if (plotGlyph != null) {
            if (plotGlyph.isSupportDataTip()) {
                plotGlyph.drawChooseDataTips(canvas, paint);
            }
            canvas.save();
            canvas.clipRect(bounds.getRect());
            plotGlyph.drawShape4SeriesWhenDrag(canvas, paint);
            canvas.restore();
        }
    }

    private void drawGlyph(IFGeneralGlyph glyph, Canvas canvas, Paint paint) {
        if (glyph != null) {
            glyph.draw(canvas, paint);
        }
    }

    public IFChartTitleGlyph getTitleGlyph() {
        return titleGlyph;
    }

    public IFPlotGlyph getPlotGlyph() {
        return plotGlyph;
    }

    public void setPlotGlyph(IFPlotGlyph plotGlyph) {
        this.plotGlyph = plotGlyph;
    }

    public IFLegendGlyph getLegendGlyph() {
        return legendGlyph;
    }

    public void setNeedRefreshNoAnimate(boolean needRefreshNoAnimate) {
        this.needRefreshNoAnimate = needRefreshNoAnimate;
    }

    /**
     * 图表自动刷新
     */
    public void dealAuto(final long second) {
        // Intervals under two seconds are ignored. A new call removes the previous runnable. After
        // each request the runnable posts itself again with an interval of second × 1000 ms, and
        // the Handler binds to the calling thread's looper.
        if (second < MIN_AUTO_SECOND) {
            return;
        }
        final Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            private long refreshTime = second;

            @Override
            public void run() {
                autoAjax();
                handler.postDelayed(this, refreshTime * SECOND_TIME);

            }
        };

        if (autoRunnable != null) {
            autoHandler.removeCallbacks(autoRunnable);
        }
        autoHandler = handler;
        autoRunnable = runnable;
        autoSecond = second;
        autoStopped = false;

        handler.postDelayed(runnable, second);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a refresh stopped at detach starts again; the first run keeps its own delay.
        if (autoRunnable != null && autoStopped) {
            autoStopped = false;
            autoHandler.postDelayed(autoRunnable, autoSecond * SECOND_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending run and marks it stopped, so onAttachedToWindow can resume with a
        // full interval.
        if (autoRunnable != null) {
            autoHandler.removeCallbacks(autoRunnable);
            autoStopped = true;
        }
        super.onDetachedFromWindow();
    }

    public void autoAjax() {
        // Width, height and sheet index are read once for the request. A response with
        // relateChartList updates every chart it names, and a failed request changes nothing.
        final double width = this.width;
        final double height = this.height;
        final int sheetIndex = this.sheetIndex;

        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", sessionID);
        params.put("chartID", chartID);
        params.put("chartWidth", "" + width);
        params.put("chartHeight", "" + height);
        params.put("sheetIndex", "" + sheetIndex);

        IFNetworkHelper.loadJSONDataAsync(
                IFContextManager.getCurrentUrl(),
                "chartauto",
                "chart_auto_refresh",
                params,
                new Callback<JSONObject>() {

                    @Override
                    public void load(JSONObject jo) {
                        if (jo != null) {
                            JSONArray jsa = jo.optJSONArray("relateChartList");
                            // chart refresh
                            self.chartRelated(jsa);
                        }
                    }

                    @Override
                    public void loadFail() {

                    }
                }
        );
    }

    /**
     * 图表刷新请求 同时刷新多个图表
     */
    public void dealChartAjax(String extraParams) {
        // Keys from the extraParams JSON are added after the base parameters, so a duplicate key
        // overrides it. Example: {"sheetIndex":"2"} replaces this chart's sheet index. Malformed
        // extra JSON is logged, and the request still goes out with the base parameters.
        final double width = this.width;
        final double height = this.height;
        final int sheetIndex = this.sheetIndex;
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", sessionID);
        params.put("chartID", chartID);
        params.put("chartWidth", "" + width);
        params.put("chartHeight", "" + height);
        params.put("sheetIndex", "" + sheetIndex);

        if (IFStringUtils.isNotEmpty(extraParams)) {
            try {
                JSONObject extra = new JSONObject(extraParams);
                Iterator it = extra.keys();
                while (it.hasNext()) {
                    Object key = it.next();

                    params.put(key.toString(), extra.optString(key.toString()));
                }
            } catch (JSONException e) {
                IFLogger.error("Error in chart relate");
            }
        }

        IFNetworkHelper.loadJSONDataAsync(
                IFContextManager.getCurrentUrl(),
                "chartlink",
                "refresh_relate_data",
                params,
                new Callback<JSONObject>() {

                    @Override
                    public void load(JSONObject jo) {
                        if (jo != null) {

                            JSONArray jsa = jo.optJSONArray("relateChartList");
                            // chart refresh
                            self.chartRelated(jsa);
                        }
                    }

                    @Override
                    public void loadFail() {
                    }
                }
        );
    }


    /**
     * 表单图表刷新请求
     */
    public void dealChartAjax4Form(String extraParams) {
        // Same linked refresh as dealChartAjax, but sheetIndex is not sent.
        final double width = this.width;
        final double height = this.height;
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", sessionID);
        params.put("chartID", chartID);
        params.put("chartWidth", "" + width);
        params.put("chartHeight", "" + height);

        if (IFStringUtils.isNotEmpty(extraParams)) {
            try {
                JSONObject extra = new JSONObject(extraParams);
                Iterator it = extra.keys();
                while (it.hasNext()) {
                    Object key = it.next();
                    params.put(key.toString(), extra.optString(key.toString()));
                }
            } catch (JSONException e) {
                IFLogger.error("Error in chart relate");
            }
        }

        IFNetworkHelper.loadJSONDataAsync(
                IFContextManager.getCurrentUrl(),
                "chartlink",
                "refresh_relate_data",
                params,
                new Callback<JSONObject>() {

                    @Override
                    public void load(JSONObject jo) {
                        if (jo != null) {
                            JSONArray jsa = jo.optJSONArray("relateChartList");
                            // chart refresh
                            self.chartRelated(jsa);
                        }
                    }

                    @Override
                    public void loadFail() {
                    }
                }
        );
    }


    /**
     * BI 图表刷新请求
     */
    public void dealChartAjax4BI(JSONObject obj) {
        // The request path is the url of the first entry in the items array, appended to the
        // current base URL. It sends no parameters, and the response updates only this chart.
        if (obj == null) {
            return;
        }

        String url = obj.optJSONArray("items").optJSONObject(0).optString("url");

        if (IFStringUtils.isEmpty(url)) {
            return;
        }


        IFNetworkHelper.loadJSONDataAsync(
                IFContextManager.getCurrentUrl() + url,
                "chart",
                "writer_out_html",
                null,
                new Callback<JSONObject>() {

                    @Override
                    public void load(JSONObject jo) {
                        if (jo != null) {
                            self.chartRelated4BI(jo);
                        }
                    }

                    @Override
                    public void loadFail() {
                    }
                }
        );
    }


    public void chartRelated(JSONArray jsa) {

        // Each entry names a chart id that is looked up in IFChartManager, so one response can
        // update several charts and not only this one. Ids with no registered chart are skipped.
        if (jsa == null || jsa.length() <= 0) {
            return;
        }

        JSONObject jo;
        JSONObject item;
        IFChartGlyph chart;
        int len = jsa.length();
        for (int i = 0; i < len; i++) {
            jo = jsa.optJSONObject(i);

            chart = IFChartManager.getChartGlyph(jo.optString("id"));

            if (chart != null) {
                item = jo.optJSONObject("chartAttr");
                chart.changeData(item, IFChartActionModel.parse(jo.optInt("actionModel")));
            }
        }
    }

    private void chartRelated4BI(JSONObject obj) {

        if (obj == null) {
            return;
        }

        JSONObject item = obj.optJSONObject("chartAttr");

        changeData(item, IFChartActionModel.parse(obj.optInt("actionModel")));
    }

    public void changeData(JSONObject options, IFChartActionModel actionModel) {

        // The rebuild starts from the JSON at scale 1. bounds must already be set by
        // initDimension; it is widened by the padding so that initDimension, which insets again,
        // restores the same size. Example: padding 10 with bounds x 5 gives x 0, and then 5 again.
        // Animation starts before the final full layout.
        this.initChartJSON(options, 1);
        int padding = getDefaultPadding();
        IFChartRect rect = new IFChartRect(bounds.getX() - padding / 2, bounds.getY() - padding / 2, bounds.getWidth() + padding, bounds.getHeight() + padding);
        this.initDimension(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        this.startAnimation(actionModel);

        refreshLayoutAndChangeAxis();
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }


    /**
     * Sets the chart id.
     *
     * @param chartID the new chart id
     */
    public void setChartID(String chartID) {
        this.chartID = chartID;
    }

    public String getChartPainterID() {
        return chartPainterID;
    }

    public void setChartPainterID(String chartPainterID) {
        this.chartPainterID = chartPainterID;
    }

    /**
     * Sets the chart count.
     *
     * @param count the new chart count
     */
    public void setChartCount(int count) {
        chartCount = count;
    }

    public void initChangeButtons(IFChartRect bounds) {
        // Buttons appear only with a painter id and more than one chart. The painter's current
        // index seeds the button. The button is centred horizontally, half its height above the
        // bottom edge. The bounds passed in are shrunk by the button height: bounds (0,0,400,300)
        // with a height of 40 place it at (200,280) and leave a height of 260.
        if (!IFStringUtils.isNotEmpty(getChartPainterID()) || this.chartCount <= 1) {
            return;
        }
        double x = bounds.getX() + bounds.getWidth() / 2;
        double y = bounds.getY() + bounds.getHeight();
        double bottom = IFChangeChartButton4Pad.getHeight() / 2;
        y -= bottom;
        IFChartPainter painter = IFChartPainterManager.getChartPainterWithID(getChartPainterID());
        int startValue = painter.getDefaultShowIndex();
        changeButton = new IFChangeChartButton4Pad(startValue, chartCount, (int) x, (int) y);
        double reX = bounds.getX();
        double reY = bounds.getY();
        double reWidth = bounds.getWidth();
        double reHeight = bounds.getHeight() - IFChangeChartButton4Pad.getHeight();
        bounds.setRect(reX, reY, reWidth, reHeight);

    }

    public void setActionModel(IFChartActionModel actionModel) {

        this.actionModel = actionModel;
    }

    public IFChartActionModel getActionModel() {
        return this.actionModel;
    }

    public void setDragging(boolean isDagging) {
        isDragging = isDagging;
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent ev) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent ev) {
        return false;
    }

    /**
     * Each scroll callback tells the hovered handler that rotation starts at the down point;
     * returning true marks the scroll as handled.
     */
    @Override
    public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY) {

        if (lastHover != null && downPosition != null) {
            lastHover.onRotateStart(downPosition, self);
        }
        return true;
    }

    @Override
    public void doOnMove(IFPoint2D downPoint, IFPoint2D movePoint, IFChartGlyph glyph) {

    }

    /**
     * isFound is saved and restored around the long press. The data series under the down point
     * may start a long drag. For the delegate the plot is hit-tested again to find a data point,
     * and lastHover is then put back, so later moves and the lift still reach the handler hit at
     * ACTION_DOWN.
     */
    @Override
    public void onLongPress(MotionEvent ev) {
        boolean isFound = this.isFound;
        this.isFound = false;
        if (plotGlyph != null && isMouseDown) {
            IFDataSeries dataSeries = plotGlyph.findLongPressOnGlyph(downPosition, this);

            if (dataSeries != null) {
                dataSeries.findLongPressDragTargetGlyph(this);

                if (draggingTarget != null && draggingTarget.isDragEnable()) {
                    isDragging = true;
                    draggingTarget.longDragStart(downPosition, this);
                }
            }

            if (getChartDelegate() != null) {
                IFChartHandler tmp = this.lastHover; //这里对lastHover
                //这个字段作了附加
                //操作, 所以, 需要同步.
                plotGlyph.findOnMoveGlyph(downPosition, this);
                if (this.lastHover instanceof IFDataPoint) {
                    getChartDelegate().onLongPress((IFDataPoint) this.lastHover);
                }
                this.lastHover = tmp;
            }
        }
        this.isFound = isFound;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    private void startCountTime() {
        // Runs only when isDataTipDisappear is set. One runnable is created and reused. After
        // three seconds it shows the x axis labels, resets the data tip, relays out and removes
        // itself.
        if (!isDataTipDisappear) {
            return;
        }

        if (timeHandler == null) {
            timeHandler = new Handler();
        }
        if (timeRunnable == null) {
            timeRunnable = new Runnable() {
                @Override
                public void run() {

                    IFPlotGlyph plotGlyph = getPlotGlyph();
                    if  (plotGlyph != null) {
                        if(plotGlyph.getxAxisGlyph() != null){
                            plotGlyph.getxAxisGlyph().setShowAxisLabel(true);
                        }
                        plotGlyph.resetDataTip();
                    }

                    refreshLayoutAndChangeAxis();
                    stopCountTime();
                }
            };
        }
        timeHandler.postDelayed(timeRunnable, DISAPPEAR_COUNT_TIME);
    }

    private void stopCountTime() {
        if (timeRunnable != null) {
            timeHandler.removeCallbacks(timeRunnable);
        }
    }

    public void setWidgetName(String parentName) {
        this.widgetName = parentName;
    }

    public String getWidgetName() {
        return this.widgetName;
    }

    public void setNeedAnimateDraw(boolean b) {
        this.needAnimateDraw = b;
    }


    public void relate() {
    }


    @Override
    public void onDragEnd(IFPoint2D downPoint, IFPoint2D upPoint, IFChartGlyph glyph) {

        // A swipe on the chart itself changes the shown chart when the horizontal travel exceeds a
        // quarter of the width. Example: width 400 and a rightward move over 100 px show the
        // previous index, a leftward one the next. Nothing happens with a single chart or while
        // rotating.
        if (plotGlyph == null) {
            return;
        }

        if (this.chartCount <= 1 || plotGlyph.isRotating()) {
            return;
        }
        if (upPoint == null || downPoint == null) {
            return;
        }
        if (upPoint.getX() > downPoint.getX() + getBounds().getWidth() / 4) {
            IFLogger.info("向右滑动");
            IFChartPainter painter = IFChartPainterManager.getChartPainterWithID(getChartPainterID());
            if (painter != null) {
                painter.showChartGlyphByIndex(painter.getDefaultShowIndex() - 1);
            }
        } else if (upPoint.getX() < downPoint.getX() - getBounds().getWidth() / 4) {
            IFLogger.info("向左滑动");
            IFChartPainter painter = IFChartPainterManager.getChartPainterWithID(getChartPainterID());
            if (painter != null) {
                painter.showChartGlyphByIndex(painter.getDefaultShowIndex() + 1);
            }
        }

    }


    @Override
    public void findLongPressDragTargetGlyph(IFChartGlyph chartGlyph) {
        // The chart offers itself as the drag target for both long press and normal press;
        // isDragEnable decides whether a drag actually starts.
        chartGlyph.setDragTarget(this);
    }

    @Override
    public void findDragTargetGlyph(IFChartGlyph chartGlyph) {
        chartGlyph.setDragTarget(this);
    }



    @Override
    public void longDragStart(IFPoint2D startPosition, IFChartGlyph glyph) {

    }

    @Override
    public void onDragStart(IFPoint2D startPosition, IFChartGlyph glyph) {

    }

    @Override
    public void onClick(IFPoint2D clickPoint, IFChartGlyph chartGlyph) {
    }

    @Override
    public void onRotateStart(IFPoint2D point2D, IFChartGlyph self) {
    }

    /**
     * Forwards the end of a rotation to the plot, which owns the rotation state.
     */
    @Override
    public void onRotateEnd(IFPoint2D startPoint, IFPoint2D endPoint, IFChartGlyph chartGlyph) {
        if(plotGlyph != null) {
            plotGlyph.onRotateEnd(startPoint, endPoint, chartGlyph);
        }
    }

    /**
     * Swiping the chart as a whole needs more than one chart to switch between.
     */
    @Override
    public boolean isDragEnable() {
        return this.chartCount > 1;
    }

    private boolean canDrag(MotionEvent event) {
        // Only a swipe of the chart itself can be consumed. A rightward move asks the painter
        // whether the previous index exists, a leftward move asks about the next one, and no
        // horizontal movement returns false.
        if (!(draggingTarget instanceof IFChartGlyph) || this.chartCount <= 1) {
            return false;
        }

        if (event == null || downPosition == null) {
            return false;
        }

        double x = event.getX();

        double downPosX = downPosition.getX();

        if (x > downPosX) {

            IFChartPainter painter = IFChartPainterManager.getChartPainterWithID(getChartPainterID());
            if (painter != null) {
                return painter.canChangeChart(painter.getDefaultShowIndex() - 1);
            }
        } else if (x < downPosX) {

            IFChartPainter painter = IFChartPainterManager.getChartPainterWithID(getChartPainterID());
            if (painter != null) {
                return painter.canChangeChart(painter.getDefaultShowIndex() + 1);
            }
        }
        return false;
    }

    public boolean isOnChooseState() {
        return this.onChooseState;
    }

    public void setOnChooseState(boolean onChooseState) {
        this.onChooseState = onChooseState;
    }

    public void setDisTouchMove(boolean disTouchMove) {
        this.disTouchMove = disTouchMove;
    }

    public void initChartRestoreButton(int chartX, int chartY) {

        // Created at most once, and only when restoreOptions exist to restore from.
        if (chartRestorebutton == null && restoreOptions != null) {
            chartRestorebutton = new IFChartRestoreButton(chartX, chartY);
        }
    }

    /**
     * 返回图表的事件监听对象
     */
    public IFChartDelegate getChartDelegate() {
        // Listener that onLongPress notifies when the press lands on a data point.
        return chartDelegate;
    }

    public void setChartDelegate(IFChartDelegate chartDelegate) {
        this.chartDelegate = chartDelegate;
    }

    private IFChartDelegate chartDelegate;

    public void makeChosenState() {
        // Selection is shown through the data tip, so it appears only when the plot has tooltip
        // information.
        setShowDataTip(hasTooltipInfo());
        setShowDataTipInfo(hasTooltipInfo());
    }

    public void cancelChosenState() {
        // Hides the tip and, when tip-disappear is active, shows the x axis labels again right
        // away instead of waiting for the timer.
        setShowDataTip(false);
        setShowDataTipInfo(false);
        if (isDataTipDisappear) {
            this.getPlotGlyph().getxAxisGlyph().setShowAxisLabel(true);
        }
    }

    /**
     * 设置是否显示消息提示框
     *
     * @param showTip 是否显示
     */
    public void setShowDataTip(boolean showTip) {
        if (plotGlyph != null) {
            plotGlyph.setShowDataTip(showTip);
        }
    }

    /**
     * 设置 Plot 是否支持缩放
     *
     * @param isSupport 是否支持
     */
    public void setSupportZoom(boolean isSupport) {
        if (plotGlyph != null) {
            plotGlyph.setSupportZoom(isSupport);
        }
    }

    /**
     * 因为地图日地理的时候 是没有图例的概念的 所以 这里需要自己加一下 图例来构造下各个地区的颜色的小方块
     */
    public void initLegentItem() {
        // A missing legend is created so the plot can fill in items for its regions.
        if (legendGlyph == null) {
            legendGlyph = new IFLegendGlyph();
        }

        if (plotGlyph != null) {
            plotGlyph.initLegendItems(legendGlyph);
        }
    }

    public void initLegendColors() {
        if (plotGlyph != null) {
            plotGlyph.initLegendItemColors(legendGlyph);
        }
    }

    /**
     * 设置图表信息提示框是否显示
     *
     * @param showDataTipInfo 是否需要显示信息提示框
     */
    public void setShowDataTipInfo(boolean showDataTipInfo) {
        if (plotGlyph != null) {
            plotGlyph.setShowDataTipInfo(showDataTipInfo);
        }
    }

    /**
     * @return 当前有没有可显示的 data tool tip 信息 用于 选中、不选中事件 由于选中/不选中的实现时改的data tip的显示
     */
    public boolean hasTooltipInfo() {
        if (plotGlyph != null) {

            return plotGlyph.hasTooltipInfo();
        }

        return false;
    }

    public void setDoRelateOnly(boolean b) {
        this.doRelateOnly = b;
    }

    public void setDataTipDisappear(boolean bDisappear) {
        this.isDataTipDisappear = bDisappear;
    }

    /**
     * 设置当前Chart所在的Widget列表
     */
    public void setWidgets(ArrayList<IFWidget> widgets) {
        this.widgets = widgets;
    }

    /**
     * The context must be an IFBaseViewActivity; any other context, or any failure in the call, is
     * caught and logged.
     */
    @Override
    public void doHyperLinkDynamic(String hyperlink) {
        try {
            IFBaseViewActivity act = (IFBaseViewActivity) getContext();

            act.doHyperLinkDynamic(hyperlink);
        } catch (Exception e) {
            IFLogger.error("Error in chart dynamic para");
        }
    }

    /**
     * parameter related hyperlink
     */
    @Override
    public void doRelatedHyperlink(String hyperlink, String relatedWidgetName) {
        // Passes the link to the first widget whose name matches under IFUIHelper.equalsNoCap;
        // when no widget matches, nothing happens.
        if(widgets != null && !widgets.isEmpty()){
            for(IFWidget widget : widgets){
                if(IFUIHelper.equalsNoCap(relatedWidgetName, widget.getWidgetName())){
                    widget.doHyperLinkDynamic(hyperlink);
                    return;
                }
            }
        }
    }

    /**
     * Only the ACTION_DOWN containment test reads this scale.
     */
    public void setPageScale(float scale){
        this.pageScale = scale;
    }

    /**
     * Example: an angle of 20° counts as horizontal, so only the x scale changes.
     */
    private boolean isInHorizon(double a) {
        return (a >= 0 && a <= ANGLE30) || (a >= ANGLE180*5 / 6 && a <= ANGLE180);
    }

    /**
     * Example: an angle of 75° counts as vertical, so only the y scale changes.
     */
    private boolean isInVertical(double a) {
        return a >= ANGLE180 / 3 && a <= ANGLE180 * 2 / 3;
    }
}
