/*
 * Builds a search bar from include_search: a MineEditText set to plain text input, and a button
 * whose shape background gets the search color. setSearchEvent wires the button to copy the field
 * text into ed_key and then call the caller's sendHttpRequest with its request code. getEd_key
 * reads the field's current text directly, so the stored ed_key is not what it returns.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.implement.InterfaceSendHttpRequest;
import com.zhuok.alrerel.R;

public class MineSearchView extends LinearLayout {
    private Context context;
    private MineEditText et_search;
    private String ed_key;
    private TextView tv_search;

    public MineEditText getEt_search() {
        return et_search;
    }

    /**
     * The click listener and getEd_key read this field each time, so they switch to the new view.
     * The inflated view stays on screen.
     */
    public void setEt_search(MineEditText et_search) {
        this.et_search = et_search;
    }

    public void setEd_key(String ed_key) {
        this.ed_key = ed_key;
    }

    /**
     * Reads the live text, so the result can differ from what setEd_key stored.
     */
    public String getEd_key() {
        return et_search.getText().toString();
    }

    public MineSearchView(Context context) {
        super(context);
    }

    public MineSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_search, this, true);
        // The layout's ed_search_operate view must be a MineEditText, or the cast fails.
        et_search = (MineEditText) view.findViewById(R.id.ed_search_operate);
        tv_search = (TextView) view.findViewById(R.id.tv_search);

        et_search.setInputType(InputType.TYPE_CLASS_TEXT);
        GradientDrawable bgShape = (GradientDrawable) tv_search.getBackground();
        if (bgShape != null) {
            // Mutated first, so other views using the same drawable resource keep their color.
            bgShape = (GradientDrawable) bgShape.mutate();
            bgShape.setColor(context.getResources().getColor(R.color.bg_search_btn));
        }
    }

    public void setSearchEvent(final InterfaceSendHttpRequest interfaceSendHttpRequest, final int requestCode) {
        tv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_key = et_search.getText().toString();
                interfaceSendHttpRequest.sendHttpRequest(requestCode);
            }
        });
    }

    /**
     * Switches the field from the text class set in initView to numbers.
     */
    public void setInputType(){
        et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
