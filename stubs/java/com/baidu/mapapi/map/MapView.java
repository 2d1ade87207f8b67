// Stand-in for the Baidu map SDK (not served by any registry): a plain view in place of the tiled map; draws a placeholder with the markers, texts and own-location point set through its BaiduMap, shows the info window, and reports taps on markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MapView extends FrameLayout {

    private final BaiduMap map;
    private final MapSurface surface;
    private final TextView scaleView;
    private final LinearLayout zoomControls;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (6 * dp);

        // Children in the order of the real view: map surface, logo, zoom controls, scale bar.
        surface = new MapSurface(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView logo = new TextView(context);
        logo.setText("地图（占位，无地图瓦片）");
        logo.setTextColor(Color.DKGRAY);
        logo.setPadding(pad, pad, pad, pad);
        addView(logo, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1f));
        zoomControls.addView(zoomButton(context, "-", -1f));
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        scaleView = new TextView(context);
        scaleView.setTextColor(Color.DKGRAY);
        scaleView.setPadding(pad, pad, pad, pad);
        addView(scaleView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        mapChanged();
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private Button zoomButton(Context context, String label, final float step) {
        Button button = new Button(context);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.zoomTo(map.zoom + step));
            }
        });
        return button;
    }

    /** Called by BaiduMap after any change of its state. */
    void mapChanged() {
        updateScale();
        surface.invalidate();
        if (map.infoWindow != null) {
            // The info window follows its point.
            requestLayout();
        }
    }

    private void updateScale() {
        // Ground distance of 100 pixels at the centre (Web Mercator ground resolution).
        double metres = 100 * 40075016.686 * Math.cos(Math.toRadians(map.target.latitude)) / Projection.worldSize(map.zoom);
        // The scale is shown as text: the ground length of 100 pixels at the centre latitude. For
        // example, at zoom 12 on the equator it is 100 × 40075016.686 / 1048576 ≈ 3822 m, shown as
        // 3.8 km. The Baidu MapView draws a scale bar instead.
        scaleView.setText(metres >= 1000
                ? String.format(Locale.CHINA, "100像素≈%.1f公里", metres / 1000)
                : String.format(Locale.CHINA, "100像素≈%d米", Math.round(metres)));
    }

    void showInfoWindow(InfoWindow old, InfoWindow window) {
        if (old != null && old.view.getParent() == this) {
            removeView(old.view);
        }
        if (window != null) {
            if (window.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            addView(window.view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        map.fitPendingBounds();
        updateScale();
        surface.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            // Bottom centre of the window sits yOffset pixels from the point.
            Point p = map.getProjection().toScreenLocation(window.position);
            int w = window.view.getMeasuredWidth();
            int h = window.view.getMeasuredHeight();
            int l = p.x - w / 2;
            int t = p.y + window.yOffset - h;
            window.view.layout(l, t, l + w, t + h);
        }
    }

    /** The drawn placeholder map. */
    private class MapSurface extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final SparseArray<Drawable> icons = new SparseArray<Drawable>();
        private final float dp;

        MapSurface(Context context) {
            super(context);
            dp = getResources().getDisplayMetrics().density;
        }

        private List<Overlay> sortedOverlays() {
            List<Overlay> list = new ArrayList<Overlay>(map.overlays);
            Collections.sort(list, new Comparator<Overlay>() {
                @Override
                public int compare(Overlay a, Overlay b) {
                    return a.zIndex < b.zIndex ? -1 : (a.zIndex == b.zIndex ? 0 : 1);
                }
            });
            return list;
        }

        private Drawable icon(Marker marker) {
            if (marker.icon == null || marker.icon.resourceId == 0) {
                return null;
            }
            int id = marker.icon.resourceId;
            if (icons.indexOfKey(id) < 0) {
                Drawable d;
                try {
                    d = getResources().getDrawable(id, getContext().getTheme());
                } catch (Resources.NotFoundException e) {
                    d = null;
                }
                icons.put(id, d);
            }
            return icons.get(id);
        }

        /** Where the marker's icon is drawn: its bottom centre on the point. */
        private RectF markerBounds(Marker marker, Point p) {
            Drawable d = icon(marker);
            float w = d != null && d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 16 * dp;
            float h = d != null && d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 16 * dp;
            return new RectF(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(0xEE, 0xEA, 0xDF));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            paint.setColor(Color.rgb(0xD6, 0xD0, 0xC2));
            float step = 64 * dp;
            for (float x = 0; x < getWidth(); x += step) {
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (float y = 0; y < getHeight(); y += step) {
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            Projection projection = map.getProjection();
            for (Overlay overlay : sortedOverlays()) {
                Point p = projection.toScreenLocation(overlay.position);
                if (overlay instanceof Marker) {
                    Marker marker = (Marker) overlay;
                    RectF r = markerBounds(marker, p);
                    Drawable d = icon(marker);
                    if (d != null) {
                        d.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                        d.draw(canvas);
                    } else {
                        paint.setColor(Color.RED);
                        canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
                    }
                } else if (overlay instanceof TextOptions.TextOverlay) {
                    TextOptions.TextOverlay text = (TextOptions.TextOverlay) overlay;
                    paint.setTextSize(text.fontSize);
                    paint.setTypeface(text.typeface);
                    float w = paint.measureText(text.text);
                    Paint.FontMetrics fm = paint.getFontMetrics();
                    RectF bg = new RectF(p.x - w / 2, p.y + fm.ascent, p.x + w / 2, p.y + fm.descent);
                    paint.setColor(text.bgColor);
                    canvas.drawRect(bg, paint);
                    paint.setColor(text.fontColor);
                    canvas.drawText(text.text, bg.left, p.y, paint);
                }
            }
            // The own location is drawn as a plain blue dot. The direction in MyLocationData is
            // not drawn, whereas the Baidu map shows the heading on its location marker.
            if (map.myLocationEnabled && map.myLocationData != null) {
                Point p = projection.toScreenLocation(new LatLng(
                        map.myLocationData.latitude, map.myLocationData.longitude));
                paint.setColor(Color.WHITE);
                canvas.drawCircle(p.x, p.y, 9 * dp, paint);
                paint.setColor(Color.rgb(0x2A, 0x7B, 0xF6));
                canvas.drawCircle(p.x, p.y, 7 * dp, paint);
            }
        }

        /**
         * Only a finger lift over a marker is acted on, and nothing at all when no marker listener
         * is set. There is no panning, flinging or pinch zoom as in the Baidu MapView, so the view
         * moves only through setMapStatus and the zoom buttons.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (map.markerClickListener == null) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Projection projection = map.getProjection();
                List<Overlay> list = sortedOverlays();
                // The topmost marker under the finger gets the tap.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i) instanceof Marker) {
                        Marker marker = (Marker) list.get(i);
                        RectF r = markerBounds(marker, projection.toScreenLocation(marker.position));
                        r.inset(-8 * dp, -8 * dp);
                        if (r.contains(event.getX(), event.getY())) {
                            performClick();
                            map.markerClickListener.onMarkerClick(marker);
                            break;
                        }
                    }
                }
            }
            return true;
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
