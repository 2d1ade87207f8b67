/*
 * Shows one sow's archive record. initViews sends a getArchivesInfo request through the presenter,
 * and the reply comes back in getDataFormServer, which keeps the first archives record and calls
 * setView. setView fills the summary fields and computes the per-litter averages. It then groups
 * weaning, farrowing, pregnancy-check and mating records by parity, from the current parity down
 * to 1, into groupList and childList for the expandable list. The title-bar button hands the kept
 * record to the archive editor, and the pinned header copies the adapter's group styling for
 * whichever group is at the top.
 */
package com.alrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.bean.ArchivesDetailsEntity;
import com.alrerel.bean.ArchivesGroup;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.calendar.GetiIntervalDays;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.listview.PinnedHeaderExpandableListView;
import com.alrerel.listview.XExpandableListView;
import com.alrerel.listview.abslistview.ExpandableCommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.xcc.datainput.AddDangAnActivity;
import com.alrerel.xcc.utils.RetrofitHelper;
import com.alrerel.xcc.utils.Tools;
import com.cyridor.AlreRel.activity.yjxx_xxActivity;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTextView;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.List;

/***
 * @classname	ArchivesDetailActivity
 * @description 母猪档案详细信息
 */
public class ArchivesDetailActivity extends BaseProductionActivity implements InterfaceGetElement,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener,XExpandableListView.IXListViewListener{
	/**
	 * Request code passed to presenter.getObject and checked in getDataFormServer, so the reply
	 * reaches setView.
	 */
	private static final int ARCHIVES_SEARCH = 1;
	/**
	 * Group i here and child list i in childList describe the same parity. Both lists are only
	 * appended to, so each setView call adds groups after those of any earlier call.
	 */
	private List<Object> groupList = new ArrayList<Object>();
	private List<List<Object>> childList = new ArrayList<List<Object>>();
	private XExpandableListView expandableListView;
	private LinearLayout ll_archives_status;
	private LinearLayout ll_yc_birth;
	private LinearLayout ll_pig_type;
	private ImageView img_visible_flag;
	private TextView tv_archi_no;   	   //猪只耳号
	private TextView tv_overbit_no;        //转耳号
	private MineTextView tv_dq_status;     //当前状态
	private TextView tv_dq_birth;          //当前胎次
	private TextView tv_dq_dorm;           //当前栏舍
	private TextView tv_yc_birth;          //预产日期
	private TextView tv_avg_weaning;       //胎均断奶
	private TextView tv_life_pig;          //胎均活仔
	private TextView tv_pig_type;          //品种
	private TextView tv_breed_date;        //出生日期
	private TextView tv_date_indorm;       //进场日期

	private MyExpandableCommonAdapter mAdapter;

	/**
	 * Passes this activity as both arguments; replies come back through getDataFormServer.
	 */
	private PresenterInterface presenter = new PresenterInterface(this, this);
	private ArchivesDetailsEntity entity;
	protected MineTitleView mineTitleView;
	/**
	 * Stays null until a reply holding at least one archives record arrives; the edit button
	 * checks it before opening the editor.
	 */
	private ArchivesDetailsEntity.Info.Archives mArchives;
	/**
	 * Staff id taken from the launching intent; only a user whose id_key equals it may edit.
	 */
	private String zEnteringStaff = "";

	@Override
	public void setLayout() {
		setContentView(R.layout.pig_archives);
	}

	@Override
	public void initViews() {
		expandableListView = findViewById(R.id.lv_archives_pig);
		ll_archives_status = findViewById(R.id.ll_archives_status);
		ll_yc_birth = findViewById(R.id.ll_yc_birth);
		ll_pig_type = findViewById(R.id.ll_pig_type);
		img_visible_flag = findViewById(R.id.img_visible_flag);

		tv_archi_no = findViewById(R.id.tv_archi_no);
		tv_overbit_no = findViewById(R.id.tv_overbit_no);
		tv_dq_status = findViewById(R.id.tv_dq_status);
		tv_dq_birth = findViewById(R.id.tv_dq_birth);
		tv_dq_dorm = findViewById(R.id.tv_dq_dorm);
		tv_yc_birth = findViewById(R.id.tv_yc_birth);
		tv_avg_weaning = findViewById(R.id.tv_avg_weaning);
		tv_life_pig = findViewById(R.id.tv_life_pig);
		tv_pig_type = findViewById(R.id.tv_pig_type);
		tv_breed_date = findViewById(R.id.tv_breed_date);
		tv_date_indorm = findViewById(R.id.tv_date_indorm);

		mineTitleView = findViewById(R.id.mine_title);

		entity = new ArchivesDetailsEntity();
		UserInfo info = func.getUserInfo();
		params.put("z_org_id", (info == null ? "" : info.getZ_org_id()));
		// getExtras() must be non-null, so the launching intent has to carry the id_key, staff and
		// flag extras.
		params.put("zzda_id",getIntent().getExtras().getString("id_key"));
		zEnteringStaff = getIntent().getExtras().getString("staff");
		// flag 0 母猪档案搜索列表进入  flag 1 谱系信息列表进入
		if (getIntent().getExtras().getInt("flag") == 1) {
			// Replaces the logged-in user's org id put above with the one held by yjxx_xxActivity.
			params.put("z_org_id", yjxx_xxActivity.z_org_id);
		}

		presenter.getObject("getArchivesInfo", entity, params, ARCHIVES_SEARCH);
	}

	@Override
	public void getData() {
		// 标题
		mineTitleView.setImageRes(R.drawable.qj);
		mineTitleView.setTitleName("母猪档案");


		// getData uses mineTitleView, which initViews assigns; BaseActivity.init runs initViews
		// first.
		mineTitleView.addRightEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (Tools.isFileManager(ArchivesDetailActivity.this)) {// 是否有权限修改档案
					UserInfo info = func.getUserInfo();
					// With no user info the staff id is compared with an empty string, so editing
					// is refused unless staff is empty too.
					if (!zEnteringStaff.equals(info == null ? "" :info.getId_key())) {
						RetrofitHelper.toast("抱歉，只有制单人有权限修改档案", ArchivesDetailActivity.this);
						return;
					}
					Intent intent = new Intent(ArchivesDetailActivity.this, AddDangAnActivity.class);
					// If the reply has not arrived, the same request is sent again with unchanged
					// params, and the user has to tap again later.
					if (mArchives == null) {
						RetrofitHelper.toast("正在获取猪只信息 ，请稍后",ArchivesDetailActivity.this);
						presenter.getObject("getArchivesInfo", entity, params, ARCHIVES_SEARCH);
						return;
					}
					intent.putExtra("info", mArchives);
					startActivity(intent);
					// Finishing removes this screen from the back stack, so leaving the editor
					// returns to the screen below it.
					finish();
				}

			}
		});
	}

	@Override
	public void addEvent() {

		// 主view 显示隐藏
		ll_archives_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The visibility of ll_yc_birth stands for the expanded state; ll_pig_type and the
				// arrow icon are switched along with it.
				if (ll_yc_birth.getVisibility() == View.GONE) {
					ll_yc_birth.setVisibility(View.VISIBLE);
					ll_pig_type.setVisibility(View.VISIBLE);
					img_visible_flag.setImageResource(R.drawable.archives_open);
				} else {
					ll_yc_birth.setVisibility(View.GONE);
					ll_pig_type.setVisibility(View.GONE);
					img_visible_flag.setImageResource(R.drawable.archives_close);
				}
			}
		});
	}

	/**
	 * 设置自定义标题View
	 * （当第一次调用{@link PinnedHeaderExpandableListView#setAdapter(ExpandableListAdapter)}时生效
	 */
	@Override
	public View getPinnedHeader() {
		View v = getLayoutInflater().inflate(R.layout.archives_group_list, null);
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return v;
	}

	/**
	 * 当PinnedHeaderExpandableListView中的Header状态发生变化时，回调该函数
	 *
	 * @param header        {@link #getPinnedHeader()}返回的自定义Header View
	 * @param groupPosition 当前显示在Header中的分组位置
	 */
	@Override
	public void updatePinnedHeader(View header, int groupPosition) {

		// Does nothing until setView has built the adapter. The header view is not built by the
		// adapter, so the text and colour rules of groupConvert are repeated here.
		if (mAdapter != null) {
			ArchivesGroup firstVisibleGroup = (ArchivesGroup) mAdapter.getGroup(groupPosition);
			if(firstVisibleGroup == null){
				return;
			}

			TextView tv_group_birth = header.findViewById(R.id.tv_group_birth);
			tv_group_birth.setText(""+firstVisibleGroup.birthNum);

			TextView tv_group_breed = header.findViewById(R.id.tv_group_breed);
			if(firstVisibleGroup.backLove > 0){
				tv_group_breed.setText("返配"+firstVisibleGroup.backLove + "次");
			}else {
				tv_group_breed.setText("");
			}

			TextView tv_group_pig = header.findViewById(R.id.tv_group_pig);
			if(firstVisibleGroup.lifeNum > 0){
				tv_group_pig.setText("活仔"+firstVisibleGroup.lifeNum + "头");
			}else {
				tv_group_pig.setText("");
			}

			LinearLayout ll_group_archives = header.findViewById(R.id.ll_group_archives);
			LinearLayout ll_tv_group_birth = header.findViewById(R.id.ll_tv_group_birth);
			// Colours follow the list's own expanded state for this group, the same value
			// groupConvert receives as isExpanded.
			if (expandableListView.isGroupExpanded(groupPosition)) {
				ll_group_archives.setBackgroundColor(getResources().getColor(R.color.bg_group_archives_expand));
				ll_tv_group_birth.setBackgroundResource(R.drawable.bg_archives_birth_expand);
				tv_group_pig.setTextColor(getResources().getColor(R.color.white));
			} else {
				ll_group_archives.setBackgroundColor(getResources().getColor(R.color.bg_group_archives_no_expand));
				ll_tv_group_birth.setBackgroundResource(R.drawable.bg_archives_birth_no_expand);
				tv_group_pig.setTextColor(getResources().getColor(R.color.txt_blue_pig));
			}

		}

	}

	/**
	 * 数据设置
	 */
	private void setView(){
		// Returns without building groups when the reply has no info or its first info has no
		// archives record.
		if(entity.info != null && entity.info.size() > 0){
			if(!(entity.info.get(0).archives.size() > 0))
				return;
			ArchivesDetailsEntity.Info.Archives tmp = entity.info.get(0).archives.get(0);
			tv_archi_no.setText(tmp.getZ_one_no());
			tv_overbit_no.setText(tmp.getZ_overbit());
			tv_dq_status.setText(tmp.getZ_dq_status_nm());
			tv_dq_birth.setText(tmp.getZ_dq_tc());
			tv_dq_dorm.setText(tmp.getZ_dq_dorm_nm());
			tv_yc_birth.setText(tmp.getZ_dq_ycts());
			tv_pig_type.setText(tmp.getZ_breed_nm());
			tv_breed_date.setText(tmp.getZ_birthday());
			tv_date_indorm.setText(tmp.getZ_arrive_date());


			// 计算胎均活仔
			if(entity.info.get(0).birth.size() > 0){
				int total = 0;
				for (ArchivesDetailsEntity.Info.Birth singleTmp: entity.info.get(0).birth) {
					total+=func.getInt(singleTmp.getZ_live_zz());
				}
				// Averages over all farrowing records of every parity; for example, live counts
				// 10, 12 and 11 give 33 / 3 = 11.0. The float casts avoid integer division.
				float birth = (float)total/(float)entity.info.get(0).birth.size();
				tv_life_pig.setText(func.get2Float(birth));
			}

			// 计算胎均断奶
			if(entity.info.get(0).weaning.size() > 0){
				int total = 0;
				for (ArchivesDetailsEntity.Info.Weaning singleTmp: entity.info.get(0).weaning) {
					total+=func.getInt(singleTmp.getZ_dn_sum());
				}
				// Same averaging, here of weaned counts per weaning record.
				float birth = (float)total/(float)entity.info.get(0).weaning.size();
				tv_avg_weaning.setText(func.get2Float(birth));
			}


			if (tmp == null){
				return;
			}
			//  胎次
			int tmpBirthNum = func.getInt(tmp.getZ_dq_tc());
			if(tmpBirthNum > 0){
				while (tmpBirthNum > 0 ){
					// 子list
					List<Object> info = new ArrayList<Object>();
					List<ArchivesDetailsEntity.Info.Check> check = new ArrayList<ArchivesDetailsEntity.Info.Check>();

					// 断奶
					int i = 0;
					if(entity.info.get(0).weaning.size() > 0) {
						for (ArchivesDetailsEntity.Info.Weaning singleTmp : entity.info.get(0).weaning) {
							if (func.getInt(singleTmp.getZ_birth_num()) == tmpBirthNum) {
								info.add(singleTmp.toString());
								i++;
							} else if (func.getInt(singleTmp.getZ_birth_num()) < tmpBirthNum) {
								// Each record loop stops at the first record with a lower parity
								// number. Records must therefore arrive ordered by parity, highest
								// first; a lower one placed before matching ones would hide them.
								break;
							}
						}
					}

					// 分娩
					int liveNum = 0; // 活仔
					if(entity.info.get(0).birth.size() > 0){
						for (ArchivesDetailsEntity.Info.Birth singleTmp: entity.info.get(0).birth) {
							if( func.getInt(singleTmp.getZ_birth_num()) == tmpBirthNum ){
								info.add(singleTmp.toString());
								liveNum += func.getInt(singleTmp.getZ_live_zz());
								i++;
							}else if(func.getInt(singleTmp.getZ_birth_num()) < tmpBirthNum){
								break;
							}
						}
					}


					// 孕检
					int checkNum = 0;
					if(entity.info.get(0).check.size() > 0){
						for (ArchivesDetailsEntity.Info.Check singleTmp: entity.info.get(0).check ) {
							if(func.getInt(singleTmp.getZ_birth_num()) == tmpBirthNum){
								info.add(singleTmp.toString());
								// check keeps this parity's pregnancy checks in list order, so
								// matings can be placed between them below.
								checkNum++;
								check.add(singleTmp);
							}else if(func.getInt(singleTmp.getZ_birth_num()) < tmpBirthNum){
								break;
							}
						}
					}


					// Zero-based index of this parity's last mating record, or -1 if there is
					// none; for example, three matings give 2. It is passed as the second
					// ArchivesGroup constructor argument.
					int breedPos = -1;
					// 配种
					if(entity.info.get(0).breed.size() > 0){
						int pos = -1;
						String singleStr = "";
						// 检测 && 配种
						int posCheck = 0;
						int posCheckBreed = -1;
						for (ArchivesDetailsEntity.Info.Breed singleTmp: entity.info.get(0).breed) {
							if(func.getInt(singleTmp.getZ_birth_num()) == tmpBirthNum){

								// 配种
								pos++;
								breedPos = pos;

								// 返配
								if(checkNum > 0){
									if(posCheck < checkNum){
										// 检测 最近的配种
										if(posCheck < checkNum){
											// 判断 配种日期  与  检查日期
											GetiIntervalDays tmpGetData = new GetiIntervalDays(check.get(posCheck).getZ_check_date(),singleTmp.getZ_breed_date());
											// An interval of 0 or less moves the mating past the
											// current check: posCheck advances, the merge state
											// resets, and the mating gets its own entry right
											// after that check.
											if(tmpGetData.getIntervalDays() <= 0 ){
												posCheck++;
												singleStr = "";
												posCheckBreed = -1;
												info.add(i + posCheck,singleTmp.toString());
												i++;
											}else{


												// A second mating in the same slot is appended to
												// the open entry instead of adding a line. For
												// example, with one weaning and one farrowing (i =
												// 2) and posCheck 0, the first mating is inserted at
												// 2 and i becomes 3, so the next merges into 3 + 0 -
												// 1 = 2.
												if(posCheckBreed == posCheck){
													singleStr +=",";
													// substring(5) drops the first five characters of
													// the record text, so the merged line keeps a single
													// prefix. The # pass below reads characters 5 to 14
													// of each entry as a date.
													singleStr +=singleTmp.toString().substring(5);
													info.set(i + posCheck - 1,singleStr);
												}else {


													singleStr = singleTmp.toString();
													info.add(i + posCheck, singleStr);
													i++;
													posCheckBreed = posCheck;
												}
											}
										}
									}else {
										// Matings that come after every check has been passed are
										// appended at the end, one entry each.
										info.add(singleTmp.toString());
									}

								}else{

									// Without checks, the first mating starts an entry and later
									// matings of the same parity are comma-joined onto it as the
									// last element of info.
									if(pos == 0){
										singleStr = singleTmp.toString();
										info.add(singleStr);
									}else if(pos > 0){
										singleStr += ",";
										singleStr += singleTmp.toString().substring(5);
										info.set(info.size() - 1,singleStr);
									}
								}


							}else if(func.getInt(singleTmp.getZ_birth_num()) < tmpBirthNum){
								break;
							}
						}
					}


					// 首条为断奶或分娩时，其后日期晚于它的配种记录加 # 标记
					if(info.size() > 1){
						// Every entry is a toString result, so the cast holds; the substrings are
						// the dates GetiIntervalDays compares.
						String birth = (String) info.get(0);
						if(birth.contains("【断奶】") || birth.contains("【分娩】")){
							for (int breed = 1; breed < info.size();breed++){
								String singleBreed = (String) info.get(breed);
								if(singleBreed.contains("配种")){
									GetiIntervalDays getInterval = new GetiIntervalDays(
											birth.substring(5, 15),
											singleBreed.substring(5, 15));
									if(getInterval.getIntervalDays() > 0 ){
										singleBreed += "#";
										info.set(breed , singleBreed);
									}
								}
							}
						}
					}


					// 数据
					if(info.size() > 0){
						// Group and children are added together, keeping indexes in groupList and
						// childList paired.
						groupList.add(new ArchivesGroup(tmpBirthNum,breedPos,liveNum));
						childList.add(info);
					}

					tmpBirthNum--;
				}
			}

			if (groupList.size() > 0) {
				// An adapter is built only when at least one group exists; otherwise the list has
				// no adapter and updatePinnedHeader does nothing.
				mAdapter = new MyExpandableCommonAdapter(this, R.layout.archives_group_list, groupList, R.layout.item_archives_pig, childList);
				expandableListView.setAdapter(mAdapter);
				expandableListView.setOnHeaderUpdateListener(this);
				expandableListView.setPullLoadEnable(false);
				expandableListView.setPullRefreshEnable(false);
				expandableListView.setXListViewListener(this);
				expandableListView.setOnHeaderUpdateListener(this);
				// Group 0 is the highest parity, so the newest litter opens expanded.
				expandableListView.expandGroup(0);
			}
		}
	}


	@Override
	public void setData() {

	}

	@Override
	public void getDataFormServer(BaseEntity object, int flag) {
		if(flag == ARCHIVES_SEARCH){
			// The cast assumes the presenter filled an ArchivesDetailsEntity for this request
			// code.
			entity = (ArchivesDetailsEntity)object;
			// The first archives entry is kept only when the reply holds one; setView runs its own
			// checks.
			if (entity.info != null && entity.info.size() > 0 && entity.info.get(0).archives.size() > 0) {
				mArchives = entity.info.get(0).archives.get(0);
			}
			setView();
		}
	}



	@Override
	public void getSavedFailedMsg() {

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 组list介绍
	 */
	private class MyExpandableCommonAdapter extends ExpandableCommonAdapter {
		/**
		 * Kept so groupConvert can read colour resources.
		 */
		private Context context;
		public MyExpandableCommonAdapter(Context context, int groupLayoutId, List<Object> groups, int childLayoutId, List<List<Object>> childs) {
			super(context, groupLayoutId, groups, childLayoutId, childs);
			this.context = context;
		}

		@Override
		public void groupConvert(ViewHolder holder, Object item, boolean isExpanded) {
			if(item == null)
				return;
			ArchivesGroup temp = (ArchivesGroup)item;
			holder.setText(R.id.tv_group_birth,""+temp.birthNum );

			if(temp.backLove > 0){
				holder.setText(R.id.tv_group_breed,"返配" +temp.backLove +"次");
			}else {
				holder.setText(R.id.tv_group_breed,"");
			}

			if(temp.lifeNum > 0){
				holder.setText(R.id.tv_group_pig,"活仔" +temp.lifeNum + "头" );
			}else {
				holder.setText(R.id.tv_group_pig,"");
			}

			if (isExpanded) {
				holder.setTextColorRes(R.id.tv_group_pig, R.color.white);
				holder.setBackgroundColor(R.id.ll_group_archives, context.getResources().getColor(R.color.bg_group_archives_expand));
				holder.setBackgroundRes(R.id.ll_tv_group_birth,R.drawable.bg_archives_birth_expand);
			} else {
				holder.setTextColorRes(R.id.tv_group_pig, R.color.txt_blue_pig);
				holder.setBackgroundColor(R.id.ll_group_archives, context.getResources().getColor(R.color.bg_group_archives_no_expand));
				holder.setBackgroundRes(R.id.ll_tv_group_birth,R.drawable.bg_archives_birth_no_expand);
			}
		}

		@Override
		public void childConvert(ViewHolder holder, Object item) {
			if(item == null)
				return;
			// view num = showNum - 1 为整列数 位置以0 为起点
			holder.setText(R.id.tv_archive_fz,(String) item,holder.getChildPosition(),childList.get(holder.getGroupPosition()).size() - 1);
		}

	}

}
