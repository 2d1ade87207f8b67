package com.fr.android.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fr.android.utils.IFBroadCastManager;

/**
 * Supplies pre-rendered chart snapshots to a Gallery, which appears to loop without end.
 */
public class ImageAdapter extends BaseAdapter {
	//the context of this app
	private Context mContext;
	//the images for this view
	private ImageView[] mImages;
	//the layout params for image
	private Gallery.LayoutParams mImagesLayoutParams;
	//chart glyphs
	private IFChartGlyph[] chartGlyphs;

	public ImageAdapter(Context context, IFChartGlyph[] _glyphs) {
		mContext = context;
		chartGlyphs = _glyphs;
		// Each glyph fills one slot per round. A view can stand in the gallery only once, and the
		// gallery shows up to three images at a time, so one chart is drawn in 3 slots and two in 4.
		mImages = new ImageView[chartGlyphs.length == 1 ? 3 : chartGlyphs.length == 2 ? 4 : chartGlyphs.length];
		mImagesLayoutParams = new Gallery.LayoutParams(
				Gallery.LayoutParams.WRAP_CONTENT,
				Gallery.LayoutParams.WRAP_CONTENT);
	}

	// Every time we calling createImages, we should call the draw method of
	// ChartGlyphs.
	public void createImages(int width, int height) {

		int mCurrentShowIndex = IFChartPainterManager.getCurrentShowIndex();

		int index = 0;

		int length = chartGlyphs.length;
		//the mImages's index
		int mImageIndex = 0;
		for (int i = 0; i < mImages.length; i++) {

			// Charts are ordered starting from the one shown now. With 4 charts and current index
			// 2, the order is 2, 3, 0, 1.
			int chartIndex = (mCurrentShowIndex + i) % length;
			// Captured so the touch listener selects the real chart index, not the position in the
			// gallery.
			final int finalChartIndex = chartIndex;
			IFChartGlyph chartGlyph = chartGlyphs[chartIndex];

			Bitmap bp = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			int bW = bp.getWidth(), bH = bp.getHeight();
			Paint paint = new Paint();
			Canvas canvas = new Canvas(bp);
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);

			chartGlyph.draw(canvas);

			paint.setColor(Color.RED);
			paint.setTextSize(20);
			canvas.drawText("" + index++ % length, bW / 2, bH / 2, paint);

			ImageView imgView = new ImageView(mContext);

			imgView.setImageBitmap(bp);
			imgView.setLayoutParams(mImagesLayoutParams);
			// The tag and the array slot follow gallery order, not chart index.
			imgView.setTag(mImageIndex++);
			imgView.setOnTouchListener(new View.OnTouchListener() {

				int count = 0;

				long lastDownTime = 0;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// The first down records its time. On the second, if less than 1000 ms has
						// passed, this chart is selected and the change screen is closed.
						count++;
						//the count is 2 , emulate the click event of double times
						if (2 == count) {
							long firstDownTime = event.getDownTime();
							long timeInterval = firstDownTime - lastDownTime;
							//second press within 1 second of the first counts as a double click
							if (1000 > timeInterval) {
								IFChartPainterManager.changeChartSelect(finalChartIndex);
								IFBroadCastManager.sendBroadCast(mContext, "close change activity");
								// Returning false after a double press skips the view's own touch
								// handling.
								return false;
							} else {
								count = 0;
								lastDownTime = 0;
							}

						} else {
							lastDownTime = event.getDownTime();
						}

					}
					return v.onTouchEvent(event);
				}

			});
			mImages[mImageIndex - 1] = imgView;
		}
	}

	@Override
	public Object getItem(int position) {
		return mImages[position % mImages.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// The maximum count lets the Gallery scroll forever. getView and getItem wrap the position
		// with a modulo.
		return Integer.MAX_VALUE;
	}

	/**
	 * Returns the prepared ImageView for the position, cycling through the images.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mImages[position % mImages.length];
	}

}
