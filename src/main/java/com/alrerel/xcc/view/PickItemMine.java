/*
 * Variant of the drop-down picker bar built on PopuPickMine and the pickbar_mine layout. It shows
 * empty text instead of a placeholder when given no options, and it prefixes the chosen name with
 * a fixed label. It also adds shutUpWindow to close the popup from outside. Open state lives in
 * mIsOpen, and rotate toggles it while turning the arrow and showing or dismissing the popup.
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

public class PickItemMine extends RelativeLayout {

    private Context mContext;
    private TextView mTv;
    private ImageView mImg;
    private boolean mIsOpen;
    PopuPickMine popuList;
    List<String> list;

    public PickItemMine(Context context) {
        super(context);
        init(context);
    }

    public PickItemMine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setText(String str) {
        if (mTv != null) {
            mTv.setText(str);
        }
    }


    public String getText() {
        return mTv == null ? "" : mTv.getText().toString();
    }

    private void init(Context c) {
        this.mContext = c;
        LayoutInflater.from(c).inflate(R.layout.pickbar_mine, this);
        mTv = (TextView) findViewById(R.id.tv);
        mImg = (ImageView) findViewById(R.id.img);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popuList == null) {
                    // Created on the first tap so the popup width comes from the laid-out bar.
                    popuList = new PopuPickMine(PickItemMine.this, R.layout.popu_pick, getWidth());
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
            if (popuList != null) {
                popuList.showAsDropDown(this, 0, 0);
                // Hands over the latest stored list each time it opens.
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
            // An empty or null list clears the text and closes the picker; rotate runs only when
            // mIsOpen is set, so a closed picker stays closed.
            setText("");
            if (popuList != null) {
                popuList.dismiss();
            }
            if (mImg != null && mIsOpen) {
                rotate(mImg);
            }
        }
    }

    public void listItemClick(String str) {
        rotate(mImg);
        // The listener gets the bare str while the bar shows it behind a fixed prefix, so getText
        // then differs from the chosen item.
        setText("当前猪场:" + str);
        if (pickItemClickListen != null) {
            pickItemClickListen.pickItemClick(str);
        }
    }

    public Context getPickContext() {
        return mContext;
    }

    public void shutUpWindow() {
        // Unlike rotate, this acts only when the popup reports showing, then resets the arrow and
        // mIsOpen directly instead of toggling.
        if (popuList != null && popuList.isShowing()) {
            popuList.dismiss();
            if (mImg != null) {
                mImg.animate()
                        .setDuration(100).rotation(0);
            }
            mIsOpen = false;
        }
    }
}
