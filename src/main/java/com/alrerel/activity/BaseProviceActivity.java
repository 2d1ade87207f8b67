/*
 * Shows provinces in a drag-and-drop grid. The grid starts collapsed to nine provinces plus a
 * "more" cell and can expand to the full list, which ends in a "hide" cell. Clicking a province
 * runs a request on a worker thread and then signals handler with message 1 once jsonStr holds the
 * reply. flagInterface chooses the request: 0 sends the province id to pigInfo, 1 sends its name
 * to materialInfo, and 2 sends nothing. mItems is whichever list is shown, and drags reorder that
 * list in place.
 */
package com.alrerel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrerel.adapter.ItemAdapter;
import com.alrerel.bean.ProviceItem;
import com.alrerel.method.Constants;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;
import com.zhy.view.CoolDragAndDropGridView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseProviceActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CoolDragAndDropGridView.DragAndDropListener{
	protected CoolDragAndDropGridView mCoolDragAndDropGridView;
	protected List<ProviceItem> mItemsAll = new LinkedList<ProviceItem>();
	protected ItemAdapter mItemAdapter;
	protected Handler handler;
	protected String jsonStr;
	protected int proPos;
	protected String dt_start;
	protected String dt_end;
	protected ScrollView scrollView;
	protected List<ProviceItem> mItems = new LinkedList<ProviceItem>();
	protected List<ProviceItem> mItemsL = new LinkedList<ProviceItem>();
	/**
	 * getData makes this the same object as the first mItems, so reorders made while collapsed
	 * survive expanding and collapsing again.
	 */
	protected List<ProviceItem> mItemsT = new LinkedList<ProviceItem>();
	protected String moreStr = "更多";
	protected String lessStr = "隐藏";
	protected CustomProgressDialog dialog;
	protected int flagInterface = 0;//区分接口
	protected String material_nm = "";
	protected int start = 1;
	protected TextView tv_current;
	protected String proviceStr = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public void initViews() {
		mCoolDragAndDropGridView = (CoolDragAndDropGridView) findViewById(R.id.coolDragAndDropGridView);
    }

	@Override
	public void getData() {
		Set<Map.Entry<String, String>> provice = Constants.DICT_PROVICE.entrySet();//返回此映射中包含的映射关系的Set视图
		for (Map.Entry<String, String> str : provice) {
			mItemsAll.add(new ProviceItem(str.getKey(),str.getValue()));
		}
		// The hide cell is always last, so onItemClick treats the last index of mItemsAll as a
		// request to collapse.
		mItemsAll.add(new ProviceItem("隐藏"));
		// Requires at least nine items in mItemsAll; index 9 of the collapsed list holds the more
		// cell instead.
		for(int i=0;i<9;i++) {
			mItems.add(mItemsAll.get(i));
		}
		mItems.add(new ProviceItem(moreStr));
		mItemsT = mItems;
		for(int i=10;i<mItemsAll.size();i++) {
			mItemsL.add(mItemsAll.get(i));
		}
	}
	@Override
	public void setData() {
        mItemAdapter = new ItemAdapter(this, mItems);
        mCoolDragAndDropGridView.setAdapter(mItemAdapter);
	}

	@Override
	public void addEvent() {
        mCoolDragAndDropGridView.setOnItemClickListener(this);
        mCoolDragAndDropGridView.setDragAndDropListener(this);
        mCoolDragAndDropGridView.setOnItemLongClickListener(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Relies on setData having already created mItemAdapter; a null adapter here would throw.
		mItemAdapter.notifyDataSetChanged();
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> m, View view, int position, long arg3) {
		// An empty list has nothing to drag, so this returns early.
		if(mItems.size() == 0) {
			return false;
		}
		//更多不可以拖动
		if(position==9 && moreStr.equals(mItems.get(9).getmTitle()) || position==34) {
			return false;
		}else {
			mCoolDragAndDropGridView.startDragAndDrop();
		}
		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> m, View view, final int position, long arg3) {
		// Index 9 is read before any check, so mItems must hold at least ten items. In the
		// collapsed grid that index is the more cell.
		String moreOrDel = mItems.get(9).getmTitle();
        if((mItems.size()>10 && position!=34) || (mItems.size()==10 && position!=9)) {
			mItemAdapter.setProPos(position);
			mItemAdapter.notifyDataSetChanged();
        }
        if(position==9 && moreStr.equals(moreOrDel)) {
        	// Expanding shows mItemsAll itself, so drags made while expanded reorder it. proPos,
        	// when not -1, is reapplied to the new adapter.
        	mItems = mItemsAll;
        	mItemAdapter = new ItemAdapter(this, mItems);
			if(proPos!=-1) {
				mItemAdapter.setProPos(proPos);
			}
        	mCoolDragAndDropGridView.setAdapter(mItemAdapter);
        }else if(mItemsAll.size()-1==position) {
        	mItems = mItemsT;
        	mItemAdapter = new ItemAdapter(this, mItems);
			if(proPos!=-1) {
				mItemAdapter.setProPos(proPos);
			}
        	mCoolDragAndDropGridView.setAdapter(mItemAdapter);
		} else if(flagInterface!=2){
			if(flagInterface==0) {
				// For flagInterface 0 the province id is kept; for 1, below, the cell's title is
				// kept.
				proviceStr = mItems.get(position).getProviceId();
				DebugLog.out("proviceStr:"+proviceStr);
			} else {
				proviceStr = mItems.get(position).getmTitle();
			}
			dialog = new CustomProgressDialog(BaseProviceActivity.this,"正在加载…", R.anim.frame);
			dialog.show();
			// initParams runs on a new thread, so the click handler returns while the dialog stays
			// shown.
			new Thread(new Runnable() {
				@Override
				public void run() {
					switch (flagInterface) {
						case 0:
							initParams(position,"pigInfo");
							break;
						case 1:
							initParams(position,"materialInfo");
							break;
						default:
							break;
					}
				}
			}).start();
		}
	}

	@Override
	public void onDropItem(int from, int to) {
        // Dropping a cell on itself changes nothing. For example, in [A, B, C], moving 0 to 2
        // removes A, giving [B, C], then inserts it at 2, giving [B, C, A].
        if(from != to) {
            mItems.add(to,mItems.remove(from));
            mItemAdapter.notifyDataSetChanged();
        }
	}

	@Override
	public boolean isDragAndDropEnabled(int position) {
		return true;
	}

	@Override
	public void onDragItem(int position) {

	}

	@Override
	public void onDraggingItem(int from, int to) {

	}

	/**
	 * 填充列表数据参数
	 */
	public void initParams(int position,String interfaceName) {
		// The shared params map is cleared and paging reset, so each request starts at row 1 and
		// carries no keys from the other request type.
		params.clear();
		start = 1;
		if(flagInterface==1) {
			params.put("region_nm",mItems.get(position).getmTitle());
			params.put("material_nm",material_nm);
		}
		if(flagInterface==0) {
			params.put("region_id",mItems.get(position).getProviceId());
			params.put("pig_nm",material_nm);
		}
		params.put("dt_start",dt_start);
		params.put("dt_end",dt_end);
		params.put("index_start",String.valueOf(start));
		params.put("rcount",String.valueOf(9));

		jsonStr = func.sendPOSTRequest(interfaceName,params);
		// handler must be assigned before any province is clicked. Message 1 is sent from the
		// worker thread after jsonStr has been written.
		handler.sendEmptyMessage(1);
	}
}
