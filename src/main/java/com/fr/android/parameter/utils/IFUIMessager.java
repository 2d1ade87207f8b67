/*
 * Shows message, confirm and input dialogs and timed toasts through static methods that share one
 * AlertDialog and one set of view fields. Each dialog entry point first checks that the activity
 * is running. It then handles an already-showing dialog: the confirm-style methods give up, while
 * info, warning and error dismiss it. Next it creates the dialog with an animation in its show
 * listener, calls show(), builds the panel with init or init4Input, and installs root as the
 * window content. The show listener animates the static sub, so the builders must assign sub in
 * that same call.
 */
package com.fr.android.parameter.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.effects.BaseEffects;
import com.fr.android.ui.effects.Effectstype;
import com.fr.android.utils.IFContextManager;

public class IFUIMessager {
    /**
     * The single dialog every entry point shares; dismiss() closes whichever kind it currently
     * holds.
     */
    private static AlertDialog uiMessager;
    private static Toast uiToast;
    /**
     * Full-window layout that centers sub, becomes the window content and dismisses the dialog
     * when clicked.
     */
    private static LinearLayout root;
    /**
     * The visible panel, rebuilt by each init and read by start() for the show animation and by
     * initButtons to swap its button row. initToast reuses this field for the toast's view.
     */
    private static LinearLayout sub;
    private static ImageView line;
    /**
     * A TextView for plain messages and an EditText for input dialogs; both error methods recolor
     * it after init.
     */
    private static TextView message;
    private static TextView button;
    private static int bg;

    /**
     * Heights in dp: 64 for the message and 37 for the button. Together with the 1 dp line they
     * make the fixed 102 dp panel used when there is no title.
     */
    public static final int MSG_HEIGHT = 64;
    public static final int OK_HEIGHT = 37;

    /**
     * Loaded by initStrings only on the input path, where it is the fallback title.
     */
    private static String pleaseEnter;

    /**
     * Builds a fresh view tree on every call and replaces the static fields, so views from an
     * earlier dialog are dropped. uiMessager must already exist, because the method ends by
     * resizing that dialog's window.
     */
    private static void init(Context context, String title, String msg) {
        root = new LinearLayout(context);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.CENTER);
        initRoot();

        sub = new LinearLayout(context);
        sub.setBackgroundColor(Color.WHITE);
        sub.setOrientation(LinearLayout.VERTICAL);
        sub.setPadding(IFHelper.dip2px(context, 5), 0, IFHelper.dip2px(context, 5), 0);
        sub.setGravity(Gravity.CENTER_HORIZONTAL);
        bg = IFResourceUtil.getDrawableId(context, "dialog");
        sub.setBackgroundResource(bg);

        message = new TextView(context);
        message.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        message.setText(IFUIHelper.convertStr(msg));
        message.setTextSize(17);
        message.setPadding(IFHelper.dip2px(context, 30), 0, IFHelper.dip2px(context, 30), 0);
        message.setGravity(Gravity.CENTER);
        // Clickable so a tap on the text is consumed here rather than reaching root's dismiss
        // listener.
        message.setClickable(true);

        //有标题时和无标题时的布局参数
        if(IFStringUtils.isNotEmpty(title)) {
            // With a title the panel wraps its content, and initText adds the title before the
            // message is added. Without one the height is fixed: 102 dp = 64 dp message + 1 dp
            // line + 37 dp button.
            sub.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,290), LayoutParams.WRAP_CONTENT));
            message.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            initText(context, title, "");
        } else {
            sub.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,290), IFHelper.dip2px(context,102)));
            message.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context,MSG_HEIGHT)));
        }
        sub.addView(message);
        line = new ImageView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,280), IFHelper.dip2px(context, 1)));
        line.setBackgroundColor(Color.LTGRAY);
        sub.addView(line);

        button = new TextView(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, OK_HEIGHT)));
  
        // Default single button: confirm text in blue that dismisses on tap. initButtons and
        // exitDialog later remove it for a two-button row.
        initButton(context);
        sub.addView(button);

        root.addView(sub);

        // Stretching the window to full screen lets root cover it, so a tap anywhere around the
        // panel reaches root's dismiss listener.
        WindowManager.LayoutParams params = uiMessager.getWindow().getAttributes();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        uiMessager.getWindow().setAttributes(params);
    }

    /**
     * Same structure as init but with an EditText seeded from editTextHolder[0]. The array must be
     * non-empty, which inputOperation guarantees before calling.
     */
    private static void init4Input(Context context, String title, String errorMsg, String plaHolder, String[] editTextHolder) {
        initStrings(context);
        root = new LinearLayout(context);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.CENTER);
        initRoot();

        sub = new LinearLayout(context);
        sub.setBackgroundColor(Color.WHITE);
        sub.setOrientation(LinearLayout.VERTICAL);
        sub.setPadding(IFHelper.dip2px(context, 5), 0, IFHelper.dip2px(context, 5), 0);
        sub.setGravity(Gravity.CENTER_HORIZONTAL);
        bg = IFResourceUtil.getDrawableId(context, "dialog");
        sub.setBackgroundResource(bg);

        message = new EditText(context);
        message.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        message.setText(IFUIHelper.convertStr(editTextHolder[0]));
        message.setTextSize(17);
        message.setHint(plaHolder);
        // 将编辑框内容全选
        ((EditText) message).setSelectAllOnFocus(true);
        message.setPadding(IFHelper.dip2px(context, 30), 0, IFHelper.dip2px(context, 30), 0);
        message.setGravity(Gravity.CENTER);
        message.setClickable(true);
        message.requestFocus();
        message.setBackgroundResource(IFResourceUtil.getDrawableId(context, "fr_editor_bg"));

        // Keeps editTextHolder[0] in step with the typed text, so the confirm listener can read
        // the latest input from the caller's array.
        initTextChangeListener((EditText) message, editTextHolder);

        // A blank title falls back to the please-enter prompt, so the input dialog always shows a
        // title. errorMsg goes under it only when non-empty.
        if (IFStringUtils.isBlank(title)) {
            title = pleaseEnter;
        }

        sub.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(context,290), LayoutParams.WRAP_CONTENT));
        message.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs before the EditText is added so the title and error line sit above it.
        initText(context, title, errorMsg);
        sub.addView(message);

        // This separator is 1 raw pixel tall, unlike the 1 dp line built in init.
        initLine(context);

        sub.addView(line);

        button = new TextView(context);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, OK_HEIGHT)));

        initButton(context);
        sub.addView(button);

        root.addView(sub);

        WindowManager.LayoutParams params = uiMessager.getWindow()
                .getAttributes();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        uiMessager.getWindow().setAttributes(
                params);
    }

    private static void initStrings(Context context) {
        pleaseEnter = context.getString(IFResourceUtil.getStringId(context, "fr_please_enter"));
    }

    private static void initLine(Context context) {
        line = new ImageView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 280), 1));
        line.setBackgroundColor(Color.LTGRAY);
    }

    private static void initRoot() {
        root.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Appends to the current sub, so it must run after sub is created and before message is added
     * for the title to be on top. An empty ext stops after the title.
     */
    private static void initText(Context context, String title, String ext) {
        TextView fixTitle = new TextView(context);
        fixTitle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        fixTitle.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        fixTitle.setTextSize(18);
        fixTitle.setPadding(0, IFHelper.dip2px(context, 10), 0, 0);
        fixTitle.setText(title);
        fixTitle.setClickable(true);
        fixTitle.getPaint().setFakeBoldText(true);
        sub.addView(fixTitle);

        if (IFStringUtils.isEmpty(ext)) {
            return;
        }

        TextView extra = new TextView(context);
        extra.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        extra.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        extra.setTextSize(17);
        extra.setPadding(0, 0, 0, IFHelper.dip2px(context, 10));
        extra.setText(ext);
        sub.addView(extra);
    }

    private static void initButton(Context context) {
        String sure = context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure"));
        button.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        button.setText(sure);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(17);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // The touch listener returns false, so the click listener above still receives the tap and
        // dismisses.
        setButtonBackGround(button);
    }

    /**
     * Builds the toast panel in the shared sub and message fields, overwriting what a dialog built
     * there.
     */
    private static void initToast(Context context, String msg) {
        sub = new LinearLayout(context);
        message = new TextView(context);
        message.setTextColor(IFUIConstants.TOAST_COLOR);
        message.setText(msg);
        message.setTextSize(18);
        message.setPadding(IFHelper.dip2px(context, 5), 0, IFHelper.dip2px(context, 5), 0);
        message.setGravity(Gravity.CENTER);
        sub.setBackgroundResource(IFResourceUtil.getDrawableId(context, "toast"));
        message.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        sub.addView(message);
    }

    /**
     * Does nothing when IFContextManager reports the activity is not running.
     */
    public static void operation(final Context context, String msg, View.OnClickListener listener) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        operationNoFilterRunnig(context, msg, listener);
    }

    /**
     * Skips the running check. If a dialog is already showing, the call is ignored and msg is not
     * shown.
     */
    public static void operationNoFilterRunnig(final Context context, String msg, View.OnClickListener listener) {
        if (uiMessager == null || !uiMessager.isShowing()) {
            uiMessager = new AlertDialog.Builder(context) {
            }.create();

            // Dialog delivers onShow through its handler after show() returns. By then init below
            // has assigned sub, so the slide-in animates this dialog's panel.
            uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    start(Effectstype.Slidetop);
                }
            });

            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown; setting root afterwards replaces it.
            uiMessager.show();
            init(context, "", msg);
            // Replaces the dismiss handler initButton set, so the button does only what listener
            // does. A null listener leaves the tap with no action.
            button.setOnClickListener(listener);
            uiMessager.getWindow().setContentView(root);
        }

    }

    public static void operation(final Context context, String title,
                                 String msg, String confirm,
                                 View.OnClickListener btnListener,
                                 View.OnClickListener cancelListener) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        // Unlike info or error, an already-showing dialog wins and this request is dropped.
        if (uiMessager != null && uiMessager.isShowing()) {
            return;
        }
        uiMessager = new AlertDialog.Builder(context).create();

        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                start(Effectstype.Slidetop);
            }
        });

        uiMessager.show();

        init(context, title, msg);
        // Swaps init's single button for confirm and cancel. Neither one dismisses by itself, so
        // the passed listeners decide whether the dialog closes.
        initButtons(context, confirm, btnListener, cancelListener);

        uiMessager.getWindow().setContentView(root);
    }

    public static void inputOperation(final Context context, String title,
                                      String errorMsg, String plaHolder,
                                      String[] editTextHolder, String confirm,
                                      View.OnClickListener btnListener,
                                      View.OnClickListener cancelListener) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            return;
        }


        uiMessager = new AlertDialog.Builder(context).create();

        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                start(Effectstype.Slidetop);
            }
        });
        // Giving AlertDialog a text-editor view before show() keeps it from blocking the soft
        // keyboard, so the keyboard can open for the EditText init4Input adds later.
        // setContentView then replaces this placeholder.
        uiMessager.setView(new EditText(context));
        uiMessager.show();

        // A substituted array is local, so in that case the caller cannot read the typed text
        // back.
        if (editTextHolder == null || editTextHolder.length == 0) {
            editTextHolder = new String[]{""};
        }

        init4Input(context, title, errorMsg, plaHolder, editTextHolder);

        initButtons(context, confirm, btnListener, cancelListener);

        uiMessager.getWindow().setContentView(root);
    }

    /**
     * Runs after init or init4Input: it removes the default button from sub and appends a
     * horizontal row of two buttons, each half the 290 dp panel width. If dip2px gives 580 px,
     * each button is 290 px wide. An empty confirm falls back to the standard confirm text.
     */
    private static void initButtons(Context context, String confirm,
                                    View.OnClickListener btnListener,
                                    View.OnClickListener cancelListener) {
        TextView ok;
        TextView cancel;
        if (IFStringUtils.isEmpty(confirm)) {
            confirm = context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure"));
        }
        LinearLayout window = new LinearLayout(context);
        window.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        window.setOrientation(LinearLayout.HORIZONTAL);
        sub.removeView(button);
        sub.addView(window);

        ok = new TextView(context);
        ok.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 290) / 2, IFHelper.dip2px(context, OK_HEIGHT)));

        ok.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        ok.setText(confirm);
        ok.setGravity(Gravity.CENTER);
        ok.setTextSize(17);
        ok.setOnClickListener(btnListener);
        window.addView(ok);
        setButtonBackGround(ok);

        cancel = new TextView(context);
        cancel.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 290) / 2, IFHelper.dip2px(context, OK_HEIGHT)));

        cancel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        cancel.setText(context.getString(IFResourceUtil.getStringId(context, "fr_cancel")));
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(17);
        cancel.setOnClickListener(cancelListener);
        window.addView(cancel);
        setButtonBackGround(cancel);
    }

    /**
     * afterTextChanged copies the full text into editTextHolder[0] on every edit, so the array
     * always holds the current input. A null or empty array is ignored.
     */
    private static void initTextChangeListener(TextView text,
                                               final String[] editTextHolder) {
        text.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editTextHolder == null || editTextHolder.length == 0) {
                    return;
                }

                editTextHolder[0] = s.toString();
            }
        });
    }

    /**
     * Confirm runs listener, while cancel always dismisses. Like operation, this returns early
     * while another dialog is showing.
     */
    public static void exitDialog(final Context context, String msg, View.OnClickListener listener) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            return;
        }
        uiMessager = new AlertDialog.Builder(context).create();

        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                start(Effectstype.Fliph);
            }
        });

        uiMessager.show();
        init(context, "", msg);

        LinearLayout window = new LinearLayout(context);
        window.setLayoutParams(
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        window.setOrientation(LinearLayout.HORIZONTAL);
        sub.removeView(button);
        sub.addView(window);
        TextView btn;
        TextView exit;
        String sure = context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure"));
        btn = new TextView(context);
        btn.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 290) >> 1, IFHelper.dip2px(context, OK_HEIGHT)));

        btn.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        btn.setText(sure);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(17);
        btn.setOnClickListener(listener);
        window.addView(btn);
        setButtonBackGround(btn);

        exit = new TextView(context);
        exit.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 290) >> 1, IFHelper.dip2px(context, OK_HEIGHT)));

        exit.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        exit.setText(context.getString(IFResourceUtil.getStringId(context, "fr_cancel")));
        exit.setGravity(Gravity.CENTER);
        exit.setTextSize(17);
        exit.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        window.addView(exit);
        setButtonBackGround(exit);

        uiMessager.getWindow().setContentView(root);
    }

    /**
     * info, warning and both error forms replace any showing dialog rather than giving up. They
     * differ in show effect (fade, rotate, shake) and in whether msg is logged.
     */
    public static void info(Context context, String msg) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            uiMessager.dismiss();
        }

        uiMessager = new AlertDialog.Builder(context).create();
        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                start(Effectstype.Fadein);
            }
        });
        uiMessager.show();
        init(context, "", msg);
        uiMessager.getWindow().setContentView(root);
        // Logged after the dialog is set up; warning does not log.
        IFLogger.info(msg);
    }

    public static void warning(Context context, String msg) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            uiMessager.dismiss();
        }

        uiMessager = new AlertDialog.Builder(context).create();
        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                start(Effectstype.RotateLeft);
            }
        });
        uiMessager.show();
        init(context, "", msg);
        uiMessager.getWindow().setContentView(root);
    }

    public static void error(Context context, String msg) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            uiMessager.dismiss();
        }

        uiMessager = new AlertDialog.Builder(context).create();
        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                start(Effectstype.Shake);
            }
        });
        uiMessager.show();
        init(context, "", msg);
        // Set after init, which colors the message dark.
        message.setTextColor(IFUIConstants.TEXT_COLOR_RED);
        uiMessager.getWindow().setContentView(root);
        IFLogger.error(msg);
    }

    public static void error(Context context, String title, String msg) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            uiMessager.dismiss();
        }

        uiMessager = new AlertDialog.Builder(context).create();
        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                start(Effectstype.Shake);
            }
        });
        uiMessager.show();
        init(context, title, msg);
        message.setTextColor(IFUIConstants.TEXT_COLOR_RED);
        uiMessager.getWindow().setContentView(root);
        IFLogger.error(msg);
    }

    /**
     * dismissTime is in milliseconds, the unit CountDownTimer takes.
     */
    public static void toast(Context context, String text, int dismissTime) {
        if (!IFContextManager.isActivityRunning(context)) {
            return;
        }

        // dismissTime is used both as the total length and as the tick interval, so the timer
        // fires onFinish once. That cancels this toast, not a later one, and leaves any open
        // dialog alone.
        uiToast = new Toast(context);
        initToast(context, text);

        uiToast.setView(sub);
        uiToast.show();
        CountTimer timer = new CountTimer(dismissTime, dismissTime);
        timer.toast = uiToast;
        timer.start();
    }


    /**
     * Turns the button blue with white text on press and restores it on release. Returning false
     * leaves normal click handling in place.
     */
    private static void setButtonBackGround(final TextView textButton) {
        textButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        textButton.setBackgroundColor(IFUIConstants.TEXT_COLOR_BLUE);
                        textButton.setTextColor(Color.WHITE);
                        break;
                    case MotionEvent.ACTION_UP:
                        textButton.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
                        textButton.setBackgroundColor(Color.WHITE);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The null check lets this run before any dialog exists. It closes whatever uiMessager holds,
     * and root, the default button and exitDialog's cancel all route here.
     */
    public static void dismiss() {
        if (uiMessager != null) {
            uiMessager.dismiss();
        }
    }

    /**
     * Runs the chosen effect on sub for 500 ms; sub must already be the panel of the dialog being
     * shown.
     */
    private static void start(Effectstype effectType) {
        BaseEffects animator = effectType.getAnimator();
        animator.setDuration(500);
        animator.start(sub);
    }

    /**
     * Holds the toast that onFinish cancels. onTick is empty, so only the final callback matters,
     * and a null toast makes onFinish do nothing.
     */
    static class CountTimer extends CountDownTimer {

        Toast toast;

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (toast != null) {
                toast.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
