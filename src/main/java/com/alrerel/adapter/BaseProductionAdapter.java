/*
 * Base adapter for production-record lists that turns a row's audit state into action buttons and
 * routes their clicks to the presenter. addAdapterEvent writes to whatever ViewCache is in cache,
 * so that field must point at the current row first. State 0 shows submit, modify and delete, and
 * state 9 shows only unsubmit; each visible button gets its own MyOnClickListener. Submit,
 * unsubmit and delete go through presenter.getObject, using the interface name in referInt,
 * unreferInt or deleteInt, the shared params map and entity, with the listener's flag as the
 * request code. Modify goes to intentActivity instead.
 */
package com.alrerel.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.presenter.PresenterInterface;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;
import com.zhy.view.MineOperateButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 生产数据查询基类
 */
public class BaseProductionAdapter extends MyBaseAdapter implements InterfaceGetElement {

    /**
     * Every submit, unsubmit and delete click calls this without a null check, so it must be
     * assigned before any button can be tapped.
     */
    protected PresenterInterface presenter;
    /**
     * 提交，反提交，删除接口
     */
    protected String referInt, unreferInt, deleteInt;

    //修改字段
    public static final String INTENT_KEY_MODIFY_ITEM = "modifyItem";

    protected int dateLayoutId;

    protected Handler handler;
    /**
     * One map is reused by every click. Keys are added and overwritten but never removed here, so
     * a delete request still carries audit_mark and idks from an earlier submit, and a submit can
     * still carry an earlier id.
     */
    protected Map<String, String> params = new HashMap<>();
    protected MyBaseEntity entity = new MyBaseEntity();
    /**
     * The row views that addAdapterEvent changes; it must refer to the row being bound before that
     * call.
     */
    protected ViewCache cache;
    /**
     * Each MyOnClickListener constructor overwrites this field. After addAdapterEvent it holds the
     * position passed to the last listener built, not the row that is later clicked.
     */
    protected int position;

    protected int flagType = 0;

    //修改
    public void intentActivity(int flag) {
    }

    @Override
    public void getDataFormServer(BaseEntity json, int flag) {

    }

    //添加事件
    public void addAdapterEvent(int type, String key, int position) {

        // State 0 (not yet submitted) gives red status text, hides unsubmit, and shows and wires
        // submit, modify and delete with flags 0, 2 and 3. Any type other than 0 or 9 leaves the
        // visibility and listeners of the recycled views unchanged.
        if (type == 0) {
            cache.tv_is_examine.setTextColor(Color.RED);
            cache.ll_unSubmit.setVisibility(View.GONE);
            cache.ll_submit.setVisibility(View.VISIBLE);
            cache.ll_modify.setVisibility(View.VISIBLE);
            cache.ll_delete.setVisibility(View.VISIBLE);
            //提交，修改，删除
            cache.ll_submit.setOnClickListener(new MyOnClickListener(0, key, position));
            cache.ll_modify.setOnClickListener(new MyOnClickListener(2, key, position));
            cache.ll_delete.setOnClickListener(new MyOnClickListener(3, key, position));
        } else if (type == 9) {
            // State 9 (submitted) gives green status text and shows only unsubmit, with flag 1.
            // The hidden buttons keep any listeners from an earlier binding, but they cannot be
            // tapped while GONE.
            cache.tv_is_examine.setTextColor(Color.GREEN);
            cache.ll_unSubmit.setVisibility(View.VISIBLE);
            cache.ll_submit.setVisibility(View.GONE);
            cache.ll_modify.setVisibility(View.GONE);
            cache.ll_delete.setVisibility(View.GONE);

            //反提交
            cache.ll_unSubmit.setOnClickListener(new MyOnClickListener(1, key, position));

        }

    }

    //事件实现
    public class MyOnClickListener implements View.OnClickListener {

        private int flag;
        //ID
        private String str;

        /**
         * str is the record key. For flag 2 it must be an integer string, because onClick parses
         * it.
         */
        public MyOnClickListener(int flag, String str, int position) {
            this.flag = flag;
            this.str = str;
            BaseProductionAdapter.this.position = position;

        }

        @Override
        public void onClick(View v) {
            // flag selects the action and is also passed to getObject as the request code: 0
            // submit, 1 unsubmit, 3 delete. Flag 2 never reaches the presenter.
            switch (flag) {
                case 0:
                    // Submit asks for audit_mark 9, the same value addAdapterEvent treats as
                    // submitted; unsubmit below sends 0, the pending state.
                    F.out("我是提交");
                    //提交
                    params.put("audit_mark", String.valueOf(9));
                    params.put("idks", str);
                    presenter.getObject(referInt, entity, params, flag);
                    break;
                case 1:
                    F.out("我是反提交");
                    //反提交
                    params.put("audit_mark", String.valueOf(0));
                    params.put("idks", str);
                    presenter.getObject(unreferInt, entity, params, flag);
                    break;
                // Modify parses the key as an int, so a non-numeric key throws
                // NumberFormatException before intentActivity runs. The base intentActivity does
                // nothing.
                case 2:
                    //修改
                    intentActivity(Integer.parseInt(str));
                    break;
                // Delete sends the key under id rather than idks.
                case 3:
                    //删除
                    params.put("id", str);
                    presenter.getObject(deleteInt, entity, params, flag);
                    break;
            }
        }
    }

    public class ViewCache {

        //时间，批号，总头数，状态，转出，转入，是否审核
        public TextView tv_pro_date, tv_rec_no, tv_total_num, tv_transfer_process,
                tv_out_dorm, tv_in_dorm, tv_is_examine;

        //提交，反提交
        public MineOperateButton ll_submit, ll_unSubmit;

        //修改，删除
        public MineOperateButton ll_modify, ll_delete;

        /**
         * Looks up every row view once so rebinding does not search the hierarchy again. Each id
         * must exist in the row layout with the cast type, or the field is null or the cast
         * throws.
         */
        public ViewCache(View view) {
            tv_pro_date = (TextView) view.findViewById(R.id.tv_pro_date);
            tv_rec_no = (TextView) view.findViewById(R.id.tv_rec_no);
            tv_total_num = (TextView) view.findViewById(R.id.tv_total_num);
            tv_transfer_process = (TextView) view.findViewById(R.id.tv_transfer_process);
            tv_out_dorm = (TextView) view.findViewById(R.id.tv_out_dorm);
            tv_in_dorm = (TextView) view.findViewById(R.id.tv_in_dorm);
            tv_is_examine = (TextView) view.findViewById(R.id.tv_is_examine);

            ll_submit = (MineOperateButton) view.findViewById(R.id.ll_submit);
            ll_unSubmit = (MineOperateButton) view.findViewById(R.id.ll_unSubmit);
            ll_modify = (MineOperateButton) view.findViewById(R.id.ll_modify);
            ll_delete = (MineOperateButton) view.findViewById(R.id.ll_delete);
        }
    }
}
