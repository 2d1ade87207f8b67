/*
 * Boar picker for one of three breeding positions: it loads the farm's boars, filters them by the
 * typed number, and lets the user mark one boar per position. Choices are made on pigMapTem, a
 * copy of NewBreedActivity.pigMap's entries taken in getData. They are written back to the static
 * map only when the complete button is pressed, after which the screen finishes with RESULT_OK. A
 * scanned code is looked up with flag 15 and, if found, written straight into pigMap for the
 * current position, which also finishes the screen.
 */
package com.alrerel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.GZEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.cyridor.AlreRel.activity.NewBreedActivity;
import com.zhuok.alrerel.R;
import com.zhy.view.MineSearchScannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公猪搜索
 */
public class GZSearchActivity extends BaseActivity implements InterfaceGetElement,
  InterfaceSendHttpRequest{
	/**
	 * Passed to the scan screen through setErweiEvent as this screen's name.
	 */
	public static final String GZ_CLASS_NAME = "GZSearchActivity";
	/**
	 * getData reads this extra without a null check, so the launching intent must carry extras.
	 */
	public static final String INTENT_KEY_PIG_POSITION = "pig_position";
  private CommonAdapter<GZEntity.GZItem> adapter;
  private ListView lvpigsearch;
  private TextView tv_complete_btn;
  private MineSearchScannerView mine_search_view;
  private GZEntity gzEntity;
  private List<GZEntity.GZItem> gzList = new ArrayList<GZEntity.GZItem>();
  private RadioButton one_radio;
  private RadioButton two_radio;
  private RadioButton three_radio;
  /**
   * Current position, 1 to 3, matching the radio buttons and the keys of pigMapTem.
   */
  private int breedPigPosition;//1//2//3
  /**
   * Keyed by position, so each position holds at most one chosen boar.
   */
  private Map<Integer,Dict> pigMapTem = new HashMap<Integer,Dict>();

  private PresenterInterface presenter = new PresenterInterface(this,this);

  @Override
  public void initViews() {
    setContentView(R.layout.gongzhu_search);
    lvpigsearch=(ListView) findViewById(R.id.lv_pig_search);
    mine_search_view=(MineSearchScannerView) findViewById(R.id.mine_search_view);
    one_radio=(RadioButton) findViewById(R.id.one_radio);
    two_radio=(RadioButton) findViewById(R.id.two_radio);
    three_radio=(RadioButton) findViewById(R.id.three_radio);
    tv_complete_btn = (TextView)findViewById(R.id.tv_complete_btn);
  }

  @Override
  public void getData() {
    breedPigPosition = getIntent().getExtras().getInt(INTENT_KEY_PIG_POSITION);
    initParams();
    // The first list request uses flag 1; getDataFormServer treats any flag other than 15 as a
    // list reply.
    presenter.getObject("getBoarPigInfo",new GZEntity(),params,1);
    //深化储存
    for(Map.Entry<Integer,Dict> e : NewBreedActivity.pigMap.entrySet()){
      pigMapTem.put(e.getKey(),e.getValue());
    }
  }

  @Override
  public void setData() {

  }

  @Override
  public void addEvent() {
    one_radio.setOnClickListener(new MyClickListener(1));
    two_radio.setOnClickListener(new MyClickListener(2));
    three_radio.setOnClickListener(new MyClickListener(3));
    
    tv_complete_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //深化储存
        for(Map.Entry<Integer,Dict> e : pigMapTem.entrySet()){
          // Entries in pigMapTem overwrite those in pigMap; none are removed.
          NewBreedActivity.pigMap.put(e.getKey(),e.getValue());
        }
        setResult(Activity.RESULT_OK,getIntent());
        finish();
      }
    });

    //编辑输入为搜索模式
    mine_search_view.setSearchEvent(this,1);
    //元素改变后事件
    mine_search_view.getEt_search().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit filters the already loaded list locally; no new request is sent.
        setListAdapter();
      }
    });

    // Clicking the starting position's radio runs the same listener as a user tap, so the
    // highlight and filter start in that state; a value outside 1 to 3 selects none.
    switch (breedPigPosition){
      case 1:one_radio.performClick();
        break;
      case 2:two_radio.performClick();
        break;
      case 3:three_radio.performClick();
        break;
    }
    //二维
    mine_search_view.setErweiEvent(this,func.CLASS_NAME+"ScanCodeActivity",GZ_CLASS_NAME, 0,"referGather");
  }

  //params储存
  private void initParams(){
    // When no user is set, empty org ids are sent instead.
    UserInfo user = func.getUserInfo();
    params.put("z_org_id",user==null?"":user.getZ_org_id());
    params.put("m_org_id",user==null?"":user.getM_org_id());
    params.put("z_one_no",mine_search_view.getEd_key());
  }

  //重网络获得数据成功后调用
  @Override
  public void getDataFormServer(BaseEntity entity, int flag) {
    if(entity==null){
      return;
    }
    GZEntity gzEntity = (GZEntity) entity;

    // Any flag but 15 replaces the stored entity and builds a fresh adapter over gzList; an item
    // click records the tapped boar for the current position and redraws.
    if(flag!=15) {
      this.gzEntity = gzEntity;
      gzList = getList();
      adapter = new CommonAdapter<GZEntity.GZItem>(this, R.layout.item_gz_search, gzList) {
        @Override
        public void convert(ViewHolder helper, GZEntity.GZItem item) {
          helper.setText(R.id.tv_no_nm, item.getZ_one_no());
          helper.setText(R.id.tv_overbit_no, item.getZ_overbit());
          helper.setStatusText(R.id.tv_status_nm, item.getZ_dq_status_nm());
          helper.setText(R.id.tv_org_nm, item.getZ_org_nm());
          //被选中项
          if(pigMapTem.get(breedPigPosition) != null && item.getId_key().equals(pigMapTem.get(breedPigPosition).getId())){
            helper.setBackgroundColor(R.id.ll_gz_item, Color.GREEN);
          }else {
            helper.setBackgroundColor(R.id.ll_gz_item, getResources().getColor(R.color.deal_map_result_list_pressed));
          }
        }
      };

      lvpigsearch.setAdapter(adapter);
      lvpigsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          GZEntity.GZItem item = adapter.getItem(position);
          //赋值
          pigMapTem.put(breedPigPosition,new Dict(item.getId_key(),item.getZ_one_no()));
          //刷新
          adapter.notifyDataSetChanged();
        }
      });
    }
    else{
      //扫码确定返回
      if(gzEntity.info!=null&&gzEntity.info.size()>0){
        //跳转与onItemClick相似
        NewBreedActivity.pigMap.put(breedPigPosition,new Dict(gzEntity.info.get(0).getId_key(),gzEntity.info.get(0).getZ_one_no()));
        // Only the current position is written to pigMap here; other picks still held in pigMapTem
        // are not copied back before finishing.
        setResult(Activity.RESULT_OK,getIntent());
        finish();
      }else{
        // An empty scan result keeps the screen open.
        Toast.makeText(this,"请检查改猪只是否在当前猪场",Toast.LENGTH_SHORT).show();
      }
    }

  }

  @Override
  public void sendHttpRequest(int flag) {
    // The search key is read again on every request so the server filter follows the text box; the
    // flag comes from the caller.
    params.put("z_one_no",mine_search_view.getEd_key());
    presenter.getObject("getBoarPigInfo",new GZEntity(),params,flag);
  }

  /**
   * 获取列表
   */
  private List<GZEntity.GZItem> getList(){
    // Clears and refills the same list object the adapter was built on, so the adapter sees the
    // new contents.
    gzList.clear();
    // Positions 2 and 3 get a placeholder row first while the search box is empty; position 1
    // never does.
    if(breedPigPosition!=1 && TextUtils.isEmpty(mine_search_view.getEd_key())){
      GZEntity nullGZ = new GZEntity();
      gzList.add(nullGZ.new GZItem("", "", "空信息"));
    }
    for(GZEntity.GZItem info : gzEntity.info){
      // With an empty key, contains matches every boar.
      if(info.getZ_one_no().contains(mine_search_view.getEd_key())){
        gzList.add(info);
      }
    }
    return gzList;
  }
  
  /**
   * 设置适配器
   */
  private void setListAdapter(){
    if(gzEntity!=null){
      gzList=getList();
    }
    // Setting the adapter again redraws the list from the refilled gzList; before the first reply
    // there is no adapter and nothing is shown.
    if(adapter!=null){
      lvpigsearch.setAdapter(adapter);
    }
  }
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the presence of data is checked; the scanned key comes from the scanner_zzda_id extra,
    // and the reply arrives with flag 15.
    if(data == null){
      return;
    }

    Map<String,String> map = new HashMap<String,String>();

    UserInfo user = func.getUserInfo();
    map.put("z_org_id",user==null?"":user.getZ_org_id());
    map.put("key",data.getStringExtra("scanner_zzda_id"));
    map.put("type",String.valueOf(3));
    presenter.getObject("getScanId",new GZEntity(),map,15);
  }


  
  /**
   * 初始化单选按钮背景
   */
  private void initRadioBg(){
    // Resets all three labels to the normal colour; the click listener then turns only the chosen
    // one white.
    one_radio.setTextColor(getResources().getColor(R.color.num_text_color));
    two_radio.setTextColor(getResources().getColor(R.color.num_text_color));
    three_radio.setTextColor(getResources().getColor(R.color.num_text_color));
  }

  //点击事件
  private class MyClickListener implements View.OnClickListener{
    private int pigPosition;
    private MyClickListener(int pigPosition){
      this.pigPosition=pigPosition;
    }
    @Override
    public void onClick(View v) {
      initRadioBg();
      // The position is stored before setListAdapter runs, so the placeholder rule and the
      // highlight use the new value.
      breedPigPosition=pigPosition;
      switch (pigPosition) {
        case 1:
          one_radio.setChecked(true);
          one_radio.setTextColor(Color.WHITE);
          setListAdapter();
          break;
        case 2:
          two_radio.setChecked(true);
          two_radio.setTextColor(Color.WHITE);
          setListAdapter();
          break;
        case 3:
          three_radio.setChecked(true);
          three_radio.setTextColor(Color.WHITE);
          setListAdapter();
          break;
        default:
          break;
      }
    }
  }

}
