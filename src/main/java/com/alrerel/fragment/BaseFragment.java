/*
 * Base fragment holding request state shared by its subclasses: a parameter map, a handler slot,
 * the last result flag and a row key name. It keeps the Activity captured in onCreate for
 * getContext() and turns a result of "false" or "error" into an alert.
 */
package com.alrerel.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.alrerel.bean.BaseEntity;
import com.zhuok.alrerel.R;

import java.util.HashMap;
import java.util.Map;

public class BaseFragment extends Fragment {
    public String result = "";
    public Handler handler;

   public Map<String, String> params = new HashMap<String, String>();


    private Context mContext;
    //场或者宿的key名称
    public String farmOrDormKey="";
    public BaseFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
    }

    /**
     * 返回在onCreate中保存的Activity上下文
     */
    @Override
    public  Context getContext(){
        // Returns the Activity stored in onCreate, so it is null before onCreate has run.
        return mContext;
    }

    /**
     * 统一判断错误返回提示信息
     */
    public void requestFailed() {
        // Any other value, including the empty default and "true", shows nothing.
        if ("false".equals(result)) { // 数据获取失败
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示").setMessage(R.string.get_data_failed)
                    .setPositiveButton("确定", null).show();
        }else if("error".equals(result)){
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示").setMessage("执行过程中遇到异常，执行失败!")
                    .setPositiveButton("确定", null).show();

        }
    }

    public interface  OnFragmentInteractionListener{
         void onFragmentInteraction(BaseEntity item ,int index);
    }

}
