/*
 * Shows a full-screen pager over the shared static list func.mDataList and reads that list live
 * through getList for every count, bind and delete instead of keeping a copy. A delete removes the
 * current item from the shared list, rebuilds all pages and moves to a valid neighbour, so callers
 * see the shortened list after this screen closes. The activity finishes once the list is empty.
 * Each page decodes its image down-scaled on the main thread.
 */
package com.alrerel.factory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrerel.bean.ImageItem;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：显示静态列表func.mDataList里的图片，左右滑动切换。
 * "current_img_position"为先显示的位置；"open_type"为1（编辑时）可删除当前图片，删除直接作用在func.mDataList上。
 */
public class ImageZoomActivity extends Activity {
	/** 全屏图片解码的边长上限（像素） */
	private static final int MAX_SIZE = 1280;

	private ViewPager vp_zoom;
	private TextView tv_index;
	private ZoomAdapter adapter;
	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_zoom);
		// An empty list closes the screen at once, and the return stops onCreate before any view
		// or adapter is set up.
		if (getList().isEmpty()) {
			finish();
			return;
		}
		currentPosition = getIntent().getIntExtra("current_img_position", 0);
		// Any start position outside the list falls back to the first image.
		if (currentPosition < 0 || currentPosition >= getList().size()) {
			currentPosition = 0;
		}
		int openType = getIntent().getIntExtra("open_type", 0);

		vp_zoom = (ViewPager) findViewById(R.id.vp_image_zoom);
		tv_index = (TextView) findViewById(R.id.tv_zoom_index);
		View btn_delete = findViewById(R.id.btn_zoom_delete);
		btn_delete.setVisibility(openType == 1 ? View.VISIBLE : View.GONE);

		adapter = new ZoomAdapter();
		vp_zoom.setAdapter(adapter);
		// Set before the page listener is added, so the initial label comes from the explicit
		// updateIndex below.
		vp_zoom.setCurrentItem(currentPosition);
		vp_zoom.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateIndex();
			}
		});
		updateIndex();

		findViewById(R.id.btn_zoom_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteCurrent();
			}
		});
	}

	private List<ImageItem> getList() {
		// A null static list is treated as empty. The fresh list is not stored back.
		return func.mDataList == null ? new ArrayList<ImageItem>() : func.mDataList;
	}

	/**
	 * 从func.mDataList删掉当前这张，删完了就关闭
	 */
	private void deleteCurrent() {
		List<ImageItem> list = getList();
		if (currentPosition >= list.size()) {
			return;
		}
		list.remove(currentPosition);
		if (list.isEmpty()) {
			finish();
			return;
		}
		// After deleting the last item, moves to the new last one. For example, deleting index 2
		// of 3 leaves 2 items and shows index 1, labelled 2/2.
		if (currentPosition >= list.size()) {
			currentPosition = list.size() - 1;
		}
		// Combined with POSITION_NONE in the adapter, this makes the pager drop and recreate every
		// page.
		adapter.notifyDataSetChanged();
		vp_zoom.setCurrentItem(currentPosition, false);
		updateIndex();
	}

	private void updateIndex() {
		tv_index.setText((currentPosition + 1) + "/" + getList().size());
	}

	/** 按屏幕大小缩小解码，避免大图占满内存 */
	private static Bitmap decode(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		String file = path.startsWith("file://") ? path.substring("file://".length()) : path;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions. A file that cannot be decoded leaves them
		// unset, and the method then returns null.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return null;
		}
		int sample = 1;
		// Doubles the sample until both sides fit within MAX_SIZE. For example, 4000x3000 becomes
		// 2000x1500 at 2, then 1000x750 at 4, so sample ends at 4.
		while (opts.outWidth / sample > MAX_SIZE || opts.outHeight / sample > MAX_SIZE) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(file, opts);
	}

	private class ZoomAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return getList().size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(ImageZoomActivity.this);
			iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageItem item = getList().get(position);
			Bitmap bitmap = decode(item.sourcePath);
			if (bitmap != null) {
				iv.setImageBitmap(bitmap);
			} else {
				// A missing or undecodable file still gets a page with the placeholder, so the
				// page count keeps matching the list.
				iv.setImageResource(R.drawable.res_img_placeholder);
			}
			container.addView(iv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// 删除后全部重建，位置才对得上
			return POSITION_NONE;
		}
	}
}
