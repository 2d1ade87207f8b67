/*
 * Shows a contract query dialog with three text fields (mEtGs, mEtGys, mEtHtbh) and a begin/end
 * date pair. The search button checks the dates, passes all five values to the IDialogBack
 * registered through setOnDateClickListener, and then dismisses. Tapping a date opens a
 * ShowCalendar popup. The date is handed over through the static Constants.calDate: it is set
 * before the popup is built and copied into the text view when the popup closes. sendData refills
 * the fields, but only after onCreate has created the views.
 */
package com.alrerel.xcc.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.calendar.ShowCalendar;
import com.alrerel.method.Constants;
import com.alrerel.method.DateUtils;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.ScreenUtil;
import com.zhuok.alrerel.R;

/**
 * 合同查询对话框
 */
public class DialogCenterForContract extends AlertDialog implements View.OnClickListener {
    /**
     * Kept for toasts, screen-size lookups and building calendar popups.
     */
    private Context mContext;
    private EditText mEtGs,mEtGys,mEtHtbh;
    private Button mBtnSearch;
    private ImageView mImgExit;
    /**
     * Search callback; while it is null, a valid search shows no toast but also neither reports
     * the values nor closes the dialog.
     */
    IDialogBack showCalenPopu;
    private TextView mTvBeginDate,mTvEndDate;
    public DialogCenterForContract(Context context) {
        super(context, R.style.dialogCenterStyle);
        mContext = context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside never close the dialog, so the exit icon or a completed search is the
        // way out.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_contractsp);
        mTvBeginDate = (TextView) findViewById(R.id.tv_begin_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mEtGs = (EditText) findViewById(R.id.et_gs);
        mEtGys = (EditText) findViewById(R.id.et_gys);
        mEtHtbh = (EditText) findViewById(R.id.et_htbh);
        mBtnSearch = (Button) findViewById(R.id.btn_s);
        mImgExit = (ImageView) findViewById(R.id.img_exit);
        mBtnSearch.setOnClickListener(this);
        mTvBeginDate.setOnClickListener(this);
        mTvEndDate.setOnClickListener(this);
        mImgExit.setOnClickListener(this);
        // Sets the window to the phone width and height from ScreenUtil; this runs after
        // setContentView, once the window is in use.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width =  ScreenUtil.getPhoneWidth(mContext);
        lp.height = ScreenUtil.getPhoneHeigh(mContext);
        getWindow().setAttributes(lp);

    }

    private void init() {
        mTvBeginDate.setText(DateUtils.getFirstDayOfLastMonth());
        mTvEndDate.setText(DateUtils.getTodayOfMonth());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_s:
                // Every input is trimmed. The three text fields may be empty and are passed on as
                // they are; only the two dates are required.
                String gs = mEtGs.getText().toString().trim();
                String gys = mEtGys.getText().toString().trim();
                String htbh = mEtHtbh.getText().toString().trim();
                String beginDate = mTvBeginDate.getText().toString().trim();
                String endDate = mTvEndDate.getText().toString().trim();

                if (beginDate.equals("")||endDate.equals("")){
                    Toast.makeText(mContext,"开始日期和结束日期不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Compares the dates as integers built by replaceStr.
                if (replaceStr(beginDate)>replaceStr(endDate)){
                    Toast.makeText(mContext,"开始日期不能大于结束日期",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (showCalenPopu!=null) {
                    showCalenPopu.search(beginDate,endDate,htbh,gs,gys);
                    // Dismisses only after the callback has taken the values.
                    dismiss();
                }
                break;
            case R.id.tv_begin_date:
                // The default start date is seeded only while the begin date is empty; otherwise
                // the current begin date is seeded.
                if (mTvBeginDate.getText().toString().trim().equals("")){
                    // Constants.calDate is static and shared, so its value must be set before the
                    // ShowCalendar is constructed.
                    Constants.calDate = DateUtils.getFirstDayOfLastMonth();
                } else {
                    Constants.calDate = mTvBeginDate.getText().toString().trim();
                }
                ShowCalendar showCalendar = new ShowCalendar(mContext, mTvBeginDate);
                // Whatever Constants.calDate holds when the popup closes becomes the begin date,
                // even if nothing new was picked.
                showCalendar.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // 日历弹窗关闭后读取选中的日期
                        String date = Constants.calDate;
                        mTvBeginDate.setText(date);
                        LogU.debug("tagtag","date="+date);
                    }

                });
                break;
            case R.id.tv_end_date:
                if (mTvEndDate.getText().toString().trim().equals("")){
                    // An empty end date is seeded with today's value from DateUtils.
                    Constants.calDate = DateUtils.getTodayOfMonth();
                } else {
                    Constants.calDate = mTvEndDate.getText().toString().trim();
                }
                ShowCalendar showCalendarE = new ShowCalendar(mContext, mTvBeginDate);
                showCalendarE.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // 日历弹窗关闭后读取选中的日期
                        String date = Constants.calDate;
                        mTvEndDate.setText(date);
                        LogU.debug("tagtag","date="+date);
                    }

                });
                break;
            case  R.id.img_exit:
                dismiss();
                break;
        }

    }

    /**
     * Strips dashes and parses the rest, so fixed-width year-month-day text becomes a number whose
     * order matches date order. Non-numeric text makes parseInt throw NumberFormatException.
     */
    private int replaceStr(String str) {
        String val = str.replace("-","");
        return Integer.parseInt(val);
    }



    public void sendData(String begin,String end,String htbh,String gs,String gys) {
        // The views are assigned in onCreate; called earlier, this returns without storing
        // anything.
        if (mTvEndDate==null){
            return;
        }
        mTvBeginDate.setText(begin);
        mTvEndDate.setText(end);
        mEtGys.setText(gys);
        mEtGs.setText(gs);
        mEtHtbh.setText(htbh);
    }


    /**
     * The argument order (begin, end, htbh, gs, gys) must match the call in onClick.
     */
    public interface IDialogBack{
        void search(String begin, String end, String htbh, String gs, String gys);
    }
    /**
     * Replaces any earlier callback; a single listener is held.
     */
    public void setOnDateClickListener(IDialogBack dateClick){
        showCalenPopu = dateClick;

    }
}
