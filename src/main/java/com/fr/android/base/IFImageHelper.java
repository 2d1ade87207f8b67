/*
 * Turns image data into Android bitmaps and fills avatar or cover image views. Base64 strings and
 * file paths are decoded through BitmapFactory. Where the pixel size is needed to choose a sample
 * size, a bounds-only pass runs before the real decode. initCorverBitmap4CircleImageView tries a
 * readable cover file for the user, then a bundled drawable, then a Base64 image cached in
 * IFCacheManager, and finally a network load via loadCoverWithUrl. That last step shows a
 * placeholder copy until the xUtils callback swaps in the result or a fallback drawable.
 */
package com.fr.android.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFNetworkHelper;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IFImageHelper {
    private static final int MIN_URL_LENGTH = 5;
    private static final int SAMPLE_SIZE = 6;
    private static final int FINE_SIZE = 600;

    /**
     * Empty input gives null, and any exception during Base64 or bitmap decoding is logged and
     * also gives null.
     */
    public static Bitmap createBitmapWithString(String image) {
        if (IFStringUtils.isEmpty(image)) {
            return null;
        }
        try {
            byte[] temp = Base64.decode(image, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = SAMPLE_SIZE;
            return BitmapFactory.decodeByteArray(temp, 0, temp.length);
        } catch (Exception e) {
            IFLogger.error("error in IFImageHelper, Image is too Big");
        }
        return null;
    }
    
    /**
     * 只针对图片
     */
    public static Bitmap createFineBitmapWithString(String filePath) {
        if (IFStringUtils.isEmpty(filePath)) {
            return null;
        }

        // The first pass only reads the image size into outWidth and outHeight, without allocating
        // pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Images within 600 px on both sides decode at full size. Larger ones use one more than
        // the larger whole ratio: 1300x900 gives ratios 2 and 1, so inSampleSize 3.
        if (options.outHeight > FINE_SIZE || options.outWidth > FINE_SIZE) {
            int heightRatio = options.outHeight / FINE_SIZE;//高度比
            int widthRatio = options.outWidth / FINE_SIZE;//宽度比
            options.inSampleSize = Math.max(heightRatio, widthRatio) + 1;
        }

        // Must be cleared, or the second decode would again fill only the bounds and return null.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 通过计算InSampleSize，按照指定的图片实际大小生成Bitmap
     */
    public static Bitmap createBitmapDecodeWithSampleSize(String fileContent, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        try {
            byte[] temp = Base64.decode(fileContent, Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call returns null and only fills the size fields
            // that calculateInSampleSize reads.
            bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length, options);
            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(temp, 0, temp.length, options);
        } catch (Exception e) {
        }

        // Any Exception, including one from a null or malformed Base64 string, is swallowed, so
        // callers get null rather than an error.
        return bitmap;
    }

    /**
     * 计算图片数据量压缩比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Reads the sizes left by a bounds-only decode, so options must come from such a pass.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images that fit within the request keep sample size 1. Otherwise the ratio comes from
        // the shorter side: for 1320x1000 against 132x100 the width is larger, so 1000/100 rounds
        // to 10.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and
            // width
            if (width > height) {
                inSampleSize = Math.round((float) height
                        / reqHeight);
            } else {
                inSampleSize = Math.round((float) width
                        / reqWidth);
            }
        }
        return inSampleSize;
    }


    /**
     * 初始化用户封面
     */
    public static void initCorverBitmap4CircleImageView(final Context pContext, final ImageView pImageView,
            String userAvatar, final String pUserId) {
        // Cleared first so an earlier image does not stay in the view while the sources below are
        // tried.
        pImageView.setImageBitmap(null);

        // 自定义头像
        if (userAvatar.length() < MIN_URL_LENGTH && IFStringUtils.isNotEmpty(pUserId)) {
            File cover = IFFileDealer.getCover(pContext, pUserId);
            if (cover.canRead()) {
                Bitmap tmpBitmap = BitmapFactory.decodeFile(cover.getPath());

                if (tmpBitmap != null) {
                    pImageView.setImageBitmap(tmpBitmap);
                    return;
                }
            }
        }

        if (IFStringUtils.isEmpty(userAvatar)) {
            pImageView.setImageBitmap(((BitmapDrawable) IFResourceUtil.getDrawableById(pContext, "a")).getBitmap());
            return;
        }

        try {
            // userAvatar is first tried as a drawable resource name. If this line throws, the
            // catch treats the string as a cover URL instead.
            pImageView.setImageBitmap(((BitmapDrawable) IFResourceUtil.getDrawableById(pContext, userAvatar)).getBitmap());//默认小头像
        } catch (Exception e) {
            IFCacheManager cache = new IFCacheManager(pContext);
            // The user's cache entry holds the last cover URL under "url" and its Base64 image
            // under "image".
            JSONObject infos = cache.getCoverById(pUserId);
            String url = infos.optString("url", "");
            if (IFStringUtils.isNotEmpty(url)) {//链接不为空
                if (IFComparatorUtils.equals(url, userAvatar)) {//链接相同
                    // The cached image is reused only when its URL matches the current one,
                    // decoded toward 132x100.
                    pImageView.setImageBitmap(createBitmapDecodeWithSampleSize(infos.optString("image", ""), 132, 100));
                } else {//链接更新，下载新的图片
                    loadCoverWithUrl(pContext, pImageView, userAvatar);
                }
            } else {//从未下载过图片
                loadCoverWithUrl(pContext, pImageView, userAvatar);
            }
            cache.closeDB();
        }
    }

    /**
     * Shows a placeholder, then asks IFNetworkHelper to load the bitmap with op fs_mobile_main and
     * cmd get_report_cover, posting the passed string as id. The caller passes the avatar string
     * here.
     */
    private static void loadCoverWithUrl(final Context pContext, final ImageView pImageView, String pUserId) {
        pImageView.setImageBitmap(null);

        // The placeholder is a copy of the default cover bitmap, and both callbacks recycle only
        // that copy, so the resource drawable's own bitmap stays usable.
        final Bitmap tmpBitmap = ((BitmapDrawable) IFResourceUtil.getDrawableById(pContext, "defaultcover2x")).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        pImageView.setImageBitmap(tmpBitmap);
        Map<String, String> postParams = new HashMap<String, String>();
        postParams.put("id", pUserId);
        String url = IFLoginInfo.getInstance(pContext).getServerUrl();
        String op = "fs_mobile_main";
        String cmd = "get_report_cover";
        IFNetworkHelper.loadBitmap(pImageView, url, op, cmd, postParams, new BitmapLoadCallBack<ImageView>() {
            @Override
            public void onLoadCompleted(ImageView container, String uri,
                                        Bitmap bitmap, BitmapDisplayConfig config,
                                        BitmapLoadFrom from) {
                // The placeholder is recycled before the view switches to the loaded bitmap. The
                // failure callback does the same before falling back to drawable "a".
                tmpBitmap.recycle();
                container.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
                tmpBitmap.recycle();
                container.setImageBitmap(((BitmapDrawable) IFResourceUtil.getDrawableById(pContext, "a")).getBitmap());
            }

        }, pContext);
    }
}
