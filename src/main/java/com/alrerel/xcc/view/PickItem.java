/*
 * Drop-down picker bar: tapping it creates a PopuPick once, then rotate toggles the arrow icon and
 * the popup together. notify stores the option list and shows its first entry, or a fixed
 * placeholder when there are none, closing any open popup. A choice returns through listItemClick,
 * which closes the popup, shows the pick and forwards it to the registered listener. mIsOpen
 * tracks the open state and is flipped only in rotate, so arrow and popup stay in step.
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhuok.alrerel.R;

import java.util.List;

public class PickItem extends RelativeLayout {

    private Context mContext;
    private TextView mTv;
    private ImageView mImg;
    /**
     * True while the arrow is turned and the popup was asked to show.
     */
    private boolean mIsOpen;
    PopuPick popuList;
    List<String> list;

    public PickItem(Context context) {
        super(context);
        init(context);
    }

    public PickItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setText(String str) {
        if (mTv != null) {
            mTv.setText(str);
        }
    }

    /**
     * Maps the three fixed day labels to 1, 2 and 3, and anything else, including the placeholder,
     * to 0; it reads the shown text, so it depends on what setText last wrote.
     */
    public int getType() {
        switch (mTv.getText().toString()) {
            case "昨日配种":
                return 1;
            case "昨日分娩":
                return 2;
            case "昨日断奶":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * Same three labels as getType, mapped to short string codes; empty for anything else.
     */
    public String getTypeText() {
        switch (mTv.getText().toString()) {
            case "昨日配种":
                return "zrpz";
            case "昨日分娩":
                return "zrfm";
            case "昨日断奶":
                return "zrdn";
            default:
                return "";
        }
    }


    public String getText() {
        return mTv == null ? "" : mTv.getText().toString();
    }

    private void init(Context c) {
        this.mContext = c;
        LayoutInflater.from(c).inflate(R.layout.pickbar, this);
        mTv = (TextView) findViewById(R.id.tv);
        mImg = (ImageView) findViewById(R.id.img);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popuList == null) {
                    // Built on the first tap, once getWidth reflects the laid-out bar, then
                    // reused.
                    popuList = new PopuPick(PickItem.this, R.layout.popu_pick, getWidth());
                }
                rotate(mImg);
            }
        });
    }

    PickItemClickListen pickItemClickListen;

    public void setOnPickItemClickListener(PickItemClickListen listener) {
        pickItemClickListen = listener;
    }

    public interface PickItemClickListen {
        void pickItemClick(String item);
    }

    private void rotate(View v) {
        if (!mIsOpen) {
            v.animate()
                    .setDuration(100)
                    .rotation(90);
           
                // The stored list is passed on every opening, so a notify made while closed
                // appears the next time.
                if (popuList != null) {
                    popuList.showAsDropDown(this, 0, 0);
                    popuList.notify(list);
                }
        } else {
            v.animate()
                    .setDuration(100).rotation(0);
            if (popuList != null) {
                popuList.dismiss();
            }
        }
        mIsOpen = !mIsOpen;
    }

    public void notify(List<String> list) {
        this.list = list;
        if (list != null && list.size() > 0) {
            setText(list.get(0));
        } else {
            setText("猪场选择");
            if (popuList != null) {
                popuList.dismiss();
            }
            // Closing through rotate turns the arrow back and clears mIsOpen together.
            if (mImg != null && mIsOpen) {
                rotate(mImg);
            }
        }
    }

    public void listItemClick(String str) {
        // Called while the popup is open, so rotate takes its closing branch.
        rotate(mImg);
        setText(str);
        if (pickItemClickListen != null) {
            pickItemClickListen.pickItemClick(str);
        }
    }

    public Context getPickContext() {
        return mContext;
    }
}
