/*
 * Android screen that collects filter values (farm, batch, dates) for fattening-pig reports and
 * then opens the matching report or result screen. getData reads a title and an integer variant
 * from the launching Intent, setData sets default dates and calls setupView, and setupView
 * switches on that variant to show or inflate the right filter controls and wire their buttons.
 * Batch lists come from a "searchBatch" POST per selected farm and are held in the static
 * FatteningActivity.pEntity. Background threads hand results back to the UI thread through one
 * Handler, using what codes 1 and 2.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.YFZTGKActivity;
import com.alrerel.bean.PCYFEntity;
import com.alrerel.bean.PCYFEntity.PCYFItem;
import com.alrerel.bean.YFZTGKEntity;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One activity serves several report variants. Which controls exist, and which of the fields below
 * get assigned, depends on the imageFlag branch taken in setupView.
 */
public class FatteningConditionActivity extends BaseActivity {

	/**
	 * Farm spinner holding Dict entries. Its selection drives the batch query and supplies org_id
	 * to every search.
	 */
	private Spinner sp_org;
	/**
	 * Batch spinner holding PCYFItem entries, filled from FatteningActivity.pEntity. A null
	 * selection blocks the searches that need a batch.
	 */
	private Spinner sp_pc;
	private TextView yf_report_rzz;
	private TextView yf_report_rtz;

	private TextView yf_report_search;
	private LinearLayout yf_condition_search;
	private LinearLayout yf_condition_item_lrb;
	private LinearLayout yf_condition_item_zsinfo;
	/**
	 * Single-date picker used by variants 6 and 7 instead of a begin/end range.
	 */
	private TextView choosedate;
	private TextView tv_begin_date;
	private TextView tv_end_date;
	/**
	 * yyyy-MM-dd date shown in choosedate. Calendar dismissal writes the picked value back here.
	 */
	private String choose_date;

	/**
	 * Progress dialog for the getAllInfo request. The handler cancels it when any message arrives.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Starts as the user's default farm id. Each search that reads the farm spinner overwrites it,
	 * so a failed read in variants 4 and 7 keeps the previous value.
	 */
	private String org_id=func.getZ_Org_id();
	private String machine = "0";
	private String date_start;
	private String date_end;
	private Handler handler;
	private String pig_id = "0";
	private String imageName="";
	/**
	 * Variant selector read from the Intent. It is -1 when the extra is absent, which reaches the
	 * default branch, so no controls are wired.
	 */
	private int    imageFlag=0;
	/**
	 * Extra keys the caller must use to pass the screen title and the variant number.
	 */
	public static final String INTENT_KEY_IMAGE_NAME = "imageName";
	public static final String INTENT_KEY_IMAGE_FLAG = "imageFlag";
	private  LinearLayout ll_condition_fatten;
	
	/**
	 * 方法描述：onCreate方法
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so findViewById in initViews works whenever the
		// base class calls it.
		setContentView(R.layout.fattening_condition);
		
		// 横竖屏默认竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The no-argument Handler binds to the looper of the thread that creates it. That is the
		// main thread here, so handleMessage may touch views even though the senders are worker
		// threads.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (dialog != null) {
					dialog.cancel();
				}
				// what 1 carries the raw getAllInfo response from variant 0. A null string means
				// the POST returned nothing; otherwise it is parsed as JSON.
				if (msg.what == 1) {
					String resultStr = (String) msg.obj;
					if (resultStr == null) {
						Toast.makeText(FatteningConditionActivity.this,
								R.string.connect_failed, Toast.LENGTH_SHORT)
								.show();
					} else {
						// A JSON parse failure shows get_data_failed. A parse that yields null
						// silently does nothing.
						try {
							YFZTGKEntity obj = func.getGson().fromJson(resultStr,
									YFZTGKEntity.class);
							if (obj != null) {
								Intent ii=new Intent(FatteningConditionActivity.this,YFZTGKActivity.class);
								ii.putExtra("yfztgk", obj);
								startActivity(ii);
							}
						} catch (Exception e) {
							Toast.makeText(FatteningConditionActivity.this,
									R.string.get_data_failed, Toast.LENGTH_SHORT)
									.show();
						}
					}

				} else if(msg.what==2){
					// what 2 follows a batch query. The spinner is rebuilt from whatever pEntity
					// now holds, or from an empty list, so the spinner then selects nothing and
					// searches show the empty-batch toast.
					ArrayAdapter<PCYFItem> pcAdapter = new ArrayAdapter<PCYFItem>(FatteningConditionActivity.this,
							R.layout.simple_spinner_item, FatteningActivity.pEntity != null && FatteningActivity.pEntity.info != null
									? FatteningActivity.pEntity.info : new ArrayList<PCYFItem>());
					sp_pc.setAdapter(pcAdapter);
				}
			}
		};

		// The handler is assigned before super.onCreate, so it already exists if the base class
		// starts any work from there.
		ExitApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 方法描述：初始化控件
	 */
	public void initViews() {
		 // Both containers must be found before setupView runs. Variants 0, 4, 6 and 7 add
		 // inflated views to the first, and variants 1 to 3 reveal the second.
		 ll_condition_fatten=(LinearLayout) this.findViewById(R.id.ll_condition_fatten);
		 yf_condition_item_lrb=(LinearLayout) this.findViewById(R.id.yf_condition_item_lrb);

	}

	/**
	 * 方法描述：getData方法
	 */
	public void getData() {
		Intent ii=getIntent();
		// May be null if the caller omitted it. It is passed unchanged to setTitleName and to
		// report screens as their title.
		imageName=ii.getStringExtra(INTENT_KEY_IMAGE_NAME);
		imageFlag=ii.getIntExtra(INTENT_KEY_IMAGE_FLAG,-1);
	}

	/**
	 * 方法描述：setData方法
	 */
	@SuppressLint("SimpleDateFormat")
	public void setData() {
		// Depends on getData having filled imageName and imageFlag first, because setupView
		// branches on imageFlag.
		setTitleName(imageName);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Default range is the last ten days up to today. Variant 0 replaces the start with
		// func.getCurTime(), and variant 7 replaces choose_date with yesterday.
		date_start = func.getNDaysBefore(10);
		date_end = sdf.format(new Date());
		choose_date=sdf.format(new Date());
		setupView();
	}

	/**
	 * 方法描述：addEvent方法
	 */
	public void addEvent() {

	}
	
	/**
	 * Builds the filter UI for the current imageFlag. Each branch finds or inflates its controls,
	 * fills the farm and batch spinners, attaches calendar pickers and sets the search action. The
	 * date pickers all hand values through the static Constants.calDate: it is set to the current
	 * value before a ShowCalendar opens and read back in onDismiss.
	 */
	private void setupView() {
		LayoutInflater mInflater;//调用View 布局 的关键类
		View mView ;//定义页面布局的 的View
		List<PCYFItem> emptyList = new ArrayList<PCYFItem>();
		// One adapter over the cached batch list, or an empty list when the cache has no entries.
		// The branches share it until a farm selection triggers a fresh query.
		ArrayAdapter<PCYFItem> pcAdapter = new ArrayAdapter<PCYFItem>(this,R.layout.simple_spinner_item, FatteningActivity.pEntity != null
								&& FatteningActivity.pEntity.info.size() > 0	? FatteningActivity.pEntity.info : emptyList);
		switch (imageFlag) {
		// Variant 0 inflates its own filter block and queries getAllInfo directly instead of
		// opening a report URL.
		case 0:
			mInflater = LayoutInflater.from(this);//初始化View
			mView= mInflater.inflate(R.layout.yf_condition_zt, null); //获取页面布局设计的页面
			ll_condition_fatten.addView(mView);
			sp_org = (Spinner) mView.findViewById(R.id.sp_org);
			spView();
			sp_pc = (Spinner) mView.findViewById(R.id.sp_pc);
			sp_pc.setAdapter(pcAdapter);
			spListener();
			// Looked up on the activity rather than on mView. This works because mView was already
			// added to ll_condition_fatten.
			tv_begin_date = (TextView) this.findViewById(R.id.tv_select_date);
			date_start=func.getCurTime();
			tv_begin_date.setText(date_start);
			tv_begin_date.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Constants.calDate = date_start;
					new ShowCalendar(FatteningConditionActivity.this, tv_begin_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						public void onDismiss() {
							date_start = Constants.calDate;
							tv_begin_date.setText(date_start);
						}
					});
				}
			});
			yf_report_search = (TextView) mView.findViewById(R.id.yf_report_search);
			yf_report_search.setText("查询");
			yf_report_search.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sp_pc.getSelectedItem() == null) {
						Toast.makeText(
								FatteningConditionActivity.this,
								"该猪场批次编号为空，请切换其它猪场查看",
								Toast.LENGTH_SHORT).show();
						return;
					}else{
						// The params map is shared with the batch query in spListener, so it is
						// cleared before the getAllInfo keys are added.
						params.clear();
						params.put("org_id",((Dict) sp_org.getSelectedItem()).getId());
						params.put("p_pihao",((PCYFItem) sp_pc.getSelectedItem()).getId_key());
						// Start and end both come from the single date field, so this variant
						// always queries one day, e.g. 2024-05-01 to 2024-05-01.
						params.put("date_start", tv_begin_date.getText().toString());
						params.put("date_end",tv_begin_date.getText().toString());
						dialog = new CustomProgressDialog(FatteningConditionActivity.this,
								"数据请求中…", R.anim.frame);
						dialog.show();
						// The POST runs off the UI thread. Its result, possibly null, returns as
						// what 1 and is handled in the handler above.
						new Thread(new Runnable() {
							@Override
							public void run() {
								String resultStr = func
										.sendPOSTRequestDev("getAllInfo", params);
								Message m = Message.obtain();
								m.obj = resultStr;
								m.what = 1;
								handler.sendMessage(m);
							}
						}).start();
					}
				}
			});
			break;

		case 1:
			// Variants 1 to 3 use controls already present in fattening_condition and only switch
			// their containers to visible.
			yf_condition_item_lrb.setVisibility(View.VISIBLE);
			yf_condition_search=(LinearLayout) this.findViewById(R.id.yf_condition_search);
			yf_condition_search.setVisibility(View.VISIBLE);

			sp_org = (Spinner) this.findViewById(R.id.sp_org);
			spView();

			sp_pc = (Spinner) this.findViewById(R.id.sp_pc);
			sp_pc.setAdapter(pcAdapter);
			spListener();

			tv_begin_date = (TextView) this.findViewById(R.id.tv_begin_date);
			tv_begin_date.setText(date_start);
			tv_begin_date.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Constants.calDate = date_start;
					new ShowCalendar(FatteningConditionActivity.this, tv_begin_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						public void onDismiss() {
							date_start = Constants.calDate;
							tv_begin_date.setText(date_start);
						}
					});
				}
			});

			tv_end_date = (TextView) this.findViewById(R.id.tv_end_date);
			tv_end_date.setText(date_end);
			tv_end_date.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					Constants.calDate = date_end;
					new ShowCalendar(FatteningConditionActivity.this, tv_end_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						public void onDismiss() {
							date_end = Constants.calDate;
							tv_end_date.setText(date_end);
						}
					});
				}
			});
			yf_report_search = (TextView) this.findViewById(R.id.yf_report_search);
			yf_report_search.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (sp_pc.getSelectedItem() == null) {
						Toast.makeText(
								FatteningConditionActivity.this,
								"该猪场批次编号为空，请切换其它猪场查看",
								Toast.LENGTH_SHORT).show();
						return;
					}else{
						// The report URL carries farm, date range and the batch's id_key.
						// intentActivity then appends its own cached and session parameters.
						org_id=((Dict) sp_org.getSelectedItem()).getId();
						String url="http://reports.example:9982/FindReport/ReportServer?"
								+"formlet=analyze/app/fat/APP_fcr.frm"
								+"&cached=app"
								+"&session="+ func.getToken()
								+ "&org_id="+ org_id
								+ "&date_start="+date_start
								+ "&date_end="+date_end
								+"&p_pihao="+((PCYFItem) sp_pc.getSelectedItem()).getId_key();
						intentActivity(url, imageName);
					}
				}
			});
			break;


         case 2://预警信息
			 // Variant 2 hides the batch row and fills the farm spinner inline. It does not call
			 // spView or spListener, so no default farm is preselected and no batch query runs.
			 yf_condition_item_lrb.setVisibility(View.VISIBLE);
			 yf_condition_search=(LinearLayout) this.findViewById(R.id.yf_condition_search);
			 yf_condition_search.setVisibility(View.VISIBLE);
			 //隐藏批次编号
			 findViewById(R.id.ll_pc).setVisibility(View.GONE);

			 sp_org = (Spinner) this.findViewById(R.id.sp_org);
			 ArrayList<Dict> data = new ArrayList<Dict>();
			 String org_ids = func.getVindicator();
			 if(org_ids.split(",")!=null&&org_ids.split(",").length>0){
				 for (int i = 0; i < org_ids.split(",").length; i++) {
					 data.add(new Dict(org_ids.split(",")[i], func.getVindicator_nm().split(",")[i]));
				 }
				 ArrayAdapter<Dict> aa1 = new ArrayAdapter<Dict>(this,
						 R.layout.simple_spinner_item, data);
				 sp_org.setAdapter(aa1);
			 }
			 tv_begin_date = (TextView) this.findViewById(R.id.tv_begin_date);
			 tv_begin_date.setText(date_start);
			 tv_begin_date.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 Constants.calDate = date_start;
					 new ShowCalendar(FatteningConditionActivity.this, tv_begin_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						 public void onDismiss() {
							 date_start = Constants.calDate;
							 tv_begin_date.setText(date_start);
						 }
					 });
				 }
			 });

			 tv_end_date = (TextView) this.findViewById(R.id.tv_end_date);
			 tv_end_date.setText(date_end);
			 tv_end_date.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 Constants.calDate = date_end;
					 new ShowCalendar(FatteningConditionActivity.this, tv_end_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						 public void onDismiss() {
							 date_end = Constants.calDate;
							 tv_end_date.setText(date_end);
						 }
					 });
				 }
			 });
			 yf_report_search = (TextView) this.findViewById(R.id.yf_report_search);
			 yf_report_search.setText("预警信息查询");
			 yf_report_search.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 // No batch check here: the farm id and both dates go straight to
					 // AlterMsgActivity as z_org_id, dt_start and dt_end.
					 org_id=((Dict) sp_org.getSelectedItem()).getId();
					 Intent ii=new Intent(FatteningConditionActivity.this,AlterMsgActivity.class);
					 ii.putExtra("z_org_id",org_id);
					 ii.putExtra("dt_start",date_start);
					 ii.putExtra("dt_end",date_end);
					 startActivity(ii);
				 }
			 });
			 break;

		 case 3:
			 // Variant 3 offers two report buttons instead of one. They share the same filters and
			 // differ only in the formlet they request.
			 yf_condition_item_lrb.setVisibility(View.VISIBLE);
			 sp_org = (Spinner) this.findViewById(R.id.sp_org);
			 sp_pc = (Spinner) this.findViewById(R.id.sp_pc);

			 sp_org = (Spinner) this.findViewById(R.id.sp_org);
			 spView();

			 sp_pc = (Spinner) this.findViewById(R.id.sp_pc);
			 sp_pc.setAdapter(pcAdapter);
			 spListener();

			 tv_begin_date = (TextView) this.findViewById(R.id.tv_begin_date);
			 tv_begin_date.setText(date_start);
			 tv_begin_date.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 Constants.calDate = date_start;
					 new ShowCalendar(FatteningConditionActivity.this, tv_begin_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						 public void onDismiss() {
							 date_start = Constants.calDate;
							 tv_begin_date.setText(date_start);
						 }
					 });
				 }
			 });
			 tv_end_date = (TextView) this.findViewById(R.id.tv_end_date);
			 tv_end_date.setText(date_end);
			 tv_end_date.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 Constants.calDate = date_end;
					 new ShowCalendar(FatteningConditionActivity.this, tv_end_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						 public void onDismiss() {
							 date_end = Constants.calDate;
							 tv_end_date.setText(date_end);
                         }
					 });
				 }
			 });
			 // This block holds the two report buttons and is hidden until this variant needs it.
			 yf_condition_item_zsinfo=(LinearLayout) this.findViewById(R.id.yf_condition_item_zsinfo);
			 yf_condition_item_zsinfo.setVisibility(View.VISIBLE);
			 yf_report_rzz = (TextView) this.findViewById(R.id.yf_report_rzz);
			 yf_report_rzz.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if (sp_pc.getSelectedItem() == null) {
						 Toast.makeText(
								 FatteningConditionActivity.this,
								 "该猪场批次编号为空，请切换其它猪场查看",
								 Toast.LENGTH_SHORT).show();
						 return;
					 }else{
						 org_id=((Dict) sp_org.getSelectedItem()).getId();
						 String url="http://reports.example:9982/FindReport/ReportServer?"
								 +"formlet=analyze/app/fat/APP_rpjzz.frm"
								 +"&cached=app"
								 +"&session="+ func.getToken()
								 + "&org_id="+ org_id
								 + "&date_start="+date_start
								 + "&date_end="+date_end
								 +"&p_pihao="+((PCYFItem) sp_pc.getSelectedItem()).getId_key();
						 intentActivity(url, imageName);
					 }
				 }
			 });
			 yf_report_rtz = (TextView) this.findViewById(R.id.yf_report_rtz);
			 yf_report_rtz.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if (sp_pc.getSelectedItem() == null) {
						 Toast.makeText(
								 FatteningConditionActivity.this,
								 "该猪场批次编号为空，请切换其它猪场查看",
								 Toast.LENGTH_SHORT).show();
						 return;
					 }else{
						 org_id=((Dict) sp_org.getSelectedItem()).getId();
						 String url="http://reports.example:9982/FindReport/ReportServer?"
								 +"formlet=analyze/app/fat/APP_wsfa.frm"
                                 +"&cached=app"
								 +"&session="+ func.getToken()
								 + "&org_id="+ org_id
								 + "&date_start="+date_start
								 + "&date_end="+date_end
								 +"&p_pihao="+((PCYFItem) sp_pc.getSelectedItem()).getId_key();
						 intentActivity(url, imageName);
					 }
				 }
			 });
			 break;
		 // Variant 4 inflates yf_condition_rzz and looks up all its controls inside mView, not on
		 // the activity.
		 case 4:
			 mInflater = LayoutInflater.from(this);//初始化View
			 mView= mInflater.inflate(R.layout.yf_condition_rzz, null); //获取页面布局设计的页面
			 ll_condition_fatten.addView(mView);
			 sp_org = (Spinner) mView.findViewById(R.id.sp_org);
			 spView();
			 sp_pc = (Spinner) mView.findViewById(R.id.sp_pc);
			 sp_pc.setAdapter(pcAdapter);
			 spListener();

			 tv_begin_date = (TextView) mView.findViewById(R.id.tv_begin_date);
			 tv_begin_date.setText(date_start);
			 tv_begin_date.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 Constants.calDate = date_start;
					 new ShowCalendar(FatteningConditionActivity.this, tv_begin_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						 public void onDismiss() {
							 date_start = Constants.calDate;
							 tv_begin_date.setText(date_start);
						 }
					 });
				 }
			 });

			 tv_end_date = (TextView) mView.findViewById(R.id.tv_end_date);
			 tv_end_date.setText(date_end);
			 tv_end_date.setOnClickListener(new View.OnClickListener() {
				 public void onClick(View view) {
					 Constants.calDate = date_end;
					 new ShowCalendar(FatteningConditionActivity.this, tv_end_date).setOnDismissListener(new PopupWindow.OnDismissListener() {
						 public void onDismiss() {
							 date_end = Constants.calDate;
							 tv_end_date.setText(date_end);
						 }
					 });
				 }
			 });
			 yf_report_search = (TextView)mView.findViewById(R.id.yf_report_search);
			 yf_report_search.setOnClickListener(new OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if (sp_pc.getSelectedItem() == null) {
						 Toast.makeText(
								 FatteningConditionActivity.this,
								 "该猪场批次编号为空，请切换其它猪场查看",
								 Toast.LENGTH_SHORT).show();
						 return;
					 }else{
						try{
							// A failed farm read is only logged, and the URL falls back to the
							// previous org_id.
							org_id=((Dict) sp_org.getSelectedItem()).getId();
						}catch (Exception e){
							e.printStackTrace();
						}
						String url="http://reports.example:9982/FindReport/ReportServer?"
								+"reportlet=analyze/app/fat/RZZ_zhexiantu.cpt"
								+"&cached=app"
								+"&session="+ func.getToken()
								+ "&org_id="+ org_id
								+ "&date_start="+date_start
								+ "&date_end="+date_end
								+"&p_pihao="+((PCYFItem) sp_pc.getSelectedItem()).getId_key();
						intentActivity(url, imageName);
					 }
				 }
			 });
			 break;
		// Variants 6 and 7 share the yf_condition_fb layout. Their URLs use one choose_date
		// instead of a date range.
		case 6:
            mInflater = LayoutInflater.from(this);//初始化View
            mView= mInflater.inflate(R.layout.yf_condition_fb, null); //获取页面布局设计的页面
            ll_condition_fatten.addView(mView);
		    sp_org = (Spinner) mView.findViewById(R.id.sp_org);
		    spView();
		    sp_pc = (Spinner) mView.findViewById(R.id.sp_pc);
            sp_pc.setAdapter(pcAdapter);
			spListener();
            choosedate = (TextView) mView.findViewById(R.id.tv_choose_date);
            choosedate.setText(choose_date);
            choosedate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Constants.calDate = choose_date;
                    new ShowCalendar(FatteningConditionActivity.this, choosedate).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        public void onDismiss() {
                            choose_date = Constants.calDate;
                            choosedate.setText(choose_date);
                        }
                    });
                }
            });
            yf_report_search = (TextView) mView.findViewById(R.id.yf_report_search);
            yf_report_search.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sp_pc.getSelectedItem() == null) {
                        Toast.makeText(
                                FatteningConditionActivity.this,
                                "该猪场批次编号为空，请切换其它猪场查看",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        try{
			               // The farm id is read but not placed in this URL. Any exception in
			               // building or launching it is only logged.
			               org_id=((Dict) sp_org.getSelectedItem()).getId();
						   String url="http://reports.example:9982/FindReport/ReportServer?"
								+"reportlet=analyze/app/fat/TWFB_zhuxingtu.cpt"
								+"&cached=app"
								+"&session="+ func.getToken()
								+ "&choose_date="+ choose_date
								+"&p_pihao="+((PCYFItem) sp_pc.getSelectedItem()).getId_key();
                            intentActivity(url, imageName);
                         }catch (Exception e){
                              e.printStackTrace();
			            }
					}
					}
            });
			break;
		case 7:
            mInflater = LayoutInflater.from(this);//初始化View
            mView= mInflater.inflate(R.layout.yf_condition_fb, null); //获取页面布局设计的页面
            ll_condition_fatten.addView(mView);
		    sp_org = (Spinner) mView.findViewById(R.id.sp_org);
		    spView();
		    sp_pc = (Spinner) mView.findViewById(R.id.sp_pc);
            sp_pc.setAdapter(pcAdapter);

			spListener();
            choosedate = (TextView) mView.findViewById(R.id.tv_choose_date);
            // Variant 7 defaults to yesterday, overriding the today value set in setData.
            choose_date=func.getNDaysBefore(1);
            choosedate.setText(choose_date);
            choosedate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Constants.calDate = choose_date;
                    new ShowCalendar(FatteningConditionActivity.this, choosedate).setOnDismissListener(new PopupWindow.OnDismissListener() {
                        public void onDismiss() {
                            choose_date = Constants.calDate;
                            choosedate.setText(choose_date);
                        }
                    });
                }
            });
            yf_report_search = (TextView) mView.findViewById(R.id.yf_report_search);
            yf_report_search.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sp_pc.getSelectedItem() == null) {
                        Toast.makeText(
                                FatteningConditionActivity.this,
                                "该猪场批次编号为空，请切换其它猪场查看",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        try{
							org_id=((Dict) sp_org.getSelectedItem()).getId();
						}catch (Exception e){
                             e.printStackTrace();
						}
						// This URL leaves out cached and session, so intentActivity supplies them.
						String url="http://reports.example:9982/FindReport/ReportServer?"
								+"formlet=analyze/app/fat/APP_tzfb.frm"
								+ "&org_id="+ org_id
								+ "&choose_date="+ choose_date
								+"&p_pihao="+((PCYFItem) sp_pc.getSelectedItem()).getId_key();
							intentActivity(url, imageName);
					}
				}
			});
			break;

		default:
			break;
		}
	}

	/**
	 * 页面跳转
	 */
	private void intentActivity(String url, String title) {
		// Always appends cached=app and the current token. For URLs that already contain them, the
		// parameters appear twice.
		url = url + "&cached=app&session=" + func.getToken();
		Intent ii = new Intent();
		ii.setClass(this, LoadAppFromURLActivity.class);
		ii.putExtra("url", url);
		ii.putExtra("title", title);
		this.startActivity(ii);
	}

	/**
	 * 方法描述：启动页面后控件初始化添加值
	 */
	private void spView(){
		// Pairs the comma-separated farm ids with the comma-separated names by index. For example,
		// ids "11,12" and names "A,B" give Dict(11,A) and Dict(12,B). The name list needs at least
		// as many entries as the id list, or indexing throws.
		if (sp_org != null) {
			ArrayList<Dict> data = new ArrayList<Dict>();
			String org_ids = func.getVindicator();
			if(org_ids.split(",")!=null&&org_ids.split(",").length>0){
				for (int i = 0; i < org_ids.split(",").length; i++) {
					data.add(new Dict(org_ids.split(",")[i], func.getVindicator_nm().split(",")[i]));
				}
				ArrayAdapter<Dict> aa1 = new ArrayAdapter<Dict>(this,
						R.layout.simple_spinner_item, data);
				sp_org.setAdapter(aa1);
			}else{
				return;
			}
			// Preselects the farm matching the user's default org id. If none matches, the spinner
			// stays on its first entry.
			for (int i = 0; i <data.size() ; i++) {
				if(data.get(i).getId().equals(func.getZ_Org_id())){
					sp_org.setSelection(i, true);
					break;
				}
			}
		}
	}
	/**
	 * 方法描述：添加控件监听器,查询批次编号
	 */
	private void spListener() {
		// Attaches the listener after spView has set the adapter. The Spinner still reports its
		// initial selection once laid out, so a batch query also runs when the screen first
		// appears.
		if (sp_org != null) {
			sp_org.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					String selectedOrgId = ((Dict) sp_org.getSelectedItem()).getId();
					// sp_pc is read when the callback fires, so callers must assign it before the
					// spinner reports a selection. Each branch assigns it right after spView.
					if (sp_pc != null) {
						params.clear();
						params.put("z_org_id", selectedOrgId);
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Runs on a worker thread and reuses the shared params map, which
								// now holds only z_org_id.
								String resultStr = func.sendPOSTRequestDev("searchBatch", params);
								try{
									// A null response leaves the previous pEntity in place, yet
									// message 2 is still sent, so the spinner shows the old
									// batches. A parse exception skips the message, so the spinner
									// is not refreshed.
									if(resultStr != null){
										FatteningActivity.pEntity = func.getGson().fromJson(resultStr,PCYFEntity.class);
									}
									handler.sendEmptyMessage(2);
								}catch (Exception e){

								}
							}
						}).start();
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
		}

	}

}
