/*
 * Shows a query screen for one report, picked by an integer flag in the launching intent, and then
 * opens that report in LoadAppFromURLActivity. getData reads the extras. setData sets the default
 * date range and calls setupView, which switches on the flag to show parts of one shared layout
 * and attach listeners. Each "view report" handler starts its parameter map from the farm chosen
 * in sp_org, adds flag-specific keys and passes the map to jumpFormActivity. Fields such as
 * begin_dt, end_dt, tv_cur_month and mdialog are shared between setup code, click listeners and
 * dialog callbacks. setData relies on getData having run first.
 */
package com.cyridor.AlreRel.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.utils.StrUtils;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionStatisticsActivity extends BaseActivity {
	
	/**
	 * Intent extra keys that a caller sets to choose the title, base report URL and flag read in
	 * getData.
	 */
	public static final String INTENT_KEY_IMAGE_NAME="imageName";
	public static final String INTENT_KEY_IMAGE_URL="imageUrl";
	public static final String INTENT_KEY_IMAGE_FLAG="imageFlag";
	
	//登陆信息
	private UserInfo usrinfo=func.getUserInfo();
	
	
	private String imageName=""; //传入对应报表的imageName
	private String imageUrl="";  //传入对应报表的imageUrl
	/**
	 * Chooses the branch in setupView and the parameters each submit handler adds. If the extra is
	 * absent it becomes -1, which matches no case, so only the org spinner and footer are set up.
	 */
	private int imageFlag=0;   //传入对应是哪个报表的判断flag
	private TextView tv_cur_month;
	private TextView tv_year; 
	private Calendar calendar = null;
	
	/**
	 * Report date range as yyyy-MM-dd text. For flag 13 it is cut to yyyy-MM. Date-picker
	 * callbacks rewrite these fields, so submit handlers send whatever was last picked.
	 */
	private String begin_dt,end_dt;
	/**
	 * Starts as the user's org id. Only the flag-3 submit handler reassigns it, from the org
	 * spinner.
	 */
	private String p_zc_ids=usrinfo.getZ_org_id();
	
	/**
	 * Year text sent as p_year for flag 10. Set from end_dt at setup and from the year dialog
	 * callback.
	 */
	private String yearStr; //记录pad界面上年份
	
	/**
	 * Copy of imageUrl made in getData. It is the report URL that most submit handlers open.
	 */
	private String urlMore="";   //具体报表入口地址
	
	private Spinner sp_together_projected; // 共同项目 配种 分娩的自定义参数 下拉框 
	
	private Spinner sp_org; // 共同项目 当前组织机构 
	private TextView tv_begin_date; //共同项目选择的 开始日期
	private TextView tv_end_date;   //共同项目选择的 结束日期
	private TextView tv_sve;
	private View breed_foot; //底部查看报表view
	
	
	private CheckBox checkAll;
	
	
	/**
	 * Committed state of the multi-select dialog. selectDQState edits a copy and only swaps it in
	 * on OK, so Cancel leaves this unchanged.
	 */
	private List<String> selectList=new ArrayList<String>(); //用于记录dialog中多个状态选中情况，有删除，添加操作
	private String vindicator=usrinfo.getVindicator();
	private List<Dict> z_org_cur=new ArrayList<Dict>(); //猪场数据
	
	/**
	 * Dialog last built by onCreateDialog. The show-dialog helpers search its window for the
	 * DatePicker right after calling showDialog.
	 */
	private Dialog mdialog; 
	protected void onCreate(Bundle savedInstanceState) {
		// 现在的基础控件在普通情况下 竖屏 , 所以在这里限死竖屏( 后续更改会改变此设置)
		setContentView(R.layout.condition_statistics);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
        ExitApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViews() {
		
		
	}
	/**
	 * Opens a grid of the Constants.DICT_ZZ_DQ_STATE texts with checkboxes. Edits go into
	 * tempList, which starts as a copy of selectList. OK assigns that list itself to selectList,
	 * so later dialogs start from it; Cancel discards it.
	 */
	private void selectDQState(){
		final Dialog dialog=new Dialog(ConditionStatisticsActivity.this, R.style.zz_state_dialog_style);
		dialog.setContentView(R.layout.zz_dq_state_select);
		dialog.show();
		
		GridView gv_state=(GridView) dialog.findViewById(R.id.zz_state_gv);
		TextView ok=(TextView) dialog.findViewById(R.id.zz_state_ok);
		TextView cancel=(TextView) dialog.findViewById(R.id.zz_state_cancel);
		LinearLayout ll_103=(LinearLayout) dialog.findViewById(R.id.zz_state_all_ll);
		
		// Kept in a field so that MyGVAdapter row clicks can clear or set it.
		checkAll=(CheckBox) dialog.findViewById(R.id.zz_state_all);
		
		
		final List<String> content=new ArrayList<String>();
		
		for(Dict dict : Constants.DICT_ZZ_DQ_STATE){
			content.add(dict.getText());
		}
		
		final List<String> tempList=new ArrayList<String>();
		tempList.addAll(selectList);
		
		final MyGVAdapter adapter=new MyGVAdapter(ConditionStatisticsActivity.this, R.layout.zz_dq_state_select_item,content,tempList);
		gv_state.setAdapter(adapter);
		
		// Toggles select-all. tempList is cleared first either way. If the box was unchecked,
		// every state text is added, giving N entries, and it becomes checked. If it was checked,
		// the list is left empty and the box is unchecked. Rows redraw from tempList through
		// notifyDataSetChanged.
		ll_103.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				tempList.clear();
				if(!checkAll.isChecked()){
					for(Dict dict : Constants.DICT_ZZ_DQ_STATE){
						tempList.add(dict.getText());
						if(adapter!=null)
							adapter.notifyDataSetChanged();
					}
					checkAll.setChecked(true);
				}else{
					checkAll.setChecked(false);
					if(adapter!=null)
						adapter.notifyDataSetChanged();
				}
			}
		});
		
		// When every state was already selected, the simulated click clears tempList and then
		// refills it. Its real effect is to show checkAll as ticked on open. With 0 states, an
		// empty selection also matches and triggers this path.
		if(selectList.size()==content.size()){
			ll_103.performClick();
		}
		
		ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectList=tempList;
				dialog.dismiss();
			}
		});
		
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 *  获取系统SDK版本号 
	 * @return 当前系统的SDK版本号
	 */
	public static int getSDKVersionNumber() { 
		// Build.VERSION.SDK is the API level as a string. Parsing it yields, for example, 16. A
		// value that does not parse becomes 0, which the callers treat as below HONEYCOMB.
		int sdkVersion; 
		try { 
			sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK); 
		} catch (NumberFormatException e) { 
			sdkVersion = 0; 
		} 
		return sdkVersion; 
	}
	@Override
	public void getData() {
		// A missing string extra leaves imageName and imageUrl null. urlMore then copies that
		// null.
		Intent intent=this.getIntent();
		imageName=intent.getStringExtra(INTENT_KEY_IMAGE_NAME);
		imageUrl=intent.getStringExtra(INTENT_KEY_IMAGE_URL);
		imageFlag=intent.getIntExtra(INTENT_KEY_IMAGE_FLAG, -1);
		urlMore=imageUrl;
	}
	@Override
	public void setData() {
		setTitleName(imageName);
		// end_dt is today as yyyy-MM-dd. setupView runs after this because several branches take
		// substrings of end_dt, such as substring(0, 7) for yyyy-MM and substring(0, 4) for yyyy.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		begin_dt=func.getCurMonthFirstDay();
		end_dt=df.format(new Date());
		setupView();
	}
	
	/**
	 * Returns a new mutable map holding only p_zc_ids, set to the id of the selected org. Callers
	 * add to it or clear it. An empty spinner returns null from getSelectedItem, so this needs at
	 * least one org entry.
	 */
	private Map<String,String> getBaseZC_IDs_Map(){
		String current_org=((Dict)sp_org.getSelectedItem()).getId();
		Map<String,String> map=new HashMap<String, String>();
		map.put("p_zc_ids",current_org);
		return map;
	}
	
	//设置所有机构的下拉框
	private ArrayAdapter<Dict> getOrgIds(){
		// Pairs the i-th comma-separated id in vindicator with the i-th name in vindicator_nm. For
		// example, ids "a,b" and names "A,B" give two entries. The name list must have at least as
		// many parts as the id list, or indexing it throws.
		List<Dict> list=new ArrayList<Dict>();
		String[] arrys =vindicator.split(",");
		if(arrys !=null && arrys.length >0){
			for(int i=0;i<arrys.length;i++){
				String zc_id = usrinfo.getVindicator().split(",")[i];
				String zc_nm = usrinfo.getVindicator_nm().split(",")[i];
				list.add(new Dict(zc_id, zc_nm));
			}
			
			return new ArrayAdapter<Dict>(ConditionStatisticsActivity.this,R.layout.simple_spinner_item,list);
		}else{
			return null;
		}
	}
	
	/**
	 * Finds the widgets shared by every report, shows the footer with its "view report" button,
	 * then uses imageFlag to decide which extra rows are visible and what each button submits.
	 * Several branches hide the footer again and use per-report text buttons instead.
	 */
	private void setupView(){
		
		sp_org=(Spinner) findViewById(R.id.sp_org);
		sp_org.setAdapter(getOrgIds());
	//查询报表布局
		View base_query_item=findViewById(R.id.base_query_item);
		//保存 及 查看报表按钮设置
		tv_sve=(TextView) findViewById(R.id.breed_save);
		tv_sve.setText("查看报表");
		breed_foot=findViewById(R.id.breed_foot);
		breed_foot.setVisibility(View.VISIBLE);
		
		// Flag 1 shows four report buttons in place of the footer. The first opens urlMore, and
		// the others open fixed report paths with only the farm id attached (see MyClickListener).
		switch (imageFlag) {
		case 1:
			base_query_item.setVisibility(View.VISIBLE);
			TextView breedTotal=(TextView) findViewById(R.id.tv_total_look);
			breedTotal.setOnClickListener(new MyClickListener(urlMore));
			TextView breedMonth=(TextView) findViewById(R.id.tv_muzhu_look);	
			breedMonth.setOnClickListener(new MyClickListener("analyze/app/current_amount_total_mz.frm"));
			TextView breedDaily=(TextView) findViewById(R.id.tv_gongzhu_look);
			breedDaily.setOnClickListener(new MyClickListener("analyze/app/current_amount_total_gz.frm"));
			TextView tv_feizhu_look=(TextView) findViewById(R.id.tv_feizhu_look);
			tv_feizhu_look.setOnClickListener(new MyClickListener("analyze/app/current_amount_total_rz.frm"));
			breed_foot.setVisibility(View.GONE);
			break;
		//配种报表
		case 2:
			base_query_item.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.tv_feizhu_look)).setVisibility(View.GONE);
			breed_foot.setVisibility(View.GONE);
			tv_cur_month = (TextView) findViewById(R.id.tv_month_date);
			tv_cur_month.setText(end_dt.substring(0, 7));
			tv_cur_month.setVisibility(View.VISIBLE);
			TextView tv_pzbb=(TextView) findViewById(R.id.tv_total_look);
			tv_pzbb.setText("配种报表查询");
			tv_pzbb.setOnClickListener(new MyClickListener(urlMore));
			TextView tv_fzbb=(TextView) findViewById(R.id.tv_muzhu_look);
			tv_fzbb.setText("分娩报表查询");
			tv_fzbb.setOnClickListener(new MyClickListener("analyze/app/produce_birth_total.frm"));
			TextView tv_djbb=(TextView) findViewById(R.id.tv_gongzhu_look);
			tv_djbb.setText("断奶报表查询");
			tv_djbb.setOnClickListener(new MyClickListener("analyze/app/produce_ablca_total.frm"));
			tv_cur_month.setOnClickListener(new OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					initDialog();
				}
			});
			
			break;
		// Flags 3 to 8 share the date-range layout. initLayout reads imageFlag to add the extra
		// rows and keys.
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
			initLayout();
			break;
		// 按月份查询
		case 9:
			tv_cur_month = (TextView) findViewById(R.id.tv_month_date);
			tv_cur_month.setText(end_dt.substring(0, 7));
			tv_cur_month.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					initDialog();
				}
			});
			tv_cur_month.setVisibility(View.VISIBLE);
			tv_sve.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Map<String,String> map=getBaseZC_IDs_Map();
					map.put("p_month", tv_cur_month.getText().toString());
					jumpFormActivity(urlMore, imageName, map);
				}
			});
			break;
		// Flags 10, 15 and 16 share initTrapezoidSow. Only flag 10 gets the year selector and its
		// own parameter set. The layout argument is passed to the init helpers but none of them
		// reads it.
		case 10:
			initTrapezoidSow(R.layout.inflate_zc);
			break;
		case 11:
		case 12:
		case 13:
		case 19:
		case 21:
		case 22:
			initPig(R.layout.inflate_pig);
			break;
		case 14:
			initWaitBreed(R.layout.inflate_wait_breed);
			break;
		case 15:
		case 16:
			initTrapezoidSow(R.layout.inflate_zc);
			break;
		case 17:
		case 18:
			initAbalc(R.layout.inflate_ablactation);
			break;
		default:
			break;
		}
	
	}
	/**
	 * Used for flags 17 and 18. Both spinners get the same six grouping keys: two farm/pen keys
	 * that differ by flag, then four common ones. The report needs two different groupings.
	 */
	private void initAbalc(int layout){
		 
		if( breed_foot.getVisibility() != View.VISIBLE){
			breed_foot.setVisibility(View.VISIBLE);
		}
		
		// Declared final because the submit listener below reads them after this method returns.
		final Spinner sp_big_item=(Spinner) findViewById(R.id.sp_big_item);
		final Spinner sp_small_item=(Spinner) findViewById(R.id.sp_small_item);
		
		List<Dict> list = new ArrayList<Dict>();
		 
		if(imageFlag == 17){
			//添加猪场对象
			list.add(new Dict("z_org_order_cd,z_org_id,z_org_nm","猪场"));
			// 添加 舍栏
			list.add(new Dict("z_dorm,z_dorm_order_cd,z_dorm_nm","舍栏")); 
			
		}else if(imageFlag == 18){
			list.add(new Dict("z_org_id,z_org_nm","猪场"));
			list.add(new Dict("z_dorm,z_dorm_nm","舍栏"));
		}
		 
		list.add(new Dict("z_month","月份"));
		list.add(new Dict("z_week","周次"));
		list.add(new Dict("z_days","天数"));
		list.add(new Dict("z_birth_num","胎次"));
		
		//添加到spinner
		ArrayAdapter<Dict> big_dataAdapter = new ArrayAdapter<Dict>(ConditionStatisticsActivity.this,R.layout.simple_spinner_item,list);
		sp_big_item.setAdapter(big_dataAdapter);
		ArrayAdapter<Dict> small_dataAdapter = new ArrayAdapter<Dict>(ConditionStatisticsActivity.this,R.layout.simple_spinner_item,list);
		sp_small_item.setAdapter(small_dataAdapter);
		// Index 5 is the last of the six entries, so the small item starts on a different key than
		// the big item, which defaults to index 0. This index assumes flag 17 or 18 added the
		// first two entries.
		sp_small_item.setSelection(5, true);
		
		// 添加显示 开始日期  和  结束日期
		
		View base_choose_begin_end_date=findViewById(R.id.base_choose_begin_end_date);
		View base_summary_size_item = findViewById(R.id.base_summary_size_item);
		base_choose_begin_end_date.setVisibility(View.VISIBLE);
		base_summary_size_item.setVisibility(View.VISIBLE);
		tv_sve.setVisibility(View.VISIBLE);
		 
		tv_begin_date=(TextView) findViewById(R.id.tv_begin_date);
		tv_begin_date.setText(begin_dt);
		tv_end_date=(TextView) findViewById(R.id.tv_end_date);
		tv_end_date.setText(end_dt);
		
		
		tv_begin_date.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// ShowCalendar exchanges the date through the static Constants.calDate. It is
					// seeded with the current value here and read back when the popup is
					// dismissed. If the popup is dismissed without a pick, the old value is
					// restored.
					Constants.calDate=begin_dt;
					new ShowCalendar(ConditionStatisticsActivity.this, tv_begin_date).setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss() {
							begin_dt=Constants.calDate;
							tv_begin_date.setText(begin_dt);
						}
					});
			}
		});
		tv_end_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
					Constants.calDate=end_dt;
					new ShowCalendar(ConditionStatisticsActivity.this, tv_end_date).setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss() {
							end_dt=Constants.calDate;
							tv_end_date.setText(end_dt);
						}
					});
				
			}
		});
		// 查看报表
		tv_sve.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String big_item,small_item;
				big_item=((Dict)sp_big_item.getSelectedItem()).getId();
				small_item=((Dict)sp_small_item.getSelectedItem()).getId();
				
				// Both spinners share one list, so the user can pick the same key twice. That case
				// is refused with a dialog and nothing is opened.
				if(big_item.equals(small_item)){
					CustomDialogUtils.getInstance().CostomDialog(ConditionStatisticsActivity.this, "汇总大项与汇总小项不能相同,请修改其中一项!!!!");
				}else{
					Map<String,String> map=getBaseZC_IDs_Map();
					map.put("p_begin_dt", begin_dt);
					map.put("p_end_dt", end_dt);
					map.put("p_big_item", big_item);
					map.put("p_small_item", small_item);
					// The order is big item then small item. With ids that themselves contain
					// commas, for example "z_org_id,z_org_nm" and "z_month", this yields
					// "z_org_id,z_org_nm,z_month".
					map.put("p_order_cd", big_item+","+small_item);
					jumpFormActivity(urlMore, imageName, map);
				}
			}
		});
		
	}
	
	/**
	 * Used for flag 14. It shows a type spinner whose first entry lists all three type codes, so
	 * choosing it sends p_type "1,2,3".
	 */
	private void initWaitBreed(int layout){
		 
		
		final Spinner sp_type=(Spinner) findViewById(R.id.sp_together_projected);
		TextView tv_title=(TextView) findViewById(R.id.tv_title_org_2);
		
		findViewById(R.id.z_together_linearlayout).setVisibility(View.VISIBLE);
		tv_title.setText("待配类型：");
		
		List<Dict> dicts=new ArrayList<Dict>();
		dicts.add(new Dict("1,2,3", "全部"));
		dicts.add(new Dict("1", "后备"));
		dicts.add(new Dict("2", "断奶"));
		dicts.add(new Dict("3", "失配"));
		
		ArrayAdapter<Dict> dataAdapter2 = new ArrayAdapter<Dict>(ConditionStatisticsActivity.this,
		        R.layout.simple_spinner_item,dicts);
		sp_type.setAdapter(dataAdapter2);
		tv_sve.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String,String> map=getBaseZC_IDs_Map();
				map.put("p_type",((Dict)sp_type.getSelectedItem()).getId());
				jumpFormActivity(urlMore, imageName, map);
				 
			}
		});
	}
	
	/**
	 * Shared setup for flags 3 to 8. Flags 4, 5 and 8 get a row of two report buttons, flags 6 and
	 * 7 get a grouping spinner, and all of them get the begin/end date fields and a submit
	 * handler.
	 */
	private void initLayout(){
		
		View base_choose_begin_end_date=findViewById(R.id.base_choose_begin_end_date);
		
		// 根据不情况 调节界面的显示 
		if(imageFlag == 4 ||  imageFlag == 5 || imageFlag == 8) {
			//  多显示一行布局
			LinearLayout layout_condition_head=(LinearLayout) findViewById(R.id.ll_condition_head);
			layout_condition_head.setVisibility(View.VISIBLE);
			
			TextView tv_together=(TextView) findViewById(R.id.tv_together);
			TextView tv_together_month =(TextView) findViewById(R.id.tv_together_month);
			
			// These flags submit through the two buttons in the head row. MyClickListener adds
			// p_begin_dt and p_end_dt from the fields for them.
			breed_foot.setVisibility(View.GONE);
			tv_together.setOnClickListener(new MyClickListener(urlMore));
			
			String urlMonth = "";
			if(imageFlag == 4){
				urlMonth = "analyze/app/abnormal_months.frm";
			}
			if(imageFlag == 5){
				urlMonth = "analyze/app/breed_months.frm";
			}
			if(imageFlag == 8){
				urlMonth = "analyze/app/disuse_die_fz_total.frm";
			}
			
			tv_together_month.setOnClickListener(new MyClickListener(urlMonth));
			if(imageFlag == 8){
				tv_together.setText("种猪");
				tv_together_month.setText("肥猪");
			}
		}
		
		base_choose_begin_end_date.setVisibility(View.VISIBLE);
		tv_begin_date=(TextView) findViewById(R.id.tv_begin_date);
		tv_begin_date.setText(begin_dt);
		tv_end_date=(TextView) findViewById(R.id.tv_end_date);
		tv_end_date.setText(end_dt);  
		// Flag 6 then replaces the displayed dates with a window ending 120 days back. This only
		// changes the text views, but the submit handler below reads the text views, so those
		// dates are sent.
		if(imageFlag==6){
			 initBirthMonth(120);
		}
		tv_begin_date.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Constants.calDate=begin_dt;
				new ShowCalendar(ConditionStatisticsActivity.this, tv_begin_date).setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss() {
						begin_dt=Constants.calDate;
						tv_begin_date.setText(begin_dt);
					}
				});
			}
		});
		tv_end_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			
					Constants.calDate=end_dt;
					new ShowCalendar(ConditionStatisticsActivity.this, tv_end_date).setOnDismissListener(new OnDismissListener() {
						
						@Override
						public void onDismiss() {
							end_dt=Constants.calDate;
							tv_end_date.setText(end_dt);
						}
					});
				
			}
		});
		//设置 第三行的选择配种 类型 分娩类型 下啦菜单
		if(imageFlag==6 || imageFlag ==7){
			
			// Reads the displayed dates back into the fields, so for flag 6 begin_dt and end_dt
			// match what initBirthMonth put on screen.
			begin_dt=tv_begin_date.getText().toString();
			end_dt=tv_end_date.getText().toString();
			
			LinearLayout z_together_linearlayout=(LinearLayout) findViewById(R.id.z_together_linearlayout);
			z_together_linearlayout.setVisibility(View.VISIBLE);
			sp_together_projected=(Spinner) findViewById(R.id.sp_together_projected);
			
			List<Dict> dicts=new ArrayList<Dict>();
			if(imageFlag==6){
					dicts.add(new Dict("z_week", "配种周次"));
					dicts.add(new Dict("z_month", "配种月份"));
					dicts.add(new Dict("z_year", "配种年份"));
					dicts.add(new Dict("z_birth_num", "配种胎次"));
					dicts.add(new Dict("z_dorm,z_dorm_nm", "配种舍栏"));
					dicts.add(new Dict("z_breed_staff,z_breed_staff_nm", "配种员"));
			}else if(imageFlag==7){
					dicts.add(new Dict("z_week", "分娩周次"));
					dicts.add(new Dict("z_month", "分娩月份"));
					dicts.add(new Dict("z_birth_num", "分娩胎次"));
					dicts.add(new Dict("z_dorm,z_dorm_nm", "分娩舍栏"));
			}
			
			ArrayAdapter<Dict> dataAdapter2 = new ArrayAdapter<Dict>(ConditionStatisticsActivity.this,
			        R.layout.simple_spinner_item,dicts);
			sp_together_projected.setAdapter(dataAdapter2);
		}
		// 查看报表
		tv_sve.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the displayed text rather than the fields, so whatever the views show is
				// what gets sent. The keys here are begin_dt and end_dt, without the p_ prefix the
				// other reports use.
				begin_dt=tv_begin_date.getText().toString();
				end_dt=tv_end_date.getText().toString();
				Map<String,String> map=getBaseZC_IDs_Map();
				map.put("begin_dt", begin_dt);
				map.put("end_dt", end_dt);
				// Flag 3 discards p_zc_ids and sends the farm under z_zc_id instead. It also
				// stores that id in the p_zc_ids field.
				if(imageFlag==3){
					map.clear();
					p_zc_ids=((Dict)sp_org.getSelectedItem()).getId();
					map.put("z_zc_id", p_zc_ids);
					map.put("begin_dt", begin_dt);
					map.put("end_dt", end_dt);
				}
				if(imageFlag==6 || imageFlag ==7){
					map.put("p_small_item", ((Dict)sp_together_projected.getSelectedItem()).getId());
					// Orders by farm first, then by the chosen grouping, for example
					// "z_org_id,z_week".
					map.put("p_order_cd", "z_org_id,"+((Dict)sp_together_projected.getSelectedItem()).getId());
				}
				
				jumpFormActivity(urlMore, imageName, map);
			}
		});
	}
	
	/**
	 * Shows the month dialog (id 0) and then hides one column of its DatePicker, the day column
	 * according to the inline comments, so only year and month can be set. The child indices match
	 * the picker layout on each platform range. API levels 11 to 14 match neither branch and get
	 * the full picker.
	 */
	private void initDialog(){
		showDialog(0);
		 
		int  SDKVersion= getSDKVersionNumber(); //获取当前系统版本号  并 设置 dialog 日历不显示 日期
		System.out.println("SDKVersion = "+SDKVersion);
		// showDialog runs onCreateDialog, which sets mdialog, before this line reads it.
		DatePicker dp =  findDatePicker((ViewGroup) this.mdialog.getWindow().getDecorView());
       if (dp != null) {
       	//3.0以下
           if(SDKVersion < Build.VERSION_CODES.HONEYCOMB){
          	 ViewGroup a = (ViewGroup)dp.getChildAt(0); //找到dialog里面的 日、月、年 ，的布局 viewgroup
           View ll = a.getChildAt(2); // 获取 年 -月 -日 
           ll.setVisibility(View.GONE); //   
           }else if(SDKVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH){ //4.0以上
          	 ViewGroup a = (ViewGroup)dp.getChildAt(0); // 4.0 添加了一层布局 
          	 ((ViewGroup)a.getChildAt(0)).getChildAt(2).setVisibility(View.GONE);
           }
       }
	}
	
	// 设置日期
	@Override
	@SuppressWarnings("deprecation")
	protected Dialog onCreateDialog(int id) {
		
		 // Activity.showDialog calls this only the first time an id is shown and reuses that
		 // dialog afterwards. After that, mdialog keeps whichever dialog was built most recently.
		 this.mdialog = null;
		
		switch (id) {
		case 0:
			calendar = Calendar.getInstance();
			this.mdialog = new DatePickerDialog(this, new OnDateSetListener() {
				
				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					
					// DatePicker months are zero-based, so month 8 is shown as "-09" and month 9
					// as "-10". This keeps the text in yyyy-MM form.
					if(month<9){
						tv_cur_month.setText(year+"-0"+(month+1));
					}else{
						tv_cur_month.setText(year+"-"+(month+1));
					}
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH));
			break;
		//下方 初始化年份
		case 1:
			calendar = Calendar.getInstance();
			this.mdialog = new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					yearStr = "" +year;
					tv_year.setText(yearStr);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH));
			break;
			
		// Ids 2 and 3 are the flag-13 begin and end month pickers. They write yyyy-MM into
		// begin_dt or end_dt and the matching text view, with the same zero-padding as id 0.
		case 2:
			calendar = Calendar.getInstance();
			this.mdialog = new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					if(month<9){
						begin_dt = year+"-0"+(month+1);
					}else{
						begin_dt = year+"-"+(month+1);
					}
					tv_begin_date.setText(begin_dt);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH));
			break;
			
		case 3:
			calendar = Calendar.getInstance();
			this.mdialog = new DatePickerDialog(this, new OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker datePicker, int year,
						int month, int dayOfMonth) {
					if(month<9){
						end_dt = year+"-0"+(month+1);
					}else{
						end_dt = year+"-"+(month+1);
					}
					tv_end_date.setText(end_dt);
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
			calendar.get(Calendar.DAY_OF_MONTH));
			break;
		}
		
		return this.mdialog;
	}
	
	/**
	 * Depth-first search of the view tree that returns the first DatePicker found, or null if
	 * there is none or the group is null.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
		for (int i = 0, j = group.getChildCount(); i < j; i++) {
		View child = group.getChildAt(i);
		if (child instanceof DatePicker) {
		return (DatePicker)child;
		} else if (child instanceof ViewGroup) {
		DatePicker result = findDatePicker((ViewGroup)child);
		if (result != null)
		return result;
		}
		}
		}
		return null;
	}
	//启动页面
	private void intentActivity(String url,String title){
		String urlMore2=url+"&cached=app&session="+func.getToken(); 
		Intent intent=new Intent();
		intent.setClass(this, LoadAppFromURLActivity.class);
		intent.putExtra("url", urlMore2);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	// 跳转到FR 填报页面 map入参 
	private void jumpFormActivity(String url,String title,Map<String,String> map)
	{
		String urlMore3= StrUtils.getFormUrl(url, map);
		Intent intent=new Intent();
		intent.setClass(this, LoadAppFromURLActivity.class);
		intent.putExtra("url", urlMore3);
		intent.putExtra("title", title);
		startActivity(intent);
		 
	}
	@Override
	public void addEvent() {
		
	}
	// 初始化 种猪阶段 洗完
	private void initTrapezoidSow(int layout){
		
		if(imageFlag==10){
			//先找到年份的布局，并 将布局显示出来  
			LinearLayout  base_choose_month=(LinearLayout) findViewById(R.id.base_choose_month);
			base_choose_month.setVisibility(View.VISIBLE);
			tv_year = (TextView) base_choose_month.findViewById(R.id.tv_month_date);
			TextView subtitle=(TextView) base_choose_month.findViewById(R.id.t_breed_date);
			String curYear =  "当前年份：";  //当前年份
			subtitle.setText(curYear);
			tv_year.setText(end_dt.substring(0, 4));
			yearStr= tv_year.getText().toString();
			
			tv_year.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialog(1);
					int  SDKVersion= getSDKVersionNumber();
					System.out.println("SDKVersion = "+SDKVersion);
					
					// mdialog is read right after showDialog(1). The child indices hidden follow
					// the same platform split as initDialog.
					DatePicker dp =  findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
					
		            if (dp != null) {
		              //3.0以下
		                if(SDKVersion < Build.VERSION_CODES.HONEYCOMB){
		               	 ViewGroup a = (ViewGroup)dp.getChildAt(0);
		                View ll = a.getChildAt(1); // 获取 年 -月 -日 
		                ll.setVisibility(View.GONE);
		                 View ll2 = a.getChildAt(2); // 获取 年 -月 -日 
		                 ll2.setVisibility(View.GONE);
		                }else if(SDKVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		               	 ViewGroup b = (ViewGroup)dp.getChildAt(0);
		                    ViewGroup c = (ViewGroup)b.getChildAt(0);
		                    c.getChildAt(1).setVisibility(View.GONE);
		                    c.getChildAt(2).setVisibility(View.GONE);
		                }
		            }
				}
			});
		}
		
		//查看报表 触发事件
		tv_sve.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Map<String,String>  map=getBaseZC_IDs_Map(); // 当前选择的猪场
				//封装 阶段洗完表 选择条件
				if(imageFlag==10){
					map.clear();
					map.put("p_zc_id", ((Dict)sp_org.getSelectedItem()).getId());
					map.put("p_zc_nm", ((Dict)sp_org.getSelectedItem()).getText());
					map.put("p_year", yearStr);
				}
				jumpFormActivity(urlMore, imageName, map);
			}
		});
	}
	
	/**
	 * Used for flags 11, 12, 13, 19, 21 and 22. Every one of them gets begin and end fields. Flag
	 * 13 works in yyyy-MM with month dialogs, and the others pick full dates through ShowCalendar.
	 */
	private void initPig(int layout){
		tv_begin_date=(TextView) findViewById(R.id.tv_begin_date);
		findViewById(R.id.base_choose_begin_end_date).setVisibility(View.VISIBLE);
		tv_begin_date.setText(begin_dt);
		tv_end_date=(TextView) findViewById(R.id.tv_end_date);
		tv_end_date.setText(end_dt);
		if(imageFlag!=13){
			tv_begin_date.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				
						Constants.calDate=begin_dt;
						new ShowCalendar(ConditionStatisticsActivity.this, tv_begin_date).setOnDismissListener(new OnDismissListener() {
							
							@Override
							public void onDismiss() {
								begin_dt=Constants.calDate;
								tv_begin_date.setText(begin_dt);
							}
						});
				}
			});
			tv_end_date.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
						Constants.calDate=end_dt;
						new ShowCalendar(ConditionStatisticsActivity.this, tv_end_date).setOnDismissListener(new OnDismissListener() {
							
							@Override
							public void onDismiss() {
								end_dt=Constants.calDate;
								tv_end_date.setText(end_dt);
							}
						});
					
				}
			});
		}else if(imageFlag==13){//只选择年月
			//只保留年月
			begin_dt =begin_dt.substring(0, 7);
			end_dt =end_dt.substring(0, 7);
			 
			tv_begin_date.setText(begin_dt.substring(0, 7));
			tv_end_date.setText(end_dt.substring(0, 7));
			
			tv_begin_date.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					showDialog(2);
					int  SDKVersion= getSDKVersionNumber();
					System.out.println("SDKVersion = "+SDKVersion);
					DatePicker dp =  findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
		            if (dp != null) {
		              //3.0以下
		                if(SDKVersion < Build.VERSION_CODES.HONEYCOMB){
		               	 ViewGroup a = (ViewGroup)dp.getChildAt(0);
		                 View ll2 = a.getChildAt(2); // 获取 年 -月 -日 
		                 ll2.setVisibility(View.GONE);
		                }else if(SDKVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		               	 ViewGroup b = (ViewGroup)dp.getChildAt(0);
		                    ViewGroup c = (ViewGroup)b.getChildAt(0);
		                    c.getChildAt(2).setVisibility(View.GONE);
		                }
		            }				
				}
				
			});
			tv_end_date.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog(3);
					int  SDKVersion= getSDKVersionNumber();
					System.out.println("SDKVersion = "+SDKVersion);
					DatePicker dp =  findDatePicker((ViewGroup) mdialog.getWindow().getDecorView());
		            if (dp != null) {
		              //3.0以下
		                if(SDKVersion < Build.VERSION_CODES.HONEYCOMB){
		               	 ViewGroup a = (ViewGroup)dp.getChildAt(0);
		                View ll2 = a.getChildAt(2); // 获取 年 -月 -日 
		                ll2.setVisibility(View.GONE);
		                }else if(SDKVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH){
		               	 ViewGroup b = (ViewGroup)dp.getChildAt(0);
		                    ViewGroup c = (ViewGroup)b.getChildAt(0);
		                    c.getChildAt(2).setVisibility(View.GONE);
		                }
		            }
					 
				}
			});
		}
		
		tv_sve.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Map<String,String>  map=getBaseZC_IDs_Map();
				
				// Per-flag keys. Flags 12 and 22 send p_zc_id with dated keys instead of p_zc_ids.
				// Flag 13 sends p_begin_month and p_end_month. Flag 21 adds the dated keys to
				// p_zc_ids. Flags 11 and 19 send p_zc_ids alone.
				if(imageFlag==12){
					map.clear();
					map.put("p_zc_id", ((Dict)sp_org.getSelectedItem()).getId());
					map.put("p_begin_dt", begin_dt);
					map.put("p_end_dt", end_dt);
				}else if(imageFlag==13){
					map.put("p_begin_month", begin_dt);
					map.put("p_end_month",   end_dt);
				}
				else if(imageFlag==21){
					map.put("p_begin_dt", begin_dt);
					map.put("p_end_dt", end_dt);
				}
				if(imageFlag==22){
					map.clear();
					map.put("p_zc_id", ((Dict)sp_org.getSelectedItem()).getId());
					map.put("p_begin_dt", begin_dt);
					map.put("p_end_dt", end_dt);
				}
				jumpFormActivity(urlMore, imageName, map);
			}
		});
	}
	/**
	 * Today as yyyy-MM-dd. initBirthMonth compares its year prefix.
	 */
	private String getCurentTime(){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	  return 	sdf.format(new Date());
	}
	
	/**
	 * 小于120 天的 胎次信息
	 * @param day对天数的筛选
	 */
	private void initBirthMonth(int day){
		// Goes back `day` days from today. The end text is that date, and the begin text is the
		// first of its month. For example, with day = 120, yyyy-MM-dd becomes yyyy + "-MM-"
		// (substring 4 to 8) + "01". Both branches build the same string.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();			    
        cal.add(Calendar.DAY_OF_MONTH, -day);
        String time = sdf.format(  cal.getTime());
        String dateMonth = time.substring(0, 4);
        String curentYear = getCurentTime().substring(0, 4);
        
        if(dateMonth.equals(curentYear)){
        	 time = dateMonth+time.substring(4, 8)+"01";
        }else{
        	int year = Integer.parseInt(dateMonth);
        	time = year+time.substring(4, 8)+"01";
        }
        
        tv_begin_date.setText(time);
        tv_end_date.setText(sdf.format(  cal.getTime()));
	}
	
	/**
	 * Grid adapter for selectDQState. Each row is checked when its text is in stateSelectList,
	 * which is the dialog's tempList, and row clicks edit that list directly.
	 */
	private class MyGVAdapter extends CommonAdapter<String>{
		private List<String> stateSelectList;
		private List<String> datas;
		public MyGVAdapter(Context context, int layoutId, List<String> data,List<String> stateSelectList) {
			super(context, layoutId, data);
			this.stateSelectList=stateSelectList;
			this.datas=data;
		}

		@Override
		public void convert(final ViewHolder holder, final String t) {
			holder.setText(R.id.zz_state, t);  
			
			
			boolean isChecked=false;
			// Linear scan by equals. Because of duplicate texts, two rows can share one list
			// entry.
			for(String s: stateSelectList){
				if(s.equals(t)){
					isChecked=true;
					break;
				}
			}
			if(isChecked){
				holder.setChecked(R.id.zz_state_cb, true);
			}else{
				holder.setChecked(R.id.zz_state_cb, false);
			}
			
			// Toggles the row and keeps the list in step. Removing any entry unticks select-all.
			// Adding ticks it once the list size equals the number of states, which counts entries
			// and does not compare their texts.
			holder.setOnClickListener(R.id.zz_state_cb_ll, new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(holder.isChecked(R.id.zz_state_cb)){
						holder.setChecked(R.id.zz_state_cb, false);
						stateSelectList.remove(t);
						checkAll.setChecked(false);
					}else{
						
						holder.setChecked(R.id.zz_state_cb, true);
						stateSelectList.add(t);
						if(stateSelectList.size()==datas.size()){
							checkAll.setChecked(true);
						}
					}
				}

				
			});
		}
	}
	/**
	 * Button listener that opens a given report URL with the selected farm id. It adds p_month for
	 * flag 2, and for flags 4, 5 and 8 it adds begin/end dates read from the fields when clicked.
	 */
	private class MyClickListener implements OnClickListener	{
		private String urlFront;
		private String urlTail;
		public MyClickListener(String urlFront){
			this.urlFront=urlFront;
		}
		@Override
		public void onClick(View v) {
			
			Map<String,String> map=getBaseZC_IDs_Map();
			if(2==imageFlag){
				//当查询报表的时候，默认以当前选择日期来作为报表的查询区间
				map.put("p_month", tv_cur_month.getText().toString());
			}else if(imageFlag == 4 ||  imageFlag == 5 || imageFlag == 8){
				// 需要添加 开始和结束日期
				map.put("p_begin_dt", begin_dt);
				map.put("p_end_dt", end_dt);
			}
			jumpFormActivity(urlFront, imageName, map);
		}
	}
	  
}
