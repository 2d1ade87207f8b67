/*
 * Builds a two-pane order screen. The left XListView shows category entries, each an icon and a
 * label. The right one shows product entries, each a name and a price string. Both lists come from
 * fixed data that initData builds in memory, and pull-to-refresh and load-more are turned off on
 * both views.
 */
package com.alrerel.sale;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class NewOrderActivity extends BaseActivity implements XListView.IXListViewListener{
	/**
	 * Backing data for the two adapters, filled by initData.
	 */
	List<Menu> menu_list;
    List<Content> content_list;
    XListView lv_menu;
    XListView lv_content;
    MenuAdapter menu_adapter;
    ContentAdapter content_adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    this.setContentView(R.layout.neworder);
    // Must run before the adapters are built, because MenuAdapter and ContentAdapter take
    // menu_list and content_list; built earlier, they would receive null lists.
    initData();
    lv_menu = (XListView) findViewById(R.id.lv_menu);
    // With both pull modes disabled, the XListView listener set below is registered but no pull
    // gesture triggers it.
    lv_menu.setPullLoadEnable(false);
    lv_menu.setPullRefreshEnable(false);
    lv_menu.setXListViewListener(this);
    lv_content = (XListView) findViewById(R.id.lv_content);
    lv_content.setPullLoadEnable(false);
    lv_content.setPullRefreshEnable(false);
    lv_content.setXListViewListener(this);
    // Adds this activity to the shared ExitApplication instance so it is tracked with the app's
    // other activities.
    ExitApplication.getInstance().addActivity(this);
    menu_adapter=new MenuAdapter(menu_list,this);
    // Looks up the same view id again, so lv_menu keeps pointing at the view already set up above.
    lv_menu=(XListView)findViewById(R.id.lv_menu);
    lv_menu.setAdapter(menu_adapter);
    content_adapter=new ContentAdapter(content_list,this);
    lv_content=(XListView)findViewById(R.id.lv_content);
    lv_content.setAdapter(content_adapter);
    lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @SuppressLint("ResourceAsColor")
		@Override
         public void onItemClick(AdapterView<?> parent, View view,
                 int position, long id) {
		}
    });
  }
	@Override
	public void initViews() {
		
		
	}

	/**
	 * Menu entries pair a drawable with a label, and content entries pair a product name with a
	 * price already formatted as text; new lists replace any earlier ones.
	 */
	private void initData() {
		menu_list=new ArrayList<Menu>();
		menu_list.add(new Menu(R.drawable.menu_1,"饲料"));
        menu_list.add(new Menu(R.drawable.menu_2,"动保"));
        menu_list.add(new Menu(R.drawable.menu_3,"教槽料"));
        content_list=new ArrayList<Content>();
		content_list.add(new Content("20%氟乐多(10ml)-AX-PY","￥100"));
		content_list.add(new Content("呼乐优(500g)-AX-PY","￥200"));
		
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

	@Override
	public void onRefresh() {
	
		
	}
	@Override
	public void onLoadMore() {
		
		
	}

}
