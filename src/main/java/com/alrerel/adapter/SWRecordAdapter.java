/*
 * Shows records as rows grouped by date, where the first row of each group shows the date and the
 * group's total, and lets the user view pictures for a record or submit, unsubmit, modify or
 * delete it. getView binds each row and wires the buttons that fit the row's audit_mark. Submit,
 * unsubmit and delete post a shared parameter map on a background thread through
 * func.sendPOSTRequest. Each reply goes back to a Handler as a message: what picks the action,
 * arg1 is the row position and obj is the reply string. The Handler updates the list and calls
 * notifyDataSetChanged, and after a delete it uses shiftGroups and count to keep group indices and
 * totals in step. Modify instead starts an activity, chosen by flagType, for result.
 */
package com.alrerel.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.QueryPicturesActivity;
import com.alrerel.activity.SWRecordSearchActivity;
import com.alrerel.bean.SWRecordEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 		
 * 统一界面
 * flagType 决定修改记录时打开的页面
 * 
 * */
@SuppressLint("HandlerLeak")  public class SWRecordAdapter extends ArrayAdapter{

	Context context;
	private int dateLayoutId;
	/**
	 * Rows in display order. flag 1 marks a date group's first row, sameDateFalg holds the index
	 * of that group's head row, and the head's sameDateCount holds the group total. The delete
	 * path must keep all three in step when a row is removed.
	 */
	List<SWRecordEntity.SWRecordItem> list;
	private LayoutInflater inflater;
	/**
	 * Endpoint names passed as the first argument to func.sendPOSTRequest for submit, unsubmit and
	 * delete; referInt is also handed to the edit activity.
	 */
	private String unreferInt,referInt,deleteInt;
	
	/**
	 * One request map is reused by every action: each action clears and refills it just before
	 * starting its thread, and that thread reads it when the POST is sent.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	/**
	 * Progress dialog for the running request; the handler cancels whichever one is current when
	 * any reply arrives.
	 */
	private CustomProgressDialog dialog;
	/**
	 * Replaced on every getView call. Request threads read the field when they finish, so each
	 * reply goes to the latest instance, which behaves the same because it only uses adapter
	 * fields.
	 */
	private Handler handler;
	/**
	 * Fully qualified name of the edit activity: the func.CLASS_NAME prefix plus a suffix picked
	 * by flagType in the constructor, loaded by reflection in intentActivity.
	 */
	private String modifyClass = func.CLASS_NAME;
	/**
	 * Selects the edit activity and which fields a row fills: 0 takes the record number from
	 * z_one_no_nm, 2 takes it from z_batch_nm, and any non-zero value fills the number view.
	 */
	private int flagType = 0;

	/**
	 * Reloaded from func.getUserInfo on each getView call and read later by the button listeners.
	 */
	private UserInfo userInfo;
	
	/**
	 * Extra key under which intentActivity passes the selected row to the edit activity.
	 */
	public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";

	/**
	 * layoutResourceId goes only to the ArrayAdapter superclass; rows are inflated from
	 * dateLayoutId. The list is kept by reference, so rows removed here are removed from the
	 * caller's list too.
	 */
	public SWRecordAdapter(Context context, int layoutResourceId,
			int dateLayoutId, List list, int flagType) {
		super(context, layoutResourceId, list);
		this.context = context;
		this.list = list;
		this.dateLayoutId = dateLayoutId;
		this.flagType = flagType;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		referInt = "dieRecordRefer";
		unreferInt = "dieRecordUnrefer";
		deleteInt = "dieRecordDelete";
		
		// flagType 0, 1 and 2 append three different activity names. Any other value leaves only
		// the prefix, and intentActivity then catches ClassNotFoundException if no class of that
		// name loads.
		if (flagType == 0) {
			modifyClass += "DeathZZNewRecordActivity";
		} else if (flagType == 1) {
			modifyClass += "DeathFZNewRecordActivity";
		} else if (flagType == 2) {
			modifyClass += "DeathPCNewRecordActivity";
		}
	}

	/**
	 * Count, items and ids come straight from this adapter's own list, and a row's position
	 * doubles as its id.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one row: gets the view holder, refreshes the reply handler, shows the date header only
	 * on group heads, fills the text views and then wires the buttons that match the row's
	 * audit_mark.
	 */
	@Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCache viewCache = null;

		// A new row view looks up each child once and stores the holder in its tag; a recycled
		// view gets the holder back from its tag, so the layout must contain every one of these
		// ids.
		if (null == convertView) {
			convertView = inflater.inflate(dateLayoutId, null);  

			// 给ViewHolder设置数据
			viewCache = new ViewCache();

			viewCache.tv_pro_date = (TextView) convertView
					.findViewById(R.id.tv_pro_date);
			viewCache.tv_pro_count = (TextView) convertView
					.findViewById(R.id.tv_pro_count);

			viewCache.tv_rec_no = (TextView) convertView
					.findViewById(R.id.tv_rec_no);
			viewCache.tv_total_num = (TextView) convertView
					.findViewById(R.id.tv_total_num);

			viewCache.tv_transfer_process = (TextView) convertView
					.findViewById(R.id.tv_transfer_process);// 处理类型

			viewCache.tv_out_dorm = (TextView) convertView
					.findViewById(R.id.tv_out_dorm);

			viewCache.tv_in_dorm = (TextView) convertView
					.findViewById(R.id.tv_in_dorm);

			viewCache.tv_is_examine = (TextView) convertView
					.findViewById(R.id.tv_is_examine);

			viewCache.iv_pic = (ImageButton) convertView
					.findViewById(R.id.iv_pic);
			viewCache.ll_submit = (MineOperateButton) convertView
					.findViewById(R.id.ll_submit);
			viewCache.ll_unSubmit = (MineOperateButton) convertView
					.findViewById(R.id.ll_unSubmit);
			viewCache.ll_modify = (MineOperateButton) convertView
					.findViewById(R.id.ll_modify);
			viewCache.ll_delete = (MineOperateButton) convertView
					.findViewById(R.id.ll_delete);

			// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) convertView.getTag();
		}

		// Runs on the thread that called getView, so list changes and notifyDataSetChanged happen
		// there. what 10 is submit, 11 is delete and 12 is unsubmit; obj is the raw reply (null
		// means no reply) and arg1 is the row position captured when the button was bound.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (dialog != null) {
					dialog.cancel();
				}
				// Success is any reply containing "true". The row's audit_mark becomes 9, so on
				// the next bind getView shows only the unsubmit button.
				if (msg.what == 10) {// 提交
					String result = (String) msg.obj;
					if (result == null) {
						Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					} else if (!result.contains("true")) {
						Toast.makeText(context, R.string.refer_string_failed, Toast.LENGTH_LONG)
								.show();
					} else if (result.contains("true")) {
						list.get(msg.arg1).setAudit_mark(9);
						list.get(msg.arg1).setAudit_mark_nm("已提交");
						notifyDataSetChanged();
						Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG)
								.show();
					}
				}
				if (msg.what == 11) {// 删除
					String result = (String) msg.obj;
					if (result == null) {
						Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					} else if (!result.contains("true")) {
						Toast.makeText(context, R.string.delete_string_failed, Toast.LENGTH_LONG)
								.show();
					} else if (result.contains("true")) {
						// Flag 1 marks the first row of a date group. When that row is deleted,
						// the next row (now at the same index), unless it already heads its own
						// group, takes over as group head and its total is recounted.
						if (list.get(msg.arg1).getFlag() == 1) {
							list.remove(msg.arg1);
							shiftGroups(msg.arg1);
							// The bounds check covers deleting the last row. A next row whose
							// sameDateFalg was the removed index keeps that value, because
							// shiftGroups only lowers larger ones, so it now points at itself.
							// Example: head 3 with members at 4 and 5, all with sameDateFalg 3.
							// After removing row 3, the old row 4 sits at 3, gets flag 1, and
							// count(3) sums it and the old row 5.
							if (msg.arg1 < list.size() && list.get(msg.arg1).getFlag() != 1) {
								count(msg.arg1);
								list.get(msg.arg1).setFlag(1);
							}
						} else {
							// A non-head row follows its group's head, so the row now at arg1 - 1
							// exists. Its sameDateFalg, already shifted, names the head whose
							// total is rebuilt.
							list.remove(msg.arg1);
							shiftGroups(msg.arg1);
							count(list.get(msg.arg1 - 1).getSameDateFalg());
						}
						notifyDataSetChanged();
					}
				}
				if (msg.what == 12) {// 反提交
					String result = (String) msg.obj;
					if (result == null) {
						Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					} else if (result.contains("false")) {
						Toast.makeText(context, R.string.unrefer_string_failed, Toast.LENGTH_LONG)
								.show();
					} else if (!result.contains("true")) {
						Toast.makeText(context, "后续流程未反提交,反提交失败", Toast.LENGTH_LONG).show();
					} else {
						list.get(msg.arg1).setAudit_mark(0);
						list.get(msg.arg1).setAudit_mark_nm("未提交");
						notifyDataSetChanged();
						Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		};

		// 同一日期的首条记录显示日期和头数
		if (list.get(position).getFlag() == 1) {
			viewCache.tv_pro_date.setVisibility(View.VISIBLE);
			viewCache.tv_pro_count.setVisibility(View.VISIBLE);
		} else {
			viewCache.tv_pro_date.setVisibility(View.GONE);
			viewCache.tv_pro_count.setVisibility(View.GONE);
		}
		// Count and date are set on every row, even when hidden, so a recycled view shows this
		// row's values if it later becomes a head.
		viewCache.tv_pro_count.setText(list.get(position).getSameDateCount()
				+ "头");
		viewCache.tv_pro_date.setText(list.get(position).getZ_die_date());

		if (flagType == 0) {
			viewCache.tv_rec_no.setText(list.get(position).getZ_one_no_nm());//耳号
		} else if (flagType == 2) {
			viewCache.tv_rec_no.setText(list.get(position).getZ_batch_nm());//批次
		}

		if (flagType != 0) {
			viewCache.tv_total_num.setText(list.get(position).getZ_number());//数量
		}
		viewCache.tv_transfer_process.setText(list.get(position).getZ_die_type_nm());//死亡类型
		viewCache.tv_out_dorm.setText(list.get(position).getZ_dorm_nm());//栋舍
		viewCache.tv_is_examine.setText(list.get(position).getAudit_mark_nm());//状态

		// The picture button opens QueryPicturesActivity with this row's vou_id under the "vou_id"
		// extra.
		viewCache.iv_pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						QueryPicturesActivity.class);
				intent.putExtra("vou_id", list.get(position)
						.getVou_id());// 启动QueryPicturesActivity
				getContext().startActivity(intent);
			}
		});

		userInfo = func.getUserInfo();
		//判断是单据上传/提交状态
		if (list.get(position).getAudit_mark() == 0) {
			viewCache.tv_is_examine.setTextColor(Color.RED);
			viewCache.ll_unSubmit.setVisibility(View.GONE);
			viewCache.ll_submit.setVisibility(View.VISIBLE);
			viewCache.ll_modify.setVisibility(View.VISIBLE);
			viewCache.ll_delete.setVisibility(View.VISIBLE);
			
			viewCache.ll_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Submit stops silently when there is no user. It shows an error dialog when
					// the user's id_key equals a fixed value, and another dialog when the row's
					// z_zxr differs from the user's id.
					if (userInfo == null) {
						return;
					}else if(userInfo.getId_key().equals("907904")){
						new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
								.setTitleText("访客状态不允许数据操作！")
								.show();
						return;
					} 
					 if (!userInfo.getId().equals(list.get(position).getZ_zxr())) {
							showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
							return;
					}
					dialog = new CustomProgressDialog(context, "正在提交…",
							R.anim.frame);
					dialog.show();

					// The POST fields are audit_mark "9" and the row's vou_id under idks; the
					// thread reports back with what 10.
					params.clear();
					params.put("audit_mark", String.valueOf("9"));
					params.put("idks", list.get(position).getVou_id());
					new Thread(new Runnable() {
						public void run() {
							String result = func.sendPOSTRequest(
									referInt, params);
							Message msg = Message.obtain();
							msg.what = 10;
							msg.obj = result;
							// arg1 carries the position captured at bind time, which the handler
							// uses to find the row again.
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					}).start();
				}
			});
			
			// Modify uses the same user checks as submit; the ownership check happens inside
			// intentActivity.
			viewCache.ll_modify.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (userInfo == null) {
						return;
					}else if(userInfo.getId_key().equals("907904")){
						new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
								.setTitleText("访客状态不允许数据操作！")
								.show();
						return;
					} 
					intentActivity(position);
					// The static position is set after intentActivity returns, whether or not the
					// edit activity was started.
					SWRecordSearchActivity.position = position;
				}
			});

			viewCache.ll_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing user is not rejected here: its key and id become empty strings,
					// and the z_zxr check below compares against that empty id.
					String keyNo = userInfo == null ? "" : userInfo.getId_key();
					if ("907904".equals(keyNo)) {
						new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
								.setTitleText("访客状态不允许数据操作！")
								.show();
						return;
					}
					// A z_jz value of 1 blocks the deletion before the ownership check runs.
					if(Integer.valueOf(list.get(position).getZ_jz())==1){
						new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("该选项已经结账，不能删除")
						.show();
						return;
				    };
					if (!String.valueOf(list.get(position).getZ_zxr()).equals(userInfo == null ? "" : userInfo.getId())) {
						showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
						return;
					} 

					// Nothing is sent until the confirm button is pressed; cancel only closes the
					// dialog. On confirm, the row's vou_id goes under "id" and the reply comes
					// back as what 11.
					new SweetAlertDialog(context).setTitleText("您确定要删除该条记录吗？").setConfirmText("确定").setCancelText("取消").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.cancel();

							params.clear();
							params.put("id", list.get(position).getVou_id());// id_key

							dialog = new CustomProgressDialog(context,
									"正在删除…", R.anim.frame);
							dialog.show();

							// 开启一个新线程
							new Thread(new Runnable() {
								public void run() {
									String result = func.sendPOSTRequest(
											deleteInt, params);
									Message msg = Message.obtain();
									msg.what = 11;
									msg.obj = result;
									msg.arg1 = position;
									handler.sendMessage(msg);
								}
							}).start();
						}
					}).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){
						@Override
						public void onClick(SweetAlertDialog sweetAlertDialog) {
							sweetAlertDialog.cancel();
						}
					}).show();

				}
			});
		} else {
			viewCache.tv_is_examine.setTextColor(Color.GREEN);
			viewCache.ll_unSubmit.setVisibility(View.VISIBLE);
			viewCache.ll_submit.setVisibility(View.GONE);
			viewCache.ll_modify.setVisibility(View.GONE);
			viewCache.ll_delete.setVisibility(View.GONE);

			viewCache.ll_unSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					String keyNo = userInfo == null ? "" : userInfo.getId_key();
					if ("907904".equals(keyNo)) {
						new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
								.setTitleText("访客状态不允许数据操作！")
								.show();
						return;
					}
					// Unsubmit runs the same checks in the same order as delete, with a z_jz of 1
					// blocking it. It then posts audit_mark "0" and idks, and the reply comes back
					// as what 12.
					if(Integer.valueOf(list.get(position).getZ_jz())==1){
						new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
						.setTitleText("该选项已经结账，不能反提交")
						.show();
						return;
				    }
					if (!String.valueOf(list.get(position).getZ_zxr()).equals(userInfo == null ? "" : userInfo.getId())) {
						showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
						return;
					} 
					dialog = new CustomProgressDialog(context, "正在反提交…",
							R.anim.frame);
					dialog.show();

					params.clear();
					params.put("audit_mark", String.valueOf("0"));
					params.put("idks", list.get(position).getVou_id());
					new Thread(new Runnable() {
						public void run() {
							String result = func.sendPOSTRequest(
									unreferInt, params);
							Message msg = Message.obtain();
							msg.what = 12;
							msg.obj = result;
							msg.arg1 = position;
							handler.sendMessage(msg);
						}
					}).start();
				}
			});
		}

		return convertView;
	}

	/**
	 * Holder for one row's child views, created once per inflated row and kept in that row's tag.
	 */
	private class ViewCache {
		public TextView tv_pro_date;
		public TextView tv_pro_count;

		public TextView tv_rec_no;
		public TextView tv_total_num;

		public ImageButton iv_pic;

		public TextView tv_transfer_process;// 转种过程

		public TextView tv_out_dorm;// 出栋舍
		public TextView tv_in_dorm;

		public TextView tv_is_examine;

		public MineOperateButton ll_submit, ll_unSubmit, ll_modify, ll_delete;
	}

	/**
	 * Opens the edit activity for a row, but only when the user's id matches the row's z_zxr. The
	 * class is loaded by name from modifyClass and started for result with request code 2. The
	 * extras are openType 2, the row under INTENT_KEY_MODIFY_ITEM and referInt as submitIntface.
	 * The context must be an Activity for the cast to work.
	 */
	public void intentActivity(int position) {
		try {

			UserInfo userInfo = func.getUserInfo();
			if (!String.valueOf(list.get(position).getZ_zxr()).equals(userInfo == null ? "" : userInfo.getId())) {
				showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
				return;
			} 
			Class c;
			c = Class.forName(modifyClass);
			Intent intent = new Intent(this.context, c);
			intent.putExtra("openType", 2);// 区分修改与增加
			intent.putExtra(INTENT_KEY_MODIFY_ITEM, list.get(position));
			intent.putExtra("submitIntface", referInt);//提交接口
			((Activity)context).startActivityForResult(intent, 2);//修改

		} catch (ClassNotFoundException e) {
			// If the name does not load, only the stack trace is printed; no dialog tells the
			// user.
			e.printStackTrace();
		}
	}

	/**
	 * headIndex is the index of a group's head row. That row's sameDateCount is rebuilt by adding
	 * z_number over later rows whose sameDateFalg equals the index. For example, a head at 3 with
	 * group rows holding "2" and "5" gets 7. An empty z_number stops the sum early and leaves a
	 * partial total, and a non-numeric one makes parseInt throw.
	 */
	private void count(int headIndex) {
		// The total restarts at zero. The scan starts at the head itself, so the head's own
		// z_number is included when its sameDateFalg equals headIndex.
		list.get(headIndex).setSameDateCount(0);
		for (int i = headIndex; i < list.size(); i++) {
			if (list.get(i).getSameDateFalg() == headIndex) {

				if (TextUtils.isEmpty(list.get(i).getZ_number())) {
					return;
				}
				list.get(headIndex).setSameDateCount(
						list.get(headIndex).getSameDateCount()
								+ Integer.parseInt(list.get(i).getZ_number()));
			}
		}
	}
	
	/**
	 * After list.remove(removed), each group index above the removed position drops by one so it
	 * still names the same head. Example: with heads at 0 and 3, removing row 1 moves the second
	 * head to index 2, and its rows' sameDateFalg goes from 3 to 2. Values equal to removed are
	 * left unchanged.
	 */
	private void shiftGroups(int removed) {
		for (SWRecordEntity.SWRecordItem item : list) {
			if (item.getSameDateFalg() > removed) {
				item.setSameDateFalg(item.getSameDateFalg() - 1);
			}
		}
	}

	/**
	 * Error dialog that appends "不能为空" to the given text; showDialogDiy shows the text unchanged
	 * and is used for the wrong-person message.
	 */
	protected void showDialogMust(String str){
		new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
				.setTitleText(str + "不能为空")
				.show();
	}
	protected void showDialogDiy(String str){
		new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
				.setTitleText(str)
				.show();
	}

}
