/*
 * Builds a search bar from an EditText, a search button and an optional scan icon drawn as the
 * field's right compound drawable. Construction reads the hint, inflates include_search_scanner,
 * restricts keystrokes and recolors the button. The touch listener that setErweiEvent installs
 * treats touches on the icon as a request to start a scanner Activity named by class.
 * setSearchEvent copies the typed text into ed_key and then calls the caller's request interface.
 * The five-argument setErweiEvent checks the scanner flag once, when it is called, so scanning
 * must be disabled before that call.
 */
package com.zhy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.method.func;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

/**
 * Search bar whose right compound drawable can open a scanner activity chosen by class name, with a
 * button that reports the typed key.
 */
public class MineSearchScannerView extends LinearLayout {
    private EditText et_search;
    private TextView tv_search;
    private Context context;
    private String ed_key;
    private String hint;
    /**
     * Defaults to true, so the scan listener is installed unless setScanner(false) runs first.
     */
    private boolean scanner = true;

    /**
     * Read once when this view object is created, so the role check in the touch listener uses the
     * user known at that time.
     */
    private UserInfo usrinfo = func.getUserInfo();
    public void setScanner(boolean scanner) {
        this.scanner = scanner;
        Drawable drawable = getResources().getDrawable(R.drawable.erwei);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the icon gets its
        // intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if(!scanner){
            // Clearing all four drawables also turns off an installed touch listener, which
            // returns false once the right drawable is null.
            et_search.setCompoundDrawables(null,null,null,null);
        }else{
            et_search.setCompoundDrawables(null,null,drawable,null);
        }
    }

    public EditText getEt_search() {
        return et_search;
    }

    /**
     * Returns "" until setEd_key or a search click has stored a value.
     */
    public String getEd_key() {
        if (ed_key == null) {
            return "";
        }
        return ed_key;
    }

    public void setEd_key(String ed_key) {
        this.ed_key = ed_key;
        // Stores the key and also shows it in the field.
        et_search.setText(ed_key);
    }

    public MineSearchScannerView(Context context) {
        super(context);
    }

    public MineSearchScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineSearchScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Index 0 of the MineSearchScannerView attributes is the hint; it is null when the
        // attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MineSearchScannerView, defStyleAttr, 0);
        hint = ta.getString(0);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.include_search_scanner, this, true);
        et_search = (EditText) view.findViewById(R.id.ed_search_operate);
        tv_search = (TextView) view.findViewById(R.id.tv_search);

        et_search.setHint(hint);

        // The button background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable bgShape = (GradientDrawable) tv_search.getBackground();

       // Key input accepts only characters listed in this string, so letters outside ASCII cannot
       // be typed.
       et_search.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\\-\u2014\u2014-_-\u2212!@#$%^&*()_+={}<>?/|[].`~\\\u2013"));

        if (bgShape != null) {
            // Mutated first, so other views using the same drawable resource keep their color.
            bgShape = (GradientDrawable) bgShape.mutate();
            bgShape.setColor(context.getResources().getColor(R.color.bg_search_btn));
        }


    }

    /**
     * 设置二维码事件
     *
     * @param activity
     * @param scanName
     * @param addClassName
     * @param one_dorm_pc
     * @param submitInterface
     */
    public void setErweiEvent(final Activity activity, final String scanName, final String addClassName, final int one_dorm_pc, final String submitInterface) {
        // Returns without installing any listener when scanning is off, which leaves the field's
        // default touch handling.
        if (!scanner) {
            return;
        }
        et_search.setOnTouchListener(new OnTouchListener() {
            // Index into getCompoundDrawables, which returns left, top, right and bottom in that
            // order.
            final int DRAWABLE_RIGHT = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = et_search.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (drawable == null) {
                    return false;
                }
                /**
                 * 判断点击区域在compoundDrawable中
                 */
                if (event.getX() < (et_search.getRight() - drawable.getBounds().width())) {
                    // Touches left of the icon fall through to the EditText. For example, with
                    // getRight() at 600 and an icon 48 wide, any x below 552 returns false here.
                    return false;
                }
                // Only ACTION_DOWN starts anything, but every event in the icon zone returns true.
                // The move and up events are consumed too, so the field does not handle that tap
                // itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Accounts whose getIs_boss() is 1 get a dialog message instead of the
                    // scanner.
                    if(usrinfo.getIs_boss() != 1){
                        try {
                            // scanName must be a fully qualified class name. If the class cannot
                            // be loaded, the stack trace is printed and no Activity starts.
                            Class<?> scanClass = Class.forName(scanName);
                            Intent intent = new Intent(context, scanClass);
                            intent.putExtra("one_dorm_pc", one_dorm_pc);
                            intent.putExtra("addClassName", addClassName);
                            intent.putExtra("submitIntface", submitInterface);
                            // Request code 1 lets the calling Activity tell this result apart in
                            // onActivityResult. The three extras carry the caller's values through
                            // to the scanner.
                            activity.startActivityForResult(intent, 1);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }else{
                        message("管理员账号，扫码新增不可用");
                    }

                }
                return true;
            }
        });
    }

    /**
     * Uses the same icon hit test as the five-argument overload, but is installed regardless of
     * the scanner flag and has no role check. It starts the scanner with request code 3 and
     * "scanner_type" set to the string "1". It replaces any touch listener set earlier.
     */
    public void setErweiEvent(final Activity activity, final String scanName) {
        et_search.setOnTouchListener(new OnTouchListener() {
            final int DRAWABLE_RIGHT = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = et_search.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (drawable == null) {
                    return false;
                }
                /**
                 * 判断点击区域在compoundDrawable中
                 */
                if (event.getX() < (et_search.getRight() - drawable.getBounds().width())) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        Class<?> scanClass = Class.forName(scanName);
                        Intent intent = new Intent(context, scanClass);
                        intent.putExtra("scanner_type","1");
                        activity.startActivityForResult(intent, 3);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
    }


    public void setSearchEvent(final InterfaceSendHttpRequest interfaceSendHttpRequest, final int requestCode) {
        tv_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored before the callback runs, so the callback can read it through
                // getEd_key.
                ed_key = et_search.getText().toString();
                interfaceSendHttpRequest.sendHttpRequest(requestCode);
            }
        });
    }

    public void message(String msg) {
        CustomDialogUtils.getInstance().CostomDialog(context,msg);
    }

    public void setHint(String hint) {
        // Stores the hint as well as showing it.
        this.hint = hint;
        et_search.setHint(hint);
    }

    /**
     * 设置为输入文本状态
     */
    public void setInputType() {
        // 5 is no single InputType class: it is the bits of TYPE_CLASS_TEXT (1) and
        // TYPE_CLASS_DATETIME (4); the capitalize-characters flag would be 0x1000.
        et_search.setInputType(5);
    }

    /**
     * 设置输入数字状态
     */
    public void setInputNumType() {
        // A number input class makes the field install the platform's numeric key listener, which
        // replaces the character list set in initView.
        et_search.setInputType(InputType.TYPE_CLASS_NUMBER);
    }
}
