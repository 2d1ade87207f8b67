/*
 * Runs a two-level image picker on one screen. loadBuckets reads every image row from MediaStore
 * into albums during creation. A list shows those albums, and tapping one swaps in a grid of that
 * album's images within the same activity. Selections live in one insertion-ordered map keyed by
 * file path, so they persist across albums and are capped by the caller's limit. The back key
 * leaves the grid before it leaves the screen, and finish returns the map's values in the order
 * they were picked.
 */
package com.alrerel.factory;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.ImageBucket;
import com.alrerel.bean.ImageItem;
import com.alrerel.image.utils.ImageDisplayer;
import com.zhuok.alrerel.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图：先列出手机里的相册（按MediaStore的BUCKET分组），点开一个相册后在九宫格里勾选图片，
 * 点“完成”返回。调用方传入"can_add_image_size"（还能添加的张数），
 * 返回结果码1，"image_list_return"为选中图片的List&lt;ImageItem&gt;（sourcePath为图片路径）。
 */
public class ImageBucketChooseActivity extends Activity {
	/** 选图成功的结果码（调用方比较的是1，不是RESULT_OK） */
	public static final int RESULT_CHOOSE = 1;

	private TextView tv_title, tv_empty;
	private Button btn_finish;
	private ListView lv_bucket;
	private GridView gv_images;

	/**
	 * Defaults to 9 when the caller passes no extra. At 0 or below, every new pick already meets
	 * the limit in toggle and is refused.
	 */
	private int canAddSize;
	/**
	 * Albums in the order loadBuckets first met them. The list is filled once, in onCreate.
	 */
	private List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
	/** 当前打开的相册，null表示在相册列表 */
	private ImageBucket curBucket;
	/** 已选图片，按选择顺序，以路径为键（可跨相册选） */
	private Map<String, ImageItem> selected = new LinkedHashMap<String, ImageItem>();
	private BucketAdapter bucketAdapter;
	private ChooseAdapter chooseAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_bucket_choose);
		canAddSize = getIntent().getIntExtra("can_add_image_size", 9);
		tv_title = (TextView) findViewById(R.id.tv_bucket_title);
		tv_empty = (TextView) findViewById(R.id.tv_bucket_empty);
		btn_finish = (Button) findViewById(R.id.btn_bucket_finish);
		lv_bucket = (ListView) findViewById(R.id.lv_image_bucket);
		gv_images = (GridView) findViewById(R.id.gv_bucket_images);

		// Must run before the adapter and the empty label are set up, since both read bucketList.
		// The query runs synchronously on the main thread.
		loadBuckets();
		bucketAdapter = new BucketAdapter();
		lv_bucket.setAdapter(bucketAdapter);
		tv_empty.setVisibility(bucketList.isEmpty() ? View.VISIBLE : View.GONE);
		chooseAdapter = new ChooseAdapter();
		// The grid adapter reports zero items while curBucket is null, so it can be attached
		// before any album is opened.
		gv_images.setAdapter(chooseAdapter);
		updateFinishText();

		lv_bucket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openBucket(bucketList.get(position));
			}
		});
		gv_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reachable only while the grid is showing, that is while curBucket is set.
				// position indexes that album's imageList.
				toggle(curBucket.imageList.get(position));
			}
		});
		findViewById(R.id.btn_bucket_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		btn_finish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selected.isEmpty()) {
					Toast.makeText(ImageBucketChooseActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				// Copying the LinkedHashMap values keeps the order of selection. The extra is
				// written as a Serializable list, so every ImageItem in it has to be serializable
				// for the intent to carry it.
				ArrayList<ImageItem> list = new ArrayList<ImageItem>(selected.values());
				intent.putExtra("image_list_return", (Serializable) list);
				setResult(RESULT_CHOOSE, intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// 在相册里时先回到相册列表，已选的图片保留
		if (curBucket != null) {
			curBucket = null;
			gv_images.setVisibility(View.GONE);
			lv_bucket.setVisibility(View.VISIBLE);
			tv_empty.setVisibility(bucketList.isEmpty() ? View.VISIBLE : View.GONE);
			tv_title.setText("相册");
			// Rebinding the album list refreshes each row's "已选" count, which may have changed
			// inside the album.
			bucketAdapter.notifyDataSetChanged();
			return;
		}
		// Leaving from the album list discards any selection and reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * 从MediaStore读出手机里的全部图片，按相册分组（新的在前）
	 */
	private void loadBuckets() {
		// Cleared first, so calling this again does not append duplicate albums.
		bucketList.clear();
		// Keys are bucket ids, or names when no id is present. Because the rows arrive newest
		// first, the album holding the most recent image comes first.
		Map<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		String[] projection = new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			// query can return null. The finally block still runs, and bucketList stays empty
			// because the addAll below is skipped.
			if (cursor == null) {
				return;
			}
			// getColumnIndex returns -1 for a missing column, so each read below checks its index
			// before calling getString.
			int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int bucketIdIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int bucketNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			while (cursor.moveToNext()) {
				String path = dataIndex < 0 ? null : cursor.getString(dataIndex);
				// Rows without a file path are skipped, because the path is the selection key.
				if (TextUtils.isEmpty(path)) {
					continue;
				}
				String name = bucketNameIndex < 0 ? null : cursor.getString(bucketNameIndex);
				if (TextUtils.isEmpty(name)) {
					name = "图片";
				}
				// Falls back to the display name as the key when the id column is missing or null.
				// Such id-less rows with the same name merge into one album, while albums that
				// have ids stay separate even if their names match.
				String key = bucketIdIndex < 0 || cursor.getString(bucketIdIndex) == null ? name : cursor.getString(bucketIdIndex);
				ImageBucket bucket = buckets.get(key);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = name;
					bucket.imageList = new ArrayList<ImageItem>();
					buckets.put(key, bucket);
				}
				ImageItem item = new ImageItem();
				item.sourcePath = path;
				bucket.imageList.add(item);
				// count is kept equal to imageList.size() and is shown in the album list.
				bucket.count++;
			}
		} catch (SecurityException e) {
			Toast.makeText(this, "没有读取相册的权限", Toast.LENGTH_LONG).show();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		bucketList.addAll(buckets.values());
	}

	/**
	 * curBucket has to be set before notifyDataSetChanged, because the grid adapter reads it for
	 * both its count and its items.
	 */
	private void openBucket(ImageBucket bucket) {
		curBucket = bucket;
		tv_title.setText(bucket.bucketName);
		lv_bucket.setVisibility(View.GONE);
		tv_empty.setVisibility(View.GONE);
		gv_images.setVisibility(View.VISIBLE);
		chooseAdapter.notifyDataSetChanged();
	}

	/**
	 * 勾选或取消一张图片，总数不超过调用方给的张数
	 */
	private void toggle(ImageItem item) {
		// Removing a pick needs no limit check. Adding is refused once the selection reaches
		// canAddSize: with a limit of 3 and three chosen, a fourth tap only shows the toast and
		// changes nothing.
		if (selected.containsKey(item.sourcePath)) {
			selected.remove(item.sourcePath);
		} else if (selected.size() >= canAddSize) {
			Toast.makeText(this, "最多还能选择" + canAddSize + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selected.put(item.sourcePath, item);
		}
		chooseAdapter.notifyDataSetChanged();
		updateFinishText();
	}

	/**
	 * Shows the count against the limit, for example 完成(2/9).
	 */
	private void updateFinishText() {
		btn_finish.setText("完成(" + selected.size() + "/" + canAddSize + ")");
	}

	/** 相册列表：封面、相册名、张数（其中已选的张数） */
	private class BucketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return bucketList.size();
		}

		@Override
		public Object getItem(int position) {
			return bucketList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ImageBucketChooseActivity.this, R.layout.item_image_bucket, null);
			}
			ImageBucket bucket = bucketList.get(position);
			ImageView iv_cover = (ImageView) convertView.findViewById(R.id.iv_bucket_cover);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_bucket_name);
			TextView tv_count = (TextView) convertView.findViewById(R.id.tv_bucket_count);
			tv_name.setText(bucket.bucketName);
			// Counts this album's selected paths with a full pass over its imageList on every
			// bind.
			int chosen = 0;
			for (ImageItem item : bucket.imageList) {
				if (selected.containsKey(item.sourcePath)) {
					chosen++;
				}
			}
			tv_count.setText(chosen > 0 ? bucket.count + "张（已选" + chosen + "）" : bucket.count + "张");
			// Index 0 is the newest image from the sorted query. Every album built by loadBuckets
			// holds at least one image, so this index exists.
			ImageItem cover = bucket.imageList.get(0);
			// loadBuckets sets only sourcePath, and displayBmp falls back to it when thumbnailPath
			// is empty or is not a file.
			ImageDisplayer.getInstance(ImageBucketChooseActivity.this).displayBmp(iv_cover, cover.thumbnailPath, cover.sourcePath);
			return convertView;
		}
	}

	/** 当前相册的图片九宫格，已选的显示“已选” */
	private class ChooseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Zero while the album list is showing, so the hidden grid binds nothing.
			return curBucket == null ? 0 : curBucket.imageList.size();
		}

		@Override
		public Object getItem(int position) {
			return curBucket.imageList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(ImageBucketChooseActivity.this, R.layout.item_image_choose, null);
			}
			ImageItem item = curBucket.imageList.get(position);
			ImageView iv_image = (ImageView) convertView.findViewById(R.id.iv_choose_image);
			TextView tv_mark = (TextView) convertView.findViewById(R.id.tv_choose_mark);
			ImageDisplayer.getInstance(ImageBucketChooseActivity.this).displayBmp(iv_image, item.thumbnailPath, item.sourcePath);
			// Set on every bind, because a recycled convertView can still carry another image's
			// mark.
			tv_mark.setVisibility(selected.containsKey(item.sourcePath) ? View.VISIBLE : View.GONE);
			return convertView;
		}
	}
}
