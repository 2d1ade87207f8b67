/*
 * Builds a title bar. The constructor reads four MineTitileLinearLayout attributes, and initView
 * inflates mine_title_ll and shows or hides the back area, the right image and the right text
 * button to match them. The back area finishes the hosting Activity. addRightEvent attaches the
 * caller's handler unless the current user's getIs_boss() is 1, in which case a tap shows a dialog
 * message instead. setTitleName binds the share icon to a screenshot share dialog and setImgShare
 * replaces that binding, so whichever runs last decides what the icon does.
 */
package com.zhy.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.bean.UserInfo;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.dialog.DialogBottomForShare;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

public class MineTitleView extends LinearLayout {
    LinearLayout ll_left;
    private boolean left_img_visible;
    private Context context;
    private String tv_text;
    private TextView tv_title_name;
    private LinearLayout ll_right;
    private boolean right_img_visible;
    private boolean btn_img_visible;
    private TextView btn_right;
    private ImageView img_right;
    private TextView tv_other_txt;
    private ImageView imgShare;

    public MineTitleView(Context context) {
        super(context);
    }

    public MineTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTitleView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray mA = context.obtainStyledAttributes(attrs,
                R.styleable.MineTitileLinearLayout, defStyle, 0);
        // Index 1 is back visibility (shown by default); index 2 is the right image and index 0
        // the right button (both hidden by default); index 3 is the title text.
        left_img_visible = mA.getBoolean(1, true);
        right_img_visible = mA.getBoolean(2, false);
        btn_img_visible = mA.getBoolean(0, false);
        tv_text = mA.getString(3);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mine_title_ll, this, true);
        Tools.setNewBarColor(findViewById(R.id.layout_top), context);
        ll_left = (LinearLayout) view.findViewById(R.id.ll_img_back);
        ll_right = (LinearLayout) view.findViewById(R.id.ll_img_search);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        img_right = (ImageView) ll_right.findViewById(R.id.img_search);
        // imgShare is looked up in the whole layout, while img_right and btn_right come from
        // inside ll_right.
        imgShare = (ImageView) view.findViewById(R.id.img_share);
        btn_right = (TextView) ll_right.findViewById(R.id.btn_search);
        tv_other_txt = (TextView) view.findViewById(R.id.tv_other_txt);
        tv_title_name.setText(tv_text);
        if (!left_img_visible) {
            ll_left.setVisibility(GONE);
        } else {
            // The cast requires the view's context to be an Activity.
            ll_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                }
            });
        }
        // The right area is hidden only when both flags are false. Otherwise each child follows
        // its own flag: for example, right image true and button false shows just the image.
        if (!right_img_visible && !btn_img_visible) {
            ll_right.setVisibility(GONE);
        } else {
            ll_right.setVisibility(VISIBLE);
            if (!right_img_visible) {
                img_right.setVisibility(GONE);
            } else {
                img_right.setVisibility(VISIBLE);
            }
            if (!btn_img_visible) {
                btn_right.setVisibility(GONE);
            } else {
                btn_right.setVisibility(VISIBLE);
            }
        }
    }

    public void setAddVisibility(int visibility) {
        // Overrides the visibility chosen from the attributes; a later addRightEvent makes the
        // area visible again.
        ll_right.setVisibility(visibility);
    }

    public void setTitleGravity(int gravity) {
        tv_title_name.setGravity(gravity);
    }

    public void setImageRes(int imgRes) {
        img_right.setImageResource(imgRes);
    }


    public void addRightEvent(OnClickListener onClickListener) {
        // User info is read on each call. A null user leaves the right area without a new listener
        // or any visibility change.
        UserInfo usr = func.getUserInfo();
        if(usr == null){
            return;
        }
        if (usr.getIs_boss() != 1) {
            ll_right.setVisibility(VISIBLE);
            ll_right.setOnClickListener(onClickListener);
        } else {
            // The area is shown for this account too, so a tap gives an explanation rather than
            // nothing.
            ll_right.setVisibility(VISIBLE);
            ll_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    message("管理员账号，不能操作数据");
                }
            });
        }
    }

    public void message(String msg) {
        CustomDialogUtils.getInstance().CostomDialog(context,msg);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitleName(final String title) {
        // Each call rebinds the share icon so it shares the latest title.
        tv_title_name.setText(title);
        imgShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                share(title);
            }
        });
    }

    /**
     * 设置标题
     * @param titleNameId
     */
    public void setTitleNameId(int titleNameId) {
        // Only sets the text; a share binding from an earlier setTitleName keeps its older title.
        tv_title_name.setText(titleNameId);
    }

    public void setOtherTVTxt(String txt) {
        tv_other_txt.setVisibility(VISIBLE);
        tv_other_txt.setText(txt);
        // Made visible and red on every call; nothing in this class hides it again.
        tv_other_txt.setTextColor(Color.RED);
    }

    public void setImgShare(int share,OnClickListener onClickListener){
        imgShare.setVisibility(VISIBLE);
        imgShare.setImageResource(share);
        // Replaces the share listener set by setTitleName.
        imgShare.setOnClickListener(onClickListener);
    }

    public void hideShare(){
        // INVISIBLE keeps the icon's space in the bar, unlike GONE.
        imgShare.setVisibility(INVISIBLE);
    }

    /**
     * Created on the first share and reused afterwards.
     */
    private DialogBottomForShare dialogBottomForShare;
    /**
     * 分享
     * @param title
     */
    public void share(String title) {
        // Needs an Activity context for Tools.getScreenBitmap. The reused dialog gets the new
        // bitmap and title on each call, after it is shown.
        Bitmap bitmap = Tools.getScreenBitmap((Activity) context);
        if (dialogBottomForShare == null) {
            dialogBottomForShare = new DialogBottomForShare(context);
        }
        dialogBottomForShare.show();
        dialogBottomForShare.setBitmap(bitmap,title);
    }
}
