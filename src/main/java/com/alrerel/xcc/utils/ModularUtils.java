/*
 * Shared helpers. Grid items are built from paired label and drawable arrays. Permission gates
 * check a resource id against func.getResInfo() before starting an activity, or else show
 * no_jurisdiction. Production screens are launched by class name through reflection, with the
 * ProductionManager passed as an extra. The class also builds a calendar popup from a date string,
 * animates one view property, and Base64-encodes pending images off the main thread into a JSON
 * upload string.
 */
package com.alrerel.xcc.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alrerel.bean.ImageItem;
import com.alrerel.bean.OtherStatisticsItem;
import com.alrerel.bean.ProductionManager;
import com.alrerel.method.func;
import com.alrerel.xcc.pigfarminfo.bean.ItemGvBean;
import com.alrerel.xcc.pigfarminfo.bean.UpLoadImgBean;
import com.alrerel.xcc.view.calendar.CalanlerPopu;
import com.zhuok.alrerel.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.functions.Func1;
import rx.Subscriber;

public class ModularUtils {
    /**
     * date must be non-null and hold at least eight digits once hyphens are removed: characters 0
     * to 4 give the year, 4 to 6 the month, and 6 to 8 the day. An empty string opens the popup
     * with 0, 0, 0.
     */
    public static CalanlerPopu getCaLanler(Context context, String date) {
        if (!date.equals("")) {
            int year = 0, month = 0, day = 0;
            date = date.replace("-", "");
            year = Integer.parseInt(date.substring(0, 4));
            month = Integer.parseInt(date.substring(4, 6));
            day = Integer.parseInt(date.substring(6, 8));
            return new CalanlerPopu(context, R.layout.layout_calanler, ViewGroup.LayoutParams.MATCH_PARENT, year, month, day);
        } else {
            return new CalanlerPopu(context, R.layout.layout_calanler, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0);
        }
    }

    /**
     * Animates one float property through values over duration ms. When isGone is set the view
     * becomes INVISIBLE at the end, so it keeps its layout space.
     */
    public static void setViewAnimation(final View view, final boolean isGone, String propertyName, int duration, float... values) {
        AnimatorSet set = new AnimatorSet();

        // propertyName must name a float property the animator can set on the view, such as alpha
        // or translationX; values are its keyframes.
        Animator alpha = ObjectAnimator.ofFloat(view, propertyName, values);
        set.playTogether(alpha);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isGone) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The duration set on the AnimatorSet applies to its single child animator.
        set.setDuration(duration).start();
    }

    /**
     * ===============获取GV列表===============
     */
    public static List<ItemGvBean> getGvItemBean(String[] strings, int[] imgs) {
        List<ItemGvBean> itemGvBeanList = new ArrayList<>();
        ItemGvBean gvBean;
        // The loop runs over imgs, so strings must be at least as long, and any extra strings are
        // ignored; for example, topText and topLogo both have seven entries, giving seven items.
        for (int i = 0; i < imgs.length; i++) {
            gvBean = new ItemGvBean();
            gvBean.setImg(imgs[i]);
            gvBean.setText(strings[i]);
            itemGvBeanList.add(gvBean);
        }
        return itemGvBeanList;
    }

    /**
     * ============================PermissOperation===========================
     */
    public static void permissOperation(int Resid, Context context, Class cls) {
        Log.e("permiss", "permissOperation: " + Resid);
        // func.getResInfo() is read again on each call. The first matching resid starts cls and
        // returns; an empty list or no match falls through to the toast.
        for (OtherStatisticsItem resItem : func.getResInfo()) {
            Log.e("permiss", "permissOperation: 2222");
            if (Resid == resItem.getResid()) {
                Log.e("permiss", "permissOperation: 3333");
                context.startActivity(new Intent(context, cls));
                return;
            }
        }
        Toast.makeText(context, R.string.no_jurisdiction, Toast.LENGTH_SHORT).show();
    }

    public static void permissOperationForOd(Context context, ProductionManager data, int positon) {
        Class manager = null;
        try {
            // getClassName must give a fully qualified class name. If that class cannot be loaded,
            // the trace is printed and nothing launches, with no message to the user.
            manager = Class.forName(data.getClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (manager != null) {
            Intent intent = new Intent(context, manager);
            // The position is written into data before data is attached, so the launched activity
            // reads it from the productionItem extra.
            data.setPositon(positon);
            intent.putExtra("productionItem", data);
            intent.putExtra("productionStr", data.getTitleName());
            context.startActivity(intent);
        }
    }

    public static void permissOperationForResult(Context context, ProductionManager data, int code) {
        Class manager = null;
        try {
            // Same reflective lookup as permissOperationForOd; context must be an Activity, or the
            // cast before startActivityForResult throws ClassCastException.
            manager = Class.forName(data.getClassName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (manager != null) {
            Intent intent = new Intent(context, manager);
            // code travels inside data via setPositon and the productionItem extra.
            data.setPositon(code);
            intent.putExtra("productionItem", data);
            intent.putExtra("productionStr", data.getTitleName());
            ((Activity) context).startActivityForResult(intent, 0);
        }
    }

    /**
     * ============================permissEnable===========================
     */
    public static boolean permissEnable(int Resid, Context context) {
        List<OtherStatisticsItem> resInfo = func.getResInfo();
        // Returns true on the first matching resid. Otherwise, including for an empty list, it
        // shows no_jurisdiction and returns false, so callers can gate their own actions.
        if (resInfo.size() > 0) {
            for (OtherStatisticsItem resItem : resInfo) {
                if (Resid == resItem.getResid()) {
                    return true;
                }
            }
        }
        Toast.makeText(context, R.string.no_jurisdiction, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * =========================Rxjava图片压缩================
     */
    public static void getBitmapBase64(List<ImageItem> list, final HttpHelper.RxJavaListener rxJavaListener){
        // The list is processed on an io thread and the result is delivered on the main thread, so
        // listener callbacks may touch views.
        Observable.just(list)
                .subscribeOn(Schedulers.io())
                .map(new Func1<List<ImageItem>, String>() {
                    @Override
                    public String call(List<ImageItem> imageItems) {
                        List<UpLoadImgBean> upLoadImgBeanList = new ArrayList<>();
                        for (ImageItem imageItem : imageItems) {
                            UpLoadImgBean upLoadImgBean = new UpLoadImgBean();
                            // Only items with a null z_pic_url are encoded; the rest are left out
                            // of the payload.
                            if (imageItem.getZ_pic_url() == null) {
                                Log.v("rx_map", "imageItem.sourcePath=" + imageItem.sourcePath);
                                try {
                                    // Each image is shrunk with maxsize 1000 and named by
                                    // Tools.cutString on its path. An IOException drops only that
                                    // image, and the loop goes on.
                                    upLoadImgBean.setZ_pic_byte(BitmapTools.getImgBaae64Byte(imageItem.sourcePath, 1000));
                                    upLoadImgBean.setZ_pic_name(Tools.cutString(imageItem.sourcePath, "/"));
                                    upLoadImgBeanList.add(upLoadImgBean);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Gson turns the list into a JSON array, which is [] when nothing was
                        // encoded.
                        return new Gson().toJson(upLoadImgBeanList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any runtime exception thrown inside map ends up here, and the listener
                        // gets a fixed message instead of the cause.
                        rxJavaListener.error("请求失败");
                    }

                    @Override
                    public void onNext(String result) {
                        rxJavaListener.success(result);
                    }
                });
    }
}
