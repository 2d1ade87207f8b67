/*
 * A list adapter that shows check records, with submit, unsubmit, edit and delete buttons on each
 * row. getView binds a row from the item at its position and shows either submit, edit and delete
 * or only unsubmit, depending on the item's audit mark. Submit, unsubmit and delete each post to a
 * server endpoint on a worker thread. The worker sends the reply back through a Handler with a
 * code and the row index, and the Handler changes the shared list and refreshes the view. Edit
 * opens one of two edit activities, found by reflection and chosen by the flag passed to the
 * constructor.
 */
package com.alrerel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.YMCheckSearchActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.YMCheckEntity;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YMCheckAdapter extends ArrayAdapter
{
	/**
	 * Layout inflated for each new row; it is separate from the res id given to the superclass.
	 */
	private int dateLayoutId;

	private Context context;

	private List<YMCheckEntity.YMCheckItem> list;

	private LayoutInflater inflater;

	/**
	 * Replaced by a new Handler on every getView call. A worker thread reads this field when it
	 * finishes, so it posts to whichever instance is current then; all instances act on the same
	 * list.
	 */
	private Handler handler;

	/**
	 * Reloaded from func.getUserInfo() on every bind; click listeners read it when clicked and
	 * compare its id with the record's z_zxr.
	 */
	private UserInfo userInfo;
	
	/**
	 * Progress dialog for the request in flight; the handler cancels it when any reply arrives.
	 */
	private CustomProgressDialog dialog;

	/**
	 * One parameter map shared by submit, unsubmit and delete; each action clears and refills it
	 * just before starting its thread.
	 */
	private Map<String, String> params = new HashMap<String, String>();
	
	public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";

	/**
	 * 0 shows the dorm name and edits with PDSLNewRecordActivity; 1 shows the batch name and edits
	 * with PDPCNewRecordActivity.
	 */
	private int flagType = 0;

	/**
	 * Stays null when flagType is neither 0 nor 1.
	 */
	private String modifyClass;
	/**
	 * Endpoint names passed to func.sendPOSTRequest for submit, unsubmit and delete.
	 */
	private String referInt, unreferInt, deleteInt;
	public YMCheckAdapter(Context context, int res, int dateLayoutId, List list, int flagtype)
	{
		super(context, res, list);
		this.context = context;
		// Holds the caller's list object itself, so removals and mark changes made by the handler
		// show up in the caller's list.
		this.list = list;
		this.dateLayoutId = dateLayoutId;
		this.flagType = flagtype;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		referInt = "referMonthPd";
		unreferInt = "unReferMonthPd";
		deleteInt = "deleteMonthPd";
		if (flagtype == 0)
		{
			modifyClass = func.CLASS_NAME+"PDSLNewRecordActivity";
		}
		else if (flagtype == 1)
		{
			modifyClass = func.CLASS_NAME+"PDPCNewRecordActivity";
		}
	}
	@Override
	public int getCount()
	{
		return list.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}


	/**
	 * Row view holder, stored as the row's tag so that recycled rows skip the findViewById
	 * lookups.
	 */
	private class ViewCache
	{
		public TextView tv_pro_date;
		public TextView tv_rec_no;
		public TextView tv_total_num;
		public TextView tv_transfer_process;
		public TextView tv_out_dorm;
		public TextView tv_in_dorm;
		public TextView tv_is_examine;
		public MineOperateButton ll_submit;
		public MineOperateButton ll_unSubmit;
		public MineOperateButton ll_modify;
		public MineOperateButton ll_delete;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewCache viewCache;
		if (convertView == null)
		{
			convertView = inflater.inflate(dateLayoutId, null);
			viewCache = new ViewCache();
			viewCache.tv_pro_date = (TextView) convertView
					.findViewById(R.id.tv_pro_date);
			viewCache.tv_rec_no = (TextView) convertView
					.findViewById(R.id.tv_rec_no);
			viewCache.tv_total_num = (TextView) convertView
					.findViewById(R.id.tv_total_num);
			viewCache.tv_transfer_process = (TextView) convertView
					.findViewById(R.id.tv_transfer_process);
			viewCache.tv_out_dorm = (TextView) convertView
					.findViewById(R.id.tv_out_dorm);
			viewCache.tv_in_dorm = (TextView) convertView
					.findViewById(R.id.tv_in_dorm);
			viewCache.tv_is_examine = (TextView) convertView
					.findViewById(R.id.tv_is_examine);
			viewCache.ll_submit = (MineOperateButton) convertView.findViewById(R.id.ll_submit);
			viewCache.ll_unSubmit = (MineOperateButton) convertView.findViewById(R.id.ll_unSubmit);
			viewCache.ll_modify = (MineOperateButton) convertView.findViewById(R.id.ll_modify);
			viewCache.ll_delete = (MineOperateButton) convertView.findViewById(R.id.ll_delete);
			convertView.setTag(viewCache);
		}
		else
		{
			viewCache = (ViewCache) convertView.getTag();
		}

		// Reply codes are 10 for submit, 11 for delete and 12 for unsubmit. obj is the reply text
		// or null, and arg1 is the row index taken when the row was bound.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// Cancelled before any branch, so the progress dialog closes on success and on
				// failure alike.
				if (null != dialog)
				{
					dialog.cancel();
				}
				// 进行提交操作的反馈信息处理
				if (msg.what == 10)
				{
					String string = (String) msg.obj;
					if (null == string)
					{
						Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
					}
					else if (!string.contains("true"))
					{
						Toast.makeText(context, R.string.refer_string_failed, Toast.LENGTH_LONG).show();
					}
					else if (string.contains("true"))
					{
						// On success the row is marked as submitted locally (mark 9), without
						// reloading from the server.
						list.get(msg.arg1).setAudit_mark(9);
						list.get(msg.arg1).setAudit_mark_nm("已提交");
						YMCheckAdapter.this.notifyDataSetChanged();
						Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
					}
				}
				// 进行删除操作的反馈信息处理
				if (msg.what == 11)
				{
					String string = (String) msg.obj;
					if (null == string)
					{
						Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
					}
					else if (!string.contains("true"))
					{
						Toast.makeText(context, R.string.delete_string_failed, Toast.LENGTH_LONG).show();
					} 
					else if (string.contains("true"))
					{
						// 删除的是被选中项时，让其后的一项成为被选中项
						if (list.get(msg.arg1).getFlag()==1)
						{
							// Removing a selected item (flag 1) passes the selection to the item
							// that moves into its index. For example, deleting index 2 of 5 leaves
							// 4 items, and the item that was at 3 now sits at 2 and gets flag 1.
							// Deleting index 4 of 5 leaves index 4 equal to the size 4, so no item
							// is selected.
							list.remove(msg.arg1);
							//若删除后，该位置上的Item为空，则不设置下一项被选中
							if (msg.arg1 < list.size() )
							{
								list.get(msg.arg1).setFlag(1);
							}
						} else {
							list.remove(msg.arg1);
						}
						
						YMCheckAdapter.this.notifyDataSetChanged();
					}
				}

				// 进行反提交操作的反馈信息处理
				if (msg.what == 12)
				{
					String string = (String) msg.obj;
					if (null == string)
					{
						Toast.makeText(context, R.string.connect_failed, Toast.LENGTH_LONG).show();
					}
					else if (string.contains("false"))
					{
						// "false" is checked first. A reply with neither "true" nor "false" shows
						// the message that the later process was not unsubmitted.
						Toast.makeText(context, R.string.unrefer_string_failed, Toast.LENGTH_LONG).show();
					}
					else if (!string.contains("true"))
					{
						Toast.makeText(context, "后续流程未反提交,反提交失败", Toast.LENGTH_LONG).show();
					}
					else if (string.contains("true"))
					{
						list.get(msg.arg1).setAudit_mark(0);
						list.get(msg.arg1).setAudit_mark_nm("未提交");
						YMCheckAdapter.this.notifyDataSetChanged();
						Toast.makeText(context, R.string.operate_data_success, Toast.LENGTH_LONG).show();
					}
				}
			}
		};

		final int index = position;
		// Only the selected row (flag 1) shows its date.
		if (list.get(index).getFlag() == 1)
		{
			viewCache.tv_pro_date.setVisibility(View.VISIBLE);
		}
		else
		{
			viewCache.tv_pro_date.setVisibility(View.GONE);
		}
		String pc_tag = list.get(index).getZ_pd_date();
		// A date longer than ten characters keeps only its first ten, which drops any time part;
		// shorter values are shown unchanged.
		if (pc_tag.length() > 10)
		{
			pc_tag = pc_tag.substring(0, 10);
		}
		viewCache.tv_pro_date.setText(pc_tag);
		if (flagType == 0)
		{
			viewCache.tv_out_dorm.setText(list.get(index).getZ_dorm_nm());
		} else
		{
			viewCache.tv_out_dorm.setText(list.get(index).getZ_batch_nm());
		}
		// Appending "" turns the number into text; passing a bare int to setText would be read as
		// a string resource id.
		viewCache.tv_rec_no.setText(list.get(index).getZ_phy_ckcs()+"");
		viewCache.tv_total_num.setText(String.valueOf(list.get(index).getZ_phy_zwg()));
		viewCache.tv_transfer_process.setText(list.get(index).getZ_weight_count()+"");
		viewCache.tv_in_dorm.setText(String.valueOf(list.get(index).getZ_sys_ckcs()));
		viewCache.tv_is_examine.setText(list.get(index).getAudit_mark_nm());
		userInfo = func.getUserInfo();
		// 未提交的记录需要显示的内容
		if (list.get(index).getAudit_mark() == 0)
		{
			viewCache.tv_is_examine.setTextColor(Color.RED);
			viewCache.ll_unSubmit.setVisibility(View.GONE);
			viewCache.ll_submit.setVisibility(View.VISIBLE);
			viewCache.ll_modify.setVisibility(View.VISIBLE);
			viewCache.ll_delete.setVisibility(View.VISIBLE);
			
			// 进行提交操作
			viewCache.ll_submit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// With no user loaded, the id is the empty string, which then fails to match
					// the record's executor.
					String usrString = userInfo == null ? "" : userInfo.getId();
					if (!String.valueOf(list.get(index).getZ_zxr()).equals(usrString))
					{
						showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
						return;
					}
					
					dialog = new CustomProgressDialog(context,"正在提交…",R.anim.frame);
					dialog.show();
					params.clear();
					// Submit sends audit_mark 9 and the record's vou_id as idks; unsubmit sends
					// the same keys with 0.
					params.put("audit_mark", String.valueOf(9));
					params.put("idks", list.get(index).getVou_id());
					// The network call runs off the UI thread; the reply reaches the UI thread
					// through the handler.
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							String str = func.sendPOSTRequest(referInt,params);
							Message msg = Message.obtain();
							msg.what = 10;
							msg.obj = str;
							msg.arg1 = index;
							handler.sendMessage(msg);
						}
					}).start();
				}
			});
			// 进行修改操作
			viewCache.ll_modify.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The static position is set after intentActivity returns, even when its user
					// check stopped the launch.
					intentActivity(index);
					YMCheckSearchActivity.position = index;
				}
			});
			// 进行删除操作
			viewCache.ll_delete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// CanNotChange gets z_jz as text, and deletion stops when it returns false.
					if (!CustomDialogUtils.getInstance().CanNotChange("" + list.get(index).getZ_jz(), context)){return;}

					String usrString = userInfo == null ? "" : userInfo.getId();
					if (!String.valueOf(list.get(index).getZ_zxr()).equals(usrString))
					{
						CustomDialogUtils.getInstance().showDialogDiy(context);
						return;
					}
					// dialog可取消
					new SweetAlertDialog(context).setTitleText("您确定要删除该条记录吗？").setConfirmText("确定").setCancelText("取消").
							setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
							{
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog)
								{
									sweetAlertDialog.cancel();
									params.clear();
									params.put("id", list.get(index).getVou_id());
									dialog = new CustomProgressDialog(context,"正在删除…",R.anim.frame);
									dialog.show();
									new Thread(new Runnable()
									{
										@Override
										public void run()
										{
											String str = func.sendPOSTRequest(deleteInt,params);
											Message msg = Message.obtain();
											msg.what = 11;
											msg.obj = str;
											msg.arg1 = index;
											handler.sendMessage(msg);
										}
									}).start();
								}
							}).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
							{
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog)
								{
									sweetAlertDialog.cancel();
								}
							}).show();
				}
			});
		}
		else
		{
			viewCache.tv_is_examine.setTextColor(Color.GREEN);
			viewCache.ll_unSubmit.setVisibility(View.VISIBLE);
			viewCache.ll_submit.setVisibility(View.GONE);
			viewCache.ll_modify.setVisibility(View.GONE);
			viewCache.ll_delete.setVisibility(View.GONE);
			
			// 反提交操作
			viewCache.ll_unSubmit.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// A record with z_jz of 1 cannot be unsubmitted; the check runs before the
					// user check.
					if(list.get(index).getZ_jz()==1)
					{
						new SweetAlertDialog(context, 1).setTitleText("该选项已经结账，不能反提交").show();
						return;
					}
					String usrString = userInfo == null ? "" : userInfo.getId();
					if (!String.valueOf(list.get(index).getZ_zxr()).equals(usrString))
					{
						showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
						return;
					}
					dialog = new CustomProgressDialog(context,"正在反提交…",R.anim.frame);
					dialog.show();
					params.clear();
					params.put("audit_mark", String.valueOf(0));
					params.put("idks", list.get(index).getVou_id());
					new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							String str = func.sendPOSTRequest(unreferInt,params);
							Message msg = Message.obtain();
							msg.what = 12;
							msg.obj = str;
							msg.arg1 = index;
							handler.sendMessage(msg);
						}
					}).start();
				}
			});
		}
		return convertView;
	}

	/**
	 * 跳转至不同的编辑界面去修改数据
	 * 
	 * @param position
	 *            修改的数据的位置
	 */
	public void intentActivity(int position)
	{
		try
		{
			// Repeats the executor check on its own, so callers other than the edit button are
			// checked too.
			UserInfo usrInfo = func.getUserInfo();
			String usrId = usrInfo == null ? "" : usrInfo.getId();
			if (!String.valueOf(list.get(position).getZ_zxr()).equals(usrId))
			{
				showDialogDiy(context.getString(R.string.record_isnot_corrent_people));
				return;
			}
			
			// The edit activity is loaded by name. A ClassNotFoundException is only printed, and
			// the user sees nothing.
			Class<?> clazz = Class.forName(modifyClass);
			final Intent intent = new Intent(context,clazz);
			// openType 2 and request code 2 go to the edit screen. context must be an Activity for
			// the cast on the next line to work.
			intent.putExtra("openType", 2);
			intent.putExtra(INTENT_KEY_MODIFY_ITEM,
					list.get(position));
			((Activity) context).startActivityForResult(intent, 2);
		} catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示提示dialog
	 * 
	 * @param title
	 *            dialog的标题
	 */
	protected void showDialogDiy(String title)
	{
		new SweetAlertDialog(context, 1).setTitleText(title).show();
	}

	@Override
	public long getItemId(int position)
	{
		// The row position doubles as the item id.
		return position;
	}

}
