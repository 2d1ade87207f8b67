/*
 * Static helpers for several screens: list builders for bottom wheel dialogs, a filter over
 * contract audit records, date-text parsing, a permission check and a screenshot pipeline.
 * spTypeList gives the labels that getFilterList recognises. getScreenBitmap captures and crops
 * the current window. The result goes either to saveBitmap, which writes a JPEG file, or to share,
 * which encodes it with Bitmap2Bytes and adds a thumbnail made by zoomImg. No state is kept
 * between calls; everything comes from arguments, from func or from Constants.
 */
package com.alrerel.xcc.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.alrerel.bean.OtherStatisticsItem;
import com.alrerel.method.func;
import com.alrerel.xcc.pigfarminfo.bean.QueryContractAudit;
import com.alrerel.xcc.view.dialog.DialogBottom;
import com.cynovia.widget.F;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhuok.alrerel.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Tools {

    /**
     * Tints the given bar with tab_sel only when func.isNewApp is set; otherwise the view keeps
     * the background it already has.
     */
    public static void setNewBarColor(View view, Context context) {
        if (func.isNewApp) {
            view.setBackgroundColor(context.getResources().getColor(R.color.tab_sel));
        }
    }

    /**
     * Shows a DialogBottom built from list, with index as the starting position, and forwards the
     * string picked on its wheel to clickConfrim, which must be non-null by the time a choice
     * arrives.
     */
    public static void shwnDialogBottom(Context context, List<String> list, int index, final HttpHelper.DialogClickListener clickConfrim) {
        DialogBottom dialogBottom = new DialogBottom(context, R.style.dialogCenterStyle, list, index);
        dialogBottom.show();
        dialogBottom.setOnDialogListener(new DialogBottom.IDailogListen() {
            @Override
            public void wheelListener(String wheelResult) {
                clickConfrim.dialogClickConfrim(wheelResult);
            }
        });
    }
    /**
     * Copies the array into a new mutable list in the same order; an empty array gives an empty
     * list.
     */
    public static ArrayList<String> transListForMine(String[] strings){
        ArrayList< String > lll = new ArrayList<>();
        for (int i = 0 ; i < strings.length ; i++){
            lll.add(strings[i]);
        }
        return lll;
    }
    /**
     * Same copy, but str goes first, so {"a", "b"} with "x" yields [x, a, b].
     */
    public static ArrayList<String> transList(String[] strings, String str) {
        ArrayList< String > lll = new ArrayList<>();
        lll.add(str);
        for (int i = 0 ; i < strings.length ; i++){
            lll.add(strings[i]);
        }
        return lll;
    }
    /**
     * A null or empty list returns null. "全部" returns the given list itself rather than a copy,
     * "未审核" keeps records whose mark is "审核中", "已审核" keeps records marked "已审核", and any other
     * label returns an empty list. filterStr must be non-null.
     */
    public static List<QueryContractAudit.InfoBean> getFilterList(String filterStr, List<QueryContractAudit.InfoBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        } else {
            List<QueryContractAudit.InfoBean> filterList = new ArrayList<>();
            if (filterStr.equals("全部")) {
                return list;
            }
            // Each record is tested against both labels, but filterStr can equal only one of them,
            // so a record is added at most once.
            for (QueryContractAudit.InfoBean get : list) {
                if (filterStr.equals("未审核")) {
                    if (get.getDq_audit_mark().equals("审核中")) {
                        filterList.add(get);
                    }
                }
                if (filterStr.equals("已审核")) {
                    if (get.getDq_audit_mark().equals("已审核")) {
                        filterList.add(get);
                    }
                }
            }
            return filterList;
        }
    }

    /**
     * Labels in display order, each one a string that getFilterList recognises.
     */
    public static ArrayList<String> spTypeList() {
        ArrayList<String> typeList = new ArrayList<>();
        typeList.add("未审核");
        typeList.add("已审核");
        typeList.add("全部");
        return typeList;
    }

    /**
     * Removes every hyphen and parses the rest, so yyyy-MM-dd text becomes the number yyyyMMdd,
     * which compares in date order. Any other non-digit, or more digits than an int holds, makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int parseDateInt(String date) {
        return Integer.parseInt(date.replace("-", ""));
    }

    /**
     * 截取当前Activity的屏幕图像（去掉状态栏及其下方50dp）
     *
     * @param activity 要截图的Activity
     * @return 截取后的图片
     */
    public static Bitmap getScreenBitmap(Activity activity) {

        // The top edge of the visible display frame is taken as the status bar height.
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;


        activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

        // Width and height come from Constants rather than from the captured bitmap, so they must
        // fit inside the decor view's size, or createBitmap below throws IllegalArgumentException.
        int contentHeight = Constants.ScreenHeigth - statusBarHeight;

        int contentWidth = Constants.ScreenWidth;

        //获取屏幕截图
        View view = activity.getWindow().getDecorView();
        // Enabling and building the drawing cache renders the whole decor view into b1.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // Worked case: with a 72 px status bar, dip2px returning 150 and a screen height of 1920,
        // the crop starts at y 222. It is 1920 - 72 - 150 = 1698 px tall, so it ends at the bottom
        // edge.
        int offset = ScreenUtil.dip2px(activity, 50);
        //去除标题栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight + offset,
                contentWidth, contentHeight - offset);
        // The cache is turned off only after the crop has been taken from b1.
        view.setDrawingCacheEnabled(false);

        return b;

    }

    /**
     * 保存生成的图片
     */
    public static String saveBitmap(Bitmap croppedImage) {
        // Stays empty when external storage is not mounted; that empty string is what the caller
        // receives in that case.
        String fileName = "";
        //默认存储的根目录
        String str = "myImage/share/";
        //文件夹
        File file = new File("/sdcard/" + str);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (!file.exists()) {
                file.mkdirs();
            }
            // A random UUID name keeps successive images from overwriting one another.
            fileName = "/sdcard/" + str + UUID.randomUUID().toString() + ".jpg";
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileName);
                // JPEG at quality 100, the highest the encoder accepts.
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // flush and close sit in finally, so the stream is closed whether or not compress
                // completed.
                try {
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            F.out("SD card is not avaiable/writeable right now.");
        }
        return fileName;
    }


    /**
     * 调用第三方分享
     */
    public static void share(final Context context, Bitmap bitmap, SHARE_MEDIA share) {

        // The full image is sent as PNG bytes, with a 50 x 50 copy from zoomImg as its thumbnail.
        UMImage image = new UMImage(context, Bitmap2Bytes(bitmap));
        UMImage thumb = new UMImage(context, Bitmap2Bytes(zoomImg(bitmap, 50, 50)) );
        image.setThumb(thumb);
        // context is cast to Activity here and in the callbacks, so it must be an Activity or a
        // ClassCastException follows.
        new ShareAction((Activity) context).setPlatform(share)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    // Toasts are posted through runOnUiThread, so they appear on the main thread
                    // whichever thread delivers the result or the cancel.
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RetrofitHelper.toast("分享成功", context);
                            }
                        });

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RetrofitHelper.toast("取消分享", context);
                            }
                        });

                    }
                }).withText("hello").withMedia(image).share();
    }

    /**
     * PNG is lossless, so the quality value 70 has no effect and the byte count depends only on
     * the pixels.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG,70, baos);
        return baos.toByteArray();
    }

    /**
     * 通过Matrix将图片压缩
     *
     * @param bgimage   图片
     * @param newWidth  压缩后的宽度
     * @param newHeight 压缩后的高度
     * @return 压缩后的图片
     */
    public static Bitmap zoomImg(Bitmap bgimage, int newWidth, int newHeight) {
        // 获取这个图片的宽和高
        int width = bgimage.getWidth();
        int height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Each axis is scaled on its own, so the aspect ratio is not kept: a 200 x 100 image asked
        // for 50 x 50 gets factors 0.25 and 0.5. Passing true filters pixels while scaling, and
        // the source bitmap is left as it was.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, width, height,
                matrix, true);
        return bitmap;
    }

    /**
     * Returns true at the first entry from func.getResInfo whose resid is 506933. If there is no
     * match, including for an empty list, it shows a short toast and returns false.
     */
    public static boolean isFileManager(Context cotext) {
        List<OtherStatisticsItem> resList = func.getResInfo();
        for (int i = 0; i < resList.size(); i++) {
            if (resList.get(i).getResid() == 506933) {
                return true;
            }
        }
        Toast.makeText(cotext, "您没有操作档案权限,抱歉", Toast.LENGTH_SHORT).show();
        return false;

    }
    /**
     * Returns the text after the last '/', so "a/b/c.jpg" gives "c.jpg". With no '/', lastIndexOf
     * gives -1 and the whole path comes back.
     */
    public static String cutString(String path, String spid) {
        String uppath = path.substring(path
                .lastIndexOf("/") + 1, path.length());
        return uppath;
    }

}
