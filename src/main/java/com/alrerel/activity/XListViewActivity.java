/*
 * Demo list driven by XListView's callbacks, using generated strings. geneItems appends five
 * numbered entries that continue from start. onLoadMore appends five more after a 2-second delay,
 * and onRefresh rebuilds the list from the shared refreshCnt. Both end in onLoad, which stops the
 * list's refresh and load animations.
 */
package com.alrerel.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;

import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.zhuok.alrerel.R;

import java.util.ArrayList;

public class XListViewActivity extends BaseActivity implements XListView.IXListViewListener
{
    private XListView mListView;
    private ArrayAdapter<String> mAdapter;
    private ArrayList<String> items = new ArrayList<String>();
    private Handler mHandler;
    private int start = 0;
    /**
     * Static, so the refresh count carries over between instances of this screen.
     */
    private static int refreshCnt = 0;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listbody);
        
        ExitApplication.getInstance().addActivity(this);
        
        geneItems();
        mListView = (XListView) findViewById(R.id.xListView);
        mListView.setPullLoadEnable(true);
        mAdapter = new ArrayAdapter<String>(this, R.layout.list_item, items);
        mListView.setAdapter(mAdapter);
        
        mListView.setPullRefreshEnable(false);
        mListView.setXListViewListener(this);
        mHandler = new Handler();
    }

    private void geneItems()
    {
        // Appends five entries numbered from start + 1. With start at 0 it adds "refresh cnt 1" to
        // "refresh cnt 5" and leaves start at 5.
        for (int i = 0; i != 5; ++i)
        {
            items.add("refresh cnt " + (++start));
        }           
    }

    private void onLoad()
    {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh()
    {       
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {  
                // Each refresh raises refreshCnt and rebuilds from it: the first refresh gives
                // entries 2 to 6, the next 3 to 7.
                start = ++refreshCnt;
                items.clear();
                geneItems();
                mAdapter = new ArrayAdapter<String>(XListViewActivity.this, R.layout.list_item, items);
                mListView.setAdapter(mAdapter);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore()
    {                
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {   
                geneItems();
                // Only entries are appended here, so the current adapter is notified instead of
                // being replaced.
                mAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

	@Override
	public void initViews() {
		
	}

	@Override
	public void addEvent() {
		
	}

	@Override
	public void getData() {
		
	}

	@Override
	public void setData() {
		
	}
}
